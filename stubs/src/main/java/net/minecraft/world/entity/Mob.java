// 替身：代替 Minecraft 的 Mob，并非真品：目标选择器、视线控制与寻路，在 aiStep 里运行。
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    private final LookControl lookControl = new LookControl(this);
    private final PathNavigation navigation = new PathNavigation(this);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // Goals are registered here on both sides, whereas Minecraft registers them only on the
        // server.
        registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return new AttributeSupplier.Builder();
    }

    protected void registerGoals() {
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public boolean isPersistenceRequired() {
        // Always false here; in Minecraft it reflects the persistence flag.
        return false;
    }

    @Override
    public void aiStep() {
        goalSelector.tick();
        navigation.tick();
    }
}
