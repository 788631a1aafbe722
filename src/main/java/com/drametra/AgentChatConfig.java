/*
 * Declares the mod's settings through two ModConfigSpec builders. BUILDER collects server values:
 * the chat endpoint, agent names and prompt, speaking delays, history size and auto-start
 * switches. CLIENT_BUILDER collects per-player values for the NumenFacade conversation: turn
 * limit, reply timeout, turn prompt and the two missions. Static fields initialize top to bottom,
 * so every define call runs before SPEC and CLIENT_SPEC are built. register then hands both specs
 * to the mod container.
 */
package com.drametra;

import java.util.function.Supplier;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * 配置中心。两部分配置：
 *  - SERVER 配置：服务器权威，联机由服务器统一控制。
 *  - CLIENT 配置：客户端个人偏好，如 Numen 对话回合上限、超时。
 */
public final class AgentChatConfig {

    /**
     * Both builders must be initialized before any field below uses them, which is why they are
     * declared first.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    private static final ModConfigSpec.Builder CLIENT_BUILDER = new ModConfigSpec.Builder();

    /** 安全取值：取值抛异常时返回 fallback。 */
    public static <T> T safeGet(Supplier<T> supplier, T fallback) {
        // Catches any Exception from the supplier and returns fallback instead; Errors still
        // propagate.
        try {
            return supplier.get();
        } catch (Exception e) {
            return fallback;
        }
    }

    // ==================== 模型 / API（兼容 OpenAI 格式，可直接接 DeepSeek） ====================
    public static final ModConfigSpec.ConfigValue<String> API_BASE_URL = BUILDER
            .comment("LLM API 的基础地址（OpenAI 兼容接口，请求会追加 /chat/completions）",
                    "默认 DeepSeek：https://api.deepseek.com",
                    "OpenAI 示例：https://api.openai.com/v1",
                    "本地 Ollama 示例：http://127.0.0.1:11434/v1")
            .define("apiBaseUrl", "https://api.deepseek.com");

    public static final ModConfigSpec.ConfigValue<String> API_KEY = BUILDER
            .comment("API 密钥。DeepSeek 可在 platform.deepseek.com 创建。", "本地模型（如 Ollama）可留空。")
            .define("apiKey", "");

    public static final ModConfigSpec.ConfigValue<String> MODEL = BUILDER
            .comment("模型名称。DeepSeek: deepseek-chat；OpenAI: gpt-4o-mini；Ollama: qwen2.5 等")
            .define("model", "deepseek-chat");

    /**
     * Accepts 0.0 to 2.0 inclusive, default 0.9.
     */
    public static final ModConfigSpec.DoubleValue TEMPERATURE = BUILDER
            .comment("随机性（0.0-2.0），越大越有创意")
            .defineInRange("temperature", 0.9, 0.0, 2.0);

    /**
     * Accepts 16 to 2048, default 200.
     */
    public static final ModConfigSpec.IntValue MAX_TOKENS = BUILDER
            .comment("每次回复的最大 token 数")
            .defineInRange("maxTokens", 200, 16, 2048);

    /**
     * Accepts 5 to 300 seconds, default 30.
     */
    public static final ModConfigSpec.IntValue TIMEOUT_SECONDS = BUILDER
            .comment("单次 HTTP 请求超时时间（秒）")
            .defineInRange("timeoutSeconds", 30, 5, 300);

    // ==================== 智能体人格 ====================
    public static final ModConfigSpec.ConfigValue<String> AGENT_A_NAME = BUILDER
            .comment("智能体 A 的名字")
            .define("agentAName", "小蓝");

    /**
     * Nothing here requires the two agent names to differ.
     */
    public static final ModConfigSpec.ConfigValue<String> AGENT_B_NAME = BUILDER
            .comment("智能体 B 的名字")
            .define("agentBName", "小红");

    /**
     * The placeholders are kept as literal text in the value; the default is joined into one
     * string when the class initializes.
     */
    public static final ModConfigSpec.ConfigValue<String> SYSTEM_PROMPT = BUILDER
            .comment("系统提示词模板。{name} = 你自己，{other} = 对方")
            .define("systemPrompt",
                    "你是 Minecraft 世界里的 AI 智能体「{name}」。你正在和另一位智能体「{other}」面对面聊天。"
                            + "请用简体中文回复，每次只回 1~3 句话，语气自然口语化；"
                            + "不要输出角色名、引号、Markdown 或任何额外说明。");

    // ==================== 对话节奏 ====================
    public static final ModConfigSpec.IntValue MIN_DELAY_SECONDS = BUILDER
            .comment("两次发言之间的最小间隔（秒）")
            .defineInRange("minDelaySeconds", 2, 0, 120);

