/*
 * Exposes one static int through a static getter.
 */
package unnamed;

public class SecurePass {
    private static int value;

    public static int getValue() {
        return value;
    }
}
