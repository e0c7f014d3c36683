/*
 * Holds the singleton module and the app component behind one object that implements many screens'
 * fragment injector interfaces and the AuthAction entry point. FragmentComponentBase casts the
 * entry point returned by b() to this class and reads module directly, calling initialize() on it
 * before taking providers.
 */
package app.di;

public final class ViewModelInjector implements AuthAction, app.boarding.FragmentInjector, app.boarding.ChildFragmentInjector,
        app.boarding.DialogFragmentInjector, app.boarding.ListFragmentInjector, app.boarding.DetailFragmentInjector, app.boarding.EditFragmentInjector,
        app.boarding.SheetFragmentInjector, app.boarding.PageFragmentInjector, community.FragmentInjector, screens.FragmentInjector,
        app.generated.FragmentInjector, app.group2.FragmentInjector, groupedit.FragmentInjector, app.group.ownership.FragmentInjector, pages.FragmentInjector,
        login.complete.FragmentInjector, ui.FragmentInjector, panels.FragmentInjector, wi.FragmentInjector, app.login.username.FragmentInjector,
        app.map.FragmentInjector, sections.FragmentInjector, app.maps.FragmentInjector, app.profile.FragmentInjector,
        app.account.FragmentInjector, validationstate.FragmentInjector, ck.FragmentInjector, dk.FragmentInjector, app.colorpicker.FragmentInjector,
        app.groupui.FragmentInjector, app.groupui.DialogFragmentInjector, app.zenrolor.FragmentInjector, app.zenrolor.DialogFragmentInjector,
        app.settings.FragmentInjector, dialogs.FragmentInjector, app.store.FragmentInjector, app.ui.wiki.FragmentInjector, el.b_2, hl.a_2 {
    /**
     * Public because FragmentComponentBase reads it directly during injection.
     */
    public final AppComponent2 module;
    /**
     * Stored alongside the module so both scopes are reachable from one object.
     */
    public final AppComponent component;

    public ViewModelInjector(AppComponent2 module, AppComponent component) {
        this.module = module;
        this.component = component;
    }
}
