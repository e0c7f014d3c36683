/*
 * Holds five untyped slots (primary, secondary, tertiary, quaternary, state) plus an integer kind,
 * and each constructor fills the slots for one unrelated job: ad-load success and failure
 * reporting, building timed subtitle cues, stepping through route points under a mutex, drawing a
 * reveal overlay, checking declared dependencies, building navigation deep links, lazily obtaining
 * a ViewModel, preference-backed values and filling tabs. Methods cast the slots to the types
 * their matching constructor stored, so calling a method with slots set up for another job throws
 * ClassCastException. Overrides shared by several jobs (c, d, f, s, e, i, getRoot) use kind to
 * choose a branch. Route methods share the visited list, remaining list, current index and state
 * flow, and each one changes them only while holding the mutex in primary.
 */
package app.location

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.RemoteException
import android.service.media.MediaBrowserService
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Base64
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.t0_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.b1_2
import androidx.lifecycle.x0_2
import androidx.media.MediaBrowserServiceCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.applovin.impl.g9_2
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.internal.zzg
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.ads.nonagon.signalgeneration.zzau
import com.google.android.gms.ads.nonagon.signalgeneration.zzbj
import com.google.android.gms.internal.ads.ab_2
import com.google.android.gms.internal.ads.ai_2
import com.google.android.gms.internal.ads.bi_2
import com.google.android.gms.internal.ads.ca_2
import com.google.android.gms.internal.ads.di_2
import com.google.android.gms.internal.ads.kf_2
import com.google.android.gms.internal.ads.nc_2
import com.google.android.gms.internal.ads.o2_2
import com.google.android.gms.internal.ads.ob_2
import com.google.android.gms.internal.ads.q2_2
import com.google.android.gms.internal.ads.q9_2
import com.google.android.gms.internal.ads.r2_2
import com.google.android.gms.internal.ads.rg_2
import com.google.android.gms.internal.ads.t9
import com.google.android.gms.internal.ads.uh_2
import com.google.android.gms.internal.ads.vf_2
import com.google.android.gms.internal.ads.zzama
import com.google.android.gms.internal.ads.zzbhe
import com.google.android.gms.internal.ads.zzbix
import com.google.android.gms.internal.ads.zzcda
import com.google.android.gms.internal.ads.zzcdh
import com.google.android.gms.internal.ads.zzcen
import com.google.android.gms.internal.ads.zzcth
import com.google.android.gms.internal.ads.zzcw
import com.google.android.gms.internal.ads.zzcwf
import com.google.android.gms.internal.ads.zzcwv
import com.google.android.gms.internal.ads.zzdkn
import com.google.android.gms.internal.ads.zzdlu
import com.google.android.gms.internal.ads.zzdmq
import com.google.android.gms.internal.ads.zzdtz
import com.google.android.gms.internal.ads.zzdue
import com.google.android.gms.internal.ads.zzepu
import com.google.android.gms.internal.ads.zzepz
import com.google.android.gms.internal.ads.zzese
import com.google.android.gms.internal.ads.zzesm
import com.google.android.gms.internal.ads.zzfeb
import com.google.android.gms.internal.ads.zzfgv
import com.google.android.gms.internal.ads.zzfie
import com.google.android.gms.internal.ads.zzfir
import com.google.android.gms.internal.ads.zzfjc
import com.google.android.gms.internal.ads.zzfkh
import com.google.android.gms.internal.ads.zzfkm
import com.google.android.gms.internal.ads.zzfoe
import com.google.android.gms.internal.ads.zzfoo
import com.google.android.gms.internal.ads.zzgzl
import com.google.android.gms.internal.play_billing.p0_2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.loot.flow.i0_2
import fm.v_2
import app.metadata.abi.k_2
import ie.q_2
import ie.s_2
import ie.t_2
import app.util2.c0_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import m4.b0_2
import m4.x_2
import m4.z_2
import m8.i
import org.json.JSONException
import org.json.JSONObject
import org.osmdroid.util.GeoPoint
import re.t1_2
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TreeMap
import java.util.TreeSet

/**
 * One holder that serves several roles; [kind] selects which role the stored values belong to.
 */
@Suppress("UNCHECKED_CAST")
class MultiRoleHolder : ll.g_2<Any?>, zzama, zzg, zzgzl<Any?>, z3.d_2, k_2, ie.d_2, da.g_2, bm.c_2<Any?, Any?>, n5.a_2 {
    /**
     * Chooses the branch in shared overrides; constructors set 0, 1, 2, 3, 4, 12 to 20, and 22 to
     * 25, while the branches also test 6 to 9, 27 and 28, which only the two general constructors
     * can supply.
     */
    @JvmField
    var kind: Int

    /**
     * The only slot that cannot be reassigned after construction, so anything a role must replace
     * later (the cached ViewModel, the route lists, the reveal position) lives in another slot.
     */
    @JvmField
    val primary: Any?

    @JvmField
    var secondary: Any? = null

    /**
     * Route role: the points not yet visited, from which appendNearest picks; subtitle roles: the
     * unmodifiable style map.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Also a cache in some roles: the ViewModel after the first getValue, or the overlay drawable
     * after setOverlayDrawable.
     */
    @JvmField
    var state: Any? = null

    /**
     * Route role: index of the current visited point, null before the first next or previous;
     * reveal role: the reveal position, null when none is set.
     */
    @JvmField
    var quaternary: Any? = null

    /**
     * General constructor whose first argument is state, unlike the one with the marker flag,
     * which takes primary first; mixing them up puts values in the wrong slots.
     */
    constructor(state: Any?, primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
        this.state = state
    }

    /**
     * Reached from s when kind is 8. The B6 flag only gates the debug log line; every later step
     * runs inside the loader's monitor so it cannot interleave with the success handler, which
     * takes the same lock.
     */
    private fun handleInterstitialFailure(error: Throwable) {
        val flags = zzbd.e
        if (flags.c.a(zzbhe.B6) as Boolean) {
            zze.l("Interstitial ad failed to load", error)
        }
        val adLoader = quaternary as zzdlu
        // The converted error is what every later listener, reporter and trace call receives; the
        // raw throwable is passed only to event.a and zzfkh.a.
        val adError = zzfkm.b(error, adLoader.b().l)
        val loader = state as zzfgv
        // Clearing loader.i and notifying listeners while holding the loader's lock keeps
        // concurrent success or failure callbacks from seeing a half-updated loader.
        synchronized(loader) {
            loader.i = null
            adLoader.a().j0(adError)
            if (flags.c.a(zzbhe.p9) as Boolean) {
                // With p9 on, two follow-up tasks are queued on the loader's executor, so they run
                // after this method returns rather than inline.
                loader.b.execute(vf_2(4, this, adError))
                loader.b.execute(bi_2(0, this, adError))
            }
            zzfkh.a("InterstitialAdLoader.onFailure", adError.b, error)
            (primary as zzese).K()
            // Reporting takes one of two paths: the reporter in secondary when the zzbix.c flag is
            // on and that slot is non-null, otherwise the event is serialised with F1 and handed
            // to the loader's logger.
            val reporter = if (zzbix.c.c() as Boolean) secondary as zzfoo? else null
            if (reporter != null) {
                reporter.f(adError)
                val event = tertiary as zzfoe
                event.a(error)
                event.j(false)
                reporter.a(event)
                reporter.h()
            } else {
                // In this fallback only the event itself carries the converted error (event.c); on
                // the reporter path it goes to reporter.f instead.
                val logger = loader.g
                val event = tertiary as zzfoe
                event.c(adError)
                event.a(error)
                event.j(false)
                logger.b(event.F1())
            }
        }
    }

    /**
     * Reached from s when kind is 9. Unlike the interstitial path, the error is converted outside
     * the lock, and which listener is told depends on whether the loader already holds an ad.
     */
    private fun handleRewardedFailure(error: Throwable) {
        if (zzbd.e.c.a(zzbhe.B6) as Boolean) {
            zze.l("Rewarded ad failed to load", error)
        }
        val loader = state as zzfie
        // When loader.e.P() yields nothing, zzfkm.b gets null as its second argument; otherwise it
        // gets the l field read through the ad.
        val ad = loader.e.P() as zzdue?
        val adError = if (ad == null) {
            zzfkm.b(error, null)
        } else {
            zzfkm.b(error, (ad as ca_2).K().l)
        }
        synchronized(loader) {
            // With an ad present the error goes to app.widget.M() and a task is queued on the
            // executor; without one it goes to loader.d, and a value built from quaternary is
            // asked to run its I1 step.
            if (ad != null) {
                app.widget.M().j0(adError)
                loader.b.execute(vf_2(5, this, adError))
            } else {
                loader.d.j0(adError)
                (loader.b(quaternary as di_2) as q9_2).d().K().f.I1()
            }
            zzfkh.a("RewardedAdLoader.onFailure", adError.b, error)
            (primary as zzese).K()
            val reporter = if (zzbix.c.c() as Boolean) secondary as zzfoo? else null
            if (reporter != null) {
                reporter.f(adError)
                val event = tertiary as zzfoe
                event.a(error)
                event.j(false)
                reporter.a(event)
                reporter.h()
            } else {
                val logger = loader.g
                val event = tertiary as zzfoe
                event.c(adError)
                event.a(error)
                event.j(false)
                logger.b(event.F1())
            }
        }
    }

