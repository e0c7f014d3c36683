/*
 * Acts as a single provider class for many bindings: each instance is fixed by a kind and an
 * index, and get() switches on both to build one new object per call. Kind 0 treats the holder as
 * an AppComponent and builds the coordinator, data sources and repository. Any other kind treats
 * it as a ViewModelComponent and builds one of 28 view models, drawing dependencies from the
 * singleton module and from the holder's saved state and helper methods. An index outside the
 * valid range fails with an AssertionError carrying that index.
 */
package app.di;

import account.UserSession;

import adapter.TypedAdapter;

import ads.AdManager;

import analytics.AnalyticsTracker;

import android.content.Context;

import androidx.appcompat.app.t0_2;
import androidx.appcompat.widget.t3;
import androidx.appcompat.widget.x_2;
import androidx.lifecycle.SavedStateHandle;

import composite.CompositeSource;

import contextdata.ContextSource;

import dao.CircleDao;
import dao.GroupDao;
import dao.MarkerDao;
import dao.PolygonDao;
import dao.PolylineDao;

import database.AppDatabase;

import datasource.BackgroundDataSource;
import datasource.ContextDataSource;
import datasource.LocalDataSource;

import dispatch.DispatcherModule;

import dispatchfactory.DispatcherFactory;

import group.GroupRepository;

import localdata.Coordinator;
import localdata.DataSource;
import localdata.RawDataSource;
import localdata.Repository;

import logging.EventLogger;

import marketing.ShopMarketingManager;

import preferences.PreferenceStore;

import repository.MapDataRepository;

import resourcedata.ResourceSource;

import shared.SharedService;

import sync.SyncRepository;

import viewmodelsupport.ViewModelSupport;

import wrapper.DataSourceWrapper;

public final class ComponentFactory implements il.c_2 {
    public final AppComponent2 module;
    /**
     * Cast to AppComponent or ViewModelComponent according to kind, so a holder of the wrong type
     * fails with ClassCastException at get() time.
     */
    public final hl.a_2 holder;
    /**
     * Valid values are 0 to 3 for kind 0 and 0 to 27 otherwise.
     */
    public final int index;
    public final int kind;

    public ComponentFactory(AppComponent2 module, hl.a_2 holder, int index, int kind) {
        this.kind = kind;
        this.module = module;
        this.holder = holder;
        this.index = index;
    }

    /**
     * No result is stored here; whatever caching exists lies in the wrapper around this factory.
     */
    @Override
    public final Object get() {
        // kind 0 serves the activity-scoped bindings, any other kind the view models
        switch (kind) {
            case 0: return initRepositories();
            default: return initViewModels();
        }
    }

    /**
     * Cases line up with AppComponent's constructor: 0 utilityProvider, 1 dataSourceProvider, 2
     * repositoryProvider, 3 rawProvider.
     */
    private Object initRepositories() {
        AppComponent component = (AppComponent) holder;
        int i = index;
        switch (i) {
            // Building index 0 calls back into the same component's providers, which in turn
            // re-enter this class with indexes 1, 3 and 2, plus the module's shared service.
            case 0: return new Coordinator(
                    (DataSource) component.dataSourceProvider.get(),
                    (RawDataSource) component.rawProvider.get(),
                    (Repository) component.repositoryProvider.get(),
                    (SharedService) module.sharedServiceProvider.get());
            // Both DataSource here and RawDataSource in case 3 take their Repository from
            // repositoryProvider rather than building one.
            case 1: return new DataSource((Repository) component.repositoryProvider.get());
            case 2: return new Repository();
            case 3: return new RawDataSource((Repository) component.repositoryProvider.get());
            // Putting the index in the error shows which binding number was requested.
            default: throw new AssertionError(i);
        }
    }

