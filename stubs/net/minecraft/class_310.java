// Stand-in for Minecraft's game client and the game's start: loads the mod, ticks 20 times a second
// and runs the lines typed between ticks ("/..." a command, "join" and "leave" a world).
package net.minecraft;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * Unlike Minecraft's client, it takes a print stream as its screen and starts the mod's client
 * entrypoints itself, from fabric.mod.json, in its constructor.
 */
public class class_310 {
	/** The player; null outside a world. */
	public Object field_1724;
	private class_634 networkHandler;
	public final PrintStream screen;
	private final FabricClientCommandSource source;
	private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();

	public class_310(PrintStream screen) throws Exception {
		this.screen = screen;
		source = new FabricClientCommandSource(this);
		try (Reader modJson = new InputStreamReader(class_310.class.getResourceAsStream("/fabric.mod.json"), UTF_8)) {
			for (JsonElement entrypoint : JsonParser.parseReader(modJson).getAsJsonObject()
					.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
				((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
						.onInitializeClient();
			}
		}
		for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners) {
			callback.register(dispatcher, null);
		}
	}

	/** The network handler; null outside a world. */
	public class_634 method_1562() {
		return networkHandler;
	}

	public void tick() {
		// A tick here only calls the end-tick listeners; the real client does far more each tick.
		ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.accept(this));
	}

	public void type(String line) {
		if (line.equals("join")) {
			field_1724 = new Object();
			// Chat sends are printed, not sent to a server.
			networkHandler = message -> screen.println("[Chat an Server] " + message);
		} else if (line.equals("leave")) {
			field_1724 = null;
			networkHandler = null;
		} else if (line.startsWith("/")) {
			try {
				dispatcher.execute(line.substring(1), source);
			} catch (IllegalArgumentException exception) {
				source.sendError(class_2561.method_43470(exception.getMessage()));
			}
		}
	}

	public static void main(String[] args) throws Exception {
		class_310 client = new class_310(System.out);
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in, UTF_8)).lines().forEach(lines::add));
		reader.setDaemon(true);
		reader.start();
		while (true) {
			// Read before the lines are taken, so none is left over at the end.
			boolean ended = !reader.isAlive();
			client.tick();
			for (String line = lines.poll(); line != null; line = lines.poll()) {
				client.type(line);
			}
			if (ended) {
				return;
			}
			Thread.sleep(50);
		}
	}
}
