/*
 * Adapts one object, chosen by the constructor and held in wrapped, to many unrelated callback,
 * visitor and builder interfaces. Each working method casts wrapped to the one type it needs, so
 * only the methods that match the object a constructor stored can run without a cast failure. The
 * builder and visitor methods that ignore wrapped do nothing or return this. The hover pair E and
 * g coordinate through the media queue's handler, using the menu as the message token. The two
 * billing callbacks share the manager's reconnect delay. The three task listeners all count down
 * the same latch.
 */
package app.util

import android.content.res.Resources
import android.media.MediaCodec
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.session.h_2
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.appcompat.widget.z1_2
import androidx.profileinstaller.ProfileInstallReceiver
import annotations.Annotations
import app.ui.media.MediaQueue
import app.ui.media.MediaQueueItem
import app.ui.media.MenuEntry
import app.ui.media.MenuModel
import app.billing.BillingManager
import app.billing.PurchaseQueryJob
import app.billing.SkuState
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.behavior.SwipeDismissBehavior
import commands.ViewCommand
import crashreport.FileUtils
import crashreport.InstallationRecord
import crypto.ThrowingSupplier
import app.deferred.DispatchTask
import app.generated.DispatchingCallback
import drawables.DrawableResourceWrapper
import flow.StateCell
import functions.FixedFunction
import header.HeaderBuilder
import header.Kind
import header.StringArrayCollector
import http.Route
import http.RouteQuery
import java.io.File
import java.io.FileInputStream
import java.util.Optional
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import legacy.LegacyInsetsController
import literals.LiteralValue
import loaders.ClassLoaders
import log.AppLog
import lookup.LookupResult
import metadata.JvmMetadataVersion
import model.FunctionBuilder
import model.Owner
import model.SheetState
import model.Visibility
import names.ClassName
import names.Name
import options.TranscodeOptions
import org.json.JSONObject
import pooling.ConnectionStore
import profiles.InstallDiagnostics
import receivers.ReceiverModel
import resolve.ImportResolver
import resource.ReceiverParameter
import scheduling.TaskScheduler
import screen.DisplaySource
import settings.StringUtils
import startup.ActionContext
import text.Strings
import to.a0_2
import transcode.ResourceConverter
import types.KotlinType
import views.InsetsControllerImpl
import views.ViewRegistry
import app.metadata.abi.AnnotationCollector
import app.metadata.abi.MemberVisitor

/**
 * Wraps a single object in [wrapped] and implements a number of callback, visitor and
 * builder interfaces on its behalf; each method casts [wrapped] to the type it works on.
 */
