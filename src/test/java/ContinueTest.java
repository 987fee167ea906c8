import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 10: a saved game is loaded from the menu and restored at the table. */
public class ContinueTest {
    @Test
    public void continueRestoresTheSavedTable() {
        Host.startGameToMenu();
        SaveData.selectedButton = 3;
        SaveData.speed = 16;
        SaveData.secondSelection = 8;
        SaveData.lives = 18;
        SaveData.phase = 1;
        SaveData.iSaveSlotTile = new int[] { 2, 3, 0, 1 };
        SaveData.i_savegame7 = 2;
        SaveData.i_savegame8 = 9;
        SaveData.i_savegame9 = 1;
        SaveData.i_savegame10 = new int[] { 25000, 31000, 27000, 37000 };
        SaveData.c_maxThree = 2;
        SaveData.i_maxThreeTime = 3;
        SaveData.saveProgress();
        SaveData.selectedButton = 0;
        SaveData.phase = 0;
        SaveData.i_savegame10 = new int[4];

        Host.tapImage(600, 320); // continue
        MahjongScreen table = Host.waitFor(MahjongScreen.class);
        Host.until(() -> GameMain.stage == table && MahjongScreen.gameState.stepId == 5, 30000);

        assertEquals(3, MahjongScreen.playerSeats[0][0]);
        assertEquals(16, MahjongScreen.playerSeats[1][0]);
        assertEquals(8, MahjongScreen.playerSeats[2][0]);
        assertEquals(18, MahjongScreen.playerSeats[3][0]);
        int[] scores = { 25000, 31000, 27000, 37000 };
        int[] winds = { 2, 3, 0, 1 };
        for (int i = 0; i < 4; i++) {
            assertEquals(scores[i], MahjongScreen.gameState.columns[i].getScore());
            assertEquals(winds[i], MahjongScreen.gameState.columns[i].getWind());
        }
        assertEquals(1, MahjongScreen.gameState.getDealer());
        assertEquals(true, MahjongScreen.gameState.columns[1].isDealer());
        assertEquals(2, MahjongScreen.roundCount);
        Host.until(() -> SaveData.phase == 1 && SaveData.i_maxThreeTime == 3, 5000); // the table's wind round and turn
    }
}
