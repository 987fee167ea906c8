import org.junit.Test;

/** Job 8, lost: quit in the retry/quit dialog plays its own clip and leaves for the main menu. */
public class MatchQuitTest {
    @Test
    public void quitPlaysItsClipAndLeavesForTheMenu() {
        Host.continueGame(3, new int[] { 1000, 1000, 99000, 99000 }, 2);
        Host.play(() -> GameMain.stage instanceof MenuScreen2, 120000);
        Host.tapImage(385, 195); // quit
        Host.until(() -> SoundManager.getCurrentIndex() == 10, 3000);
        Host.waitFor(MenuScreen.class);
    }
}
