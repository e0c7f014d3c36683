/*
 * One class plays several unrelated roles, chosen by its constructor and recorded in kind, and
 * keeps its inputs in three untyped slots plus a mutable flag. Each method casts the slots back to
 * the types its role's constructor stored, so calling a method built for another role fails with
 * ClassCastException. The disk-cache editor roles (4 and 5) keep the cache in secondary and the
 * entry in primary. In role 4, flag marks the edit as finished. Role 1 builds a registry behind a
 * re-entry guard, and role 6 collects key pairs and keeps at most one pending background task.
 */
package app.cache

import android.content.Context
import android.opengl.Matrix
import android.os.Trace

import com.google.android.gms.internal.ads.cq_2
import com.google.android.gms.internal.ads.ip_2
import com.google.android.gms.internal.ads.o00
import com.google.android.gms.internal.ads.p00
import com.google.android.gms.internal.ads.zzaaa
import com.google.android.gms.internal.ads.zzbg
import com.google.android.gms.internal.ads.zzguc
import com.google.android.gms.internal.ads.zzguf
import com.google.android.gms.internal.ads.zzzl
import com.google.android.gms.internal.ads.zzzr

import callbacks.KindedCallback
import dbopen.OpenCallback
import diskcache.CacheEntry
import diskcache.DiskCache
import diskcache.ErrorCatchingSink
import keys.KeyValueMap
import lrucache.LruDiskCache
import lrucache.LruEntry
import mediautil.TimedQueue
import metadata.MetadataStore
import registry.Registries
import sinks.DataSink
import sinks.DiscardingSink
import supplier.Supplier
import tasks.KindedTask
import workers.Workers

import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.sqrt

class EditSession : Supplier, zzzr {
    /** Selects which role this instance plays; fixed by the constructor. */
    @JvmField val kind: Int
    /**
     * What primary, value and secondary hold depends entirely on kind; see each constructor.
     */
    @JvmField val primary: Any?
    @JvmField val value: Any?
    @JvmField val secondary: Any?
    @JvmField var flag: Boolean = false

    /**
     * Kind 2: h later reads secondary as an IntArray indexed by its first argument.
     */
    constructor(model: zzaaa, params: zzzl, flag: Boolean, supportFlags: IntArray) {
        this.kind = 2
        this.primary = model; this.value = params; this.flag = flag; this.secondary = supportFlags
    }

    /**
     * Kind 7 and every other kind passed here get two 16-float (4x4) matrices; only the TimedQueue
     * argument differs, 1 versus 0.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                this.primary = FloatArray(16)
                this.value = FloatArray(16)
                this.secondary = TimedQueue(1)
            }
            else -> {
                this.primary = FloatArray(16)
                this.value = FloatArray(16)
                this.secondary = TimedQueue(0)
            }
        }
    }

    constructor(glide: com.bumptech.glide.b_2, modules: List<*>, annotationModule: com.bumptech.glide.e_2) {
        this.kind = 1
        this.primary = glide; this.value = modules; this.secondary = annotationModule
    }

    /**
     * Kind 6: the map capacity is 8192 when flag is set, else 1024. The mark starts false, and
     * value holds the currently scheduled task or null.
     */
    constructor(store: MetadataStore, flag: Boolean) {
        this.kind = 6
        this.secondary = store
        this.value = AtomicReference<KindedTask?>(null)
        this.flag = flag
        val keys = KeyValueMap(if (flag) 8192 else 1024)
        this.primary = AtomicMarkableReference(keys, false)
    }

    constructor(context: Context, name: String?, callback: OpenCallback, flag: Boolean) {
        this.kind = 3
        this.primary = context; this.value = name; this.secondary = callback; this.flag = flag
    }

