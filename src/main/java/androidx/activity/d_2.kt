/*
 * Packs many small callbacks into one function object: the integer b picks a case and the object c
 * is cast to whatever that case needs, so each instance runs one fixed action when invoked. Most
 * cases forward c to a single helper or method. Case 28 opens a subscription-management page, and
 * the default case reads a value from a navigation back-stack entry after checking that entry's
 * state. Case 6 is the largest: it gathers file-system roots from resource URLs, and for jar URLs
 * openZipEntry parses the archive's end record, optional Zip64 records and central directory to
 * build an archive-backed file system.
 */
package androidx.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.c1_2
import androidx.lifecycle.r0
import androidx.lifecycle.z0_2
import com.inmobi.media.A0
import com.inmobi.media.Ed
import com.inmobi.media.Ic
import com.inmobi.media.L0
import com.inmobi.media.S2
import com.inmobi.media.V5
import com.inmobi.media.Wm
import com.inmobi.media.a2_2
import com.inmobi.media.bb_2
import com.inmobi.media.fd
import com.inmobi.media.i3_2
import com.inmobi.media.ja_2
import com.inmobi.media.q_2
import com.inmobi.media.y2_2
import com.galvovel.izurvive.ui.map.loot.article.LootArticleView
import com.galvovel.izurvive.ui.shop.ShopFragment
import eq.n0_2
import app.boarding.k0_2
import app.boarding.m0
import ip.o0_2
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections

/**
 * b and c are fixed at construction, so an instance always takes the same branch; a c of the wrong
 * type for b fails with ClassCastException only when invoked.
 */
