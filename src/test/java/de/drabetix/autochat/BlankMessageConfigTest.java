/*
 * Starts from a config with a blank message, interval 0 and sending on; the interval shows clamped
 * and the blank text is never sent.
 */
package de.drabetix.autochat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BlankMessageConfigTest extends GameRun {
	@Test
	void theIntervalIsClampedAndABlankMessageIsRefusedAndNeverSent() throws Exception {
		start("{\"message\": \" \", \"intervalSeconds\": 0, \"enabled\": true}");
		assertTrue(play("/autochat").startsWith("[AutoChat] Status: AN | Intervall: 1s | Nachricht: \" \""));
		assertEquals("Fehler: [AutoChat] Aktiviert, aber Nachricht ist leer. Setze /autochat message <text>.\n",
				play("join", "/autochat on"));
		assertEquals("Fehler: [AutoChat] Nachricht ist leer. Setze erst /autochat message <text>.\n", play("/autochat now"));
		Thread.sleep(1100);
		// Past the 1 s interval in a world, the tick still sends nothing.
		assertEquals("", play());
	}
}
