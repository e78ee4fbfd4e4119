/*
 * Drives the front-end menu screens through key presses, using a fresh Emulator per test, and
 * checks the numeric menu state and menu fields read by name. The states asserted are 14 for the
 * sound prompt, 1 for the press-key screen and 2 for the main menu. After those come 3, 4, 5, 6, 7
 * and 8 for instructions, story, sound settings, top scores, about and the exit prompt. select(n)
 * picks main-menu button n, and the tests expect 0 for play, 1 story, 2 instructions, 3 sound, 4
 * top score, 5 about and 6 exit. The last two tests exit the MIDlet and restart it to check what
 * was stored.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The front-end menu, run in the headless emulator with keys sent as the device sends them. */
public class MenuTest {

    /**
     * Answering the prompt with RIGHT_SOFT turns sound off at volume 0, while LEFT_SOFT turns it
     * on at 100. Either answer must survive menu state 0 and the press-key screen through to the
     * main menu, where '5' or FIRE leaves the press-key screen.
     */
    @Test
    public void soundPromptLeadsThroughLoadingToTheMainMenu() throws Exception {
        Emulator e = Emulator.start();
        e.waitFor("the sound prompt", () -> e.menuState() == 14);
        e.press(Emulator.RIGHT_SOFT);
        assertFalse((Boolean) e.get("IntroMenu", "sound", "enabled"));
        e.waitFor("the press-key screen", () -> e.menuState() == 1);
        e.press('5');
        e.waitFor("the main menu", () -> e.menuState() == 2);
        assertFalse("loading keeps the answer", (Boolean) e.get("IntroMenu", "sound", "enabled"));
        assertEquals(0, e.getInt("IntroMenu", "sound", "volume"));

        Emulator again = Emulator.start();
        again.waitFor("the sound prompt", () -> again.menuState() == 14);
        again.press(Emulator.LEFT_SOFT);
        assertTrue((Boolean) again.get("IntroMenu", "sound", "enabled"));
        assertEquals(100, again.getInt("IntroMenu", "sound", "volume"));
        assertEquals(0, again.menuState());
        again.waitFor("the press-key screen", () -> again.menuState() == 1);
        again.press(Emulator.FIRE);
        again.waitFor("the main menu", () -> again.menuState() == 2);
    }

    /**
     * The selection wraps both ways: UP from button 0 goes to 6, and '8' from 6 goes back to 0, so
     * '8' moves down like DOWN and '2' up like UP. Two DOWNs and then '2' leave button 1, and '5'
     * opens it as the story (state 4).
     */
    @Test
    public void mainMenuSelectionWrapsAndOpensTheSelectedScreen() throws Exception {
        Emulator e = Emulator.startAtMainMenu();
        assertEquals(0, e.getInt("IntroMenu", "buttonToUse"));
        e.press(Emulator.UP);
        assertEquals(6, e.getInt("IntroMenu", "buttonToUse"));
        e.press('8');
        assertEquals(0, e.getInt("IntroMenu", "buttonToUse"));
        e.press(Emulator.DOWN);
        e.press(Emulator.DOWN);
        e.press('2');
        assertEquals(1, e.getInt("IntroMenu", "buttonToUse"));
        e.press('5');
        assertEquals(4, e.menuState());
    }

    @Test
    public void storyAndAboutTurnPagesAndGoBack() throws Exception {
        Emulator e = Emulator.startAtMainMenu();
        e.select(1);
        assertEquals(4, e.menuState());
        // Pages count from 0, so the last is (lines - 1) / linesPerPage in integer division: 25
        // lines at 6 per page give 24 / 6 = 4, so pages 0 to 4.
        int lastPage = (((java.util.Vector<?>) e.get("IntroMenu", "text")).size() - 1) / e.getInt("IntroMenu", "linesPerPage");
        assertTrue(lastPage > 0);
        // One DOWN more than there are page turns checks that paging stops at the last page.
        for (int i = 0; i <= lastPage; i++) {
            e.press(Emulator.DOWN);
        }
        assertEquals("paging stops at the last page", lastPage, e.getInt("IntroMenu", "scrollingTextPage"));
        e.press(Emulator.UP);
        assertEquals(lastPage - 1, e.getInt("IntroMenu", "scrollingTextPage"));
        e.press(Emulator.RIGHT_SOFT);
        assertEquals(2, e.menuState());

        // The about screen (7) pages the same way, from page 0 to 1 and back.
        e.select(5);
        assertEquals(7, e.menuState());
        e.press(Emulator.DOWN);
        assertEquals(1, e.getInt("IntroMenu", "scrollingTextPage"));
        e.press(Emulator.UP);
        assertEquals(0, e.getInt("IntroMenu", "scrollingTextPage"));
        e.press(Emulator.RIGHT_SOFT);
        assertEquals(2, e.menuState());
    }

    /**
     * Instructions also scroll within a page: currentScroll falls while DOWN is held and stops at
     * -maxScroll, and a short hold of UP raises it again.
     */
    @Test
    public void instructionsPageAndScrollWithinTheirText() throws Exception {
        Emulator e = Emulator.startAtMainMenu();
        e.select(2);
        assertEquals(3, e.menuState());
        e.press(Emulator.DOWN);
        assertEquals(1, e.getInt("IntroMenu", "scrollingTextPage"));
        e.hold(Emulator.DOWN, 3000);
        assertEquals(-e.getInt("IntroMenu", "maxScroll"), e.getInt("IntroMenu", "currentScroll"));
        e.hold(Emulator.UP, 500);
        assertTrue(e.getInt("IntroMenu", "currentScroll") > -e.getInt("IntroMenu", "maxScroll"));
        e.press(Emulator.RIGHT_SOFT);
        assertEquals(2, e.menuState());
    }

