/*
 * Sets the settings, progress, score table and one name row, and saves each through its own
 * SaveData call. It then resets every field and loads them back, so an assertion passes only if
 * its value came from the store. saveOrLoad saves when given true and loads when given false.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** SaveData's records in the "game" store survive the store being read again. */
public class SaveDataTest {
    @Test
    public void progressScoresNamesAndSettingsSurviveAReload() {
        Host.start("MainClass");
        Host.waitFor(SplashScreen.class);

        SaveData.fullTalkEnabled = true;
        SaveData.cutInEnabled = false;
        SaveData.roundNumber = 7;
        SaveData.saveOrLoad(true);
        SaveData.playerCharacter = 2;
        SaveData.rivalCharacter = 9;
        SaveData.savedWinds = new int[] { 1, 2, 3, 0 };
        SaveData.savedScores = new int[] { 12000, 34000, 56000, 18000 };
        SaveData.windTurn = 3;
        SaveData.saveProgress();
        SaveData.scoreArr = new int[] { 9, 8, 7, 6, 5, 4, 3, 2, 1, 0 };
        SaveData.saveScores();
        SaveData.nameLetters[9] = new int[] { 5, 4, 3, 2, 1 };
        SaveData.saveIndexTable();

        // Reads the record again before the reset. The 2000 matches the size StartTest finds for
        // record 1 of the "game" store.
        SaveStore.loadRecord(2000);
        // Each reset value differs from the saved one; for example, roundNumber goes from 7 to 1.
        // A load that left a field untouched would therefore fail its assertion.
        SaveData.fullTalkEnabled = false;
        SaveData.cutInEnabled = true;
        SaveData.roundNumber = 1;
        SaveData.playerCharacter = 0;
        SaveData.rivalCharacter = 0;
        SaveData.savedWinds = new int[4];
        SaveData.savedScores = new int[4];
        SaveData.windTurn = 0;
        SaveData.scoreArr = new int[10];
        SaveData.nameLetters[9] = new int[5];
        SaveData.saveOrLoad(false);
        SaveData.loadProgress();
        SaveData.loadScores();
        SaveData.loadIndexTable();

        assertEquals(true, SaveData.fullTalkEnabled);
        assertEquals(false, SaveData.cutInEnabled);
        assertEquals(7, SaveData.roundNumber);
        assertEquals(2, SaveData.playerCharacter);
        assertEquals(9, SaveData.rivalCharacter);
        assertArrayEquals(new int[] { 1, 2, 3, 0 }, SaveData.savedWinds);
        assertArrayEquals(new int[] { 12000, 34000, 56000, 18000 }, SaveData.savedScores);
        assertEquals(3, SaveData.windTurn);
        assertArrayEquals(new int[] { 9, 8, 7, 6, 5, 4, 3, 2, 1, 0 }, SaveData.scoreArr);
        assertArrayEquals(new int[] { 5, 4, 3, 2, 1 }, SaveData.nameLetters[9]);
    }
}
