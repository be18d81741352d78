// Stand-in for Minecraft.
package net.minecraft.item;

import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {

    public static final ItemStack field_190927_a = new ItemStack(Items.field_190931_a, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean func_190926_b() {
        return item == Items.field_190931_a || count <= 0;
    }

    public Item func_77973_b() {
        return item;
    }

    public void func_190920_e(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        // Gives the full id where Minecraft's gives only the path.
        return count + " " + ForgeRegistries.ITEMS.getKey(item);
    }
}
