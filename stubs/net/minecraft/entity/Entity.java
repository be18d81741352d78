// Stand-in for Minecraft.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public class Entity {

    public World field_70170_p = new World(false);
    public int field_70173_aa;
    public boolean removed;

    public void func_70106_y() {
        removed = true;
    }

    public void func_145747_a(StringTextComponent text, UUID sender) {
    }
}
