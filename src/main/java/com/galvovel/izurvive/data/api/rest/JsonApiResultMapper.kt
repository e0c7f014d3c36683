/*
 * Runs a suspend Retrofit call and turns its outcome into a Result. A successful response becomes
 * Success of the mapped body, and a failing status is sorted by code into Error variants. Any
 * thrown exception other than cancellation becomes Error.Unknown. Bad-request bodies are parsed
 * with ApiErrorsResponseConverter into per-field messages labelled by ErrorStringProvider, while
 * forbidden bodies supply at most one message.
 */
package com.galvovel.izurvive.data.api.rest

import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.data.api.rest.util.ErrorStringProvider
import retrofit2.HttpException
import retrofit2.Response
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import kotlin.coroutines.cancellation.CancellationException

class JsonApiResultMapper(
    private val errorsConverter: ApiErrorsResponseConverter,
    private val errorStringProvider: ErrorStringProvider
) {

    private fun handleBadRequest(response: Response<*>) : Result.Error {
        val errorDto = errorsConverter.parseErrors(response.errorBody())
        val validationErrors = errorDto?.errors ?: emptyList()
        // Keeps only attributes that map to a ValidationParameter and joins each field's non-blank
        // messages. For example, username messages "is taken" and "is short" become "<label> is
        // taken. <label> is short.", and a field whose messages are all blank is dropped.
        val stringMap = validationErrors.filter {
            it.attribute.toValidationParameter() != null
        }.groupBy {
            it.attribute
        }.mapKeys {
            it.key.toValidationParameter()
        }.filter {
            it.key != null
        }.mapKeys {
            it.key as ValidationParameter
        }.mapValues {
            it.value.flatMap { error ->
                error.errors ?: emptyList()
            }.map { message ->
                message.message
            }.filter { message -> message.isNotBlank() }.joinToString(separator = " ") { message ->
                "${errorStringProvider.attributeName(it.key)} $message."
            }
        }.filter { it.value.isNotBlank() }
        // With no usable field message left, the plain BadRequest variant is returned.
        return if(stringMap.isNotEmpty()) Result.Error.FailedValidation(stringMap) else Result.Error.BadRequest
    }

    private fun handleForbidden(response: Response<*>): Result.Error {
        // An unparsable body still yields Forbidden, just without a message, whereas a parse
        // failure in handleBadRequest reaches safeMapToResultWith and becomes Unknown.
        return try {
            val errorResponse = errorsConverter.parseErrors(response.errorBody())
            Result.Error.Forbidden(errorResponse?.errors?.firstOrNull()?.message)
        } catch (e: Exception) {
            Result.Error.Forbidden()
        }
    }

    private fun handleNotFound(response: Response<*>) = Result.Error.NotFound

    private fun handleUnauthorized(response: Response<*>) = Result.Error.Unauthorized

    /**
     * Only 400, 401, 403 and 404 get their own variants; any other failing code becomes Unknown
     * wrapping an HttpException built from the response.
     */
    private fun mapHttpError(response: Response<*>) = when(response.code()) {
        HTTP_BAD_REQUEST -> { handleBadRequest(response) }
        HTTP_UNAUTHORIZED -> { handleUnauthorized(response) }
        HTTP_FORBIDDEN -> { handleForbidden(response)}
        HTTP_NOT_FOUND -> { handleNotFound(response) }
        else -> Result.Error.Unknown(HttpException(response))
    }

    private fun <T, B> mapResponse(response: Response<T>, mapper: (T) -> B): Result<B> {
        return if(response.isSuccessful) {
            // A successful response with a null body, such as a 204, is handed to the mapper as
            // Unit cast to T.
            response.body()?.let { Result.Success(mapper(it)) } ?: run {
                Result.Success(mapper(Unit as T))
            }
        } else { mapHttpError(response) }
    }

    suspend fun <T> safeMapToResult(call: suspend () -> Response<T>): Result<T>
            = safeMapToResultWith(call) { it }

    suspend fun <T, B> safeMapToResultWith(call: suspend () -> Response<T>, mapper: (T) -> B): Result<B> {
        return try {
            mapResponse(call(), mapper)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Result.Error.Unknown(exception)
        }
    }

    private fun String?.toValidationParameter(): ValidationParameter? {
        return when(this) {
            "username" -> ValidationParameter.USERNAME
            "email" -> ValidationParameter.EMAIL
            "name" -> ValidationParameter.NAME
            else -> null
        }
    }
}
