// 替身：代替 Minecraft 的 PermissionCheck，并非真品。
package net.minecraft.server.permissions;

import java.util.Set;

public interface PermissionCheck {
    boolean check(Set<Permission> granted);

    record Require(Permission permission) implements PermissionCheck {
        @Override
        public boolean check(Set<Permission> granted) {
            return granted.contains(permission);
        }
    }
}
