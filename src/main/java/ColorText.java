import javax.microedition.lcdui.Graphics;

/**
 * Draws text in its own colour with the Graphics' current font. BasketBall holds one for normal
 * and one for highlighted text.
 */
final class ColorText {
    private int colour;

    ColorText(int colour) {
        this.colour = colour;
    }

    void drawText(Graphics graphics, String text, int x, int y, int anchor) {
        graphics.setColor(colour);
        graphics.drawString(text, x, y, anchor);
    }
}
