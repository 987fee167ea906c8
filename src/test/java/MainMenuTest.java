import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 2: each main-menu entry opens its screen, the sound toggle flips, exit ends the MIDlet. */
public class MainMenuTest {
    @Test
    public void entriesOpenTheirScreensAndExitEndsTheMidlet() {
        Host.startGameToMenu();

        Host.tapImage(80, 20); // new game
        Host.waitFor(MenuStage2.class);
        Host.tapImage(620, 20); // its exit
        Host.waitFor(MenuScreen.class);

        Host.tapImage(70, 70); // leaderboard
        Host.waitFor(BoardModel.class);
        Host.tapImage(580, 330); // its start button leads back
        Host.waitFor(MenuScreen.class);

        Host.tapImage(550, 25); // help hub
        Host.waitFor(MenuScene.class);
        Host.tapImage(610, 25);
        Host.waitFor(MenuScreen.class);

        Host.tapImage(550, 70); // about
        Host.waitFor(MenuStage.class);
        Host.tapImage(610, 25);
        Host.waitFor(MenuScene.class);
        Host.tapImage(610, 25);
        MenuScreen menu = Host.waitFor(MenuScreen.class);

        assertTrue(SaveData.soundEnabled);
        Host.tapImage(36, 327); // sound toggle
        assertFalse(SaveData.soundEnabled);
        Host.tapImage(36, 327);
        assertTrue(SaveData.soundEnabled);
        assertEquals(menu, Host.stage());

        Host.tapImage(550, 115); // exit
        Host.until(() -> MIDletBridge.getMIDletContext(GameMain.midlet) == null, 10000); // destroyed
    }
}
