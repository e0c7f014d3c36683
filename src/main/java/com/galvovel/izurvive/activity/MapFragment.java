/*
 * Runs the offline map screen: builds an osmdroid map view over the current map's tile archive,
 * draws annotation, path and loot overlays on it, and wires the toolbar, location search list,
 * filter drawer, ad banner and shop banner around it. Map state comes from MapManagement, through
 * its listener callbacks and updateMapState, into loadMap, the only place that sets mapLoaded to
 * true; most other actions check that flag first. Annotations are fetched by RequestManager into
 * the shared Cache and redrawn through annotationManagement, while the reloading flag drives the
 * spinning reload icon. Dialogs for adding and deleting markers report back through
 * onActivityResult with request codes 100 and 200.
 */
package com.galvovel.izurvive.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.galvovel.izurvive.R;
import com.galvovel.izurvive.adapter.LocationSearchAdapter;
import com.galvovel.izurvive.bus.BusProvider;
import com.galvovel.izurvive.bus.GroupVisibilityChangedEvent;
import com.galvovel.izurvive.bus.LootVisibilityChangedEvent;
import com.galvovel.izurvive.data.AnnotationManagement;
import com.galvovel.izurvive.data.Cache;
import com.galvovel.izurvive.data.LootMapData;
import com.galvovel.izurvive.data.LootMapHelper;
import com.galvovel.izurvive.data.MapManagement;
import com.galvovel.izurvive.data.MapManagementListener;
import com.galvovel.izurvive.data.PackManager;
import com.galvovel.izurvive.data.ShopMarketingManager;
import com.galvovel.izurvive.dialog.AnnotationDeleteDialog;
import com.galvovel.izurvive.dialog.GroupAddDialog;
import com.galvovel.izurvive.dialog.VersionDialog;
import com.galvovel.izurvive.exception.MapCorruptException;
import com.galvovel.izurvive.exception.NotMountedException;
import com.galvovel.izurvive.map.AnnotationGestureCallback;
import com.galvovel.izurvive.map.AnnotationOverlayItem;
import com.galvovel.izurvive.map.BoundedMapView;
import com.galvovel.izurvive.map.CustomPathOverlay;
import com.galvovel.izurvive.map.LootMap;
import com.galvovel.izurvive.map.MBOfflineTilesFileArchive;
import com.galvovel.izurvive.map.PathPresenter;
import com.galvovel.izurvive.map.SearchLocationController;
import com.galvovel.izurvive.map.TapDetectorOverlay;
import com.galvovel.izurvive.map.TapDetectorReceiver;
import com.galvovel.izurvive.model.Annotation;
import com.galvovel.izurvive.model.Group;
import com.galvovel.izurvive.model.Location;
import com.galvovel.izurvive.model.Map;
import com.galvovel.izurvive.model.SearchLocation;
import com.galvovel.izurvive.model.SkinPack;
import com.galvovel.izurvive.network.RequestManager;
import com.galvovel.izurvive.network.RequestManagerCallback;
import com.galvovel.izurvive.util.StorageUtils;
import com.galvovel.izurvive.widget.DistanceDisplayViewNew;
import com.mopub.mobileads.dfp.adapters.MoPubExtras;
import com.squareup.otto.Subscribe;

import icepick.Icepick;
import icepick.State;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.osmdroid.DefaultResourceProxyImpl;
import org.osmdroid.ResourceProxy;
import org.osmdroid.tileprovider.MapTileProviderArray;
import org.osmdroid.tileprovider.modules.IArchiveFile;
import org.osmdroid.tileprovider.modules.MapTileFileArchiveProvider;
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Receives map changes from MapManagement, taps from the tap overlay, annotation selections, and
 * annotation and version results from RequestManager, all through the interfaces listed here.
 */
public class MapFragment extends BaseFragment implements MapManagementListener, AnnotationGestureCallback, TapDetectorReceiver, RequestManagerCallback {

    @Bind(R.id.map_container)
    protected ViewGroup mapContainer;
    @Bind(R.id.path_fab_toolbar_layout)
    protected FABToolbarLayout pathFabToolbarLayout;
    @Bind((R.id.path_fab))
    protected FloatingActionButton pathFab;
    @Bind(R.id.path_toolbar)
    protected DistanceDisplayViewNew distanceDisplayViewNew;
    @Bind(R.id.toolbar_actionbar)
    protected Toolbar mActionBarToolbar;
    @Bind(R.id.ads_removal)
    protected ImageButton adsRemovalBtn;
    @Bind(R.id.annotation_drag)
    protected ImageView annotationDragView;
    @Bind(R.id.location_search_recycler_view)
    protected RecyclerView locationSearchRecyclerView;
    @Bind(R.id.download_map_fab)
    protected FloatingActionButton downloadMapFab;
    @Bind(R.id.download_map_textview)
    protected TextView downloadMapTextView;
    @Bind(R.id.downloading_map_viewgroup)
    protected ViewGroup downloadingMapViewGroup;
    /**
     * Not bound from the layout: created in onCreateView and added to adViewContainer; onResume,
     * onPause and onDestroyView each make a call on it.
     */
    protected AdView adView;
    @Bind(R.id.ad_banner_container)
    protected ViewGroup adViewContainer;

