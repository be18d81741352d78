// Stand-in for Minecraft.
package net.minecraft.entity.player;

import java.util.Arrays;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;

public class PlayerEntity extends Entity {

    public final Inventory field_71071_by = new Inventory();

    public static class Inventory {
        private final ItemStack[] slots = new ItemStack[41];

        Inventory() {
            Arrays.fill(slots, ItemStack.field_190927_a);
        }

        public int func_70302_i_() {
            return slots.length;
        }

        public ItemStack func_70301_a(int index) {
            return slots[index];
        }

        public void func_70299_a(int index, ItemStack stack) {
            slots[index] = stack;
        }

        /**
         * Never merges matching stacks and drops the stack when full; Minecraft's inventory merges
         * them.
         */
        public void add(ItemStack stack) {
            for (int i = 0; i < slots.length; i++) {
                if (slots[i].func_190926_b()) {
                    slots[i] = stack;
                    return;
                }
            }
        }
    }
}
