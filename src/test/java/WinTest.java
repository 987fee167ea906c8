import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * Job 6 and 7 for the player: a hand one tile from winning, with that tile on top of the wall,
 * is offered the win; taking it shows the player's cut-in and pays the player.
 */
public class WinTest {
    @Test
    public void thePlayerTakesTheWinOfferedForItsMissingTile() throws Exception {
        Host.startTable(1);
        GameModel game = MahjongScreen.gameState;
        Hand hand = game.columns[0];
        Host.play(() -> game.getMode() == 0 && hand.getPhase() == 1 && hand.getMeldCount() == 0 && !game.canWin
                && !game.canKong && !game.canReady, 60000);
        // waiting on a second 34; 36 is the tile to discard
        hand.setHandTiles(new int[] { 0, 1, 2, 3, 4, 5, 10, 11, 12, 20, 20, 20, 30, 30, 30, 34, 36 });
        Field deck = GameModel.class.getDeclaredField("tileDeck");
        deck.setAccessible(true);
        int[] wall = (int[]) deck.get(game);
        for (int i = 0; i < 4; i++)
            wall[wall[0] - i] = 34;

        Host.seen(ChowScreen.class);
        Host.tapImage(600, 300); // discard the 36
        Host.until(() -> game.canWin, 60000);
        Host.tapImage(500, 235); // win
        Host.until(() -> GameMain.stage instanceof DeskScene2, 20000);
        assertEquals(0, game.winnerIndex);
        assertTrue("the player's cut-in", Host.seen(ChowScreen.class));
        int won = hand.getScore() - 30000;
        int paid = 0;
        for (int seat = 1; seat < 4; seat++)
            paid += 30000 - game.columns[seat].getScore();
        assertTrue(won >= 5000);
        assertEquals(paid, won);
    }
}
