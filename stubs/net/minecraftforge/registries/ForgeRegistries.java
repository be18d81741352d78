// Stand-in for Forge.
package net.minecraftforge.registries;

import java.util.*;

import net.minecraft.item.*;
import net.minecraft.util.ResourceLocation;

public class ForgeRegistries {

    public static final Registry ITEMS = new Registry();

    public static class Registry extends LinkedHashMap<String, Item> {
        Registry() {
            put("minecraft:air", Items.field_190931_a);
            // Holds only air and these five items, not every item as in Forge.
            for (String name : "stone dirt apple diamond_sword tnt".split(" ")) {
                put("minecraft:" + name, new Item());
            }
        }

        /**
         * Keys are plain strings here; Forge's getKeys gives ResourceLocations.
         */
        public Set<String> getKeys() {
            return keySet();
        }

        public Item getValue(ResourceLocation id) {
            return getOrDefault(id.toString(), Items.field_190931_a);
        }

        public ResourceLocation getKey(Item item) {
            return keySet().stream().filter(id -> get(id) == item).map(ResourceLocation::new).findFirst().orElse(null);
        }
    }
}
