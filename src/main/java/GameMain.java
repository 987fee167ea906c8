/*
 * Runs the game as a chain of Screen stages: run shows the canvas, then repeatedly calls the
 * current stage's nextStage and makes the returned stage current. init must run first because run
 * and the static helpers use the canvas and display it creates, and a stage must be set before run
 * starts. The loop ends when a stage returns null or the state becomes 0, and shutdown then closes
 * sound and destroys the MIDlet. setState pauses and resumes sound around the current stage.
 */
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

public final class GameMain implements Runnable {
   
    private static int state;

    private static Display display;
    public static GameView canvas;
    
    public static MIDlet midlet;
    
    public static Screen stage;
    
    public static Font font;
    
    private static int canvasWidth;
    private static int canvasHeight;
    
    /**
     * Holds the sound closed on pause, so a later switch to running can replay it.
     */
    private static SoundPlayer pendingSound;
    
    static {
        state = 0;
    }
    
    public static void init(MIDlet midlet)
    {        
        canvas = new GameView();
        GameMain.midlet = midlet;
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        display = Display.getDisplay(GameMain.midlet);
    }
    
    public static void setStage(Screen nextStage)
    {
        GameMain.stage = nextStage;
        nextStage.resetPointer();
    }
    
    public final void run()
    {
        setState(AppState.RUNNING);
        
        showDisplayable(canvas);
        
        canvasWidth = canvas.getWidth();
        canvasHeight = canvas.getHeight();
        
        try
        {
            Screen nextStage;
            
            do
            {
                // The scale is set again before every stage, always from the canvas size read once
                // at start.
                Screen.setScaleX(canvasWidth);
                Screen.setScaleY(canvasHeight);
                
                // A null result ends the loop, and so does a state of 0 set while nextStage runs.
                if ((nextStage = stage.nextStage()) != null)
                    setStage(nextStage);
                                
            } while (nextStage != null && state != 0);
        }
        catch (Exception e)
        {
            Popups.showInfo("程式異常 --> " + e.toString());
            e.printStackTrace();
        }
        finally
        {
            // Runs on normal exit and after an exception, so every path out of run destroys the
            // MIDlet.
            shutdown();
        }
    }
    
    public static void refresh()
    {   
        stage.resetPointer();
        if (display.getCurrent() != canvas) {            
            Screen.setScaleX(canvas.getWidth());
            Screen.setScaleY(canvas.getHeight());
        }          
    }
    
    public static void showDisplayable(Displayable displayable)
    {
        display.setCurrent(displayable);
        // Polls every 100 ms until the display reports the new Displayable; interruptions are
        // ignored, so the call blocks until the switch happens.
        while (display.getCurrent() != displayable)
        {
            try
            {
                Thread.sleep(100L);
            }
            catch (InterruptedException exception) { }
        }
    }
    
    public static void setState(int state)
    {
        GameMain.state = state;
        
        // Pausing draws the current stage once, then saves and closes any playing sound; stage
        // must not be null here.
        if (state == AppState.PAUSED) {
            // 畫面停滯時，繪出畫面
            stage.render();
        
            if (SoundPlayer.current != null) {
                pendingSound = SoundPlayer.current;
                SoundPlayer.closePlayer();
            }
        }

        if (GameMain.state == AppState.RUNNING && pendingSound != null) {
            // The saved sound is replayed only when its loop count is 0, and it is dropped either
            // way.
            if (pendingSound.getLoopCount() == 0) {
                pendingSound.play(0);
            }
            pendingSound = null;
        }
        
    }
    
    public static int getState() {
        return GameMain.state;
    }
    
    private static void shutdown()
    {
        SoundPlayer.closePlayer();
      
        state = 0;
        
        midlet.notifyDestroyed();
    }
    
    public static Vector queryVector(int x, int y, boolean isPressed) {
        return stage.queryVector(x, y, isPressed);
    }
}
