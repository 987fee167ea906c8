/*
 * Scrolls a list upward by lowering scrollY on each paced frame and ends the screen by returning
 * null once scrollY passes -1450. Holding a touch doubles the step from 5 to 10 pixels:
 * onPointerPressed sets the pressed flag and onPointerReleased clears it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollStage extends Screen {

    private int speed = 0;
    private int frame;
    private boolean finished = false;
    private int tick = 0;

    public Painter renderer;

    private Image buffer;
    private Graphics bufferGraphics;

    private Sprite sprite;
    private NumberDrawer loader;

    private int scrollY = 0;

    private boolean pressed = false;

    public ScrollStage() {
        super.addLayer(new ResultBackdrop(this));
        buffer = Image.createImage(640, 360);
        bufferGraphics = this.buffer.getGraphics();
        this.renderer = new Painter();
        this.renderer.setImage(this.buffer);
        this.renderer.setRotation(90);
        sprite = new Sprite(buffer);
        sprite.setTransform(Sprite.TRANS_ROT90);
        // A failed NumberDrawer setup is only printed, which leaves loader null.
        try {
            this.loader = new NumberDrawer(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the speed and hands the same value to NumberDrawer's static setup.
     */
    public final void setSpeed(int speed) {

        this.speed = speed;
        NumberDrawer.setup(this.speed);
    }

    // 滚动结束
    public final Screen nextStage() {
        SoundManager.play(1, 0);
        while (true) {
            this.tick ++; 
            System.out.println(" credit_listMoveY ===> " + scrollY );

            // At 5 px per frame, scrollY first drops below -1450 on frame 291 (-1455). Held down
            // the whole way at 10 px per frame, it takes 146 frames (-1460).
            scrollY -= 5;
            if (pressed) {//加速滚动 5像素
                 scrollY -= 5;
            }
            if (scrollY < -1450) {
                this.finished = true;
            }
            
            // loader is dropped before returning, so this screen holds no NumberDrawer after it
            // ends.
            if (this.finished) {
                loader = null;
                return null;
            }

            bufferGraphics.setColor(0x00ff00);
            // Paces at about 100 ms per frame, so an unheld scroll lasts at least roughly 29
            // seconds.
            throttleFrame(100);
            this.frame++;
            if (this.pointerX == -6 || this.pointerX == -7) {
                this.resetPointer();
            }
            // The pointer is reset on every frame, so any value posted through setPointer is
            // dropped within one frame.
            this.resetPointer();
        }
    }

    public final void render() {
    }

    public final void onPointerPressed(int x, int y) {//按下屏幕加速滚动
        pressed = true;
    }

    public final void onPointerReleased(int x, int y) {
        pressed = false;
    }

    public final void onPointerDragged(int x, int y) {
    }
}
