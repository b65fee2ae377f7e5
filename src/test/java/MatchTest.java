/*
 * Plays One Day and practice matches through the menus, forcing late-match states by writing ball
 * counts and scores straight into the live canvas. Each write happens where the match waits for
 * the user's fire, so the next ball played sees it. The tests then follow the over summary,
 * scoreboard, bowling detail, result and pause screens. waitForMainMenu confirms that a finished
 * or quit match hands back a menu that can start another.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MatchTest {
	/**
	 * The menu counts as back only when the match canvas is dropped and the menu is on screen at
	 * state 0. The extra 100 ms lets it settle.
	 */
	private static void waitForMainMenu(KrishCricket midlet) throws Exception {
		Host.waitFor(() -> midlet.canvas == null && midlet.mainMenu != null && midlet.mainMenu.screenState == 0
				&& midlet.display.getCurrent() == midlet.mainMenu);
		Thread.sleep(100);
	}

	@Test
	public void overSummaryOpensScoreboardAndBowlingDetail() throws Exception {
		CricketCanvas match = Host.oneDay(Host.startAtMenu());
		Host.playToNextBall(match);
		int batting = match.battingTeam;
		// With 5 balls counted, the next ball completes the first over, so the summary shows 1.0
		// overs.
		match.ballsBowled[batting] = 5;
		Host.playUntil(match, () -> Host.phase(match) == Host.FIRST_SUMMARY);
		int runs = match.teamScores[batting];
		assertEquals("RUNS : " + runs, match.menuLabels[2]);
		assertEquals("OVERS : 1.0", match.menuLabels[3]);
		assertEquals("WICKETS : " + match.wicketsFallen[batting], match.menuLabels[4]);
		// Over exactly one over the run rate equals the runs, e.g. 7 runs give "7.0".
		assertEquals("CUR. RUNRATE : " + runs + ".0", match.menuLabels[5]);
		Host.keys(match, Host.LEFT_SOFT);
		assertEquals(Host.SCOREBOARD, Host.phase(match));
		Host.keys(match, Host.RIGHT, Host.RIGHT, Host.RIGHT, Host.RIGHT, Host.RIGHT);
		assertEquals(4, ((Byte) Host.get(match, "playerCursor")).intValue());
		Host.keys(match, Host.LEFT);
		assertEquals(3, ((Byte) Host.get(match, "playerCursor")).intValue());
		Host.keys(match, Host.FIRE);
		assertEquals(Host.FIRST_SUMMARY, Host.phase(match));
		Host.keys(match, Host.RIGHT_SOFT);
		assertEquals(Host.BOWLING_DETAIL, Host.phase(match));
		Host.keys(match, Host.RIGHT);
		assertEquals(1, ((Byte) Host.get(match, "playerCursor")).intValue());
		// The first fire leaves the bowling detail and the second leaves the summary, which opens
		// bowler choice for the next over.
		Host.keys(match, Host.FIRE, Host.FIRE);
		assertEquals(Host.BOWLER_SELECT, Host.phase(match));
	}

	@Test
	public void inningsChangeThenResultThenMainMenu() throws Exception {
		KrishCricket midlet = Host.startAtMenu();
		CricketCanvas match = Host.oneDay(midlet);
		Host.playToNextBall(match);
		int first = match.battingTeam;
		// For example, 5 overs give 29, so the next ball ends the first innings.
		match.ballsBowled[first] = (short) (match.totalOvers * 6 - 1);
		// inningsNumber 1 is the chase.
		Host.playUntil(match, () -> match.inningsNumber == 1 && Host.phase(match) == Host.FIRST_SUMMARY);
		assertEquals(1 - first, match.battingTeam);
		assertEquals(0, match.ballsBowled[1 - first]);
		assertEquals("( " + match.teamNames[first] + " batting )", match.menuLabels[1]);
		// The last ball of the chase, one run short of the target
		Host.playToNextBall(match);
		match.teamScores[first] = 20;
		match.teamScores[1 - first] = 19;
		// One ball decides the match from here. A shot that pushes the chasing score past 20 wins
		// it, 20 ties, and anything less loses.
		match.ballsBowled[1 - first] = (short) (match.totalOvers * 6 - 1);
		Host.playUntil(match, () -> Host.phase(match) == Host.MATCH_RESULT);
		int chased = match.teamScores[1 - first];
		// The ball's outcome is not fixed, so each result string is checked. Chasing 21 with 3
		// down gives "won by 7 Wickets." Staying on 19 gives "won by 1 Runs."
		if (chased > 20)
			assertEquals(match.teamNames[1 - first] + " won by " + (10 - match.wicketsFallen[1 - first]) + " Wickets.",
					match.matchResult);
		else if (chased == 20)
			assertEquals("Match die.", match.matchResult);
		else
			assertEquals(match.teamNames[first] + " won by " + (20 - chased) + " Runs.", match.matchResult);
		// From the result, fire opens the second summary and a further fire returns to the main
		// menu.
		Host.keys(match, Host.FIRE);
		assertEquals(Host.SECOND_SUMMARY, Host.phase(match));
		Host.keys(match, Host.FIRE);
		waitForMainMenu(midlet);
	}

	@Test
	public void pauseResumesOrQuitsToAWorkingMenu() throws Exception {
		KrishCricket midlet = Host.startAtMenu();
		CricketCanvas match = Host.practice(midlet, false);
		Host.keys(match, Host.FIRE);
		Host.waitForPhase(match, Host.SWING);
		// The first right soft key pauses. The tick must stay the same through 200 ms.
		Host.keys(match, Host.RIGHT_SOFT);
		int tick = (Integer) Host.get(match, "tick");
		Thread.sleep(200);
		assertEquals(tick, ((Integer) Host.get(match, "tick")).intValue());
		Host.keys(match, Host.FIRE);
		assertFalse((Boolean) Host.get(match, "gamePaused"));
		Host.waitFor(() -> (Integer) Host.get(match, "tick") != tick);
		assertEquals(Host.SWING, Host.phase(match));
		// Pausing and then pressing right soft again quits the match.
		Host.keys(match, Host.RIGHT_SOFT, Host.RIGHT_SOFT);
		waitForMainMenu(midlet);
		CricketCanvas next = Host.practice(midlet, true);
		// The new practice gets a new canvas that starts at the match intro in practice mode.
		assertNotSame(match, next);
		assertEquals(Host.MATCH_INTRO, Host.phase(next));
		assertTrue(next.practiceMode);
	}
}
