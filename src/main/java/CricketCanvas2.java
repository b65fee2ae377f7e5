/*
 * Runs the pre-match menus of a cricket game on a fixed 176x208 layout centered on the screen,
 * then loads the match assets and hands a filled-in CricketCanvas to the midlet. A screen number
 * in screenState picks what setScreen builds, what keyPressed does with each key and what paint
 * draws. setScreen resets the shared cursor fields and fills menuItems with that screen's labels,
 * which the other two index by position. A thread started by startSplash or startMenu advances the
 * timed screens, repaints about every 100 ms and, on the loading screen, runs the step-by-step
 * asset loader. The venue, teams, players, overs, toss and innings chosen along the way are
 * written straight into matchScene.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;

/**
 * Screen numbers used throughout: -1 splash, 0 main menu, 1 settings, 2 help, 3 exit prompt, 4
 * mode choice, 5 venue, 6 teams, 7 own eleven, 8 player picks, 9 opponent eleven, 10 overs, 11
 * toss call, 12 coin flip, 13 bat or bowl, 14 loading, 15 first-innings summary.
 */
public final class CricketCanvas2 extends GameCanvas implements Runnable {
	/**
	 * Match canvas created in the constructor and filled in by the menus with team names, players,
	 * overs, venue and innings, and on the loading screen with all of its images and the sound
	 * player.
	 */
	public CricketCanvas matchScene;
	/**
	 * Current screen number as listed on the class; it stays -1 until startSplash or startMenu
	 * calls setScreen.
	 */
	public byte screenState = -1;
	/**
	 * Arrow key just pressed on a browsing screen: 0 left, 1 right, 2 up, 3 down, -1 none. paint
	 * shows that arrow in its pressed form for one frame and then resets it to -1.
	 */
	public byte arrowDirection = -1;
	public int screenWidth;
	public int screenHeight;
	public Thread thread;
	/**
	 * Left edge of the centered 176x208 layout; it goes negative when the screen is narrower than
	 * 176, which pushes part of the layout off screen.
	 */
	public int offsetX;
	public int offsetY;
	public Image splashImage;
	public Image nokiaImage;
	/**
	 * Shared counter whose meaning depends on the screen: splash timer, team-pick step on screen
	 * 6, visible page on screen 8, coin frame on screen 12 and asset step on screen 14. setScreen
	 * resets it to 0.
	 */
	public int frameTick;
	public String[] menuItems;
	/**
	 * Set per screen by setScreen, but only screen 8 reads it, as the number of players currently
	 * ticked, which the FIRE handler keeps at 11 or below.
	 */
	public int itemCount = 0;
	/**
	 * Cursor on the current screen. On screen 6 it is the team index under the cursor, and on
	 * screen 12 it instead holds the frame at which the coin stops.
	 */
	public int selectedIndex = 0;
	/**
	 * Built when screen 5 opens: one row per venue, column 0 a weather value and column 1 a pitch
	 * value, each 0 to 2, and re-rolled every time the venue screen opens.
	 */
	public byte[][] matchConditions;
	/**
	 * Set by setScreen for the splash and the main menu only; paint returns without drawing while
	 * it is false, so nothing appears before the first setScreen call.
	 */
	public boolean menuReady = false;
	/**
	 * Menu images loaded once by loadImages. Several are sprite sheets cut up with setClip, and
	 * loadGameAssets nulls most of them before loading the match art.
	 */
	public Image arrowImage;
	public Image headerImage;
	public Image icon1Image;
	public Image icon2Image;
	public Image icon3Image;
	public Image fontBodyImage;
	public Image fontBody1Image;
	public Image fontHeadImage;
	public Image fontHelpImage;
	public Image flagImage;
	public Image buttonImage;
	/**
	 * Seventeen team names. A team's index here is also its row in playerNames, playerAverages and
	 * playerSkills, and its 21-pixel cell in the flag sheet.
	 */
	public String[] teamNames = { "Australia", "India", "England", "South Africa",
			"New Zealand", "Sri Lanka", "Pakistan", "West Indies", "Kenya",
			"Zimbabwe", "Bangladesh", "Canada", "Ireland", "Netherlands",
			"Scotland", "Bermuda", "StarDreamXI" };
	/**
	 * Fifteen players per team. Screen 9 takes the first eleven as the opponent, while screen 8
	 * lets the user pick any eleven of their own fifteen.
	 */
	public String[][] playerNames = {
			{ "R Ponting(C)", "A Gilchrist(WK)", "D Martyn", "M Hayden",
					"A Symonds", "SR Clark", "SM Katich", "MJ Clarke",
					"M Hussey", "B Lee", "BR Dorey", "M Kasprowicz",
					"S Warne", "NW Bracken", "BJ Haddin" },
			{ "R Dravid (C)", "M Dhoni (WK)", "V Sehwag", "S Tendulkar",
					"Y Singh", "I Pathan", "S Raina", "H Singh", "M Kaif",
					"Z Khan", "S Sreesanth", "S Ganguly", "A Agarkar",
					"A Kumble", "VVS Laxman" },
			{ "MP Vaughan(C)", "G Jones(WK)", "A Flintoff", "V Solanki",
					"K Pietersen", "P Collingwood", "A Strauss",
					"ME Trescothick", "K Ali", "M Hoggard", "J Anderson",
					"I Blackwell", "GJ Batty", "M Prior", "LE Plunkett" },
			{ "GC Smith(C)", "M Boucher(WK)", "B Dippenaar", "J Kallis",
					"H Gibbs", "J Botha", "A Prince", "J Rudolph", "JM Kemp",
					"M Ntini", "S Pollock", "AJ Hall", "N Boje", "A Nel",
					"DE Villiers" },
			{ "S Fleming(C)", "McCullum(WK)", "N Astle", "S Styris",
					"H Marshall", "PG Fulton", "JM How", "L Vincent",
					"D Vettori", "S Bond", "J Franklin", "CL Cairns",
					"C Martin", "KD Mills", "JS Patel" },
			{ "MS Atapattu(C)", "Sangakkara(WK)", "S Jayasuriya", "Jayawardene",
					"WU Tharanga", "T Dilshan", "Samaraweera", "RP Arnold",
					"M Muralitharan", "WPU Vaas", "F Maharoof", "L Malinga",
					"Kulasekara", "C Bandara", "CRD Fernando" },
			{ "Inzamam(C)", "A Kamran(WK)", "A Razzaq", "M Yousuf", "Y Khan",
					"S Afridi", "S Malik", "S Butt", "I Farhat", "M Asif",
					"S Akhtar", "M Sami", "U Gul", "I Anjum", "D Kaneria" },
			{ "Chanderpaul(C)", "D Ramdin(WK)", "C Gayle", "D Ganga",
					"R Morton", "B Lara", "ww Hinds", "RR Sarwan", "D Bravo",
					"D Smith", "Ian Bradshaw", "D Powell", "F Edwards",
					"DC Butler", "RN Lewis" },
			{ "SO Tikolo(C)", "KO Otieno(WK)", "T Mishra", "HS Modi",
					"A Luseno", "RD Shah", "PJ Ongondo", "TM Odoyo", "J Ababu",
					"R G Aga", "J K Kamande", "BJ Patel", "CO Obuya",
					"DO Obuya", "N Odhiambo" },
			{ "T Duffin(C)", "BRM Taylor(WK)", "HP Rinke", "CK Coventry",
					"H Masakadza", "K Meth", "T Taibu", "KM Dabengwa",
					"HH Streak", "P Utseya", "AJreland", "GM Strydom",
					"RS Higgins", "NB Mahwire", "E Chigumbura" },
			{ "H Bashar(C)", "K Mashud(WK)", "S Nafees", "J Omar", "M Rafique",
					"A Kapali", "M Islam Rana", "N Iqbal", "K Mahmud",
					"S Hossain", "S Rasel", "M Ashraful", "T Imran",
					"A Razzaq", "A Ahmed" },
			{ "JM Davison(C)", "A Bagai(WK)", "A Codrington", "S Thuraisingam",
					"IS Billcliff", "Qaiser ali", "GR Codrington", "K Sandher",
					"D Joseph", "I Khan", "H Dhillon", "D Chumney", "Z Surkari",
					"F Dennis", "G Barnett" },
			{ "DT Johnston(c)", "JP Bray(WK)", "AC Botha", "G Cooke",
					"PG Gillespie", "DI Joyce", "EC Joyce", "WK McCallan",
					"McCoubrey", "JAM Molins", "PJK Mooney", "EJG Morgan",
					"J Botha", "RT Coetzee", "M Hutchinson" },
			{ "LV Troost(c)", "J Smits(WK)", "RP Lefebvre", "van Noortwijk",
					"Dv Bunge", "TBM De Leede", "D Reekers", "V Grandia",
					"P Seelaar", "JJ Esmeijer", "JF Kloppenburg", "NA Statham",
					"B Zuiderent", "E Schiferli", "E Gouka" },
			{ "CM Wright(C)", "C Smith(WK)", "J Blain", "D Brown", "K Farid",
					"N McCallum", "G Hamilton", "P Hoffmann", "DR Lockhart",
					"GI Maiden", "JD Nel", "RR Watson", "G Williamson",
					"ST Knox", "NJ MacRae" },
			{ "J Tucker(c)", "DA Minors(WK)", "DR Archer", "DC Borden",
					"Lo Cann", "CR Foggo", "DM Leverock", "S Mukuddem",
					"A pitcher", "IH Romaine", "CJ Smith", "R Steede",
					"G Strange", "W white", "H Durham" },
			{ "Srikkanth(c)", "Ian healy(WK)", "G greenidge", "Don bradman",
					"Viv Richards", "Garry Sobers", "Kapil dev", "Wasim akram",
					"M Marshall", "M holding", "S warne", "J miandad",
					"Imran khan", "R hadlee", "Prassana" } };
	/**
	 * Averages kept as display strings, drawn verbatim on screen 8 and passed unchanged to
	 * SpriteState; they are never parsed here.
	 */
	public String[][] playerAverages = {
			{ "42.75", "36.27", "40.25", "40.11", "38.65", "33.00", "36.97",
					"44.60", "78.71", "18.94", "02.00", "18.50", "13.05",
					"21.00", "18.18" },
			{ "40.17", "54.58", "31.60", "44.21", "34.69", "28.57", "39.13",
					"13.16", "32.05", "13.32", "00.00", "40.65", "16.51",
					"10.94", "31.17" },
			{ "28.36", "23.86", "34.28", "26.08", "65.59", "32.60", "37.07",
					"36.66", "23.00", "04.25", "06.90", "15.08", "01.50",
					"21.64", "18.57" },
			{ "39.87", "25.04", "26.68", "43.70", "43.93", "35.77", "32.67",
					"39.55", "35.58", "31.27", "10.50", "21.74", "26.68",
					"06.00", "21.16" },
			{ "32.07", "21.96", "35.70", "28.77", "30.47", "47.75", "28.20",
					"26.30", "14.11", "16.89", "11.63", "29.46", "01.20",
					"13.53", "00.00" },
			{ "37.77", "35.42", "31.91", "31.21", "25.45", "27.45", "16.58",
					"36.04", "05.76", "13.83", "17.53", "22.00", "04.75",
					"08.80", "08.46" },
			{ "39.61", "30.03", "30.30", "41.01", "31.27", "23.65", "33.97",
					"31.00", "33.48", "04.00", "10.06", "10.32", "19.00",
					"01.00", "03.00" },
			{ "35.94", "36.50", "37.54", "25.87", "38.91", "41.41", "30.22",
					"44.52", "18.63", "18.97", "13.73", "03.50", "04.50",
					"25.00", "15.64" },
			{ "28.70", "23.85", "24.50", "24.66", "17.00", "25.57", "10.55",
					"21.05", "09.67", "00.50", "16.00", "17.37", "16.00",
					"11.74", "00.00" },
			{ "25.75", "25.97", "23.13", "17.20", "25.18", "28.50", "42.50",
					"00.00", "28.30", "10.67", "10.00", "07.33", "03.00",
					"05.83", "22.55" },
			{ "20.38", "21.29", "34.29", "24.62", "14.04", "20.36", "20.69",
					"19.31", "14.36", "07.75", "06.50", "19.74", "16.34",
					"09.75", "25.96" },
			{ "37.67", "11.20", "34.75", "08.33", "24.50", "04.00", "05.60",
					"09.00", "03.33", "10.33", "07.00", "11.77", "19.85",
					"15.66", "11.75" },
			{ "UK", "UK", "UK", "UK", "UK", "UK", "UK", "UK", "UK", "UK", "UK",
					"UK", "UK", "UK", "UK" },
			{ "28.50", "16.00", "46.00", "19.86", "20.25", "19.33", "16.33",
					"3.00", "9.50", "2.50", "27.50", "3.50", "11.08", "11.25",
					"19.00" },
			{ "3.75", "UK", "UK", "UK", "UK", "UK", "UK", "UK", "UK", "3.80",
					"UK", "5.50", "UK", "UK", "UK" },
			{ "UK", "UK", "UK", "UK", "UK", "UK", "UK", "UK", "UK", "UK", "UK",
					"UK", "UK", "UK", "UK" },
			{ "29.01", "45.03", "99.94", "47.00", "57.78", "23.79", "16.52",
					"14.92", "09.09", "13.05", "21.00", "41.7", "33.41",
					"21.61", "11.48" } };
	/**
	 * Values 10 to 14. Screen 8 shows menuItems[skill - 6], so 10 to 14 give Fast, Med, Spin, None
	 * and Keep; the second entry of every row is 14.
	 */
	public byte[][] playerSkills = {
			{ 11, 14, 11, 11, 11, 10, 13, 12, 11, 10, 10, 10, 12, 10, 13 },
			{ 12, 14, 12, 12, 11, 10, 12, 12, 13, 10, 10, 12, 10, 12, 13 },
			{ 12, 14, 10, 12, 12, 11, 11, 11, 10, 10, 10, 12, 12, 13, 10 },
			{ 11, 14, 13, 10, 13, 12, 13, 12, 10, 10, 10, 10, 12, 10, 13 },
			{ 10, 14, 10, 10, 13, 13, 13, 13, 12, 10, 10, 10, 10, 10, 12 },
			{ 13, 14, 12, 13, 13, 10, 12, 12, 12, 10, 10, 10, 10, 12, 10 },
			{ 13, 14, 10, 13, 13, 12, 12, 13, 12, 10, 10, 10, 10, 10, 12 },
			{ 12, 14, 12, 13, 13, 13, 11, 12, 11, 11, 11, 10, 10, 11, 12 },
			{ 11, 14, 13, 12, 11, 10, 10, 10, 11, 10, 10, 12, 12, 13, 10 },
			{ 11, 14, 12, 12, 12, 11, 10, 12, 10, 12, 11, 11, 12, 11, 11 },
			{ 12, 14, 13, 12, 12, 12, 12, 11, 11, 10, 10, 12, 13, 12, 11 },
			{ 13, 14, 13, 13, 13, 13, 10, 13, 10, 10, 12, 12, 13, 13, 13 },
			{ 13, 14, 12, 13, 13, 12, 13, 13, 12, 13, 13, 10, 13, 13, 12 },
			{ 10, 14, 13, 12, 11, 13, 13, 12, 11, 12, 11, 12, 13, 10, 11 },
			{ 10, 14, 11, 13, 12, 11, 10, 13, 12, 13, 13, 11, 13, 10, 13 },
			{ 13, 14, 13, 11, 13, 13, 11, 13, 11, 13, 11, 13, 12, 13, 12 },
			{ 12, 14, 12, 13, 13, 10, 10, 10, 10, 10, 12, 12, 10, 10, 11 } };
	/**
	 * Indexes into teamNames: [0] is the user's team and [1] the opponent. Both are -1 until
	 * chosen on screen 6 and are reset whenever that screen opens.
	 */
	public byte[] selectedTeams = { -1, -1 };
	/**
	 * Positions in the user's fifteen players that make up the eleven. It starts as the first
	 * eleven and is rewritten in ascending order when screen 8 is left with eleven ticked.
	 */
	public byte[] selectedPlayers = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
	/**
	 * Screen 8's working copy of selectedPlayers, one flag per player, so ticking or unticking is
	 * a single lookup.
	 */
	public boolean[] inSquad = new boolean[15];
	/**
	 * True while the user's call is heads; reset to heads when screen 11 opens and flipped
	 * together with its cursor.
	 */
	public boolean tossCallHeads;
	public boolean userWonToss;
	/**
	 * Rolled on screen 13 only after a lost toss. When true, the opponent is shown electing to
	 * bowl and team 0, the user's side, bats.
	 */
	public boolean userBowlsFirst = false;

