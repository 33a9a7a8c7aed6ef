import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Form shown when a final score beats one of the five top scores. It asks for the player's name,
 * stores the score and goes on to the compete question.
 */
final class ScoreForm extends Form implements CommandListener {

	NuclearTagTeam_N240_320 midlet;

	Command okCommand;
	TextField nameField;
	boolean nameAsked;

	ScoreForm(NuclearTagTeam_N240_320 midlet) {
		super("Top Score");

		this.midlet = midlet;

		append("New top score: " + midlet.gameScreen.score);
		nameField = new TextField("Name", "", 12, TextField.ANY);
		append(nameField);

		okCommand = new Command("OK", Command.OK, 1);
		addCommand(okCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c != okCommand) {
			return;
		}
		String name = nameField.getString().trim();
		if (name.length() == 0) {
			// The form stays until a name is given.
			if (!nameAsked) {
				append("A name is needed.");
				nameAsked = true;
			}
			return;
		}
		// The new score enters the sixth slot, and sorting moves it to its place.
		HighScores.names[5] = name;
		HighScores.scores[5] = midlet.gameScreen.score;
		HighScores.sort(HighScores.names, HighScores.scores);
		HighScores.save(HighScores.names, HighScores.scores);

		midlet.gameCanvas.state = "wannacompete";
		midlet.display.setCurrent(midlet.gameCanvas);
	}
}
