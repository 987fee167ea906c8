/*
 * MIDlet that passes platform lifecycle calls to GameMain. Construction initializes it. startApp
 * sets a LoadingScene and starts the game thread only while the state is 0, and pause and destroy
 * record the new state.
 */
import javax.microedition.midlet.MIDlet;

public class MainClass extends MIDlet
{
  private GameMain game;
  
  public MainClass()
  {
    System.out.println(">>>>>   aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa        <<<<");
    trace("new MainClass");
    this.game = new GameMain();
    GameMain.init(this);
  }
  
  public void trace(String str)
  {
  }
  
  public void startApp()
  {
    if (GameMain.getState() == 0)
    {
      GameMain.setStage(new LoadingScene());
      new Thread(this.game).start();
    }
    GameMain.setState(AppState.STARTED);
  }
  
  public void pauseApp()
  {
    trace("pauseApp start !!! ");
    GameMain.setState(AppState.PAUSED);
  }
  
  public void destroyApp(boolean unconditional)
  {
    trace("destroyApp start !!! ");
    GameMain.setState(0);
  }

}
