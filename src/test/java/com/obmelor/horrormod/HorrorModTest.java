/*
 * Checks HorrorMod through the Forge event bus and reflection. Each test rebuilds a stone floor, a
 * night-time level and a player, then posts tick, chat, click, render or camera events, or calls
 * one private effect method by name. It then reads back what reached the player's chat, effects
 * and health and the level's sounds, blocks and entities. HorrorMod keeps its jumpscare, shake and
 * fog flags in static fields and its randomness in a private static RANDOM, so startGame resets
 * those and tests reseed RANDOM to make the rolls repeat. Effects that finish later arrive as
 * server tasks, which serverRunsUntil drains.
 */
package com.obmelor.horrormod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;

class HorrorModTest {
    // Seeds for the mod's RANDOM: the first roll passes and the cascade falls through to a chat line and sign.
    private static final long FIRST_ROLL_PASSES = 900027L;
    // The first night check starts a chase.
    private static final long CHASE_STARTS = 2500075L;
    /**
     * Blocks are compared by identity (== in the leaves count), so every test uses these same two
     * instances.
     */
    private static final Block STONE = new Block("Stone");
    private static final Block LEAVES = new Block("Oak Leaves");

    private HorrorMod mod;
    private Level level;
    private Player player;

    @BeforeEach
    void startGame() {
        // Each new HorrorMod's handlers receive posted events, so the bus is emptied first;
        // otherwise the instances of earlier tests would answer too.
        MinecraftForge.EVENT_BUS.clear();
        // These fields are static and would carry a flag or timer over from the test before.
        HorrorMod.showingJumpscare = false;
        HorrorMod.jumpscareTimer = 0;
        HorrorMod.screenShaking = false;
        HorrorMod.screenShakeTimer = 0;
        HorrorMod.screenShakeIntensity = 0f;
        HorrorMod.fogActive = false;
        HorrorMod.fogTimer = 0;
        HorrorMod.originalRenderDistance = 0;
        // The render distance lives on the single shared Minecraft instance, so it goes back to
        // 12, its starting value, after the fog tests change it.
        Minecraft.m_91087_().f_91066_.m_231984_().m_231514_(12);
        mod = new HorrorMod();
        level = new Level(false);
        // 18000 is night for the mod, checked every 33 ticks; the day test moves it to 1000.
        level.dayTime = 18000;
        // Puts STONE at y 63 for x and z from -20 to 20, 41 by 41 blocks, so a player at y 64
        // stands on it and the sign and fire tests have a floor.
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) {
                level.m_7731_(new BlockPos(x, 63, z), STONE.m_49966_(), 3);
            }
        }
        player = join(level, "Steve");
    }

    /**
     * Stands the player in the middle of block (0, 64) on the floor and adds it to the level,
     * where level-wide effects such as the fake death message can reach it.
     */
    private static Player join(Level level, String name) {
        Player joined = new Player(level, name);
        joined.m_6027_(0.5, 64, 0.5);
        level.m_7967_(joined);
        return joined;
    }

    /**
     * Reseeding makes the mod's next rolls repeat, so each seed only holds for the exact order of
     * calls its test makes.
     */
    private static void seed(long seed) throws ReflectiveOperationException {
        Field random = HorrorMod.class.getDeclaredField("RANDOM");
        random.setAccessible(true);
        ((Random) random.get(null)).setSeed(seed);
    }

    /**
     * Lets a single effect be checked on this test's player without depending on the random choice
     * of effect.
     */
    private void run(String effect) throws ReflectiveOperationException {
        Method method = HorrorMod.class.getDeclaredMethod(effect, Player.class);
        method.setAccessible(true);
        method.invoke(mod, player);
    }

    /**
     * The mod's own map of running chases; an empty map shows the entry was dropped as well as the
     * entity.
     */
    private Map<?, ?> chases() throws ReflectiveOperationException {
        Field chaseEntities = HorrorMod.class.getDeclaredField("chaseEntities");
        chaseEntities.setAccessible(true);
        return (Map<?, ?>) chaseEntities.get(mod);
    }

    // Runs the server's queued tasks, as its thread does between ticks, until done or ten seconds pass.
    private boolean serverRunsUntil(BooleanSupplier done) throws InterruptedException {
        // Sleeps 10 ms between rounds so tasks queued from another thread can arrive; the result
        // is read again at the end, so false means the ten seconds ran out.
        for (long end = System.nanoTime() + 10_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; Thread.sleep(10)) {
            level.server.runTasks();
        }
        return done.getAsBoolean();
    }

    /**
     * Only END ticks of a player in a Level built with false advanced the mod's count in the day
     * test.
     */
    private static void tick(TickEvent.Phase phase, Player ticked, int times) {
        for (int i = 0; i < times; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, ticked));
        }
    }

    private static void clientTicks(int times) {
        for (int i = 0; i < times; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /**
     * SoundEvent is a record, so any sound with the same location matches.
     */
    private boolean played(SoundEvent sound) {
        return level.sounds.stream().anyMatch(played -> played.sound().equals(sound));
    }

    /**
     * No chat, sounds or effects and the full 20 health a new player has.
     */
    private boolean nothingHappened() {
        return player.chat.isEmpty() && level.sounds.isEmpty() && player.effects.isEmpty() && player.health == 20f;
    }

    @Test
    void loadRegistersTheSound() {
        // The sound must sit in Forge's registry under namespace missingtexture, path sound, and
        // equal what the SCARY_SOUND holder returns.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("missingtexture", "sound"));
        assertNotNull(sound);
        assertEquals(sound, HorrorMod.SCARY_SOUND.get());
        assertEquals("missingtexture:sound", sound.location().toString());
    }

    @Test
    void nightChecksEvery33TicksRunAScaryEvent() throws ReflectiveOperationException {
        seed(FIRST_ROLL_PASSES);
        // Ticks 1 to 32 do nothing and tick 33 gives one chat line and the mod's sound.
        tick(TickEvent.Phase.END, player, 32);
        assertTrue(nothingHappened());
        tick(TickEvent.Phase.END, player, 1);
        assertEquals(1, player.chat.size());
        assertTrue(played(HorrorMod.SCARY_SOUND.get()));
    }

    @Test
    void dayChecksEvery100TicksAndStartOrClientTicksDoNotCount() throws ReflectiveOperationException {
        level.dayTime = 1000;
        // A player in a Level built with true; its 150 END ticks, like the 150 START ticks, must
        // not advance the count.
        Player client = join(new Level(true), "Steve");
        seed(FIRST_ROLL_PASSES);
        tick(TickEvent.Phase.START, player, 150);
        tick(TickEvent.Phase.END, client, 150);
        // 99 counted ticks do nothing and the 100th triggers.
        tick(TickEvent.Phase.END, player, 99);
        assertTrue(nothingHappened());
        tick(TickEvent.Phase.END, player, 1);
        assertTrue(played(HorrorMod.SCARY_SOUND.get()));
    }

    @Test
    void leavesWithinReachAreRemovedInPart() throws ReflectiveOperationException {
        for (int x = 0; x < 10; x++) {
            level.m_7731_(new BlockPos(x, 70, 3), LEAVES.m_49966_(), 3);
        }
        // Out of reach: 30.5 blocks away on x, 21 blocks above the feet at y 64 and 11 below them.
        List<BlockPos> outOfReach = List.of(new BlockPos(31, 64, 0), new BlockPos(0, 85, 0), new BlockPos(0, 53, 0));
        outOfReach.forEach(pos -> level.m_7731_(pos, LEAVES.m_49966_(), 3));
        seed(100003L);
        tick(TickEvent.Phase.END, player, 33);
        long left = level.blocks.values().stream().filter(state -> state.m_60734_() == LEAVES).count();
        // 13 leaves with 3 out of reach: more than 3 left means some near leaves stayed, fewer
        // than 13 means at least one was removed.
        assertTrue(left > 3 && left < 13, "leaves left: " + left);
        outOfReach.forEach(pos -> assertEquals(LEAVES, level.m_8055_(pos).m_60734_()));
        assertEquals(STONE, level.m_8055_(new BlockPos(0, 63, 0)).m_60734_());
        assertTrue(played(SoundEvents.f_11988_));
    }

    @Test
    void chaseSpawnsAnInvisibleZombieAheadThatLeavesAfter600Ticks() throws ReflectiveOperationException {
        player.m_146922_(90f);
        seed(CHASE_STARTS);
        tick(TickEvent.Phase.END, player, 33);
        Zombie chaser = (Zombie) level.entities.stream().filter(Zombie.class::isInstance).findFirst().orElseThrow();
        // The player is at x 0.5, so the zombie is 15 blocks away along -x with z unchanged.
        assertEquals(-14.5, chaser.m_20185_(), 1e-6);
        assertEquals(0.5, chaser.m_20189_(), 1e-6);
        assertTrue(chaser.invisible);
        assertFalse(chaser.silent);
        assertEquals(player, chaser.target);
        assertTrue(player.chat.contains("§4You hear footsteps behind you..."));
        // The tick that starts the chase is the first of its 600.
        tick(TickEvent.Phase.END, player, 598);
        assertFalse(chaser.m_213877_());
        tick(TickEvent.Phase.END, player, 1);
        assertTrue(chaser.m_213877_());
        assertTrue(chases().isEmpty());
    }

    @Test
    void aChaserWithinTwoBlocksCatchesOnceAndEndsTheChase() throws ReflectiveOperationException {
        run("triggerChaseEvent");
        Entity chaser = level.entities.get(level.entities.size() - 1);
        // 2.6 is 2.1 blocks from the player, just outside the two-block reach, so health stays 20.
        chaser.m_6027_(2.6, 64, 0.5);
        tick(TickEvent.Phase.END, player, 1);
        assertEquals(20f, player.health);
        // 1 block away, so this tick catches: 4 health, the f_19610_ effect for 60 ticks at
        // amplifier 1, and both chaser and map entry removed, so it cannot catch again.
        chaser.m_6027_(1.5, 64, 0.5);
        tick(TickEvent.Phase.END, player, 1);
        assertEquals(16f, player.health);
        assertEquals(new MobEffectInstance(MobEffects.f_19610_, 60, 1), player.effects.get(0));
        assertTrue(player.chat.contains("§4§lIT TOUCHED YOU!"));
        assertTrue(played(HorrorMod.SCARY_SOUND.get()));
        assertTrue(chaser.m_213877_());
        assertTrue(chases().isEmpty());
    }

    @Test
    void theTriggerPhraseBlindsScaresAndKills() throws InterruptedException {
        // The kill must come at least 0.9 s after this, allowing a tenth of a second short of the
        // full second.
        long said = System.nanoTime();
        MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, Component.m_237113_("MissingTexture")));
        MobEffectInstance blindness = player.effects.get(0);
        assertEquals(MobEffects.f_19610_, blindness.effect());
        // The duration is random but must stay within 100 to 199 ticks.
        assertTrue(blindness.duration() >= 100 && blindness.duration() < 200);
        assertEquals(1, player.chat.size());
        assertTrue(played(HorrorMod.SCARY_SOUND.get()));
        assertTrue(HorrorMod.showingJumpscare);
        assertEquals(20, HorrorMod.jumpscareTimer);
        // The chat handler returns at once and the kill comes one second later.
        assertEquals(20f, player.health);
        assertTrue(serverRunsUntil(() -> player.health == 0f));
        assertTrue(System.nanoTime() - said >= 900_000_000L);
    }

    @Test
    void onlyTheExactTriggerTextDoesAnything() {
        // Lower case, a trailing mark and a leading space all miss, so only the exact text
        // matches.
        for (String text : List.of("missingtexture", "MissingTexture!", " MissingTexture", "hello")) {
            MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, Component.m_237113_(text)));
        }
        assertTrue(nothingHappened());
        assertFalse(HorrorMod.showingJumpscare);
    }

    @Test
    void aCursedChestBlindsAndHurtsButOtherBlocksDoNothing() throws ReflectiveOperationException {
        BlockPos chest = new BlockPos(2, 64, 0);
        level.m_7731_(chest, Blocks.f_50087_.m_49966_(), 3);
        seed(FIRST_ROLL_PASSES);
        // Clicking the stone under the player does nothing, even with the seed set.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, new BlockPos(0, 63, 0)));
        assertTrue(nothingHappened());
        // The chest gives the f_19610_ effect for 100 ticks at amplifier 1, one message and 2
        // damage, 20 to 18.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, chest));
        assertEquals(new MobEffectInstance(MobEffects.f_19610_, 100, 1), player.effects.get(0));
        assertEquals(List.of("§4§lTHE CHEST IS CURSED!"), player.chat);
        assertTrue(played(HorrorMod.SCARY_SOUND.get()));
        assertEquals(18f, player.health);
    }

    @Test
    void clientTicksCountDownAndClearTheFlags() {
        HorrorMod.showingJumpscare = true;
        HorrorMod.jumpscareTimer = 20;
        HorrorMod.screenShaking = true;
        HorrorMod.screenShakeTimer = 100;
        HorrorMod.screenShakeIntensity = 0.3f;
        HorrorMod.fogActive = true;
        HorrorMod.fogTimer = 200;
        HorrorMod.originalRenderDistance = 12;
        Minecraft.m_91087_().f_91066_.m_231984_().m_231514_(2);
        // A START client tick comes first and must not count down.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        clientTicks(19);
        assertTrue(HorrorMod.showingJumpscare);
        clientTicks(1);
        assertFalse(HorrorMod.showingJumpscare);
        // The shake had 100 ticks: 20 + 79 = 99 keep it, and the 100th ends it and zeroes the
        // intensity.
        clientTicks(79);
        assertTrue(HorrorMod.screenShaking);
        clientTicks(1);
        assertFalse(HorrorMod.screenShaking);
        assertEquals(0f, HorrorMod.screenShakeIntensity);
        // Fog had 200 ticks: at 199 the distance is still 2, and at 200 the saved 12 comes back
        // and the saved value resets to 0.
        clientTicks(99);
        assertEquals(2, Minecraft.m_91087_().f_91066_.m_231984_().m_231551_());
        clientTicks(1);
        assertFalse(HorrorMod.fogActive);
        assertEquals(12, Minecraft.m_91087_().f_91066_.m_231984_().m_231551_());
        assertEquals(0, HorrorMod.originalRenderDistance);
    }

    @Test
    void fogEndLeavesTheRenderDistanceWhenNoneWasSaved() {
        HorrorMod.fogActive = true;
        HorrorMod.fogTimer = 1;
        Minecraft.m_91087_().f_91066_.m_231984_().m_231514_(2);
        // originalRenderDistance is 0 from startGame, so nothing is put back and the distance
        // stays 2.
        clientTicks(1);
        assertFalse(HorrorMod.fogActive);
        assertEquals(2, Minecraft.m_91087_().f_91066_.m_231984_().m_231551_());
    }

    @Test
    void theOverlayCoversTheScaledScreenWithTheShippedTexture() {
        GuiGraphics graphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics));
        assertTrue(graphics.drawn.isEmpty());
        HorrorMod.showingJumpscare = true;
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics));
        ResourceLocation texture = new ResourceLocation("missingtexture", "textures/gui/scary.png");
        // One blit at the origin covering 427 by 240, the gui-scaled size of the client window.
        assertEquals(List.of(new GuiGraphics.Blit(texture, 0, 0, 427, 240)), graphics.drawn);
        assertFalse(RenderSystem.blend);
        // The texture must exist on the classpath under assets, so a missing file fails here.
        assertNotNull(getClass().getResource("/assets/" + texture.namespace() + "/" + texture.path()));
    }

    @Test
    void aScreenShakeNauseatesAndShakesTheCameraWithinItsIntensity() throws ReflectiveOperationException, InterruptedException {
        ViewportEvent.ComputeCameraAngles still = new ViewportEvent.ComputeCameraAngles(10f, 20f, 0f);
        MinecraftForge.EVENT_BUS.post(still);
        assertEquals(10f, still.getYaw());
        run("triggerScreenShake");
        assertEquals(new MobEffectInstance(MobEffects.f_19604_, 100, 0), player.effects.get(0));
        // Three block.stone.break sounds come through server tasks before the shake is checked.
        assertTrue(serverRunsUntil(() -> level.sounds.stream().filter(played -> played.sound() == SoundEvents.f_12089_).count() == 3));
        float intensity = HorrorMod.screenShakeIntensity;
        assertTrue(HorrorMod.screenShaking && intensity >= 0.15f && intensity < 0.4f);
        for (int pass = 0; pass < 20; pass++) {
            ViewportEvent.ComputeCameraAngles shaken = new ViewportEvent.ComputeCameraAngles(10f, 20f, 0f);
            MinecraftForge.EVENT_BUS.post(shaken);
            assertNotEquals(10f, shaken.getYaw());
            // Yaw and pitch move by at most 10 times the intensity and roll by 5 times; at 0.3
            // that is 3 and 1.5.
            assertTrue(Math.abs(shaken.getYaw() - 10f) <= 10 * intensity);
            assertTrue(Math.abs(shaken.getPitch() - 20f) <= 10 * intensity);
            assertTrue(Math.abs(shaken.getRoll()) <= 5 * intensity);
        }
    }

    @Test
    void theftEmptiesAnOccupiedSlotAndNamesTheItem() throws ReflectiveOperationException {
        run("deleteRandomItem");
        assertTrue(nothingHappened());
        // Slot 30 is the only filled slot, so the theft must take it and name its item.
        player.m_150109_().m_6836_(30, new ItemStack("Diamond", 3));
        run("deleteRandomItem");
        assertTrue(player.m_150109_().m_8020_(30).m_41619_());
        assertEquals(List.of("§4Something stole your Diamond..."), player.chat);
        assertTrue(played(SoundEvents.f_12019_));
    }

    @Test
    void theSignLandsOnTheGroundWithItsMessageOnLine1() throws ReflectiveOperationException {
        // Six blocks above the floor, so the sign must end at y 64, the first space above the
        // stone.
        player.m_6027_(0.5, 70, 0.5);
        run("spawnScarySign");
        BlockPos sign = level.blocks.entrySet().stream().filter(block -> block.getValue().m_60734_() == Blocks.f_50095_)
                .findFirst().orElseThrow().getKey();
        assertEquals(64, sign.y());
        SignBlockEntity text = (SignBlockEntity) level.m_7702_(sign);
        // Only index 1 holds text: §4 followed by capitals, apostrophes and spaces.
        assertTrue(text.frontText.getMessage(1).getString().matches("§4[A-Z' ]+"));
        assertEquals("", text.frontText.getMessage(0).getString() + text.frontText.getMessage(2).getString()
                + text.frontText.getMessage(3).getString());
    }

    @Test
    void theFakeDeathMessageReachesEveryPlayerInTheLevel() throws ReflectiveOperationException {
        Player other = join(level, "Alex");
        run("sendFakeDeathMessage");
        assertEquals(1, other.chat.size());
        assertEquals(other.chat, player.chat);
        // The line starts with the name of the player the effect ran on.
        assertTrue(other.chat.get(0).startsWith("§eSteve "));
        assertTrue(played(SoundEvents.f_12563_));
    }

    @Test
    void theOtherEffectsOfTheCascadeLeaveTheirMarks() throws ReflectiveOperationException, InterruptedException {
        run("triggerExtremeScare");
        assertEquals(List.of(new MobEffectInstance(MobEffects.f_19610_, 200, 2, false, false),
                new MobEffectInstance(MobEffects.f_216964_, 200, 0, false, false)), player.effects);
        run("triggerFogEffect");
        // The fog effect adds a third effect, 40 ticks at amplifier 0, and plays ambient.cave
        // through its holder.
        assertEquals(new MobEffectInstance(MobEffects.f_19610_, 40, 0), player.effects.get(2));
        assertTrue(played(SoundEvents.f_11689_.m_203334_()));
        run("spawnRandomFire");
        // Any Blocks.f_50083_ block in the level must sit on STONE.
        level.blocks.forEach((pos, state) -> {
            if (state.m_60734_() == Blocks.f_50083_) {
                assertEquals(STONE, level.m_8055_(pos.m_7495_()).m_60734_());
            }
        });
        run("strikeLightningNear");
        List<Entity> bolts = level.entities.stream().filter(LightningBolt.class::isInstance).toList();
        assertTrue(!bolts.isEmpty() && bolts.size() <= 3);
        bolts.forEach(bolt -> assertTrue(((LightningBolt) bolt).visualOnly && bolt.m_20270_(player) >= 4.9f));
        int before = level.sounds.size();
        run("playFakeSound");
        // The first sound after the count taken before must lie 5 to 14 blocks from the player
        // horizontally, with 0.01 of slack.
        Level.Sound fake = level.sounds.get(before);
        double distance = Math.hypot(fake.x() - 0.5, fake.z() - 0.5);
        assertTrue(distance >= 4.99 && distance <= 14.01);
        // The lines of the extreme scare, fog, fire and lightning, in the order they ran.
        assertEquals(List.of("§4§lIT'S HERE...", "§7The world grows darker...", "§4Something is burning...",
                "§e⚡ §7The storm is coming..."), player.chat.subList(0, 4));
        // The watching armor stand stays while the server goes on, and is removed five seconds later.
        run("spawnFakePlayer");
        Entity stand = level.entities.get(level.entities.size() - 1);
        assertTrue(stand instanceof ArmorStand && !stand.m_213877_());
        assertTrue(serverRunsUntil(stand::m_213877_));
    }
}
