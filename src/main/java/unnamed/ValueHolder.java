package unnamed;

public class ValueHolder {
    private int value;

    public int getValue() {
        return value;
    }
}
