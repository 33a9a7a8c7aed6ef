/*
 * Draws a fixed 240x320 menu system as a state machine keyed by the string field state, and reacts
 * to the phone's keys. Each paint call clears the screen and draws only the branch that matches
 * the current state. keyPressed and keyReleased change state, selectedIndex and scrollDir, and the
 * next paint reads them. The loading branch starts run on its own thread to load the remaining
 * images, and it keeps the screen until the bar is full and imagesLoaded is set. Menu choices hand
 * the display to the midlet's gameScreen, a new HighScoreForm or a new CompeteScreen through
 * midlet.display.
 */
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Key codes are handled in pairs: a number key and a negative device code share one case, such as
 * KEY_NUM5 with -5. The codes -6 and -7 are handled alone.
 */
public final class GameCanvas extends FullCanvas implements Runnable {
 
	/**
	 * Shared hub for the game screen, its musicOn, gameStarted and gameEnded flags, the intro
	 * player and the display that switches screens.
	 */
	NuclearTagTeam_N240_320 midlet;
	
	/**
	 * Both sizes are set to constants in the constructor rather than read from the canvas, and
	 * every layout number below assumes 240x320.
	 */
	int width;
	int height;
	
	/**
	 * Compared with equals in paint and in the key handlers. A value that matches no branch leaves
	 * a plain white screen.
	 */
	String state				=	"loading";
	
	/**
	 * Used by both menu and submenu. The up and down keys wrap it within whichever list is
	 * showing.
	 */
	int selectedIndex			=	0;
	/**
	 * Serves as the red bar's width in pixels and as a start signal: it is 0 only on the first
	 * loading paint, so the loader thread is started once.
	 */
	int loadProgress			=	0;
	/**
	 * Vertical shift of the instructions and about text. It is 0 or negative, changes in steps of
	 * 5, and is reset to 0 when either screen is entered.
	 */
	int scrollOffset;
	/**
	 * 0 means still, 1 means scroll up and 2 means scroll down. keyPressed sets it, keyReleased
	 * clears it, and each paint moves the text one 5 px step while it is set.
	 */
	int scrollDir				=	0;
	/**
	 * Counts paint calls. The test frame % 8 != 0 hides the scroll arrows on one frame in eight,
	 * which makes them blink.
	 */
	int frame					=	0;
	
	//images
	Image logoImage;
	/**
	 * These six images are set by run on the loader thread, so they stay null until it finishes.
	 * Only logoImage, loaded in the constructor, exists during loading.
	 */
	Image arrowUpImage;
	Image arrowDownImage;
	Image buttonImage;
	Image buttonSelectedImage;
	Image introImage;
	Image menuImage;
	/** Set once run has finished; the loading screen waits for it before the intro. */
	volatile boolean imagesLoaded;
	
	
	/**
	 * Positions carry meaning: keyPressed acts on selectedIndex. Entry 0 is relabelled Continue or
	 * Play Again, and entry 2 doubles as the sound toggle's state, matched by its exact text.
	 */
	String[] mainMenuItems		=	{"Start Game",
									 "Instructions",
									 "Sound(on)",
									 "Top Score",
									 "Global Scorecard",
									 "About Example Games",
									 "Exit"};
	/**
	 * By position: 0 resumes the game, 1 restarts it, 2 returns to the main menu and 3 calls
	 * showAd.
	 */
	String[] pauseMenuItems		=	{"Continue",
									 "New Game",
									 "Menu",
									 "Exit"};
	/**
	 * The trailing empty strings add blank rows of 15 px each, which lengthen the scroll range.
	 */
	public String[] aboutLines;
	public String[] instructionLines;

	// constructor
	GameCanvas(NuclearTagTeam_N240_320 midlet) {
		aboutLines = new String[]{		"Did you know that",
										"Fugu is a fatal ",
										"delicacy? Now",
										"experience the same",
										"heart pounding but",
										"yet deliciously",
										"prepared menu of",
										"games @",
										"www.examplegames.example.",
										"What r u waiting ",
										"for ? Get Hooked!",
										"",
										""
										};

		instructionLines = new String[]{"Press Joystick / 5 to",
										"pass the bomb between",
										"tag partners.",
										"The more 'passes'",
										 "the higher the score.",
										 "Press 2 / joystick up",
										  "to jump over hurdles",
										"that come your way.",
										  "You have 3 chances",
										  "to keep up the tag",
										  "chase.",
										  "Cover the maximum",
										  "distance to become",
										  "a true threat to",
										  "the free world",
										   "",
										  ""
										};

		// Fixed sizes; see the width and height fields.
		this.midlet = midlet;
		width = 240;
		height = 320;
		// The logo is loaded here, on the constructing thread, because the first loading paint
		// draws it before the loader thread has run. A failure is only printed.
		try {
			logoImage = Image.createImage("/fugulogo.png");
			System.out.println("images loaded");
		}
		catch (Exception e) {
			System.out.println("Exception caught " + e);
		}

	}

