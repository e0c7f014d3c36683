/*
 * Interface that gives its implementers the shared BuiltInsHolder instance as a constant.
 */
package app.builtins;

public interface BuiltInsProvider {
    public static final BuiltInsHolder INSTANCE = BuiltInsHolder.INSTANCE;
}
