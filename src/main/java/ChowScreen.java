import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Win cut-in for seats 0 and 2: shows the winning hand with the sheets AnimationLoader group 99
 * loads (bank 0 standing tiles, bank 2 table tiles) for a short while or until a tap, then
 * returns null so Screen.run hands back to the table.
 */
public final class ChowScreen extends Screen {
    private static final int FRAMES = 30;

    public Painter painter;
    private Image buffer;
    private Graphics bufferGraphics;
    private Hand hand;
    private int mode;
    private boolean tapped = false;

    /**
     * character is the winner's character id; group 99 holds no portrait for it, so the cut-in
     * shows only the tiles.
     */
    public ChowScreen(int character) {
        super.addLayer(new HeaderLayer(this));
        this.buffer = Image.createImage(640, 360);
        this.bufferGraphics = this.buffer.getGraphics();
        this.painter = new Painter();
        this.painter.setImage(this.buffer);
        this.painter.setRotation(90);
    }

    public final void setHand(Hand hand) {
        this.hand = hand;
    }

    /**
     * 0 a win on a discard: the winning tile lies on the table above the hand; 1 self-drawn: it
     * stands at the end of the hand.
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final Screen nextStage() {
        for (int i = 0; i < FRAMES && !this.tapped; i++) {
            render();
            throttleFrame(70);
        }
        return null;
    }

    public final void render() {
        Graphics g = this.bufferGraphics;
        g.setColor(0);
        g.fillRect(0, 0, 640, 360);
        int width = AnimationLoader.images[0].getFrameWidth(42);
        int left = 320 - width * 17 / 2;
        for (int i = 0; i < 16; i++) {
            drawTile(g, 0, this.hand.getTile(i), left + i * width, 200);
        }
        if (this.mode == 0) {
            drawTile(g, 2, this.hand.getTile(16), left + 16 * width, 140);
        } else {
            drawTile(g, 0, this.hand.getTile(16), left + 16 * width + width / 2, 200);
        }
    }

    /**
     * Face frames follow BoardRenderer's decade mapping (0-8, 10-18, 20-28, 30-36 to 0-33). The
     * kong markers draw the bank's blank frame.
     */
    private static void drawTile(Graphics g, int bank, int tile, int x, int y) {
        int frame = bank == 0 ? 42 : 44;
        if (tile >= 0 && tile < 37) {
            frame = tile - tile / 10;
        }
        AnimationLoader.images[bank].drawFrame(g, frame, x, y);
    }

    public final void onPointerPressed(int x, int y) {
        this.tapped = true;
    }
}
