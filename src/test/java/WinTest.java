import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * Job 6 and 7 for the player: a hand one tile from winning, with that tile on top of the wall,
 * is offered the win; taking it shows the player's cut-in and pays the player. A second win
 * follows in the next hand, and its tally waits for a tap.
 */
public class WinTest {
    @Test
    public void thePlayerTakesTheWinOfferedForItsMissingTile() throws Exception {
        Host.startTable(1);
        GameModel game = MahjongScreen.gameState;
        Hand hand = game.columns[0];
        // waiting on a second 34; 36 is the tile to discard
        win(game, new int[] { 0, 1, 2, 3, 4, 5, 10, 11, 12, 20, 20, 20, 30, 30, 30, 34, 36 }, 34);
        assertEquals("the winning tile stays in the hand", 34, hand.getTile(16));

        Host.play(() -> GameMain.stage instanceof DeskScene, 60000); // the next deal
        Host.until(() -> game.stepId == 5, 30000);
        // waiting on 14 with a shape whose wait analysis leaves three tiles unmatched
        win(game, new int[] { 7, 7, 10, 11, 11, 12, 12, 13, 13, 15, 16, 17, 18, 25, 26, 27, 36 }, 14);

        Host.until(() -> { // through the scoring items to the tally, with no tap after they close
            Host.tapImage(320, 180);
            Host.sleep(1500);
            return GameMain.stage instanceof MahjongScreen;
        }, 30000);
        Host.seen(DeskScene.class);
        Host.sleep(8000);
        assertTrue("the tally waits for a tap", GameMain.stage instanceof MahjongScreen && !Host.seen(DeskScene.class));
        assertEquals(9, game.stepId);
        Host.tapImage(320, 40); // goes on: the next deal, or the leaderboard entry once the match is won
        Host.until(() -> GameMain.stage instanceof DeskScene || GameMain.stage instanceof BoardModel, 20000);
    }

    /**
     * On the player's next turn, sets its hand and the wall's next four tiles, discards slot 16,
     * takes the win offered for the drawn tile and checks the cut-in and what the others paid.
     */
    private static void win(GameModel game, int[] tiles, int winningTile) throws Exception {
        Hand hand = game.columns[0];
        Host.play(() -> game.getMode() == 0 && hand.getPhase() == 1 && hand.getMeldCount() == 0 && !game.canWin
                && !game.canKong && !game.canReady, 60000);
        hand.setHandTiles(tiles);
        Field deck = GameModel.class.getDeclaredField("tileDeck");
        deck.setAccessible(true);
        int[] wall = (int[]) deck.get(game);
        for (int i = 0; i < 4; i++)
            wall[wall[0] - i] = winningTile;

        Host.seen(ChowScreen.class);
        Host.tapImage(600, 300); // discard slot 16
        Host.until(() -> game.canWin, 60000);
        int[] before = new int[4];
        for (int seat = 0; seat < 4; seat++)
            before[seat] = game.columns[seat].getScore();
        Host.tapImage(500, 235); // win
        Host.until(() -> GameMain.stage instanceof DeskScene2, 20000);
        assertEquals(0, game.winnerIndex);
        assertTrue("the player's cut-in", Host.seen(ChowScreen.class));
        int won = hand.getScore() - before[0];
        int paid = 0;
        for (int seat = 1; seat < 4; seat++)
            paid += before[seat] - game.columns[seat].getScore();
        assertTrue(won >= 5000);
        assertEquals(paid, won);
    }
}
