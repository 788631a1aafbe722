// 替身：代替 FML 的 ModList，并非真品：已加载哪些 mod 由宿主设定。
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private volatile Set<String> loaded = Set.of();

    public static ModList get() {
        return INSTANCE;
    }

    public void setLoaded(Set<String> modIds) {
        this.loaded = modIds;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
