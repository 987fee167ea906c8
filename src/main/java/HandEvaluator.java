/**
 * Judges mahjong hands stored as int tile codes: codes below 0x1E can form runs, and codes from
 * 0x1E up cannot. splitGroups sorts the concealed tiles and fills five mark arrays, each claiming
 * sets, pairs and partial shapes in a different order. bestArrangement, evaluateScore,
 * isWinningSet and isWinningShape then read those marks. Every mark helper only claims tiles whose
 * mark is still 0, so the call order decides which shape a tile joins.
 */
public final class HandEvaluator
{
	/**
	 * Copies indexes offset through 16, so tileIds needs at least 17 entries, and sorts the copy,
	 * so index i of every mark array names the i-th smallest tile. Marks are 0 unused, 1 gap or
	 * edge pair, 2 adjacent pair, 3 two equal tiles, 4 run, 5 suited triplet and 6 honor triplet.
	 */
	private int[][] splitGroups(int[] tileIds, int offset)
	{
		int usableTileCount = 17 - offset;
		int[] usableTiles = new int[usableTileCount];
		int[][] groups = new int[5][usableTileCount];
		int i;
		for (i = offset; i <= 16; ++i)
		{
			usableTiles[i - offset] = tileIds[i];
		}
		usableTiles = sortRange(usableTiles, 0, usableTileCount - 1);
		// Three passes run on groups[0] only; each pass claims at most one descending run and one
		// triplet, since both labeled breaks leave the whole i loop at the first hit.
		for (int w = 0; w < 3; ++w)
		{
			int[] tiles = usableTiles;
			int[] mark = groups[0];
			outer:
			for (i = tiles.length - 1; i >= 2; --i)
			{
				for (int j = i - 1; j > 0; --j)
				{
					// find t[i].t[j]
					if ((tiles[i] < 0x1E) && (mark[i] == 0) && (mark[j] == 0))
					{
						if ((tiles[i] - 1) == tiles[j])
						{
							// find t[i].t[j].t[k]
							for (int k = j - 1; k >= 0; --k)
							{
								if ((mark[k] == 0) && (mark[j] == 0) && ((tiles[j] - 1) == tiles[k]))
								{
									mark[i] = 4;
									mark[j] = 4;
									mark[k] = 4;
									break outer;
								}
							}
						}
					}
				}
			}
			// ming ke
			tiles = usableTiles;
			mark = groups[0];
			outer_kong:
			for (i = 0; i <= tiles.length - 2; ++i)
			{
				for (int j = i + 1; j <= tiles.length - 1; ++j)
				{
					// find t[i].t[j]
					if ((mark[i] == 0) && (mark[j] == 0) && (tiles[i] == tiles[j]))
					{
						// find t[i].t[j].t[k]
						for (int k = j + 1; k <= tiles.length - 1; ++k)
						{
							if ((mark[k] == 0) && (mark[j] == 0) && (tiles[k] == tiles[j]))
							{
								if (tiles[i] >= 0x1E)
								{
									mark[i] = 6;
									mark[j] = 6;
									mark[k] = 6;
								}
								else if (tiles[i] < 0x1E)
								{
									mark[i] = 5;
									mark[j] = 5;
									mark[k] = 5;
								}
								break outer_kong;
							}
						}
						// no third tile: go on with the next i
						break;
					}
				}
			}
		}
		// Each array then applies its own marker order, with groups[0] building on the passes
		// above. Order matters: for 11,11,11,12,13, triplets first (groups[2]) gives 5,5,5,2,2,
		// while runs first (groups[1]) gives 4,3,3,4,4.
		int[] tiles = usableTiles;
		int[] mark = groups[0];
		markDescendingSequences(tiles, mark);
		markTriplets(tiles, mark);
		markNeighbors(tiles, mark);
		markGaps(tiles, mark);
		tiles = usableTiles;
		mark = groups[1];
		markSequences(tiles, mark);
		markTriplets(tiles, mark);
		markNeighbors(tiles, mark);
		markGaps(tiles, mark);
		tiles = usableTiles;
		mark = groups[2];
		markTriplets(tiles, mark);
		markSequences(tiles, mark);
		markNeighbors(tiles, mark);
		markGaps(tiles, mark);
		tiles = usableTiles;
		mark = groups[3];
		markDescendingSequences(tiles, mark);
		markTriplets(tiles, mark);
		markNeighbors(tiles, mark);
		markGaps(tiles, mark);
		tiles = usableTiles;
		mark = groups[4];
		markTriplets(tiles, mark);
		markDescendingSequences(tiles, mark);
		markNeighbors(tiles, mark);
		markGaps(tiles, mark);

		return groups;
	}

