// Stands in for Minecraft's net.minecraft.world.level.Level: blocks, entities and sounds played, no physics.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Concrete here, while Minecraft's is abstract; one class serves as client or server level, as the
 * constructor flag sets.
 */
public class Level {
    public record Sound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
    }

    public final boolean f_46443_;
    public final MinecraftServer server = new MinecraftServer();
    public long dayTime;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    // Night runs from dusk at 13000 to dawn at 23000 in each day of 24000 ticks.
    public boolean m_46462_() {
        long time = dayTime % 24000;
        return time >= 13000 && time < 23000;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    // Air clears the position; an oak sign gets its sign block entity.
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored here.
        blockEntities.remove(pos);
        if (state.m_60734_() == Blocks.f_50016_) {
            blocks.remove(pos);
            return true;
        }
        blocks.put(pos, state);
        // Only the oak sign gets a block entity, so a chest here has none, unlike Minecraft.
        if (state.m_60734_() == Blocks.f_50095_) {
            blockEntities.put(pos, new SignBlockEntity());
        }
        return true;
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60734_() == Blocks.f_50016_;
    }

    /**
     * Fixed here; Minecraft takes it from the dimension.
     */
    public int m_141937_() {
        return -64;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    // Tells clients that a block changed; there are none here.
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    public List<Player> m_6907_() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        // The player argument is ignored; Minecraft keeps the sound from that player.
        sounds.add(new Sound(sound, source, x, y, z, volume, pitch));
    }
}
