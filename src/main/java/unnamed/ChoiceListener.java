package unnamed;

/**
 * Receives the index of the button chosen in a dialog.
 */
public interface ChoiceListener {

    void onChoice(int choice);
}
