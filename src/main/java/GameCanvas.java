/*
 * Runs a one-player basketball shooting match on a MIDP canvas where each paint both draws a frame
 * and advances the game by one step, so the clock, animations and defender move only as often as
 * paint is called. The field state picks the screen: 0 is play, 2 the statistics card, 20 starts a
 * new match and reloads images, 15 only reloads them, 200 loads the score-card images, and 4 hands
 * control back to the menu screen. During play, keyPressed and keyReleased set playMode and decide
 * each shot, updateDefender tests the player against the defender's box and moves it, and drawPlay
 * steps the player, ball and dunk sequences. The game images must be loaded, through loadImages or
 * a state 20 or 15 paint, before any state 0 paint, and quarter must lie between 1 and 4, because
 * that paint indexes images by quarter - 1 without checks.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Holds every piece of match state in plain fields that both the key callbacks and paint read and
 * write; MIDP delivers key events and paint calls serially, so the fields are never touched by two
 * of them at once.
 */
final class GameCanvas extends Canvas{
	/**
	 * Owner supplying the screen size, menu screen, display, text renderer, sound player and sound
	 * setting; it is only read here.
	 */
	private BasketBall game;
	/**
	 * Copied once from game in the constructor, so a later change of the owner's size is not seen
	 * here.
	 */
	private int SCREEN_WIDTH;
	private int SCREEN_HEIGHT;
	/**
	 * Private running total for the match: a made shot adds shootPoint and a finished dunk adds 2,
	 * and score is then set equal to it.
	 */
	private int totalScore;
	/**
	 * The value drawn by the HUD and the statistics card; it only changes together with
	 * totalScore, and both return to 0 in state 20.
	 */
	int score;    //score
	private int frameCount;
	private int menuFrameCount;
	/**
	 * Current quarter, 1 to 4; paint advances it when the clock runs out and uses quarter - 1 to
	 * pick the HUD label, the quarter banner and the defender box image.
	 */
	int quarter;
	//game state
	int state;
	/**
	 * Clock that starts at 60 and counts down by one every 10 paints in phase 1, or every 40
	 * during the later dunk steps; the HUD draws it as two digits and draws nothing for values
	 * above 99.
	 */
	private int time;
	/**
	 * 0 shows the quarter banner and waits for FIRE, 1 is live play with the clock running, 4
	 * shows the final banner until FIRE moves to state 200.
	 */
	private int phase;     //game phase
	/**
	 * Index 0 to 2 moved by LEFT and RIGHT only while state is 1, wrapping at both ends.
	 */
	private int menuIndex;
	/**
	 * Toggled by the pause keys in state 0 and cleared by loadImages; while true, paint draws only
	 * the PAUSED bar and the key handlers ignore every key except the pause toggle, so the whole
	 * match is frozen.
	 */
	boolean paused;
	//images
	Image background;
	/**
	 * Floor strips drawn after the reflections, so they are layered above them; releaseImages
	 * leaves these two references in place.
	 */
	private Image bg1, bg2;
	/**
	 * Two ball frames; index 1 is drawn only where the ball meets the floor in the dribble, run
	 * and jump cycles and in one step of the dunk bounce.
	 */
	Image[] ballImages;
	/**
	 * Index 0 is the net at rest; indices 1 to 3 are drawn while a made ball drops through and
	 * during the dunk close-up.
	 */
	Image[] netImages;
	/**
	 * Index 0 is the body drawn bottom-centred on the player anchor, and indices 1 and 2 are arm
	 * poses placed by offsets from the body's top-left.
	 */
	Image[] standImages;
	/**
	 * Five poses each for the centre shot (upper set) and the side shots (lower set); the
	 * right-side shot draws the lower set mirrored.
	 */
	Image[] shootUpperImages;
	Image[] shootLowerImages;
	/**
	 * Fourteen poses: 0 is the crouch shared by both dunks, 1 to 8 make up the goalType 1 dunk,
	 * and 9 to 13 the goalType 0 dunk.
	 */
	Image[] dunkImages;
	/**
	 * Five run frames facing left; the rightward run draws the same frames mirrored, and half of
	 * frame 1's width sets the horizontal limits for both the player and the defender box.
	 */
	Image[] moveLeftImages;
	/**
	 * Eight frames shared by the up and down moves and by the dunk jump, all indexed by
	 * moveUpFrame.
	 */
	Image[] moveUpImages;
	/**
	 * One defender box per quarter, picked by quarter - 1; the blue set is drawn while the player
	 * is outside the box and the red set while inside, and the blue image's size defines the box
	 * for the inside test.
	 */
	Image[] areaBlueImages;
	Image[] areaRedImages;
	Image powerBar, powerMarker;
	Image tileBackground, basketDown, basketUp;
	Image[] starImages;
	/**
	 * Eleven images loaded from the game set for the HUD; state 200 replaces them with the
	 * score-card set that the statistics screen draws.
	 */
	Image[] digitImages;
	/**
	 * Four HUD labels, one per quarter, drawn at the top-left.
	 */
	Image[] quarterImages;
	Image scoreText;
	/**
	 * Banners 0 to 3 announce each quarter in phase 0 and banner 4 is shown in phase 4.
	 */
	Image[] quarterBanners;
	/**
	 * The two frames a flashing light shows on two consecutive paints.
	 */
	Image[] lightImages;
	//variables
	private Random random = new Random();
	/**
	 * 0 stand and dribble, 2 move up, 4 left, 6 right, 8 down, 12 centre shot, 14 left-third shot,
	 * 16 right-third shot, 15 dunk. Values below 10 allow FIRE and keep the defender moving and
	 * the box test running.
	 */
	private int playMode;  //game play mode
	/**
	 * Top-left of the ball when the flight starts, fixed at state_shoot 2 from the release pose so
	 * the flight begins where the hand-held ball was last drawn.
	 */
	private int shotPos_x;
	private int shotPos_y;
	/**
	 * Top-left of the ball at the rim, set to 113 and 25 plus the layout offsets for every shot.
	 */
	private int targetX;
	private int targetY;
	/**
	 * Height of the flight at state_up 7, computed at state_shoot 2 with the same expression the
	 * flight uses for that step; steps 8 to 11 descend from it to targetY.
	 */
	private int apexY;
	/**
	 * ballX and ballY are the player's anchor point rather than the ball: bodies are drawn
	 * bottom-centred on it, the ball sprite is placed by offsets from it, and the box test and
	 * shot zones use it.
	 */
	private int ballX;
	private int ballY;
	/**
	 * Dribble step 0 to 6 while standing; drawPlay advances it every paint and wraps 6 back to 0,
	 * so the cycle lasts seven paints.
	 */
	private int state_stand;
	/**
	 * Step within the current shot (0 to 10) or dunk (0 to 15); 0 means the aim marker is running
	 * or the dunk run is under way, and FIRE releases only act while it is 0.
	 */
	private int state_shoot;
	/**
	 * Run frame indices: left and right cycle 0 to 4 and up cycles 0 to 7, shared by the down move
	 * and the dunk jump. Key presses set them to 0 so each move starts on its first frame.
	 */
	private int moveLeftFrame;
	private int moveRightFrame;
	private int moveUpFrame;
	/**
	 * force is the red target offset along the power bar, 4..23 px. markerOffset is the marker's,
	 * 0..33 in steps of 3.
	 */
	private int force;
	/**
	 * dunkReady becomes 1 after two made shots in a row from inside the defender area. It narrows
	 * the defender's box and lets FIRE inside the area start a dunk.
	 */
	private int dunkReady;
	private int markerOffset;
	/**
	 * shotResult: 0 made, 1 missed. It is decided when FIRE is released, or as a miss when
	 * the marker reaches the end of the power bar.
	 */
	private int shotResult;
	/**
	 * Flight step 0 to 11; x advances in eleven equal slices from shotPos_x to targetX.
	 */
	private int state_up;
	/**
	 * Counts the paints after the ball reaches the rim: 1 to 8 for a make and 1 to 10 for a miss;
	 * a make books its points when this is 1.
	 */
	private int dropFrame;
	/**
	 * 0 while the ball is in flight, 1 once it is at the rim and the make or miss plays out.
	 */
	private int flightPhase;
	/**
	 * 1 while the player anchor lies in the defender box. It is recomputed only while playMode is
	 * below 10, so a shot or dunk keeps the value it had at its start, and both scoring and the
	 * post-shot defender update read that frozen value.
	 */
	private int areaFlag;
	/**
	 * Centre of the defender box, used both to draw it and for the inside test.
	 */
	private int moveIndexX;
	private int moveIndexY;
	/**
	 * handH is the defender's direction 0 to 7, clockwise from left-up; handX and handY are its
	 * step per paint, 1 to 3 px on each axis. All three are re-rolled every 35 frames, when a
	 * limit is reached, and when a shot or dunk ends.
	 */
	private int handH;
	private int handX;
	private int handY;
	/**
	 * Points the current shot is worth: 2 or 3 from inside the defender box, 0 from outside; set
	 * on FIRE release and added when the ball drops.
	 */
	private int shootPoint;
	/**
	 * 0 or 1: the first make from inside the box sets it to 1, and a second such make finds it at
	 * 1 and sets dunkReady instead. A miss, a make from outside or a finished dunk returns it to
	 * 0.
	 */
	private int shootRetry;
	/**
	 * Direction of the dunk run: 4 moves right with ballX growing, 6 moves left. It keeps its old
	 * value when the player already stands on the turning point, because the run step is then
	 * skipped.
	 */
	private int dodgeDirection;
	/**
	 * Number placed in front of the player sprite folder names, as in /0stand/; it is not assigned
	 * in this class and must be set before images load.
	 */
	int variant;
	/**
	 * dunkCount holds each dunk pose for four ticks. dunkClockCount slows the clock during a dunk.
	 */
	private int dunkCount;
	private int dunkClockCount;
	/**
	 * Two- and three-point attempts (t2, t3) and makes (t2m, t3m) for the statistics card.
	 * Attempts count on FIRE release only from inside the box, makes on the first drop paint, and
	 * each dunk adds one attempt and one make to the two-point pair.
	 */
	private int t2;
	private int t2m;
	private int t3;
	private int t3m;
	/**
	 * 0 or 1, rolled when a dunk starts; it picks the point the run stops at and which of the two
	 * dunk pose sets is drawn.
	 */
	private int goalType;
	/**
	 * Three flashing lights, each cycling through lightState 0 waiting, 1 drawing frame 0, 2
	 * drawing frame 1 and 3 moving; lightOffTime counts down the wait.
	 */
	private int[] lightPosX = new int[3];
   private int[] lightPosY = new int[3];
	private int[] lightOffTime = new int[3];
	private int[] lightState = new int[3];
	
	/**
	 * Result of the last box test; areaFlag holds the same answer as 0 or 1 and is the one the
	 * rest of the code reads.
	 */
	private boolean insideArea;
	/**
	 * Horizontal shift that centres a 240 px wide layout, (SCREEN_WIDTH - 240) / 2: 40 on a 320 px
	 * screen and negative on narrower ones. Court positions written as constants add it.
	 */
	int Xoffset;
	/**
	 * Fixed vertical shift for the basket, net, shot zones, rim target and movement limits.
	 */
	private int Yoffset = 40;
	/**
	 * Basket and net positions for a 240 px layout at Yoffset 0; the constructor adds both offsets
	 * once, after these initializers have run.
	 */
	private int basketDown_x = 107;
	private int basketDown_y = 45;
	private int basketUp_x = 95;
	private int basketUp_y =  2;
	private int net_x = 108;
	private int net_y = 39;
	
	/**
	 * Takes the screen size from game and shifts the basket and net by the layout offsets; on a
	 * 360 px wide screen Xoffset is 60, so net_x becomes 168 and net_y 79. No images are loaded
	 * here.
	 */
	public GameCanvas(BasketBall game) {

		//initialize variables
		this.game = game;
		SCREEN_WIDTH = game.screenWidth;
		SCREEN_HEIGHT = game.screenHeight;
		Xoffset = (SCREEN_WIDTH - 240) / 2;
		net_x = net_x + Xoffset;
		basketDown_x = basketDown_x + Xoffset;
		basketUp_x = basketUp_x + Xoffset; 
		net_y += Yoffset;
		basketDown_y += Yoffset;
		basketUp_y += Yoffset;
	}

	/**
	 * Frees the menu screen's images first so both sets are not held at once, then loads every
	 * game image, but only when state is 0; in any other state it just clears paused. The player
	 * sprites come from folders named after variant, and the list matches the state 15 and 20
	 * branch of paint.
	 */
	public final void loadImages() {
		//initialize images
		game.menuScreen.releaseImages();
		// One try covers the whole load, so the first resource that fails ends it, the later
		// images stay unloaded and the error is only printed.
		try {
			if(state == 0) {
				background = Image.createImage("/gbg.png");
				bg1 = Image.createImage("/bg1.png");
				bg2 = Image.createImage("/bg2.png");
				powerBar = Image.createImage("/power1.png");
				powerMarker = Image.createImage("/power2.png");
		      tileBackground = Image.createImage("/tbg.png");
		      basketDown = Image.createImage("/basketd.png");
		      basketUp = Image.createImage("/basketu.png");
		      scoreText = Image.createImage("/txtscore.png");
	
		      areaBlueImages = new Image[4];
		      areaRedImages = new Image[4];
		      ballImages = new Image[2];
		      netImages = new Image[4];
		      starImages = new Image[4];
		      standImages = new Image[4];
		      shootUpperImages = new Image[5];
		      shootLowerImages = new Image[5];
		      dunkImages = new Image[14];
		      moveLeftImages = new Image[5];
		      moveUpImages = new Image[8];
		      digitImages = new Image[11];
		      quarterImages = new Image[4];
		      quarterBanners = new Image[5];
		      lightImages = new Image[2];
	
				// Banner files are numbered from 1 while the array starts at 0.
				for(int i = 0; i < quarterBanners.length; i++) {
					quarterBanners[i] = Image.createImage("/l" + (i+1) + ".png");
				}
	
				for(int i = 0; i < lightImages.length; i++) {
					lightImages[i] = Image.createImage("/light"+i+".png");
				}
	
				// Digit files are named by their index, 0 through 10.
				for(int i = 0; i < digitImages.length; i++) {
					digitImages[i] = Image.createImage("/"+i+".png");
				}
	
				for(int i = 0; i < quarterImages.length; i++) {
					quarterImages[i] = Image.createImage("/qtr"+i+".png");
				}
	
				for(int i = 0; i < areaBlueImages.length; i++) {
					areaBlueImages[i] = Image.createImage("/areab"+i+".png");
					areaRedImages[i] = Image.createImage("/arear"+i+".png");
				}
	
				for(int i = 0; i < ballImages.length; i++) {
		      	ballImages[i] = Image.createImage("/ball"+i+".png");
		      }
	
		      for(int i = 0; i < netImages.length; i++) {
		      	netImages[i] = Image.createImage("/net"+i+".png");
		      	starImages[i] = Image.createImage("/star"+i+".png");
		      }
	
		      for(int i = 0; i < standImages.length; i++) {
		      	standImages[i] = Image.createImage("/"+variant+"stand/"+i+".png");
		      }
	
		      for(int i = 0; i < shootUpperImages.length; i++) {
		      	shootUpperImages[i] = Image.createImage("/"+variant+"shoot/u"+i+".png");
		      	shootLowerImages[i] = Image.createImage("/"+variant+"shoot/l"+i+".png");
		      }
	
		      for(int i = 0; i < dunkImages.length; i++) {
		      	dunkImages[i] = Image.createImage("/"+variant+"dunk/"+i+".png");
		      }
	
		      for(int i = 0; i < moveLeftImages.length; i++) {
		      	moveLeftImages[i] = Image.createImage("/"+variant+"move/ml"+i+".png");
		      }
	
		      for(int i = 0; i < moveUpImages.length; i++) {
		      	moveUpImages[i] = Image.createImage("/"+variant+"move/mu"+i+".png");
		      }
			}
	
	
		} catch (Exception e) {   
			System.out.println("Error in image loading"+e );
		}
		// Cleared whether or not the load succeeded.
		paused=false;
	}
	/**
	 * Drops the references to the game images and asks the VM to collect before another image set
	 * is loaded; bg1 and bg2 keep their references.
	 */
	private void releaseImages() {
		try {
			lightImages = null;
			background = null;
	      powerBar = null;
	      powerMarker = null;
	      tileBackground = null;
	      basketDown = null;
	      basketUp = null;
	      scoreText = null;
	      areaBlueImages = null;
	      areaRedImages = null;
	      ballImages = null;
	      netImages = null;
	      starImages = null;
	      standImages = null;
	      shootUpperImages = null;
	      shootLowerImages = null;
	      dunkImages = null;
	      moveLeftImages = null;
	      moveUpImages = null;
	      digitImages = null;
	      quarterImages = null;
	      scoreText = null;
	      quarterBanners = null;
	   
	      System.gc();
		} catch (Exception e) {   
			System.out.println("Error in image loading"+e );
		}
			
	}

