/*
 * Exposes one shared holder instance and a value that ColorUtils.lazy builds in publication mode
 * from the built-ins initializer.
 */
package app.builtins;

import app.coroutine.ColorUtils;

import app.util.lazy.LazyMode;

public final class BuiltInsHolder {
    public static final BuiltInsHolder INSTANCE = new BuiltInsHolder();
    public static final Object lazyValue = ColorUtils.lazy(LazyMode.PUBLICATION, LazyInitializers.BUILT_INS);
}
