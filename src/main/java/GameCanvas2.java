/*
 * Runs a two-player bomb-passing game on a full-screen canvas, where each call to paint advances
 * one frame and then draws it. Phase 0 shows the scrolling story, the partner selection and a
 * looping intro animation. Phase 1 scrolls a layered scene while a boat, a shell, a runner and two
 * rivals threaten the two throwers, and fire passes the bomb between them. keyPressed and
 * keyReleased only change shared fields, and paint reads those fields on the next frame. A round
 * ends with a curtain animation that leads to resetRound or, on the last life, to the score card
 * and submitScore; resetGame returns everything to partner selection.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas2 extends FullCanvas {

    /**
     * Owning midlet, used for the music player, the display, the score form and the menu canvas
     * that holds the shared menu, arrow and button images.
     */
    NuclearTagTeam_N240_320 midlet;

    /**
     * Index 0 is the upper partner (y 86) and index 1 the lower one (y 141); turn selects which of
     * them holds the bomb.
     */
    Thrower throwers[] = new Thrower[2];

    /**
     * One rival per thrower: each frame rivals[i] is updated and tested for collision against
     * throwers[i] with the same index.
     */
    Rival rivals[] = new Rival[2];

    Random random;

    /**
     * Shared text renderer used for the distance readout, the partner names and the score card
     * figures.
     */
    public static TextRenderer2 text;

    // dimensions stuff
    int screenWidth;
    int screenHeight;

    // Other variables
    boolean paused = false;
    boolean musicOn = true;
    /**
     * Final score, set on fire at the score card as turnCount * 50 plus the distance (-scrollX1) /
     * 6, then handed to submitScore.
     */
    int score = 0;
    int phItr = 0;
    // set once the score has been submitted
    int gameEnded = 0;
    // set to 1 by the menu once a game has been started from it
    int gameStarted;
    // state variables
    int frameCount;
    /**
     * Counts every paint call in every phase; the menus use it modulo 8 and 3 to blink arrows and
     * the cursor highlight, and resetRound clears it.
     */
    int blinkTick;
    // 0 = menus, 1 = playing
    int phase;
    // menu variables
    int menuPage;
    // 0 = partner selection, 1 = intro animation
    int introStarted;
    // number of partners chosen so far
    int partnersChosen;
    //	offset variables for the moving background
    int scrollX1;
    /**
     * Layer offsets fall by 2, 4, 6 and 14 per playing frame, so scrollX1 moves the sky, scrollX2
     * the far buildings, scrollX3 the near buildings and platforms, and scrollX4 the water. They
     * are reset only by resetGame, so the distance keeps growing across rounds.
     */
    int scrollX2;
    int scrollX3;
    int scrollX4;
    //bg
    int bgX1;
    int bgX2;
    int bgY;
    //bldg
    int bldgX1;
    int bldgX2;
    int bldgY;
    /**
     * x and y of the nine near buildings in the first copy of the strip; paint moves an entry 352
     * to the right of its partner in bldgPosB once it has scrolled off the left edge.
     */
    int bldgPosA[][] = {
        {
            0,
            71
        }, {
            27,
            84
        }, {
            44,
            65
        }, {
            124,
            11
        }, {
            170,
            44
        }, {
            218,
            8
        }, {
            289,
            64
        }, {
            294,
            84
        }, {
            333,
            71
        }
    };
    /**
     * Second copy of the building strip: every x is the matching bldgPosA x plus 352 (0 + 352 =
     * 352, 27 + 352 = 379), so the two copies tile the strip end to end.
     */
    int bldgPosB[][] = {
        {
            352,
            71
        }, {
            379,
            84
        }, {
            396,
            65
        }, {
            476,
            11
        }, {
            522,
            44
        }, {
            570,
            8
        }, {
            641,
            64
        }, {
            646,
            84
        }, {
            685,
            71
        }
    };
    // starting building positions, restored by resetGame()
    int bldgHomeA[][] = {
        {
            0,
            71
        }, {
            27,
            84
        }, {
            44,
            65
        }, {
            124,
            11
        }, {
            170,
            44
        }, {
            218,
            8
        }, {
            289,
            64
        }, {
            294,
            84
        }, {
            333,
            71
        }
    };
    /**
     * Separate literals from bldgPosA and bldgPosB, so the wrap-around writes in paint leave these
     * starting values intact for resetGame to copy back.
     */
    int bldgHomeB[][] = {
        {
            352,
            71
        }, {
            379,
            84
        }, {
            396,
            65
        }, {
            476,
            11
        }, {
            522,
            44
        }, {
            570,
            8
        }, {
            641,
            64
        }, {
            646,
            84
        }, {
            685,
            71
        }
    };
    //platform images
    int platX1;
    /**
     * Platform copies sit 264 apart, the width covered by six 44-pixel tiles.
     */
    int platX2;
    int platY;
    //water
    int waveX1;
    /**
     * Water copies sit 176 apart, the width covered by four 44-pixel tiles.
     */
    int waveX2;
    int waveY;
    /**
     * Base x of the bomb; the bomb is drawn at dropBaseX + bombOffset, and 39 is the left end of
     * the range the throw code handles.
     */
    int dropBaseX;
    /**
     * Bomb y for each heightIndex: 136 sits beside the lower thrower and 83 beside the upper one,
     * so stepping the index moves the bomb between them.
     */
    int heights[] = {
        136, 120, 107, 90, 85, 83
    };
    /**
     * Steps one place per frame towards 5 while turn is 0 and towards 0 while turn is 1, so a full
     * pass up or down takes five frames.
     */
    int heightIndex;
    /**
     * 1 while the bomb slides horizontally towards x 70 after a pass; fire and up are ignored for
     * passing until it returns to 0.
     */
    int throwing;
    int bombOffset;
    /**
     * Per-frame horizontal step of a throw, computed once per throw while one is false and then
     * held by setting one to true.
     */
    int step;
    boolean one;
    //sample positions
    int mushHitPath[][] = {
        {
            12,
            126
        }, {
            12,
            126
        }, {
            2,
            116
        }, {
            -3,
            121
        }, {
            6,
            128
        }, {
            1,
            137
        }, {
            -4,
            143
        }, {
            4,
            141
        }, {
            -61,
            141
        }, {
            -61,
            141
        }, {
            -61,
            141
        }, {
            10,
            141
        }, {
            18,
            141
        }
    };
    int sm[][] = {
        {
            12,
            100
        }, {
            2,
            116
        }, {
            2,
            126
        }, {
            -15,
            116
        }, {
            -30,
            128
        }, {
            -51,
            137
        }, {
            -71,
            137
        }, {
            -81,
            137
        }, {
            -61,
            141
        }, {
            -61,
            141
        }, {
            -61,
            141
        }, {
            10,
            141
        }, {
            18,
            141
        }
    };
    /**
     * Fall positions used with partner id 2; unlike the id 1 path, the lower thrower's swing is
     * added to x when drawing.
     */
    int osamaHitPath[][] = {
        {
            22,
            126
        }, {
            10,
            123
        }, {
            -5,
            128
        }, {
            -18,
            136
        }, {
            -31,
            163
        }, {
            -61,
            163
        }, {
            -71,
            163
        }, {
            -81,
            163
        }, {
            -61,
            141
        }, {
            -61,
            141
        }, {
            -61,
            141
        }, {
            10,
            141
        }, {
            18,
            141
        }
    };
    /**
     * Fall positions used with partner id 3, read exactly like osamaHitPath with the swing added
     * to x.
     */
    int kongHitPath[][] = {
        {
            22,
            126
        }, {
            10,
            123
        }, {
            -5,
            128
        }, {
            -18,
            136
        }, {
            -31,
            163
        }, {
            -61,
            163
        }, {
            -71,
            163
        }, {
            -81,
            163
        }, {
            -61,
            141
        }, {
            -61,
            141
        }, {
            -61,
            141
        }, {
            10,
            141
        }, {
            18,
            141
        }
    };
    // hit/miss based variables
    int bushEffectFrame;
    /**
     * Latched collision flag: hitTest runs only while it is false, and it is cleared again only
     * when the fall animation ends while turn is 0, or by resetRound.
     */
    boolean bushHit;
    //bush
    int bushRunning;
    int bushX;
    int bushY;
    /**
     * Runner animation frame, cycling 1 to 4 so that the null element 0 of the image arrays is
     * skipped.
     */
    int bushFrame;
    /**
     * Frame of the hit image for partner id 1, advanced on even frames up to 4 and set back to 1
     * when the fall animation ends.
     */
    int hitFrame;
    //bomb burst effect variables
    int dropX;
    /**
     * Extra offset of the falling bomb after the runner hits the lower thrower; both grow by 5 per
     * frame until dropX reaches 25.
     */
    int dropY;
    //for boat
    boolean shipHit;
    int boatX;
    int boatY;
    /**
     * 1 while a boat pass is in progress; cleared only once the boat has left past x -screenWidth.
     */
    int boatPassing;
    int waveTick;
    /**
     * Leg of the boat route; the constructor starts it at 2 with the boat at -150, so the boat
     * first just drifts out to the left.
     */
    int boatLeg;
    //for gun
    int shellX;
    int shellY;
    /**
     * Result of Math.abs(nextInt() % 3), so it is 0, 1 or 2 and a shell is fired only on a 1.
     */
    int fireRoll;
    /**
     * 1 while a shell is falling; it starts at 1 so no roll happens until a boat pass sets it to
     * 0.
     */
    int shellFired;
    //used for the blast animation when the shell hits the player
    int blastFrame;
    /**
     * Frames since the last shell landed; the gunner is drawn 2 pixels lower while a shell is out
     * and this is under 9.
     */
    int gunnerTick;
    /**
     * Index of the thrower holding the bomb, 1 at start so the lower partner begins with it.
     */
    int turn;
    //for multiple key pressed
    int catching;
    /**
     * Which side is being processed in the per-thrower loop, passed on to the rival update and the
     * thrower drawing.
     */
    int side;
    //closing/opening curtain at the end of a round
    int curtainX1;
    /**
     * Curtain rectangles grow outwards from two centres, (60, 80) and (180, 80), and curtainDir
     * switches them from growing (0) to shrinking (1).
     */
    int curtainY1;
    int curtainX2;
    int curtainY2;
    int curtainW1;
    int curtainH1;
    int curtainW2;
    int curtainH2;
    int curtainDir;
    //index is needed to know which character is selected to play
    int firstPartner;
    int secondPartner;
    //intro animation variables
    int fpl;
    /**
     * Base position of the intro scene; the characters are drawn 80 to the right and 35 lower,
     * with the second one a further 53 lower.
     */
    int x;
    int y;
    //intro animation path of the bomb
    int[][] path = {
        {
            27, 135
        }, {
            27, 119
        }, {
            35, 103
        }, {
            35, 87
        }, {
            35, 79
        }, {
            27, 80
        }, {
            27, 83
        }
    };
    /**
     * Intro frame counter starting at 26; its parity jitters the shadows by a pixel and every
     * multiple of 25 reverses the bomb's direction.
     */
    int rank;
    /**
     * Position on path, kept between 0 and 6.
     */
    int pathIndex;
    /**
     * 1 moves the intro bomb up the path towards the first partner and 0 moves it back down to the
     * second.
     */
    int mode;
    //Images
    Image bg2Image;
    Image bldgBgImage;
    /**
     * Arrays of five are filled from index 1 to 4 and arrays of three from 1 to 2, so index 0
     * stays null and the frame counters start at 1.
     */
    Image bldgImages[] = new Image[7];
    Image platImage;
    Image waterImage;
    Image shadowImage;
    Image[] mushAimgs = new Image[5];
    Image[] mushBimgs = new Image[5];
    Image[] mushCimgs = new Image[5];
    Image[] osamaAimgs = new Image[5];
    Image[] osamaBimgs = new Image[5];
    Image[] osamaCimgs = new Image[5];
    Image[] kongAimgs = new Image[5];
    Image[] kongBimgs = new Image[5];
    Image[] kongCimgs = new Image[5];
    Image[] bushImgs = new Image[5];
    Image bombImage;
    Image mineImgs[] = new Image[3];
    Image[] blastImgs = new Image[5];
    Image[] mushHitImgs = new Image[5];
    Image fenceImage;
    Image mushFallImgs[] = new Image[3];
    Image osamaFallImgs[] = new Image[3];
    Image kongFallImgs[] = new Image[3];
    Image boatImage;
    Image gunImage;
    Image waveImgs[] = new Image[3];
    Image soldierImgs[] = new Image[3];
    Image flameImgs[] = new Image[5];
    Image faceImgs[] = new Image[4];
    Image scoreImage;
    /**
     * 1 once the holder is caught or hit; it stops the scrolling and music, hides the bomb and
     * starts the curtain.
     */
    int roundOver;
    /**
     * 1 while the fall animation after a runner collision plays.
     */
    int bushEffect;
    /**
     * 1 while the shell blast animation plays over the lower thrower.
     */
    int shellBlast;
    /**
     * Number of passes made, each worth 50 points on the score card.
     */
    int turnCount;
    //game over state
    int gameOverScreen;
    //three lives
    int lives;
    //set when the score card is shown and can be submitted
    int scoreShown;
    //menu cursor
    int cursor;

    // String varables
    String[] partnerNames = {
        "MushaRuffian", "YoMama", "Kim II Kong"
    };
    String[] intro = {
        "The Tag partners", "have to pass", "a nuclear bomb", "to each other",
        "without being caught"
    };
    /**
     * Twenty lines at 15 pixels each reach y 325, past the limit of 295, so the story page becomes
     * scrollable.
     */
    String[] story = {
        "Your average ,", "everyday power hungry", "terrorist despot needs", "a break too what with", "the entire ' free '",
        "world breathing down", "his neck in a constant", "battle of hide & seek .", "Its time for the", "' despots of the world '",
        "to unite and play tag .", "Choose a likeminded ", "despotic partner and", "keep your cherished", "nuclear bombs from",
        "being snatched away", "from you .", "", "", ""
    };
    /**
     * Shown behind the curtain while it reopens between rounds.
     */
    String rhyme[] = {
        "Sticks and stones", "make break my bones,", "but Bush will", "never catch me."
    };
    // 1 = up held, 2 = down held
    int scrollDir;
    // vertical offset of the scrolling text
    int textOffset;

    /**
     * Builds the sprites at their starting positions, sets every counter to its initial value and
     * loads all images. Layout values assume a 240 by 320 screen.
     */
    GameCanvas2(NuclearTagTeam_N240_320 m) {

        //initialise midlet
        midlet = m;
        screenWidth = 240;
        screenHeight = 320;

        //initialise text renderer
        TextRenderer.init();
        text = new TextRenderer2();

        //initialise sprites
        random = new Random();
        throwers[0] = new Thrower(23, 86, this);
        throwers[1] = new Thrower(23, 141, this);
        // Rivals start at (-20, 115) for the upper thrower and (230, 175) for the lower one, on
        // opposite sides.
        rivals[0] = new Rival(-20, 115, this);

        rivals[1] = new Rival(230, 175, this);

        // initialise all the variables
        frameCount = 0;
        scrollX1 = 0;
        scrollX2 = 0;
        scrollX3 = 0;
        scrollX4 = 0;
        phase = 0;
        menuPage = 0;
        introStarted = 0;
        partnersChosen = 0;
        //bg
        bgX1 = 0;
        bgX2 = 240;
        bgY = 0;
        //bldg
        bldgX1 = 0;
        bldgX2 = 352;
        bldgY = 34;
        //platform
        platX1 = 0;
        platX2 = 264;
        platY = 105;
        //water
        waveX1 = 0;
        waveX2 = 176;
        waveY = 140;
        //bomb dropping
        dropBaseX = 39;
        // bush
        bushX = 300;
        bushY = 138;
        bushFrame = 0;
        hitFrame = 1;
        dropX = dropY = 0;
        //boat
        boatX = -150;
        boatY = 140;
        shellX = boatX + 29;
        shellY = 144;
        fireRoll = 0;
        shellFired = 1;
        boatLeg = 2;
        turn = 1;
        //curtain
        curtainX1 = screenWidth / 4;
        curtainY1 = screenHeight / 4;
        curtainX2 = screenWidth / 4 + screenWidth / 2;
        curtainY2 = screenHeight / 4;
        curtainW1 = 0;
        curtainH1 = 0;
        curtainW2 = 0;
        curtainH2 = 0;
        lives = 3;
        //intro animation variables
        fpl = 0;
        x = 3;
        y = 100;
        rank = 26;
        pathIndex = 0;
        mode = 1;

        //load backgounds
        try {
            bg2Image = Image.createImage("/bg.png");
            bldgBgImage = Image.createImage("/bldg_bg.png");
            for (int i = 0; i < 7; i++) {
                bldgImages[i] = Image.createImage("/bldg" + i + ".png");
            }
            platImage = Image.createImage("/platform.png");
            waterImage = Image.createImage("/water.png");
            shadowImage = Image.createImage("/shado.png");

            //loading of character images
            for (int i = 1; i < 5; i++) {
                mushAimgs[i] = Image.createImage("/mush_bomb" + i + ".png");
                mushBimgs[i] = Image.createImage("/mush_front" + i + ".png");
                mushCimgs[i] = Image.createImage("/mush_back" + i + ".png");

                osamaAimgs[i] =
                        Image.createImage("/osama_bomb" + i + ".png");
                osamaBimgs[i] =
                        Image.createImage("/osama_front" + i + ".png");
                osamaCimgs[i] =
                        Image.createImage("/osama_back" + i + ".png");

                kongAimgs[i] =
                        Image.createImage("/kong_bomb" + i + ".png");
                kongBimgs[i] =
                        Image.createImage("/kong_front" + i + ".png");
                kongCimgs[i] =
                        Image.createImage("/kong_back" + i + ".png");
                bushImgs[i] =
                        Image.createImage("/bush" + i + ".png");
                blastImgs[i] = Image.createImage("/blast" + i + ".png");
                mushHitImgs[i] = Image.createImage("/mush_hit" + i + ".png");
                flameImgs[i] =
                        Image.createImage("/flame" + i + ".png");
            }
            for (int i = 1; i < 4; i++) {
                faceImgs[i] = Image.createImage("/face" + i + ".png");
            }

            for (int i = 1; i < 3; i++) {
                mineImgs[i] = Image.createImage("/mine" + i + ".png");

                mushFallImgs[i] = Image.createImage("/mush_fall" + i + ".png");
                osamaFallImgs[i] = Image.createImage("/osama_fall" + i + ".png");
                kongFallImgs[i] = Image.createImage("/kong_fall" + i + ".png");

                //loading of sprites images
                waveImgs[i] =
                        Image.createImage("/wave" + i + ".png");

                soldierImgs[i] = Image.createImage("/soldier" + i + ".png");
            }

            bombImage = Image.createImage("/bomb.png");
            fenceImage = Image.createImage("/fence.png");

            boatImage = Image.createImage("/boat.png");
            gunImage = Image.createImage("/boatgunner.png");
            scoreImage = Image.createImage("/scorecard.png");

        } catch (Exception e) {
            System.out.println("Image Not Found :" + e);
        }

    }

    /**
     * Advances and draws one frame. While playing it scrolls the layers, runs the boat, shell,
     * runner and rivals, tests collisions, moves the bomb and draws the overlays; round end, game
     * over and score card draw then return early. In the menus it draws the story, selection or
     * intro page, and while paused only the pause banner.
     */
    public final void paint(Graphics g) {
        //used for the blinking of the text
        blinkTick++;
        if (!paused && (phase == 1)) {
            // Shifts the play field 56 pixels down; the black bands, lives and distance are then
            // drawn at negative or large y in these shifted coordinates.
            g.translate(0, 56);
            frameCount++;
            // The music is started on every playing frame until the round is over, and any
            // exception is printed so the frame continues.
            if ((musicOn) && (roundOver == 0)) {
                try {
                    midlet.music.start();
                } catch (Exception e) {
                    System.out.println("exception caught");
                }
            }
            //scrolling

            if (roundOver == 0) {
                // Different speeds give the parallax effect; at a round end the scene freezes
                // because none of the offsets change.
                scrollX1 -= 2;
                scrollX2 -= 4;
                scrollX3 -= 6;
                scrollX4 -= 14;

            }
            //bgs
            if (bgX1 + scrollX1 < -screenWidth) {
                bgX1 = bgX2 + screenWidth;
            } else if (bgX2 + scrollX1 < -screenWidth) {
                bgX2 = bgX1 + screenWidth;
            }
            //bldgs
            if (bldgX1 + scrollX2 < -352) {
                bldgX1 = bldgX2 + 352;
            } else if (bldgX2 + scrollX2 < -352) {
                bldgX2 = bldgX1 + 352;
            }
            // Each building wraps on its own, placing the copy that left 352 to the right of its
            // partner copy.
            for (int i = 0; i < 9; i++) {
                if (bldgPosA[i][0] + scrollX3 < -352) {
                    bldgPosA[i][0] =
                            bldgPosB[i][0] + 352;
                } else if (bldgPosB[i][0] + scrollX3 < -352) {
                    bldgPosB[i][0] =
                            bldgPosA[i][0] + 352;
                }
            }
            //platforms & foreground

            if (platX1 + scrollX3 < -264) {
                platX1 = platX2 + 264;
            } else if (platX2 + scrollX3 < -264) {
                platX2 = platX1 + 264;
            }
            // Water copies wrap every 176 pixels, and each is drawn below as four tiles 44 apart.
            if (waveX1 + scrollX4 < -176) {
                waveX1 = waveX2 + 176;
            } else if (waveX2 + scrollX4 < -176) {
                waveX2 = waveX1 + 176;
            }

            // Drawing runs back to front: sky, far buildings, platforms, water, then near
            // buildings, so later images cover earlier ones.
            g.drawImage(bg2Image, bgX1 + scrollX1, bgY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(bg2Image, bgX2 + scrollX1, bgY, Graphics.TOP | Graphics.LEFT);

            //BLDG
            g.drawImage(bldgBgImage, bldgX1 + scrollX2, bldgY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(bldgBgImage, bldgX2 + scrollX2, bldgY, Graphics.TOP | Graphics.LEFT);

            g.drawImage(platImage, platX1 + scrollX3, platY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(platImage, platX2 + scrollX3, platY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(platImage, platX1 + scrollX3 + 44, platY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(platImage, platX2 + scrollX3 + 44, platY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(platImage, platX1 + scrollX3 + 88, platY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(platImage, platX2 + scrollX3 + 88, platY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(platImage, platX1 + scrollX3 + 132, platY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(platImage, platX2 + scrollX3 + 132, platY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(platImage, platX1 + scrollX3 + 176, platY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(platImage, platX2 + scrollX3 + 176, platY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(platImage, platX1 + scrollX3 + 220, platY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(platImage, platX2 + scrollX3 + 220, platY, Graphics.TOP | Graphics.LEFT);


            g.drawImage(waterImage, waveX1 + scrollX4, waveY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(waterImage, waveX2 + scrollX4, waveY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(waterImage, waveX1 + scrollX4 + 44, waveY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(waterImage, waveX2 + scrollX4 + 44, waveY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(waterImage, waveX1 + scrollX4 + 88, waveY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(waterImage, waveX2 + scrollX4 + 88, waveY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(waterImage, waveX1 + scrollX4 + 132, waveY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(waterImage, waveX2 + scrollX4 + 132, waveY, Graphics.TOP | Graphics.LEFT);

            // bldg 1
            g.drawImage(bldgImages[0], bldgPosA[0][0] + scrollX3, bldgPosA[0][1], Graphics.TOP | Graphics.LEFT);
            g.drawImage(bldgImages[0], bldgPosB[0][0] + scrollX3, bldgPosB[0][1], Graphics.TOP | Graphics.LEFT);
            //bldg 2
            g.drawImage(bldgImages[1], bldgPosA[1][0] + scrollX3, bldgPosA[1][1], Graphics.TOP | Graphics.LEFT);
            g.drawImage(bldgImages[1], bldgPosB[1][0] + scrollX3, bldgPosB[1][1], Graphics.TOP | Graphics.LEFT);
            //BLDG3
            g.drawImage(bldgImages[2], bldgPosA[2][0] + scrollX3, bldgPosA[2][1], Graphics.TOP | Graphics.LEFT);
            g.drawImage(bldgImages[2], bldgPosB[2][0] + scrollX3, bldgPosB[2][1], Graphics.TOP | Graphics.LEFT);
            //BLDG 4
            g.drawImage(bldgImages[3], bldgPosA[3][0] + scrollX3, bldgPosA[3][1], Graphics.TOP | Graphics.LEFT);
            g.drawImage(bldgImages[3], bldgPosB[3][0] + scrollX3, bldgPosB[3][1], Graphics.TOP | Graphics.LEFT);
            //BLDG5
            g.drawImage(bldgImages[4], bldgPosA[4][0] + scrollX3, bldgPosA[4][1], Graphics.TOP | Graphics.LEFT);
            g.drawImage(bldgImages[4], bldgPosB[4][0] + scrollX3, bldgPosB[4][1], Graphics.TOP | Graphics.LEFT);
            //BLDG6
            g.drawImage(bldgImages[5], bldgPosA[5][0] + scrollX3, bldgPosA[5][1], Graphics.TOP | Graphics.LEFT);
            g.drawImage(bldgImages[5], bldgPosB[5][0] + scrollX3, bldgPosB[5][1], Graphics.TOP | Graphics.LEFT);
            //bldg 7
            g.drawImage(bldgImages[6], bldgPosA[6][0] + scrollX3, bldgPosA[6][1], Graphics.TOP | Graphics.LEFT);
            g.drawImage(bldgImages[6], bldgPosB[6][0] + scrollX3, bldgPosB[6][1], Graphics.TOP | Graphics.LEFT);
            //bldg 8
            g.drawImage(bldgImages[1], bldgPosA[7][0] + scrollX3, bldgPosA[7][1], Graphics.TOP | Graphics.LEFT);
            g.drawImage(bldgImages[1], bldgPosB[7][0] + scrollX3, bldgPosB[7][1], Graphics.TOP | Graphics.LEFT);
            //bldg 9
            g.drawImage(bldgImages[0], bldgPosA[8][0] + scrollX3, bldgPosA[8][1], Graphics.TOP | Graphics.LEFT);
            g.drawImage(bldgImages[0], bldgPosB[8][0] + scrollX3, bldgPosB[8][1], Graphics.TOP | Graphics.LEFT);


            // A boat pass starts every 1000 frames, but only when no pass is already running
            // (boatPassing is 0). boatPassing is cleared when the boat leaves on the left.
            if ((frameCount % 1000 == 0) && boatPassing == 0) {

                //sets the boat position

                boatX = 300;
                boatY = 140;
                boatLeg = 0;
                shellX = boatX + 29;
                shellY = 144;
                shellFired = 0;
                boatPassing = 1;

            }

            // waveTick counts 1 to 6. Frames 1 to 3 show the first wave image and frames 4 to 6
            // show the second.
            waveTick++;
            if (waveTick > 6) {
                waveTick = 1;
            }
            // Boat route: boatLeg 0 sails in from the right to x -15, boatLeg 1 goes back right to
            // screenWidth - 90, and boatLeg 2 leaves until boatX reaches -screenWidth.
            if (boatLeg == 0) {
                if (boatX > -15) {
                    boatX -= 2;
                } else {
                    boatLeg = 1;
                }

            } else if (boatLeg == 1) {
                if (boatX < (screenWidth - 90)) {
                    boatX += 2;
                } else {
                    boatLeg = 2;
                }

            } else if (boatLeg == 2) {
                if (boatX > -screenWidth) {
                    boatX -= 2;
                } else {
                    boatPassing = 0;
                }
            }

            //draws the boat and the gunner
            g.drawImage(boatImage, boatX, boatY, Graphics.TOP | Graphics.LEFT);

            // Wave spray drawn 25 left and 12 below the boat, alternating images every three
            // frames.
            if (waveTick < 4) {
                g.drawImage(waveImgs[1], boatX - 25, boatY + 12, Graphics.TOP | Graphics.LEFT);
            } else if (waveTick <= 6) {
                g.drawImage(waveImgs[2], boatX - 25, boatY + 12, Graphics.TOP | Graphics.LEFT);

            }
            gunnerTick++;
            if (shellFired == 1 && gunnerTick < 9) {
                g.drawImage(gunImage, boatX + 21, boatY - 10, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(gunImage, boatX + 21, boatY - 12, Graphics.TOP | Graphics.LEFT);
            }


            //randomly decides whether the gunner fires a shell
            if (shellFired == 0) {
                fireRoll = Math.abs(random.nextInt() % 3);

            }
            if (fireRoll == 1) {
                shellFired = 1;
                if (shellY < 230) {
                    shellY += 8;
                } else {
                    shellFired = 0;
                    gunnerTick = 0;
                    shellY = 144;
                }

            }
            // Until fired, the shell rides with the gun at boatX + 29.
            if (shellFired == 0) {
                shellX = boatX + 29;
            }
            g.setColor(150, 0, 0);
            if (shellFired == 1) {
                g.fillRect(shellX, shellY, 2, 7);
            }

            //blast animation after the shell hits the player
            if (shellBlast == 1) {
                blastFrame++;
                if (blastFrame < 2) {
                    g.drawImage(blastImgs[1], throwers[1].x + throwers[1].swing - 20, throwers[1].y + throwers[1].offsetY, Graphics.TOP | Graphics.LEFT);
                } else if (blastFrame < 4) {
                    g.drawImage(blastImgs[2], throwers[1].x + throwers[1].swing - 20, throwers[1].y + throwers[1].offsetY, Graphics.TOP | Graphics.LEFT);
                } else if (blastFrame < 7) {
                    g.drawImage(blastImgs[3], throwers[1].x + throwers[1].swing - 20, throwers[1].y + throwers[1].offsetY, Graphics.TOP | Graphics.LEFT);
                } else if (blastFrame < 11) {
                    g.drawImage(blastImgs[4], throwers[1].x + throwers[1].swing - 20, throwers[1].y + throwers[1].offsetY, Graphics.TOP | Graphics.LEFT);
                }
                if (blastFrame >= 11) {
                    if (shellBlast == 1 && turn == 1) {
                        roundOver = 1;
                    }
                    shellBlast = 0;
                    shipHit = false;
                    blastFrame = 0;
                }
            }
            // moves the bomb towards the middle while it is being passed
            if (throwing == 1 && roundOver == 0) {
                if ((dropBaseX + bombOffset) >= 70 && (dropBaseX + bombOffset) < 163) {
                    if (one == false) {
                        step = ((dropBaseX + bombOffset) - 70) / 5;
                        one = true;
                    }
                    // A distance under 5 gives a step of 0, which ends the throw at once instead
                    // of looping with no movement.
                    if (step == 0) {
                        throwing = 0;
                        one = false;
                    }
                    bombOffset -= step;
                    if ((dropBaseX + bombOffset) <= 70) {
                        throwing = 0;
                        one = false;
                    }

                } else if ((dropBaseX + bombOffset) >= 39 && (dropBaseX + bombOffset) < 70) {
                    if (one == false) {
                        step = (70 - (dropBaseX + bombOffset)) / 5;
                        one = true;
                    }
                    if (step == 0) {
                        throwing = 0;
                        one = false;
                    }
                    bombOffset += step;
                    if ((dropBaseX + bombOffset) >= 70) {
                        throwing = 0;
                        one = false;
                    }
                } else {
                    throwing = 0;
                    one = false;
                }
            } else {
                // Outside a throw the bomb follows the holder's swing.
                bombOffset = throwers[turn].swing;
            }
            if (heightIndex < 5 && turn == 0) {
                heightIndex++;
            } else if (heightIndex > 0 && turn == 1) {
                heightIndex--;
            }
            for (int i = 0; i < 2; i++) {
                // Replaced below for partner ids 1 to 3; with any other id the thrower receives
                // this array of five nulls.
                Image frames[] =
                        new Image[5];
                if (i == 0) {
                    side = 0;
                    // Partner ids are 1 to 3, which match the order of partnerNames. The
                    // holding-bomb frames are used only once the bomb has fully reached that
                    // partner.
                    if (firstPartner == 1) {
                        if (turn == 0 && heightIndex == 5) {
                            frames = mushAimgs;
                        } else {
                            frames = mushBimgs;
                        }
                    } else if (firstPartner == 2) {
                        if (turn == 0 && heightIndex == 5) {
                            frames = osamaAimgs;
                        } else {
                            frames = osamaBimgs;
                        }
                    } else if (firstPartner == 3) {
                        if (turn == 0 && heightIndex == 5) {
                            frames = kongAimgs;
                        } else {
                            frames = kongBimgs;
                        }
                    }
                } else if (i == 1) {
                    side = 1;
                    if (secondPartner == 1) {
                        if (turn == 1 && heightIndex == 0) {
                            frames = mushAimgs;
                        } else {
                            frames = mushCimgs;
                        }
                    } else if (secondPartner == 2) {
                        if (turn == 1 && heightIndex == 0) {
                            frames = osamaAimgs;
                        } else {
                            frames =
                                    osamaCimgs;
                        }
                    } else if (secondPartner == 3) {
                        if (turn == 1 && heightIndex == 0) {
                            frames = kongAimgs;
                        } else {
                            frames = kongCimgs;
                        }
                    }
                }
                //collision detection
                rivals[i].update(g, random, side);

                // Thrower box is 15 by 30 at x + swing + 5, y + offsetY + 10; the rival box
                // depends on its state and subState, and a hit is latched until resetRound.
                if (!throwers[i].hit) {
                    if (rivals[i].state == 0) {
                        throwers[i].hit = hitTest(g, throwers[i].x + throwers[i].swing + 5, throwers[i].y + throwers[i].offsetY + 10, 15, 30, rivals[i].x, rivals[i].y, 15,
                                10);
                    } else if (rivals[i].state == 1) {
                        throwers[i].hit = hitTest(g, throwers[i].x + throwers[i].swing + 5, throwers[i].y + throwers[i].offsetY + 10, 15, 30, rivals[i].x + 5, rivals[i].y - 10,
                                18, 20);
                    } else if (rivals[i].state == 2) {
                        if (rivals[i].subState == 0) {
                            throwers[i].hit = hitTest(g, throwers[i].x + throwers[i].swing + 5, throwers[i].y + throwers[i].offsetY + 10, 15, 30, rivals[i].x + 15, rivals[i].y - 25,
                                    18, 25);
                        } else if (rivals[i].subState == 1) {
                            throwers[i].hit = hitTest(g, throwers[i].x + throwers[i].swing + 5, throwers[i].y + throwers[i].offsetY + 10, 15, 30, rivals[i].x - 55, rivals[i].y - 28,
                                    55, 20);
                        }
                    }
                    // A hit on the holder ends the round; a hit on the other thrower while its
                    // rival is in state 0 only sets that rival's mineHit.
                    if (throwers[0].hit == true && turn == 0) {
                        roundOver = 1;
                    } else if (throwers[1].hit == true && turn == 1) {
                        roundOver = 1;
                    }
                    if (throwers[0].hit == true && turn == 1
                            && rivals[0].state == 0) {
                        rivals[0].mineHit = 1;
                    } else if (throwers[1].hit == true
                            && turn == 0 && rivals[1].state == 0) {
                        rivals[1].mineHit = 1;
                    }
                }
                // The runner and the shell are tested only against the lower thrower; the tests
                // sit inside the loop but their latches keep each to one trigger.
                if (!bushHit) {
                    bushHit = hitTest(g, throwers[1].x + throwers[1].swing + 5, throwers[1].y + throwers[1].offsetY + 10, 15, 30, bushX, bushY, 15, 30);
                    if (bushHit == true) {
                        bushEffect = 1;
                    }
                }
                if (!shipHit) {
                    // Shell box is 2 by 7, the same size as the drawn rectangle; the thrower box
                    // here is 15 by 20.
                    shipHit = hitTest(g, throwers[1].x + throwers[1].swing + 5, throwers[1].y + throwers[1].offsetY + 10, 15, 20, shellX, shellY, 2, 7);
                    if (shipHit == true) {
                        shellBlast = 1;
                        if (turn == 1) {
                            roundOver = 1;
                        }
                    }
                }
                throwers[i].draw(g, frames, rivals[i].state, rivals[i].x, rivals[i].y, side);


                // A thrower with x below 23 and moving set slides right 10 per frame; once x goes
                // past 23 it is put back at 23, moving and knockedBack clear and its rival is set
                // inactive.
                if ((throwers[i].x < 23) && (throwers[i].moving == 1)) {
                    throwers[i].x += 10;
                } else if (throwers[i].x > 23) {
                    throwers[i].moving = 0;
                    throwers[i].x = 23;
                    rivals[i].active = 0;
                    throwers[i].knockedBack = 0;
                }
            }

            //bush
            if ((bushRunning == 0) && (boatPassing == 0) && (rivals[1].active == 1)) {
                if (rivals[1].x > -100 && rivals[1].x < (screenWidth + 50)) {
                    if ((frameCount % 200) == 0) {
                        bushX = 300; //start from the right
                        bushRunning = 1; // bush is on its way
                    }
                }
            } else if (bushX >= -100 && bushRunning == 1) {
                bushX -= 5;
            } else if (bushX <= -100 && bushRunning == 1) {
                bushRunning = 0; // if bush is out of screen it will reset the bushRunning
            }


            // bushFrame cycles 1 to 4, which skips the null index 0 of the frame arrays.
            if (bushFrame >= 4) {
                bushFrame = 1; // to reset the image to first one
            } else {
                bushFrame++;
            }
            g.drawImage(bushImgs[bushFrame], bushX, bushY, Graphics.TOP | Graphics.LEFT);

            if (bushEffect == 1) {
                try {
                    // Any frame count is divisible by 1, so bushEffectFrame advances on every
                    // frame. Frames 1 to 7 show the fall, and frames 8 to 12 show the back view only
                    // when turn is 0.
                    if (frameCount % 1 == 0) {
                        bushEffectFrame++;
                    }
                    // Partner id 1 uses its own images and path without the swing, while ids 2 and
                    // 3 draw a fixed fall frame offset by the lower thrower's swing.
                    if (bushEffectFrame <= 7) {
                        if (secondPartner == 1) {
                            g.drawImage(mushHitImgs[hitFrame], mushHitPath[bushEffectFrame][0], mushHitPath[bushEffectFrame][1], Graphics.TOP | Graphics.LEFT);
                        } else if (secondPartner == 2) {
                            g.drawImage(osamaFallImgs[2], osamaHitPath[bushEffectFrame][0] + throwers[1].swing, osamaHitPath[bushEffectFrame][1], Graphics.TOP | Graphics.LEFT);
                        } else if (secondPartner == 3) {
                            g.drawImage(kongFallImgs[2], kongHitPath[bushEffectFrame][0] + throwers[1].swing, kongHitPath[bushEffectFrame][1], Graphics.TOP | Graphics.LEFT);
                        }
                    } else if (bushEffectFrame <= 12 && turn == 0) { // implementing the back view
                        if (secondPartner == 1) {
                            g.drawImage(mushCimgs[bushFrame], mushHitPath[bushEffectFrame][0], mushHitPath[bushEffectFrame][1], Graphics.TOP | Graphics.LEFT);
                        } else if (secondPartner == 2) {
                            g.drawImage(osamaCimgs[bushFrame], osamaHitPath[bushEffectFrame][0] + throwers[1].swing, osamaHitPath[bushEffectFrame][1], Graphics.TOP | Graphics.LEFT);
                        } else if (secondPartner == 3) {
                            g.drawImage(kongCimgs[bushFrame], kongHitPath[bushEffectFrame][0] + throwers[1].swing, kongHitPath[bushEffectFrame][1], Graphics.TOP | Graphics.LEFT);
                        }

                    }

                    // Five frames of 5 pixels bring the dropped bomb 25 right and 25 down from
                    // where it was held.
                    if (dropX < 25) {
                        dropX += 5;
                        dropY += 5;
                    }
                    // The dropping bomb is shown only when the lower thrower was holding it, which
                    // is the case that ends the round below.
                    if (turn == 1) {
                        g.drawImage(bombImage, dropBaseX + throwers[1].swing + dropX, heights[heightIndex] + dropY, Graphics.TOP | Graphics.LEFT);
                    }

                    if (frameCount % 2 == 0) { // to decrese the speed of the hit animation
                        if (hitFrame < 4) {
                            hitFrame++;
                        }
                    }
                    // At frame 12 the animation resets; if the lower thrower holds the bomb the
                    // round ends and bushHit stays set, otherwise bushHit clears so the runner can
                    // hit again.
                    if (bushEffectFrame >= 12) {
                        System.out.println("hit_cnt!!!!!!!!!!!!!!!==>" + bushEffectFrame);
                        bushEffectFrame = 0;
                        hitFrame = 1;
                        if (bushEffect == 1 && turn == 1) {
                            roundOver = 1;
                            bushEffect = 0;
                        } else {
                            bushEffect = 0;
                            bushHit = false;
                        }
                    }
                } catch (Exception e) {
                    System.out.println("1111111111111111 " + e);
                }
            }
            // The held bomb bobs down one pixel every fourth frame; the lower holder's bomb is
            // hidden during the fall because the dropping bomb is drawn instead.
            if (turn == 0 && !throwers[0].hit && roundOver == 0) {
                if ((frameCount % 4) == 0) {
                    g.drawImage(bombImage, dropBaseX + bombOffset, heights[heightIndex] + 1 + throwers[turn].offsetY, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(bombImage, dropBaseX + bombOffset, heights[heightIndex] + throwers[turn].offsetY, Graphics.TOP | Graphics.LEFT);
                }
            }
            if (turn == 1 && !throwers[1].hit && roundOver == 0 && bushEffect == 0) {
                if ((frameCount % 4) == 0) {
                    g.drawImage(bombImage, dropBaseX + bombOffset, heights[heightIndex] + 1 + throwers[turn].offsetY, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(bombImage, dropBaseX + bombOffset, heights[heightIndex] + throwers[turn].offsetY, Graphics.TOP | Graphics.LEFT);
                }
            }
            //top and bottom screen

            g.setClip(0, -56, 240, 320);
            g.setColor(0, 0, 0);
            g.fillRect(0, -56, 240, 56);
            g.fillRect(0, 208, 240, 100);

            // One bomb icon per life at x 0, 20 and 40.
            for (int life = lives; life > 0; life--) {
                g.drawImage(bombImage, life * 20 - 20, 232, Graphics.TOP | Graphics.LEFT);
            }
            // Distance is -scrollX1 / 6; scrollX1 falls by 2 per frame, so after 300 frames it is
            // -600 and the readout shows 100.
            text.draw(g, "" + (-scrollX1) / 6, screenWidth / 2 + 50, 238,
                    Graphics.TOP | Graphics.LEFT,
                    false);
            //curtain animation at the end of a round
            if (roundOver == 1 && gameOverScreen == 0) {
                g.setClip(0, -56, 240, 320);
                g.translate(0, -56);
                try {
                    midlet.music.stop();
                } catch (Exception e) {
                    System.out.println("Exception in Playing Intro Sound "
                            + e);
                }
                g.setColor(255, 0, 0);
                // The curtain grows 10 on each side per frame until curtainH1 reaches 240 (320 -
                // 80), which takes 12 frames from 0; it then shrinks by the same steps.
                if (curtainH1 <= (screenHeight - (screenHeight / 4)) && curtainDir == 0) {
                    curtainX1 -= 10;
                    curtainY1 -= 10;
                    curtainW1 += 20;
                    curtainH1 += 20;
                    curtainX2 -= 10;
                    curtainY2 -= 10;
                    curtainW2 += 20;
                    curtainH2 += 20;
                    if (curtainH1 >= (screenHeight - (screenHeight / 4))) {
                        curtainDir = 1;
                    }
                } else if (curtainH1 >= 0 && curtainDir == 1) {
                    curtainX1 += 10;
                    curtainY1 += 10;
                    curtainW1 -= 20;
                    curtainH1 -= 20;
                    curtainX2 += 10;
                    curtainY2 += 10;
                    curtainW2 -= 20;
                    curtainH2 -= 20;
                }

                // last life lost: show the score card
                if (lives == 1 && curtainDir == 1 && curtainH1 <= 0) {
                    gameOverScreen = 2;
                    scoreShown = 1;
                }
                // With lives left, the rhyme shows behind the reopening curtain; this curtainDir 1
                // phase is also when fire is accepted to start the next round.
                if (curtainDir == 1 && lives != 1) {
                    textOffset = 0;
                    g.drawImage(midlet.gameCanvas.menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    for (int i = 0; i < rhyme.length; i++) {
                        TextRenderer.drawText(g, rhyme[i], screenWidth / 2,
                                (70 + i * 18) + textOffset, 0, 0,
                                TextRenderer.FONT_BODY);
                    }
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                // Each of the two columns is drawn as two rectangles, the second half the screen
                // height lower, so four blocks grow and shrink together.
                g.setColor(0, 0, 0);
                g.fillRect(curtainX1, curtainY1, curtainW1, curtainH1);
                g.fillRect(curtainX1, curtainY1 + (screenHeight / 2), curtainW1, curtainH1);
                g.fillRect(curtainX2, curtainY2, curtainW2, curtainH2);
                g.fillRect(curtainX2, curtainY2 + (screenHeight / 2), curtainW2, curtainH2);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
                g.setColor(255, 255, 255);
                return;
            } else if (roundOver == 1 && gameOverScreen == 1) {
                try {
                    midlet.music.stop();
                } catch (Exception e) {
                    System.out.println("Exception in Playing Intro Sound "
                            + e);
                }
                g.drawImage(midlet.gameCanvas.menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
                g.setColor(94, 0, 118);
                g.drawString("Game Over", screenWidth / 2, screenHeight / 2 - 40, Graphics.HCENTER | Graphics.TOP);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("Press Fire", screenWidth / 2, screenHeight / 2 + 40, Graphics.HCENTER | Graphics.TOP);
                return;
            } else if (roundOver == 1 && gameOverScreen == 2) {
                g.setClip(0, -56, 240, 320);
                g.translate(0, -56);
                try {
                    midlet.music.stop();
                } catch (Exception e) {
                    System.out.println("Exception in Playing Intro Sound "
                            + e);
                }
                g.drawImage(midlet.gameCanvas.menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(scoreImage, 35, 54, Graphics.TOP | Graphics.LEFT);
                text.draw(g, "" + (-scrollX1) / 6, screenWidth / 2 + 20, 88, 0, false);
                text.draw(g, "" + turnCount * 50, screenWidth / 2 + 20, 103, 0, false);
                text.draw(g, "" + (turnCount * 50 + ((-scrollX1) / 6)), screenWidth / 2 + 20, 123, 0, false);
                return;
            }

        } else if (!paused && (phase == 0)) {
            // Story lines are drawn only between y 15 and 200. While a key is held the text moves
            // 5 per frame, up until textOffset is 0 and down until its end is within 230. With 20
            // lines the end is 325, so it stops at -95.
            if (menuPage == 0) {
                g.drawImage(midlet.gameCanvas.menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                for (int i = 0; i < story.length; i++) {
                    if ((25 + i * 15) + textOffset < 200 && (25 + i * 15) + textOffset > 15) {
                        TextRenderer.drawText(g, story[i], screenWidth / 2,
                                (25 + i * 15) + textOffset, 0, 0,
                                TextRenderer.FONT_BODY);
                    }
                }
                g.setClip(0, 0, screenWidth, screenHeight);
                if ((25 + story.length * 15) > (screenHeight - 25)) {
                    if (scrollDir == 1) {

                        if (textOffset < 0) {
                            textOffset += 5;
                        }
                    } else if (scrollDir == 2) {
                        if ((25 + story.length * 15) + textOffset > (screenHeight - 25) - 65) {
                            textOffset -= 5;
                        }
                    }
                }
                // Arrows show only when there is more text that way, and they are hidden on every
                // eighth tick to blink.
                if ((25 + story.length * 15) > (screenHeight - 25)) {
                    if (textOffset < 0 && blinkTick % 8 != 0) {
                        g.drawImage(midlet.gameCanvas.arrowUpImage, screenWidth / 2, 5, Graphics.HCENTER | Graphics.TOP);
                    }
                    if ((25 + story.length * 15) + textOffset > ((screenHeight - 25) - 65) && blinkTick % 8 != 0) {
                        g.drawImage(midlet.gameCanvas.arrowDownImage, screenWidth / 2, screenHeight - 63 - 37, Graphics.HCENTER | Graphics.BOTTOM);
                    }
                }

                return;
            } else if (menuPage == 1) {
                // Partner rows sit at y 50 + 30 * i; the cursor highlight blinks on every third
                // tick until both partners are chosen, and chosen rows are repainted yellow with
                // their face.
                if (introStarted == 0) {
                    g.drawImage(midlet.gameCanvas.menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.gameCanvas.buttonImage, screenWidth / 2, 5, Graphics.HCENTER | Graphics.TOP);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.setColor(94, 0, 118);
                    TextRenderer.drawText(g, "Choose Tag Partner", screenWidth / 2,
                            10, 0, 0, TextRenderer.FONT_TITLE);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    for (int i = 0; i < partnerNames.length; i++) {
                        if (i == cursor) {
                            g.setColor(255, 225, 0);
                            if ((blinkTick % 3 == 0) && (partnersChosen < 2)) {
                                g.fillRoundRect(18, 50 + (i * 30) - 2 + 4, screenWidth - 6 - 30,
                                        21, 15, 15);
                            }
                        }
                        g.setColor(255, 255, 255);
                        g.fillRoundRect(20, 50 + (i * 30) + 4, screenWidth - 10 - 30, 17, 15, 15);
                        g.drawImage(faceImgs[i + 1], 10, 50 + (i * 30), Graphics.TOP | Graphics.LEFT);
                        if (partnersChosen > 0) {
                            g.setColor(255, 255, 0);
                            g.fillRoundRect(20, 50 + ((firstPartner - 1) * 30) + 4, screenWidth - 10 - 30, 17, 15, 15);
                            g.setColor(255, 255, 0);
                            g.fillRoundRect(20 + 1, 50 + ((firstPartner - 1) * 30) + 1 + 4, screenWidth - 10 - 2 - 30, 17 - 2,
                                    15, 15);
                            g.drawImage(faceImgs[firstPartner - 1 + 1], 10, 50 + ((firstPartner - 1) * 30), Graphics.TOP | Graphics.LEFT);
                        }
                        if (partnersChosen > 1) {
                            g.setColor(255, 255, 0);
                            g.fillRoundRect(20, 50 + ((secondPartner - 1) * 30) + 4, screenWidth - 10 - 30, 17, 15, 15);
                            g.setColor(255, 255, 0);
                            g.fillRoundRect(20 + 1, 50 + ((secondPartner - 1) * 30) + 1 + 4, screenWidth - 10 - 2 - 30, 17 - 2,
                                    15, 15);
                            g.drawImage(faceImgs[secondPartner - 1 + 1], 10, 50 + ((secondPartner - 1) * 30), Graphics.TOP | Graphics.LEFT);
                        }

                    }
                    for (int i = 0; i < partnerNames.length; i++) {
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        g.setColor(255, 255, 255);
                        text.draw(g, partnerNames[i], screenWidth / 2 + 2, 50 + (i * 30) + 8, Graphics.TOP | Graphics.LEFT, false);
                    }

                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.setColor(255, 255, 255);
                    g.fillRect(80, screenHeight - 70 - 18 + 2 - 45, 20 * 3 + 19, 16);
                    TextRenderer.drawText(g, "Tag Partner", screenWidth / 2 - 1,
                            screenHeight - 83 + 2 - 45, 0, 0, TextRenderer.FONT_TITLE);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    // The chosen partners' faces are shown in circles, the first on the left and
                    // the second on the right.
                    if (firstPartner > 0) {
                        g.setColor(255, 255, 255);
                        g.drawArc(40 + 1, 2 + 145, 30, 30, 0, 360);
                        g.setColor(0, 0, 0);
                        g.fillArc(40, 145 + 2, 30, 30, 0, 360);
                        g.setColor(255, 255, 0);
                        g.fillArc(40 - 2, 145 + 1, 30, 30, 0, 360);
                        g.drawImage(faceImgs[firstPartner], 40 + 4, 145 + 5,
                                Graphics.TOP | Graphics.LEFT);
                    }
                    if (secondPartner > 0) {
                        g.setColor(255, 255, 255);
                        g.drawArc(164, 2 + 145, 30, 30, 0, 360);
                        g.setColor(0, 0, 0);
                        g.fillArc(163, 145 + 2, 30, 30, 0, 360);
                        g.setColor(255, 255, 0);
                        g.fillArc(161, 145 + 1, 30, 30, 0, 360);
                        g.drawImage(faceImgs[secondPartner], screenWidth / 2 + 14 + 30,
                                145 + 5, Graphics.TOP | Graphics.LEFT);
                    }
                    return;
                } else if (introStarted == 1) {
                    g.setColor(112, 80, 58);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    textOffset = 0;
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.setColor(255, 255, 255);
                    for (int i = 0; i < intro.length; i++) {
                        TextRenderer.drawText(g, intro[i], screenWidth / 2,
                                (10 + i * 18) + textOffset, 0, 0,
                                TextRenderer.FONT_BODY);
                    }
                    g.setClip(0, 0, screenWidth, screenHeight);
                    rank++;
                    fpl++;
                    if (fpl > 4) {
                        fpl = 1;
                    }

                    // Shadows shift one pixel on alternate frames to give a small jitter.
                    if (rank % 2 == 0) {
                        g.drawImage(shadowImage, x + 5 + 80, y + 35 + 35, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(shadowImage, x + 5 - 1 + 80, y + 35 + 35, Graphics.TOP | Graphics.LEFT);

                    }
                    if (firstPartner == 1) {
                        if (mode == 1 && pathIndex == 6) {
                            g.drawImage(mushAimgs[fpl], x + 8 + 80, y + 35, Graphics.TOP | Graphics.LEFT);
                        } else {

                            g.drawImage(mushBimgs[fpl], x + 80, y + 35, Graphics.TOP | Graphics.LEFT);
                        }
                    } else if (firstPartner == 2) {
                        if (mode == 1 && pathIndex == 6) {
                            g.drawImage(osamaAimgs[fpl], x + 8 + 80, y + 35, Graphics.TOP | Graphics.LEFT);
                        } else {

                            g.drawImage(osamaBimgs[fpl], x + 80, y + 35, Graphics.TOP | Graphics.LEFT);
                        }
                    } else if (firstPartner == 3) {
                        if (mode == 1 && pathIndex == 6) {
                            g.drawImage(kongAimgs[fpl], x + 8 + 80, y + 35, Graphics.TOP | Graphics.LEFT);
                        } else {

                            g.drawImage(kongBimgs[fpl], x + 80, y + 35, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    //partner
                    if (rank % 2 == 0) {
                        g.drawImage(shadowImage, x + 5 + 80, y + 35 + 53 + 35, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(shadowImage, x + 5 - 1 + 80, y + 35 + 53 + 35, Graphics.TOP | Graphics.LEFT);
                    }

                    if (secondPartner == 1) {
                        if (mode == 0 && pathIndex == 0) {
                            g.drawImage(mushAimgs[fpl], x + 8 + 80, y + 53 + 35, Graphics.TOP | Graphics.LEFT);
                        } else {

                            g.drawImage(mushCimgs[fpl], x + 80, y + 53 + 35, Graphics.TOP | Graphics.LEFT);
                        }
                    } else if (secondPartner == 2) {
                        if (mode == 0 && pathIndex == 0) {
                            g.drawImage(osamaAimgs[fpl], x + 8 + 80, y + 53 + 35, Graphics.TOP | Graphics.LEFT);
                        } else {

                            g.drawImage(osamaCimgs[fpl], x + 80, y + 53 + 35, Graphics.TOP | Graphics.LEFT);
                        }
                    } else if (secondPartner == 3) {
                        if (mode == 0 && pathIndex == 0) {
                            g.drawImage(kongAimgs[fpl], x + 8 + 80, y + 53 + 35, Graphics.TOP | Graphics.LEFT);
                        } else {

                            g.drawImage(kongCimgs[fpl], x + 5 + 80, y + 53 + 35, Graphics.TOP | Graphics.LEFT);
                        }

                    }
                    // Bomb drawn at the current path point with the same 80 and 35 scene offset
                    // plus 12 down.
                    g.drawImage(bombImage, path[pathIndex][0] + 80, (path[pathIndex][1] + 12) + 35, Graphics.TOP | Graphics.LEFT);

                    // the bomb changes direction every 25 frames
                    if (rank % 25 == 0 && mode == 0) {
                        mode = 1;
                    } else if (rank % 25 == 0 && mode == 1) {
                        mode = 0;
                    }
                    if (mode == 1 && pathIndex < 6) {
                        pathIndex++;
                    } else if (mode == 0 && pathIndex > 0) {
                        pathIndex--;
                    }

                    return;
                }
            }
        } else {
            //pause screen
            try {
                midlet.music.stop();
            } catch (Exception e) {
                System.out.println("Exception in Playing Intro Sound " + e);
            }
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.setColor(255, 128, 00);
            g.fillRoundRect(5, screenHeight / 2 - 10, screenWidth - 10, 20, 10, 10);
            g.setColor(0, 0, 0);
            TextRenderer.drawText(g, "PAUSED", screenWidth / 2,
                    screenHeight / 2 - 3, 0, 0,
                    TextRenderer.FONT_TITLE);
        }
    }

    // Checks whether a corner or the centre of the second box lies inside the first box
    public final boolean hitTest(Graphics g, int bx, int by, int bw, int bh, int ox, int oy, int ow, int oh) {
        // Edges use strict comparisons, so a point exactly on the first box's border does not
        // count. Example: first box at (28, 96) size 15 by 30 and second box at (30, 100): 30 lies
        // between 28 and 43 and 100 lies between 96 and 126, so true. A first box lying inside the
        // second without any of the five points in it gives false.
        boolean hit = false;
        if (ox > bx && ox < bx + bw
                && oy > by && oy < by + bh) {
            hit = true;
        } else if (ox + ow > bx && ox + ow < bx + bw
                && oy > by && oy < by + bh) {

            hit = true;
        } else if (ox + ow > bx && ox + ow < bx + bw
                && oy + oh > by && oy + oh < by + bh) {
            hit = true;
        } else if (ox > bx && ox < bx + bw
                && oy + oh > by && oy + oh < by + bh) {
            hit = true;
        } else if (ox + ow / 2 > bx && ox + ow / 2 < bx + bw
                && oy + oh / 2 > by && oy + oh / 2 < by + bh) {
            hit = true;
        }
        return hit;
    }

    // resets variables after the player loses a round
    public final void resetRound() {
        // Restores round state only: the scroll offsets, lives and turnCount are kept, so the
        // distance and score carry over. The lower thrower gets the bomb again, the boat resumes
        // drifting out from -150, and throwers and rivals return to their home positions. The
        // caller reduces lives afterwards.
        blinkTick = 0;
        dropBaseX = 39;
        turn = 1;
        heightIndex = 0;
        throwing = 0;
        bombOffset = 0;
        step = 0;
        one = false;
        roundOver = 0;
        bushX = 300;
        bushY = 138;
        dropX = dropY = 0;
        bushEffect = 0;
        bushRunning = 0;
        bushHit = false;
        bushFrame = 0;
        hitFrame = 1;
        shellBlast = 0;
        //for boat
        shipHit = false;
        boatX = -150;
        boatY = 140;
        boatPassing = 0;
        shellX = boatX + 29;
        shellY = 144;
        fireRoll = 0;
        shellFired = 1;
        waveTick = 0;

        boatLeg = 2;

        curtainX1 = 0;
        curtainY1 = -208;

        // Lets fire at the score card be recognised only after a later game over has shown it
        // again.
        scoreShown = 0;
        curtainX1 = screenWidth / 4;

        curtainY1 = screenHeight / 4;
        curtainX2 = screenWidth / 4 + screenWidth / 2;
        curtainY2 = screenHeight / 4;
        curtainW1 = 0;
        curtainH1 = 0;
        curtainW2 = 0;
        curtainH2 = 0;
        curtainDir = 0;

        //intro animation variable intialisation
        fpl = 0;
        x = 3;

        y = 100;
        rank = 26;
        pathIndex = 0;
        mode = 1;
        for (int a = 0; a < 2; a++) {
            throwers[a].hit = false;
            throwers[a].x = throwers[a].homeX;
            throwers[a].y = throwers[a].homeY;
            throwers[a].swing = 0;
            throwers[a].held = 0;
            throwers[a].ready = 1;
            throwers[a].pressed = 0;
            throwers[a].stage = 0;
            throwers[a].offsetY = 0;
            throwers[a].startOffset = 0;
            throwers[a].fallSpeed = 0;
            throwers[a].startSwing = 0;
            throwers[a].throwCount = 0;
            throwers[a].count = 0;
            throwers[a].moving = 0;
            throwers[a].knockedBack = 0;
        }

        for (int a = 0; a < 2; a++) {
            rivals[a].timer = 0;
            rivals[a].x = rivals[a].homeX;
            rivals[a].y = rivals[a].homeY;
            rivals[a].moveCount = 0;
            rivals[a].active = 1;
            rivals[a].state = 0;
            rivals[a].subState = 0;
            rivals[a].phase = 0;
            rivals[a].speed = 9;
            rivals[a].mineHit = 0;
        }
    }

    // Reset the game variables and the play field to start the game again
    public final void resetGame() {
        // Returns to the partner selection page rather than the story, with no partners chosen. It
        // clears the distance, passes and lives, and copies the starting building positions back.
        frameCount = 0;
        scrollX1 = 0;
        scrollX2 = 0;
        scrollX3 = 0;
        scrollX4 = 0;

        phase = 0;
        menuPage = 1;
        introStarted = 0;
        partnersChosen = 0;
        gameOverScreen = 0;
        firstPartner = 0;
        secondPartner = 0;
        cursor = 0;
        bgX1 = 0;
        bgX2 = 240;
        bgY = 0;
        bldgX1 = 0;
        bldgX2 = 352;
        bldgY = 34;
        platX1 = 0;
        platX2 = 264;

        platY = 105;
        waveX1 = 0;
        waveX2 = 176;
        waveY = 140;
        turnCount = 0;
        lives = 3;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 2; j++) {
                bldgPosA[i][j] = bldgHomeA[i][j];
                bldgPosB[i][j] = bldgHomeB[i][j];
            }
        }
    }

    // submits and checks for new high scores at the game over screen
    public final void submitScore() {
        //check for a new High Score
        gameEnded = 1;
        // A score equal to or lower than all five stored scores does not qualify, and the menu
        // canvas is shown in its wannacompete state; otherwise the score entry form is opened.
        HighScores.load(HighScores.names, HighScores.scores);
        if (score <= HighScores.scores[0] && score <= HighScores.scores[1]
                && score <= HighScores.scores[2] && score <= HighScores.scores[3]
                && score <= HighScores.scores[4]) {
            midlet.gameCanvas.state = "wannacompete";
            midlet.display.setCurrent(midlet.gameCanvas);
        } else {
            midlet.scoreForm = new ScoreForm(midlet);
            midlet.display.setCurrent(midlet.scoreForm);
        }
    }

    public final void keyReleased(int keycode) {
        // Releasing a key lets go of the swing only while catching is 0, and it always stops menu
        // scrolling.
        if (throwers[turn].held == 1 && catching == 0) {
            // Releasing a key lets go of the swing only while catching is 0, and it always stops
            // menu scrolling.
            throwers[turn].held = 0;
        }
        scrollDir = 0;
    }

    public final void keyPressed(int keycode) {
        // Digit keys 2, 8, 5, 4 and 6 (key codes 50, 56, 53, 52, 54) do the same as up, down,
        // fire, left and right.
        switch (keycode) {
            case 50:
            case -1: //up
                scrollDir = 1;
                if (menuPage == 1 && introStarted == 0 && partnersChosen < 2) {
                    // While choosing the second partner the cursor skips the first partner's row.
                    // Example: with firstPartner 1 and cursor 1, up gives 0, which is that row, so
                    // -1, which wraps to 2.
                    cursor--;
                    if (cursor == firstPartner - 1 && partnersChosen == 1) {
                        cursor--;
                    }
                    if (cursor < 0) {
                        cursor = 2;
                        if (cursor == firstPartner - 1) {
                            cursor--;
                        }
                    }
                }
                // During play, up sets pressed on the holder only while no throw is in progress.
                if (phase == 1) {
                    if (throwing == 0) {

                        throwers[turn].pressed = 1;
                        return;
                    }
                }

                break;
            case 56:
            case -2: //down
                scrollDir = 2;
                if (menuPage == 1 && introStarted == 0 && partnersChosen < 2) {
                    // Down skips the first partner's row the same way and wraps from 2 back to 0,
                    // moving past row 0 if that is the first partner.
                    cursor++;
                    if (cursor == firstPartner - 1 && partnersChosen == 1) {
                        cursor++;
                    }
                    if (cursor > 2) {
                        cursor = 0;
                        if (cursor == firstPartner - 1) {
                            cursor++;
                            return;
                        }
                    }
                }
                break;
            case 53:
            case -5: //fire
                // Menu fire steps through the pages: story to selection, first choice, second
                // choice, intro, then play. After the first choice the cursor moves to the next
                // row so it does not rest on the chosen one.
                if (phase == 0) {
                    if (menuPage == 0) {
                        menuPage = 1;
                    } else if (menuPage == 1) {
                        if (introStarted == 0) {
                            if (partnersChosen == 0) {
                                firstPartner = cursor + 1;
                                partnersChosen++;
                                cursor++;
                                if (cursor > 2) {
                                    cursor = 0;
                                }

                            } else if (partnersChosen == 1) {
                                secondPartner = cursor + 1;
                                partnersChosen++;
                            } else if (partnersChosen == 2) {
                                introStarted = 1;
                            }
                        } else if (introStarted == 1) {
                            phase = 1;
                        }
                    }
                } else if (phase == 1) {

                    // pass the bomb to the partner
                    if (roundOver == 0 && (throwing == 0)) {
                        throwing = 1;
                        catching = 1;
                        if (turn == 1) {
                            turn = 0;
                            throwers[turn].held = 1;
                            throwers[turn + 1].held = 0;
                            turnCount++;
                        } else if (turn == 0) {
                            turn = 1;
                            throwers[turn].held = 1;
                            throwers[turn - 1].held = 0;
                            turnCount++;
                        }
                    }
                }
                if (phase == 1) {
                    //resets the play field to start the next round
                    if (roundOver == 1 && gameOverScreen == 0 && lives > 1 && curtainDir == 1) {

                        resetRound();
                        lives--;
                        return;
                    }
                }
                if (phase == 1) {
                    // At the score card fire computes the final score with the same formula as the
                    // card and submits it.
                    if (roundOver == 1 && gameOverScreen == 2 && scoreShown == 1) {
                        score = (turnCount * 50 + ((-scrollX1) / 6));
                        submitScore();
                        return;
                    }
                }
                break;
            case 52:
            case -3: //left
                return;
            case 54:
            case -4: //right
                if (phase == 1) {
                    // Right marks the current holder as held during play.
                    throwers[turn].held = 1;
                }
                return;

            case -6: //right softkey
                // Right softkey returns to the menu canvas in its submenu state with the first
                // item selected.
                midlet.gameCanvas.selectedIndex = 0;
                midlet.gameCanvas.state = "submenu";
                midlet.display.setCurrent(midlet.gameCanvas);
                return;
            case -7: //left softkey
                // Left softkey toggles pause; paint then shows only the banner and stops the music
                // until it is pressed again.
                if (paused) {
                    //resume the game if we are paused
                    paused = false;
                } else if (!paused) {
                    //paused the game if we are not paused
                    paused = true;
                }
                break;
        }
    }

}
