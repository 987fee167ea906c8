/*
 * Runs a two-step character pick, drawn into a 640×360 off-screen buffer, before starting a
 * MahjongScreen. nextStage is a blocking loop that polls flags set by onPointerPressed and moves
 * step from 0 (pick a player with the row tabs and the four-slot carousel) to 1 (pick a rival on
 * the map) to 2 (show VS, fill SaveData, start the match), or to 3 after the exit button (go back
 * to MenuScreen). Each drawScreen call repaints the whole scene from the current fields and then
 * waits in throttleFrame. The pointer handlers therefore only change state, and the loop makes
 * that state visible.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuStage2 extends Screen {

    /**
     * Gate for the row tabs, the arrows and the release tap. Tabs and arrows react only while it
     * is -1, and onPointerReleased posts pointerY 8 only while it is not -1.
     */
    private int lockState = -1;
    private int counter = 0;
    private int tickCount = 0;
    /**
     * Set from the constructor argument but overwritten with 0 at the top of each outer pass in
     * nextStage. Inside the loop, 1 restarts the inner loop and 2 makes nextStage return null.
     */
    private int mode;

    /**
     * Loaded in the constructor. If one load throws, it and the loads after it stay null, and a
     * draw that hits a null image ends that frame early inside drawScreen's catch.
     */
    private Image hpBarImage;
    private Image vsImage;
    private Image vsBackground;
    private Image lockImage;
    /**
     * Raised by touches on the arrows. nextStage clears each one after it has moved cursorIndex
     * and drawn one frame with the arrow shown pressed.
     */
    private boolean leftPressed = false;
    private boolean rightPressed = false;
    /**
     * Set together with step 3 by the exit button. It only chooses which exit-button frame
     * drawScreen shows.
     */
    private boolean exitRequested = false;
    /**
     * confirmPressed is raised by the bottom button in step 0, and selectPressed by the same
     * button in step 1. nextStage clears each one as it advances step.
     */
    private boolean confirmPressed = false;
    private boolean selectPressed = false;
    /**
     * Rival index 0-11 on the map. Its group of four (0-3, 4-7, 8-11) decides
     * rivalPartnerCharacter and is compared with selectedRow to block picks.
     */
    private int selectedChar = 0;

    /**
     * Row tab 0-3. With cursorIndex it gives the player as selectedRow * 4 + cursorIndex, so each
     * row covers four characters.
     */
    private int selectedRow = 0;
    /**
     * Carousel slot 0-3, wrapped at both ends and reset to 0 whenever a tab is touched.
     */
    private int cursorIndex = 0;
    /**
     * Written only inside drawScreen, from selectedRow * 4 + cursorIndex, so it is current only
     * after a frame has been drawn.
     */
    private int chosenId = 0;

    public Painter renderer;

    /**
     * All drawing happens here in landscape 640×360 coordinates, and the pointer handlers convert
     * touches into the same space.
     */
    private Image buffer;
    private Graphics bufferGraphics;

    /**
     * Used only by the pointer handlers. It wraps the buffer with a 90° transform so its
     * reference-pixel positioning turns device touch points into buffer coordinates.
     */
    private Sprite sprite;
    /**
     * Screen flow: 0 is the player pick, 1 the rival pick, 2 VS and match start, 3 exit to
     * MenuScreen.
     */
    private int step = 0;


    /**
     * Converted position of the last press, kept so onPointerReleased can tell a tap from a slide.
     * It is -1 when there is no press.
     */
    private int lastTouchX = -1 ;
    private int lastTouchY = -1 ;

    /**
     * Converted position of the touch being handled, set back to -1 once the handler finishes.
     */
    private int touchX = -1 ;
    private int touchY = -1 ; 


    /**
     * Builds the buffer, the rotation and the sprite first, because drawScreen and the pointer
     * handlers use them, then seeds SaveData defaults.
     */
    public MenuStage2(int mode) {
        super.addLayer(new DeskLayer(this));
        this.buffer = Image.createImage(640, 360);
        this.bufferGraphics = this.buffer.getGraphics();
        this.renderer = new Painter();
        this.renderer.setImage(this.buffer);
        this.renderer.setRotation(90);
        this.sprite = new Sprite(this.buffer);
        this.sprite.setTransform(Sprite.TRANS_ROT90);
        this.lockState = -1;
        
        // 游戏模式
        this.mode = mode;

        // Modes 0 and 1 seed the same defaults, and any other mode leaves SaveData as it was.
        if (this.mode == 0) {
            SaveData.playerCharacter = 0;
            SaveData.rivalCharacter = 4;
            SaveData.stageIndex = 0;
        } else if (this.mode == 1) {
            SaveData.playerCharacter = 0;
            SaveData.rivalCharacter = 4;
            SaveData.stageIndex = 0;
        }
        // A failed load is only printed, so the screen still opens with the missing images left
        // null.
        try {
            this.vsImage = Image.createImage("/VS.png");
            this.vsBackground = Image.createImage("/VS_bg.png");
            this.hpBarImage = Image.createImage("/BgHp.png");
            this.lockImage = Image.createImage("/BL.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 绘制选择界面，然后等待一帧
    private void drawScreen(int delay) {
        // Paints back to front: background, HP bar, exit button, tabs, carousel, bottom button,
        // arrows, map markers, then the step 1 highlight or the step 2 VS panel on top.
        Graphics screen = this.bufferGraphics;
        try {
            AnimationLoader.images[53].drawFrame(screen, 0, 0, 0);
            // 血条
            screen.drawImage(this.hpBarImage, 12, 69, Graphics.TOP | Graphics.LEFT);
            if (this.exitRequested) {
                AnimationLoader.images[54].drawFrame(screen, 1, 599, 4);
            } else {
                AnimationLoader.images[54].drawFrame(screen, 0, 599, 4);
            }

            // Tab frames sit at x 430, 492 and 554, which onPointerPressed maps to rows 1, 0 and
            // 2. The active tab gets its lit frame (3, 1 or 5), and row 3 shows all three unlit.
            switch (this.selectedRow) {
                case 0: {
                    AnimationLoader.images[72].drawFrame(screen, 1, 492, 166);
                    AnimationLoader.images[72].drawFrame(screen, 4, 554, 166);
                    AnimationLoader.images[72].drawFrame(screen, 2, 430, 166);
                    break;
                }
                case 1: {
                    AnimationLoader.images[72].drawFrame(screen, 0, 492, 166);
                    AnimationLoader.images[72].drawFrame(screen, 4, 554, 166);
                    AnimationLoader.images[72].drawFrame(screen, 3, 430, 166);
                    break;
                }
                case 2: {
                    AnimationLoader.images[72].drawFrame(screen, 0, 492, 166);
                    AnimationLoader.images[72].drawFrame(screen, 5, 554, 166);
                    AnimationLoader.images[72].drawFrame(screen, 2, 430, 166);
                    break;
                }
                case 3: {
                    AnimationLoader.images[72].drawFrame(screen, 0, 492, 166);
                    AnimationLoader.images[72].drawFrame(screen, 2, 430, 166);
                    AnimationLoader.images[72].drawFrame(screen, 4, 554, 166);
                    break;
                }
            }
            // Wrap-around neighbours of the cursor: cursorIndex 3 gives next 0 and prev 2, and
            // cursorIndex 0 gives next 1 and prev 3.
            int nextIndex = this.cursorIndex + 1 > 3 ? 0 : this.cursorIndex + 1;
            int prevIndex = this.cursorIndex - 1 < 0 ? 3 : this.cursorIndex - 1;

            // Frames are indexed row * 4 + slot. For row 2 with cursorIndex 3, the left side slot
            // shows frame 8 (next), the right shows 10 (prev) and the centre shows 11.
            AnimationLoader.images[67].drawFrame(screen, this.selectedRow * 4 + nextIndex, 417, 44);
            
            AnimationLoader.images[77].drawFrame(screen, this.selectedRow * 4 + nextIndex, 449, 44);
            AnimationLoader.images[67].drawFrame(screen, this.selectedRow * 4 + prevIndex, 516, 44);
            AnimationLoader.images[77].drawFrame(screen, this.selectedRow * 4 + prevIndex, 549, 44);
            // The lock image is drawn after the side portraits, so it lies on top of both, while
            // the centre portrait is left without it.
            screen.drawImage(this.lockImage, 417, 44, Graphics.TOP | Graphics.LEFT);
            screen.drawImage(this.lockImage, 516, 44, Graphics.TOP | Graphics.LEFT);
            AnimationLoader.images[67].drawFrame(screen, this.selectedRow * 4 + this.cursorIndex, 467, 81);
            AnimationLoader.images[77].drawFrame(screen, this.selectedRow * 4 + this.cursorIndex, 499, 81);
            // chosenId is refreshed here as a side effect of drawing. nextStage relies on this by
            // calling drawScreen(400) before storing it in step 2.
            this.chosenId = this.selectedRow * 4 + this.cursorIndex;

            // Bottom button frames are 0 (idle) or 1 (pressed) in step 0 and 2 or 3 in step 1,
            // with banner frame 0 or 1. Steps 2 and 3 draw neither.
            switch (this.step) {
                case 0: {
                    if (this.confirmPressed) {
                        AnimationLoader.images[75].drawFrame(screen, 1, 475, 306);
                        AnimationLoader.images[76].drawFrame(screen, 0, 19, 11);
                        break;
                    }
                    AnimationLoader.images[75].drawFrame(screen, 0, 475, 306);
                    AnimationLoader.images[76].drawFrame(screen, 0, 19, 11);
                    break;
                }
                case 1: {
                    if (this.selectPressed) {
                        AnimationLoader.images[75].drawFrame(screen, 3, 475, 306);
                        AnimationLoader.images[76].drawFrame(screen, 1, 19, 11);
                    } else {
                        AnimationLoader.images[75].drawFrame(screen, 2, 475, 306);
                        AnimationLoader.images[76].drawFrame(screen, 1, 19, 11);
                    }
                    // In step 1 the chosen rival's portrait appears at y 220, below the player's
                    // at y 81.
                    AnimationLoader.images[77].drawFrame(screen, this.selectedChar, 499, 220);
                    AnimationLoader.images[67].drawFrame(screen, this.selectedChar, 467, 220);
                    break;
                }
            }
            // An arrow shows pressed while its flag is up. nextStage clears the flag only after
            // its redraw, so the press stays visible for one 200 ms frame.
            if (this.leftPressed) {
                AnimationLoader.images[55].drawFrame(screen, 1, 426, 116);
            } else {
                AnimationLoader.images[55].drawFrame(screen, 0, 426, 116);
            }
            if (this.rightPressed) {
                AnimationLoader.images[55].drawFrame(screen, 3, 574, 116);
            } else {
                AnimationLoader.images[55].drawFrame(screen, 2, 574, 116);
            }
            AnimationLoader.images[69].drawFrame(screen, 0, 23, 95);
            AnimationLoader.images[70].drawFrame(screen, 2, 23, 81);

           AnimationLoader.images[71].drawFrame(screen, 1, 152, 178);
           // A map marker is skipped when it is the selected rival, which leaves its spot to the
           // highlighted frame drawn in step 1. Marker 0 is still drawn in step 0, where
           // selectedChar starts at 0. Markers use frame 0 for rivals 0-3, 2 for 4-7 and 1 for
           // 8-11.
           if (this.selectedChar != 0 || this.step == 0) {
                // 74, 178
                AnimationLoader.images[73].drawFrame(screen, 0, 74, 178);
            }
            //--总共有12个人物

            // 111, 159
            if (this.selectedChar != 1) {
                AnimationLoader.images[73].drawFrame(screen, 0, 111, 159);
            }
            // 110, 206
            if (this.selectedChar != 2) {
                AnimationLoader.images[73].drawFrame(screen, 0, 110, 206);
            }
            // 67, 261
            if (this.selectedChar != 3) {
                AnimationLoader.images[73].drawFrame(screen, 0, 67, 261);
            }
            // 213, 113
            if (this.selectedChar != 4) {
                AnimationLoader.images[73].drawFrame(screen, 2, 213, 113);
            }
            // 304, 123
            if (this.selectedChar != 5) {
                AnimationLoader.images[73].drawFrame(screen, 2, 304, 123);
            }
            // 246, 131
            if (this.selectedChar != 6) {
                AnimationLoader.images[73].drawFrame(screen, 2, 246, 131);
            }
            // 153, 117
            if (this.selectedChar != 7) {
                AnimationLoader.images[73].drawFrame(screen, 2, 153, 117);
            }
            // 328, 167
            if (this.selectedChar != 8) {
                AnimationLoader.images[73].drawFrame(screen, 1, 328, 167);
            }
            // 253, 200
            if (this.selectedChar != 9) {
                AnimationLoader.images[73].drawFrame(screen, 1, 253, 200);
            }
            // 215, 195            
            if (this.selectedChar != 10) {
                AnimationLoader.images[73].drawFrame(screen, 1, 215, 195);
            }
            // 286, 212
            if (this.selectedChar != 11) {
                AnimationLoader.images[73].drawFrame(screen, 1, 286, 212);
            }

            //选中后显示的人物
            if (this.step == 1) {

                // The highlight frame follows the group (4 for 0-3, 6 for 4-7, 5 for 8-11). Image
                // 68 frame selectedChar sits 34 px below the marker, the same size as the hit
                // boxes in onPointerPressed.
                switch (this.selectedChar) {
                    case 0: {
                        AnimationLoader.images[73].drawFrame(screen, 4, 74, 178);
                        AnimationLoader.images[68].drawFrame(screen, 0, 74, 212);
                        break;
                    }
                    case 1: {
                        AnimationLoader.images[73].drawFrame(screen, 4, 111, 159);
                        AnimationLoader.images[68].drawFrame(screen, 1, 111, 193);
                        break;
                    }
                    case 2: {
                        AnimationLoader.images[73].drawFrame(screen, 4, 110, 206);
                        AnimationLoader.images[68].drawFrame(screen, 2, 110, 240);
                        break;
                    }
                    case 3: {
                        AnimationLoader.images[73].drawFrame(screen, 4, 67, 261);
                        AnimationLoader.images[68].drawFrame(screen, 3, 67, 295);
                        break;
                    }
                    case 4: {
                        AnimationLoader.images[73].drawFrame(screen, 6, 213, 113);
                        AnimationLoader.images[68].drawFrame(screen, 4, 213, 147);
                        break;
                    }
                    case 5: {
                        AnimationLoader.images[73].drawFrame(screen, 6, 304, 123);
                        AnimationLoader.images[68].drawFrame(screen, 5, 304, 157);
                        break;
                    }
                    case 6: {
                        AnimationLoader.images[73].drawFrame(screen, 6, 246, 131);
                        AnimationLoader.images[68].drawFrame(screen, 6, 246, 165);
                        break;
                    }
                    case 7: {
                        AnimationLoader.images[73].drawFrame(screen, 6, 153, 117);
                        AnimationLoader.images[68].drawFrame(screen, 7, 153, 151);
                        break;
                    }
                    case 8: {
                        AnimationLoader.images[73].drawFrame(screen, 5, 328, 167);
                        AnimationLoader.images[68].drawFrame(screen, 8, 328, 201);
                        break;
                    }
                    case 9: {
                        AnimationLoader.images[73].drawFrame(screen, 5, 253, 200);
                        AnimationLoader.images[68].drawFrame(screen, 9, 253, 234);
                        break;
                    }
                    case 10: {
                        AnimationLoader.images[73].drawFrame(screen, 5, 215, 195);
                        AnimationLoader.images[68].drawFrame(screen, 10, 215, 229);
                        break;
                    }
                    case 11:
                        AnimationLoader.images[73].drawFrame(screen, 5, 286, 212);
                        AnimationLoader.images[68].drawFrame(screen, 11, 286, 246);
                        break;
                }
            }
            // VS panel: the rival's portrait is on the left at x 76 and the player (row * 4 +
            // cursorIndex) on the right at x 457, with image 68 frames selectedChar and 12 beside
            // the VS mark.
            if (this.step == 2) {
                //战斗界面出现VS
                screen.drawImage(this.vsBackground, 0, 126, Graphics.TOP | Graphics.LEFT);
                screen.drawImage(this.vsImage, 254, 154, Graphics.TOP | Graphics.LEFT);
                AnimationLoader.images[68].drawFrame(screen, this.selectedChar, 265, 132);
                AnimationLoader.images[68].drawFrame(screen, 12, 325, 132);
                AnimationLoader.images[67].drawFrame(screen, this.selectedChar, 76, 149);
                AnimationLoader.images[77].drawFrame(screen, this.selectedChar, 108, 149);
                AnimationLoader.images[67].drawFrame(screen, this.selectedRow * 4 + this.cursorIndex, 457, 149);
                AnimationLoader.images[77].drawFrame(screen, this.selectedRow * 4 + this.cursorIndex, 489, 149);
            }
        } catch (Exception e) {
            // A failed draw skips the rest of this frame, but the pacing below still runs.
            e.printStackTrace();
        }
        // Repaints and holds the frame for about delay ms, so every visible state change costs one
        // paced frame.
        throttleFrame(delay);
    }

    public final Screen nextStage() {
        // Draws the opening frame, then sets the pointer to the no-input pair that the idle check
        // below looks for.
        drawScreen(100);

        this.resetPointer();
        System.out.println("  >>  now it in Extitle Stage!!!!!!!!!!!!!  <<  ");
        while (true) {
            // Any break from the inner loop, taken when mode is 1, lands here and sets mode back
            // to 0.
            this.mode = 0;
            // step == 2的时候不在继续
            while (true) {
                switch (this.step) {
                    case 0: {
                        // The default rival for each row lies outside the group blocked for that
                        // row. Row 0 blocks 0-3 and defaults to 4, row 1 blocks 4-7 and defaults
                        // to 8, and rows 2 and 3 default to 0.
                        if (this.confirmPressed) {
                            this.confirmPressed = false;
                            switch (this.selectedRow) {
                                case 0: {
                                    this.selectedChar = 4;
                                    break;
                                }
                                case 1: {
                                    this.selectedChar = 8;
                                    break;
                                }
                                // Row 2 falls through into row 3's case, so both default to 0.
                                case 2: 
                                case 3: {
                                    this.selectedChar = 0;
                                }
                            }
                            this.step = 1;
                        }
                        break;
                    }
                    case 1: {
                        if (this.selectPressed) {
                            this.selectPressed = false;
                            this.step = 2;
                        }
                        break;
                    }
                    case 2: {
                        // Shows the VS frame for 400 ms first, which also refreshes chosenId
                        // before it is stored.
                        this.drawScreen(400);
                        SaveData.playerCharacter = this.chosenId;
                        SaveData.rivalCharacter = this.selectedChar;
                         // Rival partner follows the rival's group: for example rival 2 gives 16,
                         // 6 gives 17 and 10 gives 18.
                         if (this.selectedChar <= 3) {
                            SaveData.rivalPartnerCharacter = 16;
                        } else if (this.selectedChar <= 7) {
                            SaveData.rivalPartnerCharacter = 17;
                        } else if (this.selectedChar <= 11) {
                            SaveData.rivalPartnerCharacter = 18;
                        }
                        // Speed follows the row tab: rows 0, 1 and 2 give 16, 17 and 18. Row 3
                        // leaves SaveData.partnerCharacter as it was.
                        if (this.selectedRow == 0) {
                            SaveData.partnerCharacter = 16;
                        }
                        if (this.selectedRow == 1) {
                            SaveData.partnerCharacter = 17;
                        }
                        if (this.selectedRow == 2) {
                            SaveData.partnerCharacter = 18;
                        }
                        SoundManager.play(1, 0);
                        // Screen.run installs the returned MahjongScreen as the next stage.
                        return new MahjongScreen(0, this.selectedRow, this.chosenId, this.selectedChar);
                    }
                    case 3: {
                        // Shows the pressed exit button for 200 ms before leaving.
                        this.drawScreen(200);
                        return new MenuScreen();
                    }
                }
                // Left steps the cursor down with wrap (0 to 3) and right steps it up (3 to 0).
                // Each flag is cleared after its redraw so the pressed arrow stays on screen for
                // that frame.
                if (this.leftPressed) {
                    if (this.cursorIndex -1 < 0) {
                        this.cursorIndex = 3;
                    } else {
                        this.cursorIndex --;
                    }
                    this.drawScreen(200);
                    this.leftPressed = false;
                }
                if (this.rightPressed) {
                    if (this.cursorIndex +1 > 3) {
                        this.cursorIndex = 0;
                    } else {
                        this.cursorIndex ++;
                    }
                    this.drawScreen(200);
                    this.rightPressed = false;
                }
                if (this.mode == 1) break;
                // Both pointer fields still hold resetPointer's values, so nothing has called
                // setPointer since the last reset. The loop draws an idle frame of about 200 ms
                // (two paced waits) and polls again.
                if (this.pointerY == 2147483646 && this.pointerX == Integer.MAX_VALUE) {
                    this.drawScreen(100);
                    throttleFrame(100);
                    continue;
                }
                Screen screen = this;
                // pointerY 2 and 5 are only logged. The pointer is then reset, so each posted
                // value is handled once.
                switch (this.pointerY) { 
                    case 2: {
                        System.out.println(" >> ACT_LEFT <<");
                        break;
                    }
                    case 5: {
                        System.out.println(" >> ACTCODE.ACT_RIGHT <<");
                        break;
                    }
                }
                screen.resetPointer();
                this.drawScreen(100);
                // Only mode 2 ends the screen with null, which stops the loop in Screen.run.
                if (this.mode != 1 && this.mode == 2) {
                    return null;
                }
                this.drawScreen(100);
                throttleFrame(100);
            }
        }
    }

    public final void render() {
        
    }

    // 这个存放数据  是人物在屏幕上的位置
    static {
        // Each row is {group, x, y}. The group matches the row tab that blocks the rival (0 for
        // rivals 0-3, 1 for 4-7, 2 for 8-11), and x, y match the marker spots in drawScreen and
        // onPointerPressed. The last four rows have group 3 and no position (-1, -1).
        int[][] positions = new int[][]{{0, 74, 178}, {0, 111, 159}, {0, 110, 206}, {0, 67, 261},
            {1, 213, 113}, {1, 304, 123}, {1, 246, 131}, {1, 153, 117}, {2, 328, 167}, {2, 253, 200}, {2, 215, 195},
            {2, 286, 212}, {3, -1, -1}, {3, -1, -1}, {3, -1, -1}, {3, -1, -1}};
    }

    /**
     * Hit-tests the converted touch against the boxes drawn by drawScreen. Bounds are exclusive,
     * so the exit button drawn at 599,4 reacts to x 600-639 and y 5-40.
     */
    public final void onPointerPressed(int x, int y) {
        // Positioning the sprite so its transformed reference pixel lands at (360, 360) makes getX
        // and getY return 360 minus the rotated touch coordinates, which puts the touch in the
        // buffer's landscape space.
        sprite.defineReferencePixel(x, y);
        sprite.setRefPixelPosition(360, 360);
        //得到的点相对当前x,y坐标的偏移量
        this.touchX = sprite.getX();
        this.touchY = sprite.getY();
        System.out.println("SMenu touchX =---->" + this.touchX);
         System.out.println("SMenu touchY =---->" + this.touchY);
         lastTouchX =this.touchX ;
         lastTouchY =this.touchY ;
        // Only steps 0 and 1 accept touches. In steps 2 and 3 the press is only recorded in
        // lastTouchX and lastTouchY.
        switch (this.step){
            case 0: {
                    // The exit button jumps straight to step 3 from either step, and nextStage
                    // then returns a MenuScreen.
                    if (this.touchX > 599 && this.touchY > 4 && this.touchX < 640 && this.touchY < 41) {
                        this.exitRequested = true;
                        this.step = 3;
                    } else if (this.touchX > 430 && this.touchY > 166 && this.touchX < 481 && this.touchY < 202) {
                        if (this.lockState == -1) {
                            this.selectedRow = 1;
                            this.cursorIndex = 0;
                        }
                    } else if (this.touchX > 492 && this.touchY > 166 && this.touchX < 543 && this.touchY < 202) {
                        if (this.lockState == -1) {
                            this.selectedRow = 0;
                            this.cursorIndex = 0;
                        }
                    } else if (this.touchX > 554 && this.touchY > 166 && this.touchX < 605 && this.touchY < 202) {
                        if (this.lockState == -1) {
                            this.selectedRow = 2;
                            this.cursorIndex = 0;
                        }
                    } else if (this.touchX > 426 && this.touchY > 116 && this.touchX < 464 && this.touchY < 154) {
                        if (this.lockState == -1) {
                            this.leftPressed = true;
                        }
                    } else if (this.touchX > 574 && this.touchY > 116 && this.touchX < 612 && this.touchY < 154) {
                        if (this.lockState == -1) {
                            this.rightPressed = true;
                        }
                    } else if (this.touchX > 475 && this.touchY > 306 && this.touchX < 571 && this.touchY < 343) {
                        this.confirmPressed = true;
                    }
                break;
            }
            case 1: {
                if (this.touchX > 599 && this.touchY > 4 && this.touchX < 640 && this.touchY < 41) {
                    this.exitRequested = true;
                    this.step = 3;
                } else {
                    // A group of four rivals can be picked here only when its group index differs
                    // from selectedRow. With row 1, a touch at (230, 130) inside marker 4's box is
                    // ignored, while (340, 180) selects rival 8.
                    if (this.selectedRow != 0) {
                        if (this.touchX > 74 && this.touchY > 178 && this.touchX < 108 && this.touchY < 212) {
                            this.selectedChar = 0;
                        } else if (this.touchX > 111 && this.touchY > 159 && this.touchX < 145 && this.touchY < 193) {
                            this.selectedChar = 1;
                        } else if (this.touchX > 110 && this.touchY > 206 && this.touchX < 144 && this.touchY < 240) {
                            this.selectedChar = 2;
                        } else if (this.touchX > 67 && this.touchY > 261 && this.touchX < 101 && this.touchY < 295) {
                            this.selectedChar = 3;
                        }
                    }
                    if (this.selectedRow != 1) {
                        if (this.touchX > 213 && this.touchY > 113 && this.touchX < 247 && this.touchY < 147) {
                            this.selectedChar = 4;
                        } else if (this.touchX > 304 && this.touchY > 123 && this.touchX < 338 && this.touchY < 157) {
                            this.selectedChar = 5;
                        } else if (this.touchX > 246 && this.touchY > 131 && this.touchX < 280 && this.touchY < 165) {
                            this.selectedChar = 6;
                        } else if (this.touchX > 153 && this.touchY > 117 && this.touchX < 187 && this.touchY < 151) {
                            this.selectedChar = 7;
                        }
                    }
                    if (this.selectedRow != 2) {
                        if (this.touchX > 328 && this.touchY > 167 && this.touchX < 362 && this.touchY < 201) {
                            this.selectedChar = 8;
                        } else if (this.touchX > 253 && this.touchY > 200 && this.touchX < 287 && this.touchY < 234) {
                            this.selectedChar = 9;
                        } else if (this.touchX > 215 && this.touchY > 195 && this.touchX < 249 && this.touchY < 229) {
                            this.selectedChar = 10;
                        }else if (this.touchX > 286 && this.touchY > 212 && this.touchX < 320 && this.touchY < 246) {
                            this.selectedChar = 11;
                        }
                    }
                    // Checked apart from the markers, so confirming keeps whatever selectedChar
                    // already holds.
                    if (this.touchX > 475 && this.touchY > 306 && this.touchX < 571 && this.touchY < 343) {
                        this.selectPressed = true;
                    }
                }
                
                break;
            } 
            default:
                break;
        }
        // Reset so the fields read -1 outside a handler.
        this.touchX = -1;
        this.touchY = -1; 
    }

    /**
     * Counts a release within 14 px of the press on both axes as a tap, and only while lockState
     * is not -1 posts pointerY 8 for the polling loop.
     */
    public final void onPointerReleased(int x, int y) {
        sprite.defineReferencePixel(x, y);
        sprite.setRefPixelPosition(360, 360);
        //得到的点相对当前x,y坐标的偏移量
        this.touchX = sprite.getX();
        this.touchY = sprite.getY();
        int currentX = this.touchX ;
        int currentY = this.touchY ;
        this.touchX = -1 ;
        this.touchY = -1 ;
        // The bounds are exclusive: a press at x 100 with a release at x 114 qualifies, but a
        // release at x 115 does not.
        if (currentX < lastTouchX + 15 && currentX > lastTouchX - 15 && currentY < lastTouchY + 15
                && currentY > lastTouchY - 15 && this.lockState != -1) {
            this.pointerY = 8;
        }
        lastTouchX = -1;
        lastTouchY = -1;
        this.lastTouchX = -1 ; 
    }

    public final void onPointerDragged(int x, int y)  {
        sprite.defineReferencePixel(x, y);
        sprite.setRefPixelPosition(360, 360);
        sprite.getX();
        sprite.getY();
        
    }
    
}
