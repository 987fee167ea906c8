/*
 * Runs the title stage: draws a fixed title picture into a 640-by-360 off-screen buffer and waits
 * for a tap on the exit button. Pointer handlers map touches through a rotated sprite and set
 * exitRequested. The blocking loop in nextStage repaints on every pass, polls that flag and the
 * pointer fields, and returns a MenuScene once exit is seen.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TitleStage extends Screen {

	private int pressedButton;
	private int hoverButton = -1;
	private int elapsedFrames = 0;
	private int animFrame = 0;
	private int stageTimer;
	private boolean exitRequested = false;
	public Painter canvas;
	private Image buffer;
	private Graphics bufferGraphics;
	private Sprite cursor;
	private byte[] frameSequence;
	private int pressX = -1;
	private int pressY = -1;
	private int cursorX = -1;
	private int cursorY = -1;

	public TitleStage() {
		super.addLayer(new MenuBackdrop(this));
		buffer = Image.createImage(640, 360);
		bufferGraphics = buffer.getGraphics();
		canvas = new Painter();
		canvas.setImage(buffer);
		canvas.setRotation(90);
		// The cursor sprite only maps coordinates and is never painted; its frame is the whole
		// buffer, 640 by 360 before rotation.
		cursor = new Sprite(buffer);
		// With Sprite.TRANS_ROT90, pointer coordinates are taken through a rotated
		// sprite.
		cursor.setTransform(Sprite.TRANS_ROT90);
		hoverButton = -1;

		try {
			AnimationLoader.loadGroup(3);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		frameSequence = new byte[] { 0, 1, 2, 3, 4, 5 };
	}

	public final Screen nextStage() {
		paintTitle(100);
		super.resetPointer();
		System.out.println("  >>  now it in Extitle Stage!!!!!!!!!!!!!  <<  ");

		stageTimer = 0;

		while (true) {
			// Exit paints once more with a 200 wait, so the exit button is drawn with frame 1,
			// then clears the flag before returning.
			if (exitRequested) {
				paintTitle(200);
				exitRequested = false;
				return new MenuScene();
			}

			// Any pointer value other than these two constants counts as input; after the log, the
			// base class resets the pointer so each input is handled once.
			if ((pointerY != 2147483646) || (pointerX != Integer.MAX_VALUE)) {
				switch (pointerY) {
				case 2:
					System.out.println(" >> ACT_LEFT <<");
					break;
				case 5:
					System.out.println(" >> ACTCODE.ACT_RIGHT <<");
					break;
				default:
					break;
				}
				super.resetPointer();
				paintTitle(100);
			}

			paintTitle(100);

			throttleFrame(100);
		}
	}

	private void paintTitle(int wait) {
		Graphics g = bufferGraphics;
		try {

			// Drawn back to front: background first, then the exit button, whose frame (1 or 0)
			// follows exitRequested, then three fixed pictures.
			AnimationLoader.images[53].drawFrame(g, 0, 0, 0);

			if(exitRequested) AnimationLoader.images[54].drawFrame(g, 1, 596, 5);
			else AnimationLoader.images[54].drawFrame(g, 0, 596, 5);
			AnimationLoader.images[58].drawFrame(g, 0, 6, 7);
			AnimationLoader.images[60].drawFrame(g, 0, 29, 75);
			AnimationLoader.images[59].drawFrame(g, 0, 18, 235);
		} catch (Exception ex) {
			System.out
					.println(" Sextitle paint  throws Exception =  " + ex);
		}

		throttleFrame(wait);
	}

	public final void render() {
	}

	public final void onPointerPressed(int x, int y) {
		// The press point becomes the sprite's reference pixel and is pinned at (360, 360); the
		// sprite's resulting top-left corner is taken as the press in the buffer's frame.
		cursor.defineReferencePixel(x, y);
		cursor.setRefPixelPosition(360, 360);
		cursorX = cursor.getX();
		cursorY = cursor.getY();
		pressX = cursorX;
		pressY = cursorY;
		// exit button in the top-right corner
		if ((cursorX > 580) && (cursorY > 0) && (cursorX < 640)
				&& (cursorY < 50)) {
			exitRequested = true;
			return;
		}
		cursorX = -1;
		cursorY = -1;
		hoverButton = -1;
	}

	public final void onPointerReleased(int x, int y) {
		this.cursorX = -1;
		this.cursorY = -1;
		int i = this.cursorX;
		int j = this.cursorY;
		this.cursorX = -1;
		this.cursorY = -1;
		if ((i < this.pressX + 15) && (i > this.pressX - 15)
				&& (j < this.pressY + 15) && (j > this.pressY - 15)
				&& (this.hoverButton != -1)) {
			this.pressedButton = this.hoverButton;

			this.pointerY = 8;
		}
		this.pressX = -1;
		this.pressY = -1;
		this.hoverButton = -1;
		pressX = -1;
	}

	public final void onPointerDragged(int x, int y) {
		cursor.defineReferencePixel(x, y);
		cursor.setRefPixelPosition(360, 360);
		int i = cursor.getX();
		int j = cursor.getY();
	}
}
