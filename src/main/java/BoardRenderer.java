/*
 * Static routines paint a seat-indexed tile table onto a Graphics using the frame banks in
 * AnimationLoader.images: hand rows and columns, rows of values 40 and up, a level strip, a HUD, a
 * two-digit score, and per-seat pieces and cells. drawSidePanels, drawRightPanel and drawLeftPanel
 * each combine three steps for one Hand: a loop over the empty slots, drawColumn for the filled
 * slots, and drawRow for the flowers. Most passes draw a back frame before the face that covers
 * it, because later draws paint over earlier ones. No state is kept apart from the fixed positions
 * table.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Draws the table from the image banks in AnimationLoader. Tile values below 40 pick a face frame. -1, -10
 * and -11 are placeholders drawn as blanks, except that -10 in a hand shows the tile before it.
 */
public final class BoardRenderer {

	/**
	 * Face position of each seat for drawPiece, indexed by seat 0 to 3 as {x, y}; seat 2, for
	 * example, draws at (300, 27).
	 */
	private static int[][] positions = { { 300, 240 }, { 488, 160 }, { 300, 27 },
			{ 83, 160 } };

	/**
	 * Draws the hand's tile row along the bottom of the screen from image bank
	 * 1, then redraws raised tiles (those after a -1 or marked -10) higher up.
	 */
	public static void drawBoardTiles(Graphics g, Hand hand, int turn, int tick) {
		// draw bottom
		for (int i = 0; i < hand.getMeldCount(); i++) {
			// Every slot first gets back frame 35 at the row's y of 293, with x = 33 + i * 33, so
			// slot 3 sits at x 132.
			AnimationLoader.images[1].drawFrame(g, 35, 33 + i * 33, 293);
			// A slot right after a -1 is drawn blank in the row; its face appears only in the
			// raised pass below.
			if (i == 0 || hand.getTile(i - 1) != -1) {
				if (hand.getTile(i) == -1 || hand.getTile(i) == -11) {
					drawTile(g, -1, 33 + i * 33, 293);
				} else if (hand.getTile(i) == -10) {
					// -10 repeats the previous slot's face, so a value followed by -10 shows the
					// same tile twice.
					drawTile(g, hand.getTile(i - 1), 33 + i * 33, 293);
				} else {
					drawTile(g, hand.getTile(i), 33 + i * 33, 293);
				}
			} else {
				drawTile(g, -1, 33 + i * 33, 293);
			}
		}
		// This second pass runs after the whole row so that raised tiles, 15 pixels higher at y
		// 278, are painted over it. Raised -10 slots show the previous face again, and raised
		// slots after a -1 show their own value.
		for (int i = 0; i < hand.getMeldCount(); i++) {
			if (i == 0 || hand.getTile(i - 1) != -1) {
				if (hand.getTile(i) == -10) {
					AnimationLoader.images[1].drawFrame(g, 35, 33 + i * 33, 278);
					drawTile(g, hand.getTile(i - 1), 33 + i * 33, 278);
				}
			} else {
				AnimationLoader.images[1].drawFrame(g, 35, 33 + i * 33, 278);
				drawTile(g, hand.getTile(i), 33 + i * 33, 278);
			}
		}
	}

	/**
	 * Placeholders -1, -10 and -11 use frame 42 of bank 0. Other values map to bank 1 frames by
	 * dropping one frame per decade, so 25 becomes 18 + 5 = 23 and 31 becomes 28. Values of 40 and
	 * more draw nothing.
	 */
	public static void drawTile(Graphics g, int tile, int x, int y) {
		// draws single tile
		if (tile == -1 || tile == -10 || tile == -11) {
			AnimationLoader.images[0].drawFrame(g, 42, x, y);
		} else {
			if (tile < 10)
				AnimationLoader.images[1].drawFrame(g, tile + 0, x, y);
			else if (tile < 20)
				AnimationLoader.images[1].drawFrame(g, 9 + (tile - 10), x, y);
			else if (tile < 30)
				AnimationLoader.images[1].drawFrame(g, 18 + (tile - 20), x, y);
			else if (tile < 40)
				AnimationLoader.images[1].drawFrame(g, 27 + (tile - 30), x, y);
		}
	}

