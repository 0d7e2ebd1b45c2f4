package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A font drawn from a horizontal strip of glyphs in an image, or from a system font.
 */
public class BitmapFont
{
	private int[] pixels;
	private boolean hasAlpha;
	private int width;
	private int height;
	private int[] charStarts;
	private int[] charWidths;
	private String charset;
	public static String resourcePrefix;
	public static BitmapFont fontSmall;
	public static BitmapFont fontMedium;
	private Font systemFont;
	private int spacing;
	private int leading;
	private int lastColor;

	public static void initFonts()
	{
		// All five fonts are loaded, but only fontSmall and fontMedium are kept in fields.
		new BitmapFont("fontXS");
		fontSmall = new BitmapFont("fontS");
		fontMedium = new BitmapFont("fontM");

		new BitmapFont(Font.SIZE_SMALL);

		new BitmapFont(Font.SIZE_MEDIUM);
	}

	/**
	 * System-font variant with no glyph image; widths and heights come from the platform font.
	 */
	private BitmapFont(int size)
	{
		spacing = 1;
		leading = 0;
		systemFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
	}

	/**
	 * Creates a font from the named image; glyphs are separated by fully black columns.
	 * 
	 * @param name
	 *            The name of the image file to be loaded
	 */
	public BitmapFont(String name)
	{
		this(name, null);
	}

	public BitmapFont(String name, String characters)
	{
		this(name, characters, false);
	}

	public BitmapFont(String name, String characters, boolean tagPNG8)
	{
		spacing = 1;
		leading = 0;
		// Relative names get resourcePrefix prepended; names starting with '/' are used as is.
		if (!name.startsWith("/"))
			name = resourcePrefix + name;
		loadGlyphs(DisplayUtil.loadImage(name), characters, tagPNG8);
	}

	/**
	 * Reads glyph positions and widths and the pixel data from the image.
	 */
	private void loadGlyphs(Image img, String characters, boolean tagPNG8)
	{
		// A missing image leaves the font with no glyph data.
		if (img == null)
			return;

		this.charset = characters;
		this.hasAlpha = tagPNG8;

		int size;
		// Without a charset there are 123 slots, indexed by character code minus 32 (see
		// glyphIndex).
		if (charset == null)
			size = 123;
		else
			size = charset.length();
		charStarts = new int[size];
		charWidths = new int[size];

		width = img.getWidth();
		height = img.getHeight();
		// Holds one extra row, which getRGB leaves at zero.
		pixels = new int[width * (height + 1)];
		img.getRGB(pixels, 0, width, 0, 0, width, height);

		int charI = 0;
		int x = 0;
		charStarts[charI] = 0;
		for (; x < width; ++x)
		{
			boolean columnBlack = true;
			for (int y = 0; y < height; ++y)
			{
				// A separator column is opaque black in every row.
				if (pixels[x + y * width] != 0xFF000000)
				{
					columnBlack = false;
					break;
				}
			}
			if (columnBlack)
			{
				// The next glyph starts after the separator column
				charStarts[++charI] = x + 1;
				// Together with the loop increment, this also skips the first column of the next
				// glyph.
				++x;
				continue;
			}
		}

		for (int i = 0; i < charStarts.length - 1; ++i)
		{
			// The width excludes the separator, e.g. starts at 0 and 6 give a width of 5.
			charWidths[i] = charStarts[i + 1] - charStarts[i] - 1;
		}
		// The last glyph runs to the image edge, with no separator after it.
		charWidths[charStarts.length - 1] = width - charStarts[charStarts.length - 1];

		for (int i = 0; i < pixels.length; ++i)
		{
			// In PNG8 mode, pixels with zero RGB, opaque black included, become transparent.
			// Otherwise the shift turns the blue byte into alpha and clears RGB, e.g. 0xFF0000FF
			// becomes 0xFF000000 and black separators become 0.
			if (tagPNG8)
			{
				int alpha = pixels[i] & 0xFFFFFF;
				if (alpha == 0)
					pixels[i] = 0;
			}
			else
				pixels[i] <<= 24;
		}
	}

	public final void setLeading(int delta)
	{
		this.leading = delta;
	}

	private int glyphIndex(char letter)
	{
		int charI;
		if (charset == null)
		{
			charI = letter;
			// Codes from U+05D0 are moved down by 1360 to follow the ASCII range, e.g. 1488 - 1360
			// - 32 = 96.
			if (charI >= 'א')
				charI -= 1360;
			charI -= ' '; // 32
		}
		else
			charI = charset.indexOf(letter);
		// Characters outside the table fall back to glyph 0.
		if (charI < 0 || charI >= charStarts.length)
		{
			new StringBuffer().append("? ").append(letter).append(" (x")
					.append(Integer.toHexString(letter)).append(")").toString();
			return 0;
		}
		return charI;
	}

