/*
 * Minimal contract for an object that yields a value on request.
 */
package app.util.lazy;

public interface Lazy {
    Object getValue();
}
