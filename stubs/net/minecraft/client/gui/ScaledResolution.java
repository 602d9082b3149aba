// Stand-in for the game's scaled screen size.
package net.minecraft.client.gui;

public class ScaledResolution {
    private final int scaledHeight;

    public ScaledResolution(int scaledHeight) {
        this.scaledHeight = scaledHeight;
    }

    public int getScaledHeight() {
        return scaledHeight;
    }
}
