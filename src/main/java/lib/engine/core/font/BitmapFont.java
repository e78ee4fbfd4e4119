package lib.engine.core.font;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws text from one image that holds every glyph. Character keys[i] is the rectangle at
 * (xs[i], ys[i]) of widths[i] by heights[i] pixels in the image.
 */
public final class BitmapFont {

    private Image image;

    private final byte[] keys;

    private final byte[] heights;

    private final byte[] widths;

    private final int[] xs;

    private final int[] ys;

    private final int kerning;

    private int lineHeight;

    public BitmapFont(String imageName, byte numCols, byte charsPerRow, byte[] keys, byte[] heights, byte[] widths,
            int[] xs, int[] ys, byte startASCII, byte kerning, int screenWidth, int screenHeight) {
        try {
            image = Image.createImage(imageName);
        } catch (IOException e) {
            System.out.println("Cannot load font image " + imageName + " " + e);
        }
        this.keys = keys;
        this.heights = heights;
        this.widths = widths;
        this.xs = xs;
        this.ys = ys;
        this.kerning = kerning;
        for (int i = 0; i < keys.length; i++) {
            lineHeight = Math.max(lineHeight, heights[i]);
        }
    }

    private int glyph(char c) {
        for (int i = 0; i < keys.length; i++) {
            if ((keys[i] & 0xff) == c) {
                return i;
            }
        }
        return -1;
    }

    /** A character without a glyph, such as the space, advances half a line. */
    private int advance(int glyph) {
        return (glyph < 0 ? lineHeight / 2 : widths[glyph]) + kerning;
    }

    /**
     * Draws text at (x, y) with a Graphics anchor (TOP or BOTTOM with LEFT, HCENTER or RIGHT).
     * Every caller passes true for the last argument.
     */
    public void drawText(Graphics g, String text, int x, int y, int anchor, boolean unused) {
        if (image == null) {
            return;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += advance(glyph(text.charAt(i)));
        }
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= width / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= width;
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= lineHeight;
        }
        for (int i = 0; i < text.length(); i++) {
            int n = glyph(text.charAt(i));
            if (n >= 0) {
                g.drawRegion(image, xs[n], ys[n], widths[n], heights[n], Sprite.TRANS_NONE, x, y,
                        Graphics.TOP | Graphics.LEFT);
            }
            x += advance(n);
        }
    }
}
