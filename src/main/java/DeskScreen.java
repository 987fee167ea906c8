/*
 * Settings screen drawn into a 640 by 360 offscreen buffer that the Painter shows rotated 90
 * degrees through BackgroundLayer. Touches are mapped into buffer coordinates with a rotated
 * Sprite and tested against fixed button rectangles. A press arms a button, and a release close to
 * the press commits it by setting result and state 1. nextStage renders until that happens, then
 * acts on the result: it cycles the volume, flips a setting, or returns null to leave. The confirm
 * button opens a dialog whose save area copies the running game's state into SaveData.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class DeskScreen extends Screen
{
  /**
   * 0 while waiting for input and 1 once a release commits a button; nextStage also returns null
   * when it sees 2.
   */
  private int state;
  private int result;
  private int mode = 0;
  private byte[] randomTable;
  private static int[] volumeLevels = { 0, 30, 60, 90 };
  /**
   * Static, so the chosen volume step carries over to later instances of this screen.
   */
  private static int volumeIndex = 2;
  private int frameCount = 0;
  /**
   * -1 means nothing is armed; 99 and 4 are the button ids that nextStage's switch handles.
   */
  private int armedButton = -1;
  private boolean showSaveBox = false;
  private boolean showConfirmBtn = false;
  private static boolean isSaveBtn = false;
  private boolean isCancelBtn = false;
  private static int toggleState = 0;
  public Painter panel;
  private Image buffer;
  private Graphics bufferGraphics;
  private Sprite cursor;
  private int downX = -1;
  private int downY = -1;
  private int touchX = -1; private int touchY = -1;
  private Image imgDownLine, imgBack, imgSetting, imgBase, imgUpLine;
  
  /**
   * loadGroup(9) clears all other sheets and loads slots 81, 83 and 82, the ones render draws
   * from. A failed image load is printed, and the screen goes on with that field null.
   */
  public DeskScreen(int unused)
  {
    super.addLayer(new BackgroundLayer(this));
    this.buffer = Image.createImage(640, 360);
    this.bufferGraphics = this.buffer.getGraphics();
    this.panel = new Painter();
    this.panel.setImage(this.buffer);
    this.panel.setRotation(90);
    this.cursor = new Sprite(this.buffer);
    this.cursor.setTransform(Sprite.TRANS_ROT90);
    try
    {
      AnimationLoader.loadGroup(9);
      this.imgBase = Image.createImage("/an_desk.png");
      this.imgDownLine = Image.createImage("/an_desk_down_line.png");
      this.imgUpLine = Image.createImage("/an_desk_up_line.png");
      this.imgSetting = Image.createImage("/an_setting.png");
      this.imgBack = Image.createImage("/an_desk_transparent.png");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    this.mode = 0;
    switch (this.mode) {
      case 0: this.randomTable = new byte[] { 0, 2, 1, 3, 4 }; break;
    }
  }
  
  /**
   * Only the back and setting images are dropped; the base and line images stay referenced.
   */
  private void releaseImages()
  {
    this.imgBack = null;
    this.imgSetting = null;
  }
  

  /**
   * The argument is unused. Every pass redraws the whole buffer, and button frames are chosen from
   * the current flags.
   */
  private void render(int time)
  {
	  Graphics g = this.bufferGraphics;
	    // Layers are drawn back to front, so the dialog overlay drawn last covers the buttons.
	    g.drawImage(this.imgBase, 0, 0, Graphics.TOP | Graphics.LEFT);
	    g.drawImage(this.imgUpLine, 0, 0, Graphics.TOP | Graphics.LEFT);
	    g.drawImage(this.imgDownLine, 0, 354, Graphics.TOP | Graphics.LEFT);
	    g.drawImage(this.imgBack, 0, 0, Graphics.TOP | Graphics.LEFT);
	    g.drawImage(this.imgSetting, 174, 26, Graphics.TOP | Graphics.LEFT);
	    // Frame 1 is drawn only while button 99 is armed, which gives press feedback before
	    // release.
	    if (this.armedButton == 99) {
	      AnimationLoader.images[81].drawFrame(g, 1, 269, 71);
	    } else {
	      AnimationLoader.images[81].drawFrame(g, 0, 269, 71);
	    }
	    
	    // toggleState alternates between 0 and 1 on each toggle press, which selects frame 2 or 3.
	    if (toggleState != 0) {
	      AnimationLoader.images[81].drawFrame(g, 3, 269, 131);
	    } else if (toggleState == 0) {
	      AnimationLoader.images[81].drawFrame(g, 2, 269, 131);
	    }
	    if (this.armedButton != 4)
		{
		  // 251 - 60 = 191, the top edge of the hit area that arms button 4 in onPointerPressed.
		  AnimationLoader.images[81].drawFrame(g, 4, 269, 251-60);
		}
	    else 
	    {
	      AnimationLoader.images[81].drawFrame(g, 5, 269, 251-60);
	    }  
	    
	    // Frame 7 marks the confirm button while its dialog is open.
	    if (this.showConfirmBtn) {
	        AnimationLoader.images[81].drawFrame(g, 7, 269, 251);
	     }
	    else {
	      AnimationLoader.images[81].drawFrame(g, 6, 269, 251);
	    }
	    
	    // The save notice takes precedence over the confirm dialog, so the save and cancel buttons
	    // are hidden while it shows.
	    if (this.showSaveBox)
	    {
	      AnimationLoader.images[83].drawFrame(g, 0, 176, 83);
	      AnimationLoader.images[82].drawFrame(g, 2, 268, 183);
	    }
	    else if (this.showConfirmBtn)
	    {
	      AnimationLoader.images[83].drawFrame(g, 0, 176, 83);
	      AnimationLoader.images[82].drawFrame(g, 1, 243, 133);
	      if (isSaveBtn)
	      {
	        AnimationLoader.images[83].drawFrame(g, 3, 235, 171);
	      }
	      else {
	        AnimationLoader.images[83].drawFrame(g, 1, 235, 171);
	      }
	      
	      if (this.isCancelBtn) {
	        AnimationLoader.images[83].drawFrame(g, 4, 363, 171);
	      } else {
	        AnimationLoader.images[83].drawFrame(g, 2, 363, 171);
	      }
	      
		}
	    
	    throttleFrame(100);
	}
  
  public final void onPointerPressed(int x, int y)
  {
    // map the touch point into the rotated buffer's coordinates
    this.cursor.defineReferencePixel(x, y);
    // The values read back from the sprite, not the raw x and y, are the coordinates tested
    // against the rectangles below.
    this.cursor.setRefPixelPosition(360, 360);
    this.touchX = this.cursor.getX();
    this.touchY = this.cursor.getY();
    this.downX = this.touchX;
    this.downY = this.touchY;
    this.armedButton = -1;
    
    // With the dialog open, only the save area (x 235 to 310, y 171 to 218) and the cancel area (x
    // 363 to 410) respond; these match the frames drawn at 235,171 and 363,171.
    if ((this.showConfirmBtn) && (this.mode == 0))
    {
      if ((this.touchX > 235) && (this.touchY > 171) && (this.touchX < 310) && (this.touchY < 218))
      {
        // Setting both flags makes nextStage show the save notice for 16 frames and then close the
        // dialog.
        isSaveBtn = true;
        this.showSaveBox = true;
        System.out.println("show save dialog");
        System.out.println("開始存檔");
        SaveData.playerCharacter = MahjongScreen.playerSeats[0][0];
        SaveData.partnerCharacter = MahjongScreen.playerSeats[1][0];
        SaveData.rivalCharacter = MahjongScreen.playerSeats[2][0];
        SaveData.rivalPartnerCharacter = MahjongScreen.playerSeats[3][0];
        for (int i = 0; i < 4; i++) {
          SaveData.savedWinds[i] = MahjongScreen.gameState.columns[i].getWind();
        }
        SaveData.savedMode = MahjongScreen.gameState.getMode();
        SaveData.savedDiceSum = MahjongScreen.gameState.diceSum;
        // Records the first active player. If none is active, the previous SaveData.savedDealer value
        // stays.
        for (int j = 0; j < 4; j++)
        {
          if (MahjongScreen.gameState.columns[j].isDealer())
          {
            SaveData.savedDealer = j;
            break;
          }
        }
        SaveData.savedRoundCount = MahjongScreen.roundCount;
        for (int k = 0; k < 4; k++) {
          SaveData.savedScores[k] = MahjongScreen.gameState.columns[k].getScore();
        }
        SaveData.saveProgress();
        System.out.println(">>> 遊戲存檔 結束<<<");
      }
      else if ((this.touchX > 363) && (this.touchY > 171) && (this.touchX < 410) && (this.touchY < 218))
      {
        this.isCancelBtn = true;
      }
      
    }
    else if ((!this.showConfirmBtn) && (this.mode == 0))
    {
      // Opens the dialog and clears the touch point, so this press arms nothing.
      if ((this.touchX > 269) && (this.touchY > 251) && (this.touchX < 386) && (this.touchY < 288))
      {
        this.showConfirmBtn = true;
        this.armedButton = -1;
        this.touchX = -1;
        this.touchY = -1;
      }
      else if ((this.touchX > 269) && (this.touchY > 71) && (this.touchX < 386) && (this.touchY < 108))
      {
        // Only armed here; the action runs after a matching release.
        this.armedButton = 99;
      }
      else if ((this.touchX > 269) && (this.touchY > 131) && (this.touchX < 386) && (this.touchY < 168))
      {
        // Acts on the press itself: the setting is flipped and saved at once. state is not set to
        // 1, so nextStage's case 1 does not also run for this touch.
        this.result = 1;
        SaveData.cutInEnabled = !SaveData.cutInEnabled;
        SaveData.saveOrLoad(true);
        toggleState = (++toggleState % 2);
        System.out.println("take=" + toggleState);
        if (toggleState != 0)
        {
          return;
        }
        if (toggleState == 0)
        {
          return;
        }
      }
      else if ((this.touchX > 269) && (this.touchY > 191) && (this.touchX < 386) && (this.touchY < 228))
      {
        // Armed here; a committed release makes nextStage leave the screen through case 4.
        this.armedButton = 4;
      }
      else
      {
        this.armedButton = -1;
        this.touchX = -1;
        this.touchY = -1;
      }
    }
  }
  
  /**
   * A release commits only if it lies strictly within 15 pixels of the press on both axes. For a
   * press at 300,200, a release at 314,200 commits and one at 315,200 does not.
   */
  public final void onPointerReleased(int x, int y)
  {
    this.cursor.defineReferencePixel(x, y);
    this.cursor.setRefPixelPosition(360, 360);
    this.touchX = this.cursor.getX();
    this.touchY = this.cursor.getY();
    int releaseX = this.touchX;
    int releaseY = this.touchY;
    this.touchX = -1;
    this.touchY = -1;
    if ((releaseX < this.downX + 15) && (releaseX > this.downX - 15) && (releaseY < this.downY + 15) && (releaseY > this.downY - 15) && 
      (this.armedButton != -1))
    {
      this.result = this.armedButton;
      this.pointerY = 8;
      // state 1 makes nextStage's inner loop break and handle result.
      this.state = 1;
    }
    this.downX = -1;
    this.downY = -1;
    this.armedButton = -1;
    this.downX = -1;
  }
  
  /**
   * The mapped position is computed but discarded, so dragging has no effect.
   */
  public final void onPointerDragged(int x, int y)
  {
    this.cursor.defineReferencePixel(x, y);
    this.cursor.setRefPixelPosition(360, 360);
    this.cursor.getX();
    this.cursor.getY();
  }
  
  /**
   * The outer loop resets state and waits in the inner loop, which closes a finished dialog,
   * breaks on state 1, and otherwise renders and counts frames. Cases 0 to 3 and 5 stay on the
   * screen; 4, 99 and any unlisted result return null.
   */
  public final Screen nextStage()
  {
    render(100);
    super.resetPointer();
    while (true)
    {
      this.state = 0;
      while (true)
      {
              if (this.showConfirmBtn)
              {
                	  if (isSaveBtn)
                      {
                        if (this.showSaveBox) {
                          // Sixteen render passes keep the save notice visible before the dialog
                          // flags are cleared.
                          for (int i = 0; i <= 15; i++) {
                            render(100);
                          }
                        }
                        this.showSaveBox = false;
                        isSaveBtn = false;
                        this.showConfirmBtn = false;
                      }
                      else if (this.isCancelBtn)
                      {
                        this.isCancelBtn = false;
                        this.showConfirmBtn = false;
                      }
                      render(100);
                }
		          if (this.state == 1) {
			        break;
			  }
        
        if ((this.pointerY != 2147483646) || (this.pointerX != Integer.MAX_VALUE)) 
		{
		  super.resetPointer();
	      throttleFrame(100);
	      // The condition reduces to state == 2; that state leaves the screen.
	      if ((this.state != 1) && (this.state == 2)) {
		    return null;
		  }
        }
        render(100);
        this.frameCount += 1;
       }
      this.result = getResult();
      switch (this.result)
      {
          case 0: 
            
        	SoundManager.stopAll();
            // Cycles volumeIndex through 0..3, and soundEnabled is false only when that entry is 0. From
            // the start value 2, the first press gives index 3 (90) and the next gives index 0.
            volumeIndex = (++volumeIndex % 4);
            if (volumeLevels[volumeIndex] == 0) {
              SaveData.soundEnabled = false;
            } else {
              SaveData.soundEnabled = true;
            }
            SoundManager.stopAll();
            // After the pause, the track at SoundManager's current index is played again with loop
            // count 1.
            sleep(1000);
            int musicId = SoundManager.getCurrentIndex();
            SoundManager.play(musicId,1);
            break;
          case 1: 
             // Unlike case 2, this flip is not saved.
             SaveData.cutInEnabled=!SaveData.cutInEnabled;
            break;
         case 2: 
             SaveData.fullTalkEnabled =!SaveData.fullTalkEnabled;
            SaveData.saveOrLoad(true);
            break;
          case 3: 
            break;
          case 4: 
        	  releaseImages();
             System.out.println(">>return new SMenu<<");
            return null;
          case 5: 
            break;
        case 99: 
	        releaseImages();
	       return null;
      default:  
	       return null;
      }
      render(100);
    }
  }
  
  /**
   * State 2 is reported as 99, the same result the exit button gives.
   */
  public final int getResult()
  {
	  if (this.state == 2) {
			return 99;
		} else {
			return this.result;
		}
  }
  
  /**
   * Only prints a message; all drawing happens in the render(int) overload.
   */
  public final void render()
  {
    System.out.println("pauseNotidy !!! ");
  }
}
