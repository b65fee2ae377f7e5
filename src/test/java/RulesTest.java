import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The scoring rules of CricketCanvas.advanceBall, on a match canvas that is built but not shown. */
public class RulesTest {
	private static KrishCricket midlet;

	@BeforeClass
	public static void startHost() throws Exception {
		midlet = Host.start();
	}

	/** Alpha bats against Beta in the given innings, 5 overs. */
	private static CricketCanvas match(int innings) throws Exception {
		// Filled with eleven identical type-10 players per side, so only the counters differ
		// between players.
		CricketCanvas match = new CricketCanvas(midlet);
		for (int team = 0; team < 2; team++)
			for (int i = 0; i < 11; i++)
				match.players[team][i] = new SpriteState("Player " + i, (byte) 10, "10.00");
		match.teamNames[0] = "Alpha";
		match.teamNames[1] = "Beta";
		match.totalOvers = 5;
		match.bowlingTeam = 1;
		match.inningsNumber = (byte) innings;
		// The innings is started only after the overs, teams and innings number are set.
		Host.call(match, "startInnings");
		return match;
	}

	/** One ball with the given outcome code, runs on offer (44 a run) and runs, as the delivery leaves them. */
	private static void ball(CricketCanvas match, int outcome, int runPotential, int runsScored) throws Exception {
		Host.set(match, "deliveryOutcome", (byte) outcome);
		Host.set(match, "runPotential", runPotential);
		Host.set(match, "runsScored", (byte) runsScored);
		Host.call(match, "advanceBall");
	}

	@Test
	public void eachOutcomeCreditsTheBatsmanBowlerAndTeam() throws Exception {
		CricketCanvas match = match(0);
		SpriteState striker = match.players[0][0], bowler = match.players[1][10];
		// 132 on offer is three runs at 44 each, but only two were taken.
		ball(match, 0, 132, 2); // two runs: the throw came in before the third of those on offer
		assertEquals(2, striker.runs);
		assertEquals(2, bowler.runsConceded);
		assertEquals(2, match.teamScores[0]);
		assertEquals(Host.READY, Host.phase(match));
		ball(match, 1, 0, 0); // four
		ball(match, 2, 0, 0); // six
		assertEquals(12, striker.runs);
		assertEquals(12, bowler.runsConceded);
		assertEquals(3, striker.ballsFaced);
		// A wide adds one extra and leaves the balls counted at 3.
		ball(match, 3, 0, 1); // wide: an extra, and no ball counted
		assertEquals(3, match.ballsBowled[0]);
		assertEquals(3, bowler.deliveries);
		assertEquals(1, bowler.extras);
		ball(match, 4, 0, 2); // byes: the team's and the bowler's, not the batsman's
		assertEquals(12, striker.runs);
		assertEquals(4, striker.ballsFaced);
		// Extras are 1 wide + 2 byes = 3; the total is the batsman's 12 plus those 3, 15.
		assertEquals(3, match.extraRuns[0]);
		assertEquals(15, bowler.runsConceded);
		assertEquals(15, match.teamScores[0]);
		ball(match, 5, 0, 0); // bowled: the next batsman in order comes in
		assertEquals(2, striker.status);
		assertEquals(1, bowler.wickets);
		assertEquals(Host.BATTING_ORDER, Host.phase(match));
		// Batsman 0 is out and 1 is the non-striker, so 2 comes in.
		assertEquals(2, match.currentBatsman);
		ball(match, 7, 0, 0); // caught off the over's last ball: the summary comes first
		assertEquals(2, match.players[0][2].status);
		assertEquals(2, bowler.wickets);
		assertEquals(2, match.wicketsFallen[0]);
		// Six counted balls: two runs, four, six, byes, bowled and caught. The wide is not
		// counted.
		assertEquals(6, match.ballsBowled[0]);
		assertEquals(6, bowler.deliveries);
		assertEquals(Host.FIRST_SUMMARY, Host.phase(match));
	}

	@Test
	public void oddRunsChangeStrike() throws Exception {
		CricketCanvas match = match(0);
		// An odd number of runs swaps the batsmen, so batsman 1 takes strike.
		ball(match, 0, 132, 3); // three runs
		assertEquals(1, match.currentBatsman);
		assertEquals(0, match.nonStrikerIndex);
		// Two runs keep batsman 1 on strike, and the four brings him to 2 + 4 = 6.
		ball(match, 0, 88, 2);
		ball(match, 1, 0, 0);
		assertEquals(1, match.currentBatsman);
		assertEquals(6, match.players[0][1].runs);
	}

	@Test
	public void fiftyAndHundredAreCelebratedOnce() throws Exception {
		// 48 + 2 = 50 for the striker. 49 + 3 = 52, but three runs swap ends, so the non-striker's
		// fifty plays. 52 + 4 = 56 passes no mark. 98 + 6 = 104 and 96 + 4 = 100 are hundreds.
		int[][] cases = { // runs before, outcome, runs on offer, celebrated (1 striker, 2 non-striker)
				{ 48, 0, 88, 1 }, { 49, 0, 132, 2 }, { 52, 1, 0, 0 }, { 98, 2, 0, 1 }, { 96, 1, 0, 1 } };
		for (int[] next : cases) {
			CricketCanvas match = match(0);
			match.players[0][0].runs = next[0];
			// All runs on offer are taken: 132 / 44 = 3; fours and sixes offer 0.
			ball(match, next[1], next[2], next[2] / 44);
			assertEquals(next[3] != 0 ? Host.MILESTONE : Host.READY, Host.phase(match));
			assertEquals(next[3] == 1, Host.get(match, "milestoneReached"));
			assertEquals(next[3] == 2, Host.get(match, "milestonePlaying"));
		}
	}

	@Test
	public void inningsAndMatchEnd() throws Exception {
		// Passing the target ends the chase at once
		CricketCanvas match = match(1);
		// The target is 10: 9 + 2 = 11 passes it, and 10 - 3 = 7 wickets are in hand.
		match.teamScores[1] = 10;
		match.teamScores[0] = 9;
		match.wicketsFallen[0] = 3;
		ball(match, 0, 88, 2);
		assertEquals(Host.MATCH_RESULT, Host.phase(match));
		assertEquals("Alpha won by 7 Wickets.", match.matchResult);
		// The tenth wicket of the first innings sends the other side in
		match = match(0);
		match.wicketsFallen[0] = 9;
		ball(match, 5, 0, 0);
		assertEquals(1, match.inningsNumber);
		assertEquals(1, match.battingTeam);
		assertEquals(Host.FIRST_SUMMARY, Host.phase(match));
		// The tenth wicket of the chase, short of the target
		match = match(1);
		// Out for 21 against 30 loses by 30 - 21 = 9 runs.
		match.teamScores[1] = 30;
		match.teamScores[0] = 21;
		match.wicketsFallen[0] = 9;
		ball(match, 7, 0, 0);
		assertEquals("Beta won by 9 Runs.", match.matchResult);
		// Level when the overs run out
		match = match(1);
		match.teamScores[1] = 30;
		match.teamScores[0] = 26;
		// The 30th of 30 balls; the four takes 26 to 30, level with the target.
		match.ballsBowled[0] = 29;
		ball(match, 1, 0, 0);
		assertEquals("Match die.", match.matchResult);
		assertEquals(Host.MATCH_RESULT, Host.phase(match));
	}
}
