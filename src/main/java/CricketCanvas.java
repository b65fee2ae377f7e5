/*
 * Runs one cricket match or practice session on a full-screen canvas. A thread started by
 * startGame calls run(), which advances the screen held in currentPhase once per frame and then
 * repaints. keyPressed feeds keys into the same state, and setState is the single place that
 * enters a screen and prepares its labels and counters. Each ball goes through aim, pace, swing
 * and run-up screens, then flies in straight legs along ballDirection, computed with integer sine
 * and tangent tables in degrees, while fielders, keeper and bowler react to it. advanceBall then
 * books the outcome into the per-team arrays and picks the next screen. The public player, name
 * and image fields are read but never filled here, so they need values before startGame and before
 * the first paint of any screen that draws them.
 */
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The CricketCanvas class is the main gameplay engine for the Cricket
 * game. It handles all rendering, game logic, sprite management, and
 * user input on the game screen.
 */
public final class CricketCanvas extends GameCanvas implements Runnable {
	// Game state constants
	private static final byte SCREEN_READY = 0;
	/**
	 * Values 0..9 are the ball-by-ball play screens. run() calls System.gc() every frame only for
	 * values above 9 other than walk-in and batsman-out, and the arrow-key scroll checks in
	 * keyPressed use the range 18..21. Renumbering these constants therefore changes behaviour.
	 */
	private static final byte SCREEN_AIM = 1;
	private static final byte SCREEN_PACE = 2;
	private static final byte SCREEN_SWING = 3;
	private static final byte SCREEN_RUN_UP = 4;
	private static final byte SCREEN_DELIVERY = 5;
	private static final byte SCREEN_SHOT = 6;
	private static final byte SCREEN_THROW = 7;
	private static final byte SCREEN_RESULT = 8;
	private static final byte SCREEN_KEEPER_COLLECT = 9;
	private static final byte SCREEN_RUNS_INFO = 10;
	private static final byte SCREEN_BOWLER_SELECT = 11;
	private static final byte SCREEN_BATTING_ORDER = 12;
	private static final byte SCREEN_FIELD_SETUP = 13;
	private static final byte SCREEN_FIRST_SUMMARY = 14;
	private static final byte SCREEN_SECOND_SUMMARY = 15;
	private static final byte SCREEN_WALK_IN = 16;
	private static final byte SCREEN_BATSMAN_OUT = 17;
	private static final byte SCREEN_SCOREBOARD = 18;
	private static final byte SCREEN_BOWLING_DETAIL = 19;
	private static final byte SCREEN_CURRENT_SCOREBOARD = 20;
	private static final byte SCREEN_CURRENT_BOWLING_DETAIL = 21;
	private static final byte SCREEN_MATCH_INTRO = 22;
	private static final byte SCREEN_MATCH_RESULT = 23;
	private static final byte SCREEN_MILESTONE = 24;
	private static final byte SCREEN_EXIT = 25;

	// MIDlet reference and canvas dimensions
	private Thread gameLoop;
	/**
	 * Owning MIDlet. This class reads its gameEffects flags and display for sound and vibration,
	 * and calls its mainMenu when the exit countdown ends.
	 */
	private KrishCricket midlet;
	/**
	 * elapsedMs and frameStart measure how long one pass of run() took, so the loop can sleep for
	 * the rest of targetFrameMs.
	 */
	private long elapsedMs;
	private long frameStart;
	/**
	 * While set, run() skips every state update but keeps repainting, paint draws the pause text,
	 * and keyPressed accepts only the resume and quit keys.
	 */
	private boolean gamePaused;
	private Random rng;
	/**
	 * Screen size in pixels, read at construction and updated by sizeChanged. The ground-tile loop
	 * and the full-screen clips use these values.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Logical play area of 176 by 208. Almost every drawing coordinate in paint is relative to
	 * this board after translating by originX/originY.
	 */
	private int boardWidth;
	private int boardHeight;
	/**
	 * Top-left corner of the centred board. It is negative when the screen is smaller than 176 by
	 * 208, which pushes the board partly off screen.
	 */
	private int originX;
	private int originY;
	/**
	 * Frame period in milliseconds. run() resets it to 40 after every frame, so a longer value set
	 * during an update (200, 400 or 600) stretches only that frame's sleep.
	 */
	private int targetFrameMs;

	// Audio resources
	public Player audioPlayer;
	/**
	 * audioPlayer serves both the playback started in startGame and the hit sound in playHitSound.
	 * hitSoundStream is opened lazily on the first hit. Exceptions from either are caught and
	 * ignored.
	 */
	public InputStream hitSoundStream;

	// Team data
	public SpriteState[][] players = new SpriteState[2][11];
	public String venueName;
	public String venueDetail;
	/**
	 * Indexed by team. setState(SCREEN_READY) takes substring(0, 3), so each name needs at least
	 * three characters.
	 */
	public String[] teamNames = new String[2];
	/**
	 * Empty while the match is undecided. advanceBall fills it, and SCREEN_SECOND_SUMMARY checks
	 * its length to choose between required-rate text and leaving the match on fire.
	 */
	public String matchResult = "";
	/**
	 * Per-screen text, reallocated by setState. The array size and the meaning of each slot must
	 * match what paint reads for that screen, so the two have to change together.
	 */
	public String[] menuLabels;
	/**
	 * An innings ends when ballsBowled for the batting side reaches totalOvers * 6.
	 */
	public byte totalOvers;
	/**
	 * extraRuns, wicketsFallen, ballsBowled and teamScores are two-element arrays, indexed by the
	 * team that was batting when the value was earned.
	 */
	public byte[] extraRuns;
	public byte[] wicketsFallen;
	/**
	 * In practice mode advanceBall goes straight back to SCREEN_READY, so no runs, balls or
	 * wickets are recorded.
	 */
	public boolean practiceMode;
	public short[] ballsBowled;
	public short[] teamScores;
	/**
	 * 0 for the first innings, 1 for the chase. advanceBall flips it once and swaps battingTeam
	 * and bowlingTeam at the same time.
	 */
	public byte inningsNumber;
	public byte battingTeam;
	/**
	 * Team 0 is the keypad-driven side. When it bats, shots come from digit keys and the
	 * computer's bowling presses fire by itself. When it bowls, aim, pace, swing, bowler choice
	 * and field setup come from keys. Team 1's decisions are made in code.
	 */
	public byte bowlingTeam;
	/**
	 * Striker and non-striker slots in players[battingTeam]. For the batting side, slot order is
	 * the batting order. Odd runs swap the two slots in advanceBall.
	 */
	public byte currentBatsman;
	public byte nonStrikerIndex;
	/**
	 * Slot in players[bowlingTeam] that holds the bowler. The keypad side's choice is swapped into
	 * this slot; the computer's choice instead moves this index to the chosen slot.
	 */
	public byte currentBowler;
	/**
	 * Number of bowling-side players of type 10..12, counted in startInnings. The computer's
	 * bowler pick takes a remainder by bowlerCount - 1, so it needs at least two bowlers.
	 */
	public byte bowlerCount;

	// Match state tracking
	private byte currentPhase;
	/**
	 * Which arrow of the batting-order button graphic to highlight: 1 up, 2 fire, 3 down. paint
	 * clears it back to 0 after drawing one frame.
	 */
	private byte buttonRow;
	/**
	 * Flight frame at which the bat meets the ball. computeHitZones predicts it, or a shot key
	 * records it, and paint uses it to time the stance shift and the practice timing light.
	 */
	private byte contactFrame = 0;
	/**
	 * -1, 0 or 1: which third of a shot's widened hit box the ball is in. It shifts the batter
	 * sprite by 10 px per step and bends the shot's direction in setupBallTrajectory.
	 */
	private byte lineOffset = 0;
	/**
	 * 1-based zone of the shot being played, or 0 for no shot. Values 1..9 follow digit keys 1..9,
	 * and 10..14 are second zones of some keys.
	 */
	private byte shotZone;
	/**
	 * Frames since the delivery screen began. It is compared with contactFrame for the computer's
	 * shot timing and the stance drawing.
	 */
	private byte flightFrame;
	/**
	 * Loft band from setupBallTrajectory. Level 1 makes moveBallStep stretch the first bounce to
	 * 128% with double height, and also lengthens that leg in computeRunsEstimate.
	 */
	private byte loftLevel = 0;
	/**
	 * Column into BAT_CLIPS[shotType]. It may run past the sheet during follow-through, because
	 * drawBatterSprite clamps it.
	 */
	private byte batAnimFrame;
	/**
	 * Index into BOWLER_CLIPS while running in and bowling, and a take-frame counter when a throw
	 * comes back to the bowler.
	 */
	private byte bowlerFrame;
	/**
	 * Index into UMPIRE_CLIPS, set by the SCREEN_RESULT update: 0 idle, 2..4 waving for a four, 5
	 * six, 6 wide, 7 out.
	 */
	private byte umpireSignal;
	private byte nonStrikerFrame;
	/**
	 * Row of BAT_CLIPS, BAT_OFFSET_X/Y and batsmanFrames. 0 is the stance row; other values are
	 * copied from shotZone when a shot starts.
	 */
	private byte shotType;
	/**
	 * Result of the ball: 0 runs, 1 four, 2 six, 3 wide, 4 byes, 5 bowled, 6 run out, 7 caught.
	 * Throughout the class, a value above 4 means a wicket fell.
	 */
	private byte deliveryOutcome;
	/**
	 * Batting slot shown on the batsman-out screen; 11 means nobody.
	 */
	private byte outcomeBatsmanSlot;
	/**
	 * Runs to book for this ball. For a wide it already includes the wide run, so 3 means the wide
	 * plus two byes.
	 */
	private byte runsScored;

	// Ball position and physics
	private int tick;
	/**
	 * Camera offsets for the flight screens, recomputed in paint from the ball's movement since
	 * savedBallX/Y.
	 */
	private int cameraX;
	private int cameraY;
	/**
	 * Ball position when it passed the batsman, or when it was hit. The camera shifts by how far
	 * the ball has moved since then.
	 */
	private int savedBallX;
	private int savedBallY;
	/**
	 * Swing dial angle in degrees around 270. SCREEN_RUN_UP subtracts 270, so it becomes the turn
	 * applied at the first bounce.
	 */
	private int spinAngle;
	/**
	 * Start angle of the 40-degree boundary arc drawn in paint; -1 hides the arc.
	 */
	private int arcAngle;
	/**
	 * Pace meter reading 0..48 until SCREEN_SWING rescales it into the ball speed used by the
	 * bounce formulas.
	 */
	private int ballPace;
	/**
	 * Start of the current straight leg. Every flight step places the ball at base + tick along
	 * ballDirection.
	 */
	private int ballBaseX;
	private int ballBaseY;
	/**
	 * Aimed pitching spot, copied from the marker when the pace screen starts.
	 */
	private int pitchTargetX;
	private int pitchTargetY;
	/**
	 * Peak height of the current leg. Heights are negative upwards, so a value of 62 draws the
	 * ball up to 62 px above its ground point.
	 */
	private int arcHeight;
	/**
	 * Length of the current leg. 0 means the ball has come to rest.
	 */
	private int ballTravelLen;
	/**
	 * Equals 184320 / ballTravelLen, that is 180 * 1024 / length, so (tick * bounceScale >> 10)
	 * maps a leg onto 0..180 degrees of a sine arch. Example: length 360 gives 512, and at tick
	 * 180 the angle is 92160 >> 10 = 90, the top of the arch.
	 */
	private int bounceScale;
	/**
	 * Ball offset from the ground centre (88, 120), used for the boundary test.
	 */
	private int ballOffsetDx;
	private int ballOffsetDy;
	/**
	 * Where the ball sprite is drawn: the ground position with the height added to y.
	 */
	private int ballDrawX;
	private int ballDrawY;
	private int ballHeight;
	/**
	 * Flight direction in degrees in screen coordinates. 0 points along +x and 90 along +y, down
	 * the screen.
	 */
	private int ballDirection;
	private int ballX;
	private int ballY;
	/**
	 * Shadow position, offset from the ball by 2/3 and 1/4 of its height, so ball and shadow
	 * separate as the ball rises.
	 */
	private int shadowX;
	private int shadowY;
	/**
	 * Ball height at the moment the bat struck it. moveBallStep fades it out over the first leg;
	 * it is set to 0 on the first bounce.
	 */
	private int hitHeight;
	/**
	 * Distance left before the ball reaches the bowler on a return-catch line. SCREEN_SHOT lowers
	 * it by 8 every frame.
	 */
	private int bowlerCatchDistance;
	/**
	 * Half-width of the swing sweep in degrees; faster balls get a smaller value.
	 */
	private int spinRange;
	/**
	 * Scratch x of the sprite clip currently being drawn.
	 */
	private int spriteClipX;
	/**
	 * Running distance available. runsScored is derived as runProgress / 44 after a throw, so each
	 * run is 44 units; 176 marks a shot landing past the boundary.
	 */
	private int runPotential;
	/**
	 * Running distance covered so far. It drives the running pair and the indicator, with one
	 * there-and-back cycle every 88 units.
	 */
	private int runProgress;
	/**
	 * Shortest distance along the ball's line at which a fielder meets it, or -1 when no fielder
	 * can. It caps the run estimate.
	 */
	private int interceptDistance;
	/**
	 * 0-based shot key: KEY_NUM1 gives 0 and KEY_NUM9 gives 8.
	 */
	private int chosenShot;
	/**
	 * Set the first time the ball crosses y 50 behind the batsman. It starts the camera follow and
	 * the wide and bowled checks.
	 */
	private boolean ballPassedBat;
	/**
	 * False until the ball's first landing. It selects the straight-line height on the first leg,
	 * and decides six versus four and caught versus not.
	 */
	private boolean hasBouncedOnce;
	/**
	 * Nine flags, one per shot key, set in practice when that shot can connect with the coming
	 * delivery.
	 */
	private boolean[] hitZones;
	/**
	 * A digit key has already been taken for this ball, so later ones are ignored.
	 */
	private boolean shotKeyPressed;
	/**
	 * The chosen shot's zone contains the ball, so the swing leads to SCREEN_SHOT; otherwise the
	 * swing misses.
	 */
	private boolean shotConnects;
	/**
	 * Ball is between y 40 and 150, the only stretch where shot keys are accepted.
	 */
	private boolean inStrikeZone;
	/**
	 * The batter has started a swing on this ball.
	 */
	private boolean wasShotPlayed;
	/**
	 * The hit ball is heading within 5 degrees of the bowler's spot, so SCREEN_SHOT runs the
	 * return-catch countdown.
	 */
	private boolean bowlerCatchChance;
	/**
	 * A fielder holds the ball, so it is no longer moved or drawn.
	 */
	private boolean ballFielded;

	// Field setup state
	private byte playerCursor = 0;
	/**
	 * Move mode. In field setup it means a fielder is being carried; on the batting-order screen
	 * it means the selected row moves with the arrows.
	 */
	private boolean fieldingMode = false;
	private SpriteState swapTemp;
	/**
	 * Fielder spots on the 176-pixel field map, stored as [slot][x, y]. resetFielderPositions
	 * scales them into ground coordinates on the bowling side's players.
	 */
	private short[][] fielderPositions;
	/**
	 * Marker position, shared by the aim screen, the swing dial and the field-setup map.
	 */
	private int markerX;
	private int markerY;
	/**
	 * selectedFielder is the fielder under the marker when nothing is carried. blockingFielder is
	 * the fielder whose spot stopped the last carried step.
	 */
	private byte selectedFielder;
	private byte blockingFielder;
	/**
	 * Held direction in field setup: 0 up, 1 right, 2 down, 3 left, 5 idle. run() repeats the held
	 * direction every frame until keyReleased sets 5.
	 */
	private byte moveDirection;
	/**
	 * Marker is within 8 px of selectedFielder, so fire can pick him up.
	 */
	private boolean markerSnapped;
	private boolean markerBlocked;
	/**
	 * Vertical offset of the aim marker's orbit. The drift keeps it bouncing within 0..24, and
	 * each arrow key moves it by 2.
	 */
	private int hoverOffset;
	/**
	 * +1 or -1. It is the orbit drift direction on the aim screen and the tick direction during
	 * the run-up.
	 */
	private int stepDirection;

	// Image resources
	public Image buttonsImage;
	/**
	 * Sprite sheets read by paint and the draw helpers. This class only clears them, in
	 * releaseImages.
	 */
	public Image buttonsHighlightImage;
	public Image markerImage;
	public Image groundTile;
	public Image pitchImage;
	public Image stumpsImage;
	public Image bowlerImage;
	public Image pitchMarkerImage;
	public Image paceMeterImage;
	public Image swingDialImage;
	public Image ballImage;
	/**
	 * Fifteen sheets, one per BAT_CLIPS row and shotType value.
	 */
	public Image[] batsmanFrames;
	public Image ballShadowImage;
	/**
	 * Eight sheets, one per facing sector and FIELDER_ANIM_CLIPS row.
	 */
	public Image[] fielderFrames;
	public Image skyImage;
	public Image walkInImage;
	public Image walkOutImage;
	public Image swingMarkerImage;
	public Image runnerImage;
	public Image flagsImage;
	public Image umpireImage;
	public Image bowlerTakeImage;
	public Image bottomStandImage;
	public Image topStandImage;
	public Image keeperImage;
	/**
	 * Index 0 is the small font and index 1 the large font, matching the rows of fontWidths.
	 */
	public Image[] fontImages;
	public Image umpireBaseImage;
	public Image keeperTakeImage;
	public Image legUmpireImage;
	public Image milestoneImage;

	// Wicketkeeper state
	private int edgeX;
	/**
	 * Predicted x and height of the ball where it passes the stumps, from computeHitZones.
	 */
	private int edgeHeight;
	/**
	 * Distance the keeper moves per updateKeeper call, three calls in all, within -18..18.
	 */
	private int keeperShift;
	/**
	 * Keeper move count 0..3; 3 means his steps are finished.
	 */
	private int keeperStep;
	/**
	 * Keeper sprite frame 0..5 for drawKeeper, or a take-frame counter while a throw comes to the
	 * keeper.
	 */
	private int keeperFrame = 0;
	/**
	 * Keeper's left edge; 72 is his home spot.
	 */
	private int keeperX;
	/**
	 * The stumps crossing has already been evaluated for this ball.
	 */
	private boolean creaseChecked;
	/**
	 * Keeper gathers the ball, either predicted in advance or decided by updateKeeper.
	 */
	private boolean keeperCollects;
	/**
	 * The current return throw goes to the keeper's end rather than the bowler's.
	 */
	private boolean throwToKeeper = false;

	// Visual effect state
	private boolean milestoneReached = false;
	/**
	 * milestoneReached means the striker passed 50 or 100 on this ball. milestonePlaying means
	 * that batter then ran an odd number and is now the non-striker, so paint celebrates
	 * nonStrikerIndex instead.
	 */
	private boolean milestonePlaying = false;

	// Bowler sprite clips (x offset << 10 | width position)
	private static final short[] BOWLER_CLIPS = {5120, 5149, 7227, 7256, 5237, 7316, 3246, 1231, 2286, 3343, 3373, 331,
			364, 398, 1457, 2517, 1533, 9765, 11843, 11874, 639};
	// Umpire sprite clips
	private static final short[] UMPIRE_CLIPS = {7680, 8721, 7198, 7219, 1607, 3686, 134, 3765, 208};

	// Batter sprite X offsets per shot type
	private static final byte[] BAT_OFFSET_X = {66, 53, 64, 55, 65, 55, 62, 56, 52, 53, 56, 56, 62, 52, 59};
	// Batter sprite Y offsets per shot type
	private static final byte[] BAT_OFFSET_Y = {6, 4, 10, 11, -1, 1, -2, 4, 1, -12, 6, 2, 3, -3, -3};

	// 2D array of batter animation frame coordinates
	private static final short[][] BAT_CLIPS = {{9216, 8229, 6220, 2158, 147, 2235, 2271, 259},
			{0, 1072, 5210, 4219, 3227, 188}, {1024, 1059, 68, 102, 135, 168},
			{512, 4143, 10838, 10867, 11415, 11977, 241}, {2560, 2082, 2628, 101, 5771, 5289, 6867, 243},
			{5632, 37, 1107, 1150, 2726, 4308, 247}, {0, 3114, 2126, 2676, 3224, 3261, 223},
			{4096, 1062, 1614, 117, 1182, 1222, 236}, {0, 4654, 1108, 1664, 171, 213},
			{512, 48, 5217, 5252, 4265, 2256, 249}, {0, 2093, 4180, 4214, 3223, 185},
			{4096, 1062, 81, 124, 1699, 3287, 247}, {0, 3111, 3142, 3684, 4225, 3744, 192},
			{9216, 7715, 6727, 5741, 4244, 1725, 231}, {512, 554, 1106, 121, 673, 199, 746, 266}};

	// Shot hit zone X ranges [min, max]
	private static final byte[][] ZONE_X = {{69, 80, 100, 72, 78, 95, 66, 69, 81, 83, 80, 90, 69, 81},
			{80, 90, 114, 86, 95, 106, 77, 80, 92, 94, 97, 104, 80, 94}};
	// Shot hit zone Y ranges [min, max]
	private static final byte[][] ZONE_Y = {{23, 44, 48, 22, 16, 28, 32, 32, 38, 31, 11, 25, 35, 35},
			{43, 64, 63, 38, 30, 57, 55, 57, 63, 54, 28, 45, 58, 58}};
	// Fielder animation frame coordinates
	private static final short[][] FIELDER_ANIM_CLIPS = {
			{2048, 537, 60, 611, 1153, 4775, 5312, 728, 2807, 3343, 3881, 334, 3951, 393},
			{3584, 4636, 4667, 3678, 3707, 4764, 4280, 4308, 6898, 5902, 2859, 2380, 5996, 392},
			{6144, 3611, 4154, 3672, 5240, 3735, 5306, 8924, 6390, 6934, 5428, 5970, 7537, 397},
			{6144, 4635, 4150, 6743, 6768, 6799, 6825, 7364, 4319, 4861, 4377, 5942, 5460, 368},
			{2560, 3608, 1589, 2650, 3701, 4762, 1715, 1747, 2801, 1802, 2853, 1356, 1899, 393},
			{6656, 5657, 5685, 5713, 4716, 8332, 9893, 6843, 2772, 2292, 5395, 7987, 8016, 361},
			{6144, 4635, 3640, 3671, 4724, 5779, 7857, 4810, 2791, 2822, 5926, 4935, 7015, 388},
			{4608, 4636, 3642, 4700, 4733, 5789, 6843, 3799, 3830, 3348, 2353, 2898, 6009, 404}};

	// Sine table (0..90 degrees, scaled by 16384)
	public final short[] sineTable = {0, 286, 572, 857, 1143, 1428, 1713, 1997, 2280, 2563, 2845, 3126, 3406, 3686,
			3964, 4240, 4516, 4790, 5063, 5334, 5604, 5872, 6138, 6402, 6664, 6924, 7182, 7438, 7692, 7943, 8192,
			8438, 8682, 8923, 9162, 9397, 9630, 9860, 10087, 10311, 10531, 10749, 10963, 11174, 11381, 11585, 11786,
			11982, 12176, 12365, 12551, 12733, 12911, 13085, 13255, 13421, 13583, 13741, 13894, 14044, 14189, 14330,
			14466, 14598, 14726, 14849, 14968, 15082, 15191, 15296, 15396, 15491, 15582, 15668, 15749, 15826, 15897,
			15964, 16026, 16083, 16135, 16182, 16225, 16262, 16294, 16322, 16344, 16362, 16374, 16382, 16384};

	// Tangent table for angle lookup (0..45 degrees, scaled by 1024)
	public final short[] tanTable = {0, 18, 36, 54, 72, 90, 108, 126, 144, 162, 181, 199, 218, 236, 255, 274, 294,
			313, 333, 353, 373, 393, 414, 435, 456, 477, 499, 522, 544, 568, 591, 615, 640, 665, 691, 717, 744, 772,
			800, 829, 859, 890, 922, 955, 989, 1024};

	// Font glyph widths for the small and large font
	private final byte[][] fontWidths = {{3, 6, 8, 8, 7, 7, 3, 4, 4, 6, 7, 3, 7, 3, 7, 7, 4, 7, 7, 7, 7, 7, 7, 7, 7, 3, 3,
			5, 7, 5, 7, 8, 7, 7, 7, 7, 7, 7, 7, 7, 5, 7, 7, 7, 8, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 7, 7, 7, 4, 7, 4, 5, 7,
			3, 7, 7, 7, 7, 7, 7, 7, 7, 3, 6, 7, 3, 8, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 7, 7, 7, 5, 3, 5, 5},
			{3, 4, 6, 6, 7, 7, 2, 4, 4, 6, 6, 3, 5, 3, 4, 6, 4, 6, 6, 6, 6, 6, 6, 6, 6, 3, 3, 5, 5, 5, 6, 7, 6, 6, 6, 6,
					6, 6, 6, 6, 3, 5, 7, 5, 8, 7, 7, 6, 7, 6, 5, 7, 6, 7, 8, 7, 7, 6, 4, 4, 4, 4, 7, 3, 6, 6, 5, 6, 6, 4,
					6, 6, 3, 4, 6, 3, 8, 6, 6, 6, 6, 5, 5, 4, 6, 6, 8, 6, 6, 6}};

	/**
	 * Creates a new CricketCanvas instance, initializes the game state,
	 * and sets the match intro screen.
	 */
	public CricketCanvas(KrishCricket midlet) {
		// false keeps key events flowing to keyPressed, not only to getKeyStates.
		super(false);
		this.midlet = midlet;
		setFullScreenMode(true);
		// initialize must run first: it creates the thread, random generator and score arrays that
		// later screens read.
		initialize();
		// The intro screen needs only menuLabels, so the canvas can be shown before startGame.
		setState(SCREEN_MATCH_INTRO);
	}

	/**
	 * Initializes all game data structures and default values,
	 * setting up the random number generator, thread, and team arrays.
	 */
	private void initialize() {
		rng = new Random();
		// Created here but started only in startGame. run() keeps looping for as long as gameLoop
		// still refers to this thread.
		gameLoop = new Thread(this);
		// The first frame uses 30 ms; run() sets 40 after every frame.
		targetFrameMs = 30;
		currentPhase = SCREEN_MATCH_INTRO;
		gamePaused = false;
		screenWidth = getWidth();
		screenHeight = getHeight();
		boardWidth = 176;
		boardHeight = 208;

		// Calculate centered board position
		originX = screenWidth - boardWidth >> 1;
		// Subtraction binds before the shift, so each origin is (screen - board) / 2 rounded down.
		// Example: a 240-wide screen gives originX = 64 >> 1 = 32.
		originY = screenHeight - boardHeight >> 1;

		wicketsFallen = new byte[2];
		extraRuns = new byte[2];
		teamScores = new short[2];
		ballsBowled = new short[2];
		// One flag per shot key 1..9.
		hitZones = new boolean[9];

		wicketsFallen[0] = 0;
		wicketsFallen[1] = 0;
		extraRuns[0] = 0;
		extraRuns[1] = 0;
		teamScores[0] = 0;
		teamScores[1] = 0;
		ballsBowled[0] = 0;
		ballsBowled[1] = 0;
	}