    private Object initViewModels() {
        // Dependencies come from two places: mod supplies module methods and providers, while
        // component supplies savedStateHandle as a field and fresh helpers from viewModelSupport()
        // and viewModelResources().
        ViewModelComponent component = (ViewModelComponent) holder;
        AppComponent2 mod = module;
        int i = index;
        switch (i) {
            case 0: return new ak.m_2(component.viewModelSupport());
            case 1: return new ii.i0_2(
                    mod.userPreferences(),
                    mod.appConfig());
            case 2: return new ii.j1_2(
                    mod.purchaseManager(),
                    component.viewModelSupport(),
                    component.viewModelResources());
            case 3: return new bk.h_2(
                    component.viewModelSupport(),
                    component.viewModelResources());
            case 4: return new ck.i(
                    component.viewModelSupport(),
                    component.viewModelResources());
            case 5: return new mi.c_2(mod.mapDataRepository());
            case 6: return new dk.h_2(
                    component.savedStateHandle,
                    component.viewModelSupport());
            case 7: return new ti.l_2(
                    component.savedStateHandle,
                    component.viewModelSupport());
            case 8: return new fk.l_2(
                    component.viewModelSupport(),
                    mod.userSession(),
                    component.viewModelResources());
            case 9: return new gk.k_2(
                    mod.userSession(),
                    component.viewModelResources());
            case 10: return new qi.k_2(
                    component.savedStateHandle,
                    mod.userSession(),
                    component.viewModelResources());
            case 11: return new pi.w_2(
                    component.savedStateHandle,
                    mod.userSession(),
                    component.viewModelSupport());
            case 12: return new ek.k_2(mod.userSession());
            case 13: return new oi.i0_2(
                    component.savedStateHandle,
                    mod.userSession(),
                    component.viewModelSupport(),
                    mod.mapDataRepository());
            // Locals are fetched support first, then session, but the constructor takes the
            // session before the support object.
            case 14: {
                SavedStateHandle savedStateHandle = component.savedStateHandle;
                ViewModelSupport support = component.viewModelSupport();
                UserSession userSession = mod.userSession();
                return new fk.h0_2(savedStateHandle, userSession, support);
            }
            case 15: return new gk.a0_2(
                    component.viewModelSupport(),
                    mod.userSession(),
                    component.viewModelResources());
            case 16: return new ui.o_2(
                    component.viewModelSupport(),
                    component.viewModelResources());
            // Mixes direct module methods with provider lookups; each provider value is cast to
            // the type the constructor expects.
            case 17: return new yi.t_2(
                    component.viewModelSupport(),
                    mod.appPreferences(),
                    mod.userPreferences(),
                    mod.purchaseManager(),
                    (ShopMarketingManager) mod.shopMarketingManagerProvider.get(),
                    (SyncRepository) mod.syncRepositoryProvider.get());
            // Builds aj.z2_2 with 17 arguments, of which several data objects are assembled inline
            // here rather than taken from existing bindings.
            case 18: {
                t0_2 appPreferences = mod.appPreferences();
                t0_2 userPreferences = mod.userPreferences();
                GroupRepository groupRepository = (GroupRepository) mod.groupRepositoryProvider.get();
                SyncRepository syncRepository = (SyncRepository) mod.syncRepositoryProvider.get();
                MapDataRepository mapDataRepository = mod.mapDataRepository();
                ShopMarketingManager shopMarketingManager =
                        (ShopMarketingManager) mod.shopMarketingManagerProvider.get();
                // Both locals name the same singleton component held by the view model component,
                // a reference distinct from mod; the inline objects below read context,
                // dispatchers, database and DAOs from it.
                AppComponent2 dataComponent = component.singletonComponent;
                AppComponent2 storageComponent = component.singletonComponent;
                kl.a_2 contextProvider = dataComponent.applicationContextProvider;
                DispatcherModule dispatcherModule = dataComponent.dispatcherModule;
                Context context = (Context) contextProvider.get();
                // DispatcherFactory.provide is called once per consumer, so each inline object
                // gets its own provide result.
                to.v_2 dispatcher = DispatcherFactory.provide(dispatcherModule);
                ContextDataSource contextDataSource = new ContextDataSource(context, dispatcher, 0);
                to.v_2 adapterDispatcher = DispatcherFactory.provide(dispatcherModule);
                TypedAdapter dispatcherAdapter = new TypedAdapter(27, adapterDispatcher);
                to.v_2 backgroundDispatcher = DispatcherFactory.provide(dispatcherModule);
                BackgroundDataSource backgroundDataSource = new BackgroundDataSource(backgroundDispatcher);
                Context localContext = (Context) dataComponent.applicationContextProvider.get();
                LocalDataSource localDataSource = new LocalDataSource(localContext);
                Context compositeContext = (Context) dataComponent.applicationContextProvider.get();
                CompositeSource contextComposite = new CompositeSource(compositeContext);
                AnalyticsTracker dataTracker = (AnalyticsTracker) dataComponent.analyticsTrackerProvider.get();
                to.v_2 mapDataDispatcher = DispatcherFactory.provide(dispatcherModule);
                // mapData gathers the five sources built above, the tracker and one more
                // dispatcher, in this argument order.
                t3 mapData = new t3(contextDataSource, dispatcherAdapter, backgroundDataSource, localDataSource,
                        contextComposite, dataTracker, mapDataDispatcher);
                Context wrapperContext = (Context) storageComponent.applicationContextProvider.get();
                to.v_2 wrapperDispatcher = DispatcherFactory.provide(storageComponent.dispatcherModule);
                ContextDataSource wrappedSource = new ContextDataSource(wrapperContext, wrapperDispatcher, 2);
                DataSourceWrapper dataSourceWrapper = new DataSourceWrapper(wrappedSource);
                Context firstSourceContext = (Context) storageComponent.applicationContextProvider.get();
                ContextSource firstContextSource = new ContextSource(firstSourceContext, 0);
                TypedAdapter sourceAdapter = new TypedAdapter(23, firstContextSource);
                DispatcherModule storageDispatcherModule = storageComponent.dispatcherModule;
                to.v_2 storageDispatcher = DispatcherFactory.provide(storageDispatcherModule);
                BackgroundDataSource storageDataSource = new BackgroundDataSource(storageDispatcher);
                Context secondDataContext = (Context) storageComponent.applicationContextProvider.get();
                to.v_2 secondDataDispatcher = DispatcherFactory.provide(storageDispatcherModule);
                ContextDataSource secondContextDataSource =
                        new ContextDataSource(secondDataContext, secondDataDispatcher, 1);
                Context resourceContext = (Context) storageComponent.applicationContextProvider.get();
                ResourceSource resourceSource = new ResourceSource(resourceContext, 3);
                Context secondSourceContext = (Context) storageComponent.applicationContextProvider.get();
                ContextSource secondContextSource = new ContextSource(secondSourceContext, 1);
                to.v_2 compositeDispatcher = DispatcherFactory.provide(storageDispatcherModule);
                // compositeSource combines the four sources built just above with its own
                // dispatcher.
                CompositeSource compositeSource = new CompositeSource(storageDataSource, secondContextDataSource,
                        resourceSource, secondContextSource, compositeDispatcher, 26, false);
                UserSession userSession = mod.userSession();
                AppDatabase appDatabase = (AppDatabase) storageComponent.appDatabaseProvider.get();
                MarkerDao markerDao = (MarkerDao) storageComponent.markerDaoProvider.get();
                CircleDao circleDao = (CircleDao) storageComponent.circleDaoProvider.get();
                PolygonDao polygonDao = (PolygonDao) storageComponent.polygonDaoProvider.get();
                PolylineDao polylineDao = (PolylineDao) storageComponent.polylineDaoProvider.get();
                to.v_2 daoDispatcher = DispatcherFactory.provide(storageComponent.dispatcherModule);
                // daoStore bundles the database, four shape DAOs and a dispatcher.
                x_2 daoStore = new x_2(appDatabase, markerDao, circleDao, polygonDao, polylineDao, daoDispatcher);
                AppDatabase repositoryDatabase = (AppDatabase) storageComponent.appDatabaseProvider.get();
                PreferenceStore preferenceStore = (PreferenceStore) storageComponent.preferenceStoreProvider.get();
                GroupDao groupDao = (GroupDao) storageComponent.groupDaoProvider.get();
                // A new MapDataRepository is built here from the database, preference store and
                // group DAO, so it is a different object from the one mod.mapDataRepository()
                // returned above, and both are passed on.
                MapDataRepository storageRepository =
                        new MapDataRepository(repositoryDatabase, preferenceStore, groupDao);
                ViewModelSupport support = component.viewModelSupport();
                AdManager adManager = mod.adManager();
                AnalyticsTracker tracker = (AnalyticsTracker) mod.analyticsTrackerProvider.get();
                EventLogger eventLogger = (EventLogger) mod.eventLoggerProvider.get();
                // Argument order must match the constructor exactly, since several parameters
                // share types such as the two t0_2 preference objects.
                return new aj.z2_2(
                        appPreferences,
                        userPreferences,
                        groupRepository,
                        syncRepository,
                        mapDataRepository,
                        shopMarketingManager,
                        mapData,
                        dataSourceWrapper,
                        sourceAdapter,
                        compositeSource,
                        userSession,
                        daoStore,
                        storageRepository,
                        support,
                        adManager,
                        tracker,
                        eventLogger);
            }
            case 19: return new yj.v_2(
                    mod.userPreferences(),
                    mod.appConfig(),
                    mod.appPreferences());
            case 20: return new zj.u_2(
                    component.viewModelSupport(),
                    mod.userSession());
            case 21: return new wi.l_2(
                    component.viewModelSupport(),
                    component.viewModelResources());
            // Needs only the analytics tracker from the module.
            case 22: return new hk.p_2((AnalyticsTracker) mod.analyticsTrackerProvider.get());
            case 23: return new jk.t_2(
                    (ShopMarketingManager) mod.shopMarketingManagerProvider.get(),
                    (GroupRepository) mod.groupRepositoryProvider.get(),
                    (SyncRepository) mod.syncRepositoryProvider.get(),
                    mod.mapDataRepository(),
                    component.viewModelSupport());
            case 24: return new q_2(component.viewModelSupport());
            case 25: return new ri.q_2(
                    component.savedStateHandle,
                    mod.userSession());
            case 26: return new xi.k_2(
                    component.viewModelSupport(),
                    component.viewModelResources());
            case 27: return new nk.e_2(mod.mapDataRepository());
            // Any index above 27 ends here with the index in the error.
            default: throw new AssertionError(i);
        }
    }
}