	/**
	 * Loads all six images in one try, so the first failure skips the remaining ones. imagesLoaded
	 * is set either way, so the loading screen does not wait forever.
	 */
	public final void run()
	{
		try {
			arrowUpImage = Image.createImage("/arrup.png");
			arrowDownImage = Image.createImage("/arrdown.png");
			buttonImage = Image.createImage("/button1.png");
			buttonSelectedImage = Image.createImage("/button2.png");
			introImage = Image.createImage("/intro.png");
			menuImage = Image.createImage("/menu.png");
			System.out.println("images loaded");
		}
		catch (Exception e)
		{
			System.out.println("Exception caught " + e);
		}
		imagesLoaded = true;
	}


	/**
	 * Nothing in this method requests repaints. The frame count, the progress bar and the
	 * scrolling advance once per call, so their speed follows the repaint rate.
	 */
	public final void paint(Graphics g) {
		// Obtain the DirectGraphics object (result unused)
		DirectUtils.getDirectGraphics(g);

		// Clears the whole screen, because each state below draws only its own content.
		g.setColor(255,255,255);
		g.fillRect(0, 0, width, height);

/***** STATE - LOADING*********************************************************************************/	
		frame++;
			if(state.equals("loading")){

				// Because loadProgress is 0 only on the first loading paint, exactly one loader
				// thread starts.
				if(loadProgress == 0){
				//start thread
				new Thread(this).start();
				}

				g.drawImage(logoImage, width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
			//loading progress rectangle
				g.setColor(0,0,0);
			// The bar's outline is 105 px wide. Starting it at x 67 centres it, since (240 - 105)
			// / 2 = 67.5.
			g.fillRect(67, 300, 105, 8);
				g.setColor(255,000,000);
				g.fillRect(67, 300, loadProgress, 8);

			// Grows 5 px per paint, so 21 paints fill the bar. The switch to intro also waits for
			// run to finish, so no screen draws an image that is still loading.
			if(loadProgress < 105){
				loadProgress += 5;
			}
				if(loadProgress >=105 && imagesLoaded){
					state = "intro";
				}
			}
/***********************************************************************************************************/
/***** STATE - INTRO*****************************************************************************************/
			else if(state.equals("intro")){

				// The intro sound plays only when the game screen's musicOn is true, and start is
				// called again on every intro paint.
				if(midlet.gameScreen.musicOn){
		// play intro sound
				try{
				midlet.introPlayer.start();
				}catch(Exception ex){ System.out.println("exception caught");}
				}
			g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			
			}
/******Paint SUB Menu of Game***********************************************************************************/
			else if(state.equals("submenu")){

			int offset = 0;
			int border = 0;

			//stop intro sound
				try{
				// Stopped on every submenu paint; any exception is caught and printed.
				midlet.introPlayer.stop();
				}catch(Exception ex){ System.out.println( "Exception in Playing Intro Sound " + ex );}

			g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);

			//set font
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			//Vertical Menu
				for(int i=0; i<pauseMenuItems.length; i++){
					if(i == selectedIndex){
						// Buttons are stacked 19 px apart from y 39. Item 2, for example, sits at
						// 40 + 38 - 1 = 77.
						g.drawImage (buttonSelectedImage, 40, 40+i*19 - 1, Graphics.TOP | Graphics.LEFT);
					}
					else{
						g.drawImage (buttonImage, 40, 40+i*19 - 1, Graphics.TOP | Graphics.LEFT);
					}
				g.setColor(112,80,58);
				}

			//text drawing
			for(int i=0; i<pauseMenuItems.length; i++){
					if(i == selectedIndex){
						// Both branches draw the same text 5 px below the button's top, so the
						// selection shows only through the button image.
						TextRenderer.drawText(g, pauseMenuItems[i], width/2, 40+i*19+4, 0, 0, TextRenderer.FONT_TITLE);
					}
					else{
						TextRenderer.drawText(g, pauseMenuItems[i], width/2, 40+i*19 + 4, 0, 0, TextRenderer.FONT_TITLE);
					}
			}
		//reset clip to the full screen
		g.setClip(0, 0, width, height);

			}
/************************************************************************************************************/
/******Paint Menu of Game************************************************************************************/
			else if(state.equals("menu")){

		//stop intro sound
				try{
				midlet.introPlayer.stop();
				}catch(Exception ex){ System.out.println( "Exception in Playing Intro Sound " + ex );}

			int offset = 0;
			int border = 0;

			g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);

			//set font
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

			// gameStarted == 1 means a game was started from the menu. gameEnded then picks the
			// label: 0 gives Continue, 1 gives Play Again.
			if(midlet.gameScreen.gameStarted == 1 && midlet.gameScreen.gameEnded == 0){
					// The label is changed in place and kept. Once gameStarted is 1, nothing here
					// sets item 0 back to Start Game.
					mainMenuItems[0] = "Continue";
			}else if(midlet.gameScreen.gameStarted == 1 && midlet.gameScreen.gameEnded == 1){
					mainMenuItems[0] = "Play Again";
			}

			//Vertical Menu
				for(int i=0; i<mainMenuItems.length; i++){
					if(i == selectedIndex){
						// This list starts lower than the submenu's. The seventh item's button
						// sits at 53 + 6 * 19 - 1 = 166.
						g.drawImage (buttonSelectedImage, 40, 53+i*19 - 1, Graphics.TOP | Graphics.LEFT);
					}
					else{
						g.drawImage (buttonImage, 40, 53+i*19 - 1, Graphics.TOP | Graphics.LEFT);
					}
				g.setColor(112,80,58);
				}

			//text drawing
			for(int i=0; i<mainMenuItems.length; i++){
					if(i == selectedIndex){
						TextRenderer.drawText(g, mainMenuItems[i], width/2, 53+i*19+4, 0, 0, TextRenderer.FONT_TITLE);
					}
					else{
						TextRenderer.drawText(g, mainMenuItems[i], width/2, 53+i*19 + 4, 0, 0, TextRenderer.FONT_TITLE);
					}
			}
		//reset clip to the full screen
		g.setClip(0, 0, width, height);

			}
/***********************************************************************************************************/
/***** STATE - INSTRUCTIONS *********************************************************************************/
			else if(state.equals("instruction")){
			int offset = 0;
			int border = 0;
			int pause  = 0;


			g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			//set font
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.setColor(0,0,0);

			g.drawImage (buttonSelectedImage, 40, 5, Graphics.TOP | Graphics.LEFT);

			TextRenderer.drawText(g, "Instructions", width/2, 10, 0, 0, TextRenderer.FONT_TITLE);
			
			// only lines inside the visible text area are drawn
			for(int i=0; i<instructionLines.length; i++){
					
					if((((15+offset + i*15) + 30) + scrollOffset ) < 200 && (((15+offset + i*15) + 30) + scrollOffset) > 35){

					TextRenderer.drawText(g, instructionLines[i], width/2, ((15+offset + i*15) + 30) + scrollOffset, 0, 0, TextRenderer.FONT_BODY);
					}
				}

			// Scrolling is allowed only when the text outgrows the screen. With 17 lines, 45 + 255
			// = 300, which exceeds 320 - 45 = 275, so it does.
			if(((15 + border + 30) + instructionLines.length * 15) >
				(height - (15 + border + 30))){

			if(scrollDir == 1){

					if(scrollOffset < 0){
							// Scrolling up stops at 0, the unscrolled position.
							scrollOffset += 5;
					}
				}
				else if(scrollDir == 2){

					// Scrolling down continues while 300 + scrollOffset > 220. From -75 one more
					// step gives -80, where 220 > 220 fails, so -80 is the lowest offset.
					if(((15 +offset+ border + 30)+(instructionLines.length* 15) + scrollOffset)>(height -(15 + pause + 30) -55 )){
							scrollOffset -= 5;
					}
				}
				
				}


			// Labels the -7 key, which returns to the menu from any state.
			TextRenderer.drawText(g, "Back", width - 20, height - 20 - 70, 0, 0, TextRenderer.FONT_BODY);
				
				g.setClip(0, 0, width, height);

				// blinking scroll arrows
				if(((15 + border + 30) + instructionLines.length * 15) > (height - (15 + border + 30))){
				// The up arrow shows only when scrolled.
				if(scrollOffset < 0 && (frame % 8) != 0){
				
				// The up arrow is drawn at y 28, just below the title button.
				g.drawImage(arrowUpImage, width/2, 28, Graphics.HCENTER | Graphics.TOP);
				}

			
			// The down arrow uses the same test as scrolling down, so it disappears exactly when
			// scrolling down stops.
			if(((15 +offset+ border + 30)+(instructionLines.length* 15) + scrollOffset)>(height -(15 + pause + 30) -55 ) && (frame % 8) != 0){

				// The down arrow ends at y = 320-45-56 = 219.
				g.drawImage(arrowDownImage, width/2,  height - (15 + pause + 30) - 19 -37, Graphics.HCENTER | Graphics.BOTTOM);

			}
			}

			}
/***********************************************************************************************************/
/***** STATE - TOP SCORE **********************************************************************************/
			else if(state.equals("topscore")){

			int offset = 0;
			int border = 0;

				g.setColor(0,0,0);

			g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
						
			g.drawImage(buttonSelectedImage, 40, 5, Graphics.TOP | Graphics.LEFT);

			TextRenderer.drawText(g, "Top Score", width/2, 10, 0, 0, TextRenderer.FONT_TITLE);

				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

			// The lists are sorted on every paint before drawing.
			HighScores.sort(HighScores.names, HighScores.scores);
			
			// Draws one row fewer than the array holds, at y 72 + 18 * i.
			for(int i=0; i<HighScores.scores.length-1; i++){

				TextRenderer.drawText(g, "" + HighScores.names[i], 50, 72+offset + i*18, 0, 0, TextRenderer.FONT_BODY);
				TextRenderer.drawText(g, "" + HighScores.scores[i], 170, 72+offset + i*18, 0, 0, TextRenderer.FONT_BODY);
					
			}

				TextRenderer.drawText(g, "Back", width - 20, height - 20 - 70, 0, 0, TextRenderer.FONT_BODY);
				
				g.setClip(0, 0, width, height);

				//draw grid
				g.setColor(0,0,0);
				for(int i = 0; i< HighScores.scores.length; i++){ 
					// Draws one more horizontal line than there are text rows. Each row's text
					// sits 5 px below its line, so the rows fall between lines.
					g.drawLine(15, 67 + offset + i*18, width - 15, 67 + offset + i*18);
				}

				//columns
				for(int i = 0; i<3;i++){
					// Draws three column lines at x 15, 120 and 225 (15 + i * 105), splitting
					// names from scores and closing both sides.
					g.drawLine(15 + i*(width/2 - 15), 67 + offset, 15 + i*(width/2 - 15), 67 + offset + (HighScores.scores.length-1)*18);
				}

			}
/*****************************************************************************************************************/
/***** STATE - WANNACOMPETE****************************************************************************/
			else if(state.equals("wannacompete")){
				int offset = 0;
				
				g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);

				
				
