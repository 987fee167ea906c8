/*
 * Runs the screen before a match. The player picks one of six slots, a roulette cycles and then
 * settles the rival, and a PathWalker animation and a VS banner lead into a new MahjongScreen.
 * nextStage is the blocking loop that drives it all. Each pass may advance state from 1 (choose)
 * to 2 (roulette in advanceTurn) to -1 (walk and banner), then redraws through drawScene and
 * advances frameCount and tick. The pointer handlers talk to that loop only through shared fields:
 * SaveData.playerCharacter, the button flags and the inherited pointerY, where 8 means confirm.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BattleScreen extends Screen {
   private PathWalker walker;
   /**
    * Advanced with frameCount on each frame drawn in nextStage; set back to 0 when the mode 0 walk
    * finishes.
    */
   private int tick;
   /**
    * Ends the nextStage loop; it is set only after the walk and its 14 held frames are drawn.
    */
   private boolean finished = false;
   private boolean paused = false;
   /**
    * Drives every blink in drawScene. The highlighted slot shows frame 8 on odd values and frame 9
    * on even ones, and the mode 1 avatar switches on frameCount % 4.
    */
   private int frameCount = 0;
   /**
    * 1 means the player is choosing a slot, 2 means the rival roulette is due, and -1 means the
    * walk and VS banner; the constructor sets it from mode.
    */
   private int state = 1;
   private int cursor = 0;
   private Image backgroundImage;
   private Image vsImage;
   private Image vsBackgroundImage;
   private Image downImage;
   /**
    * Once true, drawScene paints the VS banner over every later frame.
    */
   private boolean introDone = false;
   /**
    * Counted up only during the 14 frames held after the walk.
    */
   private int steps = 0;
   /**
    * Press flags that onPointerPressed sets inside its hit boxes; drawScene uses them to choose
    * the pressed frame of each button.
    */
   private boolean helpPressed = false;
   private boolean option1Pressed = false;
   private boolean option2Pressed = false;
   private boolean option3Pressed = false;
   public Painter menu;
   /**
    * Off-screen 640 x 360 buffer: drawScene paints into it through frameGraphics, and menu and
    * cursorSprite are built on this same image.
    */
   private Image frameImage;
   private Graphics frameGraphics;
   /**
    * Used by the pointer handlers to map a touch point through a 90-degree transform.
    */
   private Sprite cursorSprite;
   /**
    * Maps a slot index 0..5 to the position index given to PathWalker, so playerCharacter and
    * rivalCharacter must stay within 0..5.
    */
   private int[] seatOrder = new int[]{1, 0, 1, 3, 0, 2};
   /**
    * 0 starts with the player choosing (state 1). 1 starts at the roulette (state 2), walks from
    * seat 0 and blinks the select avatar.
    */
   private int mode = 0;
   /**
    * Top-left x and y of the six slots, 51 px apart on one row; drawScene and the 38 px wide hit
    * columns in onPointerPressed both use them.
    */
   private static int[][] slotPositions;
   private Image[] selectImages = new Image[2];
   //pressEvent x
   private int touchX = -1;
   //pressEvent y
   private int touchY = -1;
   /**
    * onPointerReleased confirms only when this is not -1; a press that misses every box sets it
    * back to -1.
    */
   private int pressedIndex = -1;
   /**
    * Mapped touch point from the latest event, or -1 when cleared; the button boxes in
    * onPointerPressed test it.
    */
   private int touchRefX = -1;
   private int touchRefY = -1;

   static {
      int[][] sevenSeatMatrix = new int[][]{{0, 2, 4}, {1, 3, 5}};
      int[][] sevenPlaceMatrix = new int[][]{{0, 1, 3, 2, 4, 5}, {1, 0, 3, 4, 2, 5}, {2, 1, 0, 3, 4, 5}, {3, 1, 2, 4, 5, 0}, {4, 0, 1, 3, 5, 2}, {5, 4, 2, 3, 1, 0}};
      int[][] sevenTurnMatrix = new int[][]{{0, 4, 5, 2, 1, 3}, {1, 2, 5, 4, 3, 0}, {2, 4, 5, 3, 1, 0}, {3, 2, 4, 5, 0, 1}, {4, 2, 5, 3, 1, 0}, {5, 2, 4, 3, 0, 1}};
      int[][] sevenPlayMatrix = new int[][]{{0, 0, 0, 0, 0, 0}, {1, 0, 0, 0, 0, 0}, {2, 0, 0, 0, 0, 0}, {3, 0, 0, 0, 0, 0}};
      // drawScene draws each slot one pixel above the y given here.
      slotPositions = new int[][]{{170, 258}, {221, 258}, {272, 258}, {323, 258}, {374, 258}, {425, 258}};
      int[] humanArray = new int[]{0, 1, 0, 2, 1, 3};
   }

   public BattleScreen(int previousScreenState) {
      super.addLayer(new BackgroundView(this));
      //new global frame
      this.frameImage = Image.createImage(640, 360);
      // Every draw in drawScene goes through this single Graphics, so each frame is composed
      // off-screen.
      this.frameGraphics = this.frameImage.getGraphics();

      menu = new Painter();
      menu.setImage(frameImage);
      menu.setRotation(90);

      //new global cursor sprite
      this.cursorSprite = new Sprite(this.frameImage);
      // Because of the 90-degree transform, placing a touch as the reference pixel in the pointer
      // handlers yields a rotated position; see onPointerPressed.
      this.cursorSprite.setTransform(Sprite.TRANS_ROT90);

      this.walker = new PathWalker();
      // mode is fixed to 0 here. The branch below therefore sets state 1 and overwrites SaveData
      // with player slot 0, rival 4 and stageIndex 0, whatever was loaded before.
      this.mode = 0;
      if (this.mode == 0) {
         this.state = 1;
         SaveData.playerCharacter = 0;
         SaveData.rivalCharacter = 4;
         SaveData.stageIndex = 0;
      } else if (this.mode == 1) {
         this.state = 2;
      }

      // A failed load skips every load after it and leaves those fields null, and it only prints a
      // message; construction still completes.
      try {
         this.vsImage = Image.createImage("/VS.png");
         this.vsBackgroundImage = Image.createImage("/VS_bg.png");
         this.downImage = Image.createImage("/to_take_down.png");
         this.backgroundImage = Image.createImage("/BgHp.png");
         new NumberDrawer(0);
         this.selectImages[0] = Image.createImage("/an_sel_redP_0.png");
         this.selectImages[1] = Image.createImage("/an_sel_redP_1.png");
      } catch (Exception e) {
         System.out.println("  Exception ");
      }
   }

   /**
    * Repaints the whole scene into frameImage from back to front, then passes delay to
    * throttleFrame. Every frame in this class goes through here, so the field values at the moment
    * of the call decide what appears.
    */
   private void drawScene(int delay) {
      Graphics g = this.frameGraphics;

      try {
         //draw background
         AnimationLoader.images[53].drawFrame(g, 0, 0, 0);
         g.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
         g.drawImage(this.downImage, 398, 266, Graphics.TOP | Graphics.LEFT);

         if (this.helpPressed) {
            AnimationLoader.images[54].drawFrame(g, 1, 599, 4);
         } else {
            AnimationLoader.images[54].drawFrame(g, 0, 599, 4);
         }
         AnimationLoader.images[72].drawFrame(g, 0, 430, 166);
         AnimationLoader.images[72].drawFrame(g, 1, 430, 166);
         AnimationLoader.images[72].drawFrame(g, 2, 492, 166);
         AnimationLoader.images[72].drawFrame(g, 3, 492, 213);
         AnimationLoader.images[72].drawFrame(g, 4, 554, 166);
         AnimationLoader.images[72].drawFrame(g, 5, 599, 4);
         AnimationLoader.images[72].drawFrame(g, 6, 492, 213);
         AnimationLoader.images[72].drawFrame(g, 7, 599, 4);
         //menu button
         if (this.option1Pressed) {
            AnimationLoader.images[55].drawFrame(g, 1, 426, 116);
         } else {
            AnimationLoader.images[55].drawFrame(g, 0, 426, 116);
         }
         if (this.option2Pressed) {
            AnimationLoader.images[55].drawFrame(g, 3, 574, 116);
         } else {
            AnimationLoader.images[55].drawFrame(g, 2, 574, 116);
         }
         if (this.option3Pressed) {
            AnimationLoader.images[75].drawFrame(g, 4, 475, 306);
         } else {
            AnimationLoader.images[75].drawFrame(g, 3, 475, 306);
         }

         //draw select avatar
         if (this.state == -1 && this.mode == 1) {
            if (this.frameCount % 4 != 0 && this.frameCount % 4 != 1) {
               g.drawImage(this.selectImages[1], PathWalker.positions[this.seatOrder[0]][0], PathWalker.positions[this.seatOrder[0]][1], Graphics.TOP | Graphics.LEFT);
            } else {
               g.drawImage(this.selectImages[0], PathWalker.positions[this.seatOrder[0]][0], PathWalker.positions[this.seatOrder[0]][1], Graphics.TOP | Graphics.LEFT);
            }
         }

         int frame = this.frameCount;
         // Draws portrait frame y for slot y, then overlays frame 10 on any slot whose
         // SaveData.stageDone entry is -1.
         for(int y = 0; y < 6; ++y) {
            AnimationLoader.images[12].drawFrame(g, y, 0 + slotPositions[y][0], 0 + slotPositions[y][1] - 1);
            if (SaveData.stageDone[y] == -1) {
               AnimationLoader.images[12].drawFrame(g, 10, 0 + slotPositions[y][0], 0 + slotPositions[y][1] - 1);
            }
         }

         // State 1 blinks the player slot. State 2 holds the player on frame 8 and blinks the
         // rival. State -1 holds both on frame 8.
         if (this.state == 1) {//初始
            AnimationLoader.images[12].drawFrame(g, frame % 2 == 1 ? 8 : 9, 0 + slotPositions[SaveData.playerCharacter][0], 0 + slotPositions[SaveData.playerCharacter][1] - 1);
         } else if (this.state == 2) {
            AnimationLoader.images[12].drawFrame(g, 8, 0 + slotPositions[SaveData.playerCharacter][0], 0 + slotPositions[SaveData.playerCharacter][1] - 1);
            AnimationLoader.images[12].drawFrame(g, frame % 2 == 1 ? 8 : 9, 0 + slotPositions[SaveData.rivalCharacter][0], 0 + slotPositions[SaveData.rivalCharacter][1] - 1);
         } else if (this.state == -1) {
            AnimationLoader.images[12].drawFrame(g, 8, 0 + slotPositions[SaveData.playerCharacter][0], 0 + slotPositions[SaveData.playerCharacter][1] - 1);
            AnimationLoader.images[12].drawFrame(g, 8, 0 + slotPositions[SaveData.rivalCharacter][0], 0 + slotPositions[SaveData.rivalCharacter][1] - 1);
         }

         if (this.introDone) {
            g.drawImage(this.vsBackgroundImage, 0, 126, Graphics.TOP | Graphics.LEFT);
            g.drawImage(this.vsImage, 254, 154, Graphics.TOP | Graphics.LEFT);
         }
      } catch (Exception ex) {
         Exception e = ex;
         e.printStackTrace();
      }

      // 65280 is 0x00FF00, pure green, and it stays set on the shared Graphics.
      g.setColor(65280);
      this.throttleFrame(delay);
   }

   /**
    * Drives the whole screen and returns the next Screen. Each pass handles the current state
    * step, then draws one frame at delay 100 and checks pointerY for the confirmation in state 1.
    * Example in mode 0: a confirmed tap sets pointerY to 8, which moves state to 2. advanceTurn
    * runs the roulette and state becomes -1. The walk runs until remaining() is 0, then 14 VS
    * frames follow and finished is set.
    */
   public final Screen nextStage() {
      SoundManager.play(1, 0);

      while(!this.finished) {
         if (this.mode == 0) {
            // State 1 does nothing in this block; it waits for the pointerY check at the bottom of
            // the loop.
            if (this.state != 1) {
               if (this.state == 2) {
                  this.advanceTurn();
                  this.state = -1;
               } else if (this.state == -1) {
                  // seatOrder turns slot numbers into PathWalker positions. With player slot 0 and
                  // rival slot 4, the walk starts with positions 1 and 0.
                  this.walker.start(this.seatOrder[SaveData.playerCharacter], this.seatOrder[SaveData.rivalCharacter]);

                  while(true) {
                     // Each pass steps the walker once and draws one frame at delay 70 before
                     // testing remaining().
                     this.walker.step();
                     this.drawScene(70);
                     if (this.walker.remaining() == 0) {
                        this.introDone = true;

                        // Holds the VS banner for 14 more frames at delay 70 before leaving.
                        for(int i = 0; i < 14; ++i) {
                           this.drawScene(70);
                           ++this.steps;
                           ++this.frameCount;
                           ++this.tick;
                        }

                        System.out.println(">> todo 飛完飛機 要導到開戰  <<");
                        // Resets stage progress: stageIndex 0, windRound 1 and every stageDone
                        // entry back to 1, so no slot keeps the frame-10 overlay.
                        SaveData.stageIndex = 0;
                        SaveData.windRound = 1;

                        for(int i = 0; i < 6; ++i) {
                           SaveData.stageDone[i] = 1;
                        }

                        this.tick = 0;
                        // The outer loop ends only after this pass also draws its closing frame at
                        // delay 100 below.
                        this.finished = true;
                        break;
                     }

                     ++this.frameCount;
                     ++this.tick;
                  }
               }
            }
         } else if (this.mode == 1) {
            if (this.state == 2) {
               this.advanceTurn();
               this.state = -1;
            } else if (this.state == -1) {
               // Mode 1 starts the walk from seatOrder[0] instead of the player's slot.
               this.walker.start(this.seatOrder[0], this.seatOrder[SaveData.rivalCharacter]);

               while(true) {
                  this.walker.step();
                  this.drawScene(70);
                  if (this.walker.remaining() == 0) {
                     this.introDone = true;
                     //飛完飛機 到開戰
                     for(int i = 0; i < 14; ++i) {
                        this.drawScene(70);
                        ++this.steps;
                        ++this.frameCount;
                        ++this.tick;
                     }

                     this.finished = true;
                     break;
                  }

                  ++this.frameCount;
                  ++this.tick;
               }
            }
         }

         this.drawScene(100);
         ++this.frameCount;
         ++this.tick;
         // pointerY 8 is the confirm signal set by the pointer handlers; here it moves state 1 to
         // 2 and plays a sound.
         if (this.mode == 0 && this.state == 1) {
            switch (this.pointerY) {
               case 8:
                  SoundManager.play(3, 1);
                  this.state = 2;
                  this.resetPointer();
                  break;
            }
         }
         this.resetPointer();
      }

      // Releases the screen's image references, then hands over to a MahjongScreen started with
      // mode 0.
      this.vsImage = null;
      this.backgroundImage = null;
      this.selectImages[0] = null;
      this.selectImages[1] = null;
      MahjongScreen.setStartMode(0);
      return new MahjongScreen();
   }

   public final void render() {
   }

   /**
    * Cycles rivalCharacter four times through the stageOrder entries after stageIndex, redrawing
    * each one. With stageIndex 0 that is 4 * 5 = 20 frames at delay 100. It then settles on
    * stageOrder[stageIndex + 1]. So stageIndex must be at most 4, and those entries must be slot
    * indices 0..5, because drawScene indexes slotPositions with rivalCharacter.
    */
   private void advanceTurn() {
      int j;
      if (this.mode == 0) {
         for(int i = 0; i < 4; ++i) {
            for(j = SaveData.stageIndex + 1; j < 6; ++j) {
               SaveData.rivalCharacter = SaveData.stageOrder[j];
               this.drawScene(100);
               ++this.frameCount;
            }
         }

         SaveData.rivalCharacter = SaveData.stageOrder[SaveData.stageIndex + 1];
      } else if (this.mode == 1) {
         for(j = 0; j < 4; ++j) {
            for(int i = SaveData.stageIndex + 1; i < 6; ++i) {
               SaveData.rivalCharacter = SaveData.stageOrder[i];
               this.drawScene(100);
               ++this.frameCount;
            }
         }

         SaveData.rivalCharacter = SaveData.stageOrder[SaveData.stageIndex + 1];
         // Only mode 1 resets windRound here; mode 0 does it in nextStage after the walk.
         SaveData.windRound = 1;
      }

   }

   /**
    * Runs two separate hit tests, both only in state 1. Slot taps use the raw pointDownX and
    * pointDownY through identityA and identityB, while the four buttons use the rotated touchRefX
    * and touchRefY.
    */
   public final void onPointerPressed(int pointDownX, int pointDownY) {
      System.out.println(" pointDown x= " + pointDownX);
      System.out.println(" pointDown y= " + pointDownY);
      System.out.println(" pointDown x= " + pointDownX);
      System.out.println(" pointDown y= " + pointDownY);
      // The touch becomes the sprite's reference pixel, and the sprite is placed with that pixel
      // at (360, 360) under its 90-degree transform. getX and getY then give the rotated point.
      this.cursorSprite.defineReferencePixel(pointDownX, pointDownY);
      this.cursorSprite.setRefPixelPosition(360, 360);
      this.touchRefX = this.cursorSprite.getX();
      this.touchRefY = this.cursorSprite.getY();
      System.out.println("SMenu touchX =---->" + touchRefX);
      System.out.println("SMenu touchY =---->" + touchRefY);
      // Saved as the press point for the distance test in onPointerReleased.
      this.touchX = this.touchRefX;
      this.touchY = this.touchRefY;
      if (this.state == 1) {
         int y = pointDownY;
         int x = pointDownX;
         // The first tap on a slot selects it, and a tap on the slot already selected sets
         // pointerY to 8, which nextStage turns into state 2. Example: with playerCharacter 0, a
         // tap below identityB(225) and between identityA(221) and identityA(259) selects slot 1;
         // a second tap there confirms.
         if (y > MahjongScreen.identityB(225) && x > MahjongScreen.identityA(slotPositions[0][0]) && x < MahjongScreen.identityA(slotPositions[0][0] + 38)) {
            if (SaveData.playerCharacter == 0) {
               this.pointerY = 8;
            } else {
               SaveData.playerCharacter = 0;
            }
         } else {
            y = pointDownY;
            x = pointDownX;
            if (y > MahjongScreen.identityB(225) && x > MahjongScreen.identityA(slotPositions[1][0]) && x < MahjongScreen.identityA(slotPositions[1][0] + 38)) {
               if (SaveData.playerCharacter == 1) {
                  this.pointerY = 8;
               } else {
                  SaveData.playerCharacter = 1;
               }
            } else {
               y = pointDownY;
               x = pointDownX;
               if (y > MahjongScreen.identityB(225) && x > MahjongScreen.identityA(slotPositions[2][0]) && x < MahjongScreen.identityA(slotPositions[2][0] + 38)) {
                  if (SaveData.playerCharacter == 2) {
                     this.pointerY = 8;
                  } else {
                     SaveData.playerCharacter = 2;
                  }
               } else {
                  y = pointDownY;
                  x = pointDownX;
                  if (y > MahjongScreen.identityB(225) && x > MahjongScreen.identityA(slotPositions[3][0]) && x < MahjongScreen.identityA(slotPositions[3][0] + 38)) {
                     if (SaveData.playerCharacter == 3) {
                        this.pointerY = 8;
                     } else {
                        SaveData.playerCharacter = 3;
                     }
                  } else {
                     y = pointDownY;
                     x = pointDownX;
                     if (y > MahjongScreen.identityB(225) && x > MahjongScreen.identityA(slotPositions[4][0]) && x < MahjongScreen.identityA(slotPositions[4][0] + 38)) {
                        if (SaveData.playerCharacter == 4) {
                           this.pointerY = 8;
                        } else {
                           SaveData.playerCharacter = 4;
                        }
                     } else {
                        y = pointDownY;
                        x = pointDownX;
                        if (y > MahjongScreen.identityB(225) && x > MahjongScreen.identityA(slotPositions[5][0]) && x < MahjongScreen.identityA(slotPositions[5][0] + 38)) {
                           if (SaveData.playerCharacter == 5) {
                              this.pointerY = 8;
                           } else {
                              SaveData.playerCharacter = 5;
                           }
                        }
                     }
                  }
               }
            }
         }

         // Button boxes use strict bounds in rotated coordinates; the help box, for example, is
         // 599 < x < 640 and 4 < y < 41.
         if (this.touchRefX > 599 && this.touchRefY > 4 && this.touchRefX < 640 && this.touchRefY < 41) {
            this.helpPressed = true;
         } else if (this.touchRefX > 426 && this.touchRefY > 116 && this.touchRefX < 464 && this.touchRefY < 154) {
            this.option1Pressed = true;
         } else if (this.touchRefX > 574 && this.touchRefY > 116 && this.touchRefX < 612 && this.touchRefY < 154) {
            this.option2Pressed = true;
         } else if (this.touchRefX > 475 && this.touchRefY > 306 && this.touchRefX < 571 && this.touchRefY < 343) {
            this.option3Pressed = true;
         } else {
            // A press that misses clears the stored rotated point and pressedIndex, so the next
            // release cannot confirm.
            this.touchRefX = -1;
            this.touchRefY = -1;
            this.pressedIndex = -1;
         }

      }
   }

   /**
    * Maps the release point the same way as the press, then clears every touch field whatever the
    * outcome.
    */
   public final void onPointerReleased(int pointDownX, int pointDownY) {
      this.cursorSprite.defineReferencePixel(pointDownX, pointDownY);
      this.cursorSprite.setRefPixelPosition(360, 360);
      this.touchRefX = this.cursorSprite.getX();
      this.touchRefY = this.cursorSprite.getY();
      int releaseX = this.touchRefX;
      int releaseY = this.touchRefY;
      this.touchRefX = -1;
      this.touchRefY = -1;
      // a release near the press point confirms the selection
      if (releaseX < touchX + 15 && releaseX > touchX - 15 && releaseY < touchY + 15 && releaseY > touchY - 15 && this.pressedIndex != -1) {
         // Both bounds are strict: a release exactly 15 px off on either axis does not confirm,
         // and pressedIndex must not be -1.
         this.pointerY = 8;
      }

      this.touchX = -1;
      this.touchY = -1;
      this.pressedIndex = -1;
      this.touchX = -1;
   }

   public final void onPointerDragged(int x, int y) {
      this.cursorSprite.defineReferencePixel(x, y);
      this.cursorSprite.setRefPixelPosition(360, 360);
      x = this.cursorSprite.getX();
      y = this.cursorSprite.getY();
   }
}
