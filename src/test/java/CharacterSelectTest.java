import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 4: character select puts the chosen characters in SaveData and opens the table. */
public class CharacterSelectTest {
    @Test
    public void chosenCharactersReachTheTable() {
        Host.startGameToMenu();
        Host.tapImage(80, 20);
        Host.waitFor(MenuStage2.class);

        Host.tapImage(455, 185); // row tab 1
        Host.tapImage(590, 135); // right arrow: cursor 1, so character 1 * 4 + 1
        Host.sleep(500);
        Host.tapImage(520, 320); // confirm
        Host.sleep(500);
        Host.tapImage(90, 195); // rival: character 0
        Host.tapImage(520, 320); // select
        Host.waitFor(MahjongScreen.class);

        assertEquals(5, SaveData.playerCharacter);
        assertEquals(0, SaveData.rivalCharacter);
        assertEquals(17, SaveData.partnerCharacter); // row 1's partner
        assertEquals(16, SaveData.rivalPartnerCharacter); // the rival's group's partner
        assertEquals(5, MahjongScreen.playerSeats[0][0]);
        assertEquals(17, MahjongScreen.playerSeats[1][0]);
        assertEquals(0, MahjongScreen.playerSeats[2][0]);
        assertEquals(16, MahjongScreen.playerSeats[3][0]);
    }
}
