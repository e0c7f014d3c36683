/*
 * Wires the app's object graph for Hilt: a root component owns the long-lived providers, and
 * nested components serve retained-activity, activity, fragment and view-model scopes. Building
 * starts at Builder.build, which fills in default modules and calls the private constructor.
 * initialize then installs lazy, once-only providers that each route an integer id to a factory
 * method. Nested builders and components keep a reference to the root and read its provider fields
 * or call its create methods. Anything built through a create method alone, and not through a
 * cached provider, is rebuilt on every call, so some services exist in several copies while others
 * are shared.
 */
package com.galvovel.izurvive.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.galvovel.izurvive.Database;
import com.galvovel.izurvive.data.AdManager;
import com.galvovel.izurvive.data.AppCertificateFingerprintProvider;
import com.galvovel.izurvive.data.DataModule;
import com.galvovel.izurvive.data.DataModule_ProvideGson$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.data.DataModule_ProvideMoshi$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.data.GroupSyncService;
import com.galvovel.izurvive.data.api.rest.ApiErrorsResponseConverter;
import com.galvovel.izurvive.data.api.rest.AuthInterceptor;
import com.galvovel.izurvive.data.api.rest.GinfoApiService;
import com.galvovel.izurvive.data.api.rest.JsonApiResultMapper;
import com.galvovel.izurvive.data.api.rest.RestApiModule;
import com.galvovel.izurvive.data.api.rest.RestApiModule_ProvideHttpUrl$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.data.api.rest.RestApiModule_ProvideMapVersionServiceFactory;
import com.galvovel.izurvive.data.api.rest.RestApiModule_ProvideRestOkHttpClientFactory;
import com.galvovel.izurvive.data.api.rest.RestApiModule_ProvideRetrofit$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.data.api.rest.UnauthorizedInterceptor;
import com.galvovel.izurvive.data.api.rest.util.ErrorStringProvider;
import com.galvovel.izurvive.data.api.websocket.GroupWebSocketDataSource;
import com.galvovel.izurvive.data.api.websocket.WebSocketApiModule;
import com.galvovel.izurvive.data.api.websocket.WebSocketApiModule_ProvidePhoenixApplicationResumedLifecycleFactory;
import com.galvovel.izurvive.data.api.websocket.WebSocketApiModule_ProvidePhoenixGroupExistsLifecycleFactory;
import com.galvovel.izurvive.data.api.websocket.WebSocketApiModule_ProvidePhoenixLifecycleFactory;
import com.galvovel.izurvive.data.api.websocket.WebSocketApiModule_ProvidePhoenixSocketServiceFactory;
import com.galvovel.izurvive.data.api.websocket.WebSocketApiModule_ProvideWebSocketOkHttpClientFactory;
import com.galvovel.izurvive.data.api.websocket.WebSocketApiModule_ProvideWebSocketUrl$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.data.api.websocket.phoenix.PhoenixService;
import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixApplicationResumedLifecycle;
import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixGroupsExistLifecycle;
import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixLifecycle;
import com.galvovel.izurvive.data.database.CircleMarkerQueries;
import com.galvovel.izurvive.data.database.DatabaseModule;
import com.galvovel.izurvive.data.database.DatabaseModule_ProvideCircleMarkerQueries$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.data.database.DatabaseModule_ProvideDatabase$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.data.database.DatabaseModule_ProvideDeprecatedGroupQueries$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.data.database.DatabaseModule_ProvideGroupInviteTokenQueries$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.data.database.DatabaseModule_ProvideGroupMembershipQueries$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.data.database.DatabaseModule_ProvideGroupQueries$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.data.database.DatabaseModule_ProvidePolygonMarkerQueries$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.data.database.DatabaseModule_ProvidePolylineMarkerQueries$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.data.database.DatabaseModule_ProvidePositionMarkerQueries$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.data.database.DatabaseModule_ProvideShapeStyleColumnAdapter$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.data.database.DatabaseModule_ProvideSqlDriver$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.data.database.DatabaseModule_ProvideUserQueries$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.data.database.DeprecatedGroupQueries;
import com.galvovel.izurvive.data.database.GroupInviteTokenQueries;
import com.galvovel.izurvive.data.database.GroupMembershipQueries;
import com.galvovel.izurvive.data.database.GroupQueries;
import com.galvovel.izurvive.data.database.LocalCircleMarkerDataSource;
import com.galvovel.izurvive.data.database.LocalDeprecatedGroupDataSource;
import com.galvovel.izurvive.data.database.LocalGroupDataSource;
import com.galvovel.izurvive.data.database.LocalPolygonMarkerDataSource;
import com.galvovel.izurvive.data.database.LocalPolylineMarkerDataSource;
import com.galvovel.izurvive.data.database.LocalPositionMarkerDataSource;
import com.galvovel.izurvive.data.database.PolygonMarkerQueries;
import com.galvovel.izurvive.data.database.PolylineMarkerQueries;
import com.galvovel.izurvive.data.database.PositionMarkerQueries;
import com.galvovel.izurvive.data.database.UserQueries;
import com.galvovel.izurvive.data.database.adapter.ShapeStyleColumnAdapter;
import com.galvovel.izurvive.data.downloader.DmDownloadManager;
import com.galvovel.izurvive.data.downloader.DmDownloader;
import com.galvovel.izurvive.data.downloader.DownloadMetaSource;
import com.galvovel.izurvive.data.downloader.DownloaderModule;
import com.galvovel.izurvive.data.downloader.DownloaderModule_ProvideDmDownloadManagerFactory;
import com.galvovel.izurvive.data.downloader.DownloaderModule_ProvideDmDownloaderFactory;
import com.galvovel.izurvive.data.downloader.DownloaderModule_ProvideOkHttpDownloadManagerFactory;
import com.galvovel.izurvive.data.downloader.DownloaderModule_ProvideOkHttpDownloaderFactory;
import com.galvovel.izurvive.data.downloader.DownloaderModule_ProvideOkHttpFactory;
import com.galvovel.izurvive.data.downloader.OkHttpDownloadManager;
import com.galvovel.izurvive.data.downloader.OkHttpDownloader;
import com.galvovel.izurvive.data.file.FileModule;
import com.galvovel.izurvive.data.file.FileModule_ProvideMD5FileServiceFactory;
import com.galvovel.izurvive.data.file.md5.MD5FileService;
import com.galvovel.izurvive.data.games.GamesDataSource;
import com.galvovel.izurvive.data.games.GamesRepository;
import com.galvovel.izurvive.data.group.GroupMigrationService;
import com.galvovel.izurvive.data.group.GroupRepository;
import com.galvovel.izurvive.data.group.LastUsedGroupStorage;
import com.galvovel.izurvive.data.locations.LocationsDataStorage;
import com.galvovel.izurvive.data.locations.LocationsRepository;
import com.galvovel.izurvive.data.locations.LocationsResourceProvider;
import com.galvovel.izurvive.data.locations.LocationsStateStorage;
import com.galvovel.izurvive.data.loot.LootDataStorage;
import com.galvovel.izurvive.data.loot.LootRepository;
import com.galvovel.izurvive.data.loot.LootResourceProvider;
import com.galvovel.izurvive.data.loot.LootStateStorage;
import com.galvovel.izurvive.data.map.MapDataModule;
import com.galvovel.izurvive.data.map.MapDataModule_ProvideDownloadMetaSourceFactory;
import com.galvovel.izurvive.data.map.MapDataModule_ProvideLocalMapDataSourceFactory;
import com.galvovel.izurvive.data.map.MapDataModule_ProvideMapFileSourceFactory;
import com.galvovel.izurvive.data.map.MapDataModule_ProvideMapRepositoryFactory;
import com.galvovel.izurvive.data.map.MapDataModule_ProvideMapStatusRepositoryFactory;
import com.galvovel.izurvive.data.map.MapDataModule_ProvideMapVersionRepositoryFactory;
import com.galvovel.izurvive.data.map.MapDataModule_ProvideMemoryMapStatusSourceFactory;
import com.galvovel.izurvive.data.map.MapDataModule_ProvidePrefSelectedMapSourceFactory;
import com.galvovel.izurvive.data.map.MapDataModule_ProvideSelectedMapRepositoryFactory;
import com.galvovel.izurvive.data.map.data.LocalMapDataSource;
import com.galvovel.izurvive.data.map.data.MapDataRepository;
import com.galvovel.izurvive.data.map.data.MapFileSource;
import com.galvovel.izurvive.data.map.selected.PrefSelectedMapSource;
import com.galvovel.izurvive.data.map.selected.SelectedMapRepository;
import com.galvovel.izurvive.data.map.status.MapStatusRepository;
import com.galvovel.izurvive.data.map.status.MemoryMapStatusSource;
import com.galvovel.izurvive.data.map.version.MapVersionRepository;
import com.galvovel.izurvive.data.marker.MarkerRepository;
import com.galvovel.izurvive.data.pack.PackFactory;
import com.galvovel.izurvive.data.pack.PackModule;
import com.galvovel.izurvive.data.pack.PackModule_ProvideShopMarketingManagerFactory;
import com.galvovel.izurvive.data.pack.PackPurchaseCache;
import com.galvovel.izurvive.data.pack.PurchaseManager;
import com.galvovel.izurvive.data.pack.ShopMarketingManager;
import com.galvovel.izurvive.data.prefs.SharedPreferenceStorage;
import com.galvovel.izurvive.data.user.SharedUserStorage;
import com.galvovel.izurvive.data.user.UserRepository;
import com.galvovel.izurvive.di.AppModule;
import com.galvovel.izurvive.di.AppModule_ProvideContextFactory;
import com.galvovel.izurvive.di.AppModule_ProvideErrorStringProviderFactory;
import com.galvovel.izurvive.di.AppModule_ProvidePackageNameFactory;
import com.galvovel.izurvive.di.AppModule_ProvideSHA1FingerprintFactory;
import com.galvovel.izurvive.di.AppModule_ProvideSharedPreferences$Zurvive_dayzReleaseFactory;
import com.galvovel.izurvive.di.AppModule_ProvideWebsiteUrlFactory;
import com.galvovel.izurvive.di.SchedulerModule;
import com.galvovel.izurvive.di.SchedulerModule_ProvideExecutionSchedulerFactory;
import com.galvovel.izurvive.di.SchedulerModule_ProvideIoDispatcherFactory;
import com.galvovel.izurvive.domain.DomainModule;
import com.galvovel.izurvive.domain.DomainModule_ProvideMapFileInteractorFactory;
import com.galvovel.izurvive.domain.DomainModule_ProvideMapStatusInteractorFactory;
import com.galvovel.izurvive.domain.DomainModule_ProvideMapVersionInteractorFactory;
import com.galvovel.izurvive.domain.DomainModule_ProvideSelectedMapInteractorFactory;
import com.galvovel.izurvive.domain.interactor.map.file.MapFileInteractor;
import com.galvovel.izurvive.domain.interactor.map.selected.SelectedMapInteractor;
import com.galvovel.izurvive.domain.interactor.map.status.MapStatusInteractor;
import com.galvovel.izurvive.domain.interactor.map.version.MapVersionInteractor;
import com.galvovel.izurvive.service.CrashReportingManager;
import com.galvovel.izurvive.service.NetworkService;
import com.galvovel.izurvive.ui.boarding.BoardingCheckLoginEmailFragment;
import com.galvovel.izurvive.ui.boarding.BoardingFragment;
import com.galvovel.izurvive.ui.boarding.BoardingLoginFragment;
import com.galvovel.izurvive.ui.boarding.BoardingLoginSelectionFragment;
import com.galvovel.izurvive.ui.boarding.BoardingMapsFragment;
import com.galvovel.izurvive.ui.boarding.BoardingMapsViewModel;
import com.galvovel.izurvive.ui.boarding.BoardingMapsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.boarding.BoardingRegistrationFragment;
import com.galvovel.izurvive.ui.boarding.BoardingUsernameFragment;
import com.galvovel.izurvive.ui.boarding.BoardingViewModel;
import com.galvovel.izurvive.ui.boarding.BoardingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.boarding.BoardingWelcomeFragment;
import com.galvovel.izurvive.ui.common.ToastNotifier;
import com.galvovel.izurvive.ui.common.composer.GroupJoinUrlComposer;
import com.galvovel.izurvive.ui.common.composer.LocationUrlComposer;
import com.galvovel.izurvive.ui.common.parser.CombinedUrlParser;
import com.galvovel.izurvive.ui.community.CommunityFragment;
import com.galvovel.izurvive.ui.community.CommunityViewModel;
import com.galvovel.izurvive.ui.community.CommunityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.featurediscovery.GroupManagementDiscoveryDialogFragment;
import com.galvovel.izurvive.ui.group.GroupFragment;
import com.galvovel.izurvive.ui.group.GroupFragment_MembersInjector;
import com.galvovel.izurvive.ui.group.GroupViewModel;
import com.galvovel.izurvive.ui.group.GroupViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.group.bans.GroupBansFragment;
import com.galvovel.izurvive.ui.group.bans.GroupBansFragment_MembersInjector;
import com.galvovel.izurvive.ui.group.bans.GroupBansViewModel;
import com.galvovel.izurvive.ui.group.bans.GroupBansViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.group.edit.EditGroupFragment;
import com.galvovel.izurvive.ui.group.transfer.TransferGroupOwnershipFragment;
import app.group.ownership.TransferOwnershipViewModel;
import app.group.ownership.TransferOwnershipViewModel_HiltModules_KeyModule_ProvideFactory;
import groupedit.GroupEditViewModel;
import groupedit.GroupEditViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.login.checkloginlink.CheckLoginEmailFragment;
import com.galvovel.izurvive.ui.login.completelogin.CompleteLoginFragment;
import com.galvovel.izurvive.ui.login.completelogin.CompleteLoginViewModel;
import com.galvovel.izurvive.ui.login.completelogin.CompleteLoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.login.login.LoginFragment;
import com.galvovel.izurvive.ui.login.login.LoginViewModel;
import com.galvovel.izurvive.ui.login.login.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.login.loginselection.LoginSelectionFragment;
import com.galvovel.izurvive.ui.login.registration.RegistrationFragment;
import com.galvovel.izurvive.ui.login.registration.RegistrationViewModel;
import com.galvovel.izurvive.ui.login.registration.RegistrationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.login.username.UsernameFragment;
import com.galvovel.izurvive.ui.login.username.UsernameViewModel;
import com.galvovel.izurvive.ui.login.username.UsernameViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.main.MainActivity;
import com.galvovel.izurvive.ui.main.MainActivity_MembersInjector;
import com.galvovel.izurvive.ui.main.MainViewModel;
import com.galvovel.izurvive.ui.main.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.map.MapFragment;
import com.galvovel.izurvive.ui.map.MapFragment_MembersInjector;
import com.galvovel.izurvive.ui.map.MapViewModel;
import com.galvovel.izurvive.ui.map.MapViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.map.filter.MapFilterFragment;
import com.galvovel.izurvive.ui.map.newmarker.NewMarkerDialogFragment;
import com.galvovel.izurvive.ui.map.newmarker.NewMarkerViewModel;
import com.galvovel.izurvive.ui.map.newmarker.NewMarkerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.maps.MapsFragment;
import com.galvovel.izurvive.ui.maps.MapsViewModel;
import com.galvovel.izurvive.ui.maps.MapsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.profile.CredentialsValidator;
import com.galvovel.izurvive.ui.profile.ProfileFragment;
import com.galvovel.izurvive.ui.profile.ProfileFragment_MembersInjector;
import com.galvovel.izurvive.ui.profile.ProfileViewModel;
import com.galvovel.izurvive.ui.profile.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.profile.account.AccountFragment;
import com.galvovel.izurvive.ui.profile.account.AccountViewModel;
import com.galvovel.izurvive.ui.profile.account.AccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.profile.changeemail.ChangeEmailFragment;
import com.galvovel.izurvive.ui.profile.changeemail.ChangeEmailViewModel;
import com.galvovel.izurvive.ui.profile.changeemail.ChangeEmailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.profile.changeusername.ChangeUsernameFragment;
import com.galvovel.izurvive.ui.profile.changeusername.ChangeUsernameViewModel;
import com.galvovel.izurvive.ui.profile.changeusername.ChangeUsernameViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.profile.completeemailchange.CompleteEmailChangeFragment;
import com.galvovel.izurvive.ui.profile.completeemailchange.CompleteEmailChangeViewModel;
import com.galvovel.izurvive.ui.profile.completeemailchange.CompleteEmailChangeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.profile.groupcolor.GroupColorDialogFragment;
import com.galvovel.izurvive.ui.profile.groupcolor.GroupColorViewModel;
import com.galvovel.izurvive.ui.profile.groupcolor.GroupColorViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupFragment;
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupViewModel;
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.profile.newgroup.JoinGroupFragment;
import com.galvovel.izurvive.ui.profile.newgroup.JoinGroupViewModel;
import com.galvovel.izurvive.ui.profile.newgroup.JoinGroupViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.profile.newlegacygroup.CreateLegacyGroupFragment;
import com.galvovel.izurvive.ui.profile.newlegacygroup.CreateLegacyGroupViewModel;
import com.galvovel.izurvive.ui.profile.newlegacygroup.CreateLegacyGroupViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.profile.newlegacygroup.JoinLegacyGroupFragment;
import com.galvovel.izurvive.ui.profile.newlegacygroup.JoinLegacyGroupViewModel;
import com.galvovel.izurvive.ui.profile.newlegacygroup.JoinLegacyGroupViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.settings.SettingsFragment;
import com.galvovel.izurvive.ui.settings.SettingsViewModel;
import com.galvovel.izurvive.ui.settings.SettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.settings.theme.ThemeSettingsDialogFragment;
import com.galvovel.izurvive.ui.shop.ShopFragment;
import com.galvovel.izurvive.ui.shop.ShopViewModel;
import com.galvovel.izurvive.ui.shop.ShopViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.shop.detail.ShopPackDetailFragment;
import com.galvovel.izurvive.ui.shop.detail.ShopPackDetailViewModel;
import com.galvovel.izurvive.ui.shop.detail.ShopPackDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galvovel.izurvive.ui.wiki.WikiFragment;
import com.galvovel.izurvive.ui.wiki.WikiFragment_MembersInjector;
import com.galvovel.izurvive.ui.wiki.WikiViewModel;
import com.galvovel.izurvive.ui.wiki.WikiViewModel_HiltModules_KeyModule_ProvideFactory;
import com.squareup.moshi.Moshi;
import com.squareup.sqldelight.db.SqlDriver;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root component for the application scope. Every nested builder, component and SwitchingProvider
 * keeps a reference to this instance and reaches its private provider fields and create methods
 * through it, so the whole graph shares one set of cached singletons.
 */
