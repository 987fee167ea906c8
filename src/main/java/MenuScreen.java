/*
 * Shows the home menu on a 640 by 360 offscreen image, which a Painter draws rotated by 90
 * degrees, and returns the screen chosen from it. The pointer handlers map touches through a
 * sprite with the same rotation and mark the button under a press in selected. On a release near
 * the press point, they copy that button to stageChose and set pointerY to 8. nextStage keeps
 * repainting until it sees that 8, then builds the next Screen for stageChose.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuScreen extends Screen {

	/**
	 * Keeps the outer loop of nextStage running; each handled choice clears it.
	 */
	private boolean stage = true;
	/**
	 * Button index committed on release; nextStage switches on it.
	 */
	private int stageChose;
	/**
	 * Button under the current press, or -1 for none; paintMenu highlights it.
	 */
	private int selected = -1;
	/**
	 * Set to 1 when pointerY shows a committed choice, which ends the inner wait.
	 */
	private int waitState;

	static {
		int xtex[] = { 0, 153, 306, 459, 612, 765 };
	}

	private byte index[];

	private Image background;

	public Painter renderer;

	private Image image;

	private Graphics g;

	private Sprite r;
	private int frameCount = 0;

	/**
	 * Press point in menu coordinates; a release must land within 15 pixels of it to commit.
	 */
	private int canX = -1;
	private int canY = -1;
	private int curX = -1;
	private int curY = -1;

	public MenuScreen() {

		super.addLayer(new BackgroundLayer2(this));

		// Everything is drawn into this image, which the Painter and the sprite share.
		this.image = Image.createImage(640, 360);
		this.g = this.image.getGraphics();

		this.renderer = new Painter();
		this.renderer.setImage(image);
		this.renderer.setRotation(90);

		this.r = new Sprite(this.image);
		// TRANS_ROT90 matches the Painter's 90 degree rotation so touch mapping and
		// drawing agree.
		this.r.setTransform(Sprite.TRANS_ROT90);
		this.selected = -1;
		// A loading failure is only printed, and construction goes on.
		try {
			AnimationLoader.loadGroup(0);
		} catch (Exception e) {
			System.out.println(" ani_loading(int mode ) throws Exception ");
		}

		try {
			background = Image.createImage("/Home_homepage.png");
		} catch (Exception e) {
			System.out
					.println(" >>>>    SMenu() try  menuList Exception    <<<<");
			e.printStackTrace();
		}
		index = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7 };
	}

	/**
	 * Blocks until a button is committed, then returns the next screen. Choices 5 and 6 and any
	 * unknown value return null, with 5 falling through into default.
	 */
	public final Screen nextStage() {
		Screen result = null;

		if (SaveData.soundEnabled)
			SoundManager.play(1, 0);

		paintMenu(100);

		while (this.stage) {
			waitState = 0;
			// wait until a pointer release selects a menu entry
			while (waitState != 1) {
				// pointerY of 8 is the value onPointerReleased writes for a committed choice; any
				// other pointer value is just reset.
				if (pointerY != 2147483646 || pointerX != Integer.MAX_VALUE) {
					switch (pointerY) {
					case 8:

						this.waitState = 1;
						break;
					default:
						break;
					}
					super.resetPointer();
					paintMenu(100);
					if (waitState != 1 && waitState == 2) {
						return null;
					}
				}
				paintMenu(100);
				frameCount++;
			}

			switch (this.stageChose) {
			case 0:

				// Choices 0 and 1 drop the background image and load group 7 before building the
				// next screen.
				this.background = null;
				AnimationLoader.loadGroup(7);
				result = new MenuStage2(0);
				this.stage = false;
				break;
			case 1:

				this.background = null;
				AnimationLoader.loadGroup(7);
				result = new BattleScreen(0);
				this.stage = false;
				break;

			case 2:
				result = new BoardModel(0);
				this.stage = false;
				break;
			case 3:
				result = new MenuScene();
				this.stage = false;
				break;
			case 4:
				result = new MenuStage();
				this.stage = false;
				break;
			case 5:
				this.stage = false;
			default:

				result = null;
				this.stage = false;
				break;

			case 6:
				stage = false;
				break;
			case 7:

				SaveData.loadProgress();
				SoundPlayer.closePlayer();

				// Progress is loaded, the sound player is closed and the start mode is set to 1,
				// all before the MahjongScreen is constructed.
				MahjongScreen.setStartMode(1);
				result = new MahjongScreen();

				this.stage = false;
				break;
			}
			super.throttleFrame(100);
		}
		return result;

	}

	@Override
	public final void render() {

	}

	// 起始界面
	private void paintMenu(int delay) {
		// Buttons use bank 49 or 51 when selected and bank 48 or 50 otherwise; the bottom-right
		// icon switches from frame 2 to frame 3 of bank 52. Any exception is printed and ends
		// drawing for that frame.
		Graphics g = this.g;
		try {

			g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
			if (this.selected == 0) {
				AnimationLoader.images[49].drawFrame(g, 1, 0, 4);
			} else {
				AnimationLoader.images[48].drawFrame(g, 1, 0, 4);
			}
			if (this.selected == 2) {
				AnimationLoader.images[49].drawFrame(g, 2, 0, 49);
			} else {
				AnimationLoader.images[48].drawFrame(g, 2, 0, 49);
			}
			if (this.selected == 3) {
				AnimationLoader.images[51].drawFrame(g, 0, 465, 4);
			} else {
				AnimationLoader.images[50].drawFrame(g, 0, 465, 4);
			}
			if (this.selected == 4) {
				AnimationLoader.images[51].drawFrame(g, 1, 465, 49);
			} else {
				AnimationLoader.images[50].drawFrame(g, 1, 465, 49);
			}
			if (this.selected == 5) {
				AnimationLoader.images[51].drawFrame(g, 2, 465, 94);
			} else {
				AnimationLoader.images[50].drawFrame(g, 2, 465, 94);
			}

			// soundEnabled holds the sound state, toggled by the bottom-left icon.
			if (SaveData.soundEnabled) {
				AnimationLoader.images[52].drawFrame(g, 0, 14, 305);
			} else {
				AnimationLoader.images[52].drawFrame(g, 1, 14, 305);
			}

			if (this.selected == 7) {
				AnimationLoader.images[52].drawFrame(g, 3, 587, 305);
			} else {
				AnimationLoader.images[52].drawFrame(g, 2, 587, 305);
			}

		} catch (Exception e) {
			System.out.println(" SMenu paint  throws Exception =  " + e);
		}
		super.throttleFrame(delay);
	}

	public final void onPointerPressed(int tx, int ty) {
		// The touch is converted through the rotated sprite: it becomes the reference pixel and is
		// placed at (360, 360). The sprite's resulting corner becomes curX and curY, which are
		// tested against the button rectangles that paintMenu draws.
		this.r.defineReferencePixel(tx, ty);
		this.r.setRefPixelPosition(360, 360);

		this.curX = this.r.getX();
		this.curY = this.r.getY();
		this.canX = curX;
		this.canY = curY;

		// The first rectangle has no lower bounds, so any point with x below 160 and y below 45
		// selects button 0.
		if (this.curX < 160 && this.curY < 45) {
			selected = 0;
		} else if (this.curX > 0 && this.curY > 49 && this.curX < 140
				&& this.curY < 90) {
			selected = 2;
		} else if (this.curX > 460 && this.curY > 4 && this.curX < 640
				&& this.curY < 45) {
			selected = 3;
		} else if (this.curX > 465 && this.curY > 49 && this.curX < 640
				&& this.curY < 90) {
			selected = 4;
		} else if (this.curX > 465 && this.curY > 94 && this.curX < 640
				&& this.curY < 135) {
			selected = 5;
		} else if (this.curX > 14 && this.curY > 305 && this.curX < 58
				&& this.curY < 349) {
			// Sound toggles on press, not release, and is stored in SaveData.soundEnabled.
			SoundManager.enabled = !SaveData.soundEnabled;
			SaveData.soundEnabled = SoundManager.enabled;
			if (SoundManager.enabled)
				SoundManager.play(1, 0);
			else
				SoundManager.stopAll();

		} else if (this.curX > 587 && this.curY > 305 && this.curX < 631
				&& this.curY < 349) {
			selected = 7;
		} else {

			// A press outside every button clears the selection, so the release cannot commit.
			this.curX = -1;
			this.curY = -1;
			selected = -1;
		}

	}

	public final void onPointerReleased(int tx, int ty) {

		this.r.defineReferencePixel(tx, ty);
		this.r.setRefPixelPosition(360, 360);

		this.curX = this.r.getX();
		this.curY = this.r.getY();

		int recheckTouchX = this.curX;
		int recheckTouchY = this.curY;
		this.curX = -1;
		this.curY = -1;

		// Both offsets must be strictly under 15: after a press at (100, 20), a release at (110,
		// 30) commits but one at (115, 20) does not.
		if (recheckTouchX < canX + 15 && recheckTouchX > canX - 15
				&& recheckTouchY < canY + 15 && recheckTouchY > canY - 15
				&& selected != -1) {
			stageChose = selected;
			// Writing 8 into pointerY is the signal that the wait loop in nextStage watches for.
			pointerY = 8;
		}
		canX = -1;
		canY = -1;
		selected = -1;
		canX = -1;
	}

	public final void onPointerDragged(int tx, int ty) {

		// Drags are converted like presses, but the result is discarded, so a drag changes no
		// selection.
		this.r.defineReferencePixel(tx, ty);
		this.r.setRefPixelPosition(360, 360);
		this.r.getX();
		this.r.getY();
	}

}
