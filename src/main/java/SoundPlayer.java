/*
 * Plays one buffered audio resource at a time through the MIDP Manager. create reads the whole
 * resource into memory once. play closes whichever instance is stored in the static current,
 * rewinds the buffer, starts a Player and applies the shared volume. The static volumeLevel and
 * released fields are shared by all instances; resetVolume and closePlayer act on current.
 */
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
   * If reading fails, dataStream stays null, and play then starts nothing because every failure
   * there is caught.
   */
  public static SoundPlayer create(String name, String mimeType)
  {
    SoundPlayer player;
    (player = new SoundPlayer()).mimeType = mimeType;
    try
    {
      player.dataStream = readResource(name);
    }
    catch (Exception e) { }
    return player;
  }
  
  /**
   * A loop count of 0 becomes -1, an endless loop, so play(0) repeats and play(1) plays once.
   * Nothing plays while released is true.
   */
  public final void play(int loopCount)
  {
    closePlayer();
    if (released) {
      return;
    }
    try
    {
      try
      {
        // Rewinding to the start of the buffered bytes lets the same data be played again.
        this.dataStream.reset();
        if (this.player == null) {
          this.player = Manager.createPlayer(this.dataStream, this.mimeType);
        }
        this.player.addPlayerListener(this);
        this.player.realize();
      }
      catch (Exception e) { }
      // A state below PREFETCHED means the player still needs a prefetch.
      if (this.player.getState() < Player.PREFETCHED) {
        this.player.prefetch();
      }
      // The two literals differ, so the test is always true and the loop count is always set.
      if (!"NOKIA_N71".equals("MOTOV300")) {
        this.player.setLoopCount(loopCount == 0 ? -1 : loopCount);
      }
      this.player.setMediaTime(0L);
      this.player.start();
    }
    catch (Exception e) { }
    try
    {
      // If the player offers no VolumeControl, the field is null and applyVolume does nothing.
      this.volumeControl = ((VolumeControl)this.player.getControl("VolumeControl"));
    }
    catch (Exception e) { }
    applyVolume();
    // Stored so that closePlayer and resetVolume act on this instance.
    current = this;
    this.loopCount = loopCount;
  }
  
  public final int getLoopCount()
  {
    return this.loopCount;
  }
  
  /**
   * The level is read back after setting it, so a value the device adjusts is what the next player
   * receives.
   */
  private void applyVolume()
  {
    if (this.volumeControl != null)
    {
      this.volumeControl.setLevel(volumeLevel);
      volumeLevel = this.volumeControl.getLevel();
    }
  }
  
  /**
   * The argument is ignored; the shared level is always set to 100 and playback is allowed again.
   */
  public static void resetVolume(int level)
  {
    released = false;
    volumeLevel = 100;
    if (current != null) {
      current.applyVolume();
    }
  }
  
  /**
   * An exception in any step is swallowed, and current is then left set.
   */
  public static void closePlayer()
  {
    try
    {
      if (current != null)
      {
        // Only a running player is stopped.
        if (current.player.getState() == Player.STARTED)
        {
          current.player.stop();
          current.volumeControl = null;
        }
        // The last comparison is always true, so deallocate always runs.
        if (("NOKIA".equals("SHARP")) || ("NOKIA".equals("TOSHIBA")) || ("NOKIA".equals("NOKIA"))) {
          current.player.deallocate();
        }
        // A player not yet closed is detached from this listener and closed.
        if (current.player.getState() > Player.CLOSED)
        {
          current.player.removePlayerListener(current);
          current.player.close();
          current.player = null;
        }
        current = null;
      }
    }
    catch (Exception e) { }
  }
  
  /**
   * The condition compares two different literals, so it is always false and the restart branch
   * never runs.
   */
  public final void playerUpdate(Player player, String event, Object eventData)
  {
    if (("NOKIA_N71".equals("MOTOV300")) && (this.loopCount == 0)) {
      try
      {
        if (event.equals(PlayerListener.END_OF_MEDIA))
        {
          this.player.stop();
          this.player.setMediaTime(0L);
          this.player.start();
        }
      }
      catch (Exception e) { }
    }    
  }
  
  private static ByteArrayInputStream readResource(String name)
    throws IOException
  {
    // Reads the resource byte by byte into memory; a missing resource makes this throw, which
    // create catches.
    InputStream in = new DataInputStream(name.getClass().getResourceAsStream("/" + name));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try
    {
      int i;
      while ((i = in.read()) != -1) {
        out.write(i);
      }
      out.flush();
      return new ByteArrayInputStream(out.toByteArray());
    }
    finally
    {
      in.close();
      out.close();
    }
  }
}
