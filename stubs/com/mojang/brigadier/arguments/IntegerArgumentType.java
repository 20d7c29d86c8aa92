// Stand-in for Brigadier's integer argument, checked against its bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class IntegerArgumentType implements ArgumentType<Integer> {
	private final int minimum;
	private final int maximum;

	private IntegerArgumentType(int minimum, int maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
	}

	public static IntegerArgumentType integer(int min, int max) {
		return new IntegerArgumentType(min, max);
	}

	public static int getInteger(CommandContext<?> context, String name) {
		return (Integer) context.arguments.get(name);
	}

	@Override
	public Integer parse(String text) {
		try {
			int value = Integer.parseInt(text);
			if (value >= minimum && value <= maximum) {
				return value;
			}
		} catch (NumberFormatException notANumber) {
			// Refused below.
		}
		// Throws IllegalArgumentException, where Brigadier throws CommandSyntaxException for a bad
		// or out-of-range number.
		throw new IllegalArgumentException("Zahl muss zwischen " + minimum + " und " + maximum + " liegen: " + text);
	}
}
