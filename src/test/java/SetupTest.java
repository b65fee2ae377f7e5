import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

public class SetupTest {
	@Test
	public void oneDaySetUpLeadsToTheMatchIntro() throws Exception {
		KrishCricket midlet = Host.startAtMenu();
		CricketCanvas2 menu = midlet.mainMenu;
		// Play Now, One Day; the second venue
		Host.keys(menu, Host.FIRE, Host.FIRE, Host.RIGHT, Host.FIRE);
		// RIGHT moves from the first venue to the second.
		assertEquals("Eden Gardens", menu.matchScene.venueName);
		assertEquals("India", menu.matchScene.venueDetail);
		// Australia is the user's team, and the opponent's carousel skips it both ways
		Host.keys(menu, Host.FIRE, Host.LEFT);
		// Team 0 is skipped: LEFT from 1 wraps round to 16, and RIGHT from 16 comes back to 1.
		assertEquals(16, menu.selectedIndex);
		Host.keys(menu, Host.RIGHT);
		assertEquals(1, menu.selectedIndex);
		// CLEAR starts over: India against England
		Host.keys(menu, Host.LEFT_SOFT);
		// -1 means no team is chosen.
		assertEquals(-1, menu.selectedTeams[0]);
		Host.keys(menu, Host.FIRE, Host.FIRE, Host.FIRE);
		assertEquals(7, menu.screenState);
		// Modify the squad: with a player dropped the screen cannot be left
		Host.keys(menu, Host.LEFT_SOFT, Host.FIRE, Host.RIGHT_SOFT);
		assertEquals(8, menu.screenState);
		// Eleven presses reach another player; picking him completes the eleven, so the screen can
		// be left.
		for (int i = 2; i < 13; i++)
			Host.keys(menu, Host.DOWN);
		Host.keys(menu, Host.FIRE, Host.RIGHT_SOFT);
		assertEquals(7, menu.screenState);
		// OK on both elevens, then 10 overs
		Host.keys(menu, Host.FIRE, Host.FIRE, Host.RIGHT, Host.FIRE);
		assertEquals(11, menu.screenState);
		// The coin falls against the user, who tries again and wins
		menu.random = new Random(1);
		Host.keys(menu, Host.FIRE);
		Host.waitFor(() -> menu.frameTick == menu.selectedIndex);
		assertFalse(menu.userWonToss);
		Host.keys(menu, Host.RIGHT_SOFT);
		assertEquals(11, menu.screenState);
		Host.keys(menu, Host.FIRE);
		Host.waitFor(() -> menu.frameTick == menu.selectedIndex);
		assertTrue(menu.userWonToss);
		// Bowling first, then loading
		Host.keys(menu, Host.FIRE, Host.RIGHT, Host.FIRE);
		assertEquals(14, menu.screenState);
		CricketCanvas match = Host.match(midlet);
		Host.waitFor(() -> midlet.display.getCurrent() == match);
		assertEquals(Host.MATCH_INTRO, Host.phase(match));
		assertEquals("India", match.teamNames[0]);
		assertEquals("England", match.teamNames[1]);
		assertEquals(10, match.totalOvers);
		assertEquals("Eden Gardens", match.venueName);
		// The user's side, India, bowls first, so team 1 bats.
		assertEquals(1, match.battingTeam);
		assertEquals(0, match.inningsNumber);
		assertEquals("S Tendulkar", match.players[0][2].name);
		assertEquals("A Kumble", match.players[0][10].name);
	}

	@Test
	public void opponentPlaysTheElevenItsScreenListed() throws Exception {
		CricketCanvas2 menu = Host.startAtMenu().mainMenu;
		// Play Now, One Day, the first venue, Australia, India, OK: the user's team
		Host.keys(menu, Host.FIRE, Host.FIRE, Host.FIRE, Host.FIRE, Host.FIRE, Host.FIRE);
		// Modify: drop player 5 and pick player 12
		Host.keys(menu, Host.LEFT_SOFT, Host.DOWN, Host.DOWN, Host.DOWN, Host.FIRE);
		for (int i = 0; i < 7; i++)
			Host.keys(menu, Host.DOWN);
		Host.keys(menu, Host.FIRE, Host.RIGHT_SOFT);
		// OK on the user's team, then OK on the opponent's list
		Host.keys(menu, Host.FIRE, Host.FIRE);
		assertEquals(10, menu.screenState);
		// Every name must match, in the order the opponent's screen listed them.
		String[] listed = menu.playerNames[menu.selectedTeams[1]];
		for (int i = 0; i < 11; i++)
			assertEquals(listed[i], menu.matchScene.players[1][i].name);
	}

	@Test
	public void secondHalfModesStartTheChase() throws Exception {
		for (int bowling = 0; bowling < 2; bowling++) {
			KrishCricket midlet = Host.startAtMenu();
			CricketCanvas2 menu = midlet.mainMenu;
			Host.secondHalf(menu, bowling == 1, false);
			assertEquals(15, menu.screenState);
			CricketCanvas match = menu.matchScene;
			// The target is the first-innings score of the side now bowling.
			int target = match.teamScores[match.bowlingTeam];
			assertTrue(target > 0);
			assertEquals(menu.teamNames[1 - bowling], menu.menuItems[2]);
			assertEquals("Total Runs     " + target + "/" + match.wicketsFallen[match.bowlingTeam], menu.menuItems[3]);
			Host.keys(menu, Host.FIRE);
			assertEquals(match, Host.match(midlet));
			assertEquals(1, match.inningsNumber);
			// In Just Batting the user's team 0 bats; in Just Bowling team 1 bats.
			assertEquals(bowling, match.battingTeam);
			assertEquals(target, match.teamScores[1 - bowling]);
			assertEquals(0, match.teamScores[bowling]);
		}
	}
}
