/*
 * Checks the world-side pieces against the booted host: the renderer's texture choice, agent
 * movement while chatting, saving the role, the orb item on client and server, and the creative
 * tab. Each test first clears agents and any conversation through TestHost.
 */
package com.drametra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drametra.client.AgentRenderState;
import com.drametra.client.AgentRenderer;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** 世界这一侧：渲染器、智能体行为、存档、召唤球与选项卡。 */
class WorldSideTest {

    @BeforeEach
    void setUp() throws Exception {
        TestHost.boot();
        TestHost.clear();
    }

    @Test
    void registeredRendererPicksTextureByRole() {
        // Fetches the factory registered for AGENT from Main.renderers and builds a renderer with
        // a fresh context.
        AgentRenderer renderer = (AgentRenderer) Main.renderers.getRenderer(ModEntities.AGENT.get())
                .create(new EntityRendererProvider.Context());
        AgentEntity agent = ModEntities.AGENT.get().create(TestHost.level());
        // Role 1 must map to the red texture and role 0 to the blue one, and each file must exist
        // under assets/agentchat on the test classpath.
        for (byte role = 0; role < 2; role++) {
            agent.setAgentRole(role);
            AgentRenderState state = renderer.createRenderState();
            renderer.extractRenderState(agent, state, 0.0F);
            String path = renderer.getTextureLocation(state).path();
            assertEquals(role == 1 ? "textures/entity/agent_red.png" : "textures/entity/agent_blue.png", path);
            assertNotNull(getClass().getResource("/assets/agentchat/" + path));
        }
    }

    @Test
    void chattingAgentsWalkToEachOtherAndStayOtherwise() {
        TestHost.run("agentchat spawn 甲 乙");
        AgentEntity a = TestHost.agents().get(0);
        AgentEntity b = TestHost.agents().get(1);
        // Moves 乙 10 blocks along x from 甲, so they start 100 apart in squared distance.
        b.setPos(a.getX() + 10, a.getY(), a.getZ());
        a.setChatting(true);
        b.setChatting(true);
        for (int i = 0; i < 20; i++) {
            Main.tick();
        }
        // Under 9 in squared distance after 20 ticks of chatting means they ended within 3 blocks
        // of each other.
        assertTrue(a.distanceToSqr(b) < 9.0, "距离² " + a.distanceToSqr(b));

        a.setChatting(false);
        b.setChatting(false);
        // With chatting off, neither agent may move over 20 ticks, so both x values must stay
        // exactly as set.
        b.setPos(a.getX() + 10, a.getY(), a.getZ());
        double ax = a.getX();
        for (int i = 0; i < 20; i++) {
            Main.tick();
        }
        assertEquals(ax, a.getX());
        assertEquals(ax + 10, b.getX());
    }

    @Test
    void roleSurvivesSaveAndLoad() {
        AgentEntity saved = ModEntities.AGENT.get().create(TestHost.level());
        saved.setAgentRole((byte) 1);
        ValueOutput output = new ValueOutput();
        // Writes the role into a ValueOutput, then a fresh entity reads it back from those values.
        saved.addAdditionalSaveData(output);
        AgentEntity loaded = ModEntities.AGENT.get().create(TestHost.level());
        loaded.readAdditionalSaveData(new ValueInput(output.values()));
        assertEquals(1, loaded.getAgentRole());
        // A loaded agent must also be marked as persistence-required.
        assertTrue(loaded.isPersistenceRequired());
    }

    @Test
    void orbSpawnsConfiguredPairOnServerOnly() {
        // On the client level the use returns SUCCESS yet spawns nothing; on the server level it
        // spawns the configured 小蓝 and 小红.
        assertEquals(InteractionResult.SUCCESS,
                ModItems.AGENT_CHAT_ORB.get().use(Main.client.level, Main.dev, InteractionHand.MAIN_HAND));
        assertTrue(TestHost.agents().isEmpty());
        assertEquals(InteractionResult.SUCCESS,
                ModItems.AGENT_CHAT_ORB.get().use(TestHost.level(), Main.dev, InteractionHand.MAIN_HAND));
        assertEquals("小蓝", TestHost.agents().get(0).getCustomName().getString());
        assertEquals("小红", TestHost.agents().get(1).getCustomName().getString());
    }

    @Test
    void tabListsOrbUnderANamedTitle() throws Exception {
        assertEquals(List.of(ModItems.AGENT_CHAT_ORB.get()), ModItems.TAB.get().getDisplayItems());
        // The tab title's string is used as a key into en_us.json, which must map it to AI 对话.
        String key = ModItems.TAB.get().getDisplayName().getString();
        try (InputStreamReader lang = new InputStreamReader(
                getClass().getResourceAsStream("/assets/agentchat/lang/en_us.json"), StandardCharsets.UTF_8)) {
            assertEquals("AI 对话", JsonParser.parseReader(lang).getAsJsonObject().get(key).getAsString());
        }
    }
}
