/*
 * Builds the /calvezo command tree whenever commands are registered and routes its four
 * subcommands to static handlers that read or rewrite the ban list in CalveZoConfig. Add and
 * remove copy the current list, change the copy, set it back and then call saveConfig, so the
 * in-memory value changes even when nothing can be written yet. Check hands every online player to
 * CalveZoEventHandler.checkAndClearInventory, the same sweep the tick, login and dimension
 * handlers use. Each handler's int return is the command result: 1 or 0 for edits, and a count for
 * list and check.
 */
package com.calvezo.commands;

import com.calvezo.CalveZoMod;
import com.calvezo.config.CalveZoConfig;
import com.calvezo.events.CalveZoEventHandler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.ResourceLocationArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.Items;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers the /calvezo command tree.
 *
 * /calvezo add <item>     — ban an item by registry ID
 * /calvezo remove <item>  — unban an item by registry ID
 * /calvezo list            — list all banned items
 * /calvezo check           — immediately scan all online players' inventories
 */
@Mod.EventBusSubscriber(modid = CalveZoMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CalveZoCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSource> dispatcher = event.getDispatcher();

        dispatcher.register(
            Commands.func_197057_a("calvezo")
                .requires(source -> source.func_197034_c(2)) // OP-only
                .then(
                    Commands.func_197057_a("add")
                        .then(
                            Commands.func_197056_a("item", ResourceLocationArgument.func_197197_a())
                                .suggests((ctx, builder) -> {
                                    // Suggest items not already banned
                                    ForgeRegistries.ITEMS.getKeys().stream()
                                        .map(Object::toString)
                                        .filter(id -> !CalveZoConfig.BANNED_ITEMS.get().contains(id))
                                        .forEach(builder::suggest);
                                    // All suggestions are added synchronously, so the future
                                    // returned here is already complete.
                                    return builder.buildFuture();
                                })
                                .executes(CalveZoCommand::addItem)
                        )
                )
                .then(
                    Commands.func_197057_a("remove")
                        .then(
                            Commands.func_197056_a("item", ResourceLocationArgument.func_197197_a())
                                .suggests((ctx, builder) -> {
                                    // Entries are plain strings, so remove also suggests IDs whose
                                    // item is no longer registered.
                                    CalveZoConfig.BANNED_ITEMS.get().forEach(builder::suggest);
                                    return builder.buildFuture();
                                })
                                .executes(CalveZoCommand::removeItem)
                        )
                )
                .then(
                    Commands.func_197057_a("list")
                        .executes(CalveZoCommand::listItems)
                )
                .then(
                    Commands.func_197057_a("check")
                        .executes(CalveZoCommand::checkAllInventories)
                )
        );
    }

    // ── Sub-commands ─────────────────────────────────────────────────────────

    private static int addItem(CommandContext<CommandSource> ctx) {
        // The argument only guarantees namespace:path syntax; whether it names a real item is
        // checked against the Forge registry next.
        ResourceLocation id = ResourceLocationArgument.func_197195_e(ctx, "item");
        Item item = ForgeRegistries.ITEMS.getValue(id);
        // A null lookup and the Items.field_190931_a entry are both refused, so only an ID that
        // resolves to some other registered item can enter the list.
        if (item == null || item == Items.field_190931_a) {
            ctx.getSource().func_197021_a(new StringTextComponent("Unknown item: " + id));
            return 0;
        }

        String idStr = id.toString();
        // Copied into a mutable ArrayList because the stored value is typed List<? extends String>
        // and cannot take add; set() then replaces the whole value.
        List<String> banned = new ArrayList<>(CalveZoConfig.BANNED_ITEMS.get());
        // Rejecting duplicates keeps each ID in the list at most once via this command, which
        // matters because List.remove in removeItem drops only the first match.
        if (banned.contains(idStr)) {
            ctx.getSource().func_197021_a(new StringTextComponent("§e" + idStr + " is already banned."));
            return 0;
        }

        banned.add(idStr);
        CalveZoConfig.BANNED_ITEMS.set(banned);
        // saveConfig writes only after onConfigLoad has captured the loaded ModConfig; before that
        // the new list exists only in memory.
        CalveZoConfig.saveConfig();
        ctx.getSource().func_197030_a(new StringTextComponent("§a[CalveZo] Banned: §f" + idStr), true);
        // Returns 1 only when the list actually changed; every refusal above returns 0.
        return 1;
    }

    private static int removeItem(CommandContext<CommandSource> ctx) {
        ResourceLocation id = ResourceLocationArgument.func_197195_e(ctx, "item");
        // There is no registry lookup here, so an ID for an item that no longer exists can still
        // be unbanned.
        String idStr = id.toString();

        List<String> banned = new ArrayList<>(CalveZoConfig.BANNED_ITEMS.get());
        if (!banned.contains(idStr)) {
            ctx.getSource().func_197021_a(new StringTextComponent("§e" + idStr + " is not in the ban list."));
            return 0;
        }

        // idStr is a String, so this is remove(Object), matching by equals: "minecraft:tnt"
        // removes exactly that entry.
        banned.remove(idStr);
        CalveZoConfig.BANNED_ITEMS.set(banned);
        CalveZoConfig.saveConfig();
        ctx.getSource().func_197030_a(new StringTextComponent("§a[CalveZo] Unbanned: §f" + idStr), true);
        return 1;
    }

    private static int listItems(CommandContext<CommandSource> ctx) {
        List<? extends String> banned = CalveZoConfig.BANNED_ITEMS.get();
        if (banned.isEmpty()) {
            ctx.getSource().func_197030_a(new StringTextComponent("§e[CalveZo] No items are currently banned."), false);
            return 0;
        }

        // With two entries the text is the header "Banned items (2):" and then one line per ID;
        // trim() drops the newline left after the last entry.
        StringBuilder sb = new StringBuilder("§e[CalveZo] Banned items (" + banned.size() + "):\n");
        banned.forEach(id -> sb.append("§7  - §f").append(id).append("\n"));
        ctx.getSource().func_197030_a(new StringTextComponent(sb.toString().trim()), false);
        // The result equals the list size, and 0 when it is empty.
        return banned.size();
    }

    private static int checkAllInventories(CommandContext<CommandSource> ctx) {
        MinecraftServer server = ctx.getSource().func_197028_i();
        // When the source has no server there are no players to scan, so the command reports that
        // and returns 0.
        if (server == null) {
            ctx.getSource().func_197021_a(new StringTextComponent("This command must be run on a server."));
            return 0;
        }

        List<ServerPlayerEntity> players = server.func_184103_al().func_181057_v();
        // The result is the number of players scanned, not the number of stacks removed.
        players.forEach(CalveZoEventHandler::checkAndClearInventory);
        ctx.getSource().func_197030_a(
            new StringTextComponent("§a[CalveZo] Scanned inventories of " + players.size() + " player(s)."),
            true
        );
        return players.size();
    }
}
