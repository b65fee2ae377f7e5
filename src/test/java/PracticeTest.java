/*
 * Runs batting and bowling practice from the menu. It checks that practice keeps no score and that
 * the hit sound opens only when sound is on. It also checks that fielders return to their resting
 * facing after every ball. connectInBattingPractice serves two tests: it reads the canvas's marked
 * keys and contact frame by reflection and times a key press to them.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class PracticeTest {
	/**
	 * Batting practice: faces balls until one of the keys it marks for the coming ball, pressed
	 * while the timing light shows, connects; the ball is then in the field.
	 */
	private static CricketCanvas connectInBattingPractice(KrishCricket midlet) throws Exception {
		CricketCanvas match = Host.practice(midlet, false);
		Host.keys(match, Host.FIRE);
		// At most 12 balls are faced. A ball with no marked key is let through with no key
		// pressed.
		for (int ball = 0; ball < 12; ball++) {
			Host.waitForPhase(match, Host.SWING);
			Host.keys(match, Host.FIRE);
			boolean[] marked = (boolean[]) Host.get(match, "hitZones");
			int key = 0;
			// Finds the first marked key, 0 to 8. A result of 9 means none was marked.
			while (key < 9 && !marked[key])
				key++;
			if (key == 9)
				continue;
			byte light = (Byte) Host.get(match, "contactFrame");
			// Presses only once the flight frame is at least two past the contact frame, e.g.
			// contact frame 10 means frame 12 or later.
			Host.waitFor(() -> Host.phase(match) == Host.DELIVERY && (Byte) Host.get(match, "flightFrame") >= light + 2);
			Host.keys(match, '1' + key);
			Host.waitFor(() -> Host.phase(match) != Host.DELIVERY);
			// A SHOT phase after the delivery means the bat connected.
			if (Host.phase(match) == Host.SHOT)
				return match;
		}
		throw new AssertionError("no marked key connected");
	}

	@Test
	public void battingPracticeMarksPlayableKeysAndKeepsNoScore() throws Exception {
		CricketCanvas match = connectInBattingPractice(Host.startAtMenu());
		// Sound is on, so the shot opened the hit sound
		assertNotNull(match.hitSoundStream);
		Host.waitForPhase(match, Host.SWING);
		assertEquals(0, match.teamScores[0]);
		assertEquals(0, match.ballsBowled[0]);
		assertEquals(0, match.players[0][0].runs);
	}

	@Test
	public void soundOffLeavesTheHitSoundUnopened() throws Exception {
		KrishCricket midlet = Host.startAtMenu();
		// RIGHT and fire open settings, LEFT_SOFT turns sound off, and RIGHT_SOFT goes back.
		Host.keys(midlet.mainMenu, Host.RIGHT, Host.FIRE, Host.LEFT_SOFT, Host.RIGHT_SOFT);
		assertFalse(midlet.gameEffects[0]);
		assertNull(connectInBattingPractice(midlet).hitSoundStream);
	}

	private static byte[] facings(SpriteState[] side) {
		byte[] facings = new byte[side.length];
		for (int i = 0; i < side.length; i++)
			facings[i] = side[i].facing;
		return facings;
	}

	@Test
	public void bowlingPracticeReturnsToReadyAndFieldersKeepTheirRestFacing() throws Exception {
		CricketCanvas match = Host.practice(Host.startAtMenu(), true);
		Host.keys(match, Host.FIRE);
		Host.waitForPhase(match, Host.READY);
		// In bowling practice the user's fielders are the bowling team's players.
		SpriteState[] fielders = match.players[match.bowlingTeam];
		// The facings at READY, before any ball, are the resting ones.
		byte[] rest = facings(fielders);
		// Until the computer hits a ball after fielders were sent at its bounce
		boolean sentAndHit = false;
		while (!sentAndHit) {
			Host.bowl(match);
			boolean sent = false;
			int phase;
			// Polls every 2 ms until the ball is over and the match is back at READY.
			while ((phase = Host.phase(match)) != Host.READY) {
				if (phase == Host.DELIVERY && (Boolean) Host.get(match, "hasBouncedOnce"))
					sent |= !Arrays.equals(rest, facings(fielders));
				// A SHOT counts only after fielders were sent during the same ball.
				sentAndHit |= sent && phase == Host.SHOT;
				Thread.sleep(2);
			}
			// Every ball, hit or not, must leave all fielders facing as at rest.
			assertArrayEquals(rest, facings(fielders));
			assertEquals(0, match.teamScores[1]);
			assertEquals(0, match.ballsBowled[1]);
		}
	}
}
