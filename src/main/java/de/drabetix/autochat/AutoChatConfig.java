/*
 * Keeps the mod's settings in a JSON file, filled with defaults when a value is missing. load
 * writes a default file when none exists, parses it with Gson, and on any failure falls back to
 * defaults and overwrites the file. normalize turns a null message into an empty one and clamps
 * the interval to the client's bounds.
 */
package de.drabetix.autochat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;

public final class AutoChatConfig {
	private static final Gson GSON = new GsonBuilder()
			.setPrettyPrinting()
			.disableHtmlEscaping()
			.create();

	public String message = "Hallo zusammen!";
	public int intervalSeconds = 60;
	public boolean enabled = false;

	public static AutoChatConfig load(Path path, Logger logger) {
		if (!Files.exists(path)) {
			AutoChatConfig defaults = new AutoChatConfig();
			defaults.save(path, logger);
			return defaults;
		}

		try {
			String raw = Files.readString(path, StandardCharsets.UTF_8);
			// Gson returns null for empty input. Fields absent from the JSON keep the initializer
			// values, because Gson uses the no-argument constructor.
			AutoChatConfig loaded = GSON.fromJson(raw, AutoChatConfig.class);
			if (loaded == null) {
				loaded = new AutoChatConfig();
			}
			loaded.normalize();
			return loaded;
		} catch (Exception exception) {
			logger.warn("Konnte AutoChat-Config nicht laden, nutze Standardwerte: {}", exception.getMessage());
			AutoChatConfig fallback = new AutoChatConfig();
			fallback.save(path, logger);
			return fallback;
		}
	}

	public void save(Path path, Logger logger) {
		try {
			Path parent = path.getParent();
			if (parent != null) {
				Files.createDirectories(parent);
			}
			// With HTML escaping disabled, characters such as < or & in the message stay literal
			// in the file.
			Files.writeString(path, GSON.toJson(this), StandardCharsets.UTF_8);
		} catch (IOException exception) {
			// Save failures are only logged, and the in-memory values stay in effect.
			logger.warn("Konnte AutoChat-Config nicht speichern: {}", exception.getMessage());
		}
	}

	public void normalize() {
		if (message == null) {
			message = "";
		}

		// Example: 0 becomes 1 and 100000 becomes 86400.
		if (intervalSeconds < AutoChatClient.MIN_INTERVAL_SECONDS) {
			intervalSeconds = AutoChatClient.MIN_INTERVAL_SECONDS;
		} else if (intervalSeconds > AutoChatClient.MAX_INTERVAL_SECONDS) {
			intervalSeconds = AutoChatClient.MAX_INTERVAL_SECONDS;
		}
	}
}
