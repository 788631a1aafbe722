// 替身：代替 NeoForge 的 ModConfigSpec，并非真品：每项在载入前取默认值，载入时缺的项回到默认值；不做范围校正。
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void load(Config config) {
        for (ConfigValue<?> value : values) {
            Object raw = config.get(value.path);
            value.load(raw == null ? value.defaultValue : raw);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** 注释只写进真品生成的文件，替身不记。 */
        public Builder comment(String... comment) {
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(path, defaultValue));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        protected volatile T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        @Override
        public T get() {
            return value;
        }

        public void set(T value) {
            // This changes only the in-memory value, whereas NeoForge's set also writes into the
            // backing config.
            this.value = value;
        }

        @SuppressWarnings("unchecked")
        void load(Object raw) {
            // The value is stored unchecked, so a string given for a boolean fails only later,
            // where get() is used, while NeoForge resets a wrong-typed entry to its default.
            value = (T) raw;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, Boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, Integer defaultValue) {
            super(path, defaultValue);
        }

        @Override
        void load(Object raw) {
            // A TOML value of 2.7 becomes 2, and a string throws ClassCastException during load.
            value = ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, Double defaultValue) {
            super(path, defaultValue);
        }

        @Override
        void load(Object raw) {
            value = ((Number) raw).doubleValue();
        }
    }
}
