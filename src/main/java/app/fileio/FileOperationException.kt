/*
 * An IOException whose constructors build messages from a status code, a pair of files or a full
 * byte array, keeping any cause.
 */
package app.fileio

import java.io.File
import java.io.IOException

class FileOperationException : IOException {
	constructor() : super()
	constructor(message: String?) : super(message)
	constructor(cause: Throwable?) : super(cause)
	
	/**
	 * Code 404 with message "failed" gives "failed, status code: 404".
	 */
	constructor(code: Int, exception: IOException?, message: String?) : super("$message, status code: $code", exception)
	
	/**
	 * The message reads "file -> other: message", without the arrow part when other is null.
	 */
	constructor(file: File, other: File?, message: String) : super(
		StringBuilder(file.toString()).apply {
			if (other != null) {
				append(" -> $other")
			}
		}.append(": $message").toString()
	)
	
	constructor(exception: IndexOutOfBoundsException?) : super("CodedOutputStream was writing to a flat byte array and ran out of space.", exception)
}
