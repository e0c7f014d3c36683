/*
 * Base for the wiki fragment that wires up dependency injection on attach and, as part of that
 * step, registers the wiki's deep-link handlers. The two onAttach overloads share the injected
 * flag, so only the first to run does this work; later calls return early. That first call gets
 * the app component from generatedComponent, builds a DeepLinkChain from the singleton lazy holder
 * and registers it after eight DeepLinkMatcher instances. Context, inflater and ViewModel factory
 * handling go through a lazily created FragmentContextWrapper or ComponentManager.
 */
package app.ui.wiki;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galvovel.izurvive.ui.wiki.WikiFragment;

import managers.ComponentManager;
import managers.FragmentContextWrapper;

import fragments.FragmentHiltUtils;

import app.di.AppComponent;
import app.di.ViewModelInjector;

import app.dispatch3.CollectionIndexing;

import app.deeplink.DeepLinkChain;
import app.deeplink.DeepLinkMatcher;
import app.deeplink.UriSuspendFunction;

import app.cache2.LazyHolder;

import app.ui.NavDrawerFragment;
import components.GeneratedComponentManager;

public abstract class WikiFragmentBase extends NavDrawerFragment implements GeneratedComponentManager {

    public FragmentContextWrapper componentManager;
    public boolean injected;
    public volatile ComponentManager fragmentComponentManager;
    public boolean injectionStarted = false;
    public final Object componentLock = new Object();

    public WikiFragmentBase() {
        this.injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        this.mCalled = true;
        FragmentContextWrapper fragmentContextWrapper = this.componentManager;
        // Fails when a wrapper already exists whose unwrapped context is a different activity, so
        // a fragment reattached to another activity is rejected.
        FragmentHiltUtils.check(fragmentContextWrapper == null || ComponentManager.unwrap(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
        if (this.injected) {
            return;
        }
        // Set before the component is read, so even if registration throws, a later attach will
        // not register the handlers again.
        this.injected = true;
        ClassEntry classEntry = (ClassEntry) generatedComponent();
        WikiFragment wikiFragment = (WikiFragment) this;
        // Requires the component to be both a ClassEntry and a ViewModelInjector; either cast
        // throws ClassCastException otherwise.
        AppComponent appComponent = ((ViewModelInjector) classEntry).component;
        DeepLinkChain deepLinkChain = new DeepLinkChain((LazyHolder) appComponent.singletonComponent.lazyHolderProvider.get());
        // The array lists matchers 4, 1, 6, 5, 2, 3, 7, 0 and puts deepLinkChain last; changing
        // this order changes what register receives.
        CollectionIndexing.register(new UriSuspendFunction[]{new DeepLinkMatcher(4), new DeepLinkMatcher(1), new DeepLinkMatcher(6), new DeepLinkMatcher(5), new DeepLinkMatcher(2), new DeepLinkMatcher(3), new DeepLinkMatcher(7), new DeepLinkMatcher(0), deepLinkChain});
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
        if (this.injected) {
            return;
        }
        // Same guard as the Activity overload: whichever overload sets the flag first is the only
        // one that registers handlers.
        this.injected = true;
        ClassEntry classEntry = (ClassEntry) generatedComponent();
        WikiFragment wikiFragment = (WikiFragment) this;
        AppComponent appComponent = ((ViewModelInjector) classEntry).component;
        DeepLinkChain deepLinkChain = new DeepLinkChain((LazyHolder) appComponent.singletonComponent.lazyHolderProvider.get());
        CollectionIndexing.register(new UriSuspendFunction[]{new DeepLinkMatcher(4), new DeepLinkMatcher(1), new DeepLinkMatcher(6), new DeepLinkMatcher(5), new DeepLinkMatcher(2), new DeepLinkMatcher(3), new DeepLinkMatcher(7), new DeepLinkMatcher(0), deepLinkChain});
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field is tested without the lock, then again inside
        // it, so concurrent first calls create only one ComponentManager.
        if (this.fragmentComponentManager == null) {
            Object obj;
            obj = this.componentLock;
            synchronized (obj) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new ComponentManager(this);
                }
            }
        }
        return this.fragmentComponentManager.generatedComponent();
    }

    public final void ensureInjected() {
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = new FragmentContextWrapper(context, this);
            // Evaluated only once, when componentManager is still null.
            this.injectionStarted = com.bumptech.glide.f_2.I(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return FragmentHiltUtils.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // With no host context and injectionStarted false, callers get null rather than a wrapper
        // around a null context.
        if (super.getContext() == null && !this.injectionStarted) {
            return null;
        }
        ensureInjected();
        return this.componentManager;
    }
}
