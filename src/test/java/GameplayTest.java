/*
 * Plays rounds on GameCanvas2 by sending raw key codes and painting it through Phone's helpers.
 * sendRival places rivals directly, so the tests do not wait for their random start. paintUntil
 * paints up to a given count and reports whether the condition came true. Each check reads fields
 * of GameCanvas2, its two Thrower partners or its two Rival runs, and each paint moves all of them
 * one step.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A round of play on GameCanvas2, driven by its keys and paints, with Thrower and Rival. */
public class GameplayTest {

    /** Sends the rival of a lane at its partner, as a run of the given kind from x. */
    private static void sendRival(GameCanvas2 game, int lane, int state, int x) {
        // Phase 1 with timer 0 skips the wait at home; state 0 is a mine, 1 a fence and 2 a
        // soldier, and each paint moves it left by its speed.
        Rival rival = game.rivals[lane];
        rival.phase = 1;
        rival.timer = 0;
        rival.state = state;
        rival.x = x;
    }

    @Test
    public void passMovesTheBombToTheOtherPartnerAndCounts50() throws Exception {
        GameCanvas2 game = Phone.playing().gameScreen;
        Phone.paint(game, 5);
        // The lower partner, lane 1, holds the bomb at the start; one pass with -5 hands it to
        // lane 0 and counts one turn.
        assertEquals(1, game.turn);
        game.keyPressed(-5);
        assertEquals(0, game.turn);
        assertEquals(1, game.turnCount);
        // The receiver runs to meet the bomb, then the catch ends by itself.
        assertTrue(Phone.paintUntil(game, 10, () -> game.throwing == 0 && game.catching == 0));
        assertTrue(Phone.paintUntil(game, 10, () -> game.heightIndex == 5));
        int swing = game.throwers[0].swing;
        Phone.paint(game, 1);
        assertEquals(swing, game.bombOffset);
        game.keyReleased(-5);
        // After the catch, right swings the holder forward and a release brings it back.
        game.keyPressed(-4);
        // The catch leaves the receiver at swing 31, and ten held paints at 4 px reach at most 71;
        // with the key up it falls 4 a paint, so 0 comes within 18 paints.
        Phone.paint(game, 10);
        assertTrue(game.throwers[0].swing > 31);
        game.keyReleased(-4);
        assertTrue(Phone.paintUntil(game, 40, () -> game.throwers[0].swing == 0));
    }

    @Test
    public void upMakesTheHolderLeaveTheGroundAndLand() throws Exception {
        GameCanvas2 game = Phone.playing().gameScreen;
        Thrower holder = game.throwers[1];
        game.keyPressed(-1);
        Phone.paint(game, 3);
        // A jump speed of 7 that loses 1 a paint gives offsets of -7, -13 and -18 after three
        // paints; only the holder jumps.
        assertTrue(holder.offsetY < -10);
        assertEquals(0, game.throwers[0].offsetY);
        assertTrue(Phone.paintUntil(game, 20, () -> holder.ready == 1));
        assertEquals(0, holder.offsetY);
    }

    @Test
    public void rivalReachingTheHolderEndsTheRoundButNotTheOtherPartner() throws Exception {
        GameCanvas2 game = Phone.playing().gameScreen;
        // A soldier comes at the lower partner, who holds the bomb.
        sendRival(game, 1, 2, 200);
        // A soldier starting from 200 at speed 9 soon comes within its 80 px reach of the partner.
        assertTrue(Phone.paintUntil(game, 30, () -> game.roundOver == 1));
        assertTrue(game.throwers[1].hit);

        game.resetRound();
        sendRival(game, 1, 2, 200);
        // After the pass, the lane-1 partner no longer holds the bomb, so being hit there leaves
        // the round going.
        game.keyPressed(-5);
        assertTrue(Phone.paintUntil(game, 30, () -> game.throwers[1].hit));
        Phone.paint(game, 5);
        assertEquals(0, game.roundOver);
    }

