import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The hand rules the table asks HandEvaluator about. */
public class HandEvaluatorTest {
    private final HandEvaluator evaluator = new HandEvaluator();

    private static Hand hand(int meldCount, int... tiles) {
        Hand hand = new Hand(0);
        hand.setHandTiles(tiles);
        hand.setMeldCount(meldCount);
        return hand;
    }

    @Test
    public void fiveSetsAndAPairWinAndABrokenSetDoesNot() {
        assertTrue(evaluator.canWin(hand(0, 0, 1, 2, 3, 4, 5, 10, 11, 12, 20, 20, 20, 30, 30, 30, 34, 34)));
        // an exposed chow in the meld slots counts as one of the sets
        assertTrue(evaluator.canWin(hand(3, 25, 26, 27, 1, 2, 3, 14, 15, 16, 22, 22, 22, 33, 33, 33, 8, 8)));
        assertFalse(evaluator.canWin(hand(0, 0, 1, 2, 3, 4, 5, 10, 11, 12, 20, 20, 20, 30, 30, 30, 34, 35)));
        assertFalse(evaluator.canWin(hand(0, 0, 1, 3, 3, 4, 5, 10, 11, 12, 20, 20, 20, 30, 30, 30, 34, 34)));
    }

    @Test
    public void readyShapeNeedsOneTileToWin() {
        // slot 16 holds the 99 placeholder the table puts there for this test
        assertTrue(evaluator.isWinningShape(hand(0, 0, 1, 2, 3, 4, 5, 10, 11, 12, 20, 20, 20, 30, 30, 30, 34, 99)));
        assertFalse(evaluator.isWinningShape(hand(0, 0, 2, 4, 6, 8, 11, 13, 15, 17, 21, 23, 25, 27, 30, 32, 34, 99)));
        // with two melds down and the drawn 1 still unsorted in slot 16: discarding the 6 leaves two pairs
        assertTrue(evaluator.isWinningShape(hand(6, 21, 22, 23, 31, 31, 31, 0, 2, 3, 3, 6, 13, 14, 15, 15, 15, 1)));
    }

    @Test
    public void aComputerSeatDiscardsItsLoneTileBehindItsMelds() {
        // the lone 36 in slot 15 goes; the drawn 30 stays to pair the other
        assertEquals(15, evaluator.evaluateScore(hand(6, 21, 22, 23, 31, 31, 31, 0, 1, 2, 10, 11, 12, 24, 25, 30, 36, 30)));
    }

    @Test
    public void windAndDragonTripletsAreCounted() {
        Hand hand = hand(0, 30, 30, 30, 31, 31, 31, 34, 34, 34, 1, 2, 3, 11, 12, 13, 5, 5);
        assertEquals(2, evaluator.countWindScore(hand));
        assertEquals(1, evaluator.countDragonScore(hand));
        // a wind held four times is no triplet
        assertEquals(1, evaluator.countWindScore(hand(0, 30, 30, 30, 30, 31, 31, 31, 1, 2, 3, 11, 12, 13, 5, 5, 6, 7)));
        // kongs are laid out as tile, -10, tile (exposed) and -1, tile, -11 (concealed)
        assertEquals(1, evaluator.countWindScore(hand(3, 32, -10, 32, 1, 2, 3, 11, 12, 13, 5, 5, 6, 7, 8, 20, 21, 22)));
        assertEquals(1, evaluator.countWindScore(hand(3, -1, 32, -11, 1, 2, 3, 11, 12, 13, 5, 5, 6, 7, 8, 20, 21, 22)));
        assertEquals(2, evaluator.countDragonScore(hand(0, 35, 35, 35, 36, 36, 36, 1, 2, 3, 11, 12, 13, 5, 5, 6, 7, 8)));
    }

    @Test
    public void specialHandIsRunsAndOnePairWithoutFlowersForANonDealer() {
        Hand plain = hand(0, 0, 1, 2, 3, 4, 5, 10, 11, 12, 20, 21, 22, 24, 25, 26, 8, 8);
        assertTrue(evaluator.isSpecialHand(plain));
        assertFalse(evaluator.isSpecialHand(hand(0, 0, 1, 2, 3, 4, 5, 10, 11, 12, 20, 20, 20, 24, 25, 26, 8, 8)));
        plain.addFlower(41);
        assertFalse(evaluator.isSpecialHand(plain));
        Hand dealer = hand(0, 0, 1, 2, 3, 4, 5, 10, 11, 12, 20, 21, 22, 24, 25, 26, 8, 8);
        dealer.setDealer(true);
        assertFalse(evaluator.isSpecialHand(dealer));
    }
}
