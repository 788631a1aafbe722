// 替身：代替 Minecraft 的 ModelLayers，并非真品。
package net.minecraft.client.model.geom;

public final class ModelLayers {
    public static final ModelLayerLocation PLAYER = new ModelLayerLocation();

    private ModelLayers() {
    }
}
