public class Hand
{    
    private int handValue;
    private int discardCount;
    private int drawCount;
    private int[] handTiles;
    private int discardIndex;
    private int[] discards;
    private int lastAction;
    private boolean won;
    private boolean passed;
    private int phase;
    private boolean finished;
    private int state;

    public Hand( )
    {
    }

    /**
     * Moves val toward pNum by delta without overshooting. For example, clamp(10, 3, 8) gives 8,
     * because 10-3=7 passes 8. clamp(2, 3, 8) gives 5. A val equal to pNum comes back unchanged.
     */
    public static int clamp(int val, int delta, int pNum){
	if(val > pNum){
	    val -=delta;
	    if(val<=pNum)
		val=pNum;
	}else if(val < pNum){
	    val+=delta;
	    if(val>=pNum)
		val=pNum;
	}
	return val;
    }

    public void setStreak(int inState)
    {
        state = inState;
    }

    public int getStreak()
    {
        return state;
    }

    /**
     * Only this constructor allocates the 17 tile slots and 8 discard slots. With the no-arg
     * constructor both arrays stay null, so reset and the tile methods throw.
     */
    public Hand(int inHandValue)
    {
        handTiles = new int[17];
        discards = new int[8];
        state = 0;
        
        setHandValue(inHandValue);
        discardCount = 0;
    }

    /**
     * Clears tiles, discards and round flags, but keeps handValue, discardCount and lastAction.
     */
    public void reset()
    {   
        finished = false;
        state = 0;
        drawCount = 0;
        for(int i=0; i<handTiles.length; i++)
            handTiles[i] = 0;
        discardIndex = 0;
        for(int i=0; i<discards.length; i++)
            discards[i] = 0;
        won = false;
        setReady(false);
        setPhase(0);
    }

    public void setHandValue(int inHandValue)
    {
        handValue = inHandValue;
    }

    public int getPlayerType()
    {
        return handValue;
    }

    public void setScore(int inDiscardCount)
    {
        discardCount = inDiscardCount;
        if (discardCount < 0) 
            discardCount = 0;
    }

    public int getScore()
    {
        return discardCount;
    }

    public void setMeldCount(int count)
    {
        drawCount = count;
    }

    public int getMeldCount()
    {
        return drawCount;
    }

    /**
     * Copies exactly the first 17 entries and does not keep the caller's array. A shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setHandTiles(int[] pHandPai)
    {
        for (int i = 0; i < 17; i++) 
            handTiles[i] = pHandPai[i];
    }

    public int[] copyTiles()
    {
        int[] tmpPai = new int[17];
        for(int i = 0; i < 17; i++)
            tmpPai[i] = handTiles[i];
        return tmpPai;
    }
    
    /**
     * Returns the live array, so writes through it change the hand. Use copyTiles for a
     * snapshot.
     */
    public int[] getTiles()
    {
        return handTiles;
    }

    public int getFlowerCount()
    {
        return discardIndex;
    }

    public int[] copyDiscards()
    {
        int[] tmp = new int[discards.length];
        for(int i = 0; i < discards.length; i++)
            tmp[i] = discards[i];
        return tmp;
    }
    
    /**
     * Eight discards fit between resets; the ninth throws ArrayIndexOutOfBoundsException.
     */
    public void addFlower(int pai)
    {
        discards[discardIndex] = pai;
        discardIndex++;
    }

    public void setWind(int inLastAction)
    {
        lastAction = inLastAction;
    }

    public int getWind()
    {
        return lastAction;
    }

    public void setWon(boolean inWon)
    {
        won = inWon;
    }

    public boolean isDealer()
    {
        return won;
    }

    public void setReady(boolean inPassed)
    {
        passed = inPassed;
    }

    public boolean isReady()
    {
        return passed;
    }

    /**
     * Only the upper bound is checked. A too-large index is logged and ignored, and a negative one
     * throws.
     */
    public void setTile(int _place, int _pai)
    {
        if (_place >= handTiles.length) {
            System.out.println(" _place >= handPai.length  error!!  ");
            return;
        }
        
        handTiles[_place] = _pai;
    }

    /**
     * Returns -1 for an index past the end.
     */
    public int getTile(int _place)
    {
        if (_place >= handTiles.length) {
            System.out.println(" get_a_pai method ==> _place >= handPai.length  error!!  ");
            return -1;
        }

        return handTiles[_place];
    }


    public void setPhase(int inPhase)
    {
        phase = inPhase;
    }

    public int getPhase()
    {
        return phase;
    }

    public void setSelfDrawn(boolean inFinished)
    {
        finished = inFinished;
    }

    public boolean isSelfDrawn()
    {
        return finished;
    }
    
    public void sortAllTiles()
    {
        sortTiles(drawCount, 17);
    }
    
    /**
     * Leaves slot 16 out of the sort.
     */
    public void sortHand() 
    {
        sortTiles(drawCount, 16);
    }
    
    /**
     * Sorts ascending over [startIndex, pNum); slots before startIndex keep their order. dwPai is
     * re-read after each swap so later comparisons use the new smaller value. pNum above 17
     * throws.
     */
    public void sortTiles(int startIndex, int pNum) 
    {
        int dwPai =0;
        int nextPai=0;
        for(int i = startIndex; i < pNum; i++) {
            dwPai = handTiles[i];
            for(int j = i + 1; j < pNum; j++) {
                nextPai = handTiles[j];
                if(dwPai > nextPai) {
                    handTiles[i] = nextPai;
                    handTiles[j] = dwPai;
                    dwPai = handTiles[i];
                }
            }
        }
    }
}
