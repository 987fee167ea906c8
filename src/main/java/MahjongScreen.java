/*
 * Runs one four-seat mahjong table drawn into a 640 by 360 offscreen image, from the deal through
 * turns, claims and scoring to the end-of-game result. nextStage loops, dispatching on phase
 * (table, score scene, result, exit) and, at the table, on state. Each pass advances one step,
 * repaints through paintTable, then lets processInput act on the pointer codes in pointerX and
 * pointerY, some set by onPointerPressed. All four hands live in the static gameState, with the
 * newest discard at history[history[0]]. Claim checks either put the human seat into an offer
 * state or queue a computer claim that the next state 5 pass carries out.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// ===================================================================
// MAHJONG SCREEN
// ===================================================================

public final class MahjongScreen extends Screen {

    private static boolean soundFlag = false;

    // ---------------------------------------------------------------
    // Offscreen buffer for the Mahjong scene
    // ---------------------------------------------------------------
    public  Painter  screenBuffer;
    /**
     * Every paint in this class goes to this 640 by 360 image through backGraphics. screenBuffer
     * receives the image with a 90 degree rotation. cursorSprite wraps the same image with the
     * matching TRANS_ROT90 transform, so onPointerPressed can turn touch points back into image
     * coordinates.
     */
    private Image    backImage;
    private Graphics backGraphics;
    private Sprite   cursorSprite;

    // ---------------------------------------------------------------
    // Game state
    // ---------------------------------------------------------------
    private int     state          = 0;    // current table state
    private int     phase          = 0;    // 0 = table, 1 = score scene, 2 = result, 4 = exit
    /**
     * Tile shown by the popup that animateDiscard paints while showingDiscard is set. Besides
     * claims, it holds each discarded tile and each drawn flower just before that animation runs.
     */
    private int     claimedTile    = 0;    // tile shown in the discard popup
    private boolean showingDiscard = false;
    /**
     * Built after the deal scene from the characters of seats 0 and 2. It is set to null when the
     * score scene starts and again when the screen exits. The action bar and paintHand draw
     * through it.
     */
    private ActionBar talkAnimation;
    /**
     * Set only when a human discard completes a ready declaration, and cleared at each deal. While
     * it is set, the human cannot move the selection. Each draw that cannot win triggers an
     * automatic confirm through pointerY 8, which discards slot 16, because selectedIndex is left
     * at 16 after every discard.
     */
    private boolean riichiLocked   = false; // the player has declared ready
    /**
     * Scratch holder for the tile under test: the drawn tile during a turn, or the newest discard,
     * which each claim check reads again and overwrites freely.
     */
    private int     currentTile;
    private boolean showingTalk    = false;
    /**
     * Inputs of the talk overlay painted by paintTalk. activePlayer is the acting seat and
     * targetPlayer the seat acted upon. actionType picks the overlay: 0 chow, 1 pong, 2 kong on a
     * discard, 3 ready, 4 win on a discard, 7 kong from hand, 8 self-drawn win. talkFrame counts
     * the overlay's frames and is set to 31 to end it early.
     */
    private int     activePlayer   = 0;
    private int     targetPlayer   = 0;
    private int     actionType     = 0;
    private int     talkFrame      = 0;

    /**
     * Static, so static helpers such as doConcealedKong, prepareChow and canWinOn can reach it.
     * Each new MahjongScreen replaces both this model and tileAnalyzer in its constructor.
     */
    public static GameModel gameState;
    private static HandEvaluator tileAnalyzer;

    // Right-info panel
    private boolean rightInfoShown  = false;
    /**
     * Remains true after the right panel is closed, so adjustScore(-1) keeps running each frame.
     * paintTable clears it once rightInfoOffset is back at rightInfoPos.
     */
    private boolean rightInfoFlag   = false;
    private int     rightInfoPos    = 306;
    private int     rightInfoOffset = 0;

    // Left-info panel
    private boolean leftInfoShown = false;
    /**
     * Step handed to Hand.clamp by adjustScore on each frame of the right panel slide, with 0 or
     * rightInfoPos as the other bound.
     */
    private int     infoSlideStep = 90;
    /**
     * Frame counter reused by the deal, the pause after a win and the exhaustive-draw text, which
     * selects its sprite frames from this value.
     */
    private int     animCount     = 0;

    // Score screen
    private int[]   playerScores = new int[6];
    private int[]   scoreDeltas  = new int[6];
    /**
     * Set by the result phase once the game is over and never cleared on this screen. While true,
     * the result view adds the team summary panel.
     */
    private boolean roundEnded   = false;
    private int     endCounter   = 0;
    /**
     * Zero asks the deal branch for a fresh deal. After the deal scene it is set straight to 42,
     * so the next pass of state 1 switches to play and puts it back to 0.
     */
    private int     drawCounter  = 0;

    /**
     * Seat 0 is always the human, and the constructor fills the character column from SaveData. A
     * ready flag of 1 makes a computer seat discard its drawn tile without evaluation and stops it
     * being tested for ready again. The deal clears all four flags.
     */
    public static int[][] playerSeats = {{0, 0}, {6, 0}, {1, 0}, {6, 0}}; // {character, ready flag} per seat

    /**
     * settleRound fills actionList with one {scoring item id, points} row per scoring item. The
     * score scene receives it together with actionCount, its length.
     */
    private int     actionCount;
    private int[][] actionList;
    private int[]   slotIds    = new int[20];
    private int[]   slotCounts = new int[20];
    /**
     * A win pays baseScore + total points * unitScore from each paying seat, and settleRound
     * resets both to these values before every use. Example: 4 points give 5000 + 4 * 2000 =
     * 13000.
     */
    private int     baseScore  = 5000;
    private int     unitScore  = 2000;

    // Round/game flow
    private int        windRound   = 0;
    private int        windTurn    = 0;
    /**
     * Counts hands settled since state 0 reset it; only settleRound raises it.
     */
    private static int roundsDealt = 0;
    private boolean    showResult  = false;
    private boolean    lostFlag    = false;
    private boolean    wonFlag     = false;
    private int        resultCounter = 0;
    private boolean    gameFinished  = false;
    /**
     * Consecutive wins of the current dealer. The score phase raises it when the winner is dealer,
     * and both nextDealer and the end of a game set it back to 0. settleRound stores it as the
     * winner's streak and scales the self-drawn dealer bonus with it.
     */
    public  static int roundCount    = 0;
    private boolean    needsInit     = false;
    /**
     * Passes counted after the tally has finished and the player has touched. Result handling
     * waits until this exceeds resultDelay, which is 10 normally and 30 once the game has ended,
     * giving 11 or 31 passes of pause.
     */
    private int        resultLimit   = 0;
    private int        resultDelay   = 10;
    /**
     * Makes the won-or-lost decision happen only on the first result pass after the game ends.
     */
    private boolean    firstResult   = true;
    private static int maxRounds     = 8;
    private int[]      roundPayments = new int[6]; // score delta per player, [4]/[5] team totals
    /**
     * True while the human may still declare ready with the current hand. The ready button is
     * shown only while it is set, and choosing ready keeps it set. The next human discard then
     * tests the remaining tiles and locks ready if they form a waiting shape.
     */
    private boolean    readyAvailable = false;
    /**
     * Read only by the constructor. A value of 1 makes the new screen start in state 99, which
     * restores a saved game; any other value starts a new game.
     */
    private static int startMode     = 0;
    /**
     * Keeps phase at 4 once the result handling has chosen to leave, instead of returning it to
     * the table.
     */
    private boolean    stageChange   = false;

    // ---------------------------------------------------------------
    // UI image resources
    // ---------------------------------------------------------------
    private Image   imgDeskDownLine;   // desk background bottom strip
    private Image   imgDeskUpLine;     // desk background top strip
    private Image   imgActionBarL;     // action bar (left side)
    private Image   imgActionBarR;     // action bar (right side)
    private Image   imgCancel;         // cancel button
    private Image   imgInfoIcon;       // info icon
    private Image   imgMenuIcon;       // menu icon
    private Image[] speakerIcons = new Image[2]; // sound on and off
    /**
     * Makes the 300 ms pause of a ready declaration by seat 1 or 3 happen only once; each deal
     * pass clears it.
     */
    private boolean tileDrawn    = false;
    private Image   imgDesk;           // desk background

    /**
     * Set by any touch during the result phase, because exitArea covers the whole table. The
     * result handling does not move on until this is true and the tally has finished.
     */
    private static boolean pointerHit = false;
    private int     resultFrames  = 0;
    private boolean exitPending   = false;
    /**
     * Makes phase 4 return the next-stage menu instead of the main menu. It is set when the player
     * wins outside stage 4.
     */
    private boolean advanceStage  = false;

    // Chow options offered to the player
    private boolean chowLow    = false;
    private boolean chowHigh   = false;
    private boolean chowMiddle = false;
    /**
     * Raised by animateDiscard while the popup frames are painted, and 0 otherwise.
     */
    public static int drawSteps = 0;

    /**
     * Result-screen frames since the tally began. paintSeat draws nothing until this exceeds 3,
     * and the tally sound plays at frame 4.
     */
    private int     showCounter  = 0;
    private int     infoCounter  = 0;
    /**
     * Frames the action bar has been up. The buttons appear from the third frame, and
     * processChoice puts this back to 0.
     */
    private int     choiceFrame  = 0;
    /**
     * Extra spacing per button slot. Slot k is drawn at x = 160 + k * 80, and its touch zone in
     * handleTouch is moved right by k * 20. So the pong button is drawn at 240 and hit from 237 to
     * 285.
     */
    private int     buttonOffset = 20;

    /**
     * Set by tickTalk when seat 0 or 2 wins with cut-ins enabled. States 9 and 10 then run
     * ChowScreen instead of the short pause, with winMode 0 for a win on a discard and 1 for a
     * self-drawn win.
     */
    private boolean pendingWinScreen = false;
    private int     winMode          = 0;
    /**
     * False while drawDelay plays its frames. paintTalk draws the announcements of seats 0 and 2
     * only when it is true.
     */
    private boolean cutInDone        = false;
    /**
     * Slots 0 to 7 are loaded for the score phase and cleared again by clearImages. Slots 8 to 13
     * hold the transparent desk, the number background, the bar, the win and lost images and the
     * win/lost background.
     */
    private Image[] scoreImages = new Image[14];

    /**
     * Left x of each chow choice on the bar: two choices use chowSlotsShort and three use
     * chowSlotsLong. Each touch box is 62 wide from its x and 50 tall from choiceY.
     */
    private static int[] chowSlotsShort = {123, 295};
    private static int[] chowSlotsLong  = {96, 209, 322};

    // Touch hit areas
    private HitArea exitArea = HitArea.create(Rect.create(0, 0, 640, 360), null);
    /**
     * Top of the chow choice row used for touch tests in state 8. choiceTouchY is the top of the
     * action button row tested by handleTouch.
     */
    private int     choiceY      = 216;
    private int     choiceTouchY = 210;

    /**
     * Takes effect only for a screen constructed afterwards, since only the constructor reads
     * startMode.
     */
    public static void setStartMode(int mode) {
        startMode = mode;
    }

    /**
     * The four arguments are ignored; this builds the same screen as the no-argument constructor.
     */
    public MahjongScreen(int a, int b, int c, int d) {
        this();
    }

    public MahjongScreen() {
        try {
            // Any failure in this block is caught below and only printed, so the images and models
            // after the failing step stay unset.
            backImage    = Image.createImage(640, 360);
            backGraphics = backImage.getGraphics();

            screenBuffer = new Painter();
            screenBuffer.setImage(backImage);
            screenBuffer.setRotation(90);

            // The sprite is never drawn. onPointerPressed uses its rotation to map touch points
            // into this image.
            cursorSprite = new Sprite(backImage);
            cursorSprite.setTransform(Sprite.TRANS_ROT90);

            // Board background images
            imgDesk          = Image.createImage("/an_desk.png");
            imgDeskDownLine  = Image.createImage("/an_desk_down_line.png");
            imgDeskUpLine    = Image.createImage("/an_desk_up_line.png");
            imgActionBarL    = Image.createImage("/an_ActionBarL_3.png");
            imgActionBarR    = Image.createImage("/an_ActionBarR_3.png");
            imgCancel        = Image.createImage("/to_cancel.png");

            // Load action buttons
            imgInfoIcon      = Image.createImage("/information_icon.png");
            imgMenuIcon      = Image.createImage("/menu_icon.png");
            speakerIcons[0]  = Image.createImage("/speaker_on_icon.png");  // sound on
            speakerIcons[1]  = Image.createImage("/speaker_off_icon.png"); // sound off

            // Fresh table of 88 sprite sheets. paintTable reads its entries by index: 1 for hand
            // tiles, 28 for action buttons, and 29 and 30 for the draw text.
            AnimationLoader.images = new SpriteSheet[88];

            // Add table overlay layer
            super.addLayer(new OverlayView(this));

            // Both fields are static, so this replaces any model and evaluator left by a previous
            // table.
            gameState    = new GameModel();
            tileAnalyzer = new HandEvaluator();

            // Initial seat arrangement
            playerSeats[0][0] = SaveData.playerCharacter;
            playerSeats[1][0] = SaveData.partnerCharacter;
            playerSeats[2][0] = SaveData.rivalCharacter;
            playerSeats[3][0] = SaveData.rivalPartnerCharacter;

            // State 99 restores the saved scores, dice, mode, dealer, winds and round counters,
            // then goes to a deal.
            if (startMode == 1) {
                state = 99;
            }

            SoundManager.enabled = SaveData.soundEnabled;
            return;
        } catch (Throwable e) {
            System.out.println(">>   init error !! <<");
            return;
        }
    }

    /**
     * Drives the table until it leaves. Each loop pass runs one step of the current phase, hands
     * pending input to processInput and waits a frame. It returns a new MahjongScreen when the
     * player restarts after a loss, and a menu screen from phase 4; no other path returns. The
     * sound setting is saved first so SaveData matches SoundManager.
     */
    public final Screen nextStage() {
        SaveData.soundEnabled = SoundManager.enabled;
        while (true) {
            switch (phase) {
                case 0:
                    try {
                        // Table-phase states: 0 starts a game, 1 deals, 5 is normal play, and 6
                        // and 7 offer the human a pong or a kong or win. State 8 offers a chow, 9
                        // and 10 follow a win, 11 is an exhaustive draw, and 99 restores a saved
                        // game.
                        switch (state) {
                            case 0:
                                gameState.setStep(0);
                                // A new game restarts the hand count and the dealer streak before
                                // the first deal.
                                roundsDealt = 0;
                                roundCount = 0;
                                state = 1;
                                break;

                            case 1: // deal
                                // On a fresh deal, every seat's ready flag and the human ready
                                // lock are cleared.
                                if (drawCounter == 0) {
                                    gameState.setStep(1);
                                    for (int i = 0; i < 4; i++) {
                                        playerSeats[i][1] = 0;
                                    }
                                    riichiLocked = false;
                                }
                                // Runs the deal scene once, then forces drawCounter to 42. The
                                // next pass therefore takes the else branch, enters state 5 and
                                // rearms drawCounter for the next deal.
                                if (drawCounter < 42) {
                                    SoundManager.play(3, 1);
                                    tileDrawn = false;
                                    drawCounter++;
                                    AnimationLoader.loadGroup(10);
                                    DeskScene scene = new DeskScene();
                                    // The scene receives the three dice values shifted to start at
                                    // 0, the characters of seats 0 and 2, the round number and a
                                    // copy of seat 0's tiles.
                                    scene.setDice(gameState.diceValues[0] - 1, gameState.diceValues[1] - 1, gameState.diceValues[2] - 1);
                                    scene.setIndices(playerSeats[0][0], playerSeats[2][0]);
                                    scene.setRound(SaveData.roundNumber);
                                    scene.setTiles(gameState.columns[0].copyTiles());
                                    run(scene);
                                    // Releases score images 0 to 7 before loading the play sheets
                                    // of group 1.
                                    clearImages();
                                    AnimationLoader.loadGroup(1);
                                    drawCounter = 42;
                                    talkAnimation = new ActionBar(playerSeats[0][0], playerSeats[2][0]);
                                } else {
                                    state = 5;
                                    gameState.setStep(5);
                                    drawCounter = 0;
                                    animCount = 0;
                                }
                                animCount++;
                                paintTable(backGraphics);
                                break;

                            // Normal play. Each pass does exactly one of four things: advance a
                            // running talk overlay, carry out a queued computer claim, take a
                            // computer seat's turn, or let the human seat draw. Which of the last
                            // two applies depends on the current seat's player type and phase.
                            case 5: {
                                if (showingTalk) {
                                    tickTalk();
                                } else {
                                    // currentPlayer holds a queued claim (1 pong, 2 kong on a
                                    // discard, 3 kong from hand, 4 chow) and gameState.state holds
                                    // the claiming seat. checkPong, checkKong, checkChow and the
                                    // computer turn below queue these claims, and the queue is
                                    // cleared after the claim runs.
                                    if (gameState.currentPlayer != 0) {
                                        int seat = gameState.currentPlayer;
                                        SoundManager.stopAll();
                                        SoundManager.play(2, 1);
                                        sleep(200);
                                        switch (gameState.currentPlayer) {
                                            case 1: // pong
                                                // The claimant becomes the current seat, and state
                                                // goes back to -1 so the queue entry cannot be used
                                                // twice.
                                                gameState.setMode(gameState.state);
                                                gameState.state = -1;
                                                doPong(gameState.getMode());
                                                actionType = 1;
                                                activePlayer = gameState.getMode();
                                                showingTalk = true;
                                                break;

                                            case 2: // kong on a discard
                                                gameState.setMode(gameState.state);
                                                gameState.state = -1;
                                                doExposedKong(gameState.getMode());
                                                actionType = 2;
                                                activePlayer = gameState.getMode();
                                                showingTalk = true;
                                                break;

                                            case 3: // kong from hand
                                                // No seat change here: this claim is queued by the
                                                // computer turn below for its own seat, which is
                                                // already current.
                                                doConcealedKong(gameState.getMode());
                                                actionType = 7;
                                                activePlayer = gameState.getMode();
                                                showingTalk = true;
                                                break;

                                            case 4: { // chow
                                                gameState.setMode(gameState.state);
                                                gameState.state = -1;
                                                int claimant = gameState.getMode();
                                                // rs is the newest discard. history[0] is the index
                                                // of the top of the pile, so history[history[0]] is
                                                // the tile being claimed.
                                                int rs = gameState.history[gameState.history[0]];
                                                int kz = 0;
                                                int rp = 0;
                                                // kz means the claimant holds rs-2 and rp means it
                                                // holds rs-1. The units checks keep both within the
                                                // same tens decade. rs+1 and rs+2 are not tested
                                                // here, because checkChow has already found a chow
                                                // before queueing.
                                                for (int i = gameState.columns[claimant].getMeldCount(); i < 16; i++) {
                                                    int a = gameState.columns[claimant].getTile(i);
                                                    if (rs % 10 > 1 && rs - a == 2) {
                                                        kz = 1;
                                                    }
                                                    if (rs % 10 > 0 && rs - a == 1) {
                                                        rp = 1;
                                                    }
                                                }
                                                // With both rs-1 and rs-2 held, the low set is
                                                // built. With only rs-1, the middle set is built.
                                                // Otherwise the high set with rs+1 and rs+2 is
                                                // built.
                                                if (rp != 0) {
                                                    if (kz != 0) {
                                                        // Each partner tile is moved to the start of the
                                                        // concealed area by copying the tile at meldCount
                                                        // (then meldCount + 1) into the slot where the
                                                        // partner was found. This way no tile is lost when
                                                        // those slots are overwritten.
                                                        for (int i = gameState.columns[claimant].getMeldCount(); i < 16; i++) {
                                                            if (gameState.columns[claimant].getTile(i) == rs - 2) {
                                                                gameState.columns[claimant].setTile(i, gameState.columns[claimant].getTile(gameState.columns[claimant].getMeldCount()));
                                                                break;
                                                            }
                                                        }
                                                        for (int i = gameState.columns[claimant].getMeldCount() + 1; i < 16; i++) {
                                                            if (gameState.columns[claimant].getTile(i) == rs - 1) {
                                                                gameState.columns[claimant].setTile(i, gameState.columns[claimant].getTile(gameState.columns[claimant].getMeldCount() + 1));
                                                                break;
                                                            }
                                                        }
                                                        // The tile at meldCount + 2 moves to slot 16 before
                                                        // the three meld slots are written. Example with
                                                        // meldCount 0, hand 13 14 18 … and discard 15: the
                                                        // meld slots become 13 15 14 and 18 goes to slot 16,
                                                        // before sortAllTiles runs.
                                                        gameState.columns[claimant].setTile(16, gameState.columns[claimant].getTile(gameState.columns[claimant].getMeldCount() + 2));
                                                        gameState.columns[claimant].setTile(gameState.columns[claimant].getMeldCount(), rs - 2);
                                                        gameState.columns[claimant].setTile(gameState.columns[claimant].getMeldCount() + 1, rs);
                                                        gameState.columns[claimant].setTile(gameState.columns[claimant].getMeldCount() + 2, rs - 1);
                                                        gameState.columns[claimant].setMeldCount(gameState.columns[claimant].getMeldCount() + 3);
                                                    } else {
                                                        // Middle set: the claimant holds rs-1 and rs+1.
                                                        // Example: discard 15 with 14 and 16 held is laid
                                                        // out as 14 15 16.
                                                        for (int i = gameState.columns[claimant].getMeldCount(); i < 16; i++) {
                                                            if (gameState.columns[claimant].getTile(i) == rs - 1) {
                                                                gameState.columns[claimant].setTile(i, gameState.columns[claimant].getTile(gameState.columns[claimant].getMeldCount()));
                                                                break;
                                                            }
                                                        }
                                                        for (int i = gameState.columns[claimant].getMeldCount() + 1; i < 16; i++) {
                                                            if (gameState.columns[claimant].getTile(i) == rs + 1) {
                                                                gameState.columns[claimant].setTile(i, gameState.columns[claimant].getTile(gameState.columns[claimant].getMeldCount() + 1));
                                                                break;
                                                            }
                                                        }
                                                        gameState.columns[claimant].setTile(16, gameState.columns[claimant].getTile(gameState.columns[claimant].getMeldCount() + 2));
                                                        gameState.columns[claimant].setTile(gameState.columns[claimant].getMeldCount(), rs - 1);
                                                        gameState.columns[claimant].setTile(gameState.columns[claimant].getMeldCount() + 1, rs);
                                                        gameState.columns[claimant].setTile(gameState.columns[claimant].getMeldCount() + 2, rs + 1);
                                                        gameState.columns[claimant].setMeldCount(gameState.columns[claimant].getMeldCount() + 3);
                                                    }
                                                } else {
                                                    // High set: the claimant holds rs+1 and rs+2, laid
                                                    // out as rs+1, rs, rs+2.
                                                    for (int i = gameState.columns[claimant].getMeldCount(); i < 16; i++) {
                                                        if (gameState.columns[claimant].getTile(i) == rs + 1) {
                                                            gameState.columns[claimant].setTile(i, gameState.columns[claimant].getTile(gameState.columns[claimant].getMeldCount()));
                                                            break;
                                                        }
                                                    }
                                                    for (int i = gameState.columns[claimant].getMeldCount() + 1; i < 16; i++) {
                                                        if (gameState.columns[claimant].getTile(i) == rs + 2) {
                                                            gameState.columns[claimant].setTile(i, gameState.columns[claimant].getTile(gameState.columns[claimant].getMeldCount() + 1));
                                                            break;
                                                        }
                                                    }
                                                    gameState.columns[claimant].setTile(16, gameState.columns[claimant].getTile(gameState.columns[claimant].getMeldCount() + 2));
                                                    gameState.columns[claimant].setTile(gameState.columns[claimant].getMeldCount(), rs + 1);
                                                    gameState.columns[claimant].setTile(gameState.columns[claimant].getMeldCount() + 1, rs);
                                                    gameState.columns[claimant].setTile(gameState.columns[claimant].getMeldCount() + 2, rs + 2);
                                                    gameState.columns[claimant].setMeldCount(gameState.columns[claimant].getMeldCount() + 3);
                                                }
                                                // After the meld the claimant holds one tile too
                                                // many, so phase 1 makes it discard next. Lowering
                                                // history[0] takes the claimed tile off the discard
                                                // pile.
                                                gameState.columns[claimant].sortAllTiles();
                                                gameState.columns[claimant].setPhase(1);
                                                gameState.history[0]--;
                                                gameState.setMode(claimant);
                                                // actionType 0 makes the overlay show a chow by the
                                                // claimant.
                                                actionType = 0;
                                                activePlayer = gameState.getMode();
                                                showingTalk = true;
                                                break;
                                            }
                                            default:
                                                break;
                                        }
                                        // Clears the queue so the next pass goes on with normal
                                        // play.
                                        gameState.currentPlayer = 0;
                                    } else if (gameState.columns[gameState.getMode()].getPlayerType() == 1) { // computer player
                                        // After a flower the phase returns to 0, so the next pass
                                        // draws a replacement tile for the same seat.
                                        if (gameState.flowerDrawn) {
                                            gameState.flowerDrawn = false;
                                            gameState.columns[gameState.getMode()].setPhase(0);
                                        } else if (gameState.columns[gameState.getMode()].getPhase() == 0) {
                                            gameState.columns[gameState.getMode()].setPhase(1);
                                            // The drawn tile always lands in slot 16, the extra
                                            // slot beyond the hand slots 0 to 15.
                                            gameState.columns[gameState.getMode()].setTile(16, gameState.drawTile());
                                            currentTile = gameState.columns[gameState.getMode()].getTile(16);
                                            // Values above 39 are flowers. The flower is shown,
                                            // added to the flower area, and flowerDrawn is set so
                                            // the next pass replaces it.
                                            if (currentTile > 39) { // flower
                                                claimedTile = currentTile;
                                                showingDiscard = true;
                                                animateDiscard();
                                                sleep(100);
                                                gameState.columns[gameState.getMode()].addFlower(currentTile);
                                                gameState.flowerDrawn = true;
                                                // Eight flowers set discarderSeat to -1, the value
                                                // settleRound reads as "no discarder", so all three
                                                // other seats pay.
                                                if (gameState.columns[gameState.getMode()].getFlowerCount() == 8) {
                                                    gameState.discarderSeat = -1;
                                                }
                                                // An empty wall ends the hand as an exhaustive draw
                                                // in state 11.
                                                if (gameState.remainingTiles == 0) {
                                                    state = 11;
                                                    gameState.setStep(11);
                                                    animCount = 0;
                                                }
                                            }
                                        } else if (canWinSelf()) {
                                            gameState.columns[gameState.getMode()].setSelfDrawn(true);
                                            settleRound(gameState.getMode());
                                            gameState.discarderSeat = -1;
                                        } else {
                                            boolean kongFound;
                                            // Kong search, skipped when the wall is empty. It
                                            // looks for four copies of a concealed tile, or a
                                            // melded triple whose value also appears once among
                                            // the concealed tiles. A hit is queued as claim 3 for
                                            // the same seat instead of a discard.
                                            search: {
                                                if (gameState.remainingTiles != 0) {
                                                    for (int i = gameState.columns[gameState.getMode()].getMeldCount(); i <= 14; i++) {
                                                        if (GameModel.countValue(gameState.columns[gameState.getMode()].getTiles(), gameState.columns[gameState.getMode()].getTile(i), gameState.columns[gameState.getMode()].getMeldCount(), 16) == 4) {
                                                            kongFound = true;
                                                            break search;
                                                        }
                                                    }
                                                    for (int i = 0; i < gameState.columns[gameState.getMode()].getMeldCount(); i += 3) {
                                                        if (gameState.columns[gameState.getMode()].getTile(i) == gameState.columns[gameState.getMode()].getTile(i + 1)
                                                                && gameState.columns[gameState.getMode()].getTile(i) == gameState.columns[gameState.getMode()].getTile(i + 2)
                                                                && GameModel.countValue(gameState.columns[gameState.getMode()].getTiles(), gameState.columns[gameState.getMode()].getTile(i), gameState.columns[gameState.getMode()].getMeldCount(), 16) == 1) {
                                                            kongFound = true;
                                                            break search;
                                                        }
                                                    }
                                                }
                                                kongFound = false;
                                            }
                                            if (kongFound) {
                                                gameState.currentPlayer = 3;
                                            } else {
                                                currentTile = gameState.columns[gameState.getMode()].getTile(16);
                                                // sortPos is the slot to discard. Seats whose ready
                                                // flag is 1 skip the evaluation and keep -1, which
                                                // becomes slot 16, so a ready computer always
                                                // discards its drawn tile.
                                                int sortPos = -1;
                                                if (playerSeats[gameState.getMode()][1] != 1) {
                                                    gameState.columns[gameState.getMode()].sortHand();
                                                    sortPos = tileAnalyzer.evaluateScore(gameState.columns[gameState.getMode()]);
                                                }
                                                if (sortPos < 0) {
                                                    sortPos = 16;
                                                }
                                                claimedTile = gameState.columns[gameState.getMode()].getTile(sortPos);
                                                showingDiscard = true;
                                                animateDiscard();
                                                // The discard is pushed onto the pile. The drawn
                                                // tile from slot 16 fills the vacated slot, and the
                                                // hand is resorted with phase 0.
                                                gameState.history[0]++;
                                                gameState.history[gameState.history[0]] = gameState.columns[gameState.getMode()].getTile(sortPos);
                                                gameState.columns[gameState.getMode()].setTile(sortPos, gameState.columns[gameState.getMode()].getTile(16));
                                                gameState.columns[gameState.getMode()].setPhase(0);
                                                gameState.columns[gameState.getMode()].sortHand();
                                                // Ready test for a seat not yet ready. Slot 16 is
                                                // set to 99 while isWinningShape checks the hand
                                                // slots, then the kept value is put back. If the
                                                // test passes, the seat is marked ready and the
                                                // ready overlay is shown.
                                                if (playerSeats[gameState.getMode()][1] == 0) {
                                                    int kept = gameState.columns[gameState.getMode()].getTile(16);
                                                    gameState.columns[gameState.getMode()].setTile(16, 99);
                                                    if (tileAnalyzer.isWinningShape(gameState.columns[gameState.getMode()])) {
                                                        playerSeats[gameState.getMode()][1] = 1;
                                                        activePlayer = gameState.getMode();
                                                        showingTalk = true;
                                                        actionType = 3;
                                                        sleep(200);
                                                        gameState.columns[gameState.getMode()].setReady(true);
                                                    } else {
                                                        playerSeats[gameState.getMode()][1] = 0;
                                                    }
                                                    gameState.columns[gameState.getMode()].setTile(16, kept);
                                                }
                                                // After the discard is painted, targetPlayer and
                                                // discarderSeat record the discarding seat, for the
                                                // talk overlay and for payment.
                                                paintTable(backGraphics);
                                                throttleFrame(70);
                                                SoundManager.play(3, 1);
                                                targetPlayer = gameState.getMode();
                                                sleep(200);
                                                gameState.discarderSeat = gameState.getMode();
                                                // findWinner tests seat 0 first. A result of 0 does
                                                // not settle here, because findWinner has already
                                                // put the human in state 7 with the win offered.
                                                int winner = findWinner();
                                                boolean chowClaimed = false;
                                                if (winner != -1 && winner != 0) {
                                                    settleRound(winner);
                                                }
                                                // stepId 9 means settleRound has ended the hand, so
                                                // no claims are checked.
                                                if (gameState.stepId != 9) {
                                                    // Passing winner as ignore means computer pong and
                                                    // kong claims are queued only when nobody can win on
                                                    // this tile.
                                                    boolean pongClaimed = checkPong(winner);
                                                    boolean kongClaimed = checkKong(winner);
                                                    // Chow is checked unless a pong was claimed. It is
                                                    // also checked when seat 3 discarded while a pong
                                                    // offer is open, so the human can be offered both.
                                                    if (gameState.getMode() == 3 && gameState.canPong || !pongClaimed) {
                                                        chowClaimed = checkChow();
                                                    }
                                                    // If no offer is open and no claim was queued, play
                                                    // passes to the next seat. Every phase is set to 0,
                                                    // so that seat draws.
                                                    if (!gameState.canChow && !gameState.canKong && !gameState.canPong && !gameState.canWin
                                                            && !gameState.canReady && !pongClaimed && !kongClaimed && !chowClaimed) {
                                                        gameState.setMode((gameState.getMode() + 1) % 4);
                                                        gameState.state = -1;
                                                        for (int i = 0; i < 4; i++) {
                                                            gameState.columns[i].setPhase(0);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if (gameState.columns[gameState.getMode()].getPlayerType() == 0 && gameState.columns[gameState.getMode()].getPhase() == 0) {
                                        // human player draws
                                        gameState.columns[gameState.getMode()].setPhase(1);
                                        // The human's draw also goes to slot 16. A flower is shown
                                        // and stored, and the phase is set back to 0 so the next
                                        // pass draws again.
                                        gameState.columns[gameState.getMode()].setTile(16, gameState.drawTile());
                                        if (gameState.columns[gameState.getMode()].getTile(16) > 39) {
                                            SoundManager.stopAll();
                                            SoundManager.play(2, 1);
                                            sleep(50);
                                            claimedTile = gameState.columns[gameState.getMode()].getTile(16);
                                            showingDiscard = true;
                                            animateDiscard();
                                            sleep(200);
                                            gameState.columns[gameState.getMode()].addFlower(claimedTile);
                                            gameState.columns[gameState.getMode()].setPhase(0);
                                            if (gameState.columns[gameState.getMode()].getFlowerCount() == 8) {
                                                gameState.discarderSeat = -1;
                                            }
                                            // An empty wall after a flower ends the hand as a
                                            // draw. The draw-text sheets 10 and 11 are loaded and
                                            // roundCount grows.
                                            if (gameState.remainingTiles == 0) {
                                                state = 11;
                                                AnimationLoader.loadSpecial(10);
                                                AnimationLoader.loadSpecial(11);
                                                gameState.setStep(11);
                                                animCount = 0;
                                                roundCount++;
                                            }
                                        }
                                        currentTile = gameState.columns[gameState.getMode()].getTile(16);
                                        // Under a ready lock only a win is offered. Otherwise
                                        // pointerY 8 discards the drawn tile automatically on the
                                        // next input pass.
                                        if (riichiLocked) {
                                            gameState.canWin = canWinSelf();
                                            if (!gameState.canWin) {
                                                pointerY = 8;
                                            }
                                        } else {
                                            boolean quadOrTriplet;
                                            if (gameState.remainingTiles == 0) {
                                                quadOrTriplet = false;
                                            } else {
                                                // kongCandidates[0] counts the kong choices and
                                                // entries 1 onward hold their tiles. A candidate is
                                                // four concealed copies, or a melded triple with its
                                                // fourth tile in hand.
                                                gameState.kongCandidates[0] = 0;
                                                boolean found = false;
                                                for (int i = gameState.columns[gameState.getMode()].getMeldCount(); i <= 14; i++) {
                                                    if (GameModel.countValue(gameState.columns[gameState.getMode()].getTiles(), gameState.columns[gameState.getMode()].getTile(i), i, 16) == 4) {
                                                        found = true;
                                                        gameState.kongCandidates[0]++;
                                                        gameState.kongCandidates[gameState.kongCandidates[0]] = gameState.columns[gameState.getMode()].getTile(i);
                                                    }
                                                }
                                                for (int i = 0; i < gameState.columns[gameState.getMode()].getMeldCount(); i += 3) {
                                                    if (gameState.columns[gameState.getMode()].getTile(i) == gameState.columns[gameState.getMode()].getTile(i + 1)
                                                            && gameState.columns[gameState.getMode()].getTile(i) == gameState.columns[gameState.getMode()].getTile(i + 2)
                                                            && GameModel.countValue(gameState.columns[gameState.getMode()].getTiles(), gameState.columns[gameState.getMode()].getTile(i), gameState.columns[gameState.getMode()].getMeldCount(), 16) == 1) {
                                                        found = true;
                                                        gameState.kongCandidates[0]++;
                                                        gameState.kongCandidates[gameState.kongCandidates[0]] = gameState.columns[gameState.getMode()].getTile(i);
                                                    }
                                                }
                                                quadOrTriplet = found;
                                            }
                                            gameState.canKong = quadOrTriplet;
                                            gameState.canWin = canWinSelf();
                                            // Ready is offered when the seat is not already ready
                                            // and isWinningShape accepts the hand as it stands.
                                            if (playerSeats[gameState.getMode()][1] != 1 && tileAnalyzer.isWinningShape(gameState.columns[gameState.getMode()])) {
                                                gameState.canReady = true;
                                                readyAvailable = true;
                                            }
                                        }
                                        // Any of these offers moves play to state 7 so the action
                                        // bar appears, unless the drawn tile was a flower.
                                        if (currentTile < 40 && (gameState.canKong || gameState.canWin || gameState.canReady)) {
                                            state = 7;
                                        }
                                    }
                                }
                                // The model reports an exhaustive draw through stepId 11.
                                // drawCount rises and state 11 shows the draw text.
                                if (gameState.stepId == 11) {
                                    gameState.drawCount++;
                                    state = 11;
                                    AnimationLoader.loadSpecial(10);
                                    AnimationLoader.loadSpecial(11);
                                }
                                paintTable(backGraphics);
                                break;
                            }

                            // States 6, 7 and 8 only advance a running talk overlay and repaint.
                            // The human's choice is applied by processInput.
                            case 6:
                                if (showingTalk) {
                                    tickTalk();
                                    break;
                                }
                                paintTable(backGraphics);
                                break;

                            case 7:
                                if (showingTalk) {
                                    tickTalk();
                                    break;
                                }
                                paintTable(backGraphics);
                                break;

                            case 8:
                                if (showingTalk) {
                                    tickTalk();
                                    break;
                                }
                                paintTable(backGraphics);
                                break;

                            // After a win, once the overlay ends, one of two things plays. Either
                            // the win scene runs (cut-ins enabled and seat 0 or 2 won), or 11
                            // table frames play. Play then moves to the score scene in phase 1.
                            case 9:
                            case 10:
                                if (showingTalk) {
                                    tickTalk();
                                } else {
                                    animCount = 0;
                                    resetPointer();
                                    if (pendingWinScreen) {
                                        AnimationLoader.loadGroup(99);
                                        ChowScreen chowScreen = new ChowScreen(playerSeats[gameState.winnerIndex][0]);
                                        try {
                                            chowScreen.setHand(gameState.columns[gameState.winnerIndex]);
                                            if (winMode == 0) {
                                                chowScreen.setMode(0);
                                            } else {
                                                chowScreen.setMode(1);
                                            }
                                            run(chowScreen);
                                        } catch (Exception e) {
                                            System.out.println("   Exception ");
                                        }
                                        pendingWinScreen = false;
                                    } else {
                                        animCount = 0;
                                        do {
                                            paintTable(backGraphics);
                                            throttleFrame(70);
                                            animCount++;
                                            // A talk still open after 10 frames is closed, so the
                                            // pause ends without an overlay.
                                            if (showingTalk && animCount > 10) {
                                                showingTalk = false;
                                            }
                                        } while (animCount <= 10);
                                    }
                                    // State 1 is preset so the next hand starts with a deal when
                                    // phase returns to 0.
                                    state = 1;
                                    phase = 1;
                                    AnimationLoader.unloadFirstSet();
                                    AnimationLoader.loadGroup(8);
                                    SoundManager.stopAll();
                                    SoundManager.play(6, 0);
                                }
                                paintTable(backGraphics);
                                break;

                            // Exhaustive draw: 15 frames show the draw text while animCount runs,
                            // then state 1 deals again. nextDealer is not called on this path.
                            case 11: // exhaustive draw
                                SoundManager.stopAll();
                                animCount = 0;
                                resetPointer();
                                for (int i = 0; i < 15; i++) {
                                    paintTable(backGraphics);
                                    throttleFrame(70);
                                    animCount++;
                                    if (showingTalk && animCount > 10) {
                                        showingTalk = false;
                                    }
                                }
                                state = 1;
                                break;

                            case 99: // restore from save
                                // Restores a saved game into the model. stepId is reset to 0 so no
                                // ended-hand marker carries over into the deal.
                                gameState.firstInit(SaveData.savedScores, SaveData.savedDiceSum, SaveData.savedMode, SaveData.savedDealer);
                                gameState.stepId = 0;
                                roundCount = SaveData.savedRoundCount;
                                for (int i = 0; i < 4; i++) {
                                    gameState.columns[i].setWind(SaveData.savedWinds[i]);
                                }
                                state = 1;
                                windRound = SaveData.windRound;
                                windTurn = SaveData.windTurn;
                                break;

                            default:
                                break;
                        }
                        // This break leaves the phase switch, not the loop, so input handling and
                        // frame pacing still run.
                        break;
                    } catch (Exception e) {
                        System.out.println("   Exception = +" + e);
                        break;
                    }

                // Score scene: DeskScene2 plays the winner's scoring list from settleRound.
                // Afterwards the dealer streak grows if the dealer won, and the result phase
                // starts with needsInit set.
                case 1:
                    try {
                        talkAnimation = null;
                        DeskScene2 deskScene2 = new DeskScene2();
                        deskScene2.setPlayer(gameState.columns[gameState.winnerIndex]);
                        deskScene2.setLevel(actionCount);
                        deskScene2.setSchedule(actionList);
                        deskScene2.setSlotIds(slotIds);
                        deskScene2.setSlotCounts(slotCounts);
                        deskScene2.setMoves(roundCount);
                        deskScene2.setStage(playerSeats[gameState.winnerIndex][0]);

                        System.out.println("perform start");
                        run(deskScene2);
                        System.out.println("perform end");

                        if (gameState.columns[gameState.winnerIndex].isDealer()) {
                            roundCount++;
                        }
                        animCount = 0;
                        resetPointer();
                        phase = 2;
                        needsInit = true;

                        // score screen images
                        try {
                            // Load failures here are printed, and the result screen runs with
                            // whatever images did load.
                            scoreImages[0] = Image.createImage("/score_black.png");
                            scoreImages[1] = Image.createImage("/score_black.png");
                            scoreImages[2] = Image.createImage("/score_black.png");
                            scoreImages[3] = Image.createImage("/score_black.png");
                            scoreImages[4] = Image.createImage("/score_black.png");
                            scoreImages[5] = Image.createImage("/score_black.png");
                            scoreImages[6] = Image.createImage("/score_black.png");
                            scoreImages[7] = Image.createImage("/score_black.png");
                            scoreImages[8] = Image.createImage("/an_desk_transparent.png");
                            scoreImages[9] = Image.createImage("/numbg.png");
                            scoreImages[10] = Image.createImage("/Bar.png");
                            scoreImages[11] = Image.createImage("/win.png");
                            scoreImages[12] = Image.createImage("/lost.png");
                            scoreImages[13] = Image.createImage("/winlost_bg.png");
                        } catch (Exception e) {
                            System.out.println(" loadMathImage() Exception ");
                            e.printStackTrace();
                        }

                        paintTable(backGraphics);
                        break;
                    } catch (Exception e) {
                        System.out.println(" Exception");
                        break;
                    }

                case 2: // result screen - animate score tally
                    try {
                        // needsInit resets the result counters on the first pass after the score
                        // scene.
                        if (needsInit) {
                            System.out.println("/停頓一秒");
                            endCounter = 0;
                            needsInit = false;
                            pointerHit = false;
                            showCounter = 0;
                            resultLimit = 0;
                            resultDelay = 10;
                            resultFrames = 0;
                        }

                        resultFrames++;

                        // Tally: each delta of at least 1000 in size moves 1000 per pass into the
                        // shown score. Smaller deltas of at least 100 move 100 per pass, and a
                        // remainder below 100 stays. Example: a delta of 13000 reaches 0 after 13
                        // passes.
                        for (int i = 0; i <= 4; i++) {
                            if (scoreDeltas[i] < 0) {
                                if (scoreDeltas[i] <= -100000) {
                                    scoreDeltas[i] += 1000;
                                    playerScores[i] -= 1000;
                                } else if (scoreDeltas[i] <= -10000) {
                                    scoreDeltas[i] += 1000;
                                    playerScores[i] -= 1000;
                                } else if (scoreDeltas[i] <= -1000) {
                                    scoreDeltas[i] += 1000;
                                    playerScores[i] -= 1000;
                                } else if (scoreDeltas[i] <= -100) {
                                    scoreDeltas[i] += 100;
                                    playerScores[i] -= 100;
                                }
                            } else if (scoreDeltas[i] >= 100000) {
                                scoreDeltas[i] -= 1000;
                                playerScores[i] += 1000;
                            } else if (scoreDeltas[i] >= 10000) {
                                scoreDeltas[i] -= 1000;
                                playerScores[i] += 1000;
                            } else if (scoreDeltas[i] >= 1000) {
                                scoreDeltas[i] -= 1000;
                                playerScores[i] += 1000;
                            } else if (scoreDeltas[i] >= 100) {
                                scoreDeltas[i] -= 100;
                                playerScores[i] += 100;
                            }
                            // The shown score never goes below 0, whatever the delta.
                            if (playerScores[i] < 0) {
                                playerScores[i] = 0;
                            }
                        }

                        // check if game should end
                        if (scoreDeltas[0] == 0 && scoreDeltas[1] == 0 && scoreDeltas[2] == 0 && scoreDeltas[3] == 0 && pointerHit) {
                            // The game is over once windRound passes 1 or any seat's score has
                            // reached 0 or less.
                            if (windRound > 1 || gameState.columns[0].getScore() <= 0 || gameState.columns[1].getScore() <= 0
                                    || gameState.columns[2].getScore() <= 0 || gameState.columns[3].getScore() <= 0) {
                                System.out.println("結束條件 895");
                                roundEnded = true;
                            }

                            if (roundEnded) {
                                // On the first pass after the end, the team of seats 0 and 1 wins
                                // if its combined score is at least that of seats 2 and 3. The
                                // pause is raised to 30 passes and the dealer streak is cleared.
                                if (firstResult) {
                                    resultDelay = 30;
                                    if (gameState.columns[0].getScore() + gameState.columns[1].getScore() >= gameState.columns[2].getScore() + gameState.columns[3].getScore()) {
                                        gameFinished = true;
                                        wonFlag = true;
                                    } else {
                                        System.out.println("pass_Option else");
                                        lostFlag = true;
                                    }
                                    roundCount = 0;
                                    firstResult = false;
                                }
                                endCounter++;
                            }
                            // Result handling waits until the pause has passed; until then only
                            // the tally repaints.
                            if (resultLimit > resultDelay) {
                                if (lostFlag || wonFlag) {
                                    if (wonFlag) {
                                        SoundManager.stopAll();
                                        SoundManager.play(4, 1);
                                    } else if (lostFlag) {
                                        SoundManager.stopAll();
                                        SoundManager.play(5, 1);
                                    }

                                    // 12 frames animate the win or lost banner, which paintTable
                                    // shows once resultCounter passes 5.
                                    showResult = true;
                                    for (int i = 0; i < 12; i++) {
                                        paintTable(backGraphics);
                                        throttleFrame(70);
                                        resultCounter++;
                                    }

                                    // A win at stage index 4 plays the closing scroll and leaves
                                    // through phase 4. Any other win raises the stage index, so
                                    // the next-stage menu follows.
                                    if (wonFlag) {
                                        if (SaveData.stageIndex == 4) {
                                            AnimationLoader.unloadAll(-1);
                                            imgDeskDownLine = null;
                                            imgDeskUpLine = null;
                                            imgActionBarL = null;
                                            imgActionBarR = null;
                                            ScrollStage scrollStage = new ScrollStage();
                                            scrollStage.setSpeed(SaveData.playerCharacter);
                                            run(scrollStage);
                                            stageChange = true;
                                            phase = 4;
                                        } else {
                                            // advance to next stage
                                            SaveData.stageIndex++;
                                            advanceStage = true;
                                        }
                                        exitPending = true;
                                        // The team total of seats 0 and 1 is recorded as the game
                                        // score before the score board runs.
                                        BoardModel.recordScore(roundPayments[4]);
                                        run(new BoardModel(1));
                                        if (exitPending) {
                                            new com.jalvatra.EventForm(roundPayments[4], 0, GameMain.midlet, GameMain.canvas);
                                            sleep(3000);
                                        }
                                    } else if (lostFlag) {
                                        // After a loss the option menu decides: selection 0 starts
                                        // a new game from round 1, 1 leaves the table, and any
                                        // other choice continues below.
                                        MenuScreen2 optionMenu = new MenuScreen2();
                                        optionMenu.setReturnScreen(this);
                                        AnimationLoader.loadGroup(11);
                                        run(optionMenu);
                                        if (optionMenu.getSelection() == 0) {
                                            MahjongScreen.setStartMode(0);
                                            SaveData.roundNumber = 1;
                                            return new MahjongScreen();
                                        }
                                        if (optionMenu.getSelection() == 1) {
                                            stageChange = true;
                                            phase = 4;
                                        }
                                    }
                                }
                                if (lostFlag || wonFlag) {
                                    gameFinished = true;
                                }
                                // The banner flags are cleared, and phase returns to the table
                                // unless leaving was chosen.
                                resultCounter = 0;
                                lostFlag = false;
                                wonFlag = false;
                                if (!stageChange) {
                                    phase = 0;
                                }
                                // Play continues while every score is positive and the game is not
                                // over. The dealer passes on only when the winner was not the
                                // dealer, and the next hand is dealt.
                                if (gameState.columns[0].getScore() > 0 && gameState.columns[1].getScore() > 0
                                        && gameState.columns[2].getScore() > 0 && gameState.columns[3].getScore() > 0 && !gameFinished) {
                                    if (!gameFinished) {
                                        if (!gameState.columns[gameState.winnerIndex].isDealer()) {
                                            nextDealer();
                                        }
                                        state = 1;
                                        phase = 0;
                                        endCounter = 0;
                                    }
                                } else {
                                    if (gameState.columns[0].getScore() <= 0) {
                                        System.out.println("Mj_Model.role[0].getScore() <=0");
                                    }
                                    if (gameState.columns[1].getScore() <= 0) {
                                        System.out.println("Mj_Model.role[1].getScore() <=0");
                                    }
                                    if (gameState.columns[2].getScore() <= 0) {
                                        System.out.println("Mj_Model.role[2].getScore() <=0");
                                    }
                                    if (gameState.columns[3].getScore() <= 0) {
                                        System.out.println("Mj_Model.role[3].getScore() <=0");
                                    }
                                    if (gameFinished) {
                                        System.out.println("finishGame");
                                    }
                                    System.out.println("1051");
                                    // Otherwise the table is left through phase 4.
                                    phase = 4;
                                }
                            }
                            resultLimit++;
                        }
                        paintTable(backGraphics);
                        break;
                    } catch (Exception e) {
                        System.out.println(" Exception e =" + e);
                        break;
                    }

                // Drops the table images, then returns the next-stage menu after a stage win or
                // the main menu otherwise.
                case 4: // release images and leave the table
                    clearImages();
                    imgDesk = null;
                    imgDeskDownLine = null;
                    imgDeskUpLine = null;
                    imgActionBarL = null;
                    imgActionBarR = null;
                    imgCancel = null;
                    talkAnimation = null;
                    if (advanceStage) {
                        MenuStage2 nextStage = new MenuStage2(1);
                        SaveData.rivalResults[SaveData.rivalCharacter] = -1;
                        AnimationLoader.loadGroup(7);
                        return nextStage;
                    }
                    AnimationLoader.unloadAll(-1);
                    GameImages.releaseInforImages();
                    return new MenuScreen();

                default:
                    break;
            }

            // Integer.MAX_VALUE in pointerX and 2147483646 in pointerY mean no pending input, so
            // processInput runs only when one of them holds a code.
            if (pointerX != Integer.MAX_VALUE || pointerY != 2147483646) {
                processInput();
            }
            // The score-scene pass skips the frame wait.
            if (phase != 1) {
                throttleFrame(70);
            }
        }
    }

    // ---------------------------------------------------------------
    // Input handling
    // ---------------------------------------------------------------

    private void processInput() {
        // Any input while the left info panel is open closes it. The right-info code -7 switches
        // to the right panel instead of only closing.
        if (leftInfoShown && (pointerY != 2147483646 || pointerX != Integer.MAX_VALUE)) {
            leftInfoShown = false;
            if (pointerX == -7 && !rightInfoShown) {
                rightInfoShown = true;
                rightInfoOffset = rightInfoPos;
            }
            resetPointer();
        }
        // Any input while the right panel is open starts its slide-out; code 51 switches to the
        // left panel.
        if (rightInfoShown && (pointerY != 2147483646 || pointerX != Integer.MAX_VALUE)) {
            rightInfoShown = false;
            rightInfoFlag = true;
            if (pointerX == 51 && !leftInfoShown) {
                leftInfoShown = true;
            }
            resetPointer();
        }
        // Code 51 opens the left panel only on the human's own turn after drawing, with no chow or
        // pong offer open.
        if (pointerX != Integer.MAX_VALUE && phase == 0 && pointerX == 51 && state == 5 && !gameState.canChow && !gameState.canPong
                && gameState.getMode() == 0 && gameState.columns[0].getPhase() == 1) {
            leftInfoShown = true;
            resetPointer();
        }
        if (pointerX == -6 || pointerX == -7) {
            switch (phase) {
                case 0:
                    // Code -6 at the table in state 5 opens the pause menu, and its result 4
                    // leaves the table. If the menu closes under a ready lock with no win, a
                    // discard is triggered by calling processInput again with pointerY 8.
                    if (pointerX == -6 && state == 5) {
                        System.out.println("進入暫停選項");
                        DeskScreen deskOption = new DeskScreen(0);
                        deskOption.setReturnScreen(this);
                        run(deskOption);
                        AnimationLoader.loadGroup(1);
                        resetPointer();
                        if (deskOption.getResult() == 4) { // choice is game exit
                            phase = 4;
                            resetPointer();
                        }
                        if (!gameState.canWin && riichiLocked) {
                            pointerY = 8;
                            processInput();
                        }
                        resetPointer();
                        return;
                    }
                    // Code -7 opens the right panel under the same turn conditions that code 51
                    // uses for the left one.
                    if (pointerX == -7 && state == 5 && !gameState.canChow && !gameState.canPong && gameState.getMode() == 0
                            && gameState.columns[0].getPhase() == 1) {
                        rightInfoShown = true;
                        rightInfoOffset = rightInfoPos;
                    }
                    resetPointer();
                    break;
                default:
                    break;
            }
        }
        switch (state) {
            case 5:
                // Discard controls work only on the human's turn, after drawing and with no offer
                // open.
                if (!gameState.canChow && !gameState.canWin && !gameState.canPong && !gameState.canKong && !gameState.canReady
                        && gameState.columns[gameState.getMode()].getPlayerType() == 0 && gameState.columns[gameState.getMode()].getPhase() == 1) {
                    switch (pointerY) {
                        case 2: // left
                            if (riichiLocked) {
                                resetPointer();
                                break;
                            }
                            // Left moves the selection down and wraps from the first concealed
                            // slot to slot 16; right wraps from 16 back to meldCount. Example with
                            // meldCount 6: left from 6 gives 16, and right from 16 gives 6.
                            gameState.selectedIndex = gameState.selectedIndex > gameState.columns[gameState.getMode()].getMeldCount() ? gameState.selectedIndex - 1 : 16;
                            break;
                        case 5: // right
                            if (riichiLocked) {
                                resetPointer();
                                break;
                            }
                            gameState.selectedIndex = gameState.selectedIndex < 16 ? gameState.selectedIndex + 1 : gameState.columns[gameState.getMode()].getMeldCount();
                            break;
                        case 8: { // discard the selected tile
                            // Discard by the human: seat 0 becomes the discarder, and the tile is
                            // shown and pushed onto the pile. The drawn tile in slot 16 then fills
                            // the vacated slot.
                            gameState.discarderSeat = 0;
                            claimedTile = gameState.columns[gameState.getMode()].getTile(gameState.selectedIndex);
                            showingDiscard = true;
                            animateDiscard();
                            paintTable(backGraphics);
                            throttleFrame(70);
                            SoundManager.play(3, 1);
                            gameState.history[0]++;
                            gameState.history[gameState.history[0]] = gameState.columns[gameState.getMode()].getTile(gameState.selectedIndex);
                            int rt = gameState.columns[gameState.getMode()].getTile(16);
                            gameState.columns[gameState.getMode()].setTile(gameState.selectedIndex, rt);
                            gameState.columns[gameState.getMode()].setPhase(0);
                            gameState.columns[gameState.getMode()].sortHand();
                            // If ready was chosen this turn, slot 16 is set to 99 and the hand is
                            // tested. A waiting shape locks ready for the rest of the hand.
                            if (readyAvailable) {
                                readyAvailable = false;
                                gameState.columns[0].getTile(16);
                                gameState.columns[0].setTile(16, 99);
                                if (tileAnalyzer.isWinningShape(gameState.columns[0])) {
                                    riichiLocked = true;
                                    activePlayer = 0;
                                    showingTalk = true;
                                    actionType = 3;
                                    playerSeats[gameState.getMode()][1] = 1;
                                    gameState.columns[0].setReady(true);
                                    sleep(200);
                                }
                            }
                            // The selection returns to slot 16, where the next drawn tile lands.
                            gameState.selectedIndex = 16;
                            int winner;
                            // findWinner skips seat 0 here because seat 0 discarded, so only a
                            // computer seat can win on this tile, which settles the hand.
                            if ((winner = findWinner()) != -1) {
                                settleRound(winner);
                            }
                            // If the hand is not settled and no claim or offer starts, the next
                            // seat takes its turn.
                            if (gameState.stepId != 9 && !checkPong(-1) && !checkKong(-1) && !checkChow()) {
                                gameState.setMode((gameState.getMode() + 1) % 4);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                break;
            case 6:
                // Offer states: with any offer open, the confirm code applies the chosen action;
                // with none open, the input is dropped.
                if (!gameState.canChow && !gameState.canWin && !gameState.canPong && !gameState.canKong && !gameState.canReady) {
                    break;
                }
                processChoice();
                super.resetPointer();
                break;

            case 7:
                if (!gameState.canChow && !gameState.canWin && !gameState.canPong && !gameState.canKong && !gameState.canReady) {
                    break;
                }
                processChoice();
                super.resetPointer();
                break;

            case 8:
                // Chow selection: chowChoice indexes chowOptions, and choice c melds
                // chowOptions[c] and chowOptions[c+1] with the discard. Code 1 moves the choice
                // down, no lower than 1. Code 6 moves it up, no higher than chowOptions[0] - 1.
                // Code 8 confirms.
                if (gameState.chowChoice != -1) {
                    if (pointerY == 1) { // select left
                        gameState.chowChoice = gameState.chowChoice == 1 ? 1 : gameState.chowChoice - 1;
                        super.resetPointer();
                        break;
                    }
                    if (pointerY == 6) { // select right
                        gameState.chowChoice = gameState.chowChoice == gameState.chowOptions[0] - 1 ? gameState.chowChoice : gameState.chowChoice + 1;
                        super.resetPointer();
                        break;
                    }
                    if (pointerY == 8) {
                        // The confirm uses the same swap layout as the computer chow. The partners
                        // move to the meld start, the tile at meldCount + 2 goes to slot 16, and
                        // the meld is written as low partner, discard, high partner.
                        int rt = gameState.history[gameState.history[0]];
                        for (int i = gameState.columns[0].getMeldCount(); i < 16; i++) {
                            if (gameState.columns[0].getTile(i) == gameState.chowOptions[gameState.chowChoice]) {
                                gameState.columns[0].setTile(i, gameState.columns[0].getTile(gameState.columns[0].getMeldCount()));
                                break;
                            }
                        }
                        for (int i = gameState.columns[0].getMeldCount() + 1; i < 16; i++) {
                            if (gameState.columns[0].getTile(i) == gameState.chowOptions[gameState.chowChoice + 1]) {
                                gameState.columns[0].setTile(i, gameState.columns[0].getTile(gameState.columns[0].getMeldCount() + 1));
                                break;
                            }
                        }
                        gameState.columns[0].setTile(16, gameState.columns[0].getTile(gameState.columns[0].getMeldCount() + 2));
                        int chosenLow = gameState.chowOptions[gameState.chowChoice];
                        gameState.columns[0].setTile(gameState.columns[0].getMeldCount(), gameState.chowOptions[gameState.chowChoice]);
                        gameState.columns[0].setTile(gameState.columns[0].getMeldCount() + 1, rt);
                        gameState.columns[0].setTile(gameState.columns[0].getMeldCount() + 2, gameState.chowOptions[gameState.chowChoice + 1]);
                        gameState.columns[0].setMeldCount(gameState.columns[0].getMeldCount() + 3);
                        // The claimed tile leaves the pile. The human now holds a tile to discard,
                        // and play returns to state 5 with the choice cleared.
                        gameState.history[0]--;
                        gameState.columns[0].setPhase(1);
                        gameState.setMode(0);
                        gameState.chowChoice = -1;
                        gameState.chowOptions[0] = 0;
                        state = 5;
                        gameState.columns[0].sortAllTiles();
                        showingTalk = true;
                    }
                    super.resetPointer();
                    break;
                }
                // With no open choice, state 8 behaves like the other offer states.
                if (!gameState.canChow && !gameState.canWin && !gameState.canPong && !gameState.canKong && !gameState.canReady) {
                    super.resetPointer();
                    break;
                }
                processChoice();
                super.resetPointer();
                break;
            default:
                break;
        }
        // All pointer codes are cleared after handling, so one press acts only once.
        super.resetPointer();
    }

    /**
     * Finds the first seat other than the discarder holding at least two copies of the newest
     * discard among its concealed slots. If that seat is ready, no pong happens. Seat 0 gets a
     * pong offer in state 6. A computer seat is queued as claim 1 only when no win is open and
     * ignore is -1. Returns true when an offer or claim was made.
     */
    private boolean checkPong(int ignore) {
        int pongPlayer = -1;
        currentTile = gameState.history[gameState.history[0]];
        for (int i = 0; i <= 3; i++) {
            if (i != gameState.getMode() && GameModel.countValue(gameState.columns[i].getTiles(), currentTile, gameState.columns[i].getMeldCount(), 15) >= 2) {
                pongPlayer = i;
                break;
            }
        }
        if (pongPlayer != -1 && (gameState.columns[pongPlayer].isReady() || gameState.columns[pongPlayer].isReady())) {
            return false;
        }
        if (pongPlayer == 0) {
            state = 6;
            gameState.setStep(6);
            gameState.canPong = true;
            return true;
        }
        if (!gameState.canWin && pongPlayer != -1 && ignore == -1) {
            gameState.currentPlayer = 1;
            gameState.state = pongPlayer;
            return true;
        }
        return false;
    }

    /**
     * Works like checkPong but needs three copies, and it scans every seat, so the highest
     * matching seat is kept. An empty wall rules out a kong. Seat 0 gets state 7 with both kong
     * and pong offered, since three copies also allow a pong. A computer seat is queued as claim 2
     * under the same conditions as a pong.
     */
    private boolean checkKong(int ignore) {
        if (gameState.remainingTiles == 0) {
            return false;
        }
        int kongPlayer = -1;
        currentTile = gameState.history[gameState.history[0]];
        for (int i = 0; i <= 3; i++) {
            if (i != gameState.getMode() && GameModel.countValue(gameState.columns[i].getTiles(), currentTile, gameState.columns[i].getMeldCount(), 15) == 3) {
                kongPlayer = i;
            }
        }
        if (kongPlayer != -1 && gameState.columns[kongPlayer].isReady()) {
            return false;
        }
        if (kongPlayer == 0) {
            state = 7;
            gameState.setStep(7);
            gameState.canKong = true;
            gameState.canPong = true;
            return true;
        }
        if (!gameState.canWin && kongPlayer != -1 && ignore == -1) {
            gameState.currentPlayer = 2;
            gameState.state = kongPlayer;
            return true;
        }
        return false;
    }

    /**
     * Applies the human's chosen action when confirm code 8 arrives. chosenAction is 0 chow, 1
     * pong, 2 kong, 3 ready, 4 win or 5 cancel, as set by handleTouch. All offers are cleared
     * first. chosenAction returns to 5 at the end, so a later confirm with no new button acts as
     * cancel.
     */
    private void processChoice() {
        switch (pointerY) {
            case 8: {
                activePlayer = 0;
                if (gameState.chosenAction != 5 && gameState.chosenAction != 3) {
                    showingTalk = true;
                }
                gameState.canReady = false;
                gameState.canKong = false;
                gameState.canChow = false;
                gameState.canPong = false;
                gameState.canWin = false;
                // Chow: when only one set fits, it is laid out at once. When several fit,
                // chowOptions receives the candidate tiles and state 8 waits for a choice. Honours
                // (30 and above) are skipped.
                if (gameState.chosenAction == 0) { // chow
                    sleep(200);
                    boolean meldNow = true;
                    int rs = gameState.history[gameState.history[0]];
                    chowLow = false;
                    chowHigh = false;
                    chowMiddle = false;
                    if (rs < 30) {
                        int kz = 0;
                        int rp = 0;
                        int lp = 0;
                        int yp = 0;
                        // kz, rp, lp and yp mark rs-2, rs-1, rs+1 and rs+2 in the human's hand.
                        // The units checks keep each of them within the discard's tens decade,
                        // from unit 0 to 8.
                        for (int i = gameState.columns[0].getMeldCount(); i < 16; i++) {
                            int a = gameState.columns[0].getTile(i);
                            if (rs % 10 > 1 && rs - a == 2) {
                                kz = 1;
                            }
                            if (rs % 10 > 0 && rs - a == 1) {
                                rp = 1;
                            }
                            if (rs % 10 < 8 && a - rs == 1) {
                                lp = 1;
                            }
                            if (rs % 10 < 7 && a - rs == 2) {
                                yp = 1;
                            }
                        }
                        // If the low set fits and rs+1 is missing, the low set is the only choice.
                        // Otherwise low and middle are offered, plus high when rs+2 is held.
                        // Example: discard 15 with 13, 14 and 16 held gives chowOptions {3, 13,
                        // 14, 16}. Choice 1 then melds 13 and 14, and choice 2 melds 14 and 16.
                        if ((kz & rp) != 0) {
                            chowLow = true;
                            if (lp == 0) {
                                prepareChow(0, rs - 2, rs - 1);
                                gameState.columns[0].setTile(gameState.columns[0].getMeldCount(), rs - 2);
                                gameState.columns[0].setTile(gameState.columns[0].getMeldCount() + 1, rs - 1);
                                gameState.columns[0].setTile(gameState.columns[0].getMeldCount() + 2, rs);
                            } else {
                                chowMiddle = true;
                                gameState.chowOptions[0] = 3;
                                gameState.chowOptions[1] = rs - 2;
                                gameState.chowOptions[2] = rs - 1;
                                gameState.chowOptions[3] = rs + 1;
                                if (yp != 0) {
                                    chowHigh = true;
                                    gameState.chowOptions[0]++;
                                    gameState.chowOptions[4] = rs + 2;
                                }
                                meldNow = false;
                            }
                        } else if ((rp & lp) != 0) {
                            // Middle set without a low one: it is the only choice unless rs+2 is
                            // held. In that case chowOptions {3, rs-1, rs+1, rs+2} offers middle
                            // then high.
                            chowMiddle = true;
                            if (yp == 0) {
                                prepareChow(0, rs - 1, rs + 1);
                                gameState.columns[0].setTile(gameState.columns[0].getMeldCount(), rs - 1);
                                gameState.columns[0].setTile(gameState.columns[0].getMeldCount() + 1, rs);
                                gameState.columns[0].setTile(gameState.columns[0].getMeldCount() + 2, rs + 1);
                            } else {
                                chowHigh = true;
                                gameState.chowOptions[0] = 3;
                                gameState.chowOptions[1] = rs - 1;
                                gameState.chowOptions[2] = rs + 1;
                                gameState.chowOptions[3] = rs + 2;
                                meldNow = false;
                            }
                        } else if ((lp & yp) != 0) {
                            // Only the high set fits, so it is laid out directly.
                            chowHigh = true;
                            prepareChow(0, rs + 1, rs + 2);
                            gameState.columns[0].setTile(gameState.columns[0].getMeldCount(), rs);
                            gameState.columns[0].setTile(gameState.columns[0].getMeldCount() + 1, rs + 1);
                            gameState.columns[0].setTile(gameState.columns[0].getMeldCount() + 2, rs + 2);
                        }
                    }
                    // A direct chow completes the meld, takes the tile off the pile and returns
                    // the human to state 5 to discard.
                    if (meldNow) {
                        gameState.columns[0].setMeldCount(gameState.columns[0].getMeldCount() + 3);
                        gameState.columns[0].sortAllTiles();
                        gameState.columns[0].setPhase(1);
                        gameState.history[0]--;
                        gameState.setMode(0);
                        state = 5;
                    }
                    // A non-empty chowOptions opens the choice at its first entry and holds back
                    // the talk overlay until a set is chosen.
                    if (gameState.chowOptions[0] != 0) {
                        gameState.chowChoice = 1;
                    } else {
                        gameState.chowChoice = -1;
                    }
                    actionType = 0;
                    if (gameState.chowChoice != -1) {
                        showingTalk = false;
                    }
                } else {
                    // Cancelling an offer on another seat's discard passes play to the seat after
                    // the current one.
                    if (gameState.chosenAction == 5 && gameState.columns[0].getPhase() == 0) {
                        gameState.setMode(gameState.getMode() >= 3 ? 0 : gameState.getMode() + 1);
                        state = 5;
                    } else {
                        if (gameState.chosenAction != 3 && gameState.chosenAction != 5 && gameState.chosenAction != 4) {
                            SoundManager.stopAll();
                            SoundManager.play(2, 1);
                        }
                        sleep(200);
                        // On the human's own turn (phase 1), kong means a kong from hand, ready
                        // arms the ready test for the next discard, and cancel drops it. On
                        // another seat's discard, kong claims that tile.
                        if (gameState.chosenAction == 1) {
                            doPong(0);
                            actionType = 1;
                        } else if (gameState.chosenAction == 2 && gameState.columns[0].getPhase() == 0) {
                            System.out.println(">> 我方明槓 <<");
                            doExposedKong(0);
                            actionType = 2;
                        } else if (gameState.chosenAction == 2 && gameState.columns[gameState.getMode()].getPhase() == 1) {
                            doConcealedKong(0);
                            actionType = 7;
                            state = 5;
                        } else if (gameState.chosenAction == 3 && gameState.columns[gameState.getMode()].getPhase() == 1) {
                            readyAvailable = true;
                            state = 5;
                        } else if (gameState.chosenAction == 5 && gameState.columns[gameState.getMode()].getPhase() == 1) {
                            readyAvailable = false;
                            state = 5;
                        }
                    }
                    // Win: phase 1 means the winning tile was drawn, so it is a self-drawn win;
                    // otherwise it is a win on the discard.
                    if (gameState.chosenAction == 4) { // win
                        gameState.columns[0].getPhase();
                        SoundManager.play(2, 1);
                        sleep(200);
                        if (gameState.columns[0].getPhase() == 1) {
                            actionType = 8;
                            gameState.columns[0].setSelfDrawn(true);
                            settleRound(0);
                            showingTalk = true;
                        } else {
                            actionType = 4;
                            settleRound(0);
                            showingTalk = true;
                        }
                    }
                }
                // choiceFrame 0 restarts the button delay for the next offer.
                choiceFrame = 0;
                gameState.chosenAction = 5;
                gameState.chosenAction = 5;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Moves two concealed copies of the newest discard to the meld start, using the same swap as a
     * chow, and pushes the tile at meldCount + 2 to slot 16. It then writes three copies as the
     * meld and makes the seat current, holding a tile to discard.
     */
    private void doPong(int seat) {
        currentTile = gameState.history[gameState.history[0]];
        for (int i = gameState.columns[seat].getMeldCount(); i < 16; i++) {
            if (gameState.columns[seat].getTile(i) == currentTile) {
                gameState.columns[seat].setTile(i, gameState.columns[seat].getTile(gameState.columns[seat].getMeldCount()));
                break;
            }
        }
        for (int i = gameState.columns[seat].getMeldCount() + 1; i < 16; i++) {
            if (gameState.columns[seat].getTile(i) == currentTile) {
                gameState.columns[seat].setTile(i, gameState.columns[seat].getTile(gameState.columns[seat].getMeldCount() + 1));
                break;
            }
        }
        gameState.columns[seat].setTile(16, gameState.columns[seat].getTile(gameState.columns[seat].getMeldCount() + 2));
        gameState.columns[seat].setTile(gameState.columns[seat].getMeldCount(), currentTile);
        gameState.columns[seat].setTile(gameState.columns[seat].getMeldCount() + 1, currentTile);
        gameState.columns[seat].setTile(gameState.columns[seat].getMeldCount() + 2, currentTile);
        gameState.columns[seat].setMeldCount(gameState.columns[seat].getMeldCount() + 3);
        gameState.columns[seat].sortAllTiles();
        gameState.columns[seat].setPhase(1);
        gameState.history[0]--;
        gameState.setMode(seat);
        state = 5;
    }

    /**
     * Exposed kong on a discard: the three concealed copies are swapped to the meld start and
     * stored as tile, -10, tile, a three-slot meld that stands for four tiles. The discard is not
     * kept in the hand, and phase 0 makes the seat draw a replacement.
     */
    private void doExposedKong(int seat) {
        currentTile = gameState.history[gameState.history[0]];
        for (int i = gameState.columns[seat].getMeldCount(); i <= 15; i++) {
            if (gameState.columns[seat].getTile(i) == currentTile) {
                gameState.columns[seat].setTile(i, gameState.columns[seat].getTile(gameState.columns[seat].getMeldCount()));
                break;
            }
        }
        for (int i = gameState.columns[seat].getMeldCount() + 1; i <= 15; i++) {
            if (gameState.columns[seat].getTile(i) == currentTile) {
                gameState.columns[seat].setTile(i, gameState.columns[seat].getTile(gameState.columns[seat].getMeldCount() + 1));
                break;
            }
        }
        for (int i = gameState.columns[seat].getMeldCount() + 2; i <= 15; i++) {
            if (gameState.columns[seat].getTile(i) == currentTile) {
                gameState.columns[seat].setTile(i, gameState.columns[seat].getTile(gameState.columns[seat].getMeldCount() + 2));
                break;
            }
        }
        gameState.columns[seat].setTile(gameState.columns[seat].getMeldCount(), currentTile);
        gameState.columns[seat].setTile(gameState.columns[seat].getMeldCount() + 2, currentTile);
        gameState.columns[seat].setTile(gameState.columns[seat].getMeldCount() + 1, -10); // kong marker
        gameState.columns[seat].setMeldCount(gameState.columns[seat].getMeldCount() + 3);
        gameState.columns[seat].sortHand();
        gameState.columns[seat].setPhase(0);
        // When the seat's melds now hold four kong markers (-10 or -11), discarderSeat becomes the
        // seat whose discard was just claimed.
        if (GameModel.countValue(gameState.columns[seat].getTiles(), -10, 0, gameState.columns[seat].getMeldCount())
                + GameModel.countValue(gameState.columns[seat].getTiles(), -11, 0, gameState.columns[seat].getMeldCount()) == 4) {
            gameState.discarderSeat = gameState.getMode();
        }
        gameState.history[0]--;
        gameState.setMode(seat);
        // A human seat returns to state 5 to draw; a computer seat continues through its normal
        // turn.
        if (gameState.columns[gameState.getMode()].getPlayerType() == 0) {
            state = 5;
        }
    }

    /**
     * Kong from hand for a seat holding a drawn tile. Four concealed copies become the meld -1,
     * tile, -11. Otherwise the fourth copy of a melded triple turns that meld's middle slot into
     * -10. In both cases slot 16 fills the gap, the phase returns to 0 for a replacement draw, and
     * the wall shrinks by one.
     */
    private static void doConcealedKong(int seat) {
        int kongTile = -1;
        boolean kongFlag = false;
        // Four-copy search over the concealed slots; the first match is used.
        for (int i = gameState.columns[seat].getMeldCount(); i < 14; i++) {
            if (GameModel.countValue(gameState.columns[seat].getTiles(), gameState.columns[seat].getTile(i), gameState.columns[seat].getMeldCount(), 16) == 4) {
                kongTile = gameState.columns[seat].getTile(i);
                kongFlag = true;
                break;
            }
        }
        if (kongFlag) {
            for (int i = gameState.columns[seat].getMeldCount(); i < 16; i++) {
                if (gameState.columns[seat].getTile(i) == kongTile) {
                    gameState.columns[seat].setTile(i, gameState.columns[seat].getTile(gameState.columns[seat].getMeldCount()));
                    break;
                }
            }
            for (int i = gameState.columns[seat].getMeldCount() + 1; i < 16; i++) {
                if (gameState.columns[seat].getTile(i) == kongTile) {
                    gameState.columns[seat].setTile(i, gameState.columns[seat].getTile(gameState.columns[seat].getMeldCount() + 1));
                    break;
                }
            }
            for (int i = gameState.columns[seat].getMeldCount() + 2; i < 16; i++) {
                if (gameState.columns[seat].getTile(i) == kongTile) {
                    gameState.columns[seat].setTile(i, gameState.columns[seat].getTile(gameState.columns[seat].getMeldCount() + 2));
                    break;
                }
            }
            // The fourth copy is replaced by the drawn tile from slot 16. This keeps the concealed
            // count right after three slots become the meld.
            for (int i = gameState.columns[seat].getMeldCount() + 3; i < 16; i++) {
                if (gameState.columns[seat].getTile(i) == kongTile) {
                    gameState.columns[seat].setTile(i, gameState.columns[seat].getTile(16));
                    break;
                }
            }
            gameState.columns[seat].setTile(gameState.columns[seat].getMeldCount(), -1);
            gameState.columns[seat].setTile(gameState.columns[seat].getMeldCount() + 1, kongTile);
            gameState.columns[seat].setTile(gameState.columns[seat].getMeldCount() + 2, -11);
            gameState.columns[seat].setMeldCount(gameState.columns[seat].getMeldCount() + 3);
        } else {
            // add the fourth tile to an existing pong
            for (int i = 0; i <= gameState.columns[seat].getMeldCount(); i += 3) {
                if (gameState.columns[seat].getTile(i) == gameState.columns[seat].getTile(i + 1)
                        && gameState.columns[seat].getTile(i) == gameState.columns[seat].getTile(i + 2)
                        && GameModel.countValue(gameState.columns[seat].getTiles(), gameState.columns[seat].getTile(i), gameState.columns[seat].getMeldCount(), 16) == 1) {
                    kongTile = gameState.columns[seat].getTile(i);
                    kongFlag = true;
                    break;
                }
            }
            if (kongFlag) {
                Hand hand = gameState.columns[seat];
                int[] tiles = gameState.columns[seat].getTiles();
                // Finds the first melded slot holding the tile and turns the slot after it into
                // the -10 marker. A triple x, x, x therefore reads x, -10, x, like an exposed
                // kong.
                int last = gameState.columns[seat].getMeldCount() - 2;
                int pos = 0;
                int found;
                while (true) {
                    if (pos > last) {
                        found = -1;
                        break;
                    }
                    if (tiles[pos] == kongTile) {
                        found = pos;
                        break;
                    }
                    pos++;
                }
                hand.setTile(found + 1, -10);
                for (int i = gameState.columns[seat].getMeldCount(); i <= 15; i++) {
                    if (gameState.columns[seat].getTile(i) == kongTile) {
                        gameState.columns[seat].setTile(i, gameState.columns[seat].getTile(16));
                        break;
                    }
                }
            }
        }
        gameState.columns[seat].sortHand();
        gameState.columns[seat].setPhase(0);
        gameState.remainingTiles--;
    }

    /**
     * Only the seat after the discarder may chow, and never on honours (30 and above) or when that
     * seat is ready. The human, next after seat 3, gets state 8 unless ready-locked. A computer
     * seat is queued as claim 4 only when it does not also hold a copy of the discard.
     */
    private boolean checkChow() {
        int rs;
        if ((rs = gameState.history[gameState.history[0]]) >= 30) {
            return false;
        }
        int next = gameState.getMode() >= 3 ? 0 : gameState.getMode() + 1;
        if (gameState.columns[next].isReady()) {
            return false;
        }
        int kz = 0;
        int rp = 0;
        int lp = 0;
        int yp = 0;
        int same = 0;
        for (int i = gameState.columns[next].getMeldCount(); i < 16; i++) {
            int a = gameState.columns[next].getTile(i);
            if (rs % 10 > 1 && rs - a == 2) {
                kz = 1;
            }
            if (rs % 10 > 0 && rs - a == 1) {
                rp = 1;
            }
            if (rs % 10 < 8 && a - rs == 1) {
                lp = 1;
            }
            if (rs % 10 < 7 && a - rs == 2) {
                yp = 1;
            }
            if (rs == a) {
                same = 1;
            }
        }
        // A chow needs two neighbours forming a run with the discard: rs-2 and rs-1, rs-1 and
        // rs+1, or rs+1 and rs+2.
        if ((kz & rp) != 0 || (rp & lp) != 0 || (lp & yp) != 0) {
            if (gameState.getMode() == 3) {
                if (riichiLocked) {
                    return false;
                }
                state = 8;
                gameState.canChow = true;
                return true;
            }
            if (same == 0) {
                if (gameState.columns[(gameState.getMode() + 1) % 4].isReady()) {
                    return false;
                }
                gameState.currentPlayer = 4;
                gameState.state = gameState.getMode() + 1;
                return true;
            }
        }
        return false;
    }

    // Opens a gap for the chow at the meld position and moves the two partner tiles next to it
    private static void prepareChow(int seat, int first, int second) {
        // Shifts the concealed tiles one slot right, then swaps first into meldCount + 1 and
        // second into meldCount + 2; the caller writes the three meld tiles afterwards. Example
        // with meldCount 0, concealed 13 14 18 … and partners 13 and 14: after the shift, slots 0
        // to 2 read 13 13 14. Once the caller writes 13 14 15, the tile that was in slot 15 sits
        // in slot 16.
        for (int i = 16; i > gameState.columns[seat].getMeldCount(); i--) {
            gameState.columns[seat].setTile(i, gameState.columns[seat].getTile(i - 1));
        }
        for (int i = gameState.columns[seat].getMeldCount() + 1; i < 17; i++) {
            if (gameState.columns[seat].getTile(i) == first) {
                gameState.columns[seat].setTile(i, gameState.columns[seat].getTile(gameState.columns[seat].getMeldCount() + 1));
                i = 100; // leave the loop
            }
        }
        for (int i = gameState.columns[seat].getMeldCount() + 2; i < 17; i++) {
            if (gameState.columns[seat].getTile(i) == second) {
                gameState.columns[seat].setTile(i, gameState.columns[seat].getTile(gameState.columns[seat].getMeldCount() + 2));
                i = 100; // leave the loop
            }
        }
    }

    /**
     * Paints two table frames 70 ms apart while drawSteps counts 2 then 3, then hides the popup
     * and resets drawSteps.
     */
    private void animateDiscard() {
        int frame = 2;
        drawSteps = 2;
        while (frame < 4) {
            paintTable(backGraphics);
            throttleFrame(70);
            frame++;
            drawSteps++;
        }
        showingDiscard = false;
        drawSteps = 0;
    }

    /**
     * Tests who can win on the newest discard, seat 0 first, then seats 1 to 3, skipping the
     * discarder. A human win opens state 7 with the win offered and returns 0; a computer win
     * returns its seat; -1 means nobody can win. Every seat tested has the tile written into its
     * slot 16 by canWinOn.
     */
    private int findWinner() {
        gameState.canWin = false;
        currentTile = gameState.history[gameState.history[0]];
        if (gameState.getMode() != 0 && canWinOn(0, currentTile)) {
            state = 7;
            gameState.canWin = true;
            return 0;
        }
        for (int i = 1; i < 4; i++) {
            if (gameState.getMode() != i && canWinOn(i, currentTile)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Writes tile into the seat's slot 16 and asks the evaluator whether the hand then wins. The
     * slot keeps the tile afterwards.
     */
    private static boolean canWinOn(int seat, int tile) {
        gameState.columns[seat].setTile(16, tile);
        return tileAnalyzer.canWin(gameState.columns[seat]);
    }

    /**
     * Tests the current seat's hand as it stands, so slot 16 must already hold the drawn tile.
     */
    private static boolean canWinSelf() {
        return tileAnalyzer.canWin(gameState.columns[gameState.getMode()]);
    }

    /**
     * Ends the hand with a win by winner. It fills the scoring list as {item id, points} rows and
     * turns the point total into payments. Losers are clamped at their score, the winner receives
     * what the others actually paid, and everything is applied to the seats. A computer winner
     * also sets currentPlayer 5, which the claim switch passes over.
     */
    private void settleRound(int winner) {
        if (winner != 0) {
            gameState.currentPlayer = 5;
        }
        state = 9;
        gameState.setStep(9);
        showingTalk = true;
        // Phase 0 means a win on the discard, which is placed in slot 16. Phase 1 means
        // self-drawn, marked by discarderSeat -1.
        if (gameState.columns[winner].getPhase() == 0) {
            currentTile = gameState.history[gameState.history[0]];
            gameState.columns[winner].setTile(16, currentTile);
        } else {
            gameState.discarderSeat = -1;
        }
        gameState.winnerIndex = winner;
        gameState.setMode(winner);
        gameState.columns[winner].setPhase(1);
        gameState.columns[winner].setStreak(roundCount);
        HandEvaluator evaluator = tileAnalyzer;
        Hand role = gameState.columns[winner];
        // Room for 37 rows; scoremc is the next free row.
        int[][] scores = new int[37][2];
        int scoremc = 0;
        for (int i = 0; i < scores.length; i++) {
            for (int j = 0; j < scores[i].length; j++) {
                scores[i][j] = 0;
            }
        }
        // Eight flowers: item 3 for 8 points.
        if (role.getFlowerCount() == 8) {
            scores[0][0] = 3;
            scores[0][1] = 8;
            scoremc++;
        }
        // dragons
        if (HandEvaluator.countOf(role.copyTiles(), 34, 0, 16) >= 3 && HandEvaluator.countOf(role.copyTiles(), 35, 0, 16) >= 3
                && HandEvaluator.countOf(role.copyTiles(), 36, 0, 16) >= 3) {
            // Big dragons, each dragon value at least three times: item 6 for 8 points. Otherwise
            // small dragons, all three present with one exactly a pair, score item 15 for 4
            // points. Failing both, item 23 uses the evaluator's dragon points when those are
            // above 0.
            scores[scoremc][0] = 6;
            scores[scoremc][1] = 8;
            scoremc++;
        } else {
            boolean smallDragons;
            if (HandEvaluator.indexOf(role.copyTiles(), 34, 0, 16) != -1 && HandEvaluator.indexOf(role.copyTiles(), 35, 0, 16) != -1
                    && HandEvaluator.indexOf(role.copyTiles(), 36, 0, 16) != -1) {
                if (HandEvaluator.countOf(role.copyTiles(), 34, 0, 16) == 2) {
                    smallDragons = true;
                } else if (HandEvaluator.countOf(role.copyTiles(), 35, 0, 16) == 2) {
                    smallDragons = true;
                } else if (HandEvaluator.countOf(role.copyTiles(), 36, 0, 16) == 2) {
                    smallDragons = true;
                } else {
                    smallDragons = false;
                }
            } else {
                smallDragons = false;
            }
            if (smallDragons) {
                scores[scoremc][0] = 15;
                scores[scoremc][1] = 4;
                scoremc++;
            } else if (evaluator.countDragonScore(role) > 0) {
                scores[scoremc][0] = 23;
                scores[scoremc][1] = evaluator.countDragonScore(role);
                scoremc++;
            }
        }
        // Four kong markers (-10 or -11) in the hand: item 12 for 6 points.
        if (HandEvaluator.countOf(role.copyTiles(), -10, 0, role.copyTiles().length - 1)
                + HandEvaluator.countOf(role.copyTiles(), -11, 0, role.copyTiles().length - 1) == 4) {
            scores[scoremc][0] = 12;
            scores[scoremc][1] = 6;
            scoremc++;
        }
        // winds
        if (HandEvaluator.countOf(role.copyTiles(), 30, 0, role.copyTiles().length - 1) >= 3
                && HandEvaluator.countOf(role.copyTiles(), 31, 0, role.copyTiles().length - 1) >= 3
                && HandEvaluator.countOf(role.copyTiles(), 32, 0, role.copyTiles().length - 1) >= 3
                && HandEvaluator.countOf(role.copyTiles(), 33, 0, role.copyTiles().length - 1) >= 3) {
            // Big winds, each wind value at least three times: item 4 for 16 points. Small winds,
            // all four present with one exactly a pair, score item 5 for 8 points. Otherwise item
            // 25 uses the evaluator's wind points.
            scores[scoremc][0] = 4;
            scores[scoremc][1] = 16;
            scoremc++;
        } else {
            boolean smallWinds;
            if (HandEvaluator.indexOf(role.copyTiles(), 30, 0, 16) != -1 && HandEvaluator.indexOf(role.copyTiles(), 31, 0, 16) != -1
                    && HandEvaluator.indexOf(role.copyTiles(), 32, 0, 16) != -1 && HandEvaluator.indexOf(role.copyTiles(), 33, 0, 16) != -1) {
                if (HandEvaluator.countOf(role.copyTiles(), 30, 0, 16) == 2) {
                    smallWinds = true;
                } else if (HandEvaluator.countOf(role.copyTiles(), 31, 0, 16) == 2) {
                    smallWinds = true;
                } else if (HandEvaluator.countOf(role.copyTiles(), 32, 0, 16) == 2) {
                    smallWinds = true;
                } else if (HandEvaluator.countOf(role.copyTiles(), 33, 0, 16) == 2) {
                    smallWinds = true;
                } else {
                    smallWinds = false;
                }
            } else {
                smallWinds = false;
            }
            if (smallWinds) {
                scores[scoremc][0] = 5;
                scores[scoremc][1] = 8;
                scoremc++;
            } else if (evaluator.countWindScore(role) > 0) {
                scores[scoremc][0] = 25;
                scores[scoremc][1] = evaluator.countWindScore(role);
                scoremc++;
            }
        }
        // concealed pungs
        int[] groupSizes = evaluator.bestArrangement(role.copyTiles(), role.getMeldCount());
        // w counts tiles whose group code from bestArrangement is 5 or more, plus one for a
        // concealed kong marker -11, and w / 3 gives the number of concealed pungs. Example: w 12
        // gives 4, scoring item 11 for 5 points. A count of 5 scores item 10 for 8 points, and 3
        // scores item 20 for 2.
        int w = 0;
        for (int i = 0; i < groupSizes.length; i++) {
            if (groupSizes[i] >= 5) {
                w++;
            }
        }
        if (HandEvaluator.indexOf(role.copyTiles(), -11, 0, 16) != -1) {
            w++;
        }
        int pungSets;
        if ((pungSets = w / 3) == 5) {
            scores[scoremc][0] = 10;
            scores[scoremc][1] = 8;
            scoremc++;
        } else if (pungSets == 4) {
            scores[scoremc][0] = 11;
            scores[scoremc][1] = 5;
            scoremc++;
        } else if (pungSets == 3) {
            scores[scoremc][0] = 20;
            scores[scoremc][1] = 2;
            scoremc++;
        }
        // honours only / one suit / mixed suit
        int pos = 0;
        // Honours only means no tile below 30 other than the markers -10, -11 and -1. It scores
        // item 7 for 8 points and skips the suit checks.
        boolean honorsOnly;
        while (true) {
            if (pos >= role.copyTiles().length) {
                honorsOnly = true;
                break;
            }
            if (role.getTile(pos) != -10 && role.getTile(pos) != -11 && role.getTile(pos) != -1 && role.getTile(pos) < 30) {
                honorsOnly = false;
                break;
            }
            pos++;
        }
        if (!honorsOnly) {
            // q is the tens decade of the first non-negative tile. A pure suit needs every
            // non-marker tile in that decade and scores item 8 for 8 points; honours in decade 3
            // never qualify.
            int q = 0;
            for (int i = 0; i < role.copyTiles().length; i++) {
                if (role.getTile(i) >= 0) {
                    q = role.getTile(i) / 10;
                    break;
                }
            }
            boolean pureSuit;
            if (q != 3) {
                int i = 1;
                while (true) {
                    if (i >= role.copyTiles().length) {
                        pureSuit = true;
                        break;
                    }
                    if (role.getTile(i) != -10 && role.getTile(i) != -11 && role.getTile(i) != -1 && q != role.getTile(i) / 10) {
                        pureSuit = false;
                        break;
                    }
                    i++;
                }
            } else {
                pureSuit = false;
            }
            if (pureSuit) {
                scores[scoremc][0] = 8;
                scores[scoremc][1] = 8;
                scoremc++;
            } else {
                // t keeps the last suit decade seen and h the last honour decade. A mixed suit
                // needs both, with every tile in decade t or decade 3. Tiles 12, 15, 31 qualify;
                // 12, 25, 31 do not.
                int t = -1;
                int h = -1;
                for (int i = 0; i < role.copyTiles().length; i++) {
                    if (role.getTile(i) != -10 && role.getTile(i) != -11 && role.getTile(i) != -1) {
                        if (role.getTile(i) < 30) {
                            t = role.getTile(i) / 10;
                        } else if (role.getTile(i) >= 30) {
                            h = role.getTile(i) / 10;
                        }
                    }
                }
                boolean mixedSuit;
                if (t != -1 && h != -1) {
                    int i = 0;
                    while (true) {
                        if (i >= role.copyTiles().length) {
                            mixedSuit = true;
                            break;
                        }
                        if (role.getTile(i) != -10 && role.getTile(i) != -11 && role.getTile(i) != -1
                                && role.getTile(i) / 10 != t && role.getTile(i) / 10 != 3) {
                            mixedSuit = false;
                            break;
                        }
                        i++;
                    }
                } else {
                    mixedSuit = false;
                }
                if (mixedSuit) {
                    scores[scoremc][0] = 14;
                    scores[scoremc][1] = 4;
                    scoremc++;
                }
            }
        } else {
            scores[scoremc][0] = 7;
            scores[scoremc][1] = 8;
            scoremc++;
        }
        // all pungs
        int h = 0;
        // All pungs: walks the hand in threes, skipping groups that hold a kong marker, and fails
        // on any group whose first two tiles differ. When two equal tiles are followed by a
        // different one, h drops by one so the walk advances by two, letting that pair through.
        // Example: 5 5 7 7 7 passes. Scores item 13 for 4 points.
        boolean allPungs;
        while (true) {
            if (h >= role.copyTiles().length - 2) {
                allPungs = true;
                break;
            }
            if (role.getTile(h + 1) != -10 && role.getTile(h) != -11 && role.getTile(h) != -1) {
                if (role.getTile(h) == role.getTile(h + 1)) {
                    if (role.getTile(h + 1) != role.getTile(h + 2)) {
                        h--;
                    }
                } else if (role.getTile(h) != role.getTile(h + 1)) {
                    allPungs = false;
                    break;
                }
            }
            h += 3;
        }
        if (allPungs) {
            scores[scoremc][0] = 13;
            scores[scoremc][1] = 4;
            scoremc++;
        }
        // waiting tiles: for each loose tile, collect the replacements that complete the hand
        int found = 0;
        // Wait analysis: finds up to two loose tiles and, for each, every value that would
        // complete the hand. More than two loose tiles means there is no wait list.
        int[] loosePositions = new int[3];
        int[] looseTiles = new int[3];
        int[] handTiles = role.copyTiles();
        // The copy's slot 16 is set to 37, one above the highest dragon value, before the
        // concealed part from meldCount is sorted.
        handTiles[16] = 37;
        for (int i = 0; i < 3; i++) {
            loosePositions[i] = 0;
            looseTiles[i] = 0;
        }
        int[] work = HandEvaluator.sortRange(handTiles, role.getMeldCount(), handTiles.length - 1);
        int[] groups = evaluator.bestArrangement(work, role.getMeldCount());
        int k = 0;
        int[][] waitSets;
        search: while (true) {
            // Group code 0 marks a loose tile, whose position and value are kept; a third such
            // tile abandons the analysis.
            if (k < groups.length) {
                if (groups[k] == 0) {
                    loosePositions[found] = role.getMeldCount() + k;
                    looseTiles[found] = work[role.getMeldCount() + k];
                    if (++found > 2) {
                        waitSets = null;
                        break;
                    }
                }
                k++;
                continue;
            }
            // With no code-0 tile, tiles with group codes 1 or 2 are taken as the loose ones
            // instead, under the same limit of two.
            if (found == 0) {
                for (int i = 0; i < groups.length; i++) {
                    if (groups[i] == 1 || groups[i] == 2) {
                        loosePositions[found] = role.getMeldCount() + i;
                        looseTiles[found] = work[role.getMeldCount() + i];
                        if (++found > 2) {
                            waitSets = null;
                            break search;
                        }
                    }
                }
            }
            Vector[] candidates = new Vector[found];
            for (int i = 0; i < candidates.length; i++) {
                candidates[i] = new Vector<>();
            }
            // Indexed by tile value: up to 36, the 37 placed in slot 16 above, and 38 for its + 1.
            boolean[] used = new boolean[39];
            for (int i = 0; i < used.length; i++) {
                used[i] = false;
            }
            // For each loose slot, every other concealed tile suggests three values: its own value
            // minus one, the value itself, and plus one. Each value is tried only once, guarded by
            // used, and kept when isWinningSet accepts the hand. The loose tile is put back before
            // the next one is tried.
            for (int i = 0; i < found; i++) {
                for (int j = role.getMeldCount(); j < work.length; j++) {
                    if (j != loosePositions[i] && work[j] % 10 - 1 >= 0 && !used[work[j] - 1]) {
                        used[work[j] - 1] = true;
                        work[loosePositions[i]] = work[j] - 1;
                        if (evaluator.isWinningSet(work, role.getMeldCount())) {
                            candidates[i].addElement(new int[]{work[loosePositions[i]]});
                        }
                    }
                    if (j != loosePositions[i] && !used[work[j]]) {
                        used[work[j]] = true;
                        work[loosePositions[i]] = work[j];
                        if (evaluator.isWinningSet(work, role.getMeldCount())) {
                            candidates[i].addElement(new int[]{work[loosePositions[i]]});
                        }
                    }
                    if (j != loosePositions[i] && work[j] % 10 + 1 < 9 && !used[work[j] + 1]) {
                        used[work[j] + 1] = true;
                        work[loosePositions[i]] = work[j] + 1;
                        if (evaluator.isWinningSet(work, role.getMeldCount())) {
                            candidates[i].addElement(new int[]{work[loosePositions[i]]});
                        }
                    }
                }
                work[loosePositions[i]] = looseTiles[i];
                for (int j = 0; j < used.length; j++) {
                    used[j] = false;
                }
            }
            int[][] sets = new int[found][];
            for (int i = 0; i < sets.length; i++) {
                sets[i] = new int[candidates[i].size() + 1];
                // Element 0 of each set is the hand index of the loose tile (-1 for the slot 16
                // placeholder, which the hand does not hold); the rest are its waits.
                sets[i][0] = HandEvaluator.indexOf(role.copyTiles(), work[loosePositions[i]], 0, role.copyTiles().length - 1);
                for (int j = 1; j < sets[i].length; j++) {
                    sets[i][j] = ((int[]) candidates[i].elementAt(j - 1))[0];
                }
            }
            waitSets = sets;
            break;
        }
        boolean singleWait;
        // A single wait means every loose tile has at most one completing value; it scores item 34
        // for 1 point. Otherwise item 19 scores 2 points when the evaluator reports its special
        // hand.
        if (waitSets != null && waitSets.length != 0) {
            int i = 0;
            while (true) {
                if (i >= waitSets.length) {
                    singleWait = true;
                    break;
                }
                if (waitSets[i].length > 2) {
                    singleWait = false;
                    break;
                }
                i++;
            }
        } else {
            singleWait = false;
        }
        if (singleWait) {
            scores[scoremc][0] = 34;
            scores[scoremc][1] = 1;
            scoremc++;
        } else if (evaluator.isSpecialHand(role)) {
            scores[scoremc][0] = 19;
            scores[scoremc][1] = 2;
            scoremc++;
        }
        // hasSingleSuit adds item 18 for 1 point, and flowers add item 29 with one point per
        // flower.
        if (HandEvaluator.hasSingleSuit(role)) {
            scores[scoremc][0] = 18;
            scores[scoremc][1] = 1;
            scoremc++;
        }
        if (role.getFlowerCount() > 0) {
            scores[scoremc][0] = 29;
            scores[scoremc][1] = role.getFlowerCount();
            scoremc++;
        }
        // A meld count of 15 means every set is exposed; winning on a discard with it scores item
        // 17 for 2 points.
        if (role.getMeldCount() == 15 && !role.isSelfDrawn()) {
            scores[scoremc][0] = 17;
            scores[scoremc][1] = 2;
            scoremc++;
        }
        // Concealed and self-drawn scores item 16 for 3 points, concealed alone item 30 for 1, and
        // self-drawn alone item 31 for 1.
        if (HandEvaluator.isConcealed(role) && role.isSelfDrawn()) {
            scores[scoremc][0] = 16;
            scores[scoremc][1] = 3;
            scoremc++;
        } else if (HandEvaluator.isConcealed(role)) {
            scores[scoremc][0] = 30;
            scores[scoremc][1] = 1;
            scoremc++;
        } else if (role.isSelfDrawn()) {
            scores[scoremc][0] = 31;
            scores[scoremc][1] = 1;
            scoremc++;
        }
        System.out.println(" role.getLianla() ====> " + role.getStreak());
        // A winning dealer on a streak earns item 33 for 1 + 2 × streak points, and otherwise item
        // 32 for 1. Example: a streak of 2 gives 5 points.
        if (role.getStreak() > 0 && role.isDealer()) {
            scores[scoremc][0] = 33;
            scores[scoremc][1] = 1 + (role.getStreak() << 1);
            scoremc++;
        } else if (role.isDealer()) {
            scores[scoremc][0] = 32;
            scores[scoremc][1] = 1;
            scoremc++;
        }
        // A declared ready adds item 40 for 1 point. If no item applies at all, item 37 with 0
        // points keeps the list non-empty for the score scene.
        if (role.isReady()) {
            scores[scoremc][0] = 40;
            scores[scoremc][1] = 1;
            scoremc++;
        }
        if (scoremc == 0) {
            scores[scoremc][0] = 37;
            scores[scoremc][1] = 0;
            scoremc++;
        }
        // The list is trimmed to the used rows and its points summed. Example: 4 points give a
        // payout of 5000 + 8000 = 13000.
        actionList = new int[scoremc][2];
        for (int i = 0; i < actionList.length; i++) {
            actionList[i][0] = scores[i][0];
            actionList[i][1] = scores[i][1];
        }
        actionCount = actionList.length;
        int points = 0;
        for (int i = 0; i < actionCount; i++) {
            points += actionList[i][1];
        }
        baseScore = 5000;
        unitScore = 2000;
        int payout = baseScore + points * unitScore;
        for (int i = 0; i < 6; i++) {
            roundPayments[i] = 0;
        }
        // Discard win: the winner gets payout, the discarder pays it, and the others pay nothing.
        // Self-drawn (-1): each other seat pays payout and the winner is set to three times it. A
        // paying dealer adds (2 × roundCount + 1) × 2000, so a streak of 1 adds 6000.
        for (int i = 0; i < 4; i++) {
            if (i == gameState.winnerIndex) {
                roundPayments[i] = gameState.discarderSeat == -1 ? payout * 3 : payout;
                if (gameState.discarderSeat == -1 && gameState.columns[gameState.winnerIndex].isDealer()) {
                    roundPayments[i] += ((roundCount << 1) + 1) * unitScore;
                }
            } else if (gameState.discarderSeat != -1 && gameState.discarderSeat != i) {
                roundPayments[i] = 0;
            } else {
                roundPayments[i] -= payout;
                if (gameState.discarderSeat == -1 && gameState.columns[i].isDealer()) {
                    roundPayments[i] -= ((roundCount << 1) + 1) * unitScore;
                }
            }
        }
        playerScores[0] = gameState.columns[0].getScore();
        playerScores[1] = gameState.columns[1].getScore();
        playerScores[2] = gameState.columns[2].getScore();
        playerScores[3] = gameState.columns[3].getScore();
        // No seat pays more than it has: a seat with 3000 that owes 13000 pays 3000.
        if (roundPayments[0] < 0 && gameState.columns[0].getScore() + roundPayments[0] < 0) {
            roundPayments[0] = -gameState.columns[0].getScore();
        }
        if (roundPayments[1] < 0 && gameState.columns[1].getScore() + roundPayments[1] < 0) {
            roundPayments[1] = -gameState.columns[1].getScore();
        }
        if (roundPayments[2] < 0 && gameState.columns[2].getScore() + roundPayments[2] < 0) {
            roundPayments[2] = -gameState.columns[2].getScore();
        }
        if (roundPayments[3] < 0 && gameState.columns[3].getScore() + roundPayments[3] < 0) {
            roundPayments[3] = -gameState.columns[3].getScore();
        }
        // the winner receives what the others actually paid
        int subtotal = 0;
        // x - (x << 1) equals -x, so the winner's entry becomes the total actually paid by the
        // others after clamping.
        for (int i = 0; i < 4; i++) {
            if (roundPayments[i] > 0) {
                for (int j = 0; j < 4; j++) {
                    if (j != i && roundPayments[j] < 0) {
                        subtotal += roundPayments[j] - (roundPayments[j] << 1);
                    }
                }
                roundPayments[i] = subtotal;
            }
        }
        // The tally starts from these payments. Entries 4 and 5 hold the team totals after
        // payment: seats 0 and 1, and seats 2 and 3.
        scoreDeltas[0] = roundPayments[0];
        scoreDeltas[1] = roundPayments[1];
        scoreDeltas[2] = roundPayments[2];
        scoreDeltas[3] = roundPayments[3];
        for (int i = 0; i < 4; i++) {
            gameState.columns[i].setScore(gameState.columns[i].getScore() + roundPayments[i]);
        }
        roundPayments[4] = gameState.columns[1].getScore() + gameState.columns[0].getScore();
        roundPayments[5] = gameState.columns[2].getScore() + gameState.columns[3].getScore();
        // Both round counters advance once per settled hand.
        roundsDealt++;
        SaveData.roundNumber++;
    }

    /**
     * Passes the deal to the seat after the current dealer, ends the streak and advances windTurn,
     * which wraps into windRound every four changes. Example: windTurn 3 becomes 0 and windRound 1
     * becomes 2, which ends the game at the next result.
     */
    private void nextDealer() {
        int dealer = 0;
        for (int i = 0; i < 4; i++) {
            if (gameState.columns[i].isDealer()) {
                dealer = i;
            }
        }
        int next = (dealer + 1) % 4;
        gameState.setDealer(next);
        roundCount = 0;
        windTurn++;
        if (windTurn >= 4) {
            windTurn = 0;
            windRound++;
        }
    }

    // ---------------------------------------------------------------
    // Render methods
    // ---------------------------------------------------------------

    public final void render() {
    }

    /**
     * Paints the current phase into g. Phase 0 draws the desk, HUD, other seats and human hand,
     * then one overlay, chosen in this order: win talk in state 9, discard popup, other talk, draw
     * text in state 11, or the action bar. Info panels, chow choices and the top icons follow.
     * Phase 1 paints nothing, and phase 2 draws the result rows and summary.
     */
    private void paintTable(Graphics g) {
        switch (phase) {
            case 0:
                g.drawImage(imgDesk, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(imgDeskUpLine, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(imgDeskDownLine, 0, 354, Graphics.TOP | Graphics.LEFT);

                // During the deal (state 1) only the desk and the top icons are drawn.
                if (state != 1) {
                    try {
                        BoardRenderer.drawHud(g, windRound, windTurn);
                        // The wind counters are saved on every painted table frame.
                        SaveData.windRound = windRound;
                        SaveData.windTurn = windTurn;
                    } catch (Exception e) {
                        System.out.println("staticPaint2.showWind( g, wind_circlebase,  wind_Gi );");
                    }
                    try {
                        BoardRenderer.drawLevelStrip(g, gameState.history);
                    } catch (Exception e) {
                    }
                    try {
                        BoardRenderer.drawLeftPanel(g, gameState.columns[1]);
                        BoardRenderer.drawSidePanels(g, gameState.columns[2]);
                        BoardRenderer.drawRightPanel(g, gameState.columns[3]);
                        if (gameState.remainingTiles < 0) {
                            gameState.remainingTiles = 0;
                        }
                        BoardRenderer.drawScore(g, gameState.remainingTiles);
                        BoardRenderer.drawRow(g, 0, gameState.columns[0].getFlowerCount(), gameState.columns[0].copyFlowers());
                        if (gameState.columns[0].getMeldCount() > 0) {
                            BoardRenderer.drawBoardTiles(g, gameState.columns[0], 33, 293);
                        }
                        // The drawn tile in slot 16 is shown at x 577 only on the human's turn
                        // after drawing, lifted 30 pixels when selected. Only values below 37 get
                        // the tile frame.
                        if (gameState.getMode() == 0 && gameState.columns[0].getPhase() == 1 && state != 11) {
                            if (gameState.columns[0].getTile(16) < 37) {
                                AnimationLoader.images[1].drawFrame(g, 34, 577, 313);
                            }
                            BoardRenderer.drawSmallNumber(g, gameState.columns[0].getTile(16), 577, 293 - (gameState.selectedIndex == 16 ? 30 : 0));
                        }
                        // Concealed tiles from meldCount to 15 sit at x = 34 + 33 × i, and the
                        // selected one is lifted 30 pixels.
                        for (int i = gameState.columns[0].getMeldCount(); i < 16; i++) {
                            AnimationLoader.images[1].drawFrame(g, 34, 34 + i * 33, 313);
                        }
                        for (int i = gameState.columns[0].getMeldCount(); i < 16; i++) {
                            BoardRenderer.drawSmallNumber(g, gameState.columns[0].getTile(i), 34 + i * 33, 293 - (gameState.selectedIndex == i ? 30 : 0));
                        }
                    } catch (Exception e) {
                        System.out.println("showRunTB(g);");
                    }
                    if (state == 9) {
                        if (showingTalk) {
                            // A discard win names the winner and the discarder (overlay 4); a
                            // self-drawn win uses overlay 8.
                            if (gameState.discarderSeat != -1) {
                                try {
                                    paintTalk(g, 4, gameState.winnerIndex, gameState.discarderSeat, talkFrame);
                                } catch (Exception e) {
                                    System.out.println("talk_which_mode( g , 4,Mj_Model.hupai_id ,Mj_Model.da_pai_User_id ,talkCount);");
                                }
                            } else {
                                try {
                                    paintTalk(g, 8, gameState.winnerIndex, 0, talkFrame);
                                } catch (Exception e) {
                                    System.out.println("talk_which_mode( g ,8,Mj_Model.hupai_id ,0,talkCount);");
                                }
                            }
                        }
                    } else if (showingDiscard) {
                        try {
                            BoardRenderer.drawPiece(g, gameState.getMode(), claimedTile);
                        } catch (Exception e) {
                        }
                    } else if (showingTalk) {
                        try {
                            paintTalk(g, actionType, activePlayer, targetPlayer, talkFrame);
                        } catch (Exception e) {
                        }
                    } else if (state == 11) { // exhaustive-draw text
                        // Draw text: sheet 29 steps through frames 0 to 3 and then holds frame 3.
                        // Sheet 30 shows frames 0 to 2 while animCount is 2 to 4, then holds frame
                        // 3.
                        try {
                            if (animCount < 4) {
                                AnimationLoader.images[29].drawFrame(g, animCount, 147, 55);
                            } else {
                                AnimationLoader.images[29].drawFrame(g, 3, 147, 55);
                            }
                            if (animCount != 2 && animCount != 3 && animCount != 4) {
                                if (animCount > 4) {
                                    AnimationLoader.images[30].drawFrame(g, 3, 300, 55);
                                }
                            } else {
                                AnimationLoader.images[30].drawFrame(g, animCount - 2, 300, 55);
                            }
                        } catch (Exception e) {
                            System.out.println("showLiuJuWord(g,aniCount);");
                        }
                    } else if (gameState.canKong || gameState.canWin || gameState.canPong || gameState.canChow || gameState.canReady) {
                        try {
                            // Action bar: buttons appear from the third frame. Unavailable ones
                            // are drawn greyed (frames 0 to 4), then the cancel image, then
                            // available ones lit (frames 5 to 9). Button k sits at x = 160 + 80k,
                            // y 212. Ready is lit only on the human's own turn before ready is
                            // locked.
                            talkAnimation.drawStatic(g, playerSeats[0][0], choiceFrame + 5);
                            choiceFrame++;
                            int slot = 0;
                            int winShown = 0;
                            int readyShown = 0;
                            int kongShown = 0;
                            int pongShown = 0;
                            int chowShown = 0;
                            int[][] buttons = {{0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}};
                            if (gameState.canChow) {
                                buttons[0][0] = 0;
                                buttons[1][0] = 6;
                                slot++;
                                chowShown = 1;
                            }
                            if (gameState.canPong) {
                                buttons[0][slot] = 1;
                                buttons[1][slot] = 7;
                                slot++;
                                pongShown = 1;
                            }
                            if (gameState.canKong) {
                                buttons[0][slot] = 2;
                                buttons[1][slot] = 8;
                                slot++;
                                kongShown = 1;
                            }
                            if (readyAvailable && gameState.getMode() == 0 && gameState.columns[0].getPhase() == 1 && !riichiLocked) {
                                buttons[0][slot] = 3;
                                buttons[1][slot] = 9;
                                slot++;
                                readyShown = 1;
                            }
                            if (gameState.canWin) {
                                buttons[0][slot] = 4;
                                buttons[1][slot] = 10;
                                winShown = 1;
                            }
                            if (choiceFrame >= 3) {
                                // unavailable buttons
                                if (chowShown == 0) {
                                    AnimationLoader.images[28].drawFrame(g, 0, 160 + 0 * (60 + buttonOffset), 212);
                                }
                                if (pongShown == 0) {
                                    AnimationLoader.images[28].drawFrame(g, 1, 160 + 1 * (60 + buttonOffset), 212);
                                }
                                if (kongShown == 0) {
                                    AnimationLoader.images[28].drawFrame(g, 2, 160 + 2 * (60 + buttonOffset), 212);
                                }
                                if (readyShown == 0) {
                                    AnimationLoader.images[28].drawFrame(g, 3, 160 + 3 * (60 + buttonOffset), 212);
                                }
                                if (winShown == 0) {
                                    AnimationLoader.images[28].drawFrame(g, 4, 160 + 4 * (60 + buttonOffset), 212);
                                }

                                g.drawImage(imgCancel, 462 + 5 * buttonOffset, 232, Graphics.TOP | Graphics.LEFT);

                                // available buttons
                                if (chowShown != 0) {
                                    AnimationLoader.images[28].drawFrame(g, 5, 160 + 0 * (60 + buttonOffset), 212);
                                }
                                if (pongShown != 0) {
                                    AnimationLoader.images[28].drawFrame(g, 6, 160 + 1 * (60 + buttonOffset), 212);
                                }
                                if (kongShown != 0) {
                                    AnimationLoader.images[28].drawFrame(g, 7, 160 + 2 * (60 + buttonOffset), 212);
                                }
                                if (readyShown != 0) {
                                    AnimationLoader.images[28].drawFrame(g, 8, 160 + 3 * (60 + buttonOffset), 212);
                                }
                                if (winShown != 0) {
                                    AnimationLoader.images[28].drawFrame(g, 9, 160 + 4 * (60 + buttonOffset), 212);
                                }
                            }
                        } catch (Exception exception) {
                            System.out.println("showActionChoose(g);  ");
                        }
                    }

                    // While a computer claim is queued, the overlay target tracks the current
                    // seat.
                    if (gameState.currentPlayer != 0) {
                        targetPlayer = gameState.getMode();
                    }

                    // Left info panel: rows at y 35, 108, 181 and 254 for seats 1, 2, 3 and 0.
                    // Each row shows the characters, the wind, a dealer mark at x 276 and the
                    // score.
                    if (leftInfoShown) {
                        try {
                            g.drawImage(GameImages.deskImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(GameImages.inforBg, 54, 21, Graphics.TOP | Graphics.LEFT);

                            AnimationLoader.images[77].drawFrame(g, playerSeats[1][0], 154, 35);
                            AnimationLoader.images[77].drawFrame(g, playerSeats[2][0], 154, 108);
                            AnimationLoader.images[77].drawFrame(g, playerSeats[3][0], 154, 181);
                            AnimationLoader.images[77].drawFrame(g, playerSeats[0][0], 154, 254);

                            AnimationLoader.images[67].drawFrame(g, playerSeats[1][0], 122, 35);
                            AnimationLoader.images[67].drawFrame(g, playerSeats[2][0], 122, 108);
                            AnimationLoader.images[67].drawFrame(g, playerSeats[3][0], 122, 181);
                            AnimationLoader.images[67].drawFrame(g, playerSeats[0][0], 122, 254);

                            AnimationLoader.images[13].drawFrame(g, 12 + gameState.columns[1].getWind(), 246, 59);
                            AnimationLoader.images[13].drawFrame(g, 12 + gameState.columns[2].getWind(), 246, 132);
                            AnimationLoader.images[13].drawFrame(g, 12 + gameState.columns[3].getWind(), 246, 205);
                            AnimationLoader.images[13].drawFrame(g, 12 + gameState.columns[0].getWind(), 246, 278);

                            // dealer mark
                            if (gameState.getDealer() == 1) {
                                AnimationLoader.images[13].drawFrame(g, 16, 276, 59);
                            } else if (gameState.getDealer() == 2) {
                                AnimationLoader.images[13].drawFrame(g, 16, 276, 132);
                            } else if (gameState.getDealer() == 3) {
                                AnimationLoader.images[13].drawFrame(g, 16, 276, 205);
                            } else if (gameState.getDealer() == 0) {
                                AnimationLoader.images[13].drawFrame(g, 16, 276, 278);
                            }

                            NumberDrawer.drawNumber(g, AnimationLoader.images[8], 0, 6, gameState.columns[1].getScore(), 19, 0, 400, 61, 0);
                            NumberDrawer.drawNumber(g, AnimationLoader.images[8], 0, 6, gameState.columns[2].getScore(), 19, 0, 400, 134, 0);
                            NumberDrawer.drawNumber(g, AnimationLoader.images[8], 0, 6, gameState.columns[3].getScore(), 19, 0, 400, 207, 0);
                            NumberDrawer.drawNumber(g, AnimationLoader.images[8], 0, 6, gameState.columns[0].getScore(), 19, 0, 400, 280, 0);

                            infoCounter++;
                        } catch (Exception e) {
                            System.out.println("showInfo_L(g, 1);");
                        }
                    }
                    // The right panel runs adjustScore(1) while shown, then keeps running
                    // adjustScore(-1) after closing until rightInfoFlag is cleared.
                    if (rightInfoShown) {
                        try {
                            adjustScore(1);
                        } catch (Exception e) {
                            System.out.println("showInfo_R(g, 1);");
                        }
                    } else if (rightInfoFlag) {
                        try {
                            adjustScore(-1);
                            if (rightInfoOffset == rightInfoPos) {
                                rightInfoFlag = false;
                            }
                        } catch (Exception e) {
                            System.out.println("showInfo_R(g, -1);");
                        }
                    }
                    // Chow choices: with chowOptions[0] at 3, two sets are drawn at
                    // chowSlotsShort; with 4, three sets at chowSlotsLong. cc moves to the next
                    // slot after each drawn set, and the three tiles of a set are cw apart.
                    if (gameState.chowChoice > 0) { // draw the possible chow sets
                        try {
                            int cc = 0;
                            g.drawImage(imgActionBarL, 0, 209, Graphics.TOP | Graphics.LEFT);
                            int rs = gameState.history[gameState.history[0]];
                            int cw = AnimationLoader.images[5].getFrameWidth(0);
                            if (gameState.chowOptions[0] == 3) {
                                if (chowLow) {
                                    BoardRenderer.drawSmallTile(g, rs - 2, 0 + 0 + chowSlotsShort[0], 216);
                                    BoardRenderer.drawSmallTile(g, rs - 1, 0 + cw + chowSlotsShort[0], 216);
                                    BoardRenderer.drawSmallTile(g, rs, 0 + (cw << 1) + chowSlotsShort[0], 216);
                                    cc++;
                                }
                                if (chowMiddle) {
                                    BoardRenderer.drawSmallTile(g, rs - 1, 0 + 0 + chowSlotsShort[cc], 216);
                                    BoardRenderer.drawSmallTile(g, rs, 0 + cw + chowSlotsShort[cc], 216);
                                    BoardRenderer.drawSmallTile(g, rs + 1, 0 + (cw << 1) + chowSlotsShort[cc], 216);
                                    cc++;
                                }
                                if (chowHigh) {
                                    BoardRenderer.drawSmallTile(g, rs, 0 + 0 + chowSlotsShort[cc], 216);
                                    BoardRenderer.drawSmallTile(g, rs + 1, 0 + cw + chowSlotsShort[cc], 216);
                                    BoardRenderer.drawSmallTile(g, rs + 2, 0 + (cw << 1) + chowSlotsShort[cc], 216);
                                }
                            } else if (gameState.chowOptions[0] == 4) {
                                if (chowLow) {
                                    BoardRenderer.drawSmallTile(g, rs - 2, 0 + 0 + chowSlotsLong[0], 216);
                                    BoardRenderer.drawSmallTile(g, rs - 1, 0 + cw + chowSlotsLong[0], 216);
                                    BoardRenderer.drawSmallTile(g, rs, 0 + (cw << 1) + chowSlotsLong[0], 216);
                                    cc++;
                                }
                                if (chowMiddle) {
                                    BoardRenderer.drawSmallTile(g, rs - 1, 0 + 0 + chowSlotsLong[cc], 216);
                                    BoardRenderer.drawSmallTile(g, rs, 0 + cw + chowSlotsLong[cc], 216);
                                    BoardRenderer.drawSmallTile(g, rs + 1, 0 + (cw << 1) + chowSlotsLong[cc], 216);
                                    cc++;
                                }
                                if (chowHigh) {
                                    BoardRenderer.drawSmallTile(g, rs, 0 + 0 + chowSlotsLong[cc], 216);
                                    BoardRenderer.drawSmallTile(g, rs + 1, 0 + cw + chowSlotsLong[cc], 216);
                                    BoardRenderer.drawSmallTile(g, rs + 2, 0 + (cw << 1) + chowSlotsLong[cc], 216);
                                }
                            }
                        } catch (Exception e) {
                            System.out.println("showChiPai2( g );");
                        }
                    }
                }

                try {
                    // The top icons are drawn in every table state: info at the left, menu at the
                    // right and the speaker state at x 50.
                    g.drawImage(imgInfoIcon, -5, -5, Graphics.TOP | Graphics.LEFT);
                } catch (Exception e) {
                    System.out.println("g.drawImage( information_icon , VIEW_X -5, VIEW_Y-5, Graphics.TOP|Graphics.LEFT  );");
                }
                try {
                    g.drawImage(imgMenuIcon, 590, -5, Graphics.TOP | Graphics.LEFT);
                } catch (Exception e) {
                    System.out.println("g.drawImage( menu_icon , VIEW_X +590, VIEW_Y-5, Graphics.TOP|Graphics.LEFT  );");
                }
                try {
                    if (SaveData.soundEnabled) {
                        g.drawImage(speakerIcons[0], 50, -5, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(speakerIcons[1], 50, -5, Graphics.TOP | Graphics.LEFT);
                    }
                } catch (Exception e) {
                    System.out.println("if(Record.sound )");
                }
                break;
            // Phase 1 draws nothing here, since the score scene is run from nextStage.
            case 1:
                return;

            case 2: // result
                try {
                    g.drawImage(imgDesk, 0, 0, Graphics.TOP | Graphics.LEFT);
                    System.out.println("show_result");
                    // showCounter counts result frames; the sound plays once, at frame 4, when the
                    // seat rows first appear.
                    showCounter++;
                    if (showCounter == 4) {
                        SoundManager.play(3, 1);
                    }
                    // Rows at y 0, 89, 178 and 267 show seats 1, 2, 3 and 0 with their tallied
                    // scores and remaining deltas.
                    paintSeat(g, playerSeats[1][0], gameState.columns[1].isDealer(), gameState.columns[1].getWind(), 0, playerScores[1], scoreDeltas[1], showCounter);
                    paintSeat(g, playerSeats[2][0], gameState.columns[2].isDealer(), gameState.columns[2].getWind(), 89, playerScores[2], scoreDeltas[2], showCounter);
                    paintSeat(g, playerSeats[3][0], gameState.columns[3].isDealer(), gameState.columns[3].getWind(), 178, playerScores[3], scoreDeltas[3], showCounter);
                    paintSeat(g, playerSeats[0][0], gameState.columns[0].isDealer(), gameState.columns[0].getWind(), 267, playerScores[0], scoreDeltas[0], showCounter);

                    // After the game ends, team panels appear: seats 0 and 1 on the left and seats
                    // 2 and 3 on the right. They show each seat's score and the team totals from
                    // roundPayments 4 and 5.
                    if (roundEnded) {
                        g.drawImage(scoreImages[8], 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(scoreImages[9], 62, 50, Graphics.TOP | Graphics.LEFT);
                        AnimationLoader.images[77].drawFrame(g, playerSeats[0][0], 123, 80);
                        AnimationLoader.images[77].drawFrame(g, playerSeats[1][0], 229, 80);
                        AnimationLoader.images[67].drawFrame(g, playerSeats[0][0], 91, 80);
                        AnimationLoader.images[67].drawFrame(g, playerSeats[1][0], 197, 80);
                        AnimationLoader.images[77].drawFrame(g, playerSeats[2][0], 380, 80);
                        AnimationLoader.images[77].drawFrame(g, playerSeats[3][0], 486, 80);
                        AnimationLoader.images[67].drawFrame(g, playerSeats[2][0], 348, 80);
                        AnimationLoader.images[67].drawFrame(g, playerSeats[3][0], 454, 80);

                        g.drawImage(scoreImages[10], 88, 226, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(scoreImages[10], 347, 226, Graphics.TOP | Graphics.LEFT);

                        NumberDrawer.drawNumber(g, AnimationLoader.images[8], 0, 6, gameState.columns[0].getScore(), 20, 0, 134, 159, 1);
                        NumberDrawer.drawNumber(g, AnimationLoader.images[8], 0, 6, gameState.columns[1].getScore(), 20, 0, 134, 192, 1);
                        NumberDrawer.drawNumber(g, AnimationLoader.images[8], 0, 6, gameState.columns[2].getScore(), 20, 0, 393, 159, 1);
                        NumberDrawer.drawNumber(g, AnimationLoader.images[8], 0, 6, gameState.columns[3].getScore(), 20, 0, 393, 192, 1);

                        NumberDrawer.drawNumber(g, AnimationLoader.images[8], 0, 6, roundPayments[4], 20, 0, 134, 246, 1);
                        NumberDrawer.drawNumber(g, AnimationLoader.images[8], 0, 6, roundPayments[5], 20, 0, 393, 246, 1);

                        // The win or lost banner appears in two steps, as resultCounter passes 1
                        // and then 5. The frames of sheet 31 swap sides between a win and a loss.
                        if (showResult) {
                            if (wonFlag) {
                                if (resultCounter > 1) {
                                    AnimationLoader.images[31].drawFrame(g, 0, 232, 216);
                                    AnimationLoader.images[31].drawFrame(g, 1, 487, 216);
                                }
                                if (resultCounter > 5) {
                                    g.drawImage(scoreImages[13], 0, 136, Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(scoreImages[11], 173, 51, Graphics.TOP | Graphics.LEFT);
                                }
                            } else if (lostFlag) {
                                if (resultCounter > 1) {
                                    System.out.println("showOptionCount=" + resultCounter);
                                    AnimationLoader.images[31].drawFrame(g, 1, 232, 216);
                                    AnimationLoader.images[31].drawFrame(g, 0, 487, 216);
                                    System.out.println("showOptionCount=" + resultCounter);
                                }
                                if (resultCounter > 5) {
                                    System.out.println("showOptionCount=" + resultCounter);
                                    g.drawImage(scoreImages[13], 0, 136, Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(scoreImages[12], 209, 117, Graphics.TOP | Graphics.LEFT);
                                    System.out.println("lostTTTTTTTTTTTTTT");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    System.out.println("Exception e == > " + e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws one result row from the fourth frame on: backdrop, character sheets 77 and 67, wind,
     * dealer mark and score. A non-zero delta adds a plus or minus sign (frame 20 or 21). The
     * delta itself is drawn from number frames starting at 0 for gains and at 10 for losses.
     */
    private void paintSeat(Graphics g, int characterId, boolean isDealer, int wind, int posY, int score, int scorePlus, int showCount) {
        if (showCount != 1 && showCount != 2 && showCount != 3 && showCount > 3) {
            g.drawImage(scoreImages[0], 4, posY, Graphics.TOP | Graphics.LEFT);
            AnimationLoader.images[77].drawFrame(g, characterId, 79, posY + 13);
            AnimationLoader.images[67].drawFrame(g, characterId, 47, posY + 13);
            AnimationLoader.images[13].drawFrame(g, wind + 12, 196, posY + 40);
            if (isDealer) {
                AnimationLoader.images[13].drawFrame(g, 16, 226, posY + 40);
            }
            NumberDrawer.drawNumber(g, AnimationLoader.images[8], 0, 6, score, 19, 0, 498, posY + 20, 1);
            if (scorePlus != 0) {
                AnimationLoader.images[8].drawFrame(g, scorePlus > 0 ? 20 : 21, 478, posY + 57);
                NumberDrawer.drawNumber(g, AnimationLoader.images[8], scorePlus > 0 ? 0 : 10, 6, scorePlus, 19, 0, 498, posY + 33 + 20, 1);
            }
        }
    }

    // Slides the right info panel in (1) or out (-1)
    private void adjustScore(int direction) {
        // Passes the current offset and infoSlideStep to Hand.clamp, with 0 as the bound for
        // direction 1 and rightInfoPos for -1. paintTable ends the slide-out once the offset
        // equals rightInfoPos.
        if (direction == 1) {
            rightInfoOffset = Hand.clamp(rightInfoOffset, infoSlideStep, 0);
            return;
        }
        if (direction == -1) {
            rightInfoOffset = Hand.clamp(rightInfoOffset, infoSlideStep, rightInfoPos);
        }
    }

    /**
     * Draws one frame of a talk overlay and ends it by setting talkFrame to 31. Frames 0 to 3 show
     * the announcement: seats 1 and 3 through drawCell, seats 0 and 2 only after the cut-in.
     * Frames 4 to 16 show the actor's hand layout and frames 17 to 29 the target's, both drawn for
     * seats 0 and 2 only.
     */
    private void paintTalk(Graphics g, int actionType, int player, int target, int talkCount) {
        // A ready by seat 1 or 3 pauses 300 ms, once, at frame 3.
        if (actionType == 3 && (player == 1 || player == 3) && talkCount == 3 && !tileDrawn) {
            sleep(300);
            tileDrawn = true;
        }
        if (talkCount <= 3 && (player == 1 || player == 3)) {
            BoardRenderer.drawCell(g, player, actionType, talkCount);
        } else if (talkCount <= 3 && cutInDone && (player == 0 || player == 2)) {
            // At frame 0 the announcement sheet is loaded, with kong from hand sharing the kong
            // sheet 2. Seat 2 draws nothing on that frame.
            if ((actionType == 0 || actionType == 1 || actionType == 2 || actionType == 3 || actionType == 7) && talkCount == 0) {
                if (actionType == 7) {
                    AnimationLoader.loadSpecial(2);
                } else {
                    AnimationLoader.loadSpecial(actionType);
                }
            }
            if (player != 2 || talkCount != 0) {
                if (actionType != 0 && actionType != 1 && actionType != 2 && actionType != 3) {
                    if (actionType != 4) {
                        if (actionType == 7) {
                            if (talkCount <= 3) {
                                AnimationLoader.images[26].drawFrame(g, talkCount, 228, 50);
                            }
                        } else if (actionType == 6 && talkCount <= 3) {
                            AnimationLoader.images[22].drawFrame(g, talkCount, BoardLayout.cornerPoints[player][0], BoardLayout.cornerPoints[player][1]);
                        }
                    }
                } else {
                    // Chow, pong, kong and ready draw sheets 24 to 27 by action type, and kong
                    // from hand reuses sheet 26.
                    if (talkCount <= 3) {
                        AnimationLoader.images[actionType + 24].drawFrame(g, talkCount, 228, 50);
                    }
                    if (actionType == 3 && talkCount == 3 && !tileDrawn) {
                        tileDrawn = true;
                    }
                }
            }
        }
        // Without the full talk setting, every overlay ends after frame 3. A ready always ends by
        // frame 17.
        if (!SaveData.fullTalkEnabled && talkCount >= 3) {
            talkFrame = 31;
        }
        if (actionType == 3 && talkCount >= 17) {
            talkFrame = 31;
        }
        // For chow, kong, ready and kong from hand, seats 0 and 2 target each other and the
        // overlay runs on. Seats 1 and 3 end at frame 3. A pong runs on only between seats 0 and
        // 2, and wins always end at frame 3.
        switch (actionType) {
            case 0:
                if (player == 2) {
                    target = 0;
                    break;
                }
                if (player == 0) {
                    target = 2;
                    break;
                }
                if (player != 1 && player != 3 || talkCount < 3) {
                    break;
                }
                talkFrame = 31;
                break;
            case 1:
                if (player == 0 && target == 2 || player == 2 && target == 0 || talkCount < 3) {
                    break;
                }
                talkFrame = 31;
                break;
            case 2:
            case 3:
            case 7:
                if (player == 0) {
                    target = 2;
                    break;
                }
                if (player == 2) {
                    target = 0;
                    break;
                }
                if (talkCount >= 3) {
                    talkFrame = 31;
                }
                break;
            case 4:
                if (talkCount >= 3) {
                    talkFrame = 31;
                }
                break;
            case 8:
                if (talkCount >= 3) {
                    talkFrame = 31;
                }
                break;
            default:
                break;
        }
        // For action types below 4, frames 4 to 16 draw the actor's layout and frames 17 to 29 the
        // target's layout with the type shifted by 6. Kong from hand uses layouts 2 and 8 instead.
        if (talkCount > 3) {
            if (actionType < 4) {
                if (talkCount > 3 && talkCount <= 16) {
                    paintHand(g, actionType, player);
                }
                if (talkCount > 16 && talkCount < 30) {
                    paintHand(g, actionType + 6, target);
                    return;
                }
            } else if (actionType == 7) {
                if (talkCount > 3 && talkCount <= 16) {
                    paintHand(g, 2, player);
                    return;
                }
                if (talkCount > 16 && talkCount < 30 && actionType != 3) {
                    paintHand(g, 8, target);
                }
            }
        }
    }

    /**
     * Only seats 0 and 2 have hand layouts, drawn as 12 tiles from BoardLayout.layouts for the
     * character and layout type. Types 0–3 draw the character's frame 0 and types 5–8 frame 1;
     * other types draw only the tiles.
     */
    private void paintHand(Graphics g, int actionType, int player) {
        // Seat 0 uses handPositions, the left bar and drawFrame; seat 2 uses slotPositions, the
        // right bar and drawAnimated. Each tile is drawn 3 pixels left of its listed position.
        if (player == 0) {
            if (actionType != 0 && actionType != 1 && actionType != 2 && actionType != 3) {
                if (actionType == 5 || actionType == 6 || actionType == 7 || actionType == 8) {
                    g.drawImage(imgActionBarL, 0, 209, Graphics.TOP | Graphics.LEFT);
                    talkAnimation.drawFrame(g, playerSeats[0][0], 1);
                }
            } else {
                g.drawImage(imgActionBarL, 0, 209, Graphics.TOP | Graphics.LEFT);
                talkAnimation.drawFrame(g, playerSeats[0][0], 0);
            }
            for (int i = 0; i <= 11; i++) {
                AnimationLoader.images[23].drawFrame(g, BoardLayout.layouts[playerSeats[0][0]][actionType][i],
                        BoardLayout.handPositions[i][0] - 3, BoardLayout.handPositions[i][1]);
            }
            return;
        }
        if (player == 2) {
            if (actionType != 0 && actionType != 1 && actionType != 2 && actionType != 3) {
                if (actionType == 5 || actionType == 6 || actionType == 7 || actionType == 8) {
                    g.drawImage(imgActionBarR, 0, 209, Graphics.TOP | Graphics.LEFT);
                    talkAnimation.drawAnimated(g, playerSeats[2][0], 1);
                }
            } else {
                g.drawImage(imgActionBarR, 0, 209, Graphics.TOP | Graphics.LEFT);
                talkAnimation.drawAnimated(g, playerSeats[2][0], 0);
            }
            for (int i = 0; i <= 11; i++) {
                AnimationLoader.images[23].drawFrame(g, BoardLayout.layouts[playerSeats[2][0]][actionType][i],
                        BoardLayout.slotPositions[i][0] - 3, BoardLayout.slotPositions[i][1]);
            }
        }
    }

    /**
     * Advances a talk overlay by one frame. At 30 or more, with 31 forcing an early end, it resets
     * talkFrame, hides the talk and calls unloadFirstSet. On frame 0 with cut-ins enabled, a win
     * by seat 0 or 2 plays the cut-in and schedules the win scene, and the listed actions by those
     * seats play the cut-in before their overlay.
     */
    private void tickTalk() {
        if (talkFrame < 30) { // display duration: 30 frames
            if (SaveData.cutInEnabled && talkFrame == 0) {
                if (state == 9) {
                    if (gameState.winnerIndex == 0 || gameState.winnerIndex == 2) {
                        drawDelay(gameState.winnerIndex);
                        if (gameState.discarderSeat != -1) {
                            pendingWinScreen = true;
                            winMode = 0;
                        } else {
                            pendingWinScreen = true;
                            winMode = 1;
                        }
                        talkFrame = 31;
                    }
                } else if (activePlayer == 0 || activePlayer == 2) {
                    if (actionType == 0 || actionType == 1 || actionType == 2 || actionType == 3 || actionType == 7 || actionType == 4) {
                        drawDelay(activePlayer);
                    }
                    if (activePlayer == 1 || activePlayer == 3) {
                        cutInDone = true;
                    }
                    paintTable(backGraphics);
                    throttleFrame(70);
                }
            }
            // Each call advances one frame, so an overlay lasts up to 30 passes unless it is cut
            // short.
            talkFrame++;
            return;
        }
        // end of talk display
        talkFrame = 0;
        // Ending the talk lets the current state move on in the next pass.
        showingTalk = false;
        AnimationLoader.unloadFirstSet();
    }

    // Plays the character cut-in before a claim is shown
    private void drawDelay(int who) {
        // Plays sound 8 and paints 8 frames at 70 ms with cutInDone false. This holds back the
        // announcements of seats 0 and 2 in paintTalk until the cut-in is over.
        int t = 0;
        SoundManager.play(8, 1);
        cutInDone = false;
        do {
            paintTable(backGraphics);
            throttleFrame(70);
        } while (++t <= 7);
        cutInDone = true;
    }

    /**
     * Releases score images 0 to 7 only; slots 8 to 13 stay loaded.
     */
    private void clearImages() {
        scoreImages[0] = null;
        scoreImages[1] = null;
        scoreImages[2] = null;
        scoreImages[3] = null;
        scoreImages[4] = null;
        scoreImages[5] = null;
        scoreImages[6] = null;
        scoreImages[7] = null;
    }

    /**
     * Turns a touch into table actions. Top icons are checked first (menu, info, sound), then hand
     * selection, chow choice or action buttons by state, then the continue flag in the result
     * phase. Most outcomes are left as pointer codes for processInput.
     */
    public final void onPointerPressed(int x, int y) {
        // map the touch point into the rotated table
        cursorSprite.defineReferencePixel(x, y);
        // The touch point becomes the sprite's reference pixel, and the rotated sprite is placed
        // with that pixel at (360, 360). Its top-left corner then gives mx and my, the coordinates
        // every test below uses.
        cursorSprite.setRefPixelPosition(360, 360);
        int mx = cursorSprite.getX();
        int my = cursorSprite.getY();

        hit: {
            // Menu icon: x above 580 and y from 1 to 50 send code -6, but only in the table phase.
            if (!leftInfoShown && mx > 580 && my > 1 && my < 50) { // menu icon
                if (phase == 0) {
                    pointerX = -6;
                }
                break hit;
            }
            // Info icon: loads the panel images and opens the left panel.
            if (!leftInfoShown && mx < 40 && mx > 1 && my > 1 && my < 40) { // info icon
                AnimationLoader.loadSpecial(12);
                GameImages.loadInforImages();
                leftInfoShown = true;
                infoCounter = 0;
                break hit;
            }
            // The speaker icon, x from 50 to 100, toggles sound in both SoundManager and SaveData.
            if (mx < 100 && mx > 50 && my > 1 && my < 40) {
                // toggle sound on/off
                SaveData.soundEnabled = SoundManager.enabled = !SoundManager.enabled;
                if (SoundManager.enabled && tileDrawn) {
                }
                break hit;
            }
            // Any other touch closes an open left panel and drops its sheets 67 and 13 and its
            // panel images.
            if (leftInfoShown) {
                infoCounter = -1;
                leftInfoShown = false;
                AnimationLoader.images[67] = null;
                AnimationLoader.images[13] = null;
                GameImages.releaseInforImages();
            }
        }

        // On the human's turn after drawing, the first tap on a concealed tile selects it, and a
        // second tap on the same tile confirms the discard with code 8.
        if (state == 5) {
            if (!gameState.canChow && !gameState.canWin && !gameState.canPong && !gameState.canKong && !gameState.canReady
                    && gameState.columns[gameState.getMode()].getPlayerType() == 0 && gameState.columns[gameState.getMode()].getPhase() == 1) {
                int i = gameState.columns[0].getMeldCount();
                while (i < 16) {
                    // Tile i is hit with y over 248 and x strictly between 23 + 33i and 23 + 33(i
                    // + 1). Example: tile 4 spans 155 to 188.
                    if (my <= 248 || mx <= 23 + i * 33 || mx >= 23 + (i + 1) * 33) {
                        i++;
                        continue;
                    }
                    if (gameState.selectedIndex == i) {
                        pointerY = 8;
                    } else {
                        gameState.selectedIndex = i;
                    }
                    break;
                }
                // x over 575 picks the drawn tile in slot 16 the same way.
                if (my > 248 && mx > 575) {
                    if (gameState.selectedIndex == 16) {
                        pointerY = 8;
                    } else {
                        gameState.selectedIndex = 16;
                    }
                }
            }
        } else if (state == 8) {
            // Chow choice row: y from choiceY to choiceY + 50. With two choices, the first box
            // selects choice 1 only when a low or middle set is offered.
            if (gameState.chowChoice > 0) {
                if (gameState.chowOptions[0] == 3) {
                    if (my > choiceY && my < choiceY + 50 && mx > chowSlotsShort[0] && mx < chowSlotsShort[0] + 62) {
                        if (chowLow || chowMiddle) {
                            gameState.chowChoice = 1;
                            pointerY = 8;
                        }
                    } else if (my > choiceY && my < choiceY + 50 && mx > chowSlotsShort[1] && mx < chowSlotsShort[1] + 62) {
                        gameState.chowChoice = 2;
                        pointerY = 8;
                    }
                } else if (gameState.chowOptions[0] == 4) {
                    if (my > choiceY && my < choiceY + 50 && mx > chowSlotsLong[0] && mx < chowSlotsLong[0] + 62) {
                        gameState.chowChoice = 1;
                        pointerY = 8;
                    } else if (my > choiceY && my < choiceY + 50 && mx > chowSlotsLong[1] && mx < chowSlotsLong[1] + 62) {
                        gameState.chowChoice = 2;
                        pointerY = 8;
                    } else if (my > choiceY && my < choiceY + 50 && mx > chowSlotsLong[2] && mx < chowSlotsLong[2] + 62) {
                        gameState.chowChoice = 3;
                        pointerY = 8;
                    }
                }
            } else if (gameState.canChow || gameState.canWin || gameState.canPong || gameState.canKong || gameState.canReady) {
                // Without an open chow choice, state 8 uses the action bar like states 6 and 7.
                handleTouch(mx, my);
            }
        } else if (state == 6) {
            if (gameState.canChow || gameState.canWin || gameState.canPong || gameState.canKong || gameState.canReady) {
                handleTouch(mx, my);
            }
        } else if (state == 7 && (gameState.canChow || gameState.canWin || gameState.canPong || gameState.canKong || gameState.canReady)) {
            handleTouch(mx, my);
        }

        // Result -> continue
        if (phase == 2 && exitArea.contains(mx, my)) {
            // Any touch in the result phase lets the finished tally move on.
            pointerHit = true;
        }
    }

    public final void onPointerReleased(int x, int y) {
    }

    public final void onPointerDragged(int x, int y) {
    }

    // Maps a touch on the action bar to chow / pong / kong / ready / win / cancel
    private void handleTouch(int sx, int sy) {
        // Button zones lie between y choiceTouchY and choiceTouchY + 50: chow 160–208, pong
        // 237–285, kong 320–368, ready 398–446, win 480–523, and cancel right of 552. A hit on an
        // offered button stores its action and sends confirm code 8.
        boolean onChow;
        if (sy > choiceTouchY && sy < choiceTouchY + 50) {
            if (sx > 160) {
                if (sx < 208) {
                    onChow = true;
                } else {
                    onChow = false;
                }
            } else {
                onChow = false;
            }
        } else {
            onChow = false;
        }
        if (onChow && gameState.canChow) {
            gameState.chosenAction = 0;
            pointerY = 8;
            return;
        }
        if (sy > choiceTouchY && sy < choiceTouchY + 50 && sx > 217 + buttonOffset && sx < 265 + buttonOffset && gameState.canPong) {
            gameState.chosenAction = 1;
            pointerY = 8;
            return;
        }
        if (sy > choiceTouchY && sy < choiceTouchY + 50 && sx > 280 + (buttonOffset << 1) && sx < 328 + (buttonOffset << 1) && gameState.canKong) {
            gameState.chosenAction = 2;
            pointerY = 8;
            return;
        }
        if (sy > choiceTouchY && sy < choiceTouchY + 50 && sx > 338 + buttonOffset * 3 && sx < 386 + buttonOffset * 3 && gameState.canReady) {
            gameState.chosenAction = 3;
            pointerY = 8;
            return;
        }
        if (sy > choiceTouchY && sy < choiceTouchY + 50 && sx > 400 + (buttonOffset << 2) && sx < 443 + (buttonOffset << 2) && gameState.canWin) {
            gameState.chosenAction = 4;
            pointerY = 8;
            return;
        }
        // Cancel is accepted whether or not its button is one of the offers.
        if (sy > choiceTouchY && sy < choiceTouchY + 50 && sx > 452 + buttonOffset * 5) {
            gameState.chosenAction = 5;
            pointerY = 8;
        }
    }

    public static int identityA(int n) {
        return n;
    }

    public static int identityB(int n) {
        return n;
    }
}
