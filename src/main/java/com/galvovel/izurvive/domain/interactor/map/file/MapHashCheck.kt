/*
 * Compares a map file's MD5 hash with the hash the API lists for that map and sorts the outcome
 * into three results. Each hash comes from the caller's argument when one is given; otherwise it
 * is computed or looked up.
 */
package com.galvovel.izurvive.domain.interactor.map.file

import com.galvovel.izurvive.data.file.md5.MD5FileService
import com.galvovel.izurvive.data.map.version.MapVersionRepository
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.util.Optional
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class MapHashCheck(
    private val md5FileService: MD5FileService,
    private val mapVersionRepository: MapVersionRepository
) {

    sealed class HashCheckResult {
        data class Match(val hash: String) : HashCheckResult()
        data class NoMatch(val actualHash: String, val apiHash: String) : HashCheckResult()
        data class Unknown(val actualHash: String) : HashCheckResult()
    }

    fun checkHash(
        map: MapData,
        actualHash: String? = null,
        apiHash: String? = null
    ): Single<HashCheckResult> {
        // When actualHash is null, map.file must be non-null. The !! runs while checkHash is
        // building the Single, so a missing file throws at once.
        val actualHashSingle = actualHash?.let {
            Single.just(it)
        } ?: md5FileService.hashFile(map.file!!)

        // The version lookup also runs at call time, not on subscription. Optional wraps the hash
        // because RxJava 2 Singles cannot emit null. For example, variationId 12 matches uid "12",
        // and no match gives Optional(null).
        val apiHashSingle: Single<Optional<String?>> = apiHash?.let {
            Single.just(Optional(it))
        } ?: Single.just(Optional(mapVersionRepository.mapVersions.find {
            it.variationId.toString() == map.uid
        }?.mapHash))

        return Single.zip(
            actualHashSingle,
            apiHashSingle,
            BiFunction { actualHashString, apiHashString ->
                compareHashes(actualHashString, apiHashString)
            }
        )
    }

    private fun compareHashes(actual: String, api: Optional<String?>): HashCheckResult {
        // An empty file hash, or a null or empty API hash, gives Unknown. Otherwise the strings
        // must be exactly equal, so "ab12" against "AB12" gives NoMatch.
        return if (actual.isEmpty() || api.value.isNullOrEmpty()) {
            HashCheckResult.Unknown(actual)
        } else if (actual == api.value) {
            HashCheckResult.Match(actual)
        } else {
            HashCheckResult.NoMatch(actual, api.value)
        }
    }
}
