/*
 * Error subtype that carries a message supplied by the caller.
 */
package app.util.lazy;

public final class UnsafeLazyError extends Error {
    public UnsafeLazyError(String str) {
        super(str);
    }
}
