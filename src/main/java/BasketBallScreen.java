/*
 * Runs the menu side of a basketball MIDlet on one Canvas, with the shared static BasketBall.state
 * choosing what paint draws and what keys do. keyPressed and handleSelect only change that state,
 * the menu indices and the current Displayable. paint then draws the matching screen, and several
 * states exist only to swap image sets inside paint before moving on to a drawable state.
 * saveScores merges the last game's score into a six-slot table, sorts it and hands a delimited
 * record to ScoreStore. fetchGlobalScores reads a scoreboard over HTTP, parseScores splits it into
 * lines run through decodeText, and state 255 shows them five at a time while the key handlers and
 * drawing code share pageIndex and scrollOffset.
 */
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BasketBallScreen extends Canvas {
    /**
     * Owning MIDlet. It supplies the display, screen size, font, the two text renderers, the game
     * canvas and the entry form used throughout this class.
     */
    BasketBall midlet;
    /**
     * Appended to the submitted player info as lv followed by this number. Nothing in this class
     * assigns it.
     */
    int level;
    /**
     * Number of pages in the text last passed to drawPagedText, recomputed on every call.
     */
    private int pageCount;
    private Image loadingImage;
    private Image introImage;
    private Image menuBackground;
    /**
     * Three character-select images. Indices 0 and 1 move with the selection in state 20, and
     * index 2 is drawn at a fixed spot.
     */
    private Image[] selectImages;
    private Image soundImage;
    private Image arrowUpImage;
    private Image arrowDownImage;
    /**
     * One-based page of paged text. The key handlers move it by one without bounds, drawPagedText
     * clamps it to 1..pageCount, and handleSelect sets it to 0, which the next draw raises to 1.
     */
    private int pageIndex;
    /**
     * Width in pixels of the red fill in the state 0 loading bar. It grows by 5 per paint and is
     * reset at 120, which is within the byte range.
     */
    private byte loadProgress;
    /**
     * Set by the star key in states 11 and 13 and cleared by the hash key in state 13. saveScores
     * reads it to choose between the form fields and the saved details.
     */
    boolean submitScore;
    /**
     * Set by state 15, which opens the pause menu. While it is true, state 20 skips character
     * selection and makes the game canvas current; Play Again and the pause menu's new-game row
     * clear it.
     */
    private boolean hasSavedGame;
    /**
     * Names kept parallel to topScores, index for index. Slot 5 takes the newest player's name
     * before sorting.
     */
    String[] playerInitials;
    /**
     * Six scores. Slots 0 to 4 are the ones shown, and slot 5 receives the latest score so the
     * sort can place it.
     */
    int[] topScores;
    private String[] mainMenuItems;
    private String[] pauseMenuItems;
    private String[] messageLines;
    /**
     * Highlighted main menu row, from 0 to mainMenuItems.length - 1, wrapped by the up and down
     * keys.
     */
    private int mainMenuIndex;
    private int pauseMenuIndex;
    /**
     * Set to 0 whenever the menu screen is made current and to 2 whenever the game canvas is. This
     * class never reads it.
     */
    int displayMode;
    /**
     * Number of scoreboard entries announced in the response. It also sizes scoreboardLines and
     * rawEntries.
     */
    private int entryCount;
    /**
     * Decoded scoreboard rows that state 255 draws.
     */
    private String[] scoreboardLines;
    private String[] rawEntries;
    private String playerName;
    private String playerEmail;
    private String responseBody;
    private String requestUrl;
    private HttpConnection connection;
    /**
     * Index of the first scoreboard row drawn in state 255. It never goes below 0, and the down
     * key raises it only while it is below entryCount - 5.
     */
    private int scrollOffset;
    /**
     * Character chosen in state 20, always 0 or 1. Left and right both wrap, so each press flips
     * it.
     */
    private int characterSelection;
    /**
     * Rebuilt each time state 26 is painted and handed, with the midlet, to the object that shows
     * the closing screen.
     */
    static Hashtable configHashTable;

    /**
     * Sets default names A to F with zero scores, builds both menus and loads the images used
     * before the menu background exists. If a load throws, the trace is printed, and that image
     * and the ones after it stay null.
     */
    public BasketBallScreen(BasketBall midlet) {
        playerInitials = new String[]{"A", "B", "C", "D", "E", "F"};
        topScores = new int[6];
        // The order of these items matters. handleSelect turns index 3 into state 23 and index 6
        // into state 26, treats index 2 as the sound toggle, and decides index 0 by its label,
        // which paint rewrites to Continue or Play Again.
        mainMenuItems = new String[]{"Start Game", "Instructions", "Sound On", "Top Score", "Global Scorecard", "About Examplesoft", "Exit"};
        pauseMenuItems = new String[]{"Continue", "New Game", "Main Menu", "Exit"};
        this.midlet = midlet;
        try {
            loadingImage = Image.createImage("/loading.png");
            introImage = Image.createImage("/intro.png");
            soundImage = Image.createImage("/sound.png");
            arrowUpImage = Image.createImage("/aru.png");
            arrowDownImage = Image.createImage("/ard.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Drops the menu images and the loading, intro and sound images so they can be collected, then
     * asks for a collection. The arrow images are kept because the scoreboard and the paged text
     * still draw them afterwards.
     */
    public final void releaseImages() {
        loadingImage = null;
        introImage = null;
        menuBackground = null;
        selectImages = null;
        soundImage = null;
        System.gc();
    }

    private void loadMenuImages() {
        try {
            // Every game canvas image reference is cleared first, so the game set and the menu set
            // are not held at the same time while the menu images load.
            midlet.gameCanvas.lightImages = null;
            midlet.gameCanvas.background = null;
            midlet.gameCanvas.powerBar = null;
            midlet.gameCanvas.powerMarker = null;
            midlet.gameCanvas.tileBackground = null;
            midlet.gameCanvas.basketDown = null;
            midlet.gameCanvas.basketUp = null;
            midlet.gameCanvas.scoreText = null;
            midlet.gameCanvas.areaBlueImages = null;
            midlet.gameCanvas.areaRedImages = null;
            midlet.gameCanvas.ballImages = null;
            midlet.gameCanvas.netImages = null;
            midlet.gameCanvas.starImages = null;
            midlet.gameCanvas.standImages = null;
            midlet.gameCanvas.shootUpperImages = null;
            midlet.gameCanvas.shootLowerImages = null;
            midlet.gameCanvas.dunkImages = null;
            midlet.gameCanvas.moveLeftImages = null;
            midlet.gameCanvas.moveUpImages = null;
            midlet.gameCanvas.digitImages = null;
            midlet.gameCanvas.quarterImages = null;
            midlet.gameCanvas.scoreText = null;
            midlet.gameCanvas.quarterBanners = null;
            System.gc();
        } catch (Exception ex) {
            System.out.println("Error in image loading" + ex);
        }
        // Marks the game canvas paused. State 7778 clears this again when a game starts.
        midlet.gameCanvas.paused = true;
        try {
            // Loads menubg.png and select0.png to select2.png. A failure prints the trace and
            // leaves the later images unloaded.
            menuBackground = Image.createImage("/menubg.png");
            selectImages = new Image[3];
            for (int i = 0; i < selectImages.length; i++) {
                selectImages[i] = Image.createImage("/select" + i + ".png");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws the screen for the current BasketBall.state. The transition states 15 to 19, 26, 7778,
     * 9999 and 11112 also change images, the state or the current Displayable, so one paint can
     * move the program to a screen that is drawn on a later paint.
     */
    public final void paint(Graphics graphics) {
        graphics.setFont(midlet.font);
        switch (BasketBall.state) {
            // The loading bar is a 120 px frame, centred horizontally and 20 px above the bottom.
            // Each paint adds 5 to the fill, so the 24th paint reaches 120, resets the fill and
            // moves on to state 101.
            case 0:
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, midlet.screenWidth, 320);
                graphics.drawImage(loadingImage, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                graphics.setColor(255, 255, 255);
                graphics.fillRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, 120, 10);
                graphics.setColor(255, 0, 0);
                graphics.fillRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, loadProgress, 10);
                graphics.setColor(0, 0, 0);
                graphics.drawRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, 120, 10);
                loadProgress += 5;
                if (loadProgress >= 120) {
                    loadProgress = 0;
                    BasketBall.state = 101;
                    break;
                }
                break;
            case 1:
                graphics.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                // Rows are 25 px apart from y = 90, with the text 6 px lower. For example, row 3
                // fills from y 165 and its text starts at 171. The row at mainMenuIndex uses
                // highlightText.
                for (int i = 0; i < mainMenuItems.length; i++) {
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(30, 90 + i * 25, midlet.screenWidth - 60, 25);
                    if (i != mainMenuIndex) {
                        midlet.normalText.drawText(graphics, mainMenuItems[i], midlet.screenWidth / 2, 90 + i * 25 + 6, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        midlet.highlightText.drawText(graphics, mainMenuItems[i], midlet.screenWidth / 2, 90 + i * 25 + 6, Graphics.TOP | Graphics.HCENTER);
                    }
                }
                break;
            case 9:
                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                break;
            // Same text as state 13 but with tighter 12 px lines from y 80. Nine lines at nine per
            // page make a single page, so no arrows are drawn.
            case 10:
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                messageLines = new String[]{"Submit your", "score to compete", "with gamers all", "round the globe.", "(This feature", "will depend on", "carrier networks", "and handset", "compatibility.)"};
                drawPagedText(graphics, messageLines, midlet.screenWidth / 2, 80, 9, 12);
                midlet.normalText.drawText(graphics, "Yes(*)", 5, midlet.screenHeight - 4, Graphics.BOTTOM | Graphics.LEFT);
                midlet.normalText.drawText(graphics, "No(#)", midlet.screenWidth - 5, midlet.screenHeight - 4, Graphics.BOTTOM | Graphics.RIGHT);
                break;
            case 13:
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                messageLines = new String[]{"Submit your", "score to compete", "with gamers all", "round the globe.", "(This feature", "will depend on", "carrier networks", "and handset", "compatibility.)"};
                // Nine lines at 18 px from y 100 make one page. In keyPressed, star submits the
                // score through the entry form, and hash saves it unsubmitted and returns to the
                // main menu.
                drawPagedText(graphics, messageLines, midlet.screenWidth / 2, 100, 9, 18);
                midlet.normalText.drawText(graphics, "Yes(*)", 5, midlet.screenHeight - 4, Graphics.BOTTOM | Graphics.LEFT);
                midlet.normalText.drawText(graphics, "No(#)", midlet.screenWidth - 5, midlet.screenHeight - 4, Graphics.BOTTOM | Graphics.RIGHT);
                break;
            case 15:
                // Opens the pause menu at its first row after loading the menu images, here
                // without a releaseImages call. Setting hasSavedGame makes a later state 20 resume
                // the game instead of showing character selection.
                drawLoading(graphics);
                loadMenuImages();
                mainMenuItems[0] = "Continue";
                hasSavedGame = true;
                pauseMenuIndex = 0;
                BasketBall.state = 100;
                displayMode = 0;
                midlet.display.setCurrent(midlet.menuScreen);
                break;
            case 16:
                // States 16, 18, 19 and 9999 share a pattern: show LOADING, release and reload the
                // menu images, relabel main menu item 0, and pick the next state (13 here). State
                // 18 labels item 0 Continue, and the others label it Play Again.
                drawLoading(graphics);
                releaseImages();
                loadMenuImages();
                mainMenuItems[0] = "Play Again";
                BasketBall.state = 13;
                displayMode = 0;
                midlet.display.setCurrent(midlet.menuScreen);
                break;
            case 17:
                // Same steps as state 16, but LOADING is drawn after the images are swapped. The
                // next state is 9, which shows only the background until fire moves it to 13.
                releaseImages();
                loadMenuImages();
                drawLoading(graphics);
                mainMenuItems[0] = "Play Again";
                displayMode = 0;
                BasketBall.state = 9;
                midlet.display.setCurrent(midlet.menuScreen);
                break;
            case 18:
                drawLoading(graphics);
                releaseImages();
                loadMenuImages();
                mainMenuItems[0] = "Continue";
                displayMode = 0;
                BasketBall.state = 13;
                midlet.display.setCurrent(midlet.menuScreen);
                break;
            case 19:
                drawLoading(graphics);
                releaseImages();
                loadMenuImages();
                mainMenuItems[0] = "Play Again";
                displayMode = 0;
                BasketBall.state = 13;
                midlet.display.setCurrent(midlet.menuScreen);
                break;
            case 20:
                // In character select, selectImages[0] and [1] sit on the left for selection 0 and
                // on the right for selection 1, and selectImages[2] is drawn at a fixed place over
                // them. With a saved game this screen is skipped and the game canvas becomes
                // current.
                if (!hasSavedGame) {
                    graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                    switch (characterSelection) {
                        case 0:
                            graphics.drawImage(selectImages[0], 24, 237, Graphics.TOP | Graphics.LEFT);
                            graphics.drawImage(selectImages[1], 40, 79, Graphics.TOP | Graphics.LEFT);
                            break;
                        case 1:
                            graphics.drawImage(selectImages[0], 131, 237, Graphics.TOP | Graphics.LEFT);
                            graphics.drawImage(selectImages[1], 148, 78, Graphics.TOP | Graphics.LEFT);
                            break;
                    }
                    graphics.drawImage(selectImages[2], 42, 80, Graphics.TOP | Graphics.LEFT);
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 290, 250, 30);
                    midlet.normalText.drawText(graphics, "Select the player", midlet.screenWidth / 2, 298, Graphics.TOP | Graphics.HCENTER);
                    break;
                } else {
                    displayMode = 2;
                    midlet.display.setCurrent(midlet.gameCanvas);
                    break;
                }
            case 21:
                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                midlet.normalText.drawText(graphics, mainMenuItems[1], midlet.screenWidth / 2, 90, Graphics.TOP | Graphics.HCENTER);
                // Sixteen lines at eight per page give two pages, and up and down in state 21 move
                // between them.
                messageLines = new String[]{"Score points by making", "baskets only from the", "moving circle.", "Score 2 points from", "shooting with the", "arc and 3 points from", "shooting outside the", "arc. Press and hold", "the joystick/5 to shoot.", "Watch the power bar and", "release joystick/5 when", "the power bar reaches", "the black line for a", "perfect shot. Get 2", "baskets in a row to", "line up for a Slam Dunk."};
                drawPagedText(graphics, messageLines, midlet.screenWidth / 2, 120, 8, 17);
                break;
            case 23: {
                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                midlet.normalText.drawText(graphics, mainMenuItems[3], midlet.screenWidth / 2, 90, Graphics.TOP | Graphics.HCENTER);
                int rowY = 150;
                midlet.normalText.drawText(graphics, "TOP 5", 40, 120, Graphics.TOP | Graphics.LEFT);
                midlet.normalText.drawText(graphics, "SCORE", 120, 120, Graphics.TOP | Graphics.LEFT);
                // Only slots 0 to 4 are drawn (length - 1 = 5 rows), at y 150, 175, 200, 225 and
                // 250. Slot 5 is the scratch slot used by saveScores.
                for (int i = 0; i < topScores.length - 1; i++) {
                    midlet.normalText.drawText(graphics, String.valueOf(i + 1), 40, rowY + 3, Graphics.TOP | Graphics.LEFT);
                    midlet.normalText.drawText(graphics, String.valueOf(topScores[i]), 120, rowY + 3, Graphics.TOP | Graphics.LEFT);
                    graphics.setColor(255, 255, 255);
                    graphics.drawLine(15, rowY - 3, midlet.screenWidth - 15, rowY - 3);
                    rowY += 25;
                }
                break;
            }
            case 24:
                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                midlet.normalText.drawText(graphics, mainMenuItems[4], midlet.screenWidth / 2, 90, Graphics.TOP | Graphics.HCENTER);
                // Six lines at ten per page make one page, and the loop in drawPagedText stops
                // after the sixth line. Star or fire fetches the global scores, and hash returns
                // to state 2.
                messageLines = new String[]{"Retrieval of", "Global Scorecard", "will depend on", "carrier networks", "and handset", "compatibility"};
                drawPagedText(graphics, messageLines, midlet.screenWidth / 2, 130, 10, 17);
                midlet.normalText.drawText(graphics, "Continue(*)", 5, midlet.screenHeight - 4, Graphics.BOTTOM | Graphics.LEFT);
                midlet.normalText.drawText(graphics, "Back(#)", midlet.screenWidth - 5, midlet.screenHeight - 4, Graphics.BOTTOM | Graphics.RIGHT);
                break;
            case 25:
                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                midlet.normalText.drawText(graphics, mainMenuItems[5], midlet.screenWidth / 2, 90, Graphics.TOP | Graphics.HCENTER);
                messageLines = new String[]{"Did you know that Examplesoft", "is a fatal delicacy?", "Now experience the", "same heart pounding", "but yet deliciously", "prepared menu of games", "@ www.examplesoft.example.", "What are you waiting", "for? Get Hooked!"};
                // Nine lines at nine per page give a single page with no arrows.
                drawPagedText(graphics, messageLines, midlet.screenWidth / 2, 130, 9, 17);
                break;
            case 26:
                // destroyApp(false) is called first, then a fresh configuration table is built and
                // passed with the midlet to a new object whose showAtEnd runs. Since this happens
                // inside paint and the state is not changed, every repaint in state 26 repeats
                // these steps.
                midlet.destroyApp(false);
                configHashTable = new Hashtable();
                configHashTable.put("staticAdOnlyOnFailure", "false");
                configHashTable.put("zoneId", "YOUR_ZONE_ID");
                configHashTable.put("viewMandatory", "true");
                configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
                configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
                configHashTable.put("staticAdPosition", "0");
                configHashTable.put("staticAdTemplate", "staticAd_end.txt");
                configHashTable.put("showAds", "true");
                new VservManager(midlet, configHashTable).showAtEnd();
                break;
            case 100:
                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                // Pause menu rows are 30 px apart from y = 100 and each is 25 px high, which
                // leaves a 5 px gap between rows.
                for (int i = 0; i < pauseMenuItems.length; i++) {
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(30, 100 + i * 30, midlet.screenWidth - 60, 25);
                    if (i != pauseMenuIndex) {
                        midlet.normalText.drawText(graphics, pauseMenuItems[i], midlet.screenWidth / 2, 100 + i * 30 + 6, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        midlet.highlightText.drawText(graphics, pauseMenuItems[i], midlet.screenWidth / 2, 100 + i * 30 + 6, Graphics.TOP | Graphics.HCENTER);
                    }
                }
                break;
            // On this screen, star or fire goes to the intro (state 1) and leaves the sound
            // settings untouched. Hash relabels the menu item Sound Off, sets soundSetting to 1,
            // then goes to the intro.
            case 101:
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, midlet.screenWidth, 320);
                graphics.drawImage(soundImage, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, midlet.screenHeight - 20, midlet.screenWidth, 20);
                midlet.normalText.drawText(graphics, "Yes(*)", 5, midlet.screenHeight - 19, Graphics.TOP | Graphics.LEFT);
                midlet.normalText.drawText(graphics, "No(#)", midlet.screenWidth - 5, midlet.screenHeight - 19, Graphics.TOP | Graphics.RIGHT);
                break;
            case 255: {
                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                midlet.normalText.drawText(graphics, mainMenuItems[4], midlet.screenWidth / 2, 90, Graphics.TOP | Graphics.HCENTER);
                int rowY = 125;
                graphics.setColor(255, 255, 255);
                for (int i = 0; i < 5 && i + scrollOffset < entryCount; i++) {
                    // Up to five rows are drawn starting at scrollOffset, fewer when the list is
                    // shorter.
                    midlet.normalText.drawText(graphics, String.valueOf(scoreboardLines[i + scrollOffset]), midlet.screenWidth / 2, rowY + 2, Graphics.TOP | Graphics.HCENTER);
                    graphics.setColor(255, 255, 255);
                    graphics.drawLine(10, rowY - 2 + 25, midlet.screenWidth - 10, rowY - 2 + 25);
                    rowY += 25;
                }
                if (scrollOffset > 0) {
                    // Both arrows are anchored at the same bottom-centre point. BOTTOM|LEFT puts the
                    // up arrow right of centre, and BOTTOM|RIGHT puts the down arrow left of it.
                    graphics.drawImage(arrowUpImage, midlet.screenWidth / 2, midlet.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                }
                // Scrolling stops at offset entryCount - 5, so the last row shown is the last
                // entry. With 10 entries the offset runs from 0 to 5.
                if (scrollOffset < entryCount - 5) {
                    graphics.drawImage(arrowDownImage, midlet.screenWidth / 2, midlet.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    break;
                }
                break;
            }
            // Background only. Fire or star sends it to state 13 through handleSelect.
            case 910:
                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                break;
            case 999:
                // Shown while the game canvas reloads its images and takes over after Continue.
                drawLoading(graphics);
                break;
            case 7778:
                // Reached after a character is chosen in state 20. It draws LOADING, resets the
                // game canvas and makes it current.
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                graphics.setColor(255, 255, 255);
                graphics.drawString("LOADING...", midlet.screenWidth / 2, midlet.screenHeight / 2 - 15, Graphics.TOP | Graphics.HCENTER);
                midlet.gameCanvas.paused = false;
                // A new game always starts at quarter 1 with state 20. paused is cleared here,
                // the opposite of what loadMenuImages sets.
                midlet.gameCanvas.quarter = 1;
                midlet.gameCanvas.state = 20;
                displayMode = 2;
                midlet.display.setCurrent(midlet.gameCanvas);
                break;
            case 9999:
                drawLoading(graphics);
                releaseImages();
                loadMenuImages();
                mainMenuItems[0] = "Play Again";
                displayMode = 0;
                BasketBall.state = 910;
                midlet.display.setCurrent(midlet.menuScreen);
                break;
            case 11112:
                // Entered from the intro. It draws nothing on this pass: it frees the startup
                // images, loads the menu set and moves to the main menu, state 2, which is drawn
                // on the next paint.
                loadProgress = 0;
                releaseImages();
                loadMenuImages();
                BasketBall.state = 2;
                break;
        }
    }

    /**
     * Updates only the state, indices and the current Displayable, and drawing follows on the next
     * paint. The key code is first mapped with getGameAction, while the default branch compares
     * the raw code with the soft-key and star or pound codes.
     */
    public final void keyPressed(int keyCode) {
        switch (getGameAction(keyCode)) {
            case KEY_NUM2:
            case Canvas.UP:
                if (BasketBall.state == 2) {
                    // Up wraps from row 0 to the last row: 0 + (7 - 1) = 6 in the main menu and 3
                    // in the pause menu.
                    mainMenuIndex = mainMenuIndex <= 0 ? mainMenuIndex + (mainMenuItems.length - 1) : mainMenuIndex - 1;
                    break;
                } else if (BasketBall.state == 100) {
                    pauseMenuIndex = pauseMenuIndex <= 0 ? pauseMenuIndex + (pauseMenuItems.length - 1) : pauseMenuIndex - 1;
                    break;
                } else if (BasketBall.state == 255) {
                    // At offset 0 nothing changes, and control reaches the break after the if
                    // chain.
                    if (scrollOffset > 0) {
                        scrollOffset--;
                        break;
                    }
                } else if (BasketBall.state == 210 || BasketBall.state == 21 || BasketBall.state == 212 || BasketBall.state == 213 || BasketBall.state == 214) {
                    // There is no lower bound here, because drawPagedText raises pageIndex back to
                    // 1 on the next draw.
                    pageIndex--;
                    break;
                }
                break;
            case KEY_NUM4:
            case Canvas.LEFT:
                if (BasketBall.state == 20) {
                    if (characterSelection > 0) {
                        characterSelection--;
                        break;
                    } else {
                        characterSelection = 1;
                        break;
                    }
                }
                break;
            case KEY_NUM6:
            case Canvas.RIGHT:
                if (BasketBall.state == 20) {
                    if (characterSelection < 1) {
                        characterSelection++;
                        break;
                    } else {
                        characterSelection = 0;
                        break;
                    }
                }
                break;
            case KEY_NUM8:
            case Canvas.DOWN:
                if (BasketBall.state == 2) {
                    // Down wraps from the last row back to 0.
                    mainMenuIndex = mainMenuIndex >= mainMenuItems.length - 1 ? 0 : mainMenuIndex + 1;
                    break;
                } else if (BasketBall.state == 100) {
                    pauseMenuIndex = pauseMenuIndex >= pauseMenuItems.length - 1 ? 0 : pauseMenuIndex + 1;
                    break;
                } else if (BasketBall.state == 255) {
                    // Same limit as the down-arrow test in paint. With five or fewer entries the
                    // offset cannot move.
                    if (scrollOffset < entryCount - 5) {
                        scrollOffset++;
                        break;
                    }
                } else if (BasketBall.state == 210 || BasketBall.state == 21 || BasketBall.state == 212 || BasketBall.state == 213 || BasketBall.state == 214) {
                    pageIndex++;
                    break;
                }
                break;
            case KEY_NUM5:
            case Canvas.FIRE:
                // Fire selects in every state except 7, 9, 10, 11 and 13, which wait for the soft
                // keys or star and hash. Of these, state 9 alone moves to 13 on fire.
                if (BasketBall.state != 10 && BasketBall.state != 7 && BasketBall.state != 13 && BasketBall.state != 11 && BasketBall.state != 9) {
                    handleSelect();
                    break;
                } else if (BasketBall.state == 9) {
                    BasketBall.state = 13;
                    midlet.display.setCurrent(midlet.menuScreen);
                    break;
                }
                break;
            default:
                // Left soft key or '*'
                if (keyCode == -21 || keyCode == KEY_STAR || keyCode == 21 || keyCode == -6) {
                    // State 11 opens the entry form. In state 13 the score is saved with
                    // submitScore set, so saveScores takes the name and email from the form
                    // fields, and then the form is shown.
                    if (BasketBall.state == 11) {
                        submitScore = true;
                        midlet.display.setCurrent(midlet.entryForm);
                    } else if (BasketBall.state == 13) {
                        submitScore = true;
                        saveScores();
                        midlet.display.setCurrent(midlet.entryForm);
                    }
                    // Star also acts as select, except in states 7, 10, 11 and 13. After the form
                    // opens from 11 or 13, the state is left as it was.
                    if (BasketBall.state != 10 && BasketBall.state != 7 && BasketBall.state != 13 && BasketBall.state != 11) {
                        handleSelect();
                    }
                }
                // Right soft key or '#'
                if (keyCode == -22 || keyCode == KEY_POUND || keyCode == 22 || keyCode == -7) {
                    // Hash in state 24 returns to the main menu. In state 13 it saves the score
                    // without submitting and returns to the main menu, and in state 101 it turns
                    // sound off and goes to the intro.
                    if (BasketBall.state == 24) {
                        BasketBall.state = 2;
                    } else if (BasketBall.state == 13) {
                        submitScore = false;
                        saveScores();
                        BasketBall.state = 2;
                        midlet.display.setCurrent(midlet.menuScreen);
                    } else if (BasketBall.state == 101) {
                        mainMenuItems[2] = "Sound Off";
                        midlet.soundSetting = 1;
                        BasketBall.state = 1;
                    }
                }
                break;
        }
    }

    /**
     * Writes the finished game's score into slot 5 and continues only if it is at least one of the
     * five shown scores; otherwise the names and stored record stay as they were. For example,
     * with shown scores 30, 20, 10, 0, 0 a new 15 qualifies, and after the sort the table reads
     * 30, 20, 15, 10, 0, 0.
     */
    private void saveScores() {
        topScores[5] = midlet.gameCanvas.score;
        if (midlet.gameCanvas.score >= topScores[0] || midlet.gameCanvas.score >= topScores[1] || midlet.gameCanvas.score >= topScores[2] || midlet.gameCanvas.score >= topScores[3] || midlet.gameCanvas.score >= topScores[4]) {
            midlet.menuScreen.topScores[5] = midlet.gameCanvas.score;
            PlayerEntryForm entry = midlet.entryForm;
            // When submitting, the typed name and email are used and remembered in savedDetails.
            // Otherwise the details remembered from an earlier submission are reused.
            if (entry.midlet.menuScreen.submitScore) {
                entry.playerName = entry.nameField.getString();
                entry.playerEmail = entry.emailField.getString();
                entry.savedDetails[0] = entry.nameField.getString();
                entry.savedDetails[1] = entry.emailField.getString();
            } else {
                entry.playerName = entry.savedDetails[0];
                entry.playerEmail = entry.savedDetails[1];
            }
            midlet.menuScreen.playerInitials[5] = midlet.entryForm.playerName;
            // Bubble sort scores in descending order, keeping names aligned
            // This sorts all six slots in descending order and stops early after a pass with no
            // swaps. The lowest of the six ends up in slot 5, outside the shown list.
            for (int i = 0; i < entry.midlet.menuScreen.topScores.length; i++) {
                entry.swapCount = 0;
                for (int j = 0; j < entry.midlet.menuScreen.topScores.length - i - 1; j++) {
                    if (entry.midlet.menuScreen.topScores[j] < entry.midlet.menuScreen.topScores[j + 1]) {
                        entry.swapScore = entry.midlet.menuScreen.topScores[j];
                        entry.swapName = entry.midlet.menuScreen.playerInitials[j];
                        entry.midlet.menuScreen.topScores[j] = entry.midlet.menuScreen.topScores[j + 1];
                        entry.midlet.menuScreen.playerInitials[j] = entry.midlet.menuScreen.playerInitials[j + 1];
                        entry.midlet.menuScreen.topScores[j + 1] = entry.swapScore;
                        entry.midlet.menuScreen.playerInitials[j + 1] = entry.swapName;
                        ++entry.swapCount;
                    }
                }
                if (entry.swapCount == 0) break;
            }
            // The record holds all six name and score pairs, each joined and separated by its own
            // symbol:
            // name0@score0/name1*score1~name2^score2(name3)score3!name4#score4%name5&score5. With
            // names A to E, a new player X and the example scores, the sort gives
            // A@30/B*20~X^15(C)10!D#0%E&0.
            entry.record = entry.midlet.menuScreen.playerInitials[0] + "@" + entry.midlet.menuScreen.topScores[0] + "/" + entry.midlet.menuScreen.playerInitials[1] + "*" + entry.midlet.menuScreen.topScores[1] + "~" + entry.midlet.menuScreen.playerInitials[2] + "^" + entry.midlet.menuScreen.topScores[2] + "(" + entry.midlet.menuScreen.playerInitials[3] + ")" + entry.midlet.menuScreen.topScores[3] + "!" + entry.midlet.menuScreen.playerInitials[4] + "#" + entry.midlet.menuScreen.topScores[4] + "%" + entry.midlet.menuScreen.playerInitials[5] + "&" + entry.midlet.menuScreen.topScores[5];
            // Joining a null adds the text "null", so the third field is always "null".
            // With level 3 this reads like Sam::mail::null::lv3.
            entry.midlet.playerInfo = entry.playerName + "::" + entry.playerEmail + "::" + null + "::lv" + entry.midlet.menuScreen.level;
            // The player info is appended after a $ before the whole record is stored.
            entry.record = entry.record + "$" + entry.midlet.playerInfo;
            ScoreStore.saveRecord(entry.record);
        }
    }

    /**
     * Acts on a select press for the current state, then sets scrollOffset and pageIndex to 0 for
     * every state, so paged screens reopen on page 1 and the scoreboard at its top. This reset
     * runs after fetchGlobalScores returns, so a newly loaded scoreboard also starts at row 0.
     */
    private void handleSelect() {
        // Information screens and the scoreboard return to the main menu.
        if (BasketBall.state == 23 || BasketBall.state == 21 || BasketBall.state == 25 || BasketBall.state == 211 || BasketBall.state == 212 || BasketBall.state == 213 || BasketBall.state == 214 || BasketBall.state == 255) {
            BasketBall.state = 2;
        } else if (BasketBall.state == 101) {
            // Answering yes to the sound question keeps the sound label and soundSetting
            // unchanged.
            BasketBall.state = 1;
        } else if (BasketBall.state == 1) {
            BasketBall.state = 11112;
        } else if (BasketBall.state == 20) {
            // The chosen character becomes the game canvas variant, and state 7778 starts the game
            // on the next paint.
            switch (characterSelection) {
                case 0:
                    midlet.gameCanvas.variant = 0;
                    break;
                case 1:
                    midlet.gameCanvas.variant = 1;
                    break;
            }
            BasketBall.state = 7778;
        } else if (BasketBall.state == 2) {
            // Rows other than 0 and 2 map to state index + 20. For example, row 4, Global
            // Scorecard, gives state 24.
            if (mainMenuIndex > 0) {
                if (mainMenuIndex == 2) {
                    // The label text serves as the sound flag here: Sound On goes with
                    // soundSetting 0, and Sound Off goes with 1.
                    if (mainMenuItems[2].equals("Sound On")) {
                        mainMenuItems[2] = "Sound Off";
                        midlet.soundSetting = 1;
                    } else if (mainMenuItems[2].equals("Sound Off")) {
                        mainMenuItems[2] = "Sound On";
                        midlet.soundSetting = 0;
                    }
                } else {
                    BasketBall.state = mainMenuIndex + 20;
                }
            } else {
                // Row 0 is decided by its label, which states 15 to 19 and 9999 rewrite in paint.
                // Play Again also clears hasSavedGame, so the character screen is shown rather
                // than skipped.
                if (mainMenuItems[0].equals("Play Again")) {
                    hasSavedGame = false;
                    BasketBall.state = 20;
                    midlet.display.setCurrent(midlet.menuScreen);
                }
                if (mainMenuItems[0].equals("Start Game")) {
                    BasketBall.state = 20;
                    midlet.display.setCurrent(midlet.menuScreen);
                }
                if (mainMenuItems[0].equals("Continue")) {
                    BasketBall.state = 999;
                    midlet.gameCanvas.loadImages();
                    displayMode = 2;
                    midlet.display.setCurrent(midlet.gameCanvas);
                }
            }
        } else if (BasketBall.state == 24) {
            // States 24 and 240 both fetch the scoreboard. On success parseScores moves to state
            // 255, and on failure the state becomes 2.
            fetchGlobalScores();
        } else if (BasketBall.state == 240) {
            fetchGlobalScores();
        } else if (BasketBall.state == 100) {
            // Pause menu rows: 0 resumes, 1 starts a new game through character selection, 2 goes
            // to the main menu with the saved game kept, and 3 exits through state 26.
            switch (pauseMenuIndex) {
                case 0:
                    // Like "Continue" in the main menu, the loading screen (999) shows while the
                    // game canvas resumes, since loadImages releases the menu images.
                    BasketBall.state = 999;
                    midlet.gameCanvas.loadImages();
                    displayMode = 2;
                    midlet.display.setCurrent(midlet.gameCanvas);
                    break;
                case 1:
                    hasSavedGame = false;
                    BasketBall.state = 20;
                    midlet.display.setCurrent(midlet.menuScreen);
                    break;
                case 2:
                    BasketBall.state = 2;
                    midlet.display.setCurrent(midlet.menuScreen);
                    break;
                case 3:
                    BasketBall.state = 26;
                    break;
            }
        } else if (BasketBall.state == 910) {
            BasketBall.state = 13;
            midlet.display.setCurrent(midlet.menuScreen);
        }
        scrollOffset = 0;
        pageIndex = 0;
    }

    /**
     * Clears the screen to black and writes LOADING just above the centre. State 7778 draws the
     * same thing inline.
     */
    private void drawLoading(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
        graphics.setColor(255, 255, 255);
        graphics.drawString("LOADING...", midlet.screenWidth / 2, midlet.screenHeight / 2 - 15, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Draws one page of lines centred at x, starting at y with lineHeight between lines, and adds
     * paging arrows. pageCount is the ceiling of lines.length / perPage: 16 lines at 8 per page
     * give 2, and 9 lines at 9 per page give 1.
     */
    private void drawPagedText(Graphics graphics, String[] lines, int x, int y, int perPage, int lineHeight) {
        if (lines.length % perPage == 0) {
            pageCount = lines.length / perPage;
        } else {
            pageCount = lines.length / perPage + 1;
        }
        if (pageIndex < 1) {
            pageIndex = 1;
        }
        if (pageIndex > pageCount) {
            pageIndex = pageCount;
        }
        // Page p covers indices (p - 1) * perPage up to p * perPage - 1, drawn from the top of the
        // page. On page 2 of the instructions, index 8 is drawn at y 120 and index 15 at 120 + 7 *
        // 17 = 239.
        for (int index = pageIndex * perPage - perPage; index < pageIndex * perPage; index++) {
            midlet.normalText.drawText(graphics, lines[index], x, y + (index - pageIndex * perPage + perPage) * lineHeight, Graphics.TOP | Graphics.HCENTER);
            // Stop after the last line of a partial page
            if (index == lines.length - 1) {
                // Setting index to 100 ends the loop as long as pageIndex * perPage is at most
                // 100. For the six-line scorecard text at ten per page, the loop stops after index
                // 5.
                index = 100;
            }
        }
        // The first of several pages shows only the down arrow, the last only the up arrow, middle
        // pages both arrows, and a single page none.
        if (pageIndex == 1 && pageCount != 1) {
            graphics.drawImage(arrowDownImage, midlet.screenWidth / 2, midlet.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        } else if (pageIndex == pageCount && pageCount != 1) {
            graphics.drawImage(arrowUpImage, midlet.screenWidth / 2, midlet.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        } else if (pageCount > 1) {
            graphics.drawImage(arrowUpImage, midlet.screenWidth / 2, midlet.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            graphics.drawImage(arrowDownImage, midlet.screenWidth / 2, midlet.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    /**
     * Fetches the global scoreboard for the saved name and email, using empty strings where none
     * are saved, then hands the body to parseScores. The call blocks until the whole response is
     * read, so the key handler that triggered it waits as well.
     */
    private void fetchGlobalScores() {
        InputStream stream = null;
        try {
            if (midlet.entryForm.savedDetails[0] != null && midlet.entryForm.savedDetails[0] != "") {
                playerName = midlet.entryForm.savedDetails[0];
            } else {
                playerName = "";
            }
            if (midlet.entryForm.savedDetails[1] != null && midlet.entryForm.savedDetails[1] != "") {
                playerEmail = midlet.entryForm.savedDetails[1];
            } else {
                playerEmail = "";
            }
            responseBody = "";
            // Both values go through encodeParam, so spaces and symbols are sent as %XX in the
            // query.
            requestUrl = "http://www.examplesoft.example/backend/globalhighscore1.asp?game=CrunchTimeBasketball&name="
                    + encodeParam(playerName) + "&email=" + encodeParam(playerEmail);
            connection = (HttpConnection) Connector.open(requestUrl);
            stream = connection.openInputStream();
            connection.getLength();
            connection.getResponseCode();
            int read;
            // Each byte read becomes one char of responseBody, so the body is taken as one byte
            // per character. Backslash-u escapes in entries are turned into chars later by
            // decodeText.
            while ((read = stream.read()) != -1) {
                responseBody = responseBody + (char) read;
            }
            System.out.println(responseBody);
            parseScores();
        } catch (Exception ex) {
            // A failure to connect or read returns to the main menu. Parse errors are caught
            // inside parseScores, which returns to the main menu too.
            BasketBall.state = 2;
            ex.printStackTrace();
        } finally {
            // The stream and the connection are closed whether or not reading succeeded, and the
            // connection field is cleared.
            try {
                if (stream != null) {
                    stream.close();
                }
                connection.close();
                connection = null;
                System.gc();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // Percent-encodes a value for use in a URL query parameter
    static String encodeParam(String value) {
        // Letters, digits, '-', '_' and '.' pass through unchanged, and every other char becomes
        // %XX built from its low eight bits. OR-ing with 0x100 forces three hex digits, so
        // dropping the first keeps a leading zero: a space, 0x20, gives 120, then 20, then %20.
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || ch == '-' || ch == '_' || ch == '.') {
                out.append(ch);
            } else {
                out.append('%').append(Integer.toHexString(0x100 | (ch & 0xFF)).substring(1).toUpperCase());
            }
        }
        return out.toString();
    }

    // Response format: entries separated by "~~", entry count after '{'
    private void parseScores() {
        try {
            // The count is the text from just after the first '{' to the end of the body, so
            // nothing may follow its digits. With no '{', the whole body is parsed, which fails
            // and sends the state back to 2.
            int count = Integer.parseInt(this.responseBody.substring(this.responseBody.indexOf('{') + 1, this.responseBody.length()));
            // Every entry is followed by "~~", so the body must hold at least two characters per entry
            if (count < 0 || count > this.responseBody.length() / 2) {
                throw new NumberFormatException("Invalid entry count: " + count);
            }
            this.entryCount = count;
            // A count of zero makes both arrays empty, so any "~~" in the body throws on the first
            // store. The catch then returns to the main menu.
            this.rawEntries = new String[this.entryCount];
            this.scoreboardLines = new String[this.entryCount];
            int n = 0;
            // Each pass cuts the text before the next "~~" into the current slot, decodes it and
            // removes it from the body. With count 3 and body a~~b~~c~~{3, a goes to slot 0, b to
            // slot 1, c to slot 2, and the leftover {3 has no "~~", so the loop ends.
            while (this.responseBody.indexOf("~~") != -1) {
                this.rawEntries[n] = this.responseBody.substring(0, this.responseBody.indexOf("~~"));
                this.scoreboardLines[n] = decodeText(this.rawEntries[n]);
                this.responseBody = this.responseBody.substring(this.responseBody.indexOf("~~") + 2);
                // The index stops at the last slot, so extra entries overwrite it. If the body has
                // fewer entries, the later slots stay null and String.valueOf draws them as the
                // text null; if the index never reaches the last slot, the state is not changed
                // here.
                if (n < this.entryCount - 1) {
                    n++;
                }
                // The scoreboard state is entered once the index reaches the last slot, just
                // before that slot is filled, or after it is filled when it is the only one.
                if (n == this.entryCount - 1) {
                    BasketBall.state = 255;
                    this.midlet.display.setCurrent(this.midlet.menuScreen);
                }
            }
        } catch (Exception ex) {
            BasketBall.state = 2;
            ex.printStackTrace();
        }
    }

    // Replaces literal "\\uXXXX" sequences with the characters they denote
    private static String decodeText(String text) {
        // Splits the text into chunks that each start at a backslash-u escape, or at the start of
        // the text, and run to the next escape or the end. A chunk holding an escape has its four
        // hex digits turned into one char, followed by the rest of the chunk, while other chunks
        // are copied; text with no escape is returned unchanged.
        StringBuffer buffer = new StringBuffer();
        int start = -2;
        // start begins at -2 to mark the first pass, and indexOf treats the negative start as 0.
        int next = text.indexOf("\\u", -2);
        while (start != next) {
            if (next == -1) {
                buffer.append(text);
                break;
            }
            if (start < 0) {
                start = 0;
            }
            // An escape at position 0 means the first chunk begins with it, so next moves to the
            // following escape, or to 0 when there is none. For an escape with digits 0041
            // followed by x, the first chunk is empty, and the second chunk covers the whole text
            // and gives A then x.
            if (next == 0) {
                next = text.indexOf("\\u", start + 2);
            }
            if (next == -1) {
                next = 0;
            }
            String chunk = text.substring(start, next);
            if (chunk.indexOf("\\u") >= 0) {
                // An escape must be followed by four characters that form hex digits. Otherwise
                // substring or parseInt throws, and parseScores discards the whole response.
                String hex = chunk.substring(2, 6);
                String rest = chunk.substring(6, chunk.length());
                char decoded = (char) Integer.parseInt(hex, 16);
                buffer.append(decoded);
                buffer.append(rest);
            } else {
                buffer.append(chunk);
            }
            // The next chunk starts at this escape, and searching from start + 2 skips the
            // backslash and u just found. With no further escape the chunk runs to the end, after
            // which start equals next and the loop ends.
            start = next;
            if ((next = text.indexOf("\\u", start + 2)) == -1) {
                next = text.length();
            }
        }
        return buffer.toString();
    }
}
