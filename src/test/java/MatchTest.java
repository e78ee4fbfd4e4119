/*
 * Plays the match screen end to end. Each test boots a fresh Emulator at the main menu, sends key
 * presses, waits on conditions polled from the game, and asserts on the numeric game state and on
 * fields read by class and field name. Where chance would decide an outcome, a test writes a field
 * such as distance, target, wickets or aimAngle mid-play so that the case under test is certain.
 * The helpers loseTheMatch and winTheLevel expect a match already in play after startMatch, and
 * they end on the lost (6) or won (5) state. The other game states the tests rely on are 0 for the
 * curtain, 1 for the level list, 2 for a level's card, 3 for play, 4 for pause and 13 for the
 * boundary celebration.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The match, run in the headless emulator with keys sent as the device sends them. */
public class MatchTest {

    /**
     * Level 2 is written into highsc before play is chosen, so the list holds two open levels, and
     * state 0 is expected until curtainY goes negative. In the list, '8' must not move past level
     * 2 and '5' opens the card (state 2). Each RIGHT_SOFT steps back one screen: from the card to
     * the list, then from the list to the main menu.
     */
    @Test
    public void startShowsTheCurtainThenTheLevelsReached() throws Exception {
        Emulator e = Emulator.startAtMainMenu();
        e.set(2, "IntroMenu", "highsc", "level");
        e.select(0);
        assertEquals(0, e.gameState());
        e.waitFor("the curtain to rise", () -> e.match("curtainY") < 0);
        e.waitFor("the level list", () -> e.gameState() == 1, 30000);
        assertEquals(1, e.match("level"));
        e.press(Emulator.DOWN);
        assertEquals(2, e.match("level"));
        e.press('8');
        assertEquals("level 3 is locked", 2, e.match("level"));
        e.press('2');
        e.press(Emulator.UP);
        assertEquals(1, e.match("level"));
        e.press('5');
        assertEquals(2, e.gameState());
        e.press(Emulator.RIGHT_SOFT);
        assertEquals(1, e.gameState());
        e.press(Emulator.RIGHT_SOFT);
        assertEquals(0, e.getInt("GameCanvas", "currentScreen"));
        assertEquals(2, e.menuState());
    }

    @Test
    public void aDeliveryScoresTheRunsItsDistanceEarned() throws Exception {
        Emulator e = Emulator.startAtMainMenu();
        e.startMatch();
        // Batsman state 2 is the run-up; the dial is live once aimTimer is positive.
        e.waitFor("the run-up", () -> e.match("batsman", "state") == 2);
        e.waitFor("the dial", () -> e.match("aimTimer") > 0, 30000);
        assertEquals("the ball waits at the bat", 2, e.match("ball", "state"));
        assertTrue("the striker is level with the ball",
                Math.abs(e.match("bat", "x") - 40 - e.match("ball", "x")) < 60);
        // Presses only away from the dot and with a power of magnitude 40 to 60, so the stumps are
        // not felled and the ball is struck.
        e.pressOnDial(() -> !e.needleNearDot() && Math.abs(e.match("aimPower")) >= 40 && Math.abs(e.match("aimPower")) <= 60);
        e.waitFor("the swing", () -> e.match("ball", "state") == 3);
        e.waitFor("the ball to come to rest", () -> e.match("ballsBowled") == 1, 90000);
        int[] results = (int[]) e.get("GameCanvas", "gameScreen", "ballResults");
        int distance = e.match("distance");
        // Under 600 the ball scores 0; otherwise the runs are (distance - 599) / 1600 + 1 in
        // integer division. For example, 2200 gives 1601 / 1600 = 1, plus 1, so 2 runs; 600 gives
        // 1 and 5399 gives 4.
        int expected = distance >= 600 ? (distance - 599) / 1600 + 1 : 0;
        // -2 records a wicket. Since the press avoided the dot, the only wicket allowed on this
        // path is a catch, batsman state 5.
        if (results[0] != -2) {
            assertEquals(expected, results[0]);
            assertEquals(expected, e.match("runs"));
        } else {
            assertEquals("W only for a catch", 5, e.match("batsman", "state"));
        }
        // Batsman state 7 marks the wait for the next ball, after which play (3) resumes.
        e.waitFor("the next ball", () -> e.match("batsman", "state") == 7, 30000);
        assertEquals(3, e.gameState());
    }

