/*
 * Drives a single scripted session and prints each change the mod makes. play builds a stone
 * floor, a 3 by 3 by 3 block of leaves, a chest and a stocked player, and snapshots them. It then
 * runs 1200 night ticks, 1200 day ticks, a few chat and click events and 30 ticks paced at 50 ms.
 * Every printed event goes through post, which compares chat, effects, health, sounds, entities
 * and blocks with the seen fields and then moves those up, so each change prints once.
 */
package com.obmelor.horrormod;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * Plays the mod in the stand-in host: does Forge's part (constructs the mod, posts the game's events)
 * and prints what the player gets as it happens. Run with: mvn test-compile exec:java
 */
public class Session {
    private static final Block STONE = new Block("Stone");
    private static final Block LEAVES = new Block("Oak Leaves");
    /**
     * Two blocks along x from the player, on the floor; it is clicked three times.
     */
    private static final BlockPos CHEST = new BlockPos(2, 64, 0);

    private final Level level = new Level(false);
    private final Player player = new Player(level, "Steve");
    /**
     * Counts and copies of what post has already printed; it prints only beyond them.
     */
    private int seenChat;
    private int seenEffects;
    private int seenSounds;
    /**
     * 20 is the health a new player has, so the first health line shows a real change.
     */
    private float seenHealth = 20f;
    private List<Entity> seenEntities;
    private Map<BlockPos, BlockState> seenBlocks;

    public static void main(String[] args) throws ReflectiveOperationException, InterruptedException {
        // A fixed seed for the mod's own RANDOM, so every run plays the same session.
        Field random = HorrorMod.class.getDeclaredField("RANDOM");
        random.setAccessible(true);
        ((Random) random.get(null)).setSeed(12L);
        // The instance is not kept; its handlers on the event bus are what the posted events
        // reach.
        new HorrorMod();
        new Session().play();
    }