    @Test
    public void mineUnderThePartnerWithoutTheBombKnocksItBackHome() throws Exception {
        GameCanvas2 game = Phone.playing().gameScreen;
        Thrower partner = game.throwers[0];
        sendRival(game, 0, 0, 120);
        assertTrue(Phone.paintUntil(game, 30, () -> partner.moving == 1));
        // The mine knocks the partner to 23 - 45 = -22; once it is home and moving is 0, one more
        // paint lets the rival clear hit and mineHit and set active again.
        assertTrue(partner.x < 23);
        assertEquals(1, game.rivals[0].mineHit);
        assertTrue(Phone.paintUntil(game, 30, () -> partner.moving == 0));
        Phone.paint(game, 1);
        assertEquals(23, partner.x);
        assertFalse(partner.hit);
        assertEquals(0, game.rivals[0].mineHit);
        assertEquals(1, game.rivals[0].active);
        assertEquals(0, game.roundOver);
    }

    @Test
    public void jumpingAHurdleInTimeSavesTheRound() throws Exception {
        GameCanvas2 game = Phone.playing().gameScreen;
        Rival rival = game.rivals[1];
        // Only the mine and the fence, states 0 and 1, can be jumped; each run waits for the rival
        // to go home and for the partner to land before the next starts.
        for (int state = 0; state < 2; state++) {
            sendRival(game, 1, state, 90);
            game.keyPressed(-1);
            assertTrue(Phone.paintUntil(game, 40, () -> rival.phase == 0));
            assertFalse(game.throwers[1].hit);
            assertEquals(0, game.roundOver);
            Phone.paintUntil(game, 20, () -> game.throwers[1].ready == 1);
        }
    }

    /** The holder runs into a mine; paints until the curtain opens again. */
    private static void loseRound(GameCanvas2 game) {
        sendRival(game, game.turn, 0, 100);
        assertTrue(Phone.paintUntil(game, 30, () -> game.roundOver == 1));
        // The round is wholly over once the curtain has turned to open and its height is back to 0
        // or below.
        assertTrue(Phone.paintUntil(game, 40, () -> game.curtainDir == 1 && game.curtainH1 <= 0));
    }

    @Test
    public void fireAfterTheCurtainStartsTheNextRoundWithOneLifeFewer() throws Exception {
        GameCanvas2 game = Phone.playing().gameScreen;
        loseRound(game);
        game.keyPressed(-5);
        assertEquals(0, game.roundOver);
        // A lost round costs one life, and the new round gives the bomb back to lane 1.
        assertEquals(2, game.lives);
        assertEquals(1, game.turn);
        assertFalse(game.throwers[1].hit);
    }

    @Test
    public void scoreCardFireHandsPassesTimes50PlusDistanceToSubmitScore() throws Exception {
        NuclearTagTeam_N240_320 midlet = Phone.playing();
        GameCanvas2 game = midlet.gameScreen;
        // Each round passes once and is then lost, so three rounds give three turns and the
        // game-over screen.
        for (int round = 0; round < 3; round++) {
            Phone.paint(game, 30);
            game.keyPressed(-5);
            Phone.paintUntil(game, 10, () -> game.catching == 0);
            loseRound(game);
            game.keyPressed(-5);
        }
        assertEquals(2, game.gameOverScreen);
        int distance = -game.scrollX1 / 6;
        assertTrue(distance > 0);
        assertEquals(3, game.turnCount);
        game.keyPressed(-5);
        // The score is 50 per pass plus a sixth of the distance scrolled; a scrollX1 of -240, for
        // example, gives 40 and a score of 190.
        assertEquals(3 * 50 + distance, game.score);
        assertEquals(1, game.gameEnded);
        assertTrue(Phone.waitFor(() -> midlet.display.getCurrent() == midlet.scoreForm));
        assertSame(midlet.scoreForm, midlet.display.getCurrent());
    }
}
