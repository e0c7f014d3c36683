/*
 * Wraps a single target object and chooses how to use it by an integer kind, implementing many
 * listener and callback interfaces at once. Each method casts target to the type it needs, such as
 * a toolbar, an app bar, a billing activity, a lock, Resources or an ad view, and forwards the
 * call to it. Only the window-inset, menu-mode and menu-item callbacks branch on kind. The media
 * helpers build track labels from a format and Resources, with joinNonEmpty gluing the parts.
 * updateState and getState read and replace a StoreState held by target.
 */
package adapter

import android.app.Activity
import android.content.res.Resources
import android.graphics.Typeface
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import android.util.JsonWriter
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.q0_2
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.d1_2
import androidx.appcompat.widget.l3_2
import androidx.appcompat.widget.u2
import androidx.appcompat.widget.v0_2
import androidx.fragment.app.o0_2
import androidx.fragment.app.z_2
import androidx.media3.ui.b1_2
import androidx.media3.ui.r0
import androidx.media3.common.b_2

import com.android.billingclient.api.ProxyBillingActivityV2
import com.android.billingclient.api.g0_2
import com.android.billingclient.api.m_2
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.client.zzfe
import com.google.android.gms.ads.internal.util.client.zzf
import com.google.android.gms.ads.internal.util.client.zzl
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa
import com.google.android.gms.ads.nonagon.signalgeneration.zzau
import com.google.android.gms.ads.nonagon.signalgeneration.zzbj
import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.common.internal.zaj
import com.google.android.gms.internal.ads.xg_2
import com.google.android.gms.internal.ads.zzbhe
import com.google.android.gms.internal.ads.zzbke
import com.google.android.gms.internal.ads.zzgzl
import com.google.android.gms.internal.play_billing.zze
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout
import com.google.android.material.internal.l0_2

import state.FailedState
import state.LoadedState
import state.MarkerUpdate
import state.NotLoaded
import state.StoreState

import app.ads.JsonSerializable
import app.ui.media.MenuCallback
import app.ui.media.MenuModel
import app.ui3.InsetsListener
import app.ui3.InsetsSnapshot

import crypto.ProviderCallback
import crypto.ThrowingSupplier

import deserialization.MetadataFragment
import descriptors.MemberScopeBuilder
import fab.SizeSpec
import fonts.FontCallback
import lookup.ClassDataEntry
import lookup.ClassDataSource
import media.IndexSet
import media.MimeUtil
import paging.PageCallback
import pool.ObjectPool
import result.ResultCallback
import util.Platform

import to.DeferredResult

import wo.u1_2
import wo.v_2

import names.PackageName

import om.e0_2

import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock

import javax.crypto.NoSuchPaddingException

/**
 * kind picks the branch in the few methods that switch on it, and target is the object every
 * method casts and delegates to. Each method only works with one target type; calling it on an
 * adapter built around another type fails the cast with ClassCastException.
 */
