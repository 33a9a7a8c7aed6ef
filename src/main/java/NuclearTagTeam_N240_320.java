import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The start of the game. It creates the screens and the two tunes, shows the menu canvas and runs
 * the loop that repaints the current canvas; each paint moves the game one step.
 */
public final class NuclearTagTeam_N240_320 extends MIDlet implements Runnable {

	/** Milliseconds between two repaints of the current canvas. */
	static final int FRAME_DELAY	=	50;

	Display display;
	GameCanvas gameCanvas;
	GameCanvas2 gameScreen;
	HighScoreForm highScoreForm;
	CompeteScreen competeScreen;
	ScoreForm scoreForm;
	Player introPlayer;
	Player music;
	Thread frameThread;

	protected final void startApp() {
		// startApp also runs when the MIDlet resumes from pause; the screens are made once.
		if (display == null) {
			display = Display.getDisplay(this);
			HighScores.load(HighScores.names, HighScores.scores);
			gameCanvas = new GameCanvas(this);
			gameScreen = new GameCanvas2(this);
			introPlayer = createPlayer("/intro.mid");
			music = createPlayer("/music.mid");
			display.setCurrent(gameCanvas);
		}
		// pauseApp and destroyApp clear frameThread, so a resume starts a fresh loop.
		if (frameThread == null) {
			frameThread = new Thread(this);
			frameThread.start();
		}
	}

	protected final void pauseApp() {
		// The loop stops at its next check, once frameThread is no longer its own thread.
		frameThread = null;
	}

	protected final void destroyApp(boolean unconditional) {
		frameThread = null;
	}

	/** A tune that cannot be loaded gives null; every caller catches the exception that follows. */
	private Player createPlayer(String name) {
		try {
			InputStream stream = getClass().getResourceAsStream(name);
			Player player = Manager.createPlayer(stream, "audio/midi");
			player.realize();
			return player;
		}
		catch (Exception e) {
			System.out.println("Tune not loaded " + name + " " + e);
			return null;
		}
	}

	/** Repaints whichever canvas is shown, at a steady frame rate, until the MIDlet stops. */
	public final void run() {
		Thread current = Thread.currentThread();
		// Comparing with this thread lets an old loop stop even if a resume has started a newer
		// one.
		while (frameThread == current) {
			Displayable shown = display.getCurrent();
			// Forms and alerts are not repainted; only a shown canvas moves the game.
			if (shown instanceof Canvas) {
				((Canvas) shown).repaint();
			}
			try {
				Thread.sleep(FRAME_DELAY);
			}
			catch (InterruptedException e) {
				return;
			}
		}
	}
}
