// 替身：代替 Minecraft 的 AttributeSupplier，并非真品；替身里不用属性。
package net.minecraft.world.entity.ai.attributes;

public class AttributeSupplier {
    public static class Builder {
        public AttributeSupplier build() {
            return new AttributeSupplier();
        }
    }
}
