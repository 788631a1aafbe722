// 替身：代替 Minecraft 的 GoalSelector，并非真品：每 tick 运行 canUse/canContinueToUse 成立的每个目标。
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();
    private final Set<Goal> running = new HashSet<>();

    public void addGoal(int priority, Goal goal) {
        // Priority is ignored, so goals run in insertion order, unlike Minecraft's priority
        // ordering.
        goals.add(goal);
    }

    public void tick() {
        for (Goal goal : goals) {
            if (running.contains(goal) ? goal.canContinueToUse() : goal.canUse()) {
                if (running.add(goal)) {
                    goal.start();
                }
                goal.tick();
            } else if (running.remove(goal)) {
                goal.stop();
            }
        }
    }
}
