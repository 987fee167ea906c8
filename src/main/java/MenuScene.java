/*
 * Shows a menu with three touch buttons drawn into an off-screen 640×360 buffer. onPointerPressed
 * maps a touch into buffer coordinates and sets one of three flags. The nextStage loop redraws
 * each pass; when it sees a flag, it draws one more frame and returns the matching next stage.
 * drawMenu reads the same flags to show each button's pressed image, so a flag picks both the art
 * and the next stage.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuScene extends Screen {

    private int MODE;
    private int selection;
    private int onLineFrame = 0;
    private int nowframe = -1;
    private int waitOkTimer = 0;

    private boolean ACTjoin;
    private boolean oninfor;
    private boolean ACThelp;
    private byte[]touchCP;
    private int xP = -1,yP = -1;
    private int touchX=-1, touchY=-1;
    public Painter renderer;
    private Image imgBuffer;
    private Graphics gBuffer;
    private Sprite sprit;
    
    public MenuScene() {
        super.addLayer(new ListPainter(this));
	imgBuffer = Image.createImage(640, 360);
	gBuffer = imgBuffer.getGraphics();
	renderer = new Painter();
	renderer.setImage(imgBuffer);
	renderer.setRotation(90);
	sprit = new Sprite(imgBuffer);
	sprit.setTransform(Sprite.TRANS_ROT90);

	nowframe    =-1;

	touchCP     = new byte[4];
	touchCP[0]  = 0;
	touchCP[1]  = 1;
	touchCP[2]  = 2;
	touchCP[3]  = 3;

	// A failure here is only printed; drawMenu then catches whatever its drawing throws.
	try {AnimationLoader.loadGroup(3);}catch (Exception e) {e.printStackTrace();}

    }
    
    public final Screen nextStage() {
	drawMenu(100);
	MODE =0;
	super.resetPointer();
	while (true) {
	    if(ACTjoin==true){
		drawMenu(200);
		ACTjoin =false;
		// The extra frame is drawn while the flag is still set, so the last frame shows the
		// pressed button.
		return new MenuScreen();
	    }

	    if(oninfor==true){
		drawMenu(200);
		oninfor =false;
		return new TitleStage();
	    }

	    if(ACThelp==true){
		drawMenu(200);
		ACThelp =false;
		return new ExtitleStage();
	    }

	    if (MODE == 1)
		break;

	    // True unless pointerY is 2147483646 and pointerX is Integer.MAX_VALUE at the same time;
	    // codes 2 and 5 are only logged.
	    if ((pointerY != 2147483646)||(pointerX != Integer.MAX_VALUE)){
		switch (this.pointerY) {
		    case 2:
			System.out.println(" >> ACT_LEFT <<");
			break;
		    case 5:
			System.out.println(" >> ACTCODE.ACT_RIGHT <<");
			break;
		}
		this.resetPointer();
		drawMenu(100);
		if (MODE != 1) {
		    if (MODE == 2)
			return null;		
		}
	    }
	    drawMenu(100);
	}

	selection = MODE == 2 ? 3 : selection;
	// Every branch returns null; cases 0, 1 and 3 reload animation group 3 first.
	switch (selection) {
	    case 0:
	    case 1:
	    case 3:
		System.out.println(" StageInfor to 回主選單   ");
		AnimationLoader.loadGroup(3);
		return null;
	    default:
		return null;
	}
    }

    /**
     * Draws the background, a header image and the three buttons, choosing frame 1 over 0 (5 over
     * 4 for help) while that button's flag is set.
     */
    private void drawMenu(int timer) {
	Graphics g = gBuffer;

	try {
	    AnimationLoader.images[53].drawFrame(g, 0, 0, 0);
	    AnimationLoader.images[57].drawFrame(g, 0, 227, 13);

	    if(ACTjoin==true)
		AnimationLoader.images[54].drawFrame(g, 1, 596, 5);
	    else 
		AnimationLoader.images[54].drawFrame(g, 0, 596, 5);
	    if(oninfor==true){
		AnimationLoader.images[56].drawFrame(g, 1, 130, 100);
	    }else {
		AnimationLoader.images[56].drawFrame(g, 0, 130, 100);
	    }
	    if(ACThelp==true){
		AnimationLoader.images[56].drawFrame(g, 5, 130, 200);
	    }else {
		AnimationLoader.images[56].drawFrame(g, 4, 130, 200);
	    }

	} catch (Exception ex) {
	    System.out.println(" StageInfor paint  throws Exception =  " + ex);
	}

	throttleFrame(timer);
    }

    public final void render() {}
    
    public final void onPointerPressed(int x, int y){
	// Converts the raw touch through the Sprite's 90-degree transform: the point becomes the
	// reference pixel, the sprite is placed with that pixel at (360, 360), and its top-left corner
	// becomes the coordinate the hit boxes test.
	sprit.defineReferencePixel(x, y);
	sprit.setRefPixelPosition(360,360);   
	xP=touchX=sprit.getX();
	yP=touchY=sprit.getY();
	System.out.println("SMenu touchX =---->"+xP);
	System.out.println("SMenu touchY =---->"+yP);

	// Hit boxes exclude their edges: join covers x 581 to 639 and y 1 to 49. Info covers x 131 to
	// 505 and y 101 to 165, matching drawMenu's image at (130, 100). Help uses the same x range
	// for y 201 to 265.
	if((yP > 0) && (xP > 580) && (yP < 50) && (xP < 640)) {
	    ACTjoin=true;
	}else if((yP > 100) && (xP > 130) && (yP < 166) && (xP < 506)) {
	    oninfor=true;
	}else if((yP > 200) && (xP > 130) && (yP < 266) && (xP < 506)) {
	    ACThelp=true;
	}else {
	    touchX=touchY=-1;
	    nowframe=-1;
	}
    }
    
    public final void onPointerReleased(int x, int y){
	touchX=-1;
	touchY=-1;
	
	int releaseX=touchX;
	int releaseY=touchY;

	touchX=-1;
	touchY=-1;

	if (releaseX < (xP+15) && releaseX > (xP-15)) { 
	    if (releaseY < (yP+15) && releaseY > (yP-15)) { 
		if (nowframe!=-1){
		    if(nowframe==3)
			MODE=1;
		    
		    this.selection = nowframe;
		    this.pointerY = 8; // simulate key pressed, to change the screen
		}
	    }
	}
	xP=-1;
	yP=-1;
	nowframe=-1;
	xP=-1; 
    }
    
     public final void onPointerDragged(int x, int y){
	sprit.defineReferencePixel(x, y);
	sprit.setRefPixelPosition(360,360);   
	sprit.getX();
	sprit.getY();
    }

}
