/*
 * A widget for the sound settings screen that draws the screen's checked icon, shifted by the
 * screen's offsets, only when depth is 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class IconItem extends Widget {

    private final SoundSettingsScreen owner;

    public IconItem(SoundSettingsScreen owner, String title) {
        super(title, 0);
        this.owner = owner;
    }

    protected final void paintImage(Graphics g, int x, int y) {
        if (depth == 1) {
            g.drawImage(owner.checkedIcon, x + SoundSettingsScreen.getOffsetX(owner), y + SoundSettingsScreen.getOffsetY(owner), Graphics.TOP | Graphics.LEFT);
        }
    }
}