	/**
	 * Same decade mapping as drawTile, on bank 2, with frame 44 as the blank.
	 */
	private static void drawTileBank2(Graphics g, int tile, int x, int y) {
		// draws single tile
		if (tile == -1 || tile == -10 || tile == -11) {
			AnimationLoader.images[2].drawFrame(g, 44, x, y);
		} else {
			if (tile < 10)
				AnimationLoader.images[2].drawFrame(g, tile + 0, x, y);
			else if (tile < 20)
				AnimationLoader.images[2].drawFrame(g, 9 + (tile - 10), x, y);
			else if (tile < 30)
				AnimationLoader.images[2].drawFrame(g, 18 + (tile - 20), x, y);
			else if (tile < 40)
				AnimationLoader.images[2].drawFrame(g, 27 + (tile - 30), x, y);
		}
	}

	/**
	 * Same decade mapping on bank 3, with blank frame 42.
	 */
	private static void drawTileBank3(Graphics g, int tile, int x, int y) {
		// draws single tile
		if (tile == -1 || tile == -10 || tile == -11) {
			AnimationLoader.images[3].drawFrame(g, 42, x, y);
		} else {
			if (tile < 10)
				AnimationLoader.images[3].drawFrame(g, tile + 0, x, y);
			else if (tile < 20)
				AnimationLoader.images[3].drawFrame(g, 9 + (tile - 10), x, y);
			else if (tile < 30)
				AnimationLoader.images[3].drawFrame(g, 18 + (tile - 20), x, y);
			else if (tile < 40)
				AnimationLoader.images[3].drawFrame(g, 27 + (tile - 30), x, y);
		}
	}

	/**
	 * Same decade mapping on bank 4, with blank frame 42.
	 */
	private static void drawTileBank4(Graphics g, int tile, int x, int y) {
		// draws single tile, always at x 567
		if (tile == -1 || tile == -10 || tile == -11) {
			AnimationLoader.images[4].drawFrame(g, 42, 567, y);
		} else {
			if (tile < 10)
				AnimationLoader.images[4].drawFrame(g, tile + 0, 567, y);
			else if (tile < 20)
				AnimationLoader.images[4].drawFrame(g, 9 + (tile - 10), 567, y);
			else if (tile < 30)
				AnimationLoader.images[4].drawFrame(g, 18 + (tile - 20), 567, y);
			else if (tile < 40)
				AnimationLoader.images[4].drawFrame(g, 27 + (tile - 30), 567, y);
		}
	}

	/**
	 * Same decade mapping on bank 0, with no placeholder check, so any value from 40 up draws
	 * nothing.
	 */
	public static void drawSmallNumber(Graphics g, int number, int x, int y) {
		// draws a tile face from image bank 0
		if (number < 10)
			AnimationLoader.images[0].drawFrame(g, number + 0, x, y);
		else if (number < 20)
			AnimationLoader.images[0].drawFrame(g, 9 + (number - 10), x, y);
		else if (number < 30)
			AnimationLoader.images[0].drawFrame(g, 18 + (number - 20), x, y);
		else if (number < 40)
			AnimationLoader.images[0].drawFrame(g, 27 + (number - 30), x, y);
	}

	/**
	 * Bank 5 version used by drawLevelStrip; here only -1 and -10 become blank frame 34.
	 */
	public static void drawSmallTile(Graphics g, int tile, int x, int y) {
		// draws single tile
		if (tile == -1 || tile == -10) {
			AnimationLoader.images[5].drawFrame(g, 34, x, y);
		} else {
			if (tile < 10)
				AnimationLoader.images[5].drawFrame(g, tile + 0, x, y);
			else if (tile < 20)
				AnimationLoader.images[5].drawFrame(g, 9 + (tile - 10), x, y);
			else if (tile < 30)
				AnimationLoader.images[5].drawFrame(g, 18 + (tile - 20), x, y);
			else if (tile < 40)
				AnimationLoader.images[5].drawFrame(g, 27 + (tile - 30), x, y);
		}
	}

