/*
 * Abstract base that holds two immutable strings, first and second, for its subclasses.
 */
package app.map;

public abstract class LabelPair {
    public final String first;
    public final String second;

    public LabelPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