	public final int getLineHeight()
	{
		int baseHeight = (systemFont == null) ? height : systemFont.getHeight();
		return baseHeight + leading;
	}
	
	public final int getStringWidth(String str)
	{
		// Spacing is added after every glyph, the last one included, e.g. widths 5 and 4 with
		// spacing 1 give 11.
		if (str == null)
			return 0;

		if (systemFont != null)
			return systemFont.stringWidth(str);
		
		int stringWidth = 0;
		char[] text = str.toCharArray();
		for (int i = 0; i < text.length; ++i)
		{
			stringWidth += charWidths[glyphIndex(text[i])] + spacing;
		}
		return stringWidth;
	}

	/**
	 * Draws a string at the given offset.
	 * 
	 * @param g
	 *            Graphics object to draw on
	 * @param str
	 *            String to draw
	 * @param x
	 *            Horizontal offset within the buffer or screen
	 * @param y
	 *            Vertical offset within the buffer or screen
	 * @param alignment
	 *            The constants for positioning the string
	 */
	public final void drawString(Graphics g, String str, int x, int y, int alignment)
	{
		if (str == null || str.equals(""))
			return;

		if (systemFont != null)
		{
			g.setFont(systemFont);
			// Text cannot be drawn with VCENTER, so shift up and draw from the top
			if ((alignment & Graphics.VCENTER) > 0)
			{
				y -= getLineHeight() / 2;
				// Swaps the VCENTER bit for TOP; this is valid only because VCENTER was just found
				// set.
				alignment += Graphics.TOP - Graphics.VCENTER;
			}
			g.drawString(str, x, y, alignment);
			return;
		}

		// drawRGB takes no anchor, so alignment is resolved here, e.g. RIGHT at x 100 with a width
		// of 21 starts at 80.
		if ((alignment & Graphics.RIGHT) > 0)
			x -= getStringWidth(str) - 1;
		if ((alignment & Graphics.HCENTER) > 0)
			x -= (getStringWidth(str) - 1) / 2;
		if ((alignment & Graphics.BOTTOM) > 0)
			y -= getLineHeight() - 1;
		if ((alignment & Graphics.VCENTER) > 0)
			y -= getLineHeight() / 2;

		// Skips the string when it lies wholly above, below or right of the clip.
		if (y + getLineHeight() < g.getClipY()
				|| y > g.getClipY() + g.getClipHeight()
				|| x > g.getClipX() + g.getClipWidth())
			return;

		// Glyph pixels are recoloured in place, keeping alpha, only when the colour differs from
		// the last draw. lastColor starts at 0, which matches the cleared RGB of freshly loaded
		// glyphs.
		if (!hasAlpha)
		{
			int color = g.getColor();
			if (color != this.lastColor)
			{
				this.lastColor = color;
				for (int i = 0; i < pixels.length; ++i)
				{
					if (pixels[i] != 0)
						pixels[i] = (pixels[i] & 0xFF000000) | color;
				}
			}
		}

		if (!Platform.bidiEnabled && (!str.startsWith("0") || !str.endsWith("-")))
			str = BidiText.reorder(str);
		char[] text = str.toCharArray();
		for (int i = 0; i < text.length; ++i)
		{
			int charI = glyphIndex(text[i]);
			// Spaces and glyphs starting outside x 0 to 239 are not drawn but still advance x.
			if (text[i] != ' ' && x >= 0 && x < 240)
				g.drawRGB(pixels, charStarts[charI], this.width, x, y, charWidths[charI], height, true);
			x += charWidths[charI] + spacing;
		}
	}

	public final void drawInt(Graphics g, int num, int x, int y, int alignment)
	{
		drawString(g, Integer.toString(num), x, y, alignment);
	}

	/**
	 * Similar to 'drawString' but draws an array of lines, one below another.
	 */
	public final void drawLines(Graphics g, String[] lines, int x, int y, int alignment)
	{
		if (lines == null)
			return;

		int lineHeight = getLineHeight();
		if ((alignment & Graphics.VCENTER) > 0)
		{
			// VCENTER becomes TOP with the block shifted up by half its height, e.g. 3 lines of 12
			// move up 18.
			alignment = alignment & ~Graphics.VCENTER | Graphics.TOP;
			y -= lineHeight * lines.length / 2;
		}
		if ((alignment & Graphics.BOTTOM) > 0)
		{
			alignment = alignment & ~Graphics.BOTTOM | Graphics.TOP;
			y -= lineHeight * lines.length;
		}

		for (int i = 0; i < lines.length; ++i)
		{
			drawString(g, lines[i], x, y, alignment);
			y += lineHeight;
		}
	}