    /**
     * A weak shot away from the dot is made, then distance is forced to 5399 during the swing. By
     * the runs formula that is (5399 - 599) / 1600 + 1 = 4, so the result must be a boundary,
     * shown first as a panel and then as celebration state 13 before play returns.
     */
    @Test
    public void aBoundaryPlaysTheCelebrationBeforeTheNextBall() throws Exception {
        Emulator e = Emulator.startAtMainMenu();
        e.startMatch();
        e.pressOnDial(() -> !e.needleNearDot() && Math.abs(e.match("aimPower")) <= 20);
        e.waitFor("the swing", () -> e.match("ball", "state") == 3);
        e.set(5399, "GameCanvas", "gameScreen", "distance");
        e.waitFor("the boundary panel", () -> (Boolean) e.get("GameCanvas", "gameScreen", "showPanel"), 30000);
        e.waitFor("the celebration", () -> e.gameState() == 13, 30000);
        assertTrue(((int[]) e.get("GameCanvas", "gameScreen", "ballResults"))[0] >= 4);
        e.waitFor("the next ball", () -> e.gameState() == 3, 30000);
        assertEquals(1, e.match("ballsBowled"));
        assertEquals(7, e.match("batsman", "state"));
    }

    /**
     * Ball 1 gets no press, so only the dial timer can fell the far stumps. Balls 2 and 3 are
     * pressed when the absolute aim angle equals targetAngle, which the test treats as hitting the
     * dots. Three -2 results in a row must raise the hat-trick panel, make wickets 3 and end the
     * match as lost (6).
     */
    @Test
    public void theTimerAndTheDotsFellTheStumpsAndThreeInARowIsAHatTrick() throws Exception {
        Emulator e = Emulator.startAtMainMenu();
        e.startMatch();
        e.waitFor("the stumps to fall after the timer", () -> e.match("farStumps", "state") != 0, 60000);
        for (int ball = 1; ball <= 2; ball++) {
            // The loop variable changes, so it is copied to an effectively final local for the
            // lambda.
            int bowled = ball;
            // The wait also requires the stumps to be back at state 0. Otherwise the wait for the
            // stumps to fall would see the previous ball's fallen stumps and pass at once.
            e.waitFor("the next ball", () -> e.match("ballsBowled") == bowled && e.match("farStumps", "state") == 0, 30000);
            e.pressOnDial(() -> Math.abs(e.match("aimAngle")) == e.match("targetAngle"));
            e.waitFor("the stumps to fall", () -> e.match("farStumps", "state") != 0, 30000);
        }
        e.waitFor("the third result", () -> e.match("ballsBowled") == 3);
        int[] results = (int[]) e.get("GameCanvas", "gameScreen", "ballResults");
        assertEquals(-2, results[0]);
        assertEquals(-2, results[1]);
        assertEquals(-2, results[2]);
        assertTrue("the hat-trick panel", (Boolean) e.get("GameCanvas", "gameScreen", "showPanel"));
        assertEquals(3, e.match("wickets"));
        e.waitFor("the lost match", () -> e.gameState() == 6, 30000);
    }

    /**
     * The shot with aim 15 and power 60, with distance forced to 5399, is expected to end as a
     * catch: batsman state 5, result -2, no runs, one wicket and ballTouched false. This holds
     * even though that distance would score 4 if the ball were not caught.
     */
    @Test
    public void aCatchBeforeTheSecondBounceIsAWicket() throws Exception {
        Emulator e = Emulator.startAtMainMenu();
        e.startMatch();
        e.waitFor("the dial", () -> e.match("aimTimer") > 0, 30000);
        // An aim of 15 must not sit on the dot, or the stumps would fall instead of a catch, so a
        // target of 15 is moved to 55.
        if (e.match("targetAngle") == 15) {
            e.set(55, "GameCanvas", "gameScreen", "targetAngle");
        }
        // The aim and power are written only after frameCount has advanced once, so they go in on
        // a later frame than the target change.
        int frame = e.getInt("GameScreen", "frameCount");
        e.waitFor("a frame", () -> e.getInt("GameScreen", "frameCount") != frame);
        e.set(15, "GameCanvas", "gameScreen", "aimAngle");
        e.set(60, "GameCanvas", "gameScreen", "aimPower");
        e.press(Emulator.FIRE);
        e.waitFor("the swing", () -> e.match("ball", "state") == 3);
        e.set(5399, "GameCanvas", "gameScreen", "distance");
        e.waitFor("the result", () -> e.match("ballsBowled") == 1, 60000);
        assertEquals(5, e.match("batsman", "state"));
        assertEquals(-2, ((int[]) e.get("GameCanvas", "gameScreen", "ballResults"))[0]);
        assertEquals("a catch scores no runs", 0, e.match("runs"));
        assertEquals(1, e.match("wickets"));
        assertFalse((Boolean) e.get("GameCanvas", "gameScreen", "ballTouched"));
    }

