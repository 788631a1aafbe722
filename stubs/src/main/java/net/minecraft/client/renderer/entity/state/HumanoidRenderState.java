// 替身：代替 Minecraft 的 HumanoidRenderState，并非真品。
package net.minecraft.client.renderer.entity.state;

public class HumanoidRenderState {
}