	/**
	 * Sets up fielder start positions, counts bowlers, moves the keeper
	 * into slot 3 and resets the batting team's score data and player states.
	 */
	private void startInnings() {
		// Field-map coordinates (map centre 88, 88) for the default field. resetFielderPositions
		// turns them into ground coordinates on the bowling side's players before the keeper swap
		// below.
		fielderPositions = new short[11][2];

		// Set X positions for all 11 fielders
		fielderPositions[0][0] = 76;
		fielderPositions[1][0] = 57;
		fielderPositions[2][0] = 48;
		fielderPositions[3][0] = 88;
		fielderPositions[4][0] = 40;
		fielderPositions[5][0] = 61;
		fielderPositions[6][0] = 112;
		fielderPositions[7][0] = 132;
		fielderPositions[8][0] = 130;
		fielderPositions[9][0] = 34;
		fielderPositions[10][0] = 86;

		// Set Y positions for all 11 fielders
		fielderPositions[0][1] = 43;
		fielderPositions[1][1] = 51;
		fielderPositions[2][1] = 64;
		fielderPositions[3][1] = 64;
		fielderPositions[4][1] = 92;
		fielderPositions[5][1] = 128;
		fielderPositions[6][1] = 126;
		fielderPositions[7][1] = 88;
		fielderPositions[8][1] = 20;
		fielderPositions[9][1] = 27;
		fielderPositions[10][1] = 112;

		// Transform fielder coordinates to ground coordinates
		resetFielderPositions();

		// Count bowlers and put the wicketkeeper into slot 3
		bowlerCount = 0;

		// Types 10..12 count as bowlers. The type-14 player is swapped into slot 3, where the
		// caught-behind text on SCREEN_KEEPER_COLLECT reads the keeper's name.
		for (int index = 0; index < 11; index++) {
			if (players[bowlingTeam][index].type > 9 && players[bowlingTeam][index].type < 13) {
				bowlerCount++;
			}

			if (players[bowlingTeam][index].type == 14) {
				SpriteState swap = players[bowlingTeam][index];
				players[bowlingTeam][index] = players[bowlingTeam][3];
				players[bowlingTeam][3] = swap;
			}
		}

		// Set initial batting order
		currentBatsman = 0;
		nonStrikerIndex = 1;
		// Openers are slots 0 and 1, and the bowler starts in slot 10; the bowler screen later
		// swaps or repoints this slot.
		currentBowler = 10;

		// Reset team statistics
		teamScores[battingTeam] = 0;
		// Only the new batting team is reset. The other team's totals stay, because the chase and
		// the summaries read them as the target.
		ballsBowled[battingTeam] = 0;
		extraRuns[battingTeam] = 0;
		wicketsFallen[battingTeam] = 0;
		tick = 0;

		// Set initial player statuses for both teams
		for (int index = 0; index < 11; index++) {
			// Status codes: 5 keeper, 4 bowler, 3 fielder for the bowling side. Batters get 0..2,
			// which index the DNB, BAT and OUT labels on the batting-order screen. Only status-3
			// players are sent running by dispatchFielders and drawn by drawFielders.
			if (players[bowlingTeam][index].type == 14) {
				players[bowlingTeam][index].status = 5; // wicketkeeper
			} else if (index == currentBowler) {
				players[bowlingTeam][index].status = 4; // bowler
			} else {
				players[bowlingTeam][index].status = 3; // fielder
			}
			players[battingTeam][index].status = 0; // did not bat
		}

		// The computer side's openers are marked as batting here. For team 0 this happens when the
		// batting order is confirmed with the left soft key.
		if (battingTeam == 1) {
			players[battingTeam][currentBatsman].statusText = "Playing";
			players[battingTeam][nonStrikerIndex].statusText = "Playing";
			players[battingTeam][currentBatsman].status = 1;
			players[battingTeam][nonStrikerIndex].status = 1;
		}
	}

	/**
	 * Starts the cricket match by initializing innings data,
	 * starting audio playback, and launching the game loop thread.
	 */
	public final void startGame() {
		// Innings data must exist before the loop thread can reach any screen that reads it.
		startInnings();

		// Audio failure, including a missing player, is caught so the game loop still starts.
		try {
			audioPlayer.prefetch();
			audioPlayer.start();
		} catch (Exception exception) {
		}

		// Thread.start throws on a thread that has already been started, so startGame can run only
		// once per canvas.
		gameLoop.start();
	}

	/**
	 * Pauses the game, unless it is already shutting down.
	 */
	private void pauseGame() {
		// Pausing is refused during the exit countdown, so the countdown keeps running until
		// mainMenu is called.
		if (currentPhase != SCREEN_EXIT) {
			gamePaused = true;
		}
	}

	/**
	 * Resumes the game from a paused state by clearing the pause flag.
	 */
	private void resumeGame() {
		gamePaused = false;
	}

	/**
	 * Releases image resources to free memory before
	 * returning to the main menu.
	 */
	private void releaseImages() {
		// Any exception ends the clearing at that point and is ignored.
		try {
			flagsImage = null;
			buttonsImage = null;
			buttonsHighlightImage = null;
			markerImage = null;
			pitchMarkerImage = null;
			groundTile = null;
			pitchImage = null;
			stumpsImage = null;
			bowlerImage = null;
			paceMeterImage = null;
			swingDialImage = null;
			ballImage = null;
			ballShadowImage = null;
			skyImage = null;
			walkInImage = null;
			swingMarkerImage = null;
			walkOutImage = null;
			runnerImage = null;
			umpireImage = null;
			umpireBaseImage = null;
			bowlerTakeImage = null;
			bottomStandImage = null;
			keeperImage = null;
			keeperTakeImage = null;
			// Clears batsman frames 0..9 and fielder frames 0..7 in one loop, then batsman frames
			// 10..14. The arrays need at least those lengths, or the catch stops the rest.
			for (int index = 0; index < 10; index++) {
				batsmanFrames[index] = null;
				if (index < 8) {
					fielderFrames[index] = null;
				}
			}
			batsmanFrames[10] = null;
			batsmanFrames[11] = null;
			batsmanFrames[12] = null;
			batsmanFrames[13] = null;
			batsmanFrames[14] = null;
			batsmanFrames = null;
			fontImages[0] = null;
			fontImages[1] = null;
		} catch (Exception exception) {
		}
	}

	/**
	 * Updates the score after each ball delivery, processing runs,
	 * wickets, milestones and innings transitions, then moves on to
	 * the next screen.
	 */
	private void advanceBall() {
		// Practice balls only reset the scene for the next delivery.
		if (practiceMode) {
			setState(SCREEN_READY);
			return;
		}

		// Runs off the bat make a legal ball for the bowler, the batter and the team.
		if (deliveryOutcome == 0) { // Runs
			players[bowlingTeam][currentBowler].deliveries++;
			players[battingTeam][currentBatsman].ballsFaced++;
			ballsBowled[battingTeam]++;
			// runsScored holds the runs the ball ended with, the ones the runs screen shows.
			players[bowlingTeam][currentBowler].runsConceded += runsScored;
			players[battingTeam][currentBatsman].runs += runsScored;
			teamScores[battingTeam] += runsScored;

			// Milestone test: did this ball carry the batter across 50 or 100? Example: 48 before
			// and 3 scored gives 51 >= 50 and 48 < 50, so the flag is set.
			if (players[battingTeam][currentBatsman].runs >= 50
					&& players[battingTeam][currentBatsman].runs - runsScored < 50
					|| players[battingTeam][currentBatsman].runs >= 100
							&& players[battingTeam][currentBatsman].runs - runsScored < 100) {
				milestoneReached = true;
				milestonePlaying = false;
			}

			// Odd number of runs: batsmen change ends
			if ((runsScored & 1) == 1) {
				// Batsmen crossed, so the two slots swap.
				byte swap = currentBatsman;
				currentBatsman = nonStrikerIndex;
				nonStrikerIndex = swap;

				// The scorer is now the non-striker, so the celebration moves to milestonePlaying,
				// which paint draws for nonStrikerIndex.
				if (milestoneReached) {
					milestoneReached = false;
					milestonePlaying = true;
				}
			}
		} else if (deliveryOutcome == 1) { // Four
			// A boundary off the bat keeps the strike and counts as a legal ball.
			players[bowlingTeam][currentBowler].deliveries++;
			players[bowlingTeam][currentBowler].runsConceded += 4;
			players[battingTeam][currentBatsman].ballsFaced++;
			players[battingTeam][currentBatsman].runs += 4;
			teamScores[battingTeam] += 4;
			ballsBowled[battingTeam]++;

			if (players[battingTeam][currentBatsman].runs >= 50
					&& players[battingTeam][currentBatsman].runs - 4 < 50
					|| players[battingTeam][currentBatsman].runs >= 100
							&& players[battingTeam][currentBatsman].runs - 4 < 100) {
				milestoneReached = true;
				milestonePlaying = false;
			}
		} else if (deliveryOutcome == 2) { // Six
			players[bowlingTeam][currentBowler].deliveries++;
			players[bowlingTeam][currentBowler].runsConceded += 6;
			players[battingTeam][currentBatsman].ballsFaced++;
			players[battingTeam][currentBatsman].runs += 6;
			teamScores[battingTeam] += 6;
			ballsBowled[battingTeam]++;

			if (players[battingTeam][currentBatsman].runs >= 50
					&& players[battingTeam][currentBatsman].runs - 6 < 50
					|| players[battingTeam][currentBatsman].runs >= 100
							&& players[battingTeam][currentBatsman].runs - 6 < 100) {
				milestoneReached = true;
				milestonePlaying = false;
			}
		} else if (deliveryOutcome == 3) { // Wide
			// A wide adds no delivery, ball faced or ballsBowled, so the over does not advance.
			// runsScored already includes the wide run itself.
			players[bowlingTeam][currentBowler].extras += runsScored;
			players[bowlingTeam][currentBowler].runsConceded += runsScored;
			extraRuns[battingTeam] += runsScored;
			teamScores[battingTeam] += runsScored;
		} else if (deliveryOutcome == 4) { // Byes
			// Byes count as a ball, but the runs go to extras and to the bowler's conceded total,
			// not to the batter.
			players[bowlingTeam][currentBowler].deliveries++;
			players[battingTeam][currentBatsman].ballsFaced++;
			ballsBowled[battingTeam]++;
			teamScores[battingTeam] += runsScored;
			players[bowlingTeam][currentBowler].extras += runsScored;
			players[bowlingTeam][currentBowler].runsConceded += runsScored;
			extraRuns[battingTeam] += runsScored;
		} else if (deliveryOutcome == 5) { // Bowled
			players[bowlingTeam][currentBowler].deliveries++;
			players[battingTeam][currentBatsman].ballsFaced++;
			// Status 2 shows OUT on the batting-order screen.
			players[battingTeam][currentBatsman].status = 2;
			players[bowlingTeam][currentBowler].wickets++;
			// runPotential / 40 credits runs made before the dismissal; for example 88 gives 2.
			players[battingTeam][currentBatsman].runs += runPotential / 40;
			teamScores[battingTeam] += runPotential / 40;
			ballsBowled[battingTeam]++;
			wicketsFallen[battingTeam]++;
		} else if (deliveryOutcome == 6) { // Run out
			players[bowlingTeam][currentBowler].deliveries++;
			players[battingTeam][currentBatsman].ballsFaced++;
			players[battingTeam][currentBatsman].status = 2;
			players[bowlingTeam][currentBowler].wickets++;
			players[battingTeam][currentBatsman].runs += runPotential / 40;
			teamScores[battingTeam] += runPotential / 40;
			ballsBowled[battingTeam]++;
			wicketsFallen[battingTeam]++;
		} else if (deliveryOutcome == 7) { // Caught
			// A catch brings no runs.
			players[bowlingTeam][currentBowler].deliveries++;
			players[bowlingTeam][currentBowler].wickets++;
			players[battingTeam][currentBatsman].ballsFaced++;
			players[battingTeam][currentBatsman].status = 2;
			ballsBowled[battingTeam]++;
			wicketsFallen[battingTeam]++;
		}

		// Target chased down in the second innings
		if (inningsNumber == 1 && teamScores[battingTeam] > teamScores[bowlingTeam]) {
			// Checked before the over-end and all-out tests, so the winning hit ends the match
			// even on the last ball. Wickets left are 10 - wicketsFallen; with 3 down the text
			// reads won by 7 Wickets.
			matchResult = new StringBuffer().append(teamNames[battingTeam]).append(" won by ")
					.append(10 - wicketsFallen[battingTeam]).append(" Wickets.").toString();
			setState(SCREEN_MATCH_RESULT);
			return;
		}

		// All overs bowled
		if (ballsBowled[battingTeam] == totalOvers * 6) {
			// Innings over on balls. After the first innings the teams swap roles and startInnings
			// resets the new batting side.
			if (inningsNumber == 0) {
				inningsNumber = 1;
				battingTeam = (byte) (1 - battingTeam);
				bowlingTeam = (byte) (1 - bowlingTeam);
				startInnings();
				setState(SCREEN_FIRST_SUMMARY);
				return;
			}

			// At this point the chase has not passed the target, so equal totals are a tie and
			// otherwise the side now bowling wins by the difference.
			if (teamScores[battingTeam] == teamScores[bowlingTeam]) {
				matchResult = "Match die.";
			} else {
				matchResult = new StringBuffer().append(teamNames[bowlingTeam]).append(" won by ")
						.append(teamScores[bowlingTeam] - teamScores[battingTeam]).append(" Runs.").toString();
			}
			setState(SCREEN_MATCH_RESULT);
			return;
		}

		// All out
		if (deliveryOutcome > 4 && wicketsFallen[battingTeam] == 10) {
			// All out can only follow a wicket outcome (above 4), once ten wickets have fallen.
			if (inningsNumber == 0) {
				inningsNumber = 1;
				battingTeam = (byte) (1 - battingTeam);
				bowlingTeam = (byte) (1 - bowlingTeam);
				startInnings();
				setState(SCREEN_FIRST_SUMMARY);
				return;
			}

			if (teamScores[battingTeam] == teamScores[bowlingTeam]) {
				matchResult = "Match die.";
			} else {
				matchResult = new StringBuffer().append(teamNames[bowlingTeam]).append(" won by ")
						.append(teamScores[bowlingTeam] - teamScores[battingTeam]).append(" Runs.").toString();
			}
			setState(SCREEN_MATCH_RESULT);
			return;
		}

		// End of an over: show the summary
		if (ballsBowled[battingTeam] % 6 == 0 && deliveryOutcome != 3) {
			// A wide leaves ballsBowled unchanged. Without the wide check, a wide right after the
			// sixth ball (count still 6) or on the first ball (count 0) would open the summary
			// again.
			if (inningsNumber == 0) {
				setState(SCREEN_FIRST_SUMMARY);
				return;
			}
			setState(SCREEN_SECOND_SUMMARY);
			return;
		}

		// A wicket fell: choose the next batsman
		if (deliveryOutcome > 4) {
			// A wicket not on an over's last ball goes straight to choosing the next batter. At an
			// over end the bowler screen's fire key leads there instead.
			setState(SCREEN_BATTING_ORDER);
			return;
		}

		// Otherwise the milestone screen plays if either flag is set.
		if (!milestoneReached && !milestonePlaying) {
			setState(SCREEN_READY);
			return;
		}
		setState(SCREEN_MILESTONE);
	}

	/**
	 * Entry point for the game loop thread. Continuously updates
	 * the game state based on the current screen, manages
	 * frame timing, and triggers screen repaint and garbage collection.
	 */
	public final void run() {
		// tick is a shared counter: a frame count on timed screens, and the distance travelled
		// along the current leg during ball flight; most setState cases reset it. The loop ends
		// once gameLoop stops referring to this thread, which the exit countdown does by setting
		// it to null.
		Thread currentThread = Thread.currentThread();
		while (gameLoop == currentThread) {
			frameStart = System.currentTimeMillis();

			// While paused no state moves, but the repaint below still runs so the pause text
			// appears.
			if (!gamePaused) {
				switch (currentPhase) {
					case SCREEN_READY:
						// tick cycles 0..46 while waiting. When team 0 bats the computer bowls, so
						// fire is simulated at once.
						tick++;
						tick %= 47;
						if (battingTeam == 0) {
							keyPressed(-5);
						}
						break;

					// Bowler aims the pitch marker; the marker orbits for the computer
					case SCREEN_AIM:
						// Team 1 batting means the keypad side bowls, and the marker orbits until
						// fire is pressed.
						if (battingTeam == 1) {
							tick++;
							tick %= 144;
							// The stance first steps through frames 0..3 (tick >> 2), then loops
							// over 4..6: (tick % 40 >> 3) is 0..4, minus 2, absolute value, plus
							// 4. Example tick 17: 17 >> 3 = 2, |2 - 2| = 0, frame 4.
							if (batAnimFrame < 4) {
								batAnimFrame = (byte) (tick >> 2);
							} else {
								batAnimFrame = (byte) (4 + Math.abs((tick % 40 >> 3) - 2));
							}
							// A full turn every 72 frames in 5-degree steps. 10 * cos >> 12 spans
							// ±40 px and sin >> 11 spans ±8 px, tracing an ellipse centred at x
							// 88, y 60 + hoverOffset.
							int sweepAngle = tick % 72 * 5;
							markerX = 88 + (10 * cosine(sweepAngle) >> 12);
							markerY = 60 + hoverOffset + (sine(sweepAngle) >> 11);
							// Every 9 frames the orbit drifts one pixel. Leaving the open range
							// 1..23 reverses the drift, so hoverOffset bounces between 0 and 24.
							if (tick % 9 == 0) {
								hoverOffset += stepDirection;
								if (hoverOffset > 0 && hoverOffset < 24) {
									break;
								}
								stepDirection *= -1;
							}
							break;
						}
						// Computer bowling: its random aim from setState is accepted immediately.
						keyPressed(-5);
						break;

					// Pace meter
					case SCREEN_PACE:
						// Meter value |tick % 25 - 12| << 2 falls and rises between 48 and 0 in
						// steps of 4 over 25 frames. Example: tick 5 gives 7 << 2 = 28.
						tick++;
						tick %= 200;
						batAnimFrame = (byte) (4 + Math.abs((tick % 40 >> 3) - 2));
						if (battingTeam == 1) {
							ballPace = Math.abs(tick % 25 - 12) << 2;
							break;
						}
						// Computer bowling: the pace was drawn at random in setState, so the
						// screen moves on at once.
						keyPressed(-5);
						break;

					// Swing dial
					case SCREEN_SWING:
						tick++;
						tick %= 360;
						batAnimFrame = (byte) (4 + Math.abs((tick % 40 >> 3) - 2));
						// Only the keypad bowler's dial sweeps. When team 0 bats, the computer's
						// angle from setState stays and the screen waits for a fire key.
						if (battingTeam == 1) {
							// The shift binds after the subtraction, so the angle is 270 - r + 2 *
							// |tick % 2r - r|, sweeping 270 - r .. 270 + r. Example r = 40: tick 0
							// gives 310 and tick 40 gives 230.
							spinAngle = 270 - spinRange + Math.abs(tick % (spinRange << 1) - spinRange << 1);
							// The dial marker sits on a 12 px circle around (152, 195).
							markerX = 152 + (12 * cosine(spinAngle) >> 14);
							markerY = 195 + (12 * sine(spinAngle) >> 14);
						}
						break;

					// Bowler run-up
					case SCREEN_RUN_UP:
						// tick climbs to 22 and then counts back down. Dropping below 0 releases
						// the ball.
						tick += stepDirection;
						batAnimFrame = 1;
						if (tick >= 0) {
							if (tick == 22) {
								stepDirection = -1;
							}
							// Coming back down, while tick is above 7 the running frames cycle as
							// (22 - tick) % 6. Then frames 6..13 play the delivery stride as tick
							// falls from 7 to 0.
							if (stepDirection == -1) {
								if (tick > 7) {
									bowlerFrame = (byte) ((22 - tick) % 6);
									break;
								}
								bowlerFrame = (byte) (13 - tick);
							}
							break;
						}
						// setState(SCREEN_DELIVERY) clears the negative tick left here.
						setState(SCREEN_DELIVERY);
						break;

					// Ball travelling from the bowler to the batsman
					case SCREEN_DELIVERY:
						// Follow-through frames continue up to 19.
						if (bowlerFrame < 19) {
							bowlerFrame++;
						}
						flightFrame++;
						// The ball moves 6 units along its leg per frame.
						tick += 6;
						if (tick < ballTravelLen) {
							ballX = ballBaseX + (tick * cosine(ballDirection) >> 14);
							ballY = ballBaseY + (tick * sine(ballDirection) >> 14);
							if (!hasBouncedOnce) {
								// First leg: the height rises linearly from -arcHeight at release
								// to 0 at pitching. Example arcHeight 62, length 120, tick 60: 31
								// - 62 = -31.
								ballHeight = tick * arcHeight / ballTravelLen - arcHeight;
							} else {
								// Later legs: sine of 180..360 is negative, giving an arch that
								// peaks at -arcHeight mid-leg and returns to 0 at the next
								// landing.
								ballHeight = arcHeight * sine(180 + (tick * bounceScale >> 10)) >> 14;
							}
							ballDrawY = ballY + ballHeight;
							ballDrawX = ballX;
							shadowX = ballX + (ballHeight << 1) / 3;
							shadowY = ballY + (ballHeight >> 2);
						} else if (ballTravelLen < 1) {
							if (deliveryOutcome == 0) {
								advanceBall();
							} else {
								setState(SCREEN_RESULT);
							}
						} else {
							// End of a bounce leg: compute the next one
							ballX = ballBaseX + (ballTravelLen * cosine(ballDirection) >> 14);
							ballY = ballBaseY + (ballTravelLen * sine(ballDirection) >> 14);
							ballDrawY = ballY;
							ballDrawX = ballX;
							shadowX = ballX;
							shadowY = ballY;
							ballBaseX = ballX;
							ballBaseY = ballY;
							tick = 0;
							if (!hasBouncedOnce) {
								// First bounce: turn by the swing, then derive the bounce from
								// pace and pitching length. Example pace 110, length 150:
								// arcHeight 80 - 0 + 0 = 80, and the next length is 200 + 110 + 35
								// = 345.
								ballDirection += spinAngle;
								arcHeight = 80 - (Math.abs(ballPace - 110) >> 1) + (150 - ballTravelLen >> 1);
								ballTravelLen = 200 + ballPace + (ballTravelLen - 80 >> 1);
								hasBouncedOnce = true;
								keeperFrame = 1;
								// No shot has been started yet, so fielders begin chasing the
								// deflected line now.
								if (shotType == 0) {
									dispatchFielders();
								}
							} else {
								// Later bounces keep 64% of the length and half the height, e.g.
								// 345, 220, 140 and so on until the length reaches 0.
								ballTravelLen = (ballTravelLen << 6) / 100;
								arcHeight >>= 1;
							}
							// Guards the division once the length has decayed to 0.
							bounceScale = ballTravelLen != 0 ? 184320 / ballTravelLen : 0;
						}

						// Ball has passed the batsman
						if (ballY < 50) {
							// y below 50 is behind the batsman's crease. These checks run only on
							// the first frame there.
							if (!ballPassedBat) {
								savedBallX = ballX;
								savedBallY = ballY;
								ballPassedBat = true;
								// With no connecting shot, passing outside x 56..108 is a wide
								// worth one run.
								if (!shotConnects && (ballX < 56 || ballX > 108)) {
									deliveryOutcome = 3;
									runsScored = 1;
								}
								// A drawn ball inside the box around the striker's stumps is
								// bowled. This overrides a wide set just above.
								if (ballDrawX > 81 && ballDrawX < 96 && ballDrawY > 23 && ballDrawY < 52) {
									deliveryOutcome = 5;
									outcomeBatsmanSlot = currentBatsman;
									players[battingTeam][currentBatsman].statusText = new StringBuffer().append("(b) ")
											.append(players[bowlingTeam][currentBowler].name).toString();
									setState(SCREEN_RESULT);
								}
								// Aims the boundary arc marker along the ball's line.
								updateArcAngle();
							}
							if (currentPhase != SCREEN_RESULT) {
								updateFielders();
								// The keeper takes three steps, one per frame. Then either his
								// take ends the ball, or the batters run while the ball continues.
								if (keeperStep < 3) {
									updateKeeper();
								} else if (keeperCollects) {
									// A gathered wide ends as one run. Otherwise the keeper's take
									// makes it a dot ball, booked at once.
									if (deliveryOutcome == 3) {
										runsScored = 1;
										setState(SCREEN_RESULT);
									} else {
										runsScored = 0;
										deliveryOutcome = 0;
										runPotential = 0;
										advanceBall();
									}
								} else {
									keeperFrame = 1;
									// Missed by the keeper: the batters run until runProgress
									// reaches runPotential, then the striker returns to stance
									// frame 6.
									if (runProgress < runPotential) {
										runProgress++;
									} else if (runPotential != 0) {
										shotType = 0;
										batAnimFrame = 6;
									}
								}
								// True for one frame only, right after the keeper's second step:
								// byes are estimated from the ball's remaining travel. Example:
								// runPotential 88 adds 2, so a wide becomes wide plus two byes
								// (runsScored 3).
								if (keeperStep == 2 && !keeperCollects) {
									computeRunsEstimate();
									if (runPotential > 0 && deliveryOutcome == 0) {
										deliveryOutcome = 4;
									}
									runsScored += runPotential / 44;
								}
							}
						}

						// Ball within the batsman's reach
						if (ballY < 150 && ballY > 40) {
							// The ball is in the batter's reach, which enables the shot keys.
							keeperFrame = 1;
							inStrikeZone = true;
							if (wasShotPlayed) {
								// Swing frames advance up to the second-last column. From frame 3,
								// a connecting shot plays the hit sound and the ball leaves on the
								// shot's line.
								if (batAnimFrame < BAT_CLIPS[shotType].length - 2) {
									batAnimFrame++;
								}
								if (batAnimFrame >= 3 && shotConnects) {
									playHitSound();
									setState(SCREEN_SHOT);
								}
							} else if (battingTeam == 1) {
								// Computer batsman plays its shot at the planned frame
								if (flightFrame == contactFrame) {
									inStrikeZone = false;
									shotType = shotZone;
									// Zone 0 means computeHitZones found no shot, so the batter
									// leaves the ball with stance frame 5.
									if (shotType == 0) {
										batAnimFrame = 5;
									} else {
										batAnimFrame = 0;
										wasShotPlayed = true;
									}
								}
							} else if (shotKeyPressed) {
								// The key is judged against where the ball will be, and this frame
								// is recorded as the contact frame for paint.
								evaluateZone(chosenShot);
								contactFrame = flightFrame;
								inStrikeZone = false;
								shotType = shotZone;
								batAnimFrame = 0;
								wasShotPlayed = true;
							}
						}

						// Boundary check
						ballOffsetDx = ballX - 88;
						ballOffsetDy = ballY - 120;
						// 1115136 is 1056 squared, the radius of the arc drawn in paint around
						// (88, 120). An unhit ball reaching it gives four byes, or 5 runs when the
						// outcome is already a wide or byes.
						if (ballOffsetDx * ballOffsetDx + ballOffsetDy * ballOffsetDy >= 1115136) {
							if (deliveryOutcome == 0) {
								runsScored = 4;
								deliveryOutcome = 4;
							} else {
								runsScored = 5;
							}
							setState(SCREEN_RESULT);
						}
						break;

					// Ball hit into the field
					case SCREEN_SHOT:
						// Follow-through frames count on past the sheet's last column
						// (drawBatterSprite clamps them). After that, the running proceeds.
						if (batAnimFrame <= BAT_CLIPS[shotType].length + 2) {
							batAnimFrame++;
						} else if (runProgress < runPotential) {
							runProgress++;
						} else if (runPotential != 0) {
							shotType = 0;
							batAnimFrame = 6;
						}
						// Once a fielder holds the ball it stops moving.
						if (!ballFielded) {
							moveBallStep();
						}
						updateFielders();
						// Ball behind the stumps: the keeper gets his three steps. A take from a
						// connecting shot becomes a catch on the keeper screen.
						if (ballY < 49) {
							if (keeperStep < 3) {
								updateKeeper();
							} else if (keeperCollects && shotConnects) {
								runPotential = 0;
								setState(SCREEN_KEEPER_COLLECT);
							} else {
								keeperFrame = 1;
							}
						}
						// Ball coming back to the bowler
						if (bowlerCatchChance) {
							// Closes by 8 per frame, the same step moveBallStep uses.
							bowlerCatchDistance -= 8;
							if (bowlerCatchDistance <= 3) {
								// Reaching the bowler on the full is caught and bowled. After a
								// bounce he simply stops it, and the ball is booked with no runs.
								if (!hasBouncedOnce) {
									deliveryOutcome = 7;
									runPotential = 0;
									outcomeBatsmanSlot = currentBatsman;
									players[battingTeam][currentBatsman].statusText = new StringBuffer()
											.append("(c) & (b)").append(players[bowlingTeam][currentBowler].name)
											.toString();
									setState(SCREEN_RESULT);
									break;
								}
								runPotential = 0;
								deliveryOutcome = 0;
								advanceBall();
								break;
							}
							// Within 12 units the bowler dives, with a frame chosen by height
							// band: above -18 frame 6, then 7 and 8, and 9 down to -57. Each dive
							// frame is held 400 ms, and a higher ball ends the chance. Example
							// height -35 gives frame 8.
							if (bowlerCatchDistance <= 12) {
								if (ballHeight > -18) {
									bowlerFrame = 6;
									targetFrameMs = 400;
									break;
								}
								if (ballHeight > -30) {
									bowlerFrame = 7;
									targetFrameMs = 400;
									break;
								}
								if (ballHeight > -42) {
									bowlerFrame = 8;
									targetFrameMs = 400;
									break;
								}
								if (ballHeight > -57) {
									bowlerFrame = 9;
									targetFrameMs = 400;
									break;
								}
								bowlerCatchChance = false;
							}
						}
						break;

					// Fielder's return throw
					case SCREEN_THROW:
						// The batters keep running while the throw is in the air.
						if (runProgress < runPotential) {
							runProgress++;
						}
						if (tick < ballTravelLen) {
							// The throw moves 10 units per frame on a single arch.
							tick += 10;
							ballX = ballBaseX + (tick * cosine(ballDirection) >> 14);
							ballY = ballBaseY + (tick * sine(ballDirection) >> 14);
							ballHeight = arcHeight * sine(180 + (tick * bounceScale >> 10)) >> 14;
							ballDrawY = ballY + ballHeight;
							ballDrawX = ballX;
							shadowX = ballX - 20 + (ballHeight << 1) / 3;
							shadowY = ballY + 15 + (ballHeight >> 2);
							break;
						}
						// Throw arrived: the receiver's take frames play, then the completed runs
						// are booked at 44 units each. Example: runProgress 100 gives 2.
						ballFielded = true;
						if (throwToKeeper) {
							// Keeper take frames are held 200 ms each.
							targetFrameMs = 200;
							keeperFrame++;
							if (keeperFrame == 8) {
								if (deliveryOutcome == 0) {
									runsScored = (byte) (runProgress / 44);
									if (runsScored == 0) {
										advanceBall();
										break;
									}
									setState(SCREEN_RUNS_INFO);
									break;
								}
								setState(SCREEN_RESULT);
							}
							break;
						}
						bowlerFrame++;
						if (bowlerFrame == 8) {
							if (deliveryOutcome == 0) {
								runsScored = (byte) (runProgress / 44);
								if (runsScored == 0) {
									advanceBall();
									break;
								}
								setState(SCREEN_RUNS_INFO);
								break;
							}
							setState(SCREEN_RESULT);
						}
						break;

					// Umpire signal
					case SCREEN_RESULT:
						tick++;
						// The umpire signals for 28 frames: waving for a four off the bat or four
						// byes, fixed poses for six, wide and out, and nothing otherwise (tick
						// jumps straight to 28).
						if (tick < 28) {
							if (deliveryOutcome != 1 && (deliveryOutcome != 4 || runsScored != 4)) {
								if (deliveryOutcome == 2) {
									umpireSignal = 5;
									break;
								}
								if (deliveryOutcome == 3) {
									umpireSignal = 6;
									break;
								}
								if (deliveryOutcome > 4) {
									umpireSignal = 7;
									break;
								}
								tick = 28;
								umpireSignal = 0;
								break;
							}
							// Wave frames 2..4 come from |(tick >> 2) % 5 - 2| + 2, so each pose
							// holds 4 frames.
							umpireSignal = (byte) (2 + Math.abs((tick >> 2) % 5 - 2));
							break;
						}
						// Practice shows the result text but skips the batsman-out screen.
						if (practiceMode) {
							if (deliveryOutcome == 0 && runPotential == 0) {
								advanceBall();
								break;
							}
							setState(SCREEN_RUNS_INFO);
							break;
						}
						// Wickets go through the walk-off screen, which calls advanceBall when it
						// ends.
						if (deliveryOutcome > 4) {
							setState(SCREEN_BATSMAN_OUT);
							break;
						}
						// Nothing to announce, so the ball is booked directly.
						if (runPotential == 0) {
							advanceBall();
							break;
						}
						setState(SCREEN_RUNS_INFO);
						break;

					// Wicketkeeper takes the ball
					case SCREEN_KEEPER_COLLECT:
						tick++;
						// After 20 frames, a played shot taken by the keeper is caught behind. The
						// names are cut to four characters, so they need at least that many.
						if (tick >= 20) {
							if (wasShotPlayed) {
								deliveryOutcome = 7;
								outcomeBatsmanSlot = currentBatsman;
								players[battingTeam][currentBatsman].statusText = new StringBuffer().append("(c)")
										.append(players[bowlingTeam][3].name.substring(0, 4)).append(" (b) ")
										.append(players[bowlingTeam][currentBowler].name.substring(0, 4)).toString();
								runsScored = 0;
								setState(SCREEN_RESULT);
								break;
							}
							// Otherwise one run stands.
							runsScored = 1;
							setState(SCREEN_RESULT);
						}
						break;

					case SCREEN_RUNS_INFO:
						tick++;
						// 50 frames, or fire sets tick to 50 to skip ahead.
						if (tick >= 50) {
							advanceBall();
						}
						break;

					case SCREEN_BATTING_ORDER:
						// tick wraps 0..31. paint fills the moving row for the first 16 of those
						// frames, so it blinks.
						tick = tick + 1 & 0x1f;
						break;

					case SCREEN_FIELD_SETUP:
						// Held arrows move the marker every frame; values 4 and 5 are never
						// repeated.
						if (moveDirection < 4) {
							moveFielder(moveDirection);
						}
						break;

					case SCREEN_WALK_IN:
						tick++;
						// Fire jumps tick to 195 to skip the walk.
						if (tick >= 195) {
							setState(SCREEN_READY);
						}
						break;

					case SCREEN_BATSMAN_OUT:
						// setState starts this count at 195, and fire sets it to 0 to skip.
						tick--;
						if (tick <= 0) {
							advanceBall();
						}
						break;

					case SCREEN_MILESTONE:
						tick++;
						if (tick >= 60) {
							setState(SCREEN_READY);
						}
						break;

					case SCREEN_EXIT:
						tick++;
						// Tick 2 drops the images and collects garbage, with a pause. Tick 10
						// stops the loop and returns to the menu. The frames in between draw the
						// wait text.
						if (tick == 2) {
							releaseImages();
							System.gc();
							try {
								Thread.sleep(500L);
								break;
							} catch (Exception exception) {
								break;
							}
						}
						if (tick == 10) {
							// Clearing gameLoop ends the while loop after this frame.
							gameLoop = null;
							fontImages[0] = null;
							try {
								Thread.sleep(500L);
							} catch (Exception exception) {
							}
							midlet.mainMenu();
						}
						break;

					default:
						break;
				}
			}

			// Repaint the canvas and keep the frame rate
			try {
				// serviceRepaints waits for paint to finish, so the frame time measured below
				// includes drawing.
				repaint(0, 0, screenWidth, screenHeight);
				serviceRepaints();
				// Garbage is collected every frame on menu and summary screens (above 9), but not
				// on the two walking screens.
				if (currentPhase > 9 && currentPhase != SCREEN_WALK_IN && currentPhase != SCREEN_BATSMAN_OUT) {
					System.gc();
				}
				// Sleeps for the rest of the period; for example, 15 ms of work at a 40 ms period
				// sleeps 25 ms.
				elapsedMs = System.currentTimeMillis() - frameStart;
				if (elapsedMs < targetFrameMs) {
					Thread.sleep(targetFrameMs - elapsedMs);
				}
			} catch (Exception exception) {
			}
			targetFrameMs = 40;
		}
	}

