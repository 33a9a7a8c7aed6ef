import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the numbers and partner names in its own colour, so they show on the black bars and on
 * the white name bars alike.
 */
final class TextRenderer2 {

    static final int COLOR = 0xE02800;

    public final void draw(Graphics g, String text, int x, int y, int anchor, boolean bold) {
        // The colour stays set on g, so later drawing with the same Graphics uses it unless it is
        // set again.
        g.setColor(COLOR);
        // The font is looked up on each call; bold picks the bold style.
        g.setFont(Font.getFont(Font.FACE_SYSTEM, bold ? Font.STYLE_BOLD : Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // As in MIDP, anchor 0 means TOP|LEFT.
        g.drawString(text, x, y, anchor);
    }
}
