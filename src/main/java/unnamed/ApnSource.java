package unnamed;

/**
 * Supplies the connection suffix appended to every URL; HttpUtil loads its implementation by name.
 */
public interface ApnSource {

    String getSuffix();
}
