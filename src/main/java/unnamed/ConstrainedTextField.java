/*
 * A keypad text entry widget with two modes: PHONENUMBER keeps digits and inserts '-' after the
 * first three, and ANY types Hebrew letters by multi-tap on digit keys. keyPressed edits text and
 * holds a multi-tap letter in pendingChar until another key, a timer or commitPendingChar adds it.
 * paintText draws the text, a cursor and the dimmed pending letter. getTextBox offers a native
 * TextBox, and its command copies the string back through setText's filter.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class ConstrainedTextField extends Widget implements CommandListener {

	private int maxLength;
	private int constraints;
	private int textAlignment;
	private int textOffsetY;
	private int charWidth;
	private int cursorHeight;
	
	/**
	 * Indexed by digit key; keys 0 and 1 both give a space.
	 */
	private String[] hebrewKeyGroups = new String[] {
		" ",
		" ",
		"דהו",
		"אבג",
		"מםנן",
		"יכךל",
		"זחט",
		"רשת",
		"צץק",
		"סעפף",
	};
	private String pendingChar;
	private int lastKey;
	private int cycleIndex;

	private int groupSize;
	private char groupSeparator;

	private int cursorColor;
	
	private RepeatTimer cursorBlinkTask;
	boolean cursorVisible;
	private RepeatTimer pendingKeyTask;

	private TextBox textBox;

	public ConstrainedTextField() {
		this("", 10, TextField.PHONENUMBER);
	}

	public ConstrainedTextField(String args, int maxSize, int constraints) {	

		pendingChar = "";
		
		switch (constraints) {
		
		case TextField.PHONENUMBER:
			textAlignment = Graphics.LEFT;
			groupSize = 3;
			groupSeparator = '-';
			// Makes room for the separator, so the default 10 digits become a limit of 11, as in
			// "012-3456789".
			maxSize++;
			break;
			
		case TextField.ANY:
			textAlignment = Graphics.RIGHT;
			break;
			
		default:
			throw new IllegalArgumentException("Invalid Constraints");
		}
		
		// constraints is stored before setText and setFont, because both read it.
		this.maxLength = maxSize;
		this.constraints = constraints;
		setColor(0xffffff);
		cursorColor = 0xffffff;
		setText(args);
		setFont(BitmapFont.fontMedium);
	}
	

	public final void setFont(BitmapFont font) {
		
		super.setFont(font);
		
		String str = " ";
		switch(constraints) {
		case TextField.ANY:
			str = "ת";
			break;
		case TextField.PHONENUMBER:
			str = "0";
			break;
		}
		// The box fits maxLength sample characters plus 4 pixels of padding.
		charWidth = (this.font.getStringWidth(str) * maxLength) + 4;
		cursorHeight = this.font.getLineHeight();
	}

	public final void setPressed(boolean pressed) {
		
		super.setPressed(pressed);
		
		if (cursorBlinkTask != null) {
			cursorBlinkTask.cancel();
		}
		
		if (pressed) {
			cursorVisible = true;
			// The earlier blink task was cancelled above, so only one runs; pressing shows the
			// cursor at once.
			cursorBlinkTask = new ToggleTask2(this, 500);
		} else {
			cursorVisible = false;
		}
	}



	public final void keyPressed(int code, int action) {
		
		if (pendingKeyTask != null) {
			pendingKeyTask.cancel();
		}

		if (constraints == TextField.ANY && code == '#') {
			code = '0';
		}
		
		if (code >= '0' && code <= '9') {
			
			int ch = code;

			if (text.length() < maxLength) {

				if (constraints == TextField.PHONENUMBER) {
					text += (char) ch;

					// Typing the third digit appends the separator at once: "12" plus '3' becomes
					// "123-".
					if (groupSize > 0 && text.length() == groupSize) {
						text += groupSeparator;
					}

				} else if (constraints == TextField.ANY) {

					int num = ch - '0';
					// Repeating a key steps through its group and wraps: pressing key 2 four times
					// shows ד, ה, ו, then ד again.
					if (ch == lastKey) {
						cycleIndex++;
						if (cycleIndex == hebrewKeyGroups[num].length()) {
							cycleIndex = 0;
						}
						
					} else {
						commitPendingChar();
					}
					
					// Checked again because the commit above may have filled the field.
					if (text.length() < maxLength) {
						if (hebrewKeyGroups[num].length() == 1) {
							// single char - print immediately
							text += hebrewKeyGroups[num].charAt(0);

						} else {
							// multiple chars - keep as pending until the timer fires
							pendingChar = String.valueOf(hebrewKeyGroups[num]
									.charAt(cycleIndex));
							pendingKeyTask = new TriggerTask(this, 1200, 1);
						}
					}
				}
			}

		} else if ((code == Canvas.KEY_STAR
				|| Banner.isSelectKey(code)
				|| action == Canvas.LEFT && textAlignment == Graphics.LEFT
				|| action == Canvas.RIGHT && textAlignment == Graphics.RIGHT)) {
			// backspace
			
			if (!pendingChar.equals("")) {
				// An uncommitted letter is discarded before any committed text.
				pendingChar = "";
				
			} else if (text.length() > 0) {
				text = text.substring(0, text.length() - 1);

				// Deleting the separator also removes the digit before it, so "123-" becomes "12"
				// in one press.
				if (constraints == TextField.PHONENUMBER
						&& groupSize > 0
						&& text.length() == groupSize) {
					text = text.substring(0, text.length() - 1);
				}
			}

		} else if (constraints == TextField.ANY && isHebrewKey(code)) {

			// A pending multi-tap letter comes first.
			commitPendingChar();
			char ch = (char) code;
			if (text.length() < maxLength) {
				text += ch;
			}
			
		} else {
			commitPendingChar();
		}
		
		// Set after commitPendingChar has zeroed it, so the next press of the same key cycles.
		lastKey = code;
	}

	private boolean isHebrewKey(int code) {
		
		for (int i = 0; i < hebrewKeyGroups.length; i ++) {
			if (hebrewKeyGroups[i].indexOf(code) != -1) {
				return true;
			}
		}
		return false;
	}

	private void commitPendingChar() {
		
		// Appends nothing when no letter is pending; the cycle state resets either way.
		text += pendingChar;
		pendingChar = "";
		cycleIndex = 0;
		lastKey = 0;
	}

	
	protected final void paintText(Graphics graphics, int x, int y) {

		y += textOffsetY;
		x += (width - charWidth) / 2;
		bounds.x = x;
		bounds.y = y;
		bounds.width = charWidth;
		bounds.height = cursorHeight;
		
		graphics.setColor(color);
		graphics.setClip(x, y, charWidth, cursorHeight);
		
		int deltaX = 2;

		if (textAlignment == Graphics.RIGHT) {
			// Right-aligned text is anchored 2 pixels left of the box's last column.
			deltaX = charWidth - 1 - 2;
		}

		font.drawString(graphics, text, x + deltaX, y, Graphics.TOP | textAlignment);

		if (cursorVisible) {
			// The cursor sits just past the text end: to its right for left-aligned text and to
			// its left for right-aligned text.
			int baseX = x + deltaX + (font.getStringWidth(text) - 1) * (textAlignment == Graphics.LEFT ? 1 : -1);
			
			graphics.setColor(cursorColor);
			graphics.drawLine(baseX, y, baseX, y + (cursorHeight - 1));
			int mult = (textAlignment == Graphics.LEFT ? 1 : -1);
			// small arrow head pointing in the writing direction
			for (int i = 1; i <= 2; i++) {
				// i = 1 draws rows 1 to 3 and i = 2 the single row 2, one column further out.
				graphics.drawLine(baseX + i * mult, y + i, baseX + i * mult, y + 4 - i);
			}
		}

		if (!pendingChar.equals("")) {
			// paint the pending chars with a dimmed color
			graphics.setColor(color & 0x7f7f7f);
			
			// Anchored at the far end of the text, so in right-aligned mode it appears left of the
			// typed text. The mask halves each channel: 0xffffff gives 0x7f7f7f.
			font.drawString(
					graphics, 
					pendingChar, 
					x + deltaX - font.getStringWidth(text), 
					y, 
					Graphics.TOP | textAlignment);
		}

		DisplayUtil.clipScreen(graphics);
	}
	
	public final void setText(String str) {

		StringBuffer buf = new StringBuffer(str);
		for (int i = 0; i < buf.length(); i++) {
			char ch = buf.charAt(i);
			
			if (	constraints == TextField.PHONENUMBER && !(ch >= '0' && ch <= '9')
				|| 	constraints == TextField.ANY && !isHebrewKey(ch)) {
				// i-- re-examines the character that shifted into the deleted slot.
				buf.deleteCharAt(i--);
			} 
		}

		if (constraints == TextField.PHONENUMBER && groupSize > 0 && buf.length() >= groupSize) {
			// Only one separator is inserted: "0501234" becomes "050-1234".
			buf.insert(groupSize, groupSeparator);
		}

		super.setText(buf.toString());
	}
	
	public final String getText() {
		
		String str;

		if (constraints == TextField.PHONENUMBER && groupSize > 0) {
			// Strips the first separator to return bare digits; in ANY mode the pending letter is
			// appended so it is included.
			str = BitmapFont.replaceFirst(
					text, 
					String.valueOf(groupSeparator), 
					"");
		} else {
			str = super.getText() + pendingChar;
		}

		return str;
	}

	public final TextBox getTextBox(String title) {

		if (textBox == null) {
			// Built once and reused, with its string refreshed from getText on each later call.
			textBox = new TextBox(title, getText(), maxLength, constraints | TextField.NON_PREDICTIVE);
			if (constraints == TextField.PHONENUMBER) {
				// The box gets getText's digits without the separator, so the limit is 10 and
				// NUMERIC replaces PHONENUMBER.
				textBox.setMaxSize(10);
				textBox.setConstraints(TextField.NUMERIC);
			}
			textBox.addCommand(new Command("OK", Command.OK, 1));
			textBox.setCommandListener(this);
			
		} else {
			textBox.setString(getText());
		}
		if (constraints == TextField.ANY) {
			textBox.setInitialInputMode("UCB_HEBREW");
		}
		return textBox;
	}

	public final void commandAction(Command cmd, Displayable disp) {

		// Any command on the box copies its string back through setText's filter.
		setText(textBox.getString());
		DisplayUtil.show(null);
	}

	static void commitPending(ConstrainedTextField field) {
		field.commitPendingChar();
	}

}
