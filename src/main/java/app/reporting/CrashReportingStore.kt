/*
 * Packs several unrelated roles into one class, chosen by constructor and marked by variant, and
 * reuses the same seven fields with a different meaning in each. The Context constructor builds a
 * crash-report directory tree, and getFile and deleteOldFileSystem work inside it. The session
 * constructor wires metadata helpers. The annotation constructor collects argument values through
 * the visit methods and records the finished annotation in visitEnd. The general constructor
 * supplies either ad-session input for K_2 or a view for getRoot. Every method casts fields to its
 * own role's types, so calling it on an instance of another role throws ClassCastException.
 */
package app.reporting

import app.location.NestedAnnotationVisitor
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.x_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.cache.MetadataKeys
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.internal.ads.wf_2
import com.google.android.gms.internal.ads.zzejv
import com.google.android.gms.internal.ads.zzejx
import com.google.android.gms.internal.ads.zzejy
import com.google.android.gms.internal.ads.zzekb
import com.google.android.gms.internal.ads.zzfsh
import com.google.android.gms.internal.ads.zzfsk
import com.google.android.gms.internal.ads.zzfsl
import com.google.android.gms.internal.ads.zzfsm
import com.google.android.gms.internal.ads.zzfsn
import com.google.android.gms.internal.ads.zzfso
import com.google.android.gms.internal.ads.zzfsw
import com.google.android.gms.internal.ads.zzfsx
import com.galvovel.izurvive.ui.map.filter.MapFilterCardView
import e1.CallbackCollector
import app.metadata.abi.ArgumentVisitor
import app.metadata.abi.ArrayArgumentVisitor
import java.io.File
import java.util.Collections
import java.util.UUID
import java.util.concurrent.atomic.AtomicMarkableReference
import km.KnownClassRefs
import app.process.ProcessInfoProvider
import n5.BindingRoot
import nn.ClassRef
import nn.Identifier
import app.installation.StringDigests
import om.ClassHandle
import om.SourceMarker
import app.tasks.TaskWorker
import pm.AnnotationData
import events.MetadataFile
import events.RolloutHolder
import re.ProcessInfo
import sn.ClassConstValue
import sn.ClassLiteral
import sn.ConstValue
import sn.EnumConstValue
import sn.NormalClassLiteral

class CrashReportingStore : wf_2, ArgumentVisitor, BindingRoot {
    // Role of this instance: 0 crash file store, 2 annotation arguments, 3 user metadata, otherwise a view binding
    @JvmField val variant: Int
    /**
     * In the annotation role this holds the same loader as rootDir, and getRoot reads its view
     * from here.
     */
    @JvmField var processName: Any?
    @JvmField val filesDir: Any?
    @JvmField val rootDir: Any?
    @JvmField val openSessionsDir: Any?
    @JvmField val reportsDir: Any?
    @JvmField val priorityReportsDir: Any?
    @JvmField val nativeReportsDir: Any?

    constructor(
        processName: Any?,
        filesDir: Any?,
        rootDir: Any?,
        openSessionsDir: Any?,
        reportsDir: View?,
        priorityReportsDir: Any?,
        nativeReportsDir: Any?,
        variant: Int
    ) {
        // Stores every argument as given, with no checks; K_2 reads reportsDir back as a WebView,
        // and getRoot reads processName as a view.
        this.variant = variant
        this.processName = processName
        this.filesDir = filesDir
        this.rootDir = rootDir
        this.openSessionsDir = openSessionsDir
        this.reportsDir = reportsDir
        this.priorityReportsDir = priorityReportsDir
        this.nativeReportsDir = nativeReportsDir
    }

    constructor(context: Context) {
        variant = 0
        val currentProcess = ProcessInfoProvider.shared.currentProcess(context)
        val str = (currentProcess as ProcessInfo).processName
        processName = str

        val fileDir = context.filesDir
        filesDir = fileDir

        // Used only when the process name is empty; otherwise a versioned name with a per-process
        // subdirectory replaces it.
        var filesDirBasename = ".com.google.firebase.crashlytics.files.v1"
        if (!str.isEmpty()) {
            // Names over 40 characters are digested. Shorter ones keep letters, digits and dots
            // and turn every other character into an underscore, so "com.example:remote" becomes
            // ".crashlytics.v3/com.example_remote".
            filesDirBasename = StringBuilder(".crashlytics.v3").append(File.separator)
                .append(if (str.length > 40) StringDigests.digest(str) else str.replace("[^a-zA-Z0-9.]".toRegex(), "_"))
                .toString()
        }

        val root = File(fileDir, filesDirBasename)
        ensureDirectory(root)
        rootDir = root

        val openSessions = File(root, "open-sessions")
        ensureDirectory(openSessions)
        openSessionsDir = openSessions
        val reports = File(root, "reports")
        ensureDirectory(reports)
        reportsDir = reports
        val priorityReports = File(root, "priority-reports")
        ensureDirectory(priorityReports)
        priorityReportsDir = priorityReports
        val nativeReports = File(root, "native-reports")
        ensureDirectory(nativeReports)
        nativeReportsDir = nativeReports
    }

