/**
 * Loads sprite sheets into the shared static images array by slot number, one screen's group at a
 * time. The name list, the layout table and each index list all use the same slot numbers, so a
 * slot's resource name and region data are read at the same position. loadGroup clears every slot
 * and then loads one group. loadSpecial adds single sheets on top of what is loaded, and
 * unloadFirstSet and unloadSecondSet drop those again. The images array is never created in this
 * class, so it must already exist with at least 88 slots before any call.
 */
public final class AnimationLoader
{
  /**
   * A null slot means the sheet is not loaded; render code reads slots such as 81 to 83 directly,
   * so the matching group must be loaded first.
   */
  public static SpriteSheet[] images;
  /**
   * The 88 entries cover slots 0 to 87, the same range that unloadAll clears; a name's position is
   * the slot it is loaded into.
   */
  private static String[] imageNames = { "an_Down_stand_Pai", "an_Down_topple_Pai", "an_Up_pai", "an_Left_Pai", "an_Right_Pai", "an_small_topple_Pai", "an_nub_bg", "an_bg_infor_word", "an_digital_numbers", "an_Dice_all", "an_airplane", "an_country", "an_roleHead", "an_math_ui", "an_taiw", "an_superBigPai", "an_chi_SW", "an_pon_SW", "an_gang_SW", "an_tin_SW",
    									 "an_hu_SW", "an_simo_SW", "an_flower_SW", "an_eword", "an_chi_HW", "an_pon_HW", "an_gang_HW", "an_tin_HW", "an_Action_chooice_Word", "an_lu_HW", "an_gee_HW", "an_win_lose", "an_infor_name", "an_gameover_nub_0", "an_gameover_nub_1", "an_gameover_nub_2", "an_gameover_nub_3", "an_gameover_nub_4", "an_gameover_nub_5", "an_gameover_nub_6", "an_gameover_nub_7", "an_gameover_nub_8",
    									 "an_gameover_nub_9", "an_gameover_word", "an_si_HW", "an_mo_HW", "an_hu_HW", "an_pai_HW", "Home_work1_1", "Home_work1_2", "Home_work2_1", "Home_work2_2",
    									 "Home_work3", "sharing_bg", "to_return", "left_right", "ex_a_key", "ex_title", "rules_title", "rules_title_0", "rules_title_1", "ex_unify_0", "ex_unify_1", "ex_free_0", "ex_free_1", "about_message", "ex_free_0", 
    									 "nameplat_s", "city_name", "color_block_shu", "color_block_wei", "color_block_wu", "choice_country", "flag_attack", "to_continue", "an_expeditio", "choice_role_title", 
    									 "head_sculpture_s", "head_sculpture_xs", "nameplat_max", "head_sculpture_max", "suspended_button", "textqa", "is_then_related", "Buttonsave", "englishword1", "englishword2", "ranknum" };
  /**
   * The region data for a slot is the entry at the same index and is handed unchanged to
   * SpriteSheet.load.
   */
  private static int[][][] imageLayouts = SpriteRegions.regions;
  /**
   * Each of these lists holds the slots one loadGroup case loads; a slot may appear in several
   * lists and is loaded by whichever group is requested.
   */
  private static int[] commonIndices = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 15, 16, 17, 18, 19, 20, 21, 22, 23, 28, 12, 67, 77, 79, 80 };
  private static int[] ruleIndices = { 53, 84, 85, 86, 74, 87 };
  private static int[] digitIndices = { 48, 49, 50, 51, 52 };
  private static int[] handIndices = { 54, 56, 55, 57, 58, 59, 60, 61, 62, 63, 64, 53 };
  private static int[] tileIndices = { 54, 65, 53 };
  private static int[] tileIndicesExtra = { 10, 11, 12, 8, 54, 53, 55, 68, 69, 70, 71, 72, 73, 74, 75, 76, 67, 77, 78 };
  private static int[] resultIndices = { 13, 14, 5, 0, 2, 8, 31, 67, 77, 79, 80, 82 };
  private static int[] windIndices = { 81, 83, 82 };
  private static int[] suitIndices = { 0, 1, 2, 3, 4, 6, 9 };
  private static int[] backIndices = { 0, 2 };
  private static int[] flagIndices = {33,34,35,36,37,38,39,40,41,42,43,82,83};//(33 ~43)、82、83
  
  /**
   * Makes at most two attempts and stops as soon as the slot is non-null, so a slot that is
   * already filled is not reloaded. Throwable is caught, so an OutOfMemoryError is absorbed too;
   * after two failed attempts, or two null returns, the slot stays null.
   */
  private static void loadImage(SpriteSheet[] sheets, int slot, String name, int[][] layout)
  {
    for (int i = 0; (i < 2) && (sheets[slot] == null); i++)
    {
      // Collecting garbage before each attempt frees the space of sheets that were just dropped
      // before the next allocation.
      System.gc();
      try
      {
        sheets[slot] = SpriteSheet.load(name, layout);
      }
      catch (Throwable e)
      {
        System.gc();
      }
    }
  }
  
  /**
   * Groups 0 to 4, 7 to 11 and 99 each load one list; any other number leaves every slot empty. An
   * exception stops the loop, is printed, and leaves the rest of that group unloaded.
   */
  public static void loadGroup(int group)
  {
    try
    {
      // Clearing first means only the requested group stays in memory; sheets added by loadSpecial
      // are dropped as well.
      unloadAll(-1);
      int j;
      switch (group)
      {
      case 0:
        for (j = 0; j < digitIndices.length; j++) {
          loadImage(images, digitIndices[j], imageNames[digitIndices[j]], imageLayouts[digitIndices[j]]);
        }
        break;
      case 1: 
        for (j = 0; j < commonIndices.length; j++) {
          loadImage(images, commonIndices[j], imageNames[commonIndices[j]], imageLayouts[commonIndices[j]]);
        }
        break;
      case 2: 
        for (j = 0; j < ruleIndices.length; j++) {
          loadImage(images, ruleIndices[j], imageNames[ruleIndices[j]], imageLayouts[ruleIndices[j]]);
        }
        break;
      case 3: 
        for (j = 0; j < handIndices.length; j++) {
          loadImage(images, handIndices[j], imageNames[handIndices[j]], imageLayouts[handIndices[j]]);
        }
        break;
      case 4: 
        for (j = 0; j < tileIndices.length; j++) {
          loadImage(images, tileIndices[j], imageNames[tileIndices[j]], imageLayouts[tileIndices[j]]);
        }
        break;
      case 7: 
        for (j = 0; j < tileIndicesExtra.length; j++) {
          loadImage(images, tileIndicesExtra[j], imageNames[tileIndicesExtra[j]], imageLayouts[tileIndicesExtra[j]]);
        }
        break;
      case 8: 
        for (j = 0; j < resultIndices.length; j++) {
          loadImage(images, resultIndices[j], imageNames[resultIndices[j]], imageLayouts[resultIndices[j]]);
        }
        break;
      case 9: 
        for (j = 0; j < windIndices.length; j++) {
          loadImage(images, windIndices[j], imageNames[windIndices[j]], imageLayouts[windIndices[j]]);
        }
        break;
      case 10: 
         for (j = 0; j < suitIndices.length; j++) {
          loadImage(images, suitIndices[j], imageNames[suitIndices[j]], imageLayouts[suitIndices[j]]);
        }
        break;
      case 11:
    	   for (j = 0; j < flagIndices.length; j++) {
               loadImage(images, flagIndices[j], imageNames[flagIndices[j]], imageLayouts[flagIndices[j]]);
             }
         break;
      case 99: 
        for (j = 0; j < backIndices.length; j++) {
          loadImage(images, backIndices[j], imageNames[backIndices[j]], imageLayouts[backIndices[j]]);
        }
        break;
      }
    }
    catch (Exception e)
    {
      System.out.println(" ani_loading(int mode ) throws Exception =  " + e);
    }
  }
  
  /**
   * The argument is ignored. The fixed bound of 88 equals the length of imageNames, so every named
   * slot is released.
   */
  public static void unloadAll(int unused)
  {
    for (int i = 0; i < 88; i++) {
      images[i] = null;
    }
    System.gc();
  }
  
  /**
   * Adds sheets without clearing. Ids 0 to 3 load slots 24 to 27, 10 and 11 load 29 and 30, 12
   * loads 67 and 13, 20 loads 44 and 45, and 21 loads 46 and 47; other ids do nothing.
   */
  public static void loadSpecial(int id)
  {
    try
    {
      switch (id)
      {
      case 0: 
        loadImage(images, 24, imageNames[24], imageLayouts[24]);
        break;
      case 1: 
        loadImage(images, 25, imageNames[25], imageLayouts[25]);
        break;
      case 2: 
        loadImage(images, 26, imageNames[26], imageLayouts[26]);
        break;
      case 3: 
        loadImage(images, 27, imageNames[27], imageLayouts[27]);
        break;
      case 10: 
        loadImage(images, 29, imageNames[29], imageLayouts[29]);
        break;
      case 11: 
        loadImage(images, 30, imageNames[30], imageLayouts[30]);
        break;
      case 12: 
        loadImage(images, 67, imageNames[67], imageLayouts[67]);
        loadImage(images, 13, imageNames[13], imageLayouts[13]);
        break;
      case 20: 
        loadImage(images, 44, imageNames[44], imageLayouts[44]);
        loadImage(images, 45, imageNames[45], imageLayouts[45]);
        break;
      case 21: 
        loadImage(images, 46, imageNames[46], imageLayouts[46]);
        loadImage(images, 47, imageNames[47], imageLayouts[47]);
        break;
      }
    }
    catch (Exception e)
    {
      System.out.println(" ani_loading(int mode ) throws Exception =  " + e);
    }
  }
  
  /**
   * Drops the slots loaded by loadSpecial ids 0 to 3, 10 and 11, but not those of id 12. No
   * garbage collection runs here.
   */
  public static void unloadFirstSet()
  {
    images[24] = null;
    images[25] = null;
    images[26] = null;
    images[27] = null;
    images[29] = null;
    images[30] = null;
  }
  
  /**
   * Drops the slots loaded by loadSpecial ids 20 and 21.
   */
  public static void unloadSecondSet()
  {
    images[44] = null;
    images[45] = null;
    images[46] = null;
    images[47] = null;
  }
}
