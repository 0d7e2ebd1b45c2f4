/*
 * Resumes the game tick whenever a dialog choice arrives, ignoring which choice it was.
 */
package unnamed;

final class ResetListener implements ChoiceListener {
  
  private final BricksGame game;

  ResetListener(BricksGame game) {
    this.game = game;
  }

  public final void onChoice(int result) {
    game.resumeTick();
  }
}
