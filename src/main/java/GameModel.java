/**
 * Holds the state of one four-player game: four Hand objects in columns, a 144-tile deck, the seat
 * layout and the per-turn flags and choices that other code reads through public fields.
 * setStep(0) starts a match with fresh hands, a three-dice roll and a seat layout, while firstInit
 * does the same from supplied scores and seats. setStep(1) then builds and shuffles the deck,
 * deals sixteen tiles to each hand and swaps out values above 39 through replaceFlowers. drawTile
 * is the only method that takes tiles from the deck, moving remainingTiles and the top index in
 * tileDeck[0] down together.
 */
public final class GameModel {
    /**
     * Rebuilds all four hands with the given scores, so counts needs at least four entries. Any
     * exception, such as a short counts array or a negative seatSeed, is caught and only logged,
     * which can leave some hands rebuilt and others not.
     */
    public void firstInit(int[] counts, int seatSeed, int startSeat, int mySeat) {
	try {
	    this.startValues[0] = 0;
	    this.startValues[1] = 1;
	    this.startValues[2] = 1;
	    this.startValues[3] = 1;
	    for (int p = 0; p < 4; p++) {
		this.columns[p] = new Hand(this.startValues[p]);
		this.columns[p].setScore(counts[p]);
	    }
	    // Must run after the hands exist, since it calls setWind on each one. It must also run
	    // before the setDealer call, which reads the humanSeat set here.
	    this.arrangeSeats(seatSeed);
	    this.setStartPlayer(startSeat);
	    // This overwrites the seat that setStartPlayer just set, so seat ends as mySeat while
	    // startPlayer keeps startSeat, and getDealer returns mySeat.
	    this.seat = mySeat;
	    this.columns[this.humanSeat].setDealer(true);
	} catch (Exception exception) {
	    System.out.println(" firstInit() => error  ");
	}
    }
    
    // seed % 4 becomes the human seat; the others follow it in turn
    private void arrangeSeats(int seed) {
	// Example: seed 10 gives pos 2, so humanSeat is 2 and seatMap becomes [2, 3, 0, 1]; each hand
	// p then gets setWind(seatMap[p]). A negative seed makes pos negative and the first seatMap
	// store throws.
	int pos = seed % 4;
	this.humanSeat = pos;
	for (int p = 0; p < 4; p++) {
	    this.seatMap[pos] = p;
	    // Wrapping after 3 means four consecutive positions starting at pos each receive one
	    // player number.
	    if (++pos > 3)
		pos = 0;
	}
	for (int p = 0; p < 4; p++)
	    this.columns[p].setWind(this.seatMap[p]);
    }
    
    /**
     * Sets both startPlayer and seat, so getDealer reports the starting player until setDealer or
     * firstInit changes seat.
     */
    private void setStartPlayer(int player) {
	this.startPlayer = player;
	this.seat = this.startPlayer;
    }
    
    public void setDealer(int seat) {
	this.seat = seat;
    }
    
    public int getDealer() {
	return this.seat;
    }
    
    // takes the tile at the top of the shuffled deck (tileDeck[0] holds the top index)
    protected int drawTile() {
	// With no tiles counted as remaining, drawCount goes up and stepId becomes 11 through setStep;
	// the method then carries on and returns a tile as usual.
	if (this.remainingTiles <= 0) {
	    this.drawCount++;
	    this.setStep(11);
	}
	// The top index counts down from 144, so on a fresh deck the first call returns tileDeck[144]
	// and leaves tileDeck[0] at 143.
	int tile = this.tileDeck[this.tileDeck[0]];
	this.tileDeck[0]--;
	this.remainingTiles--;
	return tile;
    }
    
    // tiles above 39 are flowers: set them aside and draw again until no hand holds one
    private void replaceFlowers() {
	boolean done;
	do {
	    // Each pass copies all four hands afresh, so replacement tiles are examined on the next
	    // pass; a replacement that is itself above 39 keeps the loop going.
	    int[][] hands = new int[4][17];
	    for (int p = 0; p < 4; p++)
		hands[p] = this.columns[p].copyTiles();
	    done = true;
	    for (int p = 0; p < 4; p++) {
		// Only the first 16 slots are checked; slot 16 stays as copyTiles returned it.
		for (int t = 0; t < 16; t++) {
		    if (hands[p][t] > 39) {
			this.columns[p].addFlower(hands[p][t]);
			hands[p][t] = this.drawTile();
			done = false;
		    }
		}
	    }
	    // Hands are written back after every pass so the next pass's copyTiles sees the
	    // replacements.
	    for (int p = 0; p < 4; p++)
		this.columns[p].setHandTiles(hands[p]);
	} while (done == false);
	// Sorting happens once, after a pass finds no value above 39 in any checked slot.
	for (int p = 0; p < 4; p++)
	    this.columns[p].sortHand();
	
    }
    
