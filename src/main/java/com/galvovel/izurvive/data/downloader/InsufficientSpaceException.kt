/*
 * IOException subtype with no message or cause, told apart by type.
 */
package com.galvovel.izurvive.data.downloader

import java.io.IOException

class InsufficientSpaceException : IOException()
