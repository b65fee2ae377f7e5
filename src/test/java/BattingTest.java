/*
 * Plays a 50-over Just Batting chase from the menu with the user's side batting, ball by ball,
 * until the team has both a run and a wicket. Before each ball, and once more at the end, it
 * checks that the team's balls, runs, extras and wickets equal the sums over its batsmen and the
 * bowlers. Whenever the batting-order screen appears, the left soft key confirms it. Each delivery
 * is met with a shot key once the ball is close.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BattingTest {
	/**
	 * Reads the named public field from every player by reflection and adds the values as ints. A
	 * misspelled name throws instead of summing to zero.
	 */
	private static int sum(SpriteState[] side, String field) throws Exception {
		int total = 0;
		for (SpriteState player : side)
			total += ((Number) SpriteState.class.getField(field).get(player)).intValue();
		return total;
	}

	/** The team's balls, runs and wickets are those of its batsmen and of the bowlers. */
	private static void assertTotals(CricketCanvas match) throws Exception {
		SpriteState[] batting = match.players[0], bowling = match.players[1];
		assertEquals(match.ballsBowled[0], sum(batting, "ballsFaced"));
		assertEquals(match.ballsBowled[0], sum(bowling, "deliveries"));
		// The bowlers' runsConceded already include extras, but batsmen's runs do not. So 7 off
		// the bat and 2 byes give 9 on both sides.
		assertEquals(match.teamScores[0], sum(batting, "runs") + match.extraRuns[0]);
		assertEquals(match.teamScores[0], sum(bowling, "runsConceded"));
		assertEquals(match.extraRuns[0], sum(bowling, "extras"));
		assertEquals(match.wicketsFallen[0], sum(bowling, "wickets"));
		int out = 0;
		for (SpriteState batsman : batting)
			out += batsman.status == 2 ? 1 : 0;
		assertEquals(match.wicketsFallen[0], out);
	}

	@Test
	public void userBatsUntilRunsAndAWicketFall() throws Exception {
		KrishCricket midlet = Host.startAtMenu();
		Host.secondHalf(midlet.mainMenu, false, true);
		Host.keys(midlet.mainMenu, Host.FIRE);
		CricketCanvas match = Host.match(midlet);
		// Both indices are refreshed before each ball, so after a wicket the check knows who was
		// in. 0 and 1 are the openers.
		int striker = 0, nonStriker = 1;
		// The loop stops only once a wicket has fallen and at least one run is on the board.
		while (match.wicketsFallen[0] == 0 || match.teamScores[0] == 0) {
			Host.playUntil(match, () -> Host.phase(match) == Host.SWING || Host.phase(match) == Host.BATTING_ORDER);
			if (Host.phase(match) == Host.BATTING_ORDER) {
				if (match.wicketsFallen[0] > 0) {
					// The next batsman in the list comes in
					assertEquals(2, match.players[0][(Byte) Host.get(match, "outcomeBatsmanSlot")].status);
					// For example, openers 0 and 1 bring in 2.
					assertEquals(Math.max(striker, nonStriker) + 1, match.currentBatsman);
				}
				Host.keys(match, Host.LEFT_SOFT);
				// Confirming the order marks the incoming batsman as in, status 1.
				assertEquals(1, match.players[0][match.currentBatsman].status);
				continue;
			}
			assertTotals(match);
			striker = match.currentBatsman;
			nonStriker = match.nonStrikerIndex;
			// The computer bowls on fire; a shot key counts only once the ball is in reach
			Host.keys(match, Host.FIRE);
			assertEquals(Host.RUN_UP, Host.phase(match));
			Host.waitForPhase(match, Host.DELIVERY);
			Host.keys(match, '5');
			// A shot key before the ball reaches the strike zone is ignored and not remembered.
			assertFalse((Boolean) Host.get(match, "shotKeyPressed"));
			Host.waitFor(() -> (Boolean) Host.get(match, "inStrikeZone") && (Integer) Host.get(match, "ballY") < 85);
			// The shot key cycles through '1' to '9' by balls bowled, so the tenth ball (9 bowled)
			// gets '1'.
			Host.keys(match, '1' + match.ballsBowled[0] % 9);
			// Waits until the shot registers or the delivery ends, then requires that it
			// registered.
			Host.waitFor(() -> (Boolean) Host.get(match, "wasShotPlayed") || Host.phase(match) != Host.DELIVERY);
			assertTrue((Boolean) Host.get(match, "wasShotPlayed"));
		}
		// Plays on to the next ball, so the last ball's credits are settled before the final
		// check.
		Host.playToNextBall(match);
		assertTotals(match);
	}
}
