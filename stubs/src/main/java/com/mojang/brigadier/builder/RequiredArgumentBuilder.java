// 替身：代替 Mojang brigadier 的 RequiredArgumentBuilder，并非真品。
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    /**
     * This constructor is public here; in Brigadier it is private and used through
     * RequiredArgumentBuilder.argument.
     */
    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    @Override
    public boolean parse(StringBuilder rest, Map<String, Object> arguments) {
        try {
            arguments.put(name, type.parse(rest));
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
