import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator, headless and in-process, and drives it as a player does:
 * keys go to the canvas on screen with the codes the host sends.
 */
public class Host {
	/**
	 * Key codes the canvas gets for the soft keys, arrows and fire; digit keys are sent as their
	 * characters.
	 */
	public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
	// Match phases, as CricketCanvas numbers them
	public static final int READY = 0, AIM = 1, PACE = 2, SWING = 3, RUN_UP = 4, DELIVERY = 5, SHOT = 6, THROW = 7,
			BOWLER_SELECT = 11, BATTING_ORDER = 12, FIELD_SETUP = 13, FIRST_SUMMARY = 14, SECOND_SUMMARY = 15,
			SCOREBOARD = 18, BOWLING_DETAIL = 19, MATCH_INTRO = 22, MATCH_RESULT = 23, MILESTONE = 24;

	/**
	 * Fixed seed: the shot keys come out the same on every run, as long as the tests call
	 * playUntil in the same order.
	 */
	private static final Random shots = new Random(7);

	public interface Condition {
		boolean holds() throws Exception;
	}

	public static KrishCricket start() throws Exception {
		// With the system class loader, the MIDlet is loaded from the test class path, so the cast
		// below and direct field access work.
		Headless.main(new String[] { "--usesystemclassloader", "KrishCricket" });
		return (KrishCricket) MIDletBridge.getCurrentMIDlet();
	}

	/** Starts the MIDlet and presses fire once the splash accepts it, which opens the main menu. */
	public static KrishCricket startAtMenu() throws Exception {
		return toMenu(start());
	}

	public static KrishCricket toMenu(KrishCricket midlet) throws Exception {
		// The splash ignores fire until frameTick reaches 30.
		waitFor(() -> midlet.mainMenu.frameTick >= 30);
		midlet.mainMenu.keyPressed(FIRE);
		return midlet;
	}

	/** From the main menu, Play Now and one of the two practice modes, through loading to the match intro. */
	public static CricketCanvas practice(KrishCricket midlet, boolean bowling) throws Exception {
		keys(midlet.mainMenu, FIRE, DOWN, DOWN, DOWN);
		if (bowling)
			keys(midlet.mainMenu, DOWN);
		keys(midlet.mainMenu, FIRE);
		return match(midlet);
	}

	/** From the main menu, a 5-over One Day between the first two teams at the first venue, after the toss. */
	public static CricketCanvas oneDay(KrishCricket midlet) throws Exception {
		CricketCanvas2 menu = midlet.mainMenu;
		keys(menu, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE);
		// The same wait SetupTest uses after the toss: frameTick reaching selectedIndex means the
		// coin has settled.
		waitFor(() -> menu.frameTick == menu.selectedIndex);
		keys(menu, FIRE, FIRE);
		return match(midlet);
	}

	/**
	 * From the main menu, Just Batting or Just Bowling between the first two teams, to the match
	 * summary: 5 overs, or 50 for a chase that does not end before the test does.
	 */
	public static void secondHalf(CricketCanvas2 menu, boolean bowling, boolean fifty) throws Exception {
		keys(menu, FIRE, DOWN);
		if (bowling)
			keys(menu, DOWN);
		keys(menu, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE);
		// LEFT switches the overs choice to 50.
		if (fifty)
			keys(menu, LEFT);
		keys(menu, FIRE);
	}

	/** Waits for loading to hand over to the match canvas and for its game loop to run. */
	public static CricketCanvas match(KrishCricket midlet) throws Exception {
		// The canvas is assigned before its loop thread starts, so both are waited for.
		waitFor(() -> midlet.canvas != null && ((Thread) get(midlet.canvas, "gameLoop")).isAlive());
		return midlet.canvas;
	}

	/** Waits for a phase, and a little longer: setState fills in a screen after it has switched to it. */
	public static void waitForPhase(CricketCanvas match, int phase) throws Exception {
		waitFor(() -> phase(match) == phase);
		Thread.sleep(50);
	}

	/** The user bowls one ball from the ready screen: fire, then aim, pace and swing fixed near the middle. */
	public static void bowl(CricketCanvas match) throws Exception {
		waitForPhase(match, READY);
		match.keyPressed(FIRE);
		// Fires when the aim marker is within 8 of the middle, 88.
		waitFor(() -> Math.abs((Integer) get(match, "markerX") - 88) < 8);
		match.keyPressed(FIRE);
		Thread.sleep(300);
		match.keyPressed(FIRE);
		// Releases the swing when spinAngle is within 5 of 270.
		waitFor(() -> Math.abs((Integer) get(match, "spinAngle") - 270) < 5);
		match.keyPressed(FIRE);
	}

	/**
	 * Plays the match as a player would, one action at a time, until the condition holds: OK on
	 * every screen that waits for it, the openers and batsmen as listed, a shot key once the ball
	 * is close while batting, and balls bowled at the middle while bowling.
	 */
	public static void playUntil(CricketCanvas match, Condition condition) throws Exception {
		// A whole match can take a while, so this wait gets 120 seconds, not the 20 that waitFor
		// allows.
		long end = System.currentTimeMillis() + 120000;
		while (!condition.holds()) {
			assertTrue("played too long, stopped in phase " + phase(match), System.currentTimeMillis() < end);
			int phase = phase(match);
			if (phase == READY && match.battingTeam == 1)
				bowl(match);
			else if (phase == BATTING_ORDER)
				match.keyPressed(LEFT_SOFT);
			else if (phase == DELIVERY) {
				if (match.battingTeam == 0 && (Boolean) get(match, "inStrikeZone")
						&& !(Boolean) get(match, "shotKeyPressed") && (Integer) get(match, "ballY") < 85)
					match.keyPressed('1' + shots.nextInt(9));
			} else if (phase == SWING && match.battingTeam == 0 || phase >= 10 && phase != FIELD_SETUP && phase != MILESTONE) {
				Thread.sleep(20);
				// The phase is checked again after the pause, so a fire meant for one screen does
				// not land on the next.
				if (phase(match) == phase)
					match.keyPressed(FIRE);
			}
			Thread.sleep(5);
		}
		Thread.sleep(50);
	}

	/** Plays on to the point where the match waits for the user's fire to bowl or to face the next ball. */
	public static void playToNextBall(CricketCanvas match) throws Exception {
		// When the user bats, the next ball waits at SWING; when the user bowls, it waits at
		// READY.
		playUntil(match, () -> phase(match) == (match.battingTeam == 0 ? SWING : READY));
	}

	public static void keys(CricketCanvas2 menu, int... codes) {
		for (int code : codes)
			menu.keyPressed(code);
	}

	public static void keys(CricketCanvas match, int... codes) {
		for (int code : codes)
			match.keyPressed(code);
	}

	public static void waitFor(Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	/** Reads a private field, where nothing public shows a phase. */
	public static Object get(Object owner, String name) throws Exception {
		// getDeclaredField finds only fields declared by the object's own class, not inherited
		// ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	public static void set(Object owner, String name, Object value) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	public static void call(Object owner, String name) throws Exception {
		Method method = owner.getClass().getDeclaredMethod(name);
		method.setAccessible(true);
		method.invoke(owner);
	}

	public static int phase(CricketCanvas match) throws Exception {
		// currentPhase is a byte field, so it is widened here for comparison with the int
		// constants.
		return ((Byte) get(match, "currentPhase")).intValue();
	}
}
