/*
 * Holds three untyped slots whose meaning is set by the integer kind each constructor picks, so
 * one class serves several unrelated roles. Built from a base file, it stages writes in a ".new"
 * sibling, keeps a ".bak" sibling, and renames the new file over the base only after sync and
 * close. Built from an extractor factory, it sniffs an input to choose one extractor, then
 * forwards output calls and wraps tracks of type 3. Built from storage, a service and a caller, it
 * runs session requests through the caller and copies successful results into the stored
 * preferences. Callers must use only the methods that match the kind they built.
 */
package app.session

import android.content.ClipDescription
import android.net.Uri
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.internal.ads.tp_2
import com.google.android.gms.internal.ads.up
import com.google.android.material.card.MaterialCardView
import com.galvovel.izurvive.model.User
import java.io.EOFException
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import l7.Options
import o6.longFlow
import o6.stringFlow
import app.flow2.ApiResult
import app.flow2.Failure
import app.flow2.Success
import transport.MappingFunction
import qn.ApiCaller
import auth.ApiService
import vh.SavedUserMapper
import vh.UserPreferences
import vh.UserStorage
import z8.d0_2
import z8.e0_2

/**
 * kind is fixed at construction and decides how target, extra and store are cast; getRoot is the
 * only method that branches on it, and every other method assumes the matching constructor was
 * used, otherwise a cast throws ClassCastException.
 */
class SessionHolder(@JvmField val kind: Int) : n5.a_2, z0.g_2, c3.q_2 {
    /**
     * Stores the three values as given; nothing checks that their types fit the kind.
     */
    constructor(target: Any?, extra: Any?, store: Any?, kind: Int) : this(kind) {
        this.target = target
        this.extra = extra
        this.store = store
    }

    /**
     * Kind 3: target is the storage, extra the service and store the caller that every session
     * method below runs requests through.
     */
    constructor(userStorage: UserStorage, apiService: ApiService, apiCaller: ApiCaller?) : this(3) {
        target = userStorage
        extra = apiService
        store = apiCaller
    }

    /**
     * Kind 18: target receives forwarded output calls, extra is handed to each track wrapper, and
     * store is the id-keyed cache of wrappers, starting empty.
     */
    constructor(output: c3.q_2, parserFactory: z3.h_2) : this(18) {
        target = output
        extra = parserFactory
        store = SparseArray<z3.l_2>()
    }

    /**
     * Kind 4: a base of "data.xml" gives "data.xml.new" in extra and "data.xml.bak" in store; both
     * paths are built by appending, so they share the base's directory.
     */
    constructor(baseFile: File) : this(4) {
        target = baseFile
        extra = File(baseFile.path + ".new")
        store = File(baseFile.path + ".bak")
    }

    /**
     * Kind 5: only target is set; extra stays null until sniffing picks an extractor, and store
     * stays null until an input is opened.
     */
    constructor(factory: c3.r_2) : this(5) {
        target = factory
    }

    constructor(processors: Array<z8.i>) : this(20) {
        val silenceSkipping = d0_2()
        val sonic = e0_2()
        sonic.c = 1.0f
        sonic.d = 1.0f
        val notSet = z8.g_2.e
        sonic.e = notSet
        sonic.f = notSet
        sonic.g = notSet
        sonic.h = notSet
        val empty = z8.i.a
        sonic.k = empty
        sonic.l = empty.asShortBuffer()
        sonic.m = empty
        sonic.b = -1
        // The given processors followed by the two built-in ones
        val chain = arrayOfNulls<z8.i>(processors.size + 2)
        target = chain
        // For two given processors the chain has four slots: 0 and 1 copied here, 2 holding
        // silenceSkipping and 3 holding sonic, so the built-in pair always ends the array.
        System.arraycopy(processors, 0, chain, 0, processors.size)
        extra = silenceSkipping
        store = sonic
        chain[processors.size] = silenceSkipping
        chain[processors.size + 1] = sonic
    }

    /**
     * Kind 2 stores in reverse order: the producer goes into store and the consumer into target.
     */
    constructor(producer: Producer, options: Options, consumer: Consumer) : this(2) {
        store = producer
        extra = options
        target = consumer
    }

    // What these hold depends on kind.
    @JvmField
    var target: Any? = null
    @JvmField
    var extra: Any? = null
    @JvmField
    var store: Any? = null

