import java.util.Random;

public final class RandomUtil
{
  private static Random random = new Random(System.currentTimeMillis());
  
  RandomUtil()
  {
  }
  
  /**
   * Returns min up to max - 1; for example, range(1, 5) gives 1..4. When max equals min the
   * modulo divides by zero.
   */
  public static int range(int min, int max)
  {
    int rand = random.nextInt();
    if (rand < 0) {
      rand = -(rand % (max - min));
    }
    rand = min + rand % (max - min);
    return rand;
  }
  
  public static void shuffle(int[] array, int dummy)
  {
    // Does 4 * length - 1 swaps between indices 1..length-1, so index 0 never moves. A one-element
    // array hits the zero divisor.
    for (int i = 1; i < array.length << 2; i++) {
      int k = range(1, array.length);
      int temp = array[k];
      int k2 = range(1, array.length);
      array[k] = array[k2];
      array[k2] = temp;
    }
  }
}