	/**
	 * Pixel widths of the body-font glyphs, indexed by character code minus 33 ('!'). Both body
	 * fonts and measureText use it, and each drawn glyph advances by its width plus one.
	 */
	private final byte[] charWidths = { 2, 3, 5, 0, 0, 6, 2, 3, 3, 0, 0, 2, 4,
			2, 3, 5, 2, 5, 4, 5, 5, 5, 5, 5, 5, 2, 2, 0, 4, 0, 5, 5, 5, 5, 4, 5,
			4, 4, 5, 5, 2, 4, 5, 4, 7, 5, 5, 5, 6, 5, 5, 5, 5, 5, 7, 5, 5, 5, 3,
			3, 3, 0, 5, 2, 5, 5, 4, 5, 5, 4, 5, 5, 2, 4, 5, 4, 7, 5, 5, 5, 5, 4,
			5, 4, 5, 5, 7, 5, 5, 5 };

	/**
	 * Heading-font widths indexed [row][col] as drawHeadText computes them: row 0 for codes from
	 * 'A', row 1 for codes from 'a', 27 columns each.
	 */
	private final byte[][] glyphWidths = {
			{ 7, 7, 7, 7, 7, 7, 7, 7, 3, 7, 7, 7, 9, 7, 7, 7, 7, 7, 7, 7, 7, 7,
					9, 7, 7, 7, 6 },
			{ 7, 7, 7, 7, 7, 7, 7, 7, 3, 7, 7, 4, 9, 7, 7, 7, 7, 6, 6, 6, 7, 7,
					9, 7, 7, 6, 4 } };

	/**
	 * Widths for the help font, indexed like charWidths by character code minus 33.
	 */
	public byte[] smallCharWidths = { 1, 3, 5, 0, 5, 4, 1, 2, 2, 5, 3, 2, 3, 1, 3, 5,
			2, 5, 5, 5, 5, 5, 5, 5, 5, 1, 2, 3, 4, 3, 5, 5, 5, 5, 5, 5, 4, 4, 5,
			5, 1, 5, 4, 4, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 2, 3, 2, 0,
			5, 0, 4, 4, 4, 4, 4, 3, 4, 4, 1, 2, 4, 1, 5, 4, 4, 4, 4, 3, 4, 3, 4,
			4, 5, 4, 4, 4, 3, 1, 3, 0, 0, 0 };

	/**
	 * Owning midlet; it holds the gameEffects toggles, starts the match and exits the application.
	 */
	public KrishCricket midlet;
	public Random random;

	/**
	 * Sizes the centered layout and loads the menu images at once; no screen is set and no thread
	 * runs until startSplash or startMenu is called.
	 */
	public CricketCanvas2(KrishCricket midlet) {
		// Passing false keeps key events flowing to keyPressed instead of suppressing the game
		// keys.
		super(false);
		setFullScreenMode(true);
		this.midlet = midlet;
		matchScene = new CricketCanvas(midlet);

		random = new Random();
		screenWidth = getWidth();
		screenHeight = getHeight();
		// Centers the 176x208 layout: on a 240x320 screen offsetX is 64 >> 1 = 32 and offsetY is
		// 112 >> 1 = 56.
		offsetX = (screenWidth - 176) >> 1;
		offsetY = (screenHeight - 208) >> 1;
		screenState = -1;

		loadImages();
	}

	/**
	 * Shows the splash and starts a new menu thread. Assigning thread makes any earlier thread
	 * leave its loop on its next pass, because run keeps looping only while it is the current
	 * thread.
	 */
	public final void startSplash() {
		setScreen(-1);
		try {
			thread = new Thread(this);
			thread.start();
		} catch (Exception ex) {
		}
	}

	/**
	 * Same as startSplash, but opens the main menu directly and skips the splash timer.
	 */
	public final void startMenu() {
		setScreen(0);
		try {
			thread = new Thread(this);
			thread.start();
		} catch (Exception ex) {
		}
	}

