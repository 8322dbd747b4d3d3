// Stands in for Minecraft's net.minecraft.world.level.block.Blocks: the blocks the mod names.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("Air");
    public static final Block f_50083_ = new Block("Fire");
    public static final Block f_50087_ = new Block("Chest");
    public static final Block f_50095_ = new Block("Oak Sign");
}