	/**
	 * Top seat: back frames for the slots from the meld count up to 15 are laid right to left from
	 * x 520, stepping by the width of frame 42 in bank 2. drawColumn then fills slots 0 to count -
	 * 1, so together they cover 16 slots.
	 */
	public static void drawSidePanels(Graphics g, Hand hand) {

		// draw open side tile Hands
		for (int index = hand.getMeldCount(); index < 16; index++) {
			AnimationLoader.images[1].drawFrame(g, 34, 520 - AnimationLoader.images[2].getFrameWidth(42) * index, 10);
		}
		// The second pass lays frame 42 of bank 2 over the same x positions, 7 pixels higher at y
		// 3.
		for (int index = hand.getMeldCount(); index < 16; index++) {
			AnimationLoader.images[2].drawFrame(g, 42, 520 - AnimationLoader.images[2].getFrameWidth(42) * index, 3);
		}

		// this really draws both the 'bank' as well as the hand face-up side
		drawColumn(g, 2, hand.getMeldCount(), hand.getTiles());

		// now draw discard tile rows
		drawRow(g, 2, hand.getFlowerCount(), hand.copyFlowers());

	}

	/**
	 * Right seat: empty slots from the meld count to 15 run down the left edge at x 2, y = 28 +
	 * index * 14. drawColumn side 3 and drawRow side 3 then add the filled slots and the flowers.
	 */
	public static void drawRightPanel(Graphics g, Hand hand) {
		// draw open side tile Hands
		for (int index = hand.getMeldCount(); index < 16; index++)
			AnimationLoader.images[3].drawFrame(g, 44, 2, 28 + index * 14);
		// Frame 43 is drawn after frame 44 at the same point, so it sits on top.
		for (int index = hand.getMeldCount(); index < 16; index++)
			AnimationLoader.images[3].drawFrame(g, 43, 2, 28 + index * 14);

		// this really draws both the 'bank' as well as the hand face-up side
		drawColumn(g, 3, hand.getMeldCount(), hand.getTiles());

		// now draw discard tile rows
		drawRow(g, 3, hand.getFlowerCount(), hand.copyFlowers());

	}

	/**
	 * Left seat: the empty slots are drawn last, from 15 down to the meld count, at x 617, y = 239
	 * - index * 14, so slot 15 sits at y 29.
	 */
	public static void drawLeftPanel(Graphics g, Hand hand) {
		// do discard first, so it's drawn underneath Hand tiles
		drawRow(g, 1, hand.getFlowerCount(), hand.copyFlowers());

		// this really draws both the 'bank' as well as the hand face-up side
		drawColumn(g, 1, hand.getMeldCount(), hand.getTiles());

		for (int index = 15; index >= hand.getMeldCount(); index--)
			AnimationLoader.images[3].drawFrame(g, 44, 617, 239 - (index * 14));
		for (int index = 15; index >= hand.getMeldCount(); index--)
			AnimationLoader.images[4].drawFrame(g, 43, 617, 239 - (index * 14));

	}

