/*
 * Defines an AI goal that, while the agent is chatting, walks it toward the partner looked up from
 * AgentChatManager and turns its head to face that partner. It claims MOVE and LOOK, so other
 * goals that need those flags cannot run alongside it.
 */
package com.drametra;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

/** 聊天中若与对方隔得太远，则走近对方。 */
public class StayNearPartnerGoal extends Goal {
    private final AgentEntity agent;

    public StayNearPartnerGoal(AgentEntity agent) {
        this.agent = agent;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!agent.isChatting()) return false;
        AgentEntity partner = AgentChatManager.get().getPartner(agent);
        // The distance is squared, so above 9.0 means the agents are more than 3 blocks apart.
        return partner != null && agent.distanceToSqr(partner) > 9.0D;
    }

    @Override
    public boolean canContinueToUse() {
        if (!agent.isChatting()) return false;
        AgentEntity partner = AgentChatManager.get().getPartner(agent);
        // The goal keeps running until the agents are within 1.5 blocks (2.25 squared). Because
        // the stop distance is smaller than the start distance, the goal does not flicker on and
        // off at a single boundary. For example, starting 4 blocks apart, the agent walks until it
        // is 1.5 blocks away.
        return partner != null && agent.distanceToSqr(partner) > 2.25D;
    }

    @Override
    public void tick() {
        AgentEntity partner = AgentChatManager.get().getPartner(agent);
        if (partner != null) {
            agent.getLookControl().setLookAt(partner, 30.0F, 30.0F);
            agent.getNavigation().moveTo(partner, 0.7D);
        }
    }
}
