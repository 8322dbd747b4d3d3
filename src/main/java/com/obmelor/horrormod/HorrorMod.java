package com.obmelor.horrormod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(HorrorMod.MOD_ID)
public class HorrorMod {
    public static final String MOD_ID = "missingtexture";
    
    // Random number generator for random events
    private static final Random RANDOM = new Random();
    
    // Ticks since the last random event check
    private int tickCounter = 0;
    // The server thread sets these flags after their timers, and volatile makes the client thread
    // see the timers once it sees the flag.
    public static volatile boolean showingJumpscare = false;
    public static int jumpscareTimer = 0;
    public static volatile boolean screenShaking = false;
    public static int screenShakeTimer = 0;
    public static float screenShakeIntensity = 0f;
    public static boolean fogActive = false;
    public static int fogTimer = 0;
    public static int originalRenderDistance = 0;
    
    // Track chase events
    private final Map<UUID, Entity> chaseEntities = new HashMap<>();
    private final Map<UUID, Integer> chaseTimers = new HashMap<>();
    
    // Scary messages that can appear in chat
    private static final String[] SCARY_MESSAGES = {
        "§4You are not alone...",
        "§cSomething is watching you...",
        "§4They are coming...",
        "§cDo you hear that?",
        "§4It's getting closer...",
        "§cYou shouldn't be here...",
        "§4Run while you still can...",
        "§cThe darkness consumes all...",
        "§4Your time is running out...",
        "§cThere's no escape...",
        "§4Feel the fear...",
        "§cShadows hide many secrets...",
        "§4The end is near...",
        "§cWhispers in the dark...",
        "§4You can't hide forever...",
        "§cThe walls have eyes...",
        "§4They will find you...",
        "§cDarkness falls...",
        "§4Your soul is mine...",
        "§4Welcome to your nightmare...",
        "§eMissingTexture has joined the game",
        "§eHerobrine has joined the game"
    };
    
    // Scary sign messages
    private static final String[] SIGN_MESSAGES = {
        "HELP ME",
        "RUN",
        "IT'S BEHIND YOU",
        "DON'T LOOK BACK",
        "YOU'RE NEXT",
        "THEY'RE COMING",
        "LEAVE NOW",
        "NO ESCAPE"
    };
    
    // Register scary sound event
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(
        ForgeRegistries.SOUND_EVENTS, MOD_ID
    );
    
    public static final RegistryObject<SoundEvent> SCARY_SOUND = SOUNDS.register("sound", () ->
        SoundEvent.m_262824_(new ResourceLocation(MOD_ID, "sound"))
    );
    
    public HorrorMod() {
        // Register sounds
        SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());
        