    /**
     * Each delay bound is checked only against its own 0 to 120 range, so a minimum of 10 with a
     * maximum of 3 passes validation.
     */
    public static final ModConfigSpec.IntValue MAX_DELAY_SECONDS = BUILDER
            .comment("两次发言之间的最大间隔（秒）")
            .defineInRange("maxDelaySeconds", 6, 0, 120);

    public static final ModConfigSpec.ConfigValue<String> INITIAL_TOPIC = BUILDER
            .comment("未指定话题时的默认开场话题")
            .define("initialTopic", "你们刚在 Minecraft 世界里碰面，聊聊今天各自都做了什么吧");

    /**
     * Accepts 4 to 200 messages, default 20.
     */
    public static final ModConfigSpec.IntValue MAX_HISTORY = BUILDER
            .comment("发送给模型的最大历史消息条数（防止 token 爆炸）")
            .defineInRange("maxHistoryMessages", 20, 4, 200);

    // ==================== 自动启动 ====================
    public static final ModConfigSpec.BooleanValue AUTO_START_ON_JOIN = BUILDER
            .comment("玩家加入服务器后自动召唤两名智能体并开始对话")
            .define("autoStartOnJoin", false);

    /**
     * Off by default, like the on-join switch.
     */
    public static final ModConfigSpec.BooleanValue AUTO_START_ON_BOOT = BUILDER
            .comment("服务器启动后自动在出生点召唤两名智能体并开始对话")
            .define("autoStartOnBoot", false);

    // ==================== Numen 同伴对话（客户端个人偏好） ====================
    public static final ModConfigSpec.IntValue NUMEN_MAX_TURNS = CLIENT_BUILDER
            .comment("Numen 对话的最大回合数（一轮 = 一名同伴发言），达到后自动结束")
            .defineInRange("numenMaxTurns", 20, 2, 500);

    /**
     * Accepts 15 to 600 seconds, default 150, as described by its comment.
     */
    public static final ModConfigSpec.IntValue NUMEN_REPLY_TIMEOUT_SECONDS = CLIENT_BUILDER
            .comment("Numen 对话中等待同伴回复的超时秒数；超时会催一次，催两次仍无回应则结束对话")
            .defineInRange("numenReplyTimeoutSeconds", 150, 15, 600);

    /**
     * The default uses \n line breaks and contains all five placeholders. agentchat_reply is plain
     * text within the template.
     */
    public static final ModConfigSpec.ConfigValue<String> NUMEN_TURN_PROMPT = CLIENT_BUILDER
            .comment("Numen 对话的回合提示词模板。占位符：{name}=你自己 {other}=对方 {topic}=话题 {mission}=你的任务 {history}=之前的对话")
            .define("numenTurnPrompt",
                    "【同伴群聊】话题：{topic}\n"
                            + "你的任务：{mission}\n"
                            + "消息规则（务必分清）：\n"
                            + "- 带有「【{other}】说：」或「【{name}】说：」标记的消息，是群里同伴的发言；\n"
                            + "- 没有任何标记、直接给你的消息，是你主人说的话，你要认真回应主人；\n"
                            + "之前的对话记录：\n{history}\n"
                            + "现在轮到你开口了：请用 agentchat_reply 工具说几句话（干活告一段落时向对方汇报，主人开口时回应主人），说完继续去执行你的任务。");

    /**
     * Missions are stored per companion, A here and B below.
     */
    public static final ModConfigSpec.ConfigValue<String> NUMEN_MISSION_A = CLIENT_BUILDER
            .comment("Numen 对话中同伴 A 的任务（会自动用 Numen 工具去执行）")
            .define("numenMissionA", "砍树收集木头，捡一捡草丛里的树枝，顺便打打路过的怪物，为建木屋做准备");

    public static final ModConfigSpec.ConfigValue<String> NUMEN_MISSION_B = CLIENT_BUILDER
            .comment("Numen 对话中同伴 B 的任务")
            .define("numenMissionB", "挖矿收集铁矿石和钻石，顺便打打洞穴里的怪物，给两人准备打怪装备");

    /**
     * Built only after every define call above, so both specs contain all of the declared values.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();
    public static final ModConfigSpec CLIENT_SPEC = CLIENT_BUILDER.build();

    /**
     * Never instantiated; all members are static.
     */
    private AgentChatConfig() {
    }

    /**
     * SPEC is registered as the SERVER type and CLIENT_SPEC as the CLIENT type.
     */
    public static void register(ModContainer container) {
        container.registerConfig(ModConfig.Type.SERVER, SPEC);
        container.registerConfig(ModConfig.Type.CLIENT, CLIENT_SPEC);
    }
}
