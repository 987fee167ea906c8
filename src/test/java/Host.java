import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * Test helper: starts one MIDlet of the suite in MicroEmulator's headless host, in this JVM with
 * the system class loader (each test class runs in a JVM of its own), and gives it input the way
 * GameView does.
 */
final class Host {
    private static final java.util.Set<Class<?>> seen = java.util.Collections.synchronizedSet(new java.util.HashSet<Class<?>>());

    private Host() {
    }

    /** Whether that screen has been the current stage since the last call, sampled every 10 ms. */
    static boolean seen(Class<? extends Screen> screen) {
        return seen.remove(screen);
    }

    static void start(String midlet) {
        System.setProperty("java.awt.headless", "true");
        final String[] args = { "--rms", "memory", "--resizableDevice", "360", "640", "--appclassloader", "system",
                "--propertiesjad", "src/main/jad/Mahjong.jad", midlet };
        Thread host = new Thread(() -> Headless.main(args), "host");
        host.setDaemon(true);
        host.start();
        Thread watcher = new Thread(() -> {
            while (true) {
                Screen stage = GameMain.stage;
                if (stage != null)
                    seen.add(stage.getClass());
                sleep(10);
            }
        }, "stages");
        watcher.setDaemon(true);
        watcher.start();
    }

    /** Starts the game and waits for the main menu, choosing sound On at the splash. */
    static void startGameToMenu() {
        start("MainClass");
        waitFor(SplashScreen.class);
        until(() -> GameMain.canvas.isShown(), 10000);
        tap(100, 350);
        waitFor(MenuScreen.class);
    }

    /** From the menu through character select (row 0, rival 4) to a dealt table in play. */
    static MahjongScreen startTable() {
        return startTable(System.nanoTime());
    }

    /** The same, with the match's deals and dice drawn from the given seed. */
    static MahjongScreen startTable(long seed) {
        startGameToMenu();
        tapImage(80, 20);
        waitFor(MenuStage2.class);
        seed(seed);
        tapImage(520, 320);
        sleep(500);
        tapImage(520, 320);
        MahjongScreen table = waitFor(MahjongScreen.class);
        until(() -> GameMain.stage == table && MahjongScreen.gameState.stepId == 5, 30000);
        return table;
    }

    /**
     * Saves a game as the pause menu does (seats 3, 16, 8, 18; seat 0 deals and plays first; the
     * given scores and wind round) and continues it from the menu with the given seed.
     */
    static MahjongScreen continueGame(long seed, int[] scores, int windRound) {
        startGameToMenu();
        SaveData.playerCharacter = 3;
        SaveData.partnerCharacter = 16;
        SaveData.rivalCharacter = 8;
        SaveData.rivalPartnerCharacter = 18;
        SaveData.windRound = windRound;
        SaveData.savedWinds = new int[] { 0, 1, 2, 3 };
        SaveData.savedMode = 0;
        SaveData.savedDiceSum = 8;
        SaveData.savedDealer = 0;
        SaveData.savedScores = scores;
        SaveData.savedRoundCount = 0;
        SaveData.windTurn = 0;
        SaveData.saveProgress();
        seed(seed);
        tapImage(600, 320);
        return waitFor(MahjongScreen.class);
    }

