public class Hand
{    
    private int playerType;
    private int score;
    private int meldCount;
    private int[] tiles;
    private int flowerCount;
    private int[] flowers;
    private int wind;
    private boolean dealer;
    private boolean ready;
    private int phase;
    private boolean selfDrawn;
    private int streak;

    public Hand( )
    {
    }

    /**
     * Moves val toward target by delta without overshooting. For example, clamp(10, 3, 8) gives 8,
     * because 10-3=7 passes 8. clamp(2, 3, 8) gives 5. A val equal to target comes back unchanged.
     */
    public static int clamp(int val, int delta, int target){
	if(val > target){
	    val -=delta;
	    if(val<=target)
		val=target;
	}else if(val < target){
	    val+=delta;
	    if(val>=target)
		val=target;
	}
	return val;
    }

    public void setStreak(int inStreak)
    {
        streak = inStreak;
    }

    public int getStreak()
    {
        return streak;
    }

    /**
     * Only this constructor allocates the 17 tile slots and 8 flower slots. With the no-arg
     * constructor both arrays stay null, so reset and the tile methods throw.
     */
    public Hand(int inPlayerType)
    {
        tiles = new int[17];
        flowers = new int[8];
        streak = 0;
        
        setPlayerType(inPlayerType);
        score = 0;
    }

    /**
     * Clears tiles, flowers and round flags, but keeps playerType, score and wind.
     */
    public void reset()
    {   
        selfDrawn = false;
        streak = 0;
        meldCount = 0;
        for(int i=0; i<tiles.length; i++)
            tiles[i] = 0;
        flowerCount = 0;
        for(int i=0; i<flowers.length; i++)
            flowers[i] = 0;
        dealer = false;
        setReady(false);
        setPhase(0);
    }

    public void setPlayerType(int inPlayerType)
    {
        playerType = inPlayerType;
    }

    public int getPlayerType()
    {
        return playerType;
    }

    public void setScore(int inScore)
    {
        score = inScore;
        if (score < 0) 
            score = 0;
    }

    public int getScore()
    {
        return score;
    }

    public void setMeldCount(int count)
    {
        meldCount = count;
    }

    public int getMeldCount()
    {
        return meldCount;
    }

    /**
     * Copies exactly the first 17 entries and does not keep the caller's array. A shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setHandTiles(int[] inTiles)
    {
        for (int i = 0; i < 17; i++) 
            tiles[i] = inTiles[i];
    }

    public int[] copyTiles()
    {
        int[] copy = new int[17];
        for(int i = 0; i < 17; i++)
            copy[i] = tiles[i];
        return copy;
    }
    
    /**
     * Returns the live array, so writes through it change the hand. Use copyTiles for a
     * snapshot.
     */
    public int[] getTiles()
    {
        return tiles;
    }

    public int getFlowerCount()
    {
        return flowerCount;
    }

    public int[] copyFlowers()
    {
        int[] tmp = new int[flowers.length];
        for(int i = 0; i < flowers.length; i++)
            tmp[i] = flowers[i];
        return tmp;
    }
    
    /**
     * Eight flowers fit between resets; the ninth throws ArrayIndexOutOfBoundsException.
     */
    public void addFlower(int tile)
    {
        flowers[flowerCount] = tile;
        flowerCount++;
    }

    public void setWind(int inWind)
    {
        wind = inWind;
    }

    public int getWind()
    {
        return wind;
    }

    public void setDealer(boolean inDealer)
    {
        dealer = inDealer;
    }

    public boolean isDealer()
    {
        return dealer;
    }

    public void setReady(boolean inReady)
    {
        ready = inReady;
    }

    public boolean isReady()
    {
        return ready;
    }

    /**
     * Only the upper bound is checked. A too-large index is logged and ignored, and a negative one
     * throws.
     */
    public void setTile(int slot, int tile)
    {
        if (slot >= tiles.length) {
            System.out.println(" _place >= handPai.length  error!!  ");
            return;
        }
        
        tiles[slot] = tile;
    }

    /**
     * Returns -1 for an index past the end.
     */
    public int getTile(int slot)
    {
        if (slot >= tiles.length) {
            System.out.println(" get_a_pai method ==> _place >= handPai.length  error!!  ");
            return -1;
        }

        return tiles[slot];
    }


    public void setPhase(int inPhase)
    {
        phase = inPhase;
    }

    public int getPhase()
    {
        return phase;
    }

    public void setSelfDrawn(boolean inSelfDrawn)
    {
        selfDrawn = inSelfDrawn;
    }

    public boolean isSelfDrawn()
    {
        return selfDrawn;
    }
    
    public void sortAllTiles()
    {
        sortTiles(meldCount, 17);
    }
    
    /**
     * Leaves slot 16 out of the sort.
     */
    public void sortHand() 
    {
        sortTiles(meldCount, 16);
    }
    
    /**
     * Sorts ascending over [startIndex, end); slots before startIndex keep their order. smallest is
     * re-read after each swap so later comparisons use the new smaller value. end above 17
     * throws.
     */
    public void sortTiles(int startIndex, int end) 
    {
        int smallest =0;
        int next=0;
        for(int i = startIndex; i < end; i++) {
            smallest = tiles[i];
            for(int j = i + 1; j < end; j++) {
                next = tiles[j];
                if(smallest > next) {
                    tiles[i] = next;
                    tiles[j] = smallest;
                    smallest = tiles[i];
                }
            }
        }
    }
}
