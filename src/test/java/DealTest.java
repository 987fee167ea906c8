/*
 * Deals twenty fresh games straight from GameModel, with no screen, and checks each one. firstInit
 * seeds equal scores and setStep(1) performs the deal. With these firstInit arguments, seat 2 must
 * come out as the dealer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The deal: sixteen tiles a seat, flowers set aside and replaced, the dealer flagged. */
public class DealTest {
    @Test
    public void eachSeatHoldsSixteenTilesWithTheFlowersSetAside() {
        for (int round = 0; round < 20; round++) {
            GameModel game = new GameModel();
            game.firstInit(new int[] { 30000, 30000, 30000, 30000 }, 8, 0, 2);
            game.setStep(1);
            int[] copies = new int[48];
            Set<Integer> flowers = new HashSet<Integer>();
            for (int seat = 0; seat < 4; seat++) {
                Hand hand = game.columns[seat];
                assertEquals(30000, hand.getScore());
                for (int i = 0; i < 16; i++) {
                    int tile = hand.getTile(i);
                    // Valid codes skip every value ending in 9, so 0-8, 10-18, 20-28 and 30-36
                    // pass, and every one of them indexes the 48-slot copies array.
                    assertTrue("tile " + tile, tile >= 0 && tile <= 36 && tile % 10 != 9);
                    copies[tile]++;
                    if (i > 0)
                        assertTrue(hand.getTile(i - 1) <= tile);
                }
                // Slot 16, where a drawn tile goes, is still 0 right after the deal.
                assertEquals(0, hand.getTile(16));
                int[] set = hand.copyFlowers();
                for (int i = 0; i < hand.getFlowerCount(); i++) {
                    assertTrue(set[i] >= 40 && set[i] <= 47);
                    // Set.add returns false on a repeat, so a flower code from 40-47 that turns up
                    // in two hands fails here.
                    assertTrue(flowers.add(set[i]));
                }
                assertEquals(seat == 2, hand.isDealer());
            }
            for (int tile = 0; tile < 40; tile++)
                assertTrue(copies[tile] <= 4);
            // The wall count and selectedIndex must be the same after every deal, whatever tiles
            // and flowers came out.
            assertEquals(60, game.remainingTiles);
            assertEquals(16, game.selectedIndex);
        }
    }
}
