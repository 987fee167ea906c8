import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Shows a screen's off-screen image turned by the rotation. paint anchors the turned image's
 * top-right corner at (x, y), so with 90 degrees at (360, 0) image point (bx, by) appears at
 * (360 - by, bx).
 */
public final class Painter {
    private Image image;
    private int transform = Sprite.TRANS_NONE;

    public final void setImage(Image image) {
        this.image = image;
    }

    /**
     * Degrees clockwise: 90, 180 or 270; any other value draws the image unturned.
     */
    public final void setRotation(int degrees) {
        switch (degrees) {
        case 90:
            this.transform = Sprite.TRANS_ROT90;
            break;
        case 180:
            this.transform = Sprite.TRANS_ROT180;
            break;
        case 270:
            this.transform = Sprite.TRANS_ROT270;
            break;
        default:
            this.transform = Sprite.TRANS_NONE;
        }
    }

    public final void paint(Graphics g, int x, int y) {
        if (this.image == null)
            return;
        g.drawRegion(this.image, 0, 0, this.image.getWidth(), this.image.getHeight(), this.transform, x, y,
                Graphics.TOP | Graphics.RIGHT);
    }
}