    @Bind(R.id.shop_banner_notification_view)
    protected View shopBannerView;
    @Bind(R.id.shop_banner_title_tv)
    protected TextView shopBannerTitleTv;
    @Bind(R.id.shop_banner_subtitle_tv)
    protected TextView shopBannerSubtitleTv;

    /**
     * Saved and restored by Icepick; filled from the live map in onSaveInstanceState and read by
     * loadMap, which falls back to the bounding-box center when this is null.
     */
    @State
    protected GeoPoint mapCenter;
    /**
     * Null means no saved zoom, in which case loadMap leaves the new map view's zoom as it is.
     */
    @State
    protected Integer mapZoomLevel;

    /**
     * Becomes true only at the end of a successful loadMap and false again in onDestroyView;
     * guards most paths that touch mapView, annotationManagement or lootMap.
     */
    private boolean mapLoaded = false;
    /**
     * True while an annotation request is in flight; keeps the reload icon spinning and lets
     * onCreateOptionsMenu restore it when the menu is rebuilt.
     */
    private boolean reloading = false;

    private BoundedMapView mapView;
    /**
     * Replaced by an empty instance on each map load and by the loaded result once it arrives; set
     * to null in onDestroyView.
     */
    private LootMapData lootMapData = new LootMapData();
    /**
     * Null until the first loadMap and rebuilt for every new map.
     */
    public AnnotationManagement annotationManagement;
    /**
     * Only created once loot data arrives for a map that supports loot, so redrawLootMap must
     * check it for null.
     */
    private LootMap lootMap;
    private FilterFragment filterFragment;
    private MenuItem reloadMenuItem;
    private ImageView reloadIcon;
    private Animation reloadAnimation;
    private PathPresenter pathPresenter;
    private SearchLocationController searchLocationController;

    private LocationSearchAdapter locationSearchAdapter;
    private CompositeSubscription subscriptions;

    private PackManager packManager = App.getPackManager();
    private ShopMarketingManager shopMarketingManager = App.getShopMarketingManager();

    /**
     * The map now shown; loadMap compares against it to skip reloading the same map, and
     * onDestroyView clears it.
     */
    private Map currentMap;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores mapCenter and mapZoomLevel before any view exists, so the first loadMap after
        // recreation returns to the saved position.
        Icepick.restoreInstanceState(this, savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for this
        // fragment.
        setHasOptionsMenu(true);
    }


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager adds the returned view
        // itself.
        final View view = inflater.inflate(R.layout.map_fragment, container, false);
        // Fills the @Bind fields; everything below that touches them depends on this running
        // first.
        ButterKnife.bind(this, view);

