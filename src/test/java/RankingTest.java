import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** BoardModel.recordScore places a score under every score it does not beat. */
public class RankingTest {
    @Test
    public void aScoreGoesBelowTheScoresItTies() {
        Host.startGameToMenu();
        SaveData.scoreArr = new int[] { 500, 450, 400, 300, 200, 100, 90, 80, 70, 60 };
        SaveData.saveScores();

        BoardModel.recordScore(450);
        BoardModel entry = new BoardModel(1); // the name entry saves the table as it stands
        Thread board = new Thread(entry::nextStage);
        board.setDaemon(true);
        board.start();
        Host.until(() -> SaveData.scoreArr[2] == 450, 5000);
        SaveData.loadScores();
        assertArrayEquals(new int[] { 500, 450, 450, 400, 300, 200, 100, 90, 80, 70 }, SaveData.scoreArr);
    }
}
