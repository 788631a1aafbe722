/*
 * Client-only render state that extends the humanoid state with a role byte, which AgentRenderer
 * copies from the entity each frame.
 */
package com.drametra.client;

import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/** 自定义渲染状态：在人形默认状态之外，额外携带角色编号。 */
@OnlyIn(Dist.CLIENT)
public class AgentRenderState extends HumanoidRenderState {
    public byte role;
}
