/*
 * Draws an integer as six sprite digits, most significant first, using frame digit + frameIdx and
 * stepping each slot by spacing in the third drawFrame argument. mode 0 shows leading zeros; mode
 * 1 draws only significant digits in their fixed slots, which right-aligns the number.
 */
import javax.microedition.lcdui.Graphics;

public class NumberDrawer {
    public int value;

    NumberDrawer() {
    }

    public static void drawNumber(Graphics g, SpriteSheet sprite, int frameIdx, int startIdx, int n, int spacing, int spacing2, int y, int x, int mode) {
        int[] numbers = new int[6];
        int count = 0;
        int activeDigits = 0;
        if (n < 0) {
            // n - 2n negates n, so -42 becomes 42; Integer.MIN_VALUE stays negative because its
            // negation overflows.
            n -= n << 1;
        }
        // The top slot is not reduced mod 10, so values of a million or more put a two-digit count
        // there, e.g. 1234567 gives 12.
        numbers[5] = n / 100000;
        int rem = n % 100000;
        numbers[4] = rem / 10000;
        rem %= 10000;
        numbers[3] = rem / 1000;
        rem %= 1000;
        numbers[2] = rem / 100;
        rem %= 100;
        numbers[1] = rem / 10;
        numbers[0] = rem % 10;

        // activeDigits counts significant digits, e.g. 4 for 1203, and is 0 when n is 0.
        if (numbers[5] != 0) {
            activeDigits = 6;
        } else if (numbers[4] != 0) {
            activeDigits = 5;
        } else if (numbers[3] != 0) {
            activeDigits = 4;
        } else if (numbers[2] != 0) {
            activeDigits = 3;
        } else if (numbers[1] != 0) {
            activeDigits = 2;
        } else if (numbers[0] != 0) {
            activeDigits = 1;
        }

        if (mode == 0) {
            for (int i = 5; i >= 0; i--) {
                sprite.drawFrame(g, numbers[i] + frameIdx, y + spacing * count, x + count * 0);
                count++;
            }
        } else if (mode == 1) {
            // Slots keep their position whether drawn or not, so 42 fills only the last two of the
            // six slots.
            for (int i = 5; i >= 0; i--) {
                if (i < activeDigits) {
                    sprite.drawFrame(g, numbers[i] + frameIdx, y + spacing * count, x + count * 0);
                }
                // Draws the zero frame in the units slot, which keeps 0 visible when activeDigits
                // is 0.
                if (i == 0 && numbers[i] == 0) {
                    sprite.drawFrame(g, frameIdx + 0, y + spacing * count, x + count * 0);
                }
                count++;
            }
        }
    }

    public NumberDrawer(int val) {
        this.value = 0;
        this.value = val;
    }

    public static void setup(int x) {
    }
}
