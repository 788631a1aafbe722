// 替身：代替 Minecraft 的 RenderTypes，并非真品。
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() {
    }

    /**
     * Ignores the texture.
     */
    public static RenderType entityTranslucent(Identifier texture) {
        return new RenderType();
    }
}
