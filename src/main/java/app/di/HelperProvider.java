/*
 * Provider whose every get() call returns a new el.g_2 instance.
 */
package app.di;

public final class HelperProvider implements il.c_2 {
    @Override
    public final Object get() {
        return new el.g_2();
    }
}
