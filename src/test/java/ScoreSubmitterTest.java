/*
 * Starts the leaderboard server from stubs/Leaderboard.java in a child JVM and sends a score
 * through menu screen 12. It then checks that the reply fills the game's table and that the server
 * kept the entry.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;

/** Screen 12 submits the score to the leaderboard stand-in the JAD points at. */
public class ScoreSubmitterTest {

    @Test
    public void screenTwelveSubmitsTheScoreAndFillsTheTableFromTheReply() throws Exception {
        Process leaderboard = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "stubs/Leaderboard.java").redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(leaderboard.getInputStream()));
            // The server prints this line only after it has started, so reading it ensures it is
            // listening before the game connects.
            assertTrue(out.readLine().startsWith("leaderboard stand-in"));

            Emulator e = Emulator.startAtMainMenu();
            e.set("ann", "IntroMenu", "playerName");
            e.set(700, "IntroMenu", "score");
            Object menu = e.get("GameCanvas", "canvas", "menu");
            // Screen 12 is entered by calling setGameState on the live menu. LEFT_SOFT returns to
            // the main menu at once, so the reply is awaited separately.
            e.invoke(menu, "setGameState", 12);
            e.press(Emulator.LEFT_SOFT);
            assertEquals(2, e.menuState());
            e.waitFor("the reply", () -> "ann".equals(((String[]) e.get("IntroMenu", "m_szScoreNames"))[0]));
            assertEquals("700", ((String[]) e.get("IntroMenu", "m_szScores"))[0]);
            try (Scanner table = new Scanner(new URL("http://localhost:8090/scores").openStream())) {
                assertEquals("ann~~700~~", table.nextLine());
            }
        } finally {
            // The child JVM is stopped even when an assertion fails, so it does not keep holding
            // its port.
            leaderboard.destroy();
        }
    }
}