    /**
     * The volume moves in steps of 10, and RIGHT stops at 100. Nine LEFTs from 100 give 10; the
     * next LEFT mutes, leaving the volume at most 1 and sound disabled, and RIGHT from there
     * restores 10 and enables it. DOWN moves to the second row (optionAlignFlag 1), where FIRE
     * toggles sound off and on.
     */
    @Test
    public void soundSettingsStepTheVolumeAndToggleMute() throws Exception {
        Emulator e = Emulator.startAtMainMenu();
        e.select(3);
        assertEquals(5, e.menuState());
        e.press(Emulator.RIGHT);
        assertEquals("100 is the top", 100, e.getInt("IntroMenu", "sound", "volume"));
        for (int i = 0; i < 9; i++) {
            e.press(Emulator.LEFT);
        }
        assertEquals(10, e.getInt("IntroMenu", "sound", "volume"));
        e.press(Emulator.LEFT);
        assertTrue("muted", e.getInt("IntroMenu", "sound", "volume") <= 1);
        assertFalse((Boolean) e.get("IntroMenu", "sound", "enabled"));
        e.press(Emulator.RIGHT);
        assertEquals(10, e.getInt("IntroMenu", "sound", "volume"));
        assertTrue((Boolean) e.get("IntroMenu", "sound", "enabled"));

        e.press(Emulator.DOWN);
        assertEquals(1, e.getInt("GameCanvas", "optionAlignFlag"));
        e.press(Emulator.FIRE);
        assertFalse((Boolean) e.get("IntroMenu", "sound", "enabled"));
        e.press(Emulator.FIRE);
        assertTrue((Boolean) e.get("IntroMenu", "sound", "enabled"));
        e.press(Emulator.UP);
        assertEquals(0, e.getInt("GameCanvas", "optionAlignFlag"));
        e.press(Emulator.RIGHT_SOFT);
        assertEquals(2, e.menuState());
    }

    /**
     * The stored table holds exactly five names and five scores.
     */
    @Test
    public void topScoreShowsTheFiveStoredEntries() throws Exception {
        Emulator e = Emulator.startAtMainMenu();
        e.select(4);
        assertEquals(6, e.menuState());
        assertEquals(5, ((String[]) e.get("IntroMenu", "highsc", "names")).length);
        assertEquals(5, ((int[]) e.get("IntroMenu", "highsc", "scores")).length);
        e.press(Emulator.RIGHT_SOFT);
        assertEquals(2, e.menuState());
    }

    /**
     * Level 2 is written while in the level list, so it must be stored when exit is confirmed with
     * LEFT_SOFT; RIGHT_SOFT on the exit prompt (8) cancels back to state 2. After the restart, the
     * stored level is 2 and the stored soundOn is true, as sound was never turned off.
     */
    @Test
    public void exitStoresLevelAndSoundAndEndsTheMidlet() throws Exception {
        Emulator e = Emulator.startAtMainMenu();
        e.select(0);
        e.waitFor("the level list", () -> e.gameState() == 1, 30000);
        e.set(2, "GameCanvas", "gameScreen", "level");
        e.press(Emulator.RIGHT_SOFT);
        e.waitFor("the main menu", () -> e.getInt("GameCanvas", "currentScreen") == 0);
        e.select(6);
        assertEquals(8, e.menuState());
        e.press(Emulator.RIGHT_SOFT);
        assertEquals(2, e.menuState());
        e.select(6);
        e.press(Emulator.LEFT_SOFT);
        e.waitFor("the MIDlet to end", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != e.midlet);

        Emulator restarted = e.restart();
        assertNotSame(e.midlet, restarted.midlet);
        restarted.toMainMenu();
        assertEquals(2, restarted.getInt("IntroMenu", "highsc", "level"));
        assertTrue((Boolean) restarted.get("IntroMenu", "highsc", "soundOn"));
    }

    /**
     * Sound is toggled off from the settings' second row, ann's 900 is added and level 3 is set
     * before exiting. After the restart, the table, topLevel and soundOn false must come back. The
     * live sound setting is expected to be enabled again, following the prompt's answer rather
     * than the stored flag.
     */
    @Test
    public void storedTableLevelAndSoundSurviveARestart() throws Exception {
        Emulator e = Emulator.startAtMainMenu();
        e.select(3);
        e.press(Emulator.DOWN);
        e.press(Emulator.FIRE);
        e.press(Emulator.RIGHT_SOFT);
        e.call("IntroMenu", "highsc", "addScore", 0, 900, "ann");
        e.set(3, "IntroMenu", "highsc", "level");
        e.select(6);
        e.press(Emulator.LEFT_SOFT);
        e.waitFor("the MIDlet to end", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != e.midlet);

        Emulator restarted = e.restart();
        restarted.toMainMenu();
        assertEquals("ann", ((String[]) restarted.get("IntroMenu", "highsc", "names"))[0]);
        assertEquals(900, ((int[]) restarted.get("IntroMenu", "highsc", "scores"))[0]);
        assertEquals(3, restarted.getInt("IntroMenu", "topLevel"));
        assertFalse((Boolean) restarted.get("IntroMenu", "highsc", "soundOn"));
        assertTrue("the prompt's answer", (Boolean) restarted.get("IntroMenu", "sound", "enabled"));
    }
}
