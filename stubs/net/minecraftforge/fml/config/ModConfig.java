// Stand-in for Forge.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.nio.file.*;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.Event;

public class ModConfig {

    public enum Type { SERVER }

    private final ForgeConfigSpec spec;
    private final String modId;
    private CommentedFileConfig file;

    public ModConfig(ForgeConfigSpec spec, String modId) {
        this.spec = spec;
        this.modId = modId;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public void save() {
        file.save();
    }

    public void load(Path folder) throws IOException {
        Path path = Files.createDirectories(folder).resolve(modId + "-server.toml");
        boolean missing = !Files.exists(path);
        file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().build();
        if (!missing) file.load();
        // Writes a missing or corrected file; unlike Forge, nothing watches it afterwards to
        // reload edits.
        if (spec.correct(file) || missing) file.save();
    }

    public static class Loading extends Event {
        private final ModConfig config;

        public Loading(ModConfig config) {
            this.config = config;
        }

        public ModConfig getConfig() {
            return config;
        }
    }
}