	/**
	 * Switches screens: clears the previous screen's labels, splash images and cursor state, then
	 * fills menuItems with the new screen's strings at the positions paint and keyPressed expect.
	 * Cases 9, 13 and 15 read selectedTeams or matchScene results, so they must only be reached
	 * after those are set.
	 */
	private void setScreen(int screen) {
		screenState = (byte) screen;
		// Dropping the splash images here lets them be collected once another screen takes over.
		menuItems = null;
		if (splashImage != null)
			splashImage = null;
		if (nokiaImage != null)
			nokiaImage = null;
		itemCount = 0;
		selectedIndex = 0;
		frameTick = 0;
		switch (screen) {
		case -1:
			try {
				splashImage = Image.createImage("/res/splash.png");
				nokiaImage = Image.createImage("/res/nokia.png");
			} catch (Exception ex) {
			}
			// Until this flag is set, paint draws nothing.
			menuReady = true;
			return;

		case 0:
			menuItems = new String[5];
			menuItems[0] = "Play Now";
			menuItems[1] = "Settings";
			menuItems[2] = "How to Play";
			menuItems[3] = "Exit";
			menuItems[4] = "SELECT";
			// Four tiles; SELECT at index 4 is the soft-key label, not a tile.
			itemCount = 4;
			selectedIndex = 0;
			menuReady = true;
			return;

		case 1:
			menuItems = new String[7];
			menuItems[0] = "SOUND:";
			menuItems[1] = "VIBRATION:";
			menuItems[2] = "ON";
			menuItems[3] = "MUTE";
			menuItems[4] = "OFF";
			menuItems[5] = "BACK";
			itemCount = 2;
			return;

		case 2:
			menuItems = new String[6];
			// Help pages 0 to 4 are drawn with drawHelpText, which breaks lines at each newline;
			// UP and DOWN step through them.
			menuItems[0] = "    The game session consists of two\nmodes One Day and 2nd Half.\n\nOne Day:\n---------\n    It is a complete one-day match\nwhere the user can pick his team\nselect players,play the toss,choose\nthe number of overs and place the field.";
			menuItems[1] = "2nd Half:\n---------\n  It is the predetermined mode where\nthe opponent has already played their\ninnings.The user can choose the number\nof overs and decide whether to bat\nor bowl. Based on that decision the\nuser can select players and continue\nwith the game.";
			menuItems[2] = "Practice Sessions\n-----------------\n Just Batting  Here, the user can\npractice different batting strokes and\nget acquainted with the kind of shots\nthat can possibly behit against various\nkinds of deliveries. Just Bowling  Here,\nthe user can practicebowling different\ntypes of deliveries at the batsmen and\nperfect the line, length andthe speed\nof every ball he bowls.";
			menuItems[3] = "Batting\n      Key          Definition\n      1              Late Cut\n      2             Block\n      3             Sweep/Pull\n      4             Square Drive\n      5             Hook\n      6             Leg Glance/Flick\n      7             Off Drive/Cover Drive\n      8             Straight Drive\n      9             On Drive\n Joystick       Bowler comes in to bowl.";
			menuItems[4] = "\nBowling\n\n      Key         Definition\n\n  Joystick      Pitching position\n                    Speed level\n                    Turn level\n\n Joystick       Batsman gets ready\n                    to play.";
			menuItems[5] = "BACK";
			itemCount = 6;
			return;

		case 3:
			menuItems = new String[3];
			menuItems[0] = "Do you want to exit ?";
			menuItems[1] = "N0";
			menuItems[2] = "YES";
			return;

		case 4:
			menuItems = new String[7];
			menuItems[0] = "One Day";
			menuItems[1] = "Just Batting";
			menuItems[2] = "Just Bowling";
			menuItems[3] = "Batting Practice";
			menuItems[4] = "Bowling Practice";
			menuItems[5] = "SELECT";
			menuItems[6] = "BACK";
			return;

		case 5:
			menuItems = new String[21];
			menuItems[0] = "M C Ground";
			menuItems[1] = "Eden Gardens";
			menuItems[2] = "Lord's Ground";
			menuItems[3] = "Goodyear Park";
			menuItems[4] = "Jade Stadium";
			menuItems[5] = "R P Stadium";
			menuItems[6] = "R C Stadium";
			menuItems[7] = "Kensington Oval";
			menuItems[8] = "N G Club";
			menuItems[9] = "Queen's Club";
			menuItems[10] = "B N Stadium";
			menuItems[11] = "SUNNY";
			menuItems[12] = "CLOUDY";
			menuItems[13] = "SNOW";
			menuItems[14] = "NORMAL";
			menuItems[15] = "DRY";
			menuItems[16] = "DUSTY";
			menuItems[17] = "SELECT";
			menuItems[18] = "BACK";
			menuItems[19] = "VENUE";
			menuItems[20] = "WEATHER { PITCH";
			// Eleven venues. Math.abs of a remainder by 3 gives 0, 1 or 2, the offset into the
			// weather labels at 11 and the pitch labels at 14.
			matchConditions = new byte[11][2];
			for (int index = 0; index < 11; index++) {
				matchConditions[index][0] = (byte) Math
						.abs(random.nextInt() % 3);
				matchConditions[index][1] = (byte) Math
						.abs(random.nextInt() % 3);
			}

			itemCount = 11;
			return;

		case 6:
			menuItems = new String[9];
			menuItems[0] = "TEAM SELECTION";
			menuItems[1] = "SELECT YOUR TEAM";
			menuItems[2] = "SELECT OPPONENT";
			menuItems[3] = "PLAYER";
			menuItems[4] = "OPPONENT";
			menuItems[5] = "OK";
			menuItems[6] = "CLEAR";
			menuItems[7] = "BACK";
			menuItems[8] = "VS";
			itemCount = 17;
			// Opening this screen always starts the team choice over, since frameTick is also
			// reset to step 0.
			selectedTeams[0] = -1;
			selectedTeams[1] = -1;
			return;

		case 7:
			menuItems = new String[4];
			menuItems[0] = "YOUR TEAM";
			menuItems[1] = "MODIFY";
			menuItems[2] = "OK";
			menuItems[3] = "BACK";
			itemCount = 2;
			return;

		case 8:
			// Rebuilds the flags from the current eleven, so the screen opens with exactly eleven
			// ticked and itemCount matching.
			for (int index = 0; index < 15; index++)
				inSquad[index] = false;

			for (int index = 0; index < 11; index++)
				inSquad[selectedPlayers[index]] = true;

			itemCount = 11;
			// The cursor starts on the third player, and UP stops there, so the cursor stays
			// within players 2 to 14.
			selectedIndex = 2;

			menuItems = new String[9];
			menuItems[0] = "PLAYER SELECTION";
			menuItems[1] = "SELECT";
			menuItems[2] = "REMOVE";
			menuItems[3] = "BACK";
			menuItems[4] = "Fast";
			menuItems[5] = "Med";
			menuItems[6] = "Spin";
			menuItems[7] = "None";
			menuItems[8] = "Keep";
			return;

		case 9:
			menuItems = new String[3];
			// The opponent's name becomes the heading, so selectedTeams[1] must already be set.
			menuItems[0] = teamNames[selectedTeams[1]];
			menuItems[1] = "OK";
			menuItems[2] = "BACK";
			itemCount = 2;
			return;

		case 10:
			menuItems = new String[7];
			menuItems[0] = "5 OVERS";
			menuItems[1] = "10 OVERS";
			menuItems[2] = "15 OVERS";
			menuItems[3] = "50 OVERS";
			menuItems[4] = "OVER SELECTEION";
			menuItems[5] = "SELECT";
			menuItems[6] = "BACK";
			itemCount = 4;
			return;

		case 11:
			menuItems = new String[4];
			menuItems[0] = "TOSS";
			menuItems[1] = "HEAD";
			menuItems[2] = "TAIL";
			menuItems[3] = "BACK";
			tossCallHeads = true;
			return;

		case 12:
			menuItems = new String[5];
			menuItems[0] = "TOSS";
			menuItems[1] = "You Won the toss";
			menuItems[2] = "You lose the toss";
			menuItems[3] = "OK";
			menuItems[4] = "TRY AGAIN";
			// An even draw wins. Math.abs leaves Integer.MIN_VALUE negative, but its low bit is
			// still 0, so that draw also counts as a win.
			userWonToss = (Math.abs(random.nextInt()) & 1) == 0;
			// The coin animation runs until frameTick reaches this value
			if ((tossCallHeads && userWonToss)
					|| (!tossCallHeads && !userWonToss))
				selectedIndex = 36;
			else
				selectedIndex = 32;
			return;

		case 13:
			if (userWonToss) {
				menuItems = new String[4];
				menuItems[0] = "SELECT YOUR CHOICE";
				menuItems[1] = "Batting";
				menuItems[2] = "Bowling";
				menuItems[3] = "OK";
				itemCount = 2;
			} else {
				// Only a lost toss rolls the opponent's choice here; after a win, the choice is
				// made with the cursor and applied by the FIRE handler.
				userBowlsFirst = (Math.abs(random.nextInt()) & 1) == 1;
				menuItems = new String[4];
				menuItems[0] = "OPPONENT CHOICE";
				menuItems[1] = "elected to";
				menuItems[2] = userBowlsFirst ? "Bowling" : "Batting";
				menuItems[3] = "OK";
				// Team 0 is the user's side, so a true userBowlsFirst puts team 0 in to bat,
				// matching the "Bowling" label shown for the opponent.
				matchScene.battingTeam = (byte) (userBowlsFirst ? 0 : 1);
				matchScene.bowlingTeam = (byte) (1 - matchScene.battingTeam);
			}
			return;

		case 14:
			menuItems = new String[2];
			menuItems[0] = "LOADING";
			menuItems[1] = "OK";
			return;

		case 15:
			menuItems = new String[7];
			menuItems[0] = "MATCH SUMMARY";
			menuItems[1] = "OK";
			// Summarizes the generated first innings, stored under bowlingTeam, the side that
			// batted first and now fields.
			menuItems[2] = matchScene.teamNames[matchScene.bowlingTeam];
			menuItems[3] = "Total Runs     "
					+ matchScene.teamScores[matchScene.bowlingTeam] + "/"
					+ matchScene.wicketsFallen[matchScene.bowlingTeam];
			// Only whole overs are played here, so ".0" is appended.
			menuItems[4] = "Overs              " + matchScene.totalOvers
					+ ".0";
			// Prints runs per over with one truncated decimal. For example, 73 runs in 10 overs
			// gives "7." followed by 73 % 10 * 10 / 10 = 3, so "7.3". totalOvers is always at
			// least 5 by the time this screen is reached.
			menuItems[5] = "Req.RunRate    "
					+ matchScene.teamScores[matchScene.bowlingTeam]
					/ matchScene.totalOvers
					+ "."
					+ matchScene.teamScores[matchScene.bowlingTeam]
					% matchScene.totalOvers * 10
					/ matchScene.totalOvers;
			menuItems[6] = "(I Innings)";
			return;
		}
	}

	/**
	 * Loads the menu images once from the constructor. All loads share one try, so if one fails,
	 * it and every image after it stay null.
	 */
	private void loadImages() {
		try {
			arrowImage = Image.createImage("/res/Arrow.png");
			headerImage = Image.createImage("/res/Header.png");
			icon1Image = Image.createImage("/res/Icon1.png");
			icon2Image = Image.createImage("/res/Icon2.png");
			icon3Image = Image.createImage("/res/Icon3.png");
			fontBodyImage = Image.createImage("/res/Font_body.png");
			fontBody1Image = Image.createImage("/res/Font_body1.png");
			fontHeadImage = Image.createImage("/res/Font_head.png");
			fontHelpImage = Image.createImage("/res/Font_help.png");
			flagImage = Image.createImage("/res/flag.png");
			buttonImage = Image.createImage("/res/Button.png");
		} catch (Exception ex) {
		}
	}

	/**
	 * Menu thread body. Each pass advances the timed screens, repaints synchronously and sleeps
	 * 100 ms, so one tick is about a tenth of a second plus drawing time. The loop exits once
	 * thread is replaced or set to null.
	 */
	public final void run() {
		Thread currentThread = Thread.currentThread();
		while (currentThread == thread) {
			switch (screenState) {
			case -1:
				frameTick++;
				// The splash lasts 40 ticks: paint shows the first image for ticks 0 to 19 and the
				// second for ticks 20 to 39.
				if (frameTick < 40) {
					break;
				}
				setScreen(0);
				break;

			case 12:
				// Advances the coin until it reaches the stop frame held in selectedIndex; the
				// result and OK only appear once it gets there.
				if (frameTick < selectedIndex)
					frameTick++;
				break;

			case 14:
				// Blocks this pass until every asset is loaded. loadGameAssets clears thread in
				// its first step, so this loop ends as soon as that method returns.
				loadGameAssets();
				break;
			}
			repaint();
			serviceRepaints();
			System.gc();
			try {
				Thread.sleep(100L);
			} catch (Exception ex) {
			}
		}
	}

