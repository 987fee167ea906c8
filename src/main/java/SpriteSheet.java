/*
 * Holds one image plus per-frame source rectangles and draw offsets. load fills them from a table,
 * and drawFrame copies one frame's region, shifted by its offset.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteSheet
{
	private Image	image;
	private int[]	sourceX;
	private int[]	sourceY;
	private int[]	width;
	private int[]	height;
	private int[]	offsetX;
	private int[]	offsetY;

	/**
	 * Each row is width, height, sourceX, sourceY, then offsetX and offsetY. The offsets stay 0
	 * unless the row has more than four and fewer than seven entries. A null filename returns
	 * null.
	 */
	public static SpriteSheet load(String filename, int[][] group)
	{
		if (filename == null)
		{
			return null;
		}
		SpriteSheet sp = new SpriteSheet();
		sp.image = Popups.loadImage(filename);
		sp.sourceX = new int[group.length];
		sp.sourceY = new int[group.length];
		sp.width = new int[group.length];
		sp.height = new int[group.length];
		sp.offsetX = new int[group.length];
		sp.offsetY = new int[group.length];
		for (int i = 0; i < group.length; i++)
		{
			sp.width[i] = group[i][0];
			sp.height[i] = group[i][1];
			sp.sourceX[i] = group[i][2];
			sp.sourceY[i] = group[i][3];
			if (group[i].length > 4 && group[i].length < 7)
			{
				sp.offsetX[i] = group[i][4];
				sp.offsetY[i] = group[i][5];
			}
		}
		return sp;
	}

	public final void drawFrame(Graphics g, int tile, int x, int y)
	{
		try
		{
			// Offset (4, 6) drawn at (100, 50) puts the top-left corner at (96, 44); exceptions
			// are printed and the frame is skipped.
			x = x - offsetX[tile];
			y = y - offsetY[tile];
			g.drawRegion(image, sourceX[tile], sourceY[tile], width[tile], height[tile], Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final int getFrameWidth(int tile)
	{
		return width[tile];
	}
}