	public BitmapFont()
	{
	}

	/**
	 * Replaces the first '%' in 'text' with 'value'.
	 */
	public static String replacePlaceholder(String text, String value)
	{
		return replaceFirst(text, "%", value);
	}

	public static String replacePlaceholderInt(String text, int value)
	{
		return replaceFirst(text, "%", Integer.toString(value));
	}

	/**
	 * Searches for first occurrence of 'search' in 'text' and replaces it with 'value'.
	 */
	public static String replaceFirst(String text, String search, String value)
	{
		int i = text.indexOf(search);
		if (i == -1)
			return text;

		// Only the first match is replaced; an empty search inserts value at the start.
		return text.substring(0, i) + value + text.substring(i + search.length());
	}

	/**
	 * Replaces every occurrence of 'search' in 'text' with 'value'.
	 */
	public static String replaceAll(String text, String search, String value)
	{
		StringBuffer s = new StringBuffer(text.length());
		int fromIndex = 0;
		int i, oldFromIndex = fromIndex;
		// Scanning resumes after each match, so inserted values are never searched again.
		while ((i = text.indexOf(search, fromIndex)) >= 0)
		{
			s.append(text.substring(oldFromIndex, i));
			s.append(value);
			oldFromIndex = fromIndex = i + search.length();
		}
		s.append(text.substring(oldFromIndex));
		return s.toString();
	}

	/**
	 * Splits 'text' to parts with the pattern as separator.
	 */
	public static String[] split(String text, String pattern)
	{
		// Always returns at least one part, and a trailing separator gives a final empty part,
		// e.g. "a,b," gives "a", "b" and "".
		Vector parts = new Vector();
		int from = 0;
		int sepIndex;
		while ((sepIndex = text.indexOf(pattern, from)) >= 0)
		{
			parts.addElement(text.substring(from, sepIndex));
			from = sepIndex + pattern.length();
		}
		parts.addElement(text.substring(from));

		String[] strings = new String[parts.size()];
		parts.copyInto(strings);
		return strings;
	}

	/**
	 * Modifies an array of strings by returning a reference to the same array after trimming every string.
	 */
	public static String[] trimAll(String[] strings)
	{
		// Trims in place, so every element must be non-null.
		for (int i = 0; i < strings.length; ++i)
		{
			strings[i] = strings[i].trim();
		}
		return strings;
	}

	/**
	 * Wraps text into lines that fit the given width with the given font; '\n' forces a line break.
	 */
	public static String[] wrapText(String str, BitmapFont font, int screenWidth)
	{
		if (str == null || str.equals("") || font == null)
			return new String[] {
					""
			};

		Vector strings = new Vector();
		int i = 0;
		int newLineI = 0;
		// A trailing space ends the last word
		str = new StringBuffer().append(str).append(' ').toString();
		int widths = 0;

		for (int macroI = 0; macroI < str.length(); ++macroI)
		{
			char ch = str.charAt(macroI);
			if (ch == ' ' || ch == '\n')
			{
				int wordWidth = font.getStringWidth(str.substring(i, macroI));

				// A word that starts its line stays on it even when it is too wide alone.
				if ((widths + wordWidth) > screenWidth && i > newLineI)
				{ // The word does not fit, so the line ends before it
					strings.addElement(str.substring(newLineI, i));
					newLineI = i + 1;
					i = macroI;
					// The carried word still starts with its leading space, so the width of one
					// space is taken off.
					widths = wordWidth - font.getStringWidth(" ");
				}
				else if (ch == ' ')
				{
					i = macroI;
					widths += wordWidth;
				}
			}
			if (ch == '\n')
			{
				strings.addElement(str.substring(newLineI, macroI));
				newLineI = macroI + 1;
				i = newLineI;
				widths = 0;
			}
		}

		// Drops the space appended above.
		strings.addElement(str.substring(newLineI, str.length() - 1));

		String[] lines = new String[strings.size()];
		for (int lineI = 0; lineI < strings.size(); ++lineI)
		{
			lines[lineI] = (String) strings.elementAt(lineI);
			// Removes only the first carriage return in each line, such as one left by a "\r\n"
			// ending.
			lines[lineI] = replaceFirst(lines[lineI], "\r", "");
		}

		return lines;
	}
}