	/**
	 * Resets all ball state variables back to their initial values.
	 * Called between deliveries.
	 */
	private void resetBallState() {
		// Values for a fresh delivery: ball at the bowler's hand (69, 196), keeper at his home x
		// 72, no outcome, no runs, and the arc hidden. Called by setState(SCREEN_READY).
		tick = 0;
		ballBaseX = 69;
		ballBaseY = 196;
		arcHeight = 62;
		loftLevel = 0;
		chosenShot = 48;
		arcAngle = -1;
		ballDrawX = ballBaseX;
		ballDrawY = 135;
		shadowX = 28;
		shadowY = 166;
		keeperFrame = 0;
		keeperX = 72;
		keeperStep = 0;
		// 11 marks that no batter was dismissed.
		outcomeBatsmanSlot = 11;
		deliveryOutcome = 0;
		keeperShift = 0;
		runPotential = 0;
		runProgress = 0;
		// -1 means no fielder has claimed an intercept yet.
		interceptDistance = -1;
		creaseChecked = false;
		keeperCollects = false;
		bowlerCatchDistance = 0;
		bowlerCatchChance = false;
		umpireSignal = 0;
		ballPassedBat = false;
		milestoneReached = false;
		milestonePlaying = false;
		shotType = 0;
		shotZone = 0;
		batAnimFrame = 0;
		nonStrikerFrame = 0;
		lineOffset = 0;
		shotConnects = false;
		runsScored = 0;
		tick = 0;
		shotKeyPressed = false;
		System.gc();
	}

	/**
	 * Switches to a new screen state and initializes the labels,
	 * cursors and values that screen needs.
	 */
	private void setState(byte newState) {
		// Set first, so any keyPressed call made below already sees the new screen.
		currentPhase = newState;
		switch (newState) {
			case SCREEN_READY:
				// Clears the bowling side's per-ball state through each player's reset().
				for (int index = 0; index < 11; index++) {
					players[bowlingTeam][index].reset();
				}
				resetBallState();
				menuLabels = new String[2];
				// The score label uses the first three characters of the team name. Balls show as
				// overs.balls; 13 balls gives 2.1.
				menuLabels[0] = new StringBuffer().append(teamNames[battingTeam].substring(0, 3)).append(": ")
						.append(teamScores[battingTeam]).append("/").append(wicketsFallen[battingTeam]).toString();
				menuLabels[1] = new StringBuffer().append("Overs: ").append(ballsBowled[battingTeam] / 6).append(".")
						.append(ballsBowled[battingTeam] % 6).toString();
				return;

			case SCREEN_AIM:
				shotType = 0;
				batAnimFrame = 0;
				// Keypad side bowling: the orbit starts from its rest point.
				if (battingTeam == 1) {
					tick = 0;
					hoverOffset = 12;
					stepDirection = 1;
					markerX = 98;
					markerY = 72;
					return;
				}
				// Computer aim: Java's % keeps the sign of nextInt, so the offsets are -17..17 and
				// -19..19, giving x 66..100 and y 53..91.
				markerX = 83 + rng.nextInt() % 18;
				markerY = 72 + rng.nextInt() % 20;
				return;

			case SCREEN_PACE:
				tick = 0;
				// Locks in the aimed spot.
				pitchTargetX = markerX;
				pitchTargetY = markerY;
				if (battingTeam == 0) {
					// Computer pace is 0..48.
					ballPace = Math.abs(rng.nextInt() % 49);
					return;
				}
				break;

			case SCREEN_SWING:
				// Real pace: bowler types 10, 11 and 12 add 60, 30 and 0, plus 5/8 of the meter.
				// Example type 11, meter 40: 60 + 30 + 25 = 115.
				ballPace = 60 + (12 - players[bowlingTeam][currentBowler].type) * 30 + (ballPace * 5 >> 3);
				// Swing range narrows with pace: 115 gives 40 - 55 / 3 = 22 degrees.
				spinRange = 40 - (ballPace - 60) / 3;
				tick = 0;
				if (battingTeam == 0) {
					// The computer's swing leans back towards x 88 from the pitching spot. Example
					// x 76, range 22: 270 + 12 * 22 / 24 = 281.
					spinAngle = 270 + (88 - pitchTargetX) * spinRange / 24;
					markerX = 152 + (12 * cosine(spinAngle) >> 14);
					markerY = 195 + (12 * sine(spinAngle) >> 14);
					return;
				}
				break;

			case SCREEN_RUN_UP:
				// Makes the angle a turn relative to straight; for example 281 becomes 11.
				spinAngle -= 270;
				tick = 0;
				stepDirection = 1;
				bowlerFrame = 0;
				// Direction and length from hand to pitching spot must be set before the zone
				// prediction below uses them.
				initDelivery();
				// Prediction runs for the computer batter, or in practice to show the playable
				// keys. A keypad batter in a match gets no prediction.
				if (!practiceMode && battingTeam != 1) {
					break;
				}
				computeHitZones();
				return;

			case SCREEN_DELIVERY:
				// Clears the negative tick left by the run-up.
				tick = 0;
				return;

			case SCREEN_SHOT:
				// Order matters here. The trajectory sets ballBase and ballDirection, fielders go
				// home, dispatch aims them along the new line and records interceptDistance, and
				// the run estimate then uses that distance.
				setupBallTrajectory();
				resetFielderState();
				dispatchFielders();
				computeRunsEstimate();
				return;

			case SCREEN_THROW:
				ballFielded = false;
				shotType = 0;
				batAnimFrame = 0;
				return;

			case SCREEN_RESULT:
				shotType = 0;
				batAnimFrame = 0;
				// Keeper back to his home spot in frame 5.
				keeperFrame = 5;
				keeperX = 72;
				keeperStep = 0;
				keeperShift = 0;
				tick = 0;
				// Boundaries and wickets make the device vibrate
				if (deliveryOutcome != 0 && deliveryOutcome != 3 && deliveryOutcome != 4) {
					vibrateDevice();
					return;
				}
				break;

			case SCREEN_KEEPER_COLLECT:
				tick = 0;
				keeperFrame = 5;
				return;

			case SCREEN_RUNS_INFO:
				tick = 0;
				// Practice shows only the outcome line.
				if (practiceMode) {
					menuLabels = new String[3];
					if (deliveryOutcome == 0) {
						menuLabels[0] = new StringBuffer().append(runsScored).append(" Run(s)").toString();
					} else if (deliveryOutcome == 1) {
						menuLabels[0] = "FOUR!!";
					} else if (deliveryOutcome == 2) {
						menuLabels[0] = "SIX!!";
					} else if (deliveryOutcome == 3) {
						if (runsScored > 1) {
							// Wide runs above one are byes; for example, runsScored 3 shows Wide +
							// Byes(2).
							menuLabels[0] = new StringBuffer().append("Wide + Byes(").append(runsScored - 1)
									.append(") run(s)").toString();
						} else {
							menuLabels[0] = "Wide";
						}
					} else if (deliveryOutcome == 4) {
						menuLabels[0] = new StringBuffer().append("Byes(").append(runsScored).append(" run(s))")
								.toString();
					} else if (deliveryOutcome == 5) {
						menuLabels[0] = " BOWLED!!";
					} else if (deliveryOutcome == 6) {
						menuLabels[0] = "RUN OUT!!";
					} else if (deliveryOutcome == 7) {
						menuLabels[0] = "CATCH!!";
					}
					menuLabels[1] = "";
					menuLabels[2] = "";
					return;
				}
				menuLabels = new String[3];
				if (deliveryOutcome == 3) {
					if (runsScored > 1) {
						menuLabels[0] = new StringBuffer().append("Wide + Byes(").append(runsScored - 1)
								.append(") run(s)").toString();
					} else {
						menuLabels[0] = "Wide";
					}
					// Totals add runsScored because advanceBall books this ball only when the runs
					// screen ends. The same reason adds one ball for every outcome except a wide.
					menuLabels[1] = new StringBuffer().append(teamNames[battingTeam]).append(": ")
							.append(teamScores[battingTeam] + runsScored).append(" / ")
							.append(wicketsFallen[battingTeam]).toString();
					menuLabels[2] = new StringBuffer().append("OVERS : ").append(ballsBowled[battingTeam] / 6)
							.append(".").append(ballsBowled[battingTeam] % 6).toString();
					return;
				}
				if (deliveryOutcome == 4) {
					menuLabels[0] = new StringBuffer().append("Byes(").append(runsScored).append(" run(s))").toString();
					menuLabels[1] = new StringBuffer().append(teamNames[battingTeam]).append(": ")
							.append(teamScores[battingTeam] + runsScored).append(" / ")
							.append(wicketsFallen[battingTeam]).toString();
					menuLabels[2] = new StringBuffer().append("OVERS : ").append((ballsBowled[battingTeam] + 1) / 6)
							.append(".").append((ballsBowled[battingTeam] + 1) % 6).toString();
					return;
				}
				menuLabels[0] = new StringBuffer().append(runsScored).append(" Run(s) by ")
						.append(players[battingTeam][currentBatsman].name).toString();
				menuLabels[1] = new StringBuffer().append(teamNames[battingTeam]).append(": ")
						.append(teamScores[battingTeam] + runsScored).append(" / ").append(wicketsFallen[battingTeam])
						.toString();
				menuLabels[2] = new StringBuffer().append("OVERS : ").append((ballsBowled[battingTeam] + 1) / 6)
						.append(".").append((ballsBowled[battingTeam] + 1) % 6).toString();
				return;

			case SCREEN_BOWLER_SELECT:
				fieldingMode = false;
				if (bowlingTeam == 0) {
					playerCursor = 0;
					// The keypad side chooses. With the cursor at slot 0, the up handler wraps to
					// the previous eligible slot, so the cursor lands on a bowler.
					keyPressed(-1);
				} else {
					// Computer picks a random bowler other than the last one
					int bowlerPick = Math.abs(rng.nextInt() % (bowlerCount - 1));
					// bowlerPick is a random index 0..bowlerCount - 2. The loop then takes that
					// eligible player, skipping the current bowler. Example: with 4 bowlers the
					// pick is 0..2.
					int eligibleCount = -1;
					for (int index = 0; index < 11; index++) {
						if (players[bowlingTeam][index].type > 9 && players[bowlingTeam][index].type < 13
								&& index != currentBowler && ++eligibleCount == bowlerPick) {
							currentBowler = (byte) index;
						}
					}
					playerCursor = currentBowler;
				}
				menuLabels = new String[8];
				// paint indexes labels 0..4 by player type - 10, so types 10..14 read FAST,
				// MEDIUM, SPIN, NONE and KEEPER.
				menuLabels[0] = "FAST";
				menuLabels[1] = "MEDIUM";
				menuLabels[2] = "SPIN";
				menuLabels[3] = "NONE";
				menuLabels[4] = "KEEPER";
				menuLabels[5] = "OK";
				menuLabels[6] = "Bowling Selection";
				menuLabels[7] = "FIELDING\nSETUP";
				return;

			case SCREEN_BATTING_ORDER:
				buttonRow = 0;
				fieldingMode = false;
				// The cursor starts on the first row that can still be reordered: after w wickets,
				// rows 0..w have batted, so it goes to row w + 1.
				if (wicketsFallen[battingTeam] == 0) {
					playerCursor = 0;
				} else {
					playerCursor = (byte) (wicketsFallen[battingTeam] + 1);
				}
				// The next batter is the slot after the higher of the two current ones; batters in
				// slots 2 and 1 bring in 3.
				currentBatsman = (byte) (currentBatsman < nonStrikerIndex ? nonStrikerIndex + 1 : currentBatsman + 1);
				tick = 0;
				menuLabels = new String[6];
				// paint indexes labels 0..2 by batting status 0..2.
				menuLabels[0] = "DNB";
				menuLabels[1] = "BAT";
				menuLabels[2] = "OUT";
				menuLabels[3] = "Batting Order";
				menuLabels[4] = "OK";
				return;

			case SCREEN_FIELD_SETUP:
				menuLabels = new String[2];
				menuLabels[0] = "FIELDING SETUP";
				menuLabels[1] = "OK";
				// The marker starts snapped to fielder 0, so fire can pick him up at once.
				markerX = 80;
				markerY = 45;
				playerCursor = 0;
				fieldingMode = false;
				markerSnapped = true;
				selectedFielder = 0;
				moveDirection = 5;
				return;

			case SCREEN_FIRST_SUMMARY:
				tick = 0;
				menuLabels = new String[10];
				menuLabels[0] = "SUMMARY - I HALF";
				menuLabels[6] = "OK";
				menuLabels[8] = "BOWLING\nDETAIL";
				menuLabels[7] = "SCORE\nBOARD";
				menuLabels[9] = "";
				// In the first innings this is the side batting now. After the swap it is the side
				// that batted first.
				if (inningsNumber == 0) {
					menuLabels[1] = new StringBuffer().append("( ").append(teamNames[battingTeam]).append(" batting )")
							.toString();
					menuLabels[2] = new StringBuffer().append("RUNS : ").append(teamScores[battingTeam]).toString();
					menuLabels[3] = new StringBuffer().append("OVERS : ").append(ballsBowled[battingTeam] / 6)
							.append(".").append(ballsBowled[battingTeam] % 6).toString();
					menuLabels[4] = new StringBuffer().append("WICKETS : ").append(wicketsFallen[battingTeam])
							.toString();
					// Run rate with one decimal: 25 runs off 20 balls gives 150 / 20 = 7 and 1500
					// / 20 % 10 = 5, so 7.5.
					menuLabels[5] = new StringBuffer().append("CUR. RUNRATE : ")
							.append(teamScores[battingTeam] * 6 / ballsBowled[battingTeam]).append(".")
							.append(teamScores[battingTeam] * 60 / ballsBowled[battingTeam] % 10).toString();
					return;
				}
				menuLabels[1] = new StringBuffer().append("( ").append(teamNames[1 - battingTeam]).append(" batting )")
						.toString();
				menuLabels[2] = new StringBuffer().append("RUNS : ").append(teamScores[1 - battingTeam]).toString();
				menuLabels[3] = new StringBuffer().append("OVERS : ").append(ballsBowled[1 - battingTeam] / 6)
						.append(".").append(ballsBowled[1 - battingTeam] % 6).toString();
				menuLabels[4] = new StringBuffer().append("WICKETS : ").append(wicketsFallen[1 - battingTeam])
						.toString();
				menuLabels[5] = new StringBuffer().append("CUR. RUNRATE : ")
						.append(teamScores[1 - battingTeam] * 6 / ballsBowled[1 - battingTeam]).append(".")
						.append(teamScores[1 - battingTeam] * 60 / ballsBowled[1 - battingTeam] % 10).toString();
				return;

			case SCREEN_SECOND_SUMMARY:
				menuLabels = new String[10];
				menuLabels[0] = "SUMMARY - II HALF";
				menuLabels[1] = new StringBuffer().append("( ").append(teamNames[battingTeam]).append(" batting )")
						.toString();
				menuLabels[2] = new StringBuffer().append("RUNS : ").append(teamScores[battingTeam]).toString();
				menuLabels[3] = new StringBuffer().append("OVERS : ").append(ballsBowled[battingTeam] / 6).append(".")
						.append(ballsBowled[battingTeam] % 6).toString();
				menuLabels[4] = new StringBuffer().append("WICKETS : ").append(wicketsFallen[battingTeam]).toString();
				menuLabels[5] = new StringBuffer().append("CUR. RUNRATE : ")
						.append(teamScores[battingTeam] * 6 / ballsBowled[battingTeam]).append(".")
						.append(teamScores[battingTeam] * 60 / ballsBowled[battingTeam] % 10).toString();
				menuLabels[6] = "OK";
				menuLabels[8] = "BOWLING\nDETAIL";
				menuLabels[7] = "SCORE\nBOARD";
				if (matchResult.length() == 0) {
					// Runs needed to pass the first total. Example: 30 needed from 24 balls gives
					// 7.5. It is shown only while the match is open, since afterwards the balls
					// left can be 0.
					int runsNeeded = teamScores[1 - battingTeam] - teamScores[battingTeam] + 1;
					menuLabels[9] = new StringBuffer().append("REQ. RUNRATE : ")
							.append(runsNeeded * 6 / (totalOvers * 6 - ballsBowled[battingTeam])).append(".")
							.append(runsNeeded * 60 / (totalOvers * 6 - ballsBowled[battingTeam]) % 10).toString();
					return;
				}
				menuLabels[9] = "";
				return;

			case SCREEN_WALK_IN:
				tick = 0;
				// At the start of an innings both openers walk in.
				if (ballsBowled[battingTeam] == 0) {
					menuLabels = new String[4];
					menuLabels[0] = players[battingTeam][currentBatsman].name;
					menuLabels[1] = new StringBuffer().append("Avg: ").append(players[battingTeam][currentBatsman].average)
							.toString();
					menuLabels[2] = players[battingTeam][nonStrikerIndex].name;
					menuLabels[3] = new StringBuffer().append("Avg: ")
							.append(players[battingTeam][nonStrikerIndex].average).toString();
					return;
				}
				menuLabels = new String[2];
				menuLabels[0] = players[battingTeam][currentBatsman].name;
				menuLabels[1] = new StringBuffer().append("Avg: ").append(players[battingTeam][currentBatsman].average)
						.toString();
				return;

			case SCREEN_BATSMAN_OUT:
				// run() counts this down from 195. Balls show one more, because advanceBall books
				// the dismissal ball only when this screen ends.
				tick = 195;
				menuLabels = new String[1];
				menuLabels[0] = new StringBuffer().append(players[battingTeam][outcomeBatsmanSlot].runs)
						.append(" Runs, ").append(players[battingTeam][outcomeBatsmanSlot].ballsFaced + 1)
						.append(" Balls.").toString();
				return;

			case SCREEN_SCOREBOARD:
				tick = 0;
				playerCursor = 0;
				menuLabels = new String[8];
				menuLabels[1] = "Name";
				menuLabels[2] = "Status";
				menuLabels[3] = "Run";
				menuLabels[4] = "Balls";
				// Before the swap this is the current batting side; after it, the side that batted
				// first.
				if (inningsNumber == 0) {
					menuLabels[0] = new StringBuffer().append(teamNames[battingTeam]).append(" batting  ( Overs ")
							.append(ballsBowled[battingTeam] / 6).append(".").append(ballsBowled[battingTeam] % 6)
							.append(" )").toString();
					menuLabels[5] = new StringBuffer().append("EXTRAS : ").append(extraRuns[battingTeam]).toString();
				} else {
					menuLabels[0] = new StringBuffer().append(teamNames[1 - battingTeam]).append(" batting  ( Overs ")
							.append(ballsBowled[1 - battingTeam] / 6).append(".")
							.append(ballsBowled[1 - battingTeam] % 6).append(" )").toString();
					menuLabels[5] = new StringBuffer().append("EXTRAS : ").append(extraRuns[1 - battingTeam])
							.toString();
				}
				menuLabels[6] = "TOTAL : ";
				menuLabels[7] = "OK";
				return;

			case SCREEN_BOWLING_DETAIL:
				tick = 0;
				playerCursor = 0;
				menuLabels = new String[7];
				// Same innings rule as the scoreboard: after the swap, the side that bowled first.
				if (inningsNumber == 0) {
					menuLabels[0] = new StringBuffer().append(teamNames[bowlingTeam]).append(" bowling").toString();
				} else {
					menuLabels[0] = new StringBuffer().append(teamNames[1 - bowlingTeam]).append(" bowling").toString();
				}
				menuLabels[1] = "Name";
				menuLabels[2] = "Overs";
				menuLabels[3] = "Runs";
				menuLabels[4] = "Wickets";
				menuLabels[5] = "Extras";
				menuLabels[6] = "OK";
				return;

			case SCREEN_CURRENT_SCOREBOARD:
				playerCursor = 0;
				menuLabels = new String[8];
				menuLabels[1] = "Name";
				menuLabels[2] = "Status";
				menuLabels[3] = "Run";
				menuLabels[4] = "Balls";
				menuLabels[0] = new StringBuffer().append(teamNames[battingTeam]).append(" batting  ( Overs ")
						.append(ballsBowled[battingTeam] / 6).append(".").append(ballsBowled[battingTeam] % 6)
						.append(" )").toString();
				menuLabels[5] = new StringBuffer().append("EXTRAS : ").append(extraRuns[battingTeam]).toString();
				menuLabels[6] = "TOTAL : ";
				menuLabels[7] = "OK";
				return;

			case SCREEN_CURRENT_BOWLING_DETAIL:
				playerCursor = 0;
				menuLabels = new String[7];
				menuLabels[0] = new StringBuffer().append(teamNames[bowlingTeam]).append(" bowling").toString();
				menuLabels[1] = "Name";
				menuLabels[2] = "Overs";
				menuLabels[3] = "Runs";
				menuLabels[4] = "Wickets";
				menuLabels[5] = "Extras";
				menuLabels[6] = "OK";
				return;

			case SCREEN_MATCH_INTRO:
				menuLabels = new String[5];
				menuLabels[0] = "KRISH CRICKET CHALLENGE";
				menuLabels[1] = "Overs :  ";
				menuLabels[2] = "Venue :  ";
				menuLabels[3] = "OK";
				menuLabels[4] = "VS";
				return;

			case SCREEN_MATCH_RESULT:
				menuLabels = new String[1];
				menuLabels[0] = "OK";
				return;

			case SCREEN_MILESTONE:
				batAnimFrame = 0;
				tick = 0;
				break;

			default:
				break;
		}
	}