    /**
     * a and c read target and store as Uri, and getDescription reads extra as ClipDescription, so
     * they only work on an instance built with those types.
     */
    override fun a(): Uri {
        return target as Uri
    }

    override fun c(): Uri {
        return store as Uri
    }

    override fun b() {
    }

    override fun d(): Any? {
        return null
    }

    override fun getDescription(): ClipDescription {
        return extra as ClipDescription
    }

    /**
     * Kind 8 is a drawer layout, 9 to 11 coordinator layouts, 12 a relative layout, 13 and 14
     * linear layouts; any other kind is cast to a card view.
     */
    override fun getRoot(): View {
        return when (kind) {
            8 -> target as DrawerLayout
            9 -> target as CoordinatorLayout
            10 -> target as CoordinatorLayout
            11 -> target as CoordinatorLayout
            12 -> target as RelativeLayout
            13 -> target as LinearLayout
            14 -> target as LinearLayout
            else -> {
                target as MaterialCardView
            }
        }
    }

    /**
     * A null stream makes this a no-op; otherwise the stream is synced and closed before the
     * ".new" file is deleted, and the base and ".bak" files are left untouched. Each failure is
     * logged, not thrown.
     */
    fun abortWrite(fos: FileOutputStream?) {
        val newFile = extra as File
        if (fos != null) {
            try {
                fos.fd.sync()
            } catch (e: IOException) {
                Log.e(
                    "AtomicFile",
                    "Failed to sync file output stream"
                )
            }
            try {
                fos.close()
            } catch (e: IOException) {
                Log.e("AtomicFile", "Failed to close file output stream", e)
            }
            if (!newFile.delete()) {
                Log.e(
                    "AtomicFile",
                    "Failed to delete new file $newFile"
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun replaceFile(from: File, to: File) {
            if (to.isDirectory && !to.delete()) {
                Log.e("AtomicFile", "Failed to delete file which is a directory $to")
            }
            if (!from.renameTo(to)) {
                Log.e("AtomicFile", "Failed to rename $from to $to")
            }
        }
    }

    /**
     * Syncing before closing puts the written bytes on disk before the rename makes the ".new"
     * file the base; a null stream returns without renaming.
     */
    fun finishWrite(fos: FileOutputStream?) {
        if (fos == null) {
            return
        }
        try {
            fos.fd.sync()
        } catch (e: IOException) {
            Log.e(
                "AtomicFile",
                "Failed to sync file output stream"
            )
        }
        try {
            fos.close()
        } catch (e: IOException) {
            Log.e("AtomicFile", "Failed to close file output stream", e)
        }
        replaceFile(extra as File, target as File)
    }

    /**
     * Reads field e of the input that sniffAndExtract stored, or -1 when no input has been opened
     * yet.
     */
    fun getExtractorPosition(): Long {
        return (store as c3.k_2?)?.e ?: -1L
    }

    /**
     * An existing ".bak" file is first renamed onto the base, restoring it. The ".new" file is
     * then opened; if that fails, the parent directories are created and the open is tried once
     * more, and a false result from mkdirs becomes an IOException.
     */
    fun openOutputStream(): FileOutputStream {
        val newFile = extra as File
        val backupFile = store as File
        if (backupFile.exists()) {
            replaceFile(backupFile, target as File)
        }
        try {
            return FileOutputStream(newFile)
        } catch (e: FileNotFoundException) {
            if (!newFile.parentFile.mkdirs()) {
                throw IOException("Failed to create directory for $newFile")
            }
            try {
                return FileOutputStream(newFile)
            } catch (e2: FileNotFoundException) {
                throw IOException("Failed to create new file $newFile", e2)
            }
        }
    }

    override fun k() {
        (target as c3.q_2).k()
    }

    /**
     * Each call wraps the reader in a new input that replaces the one in store. Once an extractor
     * has been chosen, later calls keep it and return early without handing it the output again.
     */
    fun sniffAndExtract(
        reader: k2.h_2,
        uri: Uri?,
        headers: Map<String, List<String>>,
        position: Long,
        inputSize: Long,
        extractorOutput: w2.n0_2
    ) {
        val input = c3.k_2(reader, position, inputSize)
        store = input
        if (extra as c3.o_2? != null) {
            return
        }
        val mediaExtractors = (target as c3.r_2).a(uri, headers)
        vd.m_2.b(mediaExtractors.size, "expectedSize")
        val sniffFailures = vd.z_2(mediaExtractors.size)
        // A single candidate is used without sniffing; with several, each is tried in order, the
        // first whose g accepts the input wins, each rejection adds its j value to sniffFailures,
        // and an EOFException just moves on to the next.
        if (mediaExtractors.size != 1) {
            for (extractor in mediaExtractors) {
                try {
                    if (extractor.g(input)) {
                        extra = extractor
                        break
                    }
                    sniffFailures.c(extractor.j())
                } catch (e: EOFException) {
                    // Not enough data to sniff; go on with the next extractor
                } finally {
                    // Passes true to h2.c_2.j when an extractor has been chosen or the input's e
                    // still equals the start position, then sets the input's g to 0 before the
                    // next candidate.
                    h2.c_2.j(extra as c3.o_2? != null || input.e == position)
                    input.g = 0
                }
            }
            if (extra as c3.o_2? == null) {
                // For two candidates whose mapped values are X and Y, the message reads "None of
                // the available extractors (X, Y) could read the stream."
                val message = StringBuilder("None of the available extractors (")
                val joiner = ab.d_2(", ", 7)
                val extractorList = vd.c0_2.y(mediaExtractors)
                val nameFunction = MappingFunction(26)
                val names = (if (e2.a_2.y(extractorList)) tp_2(extractorList, nameFunction) else up(extractorList, nameFunction)).iterator()
                val joined = StringBuilder()
                joiner.a(joined, names)
                val text = message.append(joined.toString()).append(") could read the stream.").toString()
                // The uri must not be null here
                uri!!
                val failures = sniffFailures.f()
                val exception = i3.d_2(text, null, false, 1)
                vd.c0_2.t(failures)
                throw exception
            }
        } else {
            extra = mediaExtractors[0]
        }
        (extra as c3.o_2).i(extractorOutput)
    }

    override fun x(c0: c3.c0_2) {
        (target as c3.q_2).x(c0)
    }

    /**
     * Any track type other than 3 goes straight to the wrapped output. For type 3, a first call
     * with id 1 asks the output for a track, wraps it with extra and caches it, and a second call
     * with id 1 returns that same wrapper without asking the output again.
     */
    override fun p(i: Int, i2: Int): c3.i0_2 {
        val array = store as SparseArray<z3.l_2?>
        val mediaOutput: c3.q_2 = target as c3.q_2

        if (i2 != 3) {
            return mediaOutput.p(i, i2)
        }
        // Tracks of type 3 are wrapped once per id
        val existing: z3.l_2? = array[i]
        if (existing != null) {
            return existing
        }
        val trackOutput = z3.l_2(mediaOutput.p(i, i2), extra as z3.h_2)
        array.put(i, trackOutput)
        return trackOutput
    }

    /**
     * The stored fields are cleared whatever the request returns, unlike clearSession; username is
     * not cleared. Storage must also be a UserPreferences, or the cast throws.
     */
    suspend fun logout() {
        val storage = target as UserStorage
        (store as ApiCaller).execute {
            (extra as ApiService).logout()
        }

        val prefs = storage as UserPreferences
        prefs.accessToken = null
        prefs.userId = null
        prefs.uuid = null
        prefs.email = null
        prefs.tag = null
    }

    /**
     * Reads the delegated string property at index 3 of delegatedProperties through
     * stringDelegate.
     */
    fun readStoredValue(): String? {
        val storage = (target as UserStorage) as UserPreferences
        return storage.stringDelegate.getValue(storage, UserPreferences.delegatedProperties[3])
    }

    /**
     * Wraps the access token flow with aj.u_2, passing 5.
     */
    fun observeSession() = aj.u_2(((target as UserStorage) as UserPreferences).accessTokenFlow(), 5)

    /**
     * On success stores id, uuid, email, username and tag but leaves the access token as it was,
     * and returns Success(Unit), dropping the user; a Failure is returned unchanged.
     */
    suspend fun loginWithUser(value: String): ApiResult<Unit> {
        val storage = target as UserStorage
        val result = (store as ApiCaller).execute {
            (extra as ApiService).loginWithUser(value)
        }

        // If a user was returned, store it
        if (result is Success) {
            val user = result.data
            val prefs = storage as UserPreferences
            prefs.userId = user.id
            prefs.uuid = user.uuid
            prefs.email = user.email
            prefs.username = user.username
            prefs.tag = user.tag
        }

        return when (result) {
            is Success -> {
                Success(Unit)
            }
            is Failure -> result
        }
    }

    /**
     * Unlike loginWithUser, this also stores the returned token, and the result keeps only id,
     * username and tag of the user.
     */
    suspend fun loginWithToken(value: String): ApiResult<User> {
        val storage = target as UserStorage
        val result = (store as ApiCaller).execute {
            (extra as ApiService).loginWithToken(value)
        }

        // If a user was logged in successfully, store it with its token
        if (result is Success) {
            val auth = result.data
            val prefs = storage as UserPreferences
            prefs.userId = auth.user.id
            prefs.uuid = auth.user.uuid
            prefs.email = auth.user.email
            prefs.username = auth.user.username
            prefs.tag = auth.user.tag
            prefs.accessToken = auth.token
        }

        return when (result) {
            is Success -> {
                Success(User(result.data.user.id, result.data.user.username,
                    result.data.user.tag
                ))
            }
            is Failure -> result
        }
    }

    /**
     * Stores the same fields as loginWithToken, token included, and builds the same reduced User
     * from the response.
     */
    suspend fun register(value: String): ApiResult<User> {
        val storage = target as UserStorage
        val result = (store as ApiCaller).execute {
            (extra as ApiService).register(value)
        }

        // If a user was registered successfully, store it with its token
        if (result is Success) {
            val auth = result.data
            val prefs = storage as UserPreferences
            prefs.userId = auth.user.id
            prefs.uuid = auth.user.uuid
            prefs.email = auth.user.email
            prefs.username = auth.user.username
            prefs.tag = auth.user.tag
            prefs.accessToken = auth.token
        }

        return when (result) {
            is Success -> {
                Success(User(result.data.user.id, result.data.user.username,
                    result.data.user.tag
                ))
            }
            is Failure -> result
        }
    }

    /**
     * Fields are cleared only on success, and the raw result is returned unchanged; username is
     * not cleared.
     */
    suspend fun clearSession(): ApiResult<*> {
        val storage = target as UserStorage
        val result = (store as ApiCaller).execute {
            (extra as ApiService).clearSession()
        }

        // On success, forget the stored user
        if (result is Success) {
            val prefs = storage as UserPreferences
            prefs.userId = null
            prefs.uuid = null
            prefs.email = null
            prefs.tag = null
            prefs.accessToken = null
        }

        return result
    }

    /**
     * Stores the same fields as loginWithUser, without the token, and likewise drops the user from
     * the result.
     */
    suspend fun fetchCurrentUser(): ApiResult<Unit> {
        val storage = target as UserStorage
        val result = (store as ApiCaller).execute {
            (extra as ApiService).fetchCurrentUser()
        }

        // If a user was returned, store it
        if (result is Success) {
            val user = result.data
            val prefs = storage as UserPreferences
            prefs.userId = user.id
            prefs.uuid = user.uuid
            prefs.email = user.email
            prefs.username = user.username
            prefs.tag = user.tag
        }

        return when (result) {
            is Success -> {
                Success(Unit)
            }
            is Failure -> result
        }
    }

    /**
     * Reads six flows straight from the preferences under their keys, with null as the default for
     * the string ones, and hands them in this array order to ai.q_2 with 9 and the mapper, so
     * reordering the array changes which value the mapper sees at each position.
     */
    fun loadSavedUser() = run {
        val storage = (target as UserStorage) as UserPreferences
        val accessTokenFlow = storage.accessTokenFlow()
        val userIdFlow = longFlow(storage.prefs, "preference_user_id")
        val uuidFlow = storage.uuidFlow()
        val emailFlow = stringFlow(storage.prefs, "preference_user_email", null)
        val usernameFlow = stringFlow(storage.prefs, "preference_username", null)
        val tagFlow = stringFlow(storage.prefs, "preference_user_tag", null)
        val mapper = SavedUserMapper(null)
        val flows = arrayOf(accessTokenFlow, userIdFlow, uuidFlow, emailFlow, usernameFlow, tagFlow)
        ai.q_2(9, flows, mapper)
    }
}
