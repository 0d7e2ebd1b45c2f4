/*
 * Shows the game's splash image with a red progress bar, then moves on to the main menu. The
 * constructor loads the image, lays out the bar and starts a CounterTimer with 50 and maxProgress.
 * finishIfDone switches to the menu once progress reaches maxProgress.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen2 extends GameScreen {
    
    protected int progress;

    protected int maxProgress;
    
    private int barLength;
    
    private int barColor;
    
    private Bounds bar;
    
    protected GameScreen2 game;
    
    private RepeatTimer progressTask;
    
    protected BouncingSprite nextOverlay;

    public SplashScreen2(GameScreen2 game) {
        Image splash;
        // Fails with an Error when the gameId-splash image is missing.
        if ((splash = game.loadImage(game.getGameId() + "-splash")) == null) {
            throw new Error(">>>Game Splash image missing!");
        }
        setBackground(splash);
        this.game = game;
        layoutBar();
        maxProgress = 30;
        progress = 0;
        progressTask = new CounterTimer(this, 50, maxProgress);
    }
    
    protected final void onWidgetSelected(Widget widget) {
    }
    
    protected final void onCommandSelected(Banner cmd) {
    }
    
    protected void layoutBar() {
        // The bar starts at x 10, height 10 and zero width, at the game's progress bar y; its full
        // length is 220.
        bar = new Bounds(10, game.getProgressBarY(), 0, 10);
        barLength = 220;
        barColor = 0xb00000;
    }

    protected void paintExtra(Graphics graphics) {
        // Width scales with progress, so 15 of 30 gives 110 pixels. Lighter top and right edges
        // and darker bottom and left edges give the bar relief.
        bar.width = barLength*progress/maxProgress;
        graphics.setColor(barColor);
        graphics.fillRect(bar.x, bar.y, bar.width, bar.height);
        graphics.setColor(0xd07070);
        graphics.drawLine(bar.x, bar.y, bar.x + bar.width - 1, bar.y);
        graphics.setColor(0x500000);
        graphics.drawLine(bar.x, bar.y + bar.height - 1, bar.x + bar.width - 1, bar.y + bar.height - 1);
        graphics.setColor(0x700000);
        graphics.drawLine(bar.x, bar.y, bar.x, bar.y + bar.height - 1);
        graphics.setColor(0xc03030);
        graphics.drawLine(bar.x + bar.width - 1, bar.y, bar.x + bar.width - 1, bar.y + bar.height - 1);
    }

    static void finishIfDone(SplashScreen2 splash) {
        // The null check on progressTask makes the switch happen once; later calls do nothing.
        if (splash.progress >= splash.maxProgress && splash.progressTask != null) {
            splash.progressTask.cancel();
            splash.progressTask = null;
            if (splash.nextOverlay != null) {
                splash.nextOverlay.stop();
            }
            DisplayUtil.switchScene(new MainMenu(splash.game));
            return;
        }
    }
}
