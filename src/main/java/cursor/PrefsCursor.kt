package cursor

import android.content.SharedPreferences

import com.google.android.gms.internal.ads.b2_2
import com.google.android.gms.internal.ads.zzaal
import com.google.android.gms.internal.ads.zzaam
import com.google.android.gms.internal.ads.zzaev
import com.google.android.gms.internal.ads.zzaff
import com.google.android.gms.internal.ads.zzafg
import com.google.android.gms.internal.ads.zzafh
import com.google.android.gms.internal.ads.zzafy
import com.google.android.gms.internal.ads.zzatp
import com.google.android.gms.internal.ads.zzatt
import com.google.android.gms.internal.ads.zzatu
import com.google.android.gms.internal.ads.zzatv
import com.google.android.gms.internal.ads.zzauk
import com.google.android.gms.internal.ads.zzfj
import com.google.android.gms.internal.ads.zzgrc
import com.google.android.gms.internal.ads.zzgxa

import `j$`.util.Optional

import delegates.ValueDelegate
import mediaextract.MediaInput
import mediaextract.MediaSeekMap
import mediaextract.SeekPoints
import mediaextract.StreamInfo
import mediaextract.StreamSeekMap
import mediaseek.MediaSeeker
import playerextract.PlayerInput
import playerextract.PlayerSeekMap
import playerextract.PlayerStreamSeekMap
import playerseek.PlayerSeeker
import reflection.Property

class PrefsCursor : b2_2, zzaam, PlayerSeeker, ValueDelegate, MediaSeeker {
    @JvmField val kind: Int
    @JvmField var start: Long = 0L
    @JvmField var mark: Long = 0L
    @JvmField var source: Any? = null
    @JvmField var extra: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(reader: zzafh, table: zzafg) {
        this.kind = 1
        this.source = reader
        this.extra = table
        this.start = -1L
        this.mark = -1L
    }

    constructor(decoder: zzatv, start: Long, mark: Long, token: String) {
        this.kind = 2
        this.source = decoder
        this.start = start
        this.mark = mark
        this.extra = token
    }

    constructor(start: Long) {
        this.kind = 3
        zzgrc.f(this.source == null)
        this.start = start
        this.mark = start + 65536L
    }

    constructor(prefs: SharedPreferences?, key: String?, defaultValue: Long, missingValue: Long) {
        this.kind = 5
        this.source = prefs
        this.extra = key
        this.start = defaultValue
        this.mark = missingValue
    }

    constructor(length: Int, start: Long, kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {
                mediautil.Checks.checkState(this.source == null)
                this.start = start
                this.mark = start + length
            }
            else -> {
                playerutil.Checks.checkState(this.source == null)
                this.start = start
                this.mark = start + length
            }
        }
    }

    override fun M(): PrefsCursor? {
        val next = this.extra as PrefsCursor?
        if (next != null && next.source != null) {
            return next
        }
        return null
    }

    override fun P(): zzaal {
        return (this.source as zzaal?)!!
    }

    fun readValue(thisRef: Any, property: Property): Long? {
        val stored = (this.source as SharedPreferences).getLong(this.extra as String?, this.start)
        if (stored == this.mark) {
            return null
        }
        return stored
    }

    fun writeValue(thisRef: Any?, property: Property, value: Long?) {
        val editor = (this.source as SharedPreferences).edit()
        editor.putLong(this.extra as String?, value ?: this.mark)
        editor.apply()
    }

    override fun createMediaSeekMap(): MediaSeekMap {
        mediautil.Checks.checkState(this.start != -1L)
        return StreamSeekMap(this.source as StreamInfo, this.start, 0)
    }

    /** A pending seek is reported once as -(granule + 2). */
    override fun f(input: zzaev): Long {
        val pending = this.mark
        if (pending >= 0L) {
            this.mark = -1L
            return -(pending + 2L)
        }
        return -1L
    }

    override fun startSeek(targetSec: Long) {
        when (this.kind) {
            4 -> {
                val points = (this.extra as SeekPoints).points
                this.mark = points[playerutil.Search.floorIndex(points, targetSec, true)]
            }
            else -> {
                val points = (this.extra as SeekPoints).points
                this.mark = points[mediautil.Search.floorIndex(points, targetSec, true)]
            }
        }
    }

    override fun read(input: MediaInput): Long {
        val pending = this.mark
        if (pending >= 0L) {
            this.mark = -1L
            return -(pending + 2L)
        }
        return -1L
    }

    override fun i(query: Long) {
        val timesUs = (this.extra as zzafg).a
        this.mark = timesUs[zzfj.q(timesUs, query, true)]
    }

    override fun readInput(input: PlayerInput): Long {
        val pending = this.mark
        if (pending >= 0L) {
            this.mark = -1L
            return -(pending + 2L)
        }
        return -1L
    }

    override fun zzc(): zzafy {
        zzgrc.f(this.start != -1L)
        val sec = this.start
        val reader = this.source as zzafh
        return zzaff(reader, sec)
    }

    override fun createSeekMap(): PlayerSeekMap {
        playerutil.Checks.checkState(this.start != -1L)
        return PlayerStreamSeekMap(this.source as StreamInfo, this.start, 0)
    }

    override fun getValue(thisRef: Any?, property: Property): Any? {
        throw NullPointerException()
    }

    override fun setValue(thisRef: Any?, property: Property, value: Any?) {
        throw NullPointerException()
    }

    companion object {
        @JvmStatic
        @Throws(zzatp::class, zzatt::class)
        fun fromBytes(decoder: zzatv, bytes: ByteArray): PrefsCursor {
            decoder.a()
            decoder.a.d.b = zzauk.e(bytes)
            val list = decoder.b(Optional.empty()) as List<*>
            val seekPosition = list[0] as Long
            val first = list[1] as Long
            val second = list[2] as Long
            decoder.c(seekPosition, Optional.empty())
            val nonce = zzatu.a()
            val token = "3.825731049." + zzgxa.a.f(nonce.size, nonce)
            return PrefsCursor(decoder, first, second, token)
        }
    }
}
