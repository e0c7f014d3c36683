/*
 * Holds the singleton module and a HelperProvider wrapped by il.a_2.a, and exposes itself through
 * the self field.
 */
package app.di;

public final class ActivityComponent implements fl.a_2, fl.e_2, hl.a_2 {
    public final AppComponent2 module;
    public final il.c_2 helperProvider;
    public final ActivityComponent self = this;

    public ActivityComponent(AppComponent2 module) {
        this.module = module;
        this.helperProvider = il.a_2.a(new HelperProvider());
    }
}