    /**
     * Kind 5: value is null for an already readable entry; otherwise it holds one boolean per
     * cache value, so valueCount 2 gives BooleanArray(2).
     */
    constructor(cache: LruDiskCache, entry: LruEntry) {
        this.kind = 5
        this.secondary = cache
        this.primary = entry
        this.value = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    /**
     * Kind 4 always allocates exactly two written-marks, so newSource indices outside 0..1 throw.
     */
    constructor(cache: DiskCache, entry: CacheEntry) {
        this.kind = 4
        this.secondary = cache
        this.primary = entry
        this.value = if (entry.readable) null else BooleanArray(2)
    }

    override fun get(): Any? {
        // flag stays true while create runs, so a nested get on the same instance throws instead
        // of recursing.
        if (this.flag) throw IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!")
        com.bumptech.glide.c_2.c("Glide registry")
        this.flag = true
        try {
            @Suppress("UNCHECKED_CAST")
            return Registries.create(this.primary as com.bumptech.glide.b_2, this.value as List<Nothing>, this.secondary as com.bumptech.glide.e_2)
        } finally {
            // The reset sits in finally so a failed create does not leave the guard set and make
            // every later call throw.
            this.flag = false
            Trace.endSection()
        }
    }

    /**
     * Builds one o00 per element index 0 until group.a. Every element shares the same p00, and
     * element i2 takes supportFlags[i2].
     */
    override fun h(i: Int, group: zzbg, supportFlags: IntArray): cq_2 {
        val params = this.value as zzzl
        val support = p00(this.primary as zzaaa, params)
        val j: Int = (this.secondary as IntArray)[i]
        val shared: ip_2 = zzguf.c
        val builder = zzguc()
        val count = group.a
        for (i2 in 0 until count) {
            builder.c(o00(i, group, i2, params, supportFlags[i2], this.flag, support))
        }
        return builder.f()
    }

    fun abortEdit() {
        // Only kind 4 takes the locked path here; every other kind is treated as kind 5 and handed
        // to LruDiskCache.
        when (this.kind) {
            4 -> {
                val cache = this.secondary as DiskCache
                synchronized(cache) {
                    // An editor is single-use: a second commit or abort throws.
                    if (this.flag) throw IllegalStateException("Check failed.")
                    val entry = this.primary as CacheEntry
                    // The edit is completed only while this is still the entry's editor, but flag
                    // is set either way.
                    if (entry.currentEditor == this) cache.completeEdit(this, false)
                    this.flag = true
                }
            }
            else -> LruDiskCache.completeEdit(this.secondary as LruDiskCache, this, false)
        }
    }

    /**
     * Same as the kind-4 abort path but completes with success true; it assumes kind 4.
     */
    fun commitEdit() {
        val cache = this.secondary as DiskCache
        synchronized(cache) {
            if (this.flag) throw IllegalStateException("Check failed.")
            val entry = this.primary as CacheEntry
            if (entry.currentEditor == this) cache.completeEdit(this, true)
            this.flag = true
        }
    }

    /**
     * This runs without the cache lock. If the cache completes on detach, the edit is aborted at
     * once; otherwise the entry is only marked detached and the edit stays open.
     */
    fun markPending() {
        val entry = this.primary as CacheEntry
        if (entry.currentEditor == this) {
            val cache = this.secondary as DiskCache
            if (cache.completeOnDetach) {
                cache.completeEdit(this, false)
                return
            }
            entry.detached = true
        }
    }

    fun getFile(): File {
        val file: File
        synchronized(this.secondary as LruDiskCache) {
            val entry = this.primary as LruEntry
            // Throws once the edit has been completed or another editor owns the entry.
            if (entry.currentEditor !== this) throw IllegalStateException()
            if (!entry.readable) (this.value as BooleanArray)[0] = true
            file = entry.dirtyFiles[0]
            (this.secondary as LruDiskCache).directory.mkdirs()
        }
        return file
    }

    fun newSource(index: Int): DataSink {
        val cache = this.secondary as DiskCache
        synchronized(cache) {
            // Index marks apply only to non-readable entries, since value is null otherwise.
            if (this.flag) throw IllegalStateException("Check failed.")
            val entry = this.primary as CacheEntry
            // A stale editor or an unopenable path yields a DiscardingSink, so writes are dropped
            // without an error.
            if (entry.currentEditor == this) {
                if (!entry.readable) (this.value as BooleanArray?)!![index] = true
                val path = entry.dirtyPaths[index]
                val sink: DataSink
                try {
                    sink = cache.fileSystem.sink(path)
                } catch (e: FileNotFoundException) {
                    return DiscardingSink()
                }
                return ErrorCatchingSink(sink, KindedCallback(12, cache, this))
            }
            return DiscardingSink()
        }
    }

    fun addEntry(user: String?, pkg: String?): Boolean {
        synchronized(this) {
            @Suppress("UNCHECKED_CAST")
            val added = (this.primary as AtomicMarkableReference<KeyValueMap>).reference.put(user, pkg)
            // A failed put returns false and schedules nothing; a success sets the mark to flag
            // unsaved additions.
            if (!added) return false
            @Suppress("UNCHECKED_CAST")
            val keys = this.primary as AtomicMarkableReference<KeyValueMap>
            keys.set(keys.reference, true)
        }
        val task = KindedTask(18, this)
        @Suppress("UNCHECKED_CAST")
        val atomicTask = this.value as AtomicReference<KindedTask?>
        // The task is installed only when no task is pending. If one already is, the method
        // returns true without submitting; the loop repeats only when the slot was cleared between
        // the failed swap and the get.
        while (!atomicTask.compareAndSet(null, task)) {
            if (atomicTask.get() != null) return true
        }
        val executor = (this.secondary as MetadataStore).workers as Workers
        executor.background.submit(task)
        return true
    }

    companion object {
        @JvmStatic
        fun buildYawMatrix(viewMatrix: FloatArray, activeSensorRotationMatrix: FloatArray) {
            Matrix.setIdentityM(viewMatrix, 0)
            val a = sqrt((activeSensorRotationMatrix[10] * activeSensorRotationMatrix[10] + activeSensorRotationMatrix[8] * activeSensorRotationMatrix[8]).toDouble()).toFloat()
            val b = activeSensorRotationMatrix[10] / a
            val c = activeSensorRotationMatrix[8] / a
            viewMatrix[0] = b
            viewMatrix[2] = c
            viewMatrix[8] = -c
            viewMatrix[10] = b
        }

        @JvmStatic
        fun buildYawMatrixCopy(viewMatrix: FloatArray, activeSensorRotationMatrix: FloatArray) {
            Matrix.setIdentityM(viewMatrix, 0)
            val a = sqrt((activeSensorRotationMatrix[10] * activeSensorRotationMatrix[10] + activeSensorRotationMatrix[8] * activeSensorRotationMatrix[8]).toDouble()).toFloat()
            val b = activeSensorRotationMatrix[10] / a
            val c = activeSensorRotationMatrix[8] / a
            viewMatrix[0] = b
            viewMatrix[2] = c
            viewMatrix[8] = -c
            viewMatrix[10] = b
        }
    }

}
