// Stand-in for Forge's mod loader.
package net.minecraftforge.fml;

import java.io.File;
import java.nio.file.*;
import java.util.*;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {

    private static ModLoadingContext current;

    private final IEventBus modBus = new IEventBus();
    public final List<ModConfig> configs = new ArrayList<>();
    private String modId;

    public static ModLoadingContext get() {
        return current;
    }

    public IEventBus getModEventBus() {
        return modBus;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // type is ignored, so every config is named and loaded as a server config; Forge keeps
        // client, common and server configs apart.
        configs.add(new ModConfig(spec, modId));
    }

    /** Constructs the @Mod class beside META-INF/mods.toml; registers its subscribers. */
    public static ModLoadingContext load(IEventBus forgeBus) throws Exception {
        ClassLoader loader = ModLoadingContext.class.getClassLoader();
        Path root = Paths.get(loader.getResource("META-INF/mods.toml").toURI()).resolve("../..").normalize();
        List<Class<?>> subscribers = new ArrayList<>();
        current = new ModLoadingContext();
        for (Object file : Files.walk(root).filter(f -> f.toString().endsWith(".class")).toArray()) {
            String name = root.relativize((Path) file).toString().replace(".class", "").replace(File.separator, ".");
            Class<?> c = Class.forName(name, false, loader);
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
            if (c.isAnnotationPresent(Mod.class)) {
                current.modId = c.getAnnotation(Mod.class).value();
                c.getConstructor().newInstance();
            }
        }
        for (Class<?> c : subscribers) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber.modid().equals(current.modId)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? current.modBus : forgeBus).register(c);
            }
        }
        return current;
    }
}