    /**
     * Step 0 starts a match and step 1 deals a round; steps 5, 7, 8, 9, 10, 11 and 14 only store
     * the number in stepId, and 6, 13 or any unlisted value change nothing.
     */
    public void setStep(int step) {
	switch (step) {
	case 0:
	    try {
		this.startValues[0] = 0;
		this.startValues[1] = 1;
		this.startValues[2] = 1;
		this.startValues[3] = 1;
		for (int p = 0; p < 4; p++) {
		    this.columns[p] = new Hand(this.startValues[p]);
		    this.columns[p].setScore(30000);
		}
		// The three rolls are summed into diceSum, which seeds arrangeSeats; the human seat then
		// becomes the start player and dealer.
		this.diceRolls[0] = RandomUtil.range(1, 7);
		this.diceRolls[1] = RandomUtil.range(1, 7);
		this.diceRolls[2] = RandomUtil.range(1, 7);
		this.diceSum = this.diceRolls[0] + this.diceRolls[1] + this.diceRolls[2];
		this.arrangeSeats(this.diceSum);
		this.setStartPlayer(this.humanSeat);
		this.columns[this.humanSeat].setDealer(true);
	    } catch (Exception exception) {
		System.out.println(" firstInit() => error  ");
	    }
	    this.stepId = 0;
	    break;
	case 1:
	    // Slot 0 holds the top index and slots 1 to 144 hold the tiles: four copies each of 0 to
	    // 8, 10 to 18, 20 to 28 and 30 to 36, then single values 40 to 47.
	    this.tileDeck = new int[145];
	    this.tileDeck[0] = 144;
	    this.tileDeck[1] = 0;
	    this.tileDeck[2] = 0;
	    this.tileDeck[3] = 0;
	    this.tileDeck[4] = 0;
	    this.tileDeck[5] = 1;
	    this.tileDeck[6] = 1;
	    this.tileDeck[7] = 1;
	    this.tileDeck[8] = 1;
	    this.tileDeck[9] = 2;
	    this.tileDeck[10] = 2;
	    this.tileDeck[11] = 2;
	    this.tileDeck[12] = 2;
	    this.tileDeck[13] = 3;
	    this.tileDeck[14] = 3;
	    this.tileDeck[15] = 3;
	    this.tileDeck[16] = 3;
	    this.tileDeck[17] = 4;
	    this.tileDeck[18] = 4;
	    this.tileDeck[19] = 4;
	    this.tileDeck[20] = 4;
	    this.tileDeck[21] = 5;
	    this.tileDeck[22] = 5;
	    this.tileDeck[23] = 5;
	    this.tileDeck[24] = 5;
	    this.tileDeck[25] = 6;
	    this.tileDeck[26] = 6;
	    this.tileDeck[27] = 6;
	    this.tileDeck[28] = 6;
	    this.tileDeck[29] = 7;
	    this.tileDeck[30] = 7;
	    this.tileDeck[31] = 7;
	    this.tileDeck[32] = 7;
	    this.tileDeck[33] = 8;
	    this.tileDeck[34] = 8;
	    this.tileDeck[35] = 8;
	    this.tileDeck[36] = 8;
	    this.tileDeck[37] = 10;
	    this.tileDeck[38] = 10;
	    this.tileDeck[39] = 10;
	    this.tileDeck[40] = 10;
	    this.tileDeck[41] = 11;
	    this.tileDeck[42] = 11;
	    this.tileDeck[43] = 11;
	    this.tileDeck[44] = 11;
	    this.tileDeck[45] = 12;
	    this.tileDeck[46] = 12;
	    this.tileDeck[47] = 12;
	    this.tileDeck[48] = 12;
	    this.tileDeck[49] = 13;
	    this.tileDeck[50] = 13;
	    this.tileDeck[51] = 13;
	    this.tileDeck[52] = 13;
	    this.tileDeck[53] = 14;
	    this.tileDeck[54] = 14;
	    this.tileDeck[55] = 14;
	    this.tileDeck[56] = 14;
	    this.tileDeck[57] = 15;
	    this.tileDeck[58] = 15;
	    this.tileDeck[59] = 15;
	    this.tileDeck[60] = 15;
	    this.tileDeck[61] = 16;
	    this.tileDeck[62] = 16;
	    this.tileDeck[63] = 16;
	    this.tileDeck[64] = 16;
	    this.tileDeck[65] = 17;
	    this.tileDeck[66] = 17;
	    this.tileDeck[67] = 17;
	    this.tileDeck[68] = 17;
	    this.tileDeck[69] = 18;
	    this.tileDeck[70] = 18;
	    this.tileDeck[71] = 18;
	    this.tileDeck[72] = 18;
	    this.tileDeck[73] = 20;
	    this.tileDeck[74] = 20;
	    this.tileDeck[75] = 20;
	    this.tileDeck[76] = 20;
	    this.tileDeck[77] = 21;
	    this.tileDeck[78] = 21;
	    this.tileDeck[79] = 21;
	    this.tileDeck[80] = 21;
	    this.tileDeck[81] = 22;
	    this.tileDeck[82] = 22;
	    this.tileDeck[83] = 22;
	    this.tileDeck[84] = 22;
	    this.tileDeck[85] = 23;
	    this.tileDeck[86] = 23;
	    this.tileDeck[87] = 23;
	    this.tileDeck[88] = 23;
	    this.tileDeck[89] = 24;
	    this.tileDeck[90] = 24;
	    this.tileDeck[91] = 24;
	    this.tileDeck[92] = 24;
	    this.tileDeck[93] = 25;
	    this.tileDeck[94] = 25;
	    this.tileDeck[95] = 25;
	    this.tileDeck[96] = 25;
	    this.tileDeck[97] = 26;
	    this.tileDeck[98] = 26;
	    this.tileDeck[99] = 26;
	    this.tileDeck[100] = 26;
	    this.tileDeck[101] = 27;
	    this.tileDeck[102] = 27;
	    this.tileDeck[103] = 27;
	    this.tileDeck[104] = 27;
	    this.tileDeck[105] = 28;
	    this.tileDeck[106] = 28;
	    this.tileDeck[107] = 28;
	    this.tileDeck[108] = 28;
	    this.tileDeck[109] = 30;
	    this.tileDeck[110] = 30;
	    this.tileDeck[111] = 30;
	    this.tileDeck[112] = 30;
	    this.tileDeck[113] = 31;
	    this.tileDeck[114] = 31;
	    this.tileDeck[115] = 31;
	    this.tileDeck[116] = 31;
	    this.tileDeck[117] = 32;
	    this.tileDeck[118] = 32;
	    this.tileDeck[119] = 32;
	    this.tileDeck[120] = 32;
	    this.tileDeck[121] = 33;
	    this.tileDeck[122] = 33;
	    this.tileDeck[123] = 33;
	    this.tileDeck[124] = 33;
	    this.tileDeck[125] = 34;
	    this.tileDeck[126] = 34;
	    this.tileDeck[127] = 34;
	    this.tileDeck[128] = 34;
	    this.tileDeck[129] = 35;
	    this.tileDeck[130] = 35;
	    this.tileDeck[131] = 35;
	    this.tileDeck[132] = 35;
	    this.tileDeck[133] = 36;
	    this.tileDeck[134] = 36;
	    this.tileDeck[135] = 36;
	    this.tileDeck[136] = 36;
	    this.tileDeck[137] = 40;
	    this.tileDeck[138] = 41;
	    this.tileDeck[139] = 42;
	    this.tileDeck[140] = 43;
	    this.tileDeck[141] = 44;
	    this.tileDeck[142] = 45;
	    this.tileDeck[143] = 46;
	    this.tileDeck[144] = 47;
	    RandomUtil.shuffle(this.tileDeck, 1);
	    System.out.println("<gameModel> 玩家變數初始化。出牌陣列初始化 ");
	    for (int p = 0; p < 4; p++)
		this.columns[p].reset();
	    this.flowerDrawn = false;
	    this.canReady = false;
	    this.canChow = false;
	    this.canKong = false;
	    this.canPong = false;
	    this.history[0] = 0;
	    this.state = 0;
	    this.selectedIndex = 16;
	    this.mode = this.seat;
	    this.chowOptions[0] = 0;
	    this.winnerIndex = 0;
	    this.discarderSeat = 0;
	    this.state = 0;
	    System.out.println(" 丟 dice 每次的開牌為位置(這個dice是丟好玩的資訊,畫動畫用) ");
	    // diceValues are rolled separately from diceRolls and feed no seat or deck logic in this
	    // class.
	    this.diceValues[0] = RandomUtil.range(1, 7);
	    this.diceValues[1] = RandomUtil.range(1, 7);
	    this.diceValues[2] = RandomUtil.range(1, 7);
	    // Setting the count to 144 before dealing keeps drawTile's zero check from firing during
	    // the 64 draws below and any replacement draws.
	    this.remainingTiles = 144;
	    int[][] hands = new int[4][17];
	    // Each hand takes 16 consecutive top tiles; slot 16 of each 17-slot array stays 0.
	    for (int p = 0; p < 4; p++) {
		for (int t = 0; t < 16; t++)
		    hands[p][t] = this.drawTile();
		// Each hand must be stored before replaceFlowers, which reads the hands back through
		// copyTiles.
		this.columns[p].setHandTiles(hands[p]);
	    }
	    System.out.println(" >>> 發牌 <<< ");
	    this.replaceFlowers();
	    // After dealing the count is set to 60, however many replacement tiles were drawn.
	    this.remainingTiles = 60;
	    this.chosenAction = 5;
	    // seat here is whatever setStartPlayer, setDealer or firstInit last left, and it also set
	    // mode above.
	    this.columns[this.seat].setDealer(true);
	    this.currentPlayer = 0;
	    System.out.println(" >>> beginInit() END <<< ");
	    this.stepId = 1;
	    break;
	case 5:
	    this.stepId = 5;
	    break;
	case 9:
	    this.stepId = 9;
	    break;
	case 8:
	    this.stepId = 8;
	    break;
	case 13:
	    break;
	case 11:
	    this.stepId = 11;
	    break;
	case 7:
	    this.stepId = 7;
	    break;
	case 10:
	    this.stepId = 10;
	    break;
	case 14:
	    this.stepId = 14;
	    break;
	case 6:
	    break;
	}
    }
    
