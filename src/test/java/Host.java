import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator, headless and in-process, and drives it as a player does:
 * keys go to the canvas on screen with the codes the host sends.
 */
public class Host {
	public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	public interface Condition {
		boolean holds() throws Exception;
	}

	public static KrishCricket start() throws Exception {
		Headless.main(new String[] { "--usesystemclassloader", "KrishCricket" });
		return (KrishCricket) MIDletBridge.getCurrentMIDlet();
	}

	/** Starts the MIDlet and presses fire once the splash accepts it, which opens the main menu. */
	public static KrishCricket startAtMenu() throws Exception {
		return toMenu(start());
	}

	public static KrishCricket toMenu(final KrishCricket midlet) throws Exception {
		waitFor(new Condition() {
			public boolean holds() {
				return midlet.mainMenu.frameTick >= 30;
			}
		});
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

	/** Waits for loading to hand over to the match canvas and for its game loop to run. */
	public static CricketCanvas match(final KrishCricket midlet) throws Exception {
		waitFor(new Condition() {
			public boolean holds() throws Exception {
				return midlet.canvas != null && ((Thread) get(midlet.canvas, "gameLoop")).isAlive();
			}
		});
		return midlet.canvas;
	}

	/** Waits for the match to show the given phase. */
	public static void waitForPhase(final CricketCanvas match, final int phase) throws Exception {
		waitFor(new Condition() {
			public boolean holds() throws Exception {
				return phase(match) == phase;
			}
		});
	}

	/** The user bowls one ball from the ready screen: fire, then aim, pace and swing fixed near the middle. */
	public static void bowl(final CricketCanvas match) throws Exception {
		waitForPhase(match, 0);
		match.keyPressed(FIRE);
		waitFor(new Condition() {
			public boolean holds() throws Exception {
				return Math.abs((Integer) get(match, "markerX") - 88) < 8;
			}
		});
		match.keyPressed(FIRE);
		Thread.sleep(300);
		match.keyPressed(FIRE);
		waitFor(new Condition() {
			public boolean holds() throws Exception {
				return Math.abs((Integer) get(match, "spinAngle") - 270) < 5;
			}
		});
		match.keyPressed(FIRE);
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
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	public static void set(Object owner, String name, Object value) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	public static int phase(CricketCanvas match) throws Exception {
		return ((Byte) get(match, "currentPhase")).intValue();
	}
}
