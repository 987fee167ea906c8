import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** SaveData's records in the "game" store survive the store being read again. */
public class SaveDataTest {
    @Test
    public void progressScoresNamesAndSettingsSurviveAReload() {
        Host.start("MainClass");
        Host.waitFor(SplashScreen.class);

        SaveData.isPlayNoWish = true;
        SaveData.isLetterFloor2NoGift = false;
        SaveData.roundNumber = 7;
        SaveData.saveOrLoad(true);
        SaveData.selectedButton = 2;
        SaveData.secondSelection = 9;
        SaveData.iSaveSlotTile = new int[] { 1, 2, 3, 0 };
        SaveData.i_savegame10 = new int[] { 12000, 34000, 56000, 18000 };
        SaveData.i_maxThreeTime = 3;
        SaveData.saveProgress();
        SaveData.scoreArr = new int[] { 9, 8, 7, 6, 5, 4, 3, 2, 1, 0 };
        SaveData.saveScores();
        SaveData.iMapLevel[9] = new int[] { 5, 4, 3, 2, 1 };
        SaveData.saveIndexTable();

        SaveStore.loadRecord(2000);
        SaveData.isPlayNoWish = false;
        SaveData.isLetterFloor2NoGift = true;
        SaveData.roundNumber = 1;
        SaveData.selectedButton = 0;
        SaveData.secondSelection = 0;
        SaveData.iSaveSlotTile = new int[4];
        SaveData.i_savegame10 = new int[4];
        SaveData.i_maxThreeTime = 0;
        SaveData.scoreArr = new int[10];
        SaveData.iMapLevel[9] = new int[5];
        SaveData.saveOrLoad(false);
        SaveData.loadProgress();
        SaveData.loadScores();
        SaveData.loadIndexTable();

        assertEquals(true, SaveData.isPlayNoWish);
        assertEquals(false, SaveData.isLetterFloor2NoGift);
        assertEquals(7, SaveData.roundNumber);
        assertEquals(2, SaveData.selectedButton);
        assertEquals(9, SaveData.secondSelection);
        assertArrayEquals(new int[] { 1, 2, 3, 0 }, SaveData.iSaveSlotTile);
        assertArrayEquals(new int[] { 12000, 34000, 56000, 18000 }, SaveData.i_savegame10);
        assertEquals(3, SaveData.i_maxThreeTime);
        assertArrayEquals(new int[] { 9, 8, 7, 6, 5, 4, 3, 2, 1, 0 }, SaveData.scoreArr);
        assertArrayEquals(new int[] { 5, 4, 3, 2, 1 }, SaveData.iMapLevel[9]);
    }
}
