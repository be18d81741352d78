/*
 * Declares the server config spec, which holds one list, general.bannedItems, of item ID strings,
 * and keeps the loaded ModConfig so that command edits can be written back. The static block
 * builds SPEC and BANNED_ITEMS once when the class loads. saveConfig does nothing until
 * onConfigLoad has seen a load event for this spec.
 */
package com.calvezo.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CalveZoConfig {

    private static final Logger LOGGER = LogManager.getLogger();
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec SPEC;

    /**
     * List of item registry IDs that are banned (e.g. "minecraft:diamond_sword").
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BANNED_ITEMS;

    static {
        // push and pop bracket the section, so the list is stored under general.
        BUILDER.comment("CalveZo Server Configuration").push("general");

        BANNED_ITEMS = BUILDER
                .comment(
                    "List of banned item IDs.",
                    "Example: [\"minecraft:diamond_sword\", \"minecraft:tnt\"]"
                )
                .defineListAllowEmpty(
                    Arrays.asList("bannedItems"),
                    ArrayList::new,
                    obj -> obj instanceof String
                );

        BUILDER.pop();
        SPEC = BUILDER.build();
    }

    public static void onConfigLoad(final ModConfig.Loading event) {
        // The identity check ignores load events carrying other specs.
        if (event.getConfig().getSpec() == SPEC) {
            serverConfig = event.getConfig();
            LOGGER.info("CalveZo config loaded with {} banned item(s).", BANNED_ITEMS.get().size());
        }
    }

    /**
     * Saves the current config to disk.
     */
    public static void saveConfig() {
        if (serverConfig != null) {
            serverConfig.save();
        }
    }

    /**
     * Stays null until the matching load event; saveConfig checks it before writing.
     */
    private static ModConfig serverConfig;
}
