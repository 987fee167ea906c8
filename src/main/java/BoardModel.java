/*
 * Shows a ten-entry score table and lets the player edit a five-letter name for a new entry with
 * touch buttons. recordScore inserts a score into the static scores and names tables loaded from
 * SaveData and records the row in lastRank. nextStage then runs a loop that acts on the press
 * flags set by the pointer handlers, changes editDigits and saves both tables back to SaveData.
 * paint draws everything into an offscreen 640x360 buffer that the Painter shows rotated, and in
 * name-entry mode it also copies editDigits into the inserted row. State 0 shows the table; state
 * 1, taken from the constructor argument, edits the name until OK switches to state 0.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BoardModel extends Screen{
	
	/**
	 * -1 means no row is pressed; onPointerReleased copies pressedRow to selectedRow only when it
	 * is not -1.
	 */
	private int selectedRow, pressedRow = -1;
	private int spinCounter = 0;
	private int delayTicks = 0;
	private int phase;
	/**
	 * Press flags are set by onPointerPressed and cleared by nextStage after it acts on them;
	 * while a flag is set, paint draws that button's pressed frame.
	 */
	private boolean okPressed = false;
	private boolean startPressed = false;
	/**
	 * Set when OK ends name entry; the next start press then makes nextStage return null instead
	 * of a new MenuScreen.
	 */
	private boolean backRequested = false;
	/**
	 * Down and up flags for the five letter slots: down steps a slot's letter index back and up
	 * steps it forward, each wrapping within 0..26.
	 */
	private boolean slot0DownPressed = false;
	private boolean slot1DownPressed = false;
	private boolean slot2DownPressed = false;
	private boolean slot3DownPressed = false;
	private boolean slot4DownPressed = false;
	private boolean slot0UpPressed = false;
	private boolean slot1UpPressed = false;
	private boolean slot2UpPressed = false;
	private boolean slot3UpPressed = false;
	private boolean slot4UpPressed = false;
	/**
	 * Static like the tables. recordScore sets it when a score enters the table, and each pass of
	 * nextStage in state 0 clears it. Name entry does nothing while it is false, and while it is
	 * true lastRank holds a valid row.
	 */
	private static boolean scoreChanged = false;
	/**
	 * 0 shows the table and 1 edits the name; set from the constructor argument and switched to 0
	 * by OK.
	 */
	private int state = 0;
	
	/**
	 * Letter indices of the name being entered, one per slot, kept in 0..26; paint copies them
	 * into names[lastRank].
	 */
	private int[] editDigits = {
		26, 26, 26, 26, 26
	};
	public Painter canvas;
	private Image buffer;
	private Graphics g;
	/**
	 * Used only to map touch points into buffer coordinates; it wraps buffer but nothing here
	 * draws it.
	 */
	private Sprite arrow;

	private byte[] data;

	private Image meritListImage;
	private Image topFormImage;
	private Image freeModeImage;
	private Image liuBeiImage;
	private Image nameBgImage;
	
	/**
	 * 排名插入點
	 */
	private static int lastRank = -1;
	
	/**
	 * Ten scores, rank 0 first; recordScore assumes they are in descending order, and paint draws
	 * no digits for a 0 score.
	 */
	private static int []scores={
		0,0,0,0,0,0,0,0,0,0
	};
	/**
	 * Ten names of five letter indices each, parallel to scores by row.
	 */
	private static int [][]names={
		{26, 26, 26, 26,26},
		{26, 26, 26, 26,26},
		{26, 26, 26, 26,26},
		{26, 26, 26, 26,26},
		{26, 26, 26, 26,26},
		{26, 26, 26, 26,26},
		{26, 26, 26, 26,26},
		{26, 26, 26, 26,26},
		{26, 26, 26, 26,26},
		{26, 26, 26, 26,26},
	};
	/**
	 * downX/downY hold the mapped point of the last press and touchX/touchY the current one; -1
	 * means none.
	 */
	private int downX = -1;
	private int downY = -1;
	private int touchX = -1;
	private int touchY = -1;

	/**
	 * Loads both tables from SaveData and finds the first rank whose score myScore strictly
	 * exceeds. It shifts that rank and every rank below it down one place, dropping the old tenth
	 * entry, and writes myScore there. The inserted row keeps a copy of the name that was pushed
	 * down until name entry overwrites it. Example: with scores 900, 800, 700 and so on, 850 fails
	 * rank 0 and beats rank 1, so 850 goes to rank 1, 800 moves to rank 2 and lastRank becomes 1.
	 * A score equal to or below the tenth changes nothing, and lastRank and scoreChanged stay as
	 * they were.
	 */
	public static void recordScore(int myScore) {
		SaveData.loadScores();
		for (int i = 0; i < 10; i++)
			/* 10 名 */ 
			scores[i] = SaveData.scoreArr[i];
		SaveData.loadIndexTable();
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 5; j++) {
				names[i][j] = SaveData.nameLetters[i][j];
			}

		}
		/* 排名 */  

		/* 判斷分數是否列入名單 */  

		if (myScore > scores[0]) {
			/******* 第一名進榜 ******/  

			scores[9] = scores[8];
			/* 下移分數 */  

			scores[8] = scores[7];

			scores[7] = scores[6];

			scores[6] = scores[5];

			scores[5] = scores[4];

			scores[4] = scores[3];

			scores[3] = scores[2];

			scores[2] = scores[1];

			scores[1] = scores[0];

			/* 寫上新的分數 */  

			scores[0] = myScore;
			/* 下移 */  

			for (int j = 0; j < 5; j++) {


				// Row 0 is copied down but not cleared, so it still holds the previous leader's
				// letters.
				names[9][j] = names[8][j]; 

				names[8][j] = names[7][j]; 

				names[7][j] = names[6][j]; 

				names[6][j] = names[5][j]; 

				names[5][j] = names[4][j]; 

				names[4][j] = names[3][j]; 

				names[3][j] = names[2][j]; 

				names[2][j] = names[1][j]; 

				names[1][j] = names[0][j]; 

			}

			// lastRank is the row that paint overwrites with the entered name.
			lastRank = 0;
			scoreChanged = true;
		}

		else if (myScore > scores[1]) {
			/******* 第二名進榜 ******/  

			scores[9] = scores[8];
			scores[8] = scores[7];
			scores[7] = scores[6];

			scores[6] = scores[5];

			scores[5] = scores[4];

			scores[4] = scores[3];

			scores[3] = scores[2];

			scores[2] = scores[1];

			scores[1] = myScore;
			for (int j = 0; j < 5; j++) {
				

				names[9][j] = names[8][j]; 

				names[8][j] = names[7][j]; 

				names[7][j] = names[6][j]; 

				names[6][j] = names[5][j]; 

				names[5][j] = names[4][j]; 

				names[4][j] = names[3][j]; 

				names[3][j] = names[2][j]; 

				names[2][j] = names[1][j]; 

			}

			lastRank = 1;
			scoreChanged = true;
		}

		else if (myScore > scores[2]) {
			/******* 第三名進榜 ******/  

			scores[9] = scores[8];
			scores[8] = scores[7];
			scores[7] = scores[6];

			scores[6] = scores[5];

			scores[5] = scores[4];

			scores[4] = scores[3];

			scores[3] = scores[2];

			scores[2] = myScore;
			for (int j = 0; j < 5; j++) {
				
				names[9][j] = names[8][j]; 

				names[8][j] = names[7][j]; 

				names[7][j] = names[6][j]; 

				names[6][j] = names[5][j]; 

				names[5][j] = names[4][j]; 

				names[4][j] = names[3][j]; 

				names[3][j] = names[2][j]; 

			}

			lastRank = 2;
			scoreChanged = true;
		}

		else if (myScore > scores[3]) {
			/******* 第四名進榜 ******/  

			scores[9] = scores[8];
			scores[8] = scores[7];
			scores[7] = scores[6];

			scores[6] = scores[5];

			scores[5] = scores[4];

			scores[4] = scores[3];

			scores[3] = myScore;
			for (int j = 0; j < 5; j++) {
				

				names[9][j] = names[8][j]; 

				names[8][j] = names[7][j]; 

				names[7][j] = names[6][j]; 

				names[6][j] = names[5][j]; 

				names[5][j] = names[4][j]; 

				names[4][j] = names[3][j]; 

			}

			lastRank = 3;
			scoreChanged = true;
		}

		else if (myScore > scores[4]) {
			/******* 第五名進榜 ******/  

			scores[9] = scores[8];
			scores[8] = scores[7];
			scores[7] = scores[6];

			scores[6] = scores[5];

			scores[5] = scores[4];

			scores[4] = myScore;
			for (int j = 0; j < 5; j++) {
				

				names[9][j] = names[8][j]; 

				names[8][j] = names[7][j]; 

				names[7][j] = names[6][j]; 

				names[6][j] = names[5][j]; 

				names[5][j] = names[4][j]; 

			}

			lastRank = 4;
			scoreChanged = true;
		}

		else if (myScore > scores[5]) {
			/******* 第六名進榜 ******/  

			scores[9] = scores[8];
			scores[8] = scores[7];
			scores[7] = scores[6];

			scores[6] = scores[5];

			scores[5] = myScore;
			for (int j = 0; j < 5; j++) {
				

				names[9][j] = names[8][j]; 

				names[8][j] = names[7][j]; 

				names[7][j] = names[6][j]; 

				names[6][j] = names[5][j]; 

			}

			lastRank = 5;
			scoreChanged = true;
		}

		else if (myScore > scores[6]) {
			/******* 第七名進榜 ******/  

			scores[9] = scores[8];
			scores[8] = scores[7];
			scores[7] = scores[6];

			scores[6] = myScore;
			for (int j = 0; j < 5; j++) {
				

				names[9][j] = names[8][j]; 

				names[8][j] = names[7][j]; 

				names[7][j] = names[6][j]; 

			}

			lastRank = 6;
			scoreChanged = true;
		}

		else if (myScore > scores[7]) {
			/******* 第八名進榜 ******/  

			scores[9] = scores[8];
			scores[8] = scores[7];
			scores[7] = myScore;
			for (int j = 0; j < 5; j++) {
				

				names[9][j] = names[8][j]; 

				names[8][j] = names[7][j]; 

			}

			lastRank = 7;
			scoreChanged = true;
		}

		else if (myScore > scores[8]) {
			/******* 第九名進榜 ******/  

			scores[9] = scores[8];
			scores[8] = myScore;
			for (int j = 0; j < 5; j++) {
				

				names[9][j] = names[8][j]; 

			}

			lastRank = 8;
			scoreChanged = true;
		}

		else if (myScore > scores[9]) {
			/******* 第十名進榜 ******/  

			scores[9] = myScore;
			// The tenth rank has no row below it, so only the score is replaced and the row keeps
			// the old tenth name.
			lastRank = 9;
			scoreChanged = true;
		}

		

	}
	
	/**
	 * Draws into a 640x360 offscreen buffer that Painter shows rotated 90 degrees. The sprite over
	 * the same buffer uses the same rotation (TRANS_ROT90) so that touch points can
	 * be mapped back into buffer coordinates.
	 */
	public BoardModel (int menuId){
		super.addLayer(new BoardLayer(this));
		buffer = Image.createImage(640,360);
		g = buffer.getGraphics();
		canvas = new Painter();
		canvas.setImage(buffer);
		canvas.setRotation(90);
		arrow = new Sprite(buffer);
		arrow.setTransform(Sprite.TRANS_ROT90);//旋转90度
		pressedRow=-1;
		state = menuId;

		// A failed load here is only printed. A missing image leaves its field null, and paint's
		// catch then ends that frame's drawing at its first use.
		try {


			AnimationLoader.loadGroup(2);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			meritListImage = Image.createImage("/merit_List.png");
			topFormImage = Image.createImage("/top_form.png");
			freeModeImage = Image.createImage("/free_mode.png");
			liuBeiImage=Image.createImage("/Liu_Bei.png");
			nameBgImage=Image.createImage("/namebg.png");
		}
		catch (Exception ex) {
			System.out.println(" >>>>    SMeritorious() try  menuList Exception    <<<<");
			ex.printStackTrace();
		}
		data = new byte[0];
	}

	/**
	 * Runs the screen's loop until start is pressed in state 0 and returns the next Screen: null
	 * if OK ended name entry first, otherwise a new MenuScreen. Each pass acts on the press flags
	 * for the current state, handles any pending pointer action, repaints and calls
	 * throttleFrame(100).
	 */
	public final Screen nextStage(){
		paint(100);

		this.resetPointer();
		phase = 0;
		while (true){
			switch (state){
			case 0://记分板显示模式 
				// Cleared on every pass in state 0, so name entry is only enabled again by a later
				// recordScore call.
				scoreChanged=false;
				if(startPressed){
					// Repaints while the start flag is still set so the pressed frame shows, then
					// clears it.
					paint(200);
					startPressed = false;
					if (backRequested) {
						backRequested = false;
						releaseImages();
						return null;
					}
					
					releaseImages();
					return new MenuScreen();
				}
			
		
					// The table is reloaded from SaveData on every pass in state 0, which also
					// picks up the name saved during name entry.
					SaveData.loadScores();
				for (int i = 0; i < 10; i++){/* 10 名 */  

					scores[i] = SaveData.scoreArr[i];

					System.out
					.println("排名 " + i + " 分數=" + scores[i]);

				}

				SaveData.loadIndexTable();
				for (int i = 0; i < 10; i++){
					for (int j = 0; j < 5; j++) {
						names[i][j] = SaveData.nameLetters[i][j];

					}
					System.out.print("排名 " + i + " 姓名=" + names[i][0]);
					System.out.print(names[i][1]);
					System.out.print(names[i][2]);
					System.out.print(names[i][3]);
					System.out.println(names[i][4]);

				}

					
				break;
			case 1://记分板输入姓名模式 
				// Without scoreChanged, name entry ignores every press and saves nothing.
				if(scoreChanged){
					if(okPressed){
	                    paint(200);
	                    okPressed = false; 
	                    // The rest of this pass still runs, so the tables are saved once more
	                    // before state 0 takes over.
	                    backRequested = true; 
	                    state = 0; 
					}                	
					if(slot0DownPressed){
						// Down steps the index back and wraps from 0 to 26; up steps it forward
						// and wraps from 26 to 0. For example, 26 up gives 0 and 0 down gives 26.
						// Each press repaints, and paint copies the new value into names[lastRank]
						// before the save below.
						if (editDigits[0] - 1 < 0)
							editDigits[0] = 26;
						else
							editDigits[0]-=1;

						paint(200);
						slot0DownPressed = false; 	
					}
					if(slot0UpPressed){
						if (editDigits[0] + 1 > 26)
							editDigits[0] = 0;
						else
							editDigits[0]+=1;

						paint(200);
						slot0UpPressed = false; 						
					}
					if(slot1DownPressed){
						if (editDigits[1] - 1 < 0)
							editDigits[1] = 26;
						else
							editDigits[1]-=1;

						paint(200);
						slot1DownPressed = false; 	
					}
					if(slot1UpPressed){
						if (editDigits[1] + 1 > 26)
							editDigits[1] = 0;
						else
							editDigits[1]+=1;

						paint(200);
						slot1UpPressed = false; 						
					}
					if(slot2DownPressed){
						if (editDigits[2] - 1 < 0)
							editDigits[2] = 26;
						else
							editDigits[2]-=1;

						paint(200);
						slot2DownPressed = false; 	
					}
					if(slot2UpPressed){
						if (editDigits[2] + 1 > 26)
							editDigits[2] = 0;
						else
							editDigits[2]+=1;

						paint(200);
						slot2UpPressed = false; 						
					}
					if(slot3DownPressed){
						if (editDigits[3] - 1 < 0)
							editDigits[3] = 26;
						else
							editDigits[3]-=1;

						paint(200);
						slot3DownPressed = false; 	
					}
					if(slot3UpPressed){
						if (editDigits[3] + 1 > 26)
							editDigits[3] = 0;
						else
							editDigits[3]+=1;

						paint(200);
						slot3UpPressed = false; 						
					}
					if(slot4DownPressed){
						if (editDigits[4] - 1 < 0)
							editDigits[4] = 26;
						else
							editDigits[4]-=1;

						paint(200);
						slot4DownPressed = false; 	
					}
					if(slot4UpPressed){
						if (editDigits[4] + 1 > 26)
							editDigits[4] = 0;
						else
							editDigits[4]+=1;

						paint(200);
						slot4UpPressed = false; 						
					}
					// Both tables are saved on every pass of name entry, not only after a change.
					// The save follows the paint calls above, so the latest letters are written.
					for (int i = 0; i < 10; i++){//存記分板顯示臨時記錄區
						SaveData.scoreArr[i] = scores[i]; //輸入系統記錄排名
					}
					
					SaveData.saveScores();
					for (int i = 0; i < 10; i++)
					{			
						for (int j = 0; j < 5; j++) {
							SaveData.nameLetters[i][j]= names[i][j];	
						}
						
					}
					SaveData.saveIndexTable();
					
				}				
				break;
			}
			// Runs unless pointerY is 2147483646 and pointerX is Integer.MAX_VALUE;
			// onPointerReleased can set pointerY to 8. The values 2 and 5 are only logged, then
			// resetPointer is called and the screen repainted.
			if ((pointerY != 2147483646) || (pointerX != Integer.MAX_VALUE))
			{
				Screen sa = this;
				switch (pointerY){
				case 2: System.out.println(" >> ACT_LEFT <<");break;
				case 5: System.out.println(" >> ACTCODE.ACT_RIGHT <<");break;
				}
				sa.resetPointer();
				paint(100);
			}
			paint(100);
			throttleFrame(100);
		}

	}

	

	/**
	 * Called just before nextStage returns; it drops the list, form, mode and portrait image
	 * references and calls loadGroup(2) again.
	 */
	private void releaseImages(){

		meritListImage = null;
		topFormImage = null;
		freeModeImage = null;
		liuBeiImage = null;
		AnimationLoader.loadGroup(2);
	}
	

	/**
	 * Draws the whole screen for the current state into the offscreen buffer, then passes tick to
	 * throttleFrame; nextStage passes 200 right after a button press and 100 otherwise. Any
	 * exception is printed and ends that frame's drawing early.
	 */
	private void paint(int tick){
		Graphics g = this.g; 
		BoardModel sa=this;
		try {

			AnimationLoader.images[53].drawFrame(g, 0, 0, 0);
			g.drawImage(sa.meritListImage, 13, 18, Graphics.TOP | Graphics.LEFT);
			g.drawImage(sa.liuBeiImage, 9, 138, Graphics.TOP | Graphics.LEFT);
			switch (sa.state){
			case 0://记分板显示模式 
				g.drawImage(sa.freeModeImage, 19, 74, Graphics.TOP | Graphics.LEFT);
				g.drawImage(sa.topFormImage, 189, 18, Graphics.TOP | Graphics.LEFT);

				// Rank labels 1 to 9 are frames 1..9 of images[87], the same frames used for score
				// digits, one row every 27 pixels: i=27 draws frame 1 at y 61 and i=243 draws
				// frame 9 at y 277. Rank 10 needs two frames, 1 then 0, drawn at y 304.
				for (int i = 27; i < 270; i += 27) {
					AnimationLoader.images[87].drawFrame(g, i / 27, 218, i + 61 - 27);
				}

				AnimationLoader.images[87].drawFrame(g, 1, 208, 304);
				AnimationLoader.images[87].drawFrame(g, 0, 228, 304);

				if(sa.startPressed){					
					AnimationLoader.images[74].drawFrame(g, 1, 536, 309); 
				}else{
					AnimationLoader.images[74].drawFrame(g, 0, 536, 309);  
				}
				// i steps 0, 27, ... 243, so i/27 is the row 0..9 and i+61 its y; each letter is a
				// frame of images[86], 18 pixels apart from x 280.
				for (int i = 0; i < 270; i += 27) {
					AnimationLoader.images[86].drawFrame(g,names[i/27][0],280, i + 61);
					AnimationLoader.images[86].drawFrame(g,names[i/27][1],298, i + 61);
					AnimationLoader.images[86].drawFrame(g,names[i/27][2],316, i + 61);
					AnimationLoader.images[86].drawFrame(g,names[i/27][3],334, i + 61);
					AnimationLoader.images[86].drawFrame(g,names[i/27][4],352, i + 61);

					// A zero score draws no digits. Otherwise the sixth digit is drawn only when
					// it is nonzero, and the lower five digits are always drawn, leading zeros
					// included, 18 pixels apart. Example: 1234 gives b=0, which is skipped, then
					// frames 0, 1, 2, 3, 4 at x 417 to 489.
					if (scores[i / 27] != 0){
						int m = scores[i / 27];
						int a = m % 100000;
						int b = m / 100000;

						if (b != 0) {
							AnimationLoader.images[87].drawFrame(g, b, 399, i + 61);
						}

						int c = a % 10000;
						int d = a / 10000;

						AnimationLoader.images[87].drawFrame(g, d, 417, i + 61);

						a = c % 1000;
						b = c / 1000;

						AnimationLoader.images[87].drawFrame(g, b, 435, i + 61);

						c = a % 100;
						d = a / 100;

						AnimationLoader.images[87].drawFrame(g, d, 453, i + 61);

						a = c % 10;
						b = c / 10;

						AnimationLoader.images[87].drawFrame(g, b, 471, i + 61);
						AnimationLoader.images[87].drawFrame(g, a, 489, i + 61);

					}

				}


				break;
			case 1://记分板输入姓名模式 
				// Same guard as nextStage, so lastRank holds the row that recordScore set.
				if(scoreChanged){
					g.drawImage(sa.nameBgImage, 145, 95, Graphics.TOP | Graphics.LEFT);
					
				if(sa.okPressed){					
					AnimationLoader.images[74].drawFrame(g, 1, 534, 237); 
				}else{
					AnimationLoader.images[74].drawFrame(g, 0, 534, 237);  
				}

				// Each slot has a down button at y 98 (frames 0/1) and an up button at y 230
				// (frames 2/3), in columns 55 pixels apart from x 202. These match the hit boxes
				// in onPointerPressed.
				if(sa.slot0DownPressed){					
					AnimationLoader.images[84].drawFrame(g, 1, 202, 98); 
				}else{
					AnimationLoader.images[84].drawFrame(g, 0, 202, 98);  
				}
				if(sa.slot0UpPressed){					
					AnimationLoader.images[84].drawFrame(g, 3, 202, 230); 
				}else{
					AnimationLoader.images[84].drawFrame(g, 2, 202, 230);  
				}
				
				if(sa.slot1DownPressed){					
					AnimationLoader.images[84].drawFrame(g, 1, 257, 98); 
				}else{
					AnimationLoader.images[84].drawFrame(g, 0, 257, 98);  
				}
				if(sa.slot1UpPressed){					
					AnimationLoader.images[84].drawFrame(g, 3, 257, 230); 
				}else{
					AnimationLoader.images[84].drawFrame(g, 2, 257, 230);  
				}
				
				if(sa.slot2DownPressed){					
					AnimationLoader.images[84].drawFrame(g, 1, 312, 98); 
				}else{
					AnimationLoader.images[84].drawFrame(g, 0, 312, 98);  
				}
				if(sa.slot2UpPressed){					
					AnimationLoader.images[84].drawFrame(g, 3, 312, 230); 
				}else{
					AnimationLoader.images[84].drawFrame(g, 2, 312, 230);  
				}
				
				if(sa.slot3DownPressed){					
					AnimationLoader.images[84].drawFrame(g, 1, 367, 98); 
				}else{
					AnimationLoader.images[84].drawFrame(g, 0, 367, 98);  
				}
				if(sa.slot3UpPressed){					
					AnimationLoader.images[84].drawFrame(g, 3, 367, 230); 
				}else{
					AnimationLoader.images[84].drawFrame(g, 2, 367, 230);  
				}
				
				if(sa.slot4DownPressed){					
					AnimationLoader.images[84].drawFrame(g, 1, 422, 98); 
				}else{
					AnimationLoader.images[84].drawFrame(g, 0, 422, 98);  
				}
				if(sa.slot4UpPressed){					
					AnimationLoader.images[84].drawFrame(g, 3, 422, 230); 
				}else{
					AnimationLoader.images[84].drawFrame(g, 2, 422, 230);  
				}
				// Drawing the letters also writes them into names[lastRank]; this is the only
				// place the edited name enters the table that nextStage saves.
				AnimationLoader.images[85].drawFrame(g, sa.editDigits[0], 209, 161);names[lastRank][0] = sa.editDigits[0];		
				AnimationLoader.images[85].drawFrame(g, sa.editDigits[1], 264, 161);names[lastRank][1] = sa.editDigits[1];
				AnimationLoader.images[85].drawFrame(g, sa.editDigits[2], 319, 161);names[lastRank][2] = sa.editDigits[2];
				AnimationLoader.images[85].drawFrame(g, sa.editDigits[3], 374, 161);names[lastRank][3] = sa.editDigits[3];
				AnimationLoader.images[85].drawFrame(g, sa.editDigits[4], 429, 161);names[lastRank][4] = sa.editDigits[4];
				}				
					

				break;
			}
		}catch(Exception ex){
			System.out.println("  SMeritorious paint  throws Exception =  "+ex);

		}
		throttleFrame(tick);
		
	}

	/**
	 * Drawing happens in paint from nextStage's loop, so this override draws nothing.
	 */
	@Override
	public final void render() {
		
	}
	
	/**
	 * Maps the touch into buffer coordinates by making it the rotated sprite's reference pixel and
	 * pinning that pixel at 360,360. The sprite's top-left corner, read back with getX/getY,
	 * becomes the touch point. The first hit box that contains the point sets its flag and
	 * returns, leaving touchX/touchY set; a miss resets them to -1.
	 */
	public final void onPointerPressed(int x, int y) {	
		arrow.defineReferencePixel(x,y);
		
		int refX = 360;
		int refY = 360;
		arrow.setRefPixelPosition(refX,refY);
		touchX=arrow.getX();
		touchY=arrow.getY();
		System.out.println("SMenu touchX =---->"+touchX);
		System.out.println("SMenu touchY =---->"+touchY);
		downX = touchX;
		downY = touchY;
		switch (state) {
		case 0:			
			// Bounds are exclusive and start at the button drawn at 536,309 in paint.
			if((touchX >(536) && touchY>(309)&&touchX<(632) && touchY<(396))){
				startPressed = true;
				return;
			}
			else{
				touchX = -1;
				touchY = -1;
				pressedRow = -1;
			}
			break;
		case 1: 
			if((touchX >(534) && touchY>(237)&&touchX<(630) && touchY<(324))){
				okPressed = true;
				return;
			}
            // Each slot box starts at its drawn button and extends 48 pixels plus 2 in each
            // direction; the first box containing the point wins.
            if((touchX >(202) && touchY>(98 )&&touchX<(250+2) && touchY<(146+2))){ 
                slot0DownPressed = true;
                return; 
			}
            if((touchX >(202) && touchY>(230)&&touchX<(250+2) && touchY<(278+2))){ 
                slot0UpPressed = true; 
                return; 
			}
            if((touchX >(257) && touchY>(98 )&&touchX<(305+2) && touchY<(146+2))){ 
                slot1DownPressed = true; 
                return; 
			}
            if((touchX >(257) && touchY>(230)&&touchX<(305+2) && touchY<(278+2))){ 
                slot1UpPressed = true; 
                return; 
			}
            if((touchX >(312) && touchY>(98 )&&touchX<(360+2) && touchY<(146+2))){ 
                slot2DownPressed = true; 
                return; 
			}
            if((touchX >(312) && touchY>(230)&&touchX<(360+2) && touchY<(278+2))){ 
                slot2UpPressed = true; 
                return; 
			}
            if((touchX >(367) && touchY>(98 )&&touchX<(415+2) && touchY<(146+2))){ 
                slot3DownPressed = true; 
                return; 
			}
            if((touchX >(367) && touchY>(230)&&touchX<(415+2) && touchY<(278+2))){ 
                slot3UpPressed = true; 
                return; 
			}
            if((touchX >(422) && touchY>(98 )&&touchX<(470+2) && touchY<(146+2))){ 
                slot4DownPressed = true; 
                return; 
			}
            if((touchX >(422) && touchY>(230)&&touchX<(470+2) && touchY<(278+2))){ 
                slot4UpPressed = true; 
                return; 
			}
			touchX = -1;
			touchY = -1;
			pressedRow = -1;
			break;
		default:
			break;
		}
	}
		
	
	/**
	 * touchX/touchY still hold the pressed point, which is compared with downX/downY and must be
	 * strictly within 15 pixels on each axis. A row is selected, and pointerY is set to 8 for
	 * nextStage's pointer block, only when pressedRow is not -1. All touch state is then reset to
	 * -1.
	 */
	public final void onPointerReleased(int x, int y) {
		int diffX = touchX;
        int diffY = touchY;
	
        touchX = -1;
        touchY = -1;
        
		if ((diffX < this.downX + 15 && diffX > this.downX - 15) && (diffY < this.downY + 15 && diffY > this.downY - 15) && pressedRow != -1) {
			this.selectedRow = pressedRow;
			
			pointerY=8;
		}
		
	      downX = -1;
	      downY = -1;
		  pressedRow = -1;
	      downX = -1;
		
		
	}
	
	/**
	 * Maps the point the same way as onPointerPressed but keeps the result in locals, so a drag
	 * changes only the sprite's position.
	 */
	public final void onPointerDragged(int x, int y) {
		arrow.defineReferencePixel(x,y);
		
		int refX = 360;
		int refY = 360;
		arrow.setRefPixelPosition(refX,refY);
		int nowX=arrow.getX();
		int nowY=arrow.getY();

	}
}