	/**
	 * Scores only arrays 0 to 3, adding 3 per tile marked 0, 2 per tile marked 1 and 1 per tile
	 * marked 2, and returns the lowest-scoring array, the earliest on ties; for example, marks
	 * 4,4,4,0,2,2 score 5. The parameter i is the meld offset and is then reused as a counter.
	 */
	public final int[] bestArrangement(int[] tiles, int i)
	{
		int best = 0;
		int[][] group = splitGroups(tiles, i);
		int[] score = new int[4];
		int l;
		for (i = 0; i < score.length; ++i)
		{
			for (l = 0; l < group[i].length; l++)
			{
				if (group[i][l] == 0)
				{
					score[i] = score[i] + 3;
				}
				if (group[i][l] == 1)
				{
					score[i] = score[i] + 2;
				}
				if (group[i][l] == 2)
				{
					score[i] = score[i] + 1;
				}
			}
		}
		for (i = 1; i < score.length; ++i)
		{
			if (score[best] > score[i])
			{
				best = i;
			}
		}
		return group[best];
	}

	/**
	 * Picks the mark array with the highest sum (the earliest on ties) and sorts the concealed
	 * tiles the same way, so each tile sits beside its mark. It then sorts both together by mark,
	 * descending. The last tile in that order has the lowest mark, and its first index from the
	 * meld offset onward is returned, or -1.
	 */
	public final int evaluateScore(Hand hand)
	{
		int weakest_i = 0;
		int[] concealed = new int[hand.getTiles().length - hand.getMeldCount()];
		int[] weakest = new int['\001'];
		int lastTileIndex = 0;
		weakest[0] = 0;

		int[] tiles = hand.copyTiles();
		int offset = hand.getMeldCount();
		int[][] group = splitGroups(tiles, offset);
		int[] groupScore = new int[5];
		for (int i = 0; i < groupScore.length; i++)
		{
			int gs = 0;
			int[] g = group[i];
			for (int j = 0; j < g.length; j++)
			{
				gs = gs + g[j];
			}
			groupScore[i] = gs;
		}
		for (int i = 1; i < groupScore.length; i++)
		{
			if (groupScore[weakest_i] < groupScore[i])
			{
				weakest_i = i;
			}
		}
		tiles = group[weakest_i];
		for (int i = 0; i < concealed.length; i++)
		{
			concealed[i] = hand.getTile(offset + i);
		}
		concealed = sortRange(concealed, 0, concealed.length - 1);
		for (int i = 0; i < concealed.length - 1; i++)
		{
			for (int j = i + 1; j < concealed.length; j++)
			{
				if (tiles[i] < tiles[j])
				{
					int t = tiles[i];
					tiles[i] = tiles[j];
					tiles[j] = t;
					t = concealed[i];
					concealed[i] = concealed[j];
					concealed[j] = t;
				}
			}
		}
		lastTileIndex = indexOf(hand.getTiles(), concealed[concealed.length - 1], hand.getMeldCount(), hand.getTiles().length - 1);
		return lastTileIndex;
	}

	public final boolean canWin(Hand hand)
	{
		return isWinningSet(hand.getTiles(), hand.getMeldCount());
	}

