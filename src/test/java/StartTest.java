/*
 * Checks that the MIDlet opens on the splash, screen state −1, and that fire there reaches the
 * main menu, state 0.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
	@Test
	public void splashThenMainMenuOnFire() throws Exception {
		KrishCricket midlet = Host.start();
		assertEquals(-1, midlet.mainMenu.screenState);
		Host.toMenu(midlet);
		assertEquals(0, midlet.mainMenu.screenState);
	}
}