    /**
     * Reached from d when kind is 7. The result must be non-null: ad?.b() tolerates null, but
     * every later ad!! throws NullPointerException.
     */
    private fun handleAppOpenSuccess(result: Any?) {
        val loader = state as zzfeb
        val ad = result as zzcwf?
        synchronized(loader) {
            ad?.b()
            // Clearing loader.j under the lock lets the loader accept the next request once this
            // result is handled.
            loader.j = null
            // When o9 is on, the ad's emitter gets loader.d as its e listener before primary.k
            // delivers the ad, so callbacks raised during delivery can reach it.
            if (zzbd.e.c.a(zzbhe.o9) as Boolean) {
                val eventEmitter = ad!!.g.b
                eventEmitter.a.e = loader.d
            }
            (primary as zzese).k(ad)
            val reporter = if (zzbix.c.c() as Boolean) secondary as zzfoo? else null
            if (reporter != null) {
                // A successful load reports two identifiers read from the ad (ad.a.b and ad.f.b)
                // and marks the event true; the fallback stores the same two on the event with f
                // and e0.
                reporter.e(ad!!.a.b)
                reporter.g(ad.f.b)
                val event = tertiary as zzfoe
                event.j(true)
                reporter.a(event)
                reporter.h()
            } else {
                val logger = loader.h
                val event = tertiary as zzfoe
                event.f(ad!!.a.b)
                event.e0(ad.f.b)
                event.j(true)
                logger.b(event.F1())
            }
        }
    }

    /**
     * Reached from d when kind is 8. The p9 flag is read twice: before delivery it wires loader.d
     * and loader.e into the ad's listeners, after delivery it queues two tasks.
     */
    private fun handleInterstitialSuccess(result: Any?) {
        val loader = state as zzfgv
        val ad: zzcwf? = result as zzdkn?
        synchronized(loader) {
            ad?.b()
            loader.i = null
            val flags = zzbd.e
            if (flags.c.a(zzbhe.p9) as Boolean) {
                val eventEmitter = ad!!.g.b
                val listeners = eventEmitter.a
                listeners.c = loader.d
                listeners.f = loader.e
            }
            (primary as zzese).k(ad)
            if (flags.c.a(zzbhe.p9) as Boolean) {
                // The two ai_2 tasks are queued in this order on the loader's executor once
                // primary.k has received the ad.
                loader.b.execute(ai_2(this, 1))
                loader.b.execute(ai_2(this, 0))
            }
            val reporter = if (zzbix.c.c() as Boolean) secondary as zzfoo? else null
            if (reporter != null) {
                reporter.e(ad!!.a.b)
                reporter.g(ad.f.b)
                val event = tertiary as zzfoe
                event.j(true)
                reporter.a(event)
                reporter.h()
            } else {
                val logger = loader.g
                val event = tertiary as zzfoe
                event.f(ad!!.a.b)
                event.e0(ad.f.b)
                event.j(true)
                logger.b(event.F1())
            }
        }
    }

    /**
     * Reached from d when kind is 9. ad!! runs before delivery here, so a null result throws
     * before primary or any listener is told.
     */
    private fun handleRewardedSuccess(result: Any?) {
        val loader = state as zzfie
        val ad: zzcwf? = result as zzdtz?
        synchronized(loader) {
            ad?.b()
            val eventEmitter = ad!!.g.b
            // Listener wiring is unconditional for rewarded ads, unlike the flag-gated wiring in
            // the app-open and interstitial paths.
            eventEmitter.a.f = loader.d
            (primary as zzese).k(ad)
            val executor = loader.b
            val listener = loader.d
            // One call to loader.d is queued on the executor while loader.d.c() runs at once on
            // this thread, so c may run before the queued task.
            executor.execute(ab_2(26, listener))
            loader.d.c()
            val reporter = if (zzbix.c.c() as Boolean) secondary as zzfoo? else null
            if (reporter != null) {
                reporter.e(ad.a.b)
                reporter.g(ad.f.b)
                val event = tertiary as zzfoe
                event.j(true)
                reporter.a(event)
                reporter.h()
            } else {
                val logger = loader.g
                val event = tertiary as zzfoe
                event.f(ad.a.b)
                event.e0(ad.f.b)
                event.j(true)
                logger.b(event.F1())
            }
        }
    }

    /**
     * Reveal role: the delegate draws first, then the scrim rectangle covering the whole view,
     * then the optional overlay drawable centred on the reveal point, so each layer paints over
     * the previous one.
     */
    fun drawOverlay(canvas: Canvas) {
        val paint = tertiary as Paint
        val delegate = primary as ViewGroup
        val view: View = secondary as ViewGroup
        val revealInfo = quaternary as uc.d_2?
        if (revealInfo != null && revealInfo.c != Float.MAX_VALUE) {
            (delegate as uc.e_2).i(canvas)
            // Skips the rectangle while the scrim paint is fully transparent, which is how the
            // reveal constructor leaves it until setScrimColor is called.
            if (Color.alpha(paint.color) != 0) {
                canvas.drawRect(0.0f, 0.0f, view.width.toFloat(), view.height.toFloat(), paint)
            }
        } else {
            (delegate as uc.e_2).i(canvas)
            if (Color.alpha(paint.color) != 0) {
                canvas.drawRect(0.0f, 0.0f, view.width.toFloat(), view.height.toFloat(), paint)
            }
        }
        // The overlay drawable is drawn only when a reveal position is set, since its placement
        // comes from that position.
        val overlayDrawable = state as Drawable?
        if (overlayDrawable != null && quaternary as uc.d_2? != null) {
            val bounds = overlayDrawable.bounds
            // Centres the drawable's bounds on the point: a 40 by 20 drawable at point (100, 50)
            // gives offsets (80, 40).
            val offsetX = (quaternary as uc.d_2).a - bounds.width() / 2.0f
            val offsetY = (quaternary as uc.d_2).b - bounds.height() / 2.0f
            canvas.translate(offsetX, offsetY)
            (state as Drawable).draw(canvas)
            // Translating back restores the canvas origin so later drawing on the same canvas is
            // not shifted.
            canvas.translate(-offsetX, -offsetY)
        }
    }

    /**
     * Builds a listener and callback from the signals and request in the slots, starts the load
     * through the ad loader, then records the pending object under the lock before handing the
     * task's result to the consumer.
     */
    override fun B(view: View) {
        val lock = quaternary as zzepz
        val adLoader = (state as zzepu).d
        val signals = secondary as zzfjc
        val request = tertiary as zzfir
        val consumer = primary as zzcen
        val listener = rg_2(nc_2(adLoader, request, 17), null)
        val callback = zzcwv(signals, request, null)
        val task = adLoader.a.d(callback, listener)
        val pending = nc_2(adLoader, task, 18)
        // The assignment to lock.b is made while holding that object's monitor, so other code that
        // takes the same lock sees the new pending value.
        synchronized(lock) {
            lock.b = pending
        }
        consumer.b(task.d())
    }

    /**
     * Breadth-first search of the graph in quaternary for a node whose c.a equals the id. Matches
     * closer to the root win over deeper ones with the same id; returns null when none matches,
     * and throws NullPointerException if no graph is set.
     */
    fun findDestination(destinationId: Int): x_2? {
        val possibleDestinations = ArrayDeque<x_2>()
        val graph = quaternary as z_2?
        possibleDestinations.addLast(graph!!)
        while (!possibleDestinations.isEmpty()) {
            val destination = possibleDestinations.removeFirst()
            if (destination.c.a == destinationId) {
                return destination
            }
            // Only z_2 nodes are iterated, so their children are queued behind all nodes already
            // waiting.
            if (destination is z_2) {
                for (child in destination) {
                    possibleDestinations.addLast(child as x_2)
                }
            }
        }
        return null
    }

    /**
     * Wraps the class with s_2.a and goes through k, so the same deferred-declaration check
     * applies.
     */
    fun <T> getDeferred(anInterface: Class<T>): q_2<T> {
        return k(s_2.a(anInterface))
    }

