import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts a new BasketBall in MicroEmulator's Headless host, stops its loop so that
 * the tests tick it one paint at a time, and presses keys on the current canvas.
 */
class GameDriver {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static final int STAR = Canvas.KEY_STAR, POUND = Canvas.KEY_POUND;

    final BasketBall midlet;

    GameDriver(boolean loopRunning) {
        BasketBall.state = 0;
        Headless.main(new String[] {"--resizableDevice", "360", "640", "--appclassloader", "system", "--rms", "memory", "BasketBall"});
        midlet = (BasketBall) MIDletBridge.getCurrentMIDlet();
        if (!loopRunning) {
            midlet.pauseApp();
        }
        sync();
    }

    /**
     * Waits until every event queued so far has run, and the events those queued in turn: a
     * paint may switch screens, and the new screen's show queues another paint.
     */
    void sync() {
        sync(midlet.display);
    }

    static void sync(Display display) {
        for (int round = 0; round < 3; round++) {
            final Object done = new Object();
            final boolean[] ran = new boolean[1];
            display.callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        ran[0] = true;
                        done.notifyAll();
                    }
                }
            });
            synchronized (done) {
                long end = System.currentTimeMillis() + 5000;
                while (!ran[0] && System.currentTimeMillis() < end) {
                    try {
                        done.wait(100);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            if (!ran[0]) {
                throw new IllegalStateException("the event queue did not drain");
            }
        }
    }

    Canvas current() {
        Displayable d = midlet.display.getCurrent();
        return d instanceof Canvas ? (Canvas) d : null;
    }

    void tick(int times) {
        for (int i = 0; i < times; i++) {
            current().repaint();
            sync();
        }
    }

    void press(int key) {
        if (current() == midlet.gameCanvas) {
            midlet.gameCanvas.keyPressed(key);
        } else {
            midlet.menuScreen.keyPressed(key);
        }
        sync();
    }

    /** The menu screen has no key release handler. */
    void release(int key) {
        if (current() == midlet.gameCanvas) {
            midlet.gameCanvas.keyReleased(key);
            sync();
        }
    }

    void tap(int key) {
        press(key);
        release(key);
    }

    /** Loading bar, sound prompt (Yes), intro, main menu. */
    void toMainMenu() {
        tick(24);
        tap(STAR);
        tap(FIRE);
        tick(1);
    }

    /** From the main menu: Start Game, the given player, and the first quarter's play. */
    void startGame(int player) {
        tap(FIRE);
        tick(1);
        if (player == 1) {
            tap(RIGHT);
        }
        tap(FIRE);
        tick(3);
        tap(FIRE);
    }

    GameCanvas court() {
        return midlet.gameCanvas;
    }

    /** Ticks the court until the player is free again (playMode below 10). */
    void tickUntilFree() {
        for (int i = 0; i < 300 && getInt(court(), "playMode") >= 10; i++) {
            tick(1);
        }
    }

    /** Moves the circle onto the player, so the next shot starts inside it. */
    void circleOnPlayer() {
        set(court(), "moveIndexX", get(court(), "ballX"));
        set(court(), "moveIndexY", get(court(), "ballY"));
        tick(1);
    }

    /** Holds FIRE with the red target at force 9 and releases it after the given ticks. */
    void shoot(int ticksHeld) {
        press(FIRE);
        set(court(), "force", Integer.valueOf(9));
        tick(ticksHeld);
        release(FIRE);
    }

    /** A made shot from inside the circle: index 15 lies in force 9's window. */
    void makeShotFromCircle() {
        circleOnPlayer();
        shoot(5);
        tickUntilFree();
    }

    /** Ticks through the remaining quarters, FIRE at each banner, to the final banner. */
    void playToFinalBanner() {
        while (getInt(court(), "phase") != 4) {
            if (getInt(court(), "phase") == 0) {
                tap(FIRE);
            }
            tick(10);
        }
    }

    /** From play: the final banner, the score card, then the submit prompt. */
    void playToSubmitPrompt() {
        playToFinalBanner();
        tap(FIRE);
        tick(1);
        tap(FIRE);
        tick(2);
    }

    /** Puts in a Player that counts its start calls, as the dunk sound. */
    static int[] countStarts(BasketBall midlet) {
        final int[] starts = new int[1];
        midlet.dunkSound = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] {Player.class}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("start")) {
                    starts[0]++;
                }
                return null;
            }
        });
        return starts;
    }

    static Object get(Object target, String name) {
        try {
            return field(target, name).get(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static int getInt(Object target, String name) {
        return ((Integer) get(target, name)).intValue();
    }

    static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(target, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }
}