public final class DaggerApp_HiltComponents_SingletonC extends App_HiltComponents$SingletonC {
  /**
   * The twelve module fields are set once in the constructor and never change. Factory methods and
   * SwitchingProvider cases pass them to static provide methods, so a module must be in place
   * before the first provider get() runs.
   */
  private final AppModule appModule;

  private final ApplicationContextModule applicationContextModule;

  private final SchedulerModule schedulerModule;

  private final PackModule packModule;

  private final DomainModule domainModule;

  private final MapDataModule mapDataModule;

  private final RestApiModule restApiModule;

  private final DataModule dataModule;

  private final DownloaderModule downloaderModule;

  private final FileModule fileModule;

  private final DatabaseModule databaseModule;

  private final WebSocketApiModule webSocketApiModule;

  /**
   * Alias of this, handed to every SwitchingProvider and nested builder so static nested classes
   * can reach this component's private members.
   */
  private final DaggerApp_HiltComponents_SingletonC singletonC = this;

  /**
   * Cached Context (SwitchingProvider id 2). createContext runs the application context from
   * ApplicationContextModule through AppModule. Most create methods read the context from here, so
   * each Context-based object sees the same instance.
   */
  private Provider<Context> contextProvider;

  /**
   * Cached preference storage (id 1). Read by CrashReportingManager, App injection,
   * LootRepository, MapViewModel and SettingsViewModel, so all of them share one
   * SharedPreferenceStorage.
   */
  private Provider<SharedPreferenceStorage> sharedPreferenceStorageProvider;

  private Provider<CrashReportingManager> crashReportingManagerProvider;

  /**
   * Cached pack purchase cache (id 4). PurchaseManager takes it through this provider, so every
   * PurchaseManager built in the component would share one cache.
   */
  private Provider<PackPurchaseCache> packPurchaseCacheProvider;

  /**
   * Cached PurchaseManager (id 3). Shared by App, ShopMarketingManager and the community, main,
   * map, new-marker, shop, shop-detail and wiki view models.
   */
  private Provider<PurchaseManager> purchaseManagerProvider;

  private Provider<ShopMarketingManager> shopMarketingManagerProvider;

  private Provider<LocalMapDataSource> localMapDataSourceProvider;

  private Provider<MapDataRepository> mapDataRepositoryProvider;

  /**
   * Cached in-memory map status source (id 9). It is the sole input of MapStatusRepository, so all
   * map status readers and writers meet at this single object.
   */
  private Provider<MemoryMapStatusSource> memoryMapStatusSourceProvider;

  private Provider<MapStatusRepository> mapStatusRepositoryProvider;

  /**
   * Cached base URL for the REST client (id 13), built straight from RestApiModule with no other
   * inputs.
   */
  private Provider<HttpUrl> httpUrlProvider;

  /**
   * Cached user storage (id 16). The auth and unauthorized interceptors, PhoenixService,
   * UserRepository and GroupSyncService all read the same instance, so they share one view of the
   * stored user.
   */
  private Provider<SharedUserStorage> sharedUserStorageProvider;

  private Provider<AuthInterceptor> authInterceptorProvider;

  /**
   * Cached REST API service (id 11). Its first get() builds the Retrofit, HTTP client, interceptor
   * and user storage chain in turn.
   */
  private Provider<GinfoApiService> ginfoApiServiceProvider;

  private Provider<MapVersionRepository> mapVersionRepositoryProvider;

  private Provider<DmDownloadManager> dmDownloadManagerProvider;

  private Provider<OkHttpDownloadManager> okHttpDownloadManagerProvider;

  private Provider<MapFileSource> mapFileSourceProvider;

  private Provider<DownloadMetaSource> downloadMetaSourceProvider;

  private Provider<MD5FileService> md5FileServiceProvider;

  private Provider<PrefSelectedMapSource> prefSelectedMapSourceProvider;

  private Provider<SelectedMapRepository> selectedMapRepositoryProvider;

  /**
   * Cached group migration service (id 30). Only App injection reads it in the code shown.
   */
  private Provider<GroupMigrationService> groupMigrationServiceProvider;

  /**
   * Cached local group data source (id 31). Shared by GroupMigrationService, GroupRepository,
   * GroupSyncService and PhoenixGroupsExistLifecycle, so all of them read and write through one
   * object over the one Database.
   */
  private Provider<LocalGroupDataSource> localGroupDataSourceProvider;

  private Provider<LocalDeprecatedGroupDataSource> localDeprecatedGroupDataSourceProvider;

  /**
   * Cached WebSocket group source (id 36). Its first get() forces the whole Phoenix socket stack,
   * including the database, to be built.
   */
  private Provider<GroupWebSocketDataSource> groupWebSocketDataSourceProvider;

  private Provider<LocalPositionMarkerDataSource> localPositionMarkerDataSourceProvider;

  private Provider<LocalPolylineMarkerDataSource> localPolylineMarkerDataSourceProvider;

  private Provider<LocalPolygonMarkerDataSource> localPolygonMarkerDataSourceProvider;

  private Provider<LocalCircleMarkerDataSource> localCircleMarkerDataSourceProvider;

  private Provider<AdManager> adManagerProvider;

  private Provider<NetworkService> networkServiceProvider;

  private Provider<GamesRepository> gamesRepositoryProvider;

  private Provider<UnauthorizedInterceptor> unauthorizedInterceptorProvider;

  /**
   * REST HTTP client (id 14), built with the auth and unauthorized interceptors. This is one of
   * three separate OkHttpClient fields; the other two are okHttpProvider (id 24, downloads) and
   * webSocketOkHttpClientProvider (id 39, socket). Pairing a field with the wrong id would hand a
   * consumer the wrong client.
   */
  private Provider<OkHttpClient> restOkHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<DmDownloader> dmDownloaderProvider;

  /**
   * Cached SharedPreferences (id 21). Shared by both download managers, PrefSelectedMapSource and
   * StartFragment injection.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * HTTP client for file downloads (id 24), built from DownloaderModule alone and read only by
   * createOkHttpDownloader.
   */
  private Provider<OkHttpClient> okHttpProvider;

  private Provider<OkHttpDownloader> okHttpDownloaderProvider;

  /**
   * Cached SQL driver (id 33). createDatabase needs it, and it must exist before the Database can
   * be built.
   */
  private Provider<SqlDriver> sqlDriverProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Cached Database (id 32). Every query object created in this component comes from this one
   * instance, whichever caller asked for it.
   */
  private Provider<Database> databaseProvider;

  /**
   * Cached socket endpoint string (id 38) from WebSocketApiModule. It is the only String binding
   * in this component.
   */
  private Provider<String> websocketUrlProvider;

  private Provider<OkHttpClient> webSocketOkHttpClientProvider;

  private Provider<PhoenixApplicationResumedLifecycle> phoenixApplicationResumedLifecycleProvider;

  /**
   * Cached combined Phoenix lifecycle (id 40). Building it forces the application-resumed
   * lifecycle (41) and the groups-exist lifecycle (42).
   */
  private Provider<PhoenixLifecycle> phoenixLifecycleProvider;

  /**
   * Cached PhoenixService (id 37). GroupWebSocketDataSource is its only reader in this component.
   */
  private Provider<PhoenixService> phoenixServiceProvider;

