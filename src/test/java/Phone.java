import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet in headless MicroEmulator and drives its screens as the phone would. */
final class Phone {

    private Phone() {
    }

    static NuclearTagTeam_N240_320 start() {
        // Static fields start over, as in the new VM that each start of a phone's MIDlet gets.
        HighScores.names = new String[]{"", "", "", "", "", ""};
        HighScores.scores = new int[6];
        // --appclassloader system loads the MIDlet through the test's own class loader, so the
        // resets above reach the statics the MIDlet uses.
        Headless.main(new String[]{"--appclassloader", "system", "--resizableDevice", "240", "320",
                "NuclearTagTeam_N240_320"});
        // This cast depends on that shared loader; under a separate one it would throw
        // ClassCastException.
        return (NuclearTagTeam_N240_320) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts the MIDlet and pauses it, which stops its frame loop: the test paints each frame. */
    static NuclearTagTeam_N240_320 startPaused() throws InterruptedException {
        NuclearTagTeam_N240_320 midlet = start();
        midlet.pauseApp();
        // Waits four frame delays so the loop thread can see the pause before the test starts
        // painting.
        Thread.sleep(4 * NuclearTagTeam_N240_320.FRAME_DELAY);
        return midlet;
    }

    /** A paused MIDlet on its main menu, with the menu images loaded. */
    static NuclearTagTeam_N240_320 atMenu() throws InterruptedException {
        NuclearTagTeam_N240_320 midlet = startPaused();
        while (!midlet.gameCanvas.state.equals("intro")) {
            paint(midlet.gameCanvas, 1);
        }
        midlet.gameCanvas.keyPressed(-5);
        return midlet;
    }

    /** From the menu through the story, the partner choice and the intro to a round in play. */
    static NuclearTagTeam_N240_320 playing() throws InterruptedException {
        NuclearTagTeam_N240_320 midlet = atMenu();
        midlet.gameCanvas.keyPressed(-5);
        for (int i = 0; i < 5; i++) {
            midlet.gameScreen.keyPressed(-5);
            paint(midlet.gameScreen, 1);
        }
        return midlet;
    }

    /**
     * A canvas that is not a GameCanvas is cast to GameCanvas2, so any other type throws
     * ClassCastException.
     */
    static void paint(Canvas canvas, int frames) {
        // Sized to the 240x320 device set up in start().
        Image screen = Image.createImage(240, 320);
        for (int i = 0; i < frames; i++) {
            // Each paint gets a fresh Graphics, as the display hands one to every repaint.
            if (canvas instanceof GameCanvas) {
                ((GameCanvas) canvas).paint(screen.getGraphics());
            } else {
                ((GameCanvas2) canvas).paint(screen.getGraphics());
            }
        }
    }

    /** Paints frame after frame until the condition holds; false if it never does in max frames. */
    static boolean paintUntil(Canvas canvas, int max, BooleanSupplier condition) {
        // The condition is checked before each frame, so one that already holds paints nothing.
        for (int i = 0; i < max && !condition.getAsBoolean(); i++) {
            paint(canvas, 1);
        }
        return condition.getAsBoolean();
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times 50 ms apart (about 5 seconds) for changes made on other threads.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
