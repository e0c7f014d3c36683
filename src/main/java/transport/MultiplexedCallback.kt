/*
 * One class implements many callback interfaces, and the constructor kind picks the behaviour
 * inside methods that branch on it. apply reads transport contexts from SQLite (14), encodes
 * report payloads (21) or session events (22) to UTF-8 bytes, names a source (26), or maps a
 * track's items (27). Any other kind falls back to unboxing a ValueBox. create picks one of two
 * FirebaseSessionsRegistrar factories, accepts matches frames only for kind 17, and then always
 * returns a completed null task. The other methods ignore kind: they decode a ColorSpec from a
 * Bundle, resolve pending outcomes, log task completion and decode bitmaps.
 */
package transport

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.util.Log
import app.location.MultiRoleHolder
import com.chartboost.sdk.impl.ng_2
import com.chartboost.sdk.impl.rg_2
import com.google.android.gms.internal.ads.tp_2
import com.google.android.gms.internal.ads.up
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import common.BundleReader
import common.BundleValue
import components.ComponentFactory
import consumers.ValueConsumer
import contexts.TransportContexts
import encoders.ReportEncoders
import frames.FrameFilter
import functions.ValueFunction
import image.ImageDecodeException
import imaging.BitmapDecoding
import app.indicator.ItemList
import lists.ListCopies
import log.AppLog
import mapping.ValueMapper
import outcomes.Outcome
import outcomes.OutcomeMapper
import outcomes.PendingOutcome
import outcomes.ResolvedOutcome
import payloads.PayloadTransformer
import playback.PlaybackEntry
import playback.TrackHolder
import priority.Priorities
import reportconfig.ReportTransforms
import reports.ReportPayload
import sessions.MarkerUpdateType
import sessions.SessionEventLogger
import sessions.SessionEvents
import shared.MalformedDataException
import shared.SharedChecks
import shared.ValueBox
import support.NamedSource
import transforms.ValueTransform
import video.ColorSpec
import java.io.IOException
import java.nio.charset.Charset
import java.util.ArrayList

internal class MultiplexedCallback(private val kind: Int) : SuccessContinuation<Any?, Any?>,
    OnCompleteListener<Any?>, ng_2,
    BundleReader, OutcomeMapper, FrameFilter, ValueFunction, ValueMapper, ValueConsumer,
    ComponentFactory, ValueTransform, PayloadTransformer {

    /**
     * Selects kind 22, so apply encodes session events.
     */
    constructor(logger: SessionEventLogger) : this(22)

    override fun a(): Boolean {
        return rg_2.h()
    }

    @Throws(Throwable::class)
    override fun accept(obj: Any) {
        // Null check
        (obj as PlaybackEntry).target.javaClass
    }

    @Throws(Exception::class)
    override fun apply(obj: Any): Any? {
        when (kind) {
            14 -> {
                // The join with events returns only contexts that have at least one event, and
                // distinct returns each of them once.
                val query = (obj as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf()
                )
                val arrayList: MutableList<Any?> = ArrayList<Any?>()
                try {
                    while (query.moveToNext()) {
                        val builder = TransportContexts.builder()
                        builder.setBackendName(query.getString(1))
                        // Column indexes follow the SELECT order: 1 is backend_name, 2 is priority
                        // and 3 is extras. Column 0, the id, is not read.
                        builder.tertiary = Priorities.fromValue(query.getInt(2))
                        val string = query.getString(3)
                        // A null extras column stays null; otherwise it is Base64-decoded with
                        // flags 0, which is Base64.DEFAULT.
                        builder.secondary =
                            if (string == null) null else Base64.decode(string, 0)
                        arrayList.add(builder.build())
                    }
                    return arrayList
                } finally {
                    // The cursor is closed both on normal return and when an exception is thrown.
                    query.close()
                }
            }

            21 -> {
                val payload = obj as ReportPayload
                // Null check
                ReportTransforms.instance.javaClass
                val encodeToString = ReportEncoders.JSON.encode(payload)
                return encodeToString.toByteArray(Charset.forName("UTF-8"))
            }

            22 -> {
                val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(obj as MarkerUpdateType)
                Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
                return encoded.toByteArray(Charsets.UTF_8)
            }

            26 -> return (obj as NamedSource).source().javaClass.simpleName
            27 -> {
                val items: ItemList = (obj as TrackHolder).info().items
                // Each item is mapped with a kind-29 instance, which reaches the ValueBox branch
                // of apply. Random-access lists go through tp_2 and others through up, and
                // ListCopies.of wraps the result.
                val mapper = MultiplexedCallback(29)
                return ListCopies.of(
                    if (SharedChecks.isRandomAccess(items)) tp_2(
                        items,
                        mapper
                    ) else up(items, mapper)
                )
            }
        }
        // Every kind not handled above reaches this line; an argument that is not a ValueBox
        // throws ClassCastException.
        return (obj as ValueBox).content
    }

    override fun create(container: MultiRoleHolder?): Any? {
        when (kind) {
            // Kind 24 uses factory b, and every other kind uses factory a.
            24 -> return FirebaseSessionsRegistrar.b(container)
            else -> return FirebaseSessionsRegistrar.a(container)
        }
    }

    override fun fromBundle(bundle: Bundle): BundleValue {
        // Missing int keys default to -1, and a missing byte array comes back as null from
        // getByteArray.
        return ColorSpec(
            bundle.getInt(ColorSpec.KEY_FIRST_INT, -1), bundle.getInt(ColorSpec.KEY_SECOND_INT, -1),
            bundle.getInt(ColorSpec.KEY_THIRD_INT, -1),
            bundle.getByteArray(ColorSpec.KEY_BYTES)
        )
    }

    override fun map(outcome: Outcome): Outcome? {
        val j = MaskableFrameLayout.j
        // Only pending outcomes are converted, and they keep their value; any other outcome is
        // returned unchanged.
        if (outcome is PendingOutcome) {
            return ResolvedOutcome(outcome.value)
        }
        return outcome
    }

    override fun onComplete(task: Task<Any?>) {
        AppLog.instance.e("RemoteConfig fetch finished " + task.isSuccessful())
    }

    @Throws(Exception::class)
    override fun then(obj: Any?): Task<Any?> {
        when (kind) {
            0 -> return Tasks.forResult(null)
            else -> return Tasks.forResult(null)
        }
    }

    // Matches COMM and MLLT frames; version 2 uses three-letter ids.
    override fun accepts(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        when (kind) {
            // At version 2 the fourth id is not compared. For example, ids 67, 79, 77, 0 fail at
            // version 3 but pass at version 2.
            17 -> return (id0 == 67 && id1 == 79 && id2 == 77
                    && (id3 == 77 || version == 2)) || (id0 == 77 && id1 == 76 && id2 == 76
                    && (id3 == 84 || version == 2))
            else -> return false
        }
    }

    companion object {
        @JvmStatic
        @Throws(ImageDecodeException::class)
        fun decodeImage(length: Int, data: ByteArray): Bitmap {
            // Both malformed data and I/O errors become ImageDecodeException; for malformed data,
            // the message also gives both lengths.
            try {
                return BitmapDecoding.decode(length, data)
            } catch (e: MalformedDataException) {
                throw ImageDecodeException(
                    "Could not decode image data with BitmapFactory. (data.length = " + data.size + ", input length = " + length + ")",
                    e
                )
            } catch (e: IOException) {
                throw ImageDecodeException(e)
            }
        }
    }
}
