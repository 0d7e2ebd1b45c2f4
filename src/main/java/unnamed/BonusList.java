package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** A wrapper class for any bonus sprites that appear in the map. Used
 *  for saving & loading the corresponding list of bonuses.
 *
 **/
final  class BonusList extends Vector implements Saveable
{

private final BricksGame game;

/** creates new instance of BonusList
 *
 * @param owner game instance
 */

BonusList(BricksGame owner) {
		game = owner;
}

/** saves all bonuses of the list.
 *
 * @param builder document builder
 */

public final void save(XmlBuilder builder) {
        // A "bonuses" header element comes first, then one element per BonusSprite in list order.
        builder.addElement("bonuses", "");
        for (int i = 0; i < size(); ++i) {
            builder.accept((BonusSprite) elementAt(i));
        }
}

/** loads a bonus and adds it to the list.
 *
 * @param key key to determine what load operation to use
 * @param value value from document
 */

public final void load(String key, String value) {
        // Only "bonus" keys add an entry; every other key is ignored.
        if (key.equals("bonus")) {
                BonusSprite bonus = new BonusSprite(game);
                bonus.load(key, value);
                this.addElement(bonus);
        }
}

/** paints bonus image on top of the bricks. sets clip to the bricks
 *  board.
 *
 * @param g graphics object to be drawn with
 */

final void paintBonuses(Graphics g) {
        // Clips from the top down to the pad line plus half the score offset, so bonuses below it
        // are hidden; full-screen clipping is restored afterwards.
        g.setClip(0, 0, 240, BricksGame.getPadLineY() + (BricksGame.getHudMarginY() / 2));
	for (int i = 0; i < size(); ++i) {
		((BonusSprite) elementAt(i)).draw(g);

	}
        DisplayUtil.clipScreen(g);
}
}
