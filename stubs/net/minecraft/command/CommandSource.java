// Stand-in for Minecraft.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.StringTextComponent;

public class CommandSource {

    private final int level;
    private final MinecraftServer server;

    public CommandSource(int level, MinecraftServer server) {
        this.level = level;
        this.server = server;
    }

    public boolean func_197034_c(int required) {
        return level >= required;
    }

    public void func_197021_a(StringTextComponent text) {
        MinecraftServer.print(text.toString());
    }

    /**
     * Ignores allowLogging, which Minecraft uses to also tell other ops.
     */
    public void func_197030_a(StringTextComponent text, boolean allowLogging) {
        MinecraftServer.print(text.toString());
    }

    public MinecraftServer func_197028_i() {
        return server;
    }
}
