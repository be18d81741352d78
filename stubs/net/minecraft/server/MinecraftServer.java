// Stand-in for Minecraft's dedicated server: loads the mod as Forge does, takes console lines.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.*;
import java.util.*;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.*;
import net.minecraft.item.*;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

public class MinecraftServer {

    public final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();
    private final IEventBus forgeBus = new IEventBus();
    private final Map<String, ServerPlayerEntity> players = new HashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final CommandSource console = new CommandSource(4, this);
    private final Path worldFolder;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.level", "INFO");
        MinecraftServer server = new MinecraftServer(Paths.get(args.length > 0 ? args[0] : "world"));
        server.start();
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop"); ) {
            server.handle(line);
        }
    }

    public void start() throws Exception {
        ModLoadingContext mod = ModLoadingContext.load(forgeBus);
        forgeBus.post(new RegisterCommandsEvent(dispatcher));
        for (ModConfig config : mod.configs) {
            config.load(worldFolder.resolve("serverconfig"));
            mod.getModEventBus().post(new ModConfig.Loading(config));
        }
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    /** Runs a console line. */
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            if (words[0].equals("join")) {
                ServerPlayerEntity player = players.computeIfAbsent(words[1], name -> new ServerPlayerEntity(name));
                if (playerList.online.contains(player)) throw new IllegalArgumentException(words[1] + " is online");
                player.field_70173_aa = 0;
                playerList.online.add(player);
                forgeBus.post(new PlayerEvent.PlayerLoggedInEvent(player));
            } else if (words[0].equals("leave")) {
                playerList.online.remove(player(words[1]));
            } else if (words[0].equals("give")) {
                player(words[1]).field_71071_by.add(stack(words, 2));
            } else if (words[0].equals("inv")) {
                PlayerEntity.Inventory inventory = player(words[1]).field_71071_by;
                for (int i = 0; i < inventory.func_70302_i_(); i++) {
                    if (!inventory.func_70301_a(i).func_190926_b()) print("slot " + i + ": " + inventory.func_70301_a(i));
                }
            } else if (words[0].equals("tick")) {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    for (ServerPlayerEntity player : playerList.online) {
                        player.field_70173_aa++;
                        forgeBus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                        forgeBus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
                    }
                }
            } else if (words[0].equals("dimension")) {
                // Only the event is posted; the player keeps the same world, whereas a real
                // dimension change moves them to another.
                forgeBus.post(new PlayerEvent.PlayerChangedDimensionEvent(player(words[1])));
            } else if (words[0].equals("pickup")) {
                ItemEntity entity = new ItemEntity(stack(words, 2));
                if (forgeBus.post(new EntityItemPickupEvent(player(words[1]), entity))) {
                    print("Pickup canceled; the item entity " + (entity.removed ? "is removed" : "stays"));
                } else {
                    player(words[1]).field_71071_by.add(entity.func_92059_d());
                    print("Picked up " + entity.func_92059_d() + "; the item entity is removed");
                }
            } else if (words[0].equals("craft")) {
                ItemStack crafted = stack(words, 2);
                forgeBus.post(new PlayerEvent.ItemCraftedEvent(player(words[1]), crafted));
                if (!crafted.func_190926_b()) player(words[1]).field_71071_by.add(crafted);
                print("Crafted: " + (crafted.func_190926_b() ? "nothing" : crafted) + " into the inventory");
            } else if (words[0].equals("drop")) {
                ItemEntity entity = new ItemEntity(stack(words, 1));
                // The entity joins no world either way, whereas Minecraft adds an uncanceled
                // spawn; only the event's outcome is printed.
                print(entity.func_92059_d() + (forgeBus.post(new EntityJoinWorldEvent(entity)) ? " did not spawn" : " spawned"));
            } else if (words[0].equals("suggest")) {
                dispatcher.suggest(line.substring(line.indexOf("suggest") + 8), console).forEach(MinecraftServer::print);
            } else {
                dispatcher.execute(line, console);
            }
        } catch (RuntimeException e) {
            print(e.getMessage());
        }
    }

    private ServerPlayerEntity player(String name) {
        ServerPlayerEntity player = players.get(name);
        if (!playerList.online.contains(player)) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private static ItemStack stack(String[] words, int at) {
        ResourceLocation id = new ResourceLocation(words[at]);
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == Items.field_190931_a) throw new IllegalArgumentException("Unknown item: " + id);
        return new ItemStack(item, words.length > at + 1 ? Integer.parseInt(words[at + 1]) : 1);
    }

    /** Prints without formatting codes, as the game's console shows text. */
    public static void print(String text) {
        System.out.println(text.replaceAll("§.", ""));
    }

    public static class PlayerList {
        private final List<ServerPlayerEntity> online = new ArrayList<>();

        public List<ServerPlayerEntity> func_181057_v() {
            return online;
        }
    }
}
