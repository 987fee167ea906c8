import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class DeskScene extends Screen {
    
    private boolean FINISH = false;
    private boolean ESC = false;
    private int MODE = 0;//0-> init. 1-> ani
    private int roleNow =0;
    private int roleNext =0;
    private int magaNow =0;
    private int[] hoveringSgCards = new int[ 17 ];
    private int Chair_selByGamer =0;
    private int Chair_selByComputer =0;
    private int Chair_topGamer =0;
    
    private int paintCount=0;
    private int nowframe=0;
    private int nowTimer;
    private static int time=6;
    private Image imSGBg, imBgLineDn, imBgLineUp;

    private DiceView[] m_image_rol=new DiceView[3];
    
    private Image imgBuffer;
    private Graphics gBuffer;
    public Painter renderer;
    private Sprite sprit;
    private int rollingTimer=0;
    
    /**
     * A load failure is only logged and leaves later fields null. drawFrame then fails inside its
     * own catch.
     */
    public DeskScene() {
        super.addLayer(new ViewPainter(this));
        try {
            imSGBg = Image.createImage("/an_desk.png");
            imBgLineDn = Image.createImage("/an_desk_down_line.png");
            imBgLineUp = Image.createImage("/an_desk_up_line.png");
            GameImages.loadDiceFrames();
            
            // Drawing goes to a 640x360 off-screen buffer that is shown rotated 90 degrees.
            imgBuffer = Image.createImage(640, 360);
            gBuffer = imgBuffer.getGraphics();
            renderer = new Painter();
            renderer.setImage(imgBuffer);
            renderer.setRotation(90);
            sprit = new Sprite(imgBuffer);
            sprit.setTransform(Sprite.TRANS_ROT90);
        } catch (Throwable e) {
            System.out.println(">> SGameServer() init error !! <<");
        }
    }
    
    public final void setIndices(int playerIndex, int npcIndex) {
        roleNow = playerIndex;
        roleNext =   npcIndex;
    }
    public final void setRound(int round) {
       magaNow = round;
    }
    /**
     * Keeps the caller's array and reorders it in place; it needs at least 17 entries. The loops
     * swap overlapping pairs one after another, so input 0..16 ends as
     * 16,0,1,2,9,10,4,5,6,7,3,11,12,13,14,15,8.
     */
    public final void setTiles(int[] tiles) {
        hoveringSgCards = tiles;
        for ( int i = 0; i < 6 ; i++ ){
            int tmp = hoveringSgCards[i];
            hoveringSgCards[i] = hoveringSgCards[ i + 3 ];
            hoveringSgCards[i+3] = tmp;
        }
        for ( int i = 0; i < 6 ; i++ ){
            int tmp = hoveringSgCards[i];
            hoveringSgCards[i] = hoveringSgCards[ i + 5 ];
            hoveringSgCards[i+5] = tmp;
        }
        int tmp = hoveringSgCards[16];
        hoveringSgCards[16] = hoveringSgCards[0];
        hoveringSgCards[0] = tmp;
    }
    public final void setSeats(int usrSel, int cmpSel, int topSel) {
        Chair_selByGamer = usrSel;
        Chair_selByComputer =  cmpSel;
        Chair_topGamer = topSel;
    }

    /**
     * The first pass rolls the dice for 20 frames and switches to MODE 1. The second pass runs
     * until nowframe reaches 20, sets FINISH and returns null.
     */
    public final Screen nextStage() {
        m_image_rol[0]=new DiceView(Chair_selByGamer, 140, 100);
        m_image_rol[1]=new DiceView(Chair_selByComputer,   233, 130);
        m_image_rol[2]=new DiceView(Chair_topGamer, 296, 110);

        while (true) {
            if (MODE==0 ) {
                System.out.println(" playerIndex == > "+roleNow);
                System.out.println(" npcIndex == > "+roleNext);
                System.out.println(" round == > "+magaNow);                   
                for (int i = 0; i < 20; i++) {
                    drawFrame(100);
                    rollingTimer++;
                }
                MODE=1;
            } else if (MODE==1 ) {
                while(true){
                    if(nowframe>=20) {
                        FINISH = true;
                        break;
                    }
                    drawFrame(100);
                    nowframe++;
                }
            }

            // MODE is already 1 when the dice frames are released, so the extra frame drawn below
            // never draws the dice.
            GameImages.releaseDiceFrames();
            
            if(FINISH) 
                return null;
            if(ESC) 
                return null;
            
            drawFrame(100);
            nowTimer++;

            // ESC and FINISH set here take effect at the top of the next pass.
            if ( this.pointerX == -6 || this.pointerX == -7 ) {
                this.ESC = true;
                resetPointer();
            }

            switch (this.pointerY) {
                case 8:
                resetPointer();
                nowTimer = 0;
                FINISH = true;
                break;
            }
            resetPointer();
        }
    }

    /**
     * Every frame, failed or not, waits 100 ms, which paces both animation phases.
     */
    private void drawFrame(int timer) {
       Graphics g= gBuffer;
       paintCount++;

       try {
            g.drawImage(imSGBg, 0, 0, Graphics.TOP| Graphics.LEFT);
            g.drawImage(imBgLineUp, 0, 0, Graphics.TOP| Graphics.LEFT);
            g.drawImage(imBgLineDn, 0, 354, Graphics.TOP| Graphics.LEFT);
                  if (MODE==0) {
                      m_image_rol[0].draw(g);
                      m_image_rol[1].draw(g);
                      m_image_rol[2].draw(g);
                  }else if (MODE==1) {
                      // Frames 0 to 6 give 2, 4 … 14 tiles, and frame 7 onward gives 16, with 15
                      // for the second count. The sound plays only on frames 0 to 6.
                      int CardNum=nowframe;
                      int Colr_num=16;
                      if(nowframe<=6) SoundManager.play(3,1);
                      switch (CardNum) {
                          case 0: Colr_num=2;break;
                          case 1: Colr_num=4;break;
                          case 2: Colr_num=6;break;
                          case 3: Colr_num=8;break;
                          case 4: Colr_num=10;break;
                          case 5: Colr_num=12;break;
                          case 6: Colr_num=14;break;
                          default: Colr_num=16;break;
                      }

                      int Colr_num2=15;
                      switch (CardNum) {
                          case 0: Colr_num2=2;break;
                          case 1: Colr_num2=4;break;
                          case 2: Colr_num2=6;break;
                          case 3: Colr_num2=8;break;
                          case 4: Colr_num2=10;break;
                          case 5: Colr_num2=12;break;
                          case 6: Colr_num2=14;break;
                          default: Colr_num2=15;break;
                      }

                      // Counts down to 0 inclusive, so Colr_num2 8 draws 9 pieces.
                      for (int i = Colr_num2; i >= 0; i--)
                          AnimationLoader.images[3].drawFrame(g,44, 620, 239-i*14);
                      for (int i = Colr_num2; i >= 0; i--) 
                          AnimationLoader.images[4].drawFrame(g,43, 620, 239-i*14);
                      for (int i = 0; i < Colr_num; i++)
                          AnimationLoader.images[1].drawFrame(g,34, 520-AnimationLoader.images[2].getFrameWidth(42)*i, 13);
                      for (int i = 0; i < Colr_num; i++) 
                          AnimationLoader.images[2].drawFrame(g,42, 520-AnimationLoader.images[2].getFrameWidth(42)*i, 3);
                      for (int i = 0; i < Colr_num; i++)
                          AnimationLoader.images[3].drawFrame(g,44, 2, 28+i*14);
                      for (int i = 0; i < Colr_num; i++)
                          AnimationLoader.images[3].drawFrame(g,43, 2, 28+i*14);
                      for (int i = 0; i < Colr_num; i++) 
                          AnimationLoader.images[1].drawFrame(g,34, 34+i*33, 313);
                      // Tile numbers show while nowframe is below 16; frames 16 to 19 draw -1
                      // instead. Reads hoveringSgCards[0] up to [15].
                      if(nowframe<16){
                          for (int i = 0; i < (Colr_num); i++)
                              BoardRenderer.drawSmallNumber(g, hoveringSgCards[i], 34+i*33, 293);
                      }else{
                          for (int i = 0; i < (Colr_num); i++)
                              BoardRenderer.drawTile(g, -1, 34+i*33, 293);
                      }
                  }
            }catch (Exception e) {System.out.println("<SGeginAni> paint failed");}
            
        throttleFrame(100);
    }

    public final void render() {}

}
