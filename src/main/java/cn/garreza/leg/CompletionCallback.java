package cn.garreza.leg;

/**
 * Called once the puzzle is solved; an implementation may leave the current screen.
 */
public interface CompletionCallback {

	/**
	 * Invoked when the jigsaw puzzle is complete.
	 */
	void onComplete();
}
