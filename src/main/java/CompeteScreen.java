/*
 * Collects a player name and sends it, with the game score, as a GET request on a background
 * thread when Submit is chosen. commandAction builds submitUrl and starts the thread. run then
 * opens the connection, reads the whole reply and replaces the form's items with it. On failure it
 * shows a short error alert and leaves a back-to-menu hint on the form instead. Back sends the
 * display to the menu canvas at any time.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Form that asks for the player's name and submits the final score to the global scorecard over
 * HTTP on its own thread.
 */
final class CompeteScreen extends Form implements CommandListener, Runnable {

	NuclearTagTeam_N240_320 midlet;

	Command submitCommand;
	Command backCommand;
	TextField nameField;

	/** Background thread sending the score. */
	Thread submitThread;
	String submitUrl;

	private Alert errorAlert;

	HttpConnection connection;

	CompeteScreen(NuclearTagTeam_N240_320 midlet) {
		super("Global Scorecard");

		this.midlet = midlet;

		submitCommand = new Command("Submit", Command.OK, 1);
		backCommand = new Command("Back", Command.BACK, 2);

		// The score is read once here, so the label keeps the value it had when the form was
		// built.
		append("Your score: " + midlet.gameScreen.score);
		nameField = new TextField("Name", "", 12, TextField.ANY);
		append(nameField);

		addCommand(submitCommand);
		addCommand(backCommand);
		setCommandListener(this);

		errorAlert = new Alert("Connection Error");
		errorAlert.setString("Couldn't send the score to the server.");
		errorAlert.setType(AlertType.ERROR);
		errorAlert.setTimeout(1000);
	}

	public final void commandAction(Command c, Displayable d) {

		// Back returns to the menu canvas with the top entry selected, as HighScoreForm's does.
		if (c == backCommand) {
			midlet.gameCanvas.state = "menu";
			midlet.gameCanvas.selectedIndex = 0;
			midlet.display.setCurrent(midlet.gameCanvas);
		}
		else if (c == submitCommand) {
			// enteredName trims the text and adds the name-needed hint only while the field is the
			// last item, so repeated empty submits add it once.
			String name = ScoreForm.enteredName(this, nameField);
			if (name.length() == 0) {
				// Nothing is sent without a name.
				return;
			}
			// Dropping Submit before the thread starts keeps a second press from sending twice;
			// Back stays, and after a failure it is the only way out.
			removeCommand(submitCommand);
			submitUrl = "http://www.examplegames.example/backend/submitscore.asp?game=NuclearTagTeam&series=N240_320&name="
					+ encode(name) + "&score=" + midlet.gameScreen.score;
			submitThread = new Thread(this);
			submitThread.start();
		}
	}

	public final void run() {
		InputStream stream = null;
		try {
			connection = (HttpConnection) Connector.open(submitUrl);
			stream = connection.openInputStream();
			// A reply other than 200 is turned into an IOException, so it takes the same path as a
			// connection that failed.
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			StringBuffer reply = new StringBuffer();
			int ch;
			// Reading to end of stream gathers a reply that arrives in several pieces; each byte
			// becomes one char, so only single-byte text reads back as it was sent.
			while ((ch = stream.read()) != -1) {
				reply.append((char) ch);
			}
			clear();
			append(reply.toString());
		}
		catch (Exception e) {
			// The alert times out after 1000 ms and then shows this form, which by then holds only
			// the hint.
			midlet.display.setCurrent(errorAlert, this);
			clear();
			e.printStackTrace();
			append("Press \"Back\" to go back to the Main Menu.");
		}
		finally {
			if (stream != null) {
				try {
					stream.close();
				}catch(Exception dummy){}
			}
			if (connection != null) {
				try {
					connection.close();
				}catch(Exception dummy){}
			}
		}
	}

	private final void clear() {
		while (size() > 0) {
			delete(size() - 1);
		}
	}

	/** Percent-encodes the UTF-8 bytes of everything but letters, digits and - _ . ~ */
	static String encode(String text) {
		StringBuffer encoded = new StringBuffer();
		byte[] bytes;
		try {
			bytes = text.getBytes("UTF-8");
		}
		catch (Exception e) {
			bytes = text.getBytes();
		}
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF turns negative bytes into 0 to 255, so b >> 4 and b & 15 both
			// index the 16 hex digits; a space, 0x20, becomes %20, so Ann B is sent as Ann%20B.
			int b = bytes[i] & 0xFF;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
					|| b == '-' || b == '_' || b == '.' || b == '~') {
				encoded.append((char) b);
			}
			else {
				encoded.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
			}
		}
		return encoded.toString();
	}
}
