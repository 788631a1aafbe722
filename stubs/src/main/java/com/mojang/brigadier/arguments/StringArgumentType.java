// 替身：代替 Mojang brigadier 的 StringArgumentType，并非真品：string() 取一个词或引号串，greedyString() 取余下整行。
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType string() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringBuilder rest) {
        int end;
        String value;
        if (greedy) {
            end = rest.length();
            value = rest.toString();
        } else if (rest.charAt(0) == '"') {
            end = rest.indexOf("\"", 1) + 1;
            if (end == 0) {
                throw new IllegalArgumentException("引号未闭合");
            }
            value = rest.substring(1, end - 1);
        } else {
            // Takes everything up to the next space, so Chinese names are accepted. Brigadier's
            // unquoted strings allow only letters, digits and _-.+, and its quoted strings also
            // handle escapes.
            end = rest.indexOf(" ");
            end = end < 0 ? rest.length() : end;
            value = rest.substring(0, end);
        }
        rest.delete(0, end);
        return value;
    }
}
