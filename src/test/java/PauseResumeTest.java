import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 12: the host pauses and resumes the game through the MIDlet and the canvas. (No player can
 * be made without a sound device, so the parked music is not observed here.)
 */
public class PauseResumeTest {
    @Test
    public void pauseAndResumeReachGameMainAndTheGameGoesOn() {
        Host.startGameToMenu();
        MainClass midlet = (MainClass) GameMain.midlet;

        midlet.pauseApp();
        assertEquals(AppState.PAUSED, GameMain.getState());
        midlet.startApp();
        assertEquals(AppState.RUNNING, GameMain.getState());
        assertEquals(MenuScreen.class, GameMain.stage.getClass()); // no second start

        GameMain.canvas.hideNotify();
        assertEquals(AppState.PAUSED, GameMain.getState());
        GameMain.canvas.showNotify();
        assertEquals(AppState.RUNNING, GameMain.getState());

        Host.tapImage(550, 25);
        Host.waitFor(MenuScene.class);
    }
}
