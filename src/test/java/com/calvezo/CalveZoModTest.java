package com.calvezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calvezo.events.CalveZoEventHandler;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CalveZoModTest {

    private static final String BANNED = " — this item is banned.\n";
    private static final String REMOVED = "[al] [CalveZo] minecraft:tnt was removed from your inventory" + BANNED;

    @TempDir
    Path world;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private MinecraftServer server;

    /**
     * Setup lines run through type, whose reset also drops whatever the server printed while
     * starting.
     */
    private void start(String... lines) throws Exception {
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new MinecraftServer(world);
        server.start();
        type(lines);
    }

    private String type(String... lines) throws Exception {
        out.reset();
        for (String line : lines) server.handle(line);
        return out.toString("UTF-8");
    }

    private Path configFile() throws Exception {
        return Files.createDirectories(world.resolve("serverconfig")).resolve("calvezo-server.toml");
    }

    @Test
    void configIsLoadedAndTabOffersWhatEachCommandTakes() throws Exception {
        Files.write(configFile(), "[general]\nbannedItems = [\"minecraft:tnt\", \"minecraft:apple\"]".getBytes());
        start();
        // Tab on add offers only minecraft:air for the prefix minecraft:a, and tab on remove with
        // an empty last word offers both configured ids in file order.
        assertEquals("minecraft:air\nminecraft:tnt\nminecraft:apple\n", type("suggest calvezo add minecraft:a", "suggest calvezo remove "));
    }

    @Test
    void addListAndRemoveKeepTheFileCurrentAcrossARestart() throws Exception {
        start();
        // Short ids gain the minecraft namespace, so add tnt hits the duplicate check, and air is
        // refused like an id that does not exist.
        assertEquals("[CalveZo] No items are currently banned.\n[CalveZo] Banned: minecraft:tnt\nminecraft:tnt is already banned.\n"
            + "Unknown item: minecraft:no_such_item\nUnknown item: minecraft:air\n[CalveZo] Banned: minecraft:apple\n", type("calvezo list",
                "calvezo add minecraft:tnt", "calvezo add tnt", "calvezo add no_such_item", "calvezo add air", "calvezo add apple"));
        start();
        assertEquals("[CalveZo] Banned items (2):\n  - minecraft:tnt\n  - minecraft:apple\n"
            + "[CalveZo] Unbanned: minecraft:tnt\nminecraft:tnt is not in the ban list.\n",
            type("calvezo list", "calvezo remove minecraft:tnt", "calvezo remove tnt"));
        assertEquals("\tbannedItems = [\"minecraft:apple\"]", Files.readAllLines(configFile()).get(4));
    }

    @Test
    void checkClearsBannedSlotsOfOnlinePlayersForOpsOnAServer() throws Exception {
        start("join bo", "give bo tnt", "leave bo", "join al", "give al stone", "calvezo add tnt");
        for (int slot = 1; slot <= 40; slot++) type("give al tnt");
        // Each of the 40 removal notices comes before the summary, so the summary starts at 40
        // times one notice's length.
        assertEquals(40 * REMOVED.length(), type("calvezo check").indexOf("[CalveZo] Scanned inventories of 1 player(s)."));
        // No reset follows, so the check below reads this listing plus the output of both direct
        // dispatches.
        type("inv al");
        assertThrows(IllegalArgumentException.class, () -> server.dispatcher.execute("calvezo list", new CommandSource(1, server)));
        server.dispatcher.execute("calvezo check", new CommandSource(2, null));
        assertEquals("slot 0: 1 minecraft:stone\nThis command must be run on a server.\n", out.toString("UTF-8"));
    }

    @Test
    void sweepsOnLoginDimensionChangeAndEveryTwentiethEndTickInAServerWorld() throws Exception {
        start("join al", "give al tnt", "leave al", "calvezo add tnt");
        // join sweeps at login and dimension sweeps at the change; tick 19 leaves the counter at
        // 19 after join reset it, so the last tnt survives.
        assertEquals(REMOVED + REMOVED, type("join al", "give al tnt", "give al stone", "dimension al", "give al tnt", "tick 19"));
        assertEquals("slot 0: 1 minecraft:tnt\nslot 1: 1 minecraft:stone\n" + REMOVED, type("inv al", "tick", "give al tnt"));
        ServerPlayerEntity al = server.func_184103_al().func_181057_v().get(0);
        al.field_70173_aa = 40;
        // A START tick at a multiple of 20 must not sweep: the tnt given above is still listed
        // below.
        CalveZoEventHandler.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, al));
        // tick 20 then takes the counter from 40 to 60, a multiple of 20, yet with a client world
        // nothing is swept.
        al.field_70170_p = new World(true);
        assertEquals("slot 0: 1 minecraft:tnt\nslot 1: 1 minecraft:stone\n", type("tick 20", "dimension al", "inv al"));
    }

    @Test
    void bannedPickupsCraftsAndSpawnsAreCanceled() throws Exception {
        start("calvezo add tnt", "join al");
        assertEquals("[al] [CalveZo] Cannot pick up minecraft:tnt" + BANNED + "Pickup canceled; the item entity is removed\n"
            + "[al] [CalveZo] Cannot craft minecraft:tnt" + BANNED + "Crafted: nothing into the inventory\n"
            + "Crafted: nothing into the inventory\n1 minecraft:tnt did not spawn\n1 minecraft:stone spawned\n",
            type("pickup al tnt", "craft al tnt", "craft al tnt 0", "drop tnt", "drop stone"));
        type("pickup al stone", "craft al stone");
        assertEquals("slot 0: 1 minecraft:stone\nslot 1: 1 minecraft:stone\n", type("inv al"));
    }
}
