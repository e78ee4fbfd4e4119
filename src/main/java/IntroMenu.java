/*
 * Runs the game's front end as a numbered state machine held entirely in static fields, which it
 * shares with GameCanvas and GameScreen. setGameState enters a state and prepares its text or
 * images, update reads the key bits in GameCanvas.keyPressed and GameCanvas.keyHeld and moves
 * between states, and paint draws whichever state is current. The constructor starts at the sound
 * prompt (14), which leads to loading (0). Loading builds images, the high-score store and the
 * bitmap fonts over several frames, and the later screens draw with those fonts. Loading then
 * moves on to the press-key screen (1) and the main menu (2). Choosing start hands control to
 * GameScreen through GameCanvas.currentScreen, and submitScore sends a finished score either back
 * to the menu or to name entry, which adds it to the high-score table.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lib.engine.core.font.BitmapFont;
import lib.engine.core.sound.SoundPlayer;

public final class IntroMenu {

    /**
     * Stores the canvas and the sound player in static fields, so every method below works on them
     * without an instance. The three sound paths and mime types are index-aligned, and index 0 is
     * the one the press-key screen plays. The first state is the sound prompt, because fonts and
     * most images do not exist until loading runs.
     */
    public IntroMenu(GameCanvas gamecanvas) {
        canvas = gamecanvas;
        sound = new SoundPlayer(soundPaths, soundMimeTypes);
        setGameState(14);
    }

    /**
     * Each case stores its own number in gameState, and text screens also reset scrollingTextPage
     * and rewrap the shared text Vector. A number with no case, such as 9 or 13, hits the default
     * return and leaves the current state unchanged.
     */
    private void setGameState(int i) {
        switch(i) 
        {
            case 0:
                gameState = 0;
                try
                {
                    // The null guards mean that entering state 0 again does not reload these
                    // images. The menu button images are always reloaded. If one createImage call
                    // throws, the remaining loads in this block are skipped and those fields stay
                    // as they were.
                    if(loadingImage == null)
                        loadingImage = Image.createImage("/intro/loading.png");
                    if(pogoImage == null)
                        pogoImage = Image.createImage("/intro/pogo.png");
                    if(greenGoldImage == null)
                        greenGoldImage = Image.createImage("/intro/greengold.png");
                    if(menuBackground == null)
                        menuBackground = Image.createImage("/intro/menu_bg-2.png");
                    if(yusufImage == null)
                        yusufImage = Image.createImage("/intro/yusuf-1.png");
                    if(volumeBarImage == null)
                        volumeBarImage = Image.createImage("/intro/sound_02.png");
                    if(soundOnImage == null)
                        soundOnImage = Image.createImage("/intro/sound_0.png");
                    if(soundOffImage == null)
                        soundOffImage = Image.createImage("/intro/sound_00.png");
                    // Slot order matches the menu dispatch in update: slot 1 (story) leads to
                    // state 4, slot 2 (instructions) to state 3, and slot 7 is the heading drawn
                    // above the buttons rather than a button.
                    menuImages[0] = Image.createImage("/intro/start.png");
                    menuImages[2] = Image.createImage("/intro/instructions.png");
                    menuImages[1] = Image.createImage("/intro/story.png");
                    menuImages[3] = Image.createImage("/intro/sound.png");
                    menuImages[4] = Image.createImage("/intro/top-score.png");
                    menuImages[5] = Image.createImage("/intro/about.png");
                    menuImages[6] = Image.createImage("/intro/exit.png");
                    menuImages[7] = Image.createImage("/intro/main-menu.png");
                    if(pointerImage == null)
                        pointerImage = Image.createImage("/intro/pointer01.png");
                    if(pointerAltImage == null)
                        pointerAltImage = Image.createImage("/intro/pointer02.png");
                }
                catch(Exception exception)
                {
                    System.out.println("Exception during creating loading img " + exception);
                }
                break;

            case 1:
                gameState = 1;
                break;

            case 2:
               gameState = 2;
                break;

            case 4:
                gameState = 4;
                scrollingTextPage = 0;
                text.removeAllElements();
                // Story text is wrapped to width 150 but initScroll is not called, so the scroll
                // values left by an earlier screen stay. This screen pages with scrollingTextPage
                // only.
                text = wrapText("WEEKEND IS HERE AND ^YUSUF PATHAN IS INVITED BY HIS FRIENDS ^FOR A NIGHT GULLY CRICKET MATCH ^AGAINST THE RIVAL TEAM. ^ALL ARRANGEMENTS ARE SET ^AND YUSUF PATHANS TEAM NEEDS ^TO CHASE A SCORE SET BY ^THE RIVAL TEAM. ^ALL THE NEIGHBOURS IN THE VICINITY ^ARE INVITED TO WATCH THIS ^CHALLENGING AND EXCITING NIGHT CRICKET ^ENCOUNTER, ^BUT BE CAREFUL AS THIS IS NOT A ^NORMAL CRICKET GAME. ^IT HAS SOME TWISTS WHICH MAKES ^THE GAMEPLAY EXCITING.", 150);
                break;

            case 3:
                gameState = 3;
                scrollingTextPage = 0;
                text.removeAllElements();
                // The same wrapped lines also size the held-key scroll range, with a view height
                // of 80.
                initScroll(text = wrapText(INSTRUCTIONS, 150), 80);
                break;

            case 6:
                gameState = 6;
                break;

            case 5:
                gameState = 5;
                break;

            case 12:
                gameState = 12;
                scrollingTextPage = 0;
                text.removeAllElements();
                // Narrower wrap (100) and a taller view (100) than the other text screens.
                initScroll(text = wrapText("SUBMIT SCORE ", 100), 100);
                break;

            case 14:
                gameState = 14;
                break;

            case 8:
                gameState = 8;
                scrollingTextPage = 0;
                text.removeAllElements();
                // The '^' forces the question onto two lines, whatever the width.
                text = wrapText("DO YOU REALLY WANT ^TO EXIT ?", 150);
                break;

            case 7:
                gameState = 7;
                text.removeAllElements();
                scrollingTextPage = 0;
                // Credits wrap at 180, wider than the other screens, and each "^^" leaves a blank
                // line between entries.
                initScroll(text = wrapText("YUSUF PATHAN GULLY CRICKET ^^ VERSION 1.0 ^^\u00a9 2011 ACME STUDIOS ^^ALL RIGHTS RESERVED ^^PUBLISHER: ACME STUDIOS ^CO-PUBLISHER: ^SAMPLE MEDIA ^^DEVELOPED BY: ^DEMO SOFT ^^BUILD ON 29-04-2011", 180), 80);
                break;

            case 11:
                gameState = 11;
                // Name entry starts with a full multi-tap window of 20 paints.
                multiTapTimer = 20;
                break;

            case 10:
                // State 10 is never stored. Setting the menu state first means the menu is current
                // again when control comes back from the game.
                setGameState(2);
                if(!GameCanvas.gameCreated)
                {
                    // no game running yet: create one at the highest level reached
                    try
                    {
						GameCanvas.gameScreen = new GameScreen(canvas);
						GameCanvas.gameCreated = true;
						GameCanvas.gameScreen.level = topLevel;
					}
					catch(Exception exception)
					{
						System.out.println("error in creation game object menu class" + exception);
					}
				}
				else if(GameCanvas.gameScreen.level > 4)
				{
					GameCanvas.gameScreen.level = 1;
				}
                // Switches the canvas to the game screen and stops the menu sound before play
                // starts.
                GameCanvas.gameScreen.state = 0;
                GameCanvas.currentScreen = 1;
                sound.stop();
                break;

            default:
                return;
        }
    }

    /**
     * Draws the screen for the current gameState. Most menu screens share the background from
     * drawBackGroundAndTick and the soft-key labels drawn by showTextLarge and showTextSmall. A
     * state with no case draws nothing.
     */
    public final void paint(Graphics graphics) 
    {
        switch(gameState) 
        {
        case 0:
            graphics.setColor(0xffffff);
            graphics.fillRect(0, 0, 240, 320);
            // frameCount is advanced by update. Frames 0 to 14 show one splash and frames 15 to 29
            // the other, and after that only the white fill is drawn until update leaves loading.
            if(frameCount < 15)
                graphics.drawImage(greenGoldImage,0,0,0);
			else if(frameCount <30)
				graphics.drawImage(loadingImage,0,0,0);
			
			graphics.setColor(16777215);//White
            graphics.setColor(0, 255, 0);
            // On every loading frame this releases GameScreen's static images, and they stay null
            // until code outside this class assigns them again.
            GameScreen.levelsImage = null;
            GameScreen.introImage = null;
            GameScreen.boundaryBackground = null;
            GameScreen.fourImage1 = null;
            GameScreen.fourImage2 = null;
            GameScreen.sixImage1 = null;
            GameScreen.sixImage2 = null;
            GameScreen.loadingBallImage = null;
            GameScreen.loadingBackground = null;
            GameScreen.boardImage = null;
            GameScreen.powerImage = null;
            GameScreen.panelImage = null;
            GameScreen.timeBarImage = null;
            GameScreen.hudImage = null;
            GameScreen.stumpImage = null;
            GameScreen.nearStumpImage = null;
            break;
		
		case 1:
			// The splash images are no longer needed once the press-key screen shows, so they are
			// dropped here.
			loadingImage = null;
            greenGoldImage = null;
            pogoImage = null;
            graphics.setColor(0xffffff);
            graphics.fillRect(0, 0, 240, 320);
            graphics.drawImage(introImage, 0, 0, 0);
            // fonts[1] is built on loading frame 6, and this state is only reached after frame 30,
            // so the font exists by now.
            fonts[1].drawText(graphics,"PRESS JOYSTICK", 200, 210, 24, true);
            if(sound.enabled)
            {
            	sound.play(0);
            }
            break;
            
            case 2:
						introImage = null;
						GameScreen.levelsImage = null;
						drawBackGroundAndTick(graphics);	//The main menu background
						
						/****************************************************************
						With a game already created the first button is
						either new game or resume
						****************************************************************/      
						if(GameCanvas.gameCreated)
						{
								try
								{
									// While a game exists, slot 0 is reloaded on every paint.
									// GameScreen.newGame selects the new-game image; otherwise the
									// resume image is used.
									if(GameScreen.newGame)
									{
										menuImages[0] = null;
										menuImages[0] = Image.createImage("/intro/new-game.png");
									}
									else
									{
										menuImages[0] = null;
										menuImages[0] = Image.createImage("/intro/resume.png");
									}
								}
								catch(Exception e)
								{
									System.out.println("Cannot load Resume or start");
								}
						}
						
						/****************************************************************
						 MAIN menu button
						 ****************************************************************/
						graphics.drawImage(menuImages[7], 170, 140, Graphics.TOP| Graphics.HCENTER);
						/****************************************************************
						Draw the buttons and glow
						****************************************************************/
						for(int i = 0; i < menuImages.length - 1; i++)
						{
							// Buttons sit 20 px apart from y 170, so button 3 is at y 230.
							graphics.drawImage(menuImages[i], 170, 170 + i * 20,Graphics.TOP| Graphics.HCENTER);
							if(i == buttonToUse)
							{
								// The pointer alternates every 4 ticks: ticks 0 to 3 show
								// pointerImage and ticks 4 to 7 show pointerAltImage. Its x
								// depends on the button width; a 90 px button puts it at 170 + 30
								// + 30 = 230.
								if(tick/4%2 ==0)
									graphics.drawImage(pointerImage, 170 + menuImages[i].getWidth() / 3 + 30, 170 + i * 20, Graphics.TOP| Graphics.HCENTER);
								else if(tick/4% 2 == 1)
									graphics.drawImage(pointerAltImage, 170 + menuImages[i].getWidth() / 3 + 30, 170 + i * 20, Graphics.TOP| Graphics.HCENTER);
							}
						}
		
            break;

            case 3:

            drawBackGroundAndTick(graphics);
            graphics.drawImage(menuImages[2], 155, 145, Graphics.TOP | Graphics.HCENTER);
            graphics.drawImage(pointerImage, 220, 145, Graphics.TOP | Graphics.HCENTER);
            // Besides drawing the page, this call sets linesPerPage to 9, which update later uses
            // to limit paging.
            showScrollerText(graphics, text, 9, 12, 168, 170, scrollingTextPage);
            showTextSmall(graphics,"BACK");
            
            break;

            case 4:
            drawBackGroundAndTick(graphics);
            graphics.drawImage(menuImages[1], 155, 145, Graphics.TOP | Graphics.HCENTER);
            graphics.drawImage(pointerImage, 200, 145, Graphics.TOP | Graphics.HCENTER);
            showScrollerText(graphics, text, 9, 12, 168, 170, scrollingTextPage);
            showTextSmall(graphics,"BACK");
            
            break;

            case 11:
            drawBackGroundAndTick(graphics);
            // multiTapTimer counts down once per paint, and only while the name is under 8
            // characters. update treats 0 as the end of the multi-tap window.
            if(enterName.length() < 8 && multiTapTimer > 0)
                multiTapTimer--;
            	fonts[2].drawText(graphics, "YOU HAVE A NEW", 150, 177, 17, true);
				fonts[2].drawText(graphics, "HIGH SCORE ...", 150, 195, 17, true);
				fonts[2].drawText(graphics, "ENTER YOUR NAME", 100, 210, 20, true);
				fonts[2].drawText(graphics,enterName.toString().toUpperCase(), 120, 255, 20, true);
				// The cursor follows the name at 7 px per character, so three characters put it at
				// x 141.
				fonts[2].drawText(graphics,"_", 120 + enterName.toString().length()*7, 255, 20, true);
				graphics.setClip(0, 0, 240, 320);
				graphics.setColor(6409208);
				// Box drawn around the name field.
				graphics.drawRect(118, 240, 66, 24);
				showTextLarge(graphics,"OK");
				showTextSmall(graphics,"CANCEL");
				fonts[2].drawText(graphics,"PRESS * TO CLEAR", 150, 285, 17, true);
            break;

            case 8:
            drawBackGroundAndTick(graphics);
            graphics.drawImage(menuImages[6], 165, 145, Graphics.TOP | Graphics.HCENTER);
            graphics.drawImage(pointerImage, 220, 145, Graphics.TOP | Graphics.HCENTER);
            // The exit prompt uses 13 lines per page with 15 px spacing, so its two lines always
            // fit on page 0.
            showScrollerText(graphics, text, 13, 15, 160, 160, scrollingTextPage);
            showTextLarge(graphics,"YES");
            showTextSmall(graphics,"NO");
            break;

            case 6:
            drawBackGroundAndTick(graphics);
            graphics.drawImage(menuImages[4], 155, 145, Graphics.TOP | Graphics.HCENTER);
            graphics.drawImage(pointerImage, 220, 145, Graphics.TOP | Graphics.HCENTER);
            showTextSmall(graphics,"BACK");
            // Shows the stored table that the name-entry state adds to.
            drawHighScore(graphics);
            break;

            case 7:
            drawBackGroundAndTick(graphics);
            graphics.drawImage(menuImages[5], 165, 145, Graphics.TOP | Graphics.HCENTER);
            graphics.drawImage(pointerImage, 220, 145, Graphics.TOP | Graphics.HCENTER);

            showScrollerText(graphics, text, 9, 12, 168, 170, scrollingTextPage);

            showTextSmall(graphics,"BACK");            
            break;

            case 5:
            drawBackGroundAndTick(graphics);
            graphics.drawImage(soundOnImage, 155, 145, Graphics.TOP | Graphics.HCENTER);
            graphics.drawImage(pointerImage, 230, 145, Graphics.TOP | Graphics.HCENTER);
		    
		    graphics.drawImage(soundOffImage, 73, 190, 20);
		    // A volume of 1 is the muted level that update uses, and it is shown as 0%.
		    if(sound.volume==1)
		    {
		    	fonts[2].drawText(graphics, "VOLUME (0%)", 126, 254, 20, true);
		    }
		    else
		    {
		    	fonts[2].drawText(graphics, "VOLUME ("+sound.volume+"%)", 126, 254, 20, true);
		    }
        	graphics.setColor( 0x0000);
        	// Draws volume/10 - 1 bars inclusive, 16 px apart. At volume 30 this gives bars i = 0
        	// to 2 at x 80, 96 and 112. At volume 1 or 0 the bound is -1, so no bar is drawn.
        	for(int i=0;i<=(sound.volume/10-1);i++)
        	{
        		graphics.drawImage(volumeBarImage, 80+(i<<4), 192, 20);
        	}
			// optionAlignFlag 0 frames the volume row and 1 frames the mute row; update's up and
			// down keys switch between them.
			if(GameCanvas.optionAlignFlag == 0) 
			{                   
				graphics.drawRect (78, 180, 170, 30);
			} 
			else if (GameCanvas.optionAlignFlag == 1) 
			{                   
				graphics.drawRect (131, 265, 65, 20);
			}
			if(sound.enabled)
			{
				fonts[2].drawText(graphics, "MUTE OFF", 166, 270, 17, true);
			}
			else
			{
				fonts[2].drawText(graphics, "MUTE ON", 166, 270, 17, true);
				// While sound is disabled, every paint forces volume to 0. The next volume-up step
				// from update then gives 10.
				sound.volume=0;
			}
			showTextSmall(graphics,"BACK");
            break;

            case 12:
            drawBackGroundAndTick(graphics);
    		showScrollerText(graphics, text, 7, 15, 150, 180, scrollingTextPage);
            showTextLarge(graphics,"OK");
            showTextSmall(graphics,"CANCEL");
            break;

            case 14: 
            //The case that asks for either yes or no
            graphics.setColor(233, 188, 104);
            graphics.fillRect(0, 0, 240, 320);
            graphics.setColor(0, 0, 0);
            // fonts is still null at this point because it is only created during loading, so this
            // prompt uses the platform drawString. The soft-key answers are anchored to the bottom
            // corners.
            graphics.drawString("Enable Sound?",120, 160, Graphics.TOP|Graphics.HCENTER);
            graphics.drawString("Yes", 0, 320, Graphics.LEFT|Graphics.BOTTOM);
            graphics.drawString("No", 240, 320, Graphics.RIGHT|Graphics.BOTTOM);  
            break;

        default:
            return;
        }
    }
	
    /**
     * Clears the screen and advances the shared tick counter that drives the menu pointer's blink.
     * Only the main menu also draws the character image over the background.
     */
    private static void drawBackGroundAndTick(Graphics g)
    {
        g.setColor(0xffffff);
        g.fillRect(0, 0, 240, 320);
        tick++;
        if(gameState == 2){
	        g.drawImage(menuBackground, 0, 0, 0);
	        g.drawImage(yusufImage, 0, 129, 0);
        }else{
	        g.drawImage(menuBackground, 0, 0, 0);
        }
    }
	
    /**
     * Runs one step of the current state, reading the key bits the canvas left in
     * GameCanvas.keyPressed and GameCanvas.keyHeld.
     */
    public final void update() {
		switch (gameState) {
			// Loading is spread over frames so each frame does a small slice of work: ground image
			// on frame 1, high scores and font slots on frame 5, fonts on frame 6, and
			// after frame 30 the press-key screen.
			case 0:
				frameCount++;
				try
				{
					if(introImage == null){
						introImage = Image.createImage("/intro/intro.png");
					}
                    if(frameCount == 1){
						GameScreen.groundImage = Image.createImage("/game/ground.png");
                    }
					else if(frameCount==5)
					{
						// The fonts array is created at frame 5 and filled at frame 6. Any screen
						// that draws with fonts must come after this, which holds because state 1
						// is entered only after frame 30.
						fonts = new BitmapFont[3];
						highsc = new HighScoreStore("Template");		//record name
						highsc.load();
						// A stored level of 0 or less is replaced by 1 and written back to
						// highsc.level, so topLevel is always at least 1.
						if(highsc.level>0)
						{
							topLevel=highsc.level;
						}
						else
						{
							topLevel=highsc.level=1;
						}
					}
					else if(frameCount==6)
					{
						if(scrollDownImage == null)
							scrollDownImage = Image.createImage("/intro/au.png");
						if(scrollUpImage == null)
							scrollUpImage = Image.createImage("/intro/ad.png");
						// Position i in this key table pairs with glyph i in the metric arrays
						// built below.
						byte availableKeys[] = new byte[] { 65, 66, 67, 68, 69, 70, 71, 72, 73, 74,75, 76, 77, 78, 79, 80, 81, 82, 83, 84,85, 86, 87, 88, 89, 90, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 47, 46, 40, 41,95, 39, 45, 33, 63, 37 };
						// Each row returned by readFontData holds x, y, height and width in
						// columns 0 to 3.
						short fontData[][] = readFontData("/intro/menufont.cpl");
						int arrayXPositions[] = new int[fontData.length];
						int arrayYPositions[] = new int[fontData.length];
						byte charWidths[] = new byte[fontData.length];
						byte charHeights[] = new byte[fontData.length];
						for(int i2 = 0; i2 < fontData.length; i2++)
						{
							arrayXPositions[i2] = fontData[i2][0];
							arrayYPositions[i2] = fontData[i2][1];
							charHeights[i2] = (byte)fontData[i2][2];
							charWidths[i2] = (byte)fontData[i2][3];
						}
						
						// The positions and heights just read are cleared and then overwritten by
						// the fixed grid below. The file must still supply at least as many rows
						// as availableKeys has entries, or the grid loop runs past the arrays.
						for(int i2 = 0; i2 < arrayXPositions.length; i2++)
						{
							arrayXPositions[i2] = 0;
							charHeights[i2] = 0;
						}
						
						// the menu fonts are laid out as one row of fixed-width glyphs
						for(int i2 = 0; i2 < availableKeys.length; i2++)
						{
							// Glyph i sits at x = 15 * i on row 0; glyph 3, for example, starts at
							// x 45.
							arrayXPositions[i2] = i2 * 15;
							arrayYPositions[i2] = 0;
							charHeights[i2] = 13;
							charWidths[i2] = 15;
						}
						// Both menu fonts share the same key table and metrics and differ only in
						// their image. loadFont keeps a slot that is already filled.
						loadFont(1, "/intro/menufont1.png", (byte)17, (byte)5, availableKeys, charHeights, charWidths, arrayXPositions, arrayYPositions, (byte)36, (byte)0, 240, 320);
						loadFont(0, "/intro/menufont.png", (byte)17, (byte)5, availableKeys, charHeights, charWidths, arrayXPositions, arrayYPositions, (byte)36, (byte)0, 240, 320);
						availableKeys = new byte[] 
						{
						   65,66,67,68,69,70,71,72,73,74,75,76,77,78,79,80,81,82,83,
    			   84,85,86,87,88,89,90,48,49,50,51,52,53,54,55,56,57,-87,46,44,
    		       63,33,64,39,45,95,40,41,58,59,47,37,42,35,43,60,61,62,34,36,38
						};
						// The description font uses its metrics exactly as read from its own file,
						// with no grid override.
						fontData = readFontData("/intro/menu_description.cpl");
						arrayXPositions = new int[fontData.length];
						arrayYPositions = new int[fontData.length];
						charWidths = new byte[fontData.length];
						charHeights = new byte[fontData.length];
						for(int i2 = 0; i2 < fontData.length; i2++)
						{
							arrayXPositions[i2] = fontData[i2][0];
							arrayYPositions[i2] = fontData[i2][1];
							charHeights[i2] = (byte)fontData[i2][2];
							charWidths[i2] = (byte)fontData[i2][3];
						}

						loadFont(2, "/intro/menudescriptionfont.png", (byte)8, (byte)4, availableKeys, charHeights, charWidths, arrayXPositions, arrayYPositions, (byte)36, (byte)2, 240, 320);
					}	
					else if(frameCount >30){
						setGameState(1);
						frameCount=0;
						loadingImage = null;
					}
				}
				catch(Exception e)
				{
				}
				break;

            case 1:
            // The 0x4020 mask is the select test used here, in the menu and in the sound settings.
            if((GameCanvas.keyPressed & 0x4020) != 0)
                setGameState(2);
            if(++frameCount > 10)
                frameCount = 0;
            break;

            case 6:
            if((GameCanvas.keyPressed & 0x10000) != 0)
                setGameState(2);
            break;

            case 2:
            // The highlight wraps within 0 to menuLabels.length - 1, that is 0 to 6. The 0x404
            // mask moves it from 0 to 6, and the 0x900 mask moves it from 6 to 0.
            if((GameCanvas.keyPressed & 0x404) != 0)
            {
                buttonToUse--;
                if(buttonToUse < 0)
                    buttonToUse = menuLabels.length - 1;
            } else
            if((GameCanvas.keyPressed & 0x900) != 0)
            {
                buttonToUse++;
                if(buttonToUse > menuLabels.length - 1)
                    buttonToUse = 0;
            }
            // The highlighted index maps to states 10, 4, 3, 5, 6, 7 and 8, in that order.
            if((GameCanvas.keyPressed & 0x4020) != 0)
                switch(buttonToUse)
                {
                case 0:
                    setGameState(10);
                    break;

                case 1:
                    setGameState(4);
                    break;

                case 2:
                    setGameState(3);
                    break;

                case 3:
                	setGameState(5);
                    
                    break;

                case 4:
                    setGameState(6);
                    break;

                case 5:
                    setGameState(7);
                    break;

                case 6:
                    setGameState(8);
                    break;
                }
            break;

            case 3:
          	// 0x400 goes back a page unless already at page 0, and 0x800 goes forward up to page
          	// (size - 1) / linesPerPage; 20 lines at 9 per page allow pages 0 to 2. linesPerPage
          	// is the value set by the most recent paint.
          	if((GameCanvas.keyPressed & 0x400) != 0 && scrollingTextPage != 0)
				--scrollingTextPage;
			if((GameCanvas.keyPressed & 0x800) != 0 && scrollingTextPage < (text.size()-1)/linesPerPage)
				++scrollingTextPage;
                        
            if((GameCanvas.keyPressed & 0x10000) != 0)
                setGameState(2);
            // Both checks test the same mask, so holding 0x900 moves currentScroll by -6 per
            // update and holding 0x404 moves it by +6. With 20 lines and a view of 80, maxScroll
            // is 220 and the clamps keep currentScroll between -220 and 0.
            if ((GameCanvas.keyHeld & 0x900) != 0) {
	            currentScroll -= 2;
	        }
            if ((GameCanvas.keyHeld & 0x900) != 0) {
                currentScroll -= 4;
            }
            if ((GameCanvas.keyHeld & 0x404) != 0) {
                currentScroll += 2;
            }
            if ((GameCanvas.keyHeld & 0x404) != 0) {
                currentScroll += 4;
            }
            if (currentScroll > 0) {
	            currentScroll = 0;
            }

		    if (currentScroll < -maxScroll) {
		        currentScroll = -maxScroll;
		    }
            break;

            case 4:
            if((GameCanvas.keyPressed & 0x400) != 0 && scrollingTextPage != 0)
			--scrollingTextPage;
			if((GameCanvas.keyPressed & 0x800) != 0 && scrollingTextPage < (text.size()-1)/linesPerPage)
				++scrollingTextPage;

            if((GameCanvas.keyPressed & 0x10000) != 0)
                setGameState(2);
            break;

            case 5:
		
			// Volume up works only on the volume row. From the muted level 1 it adds 9 to reach
			// 10; otherwise it adds 10 while below 100, so 90 becomes 100 and 100 stays. Either
			// step turns sound back on.
			if((GameCanvas.keyPressed & 0x2000) != 0 && GameCanvas.optionAlignFlag==0)
			{
				if(sound.volume==1)
				{
					sound.enabled=true;
					sound.volume+=9;
				}
				else if(sound.volume<100)
				{
					sound.enabled=true;
					sound.volume+=10;
				}
                sound.applyVolume();
			}
			// Volume down: 10 becomes 0, which is then clamped to the muted level 1, stops
			// playback and disables sound.
			if((GameCanvas.keyPressed & 0x1000) != 0 && GameCanvas.optionAlignFlag==0)
			{
					if(sound.volume>0)
						sound.volume-=10;
                	
					if(sound.volume<=0)
					{
						sound.volume=1;
						sound.stop();
						sound.enabled=false;
					}
                	sound.applyVolume();
			}
			// Up moves to the volume row and down moves to the mute row; each key works only from
			// the other row.
			if((GameCanvas.keyPressed & 0x400) != 0 && GameCanvas.optionAlignFlag==1)
			{
				GameCanvas.optionAlignFlag=0;
			}
			if((GameCanvas.keyPressed & 0x800) != 0 && GameCanvas.optionAlignFlag==0)
			{
				GameCanvas.optionAlignFlag=1;//Down
			}
			// On the mute row, select toggles sound. Then, on either row, enabled sound is reset
			// to 10% and disabled sound is stopped, so select on the volume row with sound on
			// drops the volume to 10.
			if((GameCanvas.keyPressed & 0x4020) != 0)
			{
				 if(GameCanvas.optionAlignFlag==1)
				 {
					sound.enabled = !sound.enabled;//Button press the down one
                 }
				 if(sound.enabled)
				 {
                    sound.volume=10;// safety default volume level of 10%
    				sound.applyVolume();
                 }
                 else
                 {
                     sound.stop();
                     sound.applyVolume();
                 }
			}
            if((GameCanvas.keyPressed & 0x10000) != 0)
                setGameState(2);
            break;

            case 7:
           	if((GameCanvas.keyPressed & 0x400) != 0 && scrollingTextPage != 0)//Up
			--scrollingTextPage;
			if((GameCanvas.keyPressed & 0x800) != 0 && scrollingTextPage < (text.size()-1)/linesPerPage)//Down
				++scrollingTextPage;
			
           if((GameCanvas.keyPressed & 0x10000) != 0)
                setGameState(2);
            break;

            case 8:
            if((GameCanvas.keyPressed & 0x10000) != 0)
                setGameState(2);
            // 0x8000 confirms exit. The stored level only rises, and only when a game exists and
            // has gone past topLevel. The sound flag is copied into the store before exitGame is
            // called.
            if((GameCanvas.keyPressed & 0x8000) != 0)
            {              
                if (GameCanvas.gameCreated && GameCanvas.gameScreen.level > topLevel) {
                    highsc.level = topLevel = GameCanvas.gameScreen.level;//To record the highest level
                }
                highsc.soundOn = sound.enabled;
                GameCanvas.exitGame();
            }
            break;
            case 11:
				// Select confirms only when bit 0x20 is clear, because that bit also types from
				// inp5 below. A non-empty name is added at the computed rank, and the table is
				// shown next.
				if((GameCanvas.keyPressed & 0x4020) != 0 && (GameCanvas.keyPressed & 0x20) == 0 && enterName.length() >0)
				{
					playerName=enterName.toString();
					enterName.setLength(0);
					highsc.addScore(rank,score,playerName);
					setGameState(6);
					System.out.println(playerName+" g_iPlayerPosition "+rank);
				}
            
            // Cancel empties the name so the next name entry starts blank.
            if((GameCanvas.keyPressed & 0x10000) != 0)
            {
            	if(enterName!=null)
				{
					enterName.setLength(0);
				}
                setGameState(2);
            }
            // 0x8000, shown as OK, confirms the name the same way as select.
            if((GameCanvas.keyPressed & 0x8000) != 0 && enterName.length()>0)
            {	
            	playerName=enterName.toString();
				enterName.setLength(0);
				highsc.addScore(rank,score,playerName);
            	setGameState(6);            		
                System.out.println(playerName+" g_iPlayerPosition "+rank);
            }
            // 0x40000 removes the last character; the screen's hint presents it as the clear key.
            if((GameCanvas.keyPressed & 0x40000) != 0 && enterName.length()>0)
            {
            	enterName.setLength(enterName.length()-1);			
            }
            // multi-tap entry: a new key, or the same key after the timeout, appends a character,
            // otherwise the last character cycles through the key's letters
            if((GameCanvas.keyPressed & 1) != 0)
            {
                // Each of the ten blocks maps bit 1<<k to array inpk and lastKey k. A press
                // appends the array's first entry when the name is empty, when the key differs
                // from lastKey, or when the timer has run out. For example, pressing bit 4 twice
                // within 20 paints appends inp2[0] and then replaces it with inp2[1].
                if(enterName.length() < 8 && (enterName.length() == 0 || lastKey != 0 || lastKey == 0 && multiTapTimer == 0))
                {
                    lastKey = 0;
                    charIndex = 0;
                    enterName.append(inp0[charIndex]);
                } else
                if(enterName.length() < 8 || enterName.length() == 8 && multiTapTimer > 0)
                {
                    if(charIndex < inp0.length - 1)
                        charIndex++;
                    else
                        charIndex = 0;
                    enterName.setCharAt(enterName.length() - 1, inp0[charIndex]);
                }
                // Every press restarts the window, and paint counts it down.
                multiTapTimer = 20;
            }
            if((GameCanvas.keyPressed & 2) != 0)
            {
                if(enterName.length() < 8 && (enterName.length() == 0 || lastKey != 1 || lastKey == 1 && multiTapTimer == 0))
                {
                    lastKey = 1;
                    charIndex = 0;
                    enterName.append(inp1[charIndex]);
                } else
                if(enterName.length() < 8 || enterName.length() == 8 && multiTapTimer > 0)
                {
                    if(charIndex < inp1.length - 1)
                        charIndex++;
                    else
                        charIndex = 0;
                    enterName.setCharAt(enterName.length() - 1, inp1[charIndex]);
                }
                multiTapTimer = 20;
            }
            if((GameCanvas.keyPressed & 4) != 0)
            {
                if(enterName.length() < 8 && (enterName.length() == 0 || lastKey != 2 || lastKey == 2 && multiTapTimer == 0))
                {
                    lastKey = 2;
                    charIndex = 0;
                    enterName.append(inp2[charIndex]);
                } else
                if(enterName.length() < 8 || enterName.length() == 8 && multiTapTimer > 0)
                {
                    if(charIndex < inp2.length - 1)
                        charIndex++;
                    else
                        charIndex = 0;
                    enterName.setCharAt(enterName.length() - 1, inp2[charIndex]);
                }
                multiTapTimer = 20;
            }
            if((GameCanvas.keyPressed & 8) != 0)
            {
                if(enterName.length() < 8 && (enterName.length() == 0 || lastKey != 3 || lastKey == 3 && multiTapTimer == 0))
                {
                    lastKey = 3;
                    charIndex = 0;
                    enterName.append(inp3[charIndex]);
                } else
                if(enterName.length() < 8 || enterName.length() == 8 && multiTapTimer > 0)
                {
                    if(charIndex < inp3.length - 1)
                        charIndex++;
                    else
                        charIndex = 0;
                    enterName.setCharAt(enterName.length() - 1, inp3[charIndex]);
                }
                multiTapTimer = 20;
            }
            if((GameCanvas.keyPressed & 0x10) != 0)
            {
                if(enterName.length() < 8 && (enterName.length() == 0 || lastKey != 4 || lastKey == 4 && multiTapTimer == 0))
                {
                    lastKey = 4;
                    charIndex = 0;
                    enterName.append(inp4[charIndex]);
                } else
                if(enterName.length() < 8 || enterName.length() == 8 && multiTapTimer > 0)
                {
                    if(charIndex < inp4.length - 1)
                        charIndex++;
                    else
                        charIndex = 0;
                    enterName.setCharAt(enterName.length() - 1, inp4[charIndex]);
                }
                multiTapTimer = 20;
            }
            if((GameCanvas.keyPressed & 0x20) != 0)
            {
                if(enterName.length() < 8 && (enterName.length() == 0 || lastKey != 5 || lastKey == 5 && multiTapTimer == 0))
                {
                    lastKey = 5;
                    charIndex = 0;
                    enterName.append(inp5[charIndex]);
                } else
                if(enterName.length() < 8 || enterName.length() == 8 && multiTapTimer > 0)
                {
                    if(charIndex < inp5.length - 1)
                        charIndex++;
                    else
                        charIndex = 0;
                    enterName.setCharAt(enterName.length() - 1, inp5[charIndex]);
                }
                multiTapTimer = 20;
            }
            if((GameCanvas.keyPressed & 0x40) != 0)
            {
                if(enterName.length() < 8 && (enterName.length() == 0 || lastKey != 6 || lastKey == 6 && multiTapTimer == 0))
                {
                    lastKey = 6;
                    charIndex = 0;
                    enterName.append(inp6[charIndex]);
                } else
                if(enterName.length() < 8 || enterName.length() == 8 && multiTapTimer > 0)
                {
                    if(charIndex < inp6.length - 1)
                        charIndex++;
                    else
                        charIndex = 0;
                    enterName.setCharAt(enterName.length() - 1, inp6[charIndex]);
                }
                multiTapTimer = 20;
            }
            if((GameCanvas.keyPressed & 0x80) != 0)
            {
                if(enterName.length() < 8 && (enterName.length() == 0 || lastKey != 7 || lastKey == 7 && multiTapTimer == 0))
                {
                    lastKey = 7;
                    charIndex = 0;
                    enterName.append(inp7[charIndex]);
                } else
                if(enterName.length() < 8 || enterName.length() == 8 && multiTapTimer > 0)
                {
                    if(charIndex < inp7.length - 1)
                        charIndex++;
                    else
                        charIndex = 0;
                    enterName.setCharAt(enterName.length() - 1, inp7[charIndex]);
                }
                multiTapTimer = 20;
            }
            if((GameCanvas.keyPressed & 0x100) != 0)
            {
                if(enterName.length() < 8 && (enterName.length() == 0 || lastKey != 8 || lastKey == 8 && multiTapTimer == 0))
                {
                    lastKey = 8;
                    charIndex = 0;
                    enterName.append(inp8[charIndex]);
                } else
                if(enterName.length() < 8 || enterName.length() == 8 && multiTapTimer > 0)
                {
                    if(charIndex < inp8.length - 1)
                        charIndex++;
                    else
                        charIndex = 0;
                    enterName.setCharAt(enterName.length() - 1, inp8[charIndex]);
                }
                multiTapTimer = 20;
            }
            if((GameCanvas.keyPressed & 0x200) != 0)
            {
                // The last block follows the same rule, pairing bit 0x200 with inp9.
                if(enterName.length() < 8 && (enterName.length() == 0 || lastKey != 9 || lastKey == 9 && multiTapTimer == 0))
                {
                    lastKey = 9;
                    charIndex = 0;
                    enterName.append(inp9[charIndex]);
                } else
                if(enterName.length() < 8 || enterName.length() == 8 && multiTapTimer > 0)
                {
                    if(charIndex < inp9.length - 1)
                        charIndex++;
                    else
                        charIndex = 0;
                    enterName.setCharAt(enterName.length() - 1, inp9[charIndex]);
                }
                multiTapTimer = 20;
            }
            break;

            case 12:
            // 0x8000 starts the score-submit thread. The finally block returns to the menu whether
            // or not creating or starting the thread throws.
            if((GameCanvas.keyPressed & 0x8000) != 0)
            {
                try
                {
                	worker = new ScoreSubmitter(1);
                	worker.start();
                }
                catch(Exception _ex)
                {                	
                }
                finally
				{
					setGameState(2);
				}
            }
            if((GameCanvas.keyPressed & 0x10000) != 0)
                setGameState(2);
            // Paging works as on the other text screens, with linesPerPage here set to 7 by paint.
            if((GameCanvas.keyPressed & 0x400) != 0 && scrollingTextPage != 0)
			--scrollingTextPage;
			if((GameCanvas.keyPressed & 0x800) != 0 && scrollingTextPage < (text.size()-1)/linesPerPage)
				++scrollingTextPage;

			if((GameCanvas.keyPressed & 0x10000) != 0)
                setGameState(2);
		break;
            // Both answers go to the loading state, which keeps the flag and volume set here.
            case 14:
				if((GameCanvas.keyPressed & 0x10000) != 0)//right soft key: sound off
		        {
		        	System.out.println("5554"+GameCanvas.keyPressed);
		        	sound.enabled=false;
		   			sound.volume=0;
			        setGameState(0);
		        } 
		        else if((GameCanvas.keyPressed & 0x8000) != 0)//left soft key: sound on
		        {
		        	sound.enabled=true;
		   			sound.volume=100;
			        setGameState(0);
		        }        
          return;
	    }
		}

    private static void showScrollerText(Graphics g, Vector lines, int string_lines, int line_space, int startTextX, int startTextY, int pageNumber) 
    {
        int pages = ((lines.size() - 1) / string_lines);
        int firstLine = (pageNumber * string_lines);
        linesPerPage=string_lines;
        textY = startTextY + line_space;
		g.setColor(255, 0, 0);
		g.setFont(font);
        // A full page draws exactly string_lines lines. Otherwise the page is the last one and
        // draws up to the end of the Vector.
        if ((firstLine + string_lines) < lines.size())
        {
            for (int index = firstLine; index < (firstLine + string_lines); index++) {
                String show_text = lines.elementAt(index).toString();
                fonts[2].drawText(g,show_text, startTextX, textY, 17, true);
                textY += line_space;
            }
        } else {
            for (int index = firstLine; index < lines.size(); index++) {
                String show_text = lines.elementAt(index).toString();
                fonts[2].drawText(g,show_text, startTextX, textY, 17, true);
                textY += line_space;
            }
        }
        // With more than one page, the image drawn at y 299 appears while later pages remain, and
        // the image drawn at y 175 appears once past page 0.
        if (pages != 0) // not necessary to use roll buttons in case if one page is enough..
        {
            if (scrollingTextPage >= 0 && scrollingTextPage < pages) {
                g.drawImage(scrollUpImage, 165, 299, Graphics.TOP|Graphics.HCENTER);
            }
            if(scrollingTextPage > 0 && scrollingTextPage <= pages) {
                g.drawImage(scrollDownImage, 165, 175, Graphics.TOP|Graphics.HCENTER);
            }
        }
	}
    
    /**
     * Reads a big-endian table of shorts from a resource: a row count, a column count, then every
     * value row by row.
     */
    private static short[][] readFontData(String s) throws IOException
    {
        DataInputStream datainputstream = (new DataInputStream(((new String()).getClass().getResourceAsStream(s))));
        try
        {
        short i = datainputstream.readShort();
        short j = datainputstream.readShort();
        // Example: a header of 40 and 4 makes a 40 by 4 array that is filled from the next 160
        // shorts.
        short aword0[][] = new short[i][j];
        for(int k = 0; k < i; k++)
        {
            for(int l = 0; l < j; l++)
                aword0[k][l] = datainputstream.readShort();

        }

        return aword0;
        }
        finally
        {
            // The stream is closed in finally, including when a read throws partway through.
            datainputstream.close();
        }
    }
    
    
    // splits the text into lines that fit maxWidth; '^' forces a line break
    private static Vector wrapText(String fullText, int maxWidth)
    {
        // Builds lines word by word: characters collect in nextWord until a space, and the word
        // plus its space moves to the current line if the result fits. For example, "A ^^B" gives
        // "A ", "", "B".
        Vector lines = new Vector(0);
        int len = fullText.length();
		int index = 0;
		StringBuffer currentLine = new StringBuffer();
		StringBuffer nextWord = new StringBuffer();
		while(index < len)
		{
			char c = fullText.charAt(index++);
	    	// '^' ends the current line even if it is empty, so "^^" produces a blank line. A word
	    	// not yet ended by a space stays in nextWord and begins the following line.
	    	if(c == '^')
	    	{
				lines.addElement(currentLine.toString());  
				currentLine.delete(0, currentLine.length());
	    	}
	    	else if(c == ' ')
	    	{	       
				nextWord.append(c);
				// The width includes the trailing space and must stay under maxWidth - 10. It is
				// measured with the small system font, not the bitmap font that later draws the
				// text. A word that does not fit starts a new line.
				int width = font.stringWidth(currentLine.toString() + nextWord.toString());
				if(width < maxWidth - 10)
				{
					currentLine.append(nextWord);
					nextWord.delete(0, nextWord.length());
				}else{
					lines.addElement(currentLine.toString());   
					currentLine.delete(0, currentLine.length());
				  	currentLine.append(nextWord);
				  	nextWord.delete(0, nextWord.length());
				}
						    	                   
			}else{
				nextWord.append(c);
		    }
		}
		// The last word has no trailing space, so it is placed here: on the current line if it
		// fits, otherwise as a line of its own.
		int width = font.stringWidth(currentLine.toString() + nextWord.toString());
		if(width < maxWidth - 10)
		{
		    if(nextWord.length() > 0 && nextWord.charAt(0)=='^')
		    	nextWord.deleteCharAt(0);
			currentLine.append(nextWord);
		    lines.addElement(currentLine.toString());   
		}else{
			if(nextWord.length() > 0 && nextWord.charAt(0)=='^')
		    	nextWord.deleteCharAt(0);
		    lines.addElement(currentLine.toString());   
		    lines.addElement(nextWord.toString());   
		 }
        return lines;
    }
    /**
     * Scroll limits are based on 15 px per line. For example, 20 lines in a view of 80 give
     * contentHeight 300 and maxScroll 220. currentScroll starts at 0.
     */
    private static void initScroll(Vector lines, int vHeight) {
        viewHeight = vHeight;
        contentHeight = lines.size() * TEXT_LINE_HEIGHT;
        maxScroll = contentHeight - viewHeight;
        currentScroll = 0;
    }
    
    /**
     * Left soft-key label at the bottom of the screen, drawn with the fonts[1] menu font.
     */
    public static void showTextLarge(Graphics g, String text) 
    {
		fonts[1].drawText(g,text, 80, 318, 36, true);

    }
    
    /**
     * Right soft-key label at the bottom right, drawn with the same font.
     */
    public static void showTextSmall(Graphics g, String text) 
    {
		fonts[1].drawText(g,text, 225, 318, 40, true);
		
    }
    /**
     * One row per stored entry, 15 px apart from y 200; entry 2, for example, is at y 230.
     */
    private static void drawHighScore(Graphics g){
    	fonts[2].drawText(g, "NAME", 130, 180, 17, true);
    	fonts[2].drawText(g,"SCORE", 200, 180, 17, true);
    	int mScore = highsc.names.length;
    	for(int i = 0; i < mScore; i++)
    	{
	    	fonts[2].drawText(g, highsc.names[i].toUpperCase(), 130, 200+15*i, 17, true);
    		fonts[2].drawText(g,(""+highsc.scores[i]).toUpperCase(), 200, 200+15*i, 17, true);
    	}
	}
    /**
     * rank is the first table index whose stored score the new score beats. With stored scores
     * {500, 300, 100}, a score of 350 gives rank 1, and a score equal to a stored one does not
     * beat it.
     */
    protected final void submitScore(int playerscore) {
        score = playerscore;
        playerName = "";
        rank = -1;
        for(int i = 0; i < highsc.scores.length; i++)
        {
            if(playerscore > highsc.scores[i])
            {
                rank = i;
                break;
            }
        }
        switch(rank) 
	       	{

				case -1:	//If rank is equal to -1 the score is too low to save
					// A score that beats no entry returns to the menu with the first button
					// highlighted.
					buttonToUse = 0;
					setGameState(2);
					break;
				default: // the score made the table, so ask for the player's name
					// This loop reads five entries, so the table must hold at least five.
					for(int i=0; i<5;i++)
					{
						System.out.println(""+highsc.names[i]+"   "+highsc.scores[i]);
					}
					setGameState(11);	
			}
    }
    
	/**
	 * Parses a "name~~score~~" sequence into the ten slots after resetting them to their defaults.
	 * For example, "AB~~120~~CD~~90~~" fills AB/120 and CD/90. "null~~null" leaves the defaults,
	 * and input must hold at most ten pairs.
	 */
	static void parseHighScores (String serverString) 
	{

		for (int i = 0; i < 10; i++) 
		{
			m_szScoreNames[i] = "empty";
			m_szScores[i] = "--";
		}
		
		//get all the name strings
		int i = 0;
		String remainder = null;
		int index = 0;
		
        serverString = serverString.trim();
       
		if (!serverString.equals("null~~null")) 
		{
			remainder = serverString; 
			
			// Each name and score must be followed by a '~' and one more character. Parsing stops
			// once two or fewer characters remain.
			while (remainder.length() > 2) 
			{
				 
				index = remainder.indexOf('~');				
				m_szScoreNames[i] = remainder.substring(0, index);
				
				// Skips the name and its two-character separator; for "AB~~120~~..." the remainder
				// becomes "120~~...".
				remainder = remainder.substring (m_szScoreNames[i].length() + 2, remainder.length());
				 
				index = remainder.indexOf('~');				
				m_szScores[i] = remainder.substring(0, index);
				remainder = remainder.substring (m_szScores[i].length() + 2, remainder.length());
				i++;
			}
		}
		
	}
	
	
    /**
     * Fills a font slot only if it is empty, so running the loading frames again does not rebuild
     * fonts. BitmapFont receives the literal values 36, 240 and 320 in the start-code and
     * screen-size positions.
     */
    private static void loadFont(int index, String imgFile, byte numCols, byte charsPerRow, byte keys[], byte charHeights[]   , byte charWidths[], int charXPositions[], int charYPositions[]
							    , byte startASCII, byte kerning, int wScrn, int hScrn)
     {
		if(fonts[index] == null){
			fonts[index] = new BitmapFont(imgFile, numCols, charsPerRow, keys, charHeights, charWidths, charXPositions, charYPositions, (byte)36, kerning, 240, 320);
		}
	}

    /**
     * Small plain system font, used only to measure widths in wrapText and as the Graphics font in
     * showScrollerText.
     */
    private static Font font = Font.getFont(0, 0, 8);

    /**
     * Counts paints left in the current multi-tap window; 0 means the next press appends a new
     * character.
     */
    private static int multiTapTimer = 20;

    /**
     * Current screen: 0 loading, 1 press-key, 2 menu, 3 instructions, 4 story, 5 sound, 6 scores,
     * 7 about, 8 exit, 11 name entry, 12 submit, 14 sound prompt.
     */
    private static int gameState;

    /**
     * Advanced once per drawBackGroundAndTick call; the menu pointer blink reads it.
     */
    public static int tick = 0;
    
    /**
     * Only the length of this array is read, and it bounds the highlight to 0 to 6.
     */
    private static String[] menuLabels = { 
    "START", "INSTRUCTIONS", "CONTROLS", "SOUND SETTINGS", "TOP SCORE", "ABOUT", "EXIT"
    };

    /* the templates to hold the high scores */
    private static String[] m_szScoreNames = {
       "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty"
    };

    /**
     * Parallel to m_szScoreNames: slot i holds the score text for name i, filled by
     * parseHighScores.
     */
    private static String[] m_szScores = {
       "--", "--", "--", "--", "--", "--", "--", "--", "--", "--"
    };
    
    /**
     * Index 0 is played on the press-key screen. Paths and mime types must stay index-aligned.
     */
    private static String[] soundPaths = { "/sound/intro.wav","/sound/wicket.wav","/sound/runs.wav"};
    
    private static String[] soundMimeTypes = {"audio/x-wav","audio/x-wav","audio/x-wav"};

    private static GameCanvas canvas;

    protected static SoundPlayer sound;

    private static ScoreSubmitter worker;

    protected static HighScoreStore highsc;

    protected static String playerName;

    protected static int topLevel;

    protected static BitmapFont[] fonts;

    private static Image loadingImage = null;

    private static Image introImage = null;
    
    private static Image scrollUpImage = null;
    
    private static Image scrollDownImage = null;

    private static Image volumeBarImage = null;
    
    private static Image soundOnImage = null;
    
    private static Image soundOffImage = null;

    private static Image pogoImage = null;
    
    private static Image greenGoldImage = null;

    /**
     * Slots 0 to 6 are buttons and slot 7 is the heading.
     */
    private static Image[] menuImages = new Image[8];

    static Image pointerImage = null;
    
    static Image pointerAltImage = null;
    
    static Image menuBackground = null;
    
    private static Image yusufImage = null;

    /**
     * Index of the highlighted menu button, 0 to 6.
     */
    private static int buttonToUse;

    /**
     * Loading frame counter in state 0, and a 0-to-10 cycle in state 1.
     */
    private static int frameCount;
    
	/**
	 * Set by showScrollerText during paint and read by update to cap paging.
	 */
	private static int linesPerPage;
	private static int textY;
    /**
     * currentScroll ranges from -maxScroll to 0 and changes only while held keys act in the
     * instructions state.
     */
    private static int viewHeight, contentHeight, currentScroll, maxScroll;
    private static int TEXT_LINE_HEIGHT = 15;

    protected static int score;

    /**
     * -1 means the score made no table entry. Otherwise it is the insert position passed to
     * addScore.
     */
    private static int rank;

    /**
     * Wrapped lines of the current text screen, replaced each time a text state is entered.
     */
    private static Vector text = new Vector();

    private static int scrollingTextPage;

    private static final String INSTRUCTIONS=
    "PRESS JOYSTICK/5: ^TO SELECT THE APPROPRIATE ^ANGLE AND POWER ^TO HIT THE ^BALL TO THE ^MAXIMUM DISTANCE. ^AVOID SELECTING ^ANGLE ON THE ^DANGER SPOTS ^INDICATED BY RED ^DOTS OR ^YOU LOSE A WICKET. ^PRESS RIGHTSOFTKEY: "+
	"^TO PAUSE THE GAME ^AND ACCESS ^IN-GAME MENU.";

    /**
     * Name being typed, at most 8 characters, and emptied after saving or cancelling.
     */
    private static StringBuffer enterName = new StringBuffer();

    /**
     * Key index of the previous multi-tap press, compared against each key's own index.
     */
    private static int lastKey;

    /**
     * Shared by all keys; it is reset to 0 whenever a press appends a new character.
     */
    private static int charIndex = 0;

	/**
	 * Each key's array is cycled in order by repeated presses. This array has one entry, so
	 * repeating it keeps the same character.
	 */
	private static char inp0[] = {48};

	private static char inp1[] = {49, 46, 45};

	private static char inp2[] = {97, 98, 99, 50};

	private static char inp3[] = {100, 101, 102, 51};

	private static char inp4[] = {103, 104, 105, 52};

	private static char inp5[] = {106, 107, 108, 53};

	private static char inp6[] = {109, 110, 111, 54};

	private static char inp7[] = {112, 113, 114, 115, 55};

	private static char inp8[] = {116, 117, 118, 56};

	private static char inp9[] = {119, 120, 121, 122, 57};

}
