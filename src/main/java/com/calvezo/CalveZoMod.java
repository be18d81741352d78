/*
 * Forge constructs this class when the mod loads. It registers the server config spec and hooks
 * CalveZoConfig.onConfigLoad, which the config needs before edits can be saved.
 */
package com.calvezo;

import com.calvezo.config.CalveZoConfig;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("calvezo")
public class CalveZoMod {

    public static final String MOD_ID = "calvezo";
    private static final Logger LOGGER = LogManager.getLogger();

    public CalveZoMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register the config
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, CalveZoConfig.SPEC);

        // Hook config load listener
        modBus.addListener(CalveZoConfig::onConfigLoad);

        LOGGER.info("CalveZo mod initialized.");
    }
}
