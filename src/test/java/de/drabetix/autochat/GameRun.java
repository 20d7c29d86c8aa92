package de.drabetix.autochat;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;

/** One game run a test class: Surefire gives each its own JVM, working in target/. */
abstract class GameRun {
	static final String DEFAULTS = "{\n  \"message\": \"Hallo zusammen!\",\n  \"intervalSeconds\": 60,\n  \"enabled\": false\n}";
	private static final Path CONFIG_FILE = Path.of("config", "autochat.json");
	private static final ByteArrayOutputStream SCREEN = new ByteArrayOutputStream();
	private static class_310 client;

	/** Starts the game with this config file, or with none for null. */
	static void start(String configFile) throws Exception {
		Files.createDirectories(CONFIG_FILE.getParent());
		// Deleted first, as target/ keeps the file between runs.
		Files.deleteIfExists(CONFIG_FILE);
		if (configFile != null) {
			Files.writeString(CONFIG_FILE, configFile);
		}
		// Once per JVM: each client runs the entrypoints again, and the static listener lists are
		// never cleared.
		client = new class_310(new PrintStream(SCREEN, true, UTF_8));
	}

	/** Types the lines, then the game ticks once; returns what the player was shown. */
	static String play(String... lines) {
		// Cleared so earlier output, such as at start, is not returned.
		SCREEN.reset();
		for (String line : lines) {
			client.type(line);
		}
		client.tick();
		return SCREEN.toString(UTF_8);
	}

	static String saved() throws IOException {
		return Files.readString(CONFIG_FILE);
	}
}
