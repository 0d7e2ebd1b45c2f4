/*
 * A dialog whose image slides vertically in five steps. While animating, painting holds the
 * animator's lock and overlays are skipped.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SlidingImagePanel extends Dialog {

	protected final void startAnimation(boolean entering) {

		if (!entering) {
			backdrop = null;
		}
		animSteps = 5;
		curY = entering ? 0 : bounds.y;
		// The step is a fifth of bounds.y, downward when entering from y 0 and upward when
		// leaving; bounds.y = 100 gives 20.
		stepY = (entering ? 1 : -1) * bounds.y / animSteps;

		startAnimator(entering);
	}
	
	final void paint(Graphics graphics) {
		
		if (animating && animator != null) {
			// Painting holds the same lock as the animator object while an animation runs.
			synchronized (animator) {
				paintImages(graphics);
			}
		} else {
			paintImages(graphics);
		}
	}

	private void paintImages(Graphics graphics) {
		
		if (image == null) {
			return;
		}
		
		// draw backdrop
		if (backdrop != null) {
			graphics.drawImage(backdrop, 0, bounds.y, Graphics.TOP
					| Graphics.LEFT);
		}

		// draw page
		int startY = (int) curY;

		DisplayUtil.clipRect(graphics, bounds);
		graphics.drawImage(image, bounds.x, startY, Graphics.TOP
				| Graphics.LEFT);
		DisplayUtil.clipScreen(graphics);

		if (!animating) {
			paintOverlays(graphics);
		}
	}

	final void handleKey(int keyCode, int gameAction) {
	}

	protected final void clearReferences() {
		
		super.clearReferences();
	}
}
