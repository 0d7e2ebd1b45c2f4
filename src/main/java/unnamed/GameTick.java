/*
 * Drives one game frame per timer tick while the game is active: bricks fall, each bonus ticks,
 * then the balls, paddle and holes update, in that order.
 */
package unnamed;

final class GameTick extends RepeatTimer {
  
  private final BricksGame game;
  
  GameTick(BricksGame game, int msPerFrame) {
    super(msPerFrame);
    this.game = game;
  }
  
  protected final void onTick() {
    // Ticks that arrive while the game is inactive do nothing, so the timer itself never has to
    // stop.
    if (!BricksGame.isActive(game)) return;
    game.bricksBoard.updateFall();
    BonusList bonuses = game.bonuses;
    for (int i = 0; i < bonuses.size(); i++) {
      ((BonusSprite) bonuses.elementAt(i)).tick();
    }    
    game.balls.update();
    game.pad.tick();
    game.holes.update();
  }
}
