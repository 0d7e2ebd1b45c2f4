/*
 * Objects that write their state to an XmlBuilder and reload it from name-value pairs.
 */
package unnamed;

public interface Saveable {

    void save(XmlBuilder builder);

    void load(String name, String value);
}