	/**
	 * Draws the filled hand slots 0 to count - 1 for side 1, 2 or 3; any other side draws nothing.
	 * Slot values follow drawBoardTiles: a slot after -1 shows a blank, -10 repeats the previous
	 * face, and -1 or -11 show a blank.
	 */
	private static void drawColumn(Graphics g, int side, int count, int[] tiles) {
		if (side == 1) {
			// left panel
			if (count > 14) {
				// With more than 14 slots, only slots 14, 13 and 12 are drawn, in the positions of
				// slots 0 to 2.
				for (int i = 14; i >= 12; i--) {
					AnimationLoader.images[3].drawFrame(g, 45, 567, 243 - 14 * (i - 12));
					if (i == 0 || tiles[i - 1] != -1) {
						// Placeholder and -10 slots get a second face 12 pixels higher, stacked on
						// the first.
						if (tiles[i] == -1 || tiles[i] == -11) {
							drawTileBank4(g, -1, 567, 243 - 14 * (i - 12));
							drawTileBank4(g, -1, 567, 231 - 14 * (i - 12));
						} else if (tiles[i] == -10) {
							drawTileBank4(g, tiles[i - 1], 567, 243 - 14
									* (i - 12));
							drawTileBank4(g, tiles[i - 1], 567, 231 - 14
									* (i - 12));
						} else {
							drawTileBank4(g, tiles[i], 567, 243 - 14 * (i - 12));
						}
					} else {
						drawTileBank4(g, -1, 567, 243 - 14 * (i - 12));
					}
				}
			} else {
				// Runs from the highest slot down, so slot 0 at y 243 is painted last and overlaps
				// slot 1 at y 229.
				for (int i = count - 1; i >= 0; i--) {
					AnimationLoader.images[3].drawFrame(g, 45, 567, 243 - 14 * i);
					if (i == 0 || tiles[i - 1] != -1) {
						if (tiles[i] == -1 || tiles[i] == -11) {
							drawTileBank4(g, -1, 567, 243 - 14 * i);
							drawTileBank4(g, -1, 567, 231 - 14 * i);
						} else if (tiles[i] == -10) {
							drawTileBank4(g, tiles[i - 1], 567, 243 - 14 * i);
							drawTileBank4(g, tiles[i - 1], 567, 231 - 14 * i);
						} else {
							drawTileBank4(g, tiles[i], 567, 243 - 14 * i);
						}
					} else {
						drawTileBank4(g, -1, 567, 243 - 14 * i);
					}
				}
			}
		} else if (side == 2) {
			// top panel
			for (int i = 0; i < count; i++) {
				// Backs come first for every slot so that the faces below cover them. Slot i sits
				// one bank-2 frame-42 width left of slot i - 1, starting at x 520.
				AnimationLoader.images[1].drawFrame(g, 34, 520 - AnimationLoader.images[2].getFrameWidth(42) * i, 10);
			}
			for (int i = 0; i < count; i++) {
				if (i == 0 || tiles[i - 1] != -1) {
					if (tiles[i] == -1 || tiles[i] == -11) {
						drawTileBank2(g, -1,
								520 - AnimationLoader.images[2].getFrameWidth(42) * i, 3);
					} else if (tiles[i] == -10) {
						drawTileBank2(g, tiles[i - 1], 520 - AnimationLoader.images[2].getFrameWidth(42)
								* i, 3);
					} else {
						drawTileBank2(g, tiles[i], 520 - AnimationLoader.images[2].getFrameWidth(42) * i, 3);
					}
				} else {
					drawTileBank2(g, -1, 520 - AnimationLoader.images[2].getFrameWidth(42) * i, 3);
				}
			}
			// Raised pass at y -13, partly above the top edge: -10 slots repeat the previous face,
			// and slots after a -1 show a blank.
			for (int i = 0; i < count; i++) {
				if (i == 0 || tiles[i - 1] != -1) {
					if (tiles[i] == -10)
						drawTileBank2(g, tiles[i - 1], 520 - AnimationLoader.images[2].getFrameWidth(42)
								* i, -13);
				} else {
					drawTileBank2(g, -1, 520 - AnimationLoader.images[2].getFrameWidth(42) * i, -13);
				}

			}
		} else if (side == 3) {
			// right panel
			if (count > 14) {
				// With more than 14 slots, slots 12 to count - 1 are drawn from the top, shifted
				// left by the width of frame 0 in bank 3. With count 16 they land at y 56, 70, 84
				// and 98.
				for (int i = 12; i < count; i++) {
					AnimationLoader.images[3].drawFrame(g, 45, 35 - AnimationLoader.images[3].getFrameWidth(0), 56 + 14
							* (i - 12));
					if (i == 0 || tiles[i - 1] != -1) {

						if (tiles[i] == -1 || tiles[i] == -11) {
							drawTileBank3(g, -1,
									35 - AnimationLoader.images[3].getFrameWidth(0), 56 + 14 * (i - 12));
							drawTileBank3(g, -1,
									35 - AnimationLoader.images[3].getFrameWidth(0), 44 + 14 * (i - 12));
						} else if (tiles[i] == -10) {
							drawTileBank3(g, tiles[i - 1], 35
									- AnimationLoader.images[3].getFrameWidth(0), 56 + 14 * (i - 12));
							drawTileBank3(g, tiles[i - 1], 35
									- AnimationLoader.images[3].getFrameWidth(0), 44 + 14 * (i - 12));
						} else {
							drawTileBank3(g, tiles[i],
									35 - AnimationLoader.images[3].getFrameWidth(0), 56 + 14 * (i - 12));
						}
					} else {
						drawTileBank3(g, -1, 35 - AnimationLoader.images[3].getFrameWidth(0), 56 + 14
								* (i - 12));
					}
				}
			} else {
				// Slot i sits at x 35, y = 56 + 14 * i, drawn top to bottom so each later slot
				// overlaps the one above. Placeholder and -10 slots add a second face 12 pixels
				// higher.
				for (int i = 0; i < count; i++) {
					AnimationLoader.images[3].drawFrame(g, 45, 35, 56 + 14 * i);
					if (i == 0 || tiles[i - 1] != -1) {

						if (tiles[i] == -1 || tiles[i] == -11) {
							drawTileBank3(g, -1, 35, 56 + 14 * i);
							drawTileBank3(g, -1, 35, 44 + 14 * i);
						} else if (tiles[i] == -10) {
							drawTileBank3(g, tiles[i - 1], 35, 56 + 14 * i);
							drawTileBank3(g, tiles[i - 1], 35, 44 + 14 * i);
						} else {
							drawTileBank3(g, tiles[i], 35, 56 + 14 * i);
						}
					} else {
						drawTileBank3(g, -1, 35, 56 + 14 * i);
					}
				}
			}
		}
	}

