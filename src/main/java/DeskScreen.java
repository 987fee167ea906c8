import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class DeskScreen extends Screen
{
  private int state;
  private int result;
  private int mode = 0;
  private byte[] random_table;
  private static int[] _n_run = { 0, 30, 60, 90 };
  private static int runIndex = 2;
  private int nTime = 0;
  private int nEXITBTN = -1;
  private boolean showSaveBox = false;
  private boolean showConfirmBtn = false;
  private static boolean isSaveBtn = false;
  private boolean isCancelBtn = false;
  private static int _n_take = 0;
  public Painter panel;
  private Image buffer;
  private Graphics bufferGraphics;
  private Sprite cursor;
  private int downX = -1;
  private int downY = -1;
  private int _n_MX = -1; private int _n_MY = -1;
  private Image _img_DownLine, _img_back, _img_setting, _img_base, _img_UpLine;
  
  public DeskScreen(int paramInt)
  {
    super.addLayer(new BackgroundLayer(this));
    // All drawing goes into this 640x360 buffer. The painter shows it rotated 90 degrees, and the
    // sprite built on the same buffer with the matching rotation maps touches back into buffer
    // coordinates.
    this.buffer = Image.createImage(640, 360);
    this.bufferGraphics = this.buffer.getGraphics();
    this.panel = new Painter();
    this.panel.setImage(this.buffer);
    this.panel.setRotation(90);
    this.cursor = new Sprite(this.buffer);
    this.cursor.setTransform(Sprite.TRANS_ROT90);
    try
    {
      // Group 9 loads sheets 81, 83 and 82, which render draws, and unloads every other sheet. A
      // failed image load is only printed and leaves that field null.
      AnimationLoader.loadGroup(9);
      this._img_base = Image.createImage("/an_desk.png");
      this._img_DownLine = Image.createImage("/an_desk_down_line.png");
      this._img_UpLine = Image.createImage("/an_desk_up_line.png");
      this._img_setting = Image.createImage("/an_setting.png");
      this._img_back = Image.createImage("/an_desk_transparent.png");
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    this.mode = 0;
    switch (this.mode) {
      case 0: this.random_table = new byte[] { 0, 2, 1, 3, 4 }; break;
    }
  }
  
  private void releaseImages()
  {
    this._img_back = null;
    this._img_setting = null;
  }
  

  private void render(int time)
  {
	  Graphics localGraphics = this.bufferGraphics;
	    // Anchor 20 is TOP | LEFT. Layers are drawn back to front, so the dialog overlay drawn
	    // last covers the buttons.
	    localGraphics.drawImage(this._img_base, 0, 0, 20);
	    localGraphics.drawImage(this._img_UpLine, 0, 0, 20);
	    localGraphics.drawImage(this._img_DownLine, 0, 354, 20);
	    localGraphics.drawImage(this._img_back, 0, 0, 20);
	    localGraphics.drawImage(this._img_setting, 174, 26, 20);
	    // The frame shows the pressed state. 99 and 4 are the values onPointerPressed arms for
	    // these two buttons.
	    if (this.nEXITBTN == 99) {
	      AnimationLoader.images[81].drawFrame(localGraphics, 1, 269, 71);
	    } else {
	      AnimationLoader.images[81].drawFrame(localGraphics, 0, 269, 71);
	    }
	    
	    // _n_take alternates between 0 and 1 on each toggle press, which selects frame 2 or 3.
	    if (_n_take != 0) {
	      AnimationLoader.images[81].drawFrame(localGraphics, 3, 269, 131);
	    } else if (_n_take == 0) {
	      AnimationLoader.images[81].drawFrame(localGraphics, 2, 269, 131);
	    }
	    if (this.nEXITBTN != 4)
		{
		  AnimationLoader.images[81].drawFrame(localGraphics, 4, 269, 251-60);
		}
	    else 
	    {
	      AnimationLoader.images[81].drawFrame(localGraphics, 5, 269, 251-60);
	    }  
	    
	    if (this.showConfirmBtn) {
	        AnimationLoader.images[81].drawFrame(localGraphics, 7, 269, 251);
	     }
	    else {
	      AnimationLoader.images[81].drawFrame(localGraphics, 6, 269, 251);
	    }
	    
	    if (this.showSaveBox)
	    {
	      AnimationLoader.images[83].drawFrame(localGraphics, 0, 176, 83);
	      AnimationLoader.images[82].drawFrame(localGraphics, 2, 268, 183);
	    }
	    else if (this.showConfirmBtn)
	    {
	      AnimationLoader.images[83].drawFrame(localGraphics, 0, 176, 83);
	      AnimationLoader.images[82].drawFrame(localGraphics, 1, 243, 133);
	      if (isSaveBtn)
	      {
	        AnimationLoader.images[83].drawFrame(localGraphics, 3, 235, 171);
	      }
	      else {
	        AnimationLoader.images[83].drawFrame(localGraphics, 1, 235, 171);
	      }
	      
	      if (this.isCancelBtn) {
	        AnimationLoader.images[83].drawFrame(localGraphics, 4, 363, 171);
	      } else {
	        AnimationLoader.images[83].drawFrame(localGraphics, 2, 363, 171);
	      }
	      
		}
	    
	    throttleFrame(100);
	}
  
  public final void onPointerPressed(int x, int y)
  {
    // map the touch point into the rotated buffer's coordinates
    this.cursor.defineReferencePixel(x, y);
    this.cursor.setRefPixelPosition(360, 360);
    this._n_MX = this.cursor.getX();
    this._n_MY = this.cursor.getY();
    this.downX = this._n_MX;
    this.downY = this._n_MY;
    this.nEXITBTN = -1;
    
    // Hit tests use strict bounds, so a touch exactly on a box edge misses.
    if ((this.showConfirmBtn) && (this.mode == 0))
    {
      if ((this._n_MX > 235) && (this._n_MY > 171) && (this._n_MX < 310) && (this._n_MY < 218))
      {
        isSaveBtn = true;
        this.showSaveBox = true;
        System.out.println("show save dialog");
        System.out.println("開始存檔");
        // Copy the live game state into SaveData before writing it out.
        SaveData.selectedButton = MahjongScreen.playerSeats[0][0];
        SaveData.speed = MahjongScreen.playerSeats[1][0];
        SaveData.secondSelection = MahjongScreen.playerSeats[2][0];
        SaveData.lives = MahjongScreen.playerSeats[3][0];
        for (int i = 0; i < 4; i++) {
          SaveData.iSaveSlotTile[i] = MahjongScreen.gameState.columns[i].getWind();
        }
        SaveData.i_savegame7 = MahjongScreen.gameState.getMode();
        SaveData.i_savegame8 = MahjongScreen.gameState.diceSum;
        // Records the first active player. If none is active, the previous SaveData.i_savegame9 value
        // stays.
        for (int j = 0; j < 4; j++)
        {
          if (MahjongScreen.gameState.columns[j].isDealer())
          {
            SaveData.i_savegame9 = j;
            break;
          }
        }
        SaveData.c_maxThree = MahjongScreen.roundCount;
        for (int k = 0; k < 4; k++) {
          SaveData.i_savegame10[k] = MahjongScreen.gameState.columns[k].getScore();
        }
        SaveData.saveProgress();
        System.out.println(">>> 遊戲存檔 結束<<<");
      }
      else if ((this._n_MX > 363) && (this._n_MY > 171) && (this._n_MX < 410) && (this._n_MY < 218))
      {
        this.isCancelBtn = true;
      }
      
    }
    else if ((!this.showConfirmBtn) && (this.mode == 0))
    {
      // Opens the confirm dialog. Clearing the armed button keeps the release from also producing
      // a result.
      if ((this._n_MX > 269) && (this._n_MY > 251) && (this._n_MX < 386) && (this._n_MY < 288))
      {
        this.showConfirmBtn = true;
        this.nEXITBTN = -1;
        this._n_MX = -1;
        this._n_MY = -1;
      }
      else if ((this._n_MX > 269) && (this._n_MY > 71) && (this._n_MX < 386) && (this._n_MY < 108))
      {
        this.nEXITBTN = 99;
      }
      else if ((this._n_MX > 269) && (this._n_MY > 131) && (this._n_MX < 386) && (this._n_MY < 168))
      {
        // The toggle acts on press: it flips, persists at once and returns. The release then finds
        // no armed button.
        this.result = 1;
        SaveData.isLetterFloor2NoGift = !SaveData.isLetterFloor2NoGift;
        SaveData.saveOrLoad(true);
        _n_take = (++_n_take % 2);
        System.out.println("take=" + _n_take);
        if (_n_take != 0)
        {
          return;
        }
        if (_n_take == 0)
        {
          return;
        }
      }
      else if ((this._n_MX > 269) && (this._n_MY > 191) && (this._n_MX < 386) && (this._n_MY < 228))
      {
        this.nEXITBTN = 4;
      }
      else
      {
        this.nEXITBTN = -1;
        this._n_MX = -1;
        this._n_MY = -1;
      }
    }
  }
  
  public final void onPointerReleased(int x, int y)
  {
    this.cursor.defineReferencePixel(x, y);
    this.cursor.setRefPixelPosition(360, 360);
    this._n_MX = this.cursor.getX();
    this._n_MY = this.cursor.getY();
    int releaseX = this._n_MX;
    int releaseY = this._n_MY;
    this._n_MX = -1;
    this._n_MY = -1;
    // A tap counts only if the release is within 14 pixels of the press on both axes and a button
    // was armed. State 1 then ends the wait loop in nextStage.
    if ((releaseX < this.downX + 15) && (releaseX > this.downX - 15) && (releaseY < this.downY + 15) && (releaseY > this.downY - 15) && 
      (this.nEXITBTN != -1))
    {
      this.result = this.nEXITBTN;
      this.pointerY = 8;
      this.state = 1;
    }
    this.downX = -1;
    this.downY = -1;
    this.nEXITBTN = -1;
    this.downX = -1;
  }
  
  public final void onPointerDragged(int x, int y)
  {
    this.cursor.defineReferencePixel(x, y);
    this.cursor.setRefPixelPosition(360, 360);
    this.cursor.getX();
    this.cursor.getY();
  }
  
  public final Screen nextStage()
  {
    render(100);
    super.resetPointer();
    // Each pass waits for a completed tap and acts on its result. It then either returns null to
    // leave the screen or waits again.
    while (true)
    {
      this.state = 0;
      while (true)
      {
              if (this.showConfirmBtn)
              {
                	  if (isSaveBtn)
                      {
                        // Keeps the save box on screen for 16 frames before closing the dialog.
                        if (this.showSaveBox) {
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
	      if ((this.state != 1) && (this.state == 2)) {
		    return null;
		  }
        }
        render(100);
        this.nTime += 1;
       }
      this.result = getResult();
      switch (this.result)
      {
          case 0: 
            
        	SoundManager.stopAll();
            // Cycles runIndex through 0..3, and firstRun is false only when that entry is 0. From
            // the start value 2, the first press gives index 3 (90) and the next gives index 0.
            runIndex = (++runIndex % 4);
            if (_n_run[runIndex] == 0) {
              SaveData.firstRun = false;
            } else {
              SaveData.firstRun = true;
            }
            SoundManager.stopAll();
            // The music stops, then restarts on its current index after a one second pause.
            sleep(1000);
            int nMusiceId = SoundManager.getCurrentIndex();
            SoundManager.play(nMusiceId,1);
            break;
          case 1: 
             SaveData.isLetterFloor2NoGift=!SaveData.isLetterFloor2NoGift;
            break;
         case 2: 
             SaveData.isPlayNoWish =!SaveData.isPlayNoWish;
            SaveData.saveOrLoad(true);
            break;
          case 3: 
            break;
          case 4: 
        	  // Results 4 and 99 drop the desk images before leaving, and any unlisted result also
        	  // leaves.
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
  
  public final int getResult()
  {
	  // State 2 forces 99, which nextStage treats as leaving the screen.
	  if (this.state == 2) {
			return 99;
		} else {
			return this.result;
		}
  }
  
  public final void render()
  {
    System.out.println("pauseNotidy !!! ");
  }
}
