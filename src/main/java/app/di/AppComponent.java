/*
 * Builds the app-level bindings and the view model entry data. The constructor wraps four kind-0
 * ComponentFactory instances that all point back at this component through self. Those factories
 * read the other provider fields when get() runs, not at construction, so the order of assignment
 * below only needs to finish before the first get(). a() collects the allowed view model class
 * names into a key map and returns it bundled with a builder made from the same module and
 * activity component.
 */
package app.di;

import androidx.appcompat.widget.b0_2;

import com.google.android.material.internal.j0_2;

import vd.w0_2;

import app.main.ActivityInjector;

public final class AppComponent implements ActivityInjector, el.a_2, fl.g_2, hl.a_2 {
    /**
     * Set by its initializer before the constructor body runs, so it already refers to this object
     * when passed to the factories.
     */
    public final AppComponent self = this;
    public final il.c_2 dataSourceProvider;
    public final il.c_2 rawProvider;
    public final il.c_2 repositoryProvider;
    public final il.c_2 utilityProvider;
    public final ActivityComponent builder;
    public final AppComponent2 module;

    public AppComponent(AppComponent2 module, ActivityComponent builder) {
        this.module = module;
        this.builder = builder;
        // Factory indexes map to initRepositories cases: 2 is Repository, 1 DataSource, 3
        // RawDataSource, 0 the Coordinator that reads the other three fields.
        this.repositoryProvider = il.a_2.a(new ComponentFactory(module, self, 2, 0));
        this.dataSourceProvider = il.a_2.a(new ComponentFactory(module, self, 1, 0));
        this.rawProvider = il.a_2.a(new ComponentFactory(module, self, 3, 0));
        this.utilityProvider = il.a_2.a(new ComponentFactory(module, self, 0, 0));
    }

    public final j0_2 a() {
        // The size 28 here and in the builder below equals the number of keys added, which is also
        // the count of view model cases 0 to 27 in ComponentFactory; all of these must stay in
        // step.
        vd.m_2.b(28, "expectedSize");
        b0_2 keysBuilder = new b0_2(28);
        // Every key maps to the same TRUE value, so only the key names carry information.
        Boolean present = Boolean.TRUE;
        // view models that can be created here, keyed by class name
        keysBuilder.s("ak.m", present);
        keysBuilder.s("ii.i0", present);
        keysBuilder.s("ii.j1", present);
        keysBuilder.s("bk.h", present);
        keysBuilder.s("ck.i", present);
        keysBuilder.s("mi.c", present);
        keysBuilder.s("dk.h", present);
        keysBuilder.s("ti.l", present);
        keysBuilder.s("fk.l", present);
        keysBuilder.s("gk.k", present);
        keysBuilder.s("qi.k", present);
        keysBuilder.s("pi.w", present);
        keysBuilder.s("ek.k", present);
        keysBuilder.s("oi.i0", present);
        keysBuilder.s("fk.h0", present);
        keysBuilder.s("gk.a0", present);
        keysBuilder.s("ui.o", present);
        keysBuilder.s("yi.t", present);
        keysBuilder.s("aj.z2", present);
        keysBuilder.s("yj.v", present);
        keysBuilder.s("zj.u", present);
        keysBuilder.s("wi.l", present);
        keysBuilder.s("hk.p", present);
        keysBuilder.s("jk.t", present);
        keysBuilder.s("gi.q", present);
        keysBuilder.s("ri.q", present);
        keysBuilder.s("xi.k", present);
        keysBuilder.s("nk.e", present);
        w0_2 keys = keysBuilder.e();
        // The key map is built once per call; a() keeps no cached copy.
        il.b_2 keyMap = new il.b_2(keys);
        ActivityComponent activityComponent = this.builder;
        AppComponent2 singleton = this.module;
        j0_2 viewModelComponentBuilder = new j0_2(13, singleton, activityComponent);
        // The result carries the key map together with the builder, both made fresh on each call.
        return new j0_2(7, keyMap, viewModelComponentBuilder);
    }
}
