/**
 * Keeps one SoundPlayer per game sound and plays them by index. loadAll builds them once from two
 * parallel arrays that pair each file name with its MIME type. play remembers the last index asked
 * for, which getCurrentIndex reports.
 */
final class SoundManager
{
    public static boolean enabled;
    public static SoundPlayer clips[];
    private static String filenames[] = {
                "logomid", "bg", "act", "chp", "win", "lose", "math", "big_skill", "s_skill", "contiune", "no_contiune", "countDown", "move_Pai", "right", "VS"
            };
    /**
     * Must stay the same length as filenames, because loadAll reads filetypes[i] for each name;
     * only the first entry is MIDI.
     */
    private static String filetypes[] = {
                "audio/midi", "audio/mpeg", "audio/mpeg", "audio/mpeg", "audio/mpeg", "audio/mpeg", "audio/mpeg", "audio/mpeg", "audio/mpeg", "audio/mpeg", 
                "audio/mpeg", "audio/mpeg", "audio/mpeg", "audio/mpeg", "audio/mpeg"
            };
    private static int currentIndex = 0;

    public static void loadAll()
    {
        // One try covers the whole loop, so a failure on clip k is logged and leaves clips k
        // onward null.
        try
        {
            clips = new SoundPlayer[filenames.length];
            for(int i = 0; i < filenames.length; i++)
            {
                clips[i] = SoundPlayer.create(filenames[i], filetypes[i]);
                SoundPlayer.resetVolume(100);
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void play(int ord, int loop)
    {
        // Playback is skipped unless SaveData.soundEnabled is true. ord must index a loaded clip.
        if(!SaveData.soundEnabled)
            return;
        currentIndex = ord;
        clips[currentIndex].play(loop);
    }

    public static void stopAll()
    {
        SoundPlayer.closePlayer();
    }

    public static int getCurrentIndex()
    {
        return currentIndex;
    }

}
