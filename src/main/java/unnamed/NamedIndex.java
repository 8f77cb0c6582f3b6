package unnamed;

/**
 * Group of associated name and index
 */
public class NamedIndex {

    /**
     * An immutable pair: both fields are final and are set only by the constructor.
     */
    public final String name;

    public final int index;

    public NamedIndex(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
