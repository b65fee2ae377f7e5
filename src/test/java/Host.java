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
