import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * What comes at one partner's lane, over and over: a mine (state 0) or a fence (state 1) to jump,
 * or a soldier (state 2) who walks in (subState 0) and then reaches out with a flame (subState 1).
 * Each run comes in from the right edge and goes out past the left one; between runs the rival
 * waits at home, not drawn.
 */
public final class Rival {

    static final int START_X = 250;
    static final int END_X = -60;
    // a run starts after at least WAIT frames, then with a chance of one in WAIT_ROLL a frame
    static final int WAIT = 30;
    static final int WAIT_ROLL = 20;
    static final int MAX_SPEED = 14;
    // the soldier's flame reaches this far ahead of its partner
    static final int REACH = 80;
    // how far a mine knocks the partner back; it must not be a multiple of 10
    static final int KNOCK_BACK = 45;
    static final int BLAST_FRAMES = 8;

    GameCanvas2 game;

    int x;
    int y;
    int homeX;
    int homeY;
    // frames waited, or frames of the blast
    int timer;
    // frames of the current run, for the animation
    int moveCount;
    int state;
    int subState;
    // 0 waits at home, 1 runs
    int phase;
    int speed;
    // set by GameCanvas2 when a mine catches the partner without the bomb
    int mineHit;
    // cleared by GameCanvas2 when the knocked-back partner is home again
    int active;

    Rival(int x, int y, GameCanvas2 game) {
        this.x = homeX = x;
        this.y = homeY = y;
        this.game = game;
        speed = 9;
        active = 1;
    }

    public final void update(Graphics g, Random random, int side) {
        Thrower thrower = game.throwers[side];
        // The partner that a mine knocked back is home again and back in play.
        if (active == 0) {
            // This runs before anything else, so the rival rests at home on the frame its partner
            // comes back into play.
            thrower.hit = false;
            mineHit = 0;
            active = 1;
            rest();
            return;
        }
        if (phase == 0) {
            timer++;
            // nextInt() % 20 lies in -19..19 and is 0 about one frame in 20, so after the 30-frame
            // wait a run starts about once every 20 frames.
            if (timer > WAIT && random.nextInt() % WAIT_ROLL == 0) {
                phase = 1;
                timer = 0;
                moveCount = 0;
                // Math.abs is needed because the remainder of a negative int is negative; the
                // result is 0, 1 or 2.
                state = Math.abs(random.nextInt() % 3);
                subState = 0;
                x = START_X;
            }
            return;
        }
        if (mineHit == 1) {
            // The mine goes off under the partner and knocks it back.
            if (timer == 0) {
                x = thrower.x + thrower.swing;
                // Worked value: 23 - 45 puts the partner at -22, left of its home at 23, as the
                // tests expect.
                thrower.x = 23 - KNOCK_BACK;
                thrower.moving = 1;
                thrower.knockedBack = 1;
            }
            timer++;
            // With 8 blast frames, timer 1..8 picks images 1,1,2,2,3,3,4,4, so flameImgs needs
            // entries 1 to 4.
            g.drawImage(game.flameImgs[1 + (timer - 1) * 4 / BLAST_FRAMES], x - 20, y - 10, Graphics.TOP | Graphics.LEFT);
            if (timer >= BLAST_FRAMES) {
                rest();
            }
            return;
        }

        // A run from 250 at speed 9 passes -60 after 35 frames.
        x -= speed;
        moveCount++;
        if (state == 0) {
            // 1 + moveCount / 2 % 2 switches between images 1 and 2 every two frames.
            g.drawImage(game.mineImgs[1 + moveCount / 2 % 2], x, y, Graphics.TOP | Graphics.LEFT);
        } else if (state == 1) {
            g.drawImage(game.fenceImage, x + 5, y - 10, Graphics.TOP | Graphics.LEFT);
        } else {
            // Once the soldier is within REACH of where the partner is drawn, it flames for the
            // rest of the run; subState is set back to 0 only when the next run starts.
            if (x < thrower.x + thrower.swing + REACH) {
                subState = 1;
                g.drawImage(game.flameImgs[1 + moveCount % 4], x - 55, y - 28, Graphics.TOP | Graphics.LEFT);
            }
            g.drawImage(game.soldierImgs[1 + moveCount / 2 % 2], x + 15, y - 25, Graphics.TOP | Graphics.LEFT);
        }
        if (x < END_X) {
            if (speed < MAX_SPEED) {
                // Each finished run adds 1 to the speed, from 9 up to 14.
                speed++;
            }
            rest();
        }
    }

    // back home to wait for the next run
    private void rest() {
        phase = 0;
        timer = 0;
        x = homeX;
        y = homeY;
    }
}
