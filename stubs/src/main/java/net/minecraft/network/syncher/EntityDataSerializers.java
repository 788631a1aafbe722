// 替身：代替 Minecraft 的 EntityDataSerializers，并非真品；序列化器即值的类型。
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final Class<Byte> BYTE = Byte.class;
    public static final Class<Boolean> BOOLEAN = Boolean.class;

    private EntityDataSerializers() {
    }
}