	/**
	 * Each call is one tick: in state 0 it advances the counters and clock, draws the layers from
	 * the floor reflection up to the banners, and lets updateDefender and drawPlay move the
	 * defender, player and ball; the loading states do their work here too and set the state for
	 * the next call.
	 */
	public final void paint(Graphics g) {
		// While paused nothing below runs, so the clock, animations, lights and defender all stop.
		if(!paused) {
			switch (state) {
			case 0:
				// menuFrameCount wraps to 0 after 1000. frameCount wraps to 1 after 10000.
				// frameCount paces the clock (every 10) and the defender re-roll (every 35).
				if(menuFrameCount < 1000)
					menuFrameCount++;
				else
					menuFrameCount = 0;
				if(frameCount < 10000)
					frameCount++;
				else
					frameCount = 1;
	
				//draw background
				g.drawImage(background, SCREEN_WIDTH / 2, 0, Graphics.TOP | Graphics.HCENTER);

				//time
				if(phase == 1 && frameCount % 10 == 0) {
		         // The clock only runs in phase 1 and on every tenth frame, so one unit of time is
		         // ten paints, e.g. frameCount going from 9 to 10 takes time from 60 to 59.
		         if(time > 0){
		         	// From the jump onward in a dunk, the clock steps once every four ticks
		         	// (dunkClockCount 0..3), which is every 40 frames instead of every 10.
		         	if(playMode == 15 && state_shoot >= 2) {
		         		if(dunkClockCount < 3)
		         			dunkClockCount++;
		         		else {
		         			time--;
		         			dunkClockCount = 0;
		         		}
		         	} else {
		         		time--;
		         	}
		         }
					else {
		         	// time has reached 0. During a dunk nothing happens here until the dunk
		         	// returns playMode to 0; the change then happens on the next tenth frame.
		         	if(playMode != 15) {
		         		// A move in progress is cancelled so the player stands for the banner;
		         		// shots (12, 14, 16) are not cancelled and finish their animation during
		         		// phase 0.
		         		if(playMode > 0 && playMode < 10) {
		         			state_stand = 0;
		         			playMode = 0;
		         		}
		         		// Quarters 1 to 3 restart the clock at 60 and wait for FIRE on the next
		         		// banner; after quarter 4 phase 4 ends the match and quarter stays at 4
		         		// for the HUD.
		         		if(quarter < 4) {
		         			quarter++;
		      				time = 60;
		      				phase = 0;
		         		} else
		         			phase = 4;
		         	}
					}
		      }

				//draw the player's reflection on the floor
				switch (playMode) {
					case 0:
						switch (state_stand) {
							case 0: case 6:
								drawSprite(g, ballImages[0], ballX - standImages[0].getWidth() / 2 + 44, ballY + standImages[0].getHeight() - 30, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, standImages[1], ballX - standImages[0].getWidth() / 2 + 32, ballY + standImages[0].getHeight() - 28, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, standImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 1:
								drawSprite(g, ballImages[0], ballX - standImages[0].getWidth() / 2 + 44, ballY + standImages[0].getHeight() - 45, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, standImages[1], ballX - standImages[0].getWidth() / 2 + 30, ballY + standImages[0].getHeight() - 28, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, standImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 2:
								// Here the upright ball sits BOTTOM on ballY, so its reflection
								// hangs TOP from ballY and the two meet at the floor line.
								drawSprite(g, ballImages[0], ballX - standImages[0].getWidth() / 2 + 44, ballY, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, standImages[2], ballX - standImages[0].getWidth() / 2 + 31, ballY + standImages[0].getHeight() - 29, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, standImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 3:
								drawSprite(g, ballImages[1], ballX - standImages[0].getWidth() / 2 + 44, ballY, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, standImages[2], ballX - standImages[0].getWidth() / 2 + 31, ballY + standImages[0].getHeight() - 29, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, standImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 4:
								drawSprite(g, ballImages[0], ballX - standImages[0].getWidth() / 2 + 44, ballY + standImages[0].getHeight() - 40, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, standImages[2], ballX - standImages[0].getWidth() / 2 + 31, ballY + standImages[0].getHeight() - 29, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, standImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 5:
								drawSprite(g, ballImages[0], ballX - standImages[0].getWidth() / 2 + 44, ballY + standImages[0].getHeight() - 38, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, standImages[1], ballX - standImages[0].getWidth() / 2 + 30, ballY + standImages[0].getHeight() - 28, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, standImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
						}
					break;
					case 2:
						drawJumpFrameShadow(g);
					break;
					case 4:
						drawPlayerLeftShadow(g);
					break;
					case 6:
						drawPlayerRightShadow(g);
					break;
					case 8:
						drawJumpFrameShadow(g);
					break;
					case 12:
						switch (state_shoot) {
							case 0: case 1:
								drawSprite(g, shootUpperImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 2:
								drawSprite(g, ballImages[0], ballX - shootUpperImages[1].getWidth() / 2 + 11, ballY + 2 + shootUpperImages[1].getHeight() + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, shootUpperImages[1], ballX, ballY + 2, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 3:
								drawSprite(g, ballImages[0], ballX - shootUpperImages[2].getWidth() / 2 + 10, ballY + 5 + shootUpperImages[2].getHeight() + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, shootUpperImages[2], ballX, ballY + 5, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 4:
								drawSprite(g, ballImages[0], ballX - shootUpperImages[2].getWidth() / 2 + 10, ballY + 7 + shootUpperImages[2].getHeight() + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, shootUpperImages[2], ballX, ballY + 7, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 5:
								drawSprite(g, shootUpperImages[3], ballX, ballY + 9, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 6:
								drawSprite(g, shootUpperImages[3], ballX, ballY + 7, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 7:
								drawSprite(g, shootUpperImages[3], ballX, ballY + 5, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 8:
								drawSprite(g, shootUpperImages[4], ballX, ballY + 3, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 9:
								drawSprite(g, shootUpperImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 10:
								drawSprite(g, standImages[2], ballX - standImages[0].getWidth() / 2 + 31, ballY + standImages[0].getHeight() - 29, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, standImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
						}
					break;
					case 14:
						switch (state_shoot) {
							case 0: case 1:
								drawSprite(g, ballImages[0], ballX - shootLowerImages[0].getWidth() / 2 + 26, ballY + shootLowerImages[0].getHeight() - 24, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, shootLowerImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 2:
								drawSprite(g, ballImages[0], ballX - shootLowerImages[1].getWidth() / 2 + 17, ballY + shootLowerImages[1].getHeight() - 9, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, shootLowerImages[1], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 3:
								drawSprite(g, ballImages[0], ballX - shootLowerImages[2].getWidth() / 2 + 17, ballY + shootLowerImages[2].getHeight() + 7, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, shootLowerImages[2], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 4:
								drawSprite(g, ballImages[0], ballX - shootLowerImages[3].getWidth() / 2 + 22, ballY + shootLowerImages[3].getHeight() + 5 + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, shootLowerImages[3], ballX, ballY + 5, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 5:
								drawSprite(g, ballImages[0], ballX - shootLowerImages[3].getWidth() / 2 + 22, ballY + shootLowerImages[3].getHeight() + 7 + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, shootLowerImages[3], ballX, ballY + 7, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 6:
								drawSprite(g, ballImages[0], ballX - shootLowerImages[3].getWidth() / 2 + 22, ballY + shootLowerImages[3].getHeight() + 9 + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, shootLowerImages[3], ballX, ballY + 9, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 7:
								drawSprite(g, shootLowerImages[4], ballX, ballY + 6, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 8:
								drawSprite(g, shootLowerImages[4], ballX, ballY + 3, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 9:
								drawSprite(g, shootLowerImages[2], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
							case 10:
								drawSprite(g, shootLowerImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
						}
					break;
					// Only the dunk run, the jump and the crouch get reflections; from state_shoot
					// 3 on none is drawn.
					case 15:
						switch (state_shoot) {
							case 0:
								switch (dodgeDirection) {
									case 4:
										drawPlayerRightShadow(g);
										break;
									case 6:
										drawPlayerLeftShadow(g);
										break;
								}
								break;
							case 1:
								drawJumpFrameShadow(g);
								break;
							case 2:
								drawSprite(g, dunkImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								break;
						}
					break;
					// The right-side shot's upright body uses TRANS_MIRROR, so its reflection uses
					// TRANS_ROT180, which is that mirror followed by a vertical flip; the ball
					// keeps the usual TRANS_MIRROR_ROT180.
					case 16:
						switch (state_shoot) {
							case 0: case 1:
								drawSprite(g, ballImages[0], ballX - shootLowerImages[0].getWidth() / 2 - 3, ballY + shootLowerImages[0].getHeight() - 24, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, shootLowerImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
								break;
							case 2:
								drawSprite(g, ballImages[0], ballX - shootLowerImages[1].getWidth() / 2 + 5, ballY + shootLowerImages[1].getHeight() - 9, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, shootLowerImages[1], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
								break;
							case 3:
								drawSprite(g, ballImages[0], ballX - shootLowerImages[2].getWidth() / 2 + 5, ballY + shootLowerImages[2].getHeight() + 7, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, shootLowerImages[2], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
								break;
							case 4:
								drawSprite(g, ballImages[0], ballX - shootLowerImages[3].getWidth() / 2 - 2, ballY + shootLowerImages[3].getHeight() + 5 + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, shootLowerImages[3], ballX, ballY + 5, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
								break;
							case 5:
								drawSprite(g, ballImages[0], ballX - shootLowerImages[3].getWidth() / 2 - 2, ballY + shootLowerImages[3].getHeight() + 7 + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, shootLowerImages[3], ballX, ballY + 7, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
								break;
							case 6:
								drawSprite(g, ballImages[0], ballX - shootLowerImages[3].getWidth() / 2 - 2, ballY + shootLowerImages[3].getHeight() + 9 + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
								drawSprite(g, shootLowerImages[3], ballX, ballY + 9, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
								break;
							case 7:
								drawSprite(g, shootLowerImages[4], ballX, ballY + 6, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
								break;
							case 8:
								drawSprite(g, shootLowerImages[4], ballX, ballY + 3, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
								break;
							case 9:
								drawSprite(g, shootLowerImages[2], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
								break;
							case 10:
								drawSprite(g, shootLowerImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
								break;
						}
					break;
				}
	
				// The floor strips go over the reflections at fixed heights below Yoffset, before
				// the lights and basket.
				g.drawImage(bg2, SCREEN_WIDTH / 2, 98 + Yoffset, Graphics.TOP | Graphics.HCENTER);
				g.drawImage(bg1, SCREEN_WIDTH / 2, 116 + Yoffset, Graphics.TOP | Graphics.HCENTER);
				// Each light waits lightOffTime + 1 paints hidden, shows frame 0 for one paint and
				// frame 1 for the next, then spends one paint hidden while it moves. Math.abs of
				// nextInt modulo n gives 0 to n - 1, so new positions are x 0 to SCREEN_WIDTH - 1
				// and y 55 to 65, with a wait of 0 to 19.
				for(int i = 0; i < lightPosX.length; i++) {
					switch(lightState[i]) {
						case 0:
							if(lightOffTime[i] > 0)
								lightOffTime[i]--;
							else
								lightState[i] = 1;
	
							break;
						case 1:
							g.drawImage(lightImages[0], lightPosX[i], lightPosY[i], Graphics.VCENTER | Graphics.HCENTER);
							lightState[i] = 2;
							break;
						case 2:
							g.drawImage(lightImages[1], lightPosX[i], lightPosY[i], Graphics.VCENTER | Graphics.HCENTER);
							lightState[i] = 3;
							break;
						case 3:
							lightPosX[i] = Math.abs(random.nextInt() % SCREEN_WIDTH);
						   lightPosY[i] = 55 + Math.abs(random.nextInt() % 11);
							lightOffTime[i] = Math.abs(random.nextInt() % 20);
							lightState[i] = 0;
							break;
					}
				}

				// Both basket parts go over the lights and under the defender box, HUD and player.
				g.drawImage(basketDown, basketDown_x, basketDown_y, Graphics.TOP | Graphics.LEFT);
				g.drawImage(basketUp, basketUp_x, basketUp_y, Graphics.TOP | Graphics.LEFT);

				//draw defense man
				updateDefender(g);

				// The HUD is skipped during dunk steps 7 to 13, the close-up steps in which
				// drawPlay draws tileBackground from the top-left corner.
				if(!( playMode == 15 && (state_shoot >= 7 && state_shoot <= 13))) {
					//draw quarter,time and score
					g.drawImage(quarterImages[quarter-1], 17, 8, Graphics.TOP | Graphics.LEFT);
					
					// The time readout is digit 0, digit image 10, then two digits of time.
					g.drawImage(digitImages[0], 15, 21, Graphics.TOP | Graphics.LEFT);
					g.drawImage(digitImages[10], 26, 21, Graphics.TOP | Graphics.LEFT);
		         // Two digits of time: 47 draws 4 then 47 - 40 = 7, and 5 draws 0 then 5.
		         if(time >= 0 && time <= 9) {
		         	g.drawImage(digitImages[0], 37, 21, Graphics.TOP | Graphics.LEFT);
					   g.drawImage(digitImages[time], 48, 21, Graphics.TOP | Graphics.LEFT);
				   } else if(time >= 10 && time <= 99) {
				   	g.drawImage(digitImages[time / 10], 37, 21, Graphics.TOP | Graphics.LEFT);
					   g.drawImage(digitImages[time - (time / 10) * 10], 48, 21, Graphics.TOP | Graphics.LEFT);
				   }
		         g.drawImage(scoreText, 305, 8, Graphics.TOP | Graphics.LEFT);
		         // Score as three zero-padded digits 11 px apart from x 306.
		         drawNumber(g, 306, 21, 11, score);
				}

				//draw play
				drawPlay(g);

				switch(phase) {
					case 0:
						// quarter - 1 picks banners 0 to 3; the final banner in phase 4 is the
						// fifth.
						g.drawImage(quarterBanners[quarter-1], SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, Graphics.VCENTER | Graphics.HCENTER);
					break;
					case 1:
					break;
					case 4: 
				      g.drawImage(quarterBanners[4], SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, Graphics.VCENTER | Graphics.HCENTER);
					break;
				}
				break;
	
			// Statistics card; it relies on state 200 having loaded the score-card digits and the
			// menu background that it draws.
			case 2:
				//score display screen
				g.drawImage(background, SCREEN_WIDTH / 2, 0, Graphics.TOP | Graphics.HCENTER);
				g.setColor(0, 0, 0);
				g.fillRect(20 + Xoffset, 90, 200, 230);
				g.drawImage(digitImages[10], SCREEN_WIDTH / 2, 100, Graphics.TOP | Graphics.HCENTER);
				drawNumber(g, 69 + Xoffset, 136, 35, score);
				g.setColor(77, 148, 254);
				g.drawRect(30 + Xoffset, 185, 180, 120);
				g.drawLine(30 + Xoffset, 215, 210 + Xoffset, 215);
				g.drawLine(30 + Xoffset, 245, 210 + Xoffset, 245);
				g.drawLine(30 + Xoffset, 275, 210 + Xoffset, 275);
				g.drawLine(120 + Xoffset, 215, 120 + Xoffset, 305);
				g.drawLine(165 + Xoffset, 215, 165 + Xoffset, 305);
				game.normalText.drawText(g, "STATISTICS", 40 + Xoffset, 196, Graphics.TOP | Graphics.LEFT);
				game.normalText.drawText(g, "2 PTS.", 40 + Xoffset, 226, Graphics.TOP | Graphics.LEFT);
				game.normalText.drawText(g, "3 PTS.", 40 + Xoffset, 256, Graphics.TOP | Graphics.LEFT);
				game.normalText.drawText(g, "ALL", 40 + Xoffset, 286, Graphics.TOP | Graphics.LEFT);
				game.normalText.drawText(g, t2m + "/" + t2, 125 + Xoffset, 226, Graphics.TOP | Graphics.LEFT);
				game.normalText.drawText(g, t3m + "/" + t3, 125 + Xoffset, 256, Graphics.TOP | Graphics.LEFT);
				game.normalText.drawText(g, (t2m + t3m) + "/" + (t2 +t3), 125 + Xoffset, 286, Graphics.TOP | Graphics.LEFT);
				// Percentages use integer division and show 0% when there were no attempts; 7 made
				// of 9 gives 700 / 9 = 77%.
				if(t2 > 0)
					game.normalText.drawText(g, (t2m * 100 / t2) + "%", 170 + Xoffset, 226, Graphics.TOP | Graphics.LEFT);
				else 
					game.normalText.drawText(g, "0%", 170 + Xoffset, 226, Graphics.TOP | Graphics.LEFT);
				if(t3 > 0) 
					game.normalText.drawText(g, (t3m * 100 / t3) + "%", 170 + Xoffset, 256, Graphics.TOP | Graphics.LEFT);
				else 
					game.normalText.drawText(g, "0%", 170 + Xoffset, 256, Graphics.TOP | Graphics.LEFT);
				if((t2 +t3) > 0)
					game.normalText.drawText(g, ((t2m + t3m) * 100 / (t2 +t3)) + "%", 170 + Xoffset, 286, Graphics.TOP | Graphics.LEFT);
				else 
					game.normalText.drawText(g, "0%", 170 + Xoffset, 286, Graphics.TOP | Graphics.LEFT);
				break;
	
			case 4:
				//loading screen
			
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				g.setColor(255, 255, 255);
				g.drawString("LOADING...", game.screenWidth / 2, SCREEN_HEIGHT / 2 - 15, Graphics.TOP | Graphics.HCENTER);
				// State 4 draws one frame, then hands the display to the menu screen with
				// state 16.
				BasketBall.state = 16;
				game.display.setCurrent(game.menuScreen);
				break;
	
			// Starts a new match: zeroes scores, statistics and animation state, places the player
			// and the defender, rolls the defender's first move and scatters the lights, then
			// falls through to load the images.
			case 20:
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				g.setColor(255, 255, 255);
				g.drawString("LOADING...", game.screenWidth / 2, SCREEN_HEIGHT / 2 - 15, Graphics.TOP | Graphics.HCENTER);

				dunkCount = 0;
				t2 = 0;
				t2m = 0;
				t3 = 0;
				t3m = 0;
				dunkClockCount = 0;
				menuFrameCount = 0;
				playMode = 0;
				frameCount = 0;
				phase = 0;
				score = 0;    //score
				totalScore = 0;

				// The player starts left of the defender box; on a 240 by 320 screen the player
				// anchor is at (60, 240) and the box centre at (180, 240).
				ballX = SCREEN_WIDTH / 4;
				ballY = SCREEN_HEIGHT * 3 / 4;
				force = 0;
				dunkReady = 0;
				shotResult = 0;
				state_up = 0;
				apexY = 0;
				time = 60;
				goalType = 0;
				state_stand = 0;
				state_shoot = 0;
				moveLeftFrame = 0;
				moveRightFrame = 0;
				moveUpFrame = 0;
				flightPhase = 0;
				dropFrame = 0;
				areaFlag = 0;
				shootRetry = 0;
				dodgeDirection = 0;

				moveIndexX = SCREEN_WIDTH * 3 / 4;
				moveIndexY = SCREEN_HEIGHT * 3 / 4;
				// handH is 0 to 7 and the steps 1 to 3 px, the same ranges used by every later
				// re-roll.
				handH = Math.abs(random.nextInt() % 8);
				handX = 1 + Math.abs(random.nextInt() % 3);
				handY = 1 + Math.abs(random.nextInt() % 3);
				insideArea = false;

				for(int i = 0; i < lightPosX.length; i++) {
					lightPosX[i] = Math.abs(random.nextInt() % SCREEN_WIDTH);
					lightPosY[i] = 55 + Math.abs(random.nextInt() % 11);
					// The first wait is 0 to 29 paints; waits rolled later in the light cycle are
					// 0 to 19.
					lightOffTime[i] = Math.abs(random.nextInt() % 30);
					lightState[i] = 0;
				}
				//fall through to reload the game images

			case 15:
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				g.setColor(255, 255, 255);
				g.drawString("LOADING...", game.screenWidth / 2, SCREEN_HEIGHT / 2 - 15, Graphics.TOP | Graphics.HCENTER);
				// Old references are dropped before loading so the two image sets are not held
				// together.
				releaseImages();
				try {
					background = Image.createImage("/gbg.png");
					bg1 = Image.createImage("/bg1.png");
					bg2 = Image.createImage("/bg2.png");
					powerBar = Image.createImage("/power1.png");
					powerMarker = Image.createImage("/power2.png");
			      tileBackground = Image.createImage("/tbg.png");
			      basketDown = Image.createImage("/basketd.png");
			      basketUp = Image.createImage("/basketu.png");
			      scoreText = Image.createImage("/txtscore.png");

			      areaBlueImages = new Image[4];
			      areaRedImages = new Image[4];
			      ballImages = new Image[2];
			      netImages = new Image[4];
			      starImages = new Image[4];
			      standImages = new Image[4];
			      shootUpperImages = new Image[5];
			      shootLowerImages = new Image[5];
			      dunkImages = new Image[14];
			      moveLeftImages = new Image[5];
			      moveUpImages = new Image[8];
			      digitImages = new Image[11];
			      quarterImages = new Image[4];
			      quarterBanners = new Image[5];
			      lightImages = new Image[2];

					for(int i = 0; i < quarterBanners.length; i++) {
						quarterBanners[i] = Image.createImage("/l" + (i+1) + ".png");
					}

					for(int i = 0; i < lightImages.length; i++) {
						lightImages[i] = Image.createImage("/light"+i+".png");
					}

					for(int i = 0; i < digitImages.length; i++) {
						digitImages[i] = Image.createImage("/"+i+".png");
					}

					for(int i = 0; i < quarterImages.length; i++) {
						quarterImages[i] = Image.createImage("/qtr"+i+".png");
					}

					for(int i = 0; i < areaBlueImages.length; i++) {
						areaBlueImages[i] = Image.createImage("/areab"+i+".png");
						areaRedImages[i] = Image.createImage("/arear"+i+".png");
					}

					for(int i = 0; i < ballImages.length; i++) {
			      	ballImages[i] = Image.createImage("/ball"+i+".png");
			      }

			      for(int i = 0; i < netImages.length; i++) {
			      	netImages[i] = Image.createImage("/net"+i+".png");
			      	starImages[i] = Image.createImage("/star"+i+".png");
			      }

			      for(int i = 0; i < standImages.length; i++) {
			      	standImages[i] = Image.createImage("/"+variant+"stand/"+i+".png");
			      }

			      for(int i = 0; i < shootUpperImages.length; i++) {
			      	shootUpperImages[i] = Image.createImage("/"+variant+"shoot/u"+i+".png");
			      	shootLowerImages[i] = Image.createImage("/"+variant+"shoot/l"+i+".png");
			      }

			      for(int i = 0; i < dunkImages.length; i++) {
			      	dunkImages[i] = Image.createImage("/"+variant+"dunk/"+i+".png");
			      }

			      for(int i = 0; i < moveLeftImages.length; i++) {
			      	moveLeftImages[i] = Image.createImage("/"+variant+"move/ml"+i+".png");
			      }

			      for(int i = 0; i < moveUpImages.length; i++) {
			      	moveUpImages[i] = Image.createImage("/"+variant+"move/mu"+i+".png");
			      }

				}
				catch (Exception e) {   
					System.out.println("Error in image loading"+e );
				}
				state = 0;
			break;
	
			// Entered by FIRE in phase 4: swaps the game images for the score-card digits and the
			// menu background, and the statistics card shows from the next paint.
			case 200:
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				g.setColor(255, 255, 255);
				g.drawString("LOADING...", game.screenWidth / 2, SCREEN_HEIGHT / 2 - 15, Graphics.TOP | Graphics.HCENTER);
				releaseImages();
				try {
					digitImages = new Image[11];
					for(int i = 0; i < digitImages.length; i++) {
						digitImages[i] = Image.createImage("/scorecard/"+i+".png");
					}
					background = Image.createImage("/menubg.png");
				}
				catch (Exception e) {   
					System.out.println("Error in image loading"+e );
				}
	
				state = 2;
			break;
		}
		} else {
			g.setColor(0, 0, 0);
			g.fillRect(0, (SCREEN_HEIGHT / 2) - 15, SCREEN_WIDTH, 30);
			g.setColor(255, 255, 255);
			g.drawString("PAUSED", SCREEN_WIDTH/ 2, (SCREEN_HEIGHT / 2) - 15 + 8, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * Maps the key to a game action first. Direction keys start a move only from standing in phase
	 * 1, and the move then steps every paint until the matching release; FIRE starts a quarter, a
	 * shot or a dunk, or moves between the end screens; star, pound and the raw codes listed in
	 * the default branch open the menu or toggle pause.
	 */
	public final void keyPressed(int key) {
		switch (getGameAction(key)) {
			case Canvas.UP:
			case KEY_NUM2:
				if(!paused) {
					switch(state) {
						case 0:
							switch (phase) {
								case 1:
									// Only from standing; while moving, shooting or dunking,
									// further direction presses are ignored.
									if (playMode == 0) {
										moveUpFrame = 0;
										playMode = 2;
									}
									break;
							}
							break;
					}
				}
				break;
			case Canvas.LEFT:
			case KEY_NUM4:
				if(!paused) {
					switch(state) {
						case 0:
							switch (phase) {
								case 1:
									if (playMode == 0) {
										moveLeftFrame = 0;
										playMode = 4;
									}
									break;
							}
							break;
						case 1:
							// Menu selection wraps, so LEFT from 0 goes to 2 and RIGHT from 2 goes
							// to 0.
							if(menuIndex > 0)
								menuIndex--;
							else
								menuIndex = 2;
							break;
					}
				}
				break;
			case Canvas.RIGHT:
			case KEY_NUM6:
				if(!paused) {
					switch(state) {
						case 0:
							switch (phase) {
								case 1:
									if (playMode == 0) {
										moveRightFrame = 0;
										playMode = 6;
									}
									break;
							}
							break;
						case 1:
							if(menuIndex < 2)
								menuIndex++;
							else
								menuIndex = 0;
							break;
					}
				}
				break;
			case Canvas.DOWN:
			case KEY_NUM8:
				if(!paused) {
					switch(state) {
						case 0:
							switch (phase) {
								case 1:
									if (playMode == 0) {
										moveUpFrame = 0;
										playMode = 8;
									}
									break;
							}
							break;
					}
				}
				break;
			case Canvas.FIRE:
			case KEY_NUM5:
				if(!paused) {
					switch(state) {
						case 0:
							switch (phase) {
								case 0:
									// FIRE in phase 0 removes the quarter banner and starts the
									// clock.
									phase = 1;
								break;
								case 1:
									// A shot can start from standing or mid-move, and it replaces
									// the move, so the later direction release finds a different
									// playMode and does nothing; a press during a shot or dunk is
									// ignored.
									if(playMode < 10) {
										state_shoot = 0;
										switch(dunkReady) {
											case 0:
												// Normal shot: the red target lands 4 to 23 px into
												// the bar, the marker restarts at 0, and the
												// player's column picks the pose: the middle third
												// gives 12, the left third 14, the right third 16.
												// On a 240 px screen the split points are 80 and
												// 160, so ballX 80 shoots as 14 and 100 as 12.
												force = 4 + Math.abs(random.nextInt() % 20);
												markerOffset = 0;
												if(ballX > SCREEN_WIDTH / 3 && ballX < SCREEN_WIDTH * 2 / 3) {
													playMode = 12;
												} else if(ballX <= SCREEN_WIDTH / 3) {
													playMode = 14;
												} else if(ballX > SCREEN_WIDTH * 2 / 3) {
													playMode = 16;
												}
												break;
											case 1:
												// A dunk starts only if the player is inside the box
												// at this moment; otherwise FIRE takes a normal
												// shot, and keyReleased then judges it with the
												// other timing window.
												if(areaFlag == 1) {
													goalType = Math.abs(random.nextInt() % 2);
													//4: run right to the basket, 6: run left to the basket
													switch (goalType) {
														case 0:
															// The run stops at SCREEN_WIDTH / 2 - 3 for goalType
															// 0 and SCREEN_WIDTH / 2 for goalType 1, which on an
															// even-width screen equal 117 and 120 plus Xoffset;
															// standing exactly there skips the run and begins
															// with the jump.
															if(ballX < SCREEN_WIDTH / 2 - 3) {
																dodgeDirection = 4;
															} else if(ballX > SCREEN_WIDTH / 2 - 3) {
																dodgeDirection = 6;
															} else {
																state_shoot = 1;
															}
														break;
														case 1:
															if(ballX < SCREEN_WIDTH / 2) {
																dodgeDirection = 4;
															} else if(ballX > SCREEN_WIDTH / 2) {
																dodgeDirection = 6;
															} else {
																state_shoot = 1;
															}
														break;
													}
													// playMode 15 also freezes areaFlag and the defender
													// until the dunk ends.
													playMode = 15;
												} else {
													force = 4 + Math.abs(random.nextInt() % 20);
													markerOffset = 0;
													state_shoot = 0;
													if(ballX > SCREEN_WIDTH / 3 && ballX < SCREEN_WIDTH * 2 / 3) {
														playMode = 12;
													} else if(ballX <= SCREEN_WIDTH / 3) {
														playMode = 14;
													} else if(ballX > SCREEN_WIDTH * 2 / 3) {
														playMode = 16;
													}
												}
											break;
										}
									}
									break;
								case 4:
									// After the final banner, FIRE loads the score card.
									state = 200;
							   break;
							}
							break;
						case 2:
							// On the statistics card, FIRE goes to state 4, which hands control to
							// the menu.
							state = 4;
						break;
					}
				}
				break;
			default:
			// These key codes open the menu with state 15, only while not paused.
			if(key == -21 || key == KEY_STAR || key == 21 || key == -6) {
				if(!paused) {
					switch (state) {
						case 0:
							BasketBall.state = 15;
							game.display.setCurrent(game.menuScreen);
						break;
					}
				}
			}
			// Pause toggles only in state 0, whether or not the game is already paused, and
			// repaint asks for a paint so the bar or the game shows at once.
			if(key == -22 || key == KEY_POUND || key == 22 || key == -7) {
				switch (state) {
					case 0:
						paused = !paused;
						repaint();
					break;
				}
			}
			break;
		}
	}

	/**
	 * Ends moves and settles shots. A direction release returns to standing only if the move it
	 * started is still running. Releasing FIRE while the aim marker runs fixes the shot's points
	 * and its make or miss; a release after the marker reached the end of the bar is ignored,
	 * because state_shoot is no longer 0.
	 */
	public final void keyReleased(int key) {
		switch (getGameAction(key)) {
			case Canvas.UP:
			case KEY_NUM2:
				if(!paused) {
					switch(state) {
						case 0:
							if (phase == 1 && playMode == 2) {
								state_stand = 0;
								playMode = 0;
							}
							break;
					}
				}
				break;
			case Canvas.LEFT:
			case KEY_NUM4:
				if(!paused) {
					switch(state) {
						case 0:
							if (phase == 1 && playMode == 4) {
								state_stand = 0;
								playMode = 0;
							}
							break;
					}
				}
				break;
			case Canvas.RIGHT:
			case KEY_NUM6:
				if(!paused) {
					switch(state) {
						case 0:
							if (phase == 1 && playMode == 6) {
								state_stand = 0;
								playMode = 0;
							}
							break;
					}
				}
				break;
			case Canvas.DOWN:
			case KEY_NUM8:
				if(!paused) {
					switch(state) {
						case 0:
							if (phase == 1 && playMode == 8) {
								state_stand = 0;
								playMode = 0;
							}
							break;
					}
				}
				break;
			case Canvas.FIRE:
			case KEY_NUM5:
				if(!paused) {
					switch(state) {
						case 0:
							switch (phase) {
								case 1:
									switch(dunkReady) {
										case 0:
											if(playMode == 12 || playMode == 14 || playMode == 16) {
												if(state_shoot == 0) {
													// Points are awarded only from inside the defender
													// box; from outside shootPoint is 0 and no attempt
													// is counted.
													if(areaFlag == 1) {
														// Zones by row, with Yoffset 40 and Xoffset 0: ballY
														// below 150 is worth 2; 150 to 160 is 2 when ballX
														// is 10 to 230, else 3; 161 to 172 is 2 when ballX
														// is 30 to 210, else 3; lower rows are 3. So ballY
														// 165 at ballX 20 is a three.
														if( ballY < 110 + Yoffset) {
															t2++;
															shootPoint = 2;
														}
														else if(ballY >= 110 + Yoffset && ballY < 121 + Yoffset) {
															if(ballX >= 10 + Xoffset && ballX <= 230 + Xoffset) {
																t2++;
																shootPoint = 2;
															} else {
																t3++;
																shootPoint = 3;
															}
														} else if(ballY >= 121 + Yoffset && ballY <= 132 + Yoffset) {
															if(ballX >= 30 + Xoffset && ballX <= 210 + Xoffset) {
																t2++;
																shootPoint = 2;
															} else {
																t3++;
																shootPoint = 3;
															}
														} else if(ballY > 132 + Yoffset) {
															t3++;
															shootPoint = 3;
														}
													} else
														shootPoint = 0;
													// Timing check for a normal shot. The expression
													// reduces to |force + 6 - markerOffset| <= 2, so the shot
													// is made when markerOffset is between force+4 and force+8.
													// markerOffset only takes multiples of 3, and a five-wide
													// window always holds one or two of them. For
													// example, force 10 accepts markerOffset 15 or 18.
													if(Math.abs((ballX - powerBar.getWidth() / 2) + 3 + force + 2 - ((ballX - (powerBar.getWidth() / 2) - 4) + markerOffset + 3)) <= 2)
														shotResult = 0;
													else
														shotResult = 1;
													// Moves the shot on to its wind-up; the marker stops
													// because only state_shoot 0 moves it.
													state_shoot = 1;
												}
											}
											break;
										case 1:
											// Only reached for a normal shot taken with dunkReady
											// 1, since from inside the box FIRE began a dunk
											// instead.
											if(state_shoot == 0 && areaFlag == 0) {
												shootPoint = 0;
												// Same check with +5 instead of +3. It reduces to
												// |force + 4 - markerOffset| <= 2, so the accepted window
												// is force+2 to force+6. shootPoint is 0 here, so a
												// made shot on this path adds no points and no
												// attempt.
												if(Math.abs((ballX - ((powerBar.getWidth() / 2)) + 3) + force + 2 -
														((ballX - (powerBar.getWidth() / 2) - 4) + markerOffset + 5)) <= 2)
													shotResult = 0;
												else
													shotResult = 1;
												state_shoot = 1;
											}
											break;
									}
							break;
							}
					break;
				}
				}
			break;
		}
	}

	/**
	 * Tests the player against the defender box, draws the box and moves it one step; it runs once
	 * per state 0 paint after the basket is drawn, so the colour shown matches the test just made.
	 */
	private void updateDefender(Graphics g) {
	   // The test is skipped during shots and dunks, which keeps areaFlag at its value from the
	   // start of the shot.
	   if(playMode < 10) {
			//check whether the player stands inside the defender's area
			Image area = areaBlueImages[quarter-1];
			int areaLeft = moveIndexX - area.getWidth() / 2;
			int areaTop = moveIndexY - area.getHeight() / 2;
			insideArea = areaLeft + area.getWidth() >= ballX && areaLeft <= ballX + 1
					&& ballY + 1 >= areaTop && areaTop + area.getHeight() >= ballY;
			if(insideArea)
				areaFlag = 1;
			else
				areaFlag = 0;
		}

		// The colour follows areaFlag, so during a shot the box keeps the colour it had when the
		// shot began.
		switch(areaFlag) {
			case 0:
				g.drawImage(areaBlueImages[quarter-1], moveIndexX, moveIndexY, Graphics.VCENTER | Graphics.HCENTER);
				break;
			case 1:
				g.drawImage(areaRedImages[quarter-1], moveIndexX, moveIndexY, Graphics.VCENTER | Graphics.HCENTER);
				break;
		}

		// The re-roll runs on every multiple of 35 in any state 0 paint, including phase 0, but
		// the box only moves in phase 1 while no shot or dunk runs.
		if(frameCount % 35 == 0) {
			handX = 1 + Math.abs(random.nextInt() % 3);
			handY = 1 + Math.abs(random.nextInt() % 3);
			handH = Math.abs(random.nextInt() % 8);
		}
		if(phase == 1) {
			if(playMode < 10) {
				switch(handH) {
					case 0:    //left up
						// With dunkReady 0 the defender roams x from half the moveLeftImages[1]
						// width to SCREEN_WIDTH minus that, and y from 150+Yoffset to
						// SCREEN_HEIGHT-18. With dunkReady 1 it is held to the middle third and
						// below 220+Yoffset. A step can pass a bound by up to handX-1 or handY-1.
						// Diagonal directions re-roll only when both limits are reached.
						switch(dunkReady) {
							case 0:
								if(moveIndexX > (moveLeftImages[1].getWidth() / 2))
									moveIndexX = moveIndexX - handX;
								if(moveIndexY > (150 + Yoffset))
									moveIndexY = moveIndexY - handY;
								if(moveIndexX <= (moveLeftImages[1].getWidth() / 2) && moveIndexY <= (150 + Yoffset))
									handH = Math.abs(random.nextInt() % 8);
							break;
							case 1:
								if(moveIndexX > (SCREEN_WIDTH / 3))
									moveIndexX = moveIndexX - handX;
								if(moveIndexY > (220 + Yoffset))
									moveIndexY = moveIndexY - handY;
								if(moveIndexX <= (SCREEN_WIDTH / 3) && moveIndexY <= (220 + Yoffset))
									handH = Math.abs(random.nextInt() % 8);
							break;
						}
					break;
					case 1:    //up
						// Single-axis directions re-roll as soon as their one limit is reached.
						switch(dunkReady) {
							case 0:
								// With Yoffset 40 and handY 3, a box centred at y 195 moves to
								// 192, then to 189, past the 190 limit, and the direction is
								// re-rolled on the next paint.
								if(moveIndexY > (150 + Yoffset))
									moveIndexY = moveIndexY - handY;
								else
									handH = Math.abs(random.nextInt() % 8);
							break;
							case 1:
								if(moveIndexY > (220 + Yoffset))
									moveIndexY = moveIndexY - handY;
								else
									handH = Math.abs(random.nextInt() % 8);
							break;
							}
					break;
					case 2:    //right up
						switch(dunkReady) {
							case 0:
								if(moveIndexX < (SCREEN_WIDTH - (moveLeftImages[1].getWidth() / 2)))
									moveIndexX = moveIndexX + handX;
								if(moveIndexY > (150 + Yoffset))
									moveIndexY = moveIndexY - handY;
								if(moveIndexX >= (SCREEN_WIDTH - (moveLeftImages[1].getWidth() / 2)) && moveIndexY <= (150 + Yoffset))
									handH = Math.abs(random.nextInt() % 8);
							break;
							case 1:
								if(moveIndexX < (SCREEN_WIDTH * 2 / 3))
									moveIndexX = moveIndexX + handX;
								if(moveIndexY > (220 + Yoffset))
									moveIndexY = moveIndexY - handY;
								if(moveIndexX >= (SCREEN_WIDTH * 2 / 3) && moveIndexY <= (220 + Yoffset))
									handH = Math.abs(random.nextInt() % 8);
						}
					break;
					case 3:    //right
						switch(dunkReady) {
							case 0:
								if(moveIndexX < (SCREEN_WIDTH - (moveLeftImages[1].getWidth() / 2)))
									moveIndexX = moveIndexX + handX;
								else
									handH = Math.abs(random.nextInt() % 8);
							break;
							case 1:
								if(moveIndexX < (SCREEN_WIDTH * 2 / 3))
									moveIndexX = moveIndexX + handX;
								else
									handH = Math.abs(random.nextInt() % 8);
							break;
						}
					break;
					case 4:    //right down
						switch(dunkReady) {
							case 0:
								if(moveIndexX < (SCREEN_WIDTH - (moveLeftImages[1].getWidth() / 2)))
									moveIndexX = moveIndexX + handX;
								if(moveIndexY < (SCREEN_HEIGHT - 18))
									moveIndexY = moveIndexY + handY;
								if(moveIndexX >= (SCREEN_WIDTH - (moveLeftImages[1].getWidth() / 2)) && moveIndexY >= (SCREEN_HEIGHT - 18))
									handH = Math.abs(random.nextInt() % 8);
							break;
							case 1:
								if(moveIndexX < (SCREEN_WIDTH * 2 / 3))
									moveIndexX = moveIndexX + handX;
								if(moveIndexY < (SCREEN_HEIGHT - 18))
									moveIndexY = moveIndexY + handY;
								if(moveIndexX >= (SCREEN_WIDTH * 2 / 3) && moveIndexY >= (SCREEN_HEIGHT - 18))
									handH = Math.abs(random.nextInt() % 8);
							break;
						}
					break;
					case 5:    //down
						switch(dunkReady) {
							case 0:
								if(moveIndexY < (SCREEN_HEIGHT - 18))
									moveIndexY = moveIndexY + handY;
								else
									handH = Math.abs(random.nextInt() % 8);
							break;
							case 1:
								if(moveIndexY < (SCREEN_HEIGHT - 18))
									moveIndexY = moveIndexY + handY;
								else
									handH = Math.abs(random.nextInt() % 8);
							break;
						}
					break;
					case 6:    //left down
						switch (dunkReady) {
							case 0:
								if(moveIndexX > (moveLeftImages[1].getWidth() / 2))
									moveIndexX = moveIndexX - handX;
								if(moveIndexY < (SCREEN_HEIGHT - 18))
									moveIndexY = moveIndexY + handY;
								if(moveIndexX <= (moveLeftImages[1].getWidth() / 2) && moveIndexY >= (SCREEN_HEIGHT - 18))
									handH = Math.abs(random.nextInt() % 8);
							break;
							case 1:
								if(moveIndexX > (SCREEN_WIDTH / 3))
									moveIndexX = moveIndexX - handX;
								if(moveIndexY < (SCREEN_HEIGHT - 18))
									moveIndexY = moveIndexY + handY;
								if(moveIndexX <= (SCREEN_WIDTH / 3) && moveIndexY >= (SCREEN_HEIGHT - 18))
									handH = Math.abs(random.nextInt() % 8);
							break;
						}
					break;
					case 7:    //left
						switch(dunkReady) {
							case 0:
								if(moveIndexX > (moveLeftImages[1].getWidth() / 2))
									moveIndexX = moveIndexX - handX;
								else
									handH = Math.abs(random.nextInt() % 8);
							break;
							case 1:
								if(moveIndexX > (SCREEN_WIDTH / 3))
									moveIndexX = moveIndexX - handX;
								else
									handH = Math.abs(random.nextInt() % 8);
							break;
						}
				break;
				}
			}
		}
	}

	/**
	 * Draws the player and ball for the current playMode and advances that mode's counters by one
	 * step. The shot modes run two tracks in one call: first the ball's flight and result, then
	 * the shooter's pose sequence, so the flight overlaps the follow-through. Each finished shot
	 * or dunk returns playMode to 0 with state_stand 0.
	 */
	private void drawPlay(Graphics g) {
		switch (playMode) {
			case 0:
				g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
				switch (state_stand) {
					// Dribble: the ball is drawn 30, then 45 px below the body's top, on the
					// floor, on the floor with the second ball frame, then 40 and 38 px down; step
					// 6 repeats step 0 before the cycle wraps.
					case 0: case 6:
						g.drawImage(ballImages[0],
						ballX - standImages[0].getWidth() / 2 + 44, ballY - standImages[0].getHeight() + 30, Graphics.TOP | Graphics.LEFT);
						g.drawImage(standImages[1],
						ballX - standImages[0].getWidth() / 2 + 32, ballY - standImages[0].getHeight() + 28, Graphics.TOP | Graphics.LEFT);
						g.drawImage(standImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
						break;
					case 1:
						g.drawImage(ballImages[0],
						ballX - standImages[0].getWidth() / 2 + 44, ballY - standImages[0].getHeight() + 45, Graphics.TOP | Graphics.LEFT);
						g.drawImage(standImages[1],
						ballX - standImages[0].getWidth() / 2 + 30, ballY - standImages[0].getHeight() + 28, Graphics.TOP | Graphics.LEFT);
						g.drawImage(standImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
						break;
					case 2:
						g.drawImage(ballImages[0],
						ballX - standImages[0].getWidth() / 2 + 44, ballY, Graphics.BOTTOM | Graphics.LEFT);
						g.drawImage(standImages[2],
						ballX - standImages[0].getWidth() / 2 + 31, ballY - standImages[0].getHeight() + 29, Graphics.TOP | Graphics.LEFT);
						g.drawImage(standImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
						break;
					case 3:
						g.drawImage(ballImages[1],
						ballX - standImages[0].getWidth() / 2 + 44, ballY, Graphics.BOTTOM | Graphics.LEFT);
						g.drawImage(standImages[2],
						ballX - standImages[0].getWidth() / 2 + 31, ballY - standImages[0].getHeight() + 29, Graphics.TOP | Graphics.LEFT);
						g.drawImage(standImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
						break;
					case 4:
						g.drawImage(ballImages[0],
						ballX - standImages[0].getWidth() / 2 + 44, ballY - standImages[0].getHeight() + 40, Graphics.TOP | Graphics.LEFT);
						g.drawImage(standImages[2],
						ballX - standImages[0].getWidth() / 2 + 31, ballY - standImages[0].getHeight() + 29, Graphics.TOP | Graphics.LEFT);
						g.drawImage(standImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
						break;
					case 5:
						g.drawImage(ballImages[0],
						ballX - standImages[0].getWidth() / 2 + 44, ballY - standImages[0].getHeight() + 38, Graphics.TOP | Graphics.LEFT);
						g.drawImage(standImages[1],
						ballX - standImages[0].getWidth() / 2 + 30, ballY - standImages[0].getHeight() + 28, Graphics.TOP | Graphics.LEFT);
						g.drawImage(standImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
						break;
				}
				if(state_stand < 6) {
					state_stand++;
		      }
				else {
					state_stand = 0;
				}
			break;

			case 2:
				g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
				//draw player moving up
				drawJumpFrame(g);
				if(moveUpFrame < 7) {
					moveUpFrame++;
				} else {
	         	moveUpFrame = 0;
	         }
				// Upward moves stop at the first step that brings ballY to 156 + Yoffset or less,
				// so the player halts between 151 and 156 + Yoffset; with Yoffset 40, from 200 the
				// player goes to 194 and stops.
				if(ballY > 150 + Yoffset + 6) {
					ballY = ballY - 6;
				}
			break;

			case 4:
				g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
				//draw player moving left
				drawPlayerLeft(g);
				if(moveLeftFrame < 4) {
					moveLeftFrame++;
				} else {
	         	moveLeftFrame = 0;
	         }
				// Left moves step 8 px while ballX is above half of frame 1's width plus 8, which
				// keeps the sprite on the screen.
				if(ballX > (moveLeftImages[1].getWidth() / 2) + 8) {
					ballX = ballX - 8;
				}
			break;

			case 6:
				g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
				//draw player moving right
				drawPlayerRight(g);
				if(moveRightFrame < 4) {
					moveRightFrame++;
				} else {
	         	moveRightFrame = 0;
	         }
				// Right moves step 8 px while ballX is below SCREEN_WIDTH minus half the frame
				// width minus 6, so the last step can end up to 1 px beyond SCREEN_WIDTH minus
				// half the width.
				if(ballX < SCREEN_WIDTH - (moveLeftImages[1].getWidth() / 2) - 6) {
					ballX = ballX + 8;
				}
			break;

			case 8:
				g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
				//draw player moving down
				drawJumpFrame(g);
				if(moveUpFrame < 7) {
					moveUpFrame++;
				} else {
	         	moveUpFrame = 0;
	         }
				// Down moves step 6 px while ballY is below SCREEN_HEIGHT - 6, so the feet stop
				// between SCREEN_HEIGHT - 6 and SCREEN_HEIGHT - 1.
				if(ballY < SCREEN_HEIGHT - 6) {
					ballY = ballY + 6;
				}
			break;

			case 12:
				// The centre shot starts its flight when state_shoot reaches 5, two steps earlier
				// than the side shots, which wait for 7.
				if(state_shoot >= 5) {
					switch(flightPhase) {
						case 0:
							g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
							// x moves in eleven equal slices. For steps 0 to 7, y follows the
							// straight line plus a lift of state_up * 45 / 11, 28 px at step 7,
							// which apexY equals; steps 8 to 11 descend from it to targetY in
							// thirds. With shotPos_y 200 and targetY 65, apexY is 200 - 85 - 28 =
							// 87, and steps 8 to 11 give 87, 80, 73 and 65.
							if(state_up < 8)
								g.drawImage(ballImages[0], shotPos_x + (state_up * (targetX - shotPos_x) / 11), shotPos_y + (state_up * (targetY - shotPos_y) / 11) - (state_up * 45 / 11), Graphics.TOP | Graphics.LEFT);
							else
								g.drawImage(ballImages[0], shotPos_x + (state_up * (targetX - shotPos_x) / 11), apexY + (targetY - apexY) * (state_up - 8) / 3, Graphics.TOP | Graphics.LEFT);
							// At step 11 the ball is drawn on the rim for one paint before the
							// result phase starts with dropFrame 1.
							if(state_up < 11)
								state_up++;
							else {
								dropFrame = 1;
								flightPhase = 1;
							}
						break;
						case 1:
							// Points, statistic and score are booked once, on dropFrame 1. The
							// ball then falls 80 px over frames 1 to 6 (13, 26, 40, 53, 66, 80),
							// bounces to 65 on frame 7 and lands at 80 on frame 8, while drop
							// frames 1 to 4 show net frames 0 to 3.
							if(shotResult == 0) {
								if(dropFrame == 1) {
									switch(shootPoint) {
										case 2: t2m++;
										break;
										case 3: t3m++;
										break;
									}
									totalScore += shootPoint;
									score = totalScore;
								}
								if(dropFrame <= 6)
									g.drawImage(ballImages[0], targetX, targetY + (dropFrame * 80 / 6), Graphics.TOP | Graphics.LEFT);
								else if(dropFrame == 7)
									g.drawImage(ballImages[0], targetX, targetY + 80 - 15, Graphics.TOP | Graphics.LEFT);
								else if(dropFrame == 8)
									g.drawImage(ballImages[0], targetX, targetY + 80, Graphics.TOP | Graphics.LEFT);
								if(dropFrame <= 4)
									g.drawImage(netImages[dropFrame-1], net_x, net_y, Graphics.TOP | Graphics.LEFT);
								else
									g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
								if(dropFrame < 8)
									dropFrame++;
								else {
									// This block runs after a made shot taken inside the defender
									// area. The first time, the defender is re-placed in the
									// middle half and shootRetry becomes 1. The second make in a
									// row sets dunkReady 1 and confines the defender to the middle
									// third, below 220+Yoffset. A make from outside the area
									// resets both.
									if(areaFlag == 1)    //player is blocked
									{
										if (shootRetry < 1) {
											shootRetry++;
											// Re-placement puts the box centre at x from a quarter
											// to three quarters of the width and y from 150 +
											// Yoffset to SCREEN_HEIGHT - 19; SCREEN_HEIGHT must
											// exceed 168 + Yoffset, because a zero modulus throws
											// ArithmeticException.
											moveIndexX = SCREEN_WIDTH / 4 + Math.abs(random.nextInt() % (SCREEN_WIDTH / 2));
											moveIndexY = 150 + Yoffset + Math.abs(random.nextInt() % (SCREEN_HEIGHT - 18 - (150 + Yoffset)));
										} else {
											dunkReady = 1;
											// With dunkReady set, the box goes to the middle third
											// and below 220 + Yoffset, which needs SCREEN_HEIGHT
											// above 220 + Yoffset for the same reason.
											moveIndexX = SCREEN_WIDTH / 3 + Math.abs(random.nextInt() % (SCREEN_WIDTH / 3));
											moveIndexY = 220 + Yoffset + Math.abs(random.nextInt() % (SCREEN_HEIGHT - (220 + Yoffset)));
										}
									} else {
										moveIndexX = SCREEN_WIDTH / 4 + Math.abs(random.nextInt() % (SCREEN_WIDTH / 2));
										moveIndexY = 150 + Yoffset + Math.abs(random.nextInt() % (SCREEN_HEIGHT - 18 - (150 + Yoffset)));
										shootRetry = 0;
										dunkReady = 0;
									}
									// After any make, the defender's direction and steps are
									// re-rolled and the player returns to standing, which
									// re-enables FIRE and the box test.
									handH = Math.abs(random.nextInt() % 8);
									handX = 1 + Math.abs(random.nextInt() % 3);
									handY = 1 + Math.abs(random.nextInt() % 3);
									state_stand = 0;
									playMode = 0;
								}
							} else {
								// A miss rises 10, 20, 30 px above the rim, then falls 130 px over
								// frames 2..8, bounces and always resets dunkReady and shootRetry.
								g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
								if(dropFrame == 0)
									g.drawImage(ballImages[0], targetX, targetY - 10, Graphics.TOP | Graphics.LEFT);
								else if(dropFrame == 1)
									g.drawImage(ballImages[0], targetX, targetY - 20, Graphics.TOP | Graphics.LEFT);
								else if(dropFrame >= 2 && dropFrame <= 8)
									g.drawImage(ballImages[0], targetX, (targetY - 30) + ((dropFrame - 2) * 130 / 6), Graphics.TOP | Graphics.LEFT);
								else if(dropFrame == 9)
									g.drawImage(ballImages[0], targetX, (targetY - 30) + 130 - 15, Graphics.TOP | Graphics.LEFT);
								else if(dropFrame == 10)
									g.drawImage(ballImages[0], targetX, (targetY - 30) + 130, Graphics.TOP | Graphics.LEFT);

								if(dropFrame < 10)
									dropFrame++;
								else {
									// After a miss the box is re-placed in the roaming band the
									// same way as after a make from outside.
									shootRetry = 0;
									dunkReady = 0;
									moveIndexX = SCREEN_WIDTH / 4 + Math.abs(random.nextInt() % (SCREEN_WIDTH / 2));
									moveIndexY = 150 + Yoffset + Math.abs(random.nextInt() % (SCREEN_HEIGHT - 18 - (150 + Yoffset)));
									handH = Math.abs(random.nextInt() % 8);
									handX = 1 + Math.abs(random.nextInt() % 3);
									handY = 1 + Math.abs(random.nextInt() % 3);
									state_stand = 0;
									playMode = 0;
								}
							}
						break;
					}
				} else {
					g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
				}

				// In state_shoot 0 the marker advances 3 px per tick. Reaching 33 advances the
				// shot even without a key release, as a miss.
				switch(state_shoot) {
					// The bar sits 5 px above the pose, with the red target 2 px into it and the
					// marker 6 px above its top; keyReleased uses the same x expressions for its
					// check.
					case 0:
						g.drawImage(shootUpperImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
						g.drawImage(powerBar, ballX - (powerBar.getWidth() / 2), ballY - shootUpperImages[0].getHeight() - powerBar.getHeight() - 5, Graphics.TOP | Graphics.LEFT);
	         	g.setColor(255, 0, 0);
      	   	g.fillRect(ballX - (powerBar.getWidth() / 2) + 3 + force, ballY - shootUpperImages[0].getHeight() - powerBar.getHeight() - 5 + 2, 5, 7);
	         	g.drawImage(powerMarker, ballX - (powerBar.getWidth() / 2) - 4 + markerOffset, ballY - shootUpperImages[0].getHeight() - powerBar.getHeight() - 5 - 6 , Graphics.TOP | Graphics.LEFT);
	         	if(markerOffset < 33)
	         		markerOffset += 3;
	         	else {
	         		shotResult = 1;
	         		state_shoot++;
	         	}
					break;
					case 1:
						g.drawImage(shootUpperImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
						state_shoot++;
						break;
					case 2:
						g.drawImage(ballImages[0], ballX - shootUpperImages[1].getWidth() / 2 + 11,
							ballY - 2 - shootUpperImages[1].getHeight() - 5, Graphics.TOP | Graphics.LEFT);
						g.drawImage(shootUpperImages[1], ballX, ballY - 2,
							Graphics.BOTTOM | Graphics.HCENTER);
						// The release point and the rim target are fixed here, one step before the
						// flight can start, and apexY is derived from them with the step-7 formula
						// the flight uses.
						shotPos_x = ballX - shootUpperImages[2].getWidth() / 2 + 10;
						shotPos_y = ballY - 7 - shootUpperImages[2].getHeight() - 5;
						state_up = 0;
				   	targetX = 113+Xoffset; 
				   	targetY = 25+Yoffset;
				   	flightPhase = 0;
						apexY = shotPos_y + (7 * (targetY - shotPos_y) / 11) - 28;
						state_shoot++;
						break;
					case 3:
						g.drawImage(ballImages[0], ballX - shootUpperImages[2].getWidth() / 2 + 10,
							ballY - 5 - shootUpperImages[2].getHeight() - 5, Graphics.TOP | Graphics.LEFT);
						g.drawImage(shootUpperImages[2], ballX, ballY - 5,
							Graphics.BOTTOM | Graphics.HCENTER);
						state_shoot++;
						break;
					case 4:
						g.drawImage(ballImages[0], ballX - shootUpperImages[2].getWidth() / 2 + 10,
							ballY - 7 - shootUpperImages[2].getHeight() - 5, Graphics.TOP | Graphics.LEFT);
						g.drawImage(shootUpperImages[2], ballX, ballY - 7,
							Graphics.BOTTOM | Graphics.HCENTER);
						state_shoot++;
						break;
					case 5:
						g.drawImage(shootUpperImages[3], ballX, ballY - 9,
							Graphics.BOTTOM | Graphics.HCENTER);
						state_shoot++;
						break;
					case 6:
						g.drawImage(shootUpperImages[3], ballX, ballY- 7,
							Graphics.BOTTOM | Graphics.HCENTER);
						state_shoot++;
						break;
					case 7:
						g.drawImage(shootUpperImages[3], ballX, ballY - 5,
							Graphics.BOTTOM | Graphics.HCENTER);
						state_shoot++;
						break;
					case 8:
						g.drawImage(shootUpperImages[4], ballX, ballY - 3,
							Graphics.BOTTOM | Graphics.HCENTER);
						state_shoot++;
						break;
					case 9:
						g.drawImage(shootUpperImages[0], ballX, ballY,
							Graphics.BOTTOM | Graphics.HCENTER);
						state_shoot++;
						break;
					case 10:
						// Final pose, held without advancing until the result phase returns
						// playMode to 0.
						g.drawImage(standImages[2],
						ballX - standImages[0].getWidth() / 2 + 31, ballY - standImages[0].getHeight() + 29, Graphics.TOP | Graphics.LEFT);
						g.drawImage(standImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
					break;
				}
			break;

			case 14:
				// Left-side shot: the same flight and result handling as the centre shot, with the
				// flight starting at state_shoot 7 and the release point taken from
				// shootLowerImages[3] with a +22 px offset.
				if(state_shoot >= 7) {
					switch(flightPhase) {
						case 0:
							g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
							if(state_up < 8)
								g.drawImage(ballImages[0], shotPos_x + (state_up * (targetX - shotPos_x) / 11), shotPos_y + (state_up * (targetY - shotPos_y) / 11) - (state_up * 45 / 11), Graphics.TOP | Graphics.LEFT);
							else
								g.drawImage(ballImages[0], shotPos_x + (state_up * (targetX - shotPos_x) / 11), apexY + (targetY - apexY) * (state_up - 8) / 3, Graphics.TOP | Graphics.LEFT);
							if(state_up < 11)
								state_up++;
							else {
								dropFrame = 1;
								flightPhase = 1;
							}

						break;
						case 1:
							if(shotResult == 0) {
								if(dropFrame == 1) {
									switch(shootPoint) {
										case 2: t2m++;
										break;
										case 3: t3m++;
										break;
									}
									totalScore += shootPoint;
									score = totalScore;
								}
								if(dropFrame <= 6)
									g.drawImage(ballImages[0], targetX, targetY + (dropFrame * 80 / 6), Graphics.TOP | Graphics.LEFT);
								else if(dropFrame == 7)
									g.drawImage(ballImages[0], targetX, targetY + 80 - 15, Graphics.TOP | Graphics.LEFT);
								else if(dropFrame == 8)
									g.drawImage(ballImages[0], targetX, targetY + 80, Graphics.TOP | Graphics.LEFT);
								if(dropFrame <= 4)
									g.drawImage(netImages[dropFrame-1], net_x, net_y, Graphics.TOP | Graphics.LEFT);
								else
									g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
								if(dropFrame < 8)
									dropFrame++;
								else {
									// The same post-make rules as the centre shot: a second make
									// in a row from inside the box sets dunkReady, a make from
									// outside clears it.
									if(areaFlag == 1)    //player is blocked
									{
										if (shootRetry < 1) {
											shootRetry++;
											moveIndexX = SCREEN_WIDTH / 4 + Math.abs(random.nextInt() % (SCREEN_WIDTH / 2));
											moveIndexY = 150 + Yoffset + Math.abs(random.nextInt() % (SCREEN_HEIGHT - 18 - (150 + Yoffset)));
										} else {
											dunkReady = 1;
											moveIndexX = SCREEN_WIDTH / 3 + Math.abs(random.nextInt() % (SCREEN_WIDTH / 3));
											moveIndexY = 220 + Yoffset + Math.abs(random.nextInt() % (SCREEN_HEIGHT - (220 + Yoffset)));
										}
									} else {
										moveIndexX = SCREEN_WIDTH / 4 + Math.abs(random.nextInt() % (SCREEN_WIDTH / 2));
										moveIndexY = 150 + Yoffset + Math.abs(random.nextInt() % (SCREEN_HEIGHT - 18 - (150 + Yoffset)));
										shootRetry = 0;
										dunkReady = 0;
									}
									handH = Math.abs(random.nextInt() % 8);
									handX = 1 + Math.abs(random.nextInt() % 3);
									handY = 1 + Math.abs(random.nextInt() % 3);
									state_stand = 0;
									playMode = 0;
								}
							} else {
								g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
								if(dropFrame == 0)
									g.drawImage(ballImages[0], targetX, targetY - 10, Graphics.TOP | Graphics.LEFT);
								else if(dropFrame == 1)
									g.drawImage(ballImages[0], targetX, targetY - 20, Graphics.TOP | Graphics.LEFT);
								else if(dropFrame >= 2 && dropFrame <= 8)
									g.drawImage(ballImages[0], targetX, (targetY - 30) + ((dropFrame - 2) * 130 / 6), Graphics.TOP | Graphics.LEFT);
								else if(dropFrame == 9)
									g.drawImage(ballImages[0], targetX, (targetY - 30) + 130 - 15, Graphics.TOP | Graphics.LEFT);
								else if(dropFrame == 10)
									g.drawImage(ballImages[0], targetX, (targetY - 30) + 130, Graphics.TOP | Graphics.LEFT);

								if(dropFrame < 10)
									dropFrame++;
								else {

									shootRetry = 0;
									dunkReady = 0;
									moveIndexX = SCREEN_WIDTH / 4 + Math.abs(random.nextInt() % (SCREEN_WIDTH / 2));
									moveIndexY = 150 + Yoffset + Math.abs(random.nextInt() % (SCREEN_HEIGHT - 18 - (150 + Yoffset)));
									handH = Math.abs(random.nextInt() % 8);
									handX = 1 + Math.abs(random.nextInt() % 3);
									handY = 1 + Math.abs(random.nextInt() % 3);
									state_stand = 0;
									playMode = 0;
								}
							}
						break;
					}
				} else {
					g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
				}

				switch(state_shoot) {
					case 0:
						g.drawImage(ballImages[0], ballX - shootLowerImages[0].getWidth() / 2 + 26,
									ballY - shootLowerImages[0].getHeight() + 24,
									Graphics.TOP | Graphics.LEFT);
						g.drawImage(shootLowerImages[0], ballX, ballY,
									Graphics.BOTTOM | Graphics.HCENTER);
						g.drawImage(powerBar, ballX - (powerBar.getWidth() / 2),
									ballY - shootLowerImages[0].getHeight() - powerBar.getHeight() - 5,
									Graphics.TOP | Graphics.LEFT);
	         		g.setColor(255, 0, 0);
      	   		g.fillRect(ballX - (powerBar.getWidth() / 2) + 3 + force, ballY - shootLowerImages[0].getHeight() - powerBar.getHeight() - 5 + 2, 5, 7);
	         		g.drawImage(powerMarker, ballX - (powerBar.getWidth() / 2) - 4 + markerOffset, ballY - shootLowerImages[0].getHeight() - powerBar.getHeight() - 5 - 6 , Graphics.TOP | Graphics.LEFT);
	         		if(markerOffset < 33) {
	         			markerOffset += 3;
	         		} else {
	         			shotResult = 1;
	         			state_shoot++;
	         		}
					break;
					case 1:
						g.drawImage(ballImages[0], ballX - shootLowerImages[0].getWidth() / 2 + 26,
									ballY - shootLowerImages[0].getHeight() + 24,
									Graphics.TOP | Graphics.LEFT);
						g.drawImage(shootLowerImages[0], ballX, ballY,
									Graphics.BOTTOM | Graphics.HCENTER);
						state_shoot++;
					break;
					case 2:
						g.drawImage(ballImages[0], ballX - shootLowerImages[1].getWidth() / 2 + 17,
									ballY - shootLowerImages[1].getHeight() + 9,
									Graphics.TOP | Graphics.LEFT);
						g.drawImage(shootLowerImages[1], ballX, ballY,
									Graphics.BOTTOM | Graphics.HCENTER);
						shotPos_x = ballX - shootLowerImages[3].getWidth() / 2 + 22;
						shotPos_y = ballY - 9 - shootLowerImages[3].getHeight() - 5;
						state_up = 0;
						targetX = 113+Xoffset;
						targetY = 25+Yoffset;
						flightPhase = 0;

						apexY = shotPos_y + (7 * (targetY - shotPos_y) / 11) - 28;
						state_shoot++;
					break;
					case 3:
						g.drawImage(ballImages[0], ballX - shootLowerImages[2].getWidth() / 2 + 17,
									ballY - shootLowerImages[2].getHeight() - 7,
									Graphics.TOP | Graphics.LEFT);
						g.drawImage(shootLowerImages[2], ballX, ballY,
									Graphics.BOTTOM | Graphics.HCENTER);
						state_shoot++;
					break;
					case 4:
						g.drawImage(ballImages[0], ballX - shootLowerImages[3].getWidth() / 2 + 22,
									ballY - 5 - shootLowerImages[3].getHeight() - 5,
									Graphics.TOP | Graphics.LEFT);
						g.drawImage(shootLowerImages[3], ballX, ballY - 5,
									Graphics.BOTTOM | Graphics.HCENTER);
						state_shoot++;
					break;
					case 5:
						g.drawImage(ballImages[0], ballX - shootLowerImages[3].getWidth() / 2 + 22,
									ballY - 7 - shootLowerImages[3].getHeight() - 5,
									Graphics.TOP | Graphics.LEFT);
						g.drawImage(shootLowerImages[3], ballX, ballY - 7,
									Graphics.BOTTOM | Graphics.HCENTER);
						state_shoot++;
					break;
					case 6:
						g.drawImage(ballImages[0], ballX - shootLowerImages[3].getWidth() / 2 + 22,
									ballY - 9 - shootLowerImages[3].getHeight() - 5,
									Graphics.TOP | Graphics.LEFT);
						g.drawImage(shootLowerImages[3], ballX, ballY - 9,
									Graphics.BOTTOM | Graphics.HCENTER);
						state_shoot++;
					break;
					case 7:
						g.drawImage(shootLowerImages[4], ballX, ballY - 6,
									Graphics.BOTTOM | Graphics.HCENTER);
						state_shoot++;
					break;
					case 8:
						g.drawImage(shootLowerImages[4], ballX, ballY - 3,
									Graphics.BOTTOM | Graphics.HCENTER);
						state_shoot++;
					break;
					case 9:
						g.drawImage(shootLowerImages[2], ballX, ballY,
									Graphics.BOTTOM | Graphics.HCENTER);
						state_shoot++;
					break;
					case 10:
						g.drawImage(shootLowerImages[0], ballX, ballY,
									Graphics.BOTTOM | Graphics.HCENTER);
					break;
				}
			break;

			case 15:
				g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
				switch(state_shoot) {
					case 0:
						switch(goalType) {
							case 0:
								switch(dodgeDirection) {
									case 4:
										// Runs right 6 px per paint until ballX reaches 111 +
										// Xoffset, then snaps to 117 + Xoffset; with Xoffset 0,
										// from 100 the player goes to 106 and 112, then snaps to
										// 117 and the jump begins.
										if(ballX < 111 + Xoffset) {
											drawPlayerRight(g);
											ballX = ballX + 6;
										} else {
											drawPlayerRight(g);
											// The dunk counters restart here so the first pose
											// gets its full hold and the slowed clock count starts
											// fresh.
											dunkClockCount = 0;
											dunkCount = 0;
											state_shoot++;
											ballX = 117 + Xoffset;
										}
										if(moveRightFrame < 4) {
											moveRightFrame++;
										} else {
		   	      				moveRightFrame = 0;
	   	   	      		}
									break;
									case 6:
										if(ballX > (123+Xoffset)) {
											drawPlayerLeft(g);
											ballX = ballX - 6;
										} else {
											drawPlayerLeft(g);
											dunkClockCount = 0;
											dunkCount = 0;
											state_shoot++;
											ballX = 117 + Xoffset;
										}
										if(moveLeftFrame < 4) {
											moveLeftFrame++;
										} else {
		   	      				moveLeftFrame = 0;
	   	   	      		}
									break;
								}
							break;
							case 1:
								switch(dodgeDirection) {
									case 4:
										if(ballX < 114 + Xoffset) {
											drawPlayerRight(g);
											ballX = ballX + 6;
										} else {
											drawPlayerRight(g);
											dunkClockCount = 0;
											dunkCount = 0;
											state_shoot++;
											ballX = 120 + Xoffset;
										}
										if(moveRightFrame < 4) {
											moveRightFrame++;
										} else {
		   	      				moveRightFrame = 0;
	   	   	      		}
									break;
									case 6:
										if(ballX > (126+Xoffset)) {
											drawPlayerLeft(g);
											ballX = ballX - 6;
										} else {
											drawPlayerLeft(g);
											dunkClockCount = 0;
											dunkCount = 0;
											state_shoot++;
											ballX = 120 + Xoffset;
										}
										if(moveLeftFrame < 4) {
											moveLeftFrame++;
										} else {
		   	      				moveLeftFrame = 0;
	   	   	      		}
									break;
								}
							break;
						}
					break;
					case 1:
						//draw player moving up
						drawJumpFrame(g);
						// The jump rises 5 px per paint until ballY is at most 175 + Yoffset, then
						// snaps to 170 + Yoffset, so every dunk poses from the same height
						// whatever row the player started on.
						if(ballY > 150 + Yoffset + 25) {
							ballY = ballY - 5;
						} else {
							dunkCount = 0;
							ballY = 150 + Yoffset + 20;
							state_shoot++;
						}
						if(moveUpFrame < 7) {
							moveUpFrame++;
						} else {
	         		moveUpFrame = 0;
	         	}
					break;
					case 2:
						// goalType 0 draws dunkImages 9 to 13 with a separate ball, goalType 1
						// draws dunkImages 1 to 8 alone; each step raises the pose by its own
						// offset above ballY.
						g.drawImage(dunkImages[0], ballX, ballY - 20,
							Graphics.BOTTOM | Graphics.HCENTER);
						if(dunkCount < 3) {
							dunkCount++;
						} else {
							dunkCount = 0;
							state_shoot++;
						}
					break;
					case 3:
						switch(goalType) {
							case 0:
								g.drawImage(ballImages[0], ballX - dunkImages[9].getWidth() / 2 + 15,
									ballY - 40 - dunkImages[9].getHeight() - 5,
									Graphics.TOP | Graphics.LEFT);
								g.drawImage(dunkImages[9], ballX, ballY - 40,
									Graphics.BOTTOM | Graphics.HCENTER);
							break;
							case 1:
								g.drawImage(dunkImages[1], ballX, ballY - 40,
									Graphics.BOTTOM | Graphics.HCENTER);
							break;
						}
						if(dunkCount < 3) {
							dunkCount++;
						} else {
							dunkCount = 0;
							state_shoot++;
						}
					break;
					case 4:
						switch(goalType) {
							case 0:
								g.drawImage(ballImages[0], ballX - dunkImages[10].getWidth() / 2 + 19,
									ballY - 50 - dunkImages[10].getHeight() - 11,
									Graphics.TOP | Graphics.LEFT);
								g.drawImage(dunkImages[10], ballX, ballY - 50,
									Graphics.BOTTOM | Graphics.HCENTER);
							break;
							case 1:
								g.drawImage(dunkImages[2], ballX, ballY - 53,
									Graphics.BOTTOM | Graphics.HCENTER);
							break;
						}
						if(dunkCount < 3) {
							dunkCount++;
						} else {
							dunkCount = 0;
							state_shoot++;
						}
					break;
					case 5:
						switch(goalType) {
							case 0:
								g.drawImage(ballImages[0], ballX - dunkImages[10].getWidth() / 2 + 19,
									ballY - 55 - dunkImages[10].getHeight() - 11,
									Graphics.TOP | Graphics.LEFT);
								g.drawImage(dunkImages[10], ballX, ballY - 55,
									Graphics.BOTTOM | Graphics.HCENTER);
							break;
							case 1:
								g.drawImage(dunkImages[3], ballX, ballY - 66,
									Graphics.BOTTOM | Graphics.HCENTER);
							break;
						}
						if(dunkCount < 3) {
							dunkCount++;
						} else {
							dunkCount = 0;
							state_shoot++;
						}
					break;
					case 6:
						switch(goalType) {
							case 0:
								g.drawImage(ballImages[0], ballX - dunkImages[11].getWidth() / 2 + 15,
									ballY - 55 - dunkImages[11].getHeight() - 11,
									Graphics.TOP | Graphics.LEFT);
								g.drawImage(dunkImages[11], ballX, ballY - 55,
									Graphics.BOTTOM | Graphics.HCENTER);
							break;
							case 1:
								g.drawImage(dunkImages[4], ballX, ballY - 80,
									Graphics.BOTTOM | Graphics.HCENTER);
							break;
						}
						if(dunkCount < 3) {
							dunkCount++;
						} else {
							dunkCount = 0;
							state_shoot++;
						}
					break;
					case 7:
						// The sound is started on each of the four paints of this step when
						// soundSetting is 0, and any exception from it is swallowed;
						// tileBackground is drawn from the top-left and the ball is placed at 113,
						// 42 plus the offsets.
						if(game.soundSetting == 0) {
							try {
								game.dunkSound.start();
							}
							catch (Exception e) {}
						}
						g.drawImage(tileBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
						g.drawImage(basketDown, basketDown_x, basketDown_y, Graphics.TOP | Graphics.LEFT);
						g.drawImage(basketUp, basketUp_x, basketUp_y, Graphics.TOP | Graphics.LEFT);
						g.drawImage(ballImages[0], 113+Xoffset, 42+Yoffset, Graphics.TOP | Graphics.LEFT);
						g.drawImage(netImages[1], net_x, net_y, Graphics.TOP | Graphics.LEFT);
						switch(goalType) {
							case 0:
								g.drawImage(dunkImages[12], ballX, ballY - 40 - 12,
								Graphics.BOTTOM | Graphics.HCENTER);
							break;
							case 1:
								g.drawImage(dunkImages[5], ballX, ballY  - 60,
								Graphics.BOTTOM | Graphics.HCENTER);
							break;
						}
						if(dunkCount < 3) {
							dunkCount++;
						} else {
							// The dunk is booked on the last paint of this step: 2 points plus one
							// two-point attempt and one make, whatever shootPoint holds.
							totalScore += 2;
							score = totalScore;
							t2++;
							t2m++;
							dunkCount = 0;
							state_shoot++;
						}
					break;
					case 8:
						// Steps 8 to 13 redraw tileBackground at a random y from -60 to -1 every
						// paint, so the view shakes, while the ball drops through the net at 60,
						// 80, 90, 110, 130 and 115 below Yoffset, with star frames 0 to 3 on steps
						// 8 to 11.
						g.drawImage(tileBackground, 0,
						-60 + Math.abs(random.nextInt() % 60), Graphics.TOP | Graphics.LEFT);
						g.drawImage(basketDown, basketDown_x, basketDown_y, Graphics.TOP | Graphics.LEFT);
						g.drawImage(basketUp, basketUp_x, basketUp_y + 5, Graphics.TOP | Graphics.LEFT);
						g.drawImage(ballImages[0], 113+Xoffset, 60 + Yoffset, Graphics.TOP | Graphics.LEFT);
						g.drawImage(starImages[0], 91+Xoffset + starImages[0].getWidth() / 2, 0 + starImages[0].getHeight() + Yoffset, Graphics.BOTTOM | Graphics.HCENTER);
						g.drawImage(netImages[2], net_x, net_y + 5, Graphics.TOP | Graphics.LEFT);
						switch(goalType) {
							case 0:
								g.drawImage(dunkImages[12], ballX, ballY - 40 - 12 + 5,
								Graphics.BOTTOM | Graphics.HCENTER);
							break;
							case 1:
								g.drawImage(dunkImages[5], ballX, ballY  - 60 + 5,
								Graphics.BOTTOM | Graphics.HCENTER);
							break;
						}
						if(dunkCount < 3) {
							dunkCount++;
						} else {
							dunkCount = 0;
							state_shoot++;
						}
					break;
					case 9:
						g.drawImage(tileBackground, 0,
						-60 + Math.abs(random.nextInt() % 60), Graphics.TOP | Graphics.LEFT);
						g.drawImage(basketDown, basketDown_x, basketDown_y, Graphics.TOP | Graphics.LEFT);
						g.drawImage(basketUp, basketUp_x, basketUp_y, Graphics.TOP | Graphics.LEFT);
						g.drawImage(ballImages[0], 113+Xoffset, 80 + Yoffset, Graphics.TOP | Graphics.LEFT);
						g.drawImage(starImages[1], SCREEN_WIDTH / 2, 0 + starImages[0].getHeight() + Yoffset, Graphics.BOTTOM | Graphics.HCENTER);
						g.drawImage(netImages[2], net_x, net_y, Graphics.TOP | Graphics.LEFT);
						switch(goalType) {
							case 0:
								g.drawImage(dunkImages[12], ballX, ballY - 40 - 12,
								Graphics.BOTTOM | Graphics.HCENTER);
							break;
							case 1:
								g.drawImage(dunkImages[5], ballX, ballY  - 60,
								Graphics.BOTTOM | Graphics.HCENTER);
							break;
						}
						if(dunkCount < 3) {
							dunkCount++;
						} else {
							dunkCount = 0;
							state_shoot++;
						}
					break;
					case 10:
						g.drawImage(tileBackground, 0,
						-60 + Math.abs(random.nextInt() % 60), Graphics.TOP | Graphics.LEFT);
						g.drawImage(basketDown, basketDown_x, basketDown_y, Graphics.TOP | Graphics.LEFT);
						g.drawImage(basketUp, basketUp_x, basketUp_y + 2, Graphics.TOP | Graphics.LEFT);
						g.drawImage(ballImages[0], 113+Xoffset, 90 + Yoffset, Graphics.TOP | Graphics.LEFT);
						g.drawImage(starImages[2], SCREEN_WIDTH / 2, 0 + starImages[0].getHeight() + Yoffset, Graphics.BOTTOM | Graphics.HCENTER);
						g.drawImage(netImages[2], net_x, net_y + 2, Graphics.TOP | Graphics.LEFT);
						switch(goalType) {
							case 0:
								g.drawImage(dunkImages[12], ballX, ballY - 40 - 12 + 2,
								Graphics.BOTTOM | Graphics.HCENTER);
							break;
							case 1:
								g.drawImage(dunkImages[5], ballX, ballY  - 60 + 2,
								Graphics.BOTTOM | Graphics.HCENTER);
							break;
						}
						if(dunkCount < 3) {
							dunkCount++;
						} else {
							dunkCount = 0;
							state_shoot++;
						}
					break;
					case 11:
						g.drawImage(tileBackground, 0,
						-60 + Math.abs(random.nextInt() % 60), Graphics.TOP | Graphics.LEFT);
						g.drawImage(basketDown, basketDown_x, basketDown_y, Graphics.TOP | Graphics.LEFT);
						g.drawImage(basketUp, basketUp_x, basketUp_y + 5, Graphics.TOP | Graphics.LEFT);
						g.drawImage(ballImages[0], 113+Xoffset, 110 + Yoffset, Graphics.TOP | Graphics.LEFT);
						g.drawImage(starImages[3], SCREEN_WIDTH / 2, 0 + starImages[0].getHeight() + Yoffset, Graphics.BOTTOM | Graphics.HCENTER);
						g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
						switch(goalType) {
							case 0:
								g.drawImage(dunkImages[12], ballX, ballY - 40 - 12,
								Graphics.BOTTOM | Graphics.HCENTER);
							break;
							case 1:
								g.drawImage(dunkImages[5], ballX, ballY - 60,
								Graphics.BOTTOM | Graphics.HCENTER);
							break;
						}
						if(dunkCount < 3) {
							dunkCount++;
						} else {
							dunkCount = 0;
							state_shoot++;
						}
					break;
					case 12:
						g.drawImage(tileBackground, 0,
						-60 + Math.abs(random.nextInt() % 60), Graphics.TOP | Graphics.LEFT);
						g.drawImage(basketDown, basketDown_x, basketDown_y, Graphics.TOP | Graphics.LEFT);
						g.drawImage(basketUp, basketUp_x, basketUp_y + 5, Graphics.TOP | Graphics.LEFT);
						g.drawImage(ballImages[1], 113+Xoffset, 130 + Yoffset, Graphics.TOP | Graphics.LEFT);
						g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
						switch(goalType) {
							case 0:
								g.drawImage(dunkImages[13], ballX, ballY - 40, Graphics.BOTTOM | Graphics.HCENTER);
							break;
							case 1:
								g.drawImage(dunkImages[6], ballX, ballY - 60 - 5,
								Graphics.BOTTOM | Graphics.HCENTER);
							break;
						}
						if(dunkCount < 3) {
							dunkCount++;
						} else {
							dunkCount = 0;
							state_shoot++;
						}
					break;
					case 13:
						g.drawImage(tileBackground, 0,
						-60 + Math.abs(random.nextInt() % 60), Graphics.TOP | Graphics.LEFT);
						g.drawImage(basketDown, basketDown_x, basketDown_y, Graphics.TOP | Graphics.LEFT);
						g.drawImage(basketUp, basketUp_x, basketUp_y + 5, Graphics.TOP | Graphics.LEFT);
						g.drawImage(ballImages[0], 113+Xoffset, 115 + Yoffset, Graphics.TOP | Graphics.LEFT);
						g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
						switch(goalType) {
							case 0:
								g.drawImage(dunkImages[13], ballX, ballY - 20, Graphics.BOTTOM | Graphics.HCENTER);
							break;
							case 1:
								g.drawImage(dunkImages[6], ballX, ballY - 60 + 5,
								Graphics.BOTTOM | Graphics.HCENTER);
							break;
						}
						if(dunkCount < 3) {
							dunkCount++;
						} else {
							dunkCount = 0;
							state_shoot++;
						}
					break;
					case 14:
						// Back on the court: the ball rests at 125 and then 130 below Yoffset
						// while the player lands.
						g.drawImage(ballImages[0], 113+Xoffset, 125 + Yoffset, Graphics.TOP | Graphics.LEFT);
						g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
						switch(goalType) {
							case 0:
								g.drawImage(shootUpperImages[0], ballX, ballY - 10, Graphics.BOTTOM | Graphics.HCENTER);
							break;
							case 1:
								g.drawImage(dunkImages[7], ballX, ballY - 40,
								Graphics.BOTTOM | Graphics.HCENTER);
							break;
						}
						if(dunkCount < 3) {
							dunkCount++;
						} else {
							dunkCount = 0;
							state_shoot++;
						}
					break;
					case 15:
						g.drawImage(ballImages[0], 113+Xoffset, 130 + Yoffset, Graphics.TOP | Graphics.LEFT);
						g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
						switch(goalType) {
							case 0:
								g.drawImage(shootUpperImages[0], ballX, ballY - 10, Graphics.BOTTOM | Graphics.HCENTER);
							break;
							case 1:
								g.drawImage(dunkImages[8], ballX, ballY - 10,
								Graphics.BOTTOM | Graphics.HCENTER);
							break;
						}
						// When the dunk ends, dunkReady and shootRetry reset. The defender keeps
						// its position.
						if(dunkCount < 3) {
							dunkCount++;
						} else {
							dunkCount = 0;
							shootRetry = 0;
							dunkReady = 0;
							handH = Math.abs(random.nextInt() % 8);
							handX = 1 + Math.abs(random.nextInt() % 3);
							handY = 1 + Math.abs(random.nextInt() % 3);
							state_stand = 0;
							playMode = 0;
						}
					break;
				}
			break;

			// Right-side shot: the left-side shot drawn with TRANS_MIRROR through drawSprite, so
			// the ball offsets move to the other side of the body, for example -3 instead of +26
			// for the held ball and -2 instead of +22 for the release point.
			case 16:
				if(state_shoot >= 7) {
					switch(flightPhase) {
						case 0:
							g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
							if(state_up < 8)
								g.drawImage(ballImages[0], shotPos_x + (state_up * (targetX - shotPos_x) / 11), shotPos_y + (state_up * (targetY - shotPos_y) / 11) - (state_up * 45 / 11), Graphics.TOP | Graphics.LEFT);
							else
								g.drawImage(ballImages[0], shotPos_x + (state_up * (targetX - shotPos_x) / 11), apexY + (targetY - apexY) * (state_up - 8) / 3, Graphics.TOP | Graphics.LEFT);
							if(state_up < 11)
								state_up++;
							else {
								dropFrame = 1;
								flightPhase = 1;
							}
						break;
						case 1:
							if(shotResult == 0) {
								if(dropFrame == 1) {
									switch(shootPoint) {
										case 2: t2m++;
										break;
										case 3: t3m++;
										break;
									}
									totalScore += shootPoint;
									score = totalScore;
								}
								if(dropFrame <= 6)
									g.drawImage(ballImages[0], targetX, targetY + (dropFrame * 80 / 6), Graphics.TOP | Graphics.LEFT);
								else if(dropFrame == 7)
									g.drawImage(ballImages[0], targetX, targetY + 80 - 15, Graphics.TOP | Graphics.LEFT);
								else if(dropFrame == 8)
									g.drawImage(ballImages[0], targetX, targetY + 80, Graphics.TOP | Graphics.LEFT);
								if(dropFrame <= 4)
									g.drawImage(netImages[dropFrame-1], net_x, net_y, Graphics.TOP | Graphics.LEFT);
								else
									g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
								if(dropFrame < 8)
									dropFrame++;
								else {
									if(areaFlag == 1)    //player is blocked
									{
										if (shootRetry < 1) {
											shootRetry++;
											moveIndexX = SCREEN_WIDTH / 4 + Math.abs(random.nextInt() % (SCREEN_WIDTH / 2));
											moveIndexY = 150 + Yoffset + Math.abs(random.nextInt() % (SCREEN_HEIGHT - 18 - (150 + Yoffset)));
										} else {
											dunkReady = 1;
											moveIndexX = SCREEN_WIDTH / 3 + Math.abs(random.nextInt() % (SCREEN_WIDTH / 3));
											moveIndexY = 220 + Yoffset + Math.abs(random.nextInt() % (SCREEN_HEIGHT - (220 + Yoffset)));
										}
									} else {
										moveIndexX = SCREEN_WIDTH / 4 + Math.abs(random.nextInt() % (SCREEN_WIDTH / 2));
										moveIndexY = 150 + Yoffset + Math.abs(random.nextInt() % (SCREEN_HEIGHT - 18 - (150 + Yoffset)));
										shootRetry = 0;
										dunkReady = 0;
									}
									handH = Math.abs(random.nextInt() % 8);
									handX = 1 + Math.abs(random.nextInt() % 3);
									handY = 1 + Math.abs(random.nextInt() % 3);
									state_stand = 0;
									playMode = 0;
								}
							} else {
								g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
								if(dropFrame == 0)
									g.drawImage(ballImages[0], targetX, targetY - 10, Graphics.TOP | Graphics.LEFT);
								else if(dropFrame == 1)
									g.drawImage(ballImages[0], targetX, targetY - 20, Graphics.TOP | Graphics.LEFT);
								else if(dropFrame >= 2 && dropFrame <= 8)
									g.drawImage(ballImages[0], targetX, (targetY - 30) + ((dropFrame - 2) * 130 / 6), Graphics.TOP | Graphics.LEFT);
								else if(dropFrame == 9)
									g.drawImage(ballImages[0], targetX, (targetY - 30) + 130 - 15, Graphics.TOP | Graphics.LEFT);
								else if(dropFrame == 10)
									g.drawImage(ballImages[0], targetX, (targetY - 30) + 130, Graphics.TOP | Graphics.LEFT);

								if(dropFrame < 10)
									dropFrame++;
								else {

									shootRetry = 0;
									dunkReady = 0;
									moveIndexX = SCREEN_WIDTH / 4 + Math.abs(random.nextInt() % (SCREEN_WIDTH / 2));
									moveIndexY = 150 + Yoffset + Math.abs(random.nextInt() % (SCREEN_HEIGHT - 18 - (150 + Yoffset)));
									handH = Math.abs(random.nextInt() % 8);
									handX = 1 + Math.abs(random.nextInt() % 3);
									handY = 1 + Math.abs(random.nextInt() % 3);
									state_stand = 0;
									playMode = 0;
								}
							}
						break;
					}
				} else {
					g.drawImage(netImages[0], net_x, net_y, Graphics.TOP | Graphics.LEFT);
				}

				switch(state_shoot) {
					case 0:
						g.drawImage(ballImages[0], ballX - shootLowerImages[0].getWidth() / 2 - 3,
							ballY - shootLowerImages[0].getHeight() + 24,
							Graphics.TOP | Graphics.LEFT);
						drawSprite(g, shootLowerImages[0], ballX, ballY,
							Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
						g.drawImage(powerBar, ballX - (powerBar.getWidth() / 2),
							ballY - shootLowerImages[0].getHeight() - powerBar.getHeight() - 5,
							Graphics.TOP | Graphics.LEFT);
	         		g.setColor(255, 0, 0);
      	   		g.fillRect(ballX - (powerBar.getWidth() / 2) + 3 + force, ballY - shootLowerImages[0].getHeight() - powerBar.getHeight() - 5 + 2, 5, 7);
	         		g.drawImage(powerMarker, ballX - (powerBar.getWidth() / 2) - 4 + markerOffset, ballY - shootLowerImages[0].getHeight() - powerBar.getHeight() - 5 - 6 , Graphics.TOP | Graphics.LEFT);
	         		if(markerOffset < 33) {
	         			markerOffset += 3;
	         		} else {
	         			shotResult = 1;
	         			state_shoot++;
	         		}
					break;
					case 1:
						g.drawImage(ballImages[0], ballX - shootLowerImages[0].getWidth() / 2 - 3,
							ballY - shootLowerImages[0].getHeight() + 24,
							Graphics.TOP | Graphics.LEFT);
						drawSprite(g, shootLowerImages[0], ballX, ballY,
							Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
						state_shoot++;
					break;
					case 2:
						g.drawImage(ballImages[0], ballX - shootLowerImages[1].getWidth() / 2 + 5,
							ballY - shootLowerImages[1].getHeight() + 9,
							Graphics.TOP | Graphics.LEFT);
						drawSprite(g, shootLowerImages[1], ballX, ballY,
							Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
						shotPos_x = ballX - shootLowerImages[3].getWidth() / 2 - 2;
						shotPos_y = ballY - 9 - shootLowerImages[3].getHeight() - 5;
						state_up = 0;
						targetX = 113+Xoffset;
						targetY = 25+Yoffset;
						flightPhase = 0;

						apexY = shotPos_y + (7 * (targetY - shotPos_y) / 11) - 28;
						state_shoot++;
					break;
					case 3:
						g.drawImage(ballImages[0], ballX - shootLowerImages[2].getWidth() / 2 + 5,
							ballY - shootLowerImages[2].getHeight() - 7,
							Graphics.TOP | Graphics.LEFT);
						drawSprite(g, shootLowerImages[2], ballX, ballY,
							Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
						state_shoot++;
					break;
					case 4:
						g.drawImage(ballImages[0], ballX - shootLowerImages[3].getWidth() / 2 - 2,
							ballY - 5 - shootLowerImages[3].getHeight() - 5,
							Graphics.TOP | Graphics.LEFT);
						drawSprite(g, shootLowerImages[3], ballX, ballY - 5,
							Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
						state_shoot++;
					break;
					case 5:
						g.drawImage(ballImages[0], ballX - shootLowerImages[3].getWidth() / 2 - 2,
							ballY - 7 - shootLowerImages[3].getHeight() - 5,
							Graphics.TOP | Graphics.LEFT);
						drawSprite(g, shootLowerImages[3], ballX, ballY - 7,
							Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
						state_shoot++;
					break;
					case 6:
						g.drawImage(ballImages[0], ballX - shootLowerImages[3].getWidth() / 2 - 2,
							ballY - 9 - shootLowerImages[3].getHeight() - 5,
							Graphics.TOP | Graphics.LEFT);
						drawSprite(g, shootLowerImages[3], ballX, ballY - 9,
							Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
						state_shoot++;
					break;
					case 7:
						drawSprite(g, shootLowerImages[4], ballX, ballY - 6,
							Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
						state_shoot++;
					break;
					case 8:
						drawSprite(g, shootLowerImages[4], ballX, ballY - 3,
							Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
						state_shoot++;
					break;
					case 9:
						drawSprite(g, shootLowerImages[2], ballX, ballY,
							Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
						state_shoot++;
					break;
					case 10:
						drawSprite(g, shootLowerImages[0], ballX, ballY,
							Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
					break;
				}
			break;
		}
	}

/**
 * Draws one left-run frame: the ball first, 30, 45 or 60 px below the body's top, on the floor
 * with the second ball frame, or 45 px down, then the body bottom-centred on the anchor, so the
 * body covers the ball where they overlap.
 */
private void drawPlayerLeft(Graphics g) {
		switch(moveLeftFrame) {
			case 0:
				g.drawImage(ballImages[0], ballX - (moveLeftImages[moveLeftFrame].getWidth() / 2) - 5,
					ballY - moveLeftImages[moveLeftFrame].getHeight() + 30, Graphics.TOP | Graphics.LEFT);
			break;
			case 1:
				g.drawImage(ballImages[0], ballX - (moveLeftImages[moveLeftFrame].getWidth() / 2) - 5,
					ballY - moveLeftImages[moveLeftFrame].getHeight() + 45, Graphics.TOP | Graphics.LEFT);
			break;
			case 2:
				g.drawImage(ballImages[0], ballX - (moveLeftImages[moveLeftFrame].getWidth() / 2) - 5,
					ballY - moveLeftImages[moveLeftFrame].getHeight() + 60, Graphics.TOP | Graphics.LEFT);
			break;
			case 3:
				// moveLeftFrame - 2 is 1 here, the floor-contact ball frame.
				g.drawImage(ballImages[moveLeftFrame-2], ballX - (moveLeftImages[moveLeftFrame].getWidth() / 2) - 5,
					ballY, Graphics.BOTTOM | Graphics.LEFT);
			break;
			case 4:
				g.drawImage(ballImages[0], ballX - (moveLeftImages[moveLeftFrame].getWidth() / 2) - 5,
					ballY - moveLeftImages[moveLeftFrame].getHeight() + 45, Graphics.TOP | Graphics.LEFT);
			break;
		}
		g.drawImage(moveLeftImages[moveLeftFrame], ballX, ballY,
		Graphics.BOTTOM | Graphics.HCENTER);
	}

	/**
	 * The rightward run built from the left-run frames mirrored by drawSprite; the ball moves from
	 * -5 to +41 px off the frame's left edge to sit on the other side, at the same per-frame
	 * heights.
	 */
	private void drawPlayerRight(Graphics g) {
		switch(moveRightFrame) {
			case 0:
				g.drawImage(ballImages[0], ballX - (moveLeftImages[moveRightFrame].getWidth() / 2) + 41,
					ballY - moveLeftImages[moveRightFrame].getHeight() + 30, Graphics.TOP | Graphics.LEFT);
			break;
			case 1:
				g.drawImage(ballImages[0], ballX - (moveLeftImages[moveRightFrame].getWidth() / 2) + 41,
					ballY - moveLeftImages[moveRightFrame].getHeight() + 45, Graphics.TOP | Graphics.LEFT);
			break;
			case 2:
				g.drawImage(ballImages[0], ballX - (moveLeftImages[moveRightFrame].getWidth() / 2) + 41,
					ballY - moveLeftImages[moveRightFrame].getHeight() + 60, Graphics.TOP | Graphics.LEFT);
			break;
			case 3:
				g.drawImage(ballImages[moveRightFrame-2], ballX - (moveLeftImages[moveRightFrame].getWidth() / 2) + 41,
					ballY, Graphics.BOTTOM | Graphics.LEFT);
			break;
			case 4:
				g.drawImage(ballImages[0], ballX - (moveLeftImages[moveRightFrame].getWidth() / 2) + 41,
					ballY - moveLeftImages[moveRightFrame].getHeight() + 45, Graphics.TOP | Graphics.LEFT);
			break;
		}
		drawSprite(g, moveLeftImages[moveRightFrame], ballX, ballY,
					Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
	}

	/**
	 * Draws value as three digits spacing apart, zero-padded: 7 becomes 0 0 7, and 127 becomes 1,
	 * (127 - 100) / 10 = 2 and 127 - 100 - 20 = 7. Values below 0 or above 999 draw nothing.
	 */
	private void drawNumber(Graphics g, int x, int y, int spacing, int value) {
		if(value >= 0 && value <= 9) {
			g.drawImage(digitImages[0], x, y, Graphics.TOP | Graphics.LEFT);
			g.drawImage(digitImages[0], x + (spacing * 1), y, Graphics.TOP | Graphics.LEFT);
			g.drawImage(digitImages[value], x + (spacing * 2), y, Graphics.TOP | Graphics.LEFT);
		} else if(value >= 10 && value <= 99) {
			g.drawImage(digitImages[0], x, y, Graphics.TOP | Graphics.LEFT);
	    	g.drawImage(digitImages[value / 10], x + (spacing * 1), y, Graphics.TOP | Graphics.LEFT);
	    	g.drawImage(digitImages[value - (value / 10) * 10], x + (spacing * 2), y, Graphics.TOP | Graphics.LEFT);
		} else if(value >= 100 && value <= 999) {
			g.drawImage(digitImages[value / 100], x, y, Graphics.TOP | Graphics.LEFT);
		   g.drawImage(digitImages[(value - (value / 100) * 100) / 10], x + (spacing * 1), y, Graphics.TOP | Graphics.LEFT);
	    	   g.drawImage(digitImages[value - (value / 100) * 100 - (((value - (value / 100) * 100) / 10) * 10)], x + (spacing * 2), y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Eight-frame cycle for vertical moves and the dunk jump; frame 2 puts the second ball frame
	 * on the floor, the other frames hang the ball 26 to 70 px below the body's top, always offset
	 * from the width of frame 0.
	 */
	private void drawJumpFrame(Graphics g) {
		switch(moveUpFrame) {
			case 0:
				g.drawImage(ballImages[0], ballX - (moveUpImages[0].getWidth() / 2) + 26,
					ballY - moveUpImages[moveUpFrame].getHeight() + 28, Graphics.TOP | Graphics.LEFT);
			break;
			case 1:
				g.drawImage(ballImages[0], ballX - (moveUpImages[0].getWidth() / 2) + 26,
					ballY - moveUpImages[moveUpFrame].getHeight() + 70, Graphics.TOP | Graphics.LEFT);
			break;
			case 2:
				g.drawImage(ballImages[moveUpFrame-1], ballX - (moveUpImages[0].getWidth() / 2) + 26,
					ballY, Graphics.BOTTOM | Graphics.LEFT);
			break;
			case 3:
				g.drawImage(ballImages[0], ballX - (moveUpImages[0].getWidth() / 2) + 26,
					ballY - moveUpImages[moveUpFrame].getHeight() + 55, Graphics.TOP | Graphics.LEFT);
			break;
			case 4:
				g.drawImage(ballImages[0], ballX - (moveUpImages[0].getWidth() / 2) + 26,
					ballY - moveUpImages[moveUpFrame].getHeight() + 40, Graphics.TOP | Graphics.LEFT);
			break;
			case 5:
				g.drawImage(ballImages[0], ballX - (moveUpImages[0].getWidth() / 2) + 26,
					ballY - moveUpImages[moveUpFrame].getHeight() + 35, Graphics.TOP | Graphics.LEFT);
			break;
			case 6:
				g.drawImage(ballImages[0], ballX - (moveUpImages[0].getWidth() / 2) + 26,
					ballY - moveUpImages[moveUpFrame].getHeight() + 26, Graphics.TOP | Graphics.LEFT);
			break;
			case 7:
				g.drawImage(ballImages[0], ballX - (moveUpImages[0].getWidth() / 2) + 26,
					ballY - moveUpImages[moveUpFrame].getHeight() + 26, Graphics.TOP | Graphics.LEFT);
			break;
		}
		g.drawImage(moveUpImages[moveUpFrame], ballX, ballY,
		Graphics.BOTTOM | Graphics.HCENTER);
	}

	/**
	 * Vertical mirror of drawPlayerLeft for the floor reflection: anchors swap top for bottom and
	 * height offsets are negated; the floor frame hangs ball frame 0 from ballY where the upright
	 * frame uses frame 1.
	 */
	private void drawPlayerLeftShadow(Graphics g) {
		switch(moveLeftFrame) {
			case 0:
				drawSprite(g, ballImages[0], ballX - (moveLeftImages[moveLeftFrame].getWidth() / 2) - 5, ballY + moveLeftImages[moveLeftFrame].getHeight() - 30, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
			case 1:
				drawSprite(g, ballImages[0], ballX - (moveLeftImages[moveLeftFrame].getWidth() / 2) - 5, ballY + moveLeftImages[moveLeftFrame].getHeight() - 45, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
			case 2:
				drawSprite(g, ballImages[0], ballX - (moveLeftImages[moveLeftFrame].getWidth() / 2) - 5, ballY + moveLeftImages[moveLeftFrame].getHeight() - 60, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
			case 3:
				drawSprite(g, ballImages[0], ballX - (moveLeftImages[moveLeftFrame].getWidth() / 2) - 5, ballY, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
			case 4:
				drawSprite(g, ballImages[0], ballX - (moveLeftImages[moveLeftFrame].getWidth() / 2) - 5, ballY + moveLeftImages[moveLeftFrame].getHeight() - 45, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
		}
		drawSprite(g, moveLeftImages[moveLeftFrame], ballX, ballY,
		Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
	}

	/**
	 * Reflection of the mirrored right run: the body uses TRANS_ROT180, which is the upright
	 * TRANS_MIRROR followed by a vertical flip.
	 */
	private void drawPlayerRightShadow(Graphics g) {
		switch(moveRightFrame) {
			case 0:
				drawSprite(g, ballImages[0], ballX - (moveLeftImages[moveRightFrame].getWidth() / 2) + 41, ballY + moveLeftImages[moveRightFrame].getHeight() - 30, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
			case 1:
				drawSprite(g, ballImages[0], ballX - (moveLeftImages[moveRightFrame].getWidth() / 2) + 41, ballY + moveLeftImages[moveRightFrame].getHeight() - 45, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
			case 2:
				drawSprite(g, ballImages[0], ballX - (moveLeftImages[moveRightFrame].getWidth() / 2) + 41, ballY + moveLeftImages[moveRightFrame].getHeight() - 60, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
			case 3:
				drawSprite(g, ballImages[0], ballX - (moveLeftImages[moveRightFrame].getWidth() / 2) + 41, ballY, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
			case 4:
				drawSprite(g, ballImages[0], ballX - (moveLeftImages[moveRightFrame].getWidth() / 2) + 41, ballY + moveLeftImages[moveRightFrame].getHeight() - 45, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
		}
		drawSprite(g, moveLeftImages[moveRightFrame], ballX, ballY,
					Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
	}

	/**
	 * Vertical mirror of drawJumpFrame for the floor reflection, shared by the up and down moves
	 * and the dunk jump.
	 */
	private void drawJumpFrameShadow(Graphics g) {
		switch(moveUpFrame) {
			case 0:
				drawSprite(g, ballImages[0], ballX - (moveUpImages[0].getWidth() / 2) + 26, ballY + moveUpImages[moveUpFrame].getHeight() - 28, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
			case 1:
				drawSprite(g, ballImages[0], ballX - (moveUpImages[0].getWidth() / 2) + 26, ballY + moveUpImages[moveUpFrame].getHeight() - 70, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
			case 2:
				drawSprite(g, ballImages[0], ballX - (moveUpImages[0].getWidth() / 2) + 26, ballY, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
			case 3:
				drawSprite(g, ballImages[0], ballX - (moveUpImages[0].getWidth() / 2) + 26, ballY + moveUpImages[moveUpFrame].getHeight() - 55, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
			case 4:
				drawSprite(g, ballImages[0], ballX - (moveUpImages[0].getWidth() / 2) + 26, ballY + moveUpImages[moveUpFrame].getHeight() - 40, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
			case 5:
				drawSprite(g, ballImages[0], ballX - (moveUpImages[0].getWidth() / 2) + 26, ballY + moveUpImages[moveUpFrame].getHeight() - 35, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
			case 6:
				drawSprite(g, ballImages[0], ballX - (moveUpImages[0].getWidth() / 2) + 26, ballY + moveUpImages[moveUpFrame].getHeight() - 26, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
			case 7:
				drawSprite(g, ballImages[0], ballX - (moveUpImages[0].getWidth() / 2) + 26, ballY + moveUpImages[moveUpFrame].getHeight() - 26, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
			break;
			}
			drawSprite(g, moveUpImages[moveUpFrame], ballX, ballY,
			Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
		}

	/**
	 * Draws an image through a Sprite transform at a Graphics-style anchor. The anchor becomes a
	 * top-left offset taken from the untransformed size, which matches the drawn bounds for the
	 * mirror and 180-degree transforms used here, since they keep width and height. setTransform
	 * comes before setPosition because setTransform shifts the sprite to keep its reference pixel
	 * still; positioning last places the transformed image's top-left exactly.
	 */
	private static void drawSprite(Graphics g, Image image, int x, int y, int anchor, int transform) {
		int startX = 0;
		int startY = 0;
		// RIGHT takes precedence over HCENTER and BOTTOM over VCENTER; LEFT and TOP leave the
		// offset at 0. A 20 by 30 image anchored BOTTOM and HCENTER at (100, 200) gets its
		// top-left at (90, 170).
		if((anchor & Graphics.RIGHT) != 0) {
			startX = -(image.getWidth());
		} else if((anchor & Graphics.HCENTER) != 0) {
			startX = -(image.getWidth() >> 1);
		}
		if((anchor & Graphics.BOTTOM) != 0) {
			startY = -(image.getHeight());
		} else if((anchor & Graphics.VCENTER) != 0) {
			startY = -(image.getHeight() >> 1);
		}
		Sprite sprite = new Sprite(image);
		sprite.setTransform(transform);
		sprite.setPosition(x + startX, y + startY);
		sprite.paint(g);
	}
}