    /** Moves to the next point, pulling in the nearest remaining point when needed. */
    suspend fun next(): GeoPoint? {
        // Every route operation takes this mutex, so next, previous, setPoints and clear never
        // interleave their updates to the lists, index and flow.
        val mutex = primary as Mutex
        mutex.withLock {
            // With no points at all the index and the flow stay as they are.
            if (totalCount() == 0) {
                return null
            }
            // Wraps around: with no current index the result is 0; with 3 points and current 2, (2
            // + 1) mod 3 gives 0.
            val current = quaternary as Int?
            val index = ((current ?: -1) + 1).mod(totalCount())
            // When the step reaches past the visited list, the remaining point nearest to the
            // current one is appended; the index has not been updated yet, so distance is measured
            // from the old current point. Example: visited [A], remaining [B, C], current 0 gives
            // index 1, and the one nearer to A is appended.
            if (index >= (secondary as ArrayList<*>).size) {
                appendNearest()
            }
            // If no point exists at the index, null is returned and the stored index and flow are
            // left unchanged.
            val point = (secondary as ArrayList<GeoPoint>).getOrNull(index) ?: return null
            // The index is stored before buildState reads it, so the published state describes the
            // new position.
            quaternary = index
            val stateFlow = state as MutableStateFlow<NavigationState?>
            stateFlow.value = buildState(totalCount(), quaternary as Int?)
            return point
        }
    }

    /**
     * Steps backward without pulling in new points. Example: visited [A, B], remaining [C], no
     * current index gives (-2) mod 3 = 1, so B; from current 0, (-1) mod 3 = 2 falls past the
     * visited list, so null is returned and nothing changes.
     */
    suspend fun previous(): GeoPoint? {
        val mutex = primary as Mutex
        mutex.withLock {
            if (totalCount() == 0) {
                return null
            }
            val current = quaternary as Int?
            val index = ((current ?: -1) - 1).mod(totalCount())
            val point = (secondary as ArrayList<GeoPoint>).getOrNull(index) ?: return null
            quaternary = index
            val stateFlow = state as MutableStateFlow<NavigationState?>
            stateFlow.value = buildState(totalCount(), quaternary as Int?)
            return point
        }
    }

    /**
     * Returns a copy, so callers cannot change the stored position. If the stored radius is the
     * Float.MAX_VALUE marker, the copy's radius is replaced by a.a_2.t for the centre and the
     * view's current size.
     */
    fun getRevealInfo(): uc.d_2? {
        val current = quaternary as uc.d_2? ?: return null
        val revealInfo = uc.d_2(current)
        if (revealInfo.c == Float.MAX_VALUE) {
            val view: View = secondary as ViewGroup
            revealInfo.c = a.a_2.t(revealInfo.a, revealInfo.b, view.width.toFloat(), view.height.toFloat())
        }
        return revealInfo
    }

    /**
     * Upper-cases with Locale.ENGLISH so the key does not depend on the device locale; "ammo"
     * reads key "AMMO" from the preferences in secondary.
     */
    fun getCategoryFlow(lootCategory: String) =
        o6.a_2.D(secondary as SharedPreferences, lootCategory.uppercase(Locale.ENGLISH))

    /**
     * True only when the delegate's j() is true and no reveal position is set, or its radius holds
     * the Float.MAX_VALUE marker.
     */
    fun isOpaque(): Boolean {
        if ((primary as uc.e_2).j()) {
            val revealInfo = quaternary as uc.d_2?
            if (revealInfo == null || revealInfo.c == Float.MAX_VALUE) {
                return true
            }
        }
        return false
    }

    /**
     * The key joins the upper-cased category and type with an underscore: ("ammo", "rifle") reads
     * "AMMO_RIFLE" from the preferences in tertiary.
     */
    fun getTypeFlow(lootCategory: String, lootType: String): Any? {
        val locale = Locale.ENGLISH
        val category = lootCategory.uppercase(locale)
        val type = lootType.uppercase(locale)
        val key = category + "_" + type
        return o6.a_2.D(tertiary as SharedPreferences, key)
    }

    /**
     * Number of distinct event times collected by the subtitle constructor.
     */
    override fun K(): Int {
        return (secondary as LongArray).size
    }

    override fun L() {}

    /**
     * The service from c2.b_2 is stored in secondary before its onCreate runs, so anything reached
     * from that onCreate can already find it there.
     */
    fun onCreate() {
        val service: MediaBrowserService = c2.b_2(this, state as MediaBrowserServiceCompat)
        secondary = service
        service.onCreate()
    }

    /**
     * Builds an event record from the transport fields and queues delivery on the scheduler's
     * executor, so this returns before delivery. A null transformer throws before any work; the
     * transformer's output must be a ByteArray, which is paired with the encoding.
     */
    fun schedule(event: j8.a_2, callback: j8.f_2) {
        val runtime = state as m8.q_2
        val transportContext = primary as i
        val transportName = secondary as String
        val transformer = quaternary as j8.d_2? ?: throw NullPointerException("Null transformer")
        val encoding = tertiary as j8.b_2
        val scheduler = runtime.c
        val context = transportContext.b(event.b)
        val builder = t9()
        builder.h = HashMap<Any?, Any?>()
        // Both values come from runtime.a.j() and runtime.b.j() at the moment of scheduling, not
        // at delivery.
        builder.f = runtime.a.j()
        builder.g = runtime.b.j()
        builder.c = transportName
        builder.e = m8.l_2(encoding, transformer.apply(event.a) as ByteArray)
        builder.d = null
        val eventInternal = builder.d()
        val defaultScheduler = scheduler as r8.a_2
        defaultScheduler.b.execute(g9_2(defaultScheduler, context, callback, eventInternal, 15))
    }

    /**
     * Stores the value in the map in primary, then pushes it to the flows registered under the
     * same key in tertiary and quaternary; a key with no flow only updates the map.
     */
    fun set(value: Any?, key: String) {
        (primary as LinkedHashMap<String, Any?>)[key] = value
        val flow = (tertiary as LinkedHashMap<*, *>)[key] as MutableStateFlow<Any?>?
        if (flow != null) {
            flow.value = value
        }
        val savedFlow = (quaternary as LinkedHashMap<*, *>)[key] as MutableStateFlow<Any?>?
        if (savedFlow != null) {
            savedFlow.value = value
        }
    }

    /**
     * Invalidating makes the view redraw, so drawOverlay runs with the new drawable.
     */
    fun setOverlayDrawable(drawable: Drawable?) {
        state = drawable
        (secondary as ViewGroup).invalidate()
    }

    /**
     * A colour with zero alpha turns the scrim rectangle off in drawOverlay.
     */
    fun setScrimColor(color: Int) {
        (tertiary as Paint).color = color
        (secondary as ViewGroup).invalidate()
    }

    /**
     * Wraps the class with s_2.a and goes through n, so the set-declaration check applies.
     */
    fun <T> setOf(anInterface: Class<T>): Set<T> {
        return n(s_2.a(anInterface))
    }

    /**
     * Null clears the reveal. Otherwise the stored object is updated in place, or a copy is made
     * the first time, so the caller's object is never stored.
     */
    fun setPosition(position: uc.d_2?) {
        val view: View = secondary as ViewGroup
        if (position == null) {
            quaternary = null
        } else {
            val currentPosition = quaternary as uc.d_2?
            if (currentPosition == null) {
                quaternary = uc.d_2(position)
            } else {
                currentPosition.a = position.a
                currentPosition.b = position.b
                currentPosition.c = position.c
            }
            // A radius within 0.0001 of a.a_2.t for the point and view size is replaced by the
            // Float.MAX_VALUE marker: if t gives 500, a radius of 499.99995 becomes the marker,
            // while 499.9 stays.
            if (position.c + 0.0001f >= a.a_2.t(position.a, position.b, view.width.toFloat(), view.height.toFloat())) {
                (quaternary as uc.d_2).c = Float.MAX_VALUE
            }
        }
        // Redraw happens in every case, including when the position is cleared.
        view.invalidate()
    }

    /**
     * The serializer in quaternary turns the enum into a number, stored as an int under the key in
     * secondary; apply writes in the background. thisRef and property are not read.
     */
    fun setEnumValue(thisRef: Any, property: v_2, value: Enum<*>) {
        val editor = (primary as SharedPreferences).edit()
        editor.putInt(secondary as String, ((quaternary as yl.c_2).invoke(value) as Number).toInt())
        editor.apply()
    }

