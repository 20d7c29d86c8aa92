/*
 * Client-side mod entry point that sends a configured chat message again and again at a fixed
 * interval. On start it loads and normalizes the settings, arms the send deadline, registers the
 * /autochat command tree and hooks an end-of-tick handler. All state is static and shared: the
 * config, the deadline nextSendAtMillis (where -1 means not armed) and the pendingFirstSend flag.
 * The command handlers change and save the config and then re-arm or clear the deadline. The tick
 * handler sends the message whenever the deadline has passed.
 */
package de.drabetix.autochat;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AutoChatClient implements ClientModInitializer {
	public static final int MIN_INTERVAL_SECONDS = 1;
	/**
	 * 86400 seconds is one day. It is the upper bound for the command argument and for the
	 * clamping in normalize.
	 */
	public static final int MAX_INTERVAL_SECONDS = 24 * 60 * 60;

	private static final Logger LOGGER = LoggerFactory.getLogger("autochat");
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("autochat.json");

	private static AutoChatConfig config = new AutoChatConfig();
	/**
	 * Wall-clock deadline in milliseconds. While it is -1, the tick handler arms a deadline one
	 * interval ahead instead of sending.
	 */
	private static long nextSendAtMillis = -1L;
	/**
	 * Set when chat is enabled while nothing can be sent, so the first tick with a player in a
	 * world sends at once instead of waiting a full interval.
	 */
	private static boolean pendingFirstSend = false;

	@Override
	public void onInitializeClient() {
		config = AutoChatConfig.load(CONFIG_PATH, LOGGER);
		config.normalize();
		// Arms a deadline only if the loaded config is enabled and has a non-blank message;
		// otherwise it stays -1.
		resetTimer();
		registerCommands();

		ClientTickEvents.END_CLIENT_TICK.register(AutoChatClient::onClientTick);
		LOGGER.info("AutoChat geladen. Config-Datei: {}", CONFIG_PATH);
	}

	private static void registerCommands() {
		// Brigadier enforces the seconds range, so values outside 1..86400 are rejected before
		// setInterval runs. The greedy text argument takes the rest of the line, spaces included.
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
				ClientCommandManager.literal("autochat")
						.executes(context -> showStatus(context.getSource()))
						.then(ClientCommandManager.literal("status")
								.executes(context -> showStatus(context.getSource())))
						.then(ClientCommandManager.literal("on")
								.executes(context -> setEnabled(context.getSource(), true)))
						.then(ClientCommandManager.literal("off")
								.executes(context -> setEnabled(context.getSource(), false)))
						.then(ClientCommandManager.literal("toggle")
								.executes(context -> toggle(context.getSource())))
						.then(ClientCommandManager.literal("now")
								.executes(context -> sendNow(context.getSource())))
						.then(ClientCommandManager.literal("interval")
								.then(ClientCommandManager.argument("seconds", IntegerArgumentType.integer(
										MIN_INTERVAL_SECONDS,
										MAX_INTERVAL_SECONDS))
										.executes(context -> setInterval(
												context.getSource(),
												IntegerArgumentType.getInteger(context, "seconds")))))
						.then(ClientCommandManager.literal("message")
								.then(ClientCommandManager.argument("text", StringArgumentType.greedyString())
										.executes(context -> setMessage(
												context.getSource(),
												StringArgumentType.getString(context, "text")))))));
	}

	private static int showStatus(FabricClientCommandSource source) {
		String state = config.enabled ? "AN" : "AUS";
		source.sendFeedback(class_2561.method_43470("[AutoChat] Status: " + state
				+ " | Intervall: " + config.intervalSeconds
				+ "s | Nachricht: \"" + config.message + "\""));
		source.sendFeedback(class_2561.method_43470("[AutoChat] Befehle: /autochat on|off|toggle, /autochat interval <sek>, /autochat message <text>, /autochat now"));
		return 1;
	}

	/**
	 * The flag is saved before the message is checked, so enabling with a blank message persists
	 * enabled=true but returns 0 and arms nothing. Sending starts once setMessage re-arms the
	 * timer through saveAndReset.
	 */
	private static int setEnabled(FabricClientCommandSource source, boolean enabled) {
		config.enabled = enabled;
		config.normalize();
		config.save(CONFIG_PATH, LOGGER);
		if (!enabled) {
			pendingFirstSend = false;
			nextSendAtMillis = -1L;
			source.sendFeedback(class_2561.method_43470("[AutoChat] Deaktiviert."));
			return 1;
		}

		if (config.message.isBlank()) {
			pendingFirstSend = false;
			nextSendAtMillis = -1L;
			source.sendError(class_2561.method_43470("[AutoChat] Aktiviert, aber Nachricht ist leer. Setze /autochat message <text>."));
			return 0;
		}

		// When sending is possible, the message goes out now and the deadline becomes now plus the
		// interval.
		if (canSend(source.getClient())) {
			sendChatAndScheduleNext(source.getClient());
			pendingFirstSend = false;
			source.sendFeedback(class_2561.method_43470("[AutoChat] Aktiviert. Nachricht sofort gesendet."));
			return 1;
		}

		// When not in a world, the send is deferred to the first tick where canSend holds.
		pendingFirstSend = true;
		nextSendAtMillis = -1L;
		source.sendFeedback(class_2561.method_43470("[AutoChat] Aktiviert. Erste Nachricht wird gesendet, sobald du in einer Welt bist."));
		return 1;
	}

	private static int toggle(FabricClientCommandSource source) {
		return setEnabled(source, !config.enabled);
	}

	private static int setInterval(FabricClientCommandSource source, int seconds) {
		config.intervalSeconds = seconds;
		saveAndReset();
		source.sendFeedback(class_2561.method_43470("[AutoChat] Intervall gesetzt auf " + seconds + " Sekunden."));
		return 1;
	}

	private static int setMessage(FabricClientCommandSource source, String message) {
		// The text is trimmed, and an input of only whitespace is rejected without touching the
		// saved config.
		String sanitized = message == null ? "" : message.trim();
		if (sanitized.isEmpty()) {
			source.sendError(class_2561.method_43470("[AutoChat] Die Nachricht darf nicht leer sein."));
			return 0;
		}

		config.message = sanitized;
		saveAndReset();
		source.sendFeedback(class_2561.method_43470("[AutoChat] Nachricht gesetzt auf: \"" + config.message + "\""));
		return 1;
	}

	private static int sendNow(FabricClientCommandSource source) {
		if (!canSend(source.getClient())) {
			source.sendError(class_2561.method_43470("[AutoChat] Du musst auf einem Server/einer Welt sein."));
			return 0;
		}

		if (config.message.isBlank()) {
			source.sendError(class_2561.method_43470("[AutoChat] Nachricht ist leer. Setze erst /autochat message <text>."));
			return 0;
		}

		// The message is sent directly. resetTimer then restarts the full interval, but only while
		// chat is enabled, so a manual send while disabled arms no deadline.
		source.getClient().method_1562().method_45729(config.message);
		resetTimer();
		source.sendFeedback(class_2561.method_43470("[AutoChat] Nachricht jetzt gesendet."));
		return 1;
	}

	private static void onClientTick(class_310 client) {
		// While any guard fails, the deadline stays as it is, so time spent outside a world still
		// counts toward it.
		if (!config.enabled || !canSend(client) || config.message.isBlank()) {
			return;
		}

		if (pendingFirstSend) {
			sendChatAndScheduleNext(client);
			pendingFirstSend = false;
			return;
		}

		long now = System.currentTimeMillis();
		if (nextSendAtMillis < 0L) {
			// Example: with an interval of 60 and now=1,000,000 ms, the deadline is 1,060,000, and
			// the first tick at or after it sends. The 1000L keeps the multiplication in long; the
			// maximum is 86,400,000.
			nextSendAtMillis = now + config.intervalSeconds * 1000L;
			return;
		}

		if (now < nextSendAtMillis) {
			return;
		}

		sendChatAndScheduleNext(client);
	}

	// Sending needs a player in a world and an active network handler.
	private static boolean canSend(class_310 client) {
		return client.field_1724 != null && client.method_1562() != null;
	}

	private static void saveAndReset() {
		config.normalize();
		config.save(CONFIG_PATH, LOGGER);
		// Clearing the flag means a settings change made outside a world no longer forces an
		// immediate send on joining.
		pendingFirstSend = false;
		resetTimer();
	}

	private static void resetTimer() {
		if (!config.enabled || config.message.isBlank()) {
			nextSendAtMillis = -1L;
			return;
		}

		nextSendAtMillis = System.currentTimeMillis() + config.intervalSeconds * 1000L;
	}

	private static void sendChatAndScheduleNext(class_310 client) {
		client.method_1562().method_45729(config.message);
		// The next deadline is measured from the actual send time, so late ticks push later sends
		// back instead of catching up.
		nextSendAtMillis = System.currentTimeMillis() + config.intervalSeconds * 1000L;
	}
}
