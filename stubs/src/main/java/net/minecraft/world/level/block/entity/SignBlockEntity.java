// Stands in for Minecraft's net.minecraft.world.level.block.entity.SignBlockEntity: its front and back text.
package net.minecraft.world.level.block.entity;

import java.util.function.UnaryOperator;

public class SignBlockEntity extends BlockEntity {
    public SignText frontText = new SignText();
    public SignText backText = new SignText();

    /**
     * Always true, without marking the change, unlike Minecraft.
     */
    public boolean m_277073_(UnaryOperator<SignText> update, boolean front) {
        if (front) {
            frontText = update.apply(frontText);
        } else {
            backText = update.apply(backText);
        }
        return true;
    }
}