  private Provider<PhoenixGroupsExistLifecycle> phoenixGroupsExistLifecycleProvider;

  /**
   * Private; reached only from Builder.build, which supplies a non-null module for every
   * parameter. No object is built here: the providers set up in initialize wait until their first
   * get().
   */
  private DaggerApp_HiltComponents_SingletonC(AppModule appModuleParam,
      ApplicationContextModule applicationContextModuleParam, DataModule dataModuleParam,
      DatabaseModule databaseModuleParam, DomainModule domainModuleParam,
      DownloaderModule downloaderModuleParam, FileModule fileModuleParam,
      MapDataModule mapDataModuleParam, PackModule packModuleParam, RestApiModule restApiModuleParam,
      SchedulerModule schedulerModuleParam, WebSocketApiModule webSocketApiModuleParam) {
    // The module fields must be set before any provider runs, because the factory methods read
    // these fields and not the parameters.
    this.appModule = appModuleParam;
    this.applicationContextModule = applicationContextModuleParam;
    this.schedulerModule = schedulerModuleParam;
    this.packModule = packModuleParam;
    this.domainModule = domainModuleParam;
    this.mapDataModule = mapDataModuleParam;
    this.restApiModule = restApiModuleParam;
    this.dataModule = dataModuleParam;
    this.downloaderModule = downloaderModuleParam;
    this.fileModule = fileModuleParam;
    this.databaseModule = databaseModuleParam;
    this.webSocketApiModule = webSocketApiModuleParam;
    // Installs every provider field. After this call all provider fields are non-null, so no get()
    // may run before the constructor returns.
    initialize(appModuleParam, applicationContextModuleParam, dataModuleParam, databaseModuleParam, domainModuleParam, downloaderModuleParam, fileModuleParam, mapDataModuleParam, packModuleParam, restApiModuleParam, schedulerModuleParam, webSocketApiModuleParam);

  }

  /**
   * Entry point for building the root component. Only applicationContextModule has a setter on
   * Builder and must be supplied.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Arguments are evaluated left to right, so the SQL driver (id 33) is built before the column
   * adapter, which in turn pulls Gson (id 34). Only case 32 calls this method, and the DoubleCheck
   * around it means the Database is built once.
   */
  private Database createDatabase() {
    return DatabaseModule_ProvideDatabase$Zurvive_dayzReleaseFactory.provideDatabase(databaseModule, sqlDriverProvider.get(), createShapeStyleColumnAdapter());
  }

