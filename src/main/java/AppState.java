/**
 * States that GameMain.setState works with; 0 stays "not started". A start, a resume and the
 * canvas shown again all mean the game runs, so the sound parked by PAUSED replays on any of them.
 */
public final class AppState {
    public static final int RUNNING = 1;
    public static final int STARTED = RUNNING;
    public static final int ACTIVE = RUNNING;
    public static final int PAUSED = 2;
}