	// Frees the menu resources and loads the match assets one step per frame,
	// so the loading bar can advance between steps.
	private void loadGameAssets() {
		// Runs one step per pass, each followed by a repaint and a 100 ms sleep, so screen 14 can
		// redraw its bar between steps. The loop ends when frameTick reaches 40.
		while (frameTick < 40) {
			try {
				switch (frameTick) {
				case 0:
					// Clearing thread ends the run loop once this method returns, so the menu
					// thread does not resume after the match starts.
					thread = null;
					icon1Image = null;
					icon2Image = null;
					icon3Image = null;
					// The menu fonts go here, which is why screen 14 draws its caption with the
					// platform font.
					fontBodyImage = null;
					System.gc();
					try {
						Thread.sleep(100L);
					} catch (Exception ex) {
					}
					fontBody1Image = null;
					fontHeadImage = null;
					fontHelpImage = null;
					buttonImage = null;
					// Collecting after each batch lets the menu images' memory be reclaimed before
					// the larger match images are created.
					System.gc();
					try {
						Thread.sleep(100L);
					} catch (Exception ex) {
					}
					break;

				case 1:
					// The team tables are dropped here. This is only correct because screens 7 and
					// 9 have already copied the chosen players into matchScene.players, and
					// nothing later in the menu reads these tables.
					playerAverages = null;
					teamNames = null;
					playerNames = null;
					playerSkills = null;
					arrowImage = null;
					try {
						Thread.sleep(100L);
					} catch (Exception ex) {
					}
					break;

				case 2:
					// Steps 2 to 38 load the match sprites into matchScene, mostly one file per
					// step, so the bar keeps moving.
					matchScene.bowlerImage = Image
							.createImage("/res/bowler.png");
					break;

				case 3:
					matchScene.runnerImage = Image
							.createImage("/res/runner.png");
					break;

				case 4:
					matchScene.walkInImage = Image
							.createImage("/res/playerin.png");
					break;

				case 5:
					// The array is created in step 5 and filled in steps 5 to 12, so these steps
					// depend on running in order.
					matchScene.fielderFrames = new Image[8];
					matchScene.fielderFrames[0] = Image.createImage("/res/f0.png");
					break;

				case 6:
					matchScene.fielderFrames[1] = Image.createImage("/res/f1.png");
					break;

				case 7:
					matchScene.fielderFrames[2] = Image.createImage("/res/f2.png");
					break;

				case 8:
					matchScene.fielderFrames[3] = Image.createImage("/res/f3.png");
					break;

				case 9:
					matchScene.fielderFrames[4] = Image.createImage("/res/f4.png");
					break;

				case 10:
					matchScene.fielderFrames[5] = Image.createImage("/res/f5.png");
					break;

				case 11:
					matchScene.fielderFrames[6] = Image.createImage("/res/f6.png");
					break;

				case 12:
					matchScene.fielderFrames[7] = Image.createImage("/res/f7.png");
					break;

				case 13:
					matchScene.keeperImage = Image
							.createImage("/res/keeper.png");
					break;

				case 14:
					// Created in step 14 and filled by steps 14 to 28, one frame per step.
					matchScene.batsmanFrames = new Image[15];
					matchScene.batsmanFrames[0] = Image
							.createImage("/res/shot0.png");
					break;

				case 15:
					matchScene.batsmanFrames[1] = Image
							.createImage("/res/shot1.png");
					break;

				case 16:
					matchScene.batsmanFrames[2] = Image
							.createImage("/res/shot2.png");
					break;

				case 17:
					matchScene.batsmanFrames[3] = Image
							.createImage("/res/shot3.png");
					break;

				case 18:
					matchScene.batsmanFrames[4] = Image
							.createImage("/res/shot4.png");
					break;

				case 19:
					matchScene.batsmanFrames[5] = Image
							.createImage("/res/shot5.png");
					break;

				case 20:
					matchScene.batsmanFrames[6] = Image
							.createImage("/res/shot6.png");
					break;

				case 21:
					matchScene.batsmanFrames[7] = Image
							.createImage("/res/shot7.png");
					break;

				case 22:
					matchScene.batsmanFrames[8] = Image
							.createImage("/res/shot8.png");
					break;

				case 23:
					matchScene.batsmanFrames[9] = Image
							.createImage("/res/shot9.png");
					break;

				case 24:
					matchScene.batsmanFrames[10] = Image
							.createImage("/res/shot21.png");
					break;

				case 25:
					matchScene.batsmanFrames[11] = Image
							.createImage("/res/shot31.png");
					break;

				case 26:
					matchScene.batsmanFrames[12] = Image
							.createImage("/res/shot61.png");
					break;

				case 27:
					matchScene.batsmanFrames[13] = Image
							.createImage("/res/shot71.png");
					break;

				case 28:
					matchScene.batsmanFrames[14] = Image
							.createImage("/res/shot91.png");
					break;

				case 29:
					matchScene.walkOutImage = Image
							.createImage("/res/playerout.png");
					break;

				case 30:
					matchScene.umpireImage = Image
							.createImage("/res/umpire.png");
					break;

				case 31:
					matchScene.skyImage = Image.createImage("/res/ground.png");
					break;

				case 32:
					matchScene.pitchImage = Image
							.createImage("/res/pitch.png");
					break;

				case 33:
					matchScene.bowlerTakeImage = Image
							.createImage("/res/bowler1.png");
					matchScene.topStandImage = Image
							.createImage("/res/logoground1.png");
					break;

				case 34:
					matchScene.bottomStandImage = Image
							.createImage("/res/logoground.png");
					matchScene.milestoneImage = Image
							.createImage("/res/batsman50.png");
					break;

				case 35:
					matchScene.groundTile = Image.createImage("/res/grass.png");
					matchScene.keeperTakeImage = Image
							.createImage("/res/keeper1.png");
					matchScene.legUmpireImage = Image
							.createImage("/res/legumpire.png");
					break;

				case 36:
					matchScene.fontImages = new Image[2];
					matchScene.fontImages[0] = Image
							.createImage("/res/font0.png");
					matchScene.fontImages[1] = Image
							.createImage("/res/font1.png");
					break;

				case 37:
					matchScene.stumpsImage = Image
							.createImage("/res/stump.png");
					matchScene.umpireBaseImage = Image
							.createImage("/res/umpireLeg.png");
					matchScene.swingDialImage = Image
							.createImage("/res/arc.png");
					matchScene.paceMeterImage = Image
							.createImage("/res/speedBar.png");
					matchScene.markerImage = Image
							.createImage("/res/cursor.png");
					break;

				case 38:
					matchScene.pitchMarkerImage = Image
							.createImage("/res/cursor1.png");
					matchScene.ballImage = Image
							.createImage("/res/ball.png");
					matchScene.ballShadowImage = Image
							.createImage("/res/shadow.png");
					matchScene.swingMarkerImage = Image
							.createImage("/res/ball1.png");
					matchScene.buttonsImage = Image
							.createImage("/res/key1.png");
					matchScene.buttonsHighlightImage = Image
							.createImage("/res/key2.png");
					break;

				case 39:
					// Combines both selected team flags into one image
					// Builds a 42x12 image holding both flags side by side. The flag sheet is a
					// strip of 21-pixel cells, and team i's flag starts at x = i * 21.
					matchScene.flagsImage = Image.createImage(42, 12);
					Graphics flagsGraphics = matchScene.flagsImage.getGraphics();
					flagsGraphics.setClip(0, 0, 21, 12);
					// A negative x shifts the sheet left so the 21-pixel clip shows only that
					// team's cell; for team 3 the sheet is drawn at -63.
					flagsGraphics.drawImage(flagImage, -selectedTeams[0] * 21, 0,
							Graphics.TOP | Graphics.LEFT);
					flagsGraphics.setClip(21, 0, 21, 12);
					// The second clip starts at x 21, so the sheet shifts 21 further right; for
					// team 2 it is drawn at 21 - 42 = -21, placing cell 2 in the right half.
					flagsGraphics.drawImage(flagImage, 21 - selectedTeams[1] * 21, 0,
							Graphics.TOP | Graphics.LEFT);
					// The flag sheet is not needed after this, so it is released like the other
					// menu images.
					flagImage = null;
					break;

				case 40:
					matchScene.hitSoundStream = getClass()
							.getResourceAsStream("/res/hit.wav");
					matchScene.audioPlayer = Manager.createPlayer(
							matchScene.hitSoundStream, "audio/X-wav");
					matchScene.audioPlayer.start();
					break;
				}
				// Advances only when the step completed without throwing; a step that throws runs
				// again on the next pass.
				frameTick++;
			} catch (Exception ex) {
			}
			repaint();
			serviceRepaints();
			System.gc();
			try {
				Thread.sleep(100L);
			} catch (Exception ex) {
			}
		}
		// Runs on the menu thread after the last step and hands the loaded match canvas to the
		// midlet.
		midlet.startGame(matchScene);
	}

	/**
	 * Stops the menu loop before asking the midlet to exit.
	 */
	private void exitGame() {
		thread = null;
		midlet.exit();
	}

	/**
	 * Recenters the layout when the canvas size changes, using the same formula as the
	 * constructor.
	 */
	public final void sizeChanged(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		offsetX = (screenWidth - 176) >> 1;
		offsetY = (screenHeight - 208) >> 1;
	}

