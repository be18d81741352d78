// Stand-in for Forge, over NightConfig.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.*;
import java.util.function.*;

public class ForgeConfigSpec {

    private final CommentedConfig defaults = CommentedConfig.inMemory();
    private final Map<List<String>, Predicate<Object>> validators = new HashMap<>();
    private CommentedConfig config = defaults;

    /** Takes a loaded config, with defaults for missing or invalid values; true when one was. */
    public boolean correct(CommentedConfig loaded) {
        boolean changed = false;
        // Unknown keys in the file are kept here, while Forge's correct removes them and returns a
        // count.
        for (List<String> path : validators.keySet()) {
            if (!validators.get(path).test(loaded.get(path))) {
                loaded.set(path, defaults.get(path));
                changed = true;
            }
        }
        loaded.putAllComments(defaults);
        config = loaded;
        return changed;
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> current = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            current.add(name);
            spec.defaults.setComment(current, comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            current.remove(current.size() - 1);
            return this;
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path,
                Supplier<List<? extends T>> defaults, Predicate<Object> elementValidator) {
            List<String> fullPath = new ArrayList<>(current);
            fullPath.addAll(path);
            spec.defaults.set(fullPath, defaults.get());
            spec.defaults.setComment(fullPath, comment);
            comment = null;
            spec.validators.put(fullPath, v -> v instanceof List && ((List<?>) v).stream().allMatch(elementValidator));
            return spec.new ConfigValue<>(fullPath);
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public class ConfigValue<T> {
        private final List<String> path;

        ConfigValue(List<String> path) {
            this.path = path;
        }

        /**
         * Before a load this reads the defaults; Forge throws until the config is loaded.
         */
        public T get() {
            return config.get(path);
        }

        public void set(T value) {
            config.set(path, value);
        }
    }
}
