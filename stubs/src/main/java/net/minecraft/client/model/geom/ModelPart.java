// 替身：代替 Minecraft 的 ModelPart，并非真品。
package net.minecraft.client.model.geom;

public class ModelPart {
}
