import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One of the two tag partners. draw() is called once a frame for its lane: it moves the partner's
 * jump, its swing and its catch, and draws it at x + swing, y + offsetY.
 */
public final class Thrower {

    // Speed of the jump when it leaves the ground; gravity takes 1 px a frame off it.
    static final int JUMP_SPEED = 7;
    // Swing moves this many px a frame, forward while held and back while not.
    static final int SWING_STEP = 4;
    static final int MAX_SWING = 123;
    // A pass eases the bomb to x 70, which is swing 31 of the receiver.
    static final int CATCH_SWING = 31;
    static final int CATCH_FRAMES = 6;

    GameCanvas2 game;

    int x;
    int y;
    int homeX;
    int homeY;
    boolean hit;
    // jump: ready is 1 on the ground; stage 1 rises, 2 falls; fallSpeed is added to offsetY
    int pressed;
    int ready;
    int stage;
    int offsetY;
    int startOffset;
    int fallSpeed;
    // swing: held drives it forward; a catch eases it from startSwing over throwCount frames
    int held;
    int swing;
    int startSwing;
    int throwCount;
    // frame of the run cycle, 1 to 4
    int count;
    // knock-back: set by the rival, cleared by GameCanvas2 once the partner is home again
    int moving;
    int knockedBack;

    Thrower(int x, int y, GameCanvas2 game) {
        this.x = homeX = x;
        this.y = homeY = y;
        this.game = game;
        ready = 1;
    }

    /**
     * frames holds the partner's images 1 to 4 for this frame. The rival's state and place are
     * handed in too; the partner does not need them to draw itself.
     */
    public final void draw(Graphics g, Image[] frames, int rivalState, int rivalX, int rivalY, int side) {
        // jump
        if (pressed == 1 && ready == 1) {
            // The jump starts only from the ground. Worked: offsetY goes -7, -13, -18, -22, -25,
            // -27, -28, -28 and then back down, landing on the 15th frame, 28 px up at its peak.
            ready = 0;
            stage = 1;
            startOffset = offsetY;
            fallSpeed = -JUMP_SPEED;
        }
        // A press is cleared every frame, so one made during a jump is dropped, not kept for
        // later.
        pressed = 0;
        if (stage > 0) {
            offsetY += fallSpeed;
            fallSpeed++;
            if (fallSpeed > 0) {
                stage = 2;
            }
            if (stage == 2 && offsetY >= startOffset) {
                // Landing snaps back to the starting height in case the last step goes past it.
                offsetY = startOffset;
                fallSpeed = 0;
                stage = 0;
                ready = 1;
            }
        }

        // After a pass the receiver runs to meet the bomb, then lets the key releases work again.
        if (held == 1 && game.catching == 1 && side == game.turn) {
            if (throwCount == 0) {
                // startSwing is taken on the first catch frame only.
                startSwing = swing;
            }
            throwCount++;
            // Worked: from swing 0 the catch gives 5, 10, 15, 20, 25, 31, ending exactly on
            // CATCH_SWING.
            swing = startSwing + (CATCH_SWING - startSwing) * throwCount / CATCH_FRAMES;
            if (throwCount >= CATCH_FRAMES) {
                throwCount = 0;
                held = 0;
                game.catching = 0;
            }
        } else {
            throwCount = 0;
            if (held == 1) {
                // Swing stays within 0..123. 123 is not a multiple of 4, so the last step is cut
                // short by min.
                swing = Math.min(swing + SWING_STEP, MAX_SWING);
            } else {
                swing = Math.max(swing - SWING_STEP, 0);
            }
        }

        // A caught or knocked-back partner shows its fall frames: 1 while it slides, 2 after.
        if (hit || knockedBack == 1) {
            // Drawing the fall frame returns before count moves on, so the run cycle pauses while
            // the partner is down.
            int partner = (side == 0) ? game.firstPartner : game.secondPartner;
            Image[] fall = game.mushFallImgs;
            if (partner == 2) {
                fall = game.osamaFallImgs;
            } else if (partner == 3) {
                fall = game.kongFallImgs;
            }
            g.drawImage(fall[moving == 1 ? 1 : 2], x + swing, y + offsetY, Graphics.TOP | Graphics.LEFT);
            return;
        }
        count++;
        // count runs 1 to 4, so frames[0] is never drawn.
        if (count > 4) {
            count = 1;
        }
        g.drawImage(frames[count], x + swing, y + offsetY, Graphics.TOP | Graphics.LEFT);
    }
}
