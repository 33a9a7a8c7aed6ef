/*
 * Stand-in for Nokia UI's DirectUtils, which no registry serves: only getDirectGraphics, which
 * hands back a DirectGraphics for the Graphics it is given.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public final class DirectUtils {

    private DirectUtils() {
    }

    /**
     * Ignores g, unlike Nokia's, which draws onto g.
     */
    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics() {
        };
    }
}
