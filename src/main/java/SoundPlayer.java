import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer
  implements PlayerListener
{
  private Player player;
  private String mimeType;
  private int loopCount;
  private ByteArrayInputStream dataStream;
  private VolumeControl volumeControl;
  private static int volumeLevel = 20;
  private static boolean released = false;
  public static SoundPlayer current;
  
  /**
   * The second argument is the MIME type. If the resource fails to load, dataStream stays null;
   * play then swallows the resulting exceptions and no sound starts.
   */
  public static SoundPlayer create(String paramString1, String paramString2)
  {
    SoundPlayer player;
    (player = new SoundPlayer()).mimeType = paramString2;
    try
    {
      player.dataStream = readResource(paramString1);
    }
    catch (Exception localException) { }
    return player;
  }
  
  /**
   * 0 means loop forever (-1 to setLoopCount). Any current player is closed first, so only one
   * sound plays at a time. The buffered stream is reset so the same data can be replayed.
   */
  public final void play(int paramInt)
  {
    closePlayer();
    if (released) {
      return;
    }
    try
    {
      try
      {
        this.dataStream.reset();
        if (this.player == null) {
          this.player = Manager.createPlayer(this.dataStream, this.mimeType);
        }
        this.player.addPlayerListener(this);
        this.player.realize();
      }
      catch (Exception localException1) { }
      // A state below 300 (PREFETCHED) means the player still needs a prefetch.
      if (this.player.getState() < 300) {
        this.player.prefetch();
      }
      // This string test is constant, so setLoopCount always runs.
      if (!"NOKIA_N71".equals("MOTOV300")) {
        this.player.setLoopCount(paramInt == 0 ? -1 : paramInt);
      }
      this.player.setMediaTime(0L);
      this.player.start();
    }
    catch (Exception localException2) { }
    try
    {
      this.volumeControl = ((VolumeControl)this.player.getControl("VolumeControl"));
    }
    catch (Exception localException3) { }
    applyVolume();
    current = this;
    this.loopCount = paramInt;
  }
  
  public final int getLoopCount()
  {
    return this.loopCount;
  }
  
  private void applyVolume()
  {
    if (this.volumeControl != null)
    {
      // Reads back the level the control applied, so the shared level tracks what the device
      // accepted.
      this.volumeControl.setLevel(volumeLevel);
      volumeLevel = this.volumeControl.getLevel();
    }
  }
  
  public static void resetVolume(int paramInt)
  {
    released = false;
    // Clears the released flag and sets full volume for the current and later players.
    volumeLevel = 100;
    if (current != null) {
      current.applyVolume();
    }
  }
  
  public static void closePlayer()
  {
    try
    {
      if (current != null)
      {
        // 400 is STARTED; only a running player is stopped.
        if (current.player.getState() == 400)
        {
          current.player.stop();
          current.volumeControl = null;
        }
        // This test is constant true, so deallocate always runs.
        if (("NOKIA".equals("SHARP")) || ("NOKIA".equals("TOSHIBA")) || ("NOKIA".equals("NOKIA"))) {
          current.player.deallocate();
        }
        // State 0 is CLOSED. A player not yet closed is detached from this listener and closed.
        if (current.player.getState() > 0)
        {
          current.player.removePlayerListener(current);
          current.player.close();
          current.player = null;
        }
        current = null;
      }
    }
    catch (Exception localException) { }
  }
  
  public final void playerUpdate(Player paramPlayer, String paramString, Object paramObject)
  {
    // The device test is constant false, so this handler never restarts playback, and looping
    // relies on setLoopCount.
    if (("NOKIA_N71".equals("MOTOV300")) && (this.loopCount == 0)) {
      try
      {
        if (paramString.equals(PlayerListener.END_OF_MEDIA))
        {
          this.player.stop();
          this.player.setMediaTime(0L);
          this.player.start();
        }
      }
      catch (Exception localException) { }
    }    
  }
  
  /**
   * Copies the whole resource into memory so play can rewind it. The leading slash makes the name
   * resolve from the jar root.
   */
  private static ByteArrayInputStream readResource(String paramString)
    throws IOException
  {
    Class localClass = paramString.getClass();
    InputStream localInputStream = new DataInputStream(localClass.getResourceAsStream(new StringBuffer().append("/").append(paramString).toString()));
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    try
    {
      int i;
      while ((i = localInputStream.read()) != -1) {
        localByteArrayOutputStream.write(i);
      }
      localByteArrayOutputStream.flush();
      return new ByteArrayInputStream(localByteArrayOutputStream.toByteArray());
    }
    finally
    {
      localInputStream.close();
      localByteArrayOutputStream.close();
    }
  }
}
