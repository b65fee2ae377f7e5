/*
 * Steps through main-menu screens by key: the sound and vibration toggles, the how-to-play pages,
 * and the exit confirmation. After each key it reads screenState, selectedIndex and the MIDlet's
 * effect flags. Screen state 0 is the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {
	@Test
	public void settingsToggleSoundThenVibration() throws Exception {
		KrishCricket midlet = Host.startAtMenu();
		CricketCanvas2 menu = midlet.mainMenu;
		// RIGHT then fire opens settings, state 1. LEFT_SOFT toggles the focused line, and sound
		// is the first line.
		Host.keys(menu, Host.RIGHT, Host.FIRE);
		assertEquals(1, menu.screenState);
		Host.keys(menu, Host.LEFT_SOFT);
		assertFalse(midlet.gameEffects[0]);
		assertTrue(midlet.gameEffects[1]);
		Host.keys(menu, Host.DOWN, Host.LEFT_SOFT);
		assertFalse(midlet.gameEffects[1]);
		// A second toggle turns vibration back on and leaves sound off.
		Host.keys(menu, Host.LEFT_SOFT);
		assertTrue(midlet.gameEffects[1]);
		assertFalse(midlet.gameEffects[0]);
		Host.keys(menu, Host.RIGHT_SOFT);
		assertEquals(0, menu.screenState);
	}

	@Test
	public void howToPlayPagesStopAtTheLast() throws Exception {
		CricketCanvas2 menu = Host.startAtMenu().mainMenu;
		Host.keys(menu, Host.DOWN, Host.FIRE);
		assertEquals(2, menu.screenState);
		// DOWN turns to pages 1 to 4, and one more DOWN leaves it on page 4.
		for (int page = 1; page < 5; page++) {
			Host.keys(menu, Host.DOWN);
			assertEquals(page, menu.selectedIndex);
		}
		Host.keys(menu, Host.DOWN);
		assertEquals(4, menu.selectedIndex);
		Host.keys(menu, Host.UP);
		assertEquals(3, menu.selectedIndex);
		Host.keys(menu, Host.RIGHT_SOFT);
		assertEquals(0, menu.screenState);
	}

	@Test
	public void exitAsksFirst() throws Exception {
		KrishCricket midlet = Host.startAtMenu();
		CricketCanvas2 menu = midlet.mainMenu;
		Host.keys(menu, Host.RIGHT, Host.DOWN, Host.FIRE);
		assertEquals(3, menu.screenState);
		Host.keys(menu, Host.LEFT_SOFT);
		assertEquals(0, menu.screenState);
		// Cancelling keeps the same MIDlet running.
		assertEquals(midlet, MIDletBridge.getCurrentMIDlet());
		Host.keys(menu, Host.RIGHT, Host.DOWN, Host.FIRE, Host.RIGHT_SOFT);
		// Confirming exit with right soft ends it, so the current MIDlet changes.
		Host.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
