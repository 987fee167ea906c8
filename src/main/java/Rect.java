public final class Rect {
	public int x, y, width, height;

	/**
	 * Stores the position and size as given; nothing checks that width and height are not
	 * negative.
	 */
	public static Rect create(int x, int y, int width, int height)
	{
		Rect rect = new Rect();
		rect.x = x;
		rect.y = y;
		rect.width = width;
		rect.height = height;
		return rect;
	}
}
