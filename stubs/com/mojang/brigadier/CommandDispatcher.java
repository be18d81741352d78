// Stand-in for brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.*;

public class CommandDispatcher<S> {

    private final Node<S> root = new Node<>("", null);

    public void register(Node<S> command) {
        root.then(command);
    }

    public void execute(String line, S source) {
        CommandContext<S> ctx = new CommandContext<>(source);
        Node<S> node = walk(line, ctx);
        // Unknown or incomplete commands, and ones the source's requirement blocks, throw
        // IllegalArgumentException here, where brigadier throws its checked
        // CommandSyntaxException.
        if (node == null || node.command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + line);
        node.command.applyAsInt(ctx);
    }

    /** Completions of a line's last word, as Tab gives them. */
    public List<String> suggest(String line, S source) {
        int cut = line.lastIndexOf(' ') + 1;
        CommandContext<S> ctx = new CommandContext<>(source);
        Node<S> node = walk(line.substring(0, cut), ctx);
        SuggestionsBuilder found = new SuggestionsBuilder();
        for (Node<S> child : node == null ? new ArrayList<Node<S>>() : node.children) {
            if (!child.requirement.test(source)) continue;
            if (child.parser == null) found.suggest(child.name);
            if (child.suggestions != null) child.suggestions.apply(ctx, found);
        }
        found.texts.removeIf(text -> !text.startsWith(line.substring(cut)));
        return found.texts;
    }

    private Node<S> walk(String line, CommandContext<S> ctx) {
        Node<S> node = root;
        // Splits on spaces only; brigadier's reader also handles quoted strings.
        for (String word : line.trim().isEmpty() ? new String[0] : line.trim().split(" +")) {
            Node<S> next = null;
            for (Node<S> child : node.children) {
                if (!child.requirement.test(ctx.getSource())) continue;
                if (child.parser == null && !child.name.equals(word)) continue;
                if (child.parser != null) ctx.arguments.put(child.name, child.parser.apply(word));
                next = child;
                break;
            }
            if (next == null) return null;
            node = next;
        }
        return node;
    }

    public static class Node<S> {
        final String name;
        final Function<String, ?> parser;
        final List<Node<S>> children = new ArrayList<>();
        Predicate<S> requirement = source -> true;
        ToIntFunction<CommandContext<S>> command;
        BiFunction<CommandContext<S>, SuggestionsBuilder, ?> suggestions;

        public Node(String name, Function<String, ?> parser) {
            this.name = name;
            this.parser = parser;
        }

        public Node<S> requires(Predicate<S> requirement) {
            this.requirement = requirement;
            return this;
        }

        public Node<S> then(Node<S> child) {
            children.add(child);
            return this;
        }

        public Node<S> executes(ToIntFunction<CommandContext<S>> command) {
            this.command = command;
            return this;
        }

        public Node<S> suggests(BiFunction<CommandContext<S>, SuggestionsBuilder, ?> suggestions) {
            this.suggestions = suggestions;
            return this;
        }
    }

    public static class SuggestionsBuilder {
        private final List<String> texts = new ArrayList<>();

        public void suggest(String text) {
            texts.add(text);
        }

        public CompletableFuture<List<String>> buildFuture() {
            // Completes with the bare list of texts, where brigadier's builder yields a
            // Suggestions object.
            return CompletableFuture.completedFuture(texts);
        }
    }
}
