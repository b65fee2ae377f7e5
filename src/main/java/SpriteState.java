/**
 * Mutable per-sprite record; reset() restores positions from homeX and homeY.
 */
public final class SpriteState {
	public int homeX, homeY, runAngle, runDistance, posX, posY, runStep, animFrame, targetX, targetY;
	public byte facing, restFacing;
	public String average, name;
	public boolean canIntercept;
	public int deliveries, ballsFaced, runsConceded;
	public String statusText;
	public int runs;
	public byte wickets, extras, status, type, runState;

	/**
	 * The player's type is stored as given, while status always starts at zero.
	 */
	public SpriteState(String name, byte type, String average) {
		
		this.name = name;
		this.status = 0;		
		this.type = type;
		this.average = average;
		
		this.deliveries = 0;
		this.ballsFaced = 0;
		
		this.statusText = "";
		this.runs = 0;
		
		this.wickets = 0;
		this.extras = 0;
		this.runsConceded = 0;
		
		this.canIntercept = false;
		this.facing = 0;
		this.restFacing = 0;		

		this.runState = 0;
		this.runDistance = 0;		
		// homeX and homeY are still zero during construction, so these positions and targets
		// begin at zero.
		this.posX = homeX;
		this.posY = homeY;
		this.runStep = 0;
		this.animFrame = 0;
		this.targetX = homeX;
		this.targetY = homeY;
	}
	
	/** Reset positions, run step and animation frame, and return the sprite
    to its rest facing. */
	public final void reset() {

		this.runDistance = 0;		
		this.posX = homeX;
		this.posY = homeY;
		this.runStep = 0;
		this.animFrame = 0;
		this.targetX = homeX;
		this.targetY = homeY;
		this.facing = restFacing;

		this.runState = 0;   /* clear runState */
	}
}
