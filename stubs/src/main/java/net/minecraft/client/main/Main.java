// 替身：代替游戏的启动器，并非真品。示例宿主：在单人世界里启动本 mod，把标准输入的每一行当作玩家 Dev 的命令执行。
package net.minecraft.client.main;

import com.drametra.AgentChatMod;
import com.drametra.Events;
import com.drametra.client.AgentChatClient;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public final class Main {
    public static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    public static MinecraftServer server;
    public static Minecraft client;
    public static ServerPlayer dev;
    public static EntityRenderersEvent.RegisterRenderers renderers;
    private static volatile boolean running = true;

    private Main() {
    }

    /**
     * Unlike the game's real launcher, which parses launch options and opens a window, this stub
     * boots a single-player world in the same process. It queues each stdin line onto the server
     * as a command from Dev. It then ticks about every 50 ms until stdin ends.
     */
    public static void main(String[] args) throws Exception {
        boot(Path.of("config"), true);
        Thread input = new Thread(() -> {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    String command = line;
                    server.executeIfPossible(() -> runCommand(dev, command));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            server.executeIfPossible(() -> running = false);
        }, "stdin");
        input.setDaemon(true);
        input.start();
        while (running) {
            tick();
            Thread.sleep(50);
        }
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    /** 启动单人世界：客户端、加载 agentchat（与可选的 numen）、读配置、开服、Dev 登录。 */
    public static void boot(Path configDir, boolean numenPresent) {
        FMLLoader.start(Dist.CLIENT);
        ModList.get().setLoaded(numenPresent ? Set.of(AgentChatMod.MODID, "numen") : Set.of(AgentChatMod.MODID));
        FMLPaths.CONFIGDIR.set(configDir);
        IEventBus modBus = BusBuilder.builder().build();
        new AgentChatMod(modBus, new ModContainer(AgentChatMod.MODID));
        for (Class<?> subscriber : List.of(Events.class, AgentChatClient.class)) {
            if (Arrays.asList(subscriber.getAnnotation(EventBusSubscriber.class).value()).contains(Dist.CLIENT)) {
                modBus.register(subscriber);
                NeoForge.EVENT_BUS.register(subscriber);
            }
        }
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, configDir);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, configDir);
        modBus.post(new EntityAttributeCreationEvent());
        renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        server = new MinecraftServer();
        client = new Minecraft(new ClientLevel(server.getLevel(Level.OVERWORLD)));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        dev = login("Dev", true);
    }

    /** 玩家在 (0, 64, 0) 登录；op 拥有 GM 权限。 */
    public static ServerPlayer login(String name, boolean op) {
        ServerPlayer player = new ServerPlayer(server.getLevel(Level.OVERWORLD), name,
                op ? Set.of(Permissions.COMMANDS_GAMEMASTER) : Set.of());
        player.setPos(0, ServerLevel.SURFACE_Y, 0);
        server.getPlayerList().getPlayers().add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** 以玩家身份执行一行命令（开头的 / 可有可无）；出错时告诉该玩家。 */
    public static void runCommand(ServerPlayer player, String line) {
        try {
            DISPATCHER.execute(line.startsWith("/") ? line.substring(1) : line, player.createCommandSourceStack());
        } catch (IllegalArgumentException e) {
            player.sendSystemMessage(Component.literal(e.getMessage()));
        }
    }

    /** 一个游戏 tick：服务端，再客户端。 */
    public static void tick() {
        server.tickServer();
        client.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
