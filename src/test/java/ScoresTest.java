/*
 * Each test fakes a finished game on a fresh paused MIDlet by setting gameScreen.score and calling
 * submitScore, then types a name into ScoreForm and fires its OK command. The checks read the
 * HighScores arrays, the canvas state and the display's current screen. Screen changes land on the
 * display later, so the tests poll with Phone.waitFor instead of checking at once.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

/** Local top scores: HighScores kept in RMS, and ScoreForm after a finished game. */
public class ScoresTest {

    @Test
    public void sortOrdersByScoreAndKeepsEachNameWithItsScore() {
        String[] names = {"a", "b", "c", "d", "e", "f"};
        // Two entries tie at 30, and "a" must stay ahead of "d", so equal scores keep their input
        // order.
        int[] scores = {30, 0, 50, 30, 10, 70};
        HighScores.sort(names, scores);
        assertArrayEquals(new int[]{70, 50, 30, 30, 10, 0}, scores);
        assertArrayEquals(new String[]{"f", "c", "a", "d", "e", "b"}, names);
    }

    /** A game finished with this score, as the score card's fire hands it on. */
    private static NuclearTagTeam_N240_320 finish(NuclearTagTeam_N240_320 midlet, int score) {
        // Setting the score directly skips play; submitScore alone decides whether ScoreForm is
        // shown.
        midlet.gameScreen.score = score;
        midlet.gameScreen.submitScore();
        return midlet;
    }

    private static void enterName(NuclearTagTeam_N240_320 midlet, String name) {
        midlet.scoreForm.nameField.setString(name);
        // Calling commandAction with okCommand stands in for the user pressing OK.
        midlet.scoreForm.commandAction(midlet.scoreForm.okCommand, midlet.scoreForm);
    }

    @Test
    public void scoresStoredThroughScoreFormComeBackThroughLoad() throws Exception {
        NuclearTagTeam_N240_320 midlet = Phone.startPaused();
        enterName(finish(midlet, 300), "Ann");
        // The state changes as soon as OK is handled, but the display switch comes later, hence
        // the wait.
        assertEquals("wannacompete", midlet.gameCanvas.state);
        assertTrue(Phone.waitFor(() -> midlet.display.getCurrent() == midlet.gameCanvas));
        // The entries arrive as 300, 500, 100 and must load as Bob, Ann, Cy, with the three unused
        // slots left as "" and 0.
        enterName(finish(midlet, 500), "Bob");
        enterName(finish(midlet, 100), "Cy");

        String[] names = new String[6];
        int[] scores = new int[6];
        HighScores.load(names, scores);
        assertArrayEquals(new String[]{"Bob", "Ann", "Cy", "", "", ""}, names);
        assertArrayEquals(new int[]{500, 300, 100, 0, 0, 0}, scores);
    }

    @Test
    public void scoreThatBeatsNoneGoesToTheCompeteQuestionWithoutScoreForm() throws Exception {
        NuclearTagTeam_N240_320 midlet = Phone.startPaused();
        for (int i = 0; i < 5; i++) {
            Form form = finish(midlet, 100 + i).scoreForm;
            // The display shows each form before the next one is asked for.
            assertTrue(Phone.waitFor(() -> midlet.display.getCurrent() == form));
            enterName(midlet, "P" + i);
        }
        // Clearing the field means any new form would leave it non-null, so assertNull proves none
        // was made.
        midlet.scoreForm = null;
        finish(midlet, 100);
        assertNull(midlet.scoreForm);
        assertEquals("wannacompete", midlet.gameCanvas.state);
        assertTrue(Phone.waitFor(() -> midlet.display.getCurrent() == midlet.gameCanvas));
    }

    @Test
    public void emptyNameStoresNothingAndKeepsTheForm() throws Exception {
        NuclearTagTeam_N240_320 midlet = Phone.startPaused();
        finish(midlet, 300);
        Form form = midlet.scoreForm;
        assertTrue(Phone.waitFor(() -> midlet.display.getCurrent() == form));
        // A name of only spaces must count as empty.
        enterName(midlet, "  ");
        assertEquals(3, form.size());
        assertEquals(0, HighScores.scores[0]);
        assertEquals("", HighScores.names[0]);
        // The pause gives the display time to switch if it were going to.
        Thread.sleep(100);
        assertTrue(midlet.display.getCurrent() == form);
    }
}
