package evrevan.kaidan.main;

/**
 * Indexes into GameState.flags.
 */
public final class GameConstants {

	/** 1 while the loop channel's sound repeats after it completes */
	public static final int BGM_LOOP = 2;

	private GameConstants() {
	}
}