    /** Plays balls off the dial until the match ends, with the dots or the timer taking wickets. */
    private static void loseTheMatch(Emulator e) throws Exception {
        // Three wickets end the match, so starting from 2, a single dot press finishes it.
        e.set(2, "GameCanvas", "gameScreen", "wickets");
        e.pressOnDial(() -> Math.abs(e.match("aimAngle")) == e.match("targetAngle"));
        e.waitFor("the lost match", () -> e.gameState() == 6, 30000);
    }

    /** With the target at 0, the delivery under way reaches it. */
    private static void winTheLevel(Emulator e) throws Exception {
        // Setting target to 0 lets the ball already under way settle the win; up to 60 s is
        // allowed for the won state 5.
        e.set(0, "GameCanvas", "gameScreen", "target");
        e.waitFor("the won level", () -> e.gameState() == 5, 60000);
    }

    /**
     * Winning level 1 leads, on FIRE, to level 2's card and records 2 in both highsc and topLevel.
     * The level is then forced to 3 before a second win, which is expected to be the last: its
     * FIRE opens the final screen (8), and the next FIRE goes to the main menu at name entry (menu
     * state 11).
     */
    @Test
    public void reachingTheTargetWinsAndUnlocksTheNextLevel() throws Exception {
        Emulator e = Emulator.startAtMainMenu();
        e.startMatch();
        winTheLevel(e);
        e.press(Emulator.FIRE);
        assertEquals(2, e.gameState());
        assertEquals(2, e.match("level"));
        assertEquals(2, e.getInt("IntroMenu", "highsc", "level"));
        assertEquals(2, e.getInt("IntroMenu", "topLevel"));

        e.press(Emulator.FIRE);
        e.waitFor("play", () -> e.gameState() == 3);
        e.set(3, "GameCanvas", "gameScreen", "level");
        winTheLevel(e);
        e.press(Emulator.FIRE);
        assertEquals("the final screen", 8, e.gameState());
        e.press(Emulator.FIRE);
        assertEquals(0, e.getInt("GameCanvas", "currentScreen"));
        assertEquals("the winner's score makes the table", 11, e.menuState());
    }

    /**
     * From the lost state, LEFT_SOFT returns to the level list, and two FIREs start the level
     * again with ballsBowled back at 0. RIGHT_SOFT instead goes to the main menu at state 2,
     * because a score this low does not make the table.
     */
    @Test
    public void losingOffersTheLevelListOrTheMenu() throws Exception {
        Emulator e = Emulator.startAtMainMenu();
        e.startMatch();
        loseTheMatch(e);
        e.press(Emulator.LEFT_SOFT);
        e.waitFor("the level list", () -> e.gameState() == 1, 30000);
        e.press(Emulator.FIRE);
        e.press(Emulator.FIRE);
        e.waitFor("play", () -> e.gameState() == 3);
        assertEquals(0, e.match("ballsBowled"));
        loseTheMatch(e);
        e.press(Emulator.RIGHT_SOFT);
        assertEquals(0, e.getInt("GameCanvas", "currentScreen"));
        assertEquals("a score below the table goes straight to the menu", 2, e.menuState());
    }