class MultiAdapter(
    val kind: Int,
    var target: Any?
) : JsonSerializable,
    u2,
    d1_2,
    l3_2,
    v0_2,
    MenuCallback,
    b1_2,
    ClassDataSource,
    PageCallback,
    ThrowingSupplier,
    CustomEventBannerListener,
    InsetsListener,
    ResultCallback,
    zaj,
    l0_2,
    FontCallback,
    zzbke,
    zzgzl,
    SizeSpec {

    /**
     * Kind 8 wraps Resources, which buildTrackName, buildLanguageLabel, buildRoleFlagsLabel and
     * joinNonEmpty all cast target to.
     */
    constructor(c1: Resources) : this(8, c1)

    // Only some kinds create their own backing object.
    constructor(i1: Int) : this(i1, when (i1) {
        // Kind 26 starts with an empty IndexSet that onSelectionChanged fills.
        26 -> IndexSet(0)
        // Kind 25 starts in the NotLoaded state, which updateState always replaces.
        25 -> v_2.c(NotLoaded.instance)
        23 -> ObjectPool(10)
        else -> null
    })

    /**
     * No-op; the menu argument is ignored.
     */
    private fun onMenuPresenterUpdated(menu: MenuModel) {
    }

    /**
     * Both branches return the insets unchanged, so they are passed on unconsumed; only the
     * target's own fields are updated.
     */
    override fun applyWindowInsets(view: View, windowInsets: InsetsSnapshot): InsetsSnapshot {
        return when (kind) {
            15 -> {
                val target = this.target as FloatingToolbarLayout
                // Insets are copied only when at least one of b, d, c or e is set; otherwise g, h,
                // j and i keep their old values and a() is not called.
                if (target.b || target.d || target.c || target.e) {
                    val insets = windowInsets.impl.insetsOf(655)
                    target.g = insets.bottom
                    target.h = insets.top
                    target.j = insets.right
                    target.i = insets.left
                    target.a()
                }
                windowInsets
            }
            else -> {
                val target = this.target as AppBarLayout
                // A view that does not fit system windows stores null, so a later change of
                // fitsSystemWindows also counts as a change below.
                val i5 = if (target.getFitsSystemWindows()) windowInsets else null

                // The comparison uses equals, so unchanged insets skip requestLayout and the
                // redraw flag update.
                if (target.h != i5) {
                    target.h = i5
                    // Drawing stays enabled only while y is set and there is a positive top inset;
                    // otherwise willNotDraw is turned on.
                    target.setWillNotDraw(!(target.y != null && target.getTopInset() > 0))
                    target.requestLayout()
                }
                windowInsets
            }
        }
    }

    override fun onMenuModeChanged(menu: MenuModel) {
        when (kind) {
            7 -> {
                val target = this.target as Toolbar
                val menuPresenter = target.b.u
                // A null presenter counts as not showing, so the providers are called in that case
                // too.
                val menuShowing = menuPresenter != null && menuPresenter.m()
                if (!menuShowing) {
                    // t() is called on every provider in order, only when the menu presenter is
                    // not showing.
                    for (entry in target.H.providers as CopyOnWriteArrayList<*>) {
                        (entry as o0_2).a.t()
                    }
                }
                // P, if set, is told of the mode change after the providers, whatever the
                // presenter state.
                val callback = target.P
                if (callback != null) {
                    callback.onMenuModeChanged(menu)
                }
            }
            else -> {}
        }
    }

    override fun onActivityResult(value: Any?) {
        val activity = target as ProxyBillingActivityV2
        val result = value as ActivityResult
        val intent = result.c
        // The response code comes from the result's intent; a null intent is passed to zze.d as
        // is.
        val responseCode = zze.d(intent, "ProxyBillingActivityV2").a

        // Forward the billing response code and the extras to the waiting receiver.
        val resultReceiver = activity.j
        // The receiver is optional; if j is null the code and extras are dropped but the activity
        // still finishes.
        resultReceiver?.send(responseCode, intent?.extras)

        val resultCode = result.b
        // A log line is written unless both the activity result is RESULT_OK and the billing
        // response code is 0.
        if (resultCode != Activity.RESULT_OK || responseCode != 0) {
            zze.g("ProxyBillingActivityV2", "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode")
        }
        // finish runs on every path, after the receiver has been told.
        activity.finish()
    }

    /**
     * Writes a params object for a byte array target: the Base64 body in full, or a digest for
     * large bodies, plus the raw length.
     */
    override fun writeJson(jsonWriter: JsonWriter) {
        val zzl = zzl.b
        jsonWriter.name("params").beginObject()
        val bytes = target as ByteArray
        val length = bytes.size
        // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
        val str = Base64.encodeToString(bytes, 0)
        // The limit counts raw bytes, not Base64 characters: 9999 bytes are written as body, 10000
        // bytes only as bodydigest.
        if (length < 10000) {
            jsonWriter.name("body").value(str)
        } else {
            val digest = zzf.d(str, "MD5")
            // When zzf.d returns null, neither body nor bodydigest is written, but bodylength
            // still is.
            if (digest != null) {
                jsonWriter.name("bodydigest").value(digest)
            }
        }
        // bodylength is always the raw byte count, never the encoded length.
        jsonWriter.name("bodylength").value(length.toLong())
        jsonWriter.endObject()
    }

    /**
     * No-op; the state value is ignored.
     */
    override fun onStateChanged(state: Int) {
    }

    /**
     * Success path of webview initialization; its result is cast but not used further.
     */
    override fun d(result: Any?) {
        val initialized = result as zzbj?
        val zze = com.google.android.gms.ads.internal.util.zze.b
        zzo.a("Initialized webview successfully for SDKCore.")

        val i5 = zzbhe.Xa
        // The report and the success flag depend on the Xa setting being true; when it is false
        // only the log line runs.
        if (zzbd.e.c.a(i5) as Boolean) {
            val target = this.target as zzau
            val pairs = arrayOf(
                Pair("se", "query_g"),
                Pair("ad_format", "BANNER"),
                Pair("rtype", 6.toString()),
                Pair("scar", "true"),
                Pair("sgi_rn", target.E.get().toString())
            )
            zzaa.d(target.m, "sgs", *pairs)
            // Setting D stops any later failure in s from starting another retry.
            target.D.set(true)
        }
    }

    override fun getCollapsedSize2(): Int {
        val target = this.target as ExtendedFloatingActionButton
        // Collapsed size reported by the wrapped extended FAB; the layout methods below use the
        // same value.
        return target.getCollapsedSize()
    }

    override fun f(content: MediaContent?) {
        val target = this.target as NativeAdView
        // With no delegate nothing is set and nothing is logged.
        val delegate = target.c ?: return
        try {
            // Only zzfe content is forwarded, by its a field; null clears it; any other
            // MediaContent is refused with a log message.
            if (content is zzfe) {
                delegate.D5(content.a)
            } else if (content == null) {
                delegate.D5(null)
            } else {
                zzo.a("Use MediaContent provided by NativeAd.getMediaContent")
            }
        } catch (e: RemoteException) {
            zzo.d("Unable to call setMediaContent on delegate", e)
        }
    }

    /**
     * No-op; the position is ignored.
     */
    override fun onTabSelected(position: Int) {
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val target = this.target as ExtendedFloatingActionButton
        // The result is square: width and height are both the collapsed size.
        return ViewGroup.LayoutParams(
            target.getCollapsedSize(),
            target.getCollapsedSize()
        )
    }

    override fun getPaddingEnd(): Int {
        val target = this.target as ExtendedFloatingActionButton
        // Start and end padding return the same collapsed padding.
        return target.getCollapsedPadding()
    }

    override fun getPaddingStart(): Int {
        val target = this.target as ExtendedFloatingActionButton
        return target.getCollapsedPadding()
    }

    override fun getWidth(): Int {
        val target = this.target as ExtendedFloatingActionButton
        return target.getCollapsedSize()
    }

    /**
     * No-op; scroll position and offset are ignored.
     */
    override fun onPageScrolled(i: Int, f: Float) {
    }

    fun onSelectionChanged(
        position: Int,
        selected: Boolean
    ) {
        val target = this.target as IndexSet
        // Positions are only added; a deselection leaves the set unchanged.
        if (selected) {
            target.add(position)
        }
    }

    override fun findClassData(classId: PackageName): ClassDataEntry? {
        val target = this.target as e0_2
        val packageFqName = classId.packageFqName

        // Fragments are searched in the order fragmentsOf returns them; fragments that are not
        // MetadataFragment are skipped.
        for (next in MemberScopeBuilder.fragmentsOf(target, packageFqName)) {
            if (next is MetadataFragment) {
                // The first non-null result wins, so a later fragment with data for the same class
                // is never consulted.
                val classData = next.classFinder.findClassData(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        // Null when no metadata fragment of the package knows the class, including a package with
        // no fragments.
        return null
    }

    fun buildLanguageLabel(format: b_2): String {
        val targetData = format.d
        val languageString = format.b
        // An empty or "und" language gives an empty language part; the role flags may still give a
        // label.
        val languageLabel = if (TextUtils.isEmpty(targetData) || "und" == targetData) {
            ""
        } else {
            val languageLabel =
                if (Platform.sdkInt >= 21) Locale.forLanguageTag(targetData) else Locale(targetData)
            val displayLocale = Platform.displayLocale()
            var languageLabel2 = languageLabel.getDisplayName(displayLocale)
            if (!TextUtils.isEmpty(languageLabel2)) {
                try {
                    // Offsetting by one code point keeps a surrogate pair together, so a
                    // supplementary first character is uppercased as a whole.
                    val firstCodePointLen =
                        languageLabel2.offsetByCodePoints(0, 1)
                    // Capitalize the first letter.
                    languageLabel2 =
                        (languageLabel2.substring(
                            0,
                            firstCodePointLen,
                        ).uppercase(displayLocale) +
                                languageLabel2.substring(
                                    firstCodePointLen,
                                ))
                } catch (ignored: IndexOutOfBoundsException) {
                    // keep languageLabel2
                }
            } else {
                languageLabel2 = ""
            }
            languageLabel2
        }

        val roleFlagsLabel = buildRoleFlagsLabel(format)
        // Example: language "English" and role label "Alternate" give exo_item_list formatted with
        // both.
        val label = joinNonEmpty(languageLabel, roleFlagsLabel)
        return if (TextUtils.isEmpty(label)) {
            // When neither the language nor the role flags yield text, the raw format.b string is
            // the fallback, or empty if that is empty too.
            if (TextUtils.isEmpty(languageString)) "" else languageString
        } else {
            label
        }
    }

    /**
     * Adds a label for each role bit set in format.f, in a fixed order, each joined onto the text
     * so far.
     */
    fun buildRoleFlagsLabel(format: b_2): String {
        val resources = target as Resources
        var roleFlagsLabel = ""
        val audioTrackRoleSet = format.f
        val textTrackRoleSet = format.f
        if ((audioTrackRoleSet and 2) != 0) {
            // This is the first possible part, so it is assigned rather than joined.
            roleFlagsLabel = resources.getString(r0.exo_track_role_alternate)
        }
        if ((textTrackRoleSet and 4) != 0) {
            roleFlagsLabel =
                joinNonEmpty(roleFlagsLabel, resources.getString(r0.exo_track_role_supplementary))
        }
        if ((textTrackRoleSet and 8) != 0) {
            roleFlagsLabel =
                joinNonEmpty(roleFlagsLabel, resources.getString(r0.exo_track_role_commentary))
        }

        // Either bit of the mask adds the closed-captions label once.
        if ((textTrackRoleSet and 0x440) != 0) {
            roleFlagsLabel =
                joinNonEmpty(roleFlagsLabel, resources.getString(r0.exo_track_role_closed_captions))
        }
        return roleFlagsLabel
    }

    /**
     * Blocks until the wrapped ReentrantLock is held; each call must be matched by unlock from the
     * same thread.
     */
    override fun lock() {
        val target = this.target as ReentrantLock
        target.lock()
    }

    fun getState(): StoreState {
        val target = this.target as u1_2
        // Returns whatever target.j() holds, cast to StoreState; updateState reads the state the
        // same way.
        return target.j() as StoreState
    }

    /**
     * Builds a display name for a track: a type is derived first, then role, resolution, channel,
     * bitrate and language parts are joined for that type.
     */
    fun buildTrackName(format: b_2): String {
        val target = this.target as Resources
        val bitrate = format.i
        val channelCount = format.A
        val height = format.t
        val width = format.s
        val codecs = format.j

        // -1 means the MIME type gave no track type, which starts the fallbacks below.
        var trackType = MimeUtil.trackTypeOf(format.m)
        if (trackType == -1) {
            // Without a known MIME type, derive the type from the codecs, then from the dimensions.
            var videoMimeType: String? = null
            if (codecs != null) {
                val codecList =
                    if (TextUtils.isEmpty(codecs)) emptyList()
                    else codecs.trim { it <= ' ' }.split(Regex("(\\s*,\\s*)"))
                // The first codec whose MIME type is video wins, and that makes the track type 2.
                for (codec in codecList) {
                    val codecMimeType = MimeUtil.mediaMimeTypeOf(codec)
                    if (codecMimeType != null && MimeUtil.isVideo(codecMimeType)) {
                        videoMimeType = codecMimeType
                        break
                    }
                }
            }
            if (videoMimeType == null) {
                var audioMimeType: String? = null
                // The codec list is parsed again here to look for an audio MIME type.
                if (codecs != null) {
                    val codecList =
                        if (TextUtils.isEmpty(codecs)) emptyList()
                        else codecs.trim { it <= ' ' }.split(Regex("(\\s*,\\s*)"))
                    for (codec in codecList) {
                        val codecMimeType = MimeUtil.mediaMimeTypeOf(codec)
                        if (codecMimeType != null && MimeUtil.isAudio(codecMimeType)) {
                            audioMimeType = codecMimeType
                            break
                        }
                    }
                }
                trackType = if (audioMimeType == null) {
                    // Known width or height means type 2; otherwise known channel count or B means
                    // type 1, and neither leaves it at -1.
                    if (width != -1 || height != -1) {
                        2
                    } else if (channelCount == -1 && format.B == -1) {
                        -1
                    } else {
                        1
                    }
                } else {
                    1
                }
            } else {
                trackType = 2
            }
        }

        val trackName: String
        when (trackType) {
            // Type 2 joins role flags, resolution when both dimensions are known and bitrate,
            // skipping empty parts.
            2 -> trackName = joinNonEmpty(
                buildRoleFlagsLabel(format),
                if (width != -1 && height != -1)
                    target.getString(
                        r0.exo_track_resolution,
                        width,
                        height
                    )
                else "",
                if (bitrate != -1)
                    target.getString(
                        r0.exo_track_bitrate,
                        bitrate / 1000000f
                    )
                else ""
            )

            // Type 1 joins the language label, a channel label and the bitrate.
            1 -> trackName = joinNonEmpty(
                buildLanguageLabel(format),
                if (channelCount != -1 && channelCount >= 1) {
                    // Channel counts 3, 4, 5 and anything above 8 fall to the generic surround
                    // label; 6 and 7 both map to 5.1.
                    when (channelCount) {
                        1 -> target.getString(r0.exo_track_mono)
                        2 -> target.getString(r0.exo_track_stereo)
                        6, 7 -> target.getString(r0.exo_track_surround_5_point_1)
                        8 -> target.getString(r0.exo_track_surround_7_point_1)
                        else -> target.getString(r0.exo_track_surround)
                    }
                } else "",
                if (bitrate != -1)
                    target.getString(
                        r0.exo_track_bitrate,
                        bitrate / 1000000f
                    )
                else ""
            )

            else -> trackName = buildLanguageLabel(format)
        }

        // A name built from any part is returned as is; only an empty one falls back to the
        // unknown labels.
        if (trackName.isNotEmpty()) {
            return trackName
        }
        val language = format.d
        // A blank language gives the plain unknown label; otherwise the language is placed into
        // exo_track_unknown_name.
        return if (language == null || language.trim { it <= ' ' }.isEmpty()) {
            target.getString(r0.exo_track_unknown)
        } else {
            target.getString(r0.exo_track_unknown_name, language)
        }
    }

    fun isAvailable(): Boolean {
        val target = this.target as zabe
        val connectionResult = target.e
        // False when e is null, otherwise whatever e.b() reports.
        return connectionResult != null && connectionResult.b()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val target = this.target as q0_2
        // Passes 0 as the first argument together with the clicked item and returns the result
        // unchanged.
        return (target.b.onMenuItemSelected(
            0,
            item
        ))
    }

    /**
     * Joins the non-empty items in order, folding each new one in with the exo_item_list resource:
     * ("", "A", "B") gives "A" and then exo_item_list formatted with "A" and "B".
     */
    fun joinNonEmpty(vararg items: String): String {
        var joined = ""
        for (item in items) {
            if (item.isNotEmpty()) {
                joined = if (joined.isEmpty()) {
                    item
                } else {
                    (target as Resources).getString(
                        r0.exo_item_list,
                        joined,
                        item
                    )
                }
            }
        }
        return joined
    }

    override fun onMenuItemSelected(
        menu: MenuModel,
        item: MenuItem
    ): Boolean {
        when (kind) {
            7 -> {
                val target = this.target as Toolbar
                val callback = target.mMenuBuilderCallback
                // False when the toolbar has no menu builder callback.
                return callback != null && callback.onMenuItemSelected(menu, item)
            }

            else -> {
                // Other kinds only have the target type checked by the cast and never handle the
                // item.
                this.target as com.google.android.material.navigation.s_2
                return false
            }
        }
    }

    /**
     * Failure path of webview initialization: logs the error, reports it, then may start another
     * attempt.
     */
    override fun s(error: Throwable) {
        zzt.C.h.f(
            "SignalGeneratorImpl.initializeWebViewForSignalCollection",
            error
        )
        val target = this.target as zzau
        val pairs = arrayOf(
            Pair("sgf_reason", error.message),
            Pair("se", "query_g"),
            Pair("ad_format", "BANNER"),
            Pair("rtype", 6.toString()),
            Pair("scar", "true"),
            Pair("sgi_rn", target.E.get().toString())
        )
        // The failure report is sent before the retry decision, so every failed attempt is
        // reported.
        zzaa.d(target.m, "sgf", *pairs)
        val zze = com.google.android.gms.ads.internal.util.zze.b
        zzo.d("Failed to initialize webview for loading SDKCore. ", error)

        val i5 = zzbhe.Xa
        val adsSettings = zzbd.e
        // A retry needs the Xa setting on, no earlier success in D, and the counter below the Ya
        // limit; with a limit of 3, counts 0, 1 and 2 retry and 3 stops.
        if ((adsSettings.c.a(i5) as Boolean) && !target.D.get() && target.E.getAndIncrement() < (adsSettings.c.a(
                zzbhe.Ya
            ) as Int)
        ) {
            target.Y5()
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun get(): Any? {
        val target = this.target as ProviderCallback
        val conscryptProviderName = "GmsCore_OpenSSL"
        val openSslProviderName = "AndroidOpenSSL"

        val providers: MutableCollection<Provider> = mutableListOf()
        // First try preferred providers
        for (providerName in arrayOf(conscryptProviderName, openSslProviderName)) {
            // Providers not installed are left out, so the list may be empty and go straight to
            // the default.
            val provider = Security.getProvider(providerName)
            if (provider != null) {
                providers.add(provider)
            }
        }

        var exception: Exception? = null
        for (provider in providers) {
            try {
                return target.withProvider(provider)
            } catch (e: Exception) {
                if (exception == null) {
                    // Only the first failure is kept, and no failure from a named provider is
                    // rethrown.
                    exception = e
                }
            }
        }
        // Finally the default provider
        return target.withProvider(null)
    }

    /**
     * Stores the insets in the app bar fields its flags select and refreshes it only when the left
     * or right value changed.
     */
    override fun u(p0: View, p1: InsetsSnapshot, p2: xg_2): InsetsSnapshot {
        val target = this.target as BottomAppBar
        var changed = false
        if (target.k0) {
            // The bottom inset is stored when k0 is set but never counts as a change, so a
            // bottom-only change triggers no refresh.
            target.q0 = p1.bottomInset()
        }
        if (target.l0) {
            // Changes accumulate with or, so a left change stays recorded even if the right value
            // is unchanged.
            changed = changed or (target.s0 != p1.leftInset())
            target.s0 = p1.leftInset()
        }
        if (target.m0) {
            changed = changed or (target.r0 != p1.rightInset())
            target.r0 = p1.rightInset()
        }
        if (changed) {
            // b0 and a0 are cancelled before I() and H() run, when they are set.
            if (target.b0 != null) {
                target.b0!!.cancel()
            }
            if (target.a0 != null) {
                target.a0!!.cancel()
            }
            target.I()
            target.H()
        }
        // Returns the insets unchanged, so they are not consumed.
        return p1
    }

    override fun unlock() {
        val target = this.target as ReentrantLock
        // Releases the lock taken by lock(); ReentrantLock throws IllegalMonitorStateException if
        // the calling thread does not hold it.
        target.unlock()
    }

    override fun onTypefaceChanged(p0: Typeface?) {
        val target = this.target as com.google.android.material.internal.c_2
        // l(false) runs only when t accepts the new typeface.
        if (target.t(p0)) {
            target.l(false)
        }
    }

    fun onPurchasesUpdated(
        billingResult: m_2,
        purchases: MutableList<Any>?
    ) {
        val target = this.target as DeferredResult
        // The billing result and the purchases list, null included, are wrapped together and
        // handed to the waiting DeferredResult.
        val p = g0_2(billingResult, purchases)
        target.complete(p)
    }

    /**
     * Replaces the stored state with newState by the rules below, repeating until
     * target.i(oldValue, nextState) returns true and re-reading the state each round.
     */
    fun updateState(newState: StoreState) {
        val target = this.target as u1_2
        var oldValue: Any?
        var nextState: StoreState
        do {
            oldValue = target.j()
            nextState = oldValue as StoreState
            // NotLoaded and any MarkerUpdate are always replaced by newState.
            if (nextState !is MarkerUpdate && nextState != NotLoaded.instance) {
                if (nextState !is LoadedState) {
                    if (nextState !is FailedState) {
                        // Any state other than the four kinds handled here throws z_2(0).
                        throw z_2(0)
                    }
                    // In a do-while, continue jumps to the condition, so for a FailedState i is
                    // called with the current state as both arguments.
                    continue
                }
                // Only a newer version replaces the loaded data.
                if (newState.version <= nextState.version) {
                    continue
                }
            }
            // Reached only for NotLoaded, a MarkerUpdate or a newer LoadedState version.
            nextState = newState
        } while (!target.i(oldValue, nextState))
    }
}
