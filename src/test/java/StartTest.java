import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Job 1: the loading scene, the splash and its sound choice, then the main menu. */
public class StartTest {
    @Test
    public void splashOnOpensTheMenuWithTheRecordAndSoundsLoaded() throws Exception {
        Host.start("MainClass");
        Host.waitFor(SplashScreen.class);
        RecordStore store = RecordStore.openRecordStore("game", false);
        assertEquals(2000, store.getRecordSize(1));
        assertEquals(15, SoundManager.clips.length);
        SaveData.soundEnabled = false;

        Host.tap(100, 350); // On
        Host.waitFor(MenuScreen.class);
        assertTrue(SaveData.soundEnabled);
    }
}
