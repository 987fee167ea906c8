import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

/**
 * Job 8, won: in the last wind round seat 2 wins on the player's discard, which ends the match
 * with the player's team ahead: name entry, the score-event offer, then the next stage.
 */
public class MatchWonTest {
    @Test
    public void aWonMatchRecordsTheScoreOffersTheEventAndMovesOn() throws Exception {
        EventServer server = Host.eventServer("stubs/events.txt");
        try {
            Host.continueGame(8, new int[] { 1000, 99000, 1000, 1000 }, 2);
            GameModel game = MahjongScreen.gameState;
            Host.play(() -> GameMain.stage instanceof BoardModel, 120000);
            assertEquals(2, game.winnerIndex);
            assertEquals(0, game.discarderSeat);
            // only the discarder pays, and no more than the 1000 it holds
            assertArrayEquals(new int[] { 0, 99000, 2000, 1000 }, new int[] { game.columns[0].getScore(),
                    game.columns[1].getScore(), game.columns[2].getScore(), game.columns[3].getScore() });
            assertEquals(1, SaveData.stageIndex);

            Host.tapImage(580, 280); // OK on the name entry
            Host.sleep(500);
            Host.tapImage(580, 330); // Start leads on
            assertEquals(99000, SaveData.scoreArr[0]); // the team's score tops the leaderboard

            Host.until(() -> Host.current() instanceof Form, 10000);
            assertEquals("玩咖大會師 最新活動", Host.current().getTitle());
            assertTrue(Host.formText().contains("麻將大會師冬季賽開跑"));

            Host.waitFor(MenuStage2.class);
        } finally {
            server.stop();
        }
    }
}