    /** Starts a new route: the first point is visited, the rest wait to be picked by distance. */
    suspend fun setPoints(list: List<GeoPoint>) {
        val stateFlow = state as MutableStateFlow<NavigationState?>
        val mutex = primary as Mutex
        mutex.withLock {
            // A non-empty list makes the first point the only visited one and copies the rest into
            // a new remaining list, so later removals do not touch the caller's list. For [A, B,
            // C] this leaves visited [A], remaining [B, C], no current index, and state (false,
            // true).
            if (!list.isEmpty()) {
                secondary = arrayListOf(list[0])
                tertiary = list.subList(1, list.size).toMutableList()
                quaternary = null
                stateFlow.value = buildState(totalCount(), quaternary as Int?)
            } else {
                // An empty list clears both lists and publishes null rather than a state with no
                // points.
                secondary = ArrayList<GeoPoint>()
                tertiary = ArrayList<GeoPoint>()
                quaternary = null
                stateFlow.value = null
            }
        }
    }

    /**
     * Checks every queued destination against the graph, throwing on the first id that
     * findDestination cannot find; the message uses the display name from t1_2.U.
     */
    fun verifyAllDestinations() {
        for (destination in state as ArrayList<m4.v_2>) {
            val destId = destination.a
            if (findDestination(destId) == null) {
                val displayName = t1_2.U(secondary as i0_2, destId)
                throw IllegalArgumentException(
                    "Navigation destination " + displayName +
                        " cannot be found in the navigation graph " + quaternary
                )
            }
        }
    }

    /**
     * Rejects classes not in the declared direct set in primary. The delegate is still asked for
     * ff.a_2, and its result must cast to that type, but the caller receives a new t_2 instead.
     */
    override fun <T> a(anInterface: Class<T>): T {
        if (!(primary as Set<*>).contains(s_2.a(anInterface))) {
            val message = "Attempting to request an undeclared dependency $anInterface."
            throw androidx.fragment.app.z_2(message)
        }
        val value = (state as ie.d_2).a(anInterface)
        if (anInterface != ff.a_2::class.java) {
            return value
        }
        value as ff.a_2
        return t_2() as T
    }

    /**
     * Reads the event time at the index; out-of-range indexes throw.
     */
    override fun b(index: Int): Long {
        return (secondary as LongArray)[index]
    }

    /**
     * Both branches search the sorted event times with false as the third argument and differ only
     * in the helper class; an index at or past the end becomes -1.
     */
    override fun c(timeUs: Long): Int {
        when (kind) {
            12 -> {
                val eventTimes = secondary as LongArray
                val index = h2.y_2.b(eventTimes, timeUs, false)
                return if (index >= eventTimes.size) -1 else index
            }
            else -> {
                val eventTimes = secondary as LongArray
                val index = ra.w_2.b(eventTimes, timeUs, false)
                return if (index >= eventTimes.size) -1 else index
            }
        }
    }

    /**
     * Success callback: kind 6 handles a native ad inline, 7 to 9 hand off to the helpers above,
     * and any other kind handles generated query info.
     */
    override fun d(result: Any?) {
        when (kind) {
            6 -> {
                val loader = state as zzesm
                val ad = result as zzcwf?
                synchronized(loader) {
                    ad?.b()
                    val eventEmitter = ad!!.g.b
                    eventEmitter.a.c = loader.d.b
                    (primary as nc_2).k(ad)
                    // The follow-up task runs on the executor from loader.b.d(), after primary.k
                    // has received the ad.
                    loader.b.d().execute(ob_2(this, 1))
                    val reporter = if (zzbix.c.c() as Boolean) secondary as zzfoo? else null
                    if (reporter != null) {
                        reporter.e(ad.a.b)
                        reporter.g(ad.f.b)
                        val event = tertiary as zzfoe
                        event.j(true)
                        reporter.a(event)
                        reporter.h()
                    } else {
                        val logger = loader.e
                        val event = tertiary as zzfoe
                        event.f(ad.a.b)
                        event.e0(ad.f.b)
                        event.j(true)
                        logger.b(event.F1())
                    }
                }
                return
            }
            7 -> {
                handleAppOpenSuccess(result)
                return
            }
            8 -> {
                handleInterstitialSuccess(result)
                return
            }
            9 -> {
                handleRewardedSuccess(result)
                return
            }
            else -> {
                // Signal-generation success: the generator's D flag is set to true before anything
                // else, including the early return when generation is turned off.
                val callback = tertiary as zzcda?
                val event = quaternary as zzfoe
                val context = primary as zd.b_2
                val generator = state as zzau
                val generating = generator.D
                val info = result as zzbj?
                val reporter = zzau.e6(context, secondary as zzcdh)
                generating.set(true)
                // With w8 off the callback is told generation is disabled; a RemoteException from
                // it is only logged, and the event goes to the reporter only when zzbix.e is on.
                if (!(zzbd.e.c.a(zzbhe.w8) as Boolean)) {
                    if (callback != null) {
                        try {
                            callback.c("QueryInfo generation has been disabled.")
                        } catch (e: RemoteException) {
                            zzo.c("QueryInfo generation has been disabled.".concat(e.toString()))
                        }
                    }
                    if (zzbix.e.c() as Boolean && reporter != null) {
                        event.e("QueryInfo generation has been disabled.")
                        event.j(false)
                        reporter.a(event)
                        reporter.h()
                    }
                    return
                }
                try {
                    try {
                        // A null result still counts as success: the callback receives three nulls
                        // and the event is marked true.
                        if (info == null) {
                            callback?.e1(null, null, null)
                            event.j(true)
                            return
                        }
                        val requestId: String
                        val request: JSONObject
                        try {
                            requestId = info.a
                            // info.c is preferred when non-empty, otherwise info.b; the callback
                            // near the end makes the same choice, so it receives the string that
                            // was parsed here.
                            request = if (!TextUtils.isEmpty(info.c)) JSONObject(info.c) else JSONObject(info.b)
                        } catch (e: JSONException) {
                            zzo.f("Failed to create JSON object from the request string.")
                            if (callback != null) {
                                callback.c("Internal error for request JSON: " + e.toString())
                            }
                            event.a(e)
                            event.j(false)
                            zzt.C.h.f("SignalGeneratorImpl.generateSignals.onSuccess", e)
                            return
                        }
                        // The parsed request must carry a non-empty request_id; otherwise the
                        // callback gets an error and the event is marked false.
                        if (TextUtils.isEmpty(request.optString("request_id", ""))) {
                            zzo.f("The request ID is empty in request JSON.")
                            callback?.c("Internal error: request ID is empty in request JSON.")
                            event.e("Request ID empty")
                            event.j(false)
                            return
                        }
                        val extras = info.f
                        val addSessionCount = generator.r
                        val paidKey = generator.s
                        val countKey = generator.t
                        // The count is added only when the key is missing, since -1 is the default
                        // read back; a value already in the extras is kept.
                        if (addSessionCount && extras != null && extras.getInt(countKey, -1) == -1) {
                            extras.putInt(countKey, generator.u.get())
                        }
                        // The generator's w value is computed on first need and cached there, so
                        // later requests reuse it.
                        if (generator.q && extras != null && TextUtils.isEmpty(extras.getString(paidKey))) {
                            if (TextUtils.isEmpty(generator.w)) {
                                generator.w = zzt.C.c.F(generator.d, generator.v.b)
                            }
                            extras.putString(paidKey, generator.w)
                        }
                        if (callback != null) {
                            if (!TextUtils.isEmpty(info.c)) {
                                callback.e1(requestId, info.c, extras)
                            } else {
                                callback.e1(requestId, info.b, extras)
                            }
                        }
                        event.j(true)
                    } catch (e: RemoteException) {
                        event.a(e)
                        event.j(false)
                        zzo.d("", e)
                        zzt.C.h.f("SignalGeneratorImpl.generateSignals.onSuccess", e)
                    }
                } finally {
                    // Because this is in finally, the event reaches the reporter on every exit
                    // from the try, including the early returns for null info, bad JSON and an
                    // empty request id.
                    if (zzbix.e.c() as Boolean && reporter != null) {
                        reporter.a(event)
                        reporter.h()
                    }
                }
                return
            }
        }
    }

    /**
     * Both branches read the same array; an out-of-range index throws.
     */
    override fun e(index: Int): Long {
        return when (kind) {
            12 -> (secondary as LongArray)[index]
            else -> (secondary as LongArray)[index]
        }
    }

