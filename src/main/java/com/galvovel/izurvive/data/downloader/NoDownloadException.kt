/*
 * Exception subtype whose only payload is the message the caller passes.
 */
package com.galvovel.izurvive.data.downloader

class NoDownloadException(message: String) : Exception(message)
