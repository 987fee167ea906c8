/*
 * Plays a table animation into an off-screen 640×360 buffer: three dice for 20 frames, then a
 * 20-frame reveal in which border pieces and a row of tile numbers grow in steps. Callers set the
 * indices, round, tiles and dice before nextStage, which builds the dice from the stored values.
 * drawFrame reads mode and frame, and nextStage advances them. nextStage makes exactly 41
 * drawFrame calls and then returns null.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class DeskScene extends Screen {
    
    private boolean finished = false;
    private boolean escaped = false;
    private int mode = 0;//0-> init. 1-> ani
    private int playerIndex =0;
    private int npcIndex =0;
    private int round =0;
    /**
     * Replaced by the caller's array in setTiles; drawFrame reads slots 0 to 15 and setTiles swaps
     * slot 16, so the array needs at least 17 slots.
     */
    private int[] tiles = new int[ 17 ];
    private int firstDie =0;
    private int secondDie =0;
    private int thirdDie =0;
    
    private int paintCount=0;
    /**
     * Reveal step, 0 to 20, advanced only in mode 1; drawFrame uses it to choose how many pieces
     * to draw.
     */
    private int frame=0;
    private int idleFrames;
    private static int time=6;
    private Image imgDesk, imgDownLine, imgUpLine;

    private DiceView[] dice=new DiceView[3];
    
    /**
     * All drawing goes into this image; renderer and sprite both hold it with a 90-degree turn.
     */
    private Image imgBuffer;
    private Graphics gBuffer;
    public Painter renderer;
    private Sprite sprite;
    private int rollingTimer=0;
    
    public DeskScene() {
        super.addLayer(new ViewPainter(this));
        try {
            imgDesk = Image.createImage("/an_desk.png");
            imgDownLine = Image.createImage("/an_desk_down_line.png");
            imgUpLine = Image.createImage("/an_desk_up_line.png");
            GameImages.loadDiceFrames();
            
            imgBuffer = Image.createImage(640, 360);
            gBuffer = imgBuffer.getGraphics();
            renderer = new Painter();
            renderer.setImage(imgBuffer);
            renderer.setRotation(90);
            sprite = new Sprite(imgBuffer);
            sprite.setTransform(Sprite.TRANS_ROT90);
        } catch (Throwable e) {
            System.out.println(">> SGameServer() init error !! <<");
        }
    }
    
    public final void setIndices(int playerIndex, int npcIndex) {
        this.playerIndex = playerIndex;
        this.npcIndex =   npcIndex;
    }
    public final void setRound(int round) {
       this.round = round;
    }
    /**
     * Keeps the caller's array, not a copy, and reorders it in place. The first loop rotates slots
     * 0 to 8 left by three, so values 0..8 become 3,4,5,6,7,8,0,1,2. The second loop puts old
     * slots 5 to 10 first, old 1 to 4 after them and old 0 in slot 10. Last, slots 0 and 16 swap.
     */
    public final void setTiles(int[] tiles) {
        this.tiles = tiles;
        for ( int i = 0; i < 6 ; i++ ){
            int tmp = tiles[i];
            tiles[i] = tiles[ i + 3 ];
            tiles[i+3] = tmp;
        }
        for ( int i = 0; i < 6 ; i++ ){
            int tmp = tiles[i];
            tiles[i] = tiles[ i + 5 ];
            tiles[i+5] = tmp;
        }
        int tmp = tiles[16];
        tiles[16] = tiles[0];
        tiles[0] = tmp;
    }
    /**
     * The values are read only when nextStage builds the DiceView objects, so they must be set
     * before it runs.
     */
    public final void setDice(int first, int second, int third) {
        firstDie = first;
        secondDie =  second;
        thirdDie = third;
    }

    /**
     * The first pass rolls the dice for 20 frames and switches to mode 1. The second pass runs
     * until frame reaches 20, sets finished and returns null.
     */
    public final Screen nextStage() {
        // Dice are rebuilt on each call from the current die values, at fixed buffer positions.
        dice[0]=new DiceView(firstDie, 140, 100);
        dice[1]=new DiceView(secondDie,   233, 130);
        dice[2]=new DiceView(thirdDie, 296, 110);

        while (true) {
            if (mode==0 ) {
                System.out.println(" playerIndex == > "+playerIndex);
                System.out.println(" npcIndex == > "+npcIndex);
                System.out.println(" round == > "+round);                   
                for (int i = 0; i < 20; i++) {
                    drawFrame(100);
                    rollingTimer++;
                }
                mode=1;
            } else if (mode==1 ) {
                // This branch comes before finished and escaped are checked, so the reveal runs
                // frames 0 through 19 even if the first pass set either flag.
                while(true){
                    if(frame>=20) {
                        finished = true;
                        break;
                    }
                    drawFrame(100);
                    frame++;
                }
            }

            // mode is already 1 when the dice frames are released, so the extra frame drawn below
            // never draws the dice.
            GameImages.releaseDiceFrames();
            
            // After the reveal, finished is true, so the second pass always ends here.
            if(finished) 
                return null;
            if(escaped) 
                return null;
            
            // In the first pass this extra frame is drawn with mode 1 and frame 0, so it shows the
            // first reveal step; 20 + 1 + 20 gives the 41 calls.
            drawFrame(100);
            idleFrames++;

            // escaped and finished set here take effect at the top of the next pass.
            if ( this.pointerX == -6 || this.pointerX == -7 ) {
                this.escaped = true;
                resetPointer();
            }

            // pointerY 8 marks the scene finished and clears idleFrames; the resetPointer below
            // consumes each input once.
            switch (this.pointerY) {
                case 8:
                resetPointer();
                idleFrames = 0;
                finished = true;
                break;
            }
            resetPointer();
        }
    }

    /**
     * Draws one frame into gBuffer: the desk and border lines, then either the dice in mode 0 or
     * the reveal pieces for the current frame in mode 1.
     */
    private void drawFrame(int timer) {
       Graphics g= gBuffer;
       paintCount++;

       try {
            g.drawImage(imgDesk, 0, 0, Graphics.TOP| Graphics.LEFT);
            g.drawImage(imgUpLine, 0, 0, Graphics.TOP| Graphics.LEFT);
            g.drawImage(imgDownLine, 0, 354, Graphics.TOP| Graphics.LEFT);
                  if (mode==0) {
                      dice[0].draw(g);
                      dice[1].draw(g);
                      dice[2].draw(g);
                  }else if (mode==1) {
                      // count and sideCount grow by two per frame, from 2 at frame 0 to 14 at
                      // frame 6, then hold at 16 and 15; for example, frame 3 gives 8 for both.
                      int count=16;
                      if(frame<=6) SoundManager.play(3,1);
                      switch (frame) {
                          case 0: count=2;break;
                          case 1: count=4;break;
                          case 2: count=6;break;
                          case 3: count=8;break;
                          case 4: count=10;break;
                          case 5: count=12;break;
                          case 6: count=14;break;
                          default: count=16;break;
                      }

                      int sideCount=15;
                      switch (frame) {
                          case 0: sideCount=2;break;
                          case 1: sideCount=4;break;
                          case 2: sideCount=6;break;
                          case 3: sideCount=8;break;
                          case 4: sideCount=10;break;
                          case 5: sideCount=12;break;
                          case 6: sideCount=14;break;
                          default: sideCount=15;break;
                      }

                      // Counts down to 0 inclusive, so sideCount 8 draws 9 pieces.
                      for (int i = sideCount; i >= 0; i--)
                          AnimationLoader.images[3].drawFrame(g,44, 620, 239-i*14);
                      // The right column stacks upward from y 239 in 14-pixel steps; with
                      // sideCount 15 the top piece sits at 239 - 210 = 29.
                      for (int i = sideCount; i >= 0; i--) 
                          AnimationLoader.images[4].drawFrame(g,43, 620, 239-i*14);
                      // The top row steps left from x 520 by the width of images[2] frame 42, and
                      // both top rows use that width so they stay aligned.
                      for (int i = 0; i < count; i++)
                          AnimationLoader.images[1].drawFrame(g,34, 520-AnimationLoader.images[2].getFrameWidth(42)*i, 13);
                      for (int i = 0; i < count; i++) 
                          AnimationLoader.images[2].drawFrame(g,42, 520-AnimationLoader.images[2].getFrameWidth(42)*i, 3);
                      for (int i = 0; i < count; i++)
                          AnimationLoader.images[3].drawFrame(g,44, 2, 28+i*14);
                      for (int i = 0; i < count; i++)
                          AnimationLoader.images[3].drawFrame(g,43, 2, 28+i*14);
                      // The bottom row sits at y 313 with 33-pixel spacing; the tile numbers below
                      // sit 20 pixels higher at the same x positions.
                      for (int i = 0; i < count; i++) 
                          AnimationLoader.images[1].drawFrame(g,34, 34+i*33, 313);
                      // Tile numbers show while frame is below 16; frames 16 to 19 draw -1
                      // instead. Reads tiles[0] up to [15].
                      if(frame<16){
                          for (int i = 0; i < (count); i++)
                              BoardRenderer.drawSmallNumber(g, tiles[i], 34+i*33, 293);
                      }else{
                          for (int i = 0; i < (count); i++)
                              BoardRenderer.drawTile(g, -1, 34+i*33, 293);
                      }
                  }
            }catch (Exception e) {System.out.println("<SGeginAni> paint failed");}
            
        throttleFrame(100);
    }

    public final void render() {}

}
