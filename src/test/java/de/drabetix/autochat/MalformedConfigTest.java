/*
 * A config file that cannot be read, here missing its closing brace, is replaced at start.
 */
package de.drabetix.autochat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MalformedConfigTest extends GameRun {
	@Test
	void aMalformedFileIsReplacedByTheDefaults() throws Exception {
		start("{\"intervalSeconds\": \"kaputt\"");
		assertEquals(DEFAULTS, saved());
	}
}