				TextRenderer.drawText(g, "Submit your score to", width/2, 50, 0, 0, TextRenderer.FONT_BODY);
				TextRenderer.drawText(g, "compete with gamers", width/2, 65, 0, 0, TextRenderer.FONT_BODY);
				TextRenderer.drawText(g, "all round the globe.", width/2, 80, 0, 0, TextRenderer.FONT_BODY);
				TextRenderer.drawText(g, "( This feature will", width/2, 95, 0, 0, TextRenderer.FONT_BODY);
				TextRenderer.drawText(g, "depend on carrier ", width/2, 110, 0, 0, TextRenderer.FONT_BODY);
				TextRenderer.drawText(g, "networks and handset", width/2, 125, 0, 0, TextRenderer.FONT_BODY);
				TextRenderer.drawText(g, "compatibility. )", width/2, 140, 0, 0, TextRenderer.FONT_BODY);
				// Labels the two soft keys: -6 opens a CompeteScreen, and -7 returns to the menu.
				TextRenderer.drawText(g, "Yes", 20, height - 25 - 80, 0, 0, TextRenderer.FONT_BODY);
				TextRenderer.drawText(g, "No", width - 20, height - 25 - 80, 0, 0, TextRenderer.FONT_BODY);
			}
/************************************************************************************************************/
/******STATE - ABOUT US*******************************************************************************************/
			else if(state.equals("about")){

			int offset = 0;
			int border = 0;
			int pause  = 0;


			g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			//set font
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.setColor(0,0,0);

			g.drawImage (buttonSelectedImage, 40, 5, Graphics.TOP | Graphics.LEFT);

			TextRenderer.drawText(g, "About Example Games", width/2, 10, 0, 0, TextRenderer.FONT_TITLE);
			
			for(int i=0; i<aboutLines.length; i++){
					
					// Unlike the instructions, every line is drawn here with no visibility test.
					TextRenderer.drawText(g, aboutLines[i], width/2, ((15+offset + i*15) + 30) + scrollOffset, 0, 0, TextRenderer.FONT_BODY);
				}

			// With 13 lines, 45 + 195 = 240 does not exceed 275. The about text therefore never
			// scrolls and its arrows stay hidden, even while scrollDir is set.
			if(((15 + border + 30) + aboutLines.length * 15) >
				(height - (15 + pause + 30))){

			if(scrollDir == 1){

					if(scrollOffset < 0){
							scrollOffset += 5;
					}
				}
				else if(scrollDir == 2){

					// The about screen's bottom limit is 275, which is 55 px lower than the
					// instructions' limit of 220.
					if(((15 +offset+ border + 30)+(aboutLines.length* 15) + scrollOffset)>(height -(15 + pause + 30) )){
							scrollOffset -= 5;
					}
				}
				
				}


			TextRenderer.drawText(g, "Back", width - 20, height - 20 - 70, 0, 0, TextRenderer.FONT_BODY);
				
				g.setClip(0, 0, width, height);

				// blinking scroll arrows
				if(((15 + border + 30) + aboutLines.length * 15) > (height - (15 + border + 30))){
				if(scrollOffset < 0 && (frame % 8) != 0){
				
				g.drawImage(arrowUpImage, width/2, 28, Graphics.HCENTER | Graphics.TOP);
				}

			
			if(((15 +offset+ border + 30)+(aboutLines.length* 15) + scrollOffset)>(height -(15 + pause + 30) ) && (frame % 8) != 0){

				g.drawImage(arrowDownImage, width/2,  height - (15 + pause + 30) - 19 -37, Graphics.HCENTER | Graphics.BOTTOM);

			}
			}

			}
