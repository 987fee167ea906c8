/*
 * Base for game screens, each of which runs its own blocking loop in nextStage and returns the
 * screen to show next. run drives that chain through GameMain.stage until a screen returns null or
 * GameMain.getState() is 0. Pointer input reaches a screen through setPointer or the overridable
 * handlers, and throttleFrame repaints and paces each frame.
 */
import java.util.Vector;

public abstract class Screen {
   
    /**
     * Polled by subclass loops. resetPointer's pair (Integer.MAX_VALUE for x, Integer.MAX_VALUE -
     * 1 for y) marks that there is no pending input.
     */
    protected int pointerX;
    protected int pointerY;
    public Screen parent;
    public LayerList layers = new LayerList();
    private long lastFrameTime;

    private boolean pointerSet;
 
    /**
     * Static, so the values set here are shared by every screen.
     */
    private static int scaleX;
    private static int scaleY;

    public void onPointerPressed(int x, int y) {
    }

    public void onPointerReleased(int x, int y) {
    }

    public void onPointerDragged(int x, int y) {
    }

    public abstract void render();

    public abstract Screen nextStage();

    public final void addLayer(LayerContainer layer) {
        this.layers.addLayer(layer);
    }

    public final void setPointer(int x, int y) {
        this.pointerSet = true;
        this.pointerX = x;
        this.pointerY = y;
    }

    public final void disablePointer() {
        this.pointerSet = false;
    }

    public final void resetPointer() {
        this.pointerX = Integer.MAX_VALUE;
        this.pointerY = 2147483646;
    }

    public static void setScaleX(int newScaleX) {
        Screen.scaleX = newScaleX;
    }

    public static void setScaleY(int newScaleY) {
        Screen.scaleY = newScaleY;
    }

    public static int getScaleX() {
        return Screen.scaleX;
    }

    public static int getScaleY() {
        return Screen.scaleY;
    }

    /**
     * Sleeps for whatever is left of frameTimeMs since the previous call, but at least 20 ms. At
     * 100 ms with 30 ms elapsed it sleeps 70, and with 130 ms elapsed it sleeps 20. lastFrameTime
     * starts at 0, so the first call sleeps 20.
     */
    protected final void throttleFrame(int frameTimeMs) {
        GameMain.canvas.repaint();
        try {
            long targetTime = (long) frameTimeMs;
            long elapsed = System.currentTimeMillis() - this.lastFrameTime;
            long sleepTime = targetTime - elapsed;
            if (sleepTime > 0) {
                Thread.sleep(sleepTime);
            } else {
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
        }
        this.lastFrameTime = System.currentTimeMillis();
    }

    public static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /**
     * The finally block puts this screen back as GameMain.stage even when a stage throws, and the
     * exception is only printed.
     */
    public final void run(Screen initial) {
        Screen prev = this;
        initial.resetPointer();
        GameMain.stage = initial;
        try {
            Screen next;
            while ((next = GameMain.stage.nextStage()) != null && GameMain.getState() != 0) {
                GameMain.setStage(next);
            }
        } catch (Exception e) {
            System.out.println("GameStage Exception");
            e.printStackTrace();
        } finally {
            GameMain.stage = prev;
        }
    }

    public final void setReturnScreen(Screen parent) {
        this.parent = parent;
    }

    protected final Vector queryVector(int x, int y, boolean removeOnHit) {
        Vector result = new Vector();
        for (int i = 0; i < this.layers.layers.size(); i++) {
            LayerContainer container = this.layers.layers.elementAt(i);
            if (container.enabled) {
                for (int j = 0; j < container.getLayerCount(); j++) {
                    boolean contains = x >= 0 && x <= 0 && y >= 0 && y <= 0;
                    if (contains) {
                        result.addElement(container.getLayer(j));
                        if (removeOnHit) {
                            container.getLayer(j);
                        }
                    }
                }
            }
        }
        // Returns null rather than an empty Vector when nothing is collected, so callers must
        // check for null.
        if (result.size() == 0) {
            return null;
        }
        return result;
    }
}
