/*
 * Routes several unrelated framework callbacks through one class. Each callback casts the single
 * target to the type it needs, so a target of any other type makes that callback fail with
 * ClassCastException. Window insets pad the drawer header, content committed by an input method is
 * wrapped as a clip and passed to the edit text's receive-content path, and delivery results go to
 * a ResultHandler. Download byte counts update the runner's task, and a menu click can start
 * loading outdated maps. The methods share no state beyond target.
 */
package app.listeners

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.l3_2
import androidx.lifecycle.r0
import app.callbacks.ResultConsumer
import app.coroutines.CoroutineLauncher
import app.delivery.ResultHandler
import app.delivery.model.DeliveryResult
import app.download.DownloadRunner
import app.events.ListenerEvent
import app.input.InputContentInfoCompat
import app.input.impl.InputContentInfoCompatImpl
import app.maps.OutdatedMapsLoader
import app.media.LoadInfo
import app.media.MediaLoadInfo
import app.ui3.BuilderCompat
import app.ui3.BuilderCompat31Impl
import app.ui3.BuilderCompatImpl
import app.ui3.OnApplyWindowInsetsListener
import app.ui3.ViewCompat
import app.ui3.WindowInsetsCompat
import com.google.android.material.navigation.NavigationView
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.main.MainActivity
import com.galvovel.izurvive.ui.maps.MapsFragment
import java.io.IOException

class DelegatingListener(val target: Any) :
    ListenerEvent, OnApplyWindowInsetsListener, l3_2, ResultConsumer {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val activity = target as MainActivity
        // the navigation drawer header is padded by the top inset
        val header = (activity.binding.navView as NavigationView).j.c.getChildAt(0)
        if (header != null) {
            // Left, right and bottom padding keep their current values; a drawer with no header
            // child changes nothing, but the insets are still returned as consumed.
            val top = insets.impl.getInsets(519).top
            header.setPadding(
                header.paddingLeft,
                top,
                header.paddingRight,
                header.paddingBottom,
            )
        }
        return WindowInsetsCompat.CONSUMED
    }

    fun onCommitContent(
        inputContentInfoCompat: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        val editText = target as AppCompatEditText
        var extras = opts
        val sdkInt = Build.VERSION.SDK_INT
        // flag 1 asks for permission to read the content URI
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (inputContentInfoCompat.impl as InputContentInfoCompatImpl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                // A failed permission request stops before any clip is built, so nothing is
                // inserted and false reports the content as rejected.
                return false
            }

            val inputContentInfo = (inputContentInfoCompat.impl as InputContentInfoCompatImpl).getInputContentInfo() as Parcelable
            // The caller's bundle is copied rather than modified, and a null one becomes a new
            // empty bundle, before the content info is stored in it.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val contentInfo = inputContentInfoCompat.impl as InputContentInfoCompatImpl
        val clip = ClipData(contentInfo.getDescription(), ClipData.Item(contentInfo.getContentUri()))
        val builder: BuilderCompat
        // From API 31 the builder takes clip and source through its constructor; older versions
        // set the same two fields on the compat builder directly.
        if (sdkInt >= 31) {
            builder = BuilderCompat31Impl(clip, 2)
        } else {
            val compat = BuilderCompatImpl()
            builder = compat
            compat.clip = clip
            compat.source = 2
        }
        builder.setLinkUri(contentInfo.getLinkUri())
        builder.setExtras(extras)
        // True only when performReceiveContent returns null; any non-null return counts as not
        // handled.
        return ViewCompat.performReceiveContent(editText, builder.build()) == null
    }

    override fun accept(
        t: Any,
    ) {
        (target as ResultHandler).handle(t as DeliveryResult)
    }

    fun setProgress(uncompressedSize: Long, data: Long) {
        val task = (target as DownloadRunner).task
        if (task != null) {
            // A percent is computed only for a known, non-zero total: 50 of 200 bytes gives 25f,
            // while a total of -1 or 0 gives -1f.
            val progress = if (uncompressedSize != -1L && uncompressedSize != 0L) {
                100f * data / uncompressedSize
            } else {
                -1f
            }
            task.progress.bytesDownloaded = data
            task.progress.percentDownloaded = progress
            // The handler gets a message only when the total changes, so repeated calls with the
            // same size just update the progress fields.
            if (uncompressedSize != task.contentLength) {
                task.contentLength = uncompressedSize
                val handler = task.handler
                // The 64-bit size is split into two ints: 5_000_000_000 gives 1 as the high word
                // and 705032704 as the low word.
                handler?.obtainMessage(10, (uncompressedSize shr 32).toInt(), (uncompressedSize and 0xffffffff).toInt(), task)?.sendToTarget()
            }
        }
    }

    override fun invoke(m: Any) {
        val loadInfo = target as MediaLoadInfo
        (m as MetricsListener).ioErrorType = loadInfo.dataType
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as MapsFragment
        if (item.itemId == R.id.update_all) {
            val viewModel = fragment.viewModel
            CoroutineLauncher.launch(
                r0.f(viewModel),
                null,
                OutdatedMapsLoader(
                    viewModel,
                    null,
                ),
                3,
            )
            // Any other item returns false, leaving the click unhandled.
            return true
        }
        return false
    }

    /**
     * Only mediaLoadInfo is kept, as target; the event time, load info, error and cancel flag are
     * dropped.
     */
    constructor(
        eventTime: PlaybackEventTime,
        loadInfo: LoadInfo,
        mediaLoadInfo: MediaLoadInfo,
        error: IOException,
        wasCanceled: Boolean,
    ) : this(mediaLoadInfo)
}