	/**
	 * Handles every key for the current screen. Key code -6 acts on the label drawn at the bottom
	 * left and -7 on the label at the bottom right; all other keys go through getGameAction. Each
	 * branch returns after its own switch, so one key press triggers at most one action.
	 */
	public final void keyPressed(int keyCode) {
		if (keyCode == -6) {
			switch (screenState) {
			case -1:
			case 0:
			case 4:
			case 5:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				// getKeyCode(FIRE) is the key mapped to fire, so this reuses the fire handling below.
				keyPressed(getKeyCode(FIRE));
				break;

			case 1:
				// Toggles sound (row 0) or vibration (row 1) in the midlet's flags; paint reads
				// the same flags to show ON or OFF.
				midlet.gameEffects[selectedIndex] = !midlet.gameEffects[selectedIndex];
				break;

			case 3:
				setScreen(0);
				break;

			case 6:
				// CLEAR restarts the two-step team choice without leaving the screen.
				frameTick = 0;
				selectedTeams[0] = -1;
				selectedTeams[1] = -1;
				break;

			case 7:
				// MODIFY opens the player picker with the current eleven already ticked.
				setScreen(8);
				break;
			}
			return;
		}
		// -7 is mostly BACK, stepping to the previous screen in the chain.
		if (keyCode == -7) {
			switch (screenState) {
			case 4:
				setScreen(0);
				break;

			case 3:
				exitGame();
				break;

			case 5:
				setScreen(4);
				break;

			case 6:
				setScreen(5);
				break;

			case 7:
				setScreen(6);
				break;

			case 8:
				// Leaving is allowed only with exactly eleven ticked, the same case in which paint
				// shows BACK.
				if (itemCount == 11) {
					int count = 0;
					// Collects the ticked players in ascending index order; with eleven ticked
					// this fills every slot of selectedPlayers.
					for (int i = 0; i < 15; i++) {
						if (!inSquad[i])
							continue;
						selectedPlayers[count] = (byte) i;
						count++;
					}

					setScreen(7);
				}
				break;

			case 9:
				setScreen(7);
				break;

			case 10:
				setScreen(9);
				break;

			case 11:
				setScreen(10);
				break;

			case 1:
				setScreen(0);
				break;

			case 12:
				// TRY AGAIN works only after the coin stops on a lost toss.
				if (frameTick == selectedIndex && !userWonToss) {
					setScreen(11);
					break;
				}
				break;

			case 2:
				setScreen(0);
				break;
			}
			return;
		}
		// The device decides which physical keys map to UP, DOWN, LEFT, RIGHT and FIRE.
		switch (getGameAction(keyCode)) {
		case UP:
			switch (screenState) {
			case 0:
				// The main menu is a 2x2 grid numbered 0 1 / 2 3. Adding 2 and masking with 3
				// swaps rows, so UP and DOWN do the same thing: 1 becomes 3 and 3 becomes 1.
				selectedIndex = selectedIndex + 2 & 3;
				break;

			case 1:
				// There are two settings rows, so UP and DOWN both switch between them.
				selectedIndex = 1 - selectedIndex;
				break;

			case 7:
				arrowDirection = 2;
				// Screen 7 shows six rows from selectedIndex onward, so keeping it within 0 to 5
				// puts player 10 on the last row at most.
				if (selectedIndex > 0)
					selectedIndex--;
				break;

			case 8:
				arrowDirection = 2;
				// frameTick = selectedIndex / 4 picks the page, which paint starts at frameTick *
				// 3. Cursor 9 gives page 2 showing players 6 to 11, and cursor 14 gives page 3
				// showing 9 to 14.
				if (selectedIndex > 2) {
					selectedIndex--;
					frameTick = selectedIndex / 4;
				}
				break;

			case 9:
				arrowDirection = 2;
				if (selectedIndex > 0)
					selectedIndex--;
				break;

			// Help pages 0 to 4, clamped at both ends.
			case 2:
				if (selectedIndex > 0)
					selectedIndex--;
				break;

			case 4:
				// Five modes wrap around; adding 5 - 1 steps back without a negative remainder, so
				// 0 goes to 4.
				selectedIndex = (selectedIndex + 5 - 1) % 5;
				break;

			case 10:
				// The overs screen uses the same 2x2 grid as the main menu.
				selectedIndex = selectedIndex + 2 & 3;
				break;
			}
			return;

		case DOWN:
			switch (screenState) {
			case 0:
				selectedIndex = selectedIndex + 2 & 3;
				break;

			case 1:
				selectedIndex = 1 - selectedIndex;
				break;

			case 7:
				arrowDirection = 3;
				if (selectedIndex < 5)
					selectedIndex++;
				break;

			case 8:
				arrowDirection = 3;
				if (selectedIndex < 14) {
					selectedIndex++;
					frameTick = selectedIndex / 4;
				}
				break;

			case 9:
				arrowDirection = 3;
				if (selectedIndex < 5)
					selectedIndex++;
				break;

			case 2:
				if (selectedIndex < 4)
					selectedIndex++;
				break;

			case 4:
				selectedIndex = (selectedIndex + 1) % 5;
				break;

			case 10:
				selectedIndex = selectedIndex + 2 & 3;
				break;
			}
			return;

		case RIGHT:
			switch (screenState) {
			case 0:
				selectedIndex = selectedIndex + 1 & 3;
				break;

			case 6:
				arrowDirection = 1;
				// Seventeen teams wrap around. While the opponent is being chosen (step 1), the
				// user's team is jumped over; one extra step is enough because only that index is
				// excluded. Example: user team 5 and cursor 4, RIGHT gives 5 and then 6.
				selectedIndex = (selectedIndex + 1) % 17;
				if (frameTick == 1 && selectedIndex == selectedTeams[0])
					selectedIndex = (selectedIndex + 1) % 17;
				break;

			case 5:
				arrowDirection = 1;
				// Eleven venues wrap around.
				selectedIndex = (selectedIndex + 1) % 11;
				break;

			case 10:
				selectedIndex = selectedIndex + 1 & 3;
				break;

			case 11:
				// The cursor and the call change together, so cursor 0 always pairs with heads and
				// 1 with tails.
				selectedIndex = 1 - selectedIndex;
				tossCallHeads = !tossCallHeads;
				break;

			case 12:
				// Right is accepted only once the coin has stopped and the toss is lost; it returns
				// to the call screen to toss again, as the right soft key does.
				if (frameTick == selectedIndex && !userWonToss)
					setScreen(11);
				break;

			case 13:
				// Only the toss winner chooses; after a lost toss the opponent's choice is fixed.
				if (userWonToss)
					selectedIndex = 1 - selectedIndex;
				break;
			}
			return;

		case LEFT:
			switch (screenState) {
			case 0:
				// Adding 3 and masking with 3 is a step of -1 modulo 4, so 0 goes to 3.
				selectedIndex = selectedIndex + 3 & 3;
				break;

			case 6:
				arrowDirection = 0;
				// Same wrap and skip as RIGHT, in the other direction.
				selectedIndex = (selectedIndex + 17 - 1) % 17;
				if (frameTick == 1 && selectedIndex == selectedTeams[0])
					selectedIndex = (selectedIndex + 17 - 1) % 17;
				break;

			case 5:
				arrowDirection = 0;
				selectedIndex = (selectedIndex + 11 - 1) % 11;
				break;

			case 10:
				selectedIndex = selectedIndex + 3 & 3;
				break;

			case 11:
				selectedIndex = 1 - selectedIndex;
				tossCallHeads = !tossCallHeads;
				break;

			case 13:
				if (userWonToss)
					selectedIndex = 1 - selectedIndex;
				break;
			}
			return;

		case FIRE:
			switch (screenState) {
			case -1:
				// Ticks 0 to 9 ignore FIRE, 10 to 19 jump to the second image, 20 to 29 ignore it
				// again, and 30 to 39 go straight to the menu.
				if (frameTick < 10) {
					break;
				}
				if (frameTick < 20) {
					frameTick = 20;
					break;
				}
				if (frameTick < 30) {
					break;
				}
				if (frameTick < 40) {
					setScreen(0);
					break;
				}
				break;

			case 0:
				// Tile numbers match screen numbers for Settings (1), How to Play (2) and Exit
				// (3); Play Now (0) opens mode screen 4.
				if (selectedIndex > 0) {
					setScreen(selectedIndex);
					break;
				}
				setScreen(4);
				break;

			case 4:
				// Modes 3 and 4 are practice. Mode 0 starts at innings 0 and goes through the
				// toss; modes 1 and 2 start at innings 1 with team 0 batting or bowling.
				matchScene.practiceMode = (selectedIndex > 2);
				if (selectedIndex == 0) {
					matchScene.inningsNumber = 0;
					setScreen(5);
					break;
				}
				if (selectedIndex == 1) {
					matchScene.inningsNumber = 1;
					matchScene.battingTeam = 0;
					matchScene.bowlingTeam = 1;
					setScreen(5);
					break;
				}
				if (selectedIndex == 2) {
					matchScene.inningsNumber = 1;
					matchScene.battingTeam = 1;
					matchScene.bowlingTeam = 0;
					setScreen(5);
					break;
				}
				// Practice skips all choosing: fixed venue, teams 1 and 0, five overs and blank
				// players, then straight to loading. selectedTeams is set so the loader can build
				// the flag pair.
				matchScene.venueName = "Eden Gardens";
				matchScene.venueDetail = "India";
				matchScene.teamNames[0] = teamNames[1];
				matchScene.teamNames[1] = teamNames[0];
				selectedTeams[0] = 1;
				selectedTeams[1] = 0;
				matchScene.totalOvers = 5;
				// Placeholder players with blank names and skill 10.
				for (int i = 0; i < 11; i++)
					matchScene.players[0][i] = new SpriteState("      ",
							(byte) 10, "  ");

				for (int i = 0; i < 11; i++) {
					matchScene.players[1][i] = new SpriteState("      ",
							(byte) 10, "  ");
				}

				if (selectedIndex == 3) {
					matchScene.battingTeam = 0;
					matchScene.bowlingTeam = 1;
				} else if (selectedIndex == 4) {
					matchScene.battingTeam = 1;
					matchScene.bowlingTeam = 0;
				}
				setScreen(14);
				break;

			case 5:
				matchScene.venueName = menuItems[selectedIndex];
				// The venue detail is the team name at the venue's index, so each of the 11
				// venues pairs with one of the first 11 teams.
				matchScene.venueDetail = teamNames[selectedIndex];
				setScreen(6);
				break;

			case 6:
				// frameTick is the step here: 0 picks the user's team, 1 the opponent, 2 confirms.
				// After the first pick, the cursor moves one team on so the opponent browser never
				// starts on the team just taken.
				if (frameTick == 0) {
					selectedTeams[0] = (byte) selectedIndex;
					matchScene.teamNames[0] = teamNames[selectedIndex];
					selectedIndex = (selectedIndex + 1) % 17;
					frameTick++;
					break;
				}

				if (frameTick == 1) {
					selectedTeams[1] = (byte) selectedIndex;
					matchScene.teamNames[1] = teamNames[selectedIndex];
					frameTick++;
					break;
				}

				if (frameTick == 2) {
					// A newly chosen team starts with its first eleven players.
					for (int i = 0; i < 11; i++)
						selectedPlayers[i] = (byte) i;

					setScreen(7);
				}
				break;

			case 7:
				// Builds team 0 of the match from the user's eleven, in selectedPlayers order.
				for (int i = 0; i < 11; i++) {
					matchScene.players[0][i] = new SpriteState(
							playerNames[selectedTeams[0]][selectedPlayers[i]],
							playerSkills[selectedTeams[0]][selectedPlayers[i]],
							playerAverages[selectedTeams[0]][selectedPlayers[i]]);
				}

				setScreen(9);
				break;

			case 8:
				// Unticking is always allowed; ticking only happens while fewer than eleven are
				// picked, so the count never exceeds 11.
				if (inSquad[selectedIndex]) {
					inSquad[selectedIndex] = false;
					itemCount--;
					break;
				}

				if (itemCount < 11) {
					inSquad[selectedIndex] = true;
					itemCount++;
				}
				break;

			case 9:
				// On this screen the opponent fields its first eleven in table order.
				for (int i = 0; i < 11; i++) {
					matchScene.players[1][i] = new SpriteState(
							playerNames[selectedTeams[1]][i],
							playerSkills[selectedTeams[1]][i],
							playerAverages[selectedTeams[1]][i]);
				}

				setScreen(10);
				break;

			case 10:
				// Cursor 0 to 2 gives 5, 10 or 15 overs, and 3 gives 50.
				if (selectedIndex < 3)
					matchScene.totalOvers = (byte) ((selectedIndex + 1) * 5);
				else
					matchScene.totalOvers = 50;

				// One Day (innings 0) goes on to the toss; the second-innings modes skip it and
				// generate the first innings instead.
				if (matchScene.inningsNumber == 0) {
					setScreen(11);
					break;
				}
				// Generates the first-innings score, biased by the two teams' list positions
				int listGap;
				if (matchScene.battingTeam == 0)
					listGap = selectedTeams[0] - selectedTeams[1];
				else
					listGap = selectedTeams[1] - selectedTeams[0];
				// Seven runs per over, plus half the list gap and a random remainder from -3 to 3
				// scaled by overs / 5. Example: 10 overs, user team 1 batting against team 5, gap
				// -4, remainder 1: 70 + (-2 + 1) * 10 / 5 = 68.
				matchScene.teamScores[matchScene.bowlingTeam] = (short) (matchScene.totalOvers
						* 7 + ((listGap >> 1) + random.nextInt() % 4)
						* matchScene.totalOvers / 5);
				// Wickets are overs / 8 plus 0 to 4; for 50 overs that is 6 to 10.
				matchScene.wicketsFallen[matchScene.bowlingTeam] = (byte) (matchScene.totalOvers
						/ 8 + Math.abs(random.nextInt() % 5));
				setScreen(15);
				break;

			case 11:
				// The toss itself is rolled when screen 12 opens.
				setScreen(12);
				break;

			case 12:
				// Accepted only once the coin has reached its stop frame.
				if (selectedIndex == frameTick) {
					setScreen(13);
					break;
				}
				break;

			case 13:
				if (userWonToss) {
					// Team 0 is the user's side, so Batting (cursor 0) makes team 0 bat.
					matchScene.battingTeam = (byte) ((selectedIndex == 0) ? 0
							: 1);
					matchScene.bowlingTeam = (byte) (1 - matchScene.battingTeam);
				}
				setScreen(14);
				break;

			case 15:
				// The summary leads straight to loading.
				setScreen(14);
				break;
			}
			break;
		}
	}

