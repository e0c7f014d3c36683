/*
 * Bundles many unrelated jobs into one class: forwarding stream-section samples to a media track,
 * pooling objects, buffering a duplex stream, sending HTTP GET requests, building work requests,
 * scheduling uploads with JobScheduler, matching emoji sequences, combining entitlement flows,
 * adapting a ViewPager for an indicator and lazily loading navigation arguments. Each constructor
 * fixes a kind code and fills the three untyped slots. Every method then casts those slots back to
 * the types one particular constructor, or a later init call, put there, so a method only works on
 * a holder built for it. Some methods also rewrite slots: init, consume, buildWorkRequest and
 * addOnPageChangeListener.
 */
package app.dispatch

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.text.Editable
import android.text.Selection
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.gridlayout.widget.GridLayout
import androidx.viewpager.widget.ViewPager
import androidx.work.OverwritingInputMerger
import appcore.AppInstance
import audio.PcmFormat
import audio.PitchSpeedProcessor
import audio.SampleProcessor
import audioproc.SilenceSkipper
import billingrepo.EntitlementRepository
import bitmap.BitmapHolder
import bitmappool.BitmapStore
import bytes.ByteStrings
import codec.StreamCodec
import com.android.billingclient.api.s0_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.galvovel.izurvive.data.api.model.NewPingDto
import com.galvovel.izurvive.data.api.model.PingDto
import com.galvovel.izurvive.model.Ping
import combine.CombinedFlow
import delegates.PropertyDelegate
import descriptors.TypeClassifier
import emoji.EmojiCallback
import emoji.EmojiGlyphSpan
import emoji.EmojiMatcher
import emoji.EmojiNode
import emoji.GlyphMetadata
import emoji.GlyphSupportChecker
import emoji.PaintGlyphChecker
import emojirepo.EmojiMetadataRepo
import entitlements.Entitlement
import entitlements.EntitlementFlow
import eventstore.EventStore
import eventstore.SqlEventStore
import exchange.ExchangeSink
import exchange.ExchangeSource
import executors.SerialExecutor
import flow.DataFlow
import flow.FlowOps
import app.map.SourceFlowCollector
import graphics.GifImageDrawable
import graphics.PoolResetter
import graphics.SpanFactory
import groups.GroupWebSocketDataSource
import imageload.LoadOptions
import indicator.IndicatorPager
import indicator.PagerAttacher
import installations.InstallationIds
import legacyformat.LegacyFormatBuilder
import legacyformat.LegacyMediaFormat
import legacyts.LegacySectionPayloadConsumer
import legacyutil.LegacyByteReader
import legacyutil.LegacyChecks
import legacyutil.LegacyPlatform
import legacyutil.LegacyTimestampOffsetter
import localgroups.LocalGroupDataSource
import lookup.TypeKeySource
import mapped.MappedFlow
import media.MediaTrackProvider
import media.MediaTrackSink
import media.StringProcessCallback
import mediaformat.FormatBuilder
import mediaformat.MimeTypeUtil
import mediautil.ByteReader
import mediautil.Checks
import mediautil.Platform
import mediautil.TimestampOffsetter
import multipart.MultipartTypes
import navargs.NavArgsCache
import navargs.NavigationArgs
import objectpools.InstancePool
import objectpools.ObjectPool
import outputs.SampleSink
import outputs.TrackProvider
import pagehelper.PageChangeHelper
import pagelisteners.PageChangeAdapter
import pings.PingDataSource
import poolitems.ItemFactory
import poolitems.PoolableItem
import priority.DeliveryPriority
import prioritycodes.PriorityCodes
import purchases.PurchaseStore
import ranges.IndexRange
import realtime.CacheClient
import realtime.FetchHandler
import realtime.MetadataClient
import realtime.RealtimeHttpClient
import resource.ImageResource
import results.ApiFailure
import results.ApiResult
import results.ApiSuccess
import scheduling.UploadConfigValue
import scheduling.UploadFlag
import scheduling.UploadScheduleConfig
import streams.BufferedDataSink
import streams.BufferedDataSource
import streams.ByteSequence
import streams.DataSink
import streams.DataSource
import streams.DuplexStream
import streams.Streams
import textcompat.PaintSupport
import threads.ThreadChecks
import transcode.GifFrameTranscoder
import transcode.Transcoder
import transcode.TranscoderFactory
import transforms.EntitlementTransform
import transport.TransportTarget
import ts.SectionPayloadConsumer
import ts.TrackIdAllocator
import users.UserPreferencesStorage
import users.UserStorage
import values.LazyValue
import binding.RootBinding
import work.JobConstraints
import work.UriTriggers
import work.WorkData
import work.WorkRequestData
import workspec.WorkSpecEntry
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.net.URL
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.zip.Adler32
import javax.net.ssl.HttpsURLConnection
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Shared holder whose behaviour is selected by [kind]; the three slots hold kind-specific state.
 */