  /**
   * The application context from ApplicationContextModule goes through AppModule.provideContext,
   * so whatever AppModule returns is what contextProvider caches.
   */
  private Context createContext() {
    return AppModule_ProvideContextFactory.provideContext(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Not cached here. Its only caller is createDatabase, which itself runs once, so in practice one
   * adapter backs the Database.
   */
  private ShapeStyleColumnAdapter createShapeStyleColumnAdapter() {
    return DatabaseModule_ProvideShapeStyleColumnAdapter$Zurvive_dayzReleaseFactory.provideShapeStyleColumnAdapter(databaseModule, gsonProvider.get());
  }

  /**
   * Gson is built from the cached Context and then held by gsonProvider (id 34). Its reader here
   * is the shape style column adapter.
   */
  private Gson createGson() {
    return DataModule_ProvideGson$Zurvive_dayzReleaseFactory.provideGson(dataModule, contextProvider.get());
  }

  /**
   * Built from the cached Context. Called only from case 33, so one driver serves the whole
   * component.
   */
  private SqlDriver createSqlDriver() {
    return DatabaseModule_ProvideSqlDriver$Zurvive_dayzReleaseFactory.provideSqlDriver(databaseModule, contextProvider.get());
  }

  /**
   * First get() on crashReportingManagerProvider (id 0) calls this, which pulls id 1, which pulls
   * id 2. The chain builds Context, then SharedPreferenceStorage, then CrashReportingManager.
   */
  private CrashReportingManager createCrashReportingManager() {
    return new CrashReportingManager(sharedPreferenceStorageProvider.get());
  }

  /**
   * Each call builds a new source with a new query object and an IO dispatcher from
   * SchedulerModule. Case 44 calls it through a DoubleCheck, so one polyline source is shared.
   */
  private LocalPolylineMarkerDataSource createLocalPolylineMarkerDataSource() {
    return new LocalPolylineMarkerDataSource(createPolylineMarkerQueries(), SchedulerModule_ProvideIoDispatcherFactory.provideIoDispatcher(schedulerModule));
  }

  /**
   * Not cached. Both the polyline source and LocalGroupDataSource call it, so they hold separate
   * query objects that sit over the same cached Database.
   */
  private PolylineMarkerQueries createPolylineMarkerQueries() {
    return DatabaseModule_ProvidePolylineMarkerQueries$Zurvive_dayzReleaseFactory.providePolylineMarkerQueries(databaseModule, databaseProvider.get());
  }

  /**
   * Same pattern as the polyline source: new queries and an IO dispatcher, cached once through
   * case 43.
   */
  private LocalPositionMarkerDataSource createLocalPositionMarkerDataSource() {
    return new LocalPositionMarkerDataSource(createPositionMarkerQueries(), SchedulerModule_ProvideIoDispatcherFactory.provideIoDispatcher(schedulerModule));
  }

  /**
   * Not cached. Called by the position marker source and LocalGroupDataSource, each getting its
   * own queries over the shared Database.
   */
  private PositionMarkerQueries createPositionMarkerQueries() {
    return DatabaseModule_ProvidePositionMarkerQueries$Zurvive_dayzReleaseFactory.providePositionMarkerQueries(databaseModule, databaseProvider.get());
  }

  /**
   * New polygon queries plus IO dispatcher. Cached through case 45.
   */
  private LocalPolygonMarkerDataSource createLocalPolygonMarkerDataSource() {
    return new LocalPolygonMarkerDataSource(createPolygonMarkerQueries(), SchedulerModule_ProvideIoDispatcherFactory.provideIoDispatcher(schedulerModule));
  }

  /**
   * New circle queries plus IO dispatcher. Cached through case 46.
   */
  private LocalCircleMarkerDataSource createLocalCircleMarkerDataSource() {
    return new LocalCircleMarkerDataSource(createCircleMarkerQueries(), SchedulerModule_ProvideIoDispatcherFactory.provideIoDispatcher(schedulerModule));
  }

  /**
   * Needs the local group source (31), the deprecated group source (35) and the REST API (11). Its
   * first build therefore opens the database and builds the whole HTTP chain.
   */
  private GroupMigrationService createGroupMigrationService() {
    return new GroupMigrationService(localGroupDataSourceProvider.get(), localDeprecatedGroupDataSourceProvider.get(), ginfoApiServiceProvider.get(), SchedulerModule_ProvideIoDispatcherFactory.provideIoDispatcher(schedulerModule));
  }

  /**
   * Takes eight new query objects, all from the one cached Database, in argument order. The first
   * of them, createGroupQueries, is what triggers the Database build if nothing has built it yet.
   */
  private LocalGroupDataSource createLocalGroupDataSource() {
    return new LocalGroupDataSource(createGroupQueries(), createGroupMembershipQueries(), createUserQueries(), createGroupInviteTokenQueries(), createPositionMarkerQueries(), createPolylineMarkerQueries(), createPolygonMarkerQueries(), createCircleMarkerQueries(), SchedulerModule_ProvideIoDispatcherFactory.provideIoDispatcher(schedulerModule));
  }

  /**
   * Each of the query factories below pulls databaseProvider.get(), so all queries run on one
   * Database no matter which source asks.
   */
  private GroupQueries createGroupQueries() {
    return DatabaseModule_ProvideGroupQueries$Zurvive_dayzReleaseFactory.provideGroupQueries(databaseModule, databaseProvider.get());
  }

  private GroupMembershipQueries createGroupMembershipQueries() {
    return DatabaseModule_ProvideGroupMembershipQueries$Zurvive_dayzReleaseFactory.provideGroupMembershipQueries(databaseModule, databaseProvider.get());
  }

  private UserQueries createUserQueries() {
    return DatabaseModule_ProvideUserQueries$Zurvive_dayzReleaseFactory.provideUserQueries(databaseModule, databaseProvider.get());
  }

  private GroupInviteTokenQueries createGroupInviteTokenQueries() {
    return DatabaseModule_ProvideGroupInviteTokenQueries$Zurvive_dayzReleaseFactory.provideGroupInviteTokenQueries(databaseModule, databaseProvider.get());
  }

  private PolygonMarkerQueries createPolygonMarkerQueries() {
    return DatabaseModule_ProvidePolygonMarkerQueries$Zurvive_dayzReleaseFactory.providePolygonMarkerQueries(databaseModule, databaseProvider.get());
  }

  private CircleMarkerQueries createCircleMarkerQueries() {
    return DatabaseModule_ProvideCircleMarkerQueries$Zurvive_dayzReleaseFactory.provideCircleMarkerQueries(databaseModule, databaseProvider.get());
  }

  /**
   * Legacy group queries plus IO dispatcher. Cached through case 35, and GroupMigrationService is
   * its only reader.
   */
  private LocalDeprecatedGroupDataSource createLocalDeprecatedGroupDataSource() {
    return new LocalDeprecatedGroupDataSource(createDeprecatedGroupQueries(), SchedulerModule_ProvideIoDispatcherFactory.provideIoDispatcher(schedulerModule));
  }

  private DeprecatedGroupQueries createDeprecatedGroupQueries() {
    return DatabaseModule_ProvideDeprecatedGroupQueries$Zurvive_dayzReleaseFactory.provideDeprecatedGroupQueries(databaseModule, databaseProvider.get());
  }

  /**
   * Wraps the cached PhoenixService. The source itself is cached through case 36 and shared by
   * GroupSyncService and MarkerRepository.
   */
  private GroupWebSocketDataSource createGroupWebSocketDataSource() {
    return new GroupWebSocketDataSource(phoenixServiceProvider.get());
  }

  /**
   * Arguments run left to right: socket URL (38), socket client (39), lifecycle (40, which builds
   * 41 and 42 and so the local group source and Database), then a newly computed package name and
   * fingerprint, and finally user storage (16).
   */
  private PhoenixService createPhoenixService() {
    return WebSocketApiModule_ProvidePhoenixSocketServiceFactory.providePhoenixSocketService(webSocketApiModule, websocketUrlProvider.get(), webSocketOkHttpClientProvider.get(), phoenixLifecycleProvider.get(), createPackageName(), createSha1Fingerprint(), sharedUserStorageProvider.get());
  }

  /**
   * Combines the two lifecycle inputs. Both are cached, so the socket service and any other reader
   * of ids 41 and 42 share them.
   */
  private PhoenixLifecycle createPhoenixLifecycle() {
    return WebSocketApiModule_ProvidePhoenixLifecycleFactory.providePhoenixLifecycle(webSocketApiModule, phoenixApplicationResumedLifecycleProvider.get(), phoenixGroupsExistLifecycleProvider.get());
  }

  /**
   * Takes the Application from ApplicationContextModule directly and not the cached Context.
   */
  private PhoenixApplicationResumedLifecycle createPhoenixApplicationResumedLifecycle(
      ) {
    return WebSocketApiModule_ProvidePhoenixApplicationResumedLifecycleFactory.providePhoenixApplicationResumedLifecycle(webSocketApiModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
  }

  /**
   * Pairs the shared local group source with the execution scheduler from SchedulerModule. Cached
   * through case 42.
   */
  private PhoenixGroupsExistLifecycle createPhoenixGroupsExistLifecycle() {
    return WebSocketApiModule_ProvidePhoenixGroupExistsLifecycleFactory.providePhoenixGroupExistsLifecycle(webSocketApiModule, localGroupDataSourceProvider.get(), SchedulerModule_ProvideExecutionSchedulerFactory.provideExecutionScheduler(schedulerModule));
  }

  /**
   * Reads the context from ApplicationContextModule directly, bypassing contextProvider. Not
   * cached; its only caller is createPhoenixService, which runs once.
   */
  private String createPackageName() {
    return AppModule_ProvidePackageNameFactory.providePackageName(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Builds a new AppCertificateFingerprintProvider on each call. Like the package name, it is
   * passed to the socket service only.
   */
  private String createSha1Fingerprint() {
    return AppModule_ProvideSHA1FingerprintFactory.provideSHA1Fingerprint(appModule, createAppCertificateFingerprintProvider());
  }

  /**
   * Not cached. Both URL composers in the fragment component call it, so each composer gets the
   * value computed at its own construction.
   */
  private String createWebsiteUrl() {
    return AppModule_ProvideWebsiteUrlFactory.provideWebsiteUrl(appModule, contextProvider.get());
  }

  /**
   * New provider over the cached Context. Used only by createSha1Fingerprint.
   */
  private AppCertificateFingerprintProvider createAppCertificateFingerprintProvider() {
    return new AppCertificateFingerprintProvider(contextProvider.get());
  }

  /**
   * New storage over the cached Context. Called only from case 16, so one user storage exists in
   * the component.
   */
  private SharedUserStorage createSharedUserStorage() {
    return new SharedUserStorage(contextProvider.get());
  }

  /**
   * New converter each call, over the one cached Moshi (id 18).
   */
  private ApiErrorsResponseConverter createApiErrorsResponseConverter() {
    return new ApiErrorsResponseConverter(moshiProvider.get());
  }

  /**
   * Not cached. JsonApiResultMapper and CredentialsValidator each call it, so every mapper and
   * validator gets its own provider.
   */
  private ErrorStringProvider createErrorStringProvider() {
    return AppModule_ProvideErrorStringProviderFactory.provideErrorStringProvider(appModule, contextProvider.get());
  }

  /**
   * Arguments run left to right: downloader (23, which pulls client 24), then preferences (21).
   * Cached through case 22.
   */
  private OkHttpDownloadManager createOkHttpDownloadManager() {
    return DownloaderModule_ProvideOkHttpDownloadManagerFactory.provideOkHttpDownloadManager(downloaderModule, okHttpDownloaderProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Uses the download client (24), not the REST client (14), so download traffic does not pass
   * through the auth interceptors.
   */
  private OkHttpDownloader createOkHttpDownloader() {
    return DownloaderModule_ProvideOkHttpDownloaderFactory.provideOkHttpDownloader(downloaderModule, okHttpProvider.get());
  }

  /**
   * Built from the cached Context. Cached through case 7; MapDataRepository is its sole reader.
   */
  private LocalMapDataSource createLocalMapDataSource() {
    return MapDataModule_ProvideLocalMapDataSourceFactory.provideLocalMapDataSource(mapDataModule, contextProvider.get());
  }

  /**
   * Built from the cached Context. Cached through case 25 and handed to MapFileInteractor.
   */
  private MapFileSource createMapFileSource() {
    return MapDataModule_ProvideMapFileSourceFactory.provideMapFileSource(mapDataModule, contextProvider.get());
  }

  /**
   * Cached through case 21. The preferences are shared by the download managers,
   * PrefSelectedMapSource and StartFragment.
   */
  private SharedPreferences createSharedPreferences() {
    return AppModule_ProvideSharedPreferences$Zurvive_dayzReleaseFactory.provideSharedPreferences(appModule, contextProvider.get());
  }

  /**
   * New factory on every call. Its only caller is createPurchaseManager, which runs once.
   */
  private PackFactory createPackFactory() {
    return new PackFactory(contextProvider.get());
  }

  /**
   * New cache over the cached Context. Called only from case 4.
   */
  private PackPurchaseCache createPackPurchaseCache() {
    return new PackPurchaseCache(contextProvider.get());
  }

  /**
   * Reads the shared SharedPreferences (21). Cached through case 29; SelectedMapRepository is its
   * reader.
   */
  private PrefSelectedMapSource createPrefSelectedMapSource() {
    return MapDataModule_ProvidePrefSelectedMapSourceFactory.providePrefSelectedMapSource(mapDataModule, sharedPreferencesProvider.get());
  }

  /**
   * New storage over the cached Context. Called only from case 1.
   */
  private SharedPreferenceStorage createSharedPreferenceStorage() {
    return new SharedPreferenceStorage(contextProvider.get());
  }

  /**
   * New service over the cached Context. Cached through case 48 and read by ProfileFragment
   * injection.
   */
  private NetworkService createNetworkService() {
    return new NetworkService(contextProvider.get());
  }

  /**
   * Built from the cached Context. Cached through case 26 for MapFileInteractor.
   */
  private DownloadMetaSource createDownloadMetaSource() {
    return MapDataModule_ProvideDownloadMetaSourceFactory.provideDownloadMetaSource(mapDataModule, contextProvider.get());
  }

  /**
   * Reads the shared user storage (16). The unauthorized interceptor reads the same instance, so
   * both act on one stored user.
   */
  private AuthInterceptor createAuthInterceptor() {
    return new AuthInterceptor(sharedUserStorageProvider.get());
  }

  /**
   * Same shared user storage as the auth interceptor, taken through provider 16.
   */
  private UnauthorizedInterceptor createUnauthorizedInterceptor() {
    return new UnauthorizedInterceptor(sharedUserStorageProvider.get());
  }

  /**
   * Worked order for the first get() on id 11: id 12 runs, which gets 13 (URL) and then 14
   * (client). 14 gets 15, which builds 16 from 2, and then 17, which reuses the cached 16. Later
   * gets on 11 return the cached service at once.
   */
  private GinfoApiService createGinfoApiService() {
    return RestApiModule_ProvideMapVersionServiceFactory.provideMapVersionService(restApiModule, retrofitProvider.get());
  }

  /**
   * The URL (13) is fetched before the client (14), matching argument order.
   */
  private Retrofit createRetrofit() {
    return RestApiModule_ProvideRetrofit$Zurvive_dayzReleaseFactory.provideRetrofit(restApiModule, httpUrlProvider.get(), restOkHttpClientProvider.get());
  }

  /**
   * Interceptors are passed auth first, then unauthorized. The order in which the client applies
   * them is left to RestApiModule.
   */
  private OkHttpClient createRestOkHttpClient() {
    return RestApiModule_ProvideRestOkHttpClientFactory.provideRestOkHttpClient(restApiModule, authInterceptorProvider.get(), unauthorizedInterceptorProvider.get());
  }

  /**
   * New AdManager over the cached Context. Cached through case 47, so MainActivity and MapFragment
   * share one.
   */
  private AdManager createAdManager() {
    return new AdManager(contextProvider.get());
  }

  /**
   * Built from the cached Context. Cached through case 20 for DmDownloadManager.
   */
  private DmDownloader createDmDownloader() {
    return DownloaderModule_ProvideDmDownloaderFactory.provideDmDownloader(downloaderModule, contextProvider.get());
  }

  /**
   * Downloader (20) first, then preferences (21). Both download managers share the same
   * SharedPreferences instance.
   */
  private DmDownloadManager createDmDownloadManager() {
    return DownloaderModule_ProvideDmDownloadManagerFactory.provideDmDownloadManager(downloaderModule, dmDownloaderProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Not cached. Each call builds a new repository with a new LastUsedGroupStorage and
   * JsonApiResultMapper, while sharing the cached API service and local group source.
   * GroupSyncService, many view models, MapFragment and ProfileFragment each receive their own
   * repository.
   */
  private GroupRepository createGroupRepository() {
    return new GroupRepository(ginfoApiServiceProvider.get(), localGroupDataSourceProvider.get(), createLastUsedGroupStorage(), createJsonApiResultMapper());
  }

  /**
   * New mapper each call, made from a new error converter and a new error string provider.
   */
  private JsonApiResultMapper createJsonApiResultMapper() {
    return new JsonApiResultMapper(createApiErrorsResponseConverter(), createErrorStringProvider());
  }

  /**
   * New storage over the cached Context. Each GroupRepository holds its own.
   */
  private LastUsedGroupStorage createLastUsedGroupStorage() {
    return new LastUsedGroupStorage(contextProvider.get());
  }

  /**
   * Wraps the shared local map source (7). Cached through case 6.
   */
  private MapDataRepository createMapDataRepository() {
    return MapDataModule_ProvideMapRepositoryFactory.provideMapRepository(mapDataModule, localMapDataSourceProvider.get());
  }

  /**
   * Wraps the shared memory status source (9). Cached through case 8, so status changes are seen
   * by every interactor.
   */
  private MapStatusRepository createMapStatusRepository() {
    return MapDataModule_ProvideMapStatusRepositoryFactory.provideMapStatusRepository(mapDataModule, memoryMapStatusSourceProvider.get());
  }

  /**
   * Uses the shared API service (11) and a new result mapper. Cached through case 10.
   */
  private MapVersionRepository createMapVersionRepository() {
    return MapDataModule_ProvideMapVersionRepositoryFactory.provideMapVersionRepository(mapDataModule, ginfoApiServiceProvider.get(), createJsonApiResultMapper());
  }

  /**
   * Not cached. App, BoardingMapsViewModel, MapsViewModel and MapViewModel each get a separate
   * interactor. All of its nine cached inputs are shared, so those interactors act on the same
   * repositories and downloaders.
   */
  private MapFileInteractor createMapFileInteractor() {
    return DomainModule_ProvideMapFileInteractorFactory.provideMapFileInteractor(domainModule, mapDataRepositoryProvider.get(), mapStatusRepositoryProvider.get(), mapVersionRepositoryProvider.get(), dmDownloadManagerProvider.get(), okHttpDownloadManagerProvider.get(), mapFileSourceProvider.get(), downloadMetaSourceProvider.get(), md5FileServiceProvider.get(), SchedulerModule_ProvideExecutionSchedulerFactory.provideExecutionScheduler(schedulerModule));
  }

  /**
   * Not cached. Shares the cached selected-map (28) and map-status (8) repositories and adds the
   * execution scheduler.
   */
  private SelectedMapInteractor createSelectedMapInteractor() {
    return DomainModule_ProvideSelectedMapInteractorFactory.provideSelectedMapInteractor(domainModule, selectedMapRepositoryProvider.get(), mapStatusRepositoryProvider.get(), SchedulerModule_ProvideExecutionSchedulerFactory.provideExecutionScheduler(schedulerModule));
  }

  /**
   * Not cached. App and every MapViewModel build their own sync service over the same shared
   * sources and user storage. Each also gets a new GroupRepository and ToastNotifier.
   */
  private GroupSyncService createGroupSyncService() {
    return new GroupSyncService(createGroupRepository(), groupWebSocketDataSourceProvider.get(), localGroupDataSourceProvider.get(), localPositionMarkerDataSourceProvider.get(), localPolylineMarkerDataSourceProvider.get(), localPolygonMarkerDataSourceProvider.get(), localCircleMarkerDataSourceProvider.get(), sharedUserStorageProvider.get(), createToastNotifier(), SchedulerModule_ProvideIoDispatcherFactory.provideIoDispatcher(schedulerModule));
  }

  /**
   * New notifier over the cached Context on each call.
   */
  private ToastNotifier createToastNotifier() {
    return new ToastNotifier(contextProvider.get());
  }

  /**
   * Shares the status repository and uses the execution scheduler, as the selected-map interactor
   * does.
   */
  private MapStatusInteractor createMapStatusInteractor() {
    return DomainModule_ProvideMapStatusInteractorFactory.provideMapStatusInteractor(domainModule, mapStatusRepositoryProvider.get(), SchedulerModule_ProvideExecutionSchedulerFactory.provideExecutionScheduler(schedulerModule));
  }

  /**
   * Unlike the status interactor, this one takes the IO dispatcher. It shares the status, version
   * and MD5 services.
   */
  private MapVersionInteractor createMapVersionInteractor() {
    return DomainModule_ProvideMapVersionInteractorFactory.provideMapVersionInteractor(domainModule, mapStatusRepositoryProvider.get(), mapVersionRepositoryProvider.get(), md5FileServiceProvider.get(), SchedulerModule_ProvideIoDispatcherFactory.provideIoDispatcher(schedulerModule));
  }

  /**
   * New repository and data source on each call. Cached through case 49, so MainViewModel always
   * sees one instance.
   */
  private GamesRepository createGamesRepository() {
    return new GamesRepository(createGamesDataSource());
  }

  private GamesDataSource createGamesDataSource() {
    return new GamesDataSource(contextProvider.get());
  }

  /**
   * Uses the cached Context and the shared PurchaseManager (3), so the first get() here also
   * builds the purchase manager if it does not exist yet.
   */
  private ShopMarketingManager createShopMarketingManager() {
    return PackModule_ProvideShopMarketingManagerFactory.provideShopMarketingManager(packModule, contextProvider.get(), purchaseManagerProvider.get());
  }

  /**
   * Takes the context from ApplicationContextModule directly, a new PackFactory and the cached
   * purchase cache (4). Cached through case 3.
   */
  private PurchaseManager createPurchaseManager() {
    return new PurchaseManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), createPackFactory(), packPurchaseCacheProvider.get(), SchedulerModule_ProvideIoDispatcherFactory.provideIoDispatcher(schedulerModule));
  }

  /**
   * Wraps the shared preference-based source (29). Cached through case 28.
   */
  private SelectedMapRepository createSelectedMapRepository() {
    return MapDataModule_ProvideSelectedMapRepositoryFactory.provideSelectedMapRepository(mapDataModule, prefSelectedMapSourceProvider.get());
  }

  /**
   * Wraps each SwitchingProvider in DoubleCheck, so each binding is built at most once per root
   * component. The order of these assignments does not decide build order. Objects are built on
   * their first get() by following dependency calls, so fields may be assigned here before the
   * fields they depend on.
   */
  private void initialize(final AppModule appModuleParam,
      final ApplicationContextModule applicationContextModuleParam, final DataModule dataModuleParam,
      final DatabaseModule databaseModuleParam, final DomainModule domainModuleParam,
      final DownloaderModule downloaderModuleParam, final FileModule fileModuleParam,
      final MapDataModule mapDataModuleParam, final PackModule packModuleParam,
      final RestApiModule restApiModuleParam, final SchedulerModule schedulerModuleParam,
      final WebSocketApiModule webSocketApiModuleParam) {
    // Context is assigned first but carries id 2. Ids pick the switch case, not the position here,
    // so each id must match the type named in the matching case.
    this.contextProvider = DoubleCheck.provider(new SwitchingProvider<Context>(singletonC, 2));
    this.sharedPreferenceStorageProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferenceStorage>(singletonC, 1));
    this.crashReportingManagerProvider = DoubleCheck.provider(new SwitchingProvider<CrashReportingManager>(singletonC, 0));
    this.packPurchaseCacheProvider = DoubleCheck.provider(new SwitchingProvider<PackPurchaseCache>(singletonC, 4));
    this.purchaseManagerProvider = DoubleCheck.provider(new SwitchingProvider<PurchaseManager>(singletonC, 3));
    this.shopMarketingManagerProvider = DoubleCheck.provider(new SwitchingProvider<ShopMarketingManager>(singletonC, 5));
    this.localMapDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<LocalMapDataSource>(singletonC, 7));
    this.mapDataRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MapDataRepository>(singletonC, 6));
    this.memoryMapStatusSourceProvider = DoubleCheck.provider(new SwitchingProvider<MemoryMapStatusSource>(singletonC, 9));
    this.mapStatusRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MapStatusRepository>(singletonC, 8));
    this.httpUrlProvider = DoubleCheck.provider(new SwitchingProvider<HttpUrl>(singletonC, 13));
    this.sharedUserStorageProvider = DoubleCheck.provider(new SwitchingProvider<SharedUserStorage>(singletonC, 16));
    this.authInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AuthInterceptor>(singletonC, 15));
    this.unauthorizedInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<UnauthorizedInterceptor>(singletonC, 17));
    // REST client id 14 is assigned after its inputs 15, 16 and 17. That order is harmless only
    // because nothing is built until a get() runs.
    this.restOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonC, 14));
    this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonC, 12));
    this.ginfoApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<GinfoApiService>(singletonC, 11));
    this.moshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(singletonC, 18));
    this.mapVersionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MapVersionRepository>(singletonC, 10));
    this.dmDownloaderProvider = DoubleCheck.provider(new SwitchingProvider<DmDownloader>(singletonC, 20));
    this.sharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonC, 21));
    this.dmDownloadManagerProvider = DoubleCheck.provider(new SwitchingProvider<DmDownloadManager>(singletonC, 19));
    this.okHttpDownloaderProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpDownloader>(singletonC, 23));
    this.okHttpDownloadManagerProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpDownloadManager>(singletonC, 22));
    this.mapFileSourceProvider = DoubleCheck.provider(new SwitchingProvider<MapFileSource>(singletonC, 25));
    this.downloadMetaSourceProvider = DoubleCheck.provider(new SwitchingProvider<DownloadMetaSource>(singletonC, 26));
    this.md5FileServiceProvider = DoubleCheck.provider(new SwitchingProvider<MD5FileService>(singletonC, 27));
    this.selectedMapRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SelectedMapRepository>(singletonC, 28));
    this.groupMigrationServiceProvider = DoubleCheck.provider(new SwitchingProvider<GroupMigrationService>(singletonC, 30));
    this.localGroupDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<LocalGroupDataSource>(singletonC, 31));
    this.localDeprecatedGroupDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<LocalDeprecatedGroupDataSource>(singletonC, 35));
    this.groupWebSocketDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<GroupWebSocketDataSource>(singletonC, 36));
    this.localPositionMarkerDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<LocalPositionMarkerDataSource>(singletonC, 43));
    this.localPolylineMarkerDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<LocalPolylineMarkerDataSource>(singletonC, 44));
    this.localPolygonMarkerDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<LocalPolygonMarkerDataSource>(singletonC, 45));
    this.localCircleMarkerDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<LocalCircleMarkerDataSource>(singletonC, 46));
    this.adManagerProvider = DoubleCheck.provider(new SwitchingProvider<AdManager>(singletonC, 47));
    this.networkServiceProvider = DoubleCheck.provider(new SwitchingProvider<NetworkService>(singletonC, 48));
    this.gamesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<GamesRepository>(singletonC, 49));
    // The download client (24) is assigned well after its reader, id 23. That is fine because id
    // 23 only reads it when first fetched.
    this.okHttpProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonC, 24));
    this.prefSelectedMapSourceProvider = DoubleCheck.provider(new SwitchingProvider<PrefSelectedMapSource>(singletonC, 29));
    this.sqlDriverProvider = DoubleCheck.provider(new SwitchingProvider<SqlDriver>(singletonC, 33));
    this.gsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonC, 34));
    // The Database (32) is assigned after the driver (33) and Gson (34). Its reader, the local
    // group source (31), was already assigned above, which works because no get() runs here.
    this.databaseProvider = DoubleCheck.provider(new SwitchingProvider<Database>(singletonC, 32));
    this.websocketUrlProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonC, 38));
    this.webSocketOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonC, 39));
    this.phoenixApplicationResumedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<PhoenixApplicationResumedLifecycle>(singletonC, 41));
    this.phoenixGroupsExistLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<PhoenixGroupsExistLifecycle>(singletonC, 42));
    this.phoenixLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<PhoenixLifecycle>(singletonC, 40));
    // The Phoenix service comes last, yet groupWebSocketDataSourceProvider (36), which reads it,
    // was assigned much earlier.
    this.phoenixServiceProvider = DoubleCheck.provider(new SwitchingProvider<PhoenixService>(singletonC, 37));
  }

  /**
   * Called for the App instance and delegates to injectApp.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * Fields are injected in this order, so the first get() of each cached provider happens here at
   * startup. The purchase manager is built before the shop marketing manager reuses it.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectCrashReportingManager(instance, crashReportingManagerProvider.get());
    App_MembersInjector.injectPurchaseManager(instance, purchaseManagerProvider.get());
    App_MembersInjector.injectShopMarketingManager(instance, shopMarketingManagerProvider.get());
    // Both interactors here are new instances used only by App. View models build their own.
    App_MembersInjector.injectMapFileInteractor(instance, createMapFileInteractor());
    App_MembersInjector.injectSelectedMapInteractor(instance, createSelectedMapInteractor());
    App_MembersInjector.injectPreferenceStorage(instance, sharedPreferenceStorageProvider.get());
    // Fetching the migration service builds the group sources, the Database and the full REST
    // chain, if they do not exist yet.
    App_MembersInjector.injectGroupMigrationService(instance, groupMigrationServiceProvider.get());
    // The sync service pulls the WebSocket source (36), so the Phoenix stack is built during App
    // injection.
    App_MembersInjector.injectGroupSyncService(instance, createGroupSyncService());
    return instance;
  }

  /**
   * Each call returns a new builder. Every retained component it builds shares this root's
   * singletons.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  /**
   * One provider class serves all fifty root bindings, ids 0 through 49. Each id selects one
   * factory call in get().
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    /**
     * Chooses the switch case. It must agree with the type argument given in initialize, because
     * the cast below is unchecked.
     */
    private final int id;

    SwitchingProvider(DaggerApp_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // The cast to T is erased at run time. An id paired with the wrong type would not fail here
      // but as a ClassCastException where the caller uses the value.
      switch (id) {
        case 0: // com.galvovel.izurvive.service.CrashReportingManager 
        return (T) singletonC.createCrashReportingManager();

        case 1: // com.galvovel.izurvive.data.prefs.SharedPreferenceStorage 
        return (T) singletonC.createSharedPreferenceStorage();

        case 2: // android.content.Context 
        return (T) singletonC.createContext();

        case 3: // com.galvovel.izurvive.data.pack.PurchaseManager 
        return (T) singletonC.createPurchaseManager();

        case 4: // com.galvovel.izurvive.data.pack.PackPurchaseCache 
        return (T) singletonC.createPackPurchaseCache();

        case 5: // com.galvovel.izurvive.data.pack.ShopMarketingManager 
        return (T) singletonC.createShopMarketingManager();

        case 6: // com.galvovel.izurvive.data.map.data.MapDataRepository 
        return (T) singletonC.createMapDataRepository();

        case 7: // com.galvovel.izurvive.data.map.data.LocalMapDataSource 
        return (T) singletonC.createLocalMapDataSource();

        case 8: // com.galvovel.izurvive.data.map.status.MapStatusRepository 
        return (T) singletonC.createMapStatusRepository();

        // Case 9 calls the module directly because the source needs no other inputs.
        case 9: // com.galvovel.izurvive.data.map.status.MemoryMapStatusSource 
        return (T) MapDataModule_ProvideMemoryMapStatusSourceFactory.provideMemoryMapStatusSource(singletonC.mapDataModule);

        case 10: // com.galvovel.izurvive.data.map.version.MapVersionRepository 
        return (T) singletonC.createMapVersionRepository();

        case 11: // com.galvovel.izurvive.data.api.rest.GinfoApiService 
        return (T) singletonC.createGinfoApiService();

        case 12: // retrofit2.Retrofit 
        return (T) singletonC.createRetrofit();

        // Case 13 builds the URL from RestApiModule alone.
        case 13: // okhttp3.HttpUrl 
        return (T) RestApiModule_ProvideHttpUrl$Zurvive_dayzReleaseFactory.provideHttpUrl(singletonC.restApiModule);

        case 14: // okhttp3.OkHttpClient 
        return (T) singletonC.createRestOkHttpClient();

        case 15: // com.galvovel.izurvive.data.api.rest.AuthInterceptor 
        return (T) singletonC.createAuthInterceptor();

        case 16: // com.galvovel.izurvive.data.user.SharedUserStorage 
        return (T) singletonC.createSharedUserStorage();

        case 17: // com.galvovel.izurvive.data.api.rest.UnauthorizedInterceptor 
        return (T) singletonC.createUnauthorizedInterceptor();

        // Case 18 builds Moshi from DataModule alone. The error converter is its only reader here.
        case 18: // com.squareup.moshi.Moshi 
        return (T) DataModule_ProvideMoshi$Zurvive_dayzReleaseFactory.provideMoshi(singletonC.dataModule);

        case 19: // com.galvovel.izurvive.data.downloader.DmDownloadManager 
        return (T) singletonC.createDmDownloadManager();

        case 20: // com.galvovel.izurvive.data.downloader.DmDownloader 
        return (T) singletonC.createDmDownloader();

        case 21: // android.content.SharedPreferences 
        return (T) singletonC.createSharedPreferences();

        case 22: // com.galvovel.izurvive.data.downloader.OkHttpDownloadManager 
        return (T) singletonC.createOkHttpDownloadManager();

        case 23: // com.galvovel.izurvive.data.downloader.OkHttpDownloader 
        return (T) singletonC.createOkHttpDownloader();

        // Case 24 is the download client, separate from cases 14 and 39.
        case 24: // okhttp3.OkHttpClient 
        return (T) DownloaderModule_ProvideOkHttpFactory.provideOkHttp(singletonC.downloaderModule);

        case 25: // com.galvovel.izurvive.data.map.data.MapFileSource 
        return (T) singletonC.createMapFileSource();

        case 26: // com.galvovel.izurvive.data.downloader.DownloadMetaSource 
        return (T) singletonC.createDownloadMetaSource();

        // Case 27 needs only FileModule. The service is shared by the file and version
        // interactors.
        case 27: // com.galvovel.izurvive.data.file.md5.MD5FileService 
        return (T) FileModule_ProvideMD5FileServiceFactory.provideMD5FileService(singletonC.fileModule);

        case 28: // com.galvovel.izurvive.data.map.selected.SelectedMapRepository 
        return (T) singletonC.createSelectedMapRepository();

        case 29: // com.galvovel.izurvive.data.map.selected.PrefSelectedMapSource 
        return (T) singletonC.createPrefSelectedMapSource();

        case 30: // com.galvovel.izurvive.data.group.GroupMigrationService 
        return (T) singletonC.createGroupMigrationService();

        case 31: // com.galvovel.izurvive.data.database.LocalGroupDataSource 
        return (T) singletonC.createLocalGroupDataSource();

        case 32: // com.galvovel.izurvive.Database 
        return (T) singletonC.createDatabase();

        case 33: // com.squareup.sqldelight.db.SqlDriver 
        return (T) singletonC.createSqlDriver();

        case 34: // com.google.gson.Gson 
        return (T) singletonC.createGson();

        case 35: // com.galvovel.izurvive.data.database.LocalDeprecatedGroupDataSource 
        return (T) singletonC.createLocalDeprecatedGroupDataSource();

        case 36: // com.galvovel.izurvive.data.api.websocket.GroupWebSocketDataSource 
        return (T) singletonC.createGroupWebSocketDataSource();

        case 37: // com.galvovel.izurvive.data.api.websocket.phoenix.PhoenixService 
        return (T) singletonC.createPhoenixService();

        // Case 38 is the socket URL string, fed to PhoenixService.
        case 38: // java.lang.String 
        return (T) WebSocketApiModule_ProvideWebSocketUrl$Zurvive_dayzReleaseFactory.provideWebSocketUrl(singletonC.webSocketApiModule);

        // Case 39 is the socket client, built without interceptors from this component.
        case 39: // okhttp3.OkHttpClient 
        return (T) WebSocketApiModule_ProvideWebSocketOkHttpClientFactory.provideWebSocketOkHttpClient(singletonC.webSocketApiModule);

        case 40: // com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixLifecycle 
        return (T) singletonC.createPhoenixLifecycle();

        case 41: // com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixApplicationResumedLifecycle 
        return (T) singletonC.createPhoenixApplicationResumedLifecycle();

        case 42: // com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixGroupsExistLifecycle 
        return (T) singletonC.createPhoenixGroupsExistLifecycle();

        case 43: // com.galvovel.izurvive.data.database.LocalPositionMarkerDataSource 
        return (T) singletonC.createLocalPositionMarkerDataSource();

        case 44: // com.galvovel.izurvive.data.database.LocalPolylineMarkerDataSource 
        return (T) singletonC.createLocalPolylineMarkerDataSource();

        case 45: // com.galvovel.izurvive.data.database.LocalPolygonMarkerDataSource 
        return (T) singletonC.createLocalPolygonMarkerDataSource();

        case 46: // com.galvovel.izurvive.data.database.LocalCircleMarkerDataSource 
        return (T) singletonC.createLocalCircleMarkerDataSource();

        case 47: // com.galvovel.izurvive.data.AdManager 
        return (T) singletonC.createAdManager();

        case 48: // com.galvovel.izurvive.service.NetworkService 
        return (T) singletonC.createNetworkService();

        case 49: // com.galvovel.izurvive.data.games.GamesRepository 
        return (T) singletonC.createGamesRepository();

        // Reached only for an id not listed above. For example, id 50 would throw AssertionError
        // carrying 50.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Each build() returns a new ActivityRetainedCImpl with its own lifecycle object. The
   * SavedStateHandleHolder must be set before build().
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    /**
     * Root component, passed through to the retained component.
     */
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    /**
     * Starts null, and build() refuses to proceed until it is set.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(DaggerApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder is rejected here with a NullPointerException from
      // Preconditions.checkNotNull.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents$ActivityRetainedC build() {
      // Throws if savedStateHandleHolder() was never called.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonC, savedStateHandleHolder);
    }
  }

  /**
   * Builds an activity component tied to one retained component. The activity must be supplied
   * before build().
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity arg0) {
      // A null activity is rejected at once, not at build().
      this.activity = Preconditions.checkNotNull(arg0);
      return this;
    }

    @Override
    public App_HiltComponents$ActivityC build() {
      // Throws if activity() was never called on this builder.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds a fragment component that keeps the root, retained and activity components. The
   * fragment must be set first.
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment arg0) {
      // A null fragment is rejected here.
      this.fragment = Preconditions.checkNotNull(arg0);
      return this;
    }

    @Override
    public App_HiltComponents$FragmentC build() {
      // Throws if fragment() was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Collects the two inputs a view model component needs. Both must be set before build(), or it
   * throws.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(DaggerApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle arg0) {
      // A null handle is rejected at once.
      this.savedStateHandle = Preconditions.checkNotNull(arg0);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle arg0) {
      // A null lifecycle is rejected at once.
      this.viewModelLifecycle = Preconditions.checkNotNull(arg0);
      return this;
    }

    @Override
    public App_HiltComponents$ViewModelC build() {
      // Both requirements are checked in turn. A missing handle is reported before a missing
      // lifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each build() returns a new ViewModelCImpl, with its own providers and the handle set on
      // this builder.
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Activity-scoped component. It serves MainActivity injection, the view-model factory and
   * fragment builders, and holds no cached objects of its own.
   */
  private static final class ActivityCImpl extends App_HiltComponents$ActivityC {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      // Only the root and retained components are kept; the activity itself is not stored here.
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Delegates to injectMainActivity2.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call pairs the view-model key set with a new ViewModelCBuilder tied to this
      // activity's retained component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment component gets the root, retained and activity components, so fragments
      // reach the same singletons and view-model factory.
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      // The URL parser is new for each MainActivity. The AdManager (47) is the shared instance
      // that MapFragment also receives.
      MainActivity_MembersInjector.injectCombinedUrlParser(instance, new CombinedUrlParser());
      MainActivity_MembersInjector.injectAdManager(instance, singletonC.adManagerProvider.get());
      return instance;
    }

    /**
     * These 28 keys must name the same view models as the map in
     * ViewModelCImpl.getHiltViewModelMap. A class listed in one place but not the other will not
     * be served by this factory. The 28 passed to newMapBuilder is only a size hint.
     */
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Each key factory supplies a view model's fully qualified class name, and LazyClassKeyMap
      // matches a Class lookup against these names. The value true only marks presence.
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(28).put(AccountViewModel_HiltModules_KeyModule_ProvideFactory.provideKeyName(), true).put(BoardingMapsViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), true).put(BoardingViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), true).put(ChangeEmailViewModel_HiltModules_KeyModule_ProvideFactory.provideKeyName(), true).put(ChangeUsernameViewModel_HiltModules_KeyModule_ProvideFactory.provideKeyName(), true).put(CommunityViewModel_HiltModules_KeyModule_ProvideFactory.provideViewModelKey(), true).put(CompleteEmailChangeViewModel_HiltModules_KeyModule_ProvideFactory.provideKeyName(), true).put(CompleteLoginViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), true).put(CreateGroupViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(CreateLegacyGroupViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(GroupBansViewModel_HiltModules_KeyModule_ProvideFactory.provideViewModelKey(), true).put(GroupEditViewModel_HiltModules_KeyModule_ProvideFactory.provideViewModelKey(), true).put(TransferOwnershipViewModel_HiltModules_KeyModule_ProvideFactory.provideViewModelKey(), true).put(GroupColorViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(GroupViewModel_HiltModules_KeyModule_ProvideFactory.provideViewModelKey(), true).put(JoinGroupViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(JoinLegacyGroupViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(LoginViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), true).put(MainViewModel_HiltModules_KeyModule_ProvideFactory.provideViewModelName(), true).put(MapViewModel_HiltModules_KeyModule_ProvideFactory.provideViewModelName(), true).put(MapsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(NewMarkerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(RegistrationViewModel_HiltModules_KeyModule_ProvideFactory.provideViewModelName(), true).put(SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provideSettingsViewModelKey(), true).put(ShopPackDetailViewModel_HiltModules_KeyModule_ProvideFactory.provideShopPackDetailViewModelKey(), true).put(ShopViewModel_HiltModules_KeyModule_ProvideFactory.provideShopViewModelKey(), true).put(StartViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(UsernameViewModel_HiltModules_KeyModule_ProvideFactory.provideViewModelName(), true).put(WikiViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).build());
    }
  }

  /**
   * View-model component. It holds one SavedStateHandle and builds each view model from shared
   * root singletons plus helpers it creates itself.
   */
  private static final class ViewModelCImpl extends App_HiltComponents$ViewModelC {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Passed to every view model built here that takes a handle: the complete-email-change,
     * complete-login, group-bans, group-edit, transfer-ownership, group, join-group and
     * shop-pack-detail view models.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * None of these view-model providers is wrapped in DoubleCheck, so each get() constructs a new
     * view model.
     */
    private Provider<AccountViewModel> accountViewModelProvider;

    private Provider<BoardingMapsViewModel> boardingMapsViewModelProvider;

    private Provider<BoardingViewModel> boardingViewModelProvider;

    private Provider<ChangeEmailViewModel> changeEmailViewModelProvider;

    private Provider<ChangeUsernameViewModel> changeUsernameViewModelProvider;

    private Provider<CommunityViewModel> communityViewModelProvider;

    private Provider<CompleteEmailChangeViewModel> completeEmailChangeViewModelProvider;

    private Provider<CompleteLoginViewModel> completeLoginViewModelProvider;

    private Provider<CreateGroupViewModel> createGroupViewModelProvider;

    private Provider<CreateLegacyGroupViewModel> createLegacyGroupViewModelProvider;

    private Provider<GroupBansViewModel> groupBansViewModelProvider;

    private Provider<GroupEditViewModel> groupEditViewModelProvider;

    private Provider<TransferOwnershipViewModel> transferOwnershipViewModelProvider;

    private Provider<GroupColorViewModel> groupColorViewModelProvider;

    private Provider<GroupViewModel> groupViewModelProvider;

    private Provider<JoinGroupViewModel> joinGroupViewModelProvider;

    private Provider<JoinLegacyGroupViewModel> joinLegacyGroupViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<MapViewModel> mapViewModelProvider;

    private Provider<MapsViewModel> mapsViewModelProvider;

    private Provider<NewMarkerViewModel> newMarkerViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<RegistrationViewModel> registrationViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<ShopPackDetailViewModel> shopPackDetailViewModelProvider;

    private Provider<ShopViewModel> shopViewModelProvider;

    private Provider<StartViewModel> startViewModelProvider;

    private Provider<UsernameViewModel> usernameViewModelProvider;

    private Provider<WikiViewModel> wikiViewModelProvider;

    /**
     * Stores the handle before initialize. The view-model factory methods read the field and not
     * the parameter.
     */
    private ViewModelCImpl(DaggerApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;

      // Installs the thirty view-model providers, after which getHiltViewModelMap can hand them
      // out.
      initialize(savedStateHandleParam);

    }

    /**
     * Each account view model gets a new UserRepository.
     */
    private AccountViewModel accountViewModel() {
      return new AccountViewModel(createUserRepository());
    }

    /**
     * Not cached. Each call builds a new repository and result mapper over the shared user storage
     * (16) and API service (11), so view models share stored state but not repository objects.
     */
    private UserRepository createUserRepository() {
      return new UserRepository(singletonC.sharedUserStorageProvider.get(), singletonC.ginfoApiServiceProvider.get(), singletonC.createJsonApiResultMapper());
    }

    /**
     * Gets a new status interactor and a new file interactor from the root.
     */
    private BoardingMapsViewModel boardingMapsViewModel() {
      return new BoardingMapsViewModel(singletonC.createMapStatusInteractor(), singletonC.createMapFileInteractor());
    }

    /**
     * Combines a new version interactor, a new UserRepository and a new CredentialsValidator.
     */
    private BoardingViewModel boardingViewModel() {
      return new BoardingViewModel(singletonC.createMapVersionInteractor(), createUserRepository(), createCredentialsValidator());
    }

    /**
     * New validator each call, with its own new error string provider.
     */
    private CredentialsValidator createCredentialsValidator() {
      return new CredentialsValidator(singletonC.createErrorStringProvider());
    }

    /**
     * The new repository and the new validator come from this component.
     */
    private ChangeEmailViewModel changeEmailViewModel() {
      return new ChangeEmailViewModel(createUserRepository(), createCredentialsValidator());
    }

    private ChangeUsernameViewModel changeUsernameViewModel() {
      return new ChangeUsernameViewModel(createUserRepository(), createCredentialsValidator());
    }

    /**
     * Reads the shared PurchaseManager only.
     */
    private CommunityViewModel communityViewModel() {
      return new CommunityViewModel(singletonC.purchaseManagerProvider.get());
    }

    /**
     * Uses this component's handle plus a new UserRepository.
     */
    private CompleteEmailChangeViewModel completeEmailChangeViewModel() {
      return new CompleteEmailChangeViewModel(savedStateHandle, createUserRepository());
    }

    private CompleteLoginViewModel completeLoginViewModel() {
      return new CompleteLoginViewModel(savedStateHandle, createUserRepository());
    }

    /**
     * Builds a new user repository, a new group repository and a new validator.
     */
    private CreateGroupViewModel createGroupViewModel() {
      return new CreateGroupViewModel(createUserRepository(), singletonC.createGroupRepository(), createCredentialsValidator());
    }

    private CreateLegacyGroupViewModel createLegacyGroupViewModel() {
      return new CreateLegacyGroupViewModel(singletonC.createGroupRepository(), createCredentialsValidator());
    }

    /**
     * The handle comes first in the argument list, followed by the group repository and then the
     * user repository.
     */
    private GroupBansViewModel groupBansViewModel() {
      return new GroupBansViewModel(savedStateHandle, singletonC.createGroupRepository(), createUserRepository());
    }

    /**
     * The handle, a new GroupRepository and a new validator. This class comes from the groupedit
     * package.
     */
    private GroupEditViewModel groupEditViewModel() {
      return new GroupEditViewModel(savedStateHandle, singletonC.createGroupRepository(), createCredentialsValidator());
    }

    /**
     * The handle and a new GroupRepository.
     */
    private TransferOwnershipViewModel transferOwnershipViewModel() {
      return new TransferOwnershipViewModel(savedStateHandle, singletonC.createGroupRepository());
    }

    /**
     * Only a new GroupRepository.
     */
    private GroupColorViewModel groupColorViewModel() {
      return new GroupColorViewModel(singletonC.createGroupRepository());
    }

    private GroupViewModel groupViewModel() {
      return new GroupViewModel(savedStateHandle, singletonC.createGroupRepository(), createUserRepository());
    }

    /**
     * Here the user repository is passed before the group repository, the reverse of
     * GroupViewModel.
     */
    private JoinGroupViewModel joinGroupViewModel() {
      return new JoinGroupViewModel(savedStateHandle, createUserRepository(), singletonC.createGroupRepository());
    }

    private JoinLegacyGroupViewModel joinLegacyGroupViewModel() {
      return new JoinLegacyGroupViewModel(createUserRepository(), singletonC.createGroupRepository(), createCredentialsValidator());
    }

    private LoginViewModel loginViewModel() {
      return new LoginViewModel(createUserRepository(), createCredentialsValidator());
    }

    /**
     * Seven inputs. The user repository and the three interactors are new, while the games
     * repository, shop marketing manager and purchase manager are shared.
     */
    private MainViewModel mainViewModel() {
      return new MainViewModel(createUserRepository(), singletonC.gamesRepositoryProvider.get(), singletonC.createSelectedMapInteractor(), singletonC.createMapStatusInteractor(), singletonC.createMapVersionInteractor(), singletonC.shopMarketingManagerProvider.get(), singletonC.purchaseManagerProvider.get());
    }

    /**
     * Twelve inputs, evaluated left to right. New interactors, loot, locations, group, marker and
     * user repositories and a new GroupSyncService are built for each MapViewModel, alongside the
     * shared purchase, marketing and preference objects.
     */
    private MapViewModel mapViewModel() {
      return new MapViewModel(singletonC.createSelectedMapInteractor(), singletonC.createMapStatusInteractor(), singletonC.purchaseManagerProvider.get(), singletonC.shopMarketingManagerProvider.get(), createLootRepository(), createLocationsRepository(), singletonC.createGroupRepository(), createMarkerRepository(), createUserRepository(), singletonC.createGroupSyncService(), singletonC.sharedPreferenceStorageProvider.get(), singletonC.createMapFileInteractor());
    }

    /**
     * Builds new loot data, resource and state storage, then adds shared preferences and an IO
     * dispatcher.
     */
    private LootRepository createLootRepository() {
      return new LootRepository(createLootDataStorage(), createLootResourceProvider(), createLootStateStorage(), singletonC.sharedPreferenceStorageProvider.get(), SchedulerModule_ProvideIoDispatcherFactory.provideIoDispatcher(singletonC.schedulerModule));
    }

    /**
     * Reads from the cached Context on an IO dispatcher from SchedulerModule.
     */
    private LootDataStorage createLootDataStorage() {
      return new LootDataStorage(singletonC.contextProvider.get(), SchedulerModule_ProvideIoDispatcherFactory.provideIoDispatcher(singletonC.schedulerModule));
    }

    private LootResourceProvider createLootResourceProvider() {
      return new LootResourceProvider(singletonC.contextProvider.get());
    }

    private LootStateStorage createLootStateStorage() {
      return new LootStateStorage(singletonC.contextProvider.get());
    }

    /**
     * Same shape as the loot repository, but without preference storage.
     */
    private LocationsRepository createLocationsRepository() {
      return new LocationsRepository(createLocationsDataStorage(), createLocationsResourceProvider(), createLocationsStateStorage(), SchedulerModule_ProvideIoDispatcherFactory.provideIoDispatcher(singletonC.schedulerModule));
    }

    /**
     * Reads from the cached Context with an IO dispatcher.
     */
    private LocationsDataStorage createLocationsDataStorage() {
      return new LocationsDataStorage(singletonC.contextProvider.get(), SchedulerModule_ProvideIoDispatcherFactory.provideIoDispatcher(singletonC.schedulerModule));
    }

    private LocationsResourceProvider createLocationsResourceProvider() {
      return new LocationsResourceProvider(singletonC.contextProvider.get());
    }

    private LocationsStateStorage createLocationsStateStorage() {
      return new LocationsStateStorage(singletonC.contextProvider.get());
    }

    /**
     * Uses the shared WebSocket source and the shared local marker sources, the same objects
     * GroupSyncService holds. Marker reads and writes therefore meet in one place.
     */
    private MarkerRepository createMarkerRepository() {
      return new MarkerRepository(singletonC.groupWebSocketDataSourceProvider.get(), singletonC.localPositionMarkerDataSourceProvider.get(), singletonC.localPolylineMarkerDataSourceProvider.get(), singletonC.localPolygonMarkerDataSourceProvider.get(), singletonC.localCircleMarkerDataSourceProvider.get(), SchedulerModule_ProvideIoDispatcherFactory.provideIoDispatcher(singletonC.schedulerModule));
    }

    /**
     * Three new interactors from the root.
     */
    private MapsViewModel mapsViewModel() {
      return new MapsViewModel(singletonC.createMapStatusInteractor(), singletonC.createMapFileInteractor(), singletonC.createSelectedMapInteractor());
    }

    /**
     * A new user repository, a new group repository and the shared PurchaseManager.
     */
    private NewMarkerViewModel newMarkerViewModel() {
      return new NewMarkerViewModel(createUserRepository(), singletonC.createGroupRepository(), singletonC.purchaseManagerProvider.get());
    }

    private ProfileViewModel profileViewModel() {
      return new ProfileViewModel(createUserRepository(), singletonC.createGroupRepository());
    }

    private RegistrationViewModel registrationViewModel() {
      return new RegistrationViewModel(createUserRepository(), createCredentialsValidator());
    }

    /**
     * Reads the shared preference storage only.
     */
    private SettingsViewModel settingsViewModel() {
      return new SettingsViewModel(singletonC.sharedPreferenceStorageProvider.get());
    }

    /**
     * The handle plus the shared purchase and marketing managers.
     */
    private ShopPackDetailViewModel shopPackDetailViewModel() {
      return new ShopPackDetailViewModel(savedStateHandle, singletonC.purchaseManagerProvider.get(), singletonC.shopMarketingManagerProvider.get());
    }

    private ShopViewModel shopViewModel() {
      return new ShopViewModel(singletonC.shopMarketingManagerProvider.get(), singletonC.purchaseManagerProvider.get());
    }

    /**
     * Takes only a new UserRepository.
     */
    private StartViewModel startViewModel() {
      return new StartViewModel(createUserRepository());
    }

    private UsernameViewModel usernameViewModel() {
      return new UsernameViewModel(createUserRepository(), createCredentialsValidator());
    }

    private WikiViewModel wikiViewModel() {
      return new WikiViewModel(singletonC.purchaseManagerProvider.get());
    }

    /**
     * Ids 0 to 29. Group edit (28) and transfer ownership (29) are assigned last, even though
     * their map entries sit in the middle, because only each id's switch case decides what gets
     * built.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.accountViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 0);
      this.boardingMapsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
      this.boardingViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
      this.changeEmailViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
      this.changeUsernameViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 4);
      this.communityViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 5);
      this.completeEmailChangeViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 6);
      this.completeLoginViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 7);
      this.createGroupViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 8);
      this.createLegacyGroupViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 9);
      this.groupBansViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 10);
      this.groupColorViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 11);
      this.groupViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 12);
      this.joinGroupViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 13);
      this.joinLegacyGroupViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 14);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 15);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 16);
      this.mapViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 17);
      this.mapsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 18);
      this.newMarkerViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 19);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 20);
      this.registrationViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 21);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 22);
      this.shopPackDetailViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 23);
      this.shopViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 24);
      this.startViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 25);
      this.usernameViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 26);
      this.wikiViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 27);
      this.groupEditViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 28);
      this.transferOwnershipViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 29);
    }

    /**
     * String keys must equal the class names from getViewModelKeys. The raw Provider casts let
     * typed providers sit in a map of Provider<ViewModel>.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(28).put("com.galvovel.izurvive.ui.profile.account.AccountViewModel", (Provider) accountViewModelProvider).put("com.galvovel.izurvive.ui.boarding.BoardingMapsViewModel", (Provider) boardingMapsViewModelProvider).put("com.galvovel.izurvive.ui.boarding.BoardingViewModel", (Provider) boardingViewModelProvider).put("com.galvovel.izurvive.ui.profile.changeemail.ChangeEmailViewModel", (Provider) changeEmailViewModelProvider).put("com.galvovel.izurvive.ui.profile.changeusername.ChangeUsernameViewModel", (Provider) changeUsernameViewModelProvider).put("com.galvovel.izurvive.ui.community.CommunityViewModel", (Provider) communityViewModelProvider).put("com.galvovel.izurvive.ui.profile.completeemailchange.CompleteEmailChangeViewModel", (Provider) completeEmailChangeViewModelProvider).put("com.galvovel.izurvive.ui.login.completelogin.CompleteLoginViewModel", (Provider) completeLoginViewModelProvider).put("com.galvovel.izurvive.ui.profile.newgroup.CreateGroupViewModel", (Provider) createGroupViewModelProvider).put("com.galvovel.izurvive.ui.profile.newlegacygroup.CreateLegacyGroupViewModel", (Provider) createLegacyGroupViewModelProvider).put("com.galvovel.izurvive.ui.group.bans.GroupBansViewModel", (Provider) groupBansViewModelProvider).put("groupedit.GroupEditViewModel", (Provider) groupEditViewModelProvider).put("app.group.ownership.TransferOwnershipViewModel", (Provider) transferOwnershipViewModelProvider).put("com.galvovel.izurvive.ui.profile.groupcolor.GroupColorViewModel", (Provider) groupColorViewModelProvider).put("com.galvovel.izurvive.ui.group.GroupViewModel", (Provider) groupViewModelProvider).put("com.galvovel.izurvive.ui.profile.newgroup.JoinGroupViewModel", (Provider) joinGroupViewModelProvider).put("com.galvovel.izurvive.ui.profile.newlegacygroup.JoinLegacyGroupViewModel", (Provider) joinLegacyGroupViewModelProvider).put("com.galvovel.izurvive.ui.login.login.LoginViewModel", (Provider) loginViewModelProvider).put("com.galvovel.izurvive.ui.main.MainViewModel", (Provider) mainViewModelProvider).put("com.galvovel.izurvive.ui.map.MapViewModel", (Provider) mapViewModelProvider).put("com.galvovel.izurvive.ui.maps.MapsViewModel", (Provider) mapsViewModelProvider).put("com.galvovel.izurvive.ui.map.newmarker.NewMarkerViewModel", (Provider) newMarkerViewModelProvider).put("com.galvovel.izurvive.ui.profile.ProfileViewModel", (Provider) profileViewModelProvider).put("com.galvovel.izurvive.ui.login.registration.RegistrationViewModel", (Provider) registrationViewModelProvider).put("com.galvovel.izurvive.ui.settings.SettingsViewModel", (Provider) settingsViewModelProvider).put("com.galvovel.izurvive.ui.shop.detail.ShopPackDetailViewModel", (Provider) shopPackDetailViewModelProvider).put("com.galvovel.izurvive.ui.shop.ShopViewModel", (Provider) shopViewModelProvider).put("com.galvovel.izurvive.ui.StartViewModel", (Provider) startViewModelProvider).put("com.galvovel.izurvive.ui.login.username.UsernameViewModel", (Provider) usernameViewModelProvider).put("com.galvovel.izurvive.ui.wiki.WikiViewModel", (Provider) wikiViewModelProvider).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // No view model here uses assisted injection, so the assisted map is always empty.
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * Routes ids 0 to 29 to this component's view-model factory methods.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      /**
       * Only the view-model component is kept. Every case reaches the root through that
       * component's own singletonC field.
       */
      SwitchingProvider(DaggerApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.galvovel.izurvive.ui.profile.account.AccountViewModel 
          return (T) viewModelCImpl.accountViewModel();

          case 1: // com.galvovel.izurvive.ui.boarding.BoardingMapsViewModel 
          return (T) viewModelCImpl.boardingMapsViewModel();

          case 2: // com.galvovel.izurvive.ui.boarding.BoardingViewModel 
          return (T) viewModelCImpl.boardingViewModel();

          case 3: // com.galvovel.izurvive.ui.profile.changeemail.ChangeEmailViewModel 
          return (T) viewModelCImpl.changeEmailViewModel();

          case 4: // com.galvovel.izurvive.ui.profile.changeusername.ChangeUsernameViewModel 
          return (T) viewModelCImpl.changeUsernameViewModel();

          case 5: // com.galvovel.izurvive.ui.community.CommunityViewModel 
          return (T) viewModelCImpl.communityViewModel();

          case 6: // com.galvovel.izurvive.ui.profile.completeemailchange.CompleteEmailChangeViewModel 
          return (T) viewModelCImpl.completeEmailChangeViewModel();

          case 7: // com.galvovel.izurvive.ui.login.completelogin.CompleteLoginViewModel 
          return (T) viewModelCImpl.completeLoginViewModel();

          case 8: // com.galvovel.izurvive.ui.profile.newgroup.CreateGroupViewModel 
          return (T) viewModelCImpl.createGroupViewModel();

          case 9: // com.galvovel.izurvive.ui.profile.newlegacygroup.CreateLegacyGroupViewModel 
          return (T) viewModelCImpl.createLegacyGroupViewModel();

          case 10: // com.galvovel.izurvive.ui.group.bans.GroupBansViewModel 
          return (T) viewModelCImpl.groupBansViewModel();

          case 11: // com.galvovel.izurvive.ui.profile.groupcolor.GroupColorViewModel 
          return (T) viewModelCImpl.groupColorViewModel();

          case 12: // com.galvovel.izurvive.ui.group.GroupViewModel 
          return (T) viewModelCImpl.groupViewModel();

          case 13: // com.galvovel.izurvive.ui.profile.newgroup.JoinGroupViewModel 
          return (T) viewModelCImpl.joinGroupViewModel();

          case 14: // com.galvovel.izurvive.ui.profile.newlegacygroup.JoinLegacyGroupViewModel 
          return (T) viewModelCImpl.joinLegacyGroupViewModel();

          case 15: // com.galvovel.izurvive.ui.login.login.LoginViewModel 
          return (T) viewModelCImpl.loginViewModel();

          case 16: // com.galvovel.izurvive.ui.main.MainViewModel 
          return (T) viewModelCImpl.mainViewModel();

          case 17: // com.galvovel.izurvive.ui.map.MapViewModel 
          return (T) viewModelCImpl.mapViewModel();

          case 18: // com.galvovel.izurvive.ui.maps.MapsViewModel 
          return (T) viewModelCImpl.mapsViewModel();

          case 19: // com.galvovel.izurvive.ui.map.newmarker.NewMarkerViewModel 
          return (T) viewModelCImpl.newMarkerViewModel();

          case 20: // com.galvovel.izurvive.ui.profile.ProfileViewModel 
          return (T) viewModelCImpl.profileViewModel();

          case 21: // com.galvovel.izurvive.ui.login.registration.RegistrationViewModel 
          return (T) viewModelCImpl.registrationViewModel();

          case 22: // com.galvovel.izurvive.ui.settings.SettingsViewModel 
          return (T) viewModelCImpl.settingsViewModel();

          case 23: // com.galvovel.izurvive.ui.shop.detail.ShopPackDetailViewModel 
          return (T) viewModelCImpl.shopPackDetailViewModel();

          case 24: // com.galvovel.izurvive.ui.shop.ShopViewModel 
          return (T) viewModelCImpl.shopViewModel();

          case 25: // com.galvovel.izurvive.ui.StartViewModel 
          return (T) viewModelCImpl.startViewModel();

          case 26: // com.galvovel.izurvive.ui.login.username.UsernameViewModel 
          return (T) viewModelCImpl.usernameViewModel();

          case 27: // com.galvovel.izurvive.ui.wiki.WikiViewModel 
          return (T) viewModelCImpl.wikiViewModel();

          case 28: // groupedit.GroupEditViewModel
          return (T) viewModelCImpl.groupEditViewModel();

          case 29: // app.group.ownership.TransferOwnershipViewModel
          return (T) viewModelCImpl.transferOwnershipViewModel();

          // An id outside 0 to 29, for example 30, throws AssertionError carrying that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained-activity component. It caches one ActivityRetainedLifecycle and hands out activity
   * builders.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents$ActivityRetainedC {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(DaggerApp_HiltComponents_SingletonC singletonC,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonC = singletonC;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes the lifecycle a single object for this retained component. A different
      // retained component gets its own.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonC, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Repeated calls return the same lifecycle instance.
      return lifecycleProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity builder is bound to this retained component, so activities built from it
      // share its lifecycle.
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    /**
     * Serves just id 0, the retained lifecycle.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final int id;

      SwitchingProvider(DaggerApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle factory takes no arguments. Each retained component calls it once
          // through its DoubleCheck.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Fragment-scoped component. Most inject methods are empty; the others set URL composers,
   * repositories or shared services on the fragment.
   */
  private static final class FragmentCImpl extends App_HiltComponents$FragmentC {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(DaggerApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      // Keeps the activity component so fragments can reuse its view-model factory.
      this.activityCImpl = activityCImpl;


    }

    /**
     * This fragment has no fields injected here, so the call does nothing. The same holds for
     * every other empty inject method below.
     */
    @Override
    public void inject(CreateLegacyGroupFragment createLegacyGroupFragment) {
    }

    @Override
    public void inject(LoginFragment loginFragment) {
    }

    @Override
    public void inject(BoardingRegistrationFragment boardingRegistrationFragment) {
    }

    /**
     * Delegates to injectGroupFragment2, which sets a new join URL composer.
     */
    @Override
    public void injectGroupFragment(GroupFragment groupFragment) {
      injectGroupFragment2(groupFragment);
    }

    /**
     * Delegates to injectProfileFragment2.
     */
    @Override
    public void injectProfileFragment(ProfileFragment profileFragment) {
      injectProfileFragment2(profileFragment);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
    }

    @Override
    public void inject(BoardingUsernameFragment boardingUsernameFragment) {
    }

    @Override
    public void inject(JoinLegacyGroupFragment joinLegacyGroupFragment) {
    }

    @Override
    public void inject(BoardingMapsFragment boardingMapsFragment) {
    }

    @Override
    public void injectRegistrationFragment(RegistrationFragment registrationFragment) {
    }

    @Override
    public void inject(BoardingCheckLoginEmailFragment boardingCheckLoginEmailFragment) {
    }

    @Override
    public void inject(BoardingLoginFragment boardingLoginFragment) {
    }

    @Override
    public void inject(AccountFragment accountFragment) {
    }

    @Override
    public void injectCommunityFragment(CommunityFragment communityFragment) {
    }

    /**
     * Delegates to injectWikiFragment2.
     */
    @Override
    public void injectWikiFragment(WikiFragment wikiFragment) {
      injectWikiFragment2(wikiFragment);
    }

    @Override
    public void inject(BoardingLoginSelectionFragment boardingLoginSelectionFragment) {
    }

    @Override
    public void inject(ChangeEmailFragment changeEmailFragment) {
    }

    @Override
    public void inject(CheckLoginEmailFragment checkLoginEmailFragment) {
    }

    @Override
    public void injectUsernameFragment(UsernameFragment usernameFragment) {
    }

    @Override
    public void inject(CreateGroupFragment createGroupFragment) {
    }

    @Override
    public void inject(JoinGroupFragment joinGroupFragment) {
    }

    /**
     * Delegates to injectStartFragment2.
     */
    @Override
    public void inject(StartFragment startFragment) {
      injectStartFragment2(startFragment);
    }

    @Override
    public void injectShopFragment(ShopFragment shopFragment) {
    }

    @Override
    public void injectMapsFragment(MapsFragment mapsFragment) {
    }

    @Override
    public void inject(BoardingWelcomeFragment boardingWelcomeFragment) {
    }

    /**
     * Delegates to injectGroupBansFragment2.
     */
    @Override
    public void injectGroupBansFragment(GroupBansFragment groupBansFragment) {
      injectGroupBansFragment2(groupBansFragment);
    }

    @Override
    public void injectEditGroupFragment(EditGroupFragment editGroupFragment) {
    }

    @Override
    public void injectTransferGroupOwnershipFragment(TransferGroupOwnershipFragment transferGroupOwnershipFragment) {
    }

    @Override
    public void injectGroupManagementDiscoveryDialogFragment(GroupManagementDiscoveryDialogFragment groupManagementDiscoveryDialogFragment) {
    }

    @Override
    public void inject(ChangeUsernameFragment changeUsernameFragment) {
    }

    @Override
    public void inject(LoginSelectionFragment loginSelectionFragment) {
    }

    @Override
    public void inject(GroupColorDialogFragment groupColorDialogFragment) {
    }

    @Override
    public void injectShopPackDetailFragment(ShopPackDetailFragment shopPackDetailFragment) {
    }

    @Override
    public void injectMapFilterFragment(MapFilterFragment mapFilterFragment) {
    }

    @Override
    public void inject(CompleteEmailChangeFragment completeEmailChangeFragment) {
    }

    /**
     * Delegates to injectMapFragment2.
     */
    @Override
    public void injectMapFragment(MapFragment mapFragment) {
      injectMapFragment2(mapFragment);
    }

    @Override
    public void injectNewMarkerDialogFragment(NewMarkerDialogFragment newMarkerDialogFragment) {
    }

    @Override
    public void inject(BoardingFragment boardingFragment) {
    }

    @Override
    public void inject(CompleteLoginFragment completeLoginFragment) {
    }

    @Override
    public void injectThemeSettingsDialogFragment(ThemeSettingsDialogFragment themeSettingsDialogFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so fragments and their activity use the same
      // view-model keys and builder source.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    private GroupJoinUrlComposer groupJoinUrlComposer() {
      // Each fragment that needs a composer gets a new one, built from a newly computed website
      // URL.
      return new GroupJoinUrlComposer(singletonC.createWebsiteUrl());
    }

    private GroupBansFragment injectGroupBansFragment2(GroupBansFragment instance) {
      // Only the join URL composer is injected into this fragment.
      GroupBansFragment_MembersInjector.injectJoinUrlComposer(instance, groupJoinUrlComposer());
      return instance;
    }

    private GroupFragment injectGroupFragment2(GroupFragment instance) {
      // Same single injection as the bans fragment.
      GroupFragment_MembersInjector.injectJoinUrlComposer(instance, groupJoinUrlComposer());
      return instance;
    }

    private LocationUrlComposer locationUrlComposer() {
      // A new composer, built from a newly computed website URL, for each MapFragment.
      return new LocationUrlComposer(singletonC.createWebsiteUrl());
    }

    private MapFragment injectMapFragment2(MapFragment instance) {
      // The GroupRepository is new for each fragment, while the AdManager (47) is shared with
      // MainActivity.
      MapFragment_MembersInjector.injectGroupRepository(instance, singletonC.createGroupRepository());
      MapFragment_MembersInjector.injectLocationUrlComposer(instance, locationUrlComposer());
      MapFragment_MembersInjector.injectAdManager(instance, singletonC.adManagerProvider.get());
      return instance;
    }

    private ProfileFragment injectProfileFragment2(ProfileFragment instance) {
      // A new GroupRepository, the shared NetworkService (48) and a new join URL composer.
      ProfileFragment_MembersInjector.injectGroupRepository(instance, singletonC.createGroupRepository());
      ProfileFragment_MembersInjector.injectNetworkService(instance, singletonC.networkServiceProvider.get());
      ProfileFragment_MembersInjector.injectGroupJoinUrlComposer(instance, groupJoinUrlComposer());
      return instance;
    }

    private StartFragment injectStartFragment2(StartFragment instance) {
      // The shop marketing manager and SharedPreferences are both the root's shared instances.
      StartFragment_MembersInjector.injectShopMarketingManager(instance, singletonC.shopMarketingManagerProvider.get());
      StartFragment_MembersInjector.injectSharedPreferences(instance, singletonC.sharedPreferencesProvider.get());
      return instance;
    }

    private WikiFragment injectWikiFragment2(WikiFragment instance) {
      // A new parser for each wiki fragment.
      WikiFragment_MembersInjector.injectCombinedUrlParser(instance, new CombinedUrlParser());
      return instance;
    }
  }

  /**
   * Collects modules for the root component. Only applicationContextModule can be set; build()
   * creates every other module with its no-argument constructor.
   */
  public static final class Builder {
    private AppModule appModule;

    private ApplicationContextModule applicationContextModule;

    private DataModule dataModule;

    private DatabaseModule databaseModule;

    private DomainModule domainModule;

    private DownloaderModule downloaderModule;

    private FileModule fileModule;

    private MapDataModule mapDataModule;

    private PackModule packModule;

    private RestApiModule restApiModule;

    private SchedulerModule schedulerModule;

    private WebSocketApiModule webSocketApiModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module is rejected here with a NullPointerException.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Each unset module is filled with a new default instance. This builder offers no setter for
     * any of them, so defaults are always used.
     */
    public App_HiltComponents$SingletonC build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // Throws if applicationContextModule() was never called. No component is built in that case.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (domainModule == null) {
        this.domainModule = new DomainModule();
      }
      if (downloaderModule == null) {
        this.downloaderModule = new DownloaderModule();
      }
      if (fileModule == null) {
        this.fileModule = new FileModule();
      }
      if (mapDataModule == null) {
        this.mapDataModule = new MapDataModule();
      }
      if (packModule == null) {
        this.packModule = new PackModule();
      }
      if (restApiModule == null) {
        this.restApiModule = new RestApiModule();
      }
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (webSocketApiModule == null) {
        this.webSocketApiModule = new WebSocketApiModule();
      }
      // By this point every module argument is non-null.
      return new DaggerApp_HiltComponents_SingletonC(appModule, applicationContextModule, dataModule, databaseModule, domainModule, downloaderModule, fileModule, mapDataModule, packModule, restApiModule, schedulerModule, webSocketApiModule);
    }
  }
}
