/*
 * Client-side renderer for agents. It reuses the baked player model layer, draws it with a
 * translucent entity render type and uses a 0.5 shadow radius. Each frame the entity's role is
 * copied into AgentRenderState, and texture selection reads only that state, never the entity.
 */
package com.drametra.client;

import com.drametra.AgentEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * 小人渲染器（Render State 架构）：复用玩家模型，
 * 按角色编号换贴图（1 为红，其余为蓝）。
 */
@OnlyIn(Dist.CLIENT)
public class AgentRenderer extends HumanoidMobRenderer<AgentEntity, AgentRenderState, HumanoidModel<AgentRenderState>> {

    private static final Identifier TEXTURE_BLUE =
            Identifier.fromNamespaceAndPath("agentchat", "textures/entity/agent_blue.png");
    private static final Identifier TEXTURE_RED =
            Identifier.fromNamespaceAndPath("agentchat", "textures/entity/agent_red.png");

    public AgentRenderer(EntityRendererProvider.Context context) {
        // 复用玩家模型（沿用玩家的比例/姿态），以半透明方式渲染
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER), RenderTypes::entityTranslucent), 0.5F);
    }

    @Override
    public AgentRenderState createRenderState() {
        return new AgentRenderState();
    }

    @Override
    public void extractRenderState(AgentEntity entity, AgentRenderState state, float partialTick) {
        // super runs first so the humanoid fields are filled before the role is added. Without it,
        // pose and animation data in the state would stay unset.
        super.extractRenderState(entity, state, partialTick);
        state.role = entity.getAgentRole();
    }

    @Override
    public Identifier getTextureLocation(AgentRenderState state) {
        // Only role 1 picks the red texture; 0, 2 or any other byte falls back to blue.
        return state.role == 1 ? TEXTURE_RED : TEXTURE_BLUE;
    }
}
