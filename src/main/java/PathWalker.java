/**
 * Moves a point between two of four fixed positions in 6-pixel steps. start takes indices 0..3,
 * sets the current and target points, and sets moving to 1. Each step call then advances up to 12
 * pixels per axis toward the target, and remaining reports 1 until a step call finds the point on
 * the target.
 */
public final class PathWalker
{
	/**
	 * Four fixed points addressed by index 0..3. Every x or y difference between them is a
	 * multiple of 6, which lets step's 6-pixel steps land exactly on a target.
	 */
	public static final int[][] positions = { 
		{ 236, 114 }, { 404, 114 }, { 350, 132 }, { 362, 78 } };

	private int currentX = 0;
	private int currentY = 0;
	private int targetX = 0;
	private int targetY = 0;
	private int moving = 0;

	public final void start(int from, int to)
	{
		this.currentX = positions[from][0];
		this.currentY = positions[from][1];
		this.targetX = positions[to][0];
		this.targetY = positions[to][1];
		this.moving = 1;
	}

	/**
	 * Each axis moves 6 pixels, then 6 more only if it is still short, so it does not overshoot
	 * when the gap is a multiple of 6. Example: index 0 to index 1 is 168 pixels in x and is
	 * reached after 14 calls; the 15th call sets moving to 0.
	 */
	public final void step()
	{
		if (moving == 1) {
			if (currentX > targetX) {
				if (currentY > targetY) {
					currentY -= 6;
					if (currentY > targetY) {
						currentY -= 6;
					}
				}
				else if (currentY < targetY) {
					currentY += 6;
					if (currentY < targetY) {
						currentY += 6;
					}
				}
				currentX -= 6;
				if (currentX > targetX) {
					currentX -= 6;
				}
			}
			else if (currentX < targetX) {
				if (currentY > targetY) {
					currentY -= 6;
					if (currentY > targetY) {
						currentY -= 6;
					}
				}
				else if (currentY < targetY) {
					currentY += 6;
					if (currentY < targetY) {
						currentY += 6;
					}
				}
				currentX += 6;
				if (currentX < targetX) {
					currentX += 6;
				}
			}
			else if ((currentX == targetX) && (currentY != targetY)) {
				if (currentY > targetY) {
					currentY -= 6;
					if (currentY > targetY) {
						currentY -= 6;
					}
				}
				else if (currentY < targetY) {
					currentY += 6;
					if (currentY < targetY) {
						currentY += 6;
					}
				}
			}
			else if ((currentX != targetX) && (currentY == targetY)) {
				if (currentX > targetX) {
					currentX -= 6;
					if (currentX > targetX) {
						currentX -= 6;
					}
				}
				else if (currentX < targetX) {
					currentX += 6;
					if (currentX < targetX) {
						currentX += 6;
					}
				}
			}
			else if ((currentX == targetX) && (currentY == targetY)) {
				moving = 0;
			}
		}
	}

	/**
	 * Returns 1 while moving, and 0 after arrival or before start.
	 */
	public final int remaining()
	{
		return moving;
	}
}
