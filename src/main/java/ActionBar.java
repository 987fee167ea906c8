/*
 * Draws an action bar built from two frame sheets, AnimationLoader.images[80] and images[79], with
 * the caller's index choosing the same frame number in both. drawFrame, drawAnimated and
 * drawStatic each handle indexes 0 to 11 by drawing that pair. Each of them adds one to the shared
 * per-instance frame counter per call, after the drawing. drawFrame's case 1 adds extra images
 * whose number follows frame % 6 when direction is nonzero. drawStatic first draws leftImages[3],
 * and the constructor fills both image arrays from resources.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ActionBar {
    
    /**
     * Static, so every instance shares it; case 1 of drawFrame places its extra images at
     * multiples of it, e.g. step * 9 = 54, step * 13 = 78, step << 4 = 96 and step * 18 = 108.
     */
    private static int step = 6;
    /**
     * Counts draw calls on this instance; all three draw methods add one per call, and the modulo
     * tests in drawFrame read it to choose an animation phase.
     */
    private int frame = 0;
    /**
     * Four images each, indexed 0 to 3 to match the resource suffix; drawStatic draws
     * leftImages[3].
     */
    private Image[] leftImages = new Image[4];
    private Image[] rightImages = new Image[4];

    public ActionBar(int groupId, int durationMs) {
        // One try wraps the whole loop, so the first image that fails to load ends loading: the
        // exception is printed, the constructor still returns, and that slot and all later ones
        // stay null.
        try {
            for (int i = 0; i < 4; i++) {
                // Left and right images load in pairs for each i, so if an_ActionBarR_2 fails,
                // left slots 0 to 2 are filled while right slots 2 and 3 stay null.
                this.leftImages[i] = Image.createImage("/an_ActionBarL_" + i + ".png");
                this.rightImages[i] = Image.createImage("/an_ActionBarR_" + i + ".png");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type picks the frame drawn from both sheets; values outside 0 to 11 match no case, draw
     * nothing and still advance frame.
     */
    public final void drawFrame(Graphics g, int type, int direction) {
        try {
            switch (type) {
                case 0:
                    // Sheet 80 goes down first at (51, 185), then sheet 79 at (3, 185), so where
                    // the two overlap sheet 79 ends on top; the same order repeats in every case
                    // of all three methods.
                    AnimationLoader.images[80].drawFrame(g, 0, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 0, 3, 185);
                    
                    if (direction != 0 || this.frame <= 4 || this.frame % 2 != 0) {
                    }
                    break;
                case 1:
                    AnimationLoader.images[80].drawFrame(g, 1, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 1, 3, 185);

                    // Only a nonzero direction adds the extra images; with direction 0 nothing
                    // beyond the two sheet frames is drawn in this case.
                    if (direction != 0) {
                        // Drawn on every call that takes this branch, before the phase-dependent
                        // images, at (54, 78).
                        g.drawImage(null, 0 + (step * 9), 0 + (step * 13), Graphics.TOP | Graphics.LEFT);
                        // The extras build up over a six-call cycle: frame % 6 of 0 or 1 draws one
                        // image at (78, 108), 2 or 3 adds (78, 96), and 4 or 5 adds (78, 84); for
                        // example frame 9 gives 3 and draws two.
                        if (this.frame % 6 != 0 && this.frame % 6 != 1) {
                            if (this.frame % 6 != 2 && this.frame % 6 != 3) {
                                if (this.frame % 6 != 4 && this.frame % 6 != 5) {
                                    
                                } else {    
                                    g.drawImage(null, 0 + (step * 13), 0 + (step * 18), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(null, 0 + (step * 13), 0 + (step << 4), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(null, 0 + (step * 13), 0 + (step * 14), Graphics.TOP | Graphics.LEFT);
                                } 
                            } else {
                                g.drawImage(null, 0 + (step * 13), 0 + (step * 18), Graphics.TOP | Graphics.LEFT);
                                g.drawImage(null, 0 + (step * 13), 0 + (step << 4), Graphics.TOP | Graphics.LEFT);
                            }
                        } else {
                            g.drawImage(null, 0 + (step * 13), 0 + (step * 18), Graphics.TOP | Graphics.LEFT);
                        } 
                    } else if (this.frame < 3 || this.frame == 4 || this.frame != 5) {

                    }
                    break;
                case 2:
                    AnimationLoader.images[80].drawFrame(g, 2, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 2, 3, 185);

                    if (direction != 0) {
                        // frame % 4 == 1 alone decides this test, since a remainder of 1 is
                        // already nonzero.
                        if (this.frame % 4 != 0 && this.frame % 4 == 1) {
                        }
                    } else if (this.frame % 2 != 0) {
                    }
                    break;
                case 3:
                    AnimationLoader.images[80].drawFrame(g, 3, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 3, 3, 185);

                    break;
                case 4:
                    AnimationLoader.images[80].drawFrame(g, 4, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 4, 3, 185);

                    if (direction != 0 && this.frame % 4 != 0) {
                        if (this.frame % 4 == 1) {
                        }
                    }
                    break;
                case 5:
                    AnimationLoader.images[80].drawFrame(g, 5, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 5, 3, 185);
 
                    // The outer test first holds at frame 13, since 12 % 4 is 0, and 13 % 4 = 1
                    // also meets the inner test.
                    if (direction != 0 && this.frame > 11 && this.frame % 4 != 0) {
                        if (this.frame % 4 == 1) {
                        }
                    }
                    break;
                case 6:
                    AnimationLoader.images[80].drawFrame(g, 6, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 6, 3, 185);
                    break;
                case 7:
                    AnimationLoader.images[80].drawFrame(g, 7, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 7, 3, 185);

                    break;
                case 8:
                    AnimationLoader.images[80].drawFrame(g, 8, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 8, 3, 185);

                    break;
                case 9:
                    AnimationLoader.images[80].drawFrame(g, 9, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 9, 3, 185);

                    break;
                case 10:
                    AnimationLoader.images[80].drawFrame(g, 10, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 10, 3, 185);

                    break;
                case 11:
                    AnimationLoader.images[80].drawFrame(g, 11, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 11, 3, 185);

                    break;
            }
        } catch (Exception e) {
            // Any exception from the drawing calls is printed and dropped here, so the caller's
            // paint carries on.
            e.printStackTrace();
        }
        // Outside the try, so the counter advances on every call, whether or not drawing threw.
        this.frame++;
    }

    /**
     * Draws the same sheet pair as drawFrame for frameIndex 0 to 11; none of the variant or frame
     * tests below draws anything more, so frameIndex alone decides the picture.
     */
    public final void drawAnimated(Graphics g, int frameIndex, int variant) {
        try {
            switch (frameIndex) {
                case 0:
                    AnimationLoader.images[80].drawFrame(g, 0, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 0, 3, 185);

                    if (variant == 0 && this.frame > 4 && this.frame % 2 == 0) {
                    }
                    break;
                case 1:
                    AnimationLoader.images[80].drawFrame(g, 1, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 1, 3, 185);

                    // With frame == 5 required, the other two frame tests always hold, so this
                    // reduces to variant == 0 and frame == 5.
                    if (variant == 0 && this.frame >= 3 && this.frame != 4 && this.frame == 5) {
                    }
                    break;
                case 2:
                    AnimationLoader.images[80].drawFrame(g, 2, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 2, 3, 185);

                    if (variant == 0) {
                        if (this.frame % 2 != 0) {
                        }
                    } else if (this.frame % 6 != 0) {
                        if (this.frame % 6 == 1) {
                        }
                    }
                    break;
                case 3:
                    AnimationLoader.images[80].drawFrame(g, 3, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 3, 3, 185);

                    break;
                case 4:
                    AnimationLoader.images[80].drawFrame(g, 4, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 4, 3, 185);

                    if (variant != 0 && this.frame % 4 != 0 && this.frame % 4 == 1) {
                    }
                    break;
                case 5:
                    AnimationLoader.images[80].drawFrame(g, 5, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 5, 3, 185);

                    // This holds when variant is nonzero and frame is above 7 with frame % 4 == 1,
                    // first at frame 9.
                    if (variant != 0 && this.frame > 7 && this.frame % 4 != 0 && this.frame % 4 == 1) {
                    }
                    break;
                case 6:
                    AnimationLoader.images[80].drawFrame(g, 6, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 6, 3, 185);
                    break;
                case 7:
                    AnimationLoader.images[80].drawFrame(g, 7, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 7, 3, 185);

                    break;
                case 8:
                    AnimationLoader.images[80].drawFrame(g, 8, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 8, 3, 185);

                    break;
                case 9:
                    AnimationLoader.images[80].drawFrame(g, 9, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 9, 3, 185);

                    break;
                case 10:
                    AnimationLoader.images[80].drawFrame(g, 10, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 10, 3, 185);

                    break;
                case 11:
                    AnimationLoader.images[80].drawFrame(g, 11, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 11, 3, 185);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in drawFrame, the counter moves even when an exception was caught.
        this.frame++;
    }

    /**
     * Draws leftImages[3] at (0, 209) and then the sheet pair for typeIndex 0 to 11.
     */
    public final void drawStatic(Graphics g, int typeIndex, int indicatorState) {
        // This call sits before the try, so if it throws, for example because leftImages[3] was
        // left null by a failed load, the exception leaves the method and frame is not advanced.
        g.drawImage(this.leftImages[3], 0, 209, Graphics.TOP | Graphics.LEFT);
        try {
            switch (typeIndex) {
                case 0:
                    AnimationLoader.images[80].drawFrame(g, 0, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 0, 3, 185);

                    break;
                case 1:
                    AnimationLoader.images[80].drawFrame(g, 1, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 1, 3, 185);

                    break;
                case 2:
                    AnimationLoader.images[80].drawFrame(g, 2, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 2, 3, 185);

                    break;
                case 3:
                    AnimationLoader.images[80].drawFrame(g, 3, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 3, 3, 185);

                    break;
                case 4:
                    AnimationLoader.images[80].drawFrame(g, 4, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 4, 3, 185);

                    break;
                case 5:
                    AnimationLoader.images[80].drawFrame(g, 5, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 5, 3, 185);

                    break;
                case 6:
                    AnimationLoader.images[80].drawFrame(g, 6, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 6, 3, 185);
                    break;
                case 7:
                    AnimationLoader.images[80].drawFrame(g, 7, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 7, 3, 185);

                    break;
                case 8:
                    AnimationLoader.images[80].drawFrame(g, 8, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 8, 3, 185);

                    break;
                case 9:
                    AnimationLoader.images[80].drawFrame(g, 9, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 9, 3, 185);

                    break;
                case 10:
                    AnimationLoader.images[80].drawFrame(g, 10, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 10, 3, 185);

                    break;
                case 11:
                    AnimationLoader.images[80].drawFrame(g, 11, 51, 185);
                    AnimationLoader.images[79].drawFrame(g, 11, 3, 185);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the leftImages[3] draw above returned normally.
        this.frame++;
    }
}