        ((AppCompatActivity) getActivity()).setSupportActionBar(mActionBarToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().a(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().b(R.drawable.ic_menu_24dp);
        ((AppCompatActivity) getActivity()).getSupportActionBar().a(MapManagement.getCurrentMapName());

        // The null parent is why InflateParams is suppressed; this view is later swapped in as the
        // reload item's action view while markers reload.
        reloadIcon = (ImageView) inflater.inflate(R.layout.reload_icon, null);
        reloadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.reload_rotation);
        // The listener starts the rotation again while reloading stays true, so a single run keeps
        // repeating until the request ends.
        reloadAnimation.setAnimationListener(reloadAnimationListener);


        adsRemovalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openShop();
            }
        });

        // The presenter shares the path toolbar, button and layout; loadMap later binds it to each
        // map's path overlay.
        pathPresenter = new PathPresenter(distanceDisplayViewNew, pathFab, pathFabToolbarLayout);

        locationSearchAdapter = new LocationSearchAdapter(getContext());
        locationSearchRecyclerView.setAdapter(locationSearchAdapter);
        locationSearchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //Drawer/Filter
        final DrawerLayout drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer);
        final FrameLayout filterFrame = (FrameLayout) view.findViewById(R.id.filter_frame);
        // The right-hand drawer gets the LOCK_MODE_LOCKED_CLOSED mode here; the listener switches
        // it to LOCK_MODE_UNLOCKED when the filter frame opens and back when it closes.
        drawerLayout.a(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        drawerLayout.a(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(final View drawerView, final float slideOffset) {
            }

            @Override
            public void onDrawerOpened(final View drawerView) {
                // Only the filter frame triggers the unlock and the screen-view hit; other drawer
                // views are ignored.
                if (drawerView.equals(filterFrame)) {
                    drawerLayout.a(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                    Tracker tracker = App.getTracker();
                    tracker.a("Lootmap Filter");
                    tracker.a(new HitBuilders.ScreenViewBuilder().a());
                }
            }

            @Override
            public void onDrawerClosed(final View drawerView) {
                if (drawerView.equals(filterFrame)) {
                    drawerLayout.a(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
                }
            }

            @Override
            public void onDrawerStateChanged(final int newState) {
            }
        });
        // The filter fragment is a child of this fragment inside the drawer's filter frame;
        // loadMap hands it loot data once that data has loaded.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        filterFragment = new FilterFragment();
        transaction.replace(R.id.filter_frame, filterFragment);
        transaction.commit();

        // Created in code rather than in the layout; size and unit id are set before it joins the
        // container, and an ad is only requested in onStart once ads are known to be wanted.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.g);
        adView.setAdUnitId(getString(R.string.admob_banner_unit_id));
        adViewContainer.addView(adView);
        return view;
    }

    /**
     * Reads the current map from storage and syncs the download prompt, the download-progress
     * group and the map view with it. A map present hides the prompt text and progress group and
     * loads the map; no map while downloading hides the prompt text and shows progress; neither
     * hides progress and leaves the prompt to the later check. A NotMountedException leaves the
     * views untouched and shows a toast.
     */
    public void updateMapState() {
        try {
            Map map = MapManagement.loadCurrentMap();
            if (map != null || MapManagement.isDownloading()) {
                downloadMapFab.b();
                downloadMapTextView.setVisibility(View.GONE);
            }
            else {
                // The callback re-reads MapManagement instead of trusting map, since a map may
                // have been set or a download started by the time it runs; only if both are still
                // absent does the prompt text become visible.
                Observable.b(200, TimeUnit.MILLISECONDS)
                        .b(Schedulers.b())
                        .a(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if (MapManagement.getCurrentMap() == null && !MapManagement.isDownloading()) {
                                    downloadMapFab.a();
                                    downloadMapTextView.setVisibility(View.VISIBLE);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Timber.c(throwable, "Error when checking for current map downloads.");
                            }
                        });
            }
            // Progress shows only for "no map, downloading": map null and isDownloading() true
            // gives VISIBLE; any map present gives GONE.
            downloadingMapViewGroup.setVisibility((map == null && MapManagement.isDownloading()) ? View.VISIBLE : View.GONE);
            if (map != null) {
                // Recorded as current before loading so MapManagement and the shown view agree.
                MapManagement.setCurrentMap(map);
                loadMap(map);
            }
        }
        catch (NotMountedException e) {
            Toast.makeText(getActivity(), getString(R.string.message_sdcard_need_mounted), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        BusProvider.getInstance().a(this);

        // An outdated result comes back through onVersionOutdated.
        RequestManager.checkVersion(this);
        Tracker tracker = App.getTracker();
        tracker.a("Map");
        tracker.a(new HitBuilders.ScreenViewBuilder().a());


        // A new CompositeSubscription on each start collects both streams below; onStop works on
        // this one object.
        subscriptions = new CompositeSubscription();

        // Combines the standard-pack purchase state with whether a map exists: the Func1 turns
        // each map into map != null, and the Func2 gives !purchased && hasMap. For example,
        // purchased false with a map gives true, so the button and banner show and an ad is
        // requested; purchased true or no map gives false, and both are hidden.
        subscriptions.add(Observable.a(packManager.observeStandardSetPackPurchased(), MapManagement.getCurrentMapObservable().d(new Func1<Map, Boolean>() {
            @Override
            public Boolean call(Map map) {
                return map != null;
            }
        }), new Func2<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean standardSetPackPurchased, Boolean hasMap) {
                return !standardSetPackPurchased && hasMap;
            }
        }).c().b(Schedulers.b()).a(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean shouldShowAds) {

                if (!shouldShowAds) {
                    adsRemovalBtn.setVisibility(View.GONE);
                    adView.setVisibility(View.GONE);
                } else {
                    adsRemovalBtn.setVisibility(View.VISIBLE);
                    adView.setVisibility(View.VISIBLE);
                    // A fresh ad is requested each time the combined value says ads should show;
                    // the request is built with MoPub network extras and fixed targeting values.
                    AdRequest adRequest = new AdRequest.Builder()
                            .setGender(1)
                            .addNetworkExtras(new MoPubExtras())
                            .setBirthday(new Date(567993600000L))
                            .c(getString(R.string.game_website_url))
                            .a("gaming")
                            .a("survival")
                            .a("zombies")
                            .a("shooter")
                            .build();
                    adView.loadAd(adRequest);
                }

            }

        }));

        // Each emission calls refreshMarkers(false), but only while a map is loaded and the device
        // is online, so emissions before the first load or while offline do nothing. Passing false
        // keeps the automatic refresh from showing the group dialog or the all-filtered toast.
        subscriptions.add(Observable.a(0L, 30 * 1000L, TimeUnit.MILLISECONDS)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long delay) {
                        if (mapLoaded && App.isOnline())
                            refreshMarkers(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.c(throwable, "Error when refreshing markers.");
                    }
                })
        );

        // At most one banner per start: a new pack is checked first and the nudge only when there
        // is none. Each case calls its mark-shown method before the banner appears.
        SkinPack pack = shopMarketingManager.getNewPack();
        if (pack != null) {
            shopMarketingManager.markNewPackShown();

            shopBannerView.setVisibility(View.VISIBLE);
            shopBannerTitleTv.setText(getString(R.string.shop_banner_new_pack_title, pack.getTitle()));
            shopBannerSubtitleTv.setText(getString(R.string.shop_banner_new_pack_subtitle));
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shop_banner_animation);
            shopBannerView.startAnimation(animation);
            shopBannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).openShop();
                }
            });
        } else if (shopMarketingManager.shouldShowNudge()) {
            shopMarketingManager.markNudgeShown();

            shopBannerView.setVisibility(View.VISIBLE);
            shopBannerTitleTv.setText(getString(R.string.shop_banner_nudge_title));
            shopBannerSubtitleTv.setText(getString(R.string.shop_banner_nudge_subtitle));
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shop_banner_animation);
            shopBannerView.startAnimation(animation);
            shopBannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).openShop();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes match the target-fragment codes: 100 comes from NewMarkerDialogFragment (set in
        // onMapTap and goToLocation) and 200 from AnnotationDeleteDialog (set in
        // onAnnotationSelected). Both results are read from the extra data_marker; other codes and
        // cancelled results are ignored.
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    Annotation annotation = (Annotation) data.getSerializableExtra("data_marker");
                    addAnnotation(annotation);
                }
                break;
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    Annotation annotation = (Annotation) data.getSerializableExtra("data_marker");
                    annotationManagement.removeAnnotation(annotation);
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getInstance().b(this);
        subscriptions.b();
    }


    @Override
    public void onDestroyView() {
        if (mapView != null) {
            // Destroy the current drawing cache of the current OSM map if one exist
            mapView.destroyDrawingCache();
        }
        mapView = null; // Clear OSM map
        lootMapData = null; // Clear loot map
        mapLoaded = false; // Set is not loaded
        // Cleared with the view so that when the view is recreated, loadMap's equality check does
        // not skip the same map.
        currentMap = null;

        adView.c();
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();

        //Annotations
        MapManagement.registerListener(this);

        // The first resume, or one after the view was destroyed, goes through updateMapState;
        // later resumes reload only if MapManagement switched maps while paused.
        if (!mapLoaded) {
            updateMapState();
        } else if (!MapManagement.isCurrentMap(currentMap)) {
            loadMap(MapManagement.getCurrentMap());
        }

        // Re-applied on every resume so that group or loot visibility changes made while paused
        // are shown.
        if (mapLoaded) {
            refreshAnnotations();
            redrawLootMap();

        }
        adView.a();
    }


    @Override
    public void onPause() {
        // Unregistering throws IllegalArgumentException if the listener is not registered; that
        // case is only logged so pausing always continues.
        try {
            MapManagement.unregisterListener(this);
        } catch (IllegalArgumentException e) {
            Timber.d("Receiver is already unregistered");
        }

        // Save cache entries
        Cache.getInstance().save();
        adView.b();
        super.onPause();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the current map zoom level and map center if a map is still open
        if (mapView != null) {
            mapZoomLevel = mapView.getZoomLevel();
            mapCenter = (GeoPoint) mapView.getMapCenter();
        } else {
            // Without a map the old values are dropped, so a different map is not opened at a
            // stale position.
            mapZoomLevel = null;
            mapCenter = null;
        }
        super.onSaveInstanceState(outState);
        // Runs after the fields are updated above; reversing the order would save the previous
        // zoom and center.
        Icepick.saveInstanceState(this, outState);
    }


    /**
     * Builds a new BoundedMapView for map and replaces any previous one in mapContainer.
     * Synchronized, and skipped when map is null or equals currentMap, so repeated calls for the
     * same map do nothing. Tiles come from the map's archive file with the data connection off;
     * overlays are added for taps and paths, annotations are refreshed, and loot data is fetched
     * asynchronously. mapLoaded becomes true only at the very end, so it stays false when storage
     * is unmounted or the archive cannot be opened.
     */
    public synchronized void loadMap(final Map map) {
        if (map != null && !map.equals(currentMap)) {
            currentMap = map;
            if (!StorageUtils.isStorageMounted()) {
                Toast.makeText(getActivity(), getString(R.string.message_sdcard_need_mounted), Toast.LENGTH_LONG).show();
            } else {
                File archiveFile = map.getFile();
                MBOfflineTilesFileArchive archive = null;
                try {
                    archive = MBOfflineTilesFileArchive.fromFile(archiveFile);
                } catch (SQLiteException se) {
                    currentMap = null;
                    return;
                }

                // The fallback range 0 to 5 applies when the archive opens but its zoom metadata
                // cannot be read.
                int minZoom = 0;
                int maxZoom = 5;
                try {
                    minZoom = archive.getMinZoomLevel();
                    maxZoom = archive.getMaxZoomLevel();
                } catch (SQLiteException e) {
                    String hash = "";
                    try {
                        hash = map.getHashLocal(true);
                    } catch (FileNotFoundException | NoSuchAlgorithmException e1) {
                        Timber.c(e1, "Error while creating local hash");
                    }
                    MapCorruptException exception = new MapCorruptException("Could not open map-database", e);
                    Timber.c(exception, "Error opening map with uid: %s and hash: %s", map.getUid(), hash);
                }

                double density = getResources().getDisplayMetrics().density;
                // Tile size is 256 times the screen density clamped to 1.0–1.8, truncated: density
                // 3.0 gives 256 × 1.8 = 460.8, so 460; density 1.5 gives 384; density 0.75 gives
                // 256.
                int scale = (int) (256 * Math.max(Math.min(density, 1.8), 1.0));

                final XYTileSource tileSource = new XYTileSource("mbtiles", ResourceProxy.string.offline_mode, minZoom, maxZoom, scale, ".jpeg", "http://example.org/");

                final DefaultResourceProxyImpl resourceProxy = new DefaultResourceProxyImpl(getActivity().getBaseContext());
                final SimpleRegisterReceiver simpleReceiver = new SimpleRegisterReceiver(getActivity());
                final IArchiveFile[] archives = {archive};
                final MapTileModuleProviderBase moduleProvider = new MapTileFileArchiveProvider(simpleReceiver, tileSource, archives);
                // The provider array has one module, the file archive provider, so tiles are
                // served from the map's archive alone.
                final MapTileProviderArray mapTileProvider = new MapTileProviderArray(tileSource, null, new MapTileModuleProviderBase[]{moduleProvider});

                // The old view is emptied and removed before its replacement is added, so the
                // container holds one map view at a time.
                if (mapView != null) {
                    mapView.removeAllViews();
                    mapContainer.removeView(mapView);
                }

                BoundingBoxE6 boundingBoxE6 = map.getBoundingBox();

                mapView = new BoundedMapView(getActivity().getBaseContext(), resourceProxy, mapTileProvider, archive);

                mapView.setMultiTouchControls(true);
                mapView.setUseDataConnection(false);
                // Scrolling is limited to the map's bounding box, whose center is also the default
                // position below.
                mapView.setScrollableAreaLimit(boundingBoxE6);
                mapView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Index 0 puts the map first among mapContainer's children, so views already in
                // the container draw above it.
                mapContainer.addView(mapView, 0);
                mapView.setKeepScreenOn(true);

                // Set last map center and zoom level or zoom to center of map.
                if (mapZoomLevel != null)
                    mapView.getController().setZoom(mapZoomLevel);
                if (mapCenter != null) {
                    mapView.getController().setCenter(mapCenter);
                } else {
                    mapView.getController().setCenter(boundingBoxE6.getCenter());
                }

                // Annotation overlays
                annotationManagement = new AnnotationManagement(mapView, getActivity(), annotationDragView, resourceProxy);
                // Passing this fragment as receiver is how taps reach onMapTap.
                mapView.getOverlays().add(new TapDetectorOverlay(getActivity(), this));

                // Built from the map's scale and speed ratios and its dark-theme flag, along with
                // the view's pixel scale.
                CustomPathOverlay customPathOverlay = new CustomPathOverlay(
                        getActivity(),
                        mapView,
                        BoundedMapView.getPixelScale(),
                        map.getPixelToMeterRatio(),
                        map.getMeterToSecondRunRatio(),
                        map.getMeterToSecondSprintRatio(),
                        map.isThemeDark());

                mapView.getOverlays().add(customPathOverlay);

                // From here on, onMapTap offers each tap to the presenter before anything else.
                pathPresenter.bind(map, customPathOverlay);

                // Annotations are refreshed for the new map right away, before any network reload
                // is triggered.
                annotationManagement.refresh(MapFragment.this);

                // Load loot info
                lootMapData = new LootMapData();
                if (map.supportsLoot()) {
                    LootMapHelper.loadLootMapData(getContext(), map)
                            .b(Schedulers.b())
                            .a(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<LootMapData>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.c(e, "Error while update loot-map");
                                }

                                @Override
                                public void onNext(LootMapData result) {
                                    lootMapData = result;
                                    // The view may already be gone when the result arrives; then
                                    // only lootMapData is kept and no LootMap is built.
                                    if (mapView != null && result != null) {
                                        lootMap = new LootMap(mapView, result);
                                        filterFragment.setLootMapData(result);
                                    }
                                }
                            });
                }

                searchLocationController = new SearchLocationController(mapView);
                // Set last so the refresh stream and other mapLoaded checks only proceed once
                // every overlay and controller exists.
                mapLoaded = true;
            }
        }
    }


    /**
     * Refresh marker overlay for the current map.
     */
    public void refreshMarkers(boolean manualReload) {
        // All three must hold: a loaded map, a connection (checkOnline gets the offline message
        // for this case), and annotationManagement allowing a refresh. Otherwise nothing happens
        // and reloading is left as it was.
        if (mapLoaded && App.checkOnline(getString(R.string.message_internet_offline_marker_reload)) && annotationManagement.canRefresh()) {
            if (Cache.getInstance().hasGroups()) {
                // The menu may not be built yet; then only the flag is set, and
                // onCreateOptionsMenu starts the icon later.
                if (reloadMenuItem != null) {
                    reloadIcon.startAnimation(reloadAnimation);
                    MenuItemCompat.setActionView(reloadMenuItem, reloadIcon);
                }
                reloading = true;
                // Cached annotations are cleared before the request, and results are put back
                // group by group in onAnnotationsLoaded.
                Cache.getInstance().clearAnnotations();
                RequestManager.loadAnnotations(this);
                // Only a manual reload warns when every group is hidden. With two groups both
                // invisible, show stays false and the toast appears; with one visible, the loop
                // stops early and there is no toast.
                if (manualReload) {
                    boolean show = false;
                    for (Group group : Cache.getInstance().getGroups()) {
                        if (group.isVisible()) {
                            show = true;
                            break;
                        }
                    }
                    if (!show) {
                        Toast.makeText(App.getContext(), getString(R.string.message_reload_group_all_filtered), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (manualReload) {
                showGroupAddDialog();
            }
        }
    }


    @Override
    public void onAnnotationsLoaded(Group group, Set<Annotation> annotations) {
        // Stores this group's set in Cache and redraws; reloading goes false here, which lets the
        // icon stop at the end of its current turn.
        Cache.getInstance().putAnnotations(group, annotations);
        annotationManagement.refresh(MapFragment.this);
        reloading = false;
    }


    @Override
    public void onAnnotationsLoadFailed() {
        // Clearing the flag lets the reload animation listener stop and remove the spinning icon.
        reloading = false;
    }


    @Override
    public boolean onMapTap(GeoPoint geoPoint) {
        // A tap goes to the path presenter first. Only when it does not take the point, and the
        // fragment is still attached, can the tap start a new marker. Returning true in every case
        // marks the tap as handled.
        if (!pathPresenter.tryAddPoint(geoPoint) && isAdded()) {
            if (App.checkOnline(getString(R.string.message_internet_offline_marker_add))) {
                if (Cache.getInstance().hasGroups()) {
                    try {
                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        NewMarkerDialogFragment dialog = NewMarkerDialogFragment.newInstance(geoPoint, currentMap);
                        dialog.setTargetFragment(MapFragment.this, 100);
                        dialog.show(manager, "fragment_annotation_add_dialog");
                    } catch (java.lang.IllegalStateException e) {
                        Timber.c(e, "Error when opening MarkerDialogFragment");
                    }
                } else {
                    showGroupAddDialog();
                }
            }
        }
        return true;
    }

    public void showGroupAddDialog() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        GroupAddDialog dialog = new GroupAddDialog();
        dialog.show(manager, "fragment_group_add_dialog");
    }


    /**
     * Reports the marker type and skin to analytics, then adds and redraws. A toast warns when the
     * marker's group is not visible.
     */
    public void addAnnotation(Annotation annotation) {
        Tracker tracker = App.getTracker();
        tracker.a(new HitBuilders.EventBuilder()
                .a("Markers")
                .b("Add")
                .c(annotation.getType().getName())
                .a());
        tracker.a(new HitBuilders.EventBuilder()
                .a("Markers")
                .b("Use skin")
                .c(annotation.getSkinType().getDrawableIdentifier())
                .a());
        annotationManagement.addAnnotation(annotation);
        refreshAnnotations();
        if (!annotation.getGroup().isVisible()) {
            Toast.makeText(App.getContext(), getString(R.string.message_marker_add_group_filtered), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onAnnotationSelected(AnnotationOverlayItem overlayItem) {
        if (App.checkOnline(getString(R.string.message_internet_offline_marker_delete))) {
            // The Delete event is sent as soon as a marker is selected while online, before the
            // permission check and whether or not deletion is confirmed.
            App.getTracker().a(new HitBuilders.EventBuilder().a("Markers").b("Delete").a());
            // Only users with rights on the annotation get the delete dialog, which returns with
            // request code 100's sibling, 200.
            if (overlayItem.getAnnotation().userHasRights()) {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                AnnotationDeleteDialog dialog = AnnotationDeleteDialog.newInstance(overlayItem.getAnnotation());
                dialog.setTargetFragment(MapFragment.this, 200);
                dialog.show(manager, "fragment_annotation_delete_dialog");
            } else {
                Toast.makeText(App.getContext(), getString(R.string.message_marker_delete_no_permission), Toast.LENGTH_SHORT).show();
            }
        }

        return true;
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The menu is rebuilt on each invalidate, so the reload-item reference and all search
        // wiring are redone each time.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.map, menu);

        reloadMenuItem = menu.findItem(R.id.menu_reload);
        // A reload still running when the menu is recreated gets its spinning icon back on the new
        // reload item.
        if (reloading) {
            reloadIcon.startAnimation(reloadAnimation);
            MenuItemCompat.setActionView(reloadMenuItem, reloadIcon);
        }

        final MenuItem searchItem = menu.findItem(R.id.menu_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        String hint = App.getContext().getString(R.string.text_location_search_hint);
        // An empty hint leaves the SearchView's own hint in place.
        if (!TextUtils.isEmpty(hint)) {
            searchView.setQueryHint(hint);
        }
        // The first callback returns false and leaves the default handling; the second feeds its
        // text into the adapter's filter and reports it handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean a(String s) {
                return false;
            }

            @Override
            public boolean b(String s) {
                locationSearchAdapter.getFilter().filter(s);
                return true;
            }
        });

        // Picking a result hides the keyboard and collapses the search item before moving the map.
        locationSearchAdapter.setOnLocationItemClickListener(new LocationSearchAdapter.OnLocationItemClickListener() {
            @Override
            public void onLocationItemClick(Location location) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                searchItem.collapseActionView();
                goToLocation(searchView, location);
            }
        });

        // While search is expanded, the result list is shown and every other menu item is hidden;
        // the second callback reverses both and hides the keyboard. Returning true lets the
        // expansion or collapse go ahead.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean a(MenuItem menuItem) {
                locationSearchRecyclerView.setVisibility(View.VISIBLE);
                locationSearchRecyclerView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_up));
                setMenuItemsVisible(menu, searchItem, false);
                return true;
            }

            @Override
            public boolean b(MenuItem menuItem) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                locationSearchRecyclerView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_down));
                locationSearchRecyclerView.setVisibility(View.GONE);

                setMenuItemsVisible(menu, searchItem, true);
                return true;
            }
        });

        locationSearchRecyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll that leaves the idle state hides the keyboard.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }

            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem filterItem = menu.findItem(R.id.menu_filter);
        if (filterItem != null)
            filterItem.setVisible(MapManagement.getCurrentMap() != null && MapManagement.getCurrentMap().supportsLoot());
        else Timber.b(new NullPointerException("filterItem null"), "FilterItem is null when preparing options menu.");

        MenuItem reloadItem = menu.findItem(R.id.menu_reload);
        if (reloadItem != null)
            reloadItem.setVisible(MapManagement.getCurrentMap() != null);
        else Timber.b(new NullPointerException("reloadItem null"), "ReloadItem is null when preparing options menu.");

        MenuItem searchItem = menu.findItem(R.id.menu_search);
        if (searchItem != null)
            searchItem.setVisible(MapManagement.getCurrentMap() != null && MapManagement.getCurrentMap().supportsLocations());
        else Timber.b(new NullPointerException("searchItem null"), "SearchItem is null when preparing options menu.");

        // Locations are loaded into the adapter each time the menu is prepared, so the search list
        // tracks the current map.
        if (MapManagement.getCurrentMap() != null && MapManagement.getCurrentMap().supportsLocations() && locationSearchAdapter != null) {
            locationSearchAdapter.setLocations(MapManagement.getCurrentMap().getLocations(), MapManagement.getCurrentMap().getLocationParams());
        }

    }

    /**
     * Compares by reference, so only the passed item keeps its visibility.
     */
    private void setMenuItemsVisible(Menu menu, MenuItem exception, boolean visible) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item != exception) {
                item.setVisible(visible);
            }
        }
    }

    @OnClick(R.id.download_map_fab)
    public void openMapManagement() {
        ((MainActivity) getActivity()).openMapManagement();
    }

    /**
     * Sets zoom level 5 and centers on the location. A SearchLocation also gets a search marker
     * and a snackbar offering to add a marker there; other locations put their English name into
     * the search field and report it to analytics. A null mapView or coordinate does nothing.
     */
    public void goToLocation(final SearchView searchView, final Location location) {
        if (mapView != null && location.getCoordinate() != null) {
            mapView.getController().setZoom(5);
            Tracker tracker = App.getTracker();

            if (location instanceof SearchLocation) {
                // Only the marker and the analytics event depend on the controller; the snackbar
                // is shown either way.
                if (searchLocationController != null) {
                    searchLocationController.setSearchLocation(location.getCoordinate());
                    tracker.a(new HitBuilders.EventBuilder()
                            .a("Locations")
                            .b("goto search")
                            .a());
                }
                Snackbar snackbar = Snackbar.make(mapContainer, R.string.message_marker_add_question, Snackbar.LENGTH_LONG);
                snackbar.a(ContextCompat.getColor(getContext(), R.color.snackbar_action_text));
                snackbar.setAction(R.string.message_marker_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fragment may have been detached while the snackbar was up, so
                        // isAdded is checked before getActivity is used.
                        if (isAdded() && App.checkOnline(getString(R.string.message_internet_offline_marker_add))) {
                            if (Cache.getInstance().hasGroups()) {
                                FragmentManager manager = getActivity().getSupportFragmentManager();
                                NewMarkerDialogFragment dialog = NewMarkerDialogFragment.newInstance(location.getCoordinate(), currentMap);
                                dialog.setTargetFragment(MapFragment.this, 100);
                                dialog.show(manager, "fragment_annotation_add_dialog");
                            } else {
                                showGroupAddDialog();
                            }
                        }
                    }
                });
                snackbar.setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                        // On dismissal the search marker is cleared and the map is redrawn so the
                        // marker disappears.
                        searchLocationController.setSearchLocation(null);
                        if (mapView != null)
                            mapView.invalidate();
                    }
                });
                snackbar.a();
            } else {
                // Passing false sets the text without submitting the query.
                searchView.setQuery(location.getNameEN(), false);
                tracker.a(new HitBuilders.EventBuilder()
                        .a("Locations")
                        .b("goto")
                        .c(location.getNameEN())
                        .a());
            }
            searchView.clearFocus();
            mapView.centerOn(location.getCoordinate());
        }
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only filter and reload report handled; search returns false so normal processing of the
        // item continues.
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.menu_filter:
                DrawerLayout drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer);
                // Acts on the right-hand drawer, the one kept locked closed against swiping in
                // onCreateView.
                if (drawerLayout.g(Gravity.RIGHT)) {
                    drawerLayout.f(Gravity.RIGHT);
                } else {
                    drawerLayout.e(Gravity.RIGHT);
                }
                handled = true;
                break;

            case R.id.menu_reload:
                drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer);
                drawerLayout.f(Gravity.RIGHT);
                App.getTracker().a(new HitBuilders.EventBuilder().a("General").b("Manual Reload").a());
                // true selects the manual path in refreshMarkers: a group prompt when none exist
                // and a warning when all are hidden.
                refreshMarkers(true);
                handled = true;
                break;

            case R.id.menu_search:
                drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer);
                drawerLayout.f(Gravity.RIGHT);
                break;
            default:
                break;
        }
        return handled;
    }


    private Animation.AnimationListener reloadAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Each run of the rotation ends here and starts again while a reload is in progress;
            // once reloading is false, the icon stops and the plain reload item returns.
            if (reloading) {
                reloadIcon.startAnimation(reloadAnimation);
            } else {
                reloadIcon.clearAnimation();
                MenuItemCompat.setActionView(reloadMenuItem, null);
            }
        }
    };


    @Subscribe
    public void onLootVisibilityChanged(LootVisibilityChangedEvent event) {
        // Redraws with the current loot data under the same guards as any other redraw.
        redrawLootMap();
    }


    @Subscribe
    public void onGroupVisibilityChanged(GroupVisibilityChangedEvent event) {
        refreshAnnotations();
    }


    public void redrawLootMap() {
        // lootMap is null until loot data arrives, and mapView is null once the view is gone, so
        // all three are checked.
        if (mapLoaded && mapView != null && lootMap != null)
            lootMap.draw(mapView, lootMapData);
    }


    public void refreshAnnotations() {
        // annotationManagement only exists after loadMap, which mapLoaded being true implies.
        if (mapLoaded) {
            annotationManagement.refresh(MapFragment.this);
        }
    }


    @Override
    public void onVersionOutdated() {
        // Version not up to date
        FragmentManager manager = getActivity().getSupportFragmentManager();
        // Shown in answer to the RequestManager.checkVersion call made in onStart.
        VersionDialog dialog = new VersionDialog();
        dialog.show(manager, "fragment_version_dialog");
    }


    @Override
    public void onMapAdded(Map map) {

    }


    @Override
    public void onMapListChanged() {

    }


    public void updateActionBarTitle() {
        String mapName = MapManagement.getCurrentMapName();
        ((AppCompatActivity) getActivity()).getSupportActionBar().a(mapName);
    }


    @Override
    public void onMapChanged(Map map, boolean renamed) {
        // With map null and nothing downloading, the prompt text shows; with map null while
        // downloading, the prompt text is hidden and progress shows; with a map present, both are
        // hidden.
        if (map == null && !MapManagement.isDownloading()) {
            downloadMapFab.a();
            downloadMapTextView.setVisibility(View.VISIBLE);
        } else {
            downloadMapFab.b();
            downloadMapTextView.setVisibility(View.GONE);
        }
        downloadingMapViewGroup.setVisibility((map == null && MapManagement.isDownloading()) ? View.VISIBLE : View.GONE);
        // A rename only changes the title; the map itself is not reloaded here.
        if (renamed)
            updateActionBarTitle();
        // Only before a map is loaded does a change go through updateMapState; the menu is then
        // invalidated so onPrepareOptionsMenu re-checks item visibility. When a map is already
        // loaded, a switch is picked up in onResume instead.
        if (!mapLoaded) {
            updateMapState();
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onMapDownloadFinished(Map map, boolean failed) {

    }

}