        // Register event listeners
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new JumpscareRenderer());
    }
    
    // Server-side tick event for random scary effects
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both a START and an END phase, so handling only END keeps the
        // counter advancing once per tick per player.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return; // Server side only
        
        Player player = event.player;
        // The counter lives on the mod instance, not per player, so every online player's tick
        // advances it. With several players, checks come sooner and the check falls to whichever
        // player's tick reaches the interval.
        tickCounter++;
        
        // Check if it's night time
        boolean isNight = player.m_9236_().m_46462_();
        
        // Check more often at night (33 ticks at night, 100 ticks during the day)
        int checkInterval = isNight ? 33 : 100;
        
        // Higher chance at night (50% vs 30%)
        float baseChance = isNight ? 0.5f : 0.3f;
        
        // Check if it's time for a random scary event
        if (tickCounter >= checkInterval) {
            // The counter resets whether or not an event fires, so the chance applies once per
            // interval. At night that is 50% every 33 counted ticks; by day it is 30% every 100.
            tickCounter = 0;
            
            // When this passes, triggerScaryEvent then runs its own cascade of rarer rolls, so the
            // final odds of any one effect are the product of both chances.
            if (RANDOM.nextFloat() < baseChance) {
                triggerScaryEvent(player);
            }
            
            // Occasionally remove some leaves
            if (RANDOM.nextFloat() < 0.5f) {
                // The leaf roll is separate from the scary-event roll, so both can happen on the
                // same check.
                removeNearbyLeaves(player);
            }
        }
        
        // Update chase entities
        updateChaseEntities(player);
    }
    
    // Listen for server chat messages
    @SubscribeEvent
    public void onServerChat(ServerChatEvent event) {
        String message = event.getMessage().getString();
        
        // Check if the trigger phrase was said
        if (message.equals("MissingTexture")) {
            triggerJumpscare(event.getPlayer());
        }
    }
    
    // Listen for right-click block events for corrupted chests
    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        BlockPos pos = event.getPos();
        
        // Check if clicking on a chest, on the server side only
        if (!player.m_9236_().f_46443_ && player.m_9236_().m_8055_(pos).m_60734_() == Blocks.f_50087_) {
            // 10% chance for corrupted chest effect
            if (RANDOM.nextFloat() < 0.1f) {
                // This runs on every right click of a chest, so each click is a fresh 10% roll.
                triggerCorruptedChest(player);
            }
        }
    }
    
    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts down, so each countdown below loses one per client tick. A
        // value of 20 lasts about one second.
        if (event.phase != TickEvent.Phase.END) return;
        
        // Update jumpscare timer
        if (showingJumpscare) {
            jumpscareTimer--;
            if (jumpscareTimer <= 0) {
                // The flag only clears once the timer reaches zero or below. Setting the flag
                // without a positive timer ends it on the next tick.
                showingJumpscare = false;
            }
        }
        
        // Update screen shake
        if (screenShaking) {
            screenShakeTimer--;
            if (screenShakeTimer <= 0) {
                screenShaking = false;
                // Intensity is reset with the flag so nothing reads a leftover value once shaking
                // has stopped.
                screenShakeIntensity = 0f;
            }
        }
        
        // Update fog effect
        if (fogActive) {
            fogTimer--;
            if (fogTimer <= 0) {
                fogActive = false;
                // A stored value of 0 means nothing was saved, so the render distance is only
                // restored when a real value was captured. It is cleared after use so a later fog
                // end does not restore it again.
                if (originalRenderDistance > 0) {
                    Minecraft.m_91087_().f_91066_.m_231984_().m_231514_(originalRenderDistance);
                    originalRenderDistance = 0;
                }
            }
        }
    }
    
    /**
     * Each check below returns on success, so only one special event runs per call. Order matters:
     * earlier checks get their full chance, and later ones only get a roll if every earlier one
     * failed. The chance that none of the ten fire is about 66%, which leads to the
     * message-and-sign fallback.
     */
    private void triggerScaryEvent(Player player) {
        // Check for extreme horror event (very rare)
        if (RANDOM.nextFloat() < 0.05f) { // 5% chance for extreme scare
            triggerExtremeScare(player);
            return;
        }
        
        // Check for chase event
        if (RANDOM.nextFloat() < 0.03f && !chaseEntities.containsKey(player.m_20148_())) { // 3% chance when not already being chased
            triggerChaseEvent(player);
            return;
        }
        
        // Check for random item deletion event
        if (RANDOM.nextFloat() < 0.02f) { // 2% chance to delete items
            deleteRandomItem(player);
            return;
        }
        
        // Check for fog/darkness pulse
        if (RANDOM.nextFloat() < 0.04f) { // 4% chance for fog effect
            triggerFogEffect(player);
            return;
        }
        
        // Check for screen shake event
        if (RANDOM.nextFloat() < 0.05f) { // 5% chance for screen shake
            triggerScreenShake(player);
            return;
        }
        
        // Check for random fire spawning
        if (RANDOM.nextFloat() < 0.03f) { // 3% chance for random fire
            spawnRandomFire(player);
            return;
        }
        
        // Check for fake player spawn
        if (RANDOM.nextFloat() < 0.02f) { // 2% chance for fake player
            spawnFakePlayer(player);
            return;
        }
        
        // Check for fake death message
        if (RANDOM.nextFloat() < 0.01f) { // 1% chance for fake death
            sendFakeDeathMessage(player);
            return;
        }
        
        // Check for lightning near the player
        if (RANDOM.nextFloat() < 0.04f) { // 4% chance for lightning
            strikeLightningNear(player);
            return;
        }
        
        // Check for sound anomalies
        if (RANDOM.nextFloat() < 0.15f) { // 15% chance for fake sounds
            playFakeSound(player);
            return;
        }
        
        // Random event type
        // The switch needs no default because nextInt(3) only returns 0, 1 or 2. Case 2 runs both
        // the message and the sign.
        switch (RANDOM.nextInt(3)) {
            case 0:
                // Just send a scary message
                sendScaryMessage(player);
                break;
            case 1:
                // Just spawn a sign
                spawnScarySign(player);
                break;
            case 2:
                // Do both
                sendScaryMessage(player);
                spawnScarySign(player);
                break;
        }
        
        // Also play sound effect
        // Chance of inverted audio
        float pitch = RANDOM.nextFloat() < 0.2f ? -1.0f : 1.0f;
        // This sound plays only on the fallback path, since every special event above returns
        // before reaching it.
        player.m_9236_().m_6263_(null, 
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SCARY_SOUND.get(), SoundSource.AMBIENT, 0.5f, pitch);
    }
    
    /**
     * The chaser is tracked by player UUID in two maps that must stay in step. updateChaseEntities
     * removes both entries together.
     */
    private void triggerChaseEvent(Player player) {
        // Spawn an invisible entity that will chase the player
        Zombie chaser = new Zombie(EntityType.f_20501_, player.m_9236_());
        
        // Position it 15 blocks along the player's facing direction
        double dx = -Math.sin(Math.toRadians(player.m_146908_())) * 15;
        // Yaw 0 gives dx = 0 and dz = 15. Yaw 90 gives dx = -15 and dz = 0. The offset is always
        // 15 blocks on the horizontal plane at the player's own height.
        double dz = Math.cos(Math.toRadians(player.m_146908_())) * 15;
        chaser.m_7678_(player.m_20185_() + dx, player.m_20186_(), player.m_20189_() + dz, 0, 0);
        
        // Make it invisible but not silent
        chaser.m_6842_(true);
        chaser.m_20225_(false);
        
        // Set it to target the player
        chaser.m_6710_(player);
        
        // Spawn the entity
        player.m_9236_().m_7967_(chaser);
        
        // Track the chase
        chaseEntities.put(player.m_20148_(), chaser);
        // The timer counts down once per server player tick in updateChaseEntities, so 600 ticks
        // is 30 seconds at 20 ticks a second.
        chaseTimers.put(player.m_20148_(), 600); // 30 seconds
        
        // Send a warning message
        player.m_213846_(Component.m_237113_("§4You hear footsteps behind you..."));
    }
    
    /**
     * Runs on every server player tick, not only on check intervals, so the countdown and the
     * catch distance are checked each tick.
     */
    private void updateChaseEntities(Player player) {
        UUID playerUUID = player.m_20148_();
        
        if (chaseTimers.containsKey(playerUUID)) {
            // The stored value is only read here and written back below, so a missing entry means
            // no chase is in progress.
            int timer = chaseTimers.get(playerUUID) - 1;
            
            if (timer <= 0) {
                // Time's up, remove the chaser
                Entity chaser = chaseEntities.get(playerUUID);
                // The chaser is only removed if it still exists and has not already been removed,
                // for example by being killed first.
                if (chaser != null && !chaser.m_213877_()) {
                    chaser.m_146870_();
                }
                // Both map entries are dropped even when the chaser is already gone, so a dead
                // chaser still ends the chase once the time runs out.
                chaseEntities.remove(playerUUID);
                chaseTimers.remove(playerUUID);
            } else {
                chaseTimers.put(playerUUID, timer);
                
                // Check if chaser is close to player
                Entity chaser = chaseEntities.get(playerUUID);
                // The catch distance is under 2 blocks. A catch ends the chase early and clears
                // both maps, so the timeout branch does not also run.
                if (chaser != null && !chaser.m_213877_() && chaser.m_20270_(player) < 2.0) {
                    // Caught the player!
                    player.m_6469_(player.m_269291_().m_269425_(), 4.0f);
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 1));
                    player.m_213846_(Component.m_237113_("§4§lIT TOUCHED YOU!"));
                    player.m_9236_().m_6263_(null, 
                        player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SCARY_SOUND.get(), SoundSource.AMBIENT, 1.5f, 0.5f);
                    
                    // Remove the chaser
                    chaser.m_146870_();
                    chaseEntities.remove(playerUUID);
                    chaseTimers.remove(playerUUID);
                }
            }
        }
    }
    
    private void playFakeSound(Player player) {
        // Play various disturbing sounds
        int soundType = RANDOM.nextInt(4);
        
        // Random position around player
        double distance = 5 + RANDOM.nextInt(10);
        // Distance is a whole number from 5 to 14 blocks, and the angle covers a full circle. The
        // sound stays at the player's height.
        double angle = RANDOM.nextDouble() * 2 * Math.PI;
        double x = player.m_20185_() + Math.cos(angle) * distance;
        double y = player.m_20186_();
        double z = player.m_20189_() + Math.sin(angle) * distance;
        
        // nextInt(4) only returns 0 to 3, so every case is reachable and no default is needed.
        // Only cases 0 and 2 also send a chat line.
        switch (soundType) {
            case 0:
                // Door opening from random direction
                player.m_9236_().m_6263_(null,
                        x, y, z,
                        SoundEvents.f_12627_, // Wooden door open
                        SoundSource.BLOCKS, 1.0f, 1.0f);
                player.m_213846_(Component.m_237113_("§7You hear a door opening..."));
                break;
                
            case 1:
                // Footsteps
                player.m_9236_().m_6263_(null,
                        x, y, z,
                        SoundEvents.f_12276_, // Wood step
                        SoundSource.PLAYERS, 0.8f, 0.8f);
                break;
                
            case 2:
                // Breathing/hissing
                player.m_9236_().m_6263_(null,
                        x, y, z,
                        SoundEvents.f_11837_, // Hurt sound
                        SoundSource.HOSTILE, 1.0f, 1.0f);
                player.m_213846_(Component.m_237113_("§7You hear a hissing sound..."));
                break;
                
            case 3:
                // Ambient creepy sound
                player.m_9236_().m_6263_(null,
                        x, y, z,
                        SoundEvents.f_11689_.m_203334_(),
                        SoundSource.AMBIENT, 0.6f, 0.8f);
                break;
        }
    }
    
    private void triggerCorruptedChest(Player player) {
        // Apply corrupted effects
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 1));
        player.m_213846_(Component.m_237113_("§4§lTHE CHEST IS CURSED!"));
        
        // Play scary sound
        player.m_9236_().m_6263_(null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SCARY_SOUND.get(), SoundSource.AMBIENT, 1.0f, 0.7f);
        
        // Damage the player
        player.m_6469_(player.m_269291_().m_269425_(), 2.0f);
    }
    
    private void deleteRandomItem(Player player) {
        Inventory inventory = player.m_150109_();
        
        // Get list of non-empty slots
        List<Integer> nonEmptySlots = new ArrayList<>();
        // Every slot the inventory reports is scanned, so the pick can fall on any occupied slot,
        // not only the hotbar.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            if (!inventory.m_8020_(i).m_41619_()) {
                nonEmptySlots.add(i);
            }
        }
        
        // With an empty inventory nothing happens at all, and no message or sound is sent.
        if (!nonEmptySlots.isEmpty()) {
            // Pick a random item to delete
            int slot = nonEmptySlots.get(RANDOM.nextInt(nonEmptySlots.size()));
            // The name is read before the slot is overwritten, because the stack in that slot is
            // replaced right after.
            ItemStack deletedItem = inventory.m_8020_(slot);
            String itemName = deletedItem.m_41611_().getString();
            
            // Delete it
            inventory.m_6836_(slot, ItemStack.f_41583_);
            
            // Message
            player.m_213846_(Component.m_237113_("§4Something stole your " + itemName + "..."));
            
            // Play disturbing sound
            player.m_9236_().m_6263_(null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12019_, // Item break
                    SoundSource.PLAYERS, 0.5f, 0.5f);
        }
    }
    
    private void triggerFogEffect(Player player) {
        // Client-side fog effect
        if (player.m_9236_().f_46443_) {
            Minecraft mc = Minecraft.m_91087_();
            // The current distance is saved so the client tick can restore it when fogTimer runs
            // out.
            originalRenderDistance = mc.f_91066_.m_231984_().m_231551_();
            mc.f_91066_.m_231984_().m_231514_(2); // Minimum render distance
            fogActive = true;
            fogTimer = 200; // 10 seconds
        }
        
        // Add blindness effect
        player.m_213846_(Component.m_237113_("§7The world grows darker..."));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0));
        
        // Play creepy ambient sound
        player.m_9236_().m_6263_(null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11689_.m_203334_(),
                SoundSource.AMBIENT, 0.8f, 0.6f);
    }
    
    private void triggerScreenShake(Player player) {
        screenShakeTimer = 100; // 5 seconds
        // Intensity is spread evenly from 0.15 up to just under 0.40.
        screenShakeIntensity = 0.15f + RANDOM.nextFloat() * 0.25f; // Random intensity
        screenShaking = true;
        
        // Warning message
        player.m_213846_(Component.m_237113_("§4§lSOMETHING IS TRYING TO GET IN..."));
        
        // Play rumbling sound
        for (int i = 0; i < 3; i++) {
            // The delays are 0, 5 and 10 milliseconds; the server thread then plays each rumble.
            CompletableFuture.delayedExecutor(i * 5, TimeUnit.MILLISECONDS, player.m_20194_()).execute(() ->
                    player.m_9236_().m_6263_(null,
                            player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_12089_, // Stone break
                            SoundSource.WEATHER, 0.3f, 2.0f));
        }
        
        // Apply nausea
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
    }
    
    private void triggerExtremeScare(Player player) {
        // This is for super rare events (5% chance)
        
        // Apply blindness and darkness
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 2, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 200, 0, false, false));
        
        // Warn the player
        player.m_213846_(Component.m_237113_("§4§lIT'S HERE..."));
        
        // Play scary sound
        player.m_9236_().m_6263_(null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SCARY_SOUND.get(), SoundSource.AMBIENT, 1.0f, 0.5f);
    }
    
    private void sendScaryMessage(Player player) {
        // Occasionally use the player's name in messages
        String message;
        if (RANDOM.nextFloat() < 0.2f) {
            // The player's display name is used in about 20% of messages. The rest are drawn
            // evenly from SCARY_MESSAGES.
            message = "§4Is that you " + player.m_7755_().getString() + "?";
        } else {
            // Pick random message from the list
            message = SCARY_MESSAGES[RANDOM.nextInt(SCARY_MESSAGES.length)];
        }
        
        // Send the message
        player.m_213846_(Component.m_237113_(message));
    }
    
    private void spawnScarySign(Player player) {
        // Random position nearby
        int distance = 5 + RANDOM.nextInt(10);
        double angle = RANDOM.nextDouble() * 2 * Math.PI;
        
        // Casting truncates toward zero, so at negative coordinates the block can land one step
        // from the rounded position.
        int x = (int) (player.m_20185_() + Math.cos(angle) * distance);
        int y = (int) player.m_20186_();
        int z = (int) (player.m_20189_() + Math.sin(angle) * distance);
        
        BlockPos signPos = new BlockPos(x, y, z);
        
        // Find ground level
        while (signPos.m_123342_() > player.m_9236_().m_141937_() && 
               player.m_9236_().m_46859_(signPos.m_7495_())) {
            signPos = signPos.m_7495_();
        }
        
        // Place the sign
        BlockState signState = Blocks.f_50095_.m_49966_(); // Oak sign
        // The sign replaces whatever block is at the chosen position, not only air.
        player.m_9236_().m_7731_(signPos, signState, 3);
        
        // Edit the sign text
        if (player.m_9236_().m_7702_(signPos) instanceof SignBlockEntity sign) {
            // Pick a random scary message
            String signMessage = SIGN_MESSAGES[RANDOM.nextInt(SIGN_MESSAGES.length)];
            
            // Set the sign text using the proper API
            sign.m_277073_(signText -> {
                // Only line 1 carries the message. The other lines are set to empty text so
                // earlier text on this block entity is overwritten.
                return signText.m_276913_(0, Component.m_237113_(""))
                    .m_276913_(1, Component.m_237113_("§4" + signMessage))
                    .m_276913_(2, Component.m_237113_(""))
                    .m_276913_(3, Component.m_237113_(""));
            }, true);
            
            // Mark the sign as updated
            sign.m_6596_();
            
            // Send block update
            player.m_9236_().m_7260_(signPos, signState, signState, 3);
        }
    }
    
    private void triggerJumpscare(Player player) {
        // duration is 100 to 199 ticks, which is 5 to just under 10 seconds of blindness.
        int duration = 100 + RANDOM.nextInt(100); // 5-10 seconds
        
        // Apply Blindness effect
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, duration, 0, false, false));
        
        // Show a scary message
        String message = SCARY_MESSAGES[RANDOM.nextInt(SCARY_MESSAGES.length)];
        player.m_213846_(Component.m_237113_(message));
        
        // Play the scary sound at normal volume
        player.m_9236_().m_6263_(null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SCARY_SOUND.get(), SoundSource.AMBIENT, 1.0f, 1.0f);
        
        // Show the scary face overlay (client side only)
        // jumpscareTimer is counted down by onClientTick, which ends the overlay after 20 client
        // ticks.
        jumpscareTimer = 20; // Show for 1 second (20 ticks)
        showingJumpscare = true;
        
        // Kill the player after a short delay
        // Wait 1 second off the server thread, then kill the player on it.
        CompletableFuture.delayedExecutor(1, TimeUnit.SECONDS, player.m_20194_()).execute(player::m_6074_);
    }
    
    private void removeNearbyLeaves(Player player) {
        // The scan covers a 61 by 31 by 61 box, which is 115,351 block lookups on each call.
        BlockPos playerPos = player.m_20183_();
        int radius = 30;
        int leavesRemoved = 0;
        
        // Check blocks in a radius around the player
        for (int x = -radius; x <= radius; x++) {
            // The vertical range is uneven, from 10 below to 20 above, to reach tree canopies
            // above the player.
            for (int y = -10; y <= 20; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos checkPos = playerPos.m_7918_(x, y, z);
                    BlockState state = player.m_9236_().m_8055_(checkPos);
                    
                    // Check if it's a leaf block
                    if (state.m_60734_().m_49954_().getString().toLowerCase().contains("leaves") &&
                        RANDOM.nextFloat() < 0.3f) {
                        // Remove the leaf block
                        player.m_9236_().m_7731_(checkPos, 
                            Blocks.f_50016_.m_49966_(), // Air
                            3);
                        // Each leaf block found has its own 30% roll, so only part of a tree is
                        // cleared.
                        leavesRemoved++;
                    }
                }
            }
        }
        
        // The message and sound only follow when at least one block was removed. Even then the
        // message appears about half the time.
        if (leavesRemoved > 0) {
            // Send a message occasionally if leaves were removed
            if (RANDOM.nextFloat() < 0.5f) {
                player.m_213846_(Component.m_237113_("§7You notice the trees look... different."));
            }
            
            // Play ambient sound
            player.m_9236_().m_6263_(null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11988_, // Leaves break sound
                    SoundSource.BLOCKS, 0.3f, 0.8f);
        }
    }
    
    private void spawnRandomFire(Player player) {
        // Find a suitable place to spawn fire
        BlockPos playerPos = player.m_20183_();
        
        // Try to spawn fire near the player
        int fireCount = 3 + RANDOM.nextInt(5); // 3-7 fire blocks
        
        // Each attempt is skipped when its spot fails the check, so fewer than fireCount fires may
        // appear. The warning message is sent either way.
        for (int i = 0; i < fireCount; i++) {
            // Random offset from player
            int distance = 5 + RANDOM.nextInt(5);
            double angle = RANDOM.nextDouble() * 2 * Math.PI;
            
            int x = (int) (player.m_20185_() + Math.cos(angle) * distance);
            // y is the player's block height offset by -1, 0 or +1.
            int y = (int) player.m_20186_() + RANDOM.nextInt(3) - 1;
            int z = (int) (player.m_20189_() + Math.sin(angle) * distance);
            
            BlockPos firePos = new BlockPos(x, y, z);
            
            // Check if position is valid (air block with solid block below)
            if (player.m_9236_().m_46859_(firePos) && 
                !player.m_9236_().m_46859_(firePos.m_7495_())) {
                // Place fire
                player.m_9236_().m_7731_(firePos, Blocks.f_50083_.m_49966_(), 3); // Fire block
            }
        }
        
        // Send a warning message
        player.m_213846_(Component.m_237113_("§4Something is burning..."));
        
        // Play fire crackling sound
        player.m_9236_().m_6263_(null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11936_, // Fire ambient sound
                SoundSource.BLOCKS, 1.0f, 1.0f);
    }
    
    private void spawnFakePlayer(Player player) {
        // Create a fake player that will watch from a distance
        
        double distance = 15 + RANDOM.nextInt(10);
        
        // This uses the same facing offset as the chaser, at 15 to 24 blocks instead of a fixed
        // 15.
        double x = player.m_20185_() - Math.sin(Math.toRadians(player.m_146908_())) * distance;
        double y = player.m_20186_();
        double z = player.m_20189_() + Math.cos(Math.toRadians(player.m_146908_())) * distance;
        
        // Create an armor stand as a fake player
        ArmorStand fakePlayer = new ArmorStand(EntityType.f_20529_, player.m_9236_());
        
        // Position it
        fakePlayer.m_7678_(x, y, z, 0, 0);
        
        // Disable gravity and keep it visible
        fakePlayer.m_20242_(true);
        fakePlayer.m_6842_(false);
        fakePlayer.m_20340_(false);
        
        // Make it look at the player
        double dx = player.m_20185_() - x;
        double dz = player.m_20189_() - z;
        // atan2 gives the angle from the stand to the player in the x-z plane. Subtracting 90
        // converts it to yaw, where 0 faces +z. A player straight along +z gives atan2 = 90 and a
        // yaw of 0.
        float yaw = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90f;
        fakePlayer.m_146922_(yaw);
        
        // Spawn the entity
        player.m_9236_().m_7967_(fakePlayer);
        
        // Remove it after 5 seconds
        CompletableFuture.delayedExecutor(5, TimeUnit.SECONDS, player.m_20194_()).execute(() -> {
            if (!fakePlayer.m_213877_()) {
                fakePlayer.m_146870_();
            }
        });
        
        // Send a creepy message
        player.m_213846_(Component.m_237113_("§7You feel like you're being watched..."));
    }
    
    private void sendFakeDeathMessage(Player player) {
        // Send a fake death message about this player
        String playerName = player.m_7755_().getString();
        
        String[] deathMessages = {
            "§e" + playerName + " was killed by Herobrine",
            "§e" + playerName + " disappeared",
            "§e" + playerName + " was consumed by darkness",
            "§e" + playerName + " fell into the void",
            "§e" + playerName + " was slain by ???",
            "§e" + playerName + " is no longer with us",
            "§e" + playerName + " has left the world",
            "§e" + playerName + " tried to escape"
        };
        
        // Every message embeds the name of the player who triggered it.
        String message = deathMessages[RANDOM.nextInt(deathMessages.length)];
        
        // Send to all players
        for (Player p : player.m_9236_().m_6907_()) {
            // Sent to every player in the same level, not only the target, so others see the
            // message too.
            p.m_213846_(Component.m_237113_(message));
        }
        
        // Play death sound
        player.m_9236_().m_6263_(null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12563_, // Player death
                SoundSource.HOSTILE, 0.4f, 1.5f);
    }
    
    private void strikeLightningNear(Player player) {
        // Strike lightning near a random location
        
        int strikes = 1 + RANDOM.nextInt(3); // 1-3 lightning strikes
        
        for (int i = 0; i < strikes; i++) {
            // Random position nearby
            int distance = 5 + RANDOM.nextInt(10);
            double angle = RANDOM.nextDouble() * 2 * Math.PI;
            
            double x = player.m_20185_() + Math.cos(angle) * distance;
            double z = player.m_20189_() + Math.sin(angle) * distance;
            double y = player.m_20186_();
            
            // Create lightning
            LightningBolt lightning = EntityType.f_20465_.m_20615_(player.m_9236_());
            
            // The entity factory can return null, in which case that strike is skipped and the
            // loop goes on.
            if (lightning != null) {
                lightning.m_6027_(x, y, z);
                lightning.m_20874_(true); // Visual only, no fire
                player.m_9236_().m_7967_(lightning);
            }
        }
        
        // Thunder sound will play automatically
        player.m_213846_(Component.m_237113_("§e⚡ §7The storm is coming..."));
    }
}
