/*
 * Plays the MIDlet screen by screen with key taps and single paint ticks, checking
 * BasketBall.state, the current Displayable and private fields read by reflection. Most tests
 * reach the main menu with toMainMenu and play with startGame, so they rest on the menu's item
 * order and on the tick counts GameDriver uses. States seen here: 101 sound prompt, 1 intro, 2
 * main menu, 20 player select, 100 pause menu, 13 submit prompt, 26 exit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

/** What each screen does for a player, each test on a new MIDlet in MicroEmulator's Headless host. */
public class BasketBallTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own MIDlet with state reset to 0
     * and its loop stopped.
     */
    private GameDriver game = new GameDriver(false);

    private String[] menuItems() {
        return (String[]) GameDriver.get(game.midlet.menuScreen, "mainMenuItems");
    }

    /**
     * Here the loop runs on its own: 24 ticks of 100 ms reach the prompt in about 2.4 s, well
     * inside the 10 s limit.
     */
    @Test
    public void startRunsLoadingBarSoundPromptIntroAndMenu() throws Exception {
        GameDriver running = new GameDriver(true);
        long end = System.currentTimeMillis() + 10000;
        while (BasketBall.state != 101 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(101, BasketBall.state);
        // Stopping the loop and draining the queue makes the taps below the only source of state
        // changes.
        running.midlet.pauseApp();
        running.sync();
        running.tap(GameDriver.STAR);
        assertEquals(1, BasketBall.state);
        running.tap(GameDriver.FIRE);
        running.tick(1);
        assertEquals(2, BasketBall.state);
        assertSame(running.midlet.menuScreen, running.current());
    }

    @Test
    public void mainMenuWrapsAndPicks() {
        game.toMainMenu();
        // UP from item 0 wraps to the last, index 6; two DOWNs go 6 to 0 to 1, and FIRE on item 1
        // opens state 21.
        game.tap(GameDriver.UP);
        assertEquals(6, GameDriver.getInt(game.midlet.menuScreen, "mainMenuIndex"));
        game.tap(GameDriver.DOWN);
        game.tap(GameDriver.DOWN);
        assertEquals(1, GameDriver.getInt(game.midlet.menuScreen, "mainMenuIndex"));
        game.tap(GameDriver.FIRE);
        assertEquals(21, BasketBall.state);
    }

    @Test
    public void soundPromptAndMenuSwitchSound() {
        // Stops at the sound prompt so it can be answered with POUND, which turns sound off,
        // instead of STAR.
        game.tick(24);
        game.tap(GameDriver.POUND);
        assertEquals(1, game.midlet.soundSetting);
        game.tap(GameDriver.FIRE);
        game.tick(1);
        // Item 2 shows the setting; two DOWNs reach it and FIRE flips both soundSetting and its
        // label.
        assertEquals("Sound Off", menuItems()[2]);
        game.tap(GameDriver.DOWN);
        game.tap(GameDriver.DOWN);
        game.tap(GameDriver.FIRE);
        assertEquals(0, game.midlet.soundSetting);
        assertEquals("Sound On", menuItems()[2]);
    }

    @Test
    public void startGameSelectsPlayerAndStartsQuarterOne() {
        game.toMainMenu();
        game.tap(GameDriver.FIRE);
        assertEquals(20, BasketBall.state);
        game.tap(GameDriver.RIGHT);
        game.tap(GameDriver.FIRE);
        game.tick(3);
        assertSame(game.court(), game.current());
        assertEquals(0, game.court().state);
        assertEquals(1, game.court().quarter);
        assertEquals(1, game.court().variant);
        int[] pixel = new int[1];
        // getRGB returns ARGB, so the mask drops the alpha byte before comparing with the colour
        // expected for variant 1.
        game.court().standImages[0].getRGB(pixel, 0, 1, 0, 0, 1, 1);
        assertEquals(0x1E1EC8, pixel[0] & 0xFFFFFF);
    }

    @Test
    public void playMovesAndScoresFromTheCircle() {
        game.toMainMenu();
        game.startGame(0);
        // Three ticks with RIGHT held move the player 8 pixels a tick, 3 × 8 = 24, and release
        // leaves playMode 0.
        int x = GameDriver.getInt(game.court(), "ballX");
        game.press(GameDriver.RIGHT);
        game.tick(3);
        game.release(GameDriver.RIGHT);
        assertEquals(x + 24, GameDriver.getInt(game.court(), "ballX"));
        assertEquals(0, GameDriver.getInt(game.court(), "playMode"));
        game.makeShotFromCircle();
        assertEquals(3, game.court().score);
        // FIRE held until the marker reaches the end of the power bar is a miss.
        game.circleOnPlayer();
        // Twenty ticks is well past the release at tick 5 that makes a shot, so this one misses.
        game.shoot(20);
        game.tickUntilFree();
        assertEquals(3, game.court().score);
    }

    @Test
    public void slamDunkAfterTwoMakesScoresTwoWithSound() {
        int[] starts = GameDriver.countStarts(game.midlet);
        game.toMainMenu();
        game.startGame(0);
        // Two made threes give 6 and arm the dunk; a FIRE tap in the circle enters playMode 15 and
        // the dunk adds 2, for 8, with the sound played because the prompt was answered Yes.
        game.makeShotFromCircle();
        game.makeShotFromCircle();
        game.circleOnPlayer();
        game.tap(GameDriver.FIRE);
        assertEquals(15, GameDriver.getInt(game.court(), "playMode"));
        game.tickUntilFree();
        assertEquals(8, game.court().score);
        assertTrue(starts[0] > 0);
    }

    @Test
    public void poundAndRightSoftKeyTogglePause() {
        game.toMainMenu();
        game.startGame(0);
        game.tap(GameDriver.POUND);
        assertTrue(game.court().paused);
        game.tap(GameDriver.RIGHT_SOFT);
        assertFalse(game.court().paused);
    }

    @Test
    public void pauseMenuContinuesTheSameGame() {
        game.toMainMenu();
        game.startGame(0);
        game.makeShotFromCircle();
        // The clock after one make must survive leaving for the main menu and continuing, which
        // shows the same game resumes.
        int time = GameDriver.getInt(game.court(), "time");
        game.tap(GameDriver.STAR);
        game.tick(1);
        assertEquals(100, BasketBall.state);
        game.tap(GameDriver.FIRE);
        assertSame(game.court(), game.current());
        assertFalse(game.court().paused);
        // A repaint of the menu screen that the loop queued before the switch finds the loading
        // screen, not the pause menu whose images are released.
        game.midlet.menuScreen.paint(Image.createImage(360, 640).getGraphics());
        // After the left soft key and a tick, index 2 of that menu leads to the main menu, whose
        // first item now reads Continue.
        game.tap(GameDriver.LEFT_SOFT);
        game.tick(1);
        game.tap(GameDriver.DOWN);
        game.tap(GameDriver.DOWN);
        game.tap(GameDriver.FIRE);
        assertEquals(2, BasketBall.state);
        assertEquals("Continue", menuItems()[0]);
        game.tap(GameDriver.FIRE);
        game.tick(1);
        assertSame(game.court(), game.current());
        assertEquals(3, game.court().score);
        assertEquals(time, GameDriver.getInt(game.court(), "time"));
    }

    @Test
    public void gameEndShowsScoreCardThenSubmitPrompt() {
        game.toMainMenu();
        game.startGame(0);
        game.playToFinalBanner();
        assertEquals(4, game.court().quarter);
        // The final banner falls in quarter 4; FIRE and a tick show the score card as court state
        // 2.
        game.tap(GameDriver.FIRE);
        game.tick(1);
        assertEquals(2, game.court().state);
        assertEquals(30, game.court().digitImages[0].getWidth());
        game.tap(GameDriver.FIRE);
        game.tick(2);
        assertSame(game.midlet.menuScreen, game.current());
        assertEquals(13, BasketBall.state);
    }

    @Test
    public void submitPromptSavesTheTopScore() throws Exception {
        game.toMainMenu();
        game.startGame(0);
        game.makeShotFromCircle();
        game.playToSubmitPrompt();
        // POUND declines to submit, yet the score still goes into the top-score table and the
        // record.
        game.tap(GameDriver.POUND);
        assertEquals(2, BasketBall.state);
        assertEquals(3, game.midlet.menuScreen.topScores[0]);
        RecordStore store = RecordStore.openRecordStore("BasketBall", false);
        assertTrue(new String(store.getRecord(1), "UTF-8").startsWith("null@3/"));
        store.closeRecordStore();
        game.tap(GameDriver.DOWN);
        game.tap(GameDriver.DOWN);
        game.tap(GameDriver.DOWN);
        game.tap(GameDriver.FIRE);
        assertEquals(23, BasketBall.state);
    }

    @Test
    public void instructionsTurnTwoPagesAndGoBack() {
        game.toMainMenu();
        game.tap(GameDriver.DOWN);
        game.tap(GameDriver.FIRE);
        // UP leaves pageIndex at 1 and a second DOWN leaves it at 2, so paging stops at both ends
        // instead of wrapping; FIRE returns to the main menu.
        game.tap(GameDriver.UP);
        game.tick(1);
        assertEquals(1, GameDriver.getInt(game.midlet.menuScreen, "pageIndex"));
        for (int i = 0; i < 2; i++) {
            game.tap(GameDriver.DOWN);
            game.tick(1);
        }
        assertEquals(2, GameDriver.getInt(game.midlet.menuScreen, "pageIndex"));
        game.tap(GameDriver.UP);
        game.tick(1);
        assertEquals(1, GameDriver.getInt(game.midlet.menuScreen, "pageIndex"));
        game.tap(GameDriver.FIRE);
        assertEquals(2, BasketBall.state);
    }

    @Test
    public void aboutShowsAndGoesBack() {
        game.toMainMenu();
        // Two UPs go 0 to 6 to 5, the about item.
        game.tap(GameDriver.UP);
        game.tap(GameDriver.UP);
        game.tap(GameDriver.FIRE);
        assertEquals(25, BasketBall.state);
        game.tick(1);
        game.tap(GameDriver.FIRE);
        assertEquals(2, BasketBall.state);
    }

    @Test
    public void exitFromMainMenuOrPauseMenuEndsTheApp() throws Exception {
        game.toMainMenu();
        game.tap(GameDriver.UP);
        game.tap(GameDriver.FIRE);
        assertEnds(game);

        // A second MIDlet checks the pause menu's Exit, index 3, reached by wrapping UP from 0.
        GameDriver paused = new GameDriver(false);
        paused.toMainMenu();
        paused.startGame(0);
        paused.tap(GameDriver.STAR);
        paused.tick(1);
        paused.tap(GameDriver.UP);
        paused.tap(GameDriver.FIRE);
        assertEnds(paused);
    }

    /** State 26 ends the MIDlet on its next paint, and the host's launcher takes its place. */
    private static void assertEnds(GameDriver ending) throws InterruptedException {
        assertEquals(26, BasketBall.state);
        ending.current().repaint();
        long end = System.currentTimeMillis() + 5000;
        // Polls up to 5 s, since the host swaps in its launcher on another thread.
        while (!(MIDletBridge.getCurrentMIDlet() instanceof Launcher) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNotSame(ending.midlet, MIDletBridge.getCurrentMIDlet());
        // The host's launcher paints its first screen before another MIDlet may start.
        GameDriver.sync(Display.getDisplay(MIDletBridge.getCurrentMIDlet()));
    }
}
