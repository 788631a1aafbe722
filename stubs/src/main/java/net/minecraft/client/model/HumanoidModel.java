// 替身：代替 Minecraft 的 HumanoidModel，并非真品；什么也不画。
package net.minecraft.client.model;

import java.util.function.Function;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public class HumanoidModel<T extends HumanoidRenderState> {
    /**
     * Ignores both arguments and builds no parts.
     */
    public HumanoidModel(ModelPart root, Function<Identifier, RenderType> renderType) {
    }
}
