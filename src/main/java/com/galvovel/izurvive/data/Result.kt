/*
 * A success value or one of a fixed set of errors, with map changing only the success case.
 */
package com.galvovel.izurvive.data

sealed class Result<out T> {

    /**
     * Errors fit any Result<P> because Error extends Result<Nothing>, so they are returned
     * unchanged without calling map.
     */
    fun <P> map(map: (T) -> P): Result<P> =
        when (this) {
            is Success<T> -> Success(map(data))
            is Error -> this
        }

    data class Success<out T>(val data: T) : Result<T>()

    sealed class Error : Result<Nothing>() {
        object BadRequest : Error()
        object NotFound : Error()
        object AlreadyExists : Error()
        object Unauthorized : Error()
        data class Forbidden(val message: String? = null) : Error()
        data class Unknown(val exception: Exception) : Error()
        /**
         * Maps each failing input to its message.
         */
        data class FailedValidation(val issues: Map<ValidationParameter, String>) : Error()
    }

}
