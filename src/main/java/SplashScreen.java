/*
 * Plays the startup sequence, with stage choosing what paint shows: the splash with On and Off
 * buttons, then a centred logo, then an intro image, then black. nextStage first polls every 200
 * ms until a touch hits a button or key 8 arrives, which decides SaveData.soundEnabled. It then
 * waits on each of the next two screens for a touch or a timeout, and finally drops the images and
 * returns a MenuScreen. onPointerPressed only records the touch in pendingX and pendingY, which
 * nextStage polls and clears.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Screen {
    private int blinkPhase = 0;
    private boolean running = true;
    /**
     * 0 splash, 1 logo, 2 intro, 3 black; nextStage raises it three times and paint draws nothing
     * for other values.
     */
    private int stage = 0;
    private Image splashImage;
    private Image logoImage;
    private Image introImage;
    private Image scratchImage;
    private Image onImageNormal;
    private Image onImagePressed;
    private Image offImageNormal;
    private Image offImagePressed;
    private boolean onPressed = false;
    private boolean offPressed = false;
    /**
     * With these offsets the On button sits at (66, 335) and Off at (188, 335), and the splash at
     * (48, 202).
     */
    private int offsetY = 70;
    private int offsetX = -30;
    private HitArea fullArea;
    private HitArea onButtonArea;
    private HitArea offButtonArea;
    /**
     * -1 marks no pending touch; the hit areas are tested against these values.
     */
    private int pendingX = -1;
    private int pendingY = -1;

    public SplashScreen() {
        System.out.println(" >> StageStartUp 0 <<");
        SaveData.saveOrLoad(false);
        super.addLayer(new StageListener(this));
        try {
            this.scratchImage = Image.createImage(getScaleX(), getScaleY());
            this.scratchImage.getGraphics();
            this.splashImage = Image.createImage("/sdcl.png");
            System.out.println(" >> StageStartUp 12 <<");
            this.logoImage = Image.createImage("/logo.png");
            this.introImage = Image.createImage("/cinof.png");
            this.onImageNormal = Image.createImage("/on_1.png");
            this.onImagePressed = Image.createImage("/on_2.png");
            this.offImageNormal = Image.createImage("/off_1.png");
            this.offImagePressed = Image.createImage("/off_2.png");
        } catch (IOException ex) {
            // A failed load leaves that image and every later one in this block null.
            ex.printStackTrace();
        }
        this.splashImage.getWidth();
        this.splashImage.getHeight();
        this.fullArea = new HitArea();
        // fullArea covers 360 by 640 from the origin, so any touch within that counts on the logo
        // and intro screens.
        this.fullArea = HitArea.create(Rect.create(0, 0, 360, 640), null);
        this.onButtonArea = new HitArea();
        this.offButtonArea = new HitArea();
        // These rectangles start where paint draws the two button images.
        this.onButtonArea = HitArea.create(Rect.create(this.offsetX + 96, this.offsetY + 265, 77, 34), null);
        this.offButtonArea = HitArea.create(Rect.create(this.offsetX + 218, this.offsetY + 265, 77, 34), null);
        System.out.println(" >> StageStartUp 902 end <<");
    }

    protected final void paint(Graphics g) {
        if (this.stage == 0) {
            g.drawImage(this.splashImage, this.offsetX + 78, 202, Graphics.TOP | Graphics.LEFT);
            // The pressed image replaces the normal one once nextStage has accepted that button.
            if (!this.onPressed) {
                g.drawImage(this.onImageNormal, this.offsetX + 96, this.offsetY + 265, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(this.onImagePressed, this.offsetX + 96, this.offsetY + 265, Graphics.TOP | Graphics.LEFT);
            }
            if (!this.offPressed) {
                g.drawImage(this.offImageNormal, this.offsetX + 218, this.offsetY + 265, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(this.offImagePressed, this.offsetX + 218, this.offsetY + 265, Graphics.TOP | Graphics.LEFT);
            }
            if (this.blinkPhase == 0) {
                return;
            }
            return;
        } else if (this.stage == 1) {
            g.setColor(0);
            g.fillRect(0, 0, getScaleX(), getScaleY());
            // Centres the logo as (screen - image) >> 1, e.g. a 200 wide image on a 360 wide scale
            // gives 80.
            g.drawImage(this.logoImage, (getScaleX() - this.logoImage.getWidth()) >> 1, (getScaleY() - this.logoImage.getHeight()) >> 1, 0);
            return;
        } else if (this.stage == 2) {
            g.setColor(0);
            g.fillRect(0, 0, 360, 640);
            g.drawImage(this.introImage, (getScaleX() - this.introImage.getWidth()) >> 1, (getScaleY() - this.introImage.getHeight()) >> 1, 0);
            return;
        } else if (this.stage == 3) {
            g.setColor(0);
            g.fillRect(0, 0, 360, 640);
            return;
        } else {
            return;
        }
    }

    public final Screen nextStage() {
        while (this.running) {
            // Key input arrives through pointerY: 1 and 6 flip blinkPhase, and 8 leaves the choice
            // loop with SaveData.soundEnabled unchanged.
            switch (super.pointerY) {
                case 1:
                case 6:
                    this.blinkPhase = (this.blinkPhase + 1) % 2;
                    break;
                case 8:
                    this.running = false;
                    break;
            }
            // Clearing the pointer after reading pointerY makes each key act once.
            super.resetPointer();
            throttleFrame(200);
            if (this.onButtonArea.contains(this.pendingX, this.pendingY)) {
                // On sets SaveData.soundEnabled true, which later gates clip 0; Off sets it false.
                SaveData.soundEnabled = true;
                SaveData.soundEnabled = true;
                this.onPressed = true;
                // Holds 300 ms with the pressed flag set; clearing pendingX and pendingY keeps
                // this touch from ending the later fullArea waits at once.
                throttleFrame(300);
                this.pendingX = -1;
                this.pendingY = -1;
                break;
            } else if (this.offButtonArea.contains(this.pendingX, this.pendingY)) {
                SaveData.soundEnabled = false;
                SaveData.soundEnabled = false;
                this.offPressed = true;
                throttleFrame(300);
                this.pendingX = -1;
                this.pendingY = -1;
                break;
            }
        }
        this.stage++;
        resetPointer();
        // Clip 0 starts only when soundEnabled is true: On was chosen, or it was already true before a
        // key 8 exit.
        if (SaveData.soundEnabled) {
            SoundManager.clips[0].play(1);
        }
        int i = 0;
        // Waits on the logo while pointerY and pointerX keep these two values; a touch in fullArea
        // ends it, and otherwise it gives up after 11 waits of 200 ms, about 2.2 seconds, because
        // the break comes once i reaches 11.
        while (super.pointerY == 2147483646 && super.pointerX == Integer.MAX_VALUE) {
            if (this.fullArea.contains(this.pendingX, this.pendingY)) {
                this.pendingX = -1;
                this.pendingY = -1;
                break;
            } else {
                throttleFrame(200);
                i++;
                if (i > 10) {
                    break;
                }
            }
        }
        this.stage++;
        i = 0;
        resetPointer();
        // Same wait for the intro screen, with i and the pointer reset first.
        while (super.pointerY == 2147483646 && super.pointerX == Integer.MAX_VALUE) {
            if (this.fullArea.contains(this.pendingX, this.pendingY)) {
                this.pendingX = -1;
                this.pendingY = -1;
                break;
            } else {
                throttleFrame(200);
                i++;
                if (i > 10) {
                    break;
                }
            }
        }
        resetPointer();
        // stage becomes 3, the black screen, while the images are dropped and the menu is built.
        this.stage++;
        this.splashImage = null;
        this.logoImage = null;
        this.introImage = null;
        this.onImageNormal = null;
        this.onImagePressed = null;
        this.offImageNormal = null;
        this.offImagePressed = null;
        return new MenuScreen();
    }

    public final void render() {
    }

    public final void onPointerPressed(int x, int y) {
        // Only the latest press is kept; nextStage reads it on its next poll.
        this.pendingX = x;
        this.pendingY = y;
    }

    public final void onPointerReleased(int x, int y) {
    }

    public final void onPointerDragged(int x, int y) {
    }
}