    constructor(sessionId: String?, fileStore: CrashReportingStore?, worker: TaskWorker?) {
        variant = 3
        // In this role the directory fields hold metadata helpers: two MetadataKeys differing only
        // by their flag, a RolloutHolder, an empty unmarked reference, a MetadataFile over
        // fileStore, and the worker.
        openSessionsDir = MetadataKeys(this, false)
        reportsDir = MetadataKeys(this, true)
        priorityReportsDir = RolloutHolder(0)
        nativeReportsDir = AtomicMarkableReference<Any?>(null, false)
        processName = sessionId
        filesDir = MetadataFile(fileStore)
        rootDir = worker
    }

    constructor(loader: x_2?, annotatedClass: ClassHandle?, annotationClass: ClassRef?, results: List<*>?, source: SourceMarker?) {
        // In the annotation role, filesDir starts as an empty argument map that the visit methods
        // fill. priorityReportsDir is the list that visitEnd appends to, and the loader sits in
        // both rootDir and processName because different methods read it from each.
        variant = 2
        rootDir = loader
        openSessionsDir = annotatedClass
        reportsDir = annotationClass
        priorityReportsDir = results
        nativeReportsDir = source
        processName = loader
        filesDir = HashMap<Any?, Any?>()
    }

    // Builds an OMID JavaScript ad session from the stored values.
    override fun K_2(): Any? {
        // In this method, processName is the partner name, filesDir the version, rootDir the
        // video-events owner name, openSessionsDir the ad config, reportsDir the WebView,
        // priorityReportsDir the custom reference data and nativeReportsDir the impression config.
        val name = processName as String?
        val version = filesDir as String?
        val videoEventsOwnerName = rootDir as String?
        val adConfig = openSessionsDir as zzejx?
        val webView = reportsDir as WebView?
        val customReferenceData = priorityReportsDir as String?
        val impressionConfig = nativeReportsDir as zzejy?
        if (TextUtils.isEmpty(name)) {
            // Name and version are checked first and throw, whereas the later failures to resolve
            // a value only log and return null.
            throw IllegalArgumentException("Name is null or empty")
        }
        if (TextUtils.isEmpty(version)) {
            throw IllegalArgumentException("Version is null or empty")
        }
        val partner = zzfsx(name, version)
        val impressionOwner = zzejv.f("javascript")
        val videoEventsOwner = zzejv.f(videoEventsOwnerName)
        // adConfig, and impressionConfig further down, are dereferenced with !!, so a null one
        // throws NullPointerException rather than returning null.
        val creativeType = zzejv.h(adConfig!!.b)
        val none = zzfsw.NONE
        if (impressionOwner == none) {
            zzo.f("Omid js session error; Unable to parse impression owner: javascript")
            return null
        }
        if (creativeType == null) {
            zzo.f("Omid js session error; Unable to parse creative type: " + adConfig.toString())
            return null
        }
        // Only a video creative needs a known video-events owner; other creative types proceed
        // with NONE.
        if (creativeType == zzfso.VIDEO && videoEventsOwner == none) {
            zzo.f("Omid js session error; Video events owner unknown for video creative: " + videoEventsOwnerName.toString())
            return null
        }
        val sessionContext = zzfsl(partner, webView, customReferenceData, "", zzfsm.JAVASCRIPT)
        val configuration = zzfsk.a(creativeType, zzejv.g(impressionConfig!!.b), impressionOwner, videoEventsOwner, true)
        // Checked only after all the resolution above, so an inactive SDK still yields null for
        // unresolvable input and throws only once every value has resolved.
        if (!zzfsh.a.a) {
            throw IllegalStateException("Method called before OM SDK activation")
        }
        val session = zzfsn(configuration, sessionContext, UUID.randomUUID().toString())
        return zzekb(session, sessionContext)
    }

    fun deleteOldFileSystem(dirName: String) {
        // Resolved under the app files directory rather than rootDir. Nothing happens when it is
        // absent, and the debug message appears only if the whole tree, including the directory
        // itself, was removed.
        var old = File(filesDir as File?, dirName)
        if (old.exists() && deleteRecursively(old)) {
            val message = "Deleted previous Crashlytics file system: " + old.path
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
        }
    }

