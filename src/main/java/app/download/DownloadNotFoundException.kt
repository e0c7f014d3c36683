/*
 * Thrown when a download lookup yields no id for the requested key.
 */
package app.download

class DownloadNotFoundException(message: String) : Exception(message)
