/*
 * Steps a dialog through a sequence of help texts, advancing one text per choice, and resets the
 * game once the last text is dismissed.
 */
package unnamed;

final class HelpStepper implements ChoiceListener {
  
  private int index;
  private final String[] steps;
  private final BricksGame game;

  HelpStepper(BricksGame game, String[] steps) {
    this.game = game;
    this.steps = steps;
    index = 0;
  }

  public final void onChoice(int result) {
    // The index starts at 0, so the first step is expected to be showing already. With three
    // steps, the dialog moves to steps 1 and 2, and the third choice resets the game.
    index++;
    if (index == steps.length) {
      BricksGame.resetGame(game);
      return;
    }
    Dialog.getCurrent().setText(steps[index]);
    // On the final step, back no longer asks for confirmation.
    if (index == steps.length - 1) {
      Dialog.setConfirmOnBack(false);
    }
  }
}
