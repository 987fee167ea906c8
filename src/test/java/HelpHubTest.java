import org.junit.Test;

/** Job 3: the help hub opens the rules and the help pages, each of which leads back to it. */
public class HelpHubTest {
    @Test
    public void rulesAndHelpPagesLeadBackToTheHub() {
        Host.startGameToMenu();
        Host.tapImage(550, 25);
        Host.waitFor(MenuScene.class);

        Host.tapImage(300, 130); // rules
        Host.waitFor(TitleStage.class);
        Host.tapImage(610, 25);
        Host.waitFor(MenuScene.class);

        Host.tapImage(300, 230); // help pages
        Host.waitFor(ExtitleStage.class);
        Host.tapImage(610, 25);
        Host.waitFor(MenuScene.class);

        Host.tapImage(610, 25);
        Host.waitFor(MenuScreen.class);
    }
}
