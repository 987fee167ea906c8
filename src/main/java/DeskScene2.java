/*
 * Plays a timed result screen drawn into a 640x360 off-screen buffer. nextStage runs a blocking
 * loop that advances tick, plays sounds and calls drawFrame once per pass, until a pointer press
 * sets finished or pointerX signals exit. drawFrame paints the desk, the player's wind, dealer
 * marker, flowers and hand from the Hand given to setPlayer. It then reveals one schedule row for
 * each threshold that tick has passed, and past tick 29 it adds the row total. setPlayer,
 * setLevel, setSchedule and setStage must run before nextStage, since drawFrame reads those fields
 * every frame; afterwards five closing frames are drawn in the done state and the images are
 * released.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class DeskScene2 extends Screen
{
	private static int spacing = 6;
	private boolean finished;
	private boolean exited;
	private Hand player;
	private int level;
	private int[][] schedule;
	private int[] slotIds;
	private int[] slotCounts = new int[20];
	private int moves;
	private int stage;
	private Image deskImage;
	private Image background;
	private NumberDrawer effect;
	private int frameCount;
	/**
	 * Row a of the schedule is revealed once tick exceeds thresholds[a], and the first six entries
	 * also time the reveal sound. Only indexes below level are read, so level must not exceed 8.
	 */
	private static int[] thresholds = new int[]{4,7,10,13,16,19,22,25};
	public Painter painter;
	private Image buffer;
	private Graphics bufferGraphics;
	private Sprite bufferSprite;
	private int tick = 0;
	private boolean done = false;
	private int endTick = 0;
	private static int offsetY = 60;
	/**
	 * Maps a decimal digit to a frame index in AnimationLoader.images[14], used for the total at
	 * the bottom; the indexes are not in digit order.
	 */
	private int[] digitGlyphs = new int[] {
		0,					// '0'
		25,					// '1'
		30,					// '2'
		22,					// '3'
		19,					// '4'
		31,					// '5'
		64,					// '6'
		28,					// '7'
		14,					// '8'
		65					// '9'
	};

	public DeskScene2()
	{
		this.slotIds = new int[20];
		this.moves = 0;
		this.stage = 0;
		this.frameCount = 0;
		this.finished = false;
		this.exited = false;
		super.addLayer(new Callback(this));
		try
		{
			this.deskImage = Image.createImage("/an_desk.png");
			this.background = Image.createImage("/tibg.png");
			// The scene is drawn into this buffer, and the painter gets a 90 degree rotation to
			// match the sprite transform set below.
			this.buffer = Image.createImage(640, 360);
			this.bufferGraphics = this.buffer.getGraphics();
			this.painter = new Painter();
			this.painter.setImage(this.buffer);
			this.painter.setRotation(90);
			this.bufferSprite = new Sprite(this.buffer);
			// TRANS_ROT90 shows the buffer rotated a quarter turn.
			this.bufferSprite.setTransform(Sprite.TRANS_ROT90);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public final void setPlayer(Hand player)
	{
		this.player = player;
	}

	public final void setLevel(int level)
	{
		this.level = level;
	}

	public final void setSchedule(int[][] schedule)
	{
		this.schedule = schedule;
	}

	public final void setSlotIds(int[] slotIds)
	{
		this.slotIds = slotIds;
	}

	public final void setSlotCounts(int[] slotCounts)
	{
		this.slotCounts = slotCounts;
	}

	public final void setMoves(int moves)
	{
		this.moves = moves;
	}

	public final void setStage(int stage)
	{
		this.stage = stage;
		try
		{
			// A fresh NumberDrawer is made on every call, and setup is skipped for stage 6 and
			// above. Failures are only printed.
			this.effect = new NumberDrawer(1);
			if (this.stage < 6)
			{
				NumberDrawer.setup(this.stage);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public final Screen nextStage()
	{
		SoundManager.play(6, 0);
		while (!this.finished && !this.exited)
		{
			this.tick++;
			// When tick reaches thresholds[level-1]+2 for levels 1 to 6, tick jumps to 40 so the
			// summary shows at once. Example: level 3 reveals rows at ticks 5, 8 and 11, then
			// jumps to 40 at tick 12, past the 29 the total needs. Other levels keep counting by
			// one.
			if (this.tick == DeskScene2.thresholds[0] + 2 && this.level == 1)
			{
				this.tick = 40;
				SoundManager.play(3, 1);
			}
			else if (this.tick == DeskScene2.thresholds[1] + 2 && this.level == 2)
			{
				this.tick = 40;
				SoundManager.play(3, 1);
			}
			else if (this.tick == DeskScene2.thresholds[2] + 2 && this.level == 3)
			{
				this.tick = 40;
				SoundManager.play(3, 1);
			}
			else if (this.tick == DeskScene2.thresholds[3] + 2 && this.level == 4)
			{
				this.tick = 40;
				SoundManager.play(3, 1);
			}
			else if (this.tick == DeskScene2.thresholds[4] + 2 && this.level == 5)
			{
				this.tick = 40;
				SoundManager.play(3, 1);
			}
			else if (this.tick == DeskScene2.thresholds[5] + 2 && this.level == 6)
			{
				this.tick = 40;
				SoundManager.play(3, 1);
			}
			// The sound plays as each of the first six thresholds is reached, one frame before its
			// row appears, because rows need tick strictly above the threshold.
			if (this.tick == DeskScene2.thresholds[0] || this.tick == DeskScene2.thresholds[1] || this.tick == DeskScene2.thresholds[2] || this.tick == DeskScene2.thresholds[3] || this.tick == DeskScene2.thresholds[4] || this.tick == DeskScene2.thresholds[5])
			{
				SoundManager.play(3, 1);
			}
			this.drawFrame(100);
			this.frameCount++;
			// A pointerX of -6 or -7 from the base Screen ends the loop through exited rather than
			// finished.
			if (this.pointerX == -6 || this.pointerX == -7)
			{
				this.exited = true;
				this.resetPointer();
			}
			this.resetPointer();
		}
		// done switches drawFrame to the reduced layout, and endTick counts the five closing
		// frames; the images are released after them.
		this.done = true;
		for (int i = 0; i < 5; i++)
		{
			this.drawFrame(100);
			this.endTick++;
		}
		this.deskImage = null;
		this.background = null;
		this.effect = null;
		return null;
	}

	@SuppressWarnings("unused")
	private void drawFrame(int n)
	{
		// Each call repaints the whole buffer from scratch, with the background drawn over the
		// desk, both at the origin.
		Graphics bufferGraphics = this.bufferGraphics;
		try
		{
			bufferGraphics.drawImage(this.deskImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			bufferGraphics.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
			if (!this.done)
			{
				// The wind value is an offset from frame 12, and dealer marker frame 16 is drawn
				// only for the dealer.
				AnimationLoader.images[13].drawFrame(bufferGraphics, 12 + this.player.getWind(), 450 + DeskScene2.offsetY, 10);
				if (this.player.isDealer())
				{
					AnimationLoader.images[13].drawFrame(bufferGraphics, 16, 426 + DeskScene2.offsetY, 10);
				}
			}
			if (!this.done)
			{
				AnimationLoader.images[79].drawFrame(bufferGraphics, this.stage, 47, 130);
				this.drawLeftDigit(bufferGraphics, this.tick);
				this.drawRightDigit(bufferGraphics, this.tick);
			}
			else
			{
				this.drawLeftDigit(bufferGraphics, this.endTick);
				this.drawRightDigit(bufferGraphics, this.endTick);
			}
			// copyFlowers is called even when done, so the player must stay set for the closing
			// frames.
			int[] array = this.player.copyFlowers();
			if (!this.done)
			{
				for (int i = 0; i < this.player.getFlowerCount(); ++i)
				{
					AnimationLoader.images[2].drawFrame(bufferGraphics, 43, 123 + DeskScene2.offsetY + AnimationLoader.images[0].getFrameWidth(34) * i, 4);
				}
				for (int j = 0; j < this.player.getFlowerCount(); ++j)
				{
					// Only flower values 40 to 49 get a face, at frame 34 plus the offset; e.g. 42
					// uses frame 36.
					if (array[j] >= 40 && array[j] < 50)
					{
						AnimationLoader.images[0].drawFrame(bufferGraphics, 34 + (array[j] - 40), 123 + DeskScene2.offsetY + AnimationLoader.images[0].getFrameWidth(34) * j, 4);			// render discards
					}
				}
				for (int k = 0; k < 17; ++k)					// hand backdrop
				{
					AnimationLoader.images[5].drawFrame(bufferGraphics, 35, 123 + DeskScene2.offsetY + k * 27, 39);
				}
				// Tiles from getMeldCount() up to 16 are drawn plainly. Earlier entries may hold
				// the markers -1, -10 and -11.
				for (int l = this.player.getMeldCount(); l < 17; ++l)						// hand loop
				{
					// Positions step by the width of frame 0 of images[5], so slot l sits l widths
					// past the 123+offsetY start.
					BoardRenderer.drawSmallTile(bufferGraphics, this.player.getTile(l), 123 + DeskScene2.offsetY + AnimationLoader.images[5].getFrameWidth(0) * l, 39);
				}
				// A tile that follows a -1 marker is drawn stacked at 26 over a -1 tile at 39. A
				// -10 repeats the previous tile at both 39 and 26, -1 and -11 show as a -1 tile,
				// and any other value is drawn plainly.
				for (int tileIdx = 0; tileIdx < this.player.getMeldCount(); ++tileIdx)
				{
					if (tileIdx != 0 && this.player.getTile(tileIdx - 1) == -1)
					{
						BoardRenderer.drawSmallTile(bufferGraphics, -1, 123 + DeskScene2.offsetY + AnimationLoader.images[5].getFrameWidth(0) * tileIdx, 39);
						BoardRenderer.drawSmallTile(bufferGraphics, this.player.getTile(tileIdx), 123 + DeskScene2.offsetY + AnimationLoader.images[5].getFrameWidth(0) * tileIdx, 26);
					}
					else if (this.player.getTile(tileIdx) != -1 && this.player.getTile(tileIdx) != -11)
					{
						if (this.player.getTile(tileIdx) == -10)
						{
							BoardRenderer.drawSmallTile(bufferGraphics, this.player.getTile(tileIdx - 1), 123 + DeskScene2.offsetY + AnimationLoader.images[5].getFrameWidth(0) * tileIdx, 39);
							BoardRenderer.drawSmallTile(bufferGraphics, this.player.getTile(tileIdx - 1), 123 + DeskScene2.offsetY + AnimationLoader.images[5].getFrameWidth(0) * tileIdx, 26);
						}
						else
						{
							BoardRenderer.drawSmallTile(bufferGraphics, this.player.getTile(tileIdx), 123 + DeskScene2.offsetY + AnimationLoader.images[5].getFrameWidth(0) * tileIdx, 39);
						}

					}
					else
					{
						BoardRenderer.drawSmallTile(bufferGraphics, -1, 123 + DeskScene2.offsetY + AnimationLoader.images[5].getFrameWidth(0) * tileIdx, 39);
					}
				}
				// The parameter n is discarded and reused as the row count. The first n schedule
				// rows fill slotIds and slotCounts, writing into whatever arrays the setters
				// installed, and j totals the counts.
				n = this.level;
				// copy the schedule into the slot arrays and sum up the counts
				int j = 0;
				for (int i = 0; i < n; ++i) {
					this.slotIds[i] = this.schedule[i][0];
					this.slotCounts[i] = this.schedule[i][1];
					j += this.schedule[i][1];
				}
				for (int a = 0; a < n; ++a) {
					// Row a sits at y 87+26a, e.g. a=2 at 139, and appears once tick is past
					// thresholds[a].
					if (DeskScene2.thresholds[a] < this.tick)
					{
						int id = this.slotIds[a];
						int count = this.slotCounts[a];
						int rowY = 87 + a * 26;
						AnimationLoader.images[13].drawFrame(bufferGraphics, 11, 125 + DeskScene2.offsetY, rowY + 2);
						for (int c = 0; c < 4; ++c)
						{
							AnimationLoader.images[14].drawFrame(bufferGraphics, TileTable.tileTable[id][c], 0 + DeskScene2.offsetY + 152 + c * 24, rowY);						// tile
						}
						// For id 35 with fewer than 11 moves, the moves digit is drawn over the
						// second and fourth tile positions.
						if (id == 35 && this.moves < 11)
						{
							AnimationLoader.images[13].drawFrame(bufferGraphics, 30 + this.moves, 152 + DeskScene2.offsetY + 24, rowY);
							AnimationLoader.images[13].drawFrame(bufferGraphics, 30 + this.moves, 152 + DeskScene2.offsetY + 72, rowY);
						}
						if (count != 0)
						{
							// For count 14, ones frame 34 goes at 406, then frame 40 at 382 and
							// tens frame 31 at 358. A zero count draws nothing for the row,
							// including the frame 71 suffix.
							AnimationLoader.images[13].drawFrame(bufferGraphics, count % 10 + 30, 406 + DeskScene2.offsetY, rowY);					// ones digit

							if (count > 9)
							{
								AnimationLoader.images[13].drawFrame(bufferGraphics, 40, 382 + DeskScene2.offsetY, rowY);
								AnimationLoader.images[13].drawFrame(bufferGraphics, count / 10 + 30, 358 + DeskScene2.offsetY, rowY);
							}
							AnimationLoader.images[14].drawFrame(bufferGraphics, 71, 430 + DeskScene2.offsetY, rowY);
						}
					}
				}
				// The total appears once tick passes 29, and frame 68 sits spacing<<2, that is 24
				// pixels, right of frame 67.
				if (this.tick > 29) {
					AnimationLoader.images[14].drawFrame(bufferGraphics, 67, 230 + DeskScene2.offsetY, 275);
					AnimationLoader.images[14].drawFrame(bufferGraphics, 68, 230 + DeskScene2.offsetY + (spacing << 2), 275);
					// A total of 10 draws only frame 66. Totals of 11 and up add frame 66 and the
					// tens glyph; e.g. 13 draws digitGlyphs[1] at 330 and digitGlyphs[3] at 394,
					// while totals under 10 draw just the ones glyph.
					if (j == 10)
					{
						AnimationLoader.images[14].drawFrame(bufferGraphics, 66, 362 + DeskScene2.offsetY, 275);
					}
					else
					{
						if (j > 9) {
							AnimationLoader.images[14].drawFrame(bufferGraphics, 66, 362 + DeskScene2.offsetY, 275);
							AnimationLoader.images[14].drawFrame(bufferGraphics, this.digitGlyphs[j / 10], 330 + DeskScene2.offsetY, 275);
						}
						AnimationLoader.images[14].drawFrame(bufferGraphics, this.digitGlyphs[j % 10], 394 + DeskScene2.offsetY, 275);
					}
					AnimationLoader.images[14].drawFrame(bufferGraphics, 71, 426 + DeskScene2.offsetY, 275);
				}
			}
		}
		catch (Exception exception)
		{
			// Any failure, including an unset player or schedule, drops the rest of this frame,
			// but the loop keeps running.
			System.out.println("SMathTai Exception => " + exception.toString());
		}
		this.bufferGraphics.setColor(65280);
		// This runs after every frame, even one that failed.
		this.throttleFrame(100);
	}

	private void drawLeftDigit(Graphics g, int tick)
	{
		// The tick argument is ignored; the stage frame of images[80] is drawn only for stages
		// below 19.
		if (this.stage < 19)
		{
			AnimationLoader.images[80].drawFrame(g, this.stage, 95, 130);
		}
	}
	private void drawRightDigit(Graphics g, int tick)
	{
		// The tick argument is ignored; the stage frame of images[79] is drawn only for stages
		// below 19.
		if (this.stage < 19)
		{
			AnimationLoader.images[79].drawFrame(g, this.stage, 47, 130);
		}
	}

	@Override
	public final void render()
	{
	}

	@Override
	public final void onPointerPressed(int x, int y)
	{
		// A press before tick 40 skips ahead to tick 50, past every threshold, the jump checks and
		// the summary point. Only a press at tick 40 or later finishes the scene.
		if (this.tick < 40)
		{
			this.tick = 50;
			return;
		}
		this.resetPointer();
		this.frameCount = 0;
		this.finished = true;
	}

	@Override
	public final void onPointerReleased(int x, int y)
	{

	}

	@Override
	public final void onPointerDragged(int x, int y)
	{

	}
}
