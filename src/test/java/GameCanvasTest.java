/*
 * Drives the menu canvas by calling its keyPressed and keyReleased with raw key codes and painting
 * it a set number of times through Phone's helpers. It then checks state, selectedIndex,
 * scrollOffset and the menu labels. waitFor polls a condition for the work that runs on the
 * MIDlet's own threads. Key -5 activates the selected entry, and -1 and -2 move the selection back
 * and forward. -6 on the game screen opens the in-game submenu, and -7 leaves the instructions.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The menu canvas: loading, intro, main menu, sound, instructions, the in-game submenu, Exit. */
public class GameCanvasTest {

    @Test
    public void startLoadsThenShowsIntroAndFireOpensMenu() throws Exception {
        NuclearTagTeam_N240_320 midlet = Phone.start();
        assertTrue(Phone.waitFor(() -> midlet.display.getCurrent() == midlet.gameCanvas));
        // The MIDlet's own frame loop grows the loading bar and moves on to the intro.
        assertTrue(Phone.waitFor(() -> midlet.gameCanvas.state.equals("intro")));
        // Reaching intro means the loading bar got at least to 105, the value it stops at.
        assertTrue(midlet.gameCanvas.loadProgress >= 105);
        midlet.gameCanvas.keyPressed(-5);
        assertEquals("menu", midlet.gameCanvas.state);
        assertEquals(7, midlet.gameCanvas.mainMenuItems.length);
    }

    @Test
    public void introWaitsForTheImagesToLoad() throws Exception {
        NuclearTagTeam_N240_320 midlet = Phone.startPaused();
        // A canvas past its first paint whose loader has not finished: run has not been called.
        GameCanvas canvas = new GameCanvas(midlet);
        // With the MIDlet paused, nothing else repaints this new canvas, so the paints below are
        // the only ones it gets.
        canvas.loadProgress = 5;
        Phone.paint(canvas, 40);
        assertEquals("loading", canvas.state);
        // Forty paints from 5 leave the bar held at 105 and the state still loading; only once
        // run() has finished does a paint move on to intro.
        assertEquals(105, canvas.loadProgress);
        canvas.run();
        Phone.paint(canvas, 2);
        assertEquals("intro", canvas.state);
    }

    @Test
    public void menuSelectionWrapsBothWays() throws Exception {
        NuclearTagTeam_N240_320 midlet = Phone.atMenu();
        GameCanvas canvas = midlet.gameCanvas;
        canvas.keyPressed(-1);
        // Index 0 moved back wraps to 6, the last of the seven entries, and one step forward wraps
        // it to 0 again.
        assertEquals(6, canvas.selectedIndex);
        canvas.keyPressed(-2);
        assertEquals(0, canvas.selectedIndex);

        // The in-game submenu has four entries and wraps the same way.
        midlet.gameScreen.keyPressed(-6);
        assertEquals("submenu", canvas.state);
        canvas.keyPressed(-1);
        assertEquals(3, canvas.selectedIndex);
        canvas.keyPressed(-2);
        assertEquals(0, canvas.selectedIndex);
    }

    @Test
    public void soundTogglesMusicOnAndItsLabel() throws Exception {
        NuclearTagTeam_N240_320 midlet = Phone.atMenu();
        GameCanvas canvas = midlet.gameCanvas;
        canvas.selectedIndex = 2;
        canvas.keyPressed(-5);
        assertEquals("Sound(off)", canvas.mainMenuItems[2]);
        assertFalse(midlet.gameScreen.musicOn);
        canvas.keyPressed(-5);
        assertEquals("Sound(on)", canvas.mainMenuItems[2]);
        assertTrue(midlet.gameScreen.musicOn);
    }

    @Test
    public void instructionsScrollAndStopAtTheirBounds() throws Exception {
        NuclearTagTeam_N240_320 midlet = Phone.atMenu();
        GameCanvas canvas = midlet.gameCanvas;
        canvas.selectedIndex = 1;
        canvas.keyPressed(-5);
        assertEquals("instruction", canvas.state);

        // Five held paints give -25, so 5 px a paint; with the key up, scrolling stops; forty more
        // held paints would reach -225 but end at -80, the lower bound.
        canvas.keyPressed(-2);
        Phone.paint(canvas, 5);
        assertEquals(-25, canvas.scrollOffset);
        canvas.keyReleased(-2);
        Phone.paint(canvas, 5);
        assertEquals(-25, canvas.scrollOffset);
        canvas.keyPressed(-2);
        Phone.paint(canvas, 40);
        assertEquals(-80, canvas.scrollOffset);
        canvas.keyReleased(-2);

        canvas.keyPressed(-1);
        Phone.paint(canvas, 40);
        // Forty paints upward from -80 would pass 0, so 0 is the upper bound.
        assertEquals(0, canvas.scrollOffset);
        canvas.keyReleased(-1);

        canvas.keyPressed(-7);
        assertEquals("menu", canvas.state);
    }

    @Test
    public void submenuContinuesRestartsOrReturnsToMenu() throws Exception {
        NuclearTagTeam_N240_320 midlet = Phone.playing();
        GameCanvas canvas = midlet.gameCanvas;
        GameCanvas2 game = midlet.gameScreen;
        Phone.paint(game, 30);

        game.keyPressed(-6);
        assertTrue(Phone.waitFor(() -> midlet.display.getCurrent() == canvas));
        canvas.keyPressed(-5);
        assertTrue(Phone.waitFor(() -> midlet.display.getCurrent() == game));
        // Submenu entry 0 goes back to the same game, with phase still 1.
        assertEquals(1, game.phase);

        game.keyPressed(-6);
        canvas.keyPressed(-2);
        canvas.keyPressed(-5);
        assertTrue(Phone.waitFor(() -> midlet.display.getCurrent() == game));
        // Entry 1 restarts the game, with phase 0, menuPage 1 and the scroll back to 0.
        assertEquals(0, game.phase);
        assertEquals(1, game.menuPage);
        assertEquals(0, game.scrollX1);

        game.keyPressed(-6);
        canvas.keyPressed(-2);
        canvas.keyPressed(-2);
        canvas.keyPressed(-5);
        assertEquals("menu", canvas.state);
        assertEquals(0, canvas.selectedIndex);
        // A game was started, so the first entry now continues it.
        Phone.paint(canvas, 1);
        // The label is only refreshed by a paint, hence the single paint before this check.
        assertEquals("Continue", canvas.mainMenuItems[0]);
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        NuclearTagTeam_N240_320 midlet = Phone.atMenu();
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
        midlet.gameCanvas.selectedIndex = 6;
        midlet.gameCanvas.keyPressed(-5);
        // After Exit, the emulator's current MIDlet is no longer this one.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
