import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 6: with this seed the player pongs 32, then draws the fourth 32 and adds it as a kong. */
public class KongTest {
    @Test
    public void aDrawnFourthTileTurnsThePongIntoAKong() {
        Host.startTable(9);
        GameModel game = MahjongScreen.gameState;
        Hand hand = game.columns[0];
        Host.play(() -> game.canPong, 60000);
        Host.tapImage(261, 235); // pong
        Host.until(() -> hand.getMeldCount() == 3, 5000);
        assertArrayEquals(new int[] { 32, 32, 32 }, Host.meld(hand, 0));

        Host.play(() -> game.canKong, 60000);
        int flowersAndTiles = game.remainingTiles;
        Host.tapImage(344, 235); // kong
        Host.until(() -> hand.getTile(1) == -10, 5000);
        assertArrayEquals(new int[] { 32, -10, 32 }, Host.meld(hand, 0));
        Host.until(() -> game.remainingTiles < flowersAndTiles, 5000); // a replacement tile is drawn
        assertEquals(0, game.getMode());
    }
}
