/*
 * Saves ten scores and one row of name letters, then overwrites the in-memory copies so that only
 * a read from the record store can bring them back. Opening the leaderboard must then restore both
 * arrays.
 */
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** Job 11: the leaderboard shows the ten scores and names kept in RMS. */
public class LeaderboardTest {
    @Test
    public void leaderboardReadsTheRowsKeptInRms() {
        Host.startGameToMenu();
        int[] scores = { 90000, 80000, 70000, 60000, 50000, 40000, 30000, 20000, 10000, 5000 };
        SaveData.scoreArr = scores.clone();
        SaveData.saveScores();
        SaveData.nameLetters[0] = new int[] { 0, 1, 2, 3, 4 };
        SaveData.saveIndexTable();
        SaveData.scoreArr = new int[10];
        SaveData.nameLetters[0] = new int[] { 26, 26, 26, 26, 26 };

        Host.tapImage(70, 70);
        Host.waitFor(BoardModel.class);
        // The check is polled because the board may fill the arrays some time after its screen
        // appears.
        Host.until(() -> SaveData.scoreArr[0] == 90000, 5000);
        assertArrayEquals(scores, SaveData.scoreArr);
        assertArrayEquals(new int[] { 0, 1, 2, 3, 4 }, SaveData.nameLetters[0]);

        Host.tapImage(580, 330);
        Host.waitFor(MenuScreen.class);
    }
}