    private void play() throws InterruptedException {
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) {
                level.m_7731_(new BlockPos(x, 63, z), STONE.m_49966_(), 3);
            }
        }
        for (int i = 0; i < 27; i++) {
            // i % 3 gives x 6 to 8, i / 3 % 3 gives z 6 to 8 and i / 9 gives y 67 to 69; i = 14
            // gives (8, 68, 7).
            level.m_7731_(new BlockPos(6 + i % 3, 67 + i / 9, 6 + i / 3 % 3), LEAVES.m_49966_(), 3);
        }
        level.m_7731_(CHEST, Blocks.f_50087_.m_49966_(), 3);
        player.m_6027_(0.5, 64, 0.5);
        level.m_7967_(player);
        player.m_150109_().m_6836_(0, new ItemStack("Iron Sword", 1));
        player.m_150109_().m_6836_(1, new ItemStack("Bread", 16));
        player.m_150109_().m_6836_(9, new ItemStack("Torch", 32));
        // Snapshots taken after setup, so building the world is not printed as changes.
        seenBlocks = new HashMap<>(level.blocks);
        seenEntities = new ArrayList<>(level.entities);
        System.out.println("Steve stands at (0.5, 64, 0.5) with a sword, bread and torches, a chest and a tree nearby.");

        level.dayTime = 18000;
        // At the 33-tick night and 100-tick day spacing the tests show, 1200 ticks hold 36 night
        // checks and 12 day checks.
        ticks("night", 1200, 0);
        level.dayTime = 1000;
        ticks("day", 1200, 0);
        post("Steve says 'hello?'", new ServerChatEvent(player, Component.m_237113_("hello?")));
        for (int i = 1; i <= 3; i++) {
            post("Steve opens the chest", new PlayerInteractEvent.RightClickBlock(player, CHEST));
        }
        post("Steve right-clicks the ground", new PlayerInteractEvent.RightClickBlock(player, new BlockPos(0, 63, 0)));
        post("Steve says 'MissingTexture'", new ServerChatEvent(player, Component.m_237113_("MissingTexture")));
        // The game's own pace of 20 ticks a second, so the kill due one second later comes in.
        ticks("after", 30, 50);
        // The trigger phrase has just given an effect, so the list has a last entry.
        System.out.println("End: Steve has health " + player.health + " and " + player.effects.get(player.effects.size() - 1));
    }

    private void ticks(String when, int count, long millisEach) throws InterruptedException {
        for (int tick = 1; tick <= count; tick++) {
            String at = when + " tick " + tick;
            // millisEach 0 runs the night and day stretches at full speed.
            Thread.sleep(millisEach);
            // The server thread runs the tasks handed to it since the last tick.
            level.server.runTasks();
            // START ticks go straight to the bus; they did not count in the tests, so nothing is
            // printed for them.
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            post(at, new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            post(at, new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            GuiGraphics graphics = new GuiGraphics();
            // A fresh recorder each tick prints only what this tick's overlay drew.
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics));
            graphics.drawn.forEach(blit -> System.out.println("[" + at + "] overlay drawn: " + blit));
            // From zero angles, the printed yaw, pitch and roll are the shake offsets themselves.
            ViewportEvent.ComputeCameraAngles camera = new ViewportEvent.ComputeCameraAngles(0f, 0f, 0f);
            MinecraftForge.EVENT_BUS.post(camera);
            // One line every tenth tick keeps a 100-tick shake to ten lines.
            if (HorrorMod.screenShaking && tick % 10 == 0) {
                System.out.printf("[%s] camera shakes: yaw %+.2f, pitch %+.2f, roll %+.2f%n", at, camera.getYaw(),
                        camera.getPitch(), camera.getRoll());
            }
        }
    }

    // Posts one event and prints what it changed.
    private void post(String at, net.minecraftforge.eventbus.api.Event event) {
        // Tick events come thousands of times, so only their changes print, under the tick's
        // label.
        if (!(event instanceof TickEvent)) {
            System.out.println(at);
        }
        MinecraftForge.EVENT_BUS.post(event);
        String prefix = "[" + at + "] ";
        player.chat.subList(seenChat, player.chat.size()).forEach(line -> System.out.println(prefix + "chat: " + line));
        player.effects.subList(seenEffects, player.effects.size()).forEach(effect -> System.out.println(prefix + "effect: " + effect));
        level.sounds.subList(seenSounds, level.sounds.size()).forEach(sound -> System.out.println(prefix + "sound: " + sound));
        seenChat = player.chat.size();
        seenEffects = player.effects.size();
        seenSounds = level.sounds.size();
        if (player.health != seenHealth) {
            System.out.println(prefix + "health: " + seenHealth + " -> " + player.health);
            seenHealth = player.health;
        }
        // Entities are matched with contains, so presence in the list, not position, decides
        // spawned or removed.
        level.entities.stream().filter(entity -> !seenEntities.contains(entity))
                .forEach(entity -> System.out.println(prefix + "spawned: " + entity));
        seenEntities.stream().filter(entity -> !level.entities.contains(entity))
                .forEach(entity -> System.out.println(prefix + "removed: " + entity));
        seenEntities = new ArrayList<>(level.entities);
        // Map equality skips the block scan when nothing changed.
        if (!level.blocks.equals(seenBlocks)) {
            level.blocks.forEach((pos, state) -> {
                if (!state.equals(seenBlocks.get(pos))) {
                    // A sign shows index 1, the only line the sign test finds written.
                    String text = level.m_7702_(pos) instanceof SignBlockEntity sign ? " reading " + sign.frontText.getMessage(1) : "";
                    System.out.println(prefix + "block placed: " + state.m_60734_() + " at " + pos + text);
                }
            });
            // Positions gone from the map print as removed, with the block they held before.
            seenBlocks.keySet().stream().filter(pos -> !level.blocks.containsKey(pos))
                    .forEach(pos -> System.out.println(prefix + "block removed: " + seenBlocks.get(pos).m_60734_() + " at " + pos));
            seenBlocks = new HashMap<>(level.blocks);
        }
    }
}
