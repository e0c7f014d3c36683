/*
 * Implements many small callback interfaces in one class, mostly with fixed answers: no-ops,
 * identity, constants or UnsupportedOperationException. kind changes behaviour only in k and r.
 * The companion adds static helpers: building paths from strings or files, creating a ViewModel
 * provider, and a shared timeout queue. scheduleTimeout sets a timeout's deadline, adds it to the
 * queue and starts the watchdog thread on first use; awaitTimeout reads the same queue and waits
 * on the same condition.
 */
package app.platform

import adapter.f0_2
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.a1_2
import androidx.lifecycle.c1_2
import androidx.lifecycle.z0_2
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import cursor.e0_2
import cursor.y0_2
import crypto.k_2
import c3.c0_2
import c3.i0_2
import c3.m_2
import c3.q_2
import com.google.android.gms.internal.play_billing.zzlk
import d9.p_2
import d9.s_2
import eq.b0_2
import java.io.File
import java.io.IOException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import app.dispatch3.n_2
import qo.w_2
import app.binding.a0_2

/**
 * Shared implementation of several small callbacks; [kind] selects the
 * behaviour where the callbacks differ.
 */
class PlatformAdapter(@JvmField val kind: Int) :
    f0_2, y1.b_2, androidx.preference.e_2, y0_2, k_2, c3.f_2, q_2, c7.f0_2, c9.g_2,
    j8.d_2, d9.b_2, d9.k_2, e5.a_2 {

    /**
     * Kind 25 falls through to the default branches, so k throws and r creates a Signature engine.
     */
    constructor() : this(25)

    private fun noOp() {}

    override fun a(l: Long): Long {
        return l
    }

    override fun apply(o: Any?): Any? {
        // Input that is not a zzlk throws ClassCastException.
        return (o as zzlk).c()
    }

    override fun b() {}

    override fun c() {}

    override fun d(l: Long): Int {
        return 0
    }

    override fun e(looper: Looper, callback: y8.k_2) {}

    /**
     * TextUtils.isEmpty is true for both null and "", so text "" shows the not_set string, while
     * "abc" shows "abc".
     */
    override fun f(preference: Preference): CharSequence? {
        val editTextPreference = preference as EditTextPreference
        if (TextUtils.isEmpty(editTextPreference.text)) {
            return editTextPreference.b.getString(androidx.preference.i.not_set)
        }
        return editTextPreference.text
    }

    /**
     * Each configuration field is cast to the type f5.g_2 expects; a field of another type throws
     * ClassCastException.
     */
    override fun g(configuration: b3.c_2): e5.b_2 {
        return f5.g_2(
            configuration.d as Context,
            configuration.e as String,
            configuration.f as b9.a_2,
            configuration.c
        )
    }

    // Marks the buffer as end of stream.
    override fun h(holder: qn.l_2, buffer: b9.i, flags: Int): Int {
        // holder and flags are ignored, so every call gives the same answer.
        buffer.c = 4
        return -4
    }

    @Throws(IOException::class)
    override fun i(extractor: MediaExtractor, source: Any) {
        val descriptor = source as AssetFileDescriptor
        // The start offset and length limit reading to the asset's own region of the descriptor's
        // file.
        extractor.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun j(target: e0_2, format: a0_2): c9.f_2 {
        return c9.f_2.a
    }

    override fun k() {
        when (kind) {
            // Only kind 14 returns normally; every other kind, including the default 25, throws.
            14 -> return
            else -> throw UnsupportedOperationException()
        }
    }

    /**
     * Returns 1 exactly when n below returns a non-null result.
     */
    override fun l(format: a0_2): Int {
        if (format.p != null) {
            return 1
        }
        return 0
    }

    override fun m() {}

    override fun n(target: e0_2, format: a0_2): s5.i? {
        if (format.p == null) {
            return null
        }
        return s5.i(13, c9.c_2(6001, c9.i()))
    }

    override fun p(id: Int, type: Int): i0_2 {
        return m_2()
    }

    // Creates the JCA engine selected by kind, using the given provider when there is one.
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun r(provider: Provider?): Any {
        // Kind 9 builds a Cipher, 10 a KeyFactory, 11 a Mac and any other kind a Signature, all
        // with the same algorithm name; with a null provider, getInstance searches the installed
        // providers.
        return when (kind) {
            9 -> if (provider == null) Cipher.getInstance("SHA-512") else Cipher.getInstance("SHA-512", provider)
            10 -> if (provider == null) KeyFactory.getInstance("SHA-512")
            else KeyFactory.getInstance("SHA-512", provider)
            11 -> if (provider == null) Mac.getInstance("SHA-512") else Mac.getInstance("SHA-512", provider)
            else -> if (provider == null) Signature.getInstance("SHA-512") else Signature.getInstance("SHA-512", provider)
        }
    }

    override fun release() {}

    override fun t(retriever: MediaMetadataRetriever, source: Any) {
        val descriptor = source as AssetFileDescriptor
        // Same descriptor handling as i, applied to a metadata retriever.
        retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    override fun u(listener: p_2) {
        throw UnsupportedOperationException()
    }

    override fun x(output: c0_2) {}

    override fun y() {}

    override fun p_3(id: Int, type: Int): s_2 {
        throw UnsupportedOperationException()
    }

    companion object {
        @JvmField
        var instance: PlatformAdapter? = null

        @JvmStatic
        fun toPath(file: File): b0_2 {
            return parsePath(file.toString(), false)
        }

        /**
         * Inserts the timeout into the watchdog queue, starting the watchdog
         * thread on first use.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun scheduleTimeout(timeout: eq.d_2) {
            // The first call creates the shared head entry and starts the watchdog thread as a
            // daemon, so that thread does not keep the process alive.
            if (eq.d_2.i == null) {
                eq.d_2.i = eq.d_2()
                val thread: Thread = eq.c_2("Okio Watchdog")
                thread.isDaemon = true
                thread.start()
            }
            val nanoTime = System.nanoTime()
            val timeoutNanos = timeout.c
            val hasDeadline = timeout.a
            // Example: a 5 s timeout with a deadline 2 s away gives now plus 2 s. A timeout alone
            // gives now plus the timeout, and a deadline alone gives the deadline. If neither is
            // set, an AssertionError is thrown.
            if (timeoutNanos != 0L && hasDeadline) {
                timeout.g = Math.min(timeoutNanos, timeout.c() - nanoTime) + nanoTime
            } else if (timeoutNanos != 0L) {
                timeout.g = nanoTime + timeoutNanos
            } else {
                if (!hasDeadline) {
                    throw AssertionError()
                }
                timeout.g = timeout.c()
            }
            val queue = eq.d_2.h
            // Entries start at index 1, the slot awaitTimeout reads. When the new count reaches
            // the array length, for example 8 in an 8-slot array, a 16-slot array takes its place
            // before queue.e inserts at that index.
            val size = queue.c + 1
            queue.c = size
            val heap = queue.d as Array<eq.d_2?>
            if (size == heap.size) {
                val grown = arrayOfNulls<eq.d_2>(size * 2)
                n_2.e0(0, 0, 14, heap, grown)
                queue.d = grown
            }
            queue.e(size, timeout)
            // The wait is signalled only when timeout.f is 1, which wakes a thread blocked in
            // awaitTimeout.
            if (timeout.f == 1) {
                eq.d_2.k.signal()
            }
        }

        @JvmStatic
        fun isNotClassFile(path: b0_2): Boolean {
            return !w_2.a0(path.b(), ".class", true)
        }

        /**
         * Returns the next expired timeout, or null after waiting when none has
         * expired yet.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        @Throws(InterruptedException::class)
        fun awaitTimeout(): eq.d_2? {
            // If the queue is empty, it waits up to l milliseconds and returns the head entry only
            // when the queue is still empty and at least m nanoseconds have passed. Otherwise it
            // returns null and the caller polls again.
            val queue = eq.d_2.h
            val first = (queue.d as Array<eq.d_2?>)[1]
            if (first == null) {
                val nanoTime = System.nanoTime()
                eq.d_2.k.await(eq.d_2.l, TimeUnit.MILLISECONDS)
                if ((queue.d as Array<eq.d_2?>)[1] == null && System.nanoTime() - nanoTime >= eq.d_2.m) {
                    return eq.d_2.i
                }
                return null
            }
            val nanoTime = System.nanoTime()
            val waitNanos = first.g - nanoTime
            // Example: a deadline 3 ms away gives a 3,000,000 ns wait and then null, so the caller
            // checks again instead of trusting the wake-up.
            if (waitNanos > 0L) {
                eq.d_2.k.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }
            queue.m(first)
            first.e = 2
            return first
        }

        @JvmStatic
        fun createProvider(owner: c1_2, factory: z0_2): a1_2 {
            // Owners that are androidx.lifecycle.k_2 supply their own default creation extras; any
            // other owner gets y1.a_2.b.
            val defaultViewModelCreationExtras: y1.c_2 = if (owner is androidx.lifecycle.k_2) {
                owner.defaultViewModelCreationExtras
            } else {
                y1.a_2.b
            }
            return a1_2(owner.viewModelStore, factory, defaultViewModelCreationExtras)
        }

        @JvmStatic
        fun parsePath(path: String, normalize: Boolean): b0_2 {
            // The string is written into a new buffer, and that buffer and the normalize flag go
            // to fq.c_2.d; toPath always passes false.
            val buffer = eq.h_2()
            buffer.H(path)
            return fq.c_2.d(buffer, normalize)
        }
    }
}