/***********************************************************************************************************/
/***** STATE - HOF *****************************************************************************************/
			else if(state.equals("HOF")){

			int offset = 0;

			g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			 g.setColor(000,000,000);
			
			g.drawImage(buttonSelectedImage, 40, 5, Graphics.TOP | Graphics.LEFT);

			TextRenderer.drawText(g, "Global Scorecard", width/2, 10, 0, 0, TextRenderer.FONT_TITLE);

			
			TextRenderer.drawText(g, "Retrieval of  ", width/2, 60, 0, 0, TextRenderer.FONT_BODY);
			TextRenderer.drawText(g, "Global Scorecard", width/2, 75, 0, 0, TextRenderer.FONT_BODY);
			TextRenderer.drawText(g, "will depend on ", width/2, 90, 0, 0, TextRenderer.FONT_BODY);
			TextRenderer.drawText(g, "carrier networks ", width/2, 105, 0, 0, TextRenderer.FONT_BODY);
			TextRenderer.drawText(g, "and handset ", width/2, 120, 0, 0, TextRenderer.FONT_BODY);
			TextRenderer.drawText(g, "compatibility.", width/2, 135, 0, 0, TextRenderer.FONT_BODY);
			// Labels the soft keys: -7 returns to the menu, and -6 opens a HighScoreForm.
			TextRenderer.drawText(g, "Back", width - 20, height - 22 - 80, 0, 0, TextRenderer.FONT_BODY);
			TextRenderer.drawText(g, "Continue", 30, height - 22 - 80, 0, 0, TextRenderer.FONT_BODY);
			}