	/**
	 * Works on a copy, so the caller's order is kept. Succeeds when some array has no mark below 3
	 * and fewer than three tiles marked 3: one pair marks two tiles and passes, while two pairs
	 * mark four and fail.
	 */
	public final boolean isWinningSet(int[] tiles, int offset)
	{
		int[] usableTiles = new int[tiles.length];
		for (int i = 0; i < usableTiles.length; ++i)
		{
			usableTiles[i] = tiles[i];
		}
		usableTiles = sortRange(usableTiles, offset, usableTiles.length - 1);
		int[][] groups = splitGroups(usableTiles, offset);
		int[] groupWins = new int[]
		{
				0, 0, 0, 0, 0
		};
		boolean[] groupLost = new boolean[]
		{
				true, true, true, true, true
		};
		for (int i = 0; i < groups.length; ++i)
		{
			for (int j = 0; j < groups[i].length; ++j)
			{
				if (groups[i][j] < 3)
				{
					groupLost[i] = false;
					break;
				}
				if (groups[i][j] == 3)
				{
					groupWins[i] = groupWins[i] + 1;
				}
			}
		}
		for (int i = 0; i < 5; ++i)
		{
			if (groupLost[i] && groupWins[i] < 3)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * 剛坎不能和牌 其他與ready判斷雷同
	 */
	public final boolean isWinningShape(Hand hand)
	{
		int offset = hand.getMeldCount();
		int[] tiles = hand.getTiles();
		int[] usableTiles = new int[tiles.length];
		for (int i = 0; i < usableTiles.length; ++i)
		{
			usableTiles[i] = tiles[i];
		}
		usableTiles = sortRange(usableTiles, offset, usableTiles.length - 1);
		int[][] groups = splitGroups(tiles, offset);

		// Tiles marked 0 to 3 sit outside complete sets. Exactly 2 of them wins. Exactly 5 wins
		// with four pair tiles, or with one pair plus at least two adjacent-pair or two gap-pair
		// tiles. Any other count tries the next array.
		for (int i = 0; i < groups.length; ++i)
		{
			int[] g = groups[i];
			int[] groupScore = new int[7];
			for (int j = 0; j < g.length; ++j)
			{
				groupScore[g[j]]++;
			}
			if (groupScore[0] + groupScore[1] + groupScore[2] + groupScore[3] > 5)
			{
				continue;
			}
			else if (groupScore[0] + groupScore[1] + groupScore[2] + groupScore[3] == 2 // 一對
			)
			{
				return true;
			}
			else if (groupScore[0] + groupScore[1] + groupScore[2] + groupScore[3] == 5)
			{
				if (groupScore[3] == 4) // 四句
				{
					return true;
				}
				else if (groupScore[3] == 2 && groupScore[2] >= 2) // 5句中兩句連對有兩句坎坎
																	// (加頂)
				{
					return true;
				}
				else if (groupScore[3] == 2 && groupScore[1] >= 2) // 5句中兩句連對有兩句句碰
																	// (加頂)
				{
					return true;
				}
			}
		}
		return false;
	}

	// 算 風刻
	public final int countWindScore(Hand hand)
	{
		int ob = 0;
		int hasSameTile = 0;
		int[] tiles = hand.getTiles();
		// A -10 entry before a code from 0x1E to 0x21 adds 3, as does a -11 entry after one, and
		// so does each such code held exactly three times. Dividing by 3 gives the count; for
		// example, one -10 hit plus three 0x20 tiles gives 6 / 3 = 2.
		for (int i = 0; i < tiles.length; i++)
		{
			if (hand.getTile(i) == -10 && (hand.getTile(i + 1) >= 0x1E && hand.getTile(i + 1) <= 0x21))
			{
				ob = ob + 3;
			}
			if (hand.getTile(i) == -11 && (hand.getTile(i - 1) >= 0x1E && hand.getTile(i - 1) <= 0x21))
			{
				ob = ob + 3;
			}
		}
		for (int i = 0; i < 4; i++)
		{
			hasSameTile = countOf(hand.getTiles(), 0x1E + i, 0, hand.getTiles().length - 1);
			if (hasSameTile == 3)
			{
				ob = ob + hasSameTile;
			}
		}
		ob = ob / 3;
		return ob;
	}

	// 箭刻
	public final int countDragonScore(Hand hand)
	{
		int ob = 0;
		int hasSameTile = 0;
		int[] tiles = hand.getTiles();
		for (int i = 0; i < tiles.length; i++)
		{
			if (hand.getTile(i) == -10 && (hand.getTile(i + 1) >= 0x22 && hand.getTile(i + 1) <= 0x24))
			{
				ob = ob + 3;
			}
			if (hand.getTile(i) == -11 && (hand.getTile(i - 1) >= 0x22 && hand.getTile(i - 1) <= 0x24))
			{
				ob = ob + 3;
			}
		}
		for (int i = 4; i < 7; i++)
		{
			hasSameTile = countOf(hand.getTiles(), 0x1E + i, 0, hand.getTiles().length - 1);
			if (hasSameTile == 3)
			{
				ob = ob + hasSameTile;
			}
		}
		// Same scheme over codes 0x22 to 0x24, except that a total of 9 returns 0, like an empty
		// total; totals of 3 or 6 return 1 or 2.
		if (ob == 9)
		{
			ob = 0;
		}
		else if (ob == 8)
		{
			ob = 0;
		}
		else if (ob == 0)
		{
			ob = 0;
		}
		else
		{
			ob = ob / 3;
		}
		return ob;
	}

	public final boolean isSpecialHand(Hand hand)
	{
		int pairCount = 0;
		int[] tiles = new int[hand.getTiles().length - hand.getMeldCount()];
		int[] tmp = new int[hand.getTiles().length - hand.getMeldCount()];
		for (int i = 0; i < tmp.length; i++)
		{
			tmp[i] = 0;
			tiles[i] = hand.getTile(hand.getMeldCount() + i);
		}
		// Marks the concealed tiles in hand order, so a run counts only when its codes appear at
		// rising indexes. Any triplet mark rejects the hand. pairCount counts tiles marked 3, so
		// the final check for 2 means exactly one pair.
		markSequences(tiles, tmp);
		markTriplets(tiles, tmp);
		for (int i = 0; i < tmp.length; ++i)
		{
			if (tmp[i] > 4)
			{
				return false;
			}
			if (tmp[i] == 3)
			{
				++pairCount;
			}
		}
		// Checks slots 0, 3, 6 and so on through meldCount; a -10, -11 or -1 entry, or three equal
		// codes starting there, rejects the hand.
		for (int i = 0; i <= hand.getMeldCount(); i = i + 3)
		{
			if (hand.getTile(i) == -10)
			{
				return false;
			}
			if ((hand.getTile(i) == -11) || (hand.getTile(i) == -1))
			{
				return false;
			}
			if (hand.getTile(i) == hand.getTile(i + 1) && hand.getTile(i + 1) == hand.getTile(i + 2))
			{
				return false;
			}
		}
		if (hand.getFlowerCount() <= 0 && (!hand.isDealer() && (pairCount == 2)))
		{
			return true;
		}
		else
			return false;
	}

	public static boolean hasSingleSuit(Hand hand)
	{
		if (hand.getFlowerCount() < 4)
		{
			return false;
		}
		int[] tiles = hand.copyFlowers();
		int suits = 0;
		// Each flower code c adds bit c - 40, so codes 40 to 43 fill mask 15 and codes 44 to 47
		// fill 240; either full set returns true.
		for (int i = 0; i < tiles.length; i++)
		{
			suits = suits + (1 << (tiles[i] - 40));
		}
		if ((suits & 15) == 15 || (suits & 240) == 240)
		{
			return true;
		}
		return false;
	}

	// 门清
	public static boolean isConcealed(Hand hand)
	{
		if (hand.getMeldCount() == 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Each unmarked tile takes the first later equal unmarked tile. A third equal tile makes all
	 * three 5, or 6 from code 0x1E up; otherwise the two become 3, so 20,20,25,25 gives 3,3,3,3.
	 */
	private static int[] markTriplets(int[] t, int[] ao)
	{
		for (int i = 0; i <= t.length - 2; ++i)
		{
			pairSearch:
			for (int j = i + 1; j <= t.length - 1; ++j)
			{
				if ((ao[i] == 0) && (ao[j] == 0) && (t[i] == t[j]))
				{
					for (int k = j + 1; k <= t.length - 1; ++k)
					{
						if ((ao[k] == 0) && (ao[j] == 0) && (t[k] == t[j]))
						{
							if (t[i] >= 0x1E)
							{
								ao[i] = 6;
								ao[j] = 6;
								ao[k] = 6;
							}
							else if (t[i] < 0x1E)
							{
								ao[i] = 5;
								ao[j] = 5;
								ao[k] = 5;
							}
							break pairSearch;
						}
					}
					ao[i] = 3;
					ao[j] = 3;
					break;
				}
			}
		}
		return ao;
	}

	/**
	 * After a hit, ao[i] and ao[j] are nonzero, so each start tile claims at most one run; for
	 * example, 11,12,12,13 marks indexes 0, 1 and 3.
	 */
	private static int[] markSequences(int[] t, int[] ao)
	{
		for (int i = 0; i < t.length - 2; ++i)
		{
			for (int j = i + 1; j < t.length - 1; ++j)
			{
				if ((t[i] < 0x1E) && (ao[i] == 0) && (ao[j] == 0) && (t[j] == t[i] + 1))
				{
					for (int k = j + 1; k < t.length; ++k)
					{
						if ((ao[k] == 0) && (ao[j] == 0) && (t[k] == t[j] + 1))
						{
							ao[i] = 4;
							ao[j] = 4;
							ao[k] = 4;
						}
					}
				}
			}
		}
		return ao;
	}

	/**
	 * Scans from the top down, so sorted 11,12,13,14 gives the run 12,13,14 and leaves 11.
	 */
	private static int[] markDescendingSequences(int[] t, int[] ao)
	{
		for (int i = t.length - 1; i >= 2; --i)
		{
			for (int j = i - 1; j > 0; --j)
			{
				if ((t[i] < 0x1E) && (ao[i] == 0) && (ao[j] == 0) && ((t[i] - 1) == t[j]))
				{
					for (int k = j - 1; k >= 0; --k)
					{
						if ((ao[k] == 0) && (ao[j] == 0) && ((t[j] - 1) == t[k]))
						{
							ao[i] = 4;
							ao[j] = 4;
							ao[k] = 4;
						}
					}
				}
			}
		}
		return ao;
	}

	/**
	 * Marks as 2 a tile whose code mod 10 is 1 to 6, together with every unmarked later tile one
	 * higher. For example, 13 with 14 qualifies, while 10 with 11 and 17 with 18 are left for
	 * markGaps.
	 */
	private static int[] markNeighbors(int[] t, int[] ao)
	{
		for (int i = 0; i < t.length - 1; i++)
		{
			if ((ao[i] == 0) && (t[i] < 0x1E) && ((t[i] % 10) > 0) && ((t[i] % 10) < 7))
			{
				for (int j = i + 1; j < t.length; j++)
				{
					if ((ao[j] == 0) && ((t[i] + 1) == t[j]) && (t[j] < 0x1E) && ((t[j] % 10) > 1) && ((t[j] % 10) < 8))
					{
						ao[i] = 2;
						ao[j] = 2;
					}
				}
			}
		}
		return ao;
	}

	/**
	 * First marks as 1 codes two apart, such as 13 and 15. Then, for tiles still 0 whose code mod
	 * 10 is 0 or 7, it marks the tile one higher, such as 17 with 18.
	 */
	private static int[] markGaps(int[] t, int[] ao)
	{
		for (int i = 0; i < t.length - 1; i++)
		{
			if ((ao[i] == 0) && (t[i] < 0x1E) && ((t[i] % 10) >= 0) && ((t[i] % 10) <= 6))
			{
				for (int j = i + 1; j < t.length; j++)
				{
					if ((ao[j] == 0) && (t[j] < 0x1E) && ((t[j] % 10) >= 2) && ((t[j] % 10) <= 8) && ((t[i] + 2) == t[j]))
					{
						ao[i] = 1;
						ao[j] = 1;
					}
				}
			}
			if ((ao[i] == 0) && (t[i] < 0x1E) && (((t[i] % 10) == 0) || ((t[i] % 10) == 7)))
			{
				for (int j = i + 1; j < t.length; j++)
				{
					if ((ao[j] == 0) && (t[j] < 0x1E) && (((t[j] % 10) == 1) || ((t[j] % 10) == 8)) && ((t[i] + 1) == t[j]))
					{
						ao[i] = 1;
						ao[j] = 1;
					}
				}
			}
		}
		return ao;
	}

	public static int indexOf(int[] t, int value, int firstIndex, int lastIndex)
	{
		for (int i = firstIndex; i <= lastIndex; ++i)
		{
			if (t[i] == value)
			{
				return i;
			}
		}
		return -1;
	}

	// counts from the start of the array; firstIndex is not used
	public static int countOf(int[] t, int value, int firstIndex, int lastIndex)
	{
		int count = 0;
		for (int i = 0; i <= lastIndex; ++i)
		{
			if (t[i] == value)
			{
				++count;
			}
		}
		return count;
	}

	/**
	 * Exchange sort in place, ascending over the inclusive range, leaving entries outside it
	 * untouched; for example, range 1 to 3 of 9,5,2,7 gives 9,2,5,7.
	 */
	public static int[] sortRange(int[] t, int firstIndex, int lastIndex)
	{
		for (int i = firstIndex; i <= lastIndex - 1; ++i)
		{
			for (int j = i + 1; j <= lastIndex; ++j)
			{
				if (t[i] > t[j])
				{
					int tmp = t[i];
					t[i] = t[j];
					t[j] = tmp;
				}
			}
		}
		return t;
	}
}