	/**
	 * Draws the first count values of tiles, each as a back frame and then face frame 34 + (value
	 * - 40), so values are expected from 40 up; 42 gives frame 36. Sides 0 to 3 place the row at
	 * fixed points; any other side draws nothing.
	 */
	public static void drawRow(Graphics g, int side, int count, int[] tiles) {
		if (side == 1) {
			// left panel
			for (int i = count - 1; i >= 0; i--)
				AnimationLoader.images[3].drawFrame(g, 46, 533, 180 - i * 11);
			// The left side runs from the last value down at y = 180 - i * 11, so the first value,
			// at y 180, is drawn last.
			for (int i = count - 1; i >= 0; i--)
				AnimationLoader.images[4].drawFrame(g, 34 + (tiles[i] - 40), 533, 180 - i * 11);
		} else if (side == 2) {
			// top panel
			for (int i = 0; i < count; i++)
				AnimationLoader.images[2].drawFrame(g, 43, 512 - AnimationLoader.images[2].getFrameWidth(34) * i, 58);
			for (int i = 0; i < count; i++)
				AnimationLoader.images[2].drawFrame(g, 34 + (tiles[i] - 40),
						512 - AnimationLoader.images[2].getFrameWidth(34) * i, 56);
		} else if (side == 3) {
			// right panel
			for (int i = 0; i < count; i++)
				AnimationLoader.images[3].drawFrame(g, 46, 80, 70 + i * 11);
			for (int i = 0; i < count; i++)
				AnimationLoader.images[3].drawFrame(g, 34 + (tiles[i] - 40), 80, 70 + i * 11);
		} else if (side == 0) {
			// bottom panel
			for (int i = 0; i < count; i++) {
				// The bottom side draws back and face per value, with the face 4 pixels above its
				// back; the step is the width of frame 34 in bank 0.
				AnimationLoader.images[2].drawFrame(g, 43, 79 + AnimationLoader.images[0].getFrameWidth(34) * i, 261);
				AnimationLoader.images[0].drawFrame(g, 34 + (tiles[i] - 40), 79 + AnimationLoader.images[0].getFrameWidth(34)
						* i, 257);
			}
		}
	}

	public static void drawLevelStrip(Graphics g, int[] tiles) {
		// tiles[0] holds the count; tiles are laid out in rows of 12
		int ofshot = 0;
		int v = 0;
		// Item i picks a row y, 24 pixels apart from 100, and an offset equal to the items in
		// earlier rows. Its column is i - 1 - ofshot, at x = 180 + column * 27, so item 14 lands
		// at y 124, column 1, x 207. The fifth row ends at item 59, and items from 60 on start a
		// sixth row at y 220.
		for (int i = 1; i <= tiles[0]; i++) {
			if (i <= 12) {
				v = 100;
				ofshot = 0;
			} else if (i <= 24) {
				v = 124;
				ofshot = 12;
			} else if (i <= 36) {
				v = 148;
				ofshot = 24;
			} else if (i <= 48) {
				v = 172;
				ofshot = 36;
			} else if (i <= 59) {
				v = 196;
				ofshot = 48;
			} else {
				v = 220;
				ofshot = 59;
			}
			AnimationLoader.images[5].drawFrame(g, 35, 180 + (i - 1 - ofshot) * 27, v);
		}

		// The same row choice is repeated for the faces, drawn after all backs so that no back
		// covers a face.
		for (int i = 1; i <= tiles[0]; i++) {
			if (i <= 12) {
				v = 100;
				ofshot = 0;
			} else if (i <= 24) {
				v = 124;
				ofshot = 12;
			} else if (i <= 36) {
				v = 148;
				ofshot = 24;
			} else if (i <= 48) {
				v = 172;
				ofshot = 36;
			} else if (i <= 59) {
				v = 196;
				ofshot = 48;
			} else {
				v = 220;
				ofshot = 59;
			}
			drawSmallTile(g, tiles[i], 180 + (i - 1 - ofshot) * 27, v);
		}
	}