/*****************************************************************************************************************/
	}

	public final void keyPressed(int keyCode) {
		switch (keyCode) {
			// Game play keys
			case KEY_NUM5:		//center
			case -5:
			 // On the intro, the centre key only moves on to the menu; it keeps the current
			 // selectedIndex.
			 if(state.equals("intro")){
      			  state = "menu";
 				}   
			else if(state.equals("menu")) {
				if(selectedIndex == 0) {
					// gameStarted is set before the game screen is shown, so the menu shows
					// Continue or Play Again when it returns. When gameEnded is 1, the game and
					// the round are reset first, so Play Again starts fresh while Continue
					// resumes.
					midlet.gameScreen.gameStarted = 1; 
					if(midlet.gameScreen.gameEnded == 1) {
						midlet.gameScreen.resetGame();
						midlet.gameScreen.resetRound();
						midlet.gameScreen.gameEnded = 0;
					}
					midlet.display.setCurrent(midlet.gameScreen);
				}
				else if(selectedIndex == 1) {
					// The scroll offset is reset before entering, so the text opens at its top.
					scrollOffset = 0;
					state = "instruction";
				}
				else if(selectedIndex == 2) {
					// toggle sound
					if(mainMenuItems[selectedIndex].equals("Sound(on)")) {
						mainMenuItems[selectedIndex] = "Sound(off)";
						midlet.gameScreen.musicOn = false;				
					}
					else if(mainMenuItems[selectedIndex].equals("Sound(off)")) {
						mainMenuItems[selectedIndex] = "Sound(on)";
						midlet.gameScreen.musicOn = true;
					}
				}
			else if(selectedIndex == 3) {
					state = "topscore";
				}
			else if(selectedIndex == 4) {
					state = "HOF";
				}
			else if(selectedIndex == 5) {
					state = "about";
					scrollOffset = 0;
				}
			else if(selectedIndex == 6) {
					// The item labelled Exit calls showAd, just as the last pause item does.
					showAd();
				}	
			}
			else if(state.equals("submenu")) {
				if(selectedIndex == 0) {
					//play game
					midlet.display.setCurrent(midlet.gameScreen);
				}
				else if(selectedIndex == 1) {
					//restart game
					midlet.gameScreen.resetGame();
					midlet.gameScreen.resetRound();
					midlet.gameScreen.gameEnded = 0;
					midlet.display.setCurrent(midlet.gameScreen);
				}
				else if(selectedIndex == 2) {
					//menu
					state = "menu";
					// The main menu opens with its first item highlighted.
					selectedIndex = 0;
				}
				else if(selectedIndex == 3) {
					//exit = ad
					showAd();
				}
			}
			break;
			// The left and right keys return without doing anything in any state.
			case -4:
			case KEY_NUM6: return;

			case -3:
			case KEY_NUM4: return;

			case KEY_NUM2: //up
			case -1:
			// Moving up wraps around: in the menu, going up from 0 lands on 6.
			if(state.equals("menu")){
					selectedIndex--;
					if(selectedIndex < 0){
							selectedIndex = mainMenuItems.length - 1;
					}
				}
				else if(state.equals("submenu")){
					selectedIndex--;
					if(selectedIndex < 0){
							selectedIndex = pauseMenuItems.length - 1;
					}
				}
				else if(state.equals("instruction")||
						state.equals("about")) {
					// The text scrolls for as long as the key is held, until keyReleased clears
					// scrollDir.
					scrollDir = 1;
				}
			break;

			//down
			case KEY_NUM8:
			case -2:
				if(state.equals("menu")){
					selectedIndex++;
					if(selectedIndex > mainMenuItems.length - 1){
							selectedIndex = 0;
					}
				}
				else if(state.equals("submenu")){
					selectedIndex++;
					if(selectedIndex > pauseMenuItems.length - 1){
							selectedIndex = 0;
					}
				}
				else if(state.equals("instruction")||
						state.equals("about")) {
					scrollDir = 2;
				}
			break;

			// The left soft key acts only on the HOF and wannacompete screens. It builds a new
			// screen each time, and HighScoreForm's constructor starts its fetch thread at once.
			case -6:
			if(state.equals("HOF")){
					midlet.highScoreForm = new HighScoreForm(midlet);
					midlet.display.setCurrent(midlet.highScoreForm);
				}
				else if(state.equals("wannacompete")){
					midlet.competeScreen = new CompeteScreen(midlet);
					midlet.display.setCurrent(midlet.competeScreen);
				}

			break;

			// The right soft key returns to the menu from any state, including loading and intro,
			// and leaves selectedIndex as it was.
			case -7:
					state = "menu";

			break;

		}
	}

	/**
	 * Only releasing up or down matters here: it stops the scrolling that was started in
	 * keyPressed.
	 */
	public final void keyReleased(int keyCode) {
		switch (keyCode) {

			//down
			case -2:
			case KEY_NUM8: {
				if(state.equals("instruction")||
					state.equals("about")) {
					scrollDir = 0;
				}
				return;
			}

			//up
			case -1:
			case KEY_NUM2:
			{
				if(state.equals("instruction")||
					state.equals("about")) {
					scrollDir = 0;
				}
			return;
			}
		}
	}
	
	/**
	 * Shared by the main menu's Exit item and the pause menu's last item.
	 */
	final void showAd() {
		new VSERV_BCI_CLASS_000(midlet).showAtEnd();
	}

}
