/*
 * A persistent pathfinding mob that acts as one participant in the conversation run by
 * AgentChatManager. It carries two synced values: a role byte, which is saved with the entity, and
 * a chatting flag that the manager switches. While chatting, the server-side aiStep asks the
 * manager for the partner each tick, looks at it and now and then emits a note particle. Its goals
 * keep it floating, near its partner, strolling and looking around.
 */
package com.drametra;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * AI 智能体 NPC。
 * 角色字节：0 = A（左方），1 = B（右方）。
 */
public class AgentEntity extends PathfinderMob {

    /**
     * Synced to clients. The role is written to save data, but the chatting flag is not, so after
     * a reload it is false until startConversation sets it.
     */
    private static final EntityDataAccessor<Byte> DATA_ROLE =
            SynchedEntityData.defineId(AgentEntity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Boolean> DATA_CHATTING =
            SynchedEntityData.defineId(AgentEntity.class, EntityDataSerializers.BOOLEAN);

    public AgentEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers take priority: staying afloat comes before staying near the partner, which
        // comes before strolling at speed modifier 0.6, watching players within 8 blocks, and
        // random looking.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new StayNearPartnerGoal(this));
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_ROLE, (byte) 0);
        builder.define(DATA_CHATTING, false);
    }

    public byte getAgentRole() {
        return this.entityData.get(DATA_ROLE);
    }

    public void setAgentRole(byte role) {
        this.entityData.set(DATA_ROLE, role);
    }

    public boolean isChatting() {
        return this.entityData.get(DATA_CHATTING);
    }

    public void setChatting(boolean chatting) {
        this.entityData.set(DATA_CHATTING, chatting);
    }

    @Override
    public void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putByte("AgentRole", getAgentRole());
    }

    @Override
    public void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A save without the key loads as role 0, the A side.
        setAgentRole(input.getByteOr("AgentRole", (byte) 0));
    }

    /** AI 智能体始终持久保留，不会自然消失。 */
    @Override
    public boolean isPersistenceRequired() {
        return true;
    }

    /**
     * 在对话过程中朝向对方，偶尔发出音符粒子效果。
     */
    @Override
    public void aiStep() {
        super.aiStep();
        // Runs only on the server, where particles are sent and the manager holds the pair.
        if (!isChatting() || level().isClientSide()) {
            return;
        }
        // getPartner is synchronized on the manager and returns null unless this entity is the
        // current A or B and its partner is alive.
        AgentEntity partner = AgentChatManager.get().getPartner(this);
        if (partner != null) {
            this.getLookControl().setLookAt(partner, 30.0F, 30.0F);
            // 每 tick 约 1/15 的概率发出一个音符粒子
            if (this.getRandom().nextInt(15) == 0 && this.level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.NOTE, this.getX(),
                        this.getEyeY() + 0.3D, this.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
    }
}
