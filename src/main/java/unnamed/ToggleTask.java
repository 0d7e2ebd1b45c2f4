/*
 * Flashes a menu item by swapping its pressed image between selected and focused on each tick. On
 * finish it restores the focused image, runs the item's action while the item is hidden, then
 * shows it again and re-enables keys.
 */
package unnamed;

final class ToggleTask extends RepeatTimer
{
	private final MainMenu owner;
	private final Widget item;
	private boolean toggled;

	ToggleTask(MainMenu owner, int initialDelay, int interval, Widget item)
	{
		super(80, 5);
		this.owner = owner;
		this.item = item;
	}

	protected final void onTick()
	{
		toggled = !toggled;
		item.setPressedImage(toggled ? owner.menuSelectedImage : owner.menuFocusedImage);
		item.setSize(owner.menuFocusedImage.getWidth(), owner.itemHeight);
	}

	protected final void onFinish()
	{
		item.setVisible(false);
		item.setPressedImage(owner.menuFocusedImage);
		item.setSize(owner.menuFocusedImage.getWidth(), owner.itemHeight);
		owner.handleItem(item);
		item.setVisible(true);
		owner.keysEnabled = true;
	}
};
