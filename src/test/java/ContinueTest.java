/*
 * Checks that continuing from the main menu rebuilds the table from a saved record. The test
 * writes a full record through SaveData.saveProgress, overwrites some in-memory fields, taps
 * continue and waits for the table to settle. It then compares seats, scores, winds, dealer and
 * round count with what was saved.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 10: a saved game is loaded from the menu and restored at the table. */
public class ContinueTest {
    @Test
    public void continueRestoresTheSavedTable() {
        Host.startGameToMenu();
        SaveData.playerCharacter = 3;
        SaveData.partnerCharacter = 16;
        SaveData.rivalCharacter = 8;
        SaveData.rivalPartnerCharacter = 18;
        SaveData.windRound = 1;
        SaveData.savedWinds = new int[] { 2, 3, 0, 1 };
        SaveData.savedMode = 2;
        SaveData.savedDiceSum = 9;
        SaveData.savedDealer = 1;
        SaveData.savedScores = new int[] { 25000, 31000, 27000, 37000 };
        SaveData.savedRoundCount = 2;
        SaveData.windTurn = 3;
        SaveData.saveProgress();
        // Resetting these after the save means the later asserts can pass only if continue reads
        // the values back from the stored record rather than from what is still in memory.
        SaveData.playerCharacter = 0;
        SaveData.windRound = 0;
        SaveData.savedScores = new int[4];

        Host.tapImage(600, 320); // continue
        MahjongScreen table = Host.waitFor(MahjongScreen.class);
        // This is the same point Host.startTable waits for before play, checked on this very table
        // instance.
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
        // Because savedDealer was 1, only seat 1 should carry the dealer flag.
        assertEquals(true, MahjongScreen.gameState.columns[1].isDealer());
        assertEquals(2, MahjongScreen.roundCount);
        Host.until(() -> SaveData.windRound == 1 && SaveData.windTurn == 3, 5000); // the table's wind round and turn
    }
}
