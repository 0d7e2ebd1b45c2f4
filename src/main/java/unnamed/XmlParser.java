package unnamed;

/**
 * Iterates the XML document
 *
 */
public final class XmlParser {

private String xml;

private int pos = 0;

private XmlHandler handler;

/** calls the element handler for each node in the XML document.
 *
 * @param xmlPacket entire XML document as a string
 * @param handler element & value callback handler
 */
public final void parse(String xmlPacket, XmlHandler handler) {
        // null or empty input delivers nothing.
        if ((xmlPacket != null) && !xmlPacket.equals("")) {
		String tag, value;
		this.xml = xmlPacket;
		this.pos = 0;
		if (handler == null) {
			handler = new XmlHandler();
		}
		this.handler = handler;
                // Any exception, such as a tag with no closing '>', ends parsing silently;
                // elements already delivered stay delivered.
                try {
						tag = readTag();
						// Skips the XML declaration.
						if (tag.startsWith("?xml")) {
							tag = readTag();
						}
						// The root element is reported with an empty value.
						handler.onElement(tag, "");
                        while ((pos != -1) && !(tag = readTag()).equals("")) {
                            // Closing tags produce no callback.
                            if (tag.charAt(0) == '/') {
				tag.substring(1);
			} else {
				int valPos = indexOf('<');
				if (valPos == -1) {
                                    value = "";
                                } else {
                                    // The value is the trimmed text between this '>' and the next
                                    // '<'.
                                    value = xml.substring(pos + 1, valPos).trim();
                                    if (!value.equals("")) {
                                        pos = valPos;
                                    }
                                }
				handler.onElement(tag, value);
			}
                        }
		} catch (Throwable e) {
			return;
		}
        }
}

/** reads the start of the next node tag. It skips over XML comment nodes.
 *
 * @return next occuring node tag
 */

private String readTag() {
	pos = indexOf('<');
        // Skips comments by jumping past each "-->" to the next '<'; an unclosed comment ends the
        // input.
        while (pos != -1 && xml.indexOf("<!--", pos) == pos) {
		pos = xml.indexOf("-->", pos);
		if (pos != -1) {
			pos = indexOf('<');
		}
        }
	// Returning "" at the end of input stops the loop in parse.
	if (pos == -1) {
		return "";
	}
	int end = indexOf('>');
        // The tag text keeps any attributes and the leading '/' of a closing tag.
        String tag = xml.substring(pos + 1, end);
        pos = end;
        return tag;
}

/** returns the position of the next occurrence of a char from the
 *  current position.
 *
 * @param c tag delimiter token to look for
 * @return position of tag
 */

private int indexOf(char c)
{
	// The search includes the current position.
	return xml.indexOf(c, pos);
}


}