	/**
	 * Draws the current screen. The splash fills the whole screen; every other screen fills it,
	 * shifts the origin to the centered layout and draws the shared panel, header and bottom bar,
	 * so all later coordinates lie within 176x208. Clips are set and left in place, so each
	 * drawing step sets its own clip first.
	 */
	public final void paint(Graphics graphics) {
		if (menuReady) {
			if (screenState == -1) {
				if (frameTick < 20) {
					// White behind the first splash image.
					graphics.setColor(16777215);
					graphics.fillRect(0, 0, screenWidth, screenHeight);
					graphics.drawImage(nokiaImage, screenWidth >> 1,
							screenHeight >> 1, Graphics.VCENTER
									| Graphics.HCENTER);
					return;
				}
				if (frameTick < 40) {
					graphics.setColor(16591);
					graphics.fillRect(0, 0, screenWidth, screenHeight);
					graphics.drawImage(splashImage, screenWidth >> 1,
							screenHeight >> 1, Graphics.VCENTER
									| Graphics.HCENTER);
					return;
				}
			} else {
				graphics.setColor(23006);
				graphics.fillRect(0, 0, screenWidth, screenHeight);
				// From here on, coordinates are relative to the layout's top-left corner.
				graphics.translate(offsetX, offsetY);
				graphics.setColor(1344753);
				graphics.fillRect(0, 0, 176, 208);
				graphics.drawImage(headerImage, 0, 0, Graphics.LEFT
						| Graphics.TOP);
				graphics.setColor(21981);
				// Bottom bar; soft-key labels are drawn on it at x 4 for the left key and around x
				// 150 for the right.
				graphics.fillRect(0, 194, 176, 14);
				switch (screenState) {
				case 0:
					graphics.setColor(21981);
					graphics.fillRect(43, 70, 30, 30);
					graphics.fillRect(103, 70, 30, 30);
					graphics.fillRect(43, 134, 30, 30);
					graphics.fillRect(103, 134, 30, 30);
					graphics.setColor(15793928);
					// The highlight box sits at column (i & 1) and row (i >> 1): tile 3 is at (43
					// + 60, 70 + 64) = (103, 134).
					graphics.drawRect(43 + (selectedIndex & 1) * 60, 70
							+ (selectedIndex >> 1) * 64, 30, 30);
					// Each tile shows one 24-pixel cell of the icon strip: the clip stays on the
					// tile while the strip is drawn 0, 24, 48 and 72 pixels to its left (107 - 83
					// = 24).
					graphics.setClip(47, 74, 24, 22);
					graphics.drawImage(icon1Image, 47, 74, Graphics.LEFT | Graphics.TOP);
					graphics.setClip(107, 74, 24, 22);
					graphics.drawImage(icon1Image, 83, 74, Graphics.LEFT | Graphics.TOP);
					graphics.setClip(47, 138, 24, 22);
					graphics.drawImage(icon1Image, -1, 138, Graphics.LEFT | Graphics.TOP);
					graphics.setClip(107, 138, 24, 22);
					graphics.drawImage(icon1Image, 35, 138, Graphics.LEFT | Graphics.TOP);
					if (selectedIndex == 0) {
						drawHighlightText(menuItems[0], graphics, 36, 104);
						drawBodyText(menuItems[1], graphics, 98, 104);
						drawBodyText(menuItems[2], graphics, 28, 168);
						drawBodyText(menuItems[3], graphics, 110, 168);
					} else if (selectedIndex == 1) {
						drawBodyText(menuItems[0], graphics, 36, 104);
						drawHighlightText(menuItems[1], graphics, 98, 104);
						drawBodyText(menuItems[2], graphics, 28, 168);
						drawBodyText(menuItems[3], graphics, 110, 168);
					} else if (selectedIndex == 2) {
						drawBodyText(menuItems[0], graphics, 36, 104);
						drawBodyText(menuItems[1], graphics, 98, 104);
						drawHighlightText(menuItems[2], graphics, 28, 168);
						drawBodyText(menuItems[3], graphics, 110, 168);
					} else if (selectedIndex == 3) {
						drawBodyText(menuItems[0], graphics, 36, 104);
						drawBodyText(menuItems[1], graphics, 98, 104);
						drawBodyText(menuItems[2], graphics, 28, 168);
						drawHighlightText(menuItems[3], graphics, 110, 168);
					}
					drawBodyText(menuItems[4], graphics, 4, 198);
					break;

				case 1:
					// The selected row's value is highlighted, and the bottom-left label names the
					// value -6 would switch to, for example MUTE while sound is on.
					if (selectedIndex == 0) {
						drawHighlightText(menuItems[0], graphics, 40, 104);
						drawBodyText(menuItems[1], graphics, 40, 140);
						if (midlet.gameEffects[0]) {
							drawBodyText(menuItems[3], graphics, 4, 198);
							drawHighlightText(menuItems[2], graphics, 100, 104);
						} else {
							drawBodyText(menuItems[2], graphics, 4, 198);
							drawHighlightText(menuItems[4], graphics, 100, 104);
						}
						if (midlet.gameEffects[1]) {
							drawBodyText(menuItems[2], graphics, 100, 140);
						} else {
							drawBodyText(menuItems[4], graphics, 100, 140);
						}
					} else if (selectedIndex == 1) {
						drawBodyText(menuItems[0], graphics, 40, 104);
						drawHighlightText(menuItems[1], graphics, 40, 140);
						if (midlet.gameEffects[0]) {
							drawBodyText(menuItems[2], graphics, 100, 104);
						} else {
							drawBodyText(menuItems[4], graphics, 100, 104);
						}
						if (midlet.gameEffects[1]) {
							drawBodyText(menuItems[4], graphics, 4, 198);
							drawHighlightText(menuItems[2], graphics, 100, 140);
						} else {
							drawBodyText(menuItems[2], graphics, 4, 198);
							drawHighlightText(menuItems[4], graphics, 100, 140);
						}
					}
					drawBodyText(menuItems[5], graphics, 150, 198);
					break;

				case 2:
					// selectedIndex 0 to 4 is the help page number.
					drawHelpText(menuItems[selectedIndex], graphics, 4, 56);
					drawBodyText(menuItems[5], graphics, 150, 198);
					break;

				case 3:
					drawBodyText(menuItems[0], graphics, 34, 118);
					drawBodyText(menuItems[1], graphics, 4, 198);
					drawBodyText(menuItems[2], graphics, 156, 198);
					break;

				case 4:
					// Five mode rows 20 pixels apart; the selected one gets a different outline
					// and highlighted text.
					for (int i = 0; i < 5; i++) {
						graphics.setColor(1599721);
						graphics.fillRect(40, 72 + i * 20, 96, 12);
						graphics.setColor(7846135);
						graphics.drawRect(40, 72 + i * 20, 96, 12);
					}
					if (selectedIndex == 0) {
						graphics.setColor(13497678);
						graphics.drawRect(40, 72, 96, 12);
						drawHighlightText(menuItems[0], graphics, 68, 75);
						drawBodyText(menuItems[1], graphics, 55, 95);
						drawBodyText(menuItems[2], graphics, 55, 115);
						drawBodyText(menuItems[3], graphics, 47, 135);
						drawBodyText(menuItems[4], graphics, 47, 155);
					} else if (selectedIndex == 1) {
						graphics.setColor(13497678);
						graphics.drawRect(40, 92, 96, 12);
						drawBodyText(menuItems[0], graphics, 68, 75);
						drawHighlightText(menuItems[1], graphics, 55, 95);
						drawBodyText(menuItems[2], graphics, 55, 115);
						drawBodyText(menuItems[3], graphics, 47, 135);
						drawBodyText(menuItems[4], graphics, 47, 155);
					} else if (selectedIndex == 2) {
						graphics.setColor(13497678);
						graphics.drawRect(40, 112, 96, 12);
						drawBodyText(menuItems[0], graphics, 68, 75);
						drawBodyText(menuItems[1], graphics, 55, 95);
						drawHighlightText(menuItems[2], graphics, 55, 115);
						drawBodyText(menuItems[3], graphics, 47, 135);
						drawBodyText(menuItems[4], graphics, 47, 155);
					} else if (selectedIndex == 3) {
						graphics.setColor(13497678);
						graphics.drawRect(40, 132, 96, 12);
						drawBodyText(menuItems[0], graphics, 68, 75);
						drawBodyText(menuItems[1], graphics, 55, 95);
						drawBodyText(menuItems[2], graphics, 55, 115);
						drawHighlightText(menuItems[3], graphics, 47, 135);
						drawBodyText(menuItems[4], graphics, 47, 155);
					} else if (selectedIndex == 4) {
						graphics.setColor(13497678);
						graphics.drawRect(40, 152, 96, 12);
						drawBodyText(menuItems[0], graphics, 68, 75);
						drawBodyText(menuItems[1], graphics, 55, 95);
						drawBodyText(menuItems[2], graphics, 55, 115);
						drawBodyText(menuItems[3], graphics, 47, 135);
						drawHighlightText(menuItems[4], graphics, 47, 155);
					}
					drawBodyText(menuItems[5], graphics, 4, 198);
					drawBodyText(menuItems[6], graphics, 150, 198);
					break;

				case 6:
					graphics.setColor(3183088);
					graphics.fillRect(6, 70, 163, 114);
					graphics.setColor(7846135);
					graphics.drawRect(6, 70, 163, 114);
					graphics.setColor(1599721);
					graphics.fillRect(32, 64, 110, 12);
					graphics.setColor(7846135);
					graphics.drawRect(32, 64, 110, 12);
					graphics.drawLine(6, 131, 168, 131);
					drawHeadText(menuItems[0], graphics, 35, 68);
					// Steps 0 and 1 show the browser: the flag under the cursor, its name centered
					// on x 88 and the two arrows.
					if (frameTick < 2) {
						graphics.setClip(0, 0, 176, 208);
						graphics.setColor(1599721);
						graphics.fillRect(26, 125, 124, 12);
						graphics.setColor(7846135);
						graphics.drawRect(26, 125, 124, 12);
						graphics.drawRect(77, 152, 22, 13);
						graphics.setClip(78, 153, 21, 12);
						// Shifting the sheet 21 pixels left per team puts that team's flag cell
						// inside the 21-pixel clip.
						graphics.drawImage(flagImage, 78 - selectedIndex * 21,
								153, Graphics.LEFT | Graphics.TOP);
						// Centering: the text starts half its measured width left of 88, the
						// middle of the layout.
						drawBodyText(teamNames[selectedIndex], graphics, 88 - (measureText(teamNames[selectedIndex]) >> 1),
								170);
						// Arrow clips are 6 pixels wide; drawing the sheet 11 pixels further left
						// shows the pressed arrow for one frame, after which arrowDirection
						// resets.
						graphics.setClip(52, 156, 6, 11);
						if (arrowDirection == 0) {
							graphics.drawImage(arrowImage, 41, 156,
									Graphics.LEFT | Graphics.TOP);
							arrowDirection = -1;
						} else {
							graphics.drawImage(arrowImage, 52, 156,
									Graphics.LEFT | Graphics.TOP);
						}
						graphics.setClip(120, 156, 6, 11);
						if (arrowDirection == 1) {
							arrowDirection = -1;
							graphics.drawImage(arrowImage, 104, 156,
									Graphics.LEFT | Graphics.TOP);
						} else {
							graphics.drawImage(arrowImage, 115, 156,
									Graphics.LEFT | Graphics.TOP);
						}
						if (frameTick == 0)
							drawHeadText(menuItems[1], graphics, 29, 129);
						else
							drawHeadText(menuItems[2], graphics, 32, 129);
					}
					// Resets the clip before the panels below, which draw outside the browser
					// area.
					graphics.setClip(0, 0, 176, 208);
					// The two boxes fill in with the user's and then the opponent's flag as they
					// are chosen; at step 2 both names are listed with VS between them.
					if (frameTick == 0) {
						graphics.setColor(13497678);
						graphics.drawRect(35, 96, 22, 13);
						graphics.setColor(7846135);
						graphics.drawRect(117, 96, 22, 13);
						drawHighlightText(menuItems[3], graphics, 31, 84);
						drawBodyText(menuItems[4], graphics, 108, 84);
					} else if (frameTick == 1) {
						graphics.setColor(7846135);
						graphics.drawRect(35, 96, 22, 13);
						graphics.setColor(13497678);
						graphics.drawRect(117, 96, 22, 13);
						graphics.setClip(36, 97, 21, 12);
						graphics.drawImage(flagImage, 36 - selectedTeams[0]
								* 21, 97, Graphics.LEFT | Graphics.TOP);
						drawBodyText(menuItems[3], graphics, 31, 84);
						drawHighlightText(menuItems[4], graphics, 108, 84);
					} else if (frameTick == 2) {
						graphics.setColor(7846135);
						graphics.drawRect(35, 96, 22, 13);
						graphics.drawRect(117, 96, 22, 13);
						graphics.setClip(36, 97, 21, 12);
						graphics.drawImage(flagImage, 36 - selectedTeams[0]
								* 21, 97, Graphics.LEFT | Graphics.TOP);
						graphics.setClip(118, 97, 21, 12);
						graphics.drawImage(flagImage, 118 - selectedTeams[1]
								* 21, 97, Graphics.LEFT | Graphics.TOP);
						drawBodyText(menuItems[3], graphics, 31, 84);
						drawBodyText(menuItems[4], graphics, 108, 84);
						drawBodyText(
								teamNames[selectedTeams[0]],
								graphics,
								88 - (measureText(teamNames[selectedTeams[0]]) >> 1),
								152);
						// A two-letter label of 5-pixel glyphs measures 2 * (5 + 1) = 12, so it
						// starts at 88 - 6 = 82.
						drawBodyText(menuItems[8], graphics, 88 - (measureText(menuItems[8]) >> 1), 164);
						drawBodyText(
								teamNames[selectedTeams[1]],
								graphics,
								88 - (measureText(teamNames[selectedTeams[1]]) >> 1),
								176);
					}
					drawBodyText(menuItems[6], graphics, 4, 198);
					drawBodyText(menuItems[5], graphics, 80, 198);
					drawBodyText(menuItems[7], graphics, 150, 198);
					break;

				case 5:
					graphics.setColor(3183088);
					graphics.fillRect(6, 70, 163, 114);
					graphics.setColor(7846135);
					graphics.drawRect(6, 70, 163, 114);
					graphics.drawLine(6, 131, 168, 131);
					graphics.setColor(1599721);
					graphics.fillRect(60, 64, 54, 12);
					graphics.fillRect(30, 125, 116, 12);
					graphics.setColor(7846135);
					graphics.drawRect(60, 64, 54, 12);
					graphics.drawRect(30, 125, 116, 12);
					drawHeadText(menuItems[19], graphics, 68, 68);
					drawHeadText(menuItems[20], graphics, 37, 129);
					drawBodyText(menuItems[17], graphics, 4, 198);
					drawBodyText(menuItems[18], graphics, 150, 198);
					// Venue name centered on x 88, with the paired name on the line below.
					drawBodyText(menuItems[selectedIndex], graphics, 88 - (measureText(menuItems[selectedIndex]) >> 1),
							91);
					drawBodyText(teamNames[selectedIndex], graphics, 88 - (measureText(teamNames[selectedIndex]) >> 1),
							102);
					graphics.setClip(38, 94, 6, 11);
					if (arrowDirection == 0) {
						graphics
								.drawImage(arrowImage, 27, 94, Graphics.LEFT
										| Graphics.TOP);
						arrowDirection = -1;
					} else {
						graphics
								.drawImage(arrowImage, 38, 94, Graphics.LEFT
										| Graphics.TOP);
					}
					graphics.setClip(131, 94, 6, 11);
					if (arrowDirection == 1) {
						arrowDirection = -1;
						graphics.drawImage(arrowImage, 115, 94, Graphics.LEFT
								| Graphics.TOP);
					} else {
						graphics.drawImage(arrowImage, 126, 94, Graphics.LEFT
								| Graphics.TOP);
					}
					graphics.setClip(38, 140, 24, 24);
					// Weather icon: cell matchConditions[selectedIndex][0] of a 24-pixel strip;
					// value 2 draws the strip at 38 - 48 = -10.
					graphics.drawImage(icon2Image, 38 - matchConditions[selectedIndex][0] * 24,
							140, Graphics.LEFT | Graphics.TOP);
					graphics.setClip(114, 140, 24, 24);
					// The pitch icon always draws the strip 72 pixels left of its clip (114 - 42),
					// so it shows the same cell whatever the pitch value; only the label below
					// changes.
					graphics.drawImage(
							icon2Image,
							42,
							140,
							Graphics.LEFT | Graphics.TOP);
					// Weather labels start at menuItems[11] and pitch labels at [14], offset by
					// the 0-to-2 values.
					drawBodyText(menuItems[11 + matchConditions[selectedIndex][0]],
							graphics,
							50 - (measureText(menuItems[11 + matchConditions[selectedIndex][0]]) >> 1),
							164);
					drawBodyText(
							menuItems[14 + matchConditions[selectedIndex][1]],
							graphics,
							126 - (measureText(menuItems[14 + matchConditions[selectedIndex][1]]) >> 1),
							164);
					break;

				case 7:
					graphics.setColor(3183088);
					graphics.fillRect(6, 70, 163, 114);
					graphics.setColor(7846135);
					graphics.drawRect(6, 70, 163, 114);
					graphics.setColor(1599721);
					graphics.fillRect(48, 64, 79, 12);
					graphics.setColor(7846135);
					graphics.drawRect(48, 64, 79, 12);
					graphics.drawRect(18, 63, 22, 13);
					graphics.drawLine(162, 80, 162, 174);
					graphics.setColor(21981);
					// The scroll thumb moves 15 pixels per cursor step.
					graphics.fillRect(160, 82 + selectedIndex * 15, 5, 15);
					graphics.setClip(159, 76, 7, 4);
					if (arrowDirection == 2) {
						graphics.drawImage(arrowImage, 146, 76,
								Graphics.LEFT | Graphics.TOP);
						arrowDirection = -1;
					} else {
						graphics.drawImage(arrowImage, 157, 76,
								Graphics.LEFT | Graphics.TOP);
					}
					graphics.setClip(159, 174, 7, 4);
					if (arrowDirection == 3) {
						graphics.drawImage(arrowImage, 146, 167, Graphics.LEFT
								| Graphics.TOP);
						arrowDirection = -1;
					} else {
						graphics.drawImage(arrowImage, 157, 167, Graphics.LEFT
								| Graphics.TOP);
					}
					drawHeadText(menuItems[0], graphics, 54, 68);
					graphics.setClip(19, 64, 21, 12);
					graphics.drawImage(flagImage, 19 - selectedTeams[0] * 21,
							64, Graphics.LEFT | Graphics.TOP);
					int index = 0;
					int row = 0;
					// Six visible names from the cursor onward, looked up through selectedPlayers
					// so the list follows the user's eleven.
					for (index = selectedIndex; index < selectedIndex + 6; index++) {
						drawBodyText(
								playerNames[selectedTeams[0]][selectedPlayers[index]],
								graphics, 20, 88 + row * 16);
						row++;
					}

					drawBodyText(menuItems[1], graphics, 4, 198);
					drawBodyText(menuItems[2], graphics, 80, 198);
					drawBodyText(menuItems[3], graphics, 150, 198);
					break;

				case 8:
					graphics.setColor(3183088);
					graphics.fillRect(6, 70, 163, 114);
					graphics.setColor(7846135);
					graphics.drawRect(6, 70, 163, 114);
					graphics.setColor(1599721);
					graphics.fillRect(25, 64, 126, 12);
					graphics.setColor(7846135);
					graphics.drawRect(25, 64, 126, 12);
					graphics.drawLine(162, 80, 162, 174);
					graphics.setColor(21981);
					// The thumb moves 25 pixels per page.
					graphics.fillRect(160, 82 + frameTick * 25, 5, 15);
					graphics.setClip(159, 76, 7, 4);
					if (arrowDirection == 2) {
						graphics.drawImage(arrowImage, 146, 76,
								Graphics.LEFT | Graphics.TOP);
						arrowDirection = -1;
					} else {
						graphics.drawImage(arrowImage, 157, 76,
								Graphics.LEFT | Graphics.TOP);
					}
					graphics.setClip(159, 174, 7, 4);
					if (arrowDirection == 3) {
						graphics.drawImage(arrowImage, 146, 167, Graphics.LEFT
								| Graphics.TOP);
						arrowDirection = -1;
					} else {
						graphics.drawImage(arrowImage, 157, 167, Graphics.LEFT
								| Graphics.TOP);
					}
					drawHeadText(menuItems[0], graphics, 29, 68);
					index = 0;
					row = 0;
					// Six rows starting at frameTick * 3, so consecutive pages overlap by three
					// players.
					for (index = frameTick * 3; index < frameTick * 3 + 6; index++) {
						// Tick box: the button sheet is drawn 11 pixels further left for ticked
						// players, showing its other cell.
						graphics.setClip(8, 85 + row * 16, 11, 12);
						if (inSquad[index])
							graphics.drawImage(buttonImage, -3, 85
									+ row * 16, Graphics.LEFT
									| Graphics.TOP);
						else
							graphics.drawImage(buttonImage, 8, 85
									+ row * 16, Graphics.LEFT
									| Graphics.TOP);
						if (selectedIndex == index) {
							drawHighlightText(
									playerNames[selectedTeams[0]][index],
									graphics, 21, 88 + row * 16);
							drawHighlightText(
									playerAverages[selectedTeams[0]][index],
									graphics, 100, 88 + row * 16);
							// Skill 10 to 14 minus 6 picks the role labels at menuItems[4] to [8].
							drawHighlightText(
									menuItems[playerSkills[selectedTeams[0]][index] - 6],
									graphics, 135, 88 + row * 16);
						} else {
							drawBodyText(
									playerNames[selectedTeams[0]][index],
									graphics, 21, 88 + row * 16);
							drawBodyText(
									playerAverages[selectedTeams[0]][index],
									graphics, 100, 88 + row * 16);
							drawBodyText(
									menuItems[playerSkills[selectedTeams[0]][index] - 6],
									graphics, 135, 88 + row * 16);
						}
						row++;
					}

					// The left label reads REMOVE or SELECT to match what FIRE will do to the
					// player under the cursor.
					if (inSquad[selectedIndex])
						drawBodyText(menuItems[2], graphics, 4, 198);
					else
						drawBodyText(menuItems[1], graphics, 4, 198);

					// BACK appears only with exactly eleven ticked, the only case in which -7
					// leaves the screen.
					if (itemCount == 11)
						drawBodyText(menuItems[3], graphics, 150, 198);
					break;

				case 9:
					graphics.setColor(3183088);
					graphics.fillRect(6, 70, 163, 114);
					graphics.setColor(7846135);
					graphics.drawRect(6, 70, 163, 114);
					graphics.setColor(1599721);
					graphics.fillRect(38, 64, 99, 12);
					graphics.setColor(7846135);
					graphics.drawRect(38, 64, 99, 12);
					graphics.drawRect(12, 63, 22, 13);
					graphics.drawLine(162, 80, 162, 174);
					graphics.setColor(21981);
					graphics.fillRect(160, 82 + selectedIndex * 15, 5, 15);
					graphics.setClip(159, 76, 7, 4);
					if (arrowDirection == 2) {
						graphics.drawImage(arrowImage, 146, 76,
								Graphics.LEFT | Graphics.TOP);
						arrowDirection = -1;
					} else {
						graphics.drawImage(arrowImage, 157, 76,
								Graphics.LEFT | Graphics.TOP);
					}
					graphics.setClip(159, 174, 7, 4);
					if (arrowDirection == 3) {
						graphics.drawImage(arrowImage, 146, 167, Graphics.LEFT
								| Graphics.TOP);
						arrowDirection = -1;
					} else {
						graphics.drawImage(arrowImage, 157, 167, Graphics.LEFT
								| Graphics.TOP);
					}
					// The heading is the opponent's name, centered using the heading font's
					// widths.
					drawHeadText(menuItems[0], graphics, 88 - (measureHeadText(menuItems[0]) >> 1), 68);
					graphics.setClip(13, 64, 21, 12);
					graphics.drawImage(flagImage, 13 - selectedTeams[1] * 21,
							64, Graphics.LEFT | Graphics.TOP);
					index = 0;
					row = 0;
					// The opponent's players in table order, six at a time from the cursor.
					for (index = selectedIndex; index < selectedIndex + 6; index++) {
						drawBodyText(
								playerNames[selectedTeams[1]][index], graphics,
								20, 88 + row * 16);
						row++;
					}

					drawBodyText(menuItems[1], graphics, 4, 198);
					drawBodyText(menuItems[2], graphics, 150, 198);
					break;

				case 10:
					graphics.setColor(3183088);
					graphics.fillRect(6, 70, 163, 114);
					graphics.setColor(7846135);
					graphics.drawRect(6, 70, 163, 114);
					graphics.setColor(1599721);
					graphics.fillRect(30, 64, 115, 12);
					graphics.setColor(7846135);
					graphics.drawRect(30, 64, 115, 12);
					graphics.setColor(21981);
					graphics.fillRect(42, 84, 30, 30);
					graphics.fillRect(104, 84, 30, 30);
					graphics.fillRect(42, 134, 30, 30);
					graphics.fillRect(104, 134, 30, 30);
					graphics.setColor(7846135);
					graphics.drawRect(41, 83, 31, 31);
					graphics.drawRect(103, 83, 31, 31);
					graphics.drawRect(41, 133, 31, 31);
					graphics.drawRect(103, 133, 31, 31);
					graphics.setColor(15793928);
					// Same 2x2 highlight as the main menu, with steps of 62 and 50 pixels.
					graphics.drawRect(41 + (selectedIndex & 1) * 62, 83
							+ (selectedIndex >> 1) * 50, 31, 31);
					graphics.setClip(46, 87, 24, 22);
					graphics.drawImage(icon1Image, 46, 87, Graphics.LEFT | Graphics.TOP);
					graphics.setClip(108, 87, 24, 22);
					graphics.drawImage(icon1Image, 108, 87, Graphics.LEFT | Graphics.TOP);
					graphics.setClip(46, 138, 24, 22);
					graphics.drawImage(icon1Image, 46, 138, Graphics.LEFT | Graphics.TOP);
					graphics.setClip(108, 138, 24, 22);
					graphics.drawImage(icon1Image, 108, 138, Graphics.LEFT | Graphics.TOP);
					if (selectedIndex == 0) {
						drawHighlightText(menuItems[0], graphics, 38, 120);
						drawBodyText(menuItems[1], graphics, 99, 120);
						drawBodyText(menuItems[2], graphics, 36, 171);
						drawBodyText(menuItems[3], graphics, 98, 171);
					} else if (selectedIndex == 1) {
						drawBodyText(menuItems[0], graphics, 38, 120);
						drawHighlightText(menuItems[1], graphics, 99, 120);
						drawBodyText(menuItems[2], graphics, 36, 171);
						drawBodyText(menuItems[3], graphics, 98, 171);
					} else if (selectedIndex == 2) {
						drawBodyText(menuItems[0], graphics, 38, 120);
						drawBodyText(menuItems[1], graphics, 99, 120);
						drawHighlightText(menuItems[2], graphics, 36, 171);
						drawBodyText(menuItems[3], graphics, 98, 171);
					} else if (selectedIndex == 3) {
						drawBodyText(menuItems[0], graphics, 38, 120);
						drawBodyText(menuItems[1], graphics, 99, 120);
						drawBodyText(menuItems[2], graphics, 36, 171);
						drawHighlightText(menuItems[3], graphics, 98, 171);
					}
					drawHeadText(menuItems[4], graphics, 33, 68);
					drawBodyText(menuItems[5], graphics, 4, 198);
					drawBodyText(menuItems[6], graphics, 150, 198);
					break;

				case 11:
					graphics.setColor(3183088);
					graphics.fillRect(6, 70, 163, 114);
					graphics.setColor(7846135);
					graphics.drawRect(6, 70, 163, 114);
					graphics.setColor(1599721);
					graphics.fillRect(68, 64, 39, 12);
					graphics.setColor(7846135);
					graphics.drawRect(68, 64, 39, 12);
					drawHeadText(menuItems[0], graphics, 72, 68);
					graphics.setClip(32, 105, 32, 32);
					graphics.drawImage(icon3Image, 32, 105, Graphics.LEFT | Graphics.TOP);
					graphics.setClip(112, 105, 32, 32);
					// HEAD shows the icon sheet's first 32-pixel cell and TAIL the fifth, because
					// 112 + 16 = 128 = 4 * 32.
					graphics.drawImage(icon3Image, -16, 105, Graphics.LEFT | Graphics.TOP);
					if (selectedIndex == 0) {
						drawHighlightText(menuItems[1], graphics, 40, 145);
						drawBodyText(menuItems[2], graphics, 120, 145);
					} else {
						drawBodyText(menuItems[1], graphics, 40, 145);
						drawHighlightText(menuItems[2], graphics, 120, 145);
					}
					drawBodyText(menuItems[0], graphics, 4, 198);
					drawBodyText(menuItems[3], graphics, 150, 198);
					break;

				case 12:
					graphics.setColor(3183088);
					graphics.fillRect(6, 70, 163, 114);
					graphics.setColor(7846135);
					graphics.drawRect(6, 70, 163, 114);
					graphics.setColor(1599721);
					graphics.fillRect(68, 64, 39, 12);
					graphics.setColor(7846135);
					graphics.drawRect(68, 64, 39, 12);
					drawHeadText(menuItems[0], graphics, 72, 68);
					// flip runs 4, 3, 2, 1, 0, 1, 2, 3 through each group of 8 ticks and picks one
					// of five 32-pixel cells; as on screen 11, cell 0 is heads and cell 4 tails,
					// and the stop frames 36 and 32 land on flip 0 and 4.
					int flip = Math.abs((frameTick & 7) - 4);
					graphics.setClip(72, 105, 32, 32);
					graphics.drawImage(icon3Image, 72 - (flip << 5), 105,
							Graphics.LEFT | Graphics.TOP);
					// The result and OK appear only once the coin has stopped, and a lost toss
					// also offers TRY AGAIN.
					if (frameTick == selectedIndex) {
						drawBodyText(menuItems[3], graphics, 4, 198);
						if (userWonToss) {
							drawBodyText(menuItems[1], graphics, 46, 145);
						} else {
							drawBodyText(menuItems[2], graphics, 46, 145);
							drawBodyText(menuItems[4], graphics, 125, 198);
						}
					}
					break;

				case 13:
					graphics.setColor(3183088);
					graphics.fillRect(6, 70, 163, 114);
					graphics.setColor(7846135);
					graphics.drawRect(6, 70, 163, 114);
					graphics.setColor(1599721);
					graphics.fillRect(20, 64, 135, 12);
					graphics.setColor(7846135);
					graphics.drawRect(20, 64, 135, 12);
					// After a win, two boxes offer batting and bowling, and the one under the
					// cursor is outlined in the highlight colour.
					if (userWonToss) {
						graphics.setColor(21981);
						graphics.fillRect(109, 101, 30, 30);
						graphics.fillRect(20, 116, 62, 15);
						graphics.setColor(7846135);
						graphics.drawLine(24, 120, 58, 120);
						graphics.drawLine(24, 120, 58, 120);
						graphics.drawLine(24, 127, 58, 127);
						graphics.drawLine(24, 127, 58, 127);
						graphics.drawLine(24, 120, 24, 127);
						graphics.drawLine(59, 121, 59, 126);
						graphics.drawRect(59, 122, 18, 3);
						if (selectedIndex == 0) {
							graphics.drawRect(108, 100, 31, 31);
							graphics.setColor(15793928);
							graphics.drawRect(20, 116, 62, 15);
							drawHighlightText(menuItems[1], graphics, 32, 135);
							drawBodyText(menuItems[2], graphics, 106, 135);
						} else {
							graphics.drawRect(20, 116, 62, 15);
							graphics.setColor(15793928);
							graphics.drawRect(108, 100, 31, 31);
							drawBodyText(menuItems[1], graphics, 32, 135);
							drawHighlightText(menuItems[2], graphics, 106, 135);
						}
						graphics.setClip(112, 106, 24, 22);
						graphics.drawImage(icon1Image, 112, 106, Graphics.LEFT | Graphics.TOP);
						drawHeadText(menuItems[0], graphics, 24, 68);
					} else {
						// After a lost toss, only the opponent's decision is shown.
						drawHeadText(menuItems[0], graphics, 32, 68);
						drawBodyText(teamNames[selectedTeams[1]], graphics, 88 - (measureText(
								teamNames[selectedTeams[1]]) >> 1), 100);
						drawBodyText(menuItems[1], graphics, 88 - (measureText(menuItems[1]) >> 1), 116);
						drawBodyText(menuItems[2], graphics, 88 - (measureText(menuItems[2]) >> 1), 132);
					}
					drawBodyText(menuItems[3], graphics, 4, 198);
					break;

				case 14:
					graphics.setColor(3183088);
					graphics.fillRect(6, 70, 163, 114);
					graphics.setColor(7846135);
					graphics.drawRect(6, 70, 163, 114);
					graphics.setColor(21981);
					graphics.fillRect(28, 140, 120, 8);
					graphics.setColor(7846135);
					graphics.drawRect(27, 140, 121, 8);
					// Uses drawString with the platform font, because loading step 0 has already
					// released the bitmap font images.
					graphics.drawString(menuItems[0], 88, 124, Graphics.TOP
							| Graphics.HCENTER);
					graphics.setColor(15660348);
					// The bar grows 3 pixels per loading step and fills its 120 pixels at step 40.
					graphics.fillRect(28, 141, frameTick * 3, 7);
					if (frameTick >= 120)
						drawBodyText(menuItems[1], graphics, 4, 198);
					break;

				case 15:
					graphics.setColor(3183088);
					graphics.fillRect(6, 70, 163, 114);
					graphics.setColor(7846135);
					graphics.drawRect(6, 70, 163, 114);
					graphics.setColor(1599721);
					graphics.fillRect(30, 64, 115, 12);
					graphics.setColor(7846135);
					graphics.drawRect(30, 64, 115, 12);
					drawHeadText(menuItems[0], graphics, 36, 68);
					// Upper-cased, centered name of the side that batted first.
					drawHighlightText(menuItems[2].toUpperCase(), graphics,
							88 - (measureText(menuItems[2].toUpperCase()) >> 1), 88);
					drawHighlightText(menuItems[6], graphics, 63, 100);
					drawBodyText(menuItems[3], graphics, 35, 120);
					drawBodyText(menuItems[4], graphics, 35, 135);
					drawBodyText(menuItems[5], graphics, 35, 150);
					drawBodyText(menuItems[1], graphics, 4, 198);
					break;
				}
			}
		}
	}

