package unnamed;

/** Task which sequences a sprites frames.
 *
 **/

final class FrameAnimTask extends RepeatTimer
{

private final BouncingSprite animation;

/** creates a new instance of this class.
 *
 * @param sprite animated sprite to update
 */
FrameAnimTask(BouncingSprite sprite, int count, int delay) {
	super(count, delay);
	this.animation = sprite;
}

/** called when timer increment ticks. It animates the sprite to the next
 *  frame, and only moves the sprite when it has bounds set.
 *
 **/

protected final void onTick() {
	// Advances the frame on every tick, but moves the sprite only when it has bounds.
	animation.nextFrame();
	if (BouncingSprite.getBounds(animation) != null) {
		animation.moveStep();
	}
}

/** task is no longer needed after the run cycle is finished
 *
 **/

protected final void onFinish() {
	// Cancels the timer once the ticks are done.
	cancel();
}
}
