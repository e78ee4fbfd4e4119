/*
 * Runs a cricket batting game as a state machine. update reads key bits from GameCanvas.keyPressed
 * and changes screens through setState, while paint draws the current screen and, in play, also
 * advances the game through drawPlay. Loading is spread over many frames in state 0, building the
 * images and figures that later states use; images and layer offsets are static, so they are
 * shared across instances. In play a delivery arrives, a timed aiming dial decides whether the bat
 * hits or the ball goes on to the stumps, and the hit ball's flight is tested with polygonsOverlap
 * against the ground, batsmen, fielders and a parrot. recordRuns turns each outcome into an entry
 * of ballResults, which the scoreboard, the result panel and the win and loss checks all read.
 */
import java.util.Random;

import fixedpoint.Fixed;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Per-game values live in instance fields, while images and scroll offsets are static; the null
 * checks on the images let a later GameScreen reuse what an earlier one loaded.
 */
final class GameScreen
  {
    /**
     * Level 1 to 4; it chooses the target range, the number of balls, the over limit and the
     * screen texts. The level menu only offers levels up to IntroMenu.highsc.level, and clearing
     * level 1 or 2 raises that value.
     */
    protected int level;
    /**
     * Screen state read by update and paint: 0 loading, 1 level menu, 2 level info, 3 play, 4
     * pause, 5 level cleared, 6 game over with retry, 7 and 9 short passes toward state 10, 8
     * final image, 10 routing step, 13 boundary celebration, 15 new-game question. Only setState
     * writes it.
     */
    protected int state;
    
    /**
     * Counts update calls in state 0. Values 0 to 16 each run one loading step, and once loading
     * is done the count must pass 92 before the level starts, which gives the curtain in paint
     * time to finish. It is reset when loading ends and in states 10 and 15.
     */
    private int loadingCounter;
    
    /**
     * Selected pause-menu row, kept in 0..2 by wrapping; it is zeroed before leaving for state 10
     * so the menu reopens on the first row.
     */
    private int menuIndex;
    
    /**
     * Running total across levels: set to 10 when a new game finishes loading, zeroed on retry,
     * and raised after each win or loss by the formulas at the end of drawPlay and of the
     * celebration in paint.
     */
    private int score;
    
    /**
     * Static flag read when loading ends: true opens the level menu with a fresh score, false
     * restarts the current level at its info screen. It is set again whenever a game ends or a new
     * one is asked for.
     */
    protected static boolean newGame;
    
    /**
     * Shared images. Being static they stay loaded across GameScreen objects. Load failures are
     * swallowed, so a failed image leaves its field null.
     */
    static Image groundImage;
    static Image grassImage;
    static Image hudImage;
    private static Image lockImage;
    static Image levelsImage = null;
    static Image introImage = null;
    static Image[] batsmanFrames = new Image[11];
    static Image[] ballFrames = new Image[3];
    static Image[] ballBounceFrames = new Image[4];
    static Image stumpImage = null;
    static Image nearStumpImage = null;
    static Image boardImage = null;
    static Image panelImage = null;
    static Image powerImage = null;
    static Image timeBarImage = null;
    static Image[] bowlerFrames = new Image[7];
    private static Image[] bowlerAltFrames = new Image[7];
    private static Image[] bowlerIntroFrames = new Image[7];
    static Image[] stumpFallFrames = new Image[2];
    static Image bullImage1 = null;
    static Image bullImage2 = null;
    static Image[] parrotFrames = new Image[2];
    static Image[] drummerFrames = new Image[2];
    private static Image backgroundImage = null;
    static Image boundaryBackground = null;
    static Image fourImage1 = null;
    static Image fourImage2 = null;
    static Image sixImage1 = null;
    static Image sixImage2 = null;
    static Image loadingBallImage = null;
    private static Image gameOverImage;
    static Image loadingBackground = null;
    private static Image[] pauseMenuImages = new Image[3];
    private static Image[] cheerFrames = new Image[3];
    
    // true until the bat has been swung at the current delivery
    private boolean beforeShot;
    
    // set once the ball touched the ground, a fielder or the stumps
    boolean ballTouched;
    
    /**
     * Set when a batsman figure stops the ball; it blocks further ball updates and parrot
     * pick-ups, and keeps the rest branch in drawPlay from recording the same ball twice.
     */
    private boolean ballStopped;
    
    /**
     * Set when the swing is ruled a miss, either the needle on a target angle or the dial timer
     * running out; the ball then travels on toward the far stumps instead of being hit.
     */
    boolean bowled;
    
    /**
     * Shows the slide-in result panel; recordRuns sets it for four or more runs and for every
     * wicket, and resetDelivery clears it.
     */
    private boolean showPanel;
    
    /**
     * Guards the shot launch in drawPlay so it runs once per swing; update clears it when a
     * hitting swing starts.
     */
    private boolean batSwung;
    
    /**
     * Becomes true on the first loading frame; state 10 then goes straight to the level menu
     * instead of loading again.
     */
    private boolean loadingStarted = false;
    
    /**
     * At rest the layers sit at -baseOffset - scrollMargin, and world x becomes screen x by adding
     * groundScroll + baseOffset, a term that is zero when groundScroll is -720.
     */
    private static int baseOffset = 720;
    
    /**
     * A trajectory y at or below 273 means the delivery is still above the ground line and the
     * scene keeps following it; once past it the ball has arrived and the dial starts.
     */
    private static int groundLevel = 273;
    
    /**
     * Range handed to Trajectory.setTarget for the delivery; bowlTargetY is the matching height.
     */
    private static int bowlTargetX = 140;
    
    private static int bowlTargetY = 32;
    
    /**
     * Length in pixels of the dial needle and the distance of each target dot from the dial
     * centre.
     */
    private static int dialRadius = 60;
    
    /**
     * The needle angle steps from 55 down to -55 by angleStep, then jumps back to 55; drawing uses
     * its absolute value, so the needle swings down and back up.
     */
    private static int maxAngle = 55;
    
    /**
     * The power value steps from 100 down to -100 by powerStep, then jumps back; its absolute
     * value sets how much of the power bar is visible.
     */
    private static int maxPower = 100;
    
    private static int angleStep = 5;
    
    private static int powerStep = 10;
    
    /**
     * When aimTimer passes 147 without a swing the ball counts as missed and goes on to the
     * stumps; the time bar grows one pixel per count up to this width.
     */
    private static int timerLimit = 147;
    
    /**
     * Common y of stumps, bat, ball and batsman at the start of a delivery.
     */
    private static int pitchY = 290;
    
    /**
     * Reaching three wickets loses the level.
     */
    private static int maxWickets = 3;
    
    private static int screenWidth = 240;
    
    /**
     * Extra 110 px on the rest offset; before the delivery the layers pan from -830 toward -720,
     * moving the view by this amount.
     */
    private static int scrollMargin = 110;
    
    /**
     * These prop positions move with midScroll, so they share the middle layer's rate;
     * resetDelivery restores them.
     */
    private static int leftPropX = 0;
    
    private static int centerPropX = 0;
    
    private static int rightPropX = 0;
    
    private static int farPropX = 0;
    
    private static int extraPropX = 0;
    
    private static int stumpPropX = 0;
    
    /**
     * Both move by the ground layer's speed; trailEndX is kept one step behind trailX after the
     * shot.
     */
    private static int trailX = 0;
    
    private static int trailEndX = 0;
    
    private static int idleCounter = 0;
    
    /**
     * Top edge of the black curtain on the loading screen; it is set back to 100 before each visit
     * to state 0 and paint moves it up 2 px per frame.
     */
    private static int curtainY = 100;
    
    /**
     * The constructor fills indexes 1 to 5 with 1..5 and 6 to 9 with 4,3,2,1, a rise-and-fall
     * ramp; index 0 stays 0.
     */
    private static int[] bounceTable = new int[10];
    
    /**
     * Counts paint calls in state 13; the images swap every three ticks and the celebration ends
     * after tick 39.
     */
    private static int celebrationTick = 0;
    
    /**
     * Layer offsets in pixels; each moves by its own speed, giving separate sky, middle and ground
     * rates.
     */
    private static int skyScroll = -baseOffset - scrollMargin;
    
    private static int midScroll = -baseOffset - scrollMargin;
    
    private static int groundScroll = -baseOffset - scrollMargin;
    
    /**
     * Whenever a trajectory is computed, the sky speed becomes speed / 5 and the middle speed 2 *
     * speed / 5; for a trajectory speed of 10 that gives sky 2, middle 4, ground 10.
     */
    private static int skySpeed = 1;
    
    private static int midSpeed = 2;
    
    private static int groundSpeed = 5;
    
    /**
     * Wrap limits: after the shot a layer past -1920 (-3840 for the sky) jumps to -960 less its
     * overshoot and one step, so ground at -1925 with speed 10 becomes -960 - 5 - 10 = -975.
     */
    private int layerWidth = 960;
    
    private int tileWidth = 720;
    
    private int wrapLimit = 1680;
    
    private int scrollLimit = 1920;
    
    /**
     * 0 hides the aiming dial; from 1 it counts frames while the dial shows, and a swing or
     * passing timerLimit sets it back to 0.
     */
    private int aimTimer;
    
    private int aimAngle;
    
    private int aimPower;
    
    /**
     * Position shared by the aiming board and the result panel. panelY starts at -102 and
     * panelSpeed 64 is halved each step, so the panel travels 64+32+16+8+4+2+1 = 127 px and stops
     * at y 25.
     */
    private int panelX = 30;
    
    private int panelY = -102;
    
    private int panelSpeed = 64;
    
    /**
     * Static count of play frames, used for parity choices. It starts at 0 and is zeroed again
     * when a game ends, and state 10 reads that zero to go to the menu instead of resuming play.
     */
    private static int frameCount;
    
    /**
     * Sum of trajectory speeds while the hit ball flies, plus the parrot's speed while it carries
     * the ball; recordRuns turns it into runs.
     */
    private int distance;
    /**
     * Angle the needle is compared with and the offset of its dot from the dial centre; the second
     * set is used only on levels 3 and 4.
     */
    private int targetAngle;
    private int targetDotX;
    private int targetDotY;
    private int secondTargetAngle;
    private int secondDotX;
    private int secondDotY;
    /**
     * Counts placeFielders calls since the last reset; every fifth call spawns a parrot.
     */
    private int fielderWaves;
    /**
     * Above 0 the parrot carries the ball for that many frames; 0 allows a pick-up; -10 marks a
     * ball just dropped, blocking a new pick-up until a ground bounce sets it back to 0.
     */
    private int parrotRideTimer;
    /**
     * Frames an actor timer must pass before the delivery ends: 40 normally, 60 when the result
     * panel is shown.
     */
    private int resultDelay;
    private int runs;
    private int target;
    
    /**
     * Completed overs, raised by resetDelivery after each sixth ball and compared with the level's
     * over limit.
     */
    private int overs = 0;
    
    private int wickets;
    
    /**
     * One entry per ball of the level: -1 not yet bowled, -2 a wicket, 0 or more the runs. Its
     * length, 18, 24 or 30, is the ball budget.
     */
    private int[] ballResults;
    
    /**
     * Index of the next entry in ballResults, so ballsBowled - 1 holds the last result.
     */
    private int ballsBowled;
    
    Batsman batsman;
    
    private Batsman altBatsman;
    
    private Umpire umpire;
    
    private Keeper keeper;
    
    /**
     * Ground bounces since the shot; from the second one on the ball counts as touched, which
     * changes a catch from a wicket into a plain stop.
     */
    private byte bounceCount;
    
    private Ball ball;
    
    private Trajectory trajectory;
    
    Stumps nearStumps;
    
    private Stumps farStumps;
    
    private Bat bat;
    
    private Fielder firstFielder;
    
    private Fielder secondFielder;
    
    private Parrot parrot;
    
    private GameCanvas canvas;
    
    /**
     * The constructor for the above Game Screen
     */
    public GameScreen(GameCanvas parGameCanvas)
      {
	// Loads the images the loading and menu screens need at once and places both stumps. The first
	// failed load ends the try block, so images after it stay unloaded until a later step loads
	// them.
	this.canvas = parGameCanvas;
	try
	  {
	    if(introImage == null) introImage = Image.createImage("/intro/intro.png");
	    if(backgroundImage == null) backgroundImage = Image.createImage("/game/bg.png");
	    if(loadingBackground == null) loadingBackground = Image.createImage("/game/loading-bg.png");
	    for (int i = 0; i < bowlerIntroFrames.length; ++i)
	      bowlerIntroFrames[i] = Image.createImage("/game/raju0" + i + ".png");
	    ballFrames[0] = Image.createImage("/game/ball0.png");
	    if(boundaryBackground == null) boundaryBackground = Image.createImage("/game/four-&-six-bg.png");
	    if(fourImage1 == null) fourImage1 = Image.createImage("/game/four1.png");
	    if(fourImage2 == null) fourImage2 = Image.createImage("/game/four2.png");
	    if(sixImage1 == null) sixImage1 = Image.createImage("/game/six-1.png");
	    if(sixImage2 == null) sixImage2 = Image.createImage("/game/six-2.png");
	    if(loadingBallImage == null) loadingBallImage = Image.createImage("/game/ball-of-loading.png");
	    if(levelsImage == null) levelsImage = Image.createImage("/intro/levels.png");
	    if(hudImage == null) hudImage = Image.createImage("/game/hud.png");
	    if(stumpImage == null) stumpImage = Image.createImage("/game/stump1.png"); 
	    if(nearStumpImage == null) nearStumpImage = Image.createImage("/game/stump4.png"); 
	    stumpFallFrames[0] = Image.createImage("/game/stump2.png");
	    stumpFallFrames[1] = Image.createImage("/game/stump3.png");
	    nearStumps = new Stumps(this, nearStumpImage);
	    nearStumps.setPosition(20, pitchY);
	    farStumps = new Stumps(this, stumpImage);
	    // The far stumps start off-screen at x -666; drawPlay places them from groundScroll each
	    // frame.
	    farStumps.setPosition(-666, pitchY);
	    stumpPropX = 0;
	  }
	catch (Exception iExe)
	{
	}
        // Starting offsets for the first screens; the last loading step sets the layers to rest
        // again.
        groundScroll = -144;
        skyScroll = -700;
        midScroll = -570;
        leftPropX = -100;
        centerPropX = 140;
        rightPropX = 380;
        farPropX = 620;
	this.level = 1;
	newGame = true;
	for (int i = 1; i <= 5; ++i)
	  bounceTable[i] = i;
	for (int i = 6; i < 10; ++i)
	  bounceTable[i] = 10 - i;
	curtainY = 100;
	// State 0 makes the first update begin the step-by-step loading.
	setState(0);
      }

    /**
     * Prepares a level: resets the scoreboard, makes the main batsman the only active figure and
     * puts ball and batsman at rest. All four levels do the same; other values only reset
     * resultDelay. It needs the batsman, ball, second batsman, umpire and keeper made by the
     * loading steps, so it can't run before step 15.
     */
    private void setupLevel(int parLevel)
      {
        switch(parLevel)
    	  {
          case 1:
                if(newGame) initScoreBoard();
                batsman.active = true;
        	altBatsman.active = false;
                umpire.active = false;
        	keeper.active = false;
                placeBatsman();
                initScoreBoard();
                break;
          case 2:
        	if(newGame) initScoreBoard();
        	batsman.active = true;
		altBatsman.active = false;
		umpire.active = false;
		keeper.active = false;
		placeBatsman();
		initScoreBoard();
                break;
          case 3:
        	if(newGame) initScoreBoard();
        	batsman.active = true;
        	altBatsman.active = false;
        	umpire.active = false;
        	keeper.active = false;		 
                placeBatsman();
                initScoreBoard();
                break;
          case 4:
        	if(newGame) initScoreBoard();
        	batsman.active = true;
        	altBatsman.active = false;
        	umpire.active = false;
        	keeper.active = false;		 
                placeBatsman();
                initScoreBoard();
                break;
          default:
                break;
    	  }
	// 40 frames is the normal end-of-delivery wait.
	resultDelay = 40;	  
      }
    
    /**
     * Key input comes from the bitmask GameCanvas.keyPressed.
     */
    public final void update()
      {
        // Handles one frame of input for the current state. Keys arrive as bits in
        // GameCanvas.keyPressed; each case tests its own bits and moves on through setState. Only
        // state 0 does work without any key.
        switch(state)
          {
          case 0: // loading Screen
	    // Remembered so that state 10 later skips loading.
	    loadingStarted = true;    	      
	    // resourcesLoaded is static in GameCanvas, so after the first full load a later visit to
	    // state 0 only waits out the curtain.
	    if(!GameCanvas.resourcesLoaded)
	      {
	  	try
	  	  {
		    // One loading step per frame. Counter values with no case, such as 1, 3 and 7, load
		    // nothing and leave a frame for the animation. Objects are created right after the
		    // images of the same step, and setupLevel needs every object made here, up to the
		    // keeper at step 15.
		    switch(loadingCounter)
		      {
		      case 0:
			if(hudImage == null) hudImage = Image.createImage("/game/hud.png");
		        break;
		      case 2:
		       if(lockImage == null) lockImage = Image.createImage("/intro/lock.png");
	    	       break;
		      case 4:
		        for (int i = 0; i < batsmanFrames.length; ++i)
		      	  batsmanFrames[i] = Image.createImage("/game/kalia" + i + ".png");
		        batsman = new Batsman(this);
		        break;
		      case 5:
		        for (int i = 1; i < ballFrames.length; ++i)
		          ballFrames[i] = Image.createImage("/game/ball" + i + ".png");
		        for (int i = 0; i < ballBounceFrames.length; ++i) 
		          ballBounceFrames[i] = Image.createImage("/game/ball_bounce" + i + ".png");
		        ball = new Ball(this);
		        beforeShot = true;
		        ballTouched = false;
		        ballStopped = false;
		        bowled = false;
		        break;
		      case 6:
		        trajectory = new Trajectory();
		        break;	
		      case 8:
		        if(boardImage == null) boardImage = Image.createImage("/game/board.png");
		        if(powerImage == null) powerImage = Image.createImage("/game/power_100.png");
		        if(panelImage == null) panelImage = Image.createImage("/game/panel.png");
		        break;
		      case 9:
		        if(timeBarImage == null) timeBarImage = Image.createImage("/game/time_bar.png");
		        break;	
		      case 10:
		        for (int i = 0; i < bowlerFrames.length; ++i)
		          bowlerFrames[i] = Image.createImage("/game/raju0" + i +".png");
		        for (int i = 0; i < bowlerAltFrames.length; ++i)
		          bowlerAltFrames[i] = Image.createImage("/game/raju0" + i +".png");
		        bat = new Bat(this);
		        bat.setPosition(-656, pitchY);
		        break;
		      case 11:			      		      
		        bullImage1 = Image.createImage("/game/bull01.png");
		        bullImage2 = Image.createImage("/game/bull02.png");
		        drummerFrames[0] = Image.createImage("/game/dholu0.png");
		        drummerFrames[1] = Image.createImage("/game/dholu1.png");
		        grassImage = Image.createImage("/game/grass.png");
		        firstFielder = new Fielder(this);
		        secondFielder = new Fielder(this);
		        firstFielder.setState(0);
		        secondFielder.setState(2);
		        fielderWaves = 0;
		        // Fielder spots are drawn at random here, and again on each ground wrap and each
		        // new delivery.
		        placeFielders();
		        parrotRideTimer = 0;
		        break;
		      case 12:
		        for (int i = 0; i < parrotFrames.length; ++i)
		          parrotFrames[i] = Image.createImage("/game/parrot/p" + i + ".png");
		        for (int i = 0; i < cheerFrames.length; ++i)
		          cheerFrames[i] = Image.createImage("/game/cheer0" + i + ".png");
		        gameOverImage = Image.createImage("/game/GAMEOVER_SUCCESSFUL.png");
		        pauseMenuImages[0] = Image.createImage("/intro/resume.png");
		        pauseMenuImages[1] = Image.createImage("/intro/new-game.png");
		        pauseMenuImages[2] = Image.createImage("/intro/main-menu.png");
		        break;
		      case 13:
		        altBatsman = new Batsman(this);
		        break;
	    	      case 14:
	    	    	umpire = new Umpire(this);    	    	  
	    	    	break;
		      case 15:
			keeper = new Keeper(this);
		        resultDelay = 40;
		        break;
		      case 16:
		        // Last step: marks loading done for the whole program and puts the layers at rest,
		        // the ground 70 px further left than the others.
		        GameCanvas.resourcesLoaded = true;
		        skyScroll = -baseOffset - scrollMargin;
		        midScroll = -baseOffset - scrollMargin;
		        groundScroll = -baseOffset - scrollMargin - 70;
		        stumpPropX = 0;
		        break;
		      default:
		        break;
		      }
		    }
	  	  catch (Exception iExe)
	  	    {
                      System.out.println("exception in  g_iloadingCounter " + loadingCounter + " error is " + iExe);
	  	    }
	        }
	      else
	        {
	          // Loading is done; wait until the counter passes 92 so the curtain in paint can
	          // finish.
	          if (loadingCounter > 92)
	            {
	    	      // The level is prepared before leaving the loading screen, whichever screen
	    	      // comes next.
	    	      setupLevel(level);
		      skyScroll = -baseOffset - scrollMargin;
		      midScroll = -baseOffset - scrollMargin;
		      groundScroll = -baseOffset - scrollMargin - 70;
		      loadingCounter = 0;
		      curtainY = 100;
		      idleCounter = 0;
		      // A new game opens the level menu with score 10 and clears newGame; otherwise the
		      // same level restarts at its info screen.
		      if (newGame)
		        {
		    	  loadingCounter = 0;
		    	  menuIndex = 0;
		    	  score = 10;
		    	  setState(1);
		    	  newGame = false;
		        }
		      else
			{
			  setState(2);
			  setupLevel(level);
			}
		    }
	        }
	        // Counted on every loading frame, whether or not a step ran.
	        loadingCounter++;
                return;
	  case 1: // level selection menu
	    // Tested in this order: 0x4020 or 0x20 opens the info screen for the shown level;
	    // otherwise 0x400 or 4 lowers the level; otherwise 0x800 or 0x100 raises it; otherwise
	    // 0x10000 leaves through state 10.
	    if ((GameCanvas.keyPressed & 0x4020) == 0 && (GameCanvas.keyPressed & 0x20) == 0)
	      {
	        if ((GameCanvas.keyPressed & 0x400) == 0 && (GameCanvas.keyPressed & 4) == 0)
	          {
	            if ((GameCanvas.keyPressed & 0x800) == 0 && (GameCanvas.keyPressed & 0x100) == 0)
	              {
	                if ((GameCanvas.keyPressed & 0x10000) != 0)
	                  {
	                    menuIndex = 0;
	                    setState(10);
	                    return;
	                  }
	                break;
	              }
	            // Levels above the highest unlocked one can't be chosen; with level 2 and
	            // highsc.level 3 the step gives 2 % 4 + 1 = 3.
	            if (level < IntroMenu.highsc.level)
	              {
	                level = level % 4 + 1;
	                return;
	              }
	            break;
	          }
	        // Level 1 is the lowest.
	        if (level > 1)
	          {
	            level--;
	            return;
	          }
	        break;
	      }
	    // setupLevel builds the scoreboard here so the info screen can show the new target.
	    setState(2);
	    setupLevel(level);
	    return;
          case 2: // level information screen
            // 0x4020 or 0x20 begins play and stops IntroMenu.sound; 0x10000 is checked afterwards
            // and returns to the level menu, so it wins if both are set.
            if ((GameCanvas.keyPressed & 0x4020) != 0 || (GameCanvas.keyPressed & 0x20) != 0)
              {
                setState(3);
                IntroMenu.sound.stop();
              }
            if ((GameCanvas.keyPressed & 0x10000) != 0)
              {
                setState(1);
                return;
              }
            break;
	  case 3: // in game screen
	    {
	      // 0x10000 opens the pause menu, but the swing test below still runs in the same frame.
	      if ((GameCanvas.keyPressed & 0x10000) != 0)
                {
                  setState(4);
                }
	      // A swing only counts while the dial is showing.
	      if ((GameCanvas.keyPressed & 0x4020) == 0 && (GameCanvas.keyPressed & 0x20) == 0 || aimTimer <= 0)
	        {
	          break;
	        }
	      // Hiding the dial first keeps a second press from being judged for the same ball.
	      aimTimer = 0;
	      // The needle is compared by absolute angle, the way it is drawn. Missing every target
	      // angle swings the bat at the ball; matching the target, or on levels 3 and 4 the second
	      // one, sends the ball on to the stumps.
	      int needleAngle = Math.abs(aimAngle);
	      if (needleAngle != targetAngle && (level != 3 && level != 4 || needleAngle != secondTargetAngle))
	        {
		  // Frame 0 and a cleared batSwung let drawPlay launch the shot once the bat is in state
		  // 3.
		  bat.frameIndex = 0;
		  batSwung = false;
		  bat.setState(3);
		  return;
	        }
	      // Same outcome as the dial timer running out.
	      bat.setState(4);
	      ball.setState(4);
	      bowled = true;
	      break;
	    }
          case 4: // pause menu
	    // 0x404 moves up and 0x900 moves down, both wrapping across the three rows; moving down
	    // from row 2 reaches row 0.
	    if ((GameCanvas.keyPressed & 0x404) != 0)
	      {
	        menuIndex--;
	        if (menuIndex < 0)
	        	menuIndex = 2;
	      }
	    else if ((GameCanvas.keyPressed & 0x900) != 0)
	      {
	        menuIndex++;
	        if (menuIndex > 2)
	          menuIndex = 0;
	      }
	    // Without 0x4020 or 0x20 only the selection moves.
	    if ((GameCanvas.keyPressed & 0x4020) == 0 && (GameCanvas.keyPressed & 0x20) == 0)
	      {
	        break;
	      }
	    switch (menuIndex)
	      {
	      // Row 0 resumes play; row 1 goes through loading again with newGame left as it is, so
	      // its value picks the screen after loading; row 2 goes to state 10.
	      case 0:
	        curtainY = 100;
	        setState(3);
	        IntroMenu.sound.stop();
	        return;
	      case 1:
	        curtainY = 100;
	        setState(0);
	        return;
	      case 2:
	        menuIndex = 0;
		setState(10);
		break;
	      default:
	        break;
	      }
	    return;
          case 5: // level cleared
            if ((GameCanvas.keyPressed & 0x4020) == 0 && (GameCanvas.keyPressed & 0x20) == 0)
              {
                break;
              }
            // Clearing level 1 or 2 advances and, if the new level is above the unlocked one,
            // unlocks it in both highsc and topLevel. Clearing level 3 ends the game.
            if (level < 3)
              {
                level++;
                if (level > IntroMenu.highsc.level)
                  {
                    IntroMenu.highsc.level = IntroMenu.topLevel = level;
                  }
                setState(2);
                setupLevel(level);
                return;
              }
            // The last level submits the score; frameCount 0 makes state 10 return to the menu
            // rather than to play.
            canvas.menu.submitScore(score);
            if (level >= IntroMenu.topLevel)
              {
                IntroMenu.topLevel = level;
              }
            newGame = true;
            frameCount = 0;
            setState(8);
            return;
          case 6: // game over
            // 0x10000 declines the retry, submitting the score and leaving through state 10;
            // 0x4020, 0x20 or 0x8000 retries as a new game with the score reset to 0.
            if ((GameCanvas.keyPressed & 0x10000) != 0)
              {
                canvas.menu.submitScore(score);
                if (level >= IntroMenu.topLevel)
                  {
                    IntroMenu.topLevel = level;
                  }
                newGame = true;
                frameCount = 0;
                setState(10);
              }
            if ((GameCanvas.keyPressed & 0x4020) == 0 && (GameCanvas.keyPressed & 0x20) == 0 && (GameCanvas.keyPressed & 0x8000) == 0)
              {
                break;
              }
            score = 0;
            newGame = true;
            curtainY = 100;
            setState(0);
            return;
          case 7:
            if ((GameCanvas.keyPressed & 0x4020) == 0 && (GameCanvas.keyPressed & 0x20) == 0)
              {
                break;
              }
            setState(9);
            return;
          case 8:
            if ((GameCanvas.keyPressed & 0x4020) != 0)
              {
                setState(10);
                return;
              }
            break;
          case 9:
            // The score is submitted before the menu path.
            if ((GameCanvas.keyPressed & 0x4020) != 0)
              {
                canvas.menu.submitScore(score);
                if (level >= IntroMenu.topLevel)
                  {
                    IntroMenu.topLevel = level;
                  }
                newGame = true;
                setState(10);
                return;
              }
            break;
          case 10:
            // Clears every pressed bit so the key that led here does not act again on the next
            // screen.
            GameCanvas.keyPressed = 0;
            loadingCounter = 0;
            // frameCount 0 means a game has ended: go to the level menu if loading ran before,
            // otherwise through loading. A nonzero count, as when the pause menu's third row is
            // chosen mid-game, returns to play.
            if (frameCount == 0)
              {
                if (loadingStarted)
                  {
                    setState(1);
                    return;
                  }
                curtainY = 100;
                setState(0);
                return;
              }
            setState(3);
            break;
          case 15: // yes-no question before a new game
            // 0x10000 opens the pause menu; 0x8000 starts a new game through loading with the far
            // stumps set upright.
            if ((GameCanvas.keyPressed & 0x10000) != 0)
              {
            	setState(4);
              }
            if ((GameCanvas.keyPressed & 0x8000) != 0)
              {
            	menuIndex = 0;
            	loadingCounter = 0;
            	newGame = true;
                if (level >= IntroMenu.topLevel)
                  {
                    IntroMenu.topLevel = level;
                  }
            	curtainY = 100;
            	setState(0);
            	farStumps.setState(0);
              }
            return;
          default:
            break;
          }
      }
    
    /**
     * Draws a random target and sizes ballResults: 18 balls for levels 1 and 2, 24 for level 3, 30
     * for level 4. abs(nextInt() % 5) is 0..4, giving targets 35 to 39, 37 to 41 and 45 to 49;
     * level 4's 59 + nextInt() % 7 gives 53 to 65. Runs, wickets, overs and the ball count restart
     * at 0.
     */
    private void initScoreBoard()
      {
	if (level == 1)
	  {
	    target = 35 + Math.abs(new Random().nextInt() % 5);
	    ballResults = new int[18];
	  }
	else if (level == 2)
	  {
	    ballResults = new int[18];
	    target = 37 + Math.abs(new Random().nextInt() % 5);
	  }
	else if (level == 3)
	  {
	    target = 45 + Math.abs(new Random().nextInt() % 5);
	    ballResults = new int[24];
	  }
	else if (level == 4)
	  {
	    target = 59 + new Random().nextInt() % 7;
	    ballResults = new int[30];
	  }
	runs = 0;
	// -1 marks a ball not yet bowled; drawScoreboard shows it as an underscore.
	for (int i = 0; i < ballResults.length; i++)
	  ballResults[i] = -1;
	ballsBowled = 0;
	wickets = 0;
	overs = 0;
      }

    /**
     * Places both fielders, and sometimes the active batsman, ahead of the view. xFielder is
     * nextInt() % 4, so -3..3, shifting each spot by up to 45 px. One fielder takes x 320 + 15 *
     * xFielder, the other 480 or 800, and the batsman the slot left free, though only once
     * groundScroll is at or below -960. With xFielder 2 the spots are 350, 510 and 830.
     */
    private void placeFielders()
      {
	Random rand = new Random();
	int xFielder = rand.nextInt() % 4;
	int yFielder = rand.nextInt() % 2;

	if (Math.abs(rand.nextInt()) % 2 == 0) {
	  firstFielder.setPosition(320 + xFielder * 15, pitchY + 6);
	  if (Math.abs(rand.nextInt()) % 2 == 0) {
	    secondFielder.setPosition(480 + xFielder * 15, pitchY + 8);
	    if (groundScroll <= -960) {
	      if (batsman.active)
		batsman.setPosition(800 + xFielder * 15, pitchY);
	      else if (altBatsman.active) {
		altBatsman.setPosition(800 + xFielder * 15, pitchY);
	      }
	    }
	  } else {
	    if (groundScroll <= -960) {
	      if (batsman.active)
		batsman.setPosition(480 + xFielder * 15, pitchY);
	      else if (altBatsman.active) {
		altBatsman.setPosition(480 + xFielder * 15, pitchY);
	      }
	    }
	    secondFielder.setPosition(800 + xFielder * 15, pitchY + 8);
	  }
	} else
	{
	  secondFielder.setPosition(320 + xFielder * 15, pitchY + 6);
	  if (Math.abs(rand.nextInt()) % 2 == 0) {
	    firstFielder.setPosition(480 + xFielder * 15, pitchY + 8);
	    if (groundScroll <= -960) {
	      if (batsman.active)
		batsman.setPosition(800 + xFielder * 15, pitchY);
	      else if (altBatsman.active)
		altBatsman.setPosition(800 + xFielder * 15, pitchY);
	    }
	  }
	  else
	  {
	    if (groundScroll <= -960) {
	      if (batsman.active)
		batsman.setPosition(480 + xFielder * 15, pitchY);
	      else if (altBatsman.active) {
		altBatsman.setPosition(480 + xFielder * 15, pitchY);
	      }
	    }
	    firstFielder.setPosition(800 + xFielder * 15 + 20, pitchY + 8);
	  }
	}

	fielderWaves++;
	
	// every fifth wave a parrot flies across
	if (fielderWaves % 5 == 0)
		{
	    // yFielder is -1, 0 or 1, so the parrot starts at y 106 or 116, at x 320 beyond the right
	    // edge of the 240 px screen.
	    parrot = new Parrot(this, 0);
	    parrot.setPosition(320, 106 + Math.abs(yFielder) * 10);
		}
      }    
   	  
    /**
     * Clears to white, then draws the loading background in state 0 or the menu background
     * otherwise. IntroMenu.tick, which the menu pointers use to blink, only advances outside
     * states 5, 6 and 15.
     */
    private void drawBackdrop(Graphics parGraphics)
      {
	parGraphics.setColor(255, 255, 255);
	parGraphics.fillRect(0, 0, 240, 320);
	if (state == 0)
	{
		// Anchor 20 is TOP | LEFT, so each image is placed by its top-left corner.
		parGraphics.drawImage(loadingBackground, 0, 0, 20);
		return;
	}
	if (state != 6 && state != 5 && state != 15)
	{
		parGraphics.drawImage(IntroMenu.menuBackground, 0, 0, 20);
	    	IntroMenu.tick++;
	    	return;
	}
	parGraphics.drawImage(IntroMenu.menuBackground, 0, 0, 20);
      }
    
    /**
     * Draws the sky and ground tiles at their offsets, plus a copy one layer width (960) further
     * right, so the strip stays filled while an offset runs from -960 to its wrap point.
     */
    private void drawScenery(Graphics parGraphics)
      {
	parGraphics.setColor(156, 231, 246);
	parGraphics.fillRect(0, 0, 240, 320);
	if (skyScroll >= -layerWidth)
	{
		for (int i = 0; i < 3; i++)
		{
			// The three sky copies sit at i * 720 * 2i from skyScroll, that is 0, 1440 and 5760
			// px.
			parGraphics.drawImage(backgroundImage, i * tileWidth * (i << 1) + skyScroll, 0, 20);
			if (skyScroll < -tileWidth)
				parGraphics.drawImage(backgroundImage, i * tileWidth * (i << 1) + skyScroll + layerWidth, 0, 20);
		}
	}
	for (int i = 0; i < 3; i++)
	{
		parGraphics.drawImage(backgroundImage, i * tileWidth * (i << 1) + skyScroll + layerWidth, 0, 20);
		if (skyScroll < -wrapLimit)
			parGraphics.drawImage(backgroundImage, i * tileWidth * (i << 1) + skyScroll + layerWidth + layerWidth, 0, 20);
	}
	if (groundScroll >= -layerWidth)
	{
		for (int i = 0; i < 4; i++)
		{
			// Four ground tiles 240 px apart form one 960 px strip at y 260.
			parGraphics.drawImage(groundImage, i * 240 + groundScroll, 260, 20);
			if (midScroll < -tileWidth)
				parGraphics.drawImage(groundImage, i * 240 + groundScroll + layerWidth, 260, 20);
		}
	}
	for (int i = 0; i < 4; i++)
	{
		parGraphics.drawImage(groundImage, i * 240 + groundScroll + layerWidth, 260, 20);
		if (groundScroll < -wrapLimit)
			parGraphics.drawImage(groundImage, i * 240 + groundScroll + layerWidth + layerWidth, 260, 20);
	}
	IntroMenu.fonts[1].drawText(parGraphics, "MENU", 238, 318, 40, true);
      }
    
    /**
     * Puts everything back for the next ball: layer offsets and speeds to rest, actor timers to 0,
     * panel hidden, stumps, bat and batsman in place, flags cleared and fielders redrawn. It ends
     * in state 3, and callers run the win and loss checks after it so those see the new over
     * count.
     */
    private void resetDelivery()
      {
        skyScroll = -baseOffset - scrollMargin;
        midScroll = -baseOffset - scrollMargin;
        groundScroll = -baseOffset - scrollMargin - 70;
        skySpeed = 1;
        midSpeed = 2;
        groundSpeed = 5;
        beforeShot = true;
        batsman.timer = 0;
        altBatsman.timer = 0;
        umpire.timer = 0;
        keeper.timer = 0;
        bat.timer = 0;
        ball.timer = 0;
        batsman.ticks = 0;
        bat.frameIndex = 0;
        panelY = -102;
        panelSpeed = 64;
        leftPropX = -100;
        centerPropX = 140;
        rightPropX = 380;
        farPropX = 620;
        nearStumps.setPosition(20, pitchY);
        farStumps.setPosition(-666, pitchY);
        bat.setPosition(-656, pitchY);
        stumpPropX = 0;
        bat.setState(5);
        farStumps.setState(0);
        // fielderWaves goes back to 0 and placeFielders makes it 1, so the next parrot comes on
        // the fifth wave of the new ball.
        fielderWaves = 0;
        placeFielders();
        ballTouched = false;
        ballStopped = false;
        bowled = false;
        showPanel = false;
        aimTimer = 0;
        parrot = null;
        parrotRideTimer = 0;
        // distance restarts for the next shot. Below, ballsBowled 6 gives overs 1 and ballsBowled
        // 12 gives 2, while 0 counts nothing.
        distance = 0;
        // a new over starts every six balls
        if (ballsBowled % 6 == 0 && ballsBowled > 0)
          overs++;
        bounceCount = 0;
        placeBatsman();
        resultDelay = 40;
        setState(3);
      }
    
    /**
     * Puts the ball at (120, pitchY) in state 0 and the active batsman in state 7 beside it; the
     * main batsman is chosen if both are active, and nothing is placed if neither is.
     */
    private void placeBatsman()
      {
	if (batsman.active)
	{
		ball.setState(0);
		ball.setPosition(120, pitchY);
		batsman.setState(7);
		batsman.setPosition(120, pitchY + 15);
		return;
	}
	if (altBatsman.active)
	{
		ball.setState(0);
		ball.setPosition(120, pitchY);
		altBatsman.setState(7);
		altBatsman.setPosition(120, pitchY);
	}
      }
	
    /**
     * Advances and draws one frame of play: layer scrolling, the delivery and aiming dial before
     * the shot, the hit ball's flight and its tests against stumps, parrot, ground, batsmen and
     * fielders, then the result panel, the scoreboard and the end-of-delivery checks. Positions
     * are updated before each sprite paints, so collision tests use this frame's positions.
     */
    private void drawPlay(Graphics parGraphics)
	{
		// After the shot every layer moves left by its speed; the sky wraps at -3840, the others
		// at -1920.
		if (!beforeShot)
		{
			if (skyScroll > -scrollLimit - scrollLimit)
				skyScroll -= skySpeed;
			else
				skyScroll = -layerWidth - (-skyScroll - scrollLimit) - skySpeed;
		}
		if (!beforeShot)
		{
			if (midScroll > -scrollLimit)
			{
				midScroll -= midSpeed;
				leftPropX -= midSpeed;
				centerPropX -= midSpeed;
				rightPropX -= midSpeed;
				farPropX -= midSpeed;
				extraPropX -= midSpeed;
				stumpPropX -= midSpeed;
			}
			else
			{
				midScroll = -layerWidth - (-midScroll - scrollLimit) - midSpeed;
				leftPropX -= midSpeed;
				centerPropX -= midSpeed;
				rightPropX -= midSpeed;
				farPropX -= midSpeed;
				extraPropX -= midSpeed;
				stumpPropX -= midSpeed;
			}
		}
		if (!beforeShot)
		{
			if (groundScroll > -scrollLimit)
			{
				groundScroll -= groundSpeed;
				trailEndX = (trailX -= groundSpeed) - groundSpeed;
			}
			else
			{
				// Each ground wrap brings a fresh set of fielders, and every fifth one a parrot.
				placeFielders();
				groundScroll = -layerWidth - (-groundScroll - scrollLimit) - groundSpeed;
				trailEndX = (trailX -= groundSpeed) - groundSpeed;
			}
		}
		// Before the shot, while the batsman is in state 2 or at frame 7 of state 3, each layer
		// pans back toward -720, moving the view by up to scrollMargin.
		if (beforeShot && (batsman.getState() == 2 || (batsman.active && batsman.getState() == 3 && batsman.getFrame() == 7)))
		{
			if (skyScroll < -baseOffset)
				skyScroll += skySpeed;
			if (midScroll < -baseOffset)
			{
				midScroll += midSpeed;
				leftPropX += midSpeed;
				centerPropX += midSpeed;
				rightPropX += midSpeed;
				farPropX += midSpeed;
				extraPropX += midSpeed;
				stumpPropX += midSpeed;
			}
			if (groundScroll < -baseOffset)
			{
				groundScroll += groundSpeed;
				trailX += groundSpeed;
				trailEndX += groundSpeed;
			}
		}
		if (beforeShot && batsman.active && batsman.getState() == 3 && batsman.getFrame() == 6)
		{
			// Frame 6 of state 3 releases the delivery from (100, 252); the negated speeds move
			// the layers the opposite way from after a hit.
			trajectory.setOrigin(100, 252);
			ball.setPosition(100, 252);
			trajectory.mode = 0;
			trajectory.setTarget(bowlTargetX, bowlTargetY);
			trajectory.compute();
			groundSpeed = -trajectory.speed;
			skySpeed = -trajectory.speed / 5;
			midSpeed = (-trajectory.speed << 1) / 5;
			ball.setState(4);
		}
		// While a delivery is on its way and one of the listed figure states holds, the ball steps
		// along its trajectory and the scene scrolls with it.
		if (!bowled
			&& beforeShot
			&& (batsman.getState() == 4 || batsman.getState() == 3 || altBatsman.getState() == 4
				|| altBatsman.getState() == 3 || umpire.getState() == 3
				|| umpire.getState() == 2 || keeper.getState() == 2 || keeper.getState() == 5))
		{
			if (trajectory.y <= groundLevel)
			{
				if (batsman.getState() == 4
					|| (batsman.getState() == 3 && batsman.getFrame() == 7)
					|| altBatsman.getState() == 4
					|| (altBatsman.getState() == 3 && altBatsman.getFrame() > 1)
					|| umpire.getState() == 3 || keeper.getState() == 2)
				{
					trajectory.step();
					// World x becomes screen x by adding groundScroll + baseOffset, shifted a
					// further two speed steps.
					ball.setPosition(
						trajectory.x + groundScroll + baseOffset + (trajectory.speed << 1),
						trajectory.y);
				}
			}
			if (trajectory.y <= groundLevel)
			{
				groundScroll += groundSpeed;
				skyScroll += skySpeed;
				midScroll += midSpeed;
				leftPropX += midSpeed;
				centerPropX += midSpeed;
				rightPropX += midSpeed;
				farPropX += midSpeed;
				extraPropX += midSpeed;
				stumpPropX += midSpeed;
				trailX += groundSpeed;
				trailEndX += groundSpeed;
			}
			else if (ball.getState() != 2 && ball.getState() == 4
				&& bat.getState() == 5 && aimTimer == 0)
			{
				// the ball has arrived: start the aiming dial
				ball.setState(2);
				// Guarded by ball state 4, bat state 5 and aimTimer 0, so the dial starts once per
				// delivery.
				bat.setState(0);
				aimTimer = 1;
				Random rand = new Random();
				// (nextInt() % 11 + 1) * 5 gives a start angle of -45 to 55 in steps of 5, and the
				// power term gives -80 to 100 in steps of 10; the target angle is the start
				// angle's absolute value, 0 to 55.
				aimAngle = (rand.nextInt() % (maxAngle / angleStep) + 1)
					* angleStep;
				aimPower = (rand.nextInt() % (maxPower / powerStep) + 1)
					* powerStep;
				targetAngle = Math.abs(aimAngle);
				if (level == 3 || level == 4)
				{
					// On levels 3 and 4 a second target is drawn again until it differs from the
					// first.
					do
					{
						secondTargetAngle = Math.abs(rand.nextInt() % (maxAngle / angleStep) + 1) * angleStep;
					}
					while (secondTargetAngle == targetAngle);
				}
				// Each dot sits at the cosine and negated sine of its angle times dialRadius; the
				// minus places it above the centre, since screen y grows downward.
				Fixed angle = Fixed.toAngle(new Fixed(targetAngle));
				Fixed cosine = Fixed.cosine(angle);
				Fixed sine = Fixed.sine(angle);
				targetDotX = cosine.scale(dialRadius).value();
				targetDotY = -sine.scale(dialRadius).value();
				if (level == 3 || level == 4)
				{
					Fixed secondAngle = Fixed.toAngle(new Fixed(secondTargetAngle));
					Fixed secondCosine = Fixed.cosine(secondAngle);
					Fixed secondSine = Fixed.sine(secondAngle);
					secondDotX = secondCosine.scale(dialRadius).value();
					secondDotY = -secondSine.scale(dialRadius).value();
				}
				panelSpeed = 64;
			}
			// While the scene scrolls with the delivery, the batsman at frame 7 is moved with the
			// ground so he keeps his place in the world.
			if (trajectory.y <= groundLevel && batsman.getState() == 3 && batsman.getFrame() == 7)
			{
				if (batsman.active)
					batsman.setPosition(batsman.getX() + groundScroll + baseOffset, batsman.getY());
				else if (altBatsman.active)
					altBatsman.setPosition(120 + groundScroll + baseOffset, altBatsman.getY());
			}
		}
		// Scenery first, then the sprites over it.
		drawScenery(parGraphics);
		nearStumps.update();
		// Stumps and bat are placed from groundScroll each frame so they move with the ground;
		// with groundScroll at -720 the near stumps stand at x 150.
		nearStumps.setPosition(40 + groundScroll + baseOffset + scrollMargin, nearStumps.getY());
		nearStumps.paint(parGraphics);
		farStumps.update();
		farStumps.setPosition(-556 - scrollMargin + groundScroll + baseOffset + scrollMargin, farStumps.getY());
		farStumps.paint(parGraphics);
		bat.update();
		bat.setPosition(-506 - scrollMargin + groundScroll + baseOffset + scrollMargin + 55, bat.getY());
		bat.paint(parGraphics);
		// The bat entered state 3 after a swing that missed the targets, so the hit is launched
		// once. From absolute angle a and power p, range is a + 25 - 16a / 100 and height (p + 30
		// - p / 4) >> 1; a = 40, p = 80 gives range 59 and height 45.
		if (bat.getState() == 3 && !batSwung)
		{
			batSwung = true;
			trajectory.setOrigin(ball.getX(), ball.getY());
			ball.setPosition(ball.getX(), ball.getY());
			trajectory.setTarget(Math.abs(aimAngle) + 25 - (Math.abs(aimAngle) << 4) / 100,
				Math.abs(aimPower) + 30 - (Math.abs(aimPower) >> 2) >> 1);
			trajectory.compute();
			trajectory.mode = 0;
			groundSpeed = trajectory.speed;
			skySpeed = trajectory.speed / 5;
			midSpeed = (trajectory.speed << 1) / 5;
			// distance counts from this shot only.
			distance = 0;
			ball.setState(3);
			// Clearing beforeShot switches the rest of drawPlay to the hit-ball path.
			beforeShot = false;
		}
		// Ball update and paint when the second batsman is active; this runs before that batsman
		// paints, while for the main batsman the ball is drawn after him further down.
		if (altBatsman.active
			&& ((altBatsman.getState() == 3 && altBatsman.getFrame() > 0) || (altBatsman.getState() == 0 && altBatsman.getFrame() < 4)
				|| altBatsman.getState() != 2 && altBatsman.getState() != 0 && altBatsman.getState() != 3)
			&& !ballStopped && parrotRideTimer <= 0)
		{
			ball.update();
			if (ball.getState() == 0)
			{
				// A ball in state 0 waits 10 frames before moving to state 1.
				ball.timer++;
				if (ball.timer > 10)
				{
					ball.setState(1);
					ball.timer = 0;
				}
			}
			ball.paint(parGraphics);
		}
		// ball against the far stumps
		if (bowled && beforeShot && farStumps.getState() == 0 && ball.getState() == 4)
		{
			// Missed ball against the far stumps: a 44x44 box raised 80 px against a 24x60 box. A
			// hit knocks the stumps into one of two fall states by frame parity, bounces the ball
			// off with range + 10 and height - 10, and counts a wicket, which recordRuns stores as
			// -2 because bowled is set.
			int ballX = ball.getX();
			int ballY = ball.getY() - 80;
			int stumpX = farStumps.getX() - 12;
			int stumpY = farStumps.getY() - 60;
			int[] ballXBound = { ballX, ballX + 44, ballX + 44, ballX };
			int[] ballYBound = { ballY, ballY, ballY + 44, ballY + 44 };
			if (polygonsOverlap(new int[] { stumpX, stumpX + 24, stumpX + 24, stumpX },
				new int[] { stumpY, stumpY, stumpY + 60, stumpY + 60 }, ballXBound, ballYBound))
			{
				if (frameCount % 2 == 0)
					farStumps.setState(1);
				else
					farStumps.setState(2);
				if (IntroMenu.sound.enabled)
					IntroMenu.sound.play(1);
				trajectory.setOrigin(ball.getX(), ball.getY());
				ball.setPosition(ball.getX(), ball.getY());
				trajectory.setTarget(trajectory.range + 10, trajectory.height - 10);
				trajectory.compute();
				trajectory.mode = 1;
				ballTouched = true;
				wickets++;
				recordRuns();
			}
			else
			{
				// No contact yet: the ball keeps moving toward the stumps and the scene scrolls
				// with it.
				trajectory.step();
				ball.setPosition(trajectory.x + groundScroll + baseOffset + trajectory.speed, ball.getY());
				groundScroll += groundSpeed;
				skyScroll += skySpeed;
				midScroll += midSpeed;
				leftPropX += midSpeed;
				centerPropX += midSpeed;
				rightPropX += midSpeed;
				farPropX += midSpeed;
				extraPropX += midSpeed;
				stumpPropX += midSpeed;
				trailX += groundSpeed;
				trailEndX += groundSpeed;
			}
		}
		if (bowled && ballTouched && trajectory.x > -50)
		{
			// After hitting the stumps the rebound flies in raw trajectory coordinates until x
			// reaches -50.
			trajectory.step();
			ball.setPosition(trajectory.x, trajectory.y);
		}
		if (parrot != null)
		{
			// Subtracting the ground speed keeps the parrot's own pace relative to the moving
			// ground.
			parrot.setPosition(parrot.getX() - groundSpeed + parrot.speed, parrot.getY());
			parrot.paint(parGraphics);
			if (parrotRideTimer == 0 && !ballStopped)
			{
				// A pick-up needs parrotRideTimer exactly 0, so a ball just dropped (-10) can't be
				// taken again at once.
				int ballX = ball.getX();
				int ballY = ball.getY() - 30;
				int parrotX = parrot.getX();
				int parrotY = parrot.getY();
				int[] ballXBound = { ballX + 4, ballX + 40, ballX + 40, ballX + 4 };
				int[] ballYBound = { ballY, ballY, ballY + 40, ballY + 40 };
				if (polygonsOverlap(new int[] { parrotX, parrotX + 20, parrotX + 20, parrotX },
					new int[] { parrotY, parrotY, parrotY + 16, parrotY + 16 }, ballXBound, ballYBound))
				{
					// the parrot carries the ball along
					groundSpeed = parrot.speed;
					skySpeed = parrot.speed / 5;
					midSpeed = (parrot.speed << 1) / 5;
					// Carry time is 960 / speed plus 0 to 120 frames from frameCount % 5 * 30;
					// speed 8 and frameCount 13 give 120 + 90 = 210 frames.
					parrotRideTimer = layerWidth / parrot.speed + frameCount % 5 * 30;
					parrot.setState(1);
					parrot.setTimer(120);
				}
			}
			// Removed once it passes x 320.
			if (parrot.getX() > 320) parrot = null;
		}
		if (!beforeShot)
		{
			// Ground contact: a 44x80 box raised 80 px tested against the band from y 274 to 334
			// across the screen width.
			int ballX = ball.getX();
			int ballY = ball.getY() - 80;
			int[] ballXBound = { ballX, ballX + 44, ballX + 44, ballX };
			int[] ballYBound = { ballY, ballY, ballY + 80, ballY + 80 };
			// ball bouncing on the ground
			if (polygonsOverlap(new int[] { 0, 240, 240, 0 }, new int[] { 274, 274, 334, 334 }, ballXBound, ballYBound))
			{
				ball.airborne = false;
				trajectory.setOrigin(ball.getX(), ball.getY());
				ball.setPosition(ball.getX(), ball.getY());
				// Each bounce shortens range by 2 (only above 10) and height by 3 (only from 5),
				// so 59 and 45 become 57 and 42. At height 4 or less the layers stop.
				if (trajectory.range > 10)
					trajectory.range = trajectory.range - 2;
				if (trajectory.height >= 5)
					trajectory.height = trajectory.height - 3;
				trajectory.setTarget(trajectory.range, trajectory.height);
				trajectory.compute();
				trajectory.mode = 1;
				if (trajectory.height > 4)
				{
					groundSpeed = trajectory.speed;
					skySpeed = trajectory.speed / 5;
					midSpeed = (trajectory.speed << 1) / 5;
				}
				else
				{
					midSpeed = 0;
					skySpeed = 0;
					groundSpeed = 0;
				}
				// ballTouched is set only from the second bounce on.
				bounceCount++;
				if (bounceCount > 1)
					ballTouched = true;
				// A bounce lets the parrot pick the ball up again.
				parrotRideTimer = 0;
			}
			if (trajectory.height > 4)
			{
				if (parrotRideTimer <= 0)
				{					
					// The view follows the ball: it stays at screen x 100 and only its height
					// changes, while distance adds each frame's speed.
					trajectory.step();
					ball.setPosition(100, trajectory.y);
					distance += trajectory.speed;
				}
				if (batsman.active)
				{
					// Within the first layer the batsman is placed from groundScroll; past -960 he
					// drifts left by the ground speed each frame.
					if (groundScroll > -layerWidth)
						batsman.setPosition(120 + groundScroll + baseOffset - trajectory.speed, batsman.getY());
					else
						batsman.setPosition(batsman.getX() - groundSpeed, batsman.getY());
				}
				else if (altBatsman.active)
				{
					if (groundScroll > -layerWidth)
						altBatsman.setPosition(120 + groundScroll + baseOffset - trajectory.speed, altBatsman.getY());
					else
						altBatsman.setPosition(altBatsman.getX() - groundSpeed, altBatsman.getY());
				}
			}
			else if (!ballStopped && ball.getState() != 5)
			{
				// Height 4 or less ends the flight: the ball rests at (120, pitchY) in state 5 and
				// the result is recorded; state 5 and ballStopped keep this from repeating.
				ball.setPosition(120, pitchY);
				ball.setState(5);
				recordRuns();
			}
		}
		if (batsman.active)
		{
			batsman.update();
			batsman.paint(parGraphics);
		}
		if (altBatsman.active)
		{
			altBatsman.paint(parGraphics);
			altBatsman.update();
		}
		if (ball.getState() != 5)
		{
			// Body stop: once the ball is touched, meeting the batsman's body box stops it without
			// a wicket. Height 4 ends the flight stepping, and ballStopped keeps the rest branch
			// from recording the ball a second time.
			if (!beforeShot && batsman.active && parrotRideTimer <= 0 && batsman.getState() != 6 && batsman.getState() != 5)
			{
				int ballX = ball.getX();
				int ballY = ball.getY() - 80;
				int bodyX = batsman.getX() - 35;
				int bodyY = batsman.getY() - 80;
				int[] ballXBound = { ballX + 4, ballX + 40, ballX + 40, ballX + 4 };
				int[] ballYBound = { ballY, ballY, ballY + 40, ballY + 40 };
				if (polygonsOverlap(new int[] { bodyX, bodyX + 35, bodyX + 35, bodyX },
					new int[] { bodyY, bodyY, bodyY + 70, bodyY + 70 }, ballXBound, ballYBound) && ballTouched)
				{
					batsman.setState(6);
					ballStopped = true;
					trajectory.height = 4;
					midSpeed = 0;
					skySpeed = 0;
					groundSpeed = 0;
					recordRuns();
				}
			}
			if (!beforeShot && altBatsman.active && parrotRideTimer <= 0 && altBatsman.getState() != 6 && altBatsman.getState() != 5)
			{
				int ballX = ball.getX();
				int ballY = ball.getY() - 80;
				// Same test for the second batsman, with a body box 40 px left and 80 px tall.
				int bodyX = altBatsman.getX() - 40;
				int bodyY = altBatsman.getY() - 80;
				int[] ballXBound = { ballX + 4, ballX + 40, ballX + 40, ballX + 4 };
				int[] ballYBound = { ballY, ballY, ballY + 40, ballY + 40 };
				if (polygonsOverlap(new int[] { bodyX, bodyX + 35, bodyX + 35, bodyX },
					new int[] { bodyY, bodyY, bodyY + 80, bodyY + 80 }, ballXBound, ballYBound) && ballTouched)
				{
					altBatsman.setState(6);
					ballStopped = true;
					trajectory.height = 4;
					midSpeed = 0;
					skySpeed = 0;
					groundSpeed = 0;
					recordRuns();
				}
			}			
			// catch by the batsman figure
			if (!beforeShot && batsman.active && parrotRideTimer <= 0 && batsman.getState() != 5 && batsman.getState() != 6)
			{
				// Before any touch, the ball reaching the hand box is a catch: a wicket with
				// sound. After a touch it only stops the ball.
				int ballX = ball.getX();
				int ballY = ball.getY() - 80;
				int handX = batsman.getX() - 25;
				int handY = batsman.getY() - 70;
				int[] ballXBound = { ballX + 4, ballX + 40, ballX + 40, ballX + 4 };
				int[] ballYBound = { ballY, ballY, ballY + 40, ballY + 40 };
				if (polygonsOverlap(new int[] { handX, handX + 35, handX + 35, handX },
					new int[] { handY, handY, handY + 45, handY + 45 }, ballXBound, ballYBound))
				{
					if (!ballTouched)
					{
						batsman.setState(5);
						if (IntroMenu.sound.enabled)
							IntroMenu.sound.play(1);
						wickets++;
					}
					else
					{
						batsman.setState(6);
					}
					ballStopped = true;
					trajectory.height = 4;
					midSpeed = 0;
					skySpeed = 0;
					groundSpeed = 0;
					recordRuns();
				}
			}
			if (!beforeShot && altBatsman.active && parrotRideTimer <= 0 && altBatsman.getState() != 5 && altBatsman.getState() != 6)
			{
				int ballX = ball.getX();
				int ballY = ball.getY() - 80;
				// Same test for the second batsman, with the hand box 40 px left and 90 px up.
				int handX = altBatsman.getX() - 40;
				int handY = altBatsman.getY() - 90;
				int[] ballXBound = { ballX + 4, ballX + 40, ballX + 40, ballX + 4 };
				int[] ballYBound = { ballY, ballY, ballY + 40, ballY + 40 };
				if (polygonsOverlap(new int[] { handX, handX + 35, handX + 35, handX },
					new int[] { handY, handY, handY + 40, handY + 40 }, ballXBound, ballYBound))
				{
					if (!ballTouched)
					{
						altBatsman.setState(5);
						wickets++;
						if (IntroMenu.sound.enabled)
							IntroMenu.sound.play(1);
					}
					else
					{
						altBatsman.setState(6);
					}
					ballStopped = true;
					trajectory.height = 4;
					midSpeed = 0;
					skySpeed = 0;
					groundSpeed = 0;
					recordRuns();
				}
			}
		}
		// checks done for ball hitting the moving fielders
		if (groundScroll <= -layerWidth)
		{
			// Fielders take part only once the ground is past -960; they drift left with the
			// ground each frame.
			firstFielder.setPosition(firstFielder.getX() - groundSpeed, firstFielder.getY());
			if (ball.getState() != 5)
			{
				int ballX = ball.getX();
				int ballY = ball.getY() - 25;
				int fielderX = firstFielder.getX();
				int fielderY = firstFielder.getY() - 49;
				int[] ballXBound = { ballX + 4, ballX + 24, ballX + 24, ballX + 4 };
				int[] ballYBound = { ballY, ballY, ballY + 25, ballY + 25 };
				if (polygonsOverlap(new int[] { fielderX, fielderX + 45, fielderX + 45, fielderX },
					new int[] { fielderY, fielderY, fielderY + 15, fielderY + 15 }, ballXBound, ballYBound))
				{
					// The first fielder lifts the ball: range + 2 above 10, height + 8% from 15
					// and + 1 below it, so height 40 becomes 40 + 320 / 100 = 43.
					trajectory.setOrigin(ball.getX(), ball.getY());
					ball.setPosition(ball.getX(), ball.getY());
					if (trajectory.range > 10)
						trajectory.range = trajectory.range + 2;
					if (trajectory.height >= 15)
						trajectory.height = trajectory.height + (trajectory.height << 3) / 100;
					else
						trajectory.height = trajectory.height + 1;
					trajectory.setTarget(trajectory.range, trajectory.height);
					trajectory.compute();
					trajectory.mode = 1;
					if (trajectory.height > 4)
					{
						groundSpeed = trajectory.speed;
						skySpeed = trajectory.speed / 5;
						midSpeed = (trajectory.speed << 1) / 5;
					}
					else
					{
						midSpeed = 0;
						skySpeed = 0;
						groundSpeed = 0;
					}
					firstFielder.setState(1);
					ballTouched = true;
				}
			}
			firstFielder.update();
			firstFielder.paint(parGraphics);
		}
		if (groundScroll <= -layerWidth)
		{
			secondFielder.setPosition(secondFielder.getX() - groundSpeed, secondFielder.getY());
			if (ball.getState() != 5)
			{
				int ballX = ball.getX();
				int ballY = ball.getY() - 80;
				int fielderX = secondFielder.getX() - 20;
				int fielderY = secondFielder.getY() - 20;
				int[] ballXBound = { ballX + 4, ballX + 40, ballX + 40, ballX + 4 };
				int[] ballYBound = { ballY, ballY, ballY + 80, ballY + 80 };
				if (polygonsOverlap(new int[] { fielderX, fielderX + 87, fielderX + 87, fielderX },
					new int[] { fielderY, fielderY, fielderY + 15, fielderY + 15 }, ballXBound, ballYBound))
				{
					// The second fielder cuts height to 7/10 from 5, so 40 becomes 28, and adds 2
					// to range above 10.
					trajectory.setOrigin(ball.getX(), ball.getY());
					ball.setPosition(ball.getX(), ball.getY());
					if (trajectory.range > 10)
						trajectory.range = trajectory.range + 2;
					if (trajectory.height >= 5)
						trajectory.height = trajectory.height * 7 / 10;
					trajectory.setTarget(trajectory.range, trajectory.height);
					trajectory.compute();
					trajectory.mode = 1;
					if (trajectory.height > 4)
					{
						groundSpeed = trajectory.speed;
						skySpeed = trajectory.speed / 5;
						midSpeed = (trajectory.speed << 1) / 5;
					}
					else
					{
						midSpeed = 0;
						skySpeed = 0;
						groundSpeed = 0;
					}
					secondFielder.setState(3);
					ballTouched = true;
				}
			}
			secondFielder.update();
			secondFielder.paint(parGraphics);
		}

		// Ball update and paint after the main batsman, from frame 7 of state 3 or in any state
		// but 0, 2 and 3, while the ball is neither stopped nor carried.
		if (batsman.active && ((batsman.getState() == 3 && batsman.getFrame() > 6) || (batsman.getState() != 2 && batsman.getState() != 0 && batsman.getState() != 3)) && !ballStopped && parrotRideTimer <= 0)
		{
			ball.update();
			if (ball.getState() == 0)
			{
				ball.timer++;
				if (ball.timer > 10)
				{
					ball.setState(1);
					ball.timer = 0;
				}
			}
			ball.paint(parGraphics);
		}
			
		parGraphics.setColor(139, 189, 138);
		// aiming dial with angle needle, power bar and timer bar
		if (aimTimer > 0)
		{
			// Each dial frame the angle drops by 5 and the power by 10, wrapping to the top once
			// at or below the minimum: 55, 50, ..., -55, then 55.
			if (aimAngle > -maxAngle)
			{
				aimAngle -= angleStep;
			}
			else
			{
				aimAngle = maxAngle;
			}
			if (aimPower > -maxPower)
			{
				aimPower -= powerStep;
			}
			else
			{
				aimPower = maxPower;
			}
			parGraphics.drawImage(boardImage, panelX, panelY + 20, 20);
			Fixed angle = Fixed.toAngle(new Fixed(aimAngle));
			Fixed cosine = Fixed.cosine(angle);
			Fixed sine = Fixed.sine(angle);
			int needleX = cosine.scale(dialRadius).value();
			int needleY = -sine.scale(dialRadius).value();
			int dialX = panelX + 25;
			int dialY = panelY + 90 + 20;
			// The target dots blink: one colour when aimTimer % 5 is 2, 3 or 4, the other on the
			// remaining frames. Both use the absolute y so they sit above the dial centre.
			if (aimTimer % 5 > 1) parGraphics.setColor(16711680);
			else parGraphics.setColor(16776960);
			parGraphics.fillArc(dialX + targetDotX - 4, dialY - Math.abs(targetDotY) - 4, 8, 8, 0, 360);
			if (level == 3 || level == 4)
			  {	 
				parGraphics.fillArc(dialX + secondDotX - 4, dialY - Math.abs(secondDotY) - 4, 8, 8, 0, 360);
			  }
			parGraphics.setColor(16777215);
			// The needle uses absolute offsets too, so it stays in the upper right quarter of the
			// dial.
			parGraphics.drawLine(dialX, dialY, dialX + Math.abs(needleX), dialY - Math.abs(needleY));
			int powerX = panelX + 124;
			int powerY = panelY + 41 + 20;
			// The clip shows the bottom of the 60 px power image, hiding (100 - |p|) / 10 * 6 px
			// from the top; |p| = 70 hides 18 px and shows 42.
			parGraphics.setClip(powerX, powerY + (100 - Math.abs(aimPower)) / 10 * 6, 48, 60 - (100 - Math.abs(aimPower)) / 10 * 6);
			parGraphics.drawImage(powerImage, powerX, powerY, 20);
			parGraphics.setClip(0, 0, 240, 320);
			int barX = panelX + 33;
			int barY = panelY + 16 + 20;
			// The time bar is clipped to aimTimer px wide, so it grows one pixel per counted
			// frame.
			parGraphics.setClip(barX, barY, aimTimer, 20);
			parGraphics.drawImage(timeBarImage, barX, barY, 20);
			parGraphics.setClip(0, 0, 240, 320);			
			
			// While the board slides in on even frames the timer waits; on odd frames and after
			// the slide it counts.
			if (panelSpeed > 0 && frameCount % 2 == 0)
			{
				panelY += panelSpeed;
				panelSpeed >>= 1;
			}
			else aimTimer++;
			
			if (aimTimer > timerLimit) // Timer ends
	    		{
	    		 	// Running out of time counts as a miss, as in update.
	    		 	aimTimer = 0;
	    			bat.setState(4);
	    			ball.setState(4);
	    			bowled = true;
	    		}
		}
		// One step per play frame; parity tests elsewhere read it.
		frameCount++;
		if (parrotRideTimer > 0)
		{
			parrotRideTimer--;
			// When carrying ends, -10 blocks an instant pick-up; the ball restarts from under the
			// parrot on a new trajectory, and the scene speeds follow it.
			if (parrotRideTimer == 0)
			{
				// the parrot drops the ball
				parrotRideTimer = -10;
				parrot.setState(0);
				trajectory.setOrigin(100, parrot.getY() + 34);
				ball.setPosition(100, parrot.getY() + 34);				
				trajectory.mode = 0;
				trajectory.setTarget(360 - trajectory.range, 20);
				trajectory.compute();
				trajectory.range = 360 - trajectory.range;
				groundSpeed = trajectory.speed;
				skySpeed = trajectory.speed / 5;
				midSpeed = (trajectory.speed << 1) / 5;
			}
			// Carried frames count toward distance at the parrot's speed.
			distance += parrot.speed;
		}
		
		if (showPanel)
		{
			parGraphics.drawImage(panelImage, panelX, panelY + 20, 20);
			int panelTextX = panelX + panelImage.getWidth() / 2;
			int panelTextY = panelY + 20 + 10;
			// The text follows the last result, entry ballsBowled - 1: 4, 5, 6 or more runs, or a
			// wicket; three -2 entries in a row show the hat-trick text.
			if (ballResults[ballsBowled - 1] > 3)
			{
				switch (ballResults[ballsBowled - 1])
				{
				case 4:
					IntroMenu.fonts[1].drawText( parGraphics, "4 RUNS!!", panelTextX, panelTextY , 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "YOU SCORED", panelTextX, panelTextY + 18 , 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "A BOUNDRY", panelTextX, panelTextY + 36 , 17, true );
					break;
				case 5:
					IntroMenu.fonts[1].drawText( parGraphics, "5 RUNS!!", panelTextX, panelTextY , 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "YOU SCORED", panelTextX, panelTextY + 18 , 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "MORE THAN A", panelTextX, panelTextY + 36 , 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "BOUNDRY.", panelTextX, panelTextY + 54 , 17, true );
					break;
				case 6:
					IntroMenu.fonts[1].drawText( parGraphics, "6 RUNS!!", panelTextX, panelTextY , 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "THAT WENT FOR", panelTextX, panelTextY + 18 , 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "A SIXER.", panelTextX, panelTextY + 36 , 17, true );
					break;
				default:
					IntroMenu.fonts[1].drawText( parGraphics, "MARVELLOUS!!", panelTextX, panelTextY , 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "THAT WENT FAR", panelTextX, panelTextY + 18 , 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "AHEAD THAN", panelTextX, panelTextY + 36 , 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "A SIXER.", panelTextX, panelTextY + 54 , 17, true );
					break;
 				}
			}
			else if (bowled)
			{
				// A wicket with bowled set is shown as bowled; one without it and before any touch
				// as caught.
				if (ballsBowled >= 3 && ballResults[ballsBowled - 1] == -2 && ballResults[ballsBowled - 2] == -2 && ballResults[ballsBowled - 3] == -2)
				{
					IntroMenu.fonts[1].drawText( parGraphics, "HAT TRICK", panelTextX, panelTextY , 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "YOU LOST", panelTextX, panelTextY + 16 , 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "THREE WICKETS", panelTextX, panelTextY + 32 , 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "IN A ROW.", panelTextX, panelTextY + 48 , 17, true );
				}
				else
				{
					IntroMenu.fonts[1].drawText( parGraphics, "UUHHF!!", panelTextX, panelTextY , 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "YOU GOT BOWLED", panelTextX, panelTextY + 16 , 17, true );
				}	
			}
			else if (!ballTouched)
			{
				if (ballsBowled >= 3 && ballResults[ballsBowled - 1] == -2 && ballResults[ballsBowled - 2] == -2 && ballResults[ballsBowled - 3] == -2)
				{
					IntroMenu.fonts[1].drawText( parGraphics, "HAT TRICK -", panelTextX, panelTextY, 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "YOU LOST", panelTextX, panelTextY + 16, 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "THREE WICKETS", panelTextX, panelTextY + 32, 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "IN A ROW.", panelTextX, panelTextY + 48, 17, true );
				}
				else
				{
					IntroMenu.fonts[1].drawText( parGraphics, "FUUHH!!", panelTextX, panelTextY, 17, true );
					IntroMenu.fonts[1].drawText( parGraphics, "YOU GOT CAUGHT", panelTextX, panelTextY + 16, 17, true );
					// Two wickets in a row add an extra line.
					if (ballsBowled >= 2 && ballResults[ballsBowled - 1] == -2 && ballResults[ballsBowled - 2] == -2)
					{
						IntroMenu.fonts[1].drawText( parGraphics, "YOU LOST", panelTextX, panelTextY + 48, 17, true );
						IntroMenu.fonts[1].drawText( parGraphics, "ANOTHER WICKET", panelTextX, panelTextY + 64, 17, true );					
					}
				}
			}
			else if (ballTouched && batsman.state == 5)
			{
				IntroMenu.fonts[1].drawText( parGraphics, "FUUHH!!", panelTextX, panelTextY, 17, true );
				IntroMenu.fonts[1].drawText( parGraphics, "YOU GOT CAUGHT", panelTextX, panelTextY + 16, 17, true );
			}
			
			// slide the panel in, then out again shortly before the delivery ends
			int slideOutLimit = resultDelay - 8;
			// The panel slides in while every actor timer is within resultDelay - 8, so with
			// resultDelay 60 it starts out once any timer passes 52. Sliding in, the speed halves
			// to 0 and is then set to -1; sliding out it doubles -1, -2, -4 until it reaches -64.
			if (ball.timer <= slideOutLimit && batsman.timer <= slideOutLimit && altBatsman.timer <= slideOutLimit
				&& umpire.timer <= slideOutLimit && keeper.timer <= slideOutLimit && bat.timer <= slideOutLimit)
			{
				if (panelSpeed > 0 && frameCount % 2 == 0)
				{
					panelY += panelSpeed;
					panelSpeed >>= 1;
					if (panelSpeed == 0) 
						panelSpeed = -1;
				}
			}
			else if (panelSpeed > -64)
			{
				panelSpeed <<= 1;
				panelY += panelSpeed;
			}
		}

		// The scoreboard is painted last so it stays on top.
		drawScoreboard( parGraphics );
		
		// The delivery ends when the ball, batsman or bat timer passes resultDelay. A last result
		// above 1 with the panel shown, which means four or more runs, goes to the celebration in
		// state 13, and that runs the same reset and checks when it finishes.
		if (ball.timer > resultDelay || batsman.timer > resultDelay || bat.timer > resultDelay)
			{
			 	if (showPanel && ballResults[ballsBowled - 1] > 1)
		    		{	
		    			setState( 13 );
		    			return;
		    		}
				// Reset comes first so the over count used below includes this ball.
				resetDelivery();
				try {
					if (level == 1)
						{
							// Level 1 win adds 100 per run plus 100 per unused ball of 18, less
							// 100 per wicket; 36 runs after 15 balls with 1 wicket adds 3600 + 300
							// - 100 = 3800. The level is lost after 3 overs or 3 wickets.
							if (runs >= target)
							{
								score = score + runs * 100 + (18 - ballsBowled) * 100 - wickets * 100;		
								setState( 5 );
								return;
							}
							if (overs == 3 || wickets == maxWickets)
							{
								score = score + runs * 100 - wickets * 100;
								setState( 6 );
								return;
							}
						}
					else if (level <= 3)
					{
						// Levels 2 and 3 use (level + 1) * 6 balls for the bonus, 18 and 24, and
						// level + 1 overs as the limit. Level 4 has no end check here.
						if (runs >= target)
						{
							score = score + runs * 100 + ((level + 1) * 6 - ballsBowled) * 100 - wickets * 100;		
							setState( 5 );
							return;
						}
						if (overs == level + 1 || wickets == maxWickets)
						{
							score = score + runs * 100 - wickets * 100;
							setState( 6 );
						}
					}
				} catch (Exception ex) {
					System.out.println("Exception in level up  " + ex);
				}
	    }
   }

	//score board coding
	private void drawScoreboard( Graphics g )
	{
		// Draws runs/wickets, the six results of the current over, the ball count as overs.balls
		// and the target. A slot shows the runs, W for -2 or _ for -1; 14 balls show as 2.2.
		g.drawImage( hudImage, 0, 0, 20);
		IntroMenu.fonts[0].drawText(g, "" + runs + "/" + wickets, 75, 5, 20, true);
		try
		{
		// The row is drawn only while overs * 6 + 5 stays inside ballResults: overs up to 2 on
		// levels 1 and 2, up to 3 on level 3; at overs 2 it reads entries 12 to 17.
		if (level <= 2 && overs <= 2)
		{
			for (int i = 0; i < 6; i++)
			{
				if (ballResults[overs * 6 + i] >= 0) IntroMenu.fonts[0].drawText(g, " " + ballResults[overs * 6 + i], 10 + i * 20, 40, 36, true);
				else if (ballResults[overs * 6 + i] == -2) IntroMenu.fonts[0].drawText(g, "W", 10 + i * 20, 40, 36, true);
				else IntroMenu.fonts[0].drawText(g, "_", 10 + i * 20, 41, 36, true);
			}			
		}
		else if (level == 3 && overs <= 3)
		{
			for (int i = 0; i < 6; i++)
			{
				if (ballResults[overs * 6 + i] >= 0) IntroMenu.fonts[0].drawText(g, " " + ballResults[overs * 6 + i], 10 + i * 20, 40, 36, true);
				else if (ballResults[overs * 6 + i] == -2) IntroMenu.fonts[0].drawText(g, "W", 10 + i * 20, 40, 36, true);
				else IntroMenu.fonts[0].drawText(g, "_", 10 + i * 20, 41, 36, true);
			}			
		}
		IntroMenu.fonts[0].drawText(g, "" + ballsBowled / 6 + "." + ballsBowled % 6, 200, 5, 20, true);
		IntroMenu.fonts[0].drawText(g, "" + target, 210, 40, 36, true);
		}
		catch (Exception ex) {
		System.out.println("Exception in drawScoreboard  " + ex);}
	}								
	
	//Score Card handler
    private void recordRuns()
  	{
    	// Stores the result of the ball at index ballsBowled, adds its runs and picks the end
    	// delay; callers count the wickets. If ballsBowled is past the array end the exception is
    	// printed and the count doesn't advance.
    	try {
		if (distance >= 600 && ballTouched)
		{
			// Runs come from the distance travelled since the shot: nothing below 600, then 1 +
			// (distance - 599) / 1600. So 600 to 2198 gives 1, from 2199 gives 2, and 4 needs at
			// least 5399. Four or more runs slide in the result panel and lengthen the end delay
			// to 60 frames. A catch before any touch scores none, however far the ball went.
			ballResults[ballsBowled] = (distance - 599) / 1600 + 1; 
			runs += ballResults[ballsBowled];
			if (ballResults[ballsBowled] > 3)
			{
					showPanel = true;
					panelY = -102;
					panelSpeed = 64;
					resultDelay = 60;
					if (IntroMenu.sound.enabled)
					IntroMenu.sound.play( 2 );						
			}
			else resultDelay = 40;
		}
		else if (bowled)
		{
			// Bowled: a wicket entry with the panel and the longer delay.
			ballResults[ballsBowled] = -2;
			resultDelay = 60;
			showPanel = true;
			panelY = -102;
			panelSpeed = 64;		
		}
		else if (ballTouched)
		{
			// Touched but under 600 px: a dot ball worth 0 runs.
			ballResults[ballsBowled] = 0;
			runs += ballResults[ballsBowled];
			resultDelay = 40;
		}
		else
		{
			// Neither touched nor bowled: caught before any touch, also a wicket.
			ballResults[ballsBowled] = -2;
			showPanel = true;
			panelY = -102;
			panelSpeed = 64;		
			resultDelay = 60;
		}
		// Advances to the next ball only when the store succeeded.
		ballsBowled++;
    	}
		catch (Exception ex) {System.out.println("Exception in calculate runs  " + ex);}
	}   		  

	// separating axis test on the edge normals of both polygons
	private static boolean polygonsOverlap(int[] plgnOneXBound,
			int[] plgnOneYBound, int[] plgnTwoXBound, int[] plgnTwoYBound)
	{
		// Each edge (x0, y0)-(x1, y1) gives the axis (y0 - y1, x1 - x0) at right angles to it;
		// both polygons are projected onto it, and disjoint ranges prove a gap. The arrays must
		// list the vertices in order around each polygon. Because the comparisons are strict,
		// touching shapes count as overlapping: boxes spanning x 0..10 and 10..20 meet at 10 and
		// return true.
		for (int i = 0; i < plgnOneXBound.length; i++)
		{
			int x0 = plgnOneXBound[i];
			int y0 = plgnOneYBound[i];
			int x1 = plgnOneXBound[(i + 1) % plgnOneXBound.length];
			int y1 = plgnOneYBound[(i + 1) % plgnOneXBound.length];
			int normalX = y0 - y1;
			int normalY = x1 - x0;
			long minOne = 0L, maxOne = 0L;
			for (int iCtr = 0; iCtr < plgnOneXBound.length; iCtr++)
			{
				long val = normalX * plgnOneXBound[iCtr] + normalY * plgnOneYBound[iCtr];
				if (iCtr == 0)
				{
					maxOne = val;
					minOne = val;
				}
				if (val < minOne)
					minOne = val;
				if (val > maxOne)
					maxOne = val;
			}
			long minTwo = 0L, maxTwo = 0L;
			for (int iCtr = 0; iCtr < plgnTwoXBound.length; iCtr++)
			{
				long val = normalX * plgnTwoXBound[iCtr] + normalY * plgnTwoYBound[iCtr];
				if (iCtr == 0)
				{
					maxTwo = val;
					minTwo = val;
				}
				if (val < minTwo)
					minTwo = val;
				if (val > maxTwo)
					maxTwo = val;
			}
			if ((minTwo < minOne && maxTwo < minOne)
					|| (minTwo > maxOne && maxTwo > maxOne))
				return false;
		}

		// The same test on the second polygon's edges; only when no axis separates them is the
		// result true.
		for (int i = 0; i < plgnTwoXBound.length; i++)
		{
			int x0 = plgnTwoXBound[i];
			int y0 = plgnTwoYBound[i];
			int x1 = plgnTwoXBound[(i + 1) % plgnTwoXBound.length];
			int y1 = plgnTwoYBound[(i + 1) % plgnTwoXBound.length];
			int normalX = y0 - y1;
			int normalY = x1 - x0;
			long minOne = 0L, maxOne = 0L;
			for (int iCtr = 0; iCtr < plgnOneXBound.length; iCtr++)
			{
				long val = normalX * plgnOneXBound[iCtr] + normalY * plgnOneYBound[iCtr];
				if (iCtr == 0)
				{
					maxOne = val;
					minOne = val;
				}
				if (val < minOne)
					minOne = val;
				if (val > maxOne)
					maxOne = val;
			}
			long minTwo = 0L, maxTwo = 0L;
			for (int iCtr = 0; iCtr < plgnTwoXBound.length; iCtr++)
			{
				long val = normalX * plgnTwoXBound[iCtr] + normalY * plgnTwoYBound[iCtr];
				if (iCtr == 0)
				{
					maxTwo = val;
					minTwo = val;
				}
				if (val < minTwo)
					minTwo = val;
				if (val > maxTwo)
					maxTwo = val;
			}
			if ((minTwo < minOne && maxTwo < minOne)
					|| (minTwo > maxOne && maxTwo > maxOne))
				return false;
		}

		return true;
	} 
    
    /**
     * Draws the current state. In state 3 it also runs play through drawPlay, and in state 13 it
     * advances the celebration and may change state, so play only moves on while paint is called.
     */
    public final void paint(Graphics parGraphics)
      {
	switch(state)
	  {
	  case 0:   //loading screen
	    try {
	      // The level menu releases this image, so it is loaded again here when needed.
	      if (loadingBallImage == null) {
		loadingBallImage = Image.createImage("/game/ball-of-loading.png");
	      }
	    }
	    catch (Exception iExe) {
	    }
	    parGraphics.setColor(255, 255, 255);
	    parGraphics.fillRect(0, 0, 240, 320);
	    parGraphics.setColor(0, 0, 0);
	    parGraphics.drawImage(loadingBallImage, 62, 101, 20);
	    // A black bar 118 px tall from curtainY. Below counter 62 it rises 2 px a frame, on
	    // multiples of 10 only while still at or above 0 and on other frames down to -35. From 62
	    // to 92 a taller bar reaching the bottom is drawn.
	    parGraphics.fillRect(0, curtainY, 240, 118);
	    if (loadingCounter < 62) { 
	      if (loadingCounter % 10 == 0) {
		if (curtainY >= 0)
		  curtainY -= 2;
	      } else if (loadingCounter <= 82 && curtainY >= -35) {
		curtainY -= 2;
	      }
	    }
	    else if (loadingCounter <= 92)
	      {
		parGraphics.fillRect(0, curtainY, 240, 320);
		parGraphics.drawImage(loadingBallImage, 62, 101, 20);
	      }            
	    // The loading background is drawn last, over the curtain and ball.
	    parGraphics.drawImage(loadingBackground, 0, 0, 20);
            return;
	  case 1: // level selection menu
	    try
	      {
	        if(levelsImage == null) levelsImage = Image.createImage("/intro/levels.png");
	    	if(IntroMenu.pointerImage == null) IntroMenu.pointerImage = Image.createImage("/intro/pointer01.png");
		if(IntroMenu.pointerAltImage == null) IntroMenu.pointerAltImage = Image.createImage("/intro/pointer02.png");
              }
	    catch (Exception c)
	      {
	      }
	    // Released while the menu shows; the loading paint reloads it.
	    loadingBallImage = null;
	    drawBackdrop(parGraphics);	
	    System.out.println("1111111111111");  		
	    parGraphics.drawImage(levelsImage, 130, 150, 20);      
	    System.out.println("222222222222222222");
	    // Rows for levels 1 to 3 at y 170 + 25 * level; the pointer beside the chosen row swaps
	    // image every 4 ticks.
	    for (int iCtr = 1; iCtr <= 3; iCtr++)
	    	{
		    if (level == iCtr)
		      {
		        if((IntroMenu.tick/4) % 2==0) parGraphics.drawImage(IntroMenu.pointerImage, 205, 170 + iCtr*24, 24);
		        else if((IntroMenu.tick/4) % 2==1) parGraphics.drawImage(IntroMenu.pointerAltImage, 205, 170 + iCtr*24, 24);	
		      }
		      System.out.println("3333333333333333333333");
		      IntroMenu.fonts[2].drawText( parGraphics, "LEVEL "+iCtr , 155, 170 + iCtr*25, 17, true );
		        IntroMenu.showTextSmall(parGraphics, "BACK");
	    	}
	    // levels not yet cleared
	    for(int lockedLevel = IntroMenu.highsc.level+1; lockedLevel <= 3; lockedLevel++)
		{
		    // Each level above highsc.level, up to 3, gets a lock beside its row.
		    parGraphics.drawImage(lockImage, 120, 167 + lockedLevel*25, 17);
		    IntroMenu.fonts[2].drawText( parGraphics, "LEVEL "+lockedLevel , 155, 170 + lockedLevel*25, 17, true );
		}
	    return;
          case 2: // level information screen
            drawBackdrop(parGraphics);
            if( IntroMenu.sound.enabled )
            	IntroMenu.sound.play(0);
  		if( level ==1 ) 
            {	
  			drawBackdrop(parGraphics);
  			parGraphics.setColor(0,0,0);
  			parGraphics.fillRect( 65, 130, 280, 200 );
			IntroMenu.fonts[2].drawText( parGraphics, "MATCH:QUARTER FINALS" , 155, 181, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "BATSMAN:YUSUF PATHAN" , 155, 197, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "TARGET :"+ target, 155, 213, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "OVERS : 3 ", 155, 229, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "WICKETS : 3", 155, 245, 17, true );
            }
  		else if( level ==2 )
            {
  			drawBackdrop(parGraphics);
  			parGraphics.setColor(0,0,0);
  			parGraphics.fillRect( 65, 130, 280, 200 );
			IntroMenu.fonts[2].drawText( parGraphics, "MATCH: SEMI-FINALS" , 155, 175, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "BATSMAN: YUSUF PATHAN" , 155, 191, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "TARGET:"+ target, 155, 207, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "OVERS: 3", 155, 223, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "WICKETS: 3", 155, 239, 17, true );
            }
  		else if( level ==3 )
            {	
  			drawBackdrop(parGraphics);
  			parGraphics.setColor(0,0,0);
  			parGraphics.fillRect( 65, 130, 280, 200 );
			IntroMenu.fonts[2].drawText( parGraphics, "MATCH: FINALS" , 155, 175, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "BATSMAN: YUSUF PATHAN" , 155, 191, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "TARGET:"+ target, 155, 207, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "OVERS: 4", 155, 223, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "WICKETS: 3", 155, 239, 17, true );
            }
  		else if( level ==4 )
            {
  			drawBackdrop(parGraphics);
  			IntroMenu.fonts[2].drawText( parGraphics, "PRE LEVEL TEXT" , 165, 190, 17, true );
            }
            IntroMenu.showTextSmall(parGraphics, "BACK");
            return;
          case 3: // in game screen
	    drawPlay(parGraphics);
            return;
	  case 4: // pause menu
	    drawBackdrop(parGraphics);
	    for (int i = 0; i < 3; i++)
	      {
	        // The pointer beside the selected row swaps image every 4 ticks.
	        parGraphics.drawImage(pauseMenuImages[i], 155, 185 + i * 20, 17);
		if (i == menuIndex)
		  {     
		    if((IntroMenu.tick/4) % 2==0) parGraphics.drawImage(IntroMenu.pointerImage, 155 + pauseMenuImages[i].getWidth()/2 + 10, 185 + i * 21, 17);
		    else if((IntroMenu.tick/4) % 2==1) parGraphics.drawImage(IntroMenu.pointerAltImage, 155 + pauseMenuImages[i].getWidth()/2 + 10, 185 + i * 21, 17);	
		  }
	      }
            return;
          case 5: // level cleared
	    drawBackdrop(parGraphics);
	    if( IntroMenu.sound.enabled )
	    	IntroMenu.sound.play( 0 );
	    if( level ==1 ) 
            {
            	IntroMenu.fonts[2].drawText( parGraphics, "WINNER!! " , 155, 180, 17, true );
   				IntroMenu.fonts[2].drawText( parGraphics, "YOU HAVE WON THE " , 155, 192, 17, true );
   				IntroMenu.fonts[2].drawText( parGraphics, "QUARTER-FINALS IN" , 155, 204, 17, true );
   				IntroMenu.fonts[2].drawText( parGraphics, "THIS CRICKET " , 155, 216, 17, true );
   				IntroMenu.fonts[2].drawText( parGraphics, "CHAMPIONSHIP." , 155, 228, 17, true );
   				IntroMenu.fonts[2].drawText( parGraphics, "KEEP IT UP!" , 155, 240, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "SCORE :"+ Math.abs(score) , 155, 264, 17, true );
            }
            else if( level ==2 )
            {
   				IntroMenu.fonts[2].drawText( parGraphics, "AWESOME!!" , 155, 180, 17, true );
   				IntroMenu.fonts[2].drawText( parGraphics, "YOU NOW ARE A " , 155, 192, 17, true );
   				IntroMenu.fonts[2].drawText( parGraphics, "STAR IN THIS SPORT." , 155, 204, 17, true );
   				IntroMenu.fonts[2].drawText( parGraphics, "NOW HOW COOL" , 155, 216, 17, true );
   				IntroMenu.fonts[2].drawText( parGraphics, "IS THAT?" , 155, 228, 17, true );
   				IntroMenu.fonts[2].drawText( parGraphics, "YOU'VE MADE IT" , 155, 240, 17, true );
   				IntroMenu.fonts[2].drawText( parGraphics, "TO THE FINALS." , 155, 252, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "SCORE :"+ Math.abs(score) , 155, 276, 17, true );
            }
            else if( level ==3 )
            {	
    				IntroMenu.fonts[2].drawText( parGraphics, "CONGRATULATIONS!!" , 155, 165, 17, true );
    				IntroMenu.fonts[2].drawText( parGraphics, "YOU HELPED" , 155, 177, 17, true );
    				IntroMenu.fonts[2].drawText( parGraphics, "YUSUF WON" , 155, 189, 17, true );
    				IntroMenu.fonts[2].drawText( parGraphics, "THE CRICKET" , 155, 201, 17, true );
    				IntroMenu.fonts[2].drawText( parGraphics, "CHAMPIONSHIP AGAINST" , 155, 213, 17, true );
    				IntroMenu.fonts[2].drawText( parGraphics, "OTHER.GULLY MEMBER" , 155, 225, 17, true );
    				IntroMenu.fonts[2].drawText( parGraphics, "HAS NOW BECOME THE" , 155, 237, 17, true );
    				IntroMenu.fonts[2].drawText( parGraphics, "ULTIMATE CRICKET" , 155, 249, 17, true );
    				IntroMenu.fonts[2].drawText( parGraphics, "SUPERSTAR OF" , 155, 261, 17, true );
    				IntroMenu.fonts[2].drawText( parGraphics, "GULLY." , 155, 273, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "SCORE : "+ Math.abs(score) , 155, 297, 17, true );
            }
            else if( level ==4 )
            {
   				IntroMenu.fonts[2].drawText( parGraphics, "GAME WINNING TEXT" , 155, 180, 17, true );
            }
            IntroMenu.fonts[2].drawText( parGraphics, "PRESS JOYSTICK/5" , 146, 315, 33, true );
            return;
            
          case 6: //Game Over
	    drawBackdrop(parGraphics);
	    if( IntroMenu.sound.enabled )
              IntroMenu.sound.play( 0 );
	    if(level <= 3)
	    {
	    	if( level ==1 ) 
	            {
		    			IntroMenu.fonts[2].drawText( parGraphics, "LOOKS LIKE YOU'VE" , 155, 165, 17, true );
		    			IntroMenu.fonts[2].drawText( parGraphics, "GOT TO PRACTICE A" , 155, 177, 17, true );
		    			IntroMenu.fonts[2].drawText( parGraphics, "LOT BEFORE YOU CAN" , 155, 189, 17, true );
		    			IntroMenu.fonts[2].drawText( parGraphics, "WIN THE CRICKET" , 155, 201, 17, true );
		    			IntroMenu.fonts[2].drawText( parGraphics, "CHAMPIONSHIP." , 155, 213, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "SCORE :"+ Math.abs(score) , 155, 237, 17, true );
	            }
	    	else if( level ==2 )
	            {
	    			IntroMenu.fonts[2].drawText( parGraphics, "WAS THAT YOUR" , 155, 165, 17, true );
	    			IntroMenu.fonts[2].drawText( parGraphics, "BEST? YOU CAN DO" , 155, 177, 17, true );
	    			IntroMenu.fonts[2].drawText( parGraphics, "MUCH BETTER THAT\u2019S" , 155, 189, 17, true );
	    			IntroMenu.fonts[2].drawText( parGraphics, "FOR SURE. TRY AGAIN!" , 155, 201, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "SCORE :"+ Math.abs(score) , 155, 225, 17, true );
	            }
	    	else if( level ==3 )
	            {	
	    			IntroMenu.fonts[2].drawText( parGraphics, "FUUHH!!" , 155, 165, 17, true );
	    			IntroMenu.fonts[2].drawText( parGraphics, "TO WIN THIS CRICKET" , 155, 177, 17, true );
	    			IntroMenu.fonts[2].drawText( parGraphics, "NOT GOING TO BE" , 155, 189, 17, true );
	    			IntroMenu.fonts[2].drawText( parGraphics, "AN EASY TASK FOR YOU." , 155, 201, 17, true );
			IntroMenu.fonts[2].drawText( parGraphics, "SCORE :"+ Math.abs(score) , 155, 225, 17, true );
	            }
				IntroMenu.fonts[2].drawText( parGraphics, "YOU LOST THE GAME," , 155, 261, 17, true );
				IntroMenu.fonts[2].drawText( parGraphics, "YOU WANT TO RETRY?" , 155, 273, 17, true );
	    }	
	        IntroMenu.showTextLarge( parGraphics, "YES" );
	        IntroMenu.showTextSmall( parGraphics, "NO" );
	    return;
          case 7:
	    parGraphics.setColor(255, 255, 255);
	    parGraphics.fillRect(0, 0, 240, 320);
	    return;
          case 8: // Game over
	    parGraphics.setColor(255, 255, 255);
	    parGraphics.fillRect(0, 0, 240, 320);
	    parGraphics.drawImage(gameOverImage, 0, 0, 20);
	    return;
	  case 9: // Score board
	    parGraphics.setColor(-5242704);
	    parGraphics.drawString("SCOREBOARD_PAGE", 120, 160, 17);
	    return;
	  case 13: // four or six celebration
	    parGraphics.setColor(156, 231, 246);
	    parGraphics.fillRect(0, 0, 240, 320);
	    // Background first, then four copies of the boundary image; results of 6 or more use the
	    // six images, 4 and 5 the four images.
	    parGraphics.drawImage(boundaryBackground, 0, 0, 20);
	    if (ballResults[ballsBowled - 1] >= 6)
			{
				parGraphics.drawImage(sixImage1, 40, 50, 20);
				parGraphics.drawImage(sixImage1, 140, 50, 20);
				parGraphics.drawImage(sixImage1, 40, 150, 20);
				parGraphics.drawImage(sixImage1, 140, 150, 20);
			}
			else
			{
				parGraphics.drawImage(fourImage1, 40, 50, 20);
				parGraphics.drawImage(fourImage1, 140, 50, 20);
				parGraphics.drawImage(fourImage1, 40, 150, 20);
				parGraphics.drawImage(fourImage1, 140, 150, 20);
			}
			// Every three ticks the second image set is drawn over the first or left out, and the
			// cheer figure steps through its frames, giving the flashing effect.
			if (celebrationTick <= 3)
			{
				if (ballResults[ballsBowled - 1] >= 6)
				{
					parGraphics.drawImage(sixImage2, 40, 50, 20);
					parGraphics.drawImage(sixImage2, 140, 50, 20);
					parGraphics.drawImage(sixImage2, 40, 150, 20);
					parGraphics.drawImage(sixImage2, 140, 150, 20);
				}
				else
				{
					parGraphics.drawImage(fourImage2, 40, 50, 20);
					parGraphics.drawImage(fourImage2, 140, 50, 20);
					parGraphics.drawImage(fourImage2, 40, 150, 20);
					parGraphics.drawImage(fourImage2, 140, 150, 20);
				}
				parGraphics.drawImage(cheerFrames[0], 120, 65, 17);
			}
			else if (celebrationTick <= 6)
			{
				if (ballResults[ballsBowled - 1] >= 6)
				{
					parGraphics.drawImage(sixImage1, 40, 50, 20);
					parGraphics.drawImage(sixImage1, 140, 50, 20);
					parGraphics.drawImage(sixImage1, 40, 150, 20);
					parGraphics.drawImage(sixImage1, 140, 150, 20);
				}
				else
				{
					parGraphics.drawImage(fourImage1, 40, 50, 20);
					parGraphics.drawImage(fourImage1, 140, 50, 20);
					parGraphics.drawImage(fourImage1, 40, 150, 20);
					parGraphics.drawImage(fourImage1, 140, 150, 20);
				}
				parGraphics.drawImage(cheerFrames[1], 120, 67, 17);
			}
			else if (celebrationTick <= 9)
			{
				if (ballResults[ballsBowled - 1] >= 6)
				{
					parGraphics.drawImage(sixImage2, 40, 50, 20);
					parGraphics.drawImage(sixImage2, 140, 50, 20);
					parGraphics.drawImage(sixImage2, 40, 150, 20);
					parGraphics.drawImage(sixImage2, 140, 150, 20);
				}
				else
				{
					parGraphics.drawImage(fourImage2, 40, 50, 20);
					parGraphics.drawImage(fourImage2, 140, 50, 20);
					parGraphics.drawImage(fourImage2, 40, 150, 20);
					parGraphics.drawImage(fourImage2, 140, 150, 20);
				}
				parGraphics.drawImage(cheerFrames[0], 120, 65, 17);
			}
			else if (celebrationTick <= 12)
			{
				if (ballResults[ballsBowled - 1] >= 6)
				{
					parGraphics.drawImage(sixImage1, 40, 50, 20);
					parGraphics.drawImage(sixImage1, 140, 50, 20);
					parGraphics.drawImage(sixImage1, 40, 150, 20);
					parGraphics.drawImage(sixImage1, 140, 150, 20);
				}
				else
				{
					parGraphics.drawImage(fourImage1, 40, 50, 20);
					parGraphics.drawImage(fourImage1, 140, 50, 20);
					parGraphics.drawImage(fourImage1, 40, 150, 20);
					parGraphics.drawImage(fourImage1, 140, 150, 20);
				}
				parGraphics.drawImage(cheerFrames[2], 120, 67, 17);
			}
			else if (celebrationTick <= 15)
			{
				if (ballResults[ballsBowled - 1] >= 6)
				{
					parGraphics.drawImage(sixImage2, 40, 50, 20);
					parGraphics.drawImage(sixImage2, 140, 50, 20);
					parGraphics.drawImage(sixImage2, 40, 150, 20);
					parGraphics.drawImage(sixImage2, 140, 150, 20);
				}
				else
				{
					parGraphics.drawImage(fourImage2, 40, 50, 20);
					parGraphics.drawImage(fourImage2, 140, 50, 20);
					parGraphics.drawImage(fourImage2, 40, 150, 20);
					parGraphics.drawImage(fourImage2, 140, 150, 20);
				}
				parGraphics.drawImage(cheerFrames[0], 120, 65, 17);
			}
			else if (celebrationTick <= 18)
			{
				if (ballResults[ballsBowled - 1] >= 6)
				{
					parGraphics.drawImage(sixImage1, 40, 50, 20);
					parGraphics.drawImage(sixImage1, 140, 50, 20);
					parGraphics.drawImage(sixImage1, 40, 150, 20);
					parGraphics.drawImage(sixImage1, 140, 150, 20);
				}
				else
				{
					parGraphics.drawImage(fourImage1, 40, 50, 20);
					parGraphics.drawImage(fourImage1, 140, 50, 20);
					parGraphics.drawImage(fourImage1, 40, 150, 20);
					parGraphics.drawImage(fourImage1, 140, 150, 20);
				}
				parGraphics.drawImage(cheerFrames[1], 120, 67, 17);
			}
			else if (celebrationTick <= 21)
			{
				if (ballResults[ballsBowled - 1] >= 6)
				{
					parGraphics.drawImage(sixImage2, 40, 50, 20);
					parGraphics.drawImage(sixImage2, 140, 50, 20);
					parGraphics.drawImage(sixImage2, 40, 150, 20);
					parGraphics.drawImage(sixImage2, 140, 150, 20);
				}
				else
				{
					parGraphics.drawImage(fourImage2, 40, 50, 20);
					parGraphics.drawImage(fourImage2, 140, 50, 20);
					parGraphics.drawImage(fourImage2, 40, 150, 20);
					parGraphics.drawImage(fourImage2, 140, 150, 20);
				}
				parGraphics.drawImage(cheerFrames[0], 120, 65, 17);
			}
			else if (celebrationTick < 24)
			{
				if (ballResults[ballsBowled - 1] >= 6)
				{
					parGraphics.drawImage(sixImage1, 40, 50, 20);
					parGraphics.drawImage(sixImage1, 140, 50, 20);
					parGraphics.drawImage(sixImage1, 40, 150, 20);
					parGraphics.drawImage(sixImage1, 140, 150, 20);
				}
				else
				{
					parGraphics.drawImage(fourImage1, 40, 50, 20);
					parGraphics.drawImage(fourImage1, 140, 50, 20);
					parGraphics.drawImage(fourImage1, 40, 150, 20);
					parGraphics.drawImage(fourImage1, 140, 150, 20);
				}
				parGraphics.drawImage(cheerFrames[1], 120, 67, 17);
			}
			else if (celebrationTick < 27)
			{
				if (ballResults[ballsBowled - 1] >= 6)
				{
					parGraphics.drawImage(sixImage2, 40, 50, 20);
					parGraphics.drawImage(sixImage2, 140, 50, 20);
					parGraphics.drawImage(sixImage2, 40, 150, 20);
					parGraphics.drawImage(sixImage2, 140, 150, 20);
				}
				else
				{
					parGraphics.drawImage(fourImage2, 40, 50, 20);
					parGraphics.drawImage(fourImage2, 140, 50, 20);
					parGraphics.drawImage(fourImage2, 40, 150, 20);
					parGraphics.drawImage(fourImage2, 140, 150, 20);
				}
				parGraphics.drawImage(cheerFrames[0], 120, 65, 17);
			}
			else if (celebrationTick <= 30)
			{
				if (ballResults[ballsBowled - 1] >= 6)
				{
					parGraphics.drawImage(sixImage1, 40, 50, 20);
					parGraphics.drawImage(sixImage1, 140, 50, 20);
					parGraphics.drawImage(sixImage1, 40, 150, 20);
					parGraphics.drawImage(sixImage1, 140, 150, 20);
				}
				else
				{
					parGraphics.drawImage(fourImage1, 40, 50, 20);
					parGraphics.drawImage(fourImage1, 140, 50, 20);
					parGraphics.drawImage(fourImage1, 40, 150, 20);
					parGraphics.drawImage(fourImage1, 140, 150, 20);
				}
				parGraphics.drawImage(cheerFrames[2], 120, 67, 17);
			}
			else if (celebrationTick <= 33)
			{
				if (ballResults[ballsBowled - 1] >= 6)
				{
					parGraphics.drawImage(sixImage2, 40, 50, 20);
					parGraphics.drawImage(sixImage2, 140, 50, 20);
					parGraphics.drawImage(sixImage2, 40, 150, 20);
					parGraphics.drawImage(sixImage2, 140, 150, 20);
				}
				else
				{
					parGraphics.drawImage(fourImage2, 40, 50, 20);
					parGraphics.drawImage(fourImage2, 140, 50, 20);
					parGraphics.drawImage(fourImage2, 40, 150, 20);
					parGraphics.drawImage(fourImage2, 140, 150, 20);
				}
				parGraphics.drawImage(cheerFrames[0], 120, 65, 17);
			}
			else if (celebrationTick <= 36)
			{
				if (ballResults[ballsBowled - 1] >= 6)
				{
					parGraphics.drawImage(sixImage1, 40, 50, 20);
					parGraphics.drawImage(sixImage1, 140, 50, 20);
					parGraphics.drawImage(sixImage1, 40, 150, 20);
					parGraphics.drawImage(sixImage1, 140, 150, 20);
				}
				else
				{
					parGraphics.drawImage(fourImage1, 40, 50, 20);
					parGraphics.drawImage(fourImage1, 140, 50, 20);
					parGraphics.drawImage(fourImage1, 40, 150, 20);
					parGraphics.drawImage(fourImage1, 140, 150, 20);
				}
				parGraphics.drawImage(cheerFrames[2], 120, 67, 17);
			}
			else if (celebrationTick <= 39)
			{
				if (ballResults[ballsBowled - 1] >= 6)
				{
					parGraphics.drawImage(sixImage2, 40, 50, 20);
					parGraphics.drawImage(sixImage2, 140, 50, 20);
					parGraphics.drawImage(sixImage2, 40, 150, 20);
					parGraphics.drawImage(sixImage2, 140, 150, 20);
				}
				else
				{
					parGraphics.drawImage(fourImage2, 40, 50, 20);
					parGraphics.drawImage(fourImage2, 140, 50, 20);
					parGraphics.drawImage(fourImage2, 40, 150, 20);
					parGraphics.drawImage(fourImage2, 140, 150, 20);
				}
				parGraphics.drawImage(cheerFrames[0], 120, 65, 17);
			}
			else if (celebrationTick > 39)
			{
				// After tick 39: with three wickets the game is lost; otherwise the delivery is
				// reset and the same win and loss checks as in drawPlay run. If neither applies,
				// the state stays at 3 from resetDelivery and play goes on.
				if (wickets == maxWickets)
				{	
					celebrationTick = 0;
					setState( 6 );
				}
				else
				{
					celebrationTick = 0;
					resetDelivery();
					if (level == 1)
					{
						if (runs >= target)
						{
							score = score + runs * 100 + (18 - ballsBowled) * 100 - wickets * 100;
							setState( 5 );
						}
						else if (overs == 3 || wickets == maxWickets)
						{
							score = score + runs * 100 - wickets * 100;
							setState( 6 );
						}
					}
					else if (level <= 3)
					{
						if (runs >= target)
						{
							score = score + runs * 100 + ((level + 1) * 6 - ballsBowled) * 100 - wickets * 100;
							setState( 5 );
						}
						else if (overs == level + 1 || wickets == maxWickets)
						{
							score = score + runs * 100 - wickets * 100;
							setState( 6 );
						}
					}
				}
			}
			// Counted per paint, so the celebration's length follows the paint rate.
			celebrationTick++;
	    break;  
	  case 15: // yes-no question before a new game
	    drawBackdrop(parGraphics);
	    IntroMenu.fonts[2].drawText(parGraphics, "STARTING NEW GAME" , 160, 185, 17, true);
	    IntroMenu.fonts[2].drawText(parGraphics, "WILL ERASE THE" , 160, 203, 17, true);
	    IntroMenu.fonts[2].drawText(parGraphics, "PREVIOUS SAVED DATA." , 160, 221, 17, true);
	    IntroMenu.fonts[2].drawText(parGraphics, "DO YOU WANT TO" , 160, 239, 17, true);
	    IntroMenu.fonts[2].drawText(parGraphics, "CONTINUE?" , 160, 257, 17, true);
		IntroMenu.showTextSmall(parGraphics, "NO");
		IntroMenu.showTextLarge(parGraphics, "YES");			    
            return;
	  default:
	    break;
	  }
      }
    
    /**
     * Sets state for the values 0 to 10, 13 and 15; any other value leaves it unchanged.
     */
    private void setState(int parState)
    	{
	   switch(parState)
	   	{
	      case  0:
		this.state = 0;
		return;				
	      case  1:
		this.state = 1;
		return;
	      case  2:
		this.state = 2;
		return;
	      case  3:
		this.state = 3;
		return;
	      case  4:
		this.state = 4;
		return;	
	      case 5:
	    this.state = 5;
		return;	    	
	      case 6:
	    this.state = 6;			
		return;	
	      case 7:	
		this.state = 7;
		return;				
	      case 8:
		this.state = 8;
		return;				     
	      case 9:
		this.state = 9;
		return;
	      case 10:
		this.state = 10;
		return;	
	      case 13:
		this.state = 13;
		break;
	      case 15:
		this.state = 15;
		return;
	      default:
		break;
    	  }
	}
  }
