// 替身：代替 Minecraft 的 HumanoidMobRenderer，并非真品；什么也不画。
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;

public abstract class HumanoidMobRenderer<T extends Mob, S extends HumanoidRenderState, M extends HumanoidModel<S>> {
    protected HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
    }

    public abstract S createRenderState();

    /**
     * Copies nothing into the state, unlike the real renderer.
     */
    public void extractRenderState(T entity, S state, float partialTick) {
    }

    public abstract Identifier getTextureLocation(S state);
}
