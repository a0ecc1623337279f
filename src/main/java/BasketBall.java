import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It builds both canvases full screen, shows the menu screen first and runs the loop
 * that repaints the current canvas, since every tick of both canvases runs inside paint.
 */
public final class BasketBall extends MIDlet implements Runnable {
    // The screen state shared by both canvases. 0 is the loading bar.
    static int state;
    Display display;
    int screenWidth;
    int screenHeight;
    BasketBallScreen menuScreen;
    GameCanvas gameCanvas;
    PlayerEntryForm entryForm;
    Font font;
    ColorText normalText;
    ColorText highlightText;
    String playerInfo;
    // 0 sound on, 1 sound off
    int soundSetting;
    Player dunkSound;
    private volatile Thread loop;

    public BasketBall() {
        display = Display.getDisplay(this);
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        normalText = new ColorText(0xFFFFFF);
        highlightText = new ColorText(0xFFCC00);
        menuScreen = new BasketBallScreen(this);
        menuScreen.setFullScreenMode(true);
        screenWidth = menuScreen.getWidth();
        screenHeight = menuScreen.getHeight();
        gameCanvas = new GameCanvas(this);
        gameCanvas.setFullScreenMode(true);
        entryForm = new PlayerEntryForm(this);
        try {
            dunkSound = Manager.createPlayer(getClass().getResourceAsStream("/dunk.wav"), "audio/x-wav");
            dunkSound.realize();
            dunkSound.prefetch();
        } catch (Exception e) {
            System.out.println("Error in sound loading" + e);
        }
    }

    protected void startApp() {
        if (display.getCurrent() == null) {
            display.setCurrent(menuScreen);
        }
        loop = new Thread(this);
        loop.start();
    }

    protected void pauseApp() {
        loop = null;
    }

    public void destroyApp(boolean unconditional) {
        loop = null;
    }

    // One tick every 100 ms, so ten ticks make a second of the game clock.
    public void run() {
        Thread self = Thread.currentThread();
        while (loop == self) {
            Displayable current = display.getCurrent();
            if (current instanceof Canvas) {
                ((Canvas) current).repaint();
                ((Canvas) current).serviceRepaints();
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