	// Move the selected batsman up in the batting order
	private void moveBatsmanUp() {
		// Swaps with the row above; the caller keeps the cursor below the rows that have already
		// batted.
		swapTemp = players[battingTeam][playerCursor];
		players[battingTeam][playerCursor] = players[battingTeam][playerCursor - 1];
		players[battingTeam][playerCursor - 1] = swapTemp;
		playerCursor--;
	}

	// Move the selected batsman down in the batting order
	private void moveBatsmanDown() {
		// Swaps with the row below; the caller keeps the cursor under 10.
		swapTemp = players[battingTeam][playerCursor];
		players[battingTeam][playerCursor] = players[battingTeam][playerCursor + 1];
		players[battingTeam][playerCursor + 1] = swapTemp;
		playerCursor++;
	}

	/**
	 * Handles all key input: soft keys (-6, -7), fire (-5, FIRE, KEY_NUM5),
	 * directions (-1..-4, UP, DOWN, LEFT, RIGHT and 2, 4, 6, 8 on the keypad)
	 * and the digit keys used to choose a shot while the ball is coming.
	 */
	public final void keyPressed(int keyCode) {
		// While paused, only the left soft key, fire and 5 resume, and the right soft key quits
		// through the exit countdown.
		if (gamePaused) {
			if (keyCode == -6 || keyCode == -5 || keyCode == KEY_NUM5) {
				resumeGame();
				return;
			}
			if (keyCode == -7) {
				gamePaused = false;
				// Assigned directly because the exit screen needs no setState preparation, only a
				// tick reset.
				currentPhase = SCREEN_EXIT;
				tick = 0;
				return;
			}
		} else if (currentPhase == SCREEN_DELIVERY) {
			// Digit keys 1..9 choose the shot
			if (battingTeam == 0 && inStrikeZone && !shotKeyPressed && keyCode > KEY_NUM0 && keyCode <= KEY_NUM9) {
				// Taken only for the keypad batter, once per ball, while the ball is in reach.
				// MIDP digit codes are consecutive, so KEY_NUM1 maps to 0. Every other key,
				// including pause, is ignored during the delivery.
				shotKeyPressed = true;
				chosenShot = keyCode - KEY_NUM1;
				return;
			}
		} else {
			switch (keyCode) {
				// Right soft key: bowling figures from the summaries, pause everywhere else.
				case -7:
					if (currentPhase == SCREEN_FIRST_SUMMARY) {
						setState(SCREEN_BOWLING_DETAIL);
						return;
					}
					if (currentPhase == SCREEN_SECOND_SUMMARY) {
						setState(SCREEN_CURRENT_BOWLING_DETAIL);
						return;
					}
					pauseGame();
					break;

				// Left soft key: confirms the screen or opens the next menu page, depending on the
				// screen.
				case -6:
					if (currentPhase == SCREEN_BOWLER_SELECT) {
						setState(SCREEN_FIELD_SETUP);
						return;
					}
					if (currentPhase == SCREEN_BATTING_ORDER) {
						// Confirms the batting order unless a row is being moved: both openers at
						// the innings start, otherwise the incoming batter.
						if (!fieldingMode) {
							if (ballsBowled[battingTeam] == 0) {
								currentBatsman = 0;
								nonStrikerIndex = 1;
								players[battingTeam][currentBatsman].statusText = "Playing";
								players[battingTeam][nonStrikerIndex].statusText = "Playing";
								players[battingTeam][currentBatsman].status = 1;
								players[battingTeam][nonStrikerIndex].status = 1;
							} else {
								players[battingTeam][currentBatsman].statusText = "Playing";
								players[battingTeam][currentBatsman].status = 1;
							}
							setState(SCREEN_WALK_IN);
							return;
						}
						break;
					}
					if (currentPhase == SCREEN_FIELD_SETUP) {
						// Confirming the field scales the map spots onto the ground before the
						// bowler is chosen.
						if (!fieldingMode) {
							resetFielderPositions();
							setState(SCREEN_BOWLER_SELECT);
							return;
						}
						break;
					}
					if (currentPhase == SCREEN_FIRST_SUMMARY) {
						setState(SCREEN_SCOREBOARD);
						return;
					}
					if (currentPhase == SCREEN_SECOND_SUMMARY) {
						setState(SCREEN_CURRENT_SCOREBOARD);
						return;
					}
					if (currentPhase == SCREEN_SCOREBOARD) {
						setState(SCREEN_BOWLING_DETAIL);
						return;
					}
					if (currentPhase == SCREEN_BOWLING_DETAIL) {
						setState(SCREEN_FIELD_SETUP);
						return;
					}
					break;

				case -5:
				case FIRE:
				case KEY_NUM5:
					// Fire steps the bowling sequence READY, AIM, PACE, SWING, RUN_UP, or confirms
					// the menu screens.
					switch (currentPhase) {
						case SCREEN_READY:
							setState(SCREEN_AIM);
							break;
						case SCREEN_AIM:
							setState(SCREEN_PACE);
							break;
						case SCREEN_PACE:
							setState(SCREEN_SWING);
							break;
						case SCREEN_SWING:
							setState(SCREEN_RUN_UP);
							break;
						case SCREEN_RUNS_INFO:
							tick = 50;
							break;
						case SCREEN_BOWLER_SELECT: {
							// Swap the current bowler with the selected player
							SpriteState swap = players[bowlingTeam][currentBowler];
							// The chosen player takes the bowler's slot. For the computer the
							// cursor already equals currentBowler, so this swap changes nothing.
							players[bowlingTeam][currentBowler] = players[bowlingTeam][playerCursor];
							players[bowlingTeam][playerCursor] = swap;
							// Back to play, unless a wicket is pending or the innings is starting;
							// then the next batter is chosen first.
							if (deliveryOutcome <= 4 && ballsBowled[battingTeam] != 0) {
								setState(SCREEN_READY);
								break;
							}
							setState(SCREEN_BATTING_ORDER);
							break;
						}
						case SCREEN_BATTING_ORDER:
							// Only the keypad side reorders its own batting; fire toggles move
							// mode.
							if (battingTeam == 0) {
								buttonRow = 2;
								fieldingMode = !fieldingMode;
							}
							break;
						case SCREEN_FIELD_SETUP:
							// Picking up and dropping fielders works only when the keypad side is
							// fielding.
							if (bowlingTeam == 0) {
								moveFielder(4);
							}
							break;
						case SCREEN_FIRST_SUMMARY:
							// At the start of the chase, fire pages through the first-innings
							// scoreboard and bowling figures on the way to the bowler choice. At
							// an over end it goes straight to the bowler choice.
							if (ballsBowled[battingTeam] == 0 && inningsNumber == 1) {
								setState(SCREEN_SCOREBOARD);
								break;
							}
							if (ballsBowled[battingTeam] % 6 == 0) {
								setState(SCREEN_BOWLER_SELECT);
							}
							break;
						case SCREEN_SECOND_SUMMARY:
							// Once a result is decided, fire leaves the match.
							if (matchResult.length() == 0) {
								if (ballsBowled[battingTeam] % 6 == 0) {
									setState(SCREEN_BOWLER_SELECT);
								}
								break;
							}
							currentPhase = SCREEN_EXIT;
							tick = 0;
							break;
						case SCREEN_WALK_IN:
							tick = 195;
							break;
						case SCREEN_BATSMAN_OUT:
							tick = 0;
							break;
						case SCREEN_SCOREBOARD:
							if (ballsBowled[battingTeam] == 0 && inningsNumber == 1) {
								setState(SCREEN_BOWLING_DETAIL);
								break;
							}
							setState(SCREEN_FIRST_SUMMARY);
							break;
						case SCREEN_BOWLING_DETAIL:
							if (ballsBowled[battingTeam] == 0 && inningsNumber == 1) {
								setState(SCREEN_BOWLER_SELECT);
								break;
							}
							setState(SCREEN_FIRST_SUMMARY);
							break;
						case SCREEN_CURRENT_SCOREBOARD:
							setState(SCREEN_SECOND_SUMMARY);
							break;
						case SCREEN_CURRENT_BOWLING_DETAIL:
							setState(SCREEN_SECOND_SUMMARY);
							break;
						case SCREEN_MATCH_INTRO:
							if (practiceMode) {
								setState(SCREEN_READY);
								break;
							}
							setState(SCREEN_BOWLER_SELECT);
							break;
						case SCREEN_MATCH_RESULT:
							setState(SCREEN_SECOND_SUMMARY);
							break;
						default:
							break;
					}
					return;

				case -4:
				case RIGHT:
				case KEY_NUM6:
					if (currentPhase == SCREEN_FIELD_SETUP) {
						moveDirection = 1;
						return;
					}
					// Screens 18..21 are the 320-wide tables. Here the cursor is a horizontal
					// scroll step, 0..4.
					if (currentPhase > 17 && currentPhase < 22 && playerCursor < 4) {
						playerCursor++;
						return;
					}
					break;

				case -3:
				case LEFT:
				case KEY_NUM4:
					if (currentPhase == SCREEN_FIELD_SETUP) {
						moveDirection = 3;
						return;
					}
					if (currentPhase > 17 && currentPhase < 22 && playerCursor > 0) {
						playerCursor--;
						return;
					}
					break;

				case -2:
				case DOWN:
				case KEY_NUM8:
					if (currentPhase == SCREEN_AIM) {
						// Aim: moves the marker orbit down, up to offset 22.
						if (hoverOffset < 22) {
							hoverOffset += 2;
							return;
						}
						break;
					}
					if (currentPhase == SCREEN_BOWLER_SELECT) {
						if (bowlingTeam == 0) {
							// Next player who can bowl
							playerCursor = (byte) ((playerCursor + 1) % 11);
							// Next player who may bowl, skipping types 13 and 14 and the current
							// bowler and wrapping at 11. It needs at least one eligible player
							// other than the current bowler.
							while (players[bowlingTeam][playerCursor].type == 13
									|| players[bowlingTeam][playerCursor].type == 14 || currentBowler == playerCursor) {
								playerCursor = (byte) ((playerCursor + 1) % 11);
							}
						}
						break;
					}
					if (currentPhase == SCREEN_BATTING_ORDER) {
						if (battingTeam == 0) {
							buttonRow = 3;
							// Move mode drags the row down, at most to slot 10.
							if (fieldingMode) {
								if (playerCursor < 10) {
									moveBatsmanDown();
									return;
								}
								break;
							}
							// The plain cursor wraps from row 10 back to the first movable row.
							playerCursor++;
							if (playerCursor > 10) {
								if (wicketsFallen[battingTeam] == 0) {
									playerCursor = 0;
									return;
								}
								playerCursor = (byte) (wicketsFallen[battingTeam] + 1);
								return;
							}
						}
						break;
					}
					if (currentPhase == SCREEN_FIELD_SETUP) {
						moveDirection = 2;
						return;
					}
					if (currentPhase > 17 && currentPhase < 22 && playerCursor < 4) {
						playerCursor++;
						return;
					}
					break;

				case -1:
				case UP:
				case KEY_NUM2:
					if (currentPhase == SCREEN_AIM) {
						if (hoverOffset > 2) {
							hoverOffset -= 2;
							return;
						}
						break;
					}
					if (currentPhase == SCREEN_BOWLER_SELECT) {
						if (bowlingTeam == 0) {
							// Previous player who can bowl
							playerCursor = (byte) ((playerCursor + 10) % 11);
							// Previous player who may bowl, with the same skips, stepping
							// backwards with + 10 modulo 11.
							while (players[bowlingTeam][playerCursor].type == 13
									|| players[bowlingTeam][playerCursor].type == 14 || currentBowler == playerCursor) {
								playerCursor = (byte) ((playerCursor + 10) % 11);
							}
						}
						break;
					}
					if (currentPhase == SCREEN_BATTING_ORDER) {
						if (battingTeam == 0) {
							buttonRow = 1;
							if (fieldingMode) {
								// Rows that have batted stay fixed. With w wickets a row at or
								// above w + 1 cannot move up; for example w = 2 blocks rows up to
								// 3. Before any wicket only row 0 is blocked.
								if (playerCursor <= wicketsFallen[battingTeam] + 1
										&& (wicketsFallen[battingTeam] != 0 || playerCursor <= 0)) {
									break;
								}
								moveBatsmanUp();
								return;
							}
							// Moving up past the first movable row wraps to 10; for example w = 2
							// with the cursor at 3 jumps to 10.
							if ((playerCursor + 10) % 11 <= wicketsFallen[battingTeam]
									&& wicketsFallen[battingTeam] != 0) {
								playerCursor = 10;
								return;
							}
							playerCursor = (byte) ((playerCursor + 10) % 11);
							return;
						}
						break;
					}
					if (currentPhase == SCREEN_FIELD_SETUP) {
						moveDirection = 0;
						return;
					}
					if (currentPhase > 17 && currentPhase < 22 && playerCursor > 0) {
						playerCursor--;
						return;
					}
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Moves the field setup marker (directions 0..3) or picks up /
	 * drops a fielder (4). A carried fielder cannot overlap another
	 * fielder or stand on the pitch.
	 */
	private void moveFielder(int direction) {
		// The old position is kept so a carried fielder can be put back when he would touch
		// another.
		int previousX = markerX;
		int previousY = markerY;
		int moved = 0;
		switch (direction) {
			case 0: {
				// The step must keep the new marker inside radius 85 (85 squared is 7225) of the
				// map centre (88, 88). For up, |y - 90| is the new y's distance from 88. A carried
				// fielder may also not enter the pitch box x 72..104, y 62..114.
				int dy = Math.abs(markerY - 90);
				int dx = Math.abs(markerX - 88);
				if (dx * dx + dy * dy < 7225
						&& (!fieldingMode || markerY - 2 > 114 || markerY - 2 < 62 || markerX < 72 || markerX > 104)) {
					markerY -= 2;
					moved = 1;
				}
				break;
			}
			case 1: {
				// Same test for the other directions, with the centre shifted against the step.
				int dx = Math.abs(markerX - 86);
				int dy = Math.abs(markerY - 88);
				if (dx * dx + dy * dy < 7225
						&& (!fieldingMode || markerX + 2 < 72 || markerX + 2 > 104 || markerY > 114 || markerY < 62)) {
					markerX += 2;
					moved = 1;
				}
				break;
			}
			case 2: {
				int dy = Math.abs(markerY - 86);
				int dx = Math.abs(markerX - 88);
				if (dx * dx + dy * dy < 7225
						&& (!fieldingMode || markerY + 2 < 62 || markerY + 2 > 114 || markerX < 72 || markerX > 104)) {
					markerY += 2;
					moved = 1;
				}
				break;
			}
			case 3: {
				int dx = Math.abs(markerX - 90);
				int dy = Math.abs(markerY - 88);
				if (dx * dx + dy * dy < 7225
						&& (!fieldingMode || markerX - 2 > 104 || markerX - 2 < 72 || markerY > 114 || markerY < 62)) {
					markerX -= 2;
					moved = 1;
				}
				break;
			}
			case 4:
				// Fire picks up the snapped fielder unless he is the keeper or the bowler (status
				// 5 or 4), or drops the one being carried.
				if (!fieldingMode) {
					if (markerSnapped && players[bowlingTeam][selectedFielder].status != 5
							&& players[bowlingTeam][selectedFielder].status != 4) {
						markerSnapped = false;
						fieldingMode = true;
						playerCursor = selectedFielder;
						markerX = fielderPositions[selectedFielder][0];
						markerY = fielderPositions[selectedFielder][1];
					}
					break;
				}
				fieldingMode = false;
				markerBlocked = false;
				break;
			default:
				break;
		}
		if (moved != 0) {
			if (fieldingMode) {
				// A carried fielder within 8 px (64 is 8 squared) of another is put back, and the
				// blocker is remembered for colouring.
				for (int index = 0; index < 11; index++) {
					if (index != playerCursor) {
						int dx = Math.abs(markerX - fielderPositions[index][0]);
						int dy = Math.abs(markerY - fielderPositions[index][1]);
						if (dx * dx + dy * dy < 64) {
							markerX = previousX;
							markerY = previousY;
							markerBlocked = true;
							blockingFielder = (byte) index;
							break;
						}
						markerBlocked = false;
					}
				}
				// Writes the carried fielder's new map spot.
				fielderPositions[playerCursor][0] = (short) markerX;
				fielderPositions[playerCursor][1] = (short) markerY;
				return;
			}
			// When nothing is carried, the marker snaps to the first fielder within 8 px.
			for (int index = 0; index < 11; index++) {
				int dx = Math.abs(markerX - fielderPositions[index][0]);
				int dy = Math.abs(markerY - fielderPositions[index][1]);
				if (dx * dx + dy * dy < 64) {
					selectedFielder = (byte) index;
					markerSnapped = true;
					return;
				}
				markerSnapped = false;
			}
		}
	}

	/**
	 * Advances the ball one step after it has been hit, handling
	 * bounces and the boundary.
	 */
	private void moveBallStep() {
		// The hit ball advances 8 units per frame along its line.
		if (tick + 8 < ballTravelLen) {
			tick += 8;
			ballX = ballBaseX + (tick * cosine(ballDirection) >> 14);
			ballY = ballBaseY + (tick * sine(ballDirection) >> 14);
			if (hitHeight < 0) {
				// The height at the bat fades linearly to 0 over the first leg. Example hitHeight
				// -30, length 200, tick 100: -30 + 15 = -15, plus the arch.
				ballHeight = (arcHeight * sine(180 + (tick * bounceScale >> 10)) >> 14) + hitHeight
						- tick * hitHeight / ballTravelLen;
			} else {
				ballHeight = arcHeight * sine(180 + (tick * bounceScale >> 10)) >> 14;
			}
			ballDrawY = ballY + ballHeight;
			ballDrawX = ballX;
			shadowX = ballX + (ballHeight << 1) / 3;
			shadowY = ballY + (ballHeight >> 2);
		} else if (ballTravelLen < 1) {
			if (deliveryOutcome == 0) {
				if (runPotential == 0) {
					advanceBall();
				} else {
					runsScored = (byte) (runPotential / 40);
					setState(SCREEN_RUNS_INFO);
				}
			} else {
				setState(SCREEN_RESULT);
			}
		} else {
			ballX = ballBaseX + (ballTravelLen * cosine(ballDirection) >> 14);
			ballY = ballBaseY + (ballTravelLen * sine(ballDirection) >> 14);
			ballDrawY = ballY;
			ballDrawX = ballX;
			shadowX = ballX;
			shadowY = ballY;
			ballBaseX = ballX;
			ballBaseY = ballY;
			tick = 0;
			// First landing: a level-1 loft skids on to 128% of the length with double height.
			// Other shots keep 64% and half height, like all later bounces.
			if (!hasBouncedOnce) {
				hasBouncedOnce = true;
				hitHeight = 0;
				if (loftLevel == 1) {
					ballTravelLen = (ballTravelLen << 7) / 100;
					arcHeight <<= 1;
				} else {
					ballTravelLen = (ballTravelLen << 6) / 100;
					arcHeight >>= 1;
				}
			} else {
				ballTravelLen = (ballTravelLen << 6) / 100;
				arcHeight >>= 1;
			}
			bounceScale = ballTravelLen != 0 ? 184320 / ballTravelLen : 0;
		}
		ballOffsetDx = ballX - 88;
		ballOffsetDy = ballY - 120;
		// Boundary radius 1056: reaching it after a bounce is a four, on the full a six.
		if (ballOffsetDx * ballOffsetDx + ballOffsetDy * ballOffsetDy >= 1115136) {
			if (hasBouncedOnce) {
				runsScored = 4;
				deliveryOutcome = 1;
			} else {
				runsScored = 6;
				deliveryOutcome = 2;
			}
			setState(SCREEN_RESULT);
		}
	}

	// Sets the direction and length of the delivery from the aimed pitch point
	private void initDelivery() {
		// A straight line from the release point (ballBase) to the pitching spot; the first leg
		// ends where the ball pitches.
		ballDirection = angleTo(ballBaseX, ballBaseY, pitchTargetX, pitchTargetY);
		ballTravelLen = distance(ballBaseX, ballBaseY, pitchTargetX, pitchTargetY, ballDirection);
		tick = 0;
		hasBouncedOnce = false;
		inStrikeZone = false;
		ballPassedBat = false;
		flightFrame = 0;
		wasShotPlayed = false;
	}

	/**
	 * Works out where the ball is when the chosen shot is played and
	 * whether it lands in the shot's hit zone.
	 */
	private void evaluateZone(int shot) {
		// Predicts the ball three frames (18 units) ahead, where the bat will meet it. The height
		// is taken 24 units ahead.
		int remaining = ballTravelLen - tick;
		int hitX;
		int hitY;
		int hitTop;
		if (remaining >= 18) {
			hitX = ballBaseX + ((tick + 18) * cosine(ballDirection) >> 14);
			hitY = ballBaseY + ((tick + 18) * sine(ballDirection) >> 14);
			if (!hasBouncedOnce) {
				hitTop = hitY + (tick + 24) * arcHeight / ballTravelLen - arcHeight;
			} else {
				hitTop = hitY + (arcHeight * sine(180 + ((tick + 24) * bounceScale >> 10)) >> 14);
			}
		} else if (remaining > 12) {
			// With 13..17 units left, the ball will be at the pitching spot, on the ground.
			hitX = ballBaseX + (ballTravelLen * cosine(ballDirection) >> 14);
			hitY = ballBaseY + (ballTravelLen * sine(ballDirection) >> 14);
			hitTop = hitY;
		} else {
			// The ball will have bounced: predict it on its next leg
			int bounceX = ballBaseX + (ballTravelLen * cosine(ballDirection) >> 14);
			// 12 or fewer left: the ball will have bounced, so it is placed on its next leg.
			int bounceY = ballBaseY + (ballTravelLen * sine(ballDirection) >> 14);
			// Uses the same bounce formulas as the delivery update, so prediction and flight
			// agree.
			int nextTravel = 200 + ballPace + (ballTravelLen - 80 >> 1);
			int nextArc = 80 - (Math.abs(ballPace - 110) >> 1) + (150 - ballTravelLen >> 1);
			int nextScale = 184320 / nextTravel;
			int nextDirection = ballDirection + spinAngle;
			// Units past the bounce at contact: 12 remaining gives 0, 7 gives 6, and 5 gives 12.
			int step = 6 * (2 - (ballTravelLen - tick) / 6);
			hitX = bounceX + (step * cosine(nextDirection) >> 14);
			hitY = bounceY + (step * sine(nextDirection) >> 14);
			hitTop = hitY + (nextArc * sine(180 + (step * nextScale >> 10)) >> 14);
		}
		// Only y 40..72, in front of the crease, can connect. Each zone box is widened by 10 px on
		// both sides.
		if (hitY < 73 && hitY >= 40) {
			if (hitTop >= ZONE_Y[0][shot] && hitTop <= ZONE_Y[1][shot] && hitX >= ZONE_X[0][shot] - 10
					&& hitX < ZONE_X[1][shot] + 10) {
				// Which third of the widened box: (hitX - min + 10) * 3 / (width + 20) - 1.
				// Example min 69, max 80, hitX 75: 16 * 3 / 31 - 1 = 0.
				lineOffset = (byte) ((hitX - ZONE_X[0][shot] + 10) * 3 / (ZONE_X[1][shot] - ZONE_X[0][shot] + 20) - 1);
				shotZone = (byte) (shot + 1);
			} else if (shot == 1) {
				// Some keys have a second zone: keys 2, 3, 6, 7 and 9 (shots 1, 2, 5, 6, 8) also
				// try zones 9..13, giving shotZone 10..14.
				if (hitTop >= ZONE_Y[0][9] && hitTop <= ZONE_Y[1][9] && hitX >= ZONE_X[0][9] - 10
						&& hitX < ZONE_X[1][9] + 10) {
					lineOffset = (byte) ((hitX - ZONE_X[0][9] + 10) * 3 / (ZONE_X[1][9] - ZONE_X[0][9] + 20) - 1);
					shotZone = 10;
				}
			} else if (shot == 2) {
				if (hitTop >= ZONE_Y[0][10] && hitTop <= ZONE_Y[1][10] && hitX >= ZONE_X[0][10] - 10
						&& hitX < ZONE_X[1][10] + 10) {
					lineOffset = (byte) ((hitX - ZONE_X[0][10] + 10) * 3 / (ZONE_X[1][10] - ZONE_X[0][10] + 20) - 1);
					shotZone = 11;
				}
			} else if (shot == 5) {
				if (hitTop >= ZONE_Y[0][11] && hitTop <= ZONE_Y[1][11] && hitX >= ZONE_X[0][11] - 10
						&& hitX < ZONE_X[1][11] + 10) {
					lineOffset = (byte) ((hitX - ZONE_X[0][11] + 10) * 3 / (ZONE_X[1][11] - ZONE_X[0][11] + 20) - 1);
					shotZone = 12;
				}
			} else if (shot == 6) {
				if (hitTop >= ZONE_Y[0][12] && hitTop <= ZONE_Y[1][12] && hitX >= ZONE_X[0][12] - 10
						&& hitX < ZONE_X[1][12] + 10) {
					lineOffset = (byte) ((hitX - ZONE_X[0][12] + 10) * 3 / (ZONE_X[1][12] - ZONE_X[0][12] + 20) - 1);
					shotZone = 13;
				}
			} else if (shot == 8 && hitTop >= ZONE_Y[0][13] && hitTop <= ZONE_Y[1][13] && hitX >= ZONE_X[0][13] - 10
					&& hitX < ZONE_X[1][13] + 10) {
				lineOffset = (byte) ((hitX - ZONE_X[0][13] + 10) * 3 / (ZONE_X[1][13] - ZONE_X[0][13] + 20) - 1);
				shotZone = 14;
			}
		}
		// A miss still sets shotZone to the chosen shot, so the swing plays. lineOffset then
		// records whether the ball was left of, inside or right of the zone.
		shotConnects = shotZone != 0;
		if (!shotConnects) {
			lineOffset = (byte) (hitX < ZONE_X[0][shot] ? -1 : hitX < ZONE_X[1][shot] ? 0 : 1);
			shotZone = (byte) (shot + 1);
		}
	}

	/**
	 * Simulates the delivery in advance to find the frame the ball
	 * reaches the batsman and which shots can hit it. In practice the
	 * playable zones are shown; for the computer batsman a shot is chosen.
	 */
	private void computeHitZones() {
		// Dry run of the delivery in 6-unit steps, counting frames. ballBase, ballX/Y and tick
		// serve as scratch and are restored to the release point afterwards.
		tick = 0;
		contactFrame = 0;
		int done = 0;
		int direction = ballDirection;
		int height = arcHeight;
		int travel = ballTravelLen;
		int scale = bounceScale;
		// Up to ten samples of [x, y, height-adjusted y, order] taken while the ball is in front
		// of the batter.
		int[][] samples = new int[10][4];
		int sampleCount = 0;
		int pick = 0;
		while (done == 0) {
			if (tick + 6 < travel) {
				contactFrame++;
				tick += 6;
				ballX = ballBaseX + (tick * cosine(direction) >> 14);
				ballY = ballBaseY + (tick * sine(direction) >> 14);
			} else {
				contactFrame++;
				// End of a leg: applies the first-bounce turn and the delivery's length and height
				// formulas.
				ballX = ballBaseX + (ballTravelLen * cosine(direction) >> 14);
				ballY = ballBaseY + (ballTravelLen * sine(direction) >> 14);
				ballBaseX = ballX;
				ballBaseY = ballY;
				direction += spinAngle;
				height = 80 - (Math.abs(ballPace - 110) >> 1) + (150 - ballTravelLen >> 1);
				travel = 200 + ballPace + (ballTravelLen - 80 >> 1);
				tick = 0;
				scale = travel != 0 ? 184320 / travel : 0;
			}
			// Still on the bowler's side of y 70, so stepping continues.
			if (ballY > 70) {
				continue;
			}
			// y 51..70: the step is sampled if x is 55..122.
			if (ballY > 49) {
				// Ball in front of the batsman: record a sample
				if (ballX >= 55 && ballX < 123) {
					samples[sampleCount][0] = ballX;
					samples[sampleCount][1] = ballY;
					// travel equals ballTravelLen only on the first leg, which uses the
					// straight-line height.
					if (travel == ballTravelLen) {
						if (tick < travel) {
							samples[sampleCount][2] = ballY + (tick * height / travel - height);
						} else {
							samples[sampleCount][2] = ballY;
						}
					} else {
						samples[sampleCount][2] = ballY + (height * sine(180 + (tick * scale >> 10)) >> 14);
					}
					samples[sampleCount][3] = sampleCount;
					sampleCount++;
				}
				continue;
			}
			// y 30..50 is the stumps area; these frames are not counted towards contact.
			if (ballY >= 30) {
				contactFrame--;
				// Ball at the stumps: decide whether the keeper can take it
				if (ballY < 36 && !creaseChecked) {
					// Once per ball, where the ball passes y 36: the keeper takes it if it is no
					// higher than 67 and x is 52..123. His step is half the offset from 88,
					// clamped to ±18; for example edgeX 100 gives 6 per step.
					edgeX = ballBaseX + (tick * cosine(ballDirection) >> 14);
					edgeHeight = Math.abs(height * sine(180 + (tick * scale >> 10)) >> 14);
					creaseChecked = true;
					keeperCollects = edgeHeight <= 67 && edgeX > 51 && edgeX < 124;
					if (edgeX < 52) {
						keeperShift = -18;
						continue;
					}
					if (edgeX < 124) {
						keeperShift = (edgeX - 88) / 2;
						continue;
					}
					keeperShift = 18;
				}
				continue;
			}
			// Past y 30 the run stops. Subtracting the sample count leaves the frames up to the
			// sampling window; the chosen sample's order is added back later.
			done = 1;
			contactFrame -= sampleCount;
		}
		tick = 0;
		ballBaseX = 69;
		ballBaseY = 196;
		ballX = ballBaseX;
		ballY = ballBaseY;
		byte[] zones = new byte[15];
		byte[] offsets = new byte[15];
		int found = 0;
		int remaining = sampleCount;
		if (battingTeam == 0) {
			if (practiceMode) {
				// Practice: the swing starts 4 frames early, which also sets when paint shows the
				// timing light. Each key whose zone contains any sample is marked playable.
				contactFrame -= 4;
				hitZones[0] = false;
				hitZones[1] = false;
				hitZones[2] = false;
				hitZones[3] = false;
				hitZones[4] = false;
				hitZones[5] = false;
				hitZones[6] = false;
				hitZones[7] = false;
				hitZones[8] = false;
				for (int sample = 0; sample < sampleCount; sample++) {
					for (int zone = 0; zone < 14; zone++) {
						if (samples[sample][2] >= ZONE_Y[0][zone] && samples[sample][2] <= ZONE_Y[1][zone]
								&& samples[sample][0] >= ZONE_X[0][zone] - 10
								&& samples[sample][0] < ZONE_X[1][zone] + 10) {
							// Zones 9..13 are the second zones of keys 2, 3, 6, 7 and 9, mapped
							// back the way evaluateZone does.
							if (zone < 9) {
								hitZones[zone] = true;
							} else if (zone == 9) {
								hitZones[1] = true;
							} else if (zone == 10) {
								hitZones[2] = true;
							} else if (zone == 11) {
								hitZones[5] = true;
							} else if (zone == 12) {
								hitZones[6] = true;
							} else if (zone == 13) {
								hitZones[8] = true;
							}
						}
					}
				}
				return;
			}
		} else {
			int hit = 0;
			while (hit == 0 && remaining > 0) {
				// Picks a random sample among those left, and collects every zone that contains
				// it.
				pick = Math.abs(rng.nextInt() % remaining);
				for (int zone = 0; zone < 14; zone++) {
					if (samples[pick][2] >= ZONE_Y[0][zone] && samples[pick][2] <= ZONE_Y[1][zone]
							&& samples[pick][0] >= ZONE_X[0][zone] - 10 && samples[pick][0] < ZONE_X[1][zone] + 10) {
						hit = 1;
						zones[found] = (byte) (zone + 1);
						offsets[found] = (byte) ((samples[pick][0] - ZONE_X[0][zone] + 10) * 3
								/ (ZONE_X[1][zone] - ZONE_X[0][zone] + 20) - 1);
						found++;
					}
				}
				if (hit == 0) {
					// Move the useless sample out of the random range
					remaining--;
					// Swaps it past the end of the pool so it is not drawn again.
					int[] swap = {samples[pick][0], samples[pick][1], samples[pick][2], samples[pick][3]};
					samples[pick][0] = samples[remaining][0];
					samples[pick][1] = samples[remaining][1];
					samples[pick][2] = samples[remaining][2];
					samples[pick][3] = samples[remaining][3];
					samples[remaining][0] = swap[0];
					samples[remaining][1] = swap[1];
					samples[remaining][2] = swap[2];
					samples[remaining][3] = swap[3];
				}
			}
			if (hit != 0) {
				// Contact is set at the chosen sample, with the swing started 4 frames early; then
				// one of the matching zones is chosen at random.
				contactFrame += samples[pick][3] - 4;
				int choice = Math.abs(rng.nextInt() % found);
				lineOffset = offsets[choice];
				shotZone = zones[choice];
				shotConnects = true;
				return;
			}
			// No sample fits any zone, so the batter leaves the ball.
			lineOffset = 0;
			shotZone = 0;
			shotConnects = false;
		}
	}

	// Steps the wicketkeeper's movement towards the ball
	private void updateKeeper() {
		// Steps 0 and 1 move the keeper with crouch frames 4 and then 1.
		if (keeperStep == 0) {
			keeperFrame = 4;
			keeperX += keeperShift;
			keeperStep++;
			return;
		}
		if (keeperStep == 1) {
			keeperFrame = 1;
			keeperX += keeperShift;
			keeperStep++;
			return;
		}
		if (keeperStep == 2) {
			keeperStep++;
			keeperX += keeperShift;
			// During the delivery the take was predicted. The frame is edge height / 15, so 40
			// gives 2; heights of 60 or more cap at frame 3 and he misses.
			if (currentPhase == SCREEN_DELIVERY) {
				keeperFrame = edgeHeight / 15;
				keeperCollects = true;
				if (keeperFrame > 3) {
					keeperFrame = 3;
					keeperCollects = false;
					return;
				}
			} else {
				// After a shot he gathers only if his spot is within 5 px of ballX - 16 and the
				// ball is below 60. He is then snapped onto the ball.
				keeperCollects = false;
				keeperFrame = Math.abs(ballHeight) / 15;
				keeperCollects = Math.abs(keeperX - ballX + 16) < 5 && keeperFrame < 4;
				if (keeperFrame > 3) {
					keeperFrame = 3;
				}
				if (keeperCollects) {
					keeperX = ballX - 16;
				}
			}
		}
	}

	/**
	 * Sets direction, length and height of the ball's flight from the
	 * shot played and where the ball was when it was hit.
	 */
	private void setupBallTrajectory() {
		// The new flight starts where the ball was drawn, in the air, with its height kept in
		// hitHeight.
		ballBaseX = ballDrawX;
		ballBaseY = ballDrawY;
		// Shots 2 and 10 zero the saved point, and paint keeps the camera still for them.
		if (shotType != 2 && shotType != 10) {
			savedBallX = ballX;
			savedBallY = ballY;
		} else {
			savedBallX = 0;
			savedBallY = 0;
		}
		hitHeight = ballHeight;
		tick = 0;
		hasBouncedOnce = false;
		// For each shot, direction = base + (reference x - ball x + lineOffset * 10) * k, and
		// length and height come from the band the ball's drawn y falls in, which also sets
		// loftLevel. Example shot 1 at x 80, y 40, offset 0: direction 190, y > 36 so level 1,
		// length 40 + 4 * 15 = 100, height 5.
		switch (shotType) {
			case 1:
				ballDirection = 190 + (80 - ballDrawX + lineOffset * 10) * 10;
				if (ballDrawY > 36) {
					loftLevel = 1;
					ballTravelLen = 40 + Math.abs(ballDrawY - 36) * 15;
					arcHeight = ballTravelLen * 5 / 100;
					break;
				}
				if (ballDrawY > 29) {
					loftLevel = 2;
					ballTravelLen = 200 + Math.abs(37 - ballDrawY) * 40;
					arcHeight = (ballTravelLen << 3) / 100;
					break;
				}
				loftLevel = 3;
				ballTravelLen = 400 + Math.abs(30 - ballDrawY) * 20;
				arcHeight = ballTravelLen * 12 / 100;
				break;
			case 2:
				// Length 80 - y: the lower on screen the ball, the shorter the push; y 60 gives
				// 20.
				ballTravelLen = 80 - ballDrawY;
				ballDirection = 90 + (85 - ballDrawX + lineOffset * 10) * 10;
				if (ballDrawY > 57) {
					loftLevel = 1;
					arcHeight = ballTravelLen * 5 / 100;
					break;
				}
				if (ballDrawY > 51) {
					loftLevel = 2;
					arcHeight = (ballTravelLen << 3) / 100;
					break;
				}
				loftLevel = 3;
				arcHeight = ballTravelLen * 12 / 100;
				break;
			case 3:
				ballDirection = 359 - (114 - ballDrawX + lineOffset * 10) * 6;
				if (ballDrawY > 58) {
					loftLevel = 1;
					ballTravelLen = 100 + (15 - Math.abs(56 - ballDrawY)) * 20;
					arcHeight = (ballTravelLen << 3) / 100;
					break;
				}
				if (ballDrawY > 53) {
					loftLevel = 2;
					ballTravelLen = 200 + (15 - Math.abs(56 - ballDrawY)) * 80;
					arcHeight = (ballTravelLen << 3) / 100;
					break;
				}
				loftLevel = 1;
				ballTravelLen = 80 + (15 - Math.abs(56 - ballDrawY)) * 20;
				arcHeight = ballTravelLen * 5 / 100;
				break;
			case 4:
				ballDirection = 240 - (86 - ballDrawX + lineOffset * 10) * 6;
				if (ballDrawY > 33) {
					loftLevel = 1;
					ballTravelLen = 50 + (20 - Math.abs(31 - ballDrawY)) * 15;
					arcHeight = ballTravelLen * 5 / 100;
					break;
				}
				if (ballDrawY > 27) {
					loftLevel = 2;
					ballTravelLen = 250 + (25 - Math.abs(31 - ballDrawY)) * 30;
					arcHeight = (ballTravelLen << 3) / 100;
					break;
				}
				loftLevel = 3;
				ballTravelLen = 200 + (25 - Math.abs(31 - ballDrawY)) * 20;
				arcHeight = ballTravelLen * 12 / 100;
				break;
			case 5:
				ballDirection = (300 + (95 - ballDrawX + lineOffset * 10) * 4) % 360;
				if (ballDrawY > 26) {
					loftLevel = 1;
					ballTravelLen = 100 + (25 - Math.abs(24 - ballDrawY)) * 10;
					arcHeight = ballTravelLen * 4 / 100;
					break;
				}
				if (ballDrawY > 20) {
					loftLevel = 2;
					ballTravelLen = 400 + (20 - Math.abs(24 - ballDrawY)) * 100;
					arcHeight = (ballTravelLen << 3) / 100;
					break;
				}
				loftLevel = 3;
				ballTravelLen = 300 + (20 - Math.abs(24 - ballDrawY)) * 50;
				arcHeight = ballTravelLen * 12 / 100;
				break;
			case 6:
				ballDirection = (300 + (106 - ballDrawX + lineOffset * 10) * 6) % 360;
				if (ballDrawY > 47) {
					loftLevel = 1;
					ballTravelLen = 100 + (20 - Math.abs(42 - ballDrawY)) * 8;
					arcHeight = ballTravelLen * 3 / 100;
					break;
				}
				if (ballDrawY > 38) {
					loftLevel = 2;
					ballTravelLen = 150 + (30 - Math.abs(42 - ballDrawY)) * 18;
					arcHeight = ballTravelLen * 6 / 100;
					break;
				}
				loftLevel = 3;
				ballTravelLen = 100 + (25 - Math.abs(42 - ballDrawY)) * 12;
				arcHeight = ballTravelLen * 10 / 100;
				break;
			case 7:
				ballDirection = 110 + (77 - ballDrawX + lineOffset * 10) * 6;
				if (ballDrawY > 47) {
					loftLevel = 1;
					ballTravelLen = 100 + (20 - Math.abs(45 - ballDrawY)) * 10;
					arcHeight = ballTravelLen * 5 / 100;
					break;
				}
				if (ballDrawY > 40) {
					loftLevel = 2;
					ballTravelLen = 250 + (20 - Math.abs(45 - ballDrawY)) * 50;
					arcHeight = (ballTravelLen << 3) / 100;
					break;
				}
				loftLevel = 3;
				ballTravelLen = 150 + (20 - Math.abs(45 - ballDrawY)) * 30;
				arcHeight = ballTravelLen * 12 / 100;
				break;
			case 8:
				arcHeight = 50;
				ballDirection = 70 + (80 - ballDrawX + lineOffset * 10) * 4;
				if (ballDrawY > 53) {
					loftLevel = 1;
					ballTravelLen = 50 + (25 - Math.abs(50 - ballDrawY)) * 10;
					arcHeight = ballTravelLen * 5 / 100;
					break;
				}
				if (ballDrawY > 46) {
					loftLevel = 2;
					ballTravelLen = 150 + (25 - Math.abs(50 - ballDrawY)) * 45;
					arcHeight = (ballTravelLen << 3) / 100;
					break;
				}
				loftLevel = 3;
				ballTravelLen = 100 + (25 - Math.abs(50 - ballDrawY)) * 30;
				arcHeight = ballTravelLen * 12 / 100;
				break;
			case 9:
				arcHeight = 100;
				ballDirection = 40 + (92 - ballDrawX + lineOffset * 10) * 4;
				if (ballDrawY > 56) {
					loftLevel = 1;
					ballTravelLen = 50 + (20 - Math.abs(53 - ballDrawY)) * 25;
					arcHeight = ballTravelLen * 5 / 100;
					break;
				}
				if (ballDrawY > 50) {
					loftLevel = 2;
					ballTravelLen = 250 + (20 - Math.abs(53 - ballDrawY)) * 50;
					arcHeight = (ballTravelLen << 3) / 100;
					break;
				}
				loftLevel = 3;
				ballTravelLen = 100 + (20 - Math.abs(53 - ballDrawY)) * 30;
				arcHeight = ballTravelLen * 12 / 100;
				break;
			case 10:
				ballTravelLen = 80 - ballDrawY;
				ballDirection = 90 + (85 - ballDrawX + lineOffset * 10) * 10;
				if (ballDrawY > 47) {
					loftLevel = 1;
					arcHeight = ballTravelLen * 5 / 100;
					break;
				}
				if (ballDrawY > 40) {
					loftLevel = 2;
					arcHeight = (ballTravelLen << 3) / 100;
					break;
				}
				loftLevel = 3;
				arcHeight = ballTravelLen * 12 / 100;
				break;
			case 11:
				ballDirection = (310 + (97 - ballDrawX + lineOffset * 10) * 3) % 360;
				if (ballDrawY > 21) {
					loftLevel = 1;
					ballTravelLen = 100 + (25 - Math.abs(30 - ballDrawY)) * 10;
					arcHeight = ballTravelLen * 3 / 100;
					break;
				}
				if (ballDrawY > 16) {
					loftLevel = 2;
					ballTravelLen = 200 + (30 - Math.abs(19 - ballDrawY)) * 30;
					arcHeight = (ballTravelLen << 3) / 100;
					break;
				}
				loftLevel = 4;
				ballTravelLen = 150 + (25 - Math.abs(20 - ballDrawY)) * 15;
				arcHeight = ballTravelLen * 24 / 100;
				break;
			case 12:
				ballDirection = (300 + (104 - ballDrawX + lineOffset * 10) * 6) % 360;
				if (ballDrawY > 38) {
					loftLevel = 1;
					ballTravelLen = 100 + (20 - Math.abs(35 - ballDrawY)) * 10;
					arcHeight = ballTravelLen * 3 / 100;
					break;
				}
				if (ballDrawY > 32) {
					loftLevel = 2;
					ballTravelLen = 250 + (25 - Math.abs(35 - ballDrawY)) * 25;
					arcHeight = ballTravelLen * 5 / 100;
					break;
				}
				loftLevel = 3;
				ballTravelLen = 150 + (20 - Math.abs(35 - ballDrawY)) * 12;
				arcHeight = (ballTravelLen << 3) / 100;
				break;
			case 13:
				ballDirection = 100 + (80 - ballDrawX + lineOffset * 10) * 8;
				if (ballDrawY > 52) {
					loftLevel = 1;
					ballTravelLen = 50 + (20 - Math.abs(47 - ballDrawY)) * 10;
					arcHeight = ballTravelLen * 5 / 100;
					break;
				}
				if (ballDrawY > 45) {
					loftLevel = 2;
					ballTravelLen = 250 + (25 - Math.abs(47 - ballDrawY)) * 50;
					arcHeight = ballTravelLen * 10 / 100;
					break;
				}
				loftLevel = 3;
				ballTravelLen = 150 + (20 - Math.abs(47 - ballDrawY)) * 30;
				arcHeight = ballTravelLen * 12 / 100;
				break;
			case 14:
				arcHeight = 70;
				ballTravelLen = 250 - ballHeight * 10;
				ballDirection = 10 + (92 - ballDrawX + lineOffset * 10) * 6;
				if (ballDrawY > 51) {
					loftLevel = 1;
					ballTravelLen = 80 + (15 - Math.abs(47 - ballDrawY)) * 10;
					arcHeight = ballTravelLen * 5 / 100;
					break;
				}
				if (ballDrawY > 41) {
					loftLevel = 2;
					ballTravelLen = 200 + (15 - Math.abs(47 - ballDrawY)) * 25;
					arcHeight = ballTravelLen * 10 / 100;
					break;
				}
				loftLevel = 3;
				ballTravelLen = 150 + (15 - Math.abs(47 - ballDrawY)) * 20;
				arcHeight = ballTravelLen * 12 / 100;
				break;
			default:
				break;
		}
		// Same 180-degree arch scaling as the delivery legs.
		bounceScale = ballTravelLen != 0 ? 184320 / ballTravelLen : 0;
		updateArcAngle();
	}

	// Computes where the ball's path crosses the boundary circle, for the arc marker
	private void updateArcAngle() {
		// Bearing and distance from the ball's start to the ground centre (88, 120).
		int centerAngle = angleTo(ballBaseX, ballBaseY, 88, 120);
		int centerDistance = distance(ballBaseX, ballBaseY, 88, 120, centerAngle);
		// Law of sines on the boundary circle of radius 1056: the correction at the crossing is
		// asin(d * sin(offset) / 1056), added or subtracted depending on the side. arcSine takes a
		// value scaled by 16384, which d * sine(...) / 1056 already is.
		if (ballDirection > centerAngle && ballDirection < centerAngle + 180) {
			arcAngle = ballDirection + arcSine(centerDistance * sine(ballDirection - centerAngle) / 1056);
		} else if (ballDirection <= centerAngle + 180 && ballDirection >= centerAngle) {
			// Moving straight along the centre line needs no correction.
			arcAngle = ballDirection;
		} else {
			arcAngle = (ballDirection + 360
					- arcSine(centerDistance * sine((centerAngle + 360 - ballDirection) % 360) / 1056)) % 360;
		}
		// drawArc measures counter-clockwise, while these angles turn clockwise because y points
		// down. 340 - angle starts the 40-degree arc 20 degrees early, so the arc is centred on
		// the crossing.
		arcAngle = (340 - arcAngle) % 360;
	}

	// Estimates how far the ball will roll, which decides the runs available
	private void computeRunsEstimate() {
		// Landing past the boundary gives 176, four runs of 44.
		int endX = ballBaseX + (ballTravelLen * cosine(ballDirection) >> 14) - 88;
		int endY = ballBaseY + (ballTravelLen * sine(ballDirection) >> 14) - 120;
		if (endX * endX + endY * endY >= 1115136) {
			runPotential = 176;
			return;
		}
		// Shots of 100 or less give no run.
		if (ballTravelLen > 100) {
			int legLength = ballTravelLen;
			int total = 0;
			int firstLeg = 1;
			// Sums all legs as they decay to 64% each (the first to 128% for loft level 1).
			// Example 200: 200 + 128 + 81 + 51 + 32 + 20 + 12 + 7 + 4 + 2 + 1 = 538.
			while (legLength > 0) {
				total += legLength;
				if (loftLevel == 1 && firstLeg != 0) {
					legLength = (legLength << 7) / 100;
					firstLeg = 0;
					continue;
				}
				legLength = (legLength << 6) / 100;
			}
			if (interceptDistance != -1) {
				// A fielder's intercept caps the distance.
				total = total < interceptDistance ? total : interceptDistance;
			}
			// Byes: the part of the leg already travelled is subtracted.
			if (!shotConnects && !keeperCollects) {
				total -= tick;
			}
			// Whole runs of 220 units, stored in 44s: 538 gives 2, so 88.
			runPotential = total / 220 * 44;
			return;
		}
		runPotential = 0;
	}

	/**
	 * Sends every fielder whose area the ball passes through towards
	 * the point where he can meet it, and checks whether the bowler
	 * has a chance of a return catch.
	 */
	private void dispatchFielders() {
		ballFielded = false;
		int reachLimit;
		// The distance along the line at which the ball is low enough to field. A high shot (arc
		// above 40) loses 10 * length / height; for example length 300, height 60 gives 250.
		if (arcHeight > 40) {
			reachLimit = ballTravelLen - 10 * ballTravelLen / arcHeight;
		} else {
			reachLimit = ballTravelLen;
		}
		for (int index = 0; index < 11; index++) {
			// Only plain fielders (status 3) run. The bowler (status 4) gets a return-catch test
			// instead.
			if (players[bowlingTeam][index].status == 3) {
				int angle = angleTo(ballBaseX, ballBaseY, players[bowlingTeam][index].homeX,
						players[bowlingTeam][index].homeY);
				int fielderDistance = distance(ballBaseX, ballBaseY, players[bowlingTeam][index].homeX,
						players[bowlingTeam][index].homeY, angle);
				// Gap between the ball's line and the fielder's bearing. Gaps of 334 or more wrap
				// around, so 350 becomes 10. Fielders within 22 degrees give chase.
				int angleDiff = Math.abs(ballDirection - angle);
				if (angleDiff >= 334) {
					angleDiff = 360 - angleDiff;
				}
				if (angleDiff < 22) {
					int nearReach;
					int farReach;
					if (angleDiff == 0) {
						// A fielder exactly on the line can meet the ball from 2/3 to twice the
						// length.
						nearReach = (ballTravelLen << 1) / 3;
						farReach = ballTravelLen << 1;
					} else {
						// Law of sines with sin(sideAngle) = 2 * sin(gap). The two solutions are
						// the points where the ball has gone twice as far as the fielder has to
						// run.
						int sideAngle = arcSine(sine(angleDiff) << 1);
						nearReach = sine(sideAngle) * fielderDistance / sine(180 - angleDiff - sideAngle);
						int otherAngle = 180 - sideAngle;
						farReach = sine(otherAngle) * fielderDistance / sine(180 - angleDiff - otherAngle);
					}
					int meetDistance;
					// If the ball is low before the near point, he meets it 9 past that point. If
					// it comes down between near and far, he meets it there. Beyond far, he runs
					// to the far point with no intercept.
					if (reachLimit < nearReach) {
						meetDistance = nearReach + 9;
						players[bowlingTeam][index].canIntercept = true;
					} else if (reachLimit <= farReach) {
						meetDistance = reachLimit;
						players[bowlingTeam][index].canIntercept = true;
					} else {
						meetDistance = farReach;
						players[bowlingTeam][index].canIntercept = false;
					}
					players[bowlingTeam][index].runState = 1;
					players[bowlingTeam][index].targetX = ballBaseX + (meetDistance * cosine(ballDirection) >> 14);
					players[bowlingTeam][index].targetY = ballBaseY + (meetDistance * sine(ballDirection) >> 14);
					// Keep fielders running to the same spot apart
					for (int other = 0; other < index; other++) {
						if (players[bowlingTeam][other].runState == 1
								&& Math.abs(players[bowlingTeam][index].targetX - players[bowlingTeam][other].targetX) < 20
								&& Math.abs(players[bowlingTeam][index].targetY - players[bowlingTeam][other].targetY) < 20) {
							// Pushes this fielder 20 units further and rechecks from the first one
							// (other = -1 becomes 0).
							meetDistance += 20;
							players[bowlingTeam][index].targetX = ballBaseX + (meetDistance * cosine(ballDirection) >> 14);
							players[bowlingTeam][index].targetY = ballBaseY + (meetDistance * sine(ballDirection) >> 14);
							other = -1;
						}
					}
					players[bowlingTeam][index].runAngle = angleTo(players[bowlingTeam][index].homeX,
							players[bowlingTeam][index].homeY, players[bowlingTeam][index].targetX,
							players[bowlingTeam][index].targetY);
					players[bowlingTeam][index].runDistance = distance(players[bowlingTeam][index].homeX,
							players[bowlingTeam][index].homeY, players[bowlingTeam][index].targetX,
							players[bowlingTeam][index].targetY, players[bowlingTeam][index].runAngle);
					players[bowlingTeam][index].runStep = 0;
					// +203 is +180 and +23, which rounds the run angle to one of 8 sprite rows 45
					// degrees apart. Example: angle 0 gives 203 / 45 = 4.
					players[bowlingTeam][index].facing = (byte) ((players[bowlingTeam][index].runAngle + 203) % 360 / 45);
					// Intercepting fielders record the nearest meeting distance for the run
					// estimate.
					if (meetDistance != farReach) {
						if (interceptDistance == -1) {
							interceptDistance = meetDistance;
						} else if (meetDistance < interceptDistance) {
							interceptDistance = meetDistance;
						}
					}
				}
			} else if (players[bowlingTeam][index].status == 4) {
				// A ball heading within 5 degrees of the bowler's spot (71, 172) starts the
				// return-catch countdown.
				int angle = angleTo(ballBaseX, ballBaseY, 71, 172);
				int angleDiff = Math.abs(ballDirection - angle);
				if (angleDiff >= 334) {
					angleDiff = 360 - angleDiff;
				}
				if (angleDiff < 5) {
					bowlerCatchDistance = distance(ballBaseX, ballBaseY, 71, 172, angle);
					bowlerCatchChance = true;
				}
			}
		}
	}

	/**
	 * Moves the running fielders, lets a fielder gather or catch the
	 * ball and starts his throw back.
	 */
	private void updateFielders() {
		// runState: 0 idle, 1 running, 2 waiting at the meeting spot, 3 gathering and throwing.
		// Slots are scanned from 10 down to 0.
		for (int index = 10; index >= 0; index--) {
			if (players[bowlingTeam][index].status == 3) {
				if (players[bowlingTeam][index].runState == 1) {
					// 4 units per frame. Position and frames 1..4 change every second frame.
					players[bowlingTeam][index].runStep += 4;
					if (players[bowlingTeam][index].runStep < players[bowlingTeam][index].runDistance) {
						if (players[bowlingTeam][index].runStep % 8 == 0) {
							players[bowlingTeam][index].posX = players[bowlingTeam][index].homeX
									+ (players[bowlingTeam][index].runStep * cosine(players[bowlingTeam][index].runAngle) >> 14);
							players[bowlingTeam][index].posY = players[bowlingTeam][index].homeY
									+ (players[bowlingTeam][index].runStep * sine(players[bowlingTeam][index].runAngle) >> 14);
							players[bowlingTeam][index].animFrame = 1 + players[bowlingTeam][index].animFrame % 4;
						}
					} else {
						players[bowlingTeam][index].runState = 2;
						// On arrival, interceptors face the sector of the ball's direction; the
						// rest face the opposite sector and stop.
						if (players[bowlingTeam][index].canIntercept) {
							players[bowlingTeam][index].facing = (byte) ((ballDirection + 23) % 360 / 45);
						} else {
							players[bowlingTeam][index].facing = (byte) ((ballDirection + 203) % 360 / 45);
							players[bowlingTeam][index].animFrame = 0;
							players[bowlingTeam][index].runState = 0;
						}
						players[bowlingTeam][index].posX = players[bowlingTeam][index].homeX
								+ (players[bowlingTeam][index].runDistance * cosine(players[bowlingTeam][index].runAngle) >> 14);
						players[bowlingTeam][index].posY = players[bowlingTeam][index].homeY
								+ (players[bowlingTeam][index].runDistance * sine(players[bowlingTeam][index].runAngle) >> 14);
						players[bowlingTeam][index].animFrame = 0;
					}
				} else if (players[bowlingTeam][index].runState == 2) {
					// Waiting fielder reaches the ball
					if (players[bowlingTeam][index].posX > ballX - 8 && players[bowlingTeam][index].posX < ballX + 8
							&& players[bowlingTeam][index].posY > ballY - 8 && players[bowlingTeam][index].posY < ballY + 8) {
						// Ball within 8 px of a waiting fielder: he takes it with a frame from its
						// height, 5 + (-height) / 12 up to 9, with 5 and 6 swapped; height -30
						// gives 7. Every other fielder stops, and a take on the full is held for
						// 600 ms.
						players[bowlingTeam][index].runState = 3;
						if (ballHeight > -60) {
							players[bowlingTeam][index].animFrame = 5 + -ballHeight / 12;
						} else {
							players[bowlingTeam][index].animFrame = 9;
						}
						if (players[bowlingTeam][index].animFrame == 5) {
							players[bowlingTeam][index].animFrame = 6;
						} else if (players[bowlingTeam][index].animFrame == 6) {
							players[bowlingTeam][index].animFrame = 5;
						}
						players[bowlingTeam][index].runStep = 0;
						for (int other = 0; other < 11; other++) {
							if (other != index) {
								players[bowlingTeam][other].runState = 0;
								players[bowlingTeam][other].animFrame = 0;
							}
						}
						ballFielded = true;
						if (!hasBouncedOnce) {
							targetFrameMs = 600;
						}
					}
				} else if (players[bowlingTeam][index].runState == 3) {
					// Gather frames 10..13 from step 3 on. The throw starts at step 7, and he
					// resets at step 12.
					players[bowlingTeam][index].runStep++;
					if (players[bowlingTeam][index].runStep > 2) {
						players[bowlingTeam][index].animFrame = 9 + players[bowlingTeam][index].runStep / 3;
						if (players[bowlingTeam][index].runStep == 7) {
							startThrow(index);
							setState(SCREEN_THROW);
						} else if (players[bowlingTeam][index].runStep == 12) {
							players[bowlingTeam][index].runStep = 0;
							players[bowlingTeam][index].runState = 0;
							players[bowlingTeam][index].animFrame = 0;
						}
					} else if (players[bowlingTeam][index].runStep == 2 && !hasBouncedOnce) {
						// Taken before it bounced: caught
						deliveryOutcome = 7;
						outcomeBatsmanSlot = currentBatsman;
						players[battingTeam][currentBatsman].statusText = new StringBuffer().append("(c)")
								.append(players[bowlingTeam][index].name.substring(0, 4)).append(" (b) ")
								.append(players[bowlingTeam][currentBowler].name.substring(0, 4)).toString();
						setState(SCREEN_RESULT);
					}
				}
			}
		}
	}

	// Starts the throw from a fielder to the bowler's or the keeper's end
	private void startThrow(int fielder) {
		// The throw starts 50 px above the fielder's feet.
		ballBaseX = players[bowlingTeam][fielder].posX;
		ballBaseY = players[bowlingTeam][fielder].posY - 50;
		tick = 0;
		// A ball drawn below y 200 is thrown to the bowler at (70, 170), otherwise to the keeper
		// at (70, 30). The arch height is a tenth of the distance.
		if (ballDrawY > 200) {
			throwToKeeper = false;
			ballDirection = angleTo(ballBaseX, ballBaseY, 70, 170);
			ballTravelLen = distance(ballBaseX, ballBaseY, 70, 170, ballDirection);
			arcHeight = ballTravelLen / 10;
			bounceScale = ballTravelLen != 0 ? 184320 / ballTravelLen : 0;
			bowlerFrame = 0;
			return;
		}
		throwToKeeper = true;
		ballDirection = angleTo(ballBaseX, ballBaseY, 70, 30);
		ballTravelLen = distance(ballBaseX, ballBaseY, 70, 30, ballDirection);
		arcHeight = ballTravelLen / 10;
		bounceScale = ballTravelLen != 0 ? 184320 / ballTravelLen : 0;
		keeperFrame = 0;
	}

	// Converts the field setup positions to ground coordinates
	private void resetFielderPositions() {
		for (int index = 0; index < 11; index++) {
			// Map to ground: 12 times the offset from map centre (88, 88), around ground centre
			// (88, 120). Example map (76, 43): x 88 - 144 = -56, y 120 - 540 = -420.
			int groundX = 88 + 12 * (fielderPositions[index][0] - 88);
			int groundY = 120 + 12 * (fielderPositions[index][1] - 88);
			players[bowlingTeam][index].homeX = groundX;
			players[bowlingTeam][index].homeY = groundY;
			players[bowlingTeam][index].posX = groundX;
			players[bowlingTeam][index].posY = groundY;
			players[bowlingTeam][index].targetX = groundX;
			players[bowlingTeam][index].targetY = groundY;
			// Initial facing is the 45-degree sector of the bearing from (48, 50) to the spot,
			// kept in restFacing for resetFielderState.
			players[bowlingTeam][index].facing = (byte) ((angleTo(48, 50, groundX, groundY) + 23) % 360 / 45);
			players[bowlingTeam][index].restFacing = players[bowlingTeam][index].facing;
			players[bowlingTeam][index].runState = 0;
			players[bowlingTeam][index].runDistance = 0;
			players[bowlingTeam][index].animFrame = 0;
			players[bowlingTeam][index].runStep = 0;
		}
	}

	// Puts every fielder back at his position
	private void resetFielderState() {
		// Sends everyone home before a new shot; dispatchFielders then picks who chases.
		for (int index = 10; index >= 0; index--) {
			players[bowlingTeam][index].posX = players[bowlingTeam][index].homeX;
			players[bowlingTeam][index].posY = players[bowlingTeam][index].homeY;
			players[bowlingTeam][index].targetX = players[bowlingTeam][index].homeX;
			players[bowlingTeam][index].targetY = players[bowlingTeam][index].homeY;
			players[bowlingTeam][index].facing = players[bowlingTeam][index].restFacing;
			players[bowlingTeam][index].runState = 0;
			players[bowlingTeam][index].runDistance = 0;
			players[bowlingTeam][index].animFrame = 0;
			players[bowlingTeam][index].runStep = 0;
		}
	}

	public final void keyReleased(int keyCode) {
		// Stops the held field-setup move.
		if (currentPhase == SCREEN_FIELD_SETUP) {
			moveDirection = 5;
		}
	}

	public final void keyRepeated(int keyCode) {
		// Repeats held keys in field setup and on the aim screen. && binds first, so the fire keys
		// are filtered out only on the aim screen.
		if (currentPhase == SCREEN_FIELD_SETUP
				|| currentPhase == SCREEN_AIM && keyCode != KEY_NUM5 && keyCode != FIRE && keyCode != -5) {
			keyPressed(keyCode);
		}
	}

	/**
	 * Empty: showing or hiding the canvas does not pause the game; pausing comes only from the
	 * right soft key.
	 */
	public final void showNotify() {
	}

	public final void hideNotify() {
	}

	/**
	 * Each play screen draws ground tiles in screen coordinates, then translates to the board
	 * origin and draws stands, keeper, stumps, non-striker, umpire, fielders and batter. Every
	 * sprite sets its own clip first, because the sheets are cut out by clipping.
	 */
	public final void paint(Graphics g) {
		if (!gamePaused) {
			switch (currentPhase) {
				case SCREEN_READY:
					drawGroundTiles(g, 0, 0);
					g.translate(originX, originY);
					g.drawImage(pitchImage, 15, 36, Graphics.LEFT | Graphics.TOP);
					g.drawImage(bottomStandImage, 88, 280, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(topStandImage, 88, -129, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(legUmpireImage, 300, 57, Graphics.BOTTOM | Graphics.HCENTER);
					drawKeeper(g);
					// Stumps are a 16 by 34 window of the stumps sheet at each end.
					g.setClip(78, 17, 16, 34);
					g.drawImage(stumpsImage, 78, 17, Graphics.LEFT | Graphics.TOP);
					g.setClip(78, 171, 16, 34);
					g.drawImage(stumpsImage, 78, 171, Graphics.LEFT | Graphics.TOP);
					drawNonStriker(g);
					drawUmpire(g);
					drawFielders(g);
					drawBatterSprite(g);
					if (!practiceMode) {
						// The score box is in screen coordinates, so the board translation is
						// undone and the clip reset.
						g.translate(-originX, -originY);
						g.setClip(0, 0, screenWidth, screenHeight);
						g.setColor(3163222);
						g.fillRect(5, 5, 58, 30);
						g.setColor(9082786);
						g.drawLine(5, 5, 63, 5);
						g.drawLine(5, 5, 5, 33);
						g.setColor(1779248);
						g.drawLine(63, 6, 63, 34);
						g.drawLine(6, 34, 63, 34);
						drawLargeText(menuLabels[0], g, 8, 10);
						drawLargeText(menuLabels[1], g, 8, 22);
					}
					break;

				case SCREEN_AIM:
					drawGroundTiles(g, 0, 0);
					g.translate(originX, originY);
					g.drawImage(pitchImage, 15, 36, Graphics.LEFT | Graphics.TOP);
					g.drawImage(bottomStandImage, 88, 280, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(topStandImage, 88, -129, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(legUmpireImage, 300, 57, Graphics.BOTTOM | Graphics.HCENTER);
					drawKeeper(g);
					g.setClip(78, 17, 16, 34);
					g.drawImage(stumpsImage, 78, 17, Graphics.LEFT | Graphics.TOP);
					g.setClip(78, 171, 16, 34);
					g.drawImage(stumpsImage, 78, 171, Graphics.LEFT | Graphics.TOP);
					// In translated coordinates, (-originX, -originY) is the screen's top-left, so
					// this clip covers the whole screen.
					g.setClip(-originX, -originY, screenWidth, screenHeight);
					g.drawImage(pitchMarkerImage, markerX, markerY, Graphics.VCENTER | Graphics.HCENTER);
					drawNonStriker(g);
					drawUmpire(g);
					drawFielders(g);
					drawBatterSprite(g);
					if (!practiceMode) {
						g.translate(-originX, -originY);
						g.setClip(0, 0, screenWidth, screenHeight);
						g.setColor(3163222);
						g.fillRect(5, 5, 58, 30);
						g.setColor(9082786);
						g.drawLine(5, 5, 63, 5);
						g.drawLine(5, 5, 5, 33);
						g.setColor(1779248);
						g.drawLine(63, 6, 63, 34);
						g.drawLine(6, 34, 63, 34);
						drawLargeText(menuLabels[0], g, 8, 10);
						drawLargeText(menuLabels[1], g, 8, 22);
					}
					break;

				case SCREEN_PACE:
					drawGroundTiles(g, 0, 0);
					g.translate(originX, originY);
					g.drawImage(pitchImage, 15, 36, Graphics.LEFT | Graphics.TOP);
					g.drawImage(bottomStandImage, 88, 280, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(topStandImage, 88, -129, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(legUmpireImage, 300, 57, Graphics.BOTTOM | Graphics.HCENTER);
					drawKeeper(g);
					g.setClip(78, 17, 16, 34);
					g.drawImage(stumpsImage, 78, 17, Graphics.LEFT | Graphics.TOP);
					g.setClip(78, 171, 16, 34);
					g.drawImage(stumpsImage, 78, 171, Graphics.LEFT | Graphics.TOP);
					g.setClip(-originX, -originY, screenWidth, screenHeight);
					g.drawImage(pitchMarkerImage, pitchTargetX, pitchTargetY, Graphics.VCENTER | Graphics.HCENTER);
					drawNonStriker(g);
					drawUmpire(g);
					drawFielders(g);
					// Pace meter fills up to the current pace
					g.setClip(8, 195 - ballPace, 21, ballPace);
					// The pace meter is revealed from the bottom: the clip is ballPace high and
					// ends at y 195, so pace 28 shows rows 167..194.
					g.drawImage(paceMeterImage, 8, 147, Graphics.LEFT | Graphics.TOP);
					drawBatterSprite(g);
					if (!practiceMode) {
						g.translate(-originX, -originY);
						g.setClip(0, 0, screenWidth, screenHeight);
						g.setColor(3163222);
						g.fillRect(5, 5, 58, 30);
						g.setColor(9082786);
						g.drawLine(5, 5, 63, 5);
						g.drawLine(5, 5, 5, 33);
						g.setColor(1779248);
						g.drawLine(63, 6, 63, 34);
						g.drawLine(6, 34, 63, 34);
						drawLargeText(menuLabels[0], g, 8, 10);
						drawLargeText(menuLabels[1], g, 8, 22);
					}
					break;

				case SCREEN_SWING:
					drawGroundTiles(g, 0, 0);
					g.translate(originX, originY);
					g.drawImage(pitchImage, 15, 36, Graphics.LEFT | Graphics.TOP);
					g.drawImage(bottomStandImage, 88, 280, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(topStandImage, 88, -129, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(legUmpireImage, 300, 57, Graphics.BOTTOM | Graphics.HCENTER);
					drawKeeper(g);
					g.setClip(78, 17, 16, 34);
					g.drawImage(stumpsImage, 78, 17, Graphics.LEFT | Graphics.TOP);
					g.setClip(78, 171, 16, 34);
					g.drawImage(stumpsImage, 78, 171, Graphics.LEFT | Graphics.TOP);
					g.setClip(-originX, -originY, screenWidth, screenHeight);
					g.drawImage(pitchMarkerImage, pitchTargetX, pitchTargetY, Graphics.VCENTER | Graphics.HCENTER);
					g.drawImage(swingDialImage, 137, 180, Graphics.LEFT | Graphics.TOP);
					g.drawImage(swingMarkerImage, markerX, markerY, Graphics.VCENTER | Graphics.HCENTER);
					drawNonStriker(g);
					drawUmpire(g);
					drawFielders(g);
					drawBatterSprite(g);
					// After setState rescales ballPace, the meter shows ballPace % 30.
					g.setClip(8, 195 - ballPace % 30, 21, ballPace % 30);
					g.drawImage(paceMeterImage, 8, 147, Graphics.LEFT | Graphics.TOP);
					if (!practiceMode) {
						g.translate(-originX, -originY);
						g.setClip(0, 0, screenWidth, screenHeight);
						g.setColor(3163222);
						g.fillRect(5, 5, 58, 30);
						g.setColor(9082786);
						g.drawLine(5, 5, 63, 5);
						g.drawLine(5, 5, 5, 33);
						g.setColor(1779248);
						g.drawLine(63, 6, 63, 34);
						g.drawLine(6, 34, 63, 34);
						drawLargeText(menuLabels[0], g, 8, 10);
						drawLargeText(menuLabels[1], g, 8, 22);
					}
					break;

				case SCREEN_RUN_UP:
					// View scrolls with the bowler's run-up
					cameraY = originY - (tick << 2);
					// The camera scrolls 4 px per run-up tick.
					drawGroundTiles(g, originX, cameraY);
					g.translate(originX, cameraY);
					g.drawImage(pitchImage, 15, 36, Graphics.LEFT | Graphics.TOP);
					g.drawImage(bottomStandImage, 88, 280, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(topStandImage, 88, -129, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(legUmpireImage, 300, 57, Graphics.BOTTOM | Graphics.HCENTER);
					drawKeeper(g);
					g.setClip(-originX, -cameraY, screenWidth, screenHeight);
					g.drawImage(pitchMarkerImage, pitchTargetX, pitchTargetY, Graphics.VCENTER | Graphics.HCENTER);
					g.setClip(78, 17, 16, 34);
					g.drawImage(stumpsImage, 78, 17, Graphics.LEFT | Graphics.TOP);
					g.setClip(78, 171, 16, 34);
					g.drawImage(stumpsImage, 78, 171, Graphics.LEFT | Graphics.TOP);
					drawNonStriker(g);
					drawUmpire(g);
					drawFielders(g);
					// Stance frame 4 of row 0 while the bowler runs in.
					spriteClipX = BAT_OFFSET_X[0] + (BAT_CLIPS[0][4] >> 9);
					g.setClip(spriteClipX, BAT_OFFSET_Y[0], (BAT_CLIPS[0][5] & 0x1ff) - (BAT_CLIPS[0][4] & 0x1ff), 77);
					g.drawImage(batsmanFrames[0], spriteClipX - (BAT_CLIPS[0][4] & 0x1ff), BAT_OFFSET_Y[0],
							Graphics.LEFT | Graphics.TOP);
					drawBowlerFrame(g);
					break;

				case SCREEN_DELIVERY:
					// Camera follows the ball once it has passed the batsman
					if (ballPassedBat) {
						// After the ball passes the batsman, the view moves with it.
						cameraY = originY + (savedBallY - ballY);
						cameraX = originX + (savedBallX - ballX);
					} else {
						cameraX = originX;
						cameraY = originY;
					}
					drawGroundTiles(g, cameraX, cameraY);
					g.translate(cameraX, cameraY);
					g.setColor(13622460);
					if (arcAngle != -1) {
						// Boundary arc: its bounding box is centred on (88, 120) with radius 1056,
						// spanning 40 degrees from arcAngle.
						g.drawArc(-968, -936, 2112, 2112, arcAngle, 40);
					}
					g.drawImage(pitchImage, 15, 36, Graphics.LEFT | Graphics.TOP);
					g.drawImage(bottomStandImage, 88, 280, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(topStandImage, 88, -129, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(legUmpireImage, 300, 57, Graphics.BOTTOM | Graphics.HCENTER);
					drawKeeper(g);
					g.setClip(78, 17, 16, 34);
					if (deliveryOutcome == 5) {
						// Bowled: the sheet is drawn 16 px further left, so its next 16-px column
						// shows through the same clip.
						g.drawImage(stumpsImage, 62, 17, Graphics.LEFT | Graphics.TOP);
					} else {
						g.drawImage(stumpsImage, 78, 17, Graphics.LEFT | Graphics.TOP);
					}
					g.setClip(78, 171, 16, 34);
					g.drawImage(stumpsImage, 78, 171, Graphics.LEFT | Graphics.TOP);
					drawNonStriker(g);
					drawUmpire(g);
					drawFielders(g);
					// Draw order depends on ballX: left of 48 the ball is drawn after the batter,
					// otherwise before him.
					if (ballX < 48) {
						if (flightFrame < contactFrame) {
							// Just before contact the stance shifts. Three frames before, frame 3
							// is drawn with a 10 px lean for lineOffset 1; from two frames before,
							// the stance moves by lineOffset * 10.
							if (flightFrame == contactFrame - 3) {
								if (lineOffset == 1) {
									spriteClipX = BAT_OFFSET_X[0] - 10 + (BAT_CLIPS[0][3] >> 9);
									g.setClip(spriteClipX, BAT_OFFSET_Y[0],
											(BAT_CLIPS[0][4] & 0x1ff) - (BAT_CLIPS[0][3] & 0x1ff), 77);
									g.drawImage(batsmanFrames[0], spriteClipX - (BAT_CLIPS[0][3] & 0x1ff),
											BAT_OFFSET_Y[0], Graphics.LEFT | Graphics.TOP);
								} else if (lineOffset == -1) {
									spriteClipX = BAT_OFFSET_X[0] + (BAT_CLIPS[0][3] >> 9);
									g.setClip(spriteClipX, BAT_OFFSET_Y[0],
											(BAT_CLIPS[0][4] & 0x1ff) - (BAT_CLIPS[0][3] & 0x1ff), 77);
									g.drawImage(batsmanFrames[0], spriteClipX - (BAT_CLIPS[0][3] & 0x1ff),
											BAT_OFFSET_Y[0], Graphics.LEFT | Graphics.TOP);
								} else {
									spriteClipX = BAT_OFFSET_X[0] + (BAT_CLIPS[0][4] >> 9);
									g.setClip(spriteClipX, BAT_OFFSET_Y[0],
											(BAT_CLIPS[0][5] & 0x1ff) - (BAT_CLIPS[0][4] & 0x1ff), 77);
									g.drawImage(batsmanFrames[0], spriteClipX - (BAT_CLIPS[0][4] & 0x1ff),
											BAT_OFFSET_Y[0], Graphics.LEFT | Graphics.TOP);
								}
							} else if (flightFrame >= contactFrame - 2) {
								spriteClipX = BAT_OFFSET_X[0] + lineOffset * 10 + (BAT_CLIPS[0][4] >> 9);
								g.setClip(spriteClipX, BAT_OFFSET_Y[0],
										(BAT_CLIPS[0][5] & 0x1ff) - (BAT_CLIPS[0][4] & 0x1ff), 77);
								g.drawImage(batsmanFrames[0], spriteClipX - (BAT_CLIPS[0][4] & 0x1ff),
										BAT_OFFSET_Y[0], Graphics.LEFT | Graphics.TOP);
							} else {
								spriteClipX = BAT_OFFSET_X[0] + (BAT_CLIPS[0][4] >> 9);
								g.setClip(spriteClipX, BAT_OFFSET_Y[0],
										(BAT_CLIPS[0][5] & 0x1ff) - (BAT_CLIPS[0][4] & 0x1ff), 77);
								g.drawImage(batsmanFrames[0], spriteClipX - (BAT_CLIPS[0][4] & 0x1ff),
										BAT_OFFSET_Y[0], Graphics.LEFT | Graphics.TOP);
							}
						} else {
							drawBatterSprite(g);
						}
						g.setClip(-cameraX, -cameraY, screenWidth, screenHeight);
						g.drawImage(ballShadowImage, shadowX, shadowY, Graphics.LEFT | Graphics.TOP);
						g.drawImage(ballImage, ballDrawX, ballDrawY, Graphics.LEFT | Graphics.TOP);
					} else {
						g.setClip(-cameraX, -cameraY, screenWidth, screenHeight);
						g.drawImage(ballShadowImage, shadowX, shadowY, Graphics.LEFT | Graphics.TOP);
						g.drawImage(ballImage, ballDrawX, ballDrawY, Graphics.LEFT | Graphics.TOP);
						if (flightFrame < contactFrame) {
							if (flightFrame == contactFrame - 3) {
								if (lineOffset == 1) {
									spriteClipX = BAT_OFFSET_X[0] - 10 + (BAT_CLIPS[0][3] >> 9);
									g.setClip(spriteClipX, BAT_OFFSET_Y[0],
											(BAT_CLIPS[0][4] & 0x1ff) - (BAT_CLIPS[0][3] & 0x1ff), 77);
									g.drawImage(batsmanFrames[0], spriteClipX - (BAT_CLIPS[0][3] & 0x1ff),
											BAT_OFFSET_Y[0], Graphics.LEFT | Graphics.TOP);
								} else if (lineOffset == -1) {
									spriteClipX = BAT_OFFSET_X[0] + (BAT_CLIPS[0][3] >> 9);
									g.setClip(spriteClipX, BAT_OFFSET_Y[0],
											(BAT_CLIPS[0][4] & 0x1ff) - (BAT_CLIPS[0][3] & 0x1ff), 77);
									g.drawImage(batsmanFrames[0], spriteClipX - (BAT_CLIPS[0][3] & 0x1ff),
											BAT_OFFSET_Y[0], Graphics.LEFT | Graphics.TOP);
								} else {
									spriteClipX = BAT_OFFSET_X[0] + (BAT_CLIPS[0][4] >> 9);
									g.setClip(spriteClipX, BAT_OFFSET_Y[0],
											(BAT_CLIPS[0][5] & 0x1ff) - (BAT_CLIPS[0][4] & 0x1ff), 77);
									g.drawImage(batsmanFrames[0], spriteClipX - (BAT_CLIPS[0][4] & 0x1ff),
											BAT_OFFSET_Y[0], Graphics.LEFT | Graphics.TOP);
								}
							} else if (flightFrame >= contactFrame - 2) {
								spriteClipX = BAT_OFFSET_X[0] + lineOffset * 10 + (BAT_CLIPS[0][4] >> 9);
								g.setClip(spriteClipX, BAT_OFFSET_Y[0],
										(BAT_CLIPS[0][5] & 0x1ff) - (BAT_CLIPS[0][4] & 0x1ff), 77);
								g.drawImage(batsmanFrames[0], spriteClipX - (BAT_CLIPS[0][4] & 0x1ff),
										BAT_OFFSET_Y[0], Graphics.LEFT | Graphics.TOP);
							} else {
								spriteClipX = BAT_OFFSET_X[0] + (BAT_CLIPS[0][4] >> 9);
								g.setClip(spriteClipX, BAT_OFFSET_Y[0],
										(BAT_CLIPS[0][5] & 0x1ff) - (BAT_CLIPS[0][4] & 0x1ff), 77);
								g.drawImage(batsmanFrames[0], spriteClipX - (BAT_CLIPS[0][4] & 0x1ff),
										BAT_OFFSET_Y[0], Graphics.LEFT | Graphics.TOP);
							}
						} else {
							drawBatterSprite(g);
						}
					}
					// Practice batting: timing light and the playable shot keys
					if (battingTeam == 0 && practiceMode) {
						// The timing light shows for four frames from the predicted contact, then
						// the playable keys are listed down the right side.
						if (flightFrame >= contactFrame && flightFrame < contactFrame + 4) {
							g.setColor(16711680);
							g.fillRect(168, 8, 4, 4);
						}
						int yPos = 0;
						for (int index = 0; index < 9; index++) {
							if (hitZones[index]) {
								drawNumber(index + 1, g, 172, 20 + yPos * 12);
								yPos++;
							}
						}
					}
					drawBowlerFrame(g);
					// Running indicator: two dots move in opposite directions, |runProgress % 88 -
					// 44| pixels from each end.
					if (keeperStep > 2 && runPotential != 0) {
						// Running indicator
						g.translate(-cameraX, -cameraY);
						g.setClip(0, 0, screenWidth, screenHeight);
						g.setColor(13677693);
						g.fillRect(9, 6, 47, 10);
						g.setColor(16775402);
						g.drawLine(6, 5, 59, 5);
						g.drawLine(6, 16, 59, 16);
						g.drawLine(8, 6, 8, 16);
						g.drawLine(12, 3, 12, 18);
						g.drawLine(52, 3, 52, 18);
						g.drawLine(56, 6, 56, 16);
						g.setColor(13514241);
						g.drawLine(8, 10, 8, 12);
						g.drawLine(56, 10, 56, 12);
						g.setColor(327907);
						g.fillRect(10 + Math.abs(runProgress % 88 - 44), 12, 2, 2);
						g.fillRect(54 - Math.abs(runProgress % 88 - 44), 8, 2, 2);
					}
					break;

				case SCREEN_SHOT:
				case SCREEN_THROW:
					// The camera follows the hit ball, except for shots 2 and 10.
					if (shotType != 2 && shotType != 10) {
						cameraY = originY + (savedBallY - ballY);
						cameraX = originX + (savedBallX - ballX);
					} else {
						cameraY = originY;
						cameraX = originX;
					}
					drawGroundTiles(g, cameraX, cameraY);
					g.translate(cameraX, cameraY);
					g.setColor(13622460);
					if (arcAngle != -1) {
						g.drawArc(-968, -936, 2112, 2112, arcAngle, 40);
					}
					g.drawImage(pitchImage, 15, 36, Graphics.LEFT | Graphics.TOP);
					g.drawImage(bottomStandImage, 88, 280, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(topStandImage, 88, -129, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(legUmpireImage, 300, 57, Graphics.BOTTOM | Graphics.HCENTER);
					drawKeeper(g);
					g.setClip(78, 17, 16, 34);
					if (deliveryOutcome == 5) {
						g.drawImage(stumpsImage, 62, 17, Graphics.LEFT | Graphics.TOP);
					} else {
						g.drawImage(stumpsImage, 78, 17, Graphics.LEFT | Graphics.TOP);
					}
					g.setClip(78, 171, 16, 34);
					g.drawImage(stumpsImage, 78, 171, Graphics.LEFT | Graphics.TOP);
					drawFielders(g);
					// While runs are being made, both batters are drawn running.
					if (runProgress != 0 && runProgress < runPotential) {
						drawRunningPair(g);
					} else {
						drawNonStriker(g);
						drawBatterSprite(g);
					}
					if (bowlerCatchChance && bowlerCatchDistance <= 12) {
						// Bowler diving for the return catch
						g.setClip(37 + (FIELDER_ANIM_CLIPS[2][bowlerFrame] >> 9), 106,
								(FIELDER_ANIM_CLIPS[2][bowlerFrame + 1] & 0x1ff)
										- (FIELDER_ANIM_CLIPS[2][bowlerFrame] & 0x1ff), 66);
						// The dive frame comes from row 2 of FIELDER_ANIM_CLIPS and replaces the
						// ball while the return catch is on.
						g.drawImage(fielderFrames[2], 37 + (FIELDER_ANIM_CLIPS[2][bowlerFrame] >> 9)
								- (FIELDER_ANIM_CLIPS[2][bowlerFrame] & 0x1ff), 172, Graphics.LEFT | Graphics.BOTTOM);
					} else if (currentPhase == SCREEN_SHOT) {
						g.setClip(-cameraX, -cameraY, screenWidth, screenHeight);
						if (!ballFielded) {
							g.drawImage(ballShadowImage, shadowX, shadowY, Graphics.LEFT | Graphics.TOP);
							g.drawImage(ballImage, ballDrawX, ballDrawY, Graphics.LEFT | Graphics.TOP);
						}
						drawBowlerFrame(g);
					} else {
						drawBowlerFrame(g);
						g.setClip(-cameraX, -cameraY, screenWidth, screenHeight);
						if (!ballFielded) {
							g.drawImage(ballShadowImage, shadowX, shadowY, Graphics.LEFT | Graphics.TOP);
							g.drawImage(ballImage, ballDrawX, ballDrawY, Graphics.LEFT | Graphics.TOP);
						}
					}
					if (currentPhase == SCREEN_SHOT && runPotential != 0) {
						// Radar of the ground with fielders and ball
						g.translate(-cameraX, -cameraY);
						g.setClip(0, 0, screenWidth, screenHeight);
						g.setColor(12374433);
						g.drawArc(102, 134, 70, 70, 0, 360);
						g.setColor(16777215);
						for (int index = 0; index < 11; index++) {
							// Ground coordinates are divided by 30 after offsetting by (968, 938).
							// The ground centre (88, 120) maps to 35, 35, the middle of the 70 px
							// circle.
							g.fillRect(102 + (players[bowlingTeam][index].posX + 968) / 30,
									134 + (players[bowlingTeam][index].posY + 938) / 30, 2, 2);
						}
						g.setColor(16068378);
						g.fillRect(101 + (ballX + 968) / 30, 133 + (ballY + 938) / 30, 2, 2);
						g.setColor(13677693);
						g.fillRect(9, 6, 47, 10);
						g.setColor(16775402);
						g.drawLine(6, 5, 59, 5);
						g.drawLine(6, 16, 59, 16);
						g.drawLine(8, 6, 8, 16);
						g.drawLine(12, 3, 12, 18);
						g.drawLine(52, 3, 52, 18);
						g.drawLine(56, 6, 56, 16);
						g.setColor(13514241);
						g.drawLine(8, 10, 8, 12);
						g.drawLine(56, 10, 56, 12);
						g.setColor(327907);
						g.fillRect(10 + Math.abs(runProgress % 88 - 44), 12, 2, 2);
						g.fillRect(54 - Math.abs(runProgress % 88 - 44), 8, 2, 2);
					}
					break;

				case SCREEN_RESULT:
					drawGroundTiles(g, 0, 0);
					g.translate(originX, originY);
					g.setColor(214, 225, 213);
					g.drawImage(pitchImage, 15, 36, Graphics.LEFT | Graphics.TOP);
					g.drawImage(bottomStandImage, 88, 280, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(topStandImage, 88, -129, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(legUmpireImage, 300, 57, Graphics.BOTTOM | Graphics.HCENTER);
					drawKeeper(g);
					g.setClip(78, 17, 16, 34);
					if (deliveryOutcome == 5) {
						g.drawImage(stumpsImage, 62, 17, Graphics.LEFT | Graphics.TOP);
					} else {
						g.drawImage(stumpsImage, 78, 17, Graphics.LEFT | Graphics.TOP);
					}
					g.setClip(78, 171, 16, 34);
					g.drawImage(stumpsImage, 78, 171, Graphics.LEFT | Graphics.TOP);
					drawNonStriker(g);
					drawFielders(g);
					g.drawImage(ballShadowImage, shadowX, shadowY, Graphics.LEFT | Graphics.TOP);
					g.drawImage(ballImage, ballDrawX, ballDrawY, Graphics.LEFT | Graphics.TOP);
					drawBatterSprite(g);
					drawUmpire(g);
					break;

				case SCREEN_KEEPER_COLLECT:
					drawGroundTiles(g, 0, 0);
					g.translate(originX, originY);
					g.setColor(214, 225, 213);
					g.drawImage(pitchImage, 15, 36, Graphics.LEFT | Graphics.TOP);
					g.drawImage(bottomStandImage, 88, 280, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(topStandImage, 88, -129, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(legUmpireImage, 300, 57, Graphics.BOTTOM | Graphics.HCENTER);
					drawKeeper(g);
					g.setClip(78, 17, 16, 34);
					g.drawImage(stumpsImage, 78, 17, Graphics.LEFT | Graphics.TOP);
					g.setClip(78, 171, 16, 34);
					g.drawImage(stumpsImage, 78, 171, Graphics.LEFT | Graphics.TOP);
					drawNonStriker(g);
					drawUmpire(g);
					drawFielders(g);
					drawBatterSprite(g);
					break;

				case SCREEN_RUNS_INFO:
					drawGroundTiles(g, 0, 0);
					g.translate(originX, originY);
					// Centred on x 88 using the large font's width.
					drawLargeText(menuLabels[0], g, 88 - (measureTextWidth(menuLabels[0].getBytes(), 1) >> 1), 74);
					drawLargeText(menuLabels[1], g, 88 - (measureTextWidth(menuLabels[1].getBytes(), 1) >> 1), 94);
					drawLargeText(menuLabels[2], g, 88 - (measureTextWidth(menuLabels[2].getBytes(), 1) >> 1), 114);
					break;

				case SCREEN_BOWLER_SELECT:
					drawGroundTiles(g, 0, 0);
					g.translate(originX, originY);
					g.setColor(9290228);
					g.fillRect(0, 0, boardWidth, boardHeight);
					g.setColor(24032);
					g.fillRect(0, 0, boardWidth, 24);
					g.setColor(2262760);
					g.fillRect(0, 24, boardWidth, 16);
					g.fillRect(0, 188, boardWidth, 20);
					g.setColor(15793928);
					// Row highlight: 13 px per row, starting at y 45.
					g.fillRect(2, 45 + playerCursor * 13, 172, 10);
					g.setColor(12967423);
					g.drawRect(0, 0, boardWidth - 1, boardHeight - 1);
					g.drawLine(0, 24, boardWidth - 1, 24);
					g.drawLine(0, 40, boardWidth - 1, 40);
					g.drawLine(0, 187, boardWidth, 187);
					drawLargeText(teamNames[bowlingTeam], g,
							88 - (measureTextWidth(teamNames[bowlingTeam].getBytes(), 1) >> 1), 9);
					drawLargeText(menuLabels[6], g, 88 - (measureTextWidth(menuLabels[6].getBytes(), 1) >> 1), 28);
					for (int index = 0; index < 11; index++) {
						drawSmallText(players[bowlingTeam][index].name, g, 4, 48 + index * 13);
						// The type picks the label, so it needs to be in 10..14.
						drawSmallText(menuLabels[players[bowlingTeam][index].type - 10], g, 120, 48 + index * 13);
					}
					drawSmallText(menuLabels[5], g, 80, 194);
					drawSmallText(menuLabels[7], g, 4, 190);
					break;

				case SCREEN_BATTING_ORDER:
					drawGroundTiles(g, 0, 0);
					g.translate(originX, originY);
					g.setColor(9290228);
					g.fillRect(0, 0, boardWidth, boardHeight);
					g.setColor(24032);
					g.fillRect(0, 0, boardWidth, 24);
					g.setColor(2262760);
					g.fillRect(0, 24, boardWidth, 16);
					g.fillRect(0, 188, boardWidth, 20);
					g.setColor(15793928);
					// The selected row blinks while it is being moved
					if (fieldingMode && tick >> 4 == 0) {
						g.fillRect(2, 45 + playerCursor * 13, 172, 10);
					} else {
						g.drawRect(2, 45 + playerCursor * 13, 172, 10);
					}
					g.setColor(12967423);
					g.drawRect(0, 0, boardWidth - 1, boardHeight - 1);
					g.drawLine(0, 24, boardWidth - 1, 24);
					g.drawLine(0, 40, boardWidth - 1, 40);
					g.drawLine(0, 187, boardWidth, 187);
					if (battingTeam == 0) {
						g.drawImage(buttonsImage, 83, 192, Graphics.LEFT | Graphics.TOP);
						// Highlights the pressed arrow for one frame, then clears buttonRow.
						if (buttonRow == 1) {
							g.setClip(83, 192, 9, 5);
							g.drawImage(buttonsHighlightImage, 83, 192, Graphics.LEFT | Graphics.TOP);
							buttonRow = 0;
						} else if (buttonRow == 2) {
							g.setClip(83, 197, 9, 4);
							g.drawImage(buttonsHighlightImage, 83, 197, Graphics.LEFT | Graphics.TOP);
							buttonRow = 0;
						} else if (buttonRow == 3) {
							g.setClip(83, 201, 9, 5);
							g.drawImage(buttonsHighlightImage, 83, 192, Graphics.LEFT | Graphics.TOP);
							buttonRow = 0;
						}
					}
					drawLargeText(teamNames[battingTeam], g,
							88 - (measureTextWidth(teamNames[battingTeam].getBytes(), 1) >> 1), 9);
					drawLargeText(menuLabels[3], g, 88 - (measureTextWidth(menuLabels[3].getBytes(), 1) >> 1), 28);
					for (int index = 0; index < 11; index++) {
						drawSmallText(players[battingTeam][index].name, g, 4, 48 + index * 13);
						// Status 0..2 picks DNB, BAT or OUT.
						drawSmallText(menuLabels[players[battingTeam][index].status], g, 130, 48 + index * 13);
					}
					if (!fieldingMode) {
						drawSmallText(menuLabels[4], g, 4, 194);
					}
					break;

				case SCREEN_FIELD_SETUP:
					drawGroundTiles(g, 0, 0);
					// The field map is 176 high, so it is centred with its own vertical offset.
					g.translate(originX, screenHeight - 176 >> 1);
					g.setColor(4098560);
					g.fillArc(0, 0, 176, 176, 0, 360);
					g.setColor(7646754);
					g.fillArc(46, 32, 84, 84, 0, 180);
					g.fillArc(46, 60, 84, 84, 0, -180);
					g.fillRect(46, 74, 84, 28);
					g.setColor(13160032);
					g.fillRect(80, 72, 16, 32);
					g.setColor(10792300);
					g.drawArc(0, 0, 176, 176, 0, 360);
					g.drawArc(46, 32, 84, 84, 0, 180);
					g.drawArc(46, 60, 84, 84, 0, -180);
					g.drawLine(46, 74, 46, 102);
					g.drawLine(130, 74, 130, 102);
					for (int index = 0; index < 11; index++) {
						// Colour priority: snapped fielder, then the carried one, then the
						// blocker.
						if (markerSnapped && selectedFielder == index) {
							g.setColor(16711680);
						} else if (fieldingMode && playerCursor == index) {
							g.setColor(126717);
						} else if (markerBlocked && blockingFielder == index) {
							g.setColor(255);
						} else {
							g.setColor(16777215);
						}
						g.fillRect(fielderPositions[index][0], fielderPositions[index][1], 2, 2);
					}
					g.drawImage(markerImage, markerX, markerY, Graphics.LEFT | Graphics.TOP);
					drawLargeText(menuLabels[0], g, 52, -12);
					if (!fieldingMode) {
						drawSmallText(menuLabels[1], g, 2, 180);
					}
					break;

				case SCREEN_FIRST_SUMMARY:
				case SCREEN_SECOND_SUMMARY:
					drawGroundTiles(g, 0, 0);
					g.translate(originX, originY);
					g.setColor(9290228);
					g.fillRect(0, 0, boardWidth, boardHeight);
					g.setColor(24032);
					g.fillRect(0, 0, boardWidth, 24);
					g.setColor(2262760);
					g.fillRect(0, 24, boardWidth, 16);
					g.fillRect(0, 188, boardWidth, 20);
					g.setColor(12967423);
					g.drawRect(0, 0, boardWidth - 1, boardHeight - 1);
					g.drawLine(0, 24, boardWidth - 1, 24);
					g.drawLine(0, 40, boardWidth - 1, 40);
					g.drawLine(0, 187, boardWidth, 187);
					drawLargeText(menuLabels[0], g, 88 - (measureTextWidth(menuLabels[0].getBytes(), 1) >> 1), 8);
					drawLargeText(menuLabels[1], g, 88 - (measureTextWidth(menuLabels[1].getBytes(), 1) >> 1), 28);
					drawSmallText(menuLabels[2], g, 25, 56);
					drawSmallText(menuLabels[3], g, 25, 81);
					drawSmallText(menuLabels[4], g, 25, 106);
					drawSmallText(menuLabels[5], g, 25, 131);
					// The required-rate line appears only in the second innings.
					if (inningsNumber == 1) {
						drawSmallText(menuLabels[9], g, 25, 156);
					}
					drawSmallText(menuLabels[6], g, 80, 196);
					drawSmallText(menuLabels[7], g, 4, 190);
					drawSmallText(menuLabels[8], g, 122, 190);
					break;

				case SCREEN_WALK_IN: {
					drawGroundTiles(g, 0, 0);
					g.translate(originX, originY);
					g.setColor(6073340);
					g.fillRect(0, 0, 176, 70);
					g.setColor(7182648);
					g.fillRect(0, 70, 176, 150);
					g.setClip(0, 0, 176, 208);
					g.drawImage(skyImage, -(tick >> 3), 0, Graphics.LEFT | Graphics.TOP);
					g.setColor(8765940);
					g.drawRect(0, 0, 175, 207);
					if (ballsBowled[battingTeam] == 0) {
						// Both openers walk in
						int cycle = tick % 48 >> 3;
						// Walk frames: six 40-px frames, each shown 8 ticks. The figure moves 5 px
						// per 8 ticks and sinks 1 px per 32. Between ticks 96 and 136 the sheet is
						// drawn 240 px further left, six frames along.
						if (tick < 96) {
							g.setClip((tick >> 3) * 5, 82 + (tick >> 5), 40, 54);
							g.drawImage(walkInImage, (tick >> 3) * 5 - cycle * 40, 82 + (tick >> 5),
									Graphics.LEFT | Graphics.TOP);
						} else if (tick < 136) {
							g.setClip((tick >> 3) * 5, 82 + (tick >> 5), 40, 54);
							g.drawImage(walkInImage, -240 + (tick >> 3) * 5 - cycle * 40, 82 + (tick >> 5),
									Graphics.LEFT | Graphics.TOP);
						} else {
							g.setClip((tick >> 3) * 5, 82 + (tick >> 5), 40, 54);
							g.drawImage(walkInImage, (tick >> 3) * 5 - cycle * 40, 82 + (tick >> 5),
									Graphics.LEFT | Graphics.TOP);
						}
						// The second opener is half a cycle (24 ticks) out of step, 10 px right
						// and 8 px lower.
						int secondCycle = (tick + 24) % 48 >> 3;
						if (tick < 72) {
							g.setClip(10 + (tick >> 3) * 5, 90 + (tick >> 5), 40, 54);
							g.drawImage(walkInImage, 10 + (tick >> 3) * 5 - secondCycle * 40, 90 + (tick >> 5),
									Graphics.LEFT | Graphics.TOP);
						} else if (tick < 112) {
							g.setClip(10 + (tick >> 3) * 5, 90 + (tick >> 5), 40, 54);
							g.drawImage(walkInImage, -230 + (tick >> 3) * 5 - secondCycle * 40, 90 + (tick >> 5),
									Graphics.LEFT | Graphics.TOP);
						} else {
							g.setClip(10 + (tick >> 3) * 5, 90 + (tick >> 5), 40, 54);
							g.drawImage(walkInImage, 10 + (tick >> 3) * 5 - secondCycle * 40, 90 + (tick >> 5),
									Graphics.LEFT | Graphics.TOP);
						}
						g.setClip(12, 155, 21, 12);
						// Flag sheet: 21 px per team.
						g.drawImage(flagsImage, 12 - battingTeam * 21, 155, Graphics.LEFT | Graphics.TOP);
						drawLargeText(menuLabels[0], g, 10, 176);
						drawLargeText(menuLabels[1], g, 112, 176);
						drawLargeText(menuLabels[2], g, 10, 190);
						drawLargeText(menuLabels[3], g, 112, 190);
						break;
					}
					int cycle = tick % 48 >> 3;
					g.setClip((tick >> 3) * 5, 82 + (tick >> 5), 40, 54);
					if (tick < 96) {
						g.drawImage(walkInImage, (tick >> 3) * 5 - cycle * 40, 82 + (tick >> 5), Graphics.LEFT | Graphics.TOP);
					} else if (tick < 136) {
						g.drawImage(walkInImage, -240 + (tick >> 3) * 5 - cycle * 40, 82 + (tick >> 5),
								Graphics.LEFT | Graphics.TOP);
					} else {
						g.drawImage(walkInImage, (tick >> 3) * 5 - cycle * 40, 82 + (tick >> 5), Graphics.LEFT | Graphics.TOP);
					}
					g.setClip(12, 155, 21, 12);
					g.drawImage(flagsImage, 12 - battingTeam * 21, 155, Graphics.LEFT | Graphics.TOP);
					drawLargeText(menuLabels[0], g, 10, 180);
					drawLargeText(menuLabels[1], g, 112, 180);
					break;
				}

				case SCREEN_BATSMAN_OUT: {
					drawGroundTiles(g, 0, 0);
					g.translate(originX, originY);
					g.setColor(6073340);
					g.fillRect(0, 0, 176, 70);
					g.setColor(7182648);
					g.fillRect(0, 70, 176, 150);
					g.setClip(0, 0, 176, 208);
					g.drawImage(skyImage, -(tick >> 3), 0, Graphics.LEFT | Graphics.TOP);
					g.setColor(8765940);
					g.drawRect(0, 0, 175, 207);
					// Frames play in reverse order for the walk off.
					int cycle = 5 - (tick % 48 >> 3);
					g.setClip((tick >> 3) * 5, 82 + (tick >> 5), 40, 54);
					g.drawImage(walkOutImage, (tick >> 3) * 5 - cycle * 40, 82 + (tick >> 5), Graphics.LEFT | Graphics.TOP);
					drawLargeText(players[battingTeam][outcomeBatsmanSlot].name, g, 10, 160);
					drawLargeText(menuLabels[0], g, 10, 175);
					drawLargeText(players[battingTeam][outcomeBatsmanSlot].statusText, g, 10, 190);
					break;
				}

				case SCREEN_SCOREBOARD: {
					drawGroundTiles(g, 0, 0);
					// The 320 pixel wide table scrolls with the cursor on narrow screens
					if (screenWidth < 320) {
						// Scrolls (screenWidth - 320) / 4 per cursor step, so step 4 shows the
						// table's right edge. A 176-wide screen moves -36 per step, reaching -144
						// at step 4.
						cameraX = (screenWidth - 320 >> 2) * playerCursor;
					} else {
						cameraX = screenWidth - 320 >> 1;
					}
					g.translate(cameraX, originY);
					g.setColor(9290228);
					g.fillRect(0, 0, 320, boardHeight);
					g.setColor(24032);
					g.fillRect(0, 0, 320, 24);
					g.setColor(2262760);
					g.fillRect(0, 24, 320, 16);
					g.fillRect(0, 188, 320, 20);
					g.setColor(15793928);
					g.fillRect(50, 172, 270, 15);
					g.setColor(12967423);
					g.drawRect(0, 0, 319, boardHeight - 1);
					g.drawLine(0, 24, 319, 24);
					g.drawLine(0, 40, 319, 40);
					g.drawLine(0, 187, 319, 187);
					g.drawLine(100, 24, 100, 172);
					g.drawLine(210, 24, 210, 172);
					g.drawLine(265, 24, 265, 172);
					// First innings: the current batting side. Later: the side that batted first.
					int team = inningsNumber == 0 ? battingTeam : 1 - battingTeam;
					drawLargeText(menuLabels[0], g, 4, 9);
					drawLargeText(menuLabels[1], g, 36, 28);
					drawLargeText(menuLabels[2], g, 137, 28);
					drawLargeText(menuLabels[3], g, 226, 28);
					drawLargeText(menuLabels[4], g, 281, 28);
					drawSmallText(menuLabels[5], g, 60, 177);
					drawSmallText(menuLabels[6], g, 170, 177);
					drawNumber(teamScores[team], g, 255, 177);
					for (int index = 0; index < 11; index++) {
						drawSmallText(players[team][index].name, g, 4, 43 + index * 12);
						drawSmallText(players[team][index].statusText, g, 104, 43 + index * 12);
						drawNumber(players[team][index].runs, g, 255, 43 + index * 12);
						drawNumber(players[team][index].ballsFaced, g, 310, 43 + index * 12);
						// The text helpers leave the clip on their last glyph, so it is reset
						// before each row line.
						g.setClip(-cameraX, -originY, screenWidth, screenHeight);
						g.drawLine(0, 52 + index * 12, 319, 52 + index * 12);
					}
					// Undoes the horizontal scroll so OK stays centred on the screen.
					g.translate(-cameraX, 0);
					drawSmallText(menuLabels[7], g, (screenWidth >> 1) - 8, 196);
					break;
				}

				case SCREEN_BOWLING_DETAIL: {
					drawGroundTiles(g, 0, 0);
					if (screenWidth < 320) {
						cameraX = (screenWidth - 320 >> 2) * playerCursor;
					} else {
						cameraX = screenWidth - 320 >> 1;
					}
					g.translate(cameraX, originY);
					g.setColor(9290228);
					g.fillRect(0, 0, 320, boardHeight);
					g.setColor(24032);
					g.fillRect(0, 0, 320, 24);
					g.setColor(2262760);
					g.fillRect(0, 24, 320, 16);
					g.fillRect(0, 188, 320, 20);
					g.setColor(12967423);
					g.drawRect(0, 0, 319, boardHeight - 1);
					g.drawLine(0, 24, 319, 24);
					g.drawLine(0, 40, 319, 40);
					g.drawLine(0, 187, 319, 187);
					g.drawLine(100, 24, 100, 187);
					g.drawLine(155, 24, 155, 187);
					g.drawLine(210, 24, 210, 187);
					g.drawLine(265, 24, 265, 187);
					drawLargeText(menuLabels[0], g, 4, 9);
					drawLargeText(menuLabels[1], g, 36, 28);
					drawLargeText(menuLabels[2], g, 113, 28);
					drawLargeText(menuLabels[3], g, 171, 28);
					drawLargeText(menuLabels[4], g, 217, 28);
					drawLargeText(menuLabels[5], g, 275, 28);
					// Players of type 13 and 14 are left out of the bowling table.
					int team = inningsNumber == 0 ? bowlingTeam : 1 - bowlingTeam;
					int row = 0;
					for (int index = 0; index < 11; index++) {
						if (players[team][index].type != 13 && players[team][index].type != 14) {
							drawSmallText(players[team][index].name, g, 4, 43 + row * 12);
							drawSmallText(new StringBuffer().append(players[team][index].deliveries / 6).append(".")
									.append(players[team][index].deliveries % 6).toString(), g, 120, 43 + row * 12);
							drawNumber(players[team][index].runsConceded, g, 195, 43 + row * 12);
							drawNumber(players[team][index].wickets, g, 240, 43 + row * 12);
							drawNumber(players[team][index].extras, g, 300, 43 + row * 12);
							g.setClip(-cameraX, -originY, screenWidth, screenHeight);
							g.drawLine(0, 52 + row * 12, 319, 52 + row * 12);
							row++;
						}
					}
					g.translate(-cameraX, 0);
					drawSmallText(menuLabels[6], g, (screenWidth >> 1) - 8, 196);
					break;
				}

				case SCREEN_CURRENT_SCOREBOARD:
					drawGroundTiles(g, 0, 0);
					if (screenWidth < 320) {
						cameraX = (screenWidth - 320 >> 2) * playerCursor;
					} else {
						cameraX = screenWidth - 320 >> 1;
					}
					g.translate(cameraX, originY);
					g.setColor(9290228);
					g.fillRect(0, 0, 320, boardHeight);
					g.setColor(24032);
					g.fillRect(0, 0, 320, 24);
					g.setColor(2262760);
					g.fillRect(0, 24, 320, 16);
					g.fillRect(0, 188, 320, 20);
					g.setColor(15793928);
					g.fillRect(50, 172, 270, 15);
					g.setColor(12967423);
					g.drawRect(0, 0, 319, boardHeight - 1);
					g.drawLine(0, 24, 319, 24);
					g.drawLine(0, 40, 319, 40);
					g.drawLine(0, 187, 319, 187);
					g.drawLine(100, 24, 100, 172);
					g.drawLine(210, 24, 210, 172);
					g.drawLine(265, 24, 265, 172);
					drawLargeText(menuLabels[0], g, 4, 9);
					drawLargeText(menuLabels[1], g, 36, 28);
					drawLargeText(menuLabels[2], g, 137, 28);
					drawLargeText(menuLabels[3], g, 226, 28);
					drawLargeText(menuLabels[4], g, 281, 28);
					drawSmallText(menuLabels[5], g, 60, 177);
					drawSmallText(menuLabels[6], g, 170, 177);
					drawNumber(teamScores[battingTeam], g, 255, 177);
					for (int index = 0; index < 11; index++) {
						drawSmallText(players[battingTeam][index].name, g, 4, 43 + index * 12);
						drawSmallText(players[battingTeam][index].statusText, g, 104, 43 + index * 12);
						drawNumber(players[battingTeam][index].runs, g, 255, 43 + index * 12);
						drawNumber(players[battingTeam][index].ballsFaced, g, 310, 43 + index * 12);
						g.setClip(-cameraX, -originY, screenWidth, screenHeight);
						g.drawLine(0, 52 + index * 12, 319, 52 + index * 12);
					}
					g.translate(-cameraX, 0);
					drawSmallText(menuLabels[7], g, (screenWidth >> 1) - 8, 196);
					break;

				case SCREEN_CURRENT_BOWLING_DETAIL: {
					drawGroundTiles(g, 0, 0);
					if (screenWidth < 320) {
						cameraX = (screenWidth - 320 >> 2) * playerCursor;
					} else {
						cameraX = screenWidth - 320 >> 1;
					}
					g.translate(cameraX, originY);
					g.setColor(9290228);
					g.fillRect(0, 0, 320, boardHeight);
					g.setColor(24032);
					g.fillRect(0, 0, 320, 24);
					g.setColor(2262760);
					g.fillRect(0, 24, 320, 16);
					g.fillRect(0, 188, 320, 20);
					g.setColor(12967423);
					g.drawRect(0, 0, 319, boardHeight - 1);
					g.drawLine(0, 24, 319, 24);
					g.drawLine(0, 40, 319, 40);
					g.drawLine(0, 187, 319, 187);
					g.drawLine(100, 24, 100, 187);
					g.drawLine(155, 24, 155, 187);
					g.drawLine(210, 24, 210, 187);
					g.drawLine(265, 24, 265, 187);
					drawLargeText(menuLabels[0], g, 4, 9);
					drawLargeText(menuLabels[1], g, 36, 28);
					drawLargeText(menuLabels[2], g, 113, 28);
					drawLargeText(menuLabels[3], g, 171, 28);
					drawLargeText(menuLabels[4], g, 217, 28);
					drawLargeText(menuLabels[5], g, 275, 28);
					int row = 0;
					for (int index = 0; index < 11; index++) {
						if (players[bowlingTeam][index].type != 13 && players[bowlingTeam][index].type != 14) {
							drawSmallText(players[bowlingTeam][index].name, g, 4, 43 + row * 12);
							drawSmallText(new StringBuffer().append(players[bowlingTeam][index].deliveries / 6)
									.append(".").append(players[bowlingTeam][index].deliveries % 6).toString(), g,
									120, 43 + row * 12);
							drawNumber(players[bowlingTeam][index].runsConceded, g, 195, 43 + row * 12);
							drawNumber(players[bowlingTeam][index].wickets, g, 240, 43 + row * 12);
							drawNumber(players[bowlingTeam][index].extras, g, 300, 43 + row * 12);
							g.setClip(-cameraX, -originY, screenWidth, screenHeight);
							g.drawLine(0, 52 + row * 12, 319, 52 + row * 12);
							row++;
						}
					}
					g.translate(-cameraX, 0);
					drawSmallText(menuLabels[6], g, (screenWidth >> 1) - 8, 196);
					break;
				}

				case SCREEN_MATCH_INTRO:
					drawGroundTiles(g, 0, 0);
					g.translate(originX, originY);
					g.setColor(9290228);
					g.fillRect(0, 0, boardWidth, boardHeight);
					g.setColor(24032);
					g.fillRect(0, 0, boardWidth, 44);
					g.setColor(2262760);
					g.fillRect(0, 188, boardWidth, 20);
					g.setColor(12967423);
					g.drawRect(0, 0, boardWidth - 1, boardHeight - 1);
					g.drawLine(0, 44, boardWidth - 1, 44);
					g.drawLine(0, 187, boardWidth, 187);
					drawLargeText(menuLabels[0], g, 25, 20);
					if (!practiceMode) {
						// Team names are centred at x 44 and x 132.
						drawSmallText(teamNames[0], g, 44 - (measureTextWidth(teamNames[0].getBytes(), 0) >> 1), 70);
						drawSmallText(teamNames[1], g, 132 - (measureTextWidth(teamNames[1].getBytes(), 0) >> 1), 70);
						drawSmallText(menuLabels[4], g, 81, 91);
						drawSmallText(new StringBuffer().append(menuLabels[1]).append(totalOvers).toString(), g, 20, 120);
						drawSmallText(new StringBuffer().append(menuLabels[2]).append(venueName).toString(), g, 20, 132);
						drawSmallText(venueDetail, g, 70, 144);
						g.setClip(33, 88, 21, 12);
						g.drawImage(flagsImage, 33, 88, Graphics.LEFT | Graphics.TOP);
						g.setClip(121, 88, 21, 12);
						// Second flag: drawing the sheet 21 px left of the clip shows the next
						// flag.
						g.drawImage(flagsImage, 100, 88, Graphics.LEFT | Graphics.TOP);
					} else if (bowlingTeam == 0) {
						drawSmallText("BOWLING PRACTICE", g, 28, 120);
					} else {
						drawSmallText("BATTING PRACTICE", g, 28, 120);
					}
					drawSmallText(menuLabels[3], g, 80, 196);
					break;

				case SCREEN_MATCH_RESULT:
					drawGroundTiles(g, 0, 0);
					g.translate(originX, originY);
					drawLargeText(matchResult, g, 88 - (measureTextWidth(matchResult.getBytes(), 1) >> 1), 100);
					drawSmallText(menuLabels[0], g, 80, 196);
					break;

				case SCREEN_MILESTONE:
					drawGroundTiles(g, 0, 0);
					g.translate(originX, originY);
					g.drawImage(pitchImage, 15, 36, Graphics.LEFT | Graphics.TOP);
					g.drawImage(bottomStandImage, 88, 280, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(topStandImage, 88, -129, Graphics.TOP | Graphics.HCENTER);
					g.drawImage(legUmpireImage, 300, 57, Graphics.BOTTOM | Graphics.HCENTER);
					keeperX = 72;
					keeperFrame = 1;
					drawKeeper(g);
					g.setClip(78, 17, 16, 34);
					g.drawImage(stumpsImage, 78, 17, Graphics.LEFT | Graphics.TOP);
					g.setClip(78, 171, 16, 34);
					g.drawImage(stumpsImage, 78, 171, Graphics.LEFT | Graphics.TOP);
					drawUmpire(g);
					// 50 or 100 celebration of the striker or the non-striker
					if (milestoneReached) {
						drawNonStriker(g);
						g.setClip(41, 64, 65, 56);
						// Two frames alternate every 20 ticks, each 65 px wide: frames 2 and 3 for
						// a hundred, 0 and 1 for fifty.
						int animFrame = players[battingTeam][currentBatsman].runs >= 100 ? 2 + (tick / 20 & 1)
								: tick / 20 & 1;
						g.drawImage(milestoneImage, 41 - animFrame * 65, 64, Graphics.LEFT | Graphics.TOP);
						break;
					}
					if (milestonePlaying) {
						drawBatterSprite(g);
						g.setClip(41, 64, 65, 56);
						int animFrame = players[battingTeam][nonStrikerIndex].runs >= 100 ? 2 + (tick / 20 & 1)
								: tick / 20 & 1;
						g.drawImage(milestoneImage, 41 - animFrame * 65, 64, Graphics.LEFT | Graphics.TOP);
					}
					break;

				case SCREEN_EXIT:
					g.setColor(12377854);
					g.fillRect(0, 0, screenWidth, screenHeight);
					g.setColor(16711680);
					g.drawString("Please wait.....", screenWidth >> 1, screenHeight >> 1, Graphics.TOP | Graphics.HCENTER);
					break;

				default:
					break;
			}
			return;
		}

		// Paused: menu screens get a plain background
		if (currentPhase == SCREEN_RUNS_INFO || currentPhase == SCREEN_BOWLER_SELECT
				|| currentPhase == SCREEN_BATTING_ORDER || currentPhase == SCREEN_FIELD_SETUP
				|| currentPhase == SCREEN_FIRST_SUMMARY || currentPhase == SCREEN_SECOND_SUMMARY
				|| currentPhase == SCREEN_SCOREBOARD || currentPhase == SCREEN_BOWLING_DETAIL
				|| currentPhase == SCREEN_CURRENT_SCOREBOARD || currentPhase == SCREEN_CURRENT_BOWLING_DETAIL
				|| currentPhase == SCREEN_MATCH_INTRO || currentPhase == SCREEN_MATCH_RESULT) {
			g.setColor(3183088);
			g.fillRect(0, 0, screenWidth, screenHeight);
		}
		drawSmallText("GAME PAUSED", g, screenWidth / 2 - 35, screenHeight / 2);
		drawSmallText("RESUME", g, 3, screenHeight - 11);
		drawSmallText("QUIT", g, screenWidth - 28, screenHeight - 11);
	}

	// Draws the non-striking batsman at the bowler's end
	private void drawNonStriker(Graphics g) {
		// 40-px frames, picked by nonStrikerFrame.
		g.setClip(100, 140, 40, 59);
		g.drawImage(runnerImage, 100 - nonStrikerFrame * 40, 140, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Draws both batsmen running between the wickets.
	 *
	 * @param g graphics context for drawing
	 */
	private void drawRunningPair(Graphics g) {
		// One there-and-back cycle per 88 units of runProgress. y goes from 144 at the ends to 12
		// at the far crease; cycle 20 gives 12 + 24 * 3 = 84.
		int cycle = runProgress % 88;
		int runnerY = 12 + Math.abs(cycle - 44) * 3;
		int leftFrame;
		// Turn frames around cycles 42..44 and 86..0, running frames 7..10 otherwise.
		if (cycle == 42) {
			leftFrame = 11;
		} else if (cycle != 43 && cycle != 44) {
			if (cycle == 86) {
				leftFrame = 5;
			} else if (cycle != 87 && cycle != 0) {
				leftFrame = 7 + (cycle & 3);
			} else {
				leftFrame = 6;
			}
		} else {
			leftFrame = 12;
		}
		g.setClip(110, runnerY, 40, 59);
		g.drawImage(runnerImage, 110 - leftFrame * 40, runnerY, Graphics.LEFT | Graphics.TOP);
		// The partner is mirrored: y is 156 - runnerY, and his frame is 5 steps further round the
		// 12-frame cycle.
		int rightY = 144 - runnerY + 12;
		int rightFrame = 1 + (leftFrame + 5) % 12;
		g.setClip(80, rightY, 40, 59);
		g.drawImage(runnerImage, 80 - rightFrame * 40, rightY, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Draws the wicketkeeper, or the keeper taking a throw.
	 *
	 * @param g graphics context for drawing
	 */
	private void drawKeeper(Graphics g) {
		// Throw to the keeper: the first take frame until keeperFrame reaches 3, then the later
		// one.
		if (currentPhase == SCREEN_THROW && throwToKeeper) {
			if (keeperFrame < 3) {
				g.setClip(51, 9, 29, 41);
				g.drawImage(keeperTakeImage, 51, 9, Graphics.LEFT | Graphics.TOP);
				return;
			}
			g.setClip(53, 9, 34, 41);
			g.drawImage(keeperTakeImage, 24, 9, Graphics.LEFT | Graphics.TOP);
			return;
		}
		// Frames 0..5 are fixed windows of keeperImage, each with its own clip offset and width.
		switch (keeperFrame) {
			case 0:
				g.setClip(keeperX, -30, 30, 62);
				g.drawImage(keeperImage, keeperX, -30, Graphics.LEFT | Graphics.TOP);
				return;
			case 1:
				g.setClip(keeperX + 2, -30, 24, 62);
				g.drawImage(keeperImage, keeperX - 28, -30, Graphics.LEFT | Graphics.TOP);
				return;
			case 2:
				g.setClip(keeperX + 3, -30, 24, 62);
				g.drawImage(keeperImage, keeperX - 51, -30, Graphics.LEFT | Graphics.TOP);
				return;
			case 3:
				g.setClip(keeperX + 1, -30, 26, 62);
				g.drawImage(keeperImage, keeperX - 77, -30, Graphics.LEFT | Graphics.TOP);
				return;
			case 4:
				g.setClip(keeperX + 4, -30, 22, 62);
				g.drawImage(keeperImage, keeperX - 100, -30, Graphics.LEFT | Graphics.TOP);
				return;
			case 5:
				g.setClip(keeperX + 2, -30, 24, 62);
				g.drawImage(keeperImage, keeperX - 124, -30, Graphics.LEFT | Graphics.TOP);
				break;
			default:
				break;
		}
	}

	/**
	 * Tiles the ground image over the whole screen.
	 *
	 * @param g       graphics context for drawing
	 * @param offsetX horizontal camera offset
	 * @param offsetY vertical camera offset
	 */
	private void drawGroundTiles(Graphics g, int offsetX, int offsetY) {
		// 64-px tiles, with enough rows and columns to cover the screen plus one.
		int rows = (screenHeight >> 6) + 1;
		int columns = (screenWidth >> 6) + 1;
		int xOff = originX + offsetX;
		int yOff = originY + offsetY;
		// & 0x3f gives the offset modulo 64 even for negative values: -10 gives 54, so the first
		// tile starts at -10.
		int xRemainder = xOff & 0x3f;
		int yRemainder = yOff & 0x3f;
		// When not aligned, start one tile back so the left and top edges are covered.
		int startX = xRemainder - (xRemainder > 0 ? 64 : 0);
		int startY = yRemainder - (yRemainder > 0 ? 64 : 0);
		for (int tileY = 0; tileY <= rows; tileY++) {
			for (int tileX = 0; tileX <= columns; tileX++) {
				g.drawImage(groundTile, startX + (tileX << 6), startY + (tileY << 6), Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	/**
	 * Draws the batter's sprite using the current shot's frame clip.
	 *
	 * @param g graphics context for drawing
	 */
	private void drawBatterSprite(Graphics g) {
		// Clip entries pack two numbers: value >> 9 is a screen x offset and value & 0x1ff a
		// column in the sheet. A frame's width is the next entry's column minus its own, so the
		// last entry only closes the final frame.
		int frameIndex = batAnimFrame;
		// Clamp frame index to last valid frame
		if (batAnimFrame > BAT_CLIPS[shotType].length - 2) {
			frameIndex = BAT_CLIPS[shotType].length - 2;
		}
		// x = lineOffset * 10 + the shot's offset + the packed offset. The sheet is drawn shifted
		// left by the column, so only this frame shows.
		spriteClipX = lineOffset * 10 + BAT_OFFSET_X[shotType] + (BAT_CLIPS[shotType][frameIndex] >> 9);
		g.setClip(spriteClipX, BAT_OFFSET_Y[shotType],
				(BAT_CLIPS[shotType][frameIndex + 1] & 0x1ff) - (BAT_CLIPS[shotType][frameIndex] & 0x1ff), 77);
		g.drawImage(batsmanFrames[shotType], spriteClipX - (BAT_CLIPS[shotType][frameIndex] & 0x1ff),
				BAT_OFFSET_Y[shotType], Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Draws the umpire at the bowler's end, with his current signal.
	 *
	 * @param g graphics context for drawing
	 */
	private void drawUmpire(Graphics g) {
		// The feet base is drawn first, then body frame 1 while signalling, then the signal frame.
		// umpireSignal + 1 must stay within UMPIRE_CLIPS.
		g.setClip(67, 190, 31, 31);
		g.drawImage(umpireBaseImage, 67, 190, Graphics.LEFT | Graphics.TOP);
		int clipX = 66 + (UMPIRE_CLIPS[1] >> 9);
		if (umpireSignal != 0) {
			g.setClip(clipX, 159, (UMPIRE_CLIPS[2] & 0x1ff) - (UMPIRE_CLIPS[1] & 0x1ff), 40);
			g.drawImage(umpireImage, clipX - (UMPIRE_CLIPS[1] & 0x1ff), 159, Graphics.LEFT | Graphics.TOP);
		}
		int signalX = 66 + (UMPIRE_CLIPS[umpireSignal] >> 9);
		g.setClip(signalX, 159, (UMPIRE_CLIPS[umpireSignal + 1] & 0x1ff) - (UMPIRE_CLIPS[umpireSignal] & 0x1ff), 40);
		g.drawImage(umpireImage, signalX - (UMPIRE_CLIPS[umpireSignal] & 0x1ff), 159, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Draws the bowler: running in, bowling, or taking a throw.
	 *
	 * @param g graphics context for drawing
	 */
	private void drawBowlerFrame(Graphics g) {
		// BOWLER_CLIPS pack value >> 10 as the screen offset and value & 0x3ff as the sheet
		// column.
		if (currentPhase == SCREEN_RUN_UP) {
			int clipX = 40 + (BOWLER_CLIPS[bowlerFrame] >> 10);
			// Running out, the standing frame is drawn at y 225. Coming back, the frame follows
			// the camera at 135 + tick * 4.
			if (stepDirection == 1) {
				g.setClip(clipX, 225, (BOWLER_CLIPS[1] & 0x3ff) - (BOWLER_CLIPS[0] & 0x3ff), 64);
				g.drawImage(bowlerImage, clipX - (BOWLER_CLIPS[0] & 0x3ff), 225, Graphics.LEFT | Graphics.TOP);
			} else {
				g.setClip(clipX, 135 + (tick << 2),
						(BOWLER_CLIPS[bowlerFrame + 1] & 0x3ff) - (BOWLER_CLIPS[bowlerFrame] & 0x3ff), 64);
				g.drawImage(bowlerImage, clipX - (BOWLER_CLIPS[bowlerFrame] & 0x3ff), 135 + (tick << 2),
						Graphics.LEFT | Graphics.TOP);
			}
			return;
		}
		// Throw to the bowler: three take frames.
		if (currentPhase == SCREEN_THROW && !throwToKeeper) {
			if (bowlerFrame == 0) {
				g.setClip(43, 150, 36, 49);
				g.drawImage(bowlerTakeImage, 42, 150, Graphics.LEFT | Graphics.TOP);
				return;
			}
			if (bowlerFrame == 1) {
				g.setClip(48, 150, 36, 49);
				g.drawImage(bowlerTakeImage, 11, 150, Graphics.LEFT | Graphics.TOP);
				return;
			}
			g.setClip(48, 150, 36, 49);
			g.drawImage(bowlerTakeImage, -25, 150, Graphics.LEFT | Graphics.TOP);
			return;
		}
		int clipX = 40 + (BOWLER_CLIPS[bowlerFrame] >> 10);
		g.setClip(clipX, 135 - (bowlerFrame - 13 << 2),
				(BOWLER_CLIPS[bowlerFrame + 1] & 0x3ff) - (BOWLER_CLIPS[bowlerFrame] & 0x3ff), 64);
		g.drawImage(bowlerImage, clipX - (BOWLER_CLIPS[bowlerFrame] & 0x3ff), 135 - (bowlerFrame - 13 << 2),
				Graphics.LEFT | Graphics.TOP);
	}

	// Plays the bat hitting the ball, if sound effects are on
	private void playHitSound() {
		if (midlet.gameEffects[0]) {
			try {
				if (hitSoundStream == null) {
					hitSoundStream = getClass().getResourceAsStream("/hit.wav");
					audioPlayer = Manager.createPlayer(hitSoundStream, "audio/X-wav");
				} else if (audioPlayer == null) {
					audioPlayer = Manager.createPlayer(hitSoundStream, "audio/X-wav");
				}
				audioPlayer.start();
			} catch (Exception exception) {
			}
		}
	}

	// Vibrates the device, if vibration is on
	private void vibrateDevice() {
		if (midlet.gameEffects[1]) {
			midlet.display.vibrate(500);
		}
	}

	/**
	 * Draws all fielders (not the bowler or keeper) at their current
	 * positions with their running or fielding frame.
	 *
	 * @param g graphics context for drawing
	 */
	private void drawFielders(Graphics g) {
		g.setColor(16711680);
		for (int index = 0; index < 11; index++) {
			if (players[bowlingTeam][index].status == 3) {
				int animSlot = players[bowlingTeam][index].animFrame;
				byte facing = players[bowlingTeam][index].facing;
				int clipX = players[bowlingTeam][index].posX - 22 + (FIELDER_ANIM_CLIPS[facing][animSlot] >> 9);
				g.setClip(clipX, players[bowlingTeam][index].posY - 66,
						(FIELDER_ANIM_CLIPS[facing][animSlot + 1] & 0x1ff) - (FIELDER_ANIM_CLIPS[facing][animSlot] & 0x1ff),
						66);
				g.drawImage(fielderFrames[facing], clipX - (FIELDER_ANIM_CLIPS[facing][animSlot] & 0x1ff),
						players[bowlingTeam][index].posY, Graphics.LEFT | Graphics.BOTTOM);
			}
		}
	}

	/**
	 * Called when the screen size changes. Recalculates the centered
	 * position of the game board within the new screen dimensions.
	 */
	public final void sizeChanged(int width, int height) {
		this.screenWidth = width;
		this.screenHeight = height;
		originX = width - 176 >> 1;
		originY = height - 208 >> 1;
	}

	// Inverse sine in degrees (0..90) of a value scaled by 16384
	private int arcSine(int value) {
		int angle;
		if (value < 2845) {
			angle = 0;
		} else if (value < 5604) {
			angle = 10;
		} else if (value < 8192) {
			angle = 20;
		} else if (value < 10531) {
			angle = 30;
		} else if (value < 12551) {
			angle = 40;
		} else if (value < 14189) {
			angle = 50;
		} else if (value < 15396) {
			angle = 60;
		} else if (value < 16135) {
			angle = 70;
		} else {
			angle = 80;
		}
		for (; value > sineTable[angle]; angle++) {
		}
		return angle;
	}

	// Sine of an angle in degrees, scaled by 16384
	private int sine(int angle) {
		if (angle < 0) {
			angle = angle % 360 + 360;
		} else if (angle > 360) {
			angle %= 360;
		}
		if (angle < 91) {
			return sineTable[angle];
		}
		if (angle < 181) {
			return sineTable[180 - angle];
		}
		if (angle < 271) {
			return -sineTable[angle - 180];
		}
		return -sineTable[360 - angle];
	}

	// Cosine of an angle in degrees, scaled by 16384
	private int cosine(int angle) {
		return sine(90 - angle);
	}

	// Distance between two points along the given direction
	private int distance(int fromX, int fromY, int toX, int toY, int angle) {
		int quadrant = (angle + 45) % 360 / 90;
		if (quadrant != 0 && quadrant != 2) {
			return Math.abs((toY - fromY << 14) / sine(angle));
		}
		return Math.abs((toX - fromX << 14) / sine(90 - angle));
	}

	// Direction in degrees from one point to another
	private int angleTo(int fromX, int fromY, int toX, int toY) {
		int dx = Math.abs(toX - fromX);
		int dy = Math.abs(toY - fromY);
		int ratio = dx >= dy ? (dy << 10) / dx : (dx << 10) / dy;
		int angle;
		switch (ratio) {
			case 0:
				angle = ratio;
				break;
			case 1024:
				angle = 45;
				break;
			default:
				if (ratio < 181) {
					angle = 1;
				} else if (ratio < 353) {
					angle = 10;
				} else if (ratio < 544) {
					angle = 19;
				} else if (ratio < 772) {
					angle = 28;
				} else {
					angle = 37;
				}
				for (; ratio > tanTable[angle]; angle++) {
				}
				break;
		}
		int result = dx >= dy ? angle : 90 - angle;
		if (toX < fromX) {
			result = 180 - result;
		}
		if (toY < fromY) {
			result = 360 - result;
		}
		return result;
	}

	// Width in pixels of a text in the given font
	private int measureTextWidth(byte[] bytes, int font) {
		int width = 0;
		for (int index = 0; index < bytes.length; index++) {
			if (bytes[index] == 32) {
				width += 3;
			} else {
				width += fontWidths[font][bytes[index] - 33] + 1;
			}
		}
		return width;
	}

	// Draws text with the small bitmap font; '\n' starts a new line
	private void drawSmallText(String text, Graphics g, int x, int y) {
		int cursorX = x;
		byte[] bytes = text.getBytes();
		for (int index = 0; index < bytes.length; index++) {
			int glyph = bytes[index] - 33;
			switch (bytes[index]) {
				case 10:
					y += 10;
					cursorX = x;
					break;
				case 32:
					cursorX += 3;
					break;
				default:
					g.setClip(cursorX, y, fontWidths[0][glyph], 7);
					g.drawImage(fontImages[0], cursorX - (glyph >> 4) * 8, y - (glyph & 15) * 7,
							Graphics.LEFT | Graphics.TOP);
					cursorX += fontWidths[0][glyph];
					break;
			}
		}
	}

	// Draws text with the large bitmap font; '\n' starts a new line
	private void drawLargeText(String text, Graphics g, int x, int y) {
		int cursorX = x;
		byte[] bytes = text.getBytes();
		for (int index = 0; index < bytes.length; index++) {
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
					g.setClip(cursorX, y, fontWidths[1][glyph], 8);
					g.drawImage(fontImages[1], cursorX - (glyph >> 4) * 8, y - (glyph & 15) * 8,
							Graphics.LEFT | Graphics.TOP);
					cursorX += fontWidths[1][glyph];
					break;
			}
		}
	}

	// Draws a number right-aligned so that it ends at x
	private void drawNumber(int value, Graphics g, int x, int y) {
		do {
			int glyph = value % 10 + 15;
			g.setClip(x - fontWidths[0][glyph], y, fontWidths[0][glyph], 7);
			g.drawImage(fontImages[0], x - fontWidths[0][glyph] - (glyph >> 4) * 8, y - (glyph & 15) * 7,
					Graphics.LEFT | Graphics.TOP);
			x -= fontWidths[0][glyph];
		} while ((value /= 10) != 0);
	}
}
