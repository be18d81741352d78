// Stand-in for Minecraft.
package net.minecraft.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.command.arguments.ResourceLocationArgument;
import net.minecraft.util.ResourceLocation;

public class Commands {

    public static CommandDispatcher.Node<CommandSource> func_197057_a(String name) {
        return new CommandDispatcher.Node<>(name, null);
    }

    public static CommandDispatcher.Node<CommandSource> func_197056_a(String name, ResourceLocationArgument type) {
        // type is ignored; Minecraft parses the word with it.
        return new CommandDispatcher.Node<>(name, ResourceLocation::new);
    }
}
