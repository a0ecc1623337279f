/*
 * Checks the court's scoring, clock, circle and dunk rules, setting private fields by reflection
 * and ticking one paint at a time, each test from the first quarter with the first player.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The court's rules that play rests on, each on a new game in quarter 1. */
public class GameRulesTest {
    private GameDriver game = new GameDriver(false);

    @Before
    public void play() {
        game.toMainMenu();
        game.startGame(0);
    }

    private int field(String name) {
        return GameDriver.getInt(game.court(), name);
    }

    private void put(String name, int value) {
        GameDriver.set(game.court(), name, Integer.valueOf(value));
    }

    /**
     * Puts the circle 150 pixels right of the player, far enough that they no longer overlap.
     */
    private void circleAway() {
        put("moveIndexX", field("ballX") + 150);
        game.tick(1);
    }

    @Test
    public void shotVerdictNeedsReleaseInsideTheTargetWindow() {
        // Releases one tick early, then one late; with force 9 only the release at tick 5 makes
        // the shot, so both miss, the score stays 0 and t3 counts two tries against t3m's 0 makes.
        game.circleOnPlayer();
        game.shoot(4);
        assertEquals(1, field("shotResult"));
        game.tickUntilFree();
        game.circleOnPlayer();
        game.shoot(6);
        assertEquals(1, field("shotResult"));
        game.tickUntilFree();
        assertEquals(0, game.court().score);
        assertEquals(2, field("t3"));
        assertEquals(0, field("t3m"));
    }

    @Test
    public void courtZonesGiveTwoOrThreeAndOutsideTheCircleNothing() {
        int xoffset = game.court().Xoffset;
        // Each case is ballX, ballY and the expected shootPoint; three give 2 and three give 3, so
        // t2 and t3 reach 3 each, and a shot with the circle away scores 0 and adds to neither.
        int[][] cases = {{180, 140, 2}, {xoffset + 5, 155, 3}, {180, 155, 2}, {xoffset + 20, 165, 3}, {180, 165, 2}, {180, 300, 3}};
        for (int i = 0; i < cases.length; i++) {
            put("ballX", cases[i][0]);
            put("ballY", cases[i][1]);
            game.circleOnPlayer();
            game.tap(GameDriver.FIRE);
            assertEquals("case " + i, cases[i][2], field("shootPoint"));
            game.tickUntilFree();
        }
        assertEquals(3, field("t2"));
        assertEquals(3, field("t3"));
        circleAway();
        game.tap(GameDriver.FIRE);
        assertEquals(0, field("shootPoint"));
        assertEquals(6, field("t2") + field("t3"));
    }

    @Test
    public void clockRunsSixtySecondsAQuarterForFourQuarters() {
        put("phase", 0);
        game.tick(30);
        assertEquals(60, field("time"));
        game.tap(GameDriver.FIRE);
        while (field("time") == 60) {
            game.tick(1);
        }
        // The first drop leaves 59 s, and 59 × 10 = 590 ticks reach 0; ten more start quarter 2 at
        // phase 0 with 60 again.
        game.tick(590);
        assertEquals(0, field("time"));
        assertEquals(1, game.court().quarter);
        game.tick(10);
        assertEquals(2, game.court().quarter);
        assertEquals(0, field("phase"));
        assertEquals(60, field("time"));
        game.playToFinalBanner();
        game.tick(20);
        assertEquals(4, game.court().quarter);
        assertEquals(4, field("phase"));
    }

    @Test
    public void circleOverlapAllowsOnePixelOfSlackAndHoldsDuringAShot() {
        int width = game.court().areaBlueImages[0].getWidth();
        // An offset of half the circle image's width plus 1 still overlaps and plus 2 does not, so
        // one pixel of slack is allowed; with FIRE held, the overlap stays set even after the
        // circle moves off.
        put("moveIndexY", field("ballY"));
        put("moveIndexX", field("ballX") + 1 + width / 2);
        game.tick(1);
        assertEquals(1, field("areaFlag"));
        put("moveIndexX", field("ballX") + 2 + width / 2);
        game.tick(1);
        assertEquals(0, field("areaFlag"));
        game.circleOnPlayer();
        game.press(GameDriver.FIRE);
        circleAway();
        assertEquals(1, field("areaFlag"));
    }

    @Test
    public void dunkNeedsTwoMakesInARowAndOnlyInsideTheCircle() {
        // A make sets shootRetry and a miss clears it; dunkReady needs two makes in a row, and
        // shooting from outside the circle neither dunks nor scores and clears it, leaving 3 makes
        // × 3 = 9.
        game.makeShotFromCircle();
        assertEquals(1, field("shootRetry"));
        game.circleOnPlayer();
        game.shoot(2);
        game.tickUntilFree();
        assertEquals(0, field("shootRetry"));
        game.makeShotFromCircle();
        assertEquals(0, field("dunkReady"));
        game.makeShotFromCircle();
        assertEquals(1, field("dunkReady"));
        circleAway();
        game.shoot(5);
        assertNotEquals(15, field("playMode"));
        assertEquals(0, field("shootPoint"));
        game.tickUntilFree();
        assertEquals(0, field("dunkReady"));
        assertEquals(9, game.court().score);
    }

    @Test
    public void dunkIsSilentWithSoundOff() {
        int[] starts = GameDriver.countStarts(game.midlet);
        game.midlet.soundSetting = 1;
        game.makeShotFromCircle();
        game.makeShotFromCircle();
        game.circleOnPlayer();
        game.tap(GameDriver.FIRE);
        game.tickUntilFree();
        assertEquals(8, game.court().score);
        assertEquals(0, starts[0]);
    }

    @Test
    public void pauseFreezesClockMovesAndMenu() {
        // Ten ticks start the clock; while paused, 50 ticks, RIGHT and STAR change nothing, and
        // after resuming 20 ticks bring the clock down.
        game.tick(10);
        int time = field("time");
        game.tap(GameDriver.POUND);
        game.tick(50);
        game.press(GameDriver.RIGHT);
        game.tap(GameDriver.STAR);
        assertEquals(time, field("time"));
        assertEquals(0, field("playMode"));
        assertSame(game.court(), game.current());
        game.tap(GameDriver.POUND);
        game.tick(20);
        assertFalse(game.court().paused);
        assertTrue(field("time") < time);
    }
}
