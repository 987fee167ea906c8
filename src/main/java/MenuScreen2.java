/*
 * Runs a two-button menu drawn into an off-screen 640x360 buffer that renderer shows rotated.
 * nextStage redraws the menu every 100 ms until a touch hits the start or help area, which sets
 * finished and one of startSelected or helpSelected. It then plays sound 9 or 10, holds for a
 * while, drops the background and returns null. Pointer handlers map screen touches through
 * touchSprite into buffer coordinates before hit-testing, and getSelection reports which area was
 * hit.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuScreen2 extends Screen {
    /**
     * -1 for no choice, 0 after a touch in the start area, 1 in the help area.
     */
    private int selection = -1;
    private int countdown = 99;

    private int frameCount;
    private boolean startSelected = false;
    private boolean helpSelected = false;
    private boolean finished = false;
    private int frame = 0;

    private int pendingTouch = -1;
    public Painter renderer;
    private Image buffer;
    private Graphics bufferGraphics;
    private Sprite touchSprite;
    private Image background;
    private int hits = 0;


    private int lastTouchX = -1;
    private int lastTouchY = -1;

    private int touchX = -1;
    private int touchY = -1;


    public MenuScreen2() {
        super.addLayer(new TableLayer(this));
        // The menu is composed into a 640x360 buffer that renderer draws at angle 90. touchSprite
        // wraps the same buffer with Sprite.TRANS_ROT90 so touches can be mapped
        // into that buffer's frame.
        this.buffer = Image.createImage(640, 360);
        this.bufferGraphics = this.buffer.getGraphics();
        this.renderer = new Painter();
        this.renderer.setImage(this.buffer);
        this.renderer.setRotation(90);
        this.touchSprite = new Sprite(this.buffer);
        this.touchSprite.setTransform(Sprite.TRANS_ROT90);

        this.pendingTouch = -1;
        try {
            // Set to 90 here and lowered by one on each idle pass of nextStage.
            this.countdown = 90;

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.background = Image.createImage("/an_desk_transparent.png");
            new NumberDrawer(1);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final int getSelection() {
        return this.selection;
    }

    /**
     * Each pass clears pointer input and bumps frame; the loop ends only after onPointerPressed
     * has set finished.
     */
    public final Screen nextStage() {
        while (true) {
            super.resetPointer();
            this.frame++;
            if (this.finished) {
                if (this.startSelected) {
                    drawMenu(200);
                    this.startSelected = false;
                    SoundPlayer.closePlayer();
                    SoundManager.stopAll();
                    SoundManager.play(9, 1);
                    // 25 waits of 100 ms hold the screen for about 2.5 seconds with no redraw
                    // after sound 9 starts.
                    for (int i = 0; i < 25; i++) {
                        throttleFrame(100);
                        this.frameCount++;
                    }
                } else if (this.helpSelected) {
                    drawMenu(200);
                    this.helpSelected = false;
                    SoundManager.stopAll();
                    SoundManager.play(10, 1);
                    // The help path instead redraws 50 times at 100 ms, about 5 seconds, counting
                    // hits as it goes.
                    for (int i2 = 0; i2 < 50; i2++) {
                        drawMenu(100);
                        this.frameCount++;
                        this.hits++;
                    }
                }
                // Leaves the loop whenever finished is set, even if neither flag is still true.
                break;
            } else {
                drawMenu(100);
                this.countdown--;
                this.frameCount++;
                if (super.pointerX == -6 || super.pointerX == -7) {
                    resetPointer();
                }
                resetPointer();
            }
        }
        this.background = null;
        return null;
    }

    private void drawMenu(int frameDuration_ms) {
        Graphics g = this.bufferGraphics;
        try {
            g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
            // Frames 3 and 4 of sheet 83 sit at (235, 171) and (363, 171), the corners where the
            // start and help hit areas in onPointerPressed begin.
            AnimationLoader.images[83].drawFrame(g, 0, 176, 83);
            AnimationLoader.images[82].drawFrame(g, 0, 262, 114);
            AnimationLoader.images[83].drawFrame(g, 3, 235, 171);
            AnimationLoader.images[83].drawFrame(g, 4, 363, 171);
        } catch (Exception e) {
        }
        g.setColor(65280);
        // Every redraw ends by throttling, so the caller's value sets the frame period.
        throttleFrame(frameDuration_ms);
    }

    public final void render() {
    }

    public final void onPointerPressed(int x, int y) {
        // Placing the reference pixel (x, y) at (360, 360) under the 90 degree transform and
        // reading the sprite's position turns the touch into the buffer coordinates that the hit
        // tests use.
        this.touchSprite.defineReferencePixel(x, y);
        this.touchSprite.setRefPixelPosition(360, 360);
        this.touchX = this.touchSprite.getX();
        this.touchY = this.touchSprite.getY();
        System.out.println("SMenu touchX =---->" + this.touchX);
        System.out.println("SMenu touchY =---->" + this.touchY);
        // Both areas are open rectangles: start needs 235 < touchX < 310 and 171 < touchY < 218,
        // help needs 363 < touchX < 410 with the same y range, so a touch mapped to (250, 200)
        // picks start.
        if (this.touchX > 235 && this.touchY > 171 && this.touchX < 310 && this.touchY < 218) {
            this.selection = 0;
            this.frameCount = 0;
            this.finished = true;
            this.startSelected = true;
        } else if (this.touchX > 363 && this.touchY > 171 && this.touchX < 410 && this.touchY < 218) {
            this.selection = 1;
            this.frameCount = 0;
            this.finished = true;
            this.helpSelected = true;
        } else {
            // A miss clears the choice and the stored touch, and leaves finished unchanged.
            this.selection = -1;
            this.pendingTouch = -1;
            this.touchX = -1;
            this.touchY = -1;
        }
    }

    public final void onPointerReleased(int x, int y) {
        this.touchSprite.defineReferencePixel(x, y);
        this.touchSprite.setRefPixelPosition(360, 360);
        this.touchX = this.touchSprite.getX();
        this.touchY = this.touchSprite.getY();
        x = this.touchX;
        y = this.touchY;
        this.touchX = -1;
        this.touchY = -1;
        // A release counts as a tap only when pendingTouch is set and it lands strictly within 15
        // of the last touch on both axes, e.g. last x 100 accepts 86 to 114; selection then takes
        // pendingTouch and pointerY is set to 8.
        if (x < this.lastTouchX + 15 && x > this.lastTouchX - 15 && y < this.lastTouchY + 15 && y > this.lastTouchY - 15 && this.pendingTouch != -1) {
            this.selection = this.pendingTouch;
            super.pointerY = 8;
        }
        this.lastTouchX = -1;
        this.lastTouchY = -1;
        this.pendingTouch = -1;
    }

    public final void onPointerDragged(int x, int y) {
        this.touchSprite.defineReferencePixel(x, y);
        this.touchSprite.setRefPixelPosition(360, 360);
        this.touchSprite.getX();
        this.touchSprite.getY();
    }
}
