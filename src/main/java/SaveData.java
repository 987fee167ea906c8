/*
 * Holds settings, progress, scores and name letters in public static fields, and copies four
 * groups of them to and from SaveStore records through DataOutputStream and DataInputStream. Each
 * record begins with a true flag. Each loader reads that flag first and reads the rest only when
 * it is set, in exactly the order the matching writer used. Read and write errors inside each
 * method are caught and printed while logErrors is true.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class SaveData {
   /**
    * Gates only the exception printouts; the other trace lines always print.
    */
   private static boolean logErrors = true;
   /**
    * Flag read from the environment record; when it is false, the three settings keep their
    * in-memory values.
    */
   private static boolean settingsStored = false;
   /**
    * saveOrLoad neither writes nor reads this value.
    */
   public static boolean soundEnabled = true;
   public static boolean fullTalkEnabled = false;
   public static boolean cutInEnabled = true;
   public static boolean isScoreMode = true;
   public static int roundNumber = 1;
   /**
    * Flag read from the progress record by loadProgress.
    */
   private static boolean progressStored = false;
   public static int stageIndex = 0;
   public static int playerCharacter = 0;
   public static int rivalCharacter = 4;
   public static int partnerCharacter = 16;
   public static int rivalPartnerCharacter = 17;
   /**
    * Rival slot for each stage, -1 until filled; advanceTurn reads the entries after stageIndex.
    */
   public static int[] stageOrder = new int[]{-1, -1, -1, -1, -1, -1};
   /**
    * An entry of -1 makes BattleScreen overlay frame 10 on that slot; BattleScreen sets every
    * entry back to 1 after its walk.
    */
   public static int[] stageDone = new int[]{1, 1, 1, 1, 1, 1};
   public static int windRound = 1;
   public static int[] savedWinds = new int[]{0, 0, 0, 0};
   public static int savedMode = 0;
   public static int savedDiceSum = 0;
   public static int savedDealer = 0;
   public static int[] savedScores = new int[]{0, 0, 0, 0};
   public static int savedRoundCount = 0;
   public static int windTurn = 0;
   /**
    * Ten scores, written and read as ten ints after the flag.
    */
   public static int[] scoreArr = new int[10];
   private static boolean scoresStored = false;
   // One entry per character id (0 to 11) that can be a rival; -1 once beaten.
   public static int[] rivalResults = new int[12];
   /**
    * Ten names of five letter codes each; 26 is the default for every letter.
    */
   public static int[][] nameLetters = new int[][]{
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
   private static boolean namesStored = false;

   // true saves the environment record, false loads it
   public static void saveOrLoad(boolean saveOrLoad) {
      DataInputStream dataInputStream = null;
      DataOutputStream dataOutputStream = null;
      if (saveOrLoad) {
         //save
         try {
            System.out.println("environmentRecord isSave  ");

            dataOutputStream = SaveStore.openOutput(0);
            // The environment record is 7 bytes: the flag, two one-byte booleans and roundNumber
            // as a 4-byte int.
            dataOutputStream.writeBoolean(true);
            dataOutputStream.writeBoolean(fullTalkEnabled);
            dataOutputStream.writeBoolean(cutInEnabled);
            dataOutputStream.writeInt(roundNumber);
            System.out.println("environmentRecord isSave end ");
         } catch (Exception e3) {
            if (logErrors) {
               System.out.println(" Save environmentRecord Exception->" + e3.toString());
            }
         } finally {
            try {
               // If the open failed, the stream is still null, and this empty catch also swallows
               // the exception that close then throws.
               dataOutputStream.close();
            } catch (Exception ioe) {
            }
         }
      } else {
         try {
            dataInputStream = SaveStore.openInput(0);
            System.out.println("environmentRecord isload  ");

            settingsStored = dataInputStream.readBoolean();
            System.out.println("environmentRecord isStore =   " + settingsStored);

            if (settingsStored) {
               fullTalkEnabled = dataInputStream.readBoolean();
               cutInEnabled = dataInputStream.readBoolean();
               roundNumber = dataInputStream.readInt();
               System.out.println("MaxStage ===>" + roundNumber);
            }
         } catch (Exception e3) {
            if (logErrors) {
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

   /**
    * Writes the progress record: the flag, then 18 ints, 1 + 18 * 4 = 73 bytes, in the order
    * loadProgress reads them back. openOutput runs before the try, so anything it throws reaches
    * the caller.
    */
   public static void saveProgress() {
      DataOutputStream dataOutputStream = SaveStore.openOutput(1500);

      try {
         dataOutputStream.writeBoolean(true);//enable save
         // write single int 0-3
         dataOutputStream.writeInt(playerCharacter);
         dataOutputStream.writeInt(rivalCharacter);
         dataOutputStream.writeInt(partnerCharacter);
         dataOutputStream.writeInt(rivalPartnerCharacter);
         // write single int 4
         dataOutputStream.writeInt(windRound);
         // write single int 5
         for(int i = 0; i < 4; ++i) {
            dataOutputStream.writeInt(savedWinds[i]);
         }

         // write single int 6
         dataOutputStream.writeInt(savedMode);
         // write single int 7
         dataOutputStream.writeInt(savedDiceSum);
         // write single int 8
         dataOutputStream.writeInt(savedDealer);
         // write single int 9
         for(int i = 0; i < 4; ++i) {
            dataOutputStream.writeInt(savedScores[i]);
         }

         // write single int 10
         dataOutputStream.writeInt(savedRoundCount);
         // write single int 11
         dataOutputStream.writeInt(windTurn);
         dataOutputStream.close();
      } catch (Exception e3) {
         if (logErrors) {
            System.out.println(" Save environmentRecord Exception->" + e3.toString());
         }
      }
   }

   /**
    * Reads the record in saveProgress's order. The flag is stored in progressStored and tested in
    * one step, and when it is false every field keeps its value. A read that fails partway leaves
    * the earlier fields updated and the rest unchanged.
    */
   public static void loadProgress() {
      int i;
      DataInputStream dataInputStream = SaveStore.openInput(1500);

      try {
         if (progressStored = dataInputStream.readBoolean()) {
            //讀單一int
            // read single int 0
            playerCharacter = dataInputStream.readInt();
            // read single int 1
            rivalCharacter = dataInputStream.readInt();
            // read single int 2
            partnerCharacter = dataInputStream.readInt();
            // read single int 3
            rivalPartnerCharacter = dataInputStream.readInt();
            // read single int 4
            windRound = dataInputStream.readInt();
            // read single int 5
            for(i = 0; i < 4; ++i) {
               savedWinds[i] = dataInputStream.readInt();
            }

            // read single int 6
            savedMode = dataInputStream.readInt();
            // read single int 7
            savedDiceSum = dataInputStream.readInt();
            // read single int 8
            savedDealer = dataInputStream.readInt();
            // read single int 9
            for(i = 0; i < 4; ++i) {
               savedScores[i] = dataInputStream.readInt();
            }

            // read single int 10
            savedRoundCount = dataInputStream.readInt();
            // read single int 11
            windTurn = dataInputStream.readInt();
         }

         dataInputStream.close();
      } catch (Exception e3) {
         if (logErrors) {
            System.out.println("Load environmentRecord Exception->" + e3.toString());
         }
      }
   }

   /**
    * Writes the flag, then every scoreArr entry: 1 + 10 * 4 = 41 bytes.
    */
   public static void saveScores() {
      DataOutputStream dataOutputStream = null;

      try {
         dataOutputStream = SaveStore.openOutput(80);
         dataOutputStream.writeBoolean(true);
         //向record store內存入遊戲資料
         System.out.println(">>>>>>>>>>>>\u6709\u904a\u6232\u5b58\u6a94 score ");
         for(int i = 0; i < scoreArr.length; ++i) {
            dataOutputStream.writeInt(scoreArr[i]);
         }
      } catch (Exception e3) {
         if (logErrors) {
            System.out.println(" Save0 Game Exception->" + e3.toString());
         }
      } finally {
         try {
            dataOutputStream.close();
         } catch (Exception ioe) {
         }
      }
   }

   /**
    * With the flag set, reads scoreArr.length ints back; with it clear, zeroes scoreArr. If the
    * read itself fails, scoreArr keeps its old values.
    */
   public static void loadScores() {
      DataInputStream dataInputStream = null;

      //取遊戲 0

      try {
         dataInputStream = SaveStore.openInput(80);
         scoresStored = dataInputStream.readBoolean();
         System.out.println("取遊戲 isStoryStore =" + scoresStored);
         if (scoresStored) {
            for(int i = 0; i < scoreArr.length; ++i) {
               scoreArr[i] = dataInputStream.readInt();
            }

            // The early return still runs the finally block, so the stream is closed on this path
            // too.
            return;
         }

         for(int i = 0; i < scoreArr.length; ++i) {
            scoreArr[i] = 0;
         }
      } catch (Exception e3) {
         if (logErrors) {
            System.out.println("Load0 Game Exception->" + e3.toString());
         }
      } finally {
         try {
            dataInputStream.close();
         } catch (Exception ioe) {
         }
      }
   }

   /**
    * Writes nameLetters row by row after the flag, 1 + 10 * 5 * 4 = 201 bytes; loadIndexTable
    * depends on the same array shape to read it back.
    */
   public static void saveIndexTable() {
      DataOutputStream dataOutputStream = null;

      try {
         dataOutputStream = SaveStore.openOutput(500);
         dataOutputStream.writeBoolean(true);
         //向record store內存入遊戲資料
         System.out.println(">>>>>>>>>>>>\u6709\u904a\u6232\u5b58\u6a94IndexOfsave ");
         for(int i = 0; i < nameLetters.length; ++i) {
            for(int j = 0; j < nameLetters[i].length; ++j) {
               dataOutputStream.writeInt(nameLetters[i][j]);
            }
         }
      } catch (Exception e3) {
         if (logErrors) {
            System.out.println(" Save1 Game Exception->" + e3.toString());
         }
      } finally {
         try {
            dataOutputStream.close();
         } catch (Exception ioe) {
         }
      }
   }

   /**
    * Follows the same pattern as loadScores, but a clear flag refills every letter with 26 instead
    * of 0.
    */
   public static void loadIndexTable() {
      DataInputStream dataInputStream = null;

      //取遊戲 1

      try {
         dataInputStream = SaveStore.openInput(500);
         namesStored = dataInputStream.readBoolean();
         System.out.println("取遊戲 isStoryStore1 =" + namesStored);
         int i;
         int j;
         if (namesStored) {
            for(i = 0; i < nameLetters.length; ++i) {
               for(j = 0; j < nameLetters[i].length; ++j) {
                  nameLetters[i][j] = dataInputStream.readInt();
               }
            }

            return;
         }

         for(i = 0; i < nameLetters.length; ++i) {
            for(j = 0; j < nameLetters[i].length; ++j) {
               nameLetters[i][j] = 26;
            }
         }
      } catch (Exception e3) {
         if (logErrors) {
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
