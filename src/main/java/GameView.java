/*
 * Full-screen canvas that hands painting and input to GameMain.stage: paint clears to black and
 * paints the parent stage's layers under the current stage's, key and pointer events go to the
 * stage's handlers, and show and hide switch the app between ACTIVE and PAUSED.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameView extends GameCanvas {
    private Vector pointerState;
    public GameView() {
        super(false);
        setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        g.setFont(GameMain.font);
        // Undoes any translation left on g so layers paint from the screen origin.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // The clip reaches 2 pixels past every edge.
        g.setClip(-2, -2, getWidth() + 4, getHeight() + 4);
        g.setColor(0);
        g.fillRect(-2, -2, getWidth() + 2, getHeight() + 2);
        try {
            // The parent's layers paint first so the current stage draws over them; an exception
            // from either is dropped, leaving the rest of that frame unpainted.
            if (GameMain.stage.parent != null) {
                if (GameMain.stage.parent.layers != null) {
                    GameMain.stage.parent.layers.paint(g);
                }
            }
            if (GameMain.stage.layers != null) {
                GameMain.stage.layers.paint(g);
            }
        } catch (Exception e) {
        }
    }

    protected final void keyPressed(int keyCode) {
        GameMain.stage.setPointer(keyCode, getGameAction(keyCode));
    }

    protected final void keyReleased(int keyCode) {
        // The game action is computed but dropped; any key release clears the stage's pointer.
        getGameAction(keyCode);
        GameMain.stage.disablePointer();
    }

    protected final void showNotify() {
        GameMain.setState(AppState.ACTIVE);
    }

    protected final void hideNotify() {
        GameMain.setState(AppState.PAUSED);
    }

    protected final void keyRepeated(int keyCode) {
    }

    protected final void pointerDragged(int x, int y) {
        this.pointerState = GameMain.queryVector(x, y, false);
        GameMain.stage.onPointerDragged(x, y);
    }

    protected final void pointerPressed(int x, int y) {
        // Only a press passes true to queryVector; drag and release pass false.
        this.pointerState = GameMain.queryVector(x, y, true);
        GameMain.stage.onPointerPressed(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        this.pointerState = GameMain.queryVector(x, y, false);
        GameMain.stage.onPointerReleased(x, y);
    }

    public final int getWidth() {
        return super.getWidth();
    }

    public final int getHeight() {
        return super.getHeight();
    }
}
