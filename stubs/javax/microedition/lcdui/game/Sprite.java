package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * STAND-IN, not part of the MIDlet: replaces MicroEmulator 2.0.4's Sprite on the run and test
 * class paths (it comes before the emulator's jars there). The emulator places the reference
 * pixel wrongly for TRANS_ROT90, which sends every tap to the wrong place; this one places it as
 * MIDP 2.0 says. Only what the game calls: the constructor(Image), setTransform,
 * defineReferencePixel, setRefPixelPosition and paint (getX and getY come from Layer), for the
 * four rotations.
 */
public class Sprite extends Layer {
    public static final int TRANS_NONE = 0;
    public static final int TRANS_ROT90 = 5;
    public static final int TRANS_ROT180 = 3;
    public static final int TRANS_ROT270 = 6;

    private final Image image;
    private int transform = TRANS_NONE;
    private int refX;
    private int refY;

    public Sprite(Image image) {
        super(0, 0, image.getWidth(), image.getHeight(), true);
        this.image = image;
    }

    /**
     * The reference pixel keeps its place on the screen; the sprite turns around it.
     */
    public void setTransform(int transform) {
        int screenRefX = getX() + transformedX(this.transform);
        int screenRefY = getY() + transformedY(this.transform);
        this.transform = transform;
        if (transform == TRANS_ROT90 || transform == TRANS_ROT270) {
            setSize(this.image.getHeight(), this.image.getWidth());
        } else {
            setSize(this.image.getWidth(), this.image.getHeight());
        }
        setPosition(screenRefX - transformedX(transform), screenRefY - transformedY(transform));
    }

    /**
     * In the untransformed frame's coordinates; the sprite does not move.
     */
    public void defineReferencePixel(int x, int y) {
        this.refX = x;
        this.refY = y;
    }

    public void setRefPixelPosition(int x, int y) {
        setPosition(x - transformedX(this.transform), y - transformedY(this.transform));
    }

    public final void paint(Graphics g) {
        if (isVisible()) {
            g.drawRegion(this.image, 0, 0, this.image.getWidth(), this.image.getHeight(), this.transform, getX(), getY(),
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    // where the reference pixel lies in the transformed sprite, from its top-left corner
    private int transformedX(int transform) {
        switch (transform) {
        case TRANS_ROT90:
            return this.image.getHeight() - 1 - this.refY;
        case TRANS_ROT180:
            return this.image.getWidth() - 1 - this.refX;
        case TRANS_ROT270:
            return this.refY;
        default:
            return this.refX;
        }
    }

    private int transformedY(int transform) {
        switch (transform) {
        case TRANS_ROT90:
            return this.refX;
        case TRANS_ROT180:
            return this.image.getHeight() - 1 - this.refY;
        case TRANS_ROT270:
            return this.image.getWidth() - 1 - this.refX;
        default:
            return this.refY;
        }
    }
}
