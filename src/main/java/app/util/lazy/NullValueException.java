/*
 * NullPointerException subtype that carries a message supplied by the caller.
 */
package app.util.lazy;

public final class NullValueException extends NullPointerException {
    public NullValueException(String str) {
        super(str);
    }
}
