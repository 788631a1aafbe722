// 替身：代替 Minecraft 的 LookControl，并非真品：直接把头转向目标。
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Entity target, float maxYRotSpeed, float maxXRotSpeed) {
        double dx = target.getX() - mob.getX();
        double dz = target.getZ() - mob.getZ();
        // Turns instantly and ignores both speed caps, unlike Minecraft.
        mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
    }
}
