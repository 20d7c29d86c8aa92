// Stand-in for Brigadier's greedy string argument: the whole rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {
	public static StringArgumentType greedyString() {
		return new StringArgumentType();
	}

	public static String getString(CommandContext<?> context, String name) {
		return (String) context.arguments.get(name);
	}

	@Override
	public String parse(String text) {
		return text;
	}

	@Override
	public int length(String rest) {
		return rest.length();
	}
}
