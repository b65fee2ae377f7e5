import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class KrishCricket extends MIDlet {
	/**
	 * Midlet class for the game. Initializes the canvas for the main menu and the actual game, and invokes methods in them
	 * according to the commands passed by player.
	 */
	//variables for field to store the instances of the classes for the game canvas and the menu
	public CricketCanvas2 mainMenu;
	public CricketCanvas canvas;
	public Display display;
	
	//Constants for the softkey commands
	public final int SOFT_KEY1 = -6;
	public final int SOFT_KEY2 = -7;
	
	//flags for the two game effects, both enabled by default
	public boolean[] gameEffects = new boolean[] { true, true };
	
	/**
	 * Constructs the Midlet class, and creates the instance for the main menu canvas
	 */
	public KrishCricket() {
		display = Display.getDisplay(this);
		mainMenu = new CricketCanvas2(this);
	}
	
	public void startApp(){
		/**
		 * On first start, show the menu canvas and start its splash.
		 */
		if(display.getCurrent() == null){
			display.setCurrent(mainMenu);
			mainMenu.startSplash();
		}
	}
	
	public void pauseApp(){
		
	}
	
	public void destroyApp(boolean unconditional){
		/**
		 * Notify the platform that the MIDlet has finished.
		 */
		 notifyDestroyed();
	}
	
	public void mainMenu(){
/**
 * Sets up the main menu of the game.
 */
		if(canvas != null){
			canvas = null;
			System.gc();
			try{
				Thread.sleep(500);
			}catch(Exception e){
				
			}
		}
		// The menu canvas is released when a game starts, so it is rebuilt here on return.
		if(mainMenu == null){
			mainMenu = new CricketCanvas2(this);
		}
		display.setCurrent(mainMenu);
		mainMenu.startMenu();
	}
	
	public void startGame(CricketCanvas canvas){
/**
 * Sets up the canva for the actual game
 */
		this.canvas = canvas;	//game canvas. Specified by the calling command
		if(mainMenu != null){
			mainMenu = null;	//main menu canvas is unloaded by specifying its value as null.
		}
		// Both canvases are never kept alive together; the old menu is released before the game
		// canvas is displayed and started.
		System.gc();
		try{
			Thread.sleep(400);
		}catch(Exception e){}
		display.setCurrent(canvas);
		canvas.startGame();
	}
	
	public void exit(){
		/**
		 * Finish the MIDlet.
		 */
		destroyApp(true);
	}
}
