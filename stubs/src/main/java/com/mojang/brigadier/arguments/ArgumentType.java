// 替身：代替 Mojang brigadier 的 ArgumentType，并非真品。
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /** 从 rest 开头读出一个值并删去读过的部分；读不出时抛 IllegalArgumentException。 */
    T parse(StringBuilder rest);
}