    /**
     * The pause menu starts at RESUME, index 0. DOWN reaches index 1, which restarts at the
     * level's card, and index 2 returns to the main menu. Leaving mid-match sets newGame false, so
     * the first main-menu button resumes at the card; leaving after a loss sets it true, so that
     * button starts over from the level list.
     */
    @Test
    public void thePauseMenuResumesRestartsTheLevelOrLeavesForTheMenu() throws Exception {
        Emulator e = Emulator.startAtMainMenu();
        e.startMatch();
        e.press(Emulator.RIGHT_SOFT);
        assertEquals(4, e.gameState());
        e.press(Emulator.FIRE);
        assertEquals("RESUME", 3, e.gameState());

        e.press(Emulator.RIGHT_SOFT);
        e.press(Emulator.DOWN);
        e.press(Emulator.FIRE);
        e.waitFor("NEW GAME: the level's card", () -> e.gameState() == 2, 30000);
        e.press(Emulator.FIRE);
        e.press(Emulator.RIGHT_SOFT);
        // UP is pressed until menuIndex reads 2, whatever item the pause menu opens on.
        while (e.match("menuIndex") != 2) {
            e.press(Emulator.UP);
        }
        e.press(Emulator.FIRE);
        assertEquals("MAIN MENU", 0, e.getInt("GameCanvas", "currentScreen"));
        assertEquals(2, e.menuState());
        assertFalse("the first button reads RESUME", (Boolean) e.get("GameScreen", "newGame"));
        e.select(0);
        e.waitFor("back in the match", () -> e.gameState() == 2, 30000);

        e.press(Emulator.FIRE);
        e.waitFor("play", () -> e.gameState() == 3);
        loseTheMatch(e);
        e.press(Emulator.RIGHT_SOFT);
        assertTrue("the first button reads NEW GAME", (Boolean) e.get("GameScreen", "newGame"));
        e.select(0);
        e.waitFor("a new game from the level list", () -> e.gameState() == 1, 30000);
    }

    /**
     * Runs are set to 5 so that the lost match still scores enough for the table. With multi-tap,
     * '2' twice gives b and '3' starts a new letter d; STAR removes the last letter, and '4' three
     * times gives i, so the name reads bi. FIRE stores bi with 210 at the top of highsc and opens
     * the table (6). Calling submitScore directly re-enters name entry for 500 and skips it for 0,
     * and RIGHT_SOFT cancels entry without changing the table.
     */
    @Test
    public void aScoreThatMakesTheTableIsEnteredByMultiTap() throws Exception {
        Emulator e = Emulator.startAtMainMenu();
        e.startMatch();
        e.set(5, "GameCanvas", "gameScreen", "runs");
        loseTheMatch(e);
        e.press(Emulator.RIGHT_SOFT);
        assertEquals("name entry", 11, e.menuState());
        e.press('2');
        e.press('2');
        e.press('3');
        assertEquals("bd", e.get("IntroMenu", "enterName").toString());
        e.press(Emulator.STAR);
        e.press('4');
        e.press('4');
        e.press('4');
        assertEquals("bi", e.get("IntroMenu", "enterName").toString());
        e.press(Emulator.FIRE);
        assertEquals("TOP SCORE", 6, e.menuState());
        assertEquals("bi", ((String[]) e.get("IntroMenu", "highsc", "names"))[0]);
        assertEquals(210, ((int[]) e.get("IntroMenu", "highsc", "scores"))[0]);

        Object menu = e.get("GameCanvas", "canvas", "menu");
        e.invoke(menu, "submitScore", 500);
        assertEquals(11, e.menuState());
        e.press('9');
        e.press(Emulator.RIGHT_SOFT);
        assertEquals("cancelled", 2, e.menuState());
        assertEquals("bi", ((String[]) e.get("IntroMenu", "highsc", "names"))[0]);
        e.invoke(menu, "submitScore", 0);
        assertEquals("a score below the table", 2, e.menuState());
    }

    /**
     * After winning level 1, the test exits from the main menu, waits until MIDletBridge reports a
     * different current MIDlet, then restarts. The new run's level list must open on level 2, and
     * UP then DOWN must land back on 2, so the level reached was stored and reloaded as open.
     */
    @Test
    public void theLevelsReachedStayOpenAfterARestart() throws Exception {
        Emulator e = Emulator.startAtMainMenu();
        e.startMatch();
        winTheLevel(e);
        e.press(Emulator.FIRE);
        e.press(Emulator.RIGHT_SOFT);
        assertEquals(1, e.gameState());
        e.press(Emulator.RIGHT_SOFT);
        e.select(6);
        e.press(Emulator.LEFT_SOFT);
        e.waitFor("the MIDlet to end", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != e.midlet);

        Emulator restarted = e.restart();
        restarted.toMainMenu();
        restarted.select(0);
        restarted.waitFor("the level list", () -> restarted.gameState() == 1, 30000);
        assertEquals(2, restarted.match("level"));
        restarted.press(Emulator.UP);
        restarted.press(Emulator.DOWN);
        assertEquals(2, restarted.match("level"));
    }
}