	/**
	 * Width in pixels of one line in the body font: 3 per space, and the glyph width plus a
	 * 1-pixel gap for any other character. It expects only spaces and codes from '!' upward.
	 * Example: two 5-pixel glyphs around a space measure 6 + 3 + 6 = 15.
	 */
	private int measureText(String s) {
		int index = 0;
		int width = 0;
		byte[] bytes = s.getBytes();
		for (index = 0; index < bytes.length; index++) {
			if (bytes[index] == 32) {
				width += 3;
				continue;
			}
			width += charWidths[bytes[index] - 33] + 1;
		}

		return width;
	}

	// Glyphs start at '!' and are laid out 16 per column in the font sheet
	private void drawBodyText(String s, Graphics graphics, int x, int y) {
		int cursorX = x;
		int index = 0;
		byte[] bytes = s.getBytes();
		for (index = 0; index < bytes.length; index++) {
			// Code minus 33 makes '!' glyph 0; 'A' (65) is glyph 32, in column 2, row 0, so the
			// sheet is drawn at cursorX - 14 and y.
			int glyph = bytes[index] - 33;
			switch (bytes[index]) {
			case 10:
				// A newline moves down 11 pixels, 4 more than the 7-pixel glyph height, and
				// returns to the starting x.
				y += 11;
				cursorX = x;
				break;

			case 32:
				cursorX += 3;
				break;

			default:
				// The clip is one glyph wide, so only that cell of the sheet shows.
				graphics.setClip(cursorX, y, charWidths[glyph], 7);
				graphics.drawImage(fontBodyImage, cursorX
						- (glyph >> 4) * 7, y
						- (glyph & 15) * 7, Graphics.LEFT
						| Graphics.TOP);
				cursorX += charWidths[glyph] + 1;
			}
		}
	}

