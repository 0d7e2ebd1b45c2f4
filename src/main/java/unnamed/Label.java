/*
 * A dialog button that sizes and draws itself from the owning Dialog's shared images, colours and
 * font. It falls back to rounded rectangles sized from the dialog's button width and line height
 * when no button image exists. It also carries static helpers that convert between String and
 * UTF-8 bytes.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Graphics;

/**
 * A text button drawn by its owning dialog.
 */
public class Label {
    private String text;
    private Dialog owner;

    Label(Dialog owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    final int getWidth() {
        if (Dialog.getButtonImage() != null)
            return Dialog.getButtonImage().getWidth();
        return Dialog.getButtonWidth(owner);
    }

    final int getHeight() {
        if (Dialog.getButtonImage() != null)
            return Dialog.getButtonImage().getHeight();
        // The extra 8 matches the height of the outer focus rectangle drawn in draw.
        return Dialog.getLineHeight(owner) + 8;
    }

    /**
     * px is the horizontal centre of the button and py its top edge.
     */
    final void draw(Graphics g, int px, int py, boolean hilite) {
        if (Dialog.getButtonImage() != null) {
            g.drawImage(hilite ? Dialog.getFocusImage() : Dialog.getButtonImage(), px, py, Graphics.TOP | Graphics.HCENTER);
            g.setColor(hilite ? Dialog.getButtonFocusTextColor() : Dialog.getButtonTextColor());
            Dialog.font.drawString(g, text, px, py + Dialog.getButtonImage().getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            return;
        }
        // Focus adds a black rounded rectangle 4 px larger on each side and a white outline inside
        // it. With a button width of 60 and a line height of 12, the black box is 68 by 20
        // starting at px - 34.
        if (hilite) {
            g.setColor(0);
            g.fillRoundRect(px - Dialog.getButtonWidth(owner) / 2 - 1 - 1 - 2, py - 1 - 1 - 2, Dialog.getButtonWidth(owner) + 8, Dialog.getLineHeight(owner) + 8, 4, 4);
            g.setColor(0xFFFFFF);
            g.drawRoundRect(px - Dialog.getButtonWidth(owner) / 2 - 1 - 1, py - 1 - 1, Dialog.getButtonWidth(owner) + 4 - 1, Dialog.getLineHeight(owner) + 4 - 1, 4, 4);
        }
        g.setColor(Dialog.getHighlightColor());
        // The body is 1 px larger than the text area on each side.
        g.fillRoundRect(px - Dialog.getButtonWidth(owner) / 2 - 1, py - 1, Dialog.getButtonWidth(owner) + 2, Dialog.getLineHeight(owner) + 2, 4, 4);
        g.setColor(0xFFFFFF);
        Dialog.font.drawString(g, text, px, py, Graphics.TOP | Graphics.HCENTER);
    }

    public Label() {
    }

    /**
     * Converts a UTF-8 byte array to a String.
     */
    public static String decodeUtf8(byte[] bytes) {
        // Returns null if the encoding is unsupported.
        String s = null;
        try {
            s = new String(bytes, "UTF-8");
            // Drops a leading U+FEFF byte order mark, which is commonly left at the start of UTF-8
            // files.
            if (s.length() > 0 && s.charAt(0) == '\uFEFF') // Remove leading
                                                           // byte order mark
                s = s.substring(1);
        } catch (UnsupportedEncodingException e) {
        }
        return s;
    }

    /**
     * Converts a String to a UTF-8 byte array.
     */
    public static byte[] encodeUtf8(String s) {
        // Returns null if the encoding is unsupported.
        byte[] bytes = null;
        try {
            bytes = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return bytes;
    }
}
