/**
 * Mutable per-sprite record; reset() restores positions from homeX and homeY.
 */
public final class SpriteState {
	public int homeX, homeY, speedX, offsetX, startX, startY, timer, frameCount, resetX, resetY;
	public byte state, defaultState;
	public String label, name;
	public boolean active;
	public int count, limit;
	public String text;
	public int score;
	public byte kind, phase, mode, direction, type, flags;

	/**
	 * The dir argument is stored in type, while direction always starts at zero.
	 */
	public SpriteState(String name, byte dir, String label) {
		
		this.name = name;
		this.direction = 0;		
		this.type = dir;
		this.label = label;
		
		this.count = 0;
		this.limit = 0;
		
		this.text = "";
		this.score = 0;
		
		this.kind = 0;
		this.phase = 0;
		this.mode = 0;
		
		this.active = false;
		this.state = 0;
		this.defaultState = 0;		

		this.flags = (byte) 0;
		this.offsetX = 0;		
		// homeX and homeY are still zero during construction, so these start and reset positions
		// begin at zero.
		this.startX = homeX;
		this.startY = homeY;
		this.timer = 0;
		this.frameCount = 0;
		this.resetX = homeX;
		this.resetY = homeY;
	}
	
	/** Reset positions, timer and frame count, and return the sprite
    to its default state. */
	public final void reset() {

		this.offsetX = 0;		
		this.startX = homeX;
		this.startY = homeY;
		this.timer = 0;
		this.frameCount = 0;
		this.resetX = homeX;
		this.resetY = homeY;
		this.state = defaultState;

		this.flags = (byte) 0;   /* clear flags */
	}
}
