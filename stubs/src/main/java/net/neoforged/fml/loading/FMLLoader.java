// 替身：代替 FML 的 FMLLoader，并非真品：运行在哪一端由宿主设定。
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLLoader {
    private static FMLLoader current;
    private final Dist dist;

    private FMLLoader(Dist dist) {
        this.dist = dist;
    }

    public static void start(Dist dist) {
        current = new FMLLoader(dist);
    }

    public static FMLLoader getCurrent() {
        return current;
    }

    public Dist getDist() {
        return dist;
    }
}
