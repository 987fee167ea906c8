import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 5: the player picks a tile and discards it with a second tap; the info panel opens. */
public class PlayHandTest {
    @Test
    public void aTileTappedTwiceIsDiscardedAndTheTurnMovesOn() {
        Host.startTable(1);
        GameModel game = MahjongScreen.gameState;
        // with this seed seat 3 deals, so the player holds the sixteen dealt tiles and slot 16 is
        // still empty after the deal scene
        assertEquals(3, game.getDealer());
        assertEquals(0, game.columns[0].getTile(16));
        Host.play(() -> game.getMode() == 0 && game.columns[0].getPhase() == 1 && !game.canChow && !game.canPong
                && !game.canKong && !game.canReady && !game.canWin, 60000);
        Hand hand = game.columns[0];
        for (int seat = 0; seat < 4; seat++)
            for (int i = game.columns[seat].getMeldCount(); i < 16; i++)
                assertTrue(game.columns[seat].getTile(i) < 40); // flowers were set aside

        Host.tapImage(20, 20); // info icon
        assertNotNull(AnimationLoader.images[67]);
        Host.tapImage(320, 100); // any other tap closes it
        assertNull(AnimationLoader.images[67]);

        int slot = hand.getMeldCount();
        int tile = hand.getTile(slot);
        int drawn = hand.getTile(16);
        int pile = game.history[0];
        Host.tapImage(23 + slot * 33 + 16, 300); // select
        assertEquals(slot, game.selectedIndex);
        Host.tapImage(23 + slot * 33 + 16, 300); // discard
        Host.until(() -> game.history[0] > pile || game.getMode() != 0, 5000);
        Host.until(() -> hand.getPhase() == 0, 5000);
        assertEquals(tile, game.history[pile + 1]);
        assertEquals(16, game.selectedIndex);
        int copies = 0;
        for (int i = 0; i < 16; i++)
            if (hand.getTile(i) == drawn)
                copies++;
        assertTrue(copies > 0); // the drawn tile took the discarded one's place
    }
}
