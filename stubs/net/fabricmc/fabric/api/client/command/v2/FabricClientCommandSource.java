// Stand-in for Fabric API's client command source: shows feedback and errors to the player.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class FabricClientCommandSource {
	private final class_310 client;

	public FabricClientCommandSource(class_310 client) {
		this.client = client;
	}

	public void sendFeedback(class_2561 message) {
		client.screen.println(message);
	}

	public void sendError(class_2561 message) {
		client.screen.println("Fehler: " + message);
	}

	public class_310 getClient() {
		return client;
	}
}
