/*
 * Stateless Function0, shared as INSTANCE, whose invoke returns a boxed Boolean false on every
 * call.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class FalseSupplier implements Function0 {

    public static final FalseSupplier INSTANCE = new FalseSupplier();

    @Override
    public Object invoke() {
        return false;
    }
}
