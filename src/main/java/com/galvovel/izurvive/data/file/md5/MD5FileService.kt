/*
 * Computes a file's MD5 as 32 lowercase hex characters, lazily inside a Single, reading 8 KiB at a
 * time. An IOException is rethrown as a RuntimeException, which the Single delivers as an error.
 */
package com.galvovel.izurvive.data.file.md5

import io.reactivex.Single
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest

class MD5FileService {
    fun hashFile(file: File): Single<String> {
        return Single.fromCallable { computeMd5Of(file) }
    }

    private fun computeMd5Of(file: File): String {
        return generateHash(file)
    }

    private fun generateHash(file: File): String {
        val digester = MessageDigest.getInstance("MD5")
        // The stream opens outside the try, so a missing file throws FileNotFoundException
        // unwrapped.
        val fis = FileInputStream(file)
        val byteArray = ByteArray(8192)
        var bytesCount: Int
        try {
            while (fis.read(byteArray).also { bytesCount = it } > 0) {
                digester.update(byteArray, 0, bytesCount)
            }
            // BigInteger drops leading zero bytes, so "%032x" pads back to 32 digits, and signum 1
            // keeps the value positive.
            return String.format("%032x", BigInteger(1, digester.digest()))
        } catch (e: IOException) {
            throw RuntimeException("Unable to process file for MD5", e)
        } finally {
            try {
                fis.close()
            } catch (e: IOException) {
                throw RuntimeException("Unable to close input stream for MD5 calculation", e)
            }
        }
    }
}
