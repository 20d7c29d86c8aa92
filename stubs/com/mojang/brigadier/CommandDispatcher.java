// Stand-in for Brigadier's command dispatcher: holds the registered command tree and parses a typed
// line along it, word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public final class CommandDispatcher<S> {
	private static final String UNKNOWN = "Unbekannter oder unvollständiger Befehl: ";
	private final ArgumentBuilder<S> root = new ArgumentBuilder<>(null, null);

	public void register(ArgumentBuilder<S> command) {
		root.then(command);
	}

	/** Runs a line without its leading slash; an unknown, incomplete or invalid one throws. */
	public int execute(String input, S source) {
		CommandContext<S> context = new CommandContext<>(source);
		ArgumentBuilder<S> node = root;
		String rest = input;
		while (!rest.isEmpty()) {
			String word = rest.split(" ", 2)[0];
			// Brigadier prefers a matching literal to arguments.
			ArgumentBuilder<S> next = node.children.stream()
					.filter(child -> child.type != null || child.name.equals(word))
					.findFirst()
					.orElseThrow(() -> new IllegalArgumentException(UNKNOWN + input));
			int length = word.length();
			if (next.type != null) {
				length = next.type.length(rest);
				context.arguments.put(next.name, next.type.parse(rest.substring(0, length)));
			}
			rest = rest.substring(Math.min(length + 1, rest.length()));
			node = next;
		}
		if (node.command == null) {
			// Brigadier throws the checked CommandSyntaxException instead.
			throw new IllegalArgumentException(UNKNOWN + input);
		}
		return node.command.applyAsInt(context);
	}
}
