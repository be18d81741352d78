/*
 * Enforces the ban list on the server through Forge event subscriptions. Each handler first
 * returns on the world's field_72995_K flag, then cancels the event, empties the crafted stack, or
 * sweeps the player's inventory. An item counts as banned when its Forge registry key, as a
 * string, appears in the config list. checkAndClearInventory is the shared sweep used by the tick,
 * login and dimension handlers and by the check command. It reads the config on every call, so
 * list edits apply from the next sweep.
 */
package com.calvezo.events;

import com.calvezo.CalveZoMod;
import com.calvezo.config.CalveZoConfig;

import java.util.List;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Util;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Handles all item-ban enforcement via Forge events.
 *
 * Events covered:
 *  - PlayerTickEvent        : sweep inventory every second
 *  - PlayerLoggedInEvent    : clear on login
 *  - PlayerChangedDimEvent  : clear on dimension change
 *  - EntityItemPickupEvent  : cancel pickup
 *  - ItemCraftedEvent       : cancel craft
 *  - EntityJoinWorldEvent   : cancel spawn of banned item entity
 */
@Mod.EventBusSubscriber(modid = CalveZoMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CalveZoEventHandler {

    // ── Helpers ──────────────────────────────────────────────────────────────

    private static boolean isItemBanned(ItemStack stack) {
        // An item with no registry key is never treated as banned either.
        if (stack.func_190926_b()) return false; // empty stack
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.func_77973_b());
        if (id == null) return false;
        return CalveZoConfig.BANNED_ITEMS.get().contains(id.toString());
    }

    /**
     * The "unknown" fallback only reaches player messages; the ban test never uses it.
     */
    private static String getItemId(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.func_77973_b());
        return id != null ? id.toString() : "unknown";
    }

    // ── Player tick — every second (20 ticks) ────────────────────────────────

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase continues, so a tick sweeps once rather than once per phase.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.field_70170_p.field_72995_K) return; // server-side only

        // Run once per second rather than every tick
        if (event.player.field_70173_aa % 20 != 0) return;

        checkAndClearInventory(event.player);
    }

    // ── Player logs in ───────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity().field_70170_p.field_72995_K) return;
        // Runs right at login instead of waiting up to the next twentieth tick.
        checkAndClearInventory((PlayerEntity) event.getEntity());
    }

    // ── Player changes dimension ─────────────────────────────────────────────

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity().field_70170_p.field_72995_K) return;
        checkAndClearInventory((PlayerEntity) event.getEntity());
    }

    // ── Item pickup ──────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        if (event.getEntity().field_70170_p.field_72995_K) return;

        ItemStack stack = event.getItem().func_92059_d();
        // The stack is read from the entity before the entity is removed, so getItemId below still
        // has the stack to name.
        if (isItemBanned(stack)) {
            event.setCanceled(true);
            // Also remove the item entity from the world
            event.getItem().func_70106_y();
            event.getEntity().func_145747_a(
                new StringTextComponent("§c[CalveZo] Cannot pick up §f" + getItemId(stack) + "§c — this item is banned."),
                Util.field_240973_b_
            );
        }
    }

    // ── Item craft ───────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (event.getEntity().field_70170_p.field_72995_K) return;

        ItemStack crafted = event.getCrafting();
        if (isItemBanned(crafted)) {
            // The ID is taken before the count is zeroed, because a zero-count stack would no
            // longer name a useful result.
            String id = getItemId(crafted);
            // Clear the result so it doesn't appear in inventory
            crafted.func_190920_e(0);
            event.getEntity().func_145747_a(
                new StringTextComponent("§c[CalveZo] Cannot craft §f" + id + "§c — this item is banned."),
                Util.field_240973_b_
            );
        }
    }

    // ── Block banned item entity from spawning ────────────────────────────────

    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinWorldEvent event) {
        // Applies to every ItemEntity joining a server world, whatever dropped it; a cancelled
        // join keeps the entity out of the world.
        if (event.getWorld().field_72995_K) return;
        if (event.getEntity() instanceof ItemEntity) {
            ItemEntity itemEntity = (ItemEntity) event.getEntity();
            if (isItemBanned(itemEntity.func_92059_d())) {
                event.setCanceled(true);
            }
        }
    }

    // ── Core enforcement ─────────────────────────────────────────────────────

    public static void checkAndClearInventory(PlayerEntity player) {
        List<? extends String> bannedIds = CalveZoConfig.BANNED_ITEMS.get();
        // An empty list returns at once and skips the registry lookup for each slot.
        if (bannedIds.isEmpty()) return;

        // Visits every index from 0 up to one less than the count field_71071_by.func_70302_i_()
        // reports.
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            if (stack.func_190926_b()) continue;

            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.func_77973_b());
            if (id != null && bannedIds.contains(id.toString())) {
                // Each banned slot is cleared and reported separately, so three banned slots
                // produce three messages in one sweep.
                player.field_71071_by.func_70299_a(i, ItemStack.field_190927_a); // empty stack
                player.func_145747_a(
                    new StringTextComponent("§c[CalveZo] §f" + id + "§c was removed from your inventory — this item is banned."),
                    Util.field_240973_b_
                );
            }
        }
    }
}
