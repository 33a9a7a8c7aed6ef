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

	/** OK is the form's only command. */
	public final void commandAction(Command c, Displayable d) {
		String name = enteredName(this, nameField);
		// An empty name leaves the form shown and stores nothing.
		if (name.length() == 0) {
			return;
		}
		// The new score enters the sixth slot, and sorting moves it to its place.
		HighScores.names[5] = name;
		HighScores.scores[5] = midlet.gameScreen.score;
		// If the new score does not beat the fifth, it stays in slot 5 and is not among the five
		// shown.
		HighScores.sort(HighScores.names, HighScores.scores);
		HighScores.save(HighScores.names, HighScores.scores);

		// The score is saved before the canvas moves on to the compete question.
		midlet.gameCanvas.state = "wannacompete";
		midlet.display.setCurrent(midlet.gameCanvas);
	}

	/** The name in the field, trimmed; when it is empty, the form says once that one is needed. */
	static String enteredName(Form form, TextField nameField) {
		String name = nameField.getString().trim();
		// The hint is added only while the name field is still the last item, so repeated empty
		// presses add it just once.
		if (name.length() == 0 && form.get(form.size() - 1) == nameField) {
			form.append("A name is needed.");
		}
		return name;
	}
}
