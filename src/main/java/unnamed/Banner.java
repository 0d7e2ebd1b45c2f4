/*
 * A soft-key button pinned to the bottom of a 240x320 screen, drawn either as an image or as text,
 * that shifts down one pixel while selected. The constructor fixes its rectangle from the image
 * size and an alignment code, and getBounds hands that rectangle out. The static helpers turn raw
 * key codes into a side code of 1 or 2 (or -1 for any other key) and test for select keys.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Banner {

  private String text;
  private Image image;
  private int alignment;
  private int x;
  private int y;
  private int width;
  private int height;
  private boolean selected;
  private boolean visible;
  private static boolean isHebrew;

  public final String getText() {
    return text;
  }

  {
    visible = true;
  }
  
  public Banner(Image image, int alignment) {
    this.image = image;
    this.width = image.getWidth();
    this.height = image.getHeight();
    // Alignment 1 places the button at the left edge, 0 centers it and 2 pushes it to the right
    // edge. Any other value falls through to the left-edge case and is stored as 1. For a 60-pixel
    // image, centering gives x = (240 - 60) / 2 = 90.
    switch (alignment) {
      default:
        alignment = 1;
      case 1:
        x = 0;
        break;
      case 0:
        x = (240 - width) / 2;
        break;
      case 2:
        x = 240 - width;
        break;
    }
    // The button is bottom-aligned, so a 40-pixel-high image gets y = 280.
    y = 320 - height;
    this.alignment = alignment;
  }

  public final void setText(String text) {
    this.text = text;
  }

  public final int getAlignment() {
    return alignment;
  }
  
  public final Bounds getBounds() {
    return new Bounds(x, y, width, height);
  }
  
  public final void setSelected(boolean selected) {
    this.selected = selected;
  }

  final boolean isSelected() {
    return selected;
  }
  
  public final void paint(Graphics g) {
    if (!visible) return;
    if (image != null) {
      // The image path returns early, so text is drawn only when there is no image.
      g.drawImage(image, x, y + (selected ? 1 : 0), Graphics.LEFT | Graphics.TOP);
      return;
    }
    if (text != null) {
      if (selected) {
        g.setColor(0x777777);
        g.fillRect(x, y, width, height);
      }
      g.setColor(0xdddddd);
      BitmapFont font = null;
      font.drawString(g, text, x, 320 - height / 2 + (selected ? 1 : 0), 
          Graphics.LEFT | Graphics.VCENTER);
    }
  }

  public static int mapSoftKey(int keyCode) {
    int n = -1;
    // On BlackBerry only key 113 (side 1) and -7 (side 2) are recognized, and the Hebrew swap
    // below does not apply.
    if (Platform.isBlackBerry) {
      if (keyCode == 113) {
        n = 1;
      }
      if (keyCode == -7) {
        n = 2;
      }
    } else {
      switch (keyCode) {
        case -22 :
        case -11 :
        case -7 :
          n = 2;
          break;
        case -21 :
        case -6 :
          n = 1;
          break;
      }
      if (isHebrew && n != -1) {
        // Swaps sides, 1 to 2 and 2 to 1; an unmatched key stays -1.
        n = 3 - n;
      }
    }
    return n;
  }
  
  public static boolean isSelectKey(int key) {
    return (key == -8 || key == -16 || key == 8);
  }

  static {
    // This is evaluated once at class load. The swap needs navigation keys, an S60 handset and a
    // locale string containing "he".
    isHebrew = Platform.hasNavigationKeys && (Platform.isS60 && Platform.getLocale().indexOf("he") != -1);
  }
}
