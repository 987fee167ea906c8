import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 8, lost: the match ends with the other team ahead; retry starts a new match. */
public class MatchLostTest {
    @Test
    public void aLostMatchOffersRetryWhichStartsANewMatch() {
        MahjongScreen table = Host.continueGame(3, new int[] { 1000, 1000, 99000, 99000 }, 2);
        Host.play(() -> GameMain.stage instanceof MenuScreen2, 120000);
        Host.tapImage(270, 195); // retry
        Host.until(() -> GameMain.stage instanceof MahjongScreen && GameMain.stage != table, 10000);
        assertEquals(1, SaveData.roundNumber);
        Host.until(() -> MahjongScreen.gameState.stepId == 5, 30000);
        for (int seat = 0; seat < 4; seat++)
            assertEquals(30000, MahjongScreen.gameState.columns[seat].getScore());
    }
}
