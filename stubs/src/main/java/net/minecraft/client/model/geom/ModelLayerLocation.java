// 替身：代替 Minecraft 的 ModelLayerLocation，并非真品。
package net.minecraft.client.model.geom;

public class ModelLayerLocation {
}
