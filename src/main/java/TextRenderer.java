import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the menu and story text: centred on x with its top at y, in the Graphics' current colour,
 * in a system font for each style.
 */
final class TextRenderer {

	static final int FONT_TITLE	=	0;
	static final int FONT_BODY	=	1;

	static Font[] fonts;

	private TextRenderer() {
	}

	/**
	 * This must run before the first drawText, or fonts is still null there.
	 */
	static void init() {
		fonts = new Font[]{	Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
							Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL)};
	}

	/** offsetX and offsetY move the text from x and y. */
	static void drawText(Graphics g, String text, int x, int y, int offsetX, int offsetY, int font) {
		// font is FONT_TITLE or FONT_BODY, an index into fonts.
		g.setFont(fonts[font]);
		g.drawString(text, x + offsetX, y + offsetY, Graphics.HCENTER | Graphics.TOP);
	}
}
