import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Holds game state as static fields and saves groups of them to SaveStore records, each keyed by
 * the number passed to openInput and openOutput. Every record starts with a boolean written as
 * true. A loader reads the rest of the record only when that boolean is true.
 */
public final class SaveData {
   private static boolean com_recordstore_isTest = true;
   private static boolean isStore = false;
   public static boolean firstRun = true;
   public static boolean isPlayNoWish = false;
   public static boolean isLetterFloor2NoGift = true;
   public static boolean isScoreMode = true;
   public static int roundNumber = 1;
   private static boolean isSave = false;
   public static int stageIndex = 0;
   public static int selectedButton = 0;
   public static int secondSelection = 4;
   public static int speed = 16;
   public static int lives = 17;
   public static int[] stageOrder = new int[]{-1, -1, -1, -1, -1, -1};
   public static int[] stageDone = new int[]{1, 1, 1, 1, 1, 1};
   public static int phase = 1;
   public static int[] iSaveSlotTile = new int[]{0, 0, 0, 0};
   public static int i_savegame7 = 0;
   public static int i_savegame8 = 0;
   public static int i_savegame9 = 0;
   public static int[] i_savegame10 = new int[]{0, 0, 0, 0};
   public static int c_maxThree = 0;
   public static int i_maxThreeTime = 0;
   public static int[] scoreArr = new int[10];
   private static boolean isFirstStore = false;
   // One entry per character id (0 to 11) that can be a rival; -1 once beaten.
   public static int[] rivalResults = new int[12];
   public static int[][] iMapLevel = new int[][]{
      {26, 26, 26, 26, 26},
      {26, 26, 26, 26, 26},
      {26, 26, 26, 26, 26},
      {26, 26, 26, 26, 26},
      {26, 26, 26, 26, 26},
      {26, 26, 26, 26, 26},
      {26, 26, 26, 26, 26},
      {26, 26, 26, 26, 26},
      {26, 26, 26, 26, 26},
      {26, 26, 26, 26, 26}
   };
   private static boolean isCaptainSave = false;

   // true saves the environment record, false loads it
   public static void saveOrLoad(boolean saveOrLoad) {
      DataInputStream dataInputStream = null;
      DataOutputStream dataOutputStream = null;
      if (saveOrLoad) {
         //save
         try {
            System.out.println("environmentRecord isSave  ");

            dataOutputStream = SaveStore.openOutput(0);
            // The layout is the flag, two booleans and an int: 1 + 1 + 1 + 4 = 7 bytes. The load
            // branch reads them back in this same order.
            dataOutputStream.writeBoolean(true);
            dataOutputStream.writeBoolean(isPlayNoWish);
            dataOutputStream.writeBoolean(isLetterFloor2NoGift);
            dataOutputStream.writeInt(roundNumber);
            System.out.println("environmentRecord isSave end ");
         } catch (Exception e3) {
            if (com_recordstore_isTest) {
               System.out.println(" Save environmentRecord Exception->" + e3.toString());
            }
         } finally {
            try {
               // When opening failed, the stream is still null, and this catch swallows the
               // NullPointerException thrown by close.
               dataOutputStream.close();
            } catch (Exception ioe) {
            }
         }
      } else {
         try {
            dataInputStream = SaveStore.openInput(0);
            System.out.println("environmentRecord isload  ");

            isStore = dataInputStream.readBoolean();
            System.out.println("environmentRecord isStore =   " + isStore);

            // With the flag false, the three fields keep whatever values they already had.
            if (isStore) {
               isPlayNoWish = dataInputStream.readBoolean();
               isLetterFloor2NoGift = dataInputStream.readBoolean();
               roundNumber = dataInputStream.readInt();
               System.out.println("MaxStage ===>" + roundNumber);
            }
         } catch (Exception e3) {
            if (com_recordstore_isTest) {
               System.out.println("Load environmentRecord Exception->" + e3.toString());
            }
         } finally {
            try {
               dataInputStream.close();
            } catch (Exception ioe) {
            }
         }
      }
   }

   public static void saveProgress() {
      // The stream is opened outside the try, so a failure to open reaches the caller instead of
      // being logged.
      DataOutputStream dataOutputStream = SaveStore.openOutput(1500);

      try {
         // The write order must match loadProgress field for field. The layout is one flag byte
         // plus 18 ints: 1 + 18 * 4 = 73 bytes.
         dataOutputStream.writeBoolean(true);//enable save
         // write single int 0-3
         dataOutputStream.writeInt(selectedButton);
         dataOutputStream.writeInt(secondSelection);
         dataOutputStream.writeInt(speed);
         dataOutputStream.writeInt(lives);
         // write single int 4
         dataOutputStream.writeInt(phase);
         // write single int 5
         for(int int1 = 0; int1 < 4; ++int1) {
            dataOutputStream.writeInt(iSaveSlotTile[int1]);
         }

         // write single int 6
         dataOutputStream.writeInt(i_savegame7);
         // write single int 7
         dataOutputStream.writeInt(i_savegame8);
         // write single int 8
         dataOutputStream.writeInt(i_savegame9);
         // write single int 9
         for(int int1 = 0; int1 < 4; ++int1) {
            dataOutputStream.writeInt(i_savegame10[int1]);
         }

         // write single int 10
         dataOutputStream.writeInt(c_maxThree);
         // write single int 11
         dataOutputStream.writeInt(i_maxThreeTime);
         dataOutputStream.close();
      } catch (Exception e3) {
         if (com_recordstore_isTest) {
            System.out.println(" Save environmentRecord Exception->" + e3.toString());
         }
      }
   }

