// Stand-in for the game's font renderer: prints each string it draws, with its place and colour.
package net.minecraft.client.gui;

public class FontRenderer {
    public void drawStringWithShadow(String text, int x, int y, int color) {
        System.out.printf("[%d,%d #%06X] %s%n", x, y, color, text);
    }
}
