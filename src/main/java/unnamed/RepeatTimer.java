/*
 * A java.util.Timer that starts its tick task at a fixed period as soon as it is built and
 * registers itself with TaskRunner. Subclasses supply onTick and may override onFinish. The static
 * helpers let the task count ticks and use up the repeat limit, which is -1 when no limit is
 * given.
 */
package unnamed;

import java.util.Timer;

public abstract class RepeatTimer extends Timer {
	private int repeatLimit;
	private boolean running;
	private int tickCount;

	public RepeatTimer(int period) {
		this(period, -1);
	}

	public RepeatTimer(int period, int maxRepeats) {
		this(period, maxRepeats, false);
	}

	private RepeatTimer(int period, int maxRepeats, boolean unused) {
		repeatLimit = maxRepeats;
		schedule(new OwnedTickTask(this, this), period, period);
		running = true;
		TaskRunner.setCurrent(this);
	}

	protected abstract void onTick();

	protected void onFinish() {
	}

	public final int getTickCount() {
		return tickCount;
	}

	public void cancel() {
		super.cancel();
		running = false;
	}

	public final boolean isRunning() {
		return running;
	}

	static int nextTick(RepeatTimer timer) {
		return timer.tickCount++;
	}

	static int getRepeatLimit(RepeatTimer timer) {
		return timer.repeatLimit;
	}

	static int decrementRepeat(RepeatTimer timer) {
		return timer.repeatLimit--;
	}
}
