import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OpponentElevenTest {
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
		assertEquals(7, menu.screenState);
		// OK on the user's team, then OK on the opponent's list
		Host.keys(menu, Host.FIRE);
		assertEquals(9, menu.screenState);
		Host.keys(menu, Host.FIRE);
		assertEquals(10, menu.screenState);
		String[] listed = menu.playerNames[menu.selectedTeams[1]];
		for (int i = 0; i < 11; i++)
			assertEquals(listed[i], menu.matchScene.players[1][i].name);
		assertEquals(menu.playerNames[menu.selectedTeams[0]][12], menu.matchScene.players[0][10].name);
	}
}