open class DispatchHolder(@JvmField val kind: Int, flag: Boolean) : DispatchContract, Transcoder<Drawable, ByteArray>,
    SectionPayloadConsumer, RootBinding, LazyValue<NavigationArgs>, LegacySectionPayloadConsumer,
    PropertyDelegate<Any?, Any?>, ObjectPool<Any>, DuplexStream, IndicatorPager {
    /**
     * First untyped slot. Examples of what it holds: the serial executor for kind 0, the current
     * media format for the section consumers, the URL for kind 25, the work id for kind 28, and
     * the registered page listener for kind 23.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second untyped slot. Examples: the timestamp offsetter after init, the query map for kind
     * 25, the work spec for kind 28, and the buffered sink for kind 19.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Third untyped slot. Examples: the track sink after init, the header map for kind 25, the
     * ViewPager for kind 23, the instance pool for kind 18, and the cached navigation arguments
     * for kind 8.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Stores the three values unchanged under any kind. The caller must pass values whose types
     * match the casts made by the methods of that kind.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : this(kind, false) {
        this.primary = first
        this.secondary = second
        this.tertiary = third
    }

    /**
     * Kind 22. observeAllEntitlements reads primary, observeEntitlementStates reads secondary, and
     * observeEntitlement reads tertiary.
     */
    constructor(
        entitlementRepository: EntitlementRepository,
        stateRepository: EntitlementRepository,
        userStorage: UserStorage,
    ) : this(22, false) {
        this.primary = entitlementRepository
        this.secondary = stateRepository
        this.tertiary = userStorage
    }

    /**
     * Kind 15. sendPing sends through the WebSocket source in primary and emits successful results
     * into the ping source in secondary.
     */
    constructor(
        groupWebSocketDataSource: GroupWebSocketDataSource,
        pingDataSource: PingDataSource,
        localGroupDataSource: LocalGroupDataSource,
    ) : this(15, false) {
        this.primary = groupWebSocketDataSource
        this.secondary = pingDataSource
        this.tertiary = localGroupDataSource
    }

    /**
     * Kind 26. Each holder gets its own ConcurrentHashMap in tertiary, created empty here.
     */
    constructor(
        source: TypeKeySource,
        factory: TranscoderFactory,
    ) : this(26, false) {
        this.primary = source
        this.secondary = factory
        this.tertiary = ConcurrentHashMap<Any?, Any?>()
    }

    /**
     * Kind 19. The sink and source are wrapped once, here, so sink() and source() return the same
     * buffered objects on every call. cancel() goes straight to the wrapped stream.
     */
    constructor(stream: DuplexStream) : this(19, false) {
        this.primary = stream
        this.secondary = Streams.bufferSink(stream.sink())
        this.tertiary = Streams.bufferSource(stream.source())
    }

    /**
     * Kind 8. tertiary starts null and is later used by getValue to hold the arguments it builds
     * on first use.
     */
    constructor(
        navArgsClass: KClass<*>,
        argumentProducer: () -> Bundle,
    ) : this(8, false) {
        this.primary = navArgsClass
        this.secondary = argumentProducer
    }

    /**
     * Kind 0. The main-looper Handler goes into secondary before the MainThreadExecutor is
     * created, and that executor is given this holder. executeOnTaskThread uses the
     * SerialExecutor, which wraps the database executor.
     */
    constructor(
        databaseExecutor: ExecutorService,
    ) : this(0, false) {
        this.secondary = Handler(Looper.getMainLooper())
        this.tertiary = MainThreadExecutor(0, this)
        this.primary = SerialExecutor(databaseExecutor)
    }

    /**
     * Kind 4. Holds an argument index range, a candidate method array and a chosen method.
     */
    constructor(
        argumentRange: IndexRange,
        methods: Array<Method>,
        method: Method,
    ) : this(4, false) {
        this.primary = argumentRange
        this.secondary = methods
        this.tertiary = method
    }

    /**
     * Kind 25. performGetRequest reads the URL and query map. The empty header map is filled by
     * addHeader and sent as request properties.
     */
    constructor(
        url: String,
        queryParams: HashMap<*, *>,
    ) : this(25, false) {
        this.primary = url
        this.secondary = queryParams
        this.tertiary = HashMap<Any?, Any?>()
    }

    /**
     * Kind 13 builds the legacy format from the MIME type as given. Every other kind normalizes
     * the MIME type first and builds the newer format. Either way the format ends up in primary,
     * where init hands it to the track and consume may replace it.
     */
    constructor(mimeType: String, kind: Int) : this(kind, false) {
        when (kind) {
            13 -> {
                val builder = LegacyFormatBuilder()
                builder.sampleMimeType = mimeType
                this.primary = LegacyMediaFormat(builder)
                return
            }
            else -> {
                val builder = FormatBuilder()
                builder.sampleMimeType = MimeTypeUtil.normalize(mimeType)
                this.primary = androidx.media3.common.b_2(builder)
                return
            }
        }
    }

    /**
     * Kind 21. The listener set is passed by reference to RealtimeHttpClient, so the client and
     * beginRealtimeIfListening see the same membership.
     */
    constructor(
        app: AppInstance,
        installationIds: InstallationIds,
        fetchHandler: FetchHandler,
        cacheClient: CacheClient,
        context: Context,
        metadataClient: MetadataClient,
        scheduledExecutor: ScheduledExecutorService,
    ) : this(21, false) {
        val listeners = LinkedHashSet<Any?>()
        this.primary = listeners
        this.secondary = RealtimeHttpClient(app, installationIds, fetchHandler, cacheClient, context, listeners, metadataClient, scheduledExecutor)
        this.tertiary = scheduledExecutor
    }

    /**
     * Kind 16. Holds a classifier, its type arguments and an optional enclosing type. The
     * enclosing type is another holder, or null.
     */
    constructor(
        classifierDescriptor: TypeClassifier,
        arguments: List<*>,
        outerType: DispatchHolder?,
    ) : this(16, false) {
        this.primary = classifierDescriptor
        this.secondary = arguments
        this.tertiary = outerType
    }

    /**
     * Kind 28. Creates a random id and a spec keyed by that id's string and the worker class name.
     * The tag set starts with the class name. buildWorkRequest later reads all three.
     */
    constructor(workerClass: Class<*>) : this(28, false) {
        val tags = HashSet<String>()
        this.tertiary = tags
        this.primary = UUID.randomUUID()
        this.secondary = WorkSpecEntry((this.primary as UUID).toString(), workerClass.name)
        tags.add(workerClass.name)
        (this.secondary as WorkSpecEntry).inputMergerClassName = OverwritingInputMerger::class.java.name
    }

    /**
     * Kind 7. All three slots are set before the loop, because processEmoji reads the metadata
     * repo from secondary. Each excluded sequence is matched once (maxEmojiCount 1) with
     * processAll true. That skips the glyph check and hands the match to a StringProcessCallback.
     */
    constructor(
        metadataRepo: EmojiMetadataRepo,
        spanFactory: SpanFactory,
        glyphChecker: PaintGlyphChecker,
        excludedEmojis: Set<*>,
    ) : this(7, false) {
        this.primary = spanFactory
        this.secondary = metadataRepo
        this.tertiary = glyphChecker
        if (!excludedEmojis.isEmpty()) {
            for (codePoints in excludedEmojis as Set<IntArray>) {
                // Turns the stored code-point array into a String covering all of its code points.
                val text = String(codePoints, 0, codePoints.size)
                val callback = StringProcessCallback(text)
                processEmoji(text, 0, text.length, 1, true, callback)
            }
        }
    }

    /**
     * Kind 17. The caller's processors come first in the chain, then the silence skipper, then the
     * pitch/speed processor. For example, 3 processors give a chain of length 5 with the skipper
     * at index 3 and the speed processor at index 4. secondary and tertiary point straight at
     * those two appended processors.
     */
    constructor(processors: Array<SampleProcessor>) : this(17, false) {
        val silenceSkipper = SilenceSkipper()
        val speedProcessor = PitchSpeedProcessor()
        speedProcessor.speed = 1.0f
        speedProcessor.pitch = 1.0f
        // Every format starts at PcmFormat.NOT_SET and every buffer at the shared empty buffer.
        // The pending output sample rate is -1. So the speed processor starts with no configured
        // format.
        val notSet = PcmFormat.NOT_SET
        speedProcessor.pendingInputFormat = notSet
        speedProcessor.pendingOutputFormat = notSet
        speedProcessor.inputFormat = notSet
        speedProcessor.outputFormat = notSet
        val emptyBuffer = SampleProcessor.EMPTY_BUFFER
        speedProcessor.buffer = emptyBuffer
        speedProcessor.shortBuffer = emptyBuffer.asShortBuffer()
        speedProcessor.outputBuffer = emptyBuffer
        speedProcessor.pendingOutputSampleRate = -1
        val chain = arrayOfNulls<SampleProcessor>(processors.size + 2)
        this.primary = chain
        System.arraycopy(processors, 0, chain, 0, processors.size)
        this.secondary = silenceSkipper
        this.tertiary = speedProcessor
        chain[processors.size] = silenceSkipper
        chain[processors.size + 1] = speedProcessor
    }

    /**
     * Kind 20. The source and sink are built over the codec's streams. cancel() reaches that same
     * codec through the exchange kept in tertiary.
     */
    constructor(exchange: com.google.android.material.internal.a_2) : this(20, false) {
        this.tertiary = exchange
        val codec = exchange.e as StreamCodec
        this.primary = ExchangeSource(exchange, codec.streams().source(), -1L, true)
        this.secondary = ExchangeSink(exchange, codec.streams().sink(), -1L, true)
    }

    /**
     * Kind 18. acquire falls back to the factory when the pool is empty. release checks the
     * resetter's kind to decide whether to empty an instance before pooling it.
     */
    constructor(
        pool: InstancePool,
        factory: ItemFactory,
        resetter: PoolResetter,
    ) : this(18, false) {
        this.tertiary = pool
        this.primary = factory
        this.secondary = resetter
    }

    /**
     * Kind 23. primary stays null until addOnPageChangeListener stores a listener there.
     */
    constructor(
        attacher: PagerAttacher,
        pager: ViewPager,
    ) : this(23, false) {
        this.secondary = attacher
        this.tertiary = pager
    }

    /**
     * Kind 29 puts the same empty list in both primary and secondary. Any other kind sets up a
     * multipart body: a random UUID boundary as UTF-8 bytes, the MIXED type, and an empty part
     * list.
     */
    constructor(kind: Int) : this(kind, false) {
        when (kind) {
            29 -> {
                this.primary = Collections.EMPTY_LIST
                this.secondary = this.primary
                return
            }
            else -> {
                val boundary = UUID.randomUUID().toString()
                ByteSequence.EMPTY
                this.primary = ByteStrings.encodeUtf8(boundary)
                this.secondary = MultipartTypes.MIXED
                this.tertiary = ArrayList<Any?>()
                return
            }
        }
    }

    /**
     * Kind 27 merges duplicate keys by first appearance. For keys [a, b, a, c], indices become [0,
     * 1, 0, 2] and the keys become [a, b, c]. For values [v0, v1, v2, v3], v2 overwrites v0 at
     * slot 0, giving [v2, v1, v3]. So the last value for a repeated key wins.
     */
    constructor(keys: Array<Any?>, values: Array<Any?>) : this(27, false) {
        val length = keys.size
        val indices = IntArray(length)
        val positions = HashMap<Any?, Int>()
        for (i in 0 until length) {
            val key = keys[i]
            // HashMap accepts a null key, so repeated null keys are merged like any other key.
            var position = positions[key]
            if (position == null) {
                position = positions.size
                positions[key] = position
            }
            indices[i] = position
        }
        this.primary = indices
        this.secondary = reorderByIndex(keys, indices)
        this.tertiary = reorderByIndex(values, indices)
    }

    /**
     * Sets the backend name read by buildTransportTarget, rejecting null right away instead of at
     * build time.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        this.primary = backendName
    }

    /**
     * Writes under the key in secondary. apply() updates the in-memory preferences at once and
     * saves to disk in the background.
     */
    fun writePreference(thisRef: Any, property: KProperty<*>, value: String?) {
        val editor = (this.primary as SharedPreferences).edit()
        editor.putString(this.secondary as String, value)
        editor.apply()
    }

    /**
     * A BitmapDrawable's bitmap is wrapped with the bitmap store from primary and handed, with the
     * options, to the object in secondary. A GIF goes to the frame transcoder in tertiary. Any
     * other drawable returns null, so it is not transcoded.
     */
    override fun transcode(resource: ImageResource<Drawable>, options: LoadOptions): ImageResource<ByteArray>? {
        val drawable = resource.get()
        if (drawable is BitmapDrawable) {
            return (this.secondary as s0_2).D(BitmapHolder.obtain(drawable.bitmap, this.primary as BitmapStore), options)
        }
        if (drawable is GifImageDrawable) {
            return (this.tertiary as GifFrameTranscoder).transcode(resource, options)
        }
        return null
    }

    override fun getCurrentItem(): Int {
        return (this.tertiary as ViewPager).currentItem
    }

    override fun setCurrentItem(item: Int) {
        val pager = this.tertiary as ViewPager
        pager.v = false
        pager.v(item, 0, true, false)
    }

    /**
     * Removes only the listener saved by addOnPageChangeListener. If none was added, or the pager
     * has no listener collection, it does nothing. primary is not cleared, so a later call tries
     * the same removal again.
     */
    override fun removeOnPageChangeListener() {
        val listener = this.primary as PageChangeAdapter?
        if (listener != null) {
            val listeners = (this.tertiary as ViewPager).R
            if (listeners != null) {
                listeners.remove(listener)
            }
        }
    }

    /**
     * Marks pool-aware items as released. Unless the resetter's kind is 25, the instance is
     * treated as a list and emptied. The pool's own return value decides the result.
     */
    override fun release(instance: Any): Boolean {
        if (instance is PoolableItem) {
            instance.verifier().released = true
        }
        when ((this.secondary as PoolResetter).kind) {
            25 -> {}
            else -> (instance as MutableList<*>).clear()
        }
        return (this.tertiary as InstancePool).release(instance)
    }

    /**
     * init must run first, because it sets the offsetter in secondary and the sink in tertiary.
     * The sample time is read under the offsetter's lock. If the last timestamp differs from the
     * sentinel, it is that timestamp plus the offset (last 1000, offset 500 gives 1500). Otherwise
     * the first sample timestamp is used. Nothing is written while either time equals the
     * sentinel.
     */
    override fun consume(data: ByteReader) {
        Checks.checkStateNotNull(this.secondary as TimestampOffsetter)
        Platform.sdkInt
        val adjuster = this.secondary as TimestampOffsetter
        val sampleTimeUs = synchronized(adjuster) {
            val lastTimestampUs = adjuster.lastTimestampUs
            if (lastTimestampUs != -9223372036854775807L) lastTimestampUs + adjuster.offsetUs else adjuster.firstSampleTimestampUs()
        }
        val offsetUs = (this.secondary as TimestampOffsetter).timestampOffsetUs()
        if (sampleTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            // If the offset has changed compared with the current format, a rebuilt format with
            // the new subsampleOffsetUs replaces primary and is sent to the sink before any sample
            // data.
            val format = this.primary as androidx.media3.common.b_2
            if (offsetUs != format.r) {
                val builder = format.a()
                builder.subsampleOffsetUs = offsetUs
                val updated = androidx.media3.common.b_2(builder)
                this.primary = updated
                (this.tertiary as MediaTrackSink).setFormat(updated)
            }
            // All remaining bytes are written as one sample with flag 1 and offset 0, and their
            // size is recorded in the metadata.
            val size = data.bytesLeft()
            (this.tertiary as MediaTrackSink).writeSampleData(size, data)
            (this.tertiary as MediaTrackSink).writeSampleMetadata(sampleTimeUs, 1, size, 0, null)
        }
    }

    /**
     * Takes a pooled instance if there is one, and otherwise creates one with the factory (logged
     * at verbose level). Clearing the released mark here pairs with release setting it.
     */
    override fun acquire(): Any? {
        var instance: Any? = (this.tertiary as InstancePool).acquire()
        if (instance == null) {
            instance = (this.primary as ItemFactory).create()
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + instance!!.javaClass)
            }
        }
        if (instance is PoolableItem) {
            instance.verifier().released = false
        }
        return instance
    }

    /**
     * Kind 19 cancels the wrapped duplex stream. Any other kind cancels the codec reached through
     * the exchange in tertiary, which is the kind 20 layout.
     */
    override fun cancel() {
        when (this.kind) {
            19 -> {
                (this.primary as DuplexStream).cancel()
                return
            }
            else -> {
                ((this.tertiary as com.google.android.material.internal.a_2).e as StreamCodec).cancel()
                return
            }
        }
    }

    /**
     * Kind 19 returns the buffered sink made in its constructor. Other kinds return the exchange
     * sink.
     */
    override fun sink(): DataSink {
        return when (this.kind) {
            19 -> this.secondary as BufferedDataSink
            else -> this.secondary as ExchangeSink
        }
    }

    /**
     * Must run before consume. It stores the offsetter, then generates and confirms a track id
     * before reading it, opens track type 5 and sends the current legacy format.
     */
    override fun init(adjuster: LegacyTimestampOffsetter, output: TrackProvider, idGenerator: TrackIdAllocator) {
        this.secondary = adjuster
        idGenerator.generateNewId()
        idGenerator.ensureInitialized()
        val sink = output.track(idGenerator.trackId, 5)
        this.tertiary = sink
        sink.setFormat(this.primary as LegacyMediaFormat)
    }

    /**
     * Same steps as the other consume overload, but for the legacy format and SampleSink. The
     * rebuilt format comes from buildUpon.
     */
    override fun consume(data: LegacyByteReader) {
        LegacyChecks.checkStateNotNull(this.secondary as LegacyTimestampOffsetter)
        LegacyPlatform.sdkInt
        val adjuster = this.secondary as LegacyTimestampOffsetter
        val sampleTimeUs = synchronized(adjuster) {
            val lastTimestampUs = adjuster.lastTimestampUs
            if (lastTimestampUs != -9223372036854775807L) lastTimestampUs + adjuster.offsetUs else adjuster.firstSampleTimestampUs()
        }
        val offsetUs = (this.secondary as LegacyTimestampOffsetter).timestampOffsetUs()
        if (sampleTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = this.primary as LegacyMediaFormat
            if (offsetUs != format.subsampleOffsetUs) {
                val builder = format.buildUpon()
                builder.subsampleOffsetUs = offsetUs
                val updated = LegacyMediaFormat(builder)
                this.primary = updated
                (this.tertiary as SampleSink).setFormat(updated)
            }
            val size = data.bytesLeft()
            (this.tertiary as SampleSink).writeSampleData(size, data)
            (this.tertiary as SampleSink).writeSampleMetadata(sampleTimeUs, 1, size, 0, null)
        }
    }

    /**
     * Same order of steps as the legacy init, but sends the newer format to a media track sink.
     */
    override fun init(adjuster: TimestampOffsetter, output: MediaTrackProvider, idGenerator: TrackIdAllocator) {
        this.secondary = adjuster
        idGenerator.generateNewId()
        idGenerator.ensureInitialized()
        val sink = output.track(idGenerator.trackId, 5)
        this.tertiary = sink
        sink.setFormat(this.primary as androidx.media3.common.b_2)
    }

    /**
     * Returns 0 when the pager has no adapter.
     */
    override fun getCount(): Int {
        val adapter = (this.tertiary as ViewPager).adapter
        if (adapter != null) {
            return adapter.itemCount()
        }
        return 0
    }

    override fun getRoot(): View {
        return this.primary as LinearLayout
    }

    /**
     * Kind 19 returns the buffered source made in its constructor. Other kinds return the exchange
     * source.
     */
    override fun source(): DataSource {
        return when (this.kind) {
            19 -> this.tertiary as BufferedDataSource
            else -> this.primary as ExchangeSource
        }
    }

    /**
     * Synchronized on the holder. Starts the client's stream with argument 0 only while at least
     * one listener is in the shared set.
     */
    @Synchronized
    fun beginRealtimeIfListening() {
        if (!(this.primary as LinkedHashSet<*>).isEmpty()) {
            (this.secondary as RealtimeHttpClient).startStream(0L)
        }
    }

    /**
     * Returns true only when both a pager and its adapter exist and the adapter reports zero
     * items. A null pager or adapter gives false.
     */
    override fun isEmpty(): Boolean {
        val pager = this.tertiary as ViewPager?
        if (pager != null && pager.adapter != null) {
            val adapter = pager.adapter
            if (adapter!!.itemCount() == 0) {
                return true
            }
        }
        return false
    }

    /**
     * Builds the list of missing fields with a leading space for each. With both missing, the
     * message is "Missing required properties: backendName priority". The extras in secondary are
     * optional and may be null.
     */
    fun buildTransportTarget(): TransportTarget {
        var missing: String
        if (this.primary as String? == null) {
            missing = " backendName"
        } else {
            missing = ""
        }
        if (this.tertiary as DeliveryPriority? == null) {
            missing = missing + " priority"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return TransportTarget(this.primary as String, this.secondary as ByteArray?, this.tertiary as DeliveryPriority)
    }

    /**
     * The returned request takes the current id, spec and tag set. Afterwards the holder moves to
     * a fresh id and a copied spec, so the next build gives a request with a different id.
     */
    fun buildWorkRequest(): WorkRequestData {
        val id = this.primary as UUID
        val spec = this.secondary as WorkSpecEntry
        val tags = this.tertiary as HashSet<*>
        val request = WorkRequestData()
        request.id = id
        request.spec = spec
        request.tags = tags
        val constraints = spec.constraints
        // && binds tighter than ||, so the SDK 24 check applies only to the content-URI trigger
        // count. The battery, charging and idle flags count on any SDK. An expedited spec with any
        // of these set is rejected.
        val hasUnsupportedConstraints = Build.VERSION.SDK_INT >= 24 && constraints.contentUriTriggers.triggers.size > 0 ||
            constraints.requiresBatteryNotLow || constraints.requiresCharging || constraints.requiresDeviceIdle
        if ((this.secondary as WorkSpecEntry).expedited && hasUnsupportedConstraints) {
            throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
        }
        this.primary = UUID.randomUUID()
        val source = this.secondary as WorkSpecEntry
        // Copy of the current spec, re-keyed below with the freshly generated id
        val copy = WorkSpecEntry()
        // These defaults are all replaced by the source's values further down.
        copy.state = 1
        copy.input = WorkData.EMPTY
        copy.output = copy.input
        copy.constraints = JobConstraints.NONE
        copy.backoffPolicy = 1
        copy.backoffDelayDuration = 30000L
        copy.scheduleRequestedAt = -1L
        copy.outOfQuotaPolicy = 1
        copy.id = source.id
        copy.workerClassName = source.workerClassName
        copy.state = source.state
        copy.inputMergerClassName = source.inputMergerClassName
        val input = source.input
        copy.input = WorkData(input)
        val output = source.output
        copy.output = WorkData(output)
        copy.initialDelay = source.initialDelay
        copy.intervalDuration = source.intervalDuration
        copy.flexDuration = source.flexDuration
        // The new constraints take the source's flags and network type. contentUriTriggers is
        // assigned the source's object, so the trigger collection is shared rather than
        // duplicated.
        val sourceConstraints = source.constraints
        val constraintsCopy = JobConstraints(0)
        constraintsCopy.networkType = 1
        constraintsCopy.triggerContentUpdateDelay = -1L
        constraintsCopy.triggerMaxContentDelay = -1L
        constraintsCopy.contentUriTriggers = UriTriggers()
        constraintsCopy.requiresCharging = sourceConstraints.requiresCharging
        constraintsCopy.requiresDeviceIdle = sourceConstraints.requiresDeviceIdle
        constraintsCopy.networkType = sourceConstraints.networkType
        constraintsCopy.requiresBatteryNotLow = sourceConstraints.requiresBatteryNotLow
        constraintsCopy.requiresStorageNotLow = sourceConstraints.requiresStorageNotLow
        constraintsCopy.contentUriTriggers = sourceConstraints.contentUriTriggers
        copy.constraints = constraintsCopy
        copy.runAttemptCount = source.runAttemptCount
        copy.backoffPolicy = source.backoffPolicy
        copy.backoffDelayDuration = source.backoffDelayDuration
        copy.periodStartTime = source.periodStartTime
        copy.minimumRetentionDuration = source.minimumRetentionDuration
        copy.scheduleRequestedAt = source.scheduleRequestedAt
        copy.expedited = source.expedited
        copy.outOfQuotaPolicy = source.outOfQuotaPolicy
        this.secondary = copy
        // Replaces the id copied from the source, so the returned request's spec and the holder's
        // new spec no longer share an id.
        copy.id = (this.primary as UUID).toString()
        return request
    }

    /**
     * The adapter is kept in primary so removeOnPageChangeListener can find it. Adding again
     * overwrites primary, so only the newest listener can be removed that way.
     */
    override fun addOnPageChangeListener(onPageChangeListenerHelper: PageChangeHelper) {
        val listener = PageChangeAdapter(1, onPageChangeListenerHelper)
        this.primary = listener
        (this.tertiary as ViewPager).b(listener)
    }

    /**
     * Coordinates are sent as [latitude, longitude]. Only a success emits the returned PingDto
     * into the ping source's flow. A failure completes without error. Cancellation is rethrown
     * unchanged so coroutine cancellation still works. Any other exception is wrapped in
     * RuntimeException.
     */
    suspend fun sendPing(ping: Ping) {
        try {
            val dataSource = this.primary as GroupWebSocketDataSource
            val groupId = ping.groupId
            val mapNotaId = ping.mapNotaId
            val coordinates = listOf(ping.coordinate.latitude, ping.coordinate.longitude)
            val dto = NewPingDto(groupId, mapNotaId, coordinates)
            val result = dataSource.sendPing(dto) as ApiResult
            if (result is ApiSuccess<*>) {
                (this.secondary as PingDataSource).pings.emit(result.data as PingDto)
            }
            when (result) {
                is ApiSuccess<*> -> Unit
                is ApiFailure -> Unit
                else -> throw NoWhenBranchMatchedException()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Must be called off the main thread. Both timeouts are 10 seconds, and the headers from
     * tertiary are added before connect. The body is read as UTF-8 in chunks of up to 8192 chars.
     * For error statuses, HttpURLConnection's getInputStream throws, so those end in an
     * IOException instead of a returned code.
     */
    @Throws(IOException::class)
    fun performGetRequest(): com.android.billingclient.api.k_2 {
        ThreadChecks.assertBackgroundThread()
        var body: String? = null
        var stream: InputStream? = null
        var connection: HttpsURLConnection? = null
        try {
            val url = appendQueryParams(this.primary as String, this.secondary as HashMap<*, *>)
            val message = "GET Request URL: " + url
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
            connection = URL(url).openConnection() as HttpsURLConnection
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = "GET"
            for ((key, value) in this.tertiary as HashMap<*, *>) {
                connection.addRequestProperty(key as String, value as String)
            }
            connection.connect()
            val responseCode = connection.responseCode
            stream = connection.inputStream
            if (stream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                val chunk = CharArray(8192)
                val builder = StringBuilder()
                while (true) {
                    val read = reader.read(chunk)
                    if (read == -1) {
                        break
                    }
                    builder.append(chunk, 0, read)
                }
                body = builder.toString()
            }
            // The status code and body (null if no stream was returned) are returned together in
            // one response object.
            val response = com.android.billingclient.api.k_2()
            response.a = responseCode
            response.b = body
            return response
        } finally {
            if (stream != null) {
                stream.close()
            }
            if (connection != null) {
                connection.disconnect()
            }
        }
    }

    /**
     * Hands the task to the SerialExecutor that kind 0 wraps around the database executor.
     */
    fun executeOnTaskThread(runnable: Runnable) {
        (this.primary as SerialExecutor).execute(runnable)
    }

    /**
     * Builds one flow per entry in Entitlement.ALL, combines them in mode 8, and suppresses
     * consecutive equal combined values.
     */
    fun observeAllEntitlements(): DataFlow {
        val flows = Entitlement.ALL.map<Entitlement, DataFlow> { entitlement ->
            val entitlementFlow = (this.primary as EntitlementRepository).observe(entitlement)
            EntitlementFlow(entitlementFlow, entitlement, 0)
        }
        val array = flows.toList().toTypedArray()
        return FlowOps.distinctUntilChanged(CombinedFlow(array, 8))
    }

    /**
     * Every entitlement's flow reads the same purchase-store state and is mapped per entitlement.
     * The combined result again drops consecutive duplicates.
     */
    fun observeEntitlementStates(): DataFlow {
        val flows = Entitlement.ALL.map<Entitlement, DataFlow> { entitlement ->
            val repository = this.secondary as EntitlementRepository
            val store = repository.store as PurchaseStore
            val state = store.state
            val entitlementFlow = EntitlementFlow(state, entitlement, 1)
            MappedFlow(10, entitlementFlow, entitlement)
        }
        val array = flows.toList().toTypedArray()
        return FlowOps.distinctUntilChanged(CombinedFlow(array, 9))
    }

    /**
     * Reads the key in secondary and returns the default from tertiary when the key is absent.
     */
    fun readPreference(thisRef: Any, property: KProperty<*>): String? {
        return (this.primary as SharedPreferences).getString(this.secondary as String, this.tertiary as String?)
    }

    /**
     * Kind 9 prints only the non-null parts. For example, with only the action "view" the result
     * is "NavDeepLinkRequest{ action=view }". Other kinds use the default toString.
     */
    override fun toString(): String {
        when (this.kind) {
            9 -> {
                val mimeType = this.tertiary as String?
                val action = this.secondary as String?
                val builder = StringBuilder("NavDeepLinkRequest{")
                val uri = this.primary as Uri?
                if (uri != null) {
                    builder.append(" uri=")
                    builder.append(uri.toString())
                }
                if (action != null) {
                    builder.append(" action=")
                    builder.append(action)
                }
                if (mimeType != null) {
                    builder.append(" mimetype=")
                    builder.append(mimeType)
                }
                return builder.append(" }").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * The first call runs the producer once, finds the class's fromBundle method (cached per class
     * in the shared NavArgsCache map) and invokes it statically with the bundle. The result is
     * cached in tertiary, so later calls skip the producer.
     */
    override fun getValue(): NavigationArgs {
        val navArgsClass = this.primary as KClass<*>
        val cached = this.tertiary as NavigationArgs?
        if (cached == null) {
            val arguments = (this.secondary as () -> Bundle).invoke()
            val methodMap = NavArgsCache.methodMap
            var method = methodMap.get(navArgsClass) as Method?
            if (method == null) {
                method = com.bumptech.glide.c_2.K(navArgsClass).getMethod("fromBundle", *Arrays.copyOf(NavArgsCache.bundleParamTypes, 1))
                methodMap.put(navArgsClass, method)
            }
            val args = method!!.invoke(null, arguments) as NavigationArgs
            this.tertiary = args
            return args
        }
        return cached
    }

    /**
     * The low two bits of glyphState are a cache: 0 means not yet checked, 1 means no glyph, 2
     * means the glyph exists. Bit 4 is kept. The paint is asked only while the bits are 0. For
     * example, state 4 with a glyph found becomes 6 and returns true.
     */
    fun hasGlyph(sequence: CharSequence, start: Int, end: Int, metadata: GlyphMetadata): Boolean {
        if ((metadata.glyphState and 3) == 0) {
            val checker = this.tertiary as GlyphSupportChecker
            val item = metadata.metadataItem()
            val offset = item.vtableOffset(8)
            if (offset != 0) {
                (item.buffer as ByteBuffer).getShort(offset + item.position)
            }
            val paintChecker = checker as PaintGlyphChecker
            val holder = PaintGlyphChecker.stringBuilderHolder
            // Reuses the builder held by PaintGlyphChecker, creating it on first use, and resets
            // its length before copying start until end.
            if (holder.get() == null) {
                holder.set(StringBuilder())
            }
            val builder = holder.get() as StringBuilder
            builder.setLength(0)
            var index = start
            while (index < end) {
                builder.append(sequence[index])
                index++
            }
            val paint = paintChecker.paint
            val text = builder.toString()
            PaintSupport.LEVEL
            val glyphFound = paint.hasGlyph(text)
            val styleFlag = metadata.glyphState and 4
            metadata.glyphState = if (glyphFound) styleFlag or 2 else styleFlag or 1
        }
        return (metadata.glyphState and 3) == 2
    }

    /**
     * Headers are applied by performGetRequest. Setting a name again replaces its earlier value.
     */
    fun addHeader(name: String, value: String) {
        (this.tertiary as HashMap<String, String>).put(name, value)
    }

    /**
     * Each distinct user value switches, via flatMapLatest, to a fresh entitlement flow built by
     * EntitlementTransform. The outer distinct filter drops repeated results across switches.
     */
    fun observeEntitlement(entitlement: Entitlement): DataFlow {
        val userFlow = ((this.tertiary as UserStorage) as UserPreferencesStorage).userFlow()
        return FlowOps.distinctUntilChanged(
            FlowOps.flatMapLatest(
                FlowOps.distinctUntilChanged(SourceFlowCollector(userFlow, 3)),
                EntitlementTransform(4, this, entitlement, null)
            )
        )
    }

    /**
     * Unlike isEmpty, this requires an adapter to be attached.
     */
    override fun isNotEmpty(): Boolean {
        val pager = this.tertiary as ViewPager
        val adapter = pager.adapter
        return adapter!!.itemCount() > 0
    }

    /**
     * Walks code points through the metadata trie from its root. Matched sequences go to the
     * callback until maxEmojiCount matches are reached or the callback returns false. When
     * processAll is false, sequences the paint can already draw are skipped. Returns
     * callback.result().
     */
    fun processEmoji(
        sequence: CharSequence,
        start: Int,
        end: Int,
        maxEmojiCount: Int,
        processAll: Boolean,
        callback: EmojiCallback,
    ): Any? {
        val matcher = EmojiMatcher((this.secondary as EmojiMetadataRepo).rootNode)
        var index = start
        var codePoint = Character.codePointAt(sequence, index)
        var emojiCount = 0
        var keepGoing = true
        // Each pass of the outer loop starts a new candidate at the current index. It restarts
        // after a match, a skip or a failed partial match.
        outer@ while (true) {
            val emojiStart = index
            while (index < end && emojiCount < maxEmojiCount && keepGoing) {
                val children = matcher.currentNode.children
                val node: EmojiNode? = if (children == null) null else children.get(codePoint) as EmojiNode?
                // 1: no match, 2: keep matching, 3: emoji found
                val action: Int
                // When not already matching, a code point with a trie child starts a match. One
                // without a child resets the matcher and reports no match.
                if (matcher.state != 2) {
                    if (node == null) {
                        matcher.reset()
                        action = 1
                    } else {
                        matcher.state = 2
                        matcher.currentNode = node
                        matcher.matchedCount = 1
                        action = 2
                    }
                } else if (node != null) {
                    matcher.currentNode = node
                    matcher.matchedCount++
                    action = 2
                } else if (codePoint == 65038) {
                    matcher.reset()
                    action = 1
                } else if (codePoint != 65039) {
                    val current = matcher.currentNode
                    if (current.metadata != null) {
                        if (matcher.matchedCount == 1) {
                            if (!matcher.isVariationStyle()) {
                                matcher.reset()
                                action = 1
                            } else {
                                matcher.matchedNode = matcher.currentNode
                                matcher.reset()
                                action = 3
                            }
                        } else {
                            matcher.matchedNode = current
                            matcher.reset()
                            action = 3
                        }
                    } else {
                        matcher.reset()
                        action = 1
                    }
                } else {
                    action = 2
                }
                matcher.lastCodepoint = codePoint
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue
                        }
                        // On a match the index is not advanced, so the code point that ended it is
                        // looked at again as the start of the next candidate.
                        if (!processAll && hasGlyph(sequence, emojiStart, index, matcher.matchedNode.metadata)) {
                            continue@outer
                        }
                        keepGoing = callback.handleEmoji(sequence, emojiStart, index, matcher.matchedNode.metadata)
                        emojiCount++
                        continue@outer
                    }
                    index = Character.charCount(codePoint) + index
                    if (index < end) {
                        codePoint = Character.codePointAt(sequence, index)
                    }
                    continue
                }
                // A failed candidate resumes one code point after where it began, not after the
                // failing code point. So a partial match starting at A in "ABX" restarts the scan
                // at B.
                index = Character.charCount(Character.codePointAt(sequence, emojiStart)) + emojiStart
                if (index < end) {
                    codePoint = Character.codePointAt(sequence, index)
                }
                continue@outer
            }
            // Flushes a match still open at the end of the range, using the same length,
            // variation, count, continue and glyph rules as inside the loop.
            if (matcher.state == 2 && matcher.currentNode.metadata != null &&
                (matcher.matchedCount > 1 || matcher.isVariationStyle()) && emojiCount < maxEmojiCount && keepGoing &&
                (processAll || !hasGlyph(sequence, emojiStart, index, matcher.currentNode.metadata))
            ) {
                callback.handleEmoji(sequence, emojiStart, index, matcher.currentNode.metadata)
            }
            return callback.result()
        }
    }

    /**
     * The job id is an Adler32 over the package name, backend name, a 4-byte big-endian priority
     * code and any extras. The same target therefore always maps to the same id.
     */
    fun schedule(target: TransportTarget, attemptNumber: Int, force: Boolean) {
        val config = this.tertiary as UploadScheduleConfig
        val context = this.primary as Context
        val serviceComponent = ComponentName(context, JobInfoSchedulerService::class.java)
        val scheduler = context.getSystemService("jobscheduler") as JobScheduler
        val checksum = Adler32()
        checksum.update(context.packageName.toByteArray(Charset.forName("UTF-8")))
        val backendName = target.backendName
        checksum.update(backendName.toByteArray(Charset.forName("UTF-8")))
        val buffer = ByteBuffer.allocate(4)
        val priority = target.priority
        checksum.update(buffer.putInt(PriorityCodes.toInt(priority)).array())
        val extras = target.extras
        if (extras != null) {
            checksum.update(extras)
        }
        // The Adler32 value fits in 32 bits, so toInt keeps every bit and the id may come out
        // negative.
        val jobId = checksum.value.toInt()
        // Unless forced, a pending job with the same id and an equal or higher attempt number
        // stops the call. A lower attempt breaks out and reschedules, and scheduling under an
        // existing id replaces that job.
        if (!force) {
            for (info in scheduler.allPendingJobs) {
                val pendingAttempt = info.extras.getInt("attemptNumber")
                if (info.id == jobId) {
                    if (pendingAttempt >= attemptNumber) {
                        com.bumptech.glide.f_2.j(
                            "JobInfoScheduler",
                            "Upload for context %s is already scheduled. Returning...", target
                        )
                        return
                    }
                    break
                }
            }
        }
        // The backend's next allowed request time is read for this backend and priority. With no
        // row, it is 0.
        val cursor: Cursor = ((this.secondary as EventStore) as SqlEventStore).database()
            .rawQuery(
                "SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                arrayOf(backendName, PriorityCodes.toInt(priority).toString())
            )
        val nextRequestMs: Long
        try {
            if (cursor.moveToNext()) {
                nextRequestMs = cursor.getLong(0)
            } else {
                nextRequestMs = 0L
            }
        } finally {
            cursor.close()
        }
        val builder = JobInfo.Builder(jobId, serviceComponent)
        builder.setMinimumLatency(config.scheduleDelay(priority, nextRequestMs, attemptNumber))
        val flags = (config.configs.get(priority) as UploadConfigValue).flags
        // JobInfo network type 2 is required when NETWORK_UNMETERED is set, and type 1 otherwise.
        // The charging and idle flags are added only when configured.
        if (flags.contains(UploadFlag.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(2)
        } else {
            builder.setRequiredNetworkType(1)
        }
        if (flags.contains(UploadFlag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true)
        }
        if (flags.contains(UploadFlag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true)
        }
        // The extras record the attempt, backend, priority and Base64 extras, so the job service
        // can rebuild the target.
        val bundle = PersistableBundle()
        bundle.putInt("attemptNumber", attemptNumber)
        bundle.putString("backendName", backendName)
        bundle.putInt("priority", PriorityCodes.toInt(priority))
        if (extras != null) {
            bundle.putString("extras", Base64.encodeToString(extras, 0))
        }
        builder.setExtras(bundle)
        val args = arrayOf<Any?>(target, jobId, config.scheduleDelay(priority, nextRequestMs, attemptNumber), nextRequestMs, attemptNumber)
        val tag = com.bumptech.glide.f_2.B("JobInfoScheduler")
        if (Log.isLoggable(tag, 3)) {
            Log.d(
                tag,
                String.format(
                    "Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
                    *args
                )
            )
        }
        scheduler.schedule(builder.build())
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        throw NullPointerException()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        throw NullPointerException()
    }

    companion object {
        @JvmStatic
        fun reorderByIndex(values: Array<Any?>, indices: IntArray): Array<Any?> {
            val length = values.size
            val componentType = values.javaClass.componentType
            GridLayout.j
            var size = -1
            for (index in indices) {
                size = Math.max(size, index)
            }
            size++
            val result = java.lang.reflect.Array.newInstance(componentType, size) as Array<Any?>
            for (i in 0 until length) {
                result[indices[i]] = values[i]
            }
            return result
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun appendQueryParams(url: String, params: HashMap<*, *>): String {
            val builder = StringBuilder()
            val iterator = params.entries.iterator()
            if (iterator.hasNext()) {
                val first = iterator.next()
                builder.append(first.key as String)
                builder.append("=")
                builder.append(if (first.value != null) URLEncoder.encode(first.value as String, "UTF-8") else "")
            }
            while (iterator.hasNext()) {
                val entry = iterator.next()
                builder.append("&")
                builder.append(entry.key as String)
                builder.append("=")
                builder.append(if (entry.value != null) URLEncoder.encode(entry.value as String, "UTF-8") else "")
            }
            val query = builder.toString()
            if (query.isEmpty()) {
                return url
            }
            if (url.contains("?")) {
                return url + (if (!url.endsWith("&")) "&" + query else query)
            }
            return url + "?" + query
        }

        @JvmStatic
        fun handleDeleteKey(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans = editable.getSpans(selectionStart, selectionEnd, EmojiGlyphSpan::class.java)
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart ||
                                selectionStart > spanStart && selectionStart < spanEnd
                            ) {
                                editable.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }
    }
}
