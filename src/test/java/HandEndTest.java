import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 7: with this seed seat 2 wins the first hand by self-draw. Its cut-in shows, then the
 * scoring items and the tally; every other seat pays, and the next hand is dealt by the next
 * dealer.
 */
public class HandEndTest {
    @Test
    public void aSelfDrawnWinIsPaidByAllAndTheDealPasses() {
        Host.startTable(29);
        GameModel game = MahjongScreen.gameState;
        int dealer = game.getDealer();
        Host.seen(ChowScreen.class);
        Host.play(() -> game.stepId == 9, 120000);
        Host.until(() -> GameMain.stage instanceof DeskScene2, 10000); // the scoring items
        assertTrue("cut-in shown", Host.seen(ChowScreen.class));
        assertEquals(2, game.winnerIndex);
        assertEquals(-1, game.discarderSeat);
        assertTrue(game.columns[2].isSelfDrawn());

        int[] loss = new int[4];
        for (int seat = 0; seat < 4; seat++)
            loss[seat] = 30000 - game.columns[seat].getScore();
        int payout = loss[dealer == 0 ? 1 : 0];
        assertTrue(payout >= 5000);
        for (int seat = 0; seat < 4; seat++)
            if (seat != 2)
                // the dealer pays the streak bonus on top: 2000 with no streak yet
                assertEquals(seat == dealer ? payout + 2000 : payout, loss[seat]);
        assertEquals(-(loss[0] + loss[1] + loss[3]), loss[2]);

        Host.play(() -> GameMain.stage instanceof DeskScene, 60000); // the next deal
        assertEquals(dealer == 2 ? 2 : (dealer + 1) % 4, game.getDealer());
        Host.until(() -> game.stepId == 5, 30000);
        Host.until(() -> SaveData.windTurn == (dealer == 2 ? 0 : 1), 2000); // the table's wind turn
    }
}