	/**
	 * Draws panel frame 0 of bank 6 at (117, 61), then four bank-7 frames 22 pixels apart: turn +
	 * 2, frame 6, tick + 2 and frame 7. Turn 1, for example, draws frame 3.
	 */
	public static void drawHud(Graphics g, int turn, int tick) {

		AnimationLoader.images[6].drawFrame(g, 0, 117, 61);

		AnimationLoader.images[7].drawFrame(g, turn + 2, 129, 62);

		AnimationLoader.images[7].drawFrame(g, 6, 151, 62);

		AnimationLoader.images[7].drawFrame(g, tick + 2, 173, 62);

		AnimationLoader.images[7].drawFrame(g, 7, 195, 62);

	}

	/**
	 * Splits score into two bank-8 digit frames; 47 draws frame 4 at x 422 and frame 7 at x 442.
	 * Only scores 0 to 99 keep each frame a single digit.
	 */
	public static void drawScore(Graphics g, int score) {
		int tens = score / 10;
		int ones = score % 10;

		AnimationLoader.images[6].drawFrame(g, 0, 373, 262);

		AnimationLoader.images[7].drawFrame(g, 0, 394, 266);

		AnimationLoader.images[7].drawFrame(g, 1, 465, 266);

		AnimationLoader.images[8].drawFrame(g, tens, 422, 266);

		AnimationLoader.images[8].drawFrame(g, ones, 442, 266);

	}

	public static void drawPiece(Graphics g, int seat, int value) {

		// Values 37 and up draw the player's wind at the seat's corner instead of a face, and only
		// while drawSteps is below 4.
		if (value >= 37) {
			if (MahjongScreen.drawSteps < 4)
				AnimationLoader.images[22].drawFrame(g, MahjongScreen.drawSteps, BoardLayout.cornerPoints[seat][0],
						BoardLayout.cornerPoints[seat][1]);

		} else {
			// Values below 37 use the seat's positions entry and the decade mapping on bank 15, so
			// seat must be 0 to 3.
			int x = positions[seat][0];
			int y = positions[seat][1];

			if (value < 10)
				AnimationLoader.images[15].drawFrame(g, value + 0, x, y);
			else if (value < 20)
				AnimationLoader.images[15].drawFrame(g, 9 + (value - 10), x, y);
			else if (value < 30)
				AnimationLoader.images[15].drawFrame(g, 18 + (value - 20), x, y);
			else if (value < 40)
				AnimationLoader.images[15].drawFrame(g, 27 + (value - 30), x, y);
		}
	}

	/**
	 * Kinds 0 to 4 draw the given frame from bank 16 + kind. Kinds 6, 7 and 8 use banks 22, 18 and
	 * 21, and only for frames up to 3. Kind 5 and any other kind draw nothing. All cells draw at
	 * the seat's corner point.
	 */
	public static void drawCell(Graphics g, int seat, int kind, int frame) {

		if (kind == 0 || kind == 1 || kind == 2 || kind == 3 || kind == 4) {
			AnimationLoader.images[16 + kind].drawFrame(g, frame, BoardLayout.cornerPoints[seat][0],
					BoardLayout.cornerPoints[seat][1]);

		} else {
			if (kind == 7) {
				if (frame <= 3)
					AnimationLoader.images[18].drawFrame(g, frame, BoardLayout.cornerPoints[seat][0],
							BoardLayout.cornerPoints[seat][1]);

			} else if (kind == 6) {
				if (frame <= 3)
					AnimationLoader.images[22].drawFrame(g, frame, BoardLayout.cornerPoints[seat][0],
							BoardLayout.cornerPoints[seat][1]);
			} else if (kind == 8) {
				if (frame <= 3)
					AnimationLoader.images[21].drawFrame(g, frame, BoardLayout.cornerPoints[seat][0],
							BoardLayout.cornerPoints[seat][1]);
			}
		}

	}
}
