// 替身：代替 Mojang brigadier 的命令分发器，并非真品：按注册的字面量/参数树解析一行命令并执行。
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    /** 解析并执行一行命令；未知、不完整或无权限时抛 IllegalArgumentException。 */
    public int execute(String input, S source) {
        StringBuilder rest = new StringBuilder(input.strip());
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> candidates = roots;
        ArgumentBuilder<S, ?> node = null;
        while (rest.length() > 0) {
            ArgumentBuilder<S, ?> matched = null;
            for (ArgumentBuilder<S, ?> child : candidates) {
                StringBuilder attempt = new StringBuilder(rest);
                if (child.parse(attempt, arguments) && (attempt.length() == 0 || attempt.charAt(0) == ' ')) {
                    matched = child;
                    rest = new StringBuilder(attempt.toString().stripLeading());
                    break;
                }
            }
            if (matched == null) {
                throw new IllegalArgumentException("未知或不完整的命令：" + input);
            }
            // A node whose requirement fails gives a permission message here. Brigadier instead
            // skips such nodes, reporting the input as unknown or incomplete, and throws
            // CommandSyntaxException rather than IllegalArgumentException.
            if (!matched.getRequirement().test(source)) {
                throw new IllegalArgumentException("你没有权限执行此命令：" + input);
            }
            node = matched;
            candidates = matched.getChildren();
        }
        if (node == null || node.getCommand() == null) {
            throw new IllegalArgumentException("未知或不完整的命令：" + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
