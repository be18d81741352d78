// Stand-in for Minecraft.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.StringTextComponent;

public class ServerPlayerEntity extends PlayerEntity {

    private final String name;

    public ServerPlayerEntity(String name) {
        this.name = name;
    }

    @Override
    public void func_145747_a(StringTextComponent text, UUID sender) {
        MinecraftServer.print("[" + name + "] " + text);
    }
}
