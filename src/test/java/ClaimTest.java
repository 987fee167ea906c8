import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 6: claims from the action bar. With this seed the player is first offered a chow that fits
 * three ways (23 24 _ 26 27 around a discarded 25), then, once that hand has ended, a pong of 7 in
 * the next.
 */
public class ClaimTest {
    @Test
    public void chowWithAChoiceThenPongBuildTheirMelds() {
        Host.startTable(2);
        GameModel game = MahjongScreen.gameState;
        Hand hand = game.columns[0];
        Host.play(() -> game.canChow, 60000);
        assertEquals(25, game.history[game.history[0]]);
        Host.tapImage(184, 235); // chow
        Host.until(() -> game.chowChoice > 0, 5000);
        assertArrayEquals(new int[] { 4, 23, 24, 26, 27 }, game.chowOptions);
        Host.tapImage(240, 240); // the second of three: 24 25 26
        Host.until(() -> hand.getMeldCount() == 3, 5000);
        assertArrayEquals(new int[] { 24, 25, 26 }, Host.meld(hand, 0));
        assertEquals(0, game.getMode());
        assertEquals(1, hand.getPhase()); // the player discards next

        Host.play(() -> game.canPong, 90000);
        assertEquals(7, game.history[game.history[0]]);
        assertEquals(0, hand.getMeldCount()); // a new hand
        Host.tapImage(261, 235); // pong
        Host.until(() -> hand.getMeldCount() == 3, 5000);
        assertArrayEquals(new int[] { 7, 7, 7 }, Host.meld(hand, 0));
        assertEquals(0, game.getMode());
        assertEquals(1, hand.getPhase());
    }
}
