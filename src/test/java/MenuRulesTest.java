/*
 * Checks the top-score table, its stored record and the pause menu's wrap, reaching screens by
 * setting state directly.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The menu screen's rules: the top-score table and its record, the pause menu's wrap. */
public class MenuRulesTest {
    private GameDriver game = new GameDriver(false);

    /**
     * Skips play: the score and state 13 are set by hand so a single key answers the submit
     * prompt, POUND without submitting and STAR with the entry form.
     */
    private void submitPrompt(int score, int key) {
        game.court().score = score;
        BasketBall.state = 13;
        game.tap(key);
    }

    @Test
    public void topScoresSortDescendingAndTheRecordKeepsAllSix() throws Exception {
        game.toMainMenu();
        submitPrompt(3, GameDriver.POUND);
        submitPrompt(7, GameDriver.POUND);
        assertArrayEquals(new int[] {7, 3, 0, 0, 0, 0}, game.midlet.menuScreen.topScores);
        RecordStore store = RecordStore.openRecordStore("BasketBall", false);
        // The exact text pins the record's layout, so a change to how scores are stored must
        // update it.
        assertEquals("null@7/null*3~A^0(B)0!C#0%D&0$null::null::null::lv0", new String(store.getRecord(1), "UTF-8"));
        store.closeRecordStore();
        game.midlet.entryForm.nameField.setString("Ann");
        submitPrompt(5, GameDriver.STAR);
        assertArrayEquals(new int[] {7, 5, 3, 0, 0, 0}, game.midlet.menuScreen.topScores);
        assertEquals("Ann", game.midlet.entryForm.savedDetails[0]);
        assertSame(game.midlet.entryForm, game.midlet.display.getCurrent());
    }

    @Test
    public void pauseMenuWrapsBothWays() {
        game.toMainMenu();
        game.startGame(0);
        game.tap(GameDriver.STAR);
        game.tick(1);
        // UP from item 0 wraps to 3 and DOWN from 3 back to 0, so the pause menu has four items.
        game.tap(GameDriver.UP);
        assertEquals(3, GameDriver.getInt(game.midlet.menuScreen, "pauseMenuIndex"));
        game.tap(GameDriver.DOWN);
        assertEquals(0, GameDriver.getInt(game.midlet.menuScreen, "pauseMenuIndex"));
    }
}
