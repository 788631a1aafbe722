// 替身：代替 Mojang brigadier 的 LiteralArgumentBuilder，并非真品。
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    /**
     * This constructor is public here; in Brigadier it is protected, and literals are made through
     * LiteralArgumentBuilder.literal.
     */
    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public boolean parse(StringBuilder rest, Map<String, Object> arguments) {
        if (rest.indexOf(literal) != 0) {
            return false;
        }
        rest.delete(0, literal.length());
        return true;
    }
}
