// Stand-in for Forge.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.fml.ModLoadingContext;

/**
 * Its get returns ModLoadingContext, unlike Forge, which returns this class.
 */
public class FMLJavaModLoadingContext {

    public static ModLoadingContext get() {
        return ModLoadingContext.get();
    }
}
