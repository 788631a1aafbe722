// 替身：代替 FML 的 ConfigTracker，并非真品：用 night-config 读 <dir>/<modid>-<类型>.toml。
package net.neoforged.fml.config;

import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final List<ModConfig> configs = new CopyOnWriteArrayList<>();

    public void track(ModConfig config) {
        configs.add(config);
    }

    /** 读入该类型已登记的各配置；文件不存在时保持现值。 */
    public void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModConfig config : configs) {
            Path file = configDir.resolve(config.getFileName());
            // A missing file is skipped here, whereas NeoForge creates it filled with defaults.
            if (config.type() == type && Files.exists(file)) {
                try {
                    config.spec().load(new TomlParser().parse(Files.readString(file)));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
    }
}
