public final class Rect {
	public int left, top, right, bottom;

	/**
	 * Stores the four edges as given; nothing checks that left is at most right or that top is at
	 * most bottom.
	 */
	public static Rect create(int left, int top, int right, int bottom)
	{
		Rect rect = new Rect();
		rect.left = left;
		rect.top = top;
		rect.right = right;
		rect.bottom = bottom;
		return rect;
	}
}
