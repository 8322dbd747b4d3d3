// Stands in for Minecraft's net.minecraft.core.BlockPos.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public int m_123342_() {
        return y;
    }

    public BlockPos m_7495_() {
        return new BlockPos(x, y - 1, z);
    }

    /**
     * Always a new position, where Minecraft's offset returns the same one for a zero offset.
     */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }
}