    /** Makes the deals and dice of the next match repeatable. */
    private static void seed(long seed) {
        try {
            java.lang.reflect.Field random = RandomUtil.class.getDeclaredField("random");
            random.setAccessible(true);
            random.set(null, new java.util.Random(seed));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Plays the human seat until the condition holds: discards each drawn tile, takes a win,
     * cancels other offers, and taps on through the screens that wait for a tap.
     */
    static void play(BooleanSupplier until, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!until.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out; stage is " + GameMain.stage + ", display shows " + current());
            Screen stage = GameMain.stage;
            GameModel game = MahjongScreen.gameState;
            if (stage instanceof MahjongScreen) {
                if (game.canWin)
                    tapImage(500, 235);
                else if (game.canChow || game.canPong || game.canKong || game.canReady)
                    tapImage(610, 235);
                else if (game.getMode() == 0 && game.columns[0].getPhase() == 1) {
                    sleep(100); // lets the table finish working out its offers for the drawn tile
                    if (!game.canWin && !game.canKong && !game.canReady)
                        tapImage(600, 300);
                }
                else
                    tapImage(320, 40); // goes on from the score tally
            } else if (stage instanceof DeskScene2 || stage instanceof ChowScreen) {
                tapImage(320, 180);
            }
            sleep(60);
        }
    }

    /** Taps the table's menu icon until the pause menu opens, cancelling any offer in the way. */
    static DeskScreen pauseMenu() {
        for (int i = 0; i < 40 && !(GameMain.stage instanceof DeskScreen); i++) {
            GameModel game = MahjongScreen.gameState;
            if (game.canChow || game.canPong || game.canKong || game.canReady || game.canWin)
                tapImage(610, 235);
            tapImage(610, 25);
            sleep(500);
        }
        return waitFor(DeskScreen.class);
    }

    /** The three tiles of the hand from that slot on. */
    static int[] meld(Hand hand, int from) {
        return new int[] { hand.getTile(from), hand.getTile(from + 1), hand.getTile(from + 2) };
    }

    /** What the host shows now for the MIDlet it runs. */
    static javax.microedition.lcdui.Displayable current() {
        // Display.getDisplay would make a Display of its own if the MIDlet has none yet, racing
        // the MIDlet's first call; the MIDlet's form would then land on the one the host drops.
        javax.microedition.midlet.MIDlet midlet = org.microemu.MIDletBridge.getCurrentMIDlet();
        org.microemu.DisplayAccess display = midlet == null ? null : org.microemu.MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        return display == null ? null : display.getCurrent();
    }

    /** Presses the soft key of the current screen's command with that label. */
    static void press(String label) {
        javax.microedition.lcdui.Displayable screen = current();
        try {
            java.lang.reflect.Method commands = javax.microedition.lcdui.Displayable.class.getDeclaredMethod("getCommands");
            java.lang.reflect.Method listener = javax.microedition.lcdui.Displayable.class.getDeclaredMethod("getCommandListener");
            commands.setAccessible(true);
            listener.setAccessible(true);
            for (Object command : (java.util.Vector<?>) commands.invoke(screen)) {
                javax.microedition.lcdui.Command soft = (javax.microedition.lcdui.Command) command;
                if (soft.getLabel().equals(label)) {
                    ((javax.microedition.lcdui.CommandListener) listener.invoke(screen)).commandAction(soft, screen);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    /** The text of the current form's items, one a line. */
    static String formText() {
        javax.microedition.lcdui.Form form = (javax.microedition.lcdui.Form) current();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < form.size(); i++) {
            javax.microedition.lcdui.Item item = form.get(i);
            text.append(item instanceof javax.microedition.lcdui.StringItem ? ((javax.microedition.lcdui.StringItem) item).getText()
                    : ((javax.microedition.lcdui.TextField) item).getString()).append('\n');
        }
        return text.toString();
    }

    /** Starts the stand-in event server on a free port and points the JVM's HTTP proxy at it. */
    static EventServer eventServer(String dataFile) {
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            int port = free.getLocalPort();
            free.close();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
            return new EventServer(port, dataFile);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap in display coordinates, through GameView as the host delivers it. */
    static void tap(int x, int y) {
        sleep(150);
        GameMain.canvas.pointerPressed(x, y);
        GameMain.canvas.pointerReleased(x, y);
    }

    /** A tap at a point of the 640x360 image a screen draws (shown turned to 360x640). */
    static void tapImage(int bx, int by) {
        tap(360 - by, bx - 1);
    }

    static Screen stage() {
        return GameMain.stage;
    }

    @SuppressWarnings("unchecked")
    static <T extends Screen> T waitFor(Class<T> screen) {
        until(() -> screen.isInstance(GameMain.stage), 20000);
        return (T) GameMain.stage;
    }

    static void until(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out; stage is " + GameMain.stage + ", display shows " + current());
            sleep(50);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