    public void setMode(int mode) {
	this.mode = mode;
    }
    
    public int getMode() {
	return this.mode;
    }
    
    /**
     * Counts entries equal to tile over the inclusive range from..to; for tiles {3, 5, 3}, tile 3,
     * from 0 and to 2 the result is 2. from greater than to returns 0, and to past the array end
     * throws.
     */
    public static int countValue(int[] tiles, int tile, int from, int to) {
	int count = 0;
	for (int idx = from; idx <= to; idx++) {
	    if (tiles[idx] == tile)
		count++;
	}
	return count;
    }
    
    /**
     * Arguments given to each new Hand; firstInit and setStep(0) both set them to 0, 1, 1, 1.
     */
    private int[] startValues = new int[4];
    Hand[] columns = new Hand[4];
    private int[] tileDeck = new int[145];
    public int[] history = new int[100];
    /**
     * Counted down by drawTile; setStep(1) sets it to 144 for the deal and 60 afterwards.
     */
    public int remainingTiles;
    /**
     * Set to seat by setStep(1) and otherwise only through setMode.
     */
    private int mode;
    public int selectedIndex;
    public int state;
    /**
     * Starts at -1 and is not changed inside this class.
     */
    public int chowChoice = -1;
    public int[] chowOptions = new int[5];
    public int[] kongCandidates = new int[6];
    public int currentPlayer;
    public int discarderSeat;
    public int winnerIndex;
    private int[] diceRolls = new int[3];
    private int startPlayer;//游戏起始玩家
    /**
     * Read by getDealer and setStep(1); written by setStartPlayer, setDealer and firstInit.
     */
    private int seat;
    /**
     * seatMap[i] is the position that arrangeSeats passes to columns[i].setWind.
     */
    private int[] seatMap = new int[4];
    /**
     * Seed modulo 4 from arrangeSeats; its hand gets setDealer(true) in firstInit and setStep(0).
     */
    public int humanSeat;
    public int[] diceValues = new int[3];
    public boolean canPong;
    public boolean canKong;
    public boolean canChow;
    public boolean canReady;
    public boolean flowerDrawn;
    public boolean canWin;
    /**
     * Incremented only when drawTile finds no remaining tiles.
     */
    public int drawCount;
    public int chosenAction;
    int stepId;
    public int diceSum = 0;
}