    /**
     * Builds the cues for one time: image references and text builders are collected from the
     * root, images are decoded into bitmap cues, then each text builder is cleaned up and given
     * its region's layout. Kind 12 uses the f4 types, every other kind the ka types.
     */
    override fun f(timeUs: Long): List<Any?> {
        when (kind) {
            12 -> {
                val root = primary as f4.c_2
                val styles = tertiary as Map<*, *>
                val regions = quaternary as HashMap<*, *>
                val images = state as HashMap<*, *>
                val imagePairs = ArrayList<Any?>()
                root.g(timeUs, root.h, imagePairs)
                // A TreeMap keeps builders ordered by key, so text cues come out in that order
                // after all image cues.
                val builders = TreeMap<Any?, Any?>()
                root.i(timeUs, false, root.h, builders)
                root.h(timeUs, styles, regions, root.h, builders)
                val cues = ArrayList<Any?>()
                for (item in imagePairs) {
                    val pair = item as Pair<*, *>
                    // References with no stored image data are skipped instead of failing.
                    val encoded = images[pair.second] as String? ?: continue
                    // Flag 0 decodes standard Base64 with default options.
                    val bytes = Base64.decode(encoded, 0)
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    // A reference whose region id has no entry fails this cast.
                    val region = regions[pair.first] as f4.e_2
                    cues.add(
                        g2.b_2(
                            null, null, null, bitmap, region.c, 0, region.e, region.b, 0, Int.MIN_VALUE,
                            -3.4028235E38f, region.f, region.g, false, -16777216, region.j, 0.0f
                        )
                    )
                }
                // Whitespace cleanup example: after span removal, "  a   b \n c \n" becomes "a b
                // \n c \n" after collapsing runs and trimming the front, "a b \nc \n" after
                // dropping spaces after line breaks, "a b\nc\n" after dropping spaces before them,
                // and "a b\nc" after removing the trailing line break.
                for (entry in builders.entries) {
                    val region = regions[entry.key] as f4.e_2
                    val value = entry.value as g2.a_2
                    val text = value.a as SpannableStringBuilder
                    // Text covered by these spans is removed before the whitespace passes, so the
                    // spaces around it are collapsed too.
                    for (span in text.getSpans(0, text.length, f4.a_2::class.java)) {
                        text.replace(text.getSpanStart(span), text.getSpanEnd(span), "")
                    }
                    // Collapse runs of spaces into a single space
                    var index = 0
                    // The first space of a run is kept and the ones after it are deleted in place,
                    // so the loop compares against the updated length each time.
                    while (index < text.length) {
                        if (text[index] == ' ') {
                            val start = index + 1
                            var end = start
                            while (end < text.length && text[end] == ' ') {
                                end++
                            }
                            val extraSpaces = end - start
                            if (extraSpaces > 0) {
                                text.delete(index, index + extraSpaces)
                            }
                        }
                        index++
                    }
                    if (text.length > 0 && text[0] == ' ') {
                        text.delete(0, 1)
                    }
                    // Drop a space that follows a line break
                    index = 0
                    while (index < text.length - 1) {
                        if (text[index] == '\n' && text[index + 1] == ' ') {
                            text.delete(index + 1, index + 2)
                        }
                        index++
                    }
                    if (text.length > 0 && text[text.length - 1] == ' ') {
                        text.delete(text.length - 1, text.length)
                    }
                    // Drop a space that precedes a line break
                    index = 0
                    while (index < text.length - 1) {
                        if (text[index] == ' ' && text[index + 1] == '\n') {
                            text.delete(index, index + 1)
                        }
                        index++
                    }
                    if (text.length > 0 && text[text.length - 1] == '\n') {
                        text.delete(text.length - 1, text.length)
                    }
                    // Position and size fields are copied from the region after cleanup, just
                    // before the cue is built.
                    value.e = region.c
                    value.f = region.d
                    value.g = region.e
                    value.h = region.b
                    value.l = region.f
                    value.k = region.i
                    value.j = region.h
                    value.p = region.j
                    cues.add(value.a())
                }
                return cues
            }
            else -> {
                // Same steps as the kind 12 branch, with the ka root, region, span and builder
                // types.
                val root = primary as ka.d_2
                val styles = tertiary as Map<*, *>
                val regions = quaternary as HashMap<*, *>
                val images = state as HashMap<*, *>
                val imagePairs = ArrayList<Any?>()
                root.g(timeUs, root.h, imagePairs)
                val builders = TreeMap<Any?, Any?>()
                root.i(timeUs, false, root.h, builders)
                root.h(timeUs, styles, regions, root.h, builders)
                val cues = ArrayList<Any?>()
                for (item in imagePairs) {
                    val pair = item as Pair<*, *>
                    val encoded = images[pair.second] as String? ?: continue
                    val bytes = Base64.decode(encoded, 0)
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    val region = regions[pair.first] as ka.e_2
                    cues.add(
                        da.b_2(
                            null, null, null, bitmap, region.c, 0, region.e, region.b, 0, Int.MIN_VALUE,
                            -3.4028235E38f, region.f, region.g, false, -16777216, region.j, 0.0f
                        )
                    )
                }
                // Same ordering and cleanup as above, applied to ka builders.
                for (entry in builders.entries) {
                    val region = regions[entry.key] as ka.e_2
                    val value = entry.value as da.a_2
                    val text = value.a as SpannableStringBuilder
                    for (span in text.getSpans(0, text.length, ka.a_2::class.java)) {
                        text.replace(text.getSpanStart(span), text.getSpanEnd(span), "")
                    }
                    // Collapse runs of spaces into a single space
                    var index = 0
                    while (index < text.length) {
                        if (text[index] == ' ') {
                            val start = index + 1
                            var end = start
                            while (end < text.length && text[end] == ' ') {
                                end++
                            }
                            val extraSpaces = end - start
                            if (extraSpaces > 0) {
                                text.delete(index, index + extraSpaces)
                            }
                        }
                        index++
                    }
                    if (text.length > 0 && text[0] == ' ') {
                        text.delete(0, 1)
                    }
                    // Drop a space that follows a line break
                    index = 0
                    while (index < text.length - 1) {
                        if (text[index] == '\n' && text[index + 1] == ' ') {
                            text.delete(index + 1, index + 2)
                        }
                        index++
                    }
                    if (text.length > 0 && text[text.length - 1] == ' ') {
                        text.delete(text.length - 1, text.length)
                    }
                    // Drop a space that precedes a line break
                    index = 0
                    while (index < text.length - 1) {
                        if (text[index] == ' ' && text[index + 1] == '\n') {
                            text.delete(index, index + 1)
                        }
                        index++
                    }
                    if (text.length > 0 && text[text.length - 1] == '\n') {
                        text.delete(text.length - 1, text.length)
                    }
                    value.e = region.c
                    value.f = region.d
                    value.g = region.e
                    value.h = region.b
                    value.l = region.f
                    value.k = region.i
                    value.j = region.h
                    value.p = region.j
                    cues.add(value.a())
                }
                return cues
            }
        }
    }

    /**
     * Kind 4 version of f with the q2_2 root. The root's text methods are h followed by j here,
     * and image cues are built with a zzcw builder rather than a constructor.
     */
    override fun g(timeUs: Long): ArrayList<Any?> {
        val styles = tertiary as Map<*, *>
        val regions = quaternary as HashMap<*, *>
        val images = state as HashMap<*, *>
        val root = primary as q2_2
        val imagePairs = ArrayList<Any?>()
        val regionId = root.h
        root.g(timeUs, regionId, imagePairs)
        val builders = TreeMap<Any?, Any?>()
        root.h(timeUs, false, regionId, builders)
        root.j(timeUs, styles, regions, regionId, builders)
        val cues = ArrayList<Any?>()
        val size = imagePairs.size
        for (index in 0 until size) {
            val pair = imagePairs[index] as Pair<*, *>
            val encoded = images[pair.second] as String?
            if (encoded != null) {
                val bytes = Base64.decode(encoded, 0)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                val region = regions[pair.first] as r2_2
                // Only the bitmap, its placement fields and region.j are set; the text stays null
                // for image cues.
                val builder = zzcw()
                builder.b = bitmap
                builder.a = null
                builder.h = region.b
                builder.i = 0
                builder.e = region.c
                builder.f = 0
                builder.g = region.e
                builder.l = region.f
                builder.m = region.g
                builder.n = region.j
                cues.add(builder.b())
            }
        }
        for (entry in builders.entries) {
            val region = regions[entry.key] as r2_2
            val value = entry.value as zzcw
            val text = value.a as SpannableStringBuilder
            for (span in text.getSpans(0, text.length, o2_2::class.java)) {
                text.replace(text.getSpanStart(span), text.getSpanEnd(span), "")
            }
            // Collapse runs of spaces into a single space
            var index = 0
            // Same collapse, trim and line-break passes as in f.
            while (index < text.length) {
                if (text[index] == ' ') {
                    val start = index + 1
                    var end = start
                    while (end < text.length && text[end] == ' ') {
                        end++
                    }
                    val extraSpaces = end - start
                    if (extraSpaces > 0) {
                        text.delete(index, index + extraSpaces)
                    }
                }
                index++
            }
            if (text.length > 0 && text[0] == ' ') {
                text.delete(0, 1)
            }
            // Drop a space that follows a line break
            index = 0
            while (index < text.length - 1) {
                if (text[index] == '\n' && text[index + 1] == ' ') {
                    text.delete(index + 1, index + 2)
                }
                index++
            }
            if (text.length > 0 && text[text.length - 1] == ' ') {
                text.delete(text.length - 1, text.length)
            }
            // Drop a space that precedes a line break
            index = 0
            while (index < text.length - 1) {
                if (text[index] == ' ' && text[index + 1] == '\n') {
                    text.delete(index, index + 1)
                }
                index++
            }
            if (text.length > 0 && text[text.length - 1] == '\n') {
                text.delete(text.length - 1, text.length)
            }
            value.e = region.c
            value.f = region.d
            value.g = region.e
            value.h = region.b
            value.l = region.f
            value.k = region.i
            value.j = region.h
            // This builder stores region.j in n where the f branches use p.
            value.n = region.j
            cues.add(value.b())
        }
        return cues
    }

