package unnamed;

/** Receives an element, bascially a tag (\<\>) and a value.
 *
 **/
public class XmlHandler {

    /**
     * Ignores every element; parse uses this when it is given no handler.
     */
    public void onElement(String element, String value) {
    }
}
