import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 9: the pause menu's setting toggle, save and exit, and the way back to the table. */
public class PauseMenuTest {
    @Test
    public void settingIsPersistedGameIsSavedAndExitLeadsToTheMenu() {
        MahjongScreen table = Host.startTable();
        Host.pauseMenu();

        boolean setting = SaveData.cutInEnabled;
        Host.tapImage(320, 150);
        assertEquals(!setting, SaveData.cutInEnabled);
        SaveData.cutInEnabled = setting;
        SaveData.saveOrLoad(false);
        assertEquals(!setting, SaveData.cutInEnabled);

        Host.tapImage(320, 270); // save
        Host.tapImage(270, 195); // confirm
        int[] scores = new int[4];
        for (int i = 0; i < 4; i++)
            scores[i] = MahjongScreen.gameState.columns[i].getScore();
        SaveData.savedScores = new int[4];
        SaveData.playerCharacter = -1;
        SaveData.loadProgress();
        assertArrayEquals(scores, SaveData.savedScores);
        assertEquals(MahjongScreen.playerSeats[0][0], SaveData.playerCharacter);
        assertEquals(MahjongScreen.gameState.getDealer(), SaveData.savedDealer);

        Host.until(() -> { // back to the table, once the save box has closed
            Host.tapImage(320, 90);
            return GameMain.stage == table;
        }, 10000);
        Host.pauseMenu();
        Host.tapImage(320, 210); // exit
        Host.waitFor(MenuScreen.class);
    }
}
