// Stand-in for Brigadier's argument type: how much of the rest of a line it takes, and its value.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
	/**
	 * Brigadier's parse reads a StringReader, not a String.
	 */
	T parse(String text);

	/** One word by default. */
	default int length(String rest) {
		return rest.split(" ", 2)[0].length();
	}
}
