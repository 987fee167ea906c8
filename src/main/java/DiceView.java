/*
 * Plays a dice roll: each draw call shows the next of nine GameImages frames, and from the tenth
 * call on shows the rolled value's frame instead.
 */
import javax.microedition.lcdui.Graphics;

public final class DiceView {
    private int diceValue = 0;//骰子的点数
    private int frame = 0;//当前帧数
    private int x = 0;//绘制的坐标位置
    private int y = 0;
    public DiceView(int point, int x, int y) {
	this.diceValue = point;
	this.x = x;
	this.y = y;
	this.frame = 0;
    }

    public final void draw(Graphics g) {
	// GameImages.loadDiceFrames must have run before the first nine calls, since they read
	// diceFrames directly.
	if (frame < 9) { 
	    g.drawImage(GameImages.diceFrames[frame], x, y,
		    Graphics.TOP | Graphics.LEFT);//帧动画有9个帧，所以看到的动画是9帧的转动动画
	}
	else {
	    AnimationLoader.images[9].drawFrame(g, diceValue, x, y + 62);//动画结束后绘制骰子点数
	}
	frame++;
    }

}
