// Stand-in for Minecraft.
package net.minecraft.command.arguments;

import com.mojang.brigadier.context.CommandContext;

import net.minecraft.util.ResourceLocation;

public class ResourceLocationArgument {

    public static ResourceLocationArgument func_197197_a() {
        return new ResourceLocationArgument();
    }

    public static ResourceLocation func_197195_e(CommandContext<?> ctx, String name) {
        return ctx.getArgument(name, ResourceLocation.class);
    }
}
