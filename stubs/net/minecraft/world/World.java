// Stand-in for Minecraft's World: a client or a server world.
package net.minecraft.world;

public class World {

    public final boolean field_72995_K;

    public World(boolean isClient) {
        this.field_72995_K = isClient;
    }
}
