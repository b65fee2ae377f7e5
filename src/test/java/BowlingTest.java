/*
 * Plays a 50-over Just Bowling chase with the user bowling. It checks the bowler-choice cursor,
 * then moves one fielder on the field-setup screen and checks where it stops. Next it checks the
 * aim, pace and swing settings in turn. Finally the computer bats until a ball ends in a throw.
 * Much of it is timed: the game loop moves markers while the test sleeps or polls.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BowlingTest {
	@Test
	public void userBowlsAndTheFieldGathersTheBall() throws Exception {
		KrishCricket midlet = Host.startAtMenu();
		Host.secondHalf(midlet.mainMenu, true, true);
		Host.keys(midlet.mainMenu, Host.FIRE);
		CricketCanvas match = Host.match(midlet);
		Host.keys(match, Host.FIRE);
		assertEquals(Host.BOWLER_SELECT, Host.phase(match));
		// The cursor passes over the keeper, the non-bowler and the last bowler, both ways
		SpriteState[] side = match.players[0];
		// Eleven presses down, then eleven up. Every stop must be a player of type 10 to 12 other
		// than the current bowler.
		for (int press = 0; press < 22; press++) {
			Host.keys(match, press < 11 ? Host.DOWN : Host.UP);
			byte cursor = (Byte) Host.get(match, "playerCursor");
			assertTrue(side[cursor].type >= 10 && side[cursor].type <= 12 && cursor != match.currentBowler);
		}
		// Field setup: fielder 0 is picked up, stops at the pitch's edge and beside fielder 2, and is set down
		Host.keys(match, Host.LEFT_SOFT, Host.FIRE);
		assertEquals(Host.FIELD_SETUP, Host.phase(match));
		// The test keeps this array and polls its elements, so it relies on the canvas moving the
		// fielder within the same array.
		short[][] field = (short[][]) Host.get(match, "fielderPositions");
		Host.keys(match, Host.DOWN);
		// Holding DOWN moves fielder 0 until its y reaches 61.
		Host.waitFor(() -> field[0][1] == 61);
		Thread.sleep(200);
		Host.keys(match, Host.LEFT);
		Host.waitFor(() -> (Boolean) Host.get(match, "markerBlocked"));
		Thread.sleep(200);
		// keys() sends only presses, so the held LEFT has to be released by hand before fire sets
		// the fielder down.
		match.keyReleased(Host.LEFT);
		Host.keys(match, Host.FIRE);
		assertFalse((Boolean) Host.get(match, "fieldingMode"));
		assertEquals(56, field[0][0]);
		assertEquals(61, field[0][1]);
		assertEquals(2, ((Byte) Host.get(match, "blockingFielder")).intValue());
		Host.keys(match, Host.LEFT_SOFT);
		assertEquals(Host.BOWLER_SELECT, Host.phase(match));
		// The screen x is turned into a home position by scaling its offset from 88 by twelve.
		// Here that is 88 + 12 × (56 − 88) = −296.
		assertEquals(88 + 12 * (56 - 88), side[0].homeX);
		// Aim, pace, swing and run-up
		Host.playToNextBall(match);
		Host.keys(match, Host.FIRE);
		assertEquals(Host.AIM, Host.phase(match));
		Thread.sleep(300);
		// The marker position sampled here becomes the pitch target once fire is pressed.
		int aimX = (Integer) Host.get(match, "markerX");
		Host.keys(match, Host.FIRE);
		assertEquals(Host.PACE, Host.phase(match));
		assertEquals(aimX, ((Integer) Host.get(match, "pitchTargetX")).intValue());
		Thread.sleep(300);
		Host.keys(match, Host.FIRE);
		assertEquals(Host.SWING, Host.phase(match));
		// After 300 ms on the pace meter, the pace has reached at least 60.
		assertTrue((Integer) Host.get(match, "ballPace") >= 60);
		Host.keys(match, Host.FIRE);
		assertEquals(Host.RUN_UP, Host.phase(match));
		Host.waitForPhase(match, Host.DELIVERY);
		// The computer plays; fielders run to the ball, gather or catch it, and throw it back
		boolean[] seen = new boolean[4];
		while (!seen[3]) {
			Host.playUntil(match, () -> {
				seen[0] |= Host.phase(match) == Host.SHOT;
				for (SpriteState fielder : match.players[0]) {
					seen[1] |= fielder.runState == 1;
					seen[2] |= fielder.runState == 3;
				}
				seen[3] |= Host.phase(match) == Host.THROW;
				return Host.phase(match) == Host.READY;
			});
			// A ball that ends without a throw is followed by another, bowled at the middle from
			// READY.
			if (!seen[3])
				Host.bowl(match);
		}
		assertTrue(seen[0] && seen[1] && seen[2]);
	}
}