class d_2(
    @JvmField val b: Int,
    @JvmField val c: Any
) : () -> Any? {

    override fun invoke(): Any? {
        // Any b outside 0 to 28 falls to the else branch, which expects c to be an m4.k_2.
        return when (b) {

            0 -> {
                (c as ComponentActivity).reportFullyDrawn()
                // Returns null rather than Unit, so callers of this case get no value.
                null
            }

            1 -> r0.e(c as c1_2)

            2 -> (c as c5.g_2).lifecycle.a(c5.b_2(0, c))

            3 -> np.e_2.b(c as cq.k_2)

            4 -> np.e_2.b((c as kotlin.jvm.internal.x_2).b as Closeable)

            // Uses !!, so a null h raises NullPointerException instead of skipping the cancel.
            5 -> (c as cq.g_2).h!!.cancel()

            6 -> {
                val g = c as fq.g_2
                val cvClass = g.c
                val fileSystem = g.d
                // Only resources under the empty name with the file protocol become (fileSystem,
                // path) pairs; other protocols are dropped here, and jars are reached through
                // their manifests below.
                val resources = cvClass.getResources("")
                val allResources = Collections.list(resources)
                val roots = allResources.mapNotNull { url ->
                    if (url.protocol == "file") {
                        val file = File(url.toURI())
                        val path = gf.e_2.A(file)
                        Pair(fileSystem, path)
                    } else null
                }
                val manifestResources = cvClass.getResources("META-INF/MANIFEST.MF")
                val allManifests = Collections.list(manifestResources)
                // Each manifest URL goes to openZipEntry, which returns null for anything that is
                // not a jar:file: URL, so mapNotNull drops those.
                val manifestRoots = allManifests.mapNotNull { url ->
                    val s = url.toString()
                    openZipEntry(s, fileSystem)
                }
                // Jar roots come before directory roots in the returned list.
                manifestRoots + roots
            }

            7 -> {
                val holder = c as gp.g_2
                o0_2.f(holder, holder.k)
            }

            8  -> A0.b(c as A0)
            9  -> Ed.a(c as Ed)
            10 -> Ic.a(c as Ic)
            11 -> L0.a(c as L0)
            12 -> V5.a(c as V5)
            13 -> Wm.a(c as Wm)
            14 -> a2_2.e(c as a2_2)
            15 -> bb_2.a(c as bb_2)
            16 -> fd.a(c as fd)
            17 -> i3_2.b(c as S2)
            18 -> ja_2.d(c as ja_2)
            19 -> q_2.a(c as Context)
            20 -> y2_2.a(c as y2_2)

            21 -> (c as ii.c_2).V()
            22 -> (c as ii.n_2).V()
            23 -> (c as ii.r_2).V()
            24 -> (c as k0_2).V()
            25 -> (c as m0).V()
            26 -> (c as ik.c_2).V()

            27 -> {
                (c as LootArticleView).onClearCustomLootFilterClick?.invoke()
                // Yields Unit even when the callback is null, so this case never returns null.
                Unit
            }

            28 -> {
                val fragment = c as ShopFragment
                val context = fragment.S()
                val intent = Intent(Intent.ACTION_VIEW)

                val viewModel = fragment.viewModel
                val manageSubUrl = viewModel.billing.subscription.manageUrl

                // Falls back to the store's subscriptions page built with this app's package name
                // when no manage URL is known or the known one points at that store, so only
                // another URL is opened as given.
                val finalUrl = if (manageSubUrl == null || manageSubUrl.contains("play.google.com")) {
                    val packageName = viewModel.billing.client.context.applicationContext.packageName
                    "https://play.google.com/store/account/subscriptions?sku=premium_subscription&package=$packageName"
                } else {
                    manageSubUrl
                }

                intent.data = Uri.parse(finalUrl)
                context.startActivity(intent)
            }

            else -> {
                val navEntry = c as m4.k_2
                val impl = navEntry.i
                // impl.i must be true, meaning the entry was added to the back stack, or this
                // throws before any saved state is touched.
                if (!impl.i) {
                    throw IllegalStateException(
                        "You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state)."
                    )
                }
                // Even after being added, an entry whose state in impl.j.d is DESTROYED also
                // throws.
                if (impl.j.d == Lifecycle.State.DESTROYED) {
                    throw IllegalStateException(
                        "You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed."
                    )
                }
                (gf.e_2.v(
                    impl.a,
                    impl.m.value as z0_2
                ).a(p4.b_2::class) as p4.b_2).b
            }
        }
    }

    /**
     * Returns null unless s is a jar:file: URL containing "!". For
     * "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" the "!" is at index 17 and substring(4, 17) gives
     * "file:/a/b.jar", the archive's URI.
     */
    private fun openZipEntry(s: String, fileSystem: eq.o_2): Pair<Any, eq.b0_2>? {
        if (!s.startsWith("jar:file:")) return null
        // The search starts at index 6, inside the "jar:file:" prefix, which has no "!".
        val separatorIndex = s.indexOf("!", 6)
        if (separatorIndex == -1) return null
        val startIdx = 4
        val first = s.substring(startIdx, separatorIndex)
        val uri = URI.create(first)
        val file = File(uri)
        val entryPath = gf.e_2.A(file)
        // zipFile is opened here and closed on both paths below; on failure, a close error is
        // attached as suppressed to the original error.
        val zipFile = fileSystem.m(entryPath)

        val zipFileSystem = try {
            // The scan starts 22 bytes before the end and moves back one byte per try. For a
            // 1000-byte file it starts at 978 and may go down to max(978 - 65536, 0) = 0 before
            // giving up. Files under 22 bytes are rejected at once.
            var scanOffset = zipFile.size() - 22
            if (scanOffset < 0L) {
                throw IOException("not a zip: size=" + zipFile.size())
            }
            val stopOffset = Math.max(scanOffset - 65536L, 0L)
            lateinit var record: a3.u_2
            var commentByteCount = 0
            // Scan backwards for the end of central directory record
            while (true) {
                val source = eq.b_2.c(zipFile.e(scanOffset))
                try {
                    if (source.readIntLe() == 101010256) {
                        val diskNumber = source.readShortLe().toInt() and 0xffff
                        val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                        val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                        // The two 16-bit counts must match and both disk numbers must be zero, or
                        // the archive is rejected as spanned.
                        if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() ||
                            diskNumber != 0 || diskWithCentralDir != 0
                        ) {
                            throw IOException("unsupported zip: spanned")
                        }
                        // Skips the 4 bytes between the counts and the central directory offset,
                        // which is read as unsigned.
                        source.skip(4L)
                        val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                        commentByteCount = source.readShortLe().toInt() and 0xffff
                        record = a3.u_2(entryCount, centralDirectoryOffset, commentByteCount)
                        // Comment text is read and discarded; only its length is kept in record.
                        source.readUtf8(commentByteCount.toLong())
                        break
                    }
                } finally {
                    source.close()
                }
                scanOffset -= 1L
                if (scanOffset < stopOffset) {
                    throw IOException("not a zip: end of central directory signature not found")
                }
            }

            // A Zip64 locator, if present, sits right before the end of central directory record
            val zip64LocatorOffset = scanOffset - 20
            // The locator is looked for 20 bytes before the end record found above. If its
            // signature matches, the entry count and central directory offset from the Zip64
            // record replace those from the 16-bit record, while the comment length is carried
            // over.
            if (zip64LocatorOffset > 0L) {
                eq.b_2.c(zipFile.e(zip64LocatorOffset)).use { locator ->
                    if (locator.readIntLe() == 117853008) {
                        val diskWithZip64Record = locator.readIntLe()
                        val zip64RecordOffset = locator.readLongLe()
                        // The disk-count field must be 1 and the locator's disk 0, or the archive
                        // is rejected as spanned.
                        if (locator.readIntLe() != 1 || diskWithZip64Record != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        eq.b_2.c(zipFile.e(zip64RecordOffset)).use { zip64 ->
                            val signature = zip64.readIntLe()
                            if (signature != 101075792) {
                                throw IOException(
                                    "bad zip: expected " + fq.b_2.d(101075792) +
                                        " but was " + fq.b_2.d(signature)
                                )
                            }
                            // Skips 12 bytes to reach the disk numbers; the 64-bit counts must
                            // then match, as in the 16-bit check.
                            zip64.skip(12L)
                            val diskNumber = zip64.readIntLe()
                            val diskWithCentralDir = zip64.readIntLe()
                            val entryCount = zip64.readLongLe()
                            if (entryCount != zip64.readLongLe() || diskNumber != 0 || diskWithCentralDir != 0) {
                                throw IOException("unsupported zip: spanned")
                            }
                            zip64.skip(8L)
                            val centralDirectoryOffset = zip64.readLongLe()
                            record = a3.u_2(entryCount, centralDirectoryOffset, commentByteCount)
                        }
                    }
                }
            }

            val entries = ArrayList<fq.i>()
            eq.b_2.c(zipFile.e(record.b)).use { source ->
                val entryCount = record.a
                // Reads exactly record.a entries from offset record.b. An entry whose field h is
                // at or past that offset is rejected as bad.
                for (index in 0L until entryCount) {
                    val entry = fq.b_2.e(source)
                    if (entry.h >= record.b) {
                        throw IOException("bad zip: local file header offset >= central directory offset")
                    }
                    // Only entries for which gf.e_2.q accepts field a are kept.
                    if (gf.e_2.q(entry.a)) {
                        entries.add(entry)
                    }
                }
            }
            // The new n0_2 is built from the archive path, the outer file system and the kept
            // entries as processed by fq.b_2.b.
            n0_2(entryPath, fileSystem, fq.b_2.b(entries))
        } catch (e: Throwable) {
            try {
                zipFile.close()
            } catch (closeError: Throwable) {
                e.addSuppressed(closeError)
            }
            throw e
        }
        // A failure while closing after a successful read is ignored
        try {
            // After a successful parse a close error is swallowed, so the result is still
            // returned.
            zipFile.close()
        } catch (ignored: Throwable) {
        }
        // Every archive is paired with the same root value fq.g_2.f.
        val root = fq.g_2.f

        return Pair(zipFileSystem, root)
    }
}
