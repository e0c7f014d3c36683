/*
 * Loads one of three stored values from a SQLite file opened read-only, with variant picking
 * which: a KeyValueReader fetches the string under a fixed key, which is then parsed by Gson into
 * a LootEntity, Base64-decoded into bytes, or parsed into a city-name list. Each branch opens the
 * database itself and closes the reader in a finally block, even when the read throws. Any
 * exception is logged and becomes null. A missing key also gives null, because parsing runs only
 * on a non-null string. The result is Any?, so callers must cast it to match the variant.
 */
package app.loot.flow

import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import app.flow2.ConfigTypeAdapterFactory
import app.offline.KeyValueReader
import citynames.CityNamesTypeToken
import com.google.gson.GsonBuilder
import com.galvovel.izurvive.data.GeoPointDeserializer
import com.galvovel.izurvive.data.LootPositionEntityDeserializer
import com.galvovel.izurvive.model.LootEntity
import com.galvovel.izurvive.model.LootPositionEntity
import java.io.File
import log.AppLog
import org.osmdroid.util.GeoPoint

class LootDataReader(
    private val variant: Int,
    private val file: File,
) {
    /**
     * The result is a LootEntity for variant 0, a ByteArray for 1 and a List<*> for any other
     * value, or null on a missing key or failure.
     */
    suspend fun load(): Any? {
        // 0: loot map, 1: loot tier bitmap, otherwise: city names
        val res = when(variant){
            0 -> {
                try {
                    // NO_LOCALIZED_COLLATORS skips setting up the locale collator, so opening does
                    // not depend on the android_metadata table.
                    val db = SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READONLY or SQLiteDatabase.NO_LOCALIZED_COLLATORS)
                    val reader = KeyValueReader(db)
                    // The inner try/finally closes the reader before the outer catch runs, so a
                    // failed read still releases it.
                    val json = try { reader.read("lootmap_v1") } finally { reader.close() }
                    val res = json?.let {
                        // Positions and GeoPoint values go through their own deserializers, not
                        // Gson's default reflection.
                        GsonBuilder()
                            .setExclusionStrategies(ConfigTypeAdapterFactory())
                            .registerTypeAdapter(LootPositionEntity::class.java, LootPositionEntityDeserializer())
                            .registerTypeAdapter(GeoPoint::class.java, GeoPointDeserializer())
                            .create().fromJson(it, LootEntity::class.java)
                    }
                    res
                }catch (ex: Exception){
                    AppLog.logger.error(ex, "Could not get lootmap for ${file.name}")
                    null
                }
            }
            1 -> {
                try {
                    val db = SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READONLY or SQLiteDatabase.NO_LOCALIZED_COLLATORS)
                    val reader = KeyValueReader(db)
                    val encoded = try { reader.read("loottiers") } finally { reader.close() }
                    val res = encoded?.let {
                        // Malformed Base64 throws IllegalArgumentException, which the catch below
                        // turns into a logged null.
                        return@let Base64.decode(it, Base64.DEFAULT)
                    }
                    res
                }catch (ex: Exception){
                    AppLog.logger.error(ex, "Could not get loottiers bitmap for ${file.name}")
                    null
                }
            }
            else -> {
                try {
                    val db = SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READONLY or SQLiteDatabase.NO_LOCALIZED_COLLATORS)
                    val reader = KeyValueReader(db)
                    val json = try { reader.read("citynames_v1") } finally { reader.close() }
                    val res = json?.let {
                        // The type token supplies the generic list type that Gson cannot infer
                        // from List<*>. A plain Gson is used here, without the loot map's
                        // adapters.
                        GsonBuilder().create().fromJson<List<*>>(it, CityNamesTypeToken().type)
                    }
                    res
                }catch (ex: Exception){
                    AppLog.logger.error(ex, "Could not get city names for ${file.name}")
                    null
                }
            }
        }

        return res
    }
}