	/**
	 * Same grid and widths as drawBodyText, but drawn from the second body sheet and used for
	 * selected items, so both sheets must share one glyph layout.
	 */
	private void drawHighlightText(String s, Graphics graphics, int x, int y) {
		int cursorX = x;
		int index = 0;
		byte[] bytes = s.getBytes();
		for (index = 0; index < bytes.length; index++) {
			int glyph = bytes[index] - 33;
			switch (bytes[index]) {
			case 10:
				y += 11;
				cursorX = x;
				break;

			case 32:
				cursorX += 3;
				break;

			default:
				graphics.setClip(cursorX, y, charWidths[glyph], 7);
				graphics.drawImage(fontBody1Image, cursorX
						- (glyph >> 4) * 7, y
						- (glyph & 15) * 7, Graphics.LEFT
						| Graphics.TOP);
				cursorX += charWidths[glyph] + 1;
			}
		}
	}

	// Heading glyphs are indexed by the character's 32-block and its position in it
	private void drawHeadText(String s, Graphics graphics, int x, int y) {
		int cursorX = x;
		int index = 0;
		byte[] bytes = s.getBytes();
		for (index = 0; index < bytes.length; index++) {
			// 'A' (65) gives row 0, col 0 and 'a' (97) row 1, col 0; each row is a 9-pixel-wide
			// column of 6-pixel-high glyphs in the sheet. Only spaces, 'A' to '[' and 'a' to '{'
			// fit the 27-column table, and newlines are not handled.
			int row = (bytes[index] >> 5) - 2;
			int col = (bytes[index] & 31) - 1;
			switch (bytes[index]) {
			case 32:
				cursorX += 3;
				break;

			default:
				// Heading glyphs are 6 pixels high and advance by their width plus one.
				graphics.setClip(cursorX, y, glyphWidths[row][col], 6);
				graphics.drawImage(fontHeadImage, cursorX
						- row * 9, y
						- col * 6, Graphics.LEFT
						| Graphics.TOP);
				cursorX += glyphWidths[row][col] + 1;
			}
		}
	}

	/**
	 * Heading-font counterpart of measureText, using the same row and column as drawHeadText;
	 * those two values are only used for characters other than space.
	 */
	private int measureHeadText(String s) {
		int index = 0;
		int width = 0;
		byte[] bytes = s.getBytes();
		for (index = 0; index < bytes.length; index++) {
			int row = (bytes[index] >> 5) - 2;
			int col = (bytes[index] & 31) - 1;
			if (bytes[index] == 32)
				width += 3;
			else
				width += glyphWidths[row][col] + 1;
		}

		return width;
	}

	/**
	 * Help-page font: glyph cells are 5 pixels wide and 7 high in the same 16-per-column grid,
	 * spaced with smallCharWidths. Newlines move down 11 pixels, so each page's lines stack from
	 * the given y.
	 */
	private void drawHelpText(String s, Graphics g, int x, int y) {
		int cursorX = x;
		int index = 0;
		byte[] bytes = s.getBytes();
		for (index = 0; index < bytes.length; index++) {
			int glyph = bytes[index] - 33;
			switch (bytes[index]) {
			case 10:
				y += 11;
				cursorX = x;
				break;

			case 32:
				cursorX += 3;
				break;

			default:
				g.setClip(cursorX, y, smallCharWidths[glyph], 7);
				g.drawImage(fontHelpImage, cursorX
						- (glyph >> 4) * 5, y
						- (glyph & 15) * 7, Graphics.LEFT
						| Graphics.TOP);
				cursorX += smallCharWidths[glyph] + 1;
			}
		}
	}
}
