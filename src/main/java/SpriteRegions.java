/**
 * Frame table of AnimationLoader's 88 sheets, indexed like its imageNames: regions[sheet][frame]
 * is {width, height, x, y}. The frames of a sheet share one size and sit in rows of up to ten, left
 * to right, so a sheet's image is min(count, 10) widths wide and ceil(count / 10) heights high.
 */
public final class SpriteRegions {
    /**
     * Per sheet: frame count (as many as the code draws from it), frame width, frame height.
     */
    private static final int[][] SHEETS = {
        {43, 22, 30}, {36, 33, 47}, {45, 22, 30}, {47, 30, 22}, {44, 30, 22},          // 0-4 tiles
        {36, 22, 30}, {1, 100, 24}, {8, 20, 20}, {22, 18, 24}, {7, 40, 40},            // 5-9
        {1, 64, 64}, {1, 64, 64}, {11, 60, 60}, {41, 24, 24}, {73, 24, 24},            // 10-14
        {34, 40, 56}, {4, 120, 60}, {4, 120, 60}, {4, 120, 60}, {4, 120, 60},          // 15-19
        {4, 120, 60}, {4, 120, 60}, {4, 120, 60}, {220, 24, 34}, {4, 184, 100},        // 20-24
        {4, 184, 100}, {4, 184, 100}, {4, 184, 100}, {10, 56, 30}, {4, 150, 60},       // 25-29
        {4, 150, 60}, {2, 160, 60}, {1, 32, 32}, {1, 32, 32}, {1, 32, 32},             // 30-34
        {1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {1, 32, 32},               // 35-39
        {1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {1, 32, 32},               // 40-44
        {1, 32, 32}, {1, 32, 32}, {1, 32, 32}, {3, 175, 45}, {3, 175, 45},             // 45-49
        {3, 175, 45}, {3, 175, 45}, {4, 40, 40}, {1, 640, 360}, {2, 40, 40},           // 50-54
        {4, 40, 40}, {6, 380, 90}, {1, 186, 40}, {1, 186, 40}, {1, 580, 120},          // 55-59
        {1, 580, 150}, {1, 32, 32}, {1, 32, 32}, {1, 550, 120}, {1, 340, 200},         // 60-64
        {1, 410, 320}, {1, 32, 32}, {19, 32, 32}, {13, 40, 20}, {1, 120, 120},         // 65-69
        {3, 120, 120}, {2, 120, 120}, {8, 60, 45}, {7, 40, 40}, {2, 100, 45},          // 70-74
        {5, 150, 50}, {2, 200, 40}, {19, 32, 32}, {1, 24, 24}, {19, 48, 170},          // 75-79
        {19, 120, 170}, {8, 100, 50}, {3, 150, 100}, {5, 290, 190}, {4, 40, 40},       // 80-84
        {27, 40, 40}, {27, 16, 20}, {10, 16, 20}                                       // 85-87
    };

    public static final int[][][] regions = new int[SHEETS.length][][];

    static {
        for (int sheet = 0; sheet < SHEETS.length; sheet++) {
            int count = SHEETS[sheet][0];
            int width = SHEETS[sheet][1];
            int height = SHEETS[sheet][2];
            regions[sheet] = new int[count][];
            for (int frame = 0; frame < count; frame++) {
                regions[sheet][frame] = new int[] { width, height, frame % 10 * width, frame / 10 * height };
            }
        }
    }
}
