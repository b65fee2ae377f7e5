import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

public class BowlingPracticeTest {
	private static byte[] facings(SpriteState[] side) {
		byte[] facings = new byte[side.length];
		for (int i = 0; i < side.length; i++)
			facings[i] = side[i].facing;
		return facings;
	}

	@Test
	public void fieldersSentAtTheBounceKeepTheirRestFacing() throws Exception {
		CricketCanvas match = Host.practice(Host.startAtMenu(), true);
		Host.keys(match, Host.FIRE);
		Host.waitForPhase(match, 0);
		SpriteState[] fielders = match.players[match.bowlingTeam];
		byte[] rest = facings(fielders);
		boolean sentAndHit = false;
		while (!sentAndHit) {
			Host.bowl(match);
			boolean sent = false;
			int phase;
			while ((phase = Host.phase(match)) != 0) {
				if (phase == 5 && (Boolean) Host.get(match, "hasBouncedOnce"))
					sent |= !Arrays.equals(rest, facings(fielders));
				sentAndHit |= sent && phase == 6;
				Thread.sleep(2);
			}
			assertArrayEquals(rest, facings(fielders));
		}
	}
}
