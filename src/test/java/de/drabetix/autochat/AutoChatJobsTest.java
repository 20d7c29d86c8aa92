/*
 * Checks the /autochat commands and timed sending: play types lines, ticks once and returns the
 * printed output, and saved reads the config back. Settings left by one test carry into the next.
 * Sleeps of 1100 ms let a 1-second interval run out before the next tick.
 */
package de.drabetix.autochat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Starts with no config file; each test first sets the state it needs, as the mod's is static. */
class AutoChatJobsTest extends GameRun {
	/**
	 * The chat send prints before the feedback, so it happens while the command runs, not at the
	 * tick.
	 */
	private static final String SENT_AT_ONCE = "[Chat an Server] Moin\n[AutoChat] Aktiviert. Nachricht sofort gesendet.\n";
	private static String writtenAtLoad;

	@BeforeAll
	static void load() throws Exception {
		start(null);
		writtenAtLoad = saved();
	}

	/** On in a world with a 1 s interval; with wait, the next automatic send is overdue. */
	private static void sendingEverySecond(boolean wait) throws InterruptedException {
		// Sending is turned off first, so on always takes the enabling path, whatever an earlier
		// test left.
		play("join", "/autochat off", "/autochat message Moin", "/autochat interval 1", "/autochat on");
		Thread.sleep(wait ? 1100 : 0);
	}

	@Test
	void loadingWritesTheMissingFileWithTheDefaults() {
		assertEquals(DEFAULTS, writtenAtLoad);
	}

	@Test
	void statusShowsTheSettingsAndTheCommands() {
		play("/autochat off", "/autochat interval 30", "/autochat message Moin");
		String status = "[AutoChat] Status: AUS | Intervall: 30s | Nachricht: \"Moin\"\n[AutoChat] Befehle: ";
		// Only the prefix is compared; the command list after it is not checked.
		assertTrue(play("/autochat").startsWith(status));
		assertTrue(play("/autochat status").startsWith(status));
	}

	@Test
	void onSendsAtOnceOffStopsAndToggleFlipsEachSaved() throws Exception {
		play("join", "/autochat off", "/autochat interval 1", "/autochat message Moin");
		assertEquals(SENT_AT_ONCE, play("/autochat on"));
		assertTrue(saved().contains("\"enabled\": true"));
		assertEquals("[AutoChat] Deaktiviert.\n", play("/autochat off"));
		assertTrue(saved().contains("\"enabled\": false"));
		// The 1 s interval runs out after sending was turned off, yet the tick prints nothing.
		Thread.sleep(1100);
		assertEquals("", play());
		assertEquals(SENT_AT_ONCE, play("/autochat toggle"));
		assertEquals("[AutoChat] Deaktiviert.\n", play("/autochat toggle"));
	}

	@Test
	void onOutsideAWorldSendsOnTheFirstTickInOne() {
		play("leave", "/autochat off", "/autochat interval 60", "/autochat message Moin");
		assertEquals("[AutoChat] Aktiviert. Erste Nachricht wird gesendet, sobald du in einer Welt bist.\n",
				play("/autochat on"));
		assertEquals("", play());
		// Join is typed before the tick, so the pending first message goes out on that same tick.
		assertEquals("[Chat an Server] Moin\n", play("join"));
	}

	@Test
	void intervalIsSavedAndRestartsTheCountdownOrRefusedOutOfRange() throws Exception {
		sendingEverySecond(true);
		// The send is overdue, yet the tick after this command prints no chat line, so setting the
		// interval restarted the countdown.
		assertEquals("[AutoChat] Intervall gesetzt auf 1 Sekunden.\n", play("/autochat interval 1"));
		assertEquals("Fehler: Zahl muss zwischen 1 und 86400 liegen: 0\n", play("/autochat interval 0"));
		// The refused 0 left the saved value at 1.
		assertTrue(saved().contains("\"intervalSeconds\": 1,"));
	}

	@Test
	void messageIsTrimmedSavedAndRestartsTheCountdownOrRefusedWhenBlank() throws Exception {
		sendingEverySecond(true);
		// The greedy argument gets " Moin Welt " with both spaces, which the mod trims.
		assertEquals("[AutoChat] Nachricht gesetzt auf: \"Moin Welt\"\n", play("/autochat message  Moin Welt "));
		assertEquals("Fehler: [AutoChat] Die Nachricht darf nicht leer sein.\n", play("/autochat message   "));
		assertTrue(saved().contains("\"message\": \"Moin Welt\""));
	}

	@Test
	void nowSendsAndRestartsTheCountdownOrIsRefusedOutsideAWorld() throws Exception {
		sendingEverySecond(true);
		// There is only one chat line though the send was overdue: now restarted the countdown, so
		// the tick adds none.
		assertEquals("[Chat an Server] Moin\n[AutoChat] Nachricht jetzt gesendet.\n", play("/autochat now"));
		assertEquals("Fehler: [AutoChat] Du musst auf einem Server/einer Welt sein.\n", play("leave", "/autochat now"));
	}

	@Test
	void automaticSendingSendsOnceEachInterval() throws Exception {
		sendingEverySecond(false);
		assertEquals("", play());
		Thread.sleep(1100);
		assertEquals("[Chat an Server] Moin\n", play());
		assertEquals("", play());
	}
}
