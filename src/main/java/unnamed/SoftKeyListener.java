/*
 * Turns any command on any displayable into a press of key code -7 on the owning game canvas.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class SoftKeyListener implements CommandListener {

    private final GameCanvas owner;

    SoftKeyListener(GameCanvas owner) {
        this.owner = owner;
    }

    public final void commandAction(Command command, Displayable displayable) {
        owner.keyPressed(-7);
    }
}