    /**
     * Kinds 27 and 28 expect a LinearLayout in primary, every other kind a CoordinatorLayout; any
     * other view type fails the cast.
     */
    override fun getRoot(): View {
        return when (kind) {
            27 -> primary as LinearLayout
            28 -> primary as LinearLayout
            else -> primary as CoordinatorLayout
        }
    }

    /**
     * Lazy lookup: the three producers run only on the first call, and the result is kept in
     * state, so later calls return the same object without running them again.
     */
    override fun getValue(): Any? {
        val cached = state as x0_2?
        if (cached == null) {
            val store = (secondary as Function0<*>).invoke() as b1_2
            val factory = (tertiary as Function0<*>).invoke() as androidx.lifecycle.z0_2
            val extras = (quaternary as Function0<*>).invoke() as y1.c_2
            val provider = xh.i(store, factory, extras)
            val modelClass = primary as fm.d_2
            // A class with no name from e() cannot form the key and is rejected; others use the
            // key "androidx.lifecycle.ViewModelProvider.DefaultKey:" followed by that name.
            val className = modelClass.e()
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            state = provider.b(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className))
            return state
        }
        return cached
    }

    /**
     * Wraps the class and goes through l, so the provider-declaration check applies.
     */
    override fun <T> h(anInterface: Class<T>): hf.b_2<T> {
        return l(s_2.a(anInterface))
    }

    /**
     * Both branches return the number of stored event times.
     */
    override fun i(): Int {
        return when (kind) {
            12 -> (secondary as LongArray).size
            else -> (secondary as LongArray).size
        }
    }

    /**
     * Finishes the inner visitor first, then stores the list's only element, wrapped by sn.a_2,
     * under the name in the outer visitor's map; single() throws unless the list holds exactly one
     * element.
     */
    override fun j() {
        (secondary as ue.c_2).j()
        val outer = tertiary as ue.c_2
        val name = quaternary as nn.f_2
        val value = sn.a_2((state as ArrayList<*>).single() as pm.b_2)
        (outer.d as HashMap<Any?, Any?>)[name] = value
    }

    /**
     * Deferred requests are checked against the set in tertiary before reaching the delegate.
     */
    override fun <T> k(qualified: s_2<T>): q_2<T> {
        if (!(tertiary as Set<*>).contains(qualified)) {
            throw androidx.fragment.app.z_2("Attempting to request an undeclared dependency Deferred<$qualified>.")
        }
        return (state as ie.d_2).k(qualified)
    }

    /**
     * Provider requests are checked against the set in secondary.
     */
    override fun <T> l(qualified: s_2<T>): hf.b_2<T> {
        if (!(secondary as Set<*>).contains(qualified)) {
            throw androidx.fragment.app.z_2("Attempting to request an undeclared dependency Provider<$qualified>.")
        }
        return (state as ie.d_2).l(qualified)
    }

    /**
     * Direct requests are checked against the set in primary.
     */
    override fun <T> m(qualified: s_2<T>): T {
        if (!(primary as Set<*>).contains(qualified)) {
            throw androidx.fragment.app.z_2("Attempting to request an undeclared dependency $qualified.")
        }
        return (state as ie.d_2).m(qualified)
    }

    /**
     * Set requests are checked against the set in quaternary.
     */
    override fun <T> n(qualified: s_2<T>): Set<T> {
        if (!(quaternary as Set<*>).contains(qualified)) {
            throw androidx.fragment.app.z_2("Attempting to request an undeclared dependency Set<$qualified>.")
        }
        return (state as ie.d_2).n(qualified)
    }

    /**
     * Forwards unchanged to the visitor in primary.
     */
    override fun p(name: nn.f_2?, enumClassId: nn.b_2, enumEntryName: nn.f_2) {
        (primary as ue.c_2).p(name, enumClassId, enumEntryName)
    }

    override fun q(name: nn.f_2?, value: sn.f_2) {
        (primary as ue.c_2).q(name, value)
    }

    /** Moves the remaining point closest to the current one onto the visited list. */
    fun appendNearest() {
        // Nothing remains, so the visited list is left as it is.
        if ((tertiary as ArrayList<*>).isEmpty()) {
            return
        }
        val visited = secondary as ArrayList<GeoPoint>
        // Distance is measured from the current visited point, or the first one when there is no
        // current index; setPoints gives visited a point whenever remaining has any.
        val current = quaternary as Int?
        val point = visited[current ?: 0]
        val remaining = tertiary as ArrayList<GeoPoint>
        val distances = remaining.map { point.distanceToAsDouble(it) }
        // minBy keeps the first of equal distances: [120.0, 45.5, 45.5] picks index 1.
        val nearest = distances.withIndex().minBy { it.value }.index
        (secondary as ArrayList<GeoPoint>).add((tertiary as ArrayList<GeoPoint>)[nearest])
        (tertiary as ArrayList<GeoPoint>).removeAt(nearest)
    }

    /**
     * Failure callback: kinds 6 and 7 are handled inline, 8 and 9 by the helpers, and any other
     * kind as a signal-generation failure.
     */
    override fun s(error: Throwable) {
        when (kind) {
            6 -> {
                val event = tertiary as zzfoe
                if (zzbd.e.c.a(zzbhe.B6) as Boolean) {
                    zze.l("Native ad failed to load", error)
                }
                val adLoader = quaternary as zzdmq
                val adError = zzfkm.b(error, adLoader.a().l)
                // The native path notifies listeners and queues its follow-up task without taking
                // the loader's lock, unlike the other ad kinds.
                adLoader.b().j0(adError)
                val loader = state as zzesm
                loader.b.d().execute(p0_2(28, this, adError))
                zzfkh.a("NativeAdLoader.onFailure", adError.b, error)
                (primary as nc_2).K()
                // When the flag is on but no reporter is set, control falls through to the logger
                // below.
                if (zzbix.c.c() as Boolean) {
                    val reporter = secondary as zzfoo?
                    if (reporter != null) {
                        reporter.f(adError)
                        event.a(error)
                        event.j(false)
                        reporter.a(event)
                        reporter.h()
                        return
                    }
                }
                val logger = loader.e
                event.c(adError)
                event.a(error)
                event.j(false)
                logger.b(event.F1())
                return
            }
            7 -> {
                val flags = zzbd.e
                if (flags.c.a(zzbhe.B6) as Boolean) {
                    zze.l("App open ad failed to load", error)
                }
                val loader = state as zzfeb
                // Whether the loader already holds an ad decides the second argument to zzfkm.b
                // and which listener is told.
                val ad = loader.e.P() as zzcth?
                val adError = if (ad == null) {
                    zzfkm.b(error, null)
                } else {
                    zzfkm.b(error, app.widget.K().l)
                }
                synchronized(loader) {
                    // Cleared under the lock, as on success, so the loader can take the next
                    // request.
                    loader.j = null
                    if (ad != null) {
                        app.widget.M().j0(adError)
                        if (flags.c.a(zzbhe.o9) as Boolean) {
                            loader.b.execute(vf_2(3, this, adError))
                        }
                    } else {
                        loader.d.j0(adError)
                        (loader.c(quaternary as uh_2).z1() as zzcth).K().f.I1()
                    }
                    zzfkh.a("AppOpenAdLoader.onFailure", adError.b, error)
                    (primary as zzese).K()
                    val reporter = if (zzbix.c.c() as Boolean) secondary as zzfoo? else null
                    if (reporter != null) {
                        reporter.f(adError)
                        val event = tertiary as zzfoe
                        event.a(error)
                        event.j(false)
                        reporter.a(event)
                        reporter.h()
                    } else {
                        val logger = loader.h
                        val event = tertiary as zzfoe
                        event.c(adError)
                        event.a(error)
                        event.j(false)
                        logger.b(event.F1())
                    }
                }
                return
            }
            8 -> {
                handleInterstitialFailure(error)
                return
            }
            9 -> {
                handleRewardedFailure(error)
                return
            }
            else -> {
                // C8 picks which of two recorders receives the throwable; the reporter is used
                // only when zzbix.e is on and one is found.
                var message = error.message
                if (zzbd.e.c.a(zzbhe.C8) as Boolean) {
                    zzt.C.h.g("SignalGeneratorImpl.generateSignals", error)
                } else {
                    zzt.C.h.f("SignalGeneratorImpl.generateSignals", error)
                }
                val reporter = zzau.e6(primary as zd.b_2, secondary as zzcdh)
                if (zzbix.e.c() as Boolean && reporter != null) {
                    val event = quaternary as zzfoe
                    event.a(error)
                    event.j(false)
                    reporter.a(event)
                    reporter.h()
                }
                val callback = tertiary as zzcda?
                if (callback != null) {
                    try {
                        // That exact message passes through unchanged; any other is prefixed, so
                        // "timeout" becomes "Internal error. timeout". A null message becomes
                        // "Internal error. null".
                        if ("Unknown format is no longer supported." != message) {
                            message = "Internal error. $message"
                        }
                        callback.c(message)
                    } catch (e: RemoteException) {
                        zzo.d("", e)
                    }
                }
                return
            }
        }
    }

    /**
     * Same end state as setPoints with an empty list: no points, no current index, null state.
     */
    suspend fun clear() {
        val mutex = primary as Mutex
        mutex.withLock {
            secondary = ArrayList<GeoPoint>()
            tertiary = ArrayList<GeoPoint>()
            quaternary = null
            (state as MutableStateFlow<NavigationState?>).value = null
        }
    }

    /**
     * Visited plus remaining, the modulus next and previous use.
     */
    fun totalCount(): Int {
        val size = (secondary as ArrayList<*>).size
        return (tertiary as ArrayList<*>).size + size
    }

    override fun v(name: nn.f_2?): gn.l_2? {
        return (primary as ue.c_2).v(name)
    }

    fun buildState(count: Int, index: Int?): NavigationState {
        // Back is possible once there are points and either the index is past 0 or every point has
        // been pulled in. With 3 points: index 0 and 2 remaining gives false, index 1 gives true.
        val canGoBack = count > 0 && (index != null && index > 0 || (tertiary as ArrayList<*>).isEmpty())
        return NavigationState(canGoBack, count > 0)
    }

    override fun x(name: nn.f_2?, value: Any?) {
        (primary as ue.c_2).x(name, value)
    }

    /**
     * A graph and at least one destination are required. Each destination's id path from node.c,
     * relative to the previous destination, goes into the id list, and its arguments are repeated
     * once per id, so both lists stay the same length.
     */
    fun createTaskStackBuilder(): c0_2 {
        val destinations = state as ArrayList<*>
        val intent = tertiary as Intent
        val graph = quaternary as z_2?
            ?: throw IllegalStateException("You must call setGraph() before constructing the deep link")
        if (destinations.isEmpty()) {
            throw IllegalStateException("You must call setDestination() or addDestination() before constructing the deep link")
        }
        val deepLinkIds = ArrayList<Int>()
        val deepLinkArgs = ArrayList<Bundle?>()
        var previousDestination: x_2? = null
        for (item in destinations) {
            val destination = item as m4.v_2
            val destId = destination.a
            val arguments = destination.b
            val node = findDestination(destId)
            if (node == null) {
                val displayName = t1_2.U(secondary as i0_2, destId)
                throw IllegalArgumentException(
                    "Navigation destination " + displayName +
                        " cannot be found in the navigation graph " + graph
                )
            }
            // The same Bundle object is added for every id of one destination.
            for (id in node.c(previousDestination)) {
                deepLinkIds.add(id)
                deepLinkArgs.add(arguments)
            }
            previousDestination = node
        }
        intent.putExtra("android-support-nav:controller:deepLinkIds", deepLinkIds.toIntArray())
        intent.putParcelableArrayListExtra("android-support-nav:controller:deepLinkArgs", deepLinkArgs)
        val context = primary as Context
        val taskStackBuilder = c0_2(context)
        // The copy is made after the extras are added, so the launched intent carries the id and
        // argument lists.
        val launchIntent = Intent(intent)
        var component = launchIntent.component
        if (component == null) {
            // With no explicit component, the intent is resolved through the package manager; if
            // that also fails, no parent stack is added for a component.
            component = launchIntent.resolveActivity(taskStackBuilder.c.packageManager)
        }
        if (component != null) {
            taskStackBuilder.a(component)
        }
        val intents = taskStackBuilder.b
        intents.add(launchIntent)
        val size = intents.size
        for (index in 0 until size) {
            // Every intent in the stack, including any added by a(component), gets the original
            // intent as an extra; null entries are skipped.
            val stackIntent = intents[index] as Intent?
            stackIntent?.putExtra("android-support-nav:controller:deepLinkIntent", intent)
        }
        return taskStackBuilder
    }

    /**
     * Forwards unchanged to the visitor in primary.
     */
    override fun z(classId: nn.b_2, name: nn.f_2?): k_2? {
        return (primary as ue.c_2).z(classId, name)
    }

    override fun zzc() {}

    /**
     * Takes primary first, unlike the other general constructor; marker is not read and only gives
     * the two constructors different signatures.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, state: Any?, kind: Int, marker: Boolean) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
        this.state = state
    }

    /**
     * Kind 4: the TreeSet sorts and removes duplicate times before they are copied into the array
     * that b, c and K read. Times {5, 1, 5, 3} become [1, 3, 5].
     */
    constructor(root: q2_2, styles: HashMap<*, *>, regions: HashMap<*, *>, images: HashMap<*, *>) {
        kind = 4
        primary = root
        quaternary = regions
        state = images
        tertiary = Collections.unmodifiableMap(styles)
        val eventTimes = TreeSet<Long>()
        var index = 0
        root.f(eventTimes, false)
        val times = LongArray(eventTimes.size)
        val iterator = eventTimes.iterator()
        while (iterator.hasNext()) {
            times[index] = iterator.next()
            index++
        }
        secondary = times
    }

    /**
     * Kind 19 gets five empty maps. Any other kind becomes the route navigator: a mutex, empty
     * visited and remaining lists, a null state flow, and no current index.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            19 -> {
                primary = HashMap<Any?, Any?>()
                secondary = HashMap<Any?, Any?>()
                tertiary = HashMap<Any?, Any?>()
                quaternary = HashMap<Any?, Any?>()
                state = HashMap<Any?, Any?>()
                return
            }
            else -> {
                primary = Mutex()
                secondary = ArrayList<GeoPoint>()
                tertiary = ArrayList<GeoPoint>()
                state = MutableStateFlow<NavigationState?>(null)
                return
            }
        }
    }

    /**
     * Kind 13: three separate preference files in private mode; quaternary and state start as
     * flows holding ml.v_2.b and false.
     */
    constructor(context: Context) {
        kind = 13
        primary = context.getSharedPreferences("preference_loot_global", 0)
        secondary = context.getSharedPreferences("loot_preference", 0)
        tertiary = context.getSharedPreferences("loot_type_preference", 0)
        quaternary = MutableStateFlow(ml.v_2.b)
        state = MutableStateFlow(false)
    }

    /**
     * Kind 16: state, which populateTabs reads as the adapter, is left null here, so populateTabs
     * adds no tabs until it is set.
     */
    constructor(tabLayout: TabLayout, viewPager: ViewPager2, tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy) {
        kind = 16
        primary = tabLayout
        secondary = viewPager
        tertiary = tabConfigurationStrategy
        quaternary = kf_2(tabLayout, viewPager, tabConfigurationStrategy)
    }

    /**
     * Kind 25: the initial map is copied so that set does not change the caller's map; the two
     * flow maps start empty.
     */
    constructor(initialState: Map<*, *>) {
        kind = 25
        primary = initialState.toMutableMap()
        secondary = LinkedHashMap<Any?, Any?>()
        tertiary = LinkedHashMap<Any?, Any?>()
        quaternary = LinkedHashMap<Any?, Any?>()
        state = androidx.activity.e_2(3, this)
    }

    /**
     * Kind 18: the five maps are kept as passed, without copying.
     */
    constructor(
        class2ContextualFactory: Map<*, *>,
        polyBase2Serializers: Map<*, *>,
        polyBase2DefaultSerializerProvider: Map<*, *>,
        polyBase2NamedSerializers: Map<*, *>,
        polyBase2DefaultDeserializerProvider: Map<*, *>
    ) {
        kind = 18
        primary = class2ContextualFactory
        secondary = polyBase2Serializers
        tertiary = polyBase2DefaultSerializerProvider
        quaternary = polyBase2NamedSerializers
        state = polyBase2DefaultDeserializerProvider
    }

    /**
     * Kind 1: state stays null until the first getValue fills it.
     */
    constructor(viewModelClass: fm.d_2, storeProducer: Function0<*>, factoryProducer: Function0<*>, extrasProducer: Function0<*>) {
        kind = 1
        primary = viewModelClass
        secondary = storeProducer
        tertiary = factoryProducer
        quaternary = extrasProducer
    }

    /**
     * Kind 15 sorts each dependency by its fields: c = 0 goes to direct, or set-direct when b = 2;
     * c = 2 goes to deferred; any other c goes to provider, or set-provider when b = 2. Example:
     * (c = 0, b = 2) lands in set-direct.
     */
    constructor(component: ie.c_2, delegate: ie.d_2) {
        kind = 15
        val directInjections = HashSet<Any?>()
        val providerInjections = HashSet<Any?>()
        val deferredInjections = HashSet<Any?>()
        val setDirectInjections = HashSet<Any?>()
        val setProviderInjections = HashSet<Any?>()
        val dependencies = component.c as Set<ie.k_2>
        val publishedEvents = component.g as Set<*>
        for (dependency in dependencies) {
            val injection = dependency.c
            val type = dependency.b
            val qualified = dependency.a
            if (injection == 0) {
                if (type == 2) {
                    setDirectInjections.add(qualified)
                    continue
                }
                directInjections.add(qualified)
                continue
            }
            if (injection == 2) {
                deferredInjections.add(qualified)
                continue
            }
            if (type == 2) {
                setProviderInjections.add(qualified)
                continue
            }
            providerInjections.add(qualified)
        }
        // A component that publishes events has ff.a_2 declared as direct, which is what lets a()
        // hand out a t_2 for it.
        if (!publishedEvents.isEmpty()) {
            directInjections.add(s_2.a(ff.a_2::class.java))
        }
        primary = Collections.unmodifiableSet(directInjections)
        secondary = Collections.unmodifiableSet(providerInjections)
        tertiary = Collections.unmodifiableSet(deferredInjections)
        quaternary = Collections.unmodifiableSet(setDirectInjections)
        Collections.unmodifiableSet(setProviderInjections)
        state = delegate
    }

    /**
     * Kind 12: same time collection as the kind 4 constructor, using the f4 root's d method.
     */
    constructor(root: f4.c_2, styles: HashMap<*, *>, regions: HashMap<*, *>, images: HashMap<*, *>) {
        kind = 12
        primary = root
        quaternary = regions
        state = images
        tertiary = Collections.unmodifiableMap(styles)
        val eventTimes = TreeSet<Long>()
        var index = 0
        root.d(eventTimes, false)
        val times = LongArray(eventTimes.size)
        val iterator = eventTimes.iterator()
        while (iterator.hasNext()) {
            times[index] = iterator.next()
            index++
        }
        secondary = times
    }

    /**
     * Kind 17: same as kind 12 with the ka root.
     */
    constructor(root: ka.d_2, styles: HashMap<*, *>, regions: HashMap<*, *>, images: HashMap<*, *>) {
        kind = 17
        primary = root
        quaternary = regions
        state = images
        tertiary = Collections.unmodifiableMap(styles)
        val eventTimes = TreeSet<Long>()
        var index = 0
        root.d(eventTimes, false)
        val times = LongArray(eventTimes.size)
        val iterator = eventTimes.iterator()
        while (iterator.hasNext()) {
            times[index] = iterator.next()
            index++
        }
        secondary = times
    }

    /**
     * Kind 20 walks wrapped contexts to the first Activity. The deep-link intent targets that
     * activity's class, or else the package's launch intent, or else an empty intent; quaternary
     * takes the graph from the controller.
     */
    constructor(navController: b0_2) {
        kind = 20
        val context = navController.a
        primary = context
        secondary = i0_2(context, false)
        val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<Activity>()
            .firstOrNull()
        var intent: Intent?
        if (activity != null) {
            intent = Intent(context, activity.javaClass)
        } else {
            intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            if (intent == null) {
                intent = Intent()
            }
        }
        intent.addFlags(268468224)
        tertiary = intent
        state = ArrayList<m4.v_2>()
        quaternary = navController.b.h()
    }

    /**
     * Kind 0: the same delegate fills tertiary and quaternary, and state gets a t0_2 built from
     * this holder.
     */
    constructor(components: an.a_2, typeParameterResolver: an.h_2, delegateForDefaultTypeQualifiers: ll.g_2<*>) {
        kind = 0
        primary = components
        secondary = typeParameterResolver
        tertiary = delegateForDefaultTypeQualifiers
        quaternary = delegateForDefaultTypeQualifiers
        state = t0_2(this, typeParameterResolver)
    }

    /**
     * Kind 24: setWillNotDraw(false) lets the view's own draw pass run; the scrim paint starts
     * with colour 0, and the reveal position and drawable start null.
     */
    constructor(delegate: uc.e_2) {
        kind = 24
        primary = delegate as ViewGroup
        val view = delegate as View
        secondary = view as ViewGroup
        view.setWillNotDraw(false)
        Path()
        Paint(7)
        val paint = Paint(1)
        tertiary = paint
        paint.color = 0
    }

    /**
     * Kind 22: default in tertiary, serializer in quaternary, deserializer in state.
     */
    constructor(preferences: SharedPreferences, key: String, defaultValue: Enum<*>, serializer: yl.c_2, deserializer: yl.c_2) {
        kind = 22
        primary = preferences
        secondary = key
        tertiary = defaultValue
        quaternary = serializer
        state = deserializer
    }

    /**
     * Kind 14: primary and secondary hold the same visitor, so the forwarding overrides and j use
     * one object.
     */
    constructor(visitor: ue.c_2, outer: ue.c_2, name: nn.f_2, elements: ArrayList<*>) {
        kind = 14
        secondary = visitor
        tertiary = outer
        quaternary = name
        state = elements
        primary = visitor
    }

    /**
     * Kind 3: the service is kept in both state and quaternary, and secondary stays null until
     * onCreate.
     */
    constructor(service: MediaBrowserServiceCompat) {
        kind = 3
        state = service
        kind = 3
        quaternary = service
        primary = ArrayList<Any?>()
    }

    /**
     * Kind 2: source kept with two empty maps and an empty set.
     */
    constructor(source: d9.g_2) {
        kind = 2
        primary = source
        secondary = HashMap<Any?, Any?>()
        tertiary = HashSet<Any?>()
        quaternary = HashMap<Any?, Any?>()
    }

    /**
     * Kind 23: quaternary and state start from the fixed values tp.n_2.a and tp.c_2.a.
     */
    constructor(taskRunner: pp.d_2) {
        kind = 23
        primary = taskRunner
        quaternary = tp.n_2.a
        state = tp.c_2.a
    }

    override fun getValue(thisRef: Any?, property: v_2): Any? {
        throw NullPointerException()
    }

    override fun setValue(thisRef: Any?, property: v_2, value: Any?) {
        throw NullPointerException()
    }

    companion object {
        @JvmStatic
        fun populateTabs(mediator: MultiRoleHolder) {
            val tabs = mediator.primary as TabLayout
            tabs.removeAllTabs()
            val adapter = mediator.state as RecyclerView.Adapter<*>?
            if (adapter != null) {
                val itemCount = adapter.itemCount
                for (position in 0 until itemCount) {
                    val tab = tabs.newTab()
                    (mediator.tertiary as TabLayoutMediator.TabConfigurationStrategy).onConfigureTab(tab, position)
                    tabs.addTab(tab, false)
                }
                if (itemCount > 0) {
                    val lastItem = tabs.tabCount - 1
                    val currentItem = Math.min((mediator.secondary as ViewPager2).currentItem, lastItem)
                    // Skipping an unchanged selection avoids a second selection event for a tab
                    // that is already chosen.
                    if (currentItem != tabs.selectedTabPosition) {
                        tabs.selectTab(tabs.getTabAt(currentItem), true)
                    }
                }
            }
        }
    }
}
