/*
 * Builds an XML document as text: the constructor writes the declaration and the opening root tag,
 * and elements are added one per line. Calling build appends the closing root tag only to the
 * returned string, not to the buffer, so more elements can be added and build called again.
 */
package unnamed;

public final class XmlBuilder {

    public XmlBuilder(String rootTag) {
        this.rootTag = rootTag;
        xml = new StringBuffer();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        xml.append(openTag(rootTag) + "\n");
    }

    public final String build() {
        return xml.toString() + closeTag(rootTag);
    }

    public final void addElement(String elementName, String elementValue) {
        // Names and values are written exactly as given, with no escaping of markup characters.
        String element = openTag(elementName) + elementValue + closeTag(elementName);
        xml.append(element + "\n");
    }

    public final void addIntElement(String elementName, int elementValue) {
        String element = Integer.toString(elementValue);
        addElement(elementName, element);
    }

    /**
     * A null saveable adds nothing; otherwise the object writes its own elements into this
     * builder.
     */
    public final void accept(Saveable saveable) {
        if (saveable != null) {
            saveable.save(this);
        }
    }

    private String rootTag;
    private StringBuffer xml;

    private static String openTag(String tagName) {
        return "<" + tagName + ">";
    }

    private static String closeTag(String tagName) {
        return "</" + tagName + ">";
    }
}