    /**
     * Paths have the form open-sessions/subdirectory/fileName. The subdirectory is created on
     * demand, with a mkdirs failure ignored, and the file itself is not created, so getFile("abc",
     * "log") yields open-sessions/abc/log.
     */
    fun getFile(subdirectory: String, fileName: String): File {
        val dir = File(openSessionsDir as File?, subdirectory)
        dir.mkdirs()
        return File(dir, fileName)
    }

    override fun getRoot(): View? {
        // Variant 4 reads a LinearLayout and variant 5 a CoordinatorLayout; every other variant
        // casts processName to MapFilterCardView.
        return when (variant) {
            4 -> processName as LinearLayout?
            5 -> processName as CoordinatorLayout?
            else -> processName as MapFilterCardView?
        }
    }

    override fun visitEnd() {
        // The container annotation is dropped when its value argument is a normal class literal
        // whose class makes loader.L return true. Any annotation is dropped when loader.L returns
        // true for its own class. Otherwise it is added to the results with the annotated class's
        // default type, the collected arguments and the source.
        val loader = rootDir as x_2
        val annotationClass = reportsDir as ClassRef
        val arguments = filesDir as HashMap<Any?, Any?>
        val isContainer = annotationClass == KnownClassRefs.containerAnnotation
        var skip = false
        if (isContainer) {
            val value = arguments[Identifier.of("value")]
            val classValue: ConstValue? = value as? ClassConstValue
            if (classValue != null) {
                val literal = classValue.value as? NormalClassLiteral
                if (literal != null) {
                    skip = loader.L(literal.literal.classRef)
                }
            }
        }
        if (skip || loader.L(annotationClass)) {
            return
        }
        (priorityReportsDir as MutableList<Any?>).add(
            AnnotationData((openSessionsDir as ClassHandle).defaultType(), arguments, nativeReportsDir as SourceMarker?)
        )
    }

    /**
     * The visit methods all write to the same argument map keyed by argument name, so a repeated
     * name keeps its last value.
     */
    override fun visitEnum(name: Identifier?, enumClass: ClassRef?, entryName: Identifier?) {
        val enumValue = EnumConstValue(enumClass, entryName)
        (filesDir as HashMap<Any?, Any?>)[name] = enumValue
    }

    override fun visitClassLiteral(name: Identifier?, literal: ClassLiteral?) {
        val classValue = ClassConstValue(NormalClassLiteral(literal))
        (filesDir as HashMap<Any?, Any?>)[name] = classValue
    }

    override fun visitArray(name: Identifier?): ArrayArgumentVisitor {
        return CallbackCollector(processName as x_2?, name, this)
    }

    override fun visit(name: Identifier?, value: Any?) {
        val constant = x_2.j(processName as x_2?, name, value)
        (filesDir as HashMap<Any?, Any?>)[name] = constant
    }

    override fun visitAnnotation(annotationClass: ClassRef?, name: Identifier?): ArgumentVisitor {
        val list = ArrayList<Any?>()
        val nested = (processName as x_2).P(annotationClass, SourceMarker.NONE, list)
        return NestedAnnotationVisitor(nested, this, name, list)
    }

    companion object {
        /**
         * Synchronized on the companion, so concurrent calls cannot interleave on a path. An
         * existing directory is kept; a regular file at the path is deleted and replaced by a
         * directory; a failed mkdirs is only logged.
         */
        @JvmStatic
        @Synchronized
        fun ensureDirectory(file: File) {
            if (file.exists()) {
                if (file.isDirectory) {
                    return
                }
                val message = "Unexpected non-directory file: " + file + "; deleting file and creating new directory."
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }
                file.delete()
            }

            if (!file.mkdirs()) {
                Log.e("FirebaseCrashlytics", "Could not create Crashlytics-specific directory: " + file, null)
            }
        }

        /**
         * Depth-first: children go before their parent and their results are ignored, so the
         * return value only says whether the given file was removed; listFiles is null for a plain
         * file, which is then deleted directly.
         */
        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            val listFiles = file.listFiles()
            if (listFiles != null) {
                for (child in listFiles) {
                    deleteRecursively(child)
                }
            }
            return file.delete()
        }

        /**
         * Null becomes an empty list; otherwise the result is a view backed by the array, so later
         * writes to the array show through it.
         */
        @JvmStatic
        fun <T> asList(items: Array<T>?): List<T> {
            return if (items == null) Collections.emptyList() else items.asList()
        }
    }
}
