/*
 * Base for menu-style screens: the constructor loads the background, header, commands bar and
 * scroll images from the "screens" path and stores their sizes in static fields that layout code
 * reads. Subclasses call createButtons to place an OK/Cancel row above the commands bar, and
 * showTitle to draw the header caption.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseScreen extends GameScreen
{
	public static int headerHeight;
	private static int commandsBarHeight;
	public static int bodyHeight;
	public static int scrollWidth;
	/**
	 * Top of the OK/Cancel panel.
	 */
	protected static int bottomY;

	private Image headerShadow;
	private ConstrainedTextField target;

	public BaseScreen()
	{
		this.setBasePath("screens");
		setBackground(loadImage("background"));
		Image header = loadImage("header");
		setTopBorder(header);

		Image commandsBar = loadImage("commandsBar");
		setBottomImage(commandsBar);
		Image scroll = loadImage("scroll");
		headerShadow = loadImage("headerShadow");

		headerHeight = header.getHeight();
		commandsBarHeight = commandsBar.getHeight();
		// The body fills what the 320-pixel height leaves, so a header of 40 and a bar of 30 give
		// 250; every construction overwrites these statics.
		bodyHeight = 320 - headerHeight - commandsBarHeight;
		scrollWidth = scroll.getWidth();
	}

	public final void showTitle(String title, boolean centered)
	{
		BitmapFont headTitle = new BitmapFont("fontTitle",
				" ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz", true);
		// Half the header height, drawn with VCENTER, centres the title vertically in the header.
		int titleY = headerHeight / 2;
		int titleX = 120;
		// Centred titles stand at x 120; other titles are right-aligned at x 174.
		if (!centered)
			titleX = 174;
		setTitle(title, headTitle, 0xDDDDDD, titleX, titleY, (centered) ? Graphics.HCENTER | Graphics.VCENTER
				: Graphics.VCENTER | Graphics.RIGHT);
	}

	protected void paintExtra(Graphics g)
	{
		super.paintExtra(g);
		// Drawn after the base extras so the shadow lies over them, starting at the header's
		// bottom edge.
		if (headerShadow != null)
			g.drawImage(headerShadow, 0, headerHeight, Graphics.TOP | Graphics.LEFT);
	}

	protected final Widget[] createButtons(int buttonPaddingY)
	{
		int btnPaddingX = 3;
		int spacerHeight;
		// Screen code 360640 gets spacer 14 and padding 4, codes 480320 and 480360 get 7 and 10,
		// and any other code gets 11 and 3.
		switch (DisplayUtil.screenCode)
		{
		case 360640:
			spacerHeight = 14;
			btnPaddingX = 4;
			break;
		case 480320:
		case 480360:
			spacerHeight = 7;
			btnPaddingX = 10;
			break;
		default:
			spacerHeight = 11;
			break;
		}

		// Two columns: the first row holds two invisible spacers and the second holds Cancel then
		// OK, in addItem order.
		MenuGrid container = new MenuGrid(2, 2);

		Image spacerPanel = loadImage("panelOkCancel");
		container.setImage(spacerPanel);

		Panel spacer = new Panel(1, spacerHeight);

		Widget cancelBtn = new Widget();
		Image cancelPanel = loadImage("panelCancel");
		cancelBtn.setPressedImage(DisplayUtil.tintImage(cancelPanel, 0x76DAE0));
		cancelBtn.setSize(120, -1);
		cancelBtn.setAlignment(Graphics.TOP | Graphics.RIGHT);
		cancelBtn.setOffset(btnPaddingX, 0);

		Widget okBtn = new Widget();
		Image okPanel = loadImage("panelOK");
		okBtn.setPressedImage(DisplayUtil.tintImage(okPanel, 0x76DAE0));
		okBtn.setSize(120, -1);
		okBtn.setAlignment(Graphics.TOP | Graphics.LEFT);
		okBtn.setOffset(btnPaddingX, 0);

		container.addItem(spacer);
		container.addItem(spacer);
		container.addItem(cancelBtn);
		container.addItem(okBtn);

		// The panel sits directly above the commands bar, and bottomY records its top.
		bottomY = 320 - commandsBarHeight - spacerPanel.getHeight();
		container.setPosition(0, bottomY);

		setMenu(container);

		showWidget(okBtn);
		return new Widget[] {
				okBtn, cancelBtn
		};
	}

	/**
	 * Executes the menu command.
	 * 
	 * @param command
	 */
	protected void onCommandSelected(Banner command)
	{
		if (command.getAlignment() == 1)
		{
			if (target != null)
				DisplayUtil.show(target.getTextBox(getTitle()));
		}
	}

	protected final void openMenu()
	{
		new WorkerThread(this).start();
	}

	protected void onShow()
	{
	}
}
