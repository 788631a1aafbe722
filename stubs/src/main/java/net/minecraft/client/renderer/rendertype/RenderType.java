// 替身：代替 Minecraft 的 RenderType，并非真品。
package net.minecraft.client.renderer.rendertype;

public class RenderType {
}
