/*
 * Animates a hole that a ball falls into. The sprite plays a six-frame row picked by the current
 * page, and can play that row backward. It owns an optional sparkle and an optional falling-ball
 * sprite, which paintHole draws over it. launchFall turns the ball's position and motion relative
 * to the hole into a distance, an angle and a spin direction for a SpinEffect.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class BallSprite extends BouncingSprite {

	private BouncingSprite sparkleSprite;
	private FrameSprite fallingSprite;
	private final BricksGame game;

	BallSprite(BricksGame game) {

		super(
				BricksGame.getPadFastImage(game),
				6,
				BricksGame.getPageCount(game));
		
		this.game = game;
		
		// Each board row holds 6 frames. (n-1)*6 is the first frame of 1-based row n, so board 3
		// starts at frame 12.
		setFrame((BricksGame.getPage(game) - 1) * 6);

		// Centering the reference pixel lets the sparkle sit on the hole's center and makes the
		// ball deltas measured center to center.
		defineReferencePixel(getWidth() / 2, getHeight() / 2);
	}

	final void setOpen(boolean open) {
		
		if (open) {
			setFrameSequence(null);
			setFrame((BricksGame.getPage(game) - 1) * 6);
			
		} else {
		
			// Plays the row backward from the current frame; after resetFrame on page 3 that is
			// 17, 16, 15, 14, 13, 12.
			int startFrame = getFrame();
			setFrameSequence(new int[] {startFrame, startFrame - 1, 
					startFrame - 2, startFrame - 3, startFrame - 4, startFrame - 5});
		}
		
		scheduleTask(100, 5);
	}

	final void resetFrame() {
		setFrame(BricksGame.getPage(game) * 6 - 1);
	}
	
	final void paintHole(Graphics graphics) {
		
		paint(graphics);
		
		// The sparkle is drawn only while it animates, and the falling ball last so it lies on
		// top.
		if (sparkleSprite != null && sparkleSprite.isAnimating()) {
			sparkleSprite.paint(graphics);
		}
		
		if (fallingSprite != null) {
			fallingSprite.paint(graphics);
		}
	}

	final void createSparkle() {
		
		sparkleSprite = new BouncingSprite(BricksGame.getProtectionImage(game), 1, 7);
		sparkleSprite.defineReferencePixel(
				sparkleSprite.getWidth() / 2, 
				sparkleSprite.getHeight() / 2);
		sparkleSprite.setRefPixelPosition(getRefPixelX(), getRefPixelY());
		// Frame 6 opens and closes the burst; the tick count passed equals the 11 sequence
		// entries.
		sparkleSprite.setFrameSequence(new int[] {6, 0, 1, 2, 3, 4, 2, 3, 4, 5, 6});
		sparkleSprite.scheduleTask(150, sparkleSprite.getFrameSequenceLength());
	}

	final void launchFall(Ball ball) {
		
		final int frameCount; 
		switch (DisplayUtil.screenCode) {
		case 320240: frameCount = 6; break;
		case 360640: frameCount = 8; break;
		default: frameCount = 9;
		}
		fallingSprite = new FrameSprite(game.loadImage("ballFall"), frameCount, 1);
		fallingSprite.setPosition(ball.getX(), ball.getY());
		fallingSprite.defineReferencePixel(
				fallingSprite.getWidth() / 2, 
				fallingSprite.getHeight() / 2);
		
		int deltaX = ball.getRefPixelX() - getRefPixelX();
		int deltaY = ball.getRefPixelY() - getRefPixelY();
		// The +0.01 keeps the division defined when the ball and hole share a reference point.
		double dist = Math.sqrt(deltaX * deltaX + deltaY * deltaY) + 0.01;
		// Maps the cosine linearly onto [0, PI]: deltaX equal to dist gives 0, zero gives PI/2,
		// and -dist gives PI. A ball below the hole (deltaY > 0) is reflected into (PI, 2PI].
		double angle = Math.PI * (1 - deltaX / dist) / 2;

		if (deltaY > 0) { 
			angle = 2 * Math.PI - angle;
		}
		
		// Velocity is the ball's negated direction times its current path step.
		int vX = -Ball.getDx(ball) * Ball.getPaths(ball)[Ball.getPathIndex(ball)][Ball.getPathPos(ball)][0];
		int vY = -Ball.getDy(ball) * Ball.getPaths(ball)[Ball.getPathIndex(ball)][Ball.getPathPos(ball)][1];
		
		double angle2 = Math.PI * (1 - vX / Math.sqrt(vX * vX + vY * vY)) / 2;
		if (vY > 0) { 
			angle2 = -angle2;
		}
		
		// compare in the (-PI, PI] range, but pass the original angle on
		double cmpAngle = angle;
		if (angle > Math.PI) {
			cmpAngle -= 2 * Math.PI;
		}
		
		int spinDir = cmpAngle > angle2 ? 1 : -1;
		
		new SpinEffect(
				this, 50, 40, dist, angle,
				spinDir, frameCount);
	}

	static BouncingSprite getSparkle(BallSprite hole) {
		return hole.sparkleSprite;
	}

	static FrameSprite getFallingSprite(BallSprite hole) {
		return hole.fallingSprite;
	}

	static FrameSprite clearFallingSprite(BallSprite hole, FrameSprite val) {
		hole.fallingSprite = null;
		return null;
	}

	static BricksGame getGame(BallSprite hole) {
		return hole.game;
	}

}
