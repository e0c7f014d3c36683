/*
 * Models a map's state as one of three cases: available with a version freshness and optional
 * hash, not available for a given reason, or in progress with a numeric progress value.
 */
package com.galvovel.izurvive.domain.model

sealed class MapStatus {
    data class Available(
        val version: Version,
        val hash: String?,
    ) : MapStatus() {
        enum class Version {
            UpToDate,
            NotUpToDate,
            Unknown,
        }
    }

    data class NotAvailable(
        val reason: Reason,
    ) : MapStatus() {
        sealed class Reason {
            data object None : Reason()

            data object Deleted : Reason()

            /**
             * The throwable may be null, so the failure cause can be absent.
             */
            data class DownloadFailed(
                val throwable: Throwable?,
            ) : Reason()
        }
    }

    data class InProgress(
        val progress: Double,
    ) : MapStatus()
}