   public static void loadProgress() {
      int int1;
      // The stream is opened outside the try, so a failure to open reaches the caller.
      DataInputStream dataInputStream = SaveStore.openInput(1500);

      try {
         // The flag read here decides everything. When it is false, no field is read and every
         // global keeps its current value. If the record ends partway, the fields before the
         // failure are already overwritten and the later ones keep their old values.
         if (isSave = dataInputStream.readBoolean()) {
            //讀單一int
            // read single int 0
            selectedButton = dataInputStream.readInt();
            // read single int 1
            secondSelection = dataInputStream.readInt();
            // read single int 2
            speed = dataInputStream.readInt();
            // read single int 3
            lives = dataInputStream.readInt();
            // read single int 4
            phase = dataInputStream.readInt();
            // read single int 5
            for(int1 = 0; int1 < 4; ++int1) {
               iSaveSlotTile[int1] = dataInputStream.readInt();
            }

            // read single int 6
            i_savegame7 = dataInputStream.readInt();
            // read single int 7
            i_savegame8 = dataInputStream.readInt();
            // read single int 8
            i_savegame9 = dataInputStream.readInt();
            // read single int 9
            for(int1 = 0; int1 < 4; ++int1) {
               i_savegame10[int1] = dataInputStream.readInt();
            }

            // read single int 10
            c_maxThree = dataInputStream.readInt();
            // read single int 11
            i_maxThreeTime = dataInputStream.readInt();
         }

         dataInputStream.close();
      } catch (Exception e3) {
         if (com_recordstore_isTest) {
            System.out.println("Load environmentRecord Exception->" + e3.toString());
         }
      }
   }

   public static void saveScores() {
      DataOutputStream dataOutputStream = null;

      try {
         dataOutputStream = SaveStore.openOutput(80);
         // The record holds the flag, then scoreArr.length ints: 1 + 10 * 4 = 41 bytes. loadScores
         // reads the same count, so the array length must not change between save and load.
         dataOutputStream.writeBoolean(true);
         //向record store內存入遊戲資料
         System.out.println(">>>>>>>>>>>>\u6709\u904a\u6232\u5b58\u6a94 score ");
         for(int i = 0; i < scoreArr.length; ++i) {
            dataOutputStream.writeInt(scoreArr[i]);
         }
      } catch (Exception e3) {
         if (com_recordstore_isTest) {
            System.out.println(" Save0 Game Exception->" + e3.toString());
         }
      } finally {
         try {
            dataOutputStream.close();
         } catch (Exception ioe) {
         }
      }
   }

   public static void loadScores() {
      DataInputStream dataInputStream = null;

      //取遊戲 0

      try {
         dataInputStream = SaveStore.openInput(80);
         isFirstStore = dataInputStream.readBoolean();
         System.out.println("取遊戲 isStoryStore =" + isFirstStore);
         if (isFirstStore) {
            for(int i = 0; i < scoreArr.length; ++i) {
               scoreArr[i] = dataInputStream.readInt();
            }

            // Returning here still runs the finally block, so the stream is closed.
            return;
         }

         // A record whose flag is false zeroes all scores rather than leaving the old ones.
         for(int i = 0; i < scoreArr.length; ++i) {
            scoreArr[i] = 0;
         }
      } catch (Exception e3) {
         if (com_recordstore_isTest) {
            System.out.println("Load0 Game Exception->" + e3.toString());
         }
      } finally {
         try {
            dataInputStream.close();
         } catch (Exception ioe) {
         }
      }
   }

   public static void saveIndexTable() {
      DataOutputStream dataOutputStream = null;

      try {
         dataOutputStream = SaveStore.openOutput(500);
         dataOutputStream.writeBoolean(true);
         //向record store內存入遊戲資料
         System.out.println(">>>>>>>>>>>>\u6709\u904a\u6232\u5b58\u6a94IndexOfsave ");
         // The cells are written in row-major order, 10 rows of 5, so 50 ints follow the flag for
         // 201 bytes in all. loadIndexTable walks the same order.
         for(int i = 0; i < iMapLevel.length; ++i) {
            for(int j = 0; j < iMapLevel[i].length; ++j) {
               dataOutputStream.writeInt(iMapLevel[i][j]);
            }
         }
      } catch (Exception e3) {
         if (com_recordstore_isTest) {
            System.out.println(" Save1 Game Exception->" + e3.toString());
         }
      } finally {
         try {
            dataOutputStream.close();
         } catch (Exception ioe) {
         }
      }
   }

   public static void loadIndexTable() {
      DataInputStream dataInputStream = null;

      //取遊戲 1

      try {
         dataInputStream = SaveStore.openInput(500);
         isCaptainSave = dataInputStream.readBoolean();
         System.out.println("取遊戲 isStoryStore1 =" + isCaptainSave);
         int i;
         int j;
         if (isCaptainSave) {
            for(i = 0; i < iMapLevel.length; ++i) {
               for(j = 0; j < iMapLevel[i].length; ++j) {
                  iMapLevel[i][j] = dataInputStream.readInt();
               }
            }

            return;
         }

         // A false flag restores every cell to 26, the same value the field initializer uses.
         for(i = 0; i < iMapLevel.length; ++i) {
            for(j = 0; j < iMapLevel[i].length; ++j) {
               iMapLevel[i][j] = 26;
            }
         }
      } catch (Exception e3) {
         if (com_recordstore_isTest) {
            System.out.println("Load1 Game Exception->" + e3.toString());
         }
      } finally {
         try {
            dataInputStream.close();
         } catch (Exception ioe) {
         }
      }
   }
}