class MultiAdapter : CodecAdapter, MemberVisitor, FunctionBuilder, ImportResolver, z1_2, ViewCommand,
    SuccessContinuation<StringUtils?, Void?>, OnSuccessListener<Void?>, OnFailureListener,
    OnCanceledListener, InstallDiagnostics, DisplaySource, BillingClientStateListener, ResourceConverter {

    /**
     * Set by a constructor and read by every method that does real work. Its runtime type decides
     * which methods can be called: kind 18 stores the CountDownLatch that the task listeners count
     * down, and kind 17 stores the LinkedHashSet that removeRoute casts to.
     */
    @JvmField
    var wrapped: Any? = null

    /**
     * Stores the object as given, null included. A later method fails at its cast if the object is
     * not the type that method expects.
     */
    constructor(wrapped: Any?) {
        this.wrapped = wrapped
    }

    /** No-op. */
    override fun reset() {}

    /**
     * Like the other asSelf variants, this returns the same instance, so chained builder calls
     * keep working on this adapter.
     */
    override fun asSelf(): FunctionBuilder {
        return this
    }

    override fun asSelfAlt(): FunctionBuilder {
        return this
    }

    /** Wraps a non-null [resource] together with the wrapped [Resources]. */
    override fun wrapResources(resource: ReceiverParameter?, options: TranscodeOptions?): ReceiverParameter? {
        // The cast is nullable, so a null wrapped value is passed on to the wrapper. Only a null
        // resource makes the method return null.
        val resources = wrapped as Resources?
        if (resource == null) {
            return null
        }
        return DrawableResourceWrapper(resources, resource)
    }

    /**
     * Schedules a delayed action for the queue entry that follows the entry owning menu. If menu
     * belongs to no entry, nothing is scheduled, although pending callbacks are still cleared.
     */
    override fun E(menu: MenuModel?, item: MenuEntry?) {
        val mediaQueue = this.wrapped as MediaQueue
        val handler = mediaQueue.handler
        // A null token removes every pending callback and message on this handler, so any earlier
        // hover action is dropped before a new one is scheduled.
        handler.removeCallbacksAndMessages(null)
        val items = mediaQueue.items
        val size = items.size
        var index = 0
        // Find the entry that belongs to the hovered menu
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (items[index] as MediaQueueItem).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // Moves on to the following entry. For example, with three items and a match at 1, next is
        // items[2]; with a match at 2, the index becomes 3 and next is null.
        index++
        val next = if (index < items.size) items[index] as MediaQueueItem else null
        // Posting with menu as the token lets g cancel exactly this action. It runs 200 ms after
        // the current uptime.
        handler.postAtTime(DelayedAction(9, this, next, item, menu, false), menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * The builder setters ignore their argument and return this, so a chain of them leaves no
     * state behind.
     */
    override fun setModality(modality: Int): FunctionBuilder {
        return this
    }

    override fun setVisibility(visibility: Visibility): FunctionBuilder {
        return this
    }

    override fun setAnnotations(additionalAnnotations: Annotations): FunctionBuilder {
        return this
    }

    override fun asSelfInfo(): FunctionBuilder {
        return this
    }

    /** Removes [route] from the wrapped route set. */
    @Synchronized
    fun removeRoute(route: Route) {
        (wrapped as LinkedHashSet<Route?>).remove(route)
    }

    fun findClassByIdAndVersion(classId: ClassName, jvmMetadataVersion: JvmMetadataVersion): LookupResult? {
        // Nested names become binary names. For example, package a.b with relative name
        // Outer.Inner gives a.b.Outer$Inner, while the root package gives just Outer$Inner.
        var className = Strings.replaceChar(classId.relativeName().asString(), '.', '$')
        if (!classId.packageName().isRoot()) {
            className = classId.packageName().toString() + "." + className
        }
        val classLoader = this.wrapped as ClassLoader
        // A result is returned only when the class loads and h_2.n gives a non-null value;
        // otherwise the method returns null.
        val cls = ClassLoaders.tryLoadClass(classLoader, className)
        if (cls != null) {
            val kotlinClass = h_2.n(cls)
            if (kotlinClass != null) {
                return LookupResult(29, kotlinClass)
            }
        }
        return null
    }

    fun loadCachedSettings(): JSONObject? {
        var fileInputStream: FileInputStream? = null
        // Logging is only checked and written here; it has no effect on the result.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        try {
            val file = this.wrapped as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            // The stream is kept in the outer variable so that finally can close it even when
            // parsing throws.
            fileInputStream = FileInputStream(file)
            return JSONObject(FileUtils.streamToString(fileInputStream))
        } catch (exception: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", exception)
            return null
        } finally {
            FileUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }
    }

    /**
     * The bundle is handed straight to the codec without being checked.
     */
    override fun applyParameters(params: Bundle) {
        (wrapped as MediaCodec).setParameters(params)
    }

    /**
     * The interface order (size, flags, time) is mapped to the codec's order (offset, size, time,
     * flags). The offset is always 0, so data must start at the beginning of the buffer.
     */
    override fun queueInput(index: Int, size: Int, flags: Int, presentationTimeUs: Long) {
        (wrapped as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun build(): SheetState? {
        // A null wrapped value gives null. Otherwise the stored object must be a FixedFunction.
        return wrapped as FixedFunction?
    }

    override fun clear() {}

    override fun applyDisplay(view: DispatchingCallback) {
        // Hands the default display of the wrapped WindowManager to the callback.
        view.updateFromDisplay((this.wrapped as WindowManager).defaultDisplay)
    }

    override fun setList(list: List<*>?): FunctionBuilder {
        return this
    }

    /**
     * Uses the same offset-0 convention as queueInput and takes the crypto info from the
     * supplier's cryptoInfo.
     */
    override fun queueSecureInput(index: Int, crypto: ThrowingSupplier, presentationTimeUs: Long, flags: Int) {
        (this.wrapped as MediaCodec).queueSecureInputBuffer(index, 0, crypto.cryptoInfo, presentationTimeUs, flags)
    }

    override fun flush() {}

    /**
     * Unlike E, this removes only callbacks posted with this menu as the token, leaving actions
     * for other menus in place.
     */
    override fun g(menu: MenuModel?, item: MenuItem?) {
        (this.wrapped as MediaQueue).handler.removeCallbacksAndMessages(menu)
    }

    override fun setKind(value: Int): FunctionBuilder {
        return this
    }

    override fun lookupOptional(classId: Any?): Optional<Any?>? {
        // The argument is cast to a nullable RouteQuery. A null result from the wrapped resolver
        // becomes an empty Optional.
        val query = classId as RouteQuery?
        return Optional.ofNullable((wrapped as ImportResolver).lookupOptional(query))
    }

    override fun visitEnd() {}

    /**
     * Dismisses a swipeable view: moves it off to the side it was swiped towards,
     * fades it out and notifies the behavior's listener.
     *
     * @param child the view to dismiss.
     * @return `true` if the view was dismissed; `false` if the behavior rejected it.
     */
    override fun swipeDismiss(child: View): Boolean {
        val swipeDismissBehavior = wrapped as SwipeDismissBehavior<*>
        // The view is moved only when w returns true; otherwise it is left unchanged.
        val canDismiss = swipeDismissBehavior.w(child)
        if (!canDismiss) return false
        val isRtl = child.layoutDirection == 1
        val direction = swipeDismissBehavior.f
        // Chooses the side to move toward. With a width of 300, direction 0 in RTL or direction 1
        // in LTR gives -300; every other case gives 300.
        val translationX = if (direction == 0 && isRtl || direction == 1 && !isRtl) -child.width else child.width
        val viewMap = ViewRegistry.refs
        // This shifts the view's layout position rather than its translation. Setting alpha to 0
        // then hides the view, and the listener is told only when it is non-null.
        child.offsetLeftAndRight(translationX)
        child.alpha = 0.0f
        val swipeListener = swipeDismissBehavior.c
        swipeListener?.onDismiss(child)
        return true
    }

    override fun setOwner(owner: Owner): FunctionBuilder {
        return this
    }

    override fun asSelfMeta(): FunctionBuilder {
        return this
    }

    override fun logCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun reportResult(resultCode: Int, cause: Any?) {
        // Codes without an entry, including 9, map to an empty string.
        val str = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            else -> if (resultCode == 11) "RESULT_DELETE_SKIP_FILE_SUCCESS" else ""
        }
        // Codes 6 to 8 are logged as errors together with the cause, and all other codes are
        // logged at debug level. In every case the receiver's result code is set afterwards.
        when (resultCode) {
            6 -> Log.e("ProfileInstaller", str, cause as Throwable?)
            7 -> Log.e("ProfileInstaller", str, cause as Throwable?)
            8 -> Log.e("ProfileInstaller", str, cause as Throwable?)
            else -> Log.d("ProfileInstaller", str)
        }
        (wrapped as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /** Called when the billing service disconnects; schedules a reconnect with exponential backoff up to 15 minutes. */
    override fun onBillingServiceDisconnected() {
        AppLog.logger.debug("disconnected from BillingService")
        val game10Billing = wrapped as BillingManager
        // The retry is posted with the current delay before that delay is doubled. For example,
        // 1000 ms retries after 1000 and the next delay is 2000. The cap is 900000 ms.
        game10Billing.handler.postDelayed(DispatchTask(26, game10Billing), game10Billing.reconnectDelayMs)
        game10Billing.reconnectDelayMs = Math.min(game10Billing.reconnectDelayMs * 2, 15 * 60 * 1000L)
    }

    /** Called when the billing client connects; queries purchases if the response code is 0. Schedules a reconnect on failure. */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val game10Billing = wrapped as BillingManager
        AppLog.logger.debug("conntected to BillingService with ${billingResult.responseCode} ${billingResult.debugMessage}")
        if (billingResult.responseCode != 0) {
            AppLog.logger.debug("could not connect to BillingService with ${billingResult.responseCode} ${billingResult.debugMessage}")
            // compareAndSet changes only entries still in SKU_STATE_UNKNOWN, so states that are
            // already known are left as they are.
            game10Billing.skuStates.forEach {
                (it.value as StateCell).compareAndSet(SkuState.SKU_STATE_UNKNOWN, SkuState.SKU_STATE_NOT_PURCHASED)
            }
            game10Billing.handler.postDelayed(DispatchTask(26, game10Billing), game10Billing.reconnectDelayMs)
            game10Billing.reconnectDelayMs = Math.min(game10Billing.reconnectDelayMs * 2, 15 * 60 * 1000L)
            return
        }
        // On success, a PurchaseQueryJob for this manager is passed to a0_2.r together with the
        // manager's scope.
        a0_2.r(game10Billing.scope, null, PurchaseQueryJob(game10Billing, null, 0), 3)
    }

    /**
     * Success, failure and cancel each count down the same latch. With the count of 1 set by kind
     * 18, a waiter is released whichever way the task ends.
     */
    override fun onCanceled() {
        (wrapped as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (wrapped as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Void?) {
        (wrapped as CountDownLatch).countDown()
    }

    /**
     * The member visitor callbacks ignore their input and keep no state.
     */
    override fun visitMethod(name: Name?, signature: ClassName?, desc: Name?) {}

    override fun visitField(name: Name?, desc: LiteralValue?) {}

    override fun setType(type: KotlinType): FunctionBuilder {
        return this
    }

    override fun setName(name: Name): FunctionBuilder {
        return this
    }

    override fun shutdown() {}

    override fun start() {}

    override fun asSelfT(): FunctionBuilder {
        return this
    }

    /** Sends the cached reports once app settings are available; returns a completed task either way. */
    override fun then(settings: StringUtils?): Task<Void?> {
        // The cast is nullable, and the null-settings path returns before wrapped is dereferenced.
        val actionContext = this.wrapped as ActionContext?
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult<Void?>(null)
        }
        // Both variables refer to the same target object. The prepare call runs before reports are
        // sent.
        val installationRecord = actionContext!!.target as InstallationRecord
        val installationRecord2 = actionContext.target as InstallationRecord
        InstallationRecord.prepare(installationRecord)
        // Reports go out first, then sendCompletion is completed, and the returned task is already
        // finished either way.
        installationRecord2.reportManager.sendReports(null, installationRecord2.workerHolder.worker)
        installationRecord2.sendCompletion.trySetResult(null)
        return Tasks.forResult<Void?>(null)
    }

    override fun asSelfU(): FunctionBuilder {
        return this
    }

    override fun visitAnnotation(typeName: Name): AnnotationCollector? {
        val name = typeName.identifier()
        // Only d1 and d2 get a collector, with indexes 0 and 1 on this adapter. Any other
        // annotation returns null, so its contents are not read.
        if ("d1" == name) {
            return StringArrayCollector(this, 0)
        }
        if ("d2" == name) {
            return StringArrayCollector(this, 1)
        }
        return null
    }

    override fun asSelfW(): FunctionBuilder {
        return this
    }

    /**
     * Stores the `k` (kind), `mv` (metadata version), `xs` (extra string) and `xi` (extra int)
     * values on the wrapped header; `pn` is ignored.
     */
    override fun visitConstant(name: Name, value: Any?) {
        val header = this.wrapped as HeaderBuilder
        val varName = name.identifier()
        // Each key is checked against its expected value type, and a mismatched type is skipped
        // without error.
        if ("k" == varName) {
            if (value is Int) {
                val intValue = value as Int
                // An id missing from Kind.byId falls back to Kind.UNKNOWN rather than leaving kind
                // unset.
                val kind = Kind.byId[intValue] as Kind?
                header.kind = kind ?: Kind.UNKNOWN
            }
        } else if ("mv" == varName) {
            if (value is IntArray) {
                header.metadataVersion = value as IntArray
            }
        } else if ("xs" == varName) {
            if (value is String) {
                // An empty string leaves any earlier extraString in place.
                if ((value as String).isNotEmpty()) {
                    header.extraString = value as String
                }
            }
        } else if ("xi" == varName) {
            if (value is Int) {
                header.extraInt = value as Int
            }
        } else {
            val isPackageName = "pn" == varName
        }
    }

    override fun asSelfY(receiver: ReceiverModel?): FunctionBuilder {
        return this
    }

    override fun visitNestedMember(
        classId: ClassName?,
        name: Name?
    ): MemberVisitor? {
        // Nested members are never visited, because no visitor is returned.
        return null
    }

    constructor(view: View) {
        // API level 30 and above get an InsetsControllerImpl bound to the view. Older levels get a
        // LegacyInsetsController.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = InsetsControllerImpl(view)
            controller.view = view
            wrapped = controller
        } else {
            wrapped = LegacyInsetsController(view)
        }
    }

    constructor(insetsController: WindowInsetsController) {
        // Wraps a WindowInsetsController that already exists, with no view attached.
        val controller = InsetsControllerImpl(null)
        controller.insetsController = insetsController
        wrapped = controller
    }

    constructor(kind: Int) {
        // Values 15, 17, 18 and 25 pick a container. The 25 case is a LinkedHashMap in access
        // order, so reads move entries to the end. Any other value creates a ConnectionStore on
        // the shared scheduler.
        when (kind) {
            15 -> wrapped = CopyOnWriteArrayList<Any?>()
            17 -> wrapped = LinkedHashSet<Any?>()
            18 -> wrapped = CountDownLatch(1)
            25 -> wrapped = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
            else -> {
                val taskRunner = TaskScheduler.shared
                wrapped = ConnectionStore(taskRunner)
            }
        }
    }

    /**
     * Leaves wrapped null, so any method that casts it to a non-null type will throw.
     */
    constructor()
}
