/*
 * Implements b_2 by creating an f_2 helper lazily, on the first getWritableDatabase call, and
 * applying the remembered write-ahead-logging flag when it is created. close and
 * setWriteAheadLoggingEnabled first check isInitialized, so neither forces the helper into
 * existence.
 */
package app.sqlite

import android.content.Context
import database.OpenCallback
import e5.b_2
import app.sqlite.c_2
import app.sqlite.f_2

class SupportOpenHelper(
    private val appContext: Context,
    private val databaseName: String?,
    private val openCallback: OpenCallback,
    private val readOnly: Boolean
): b_2 {
    private var writeAheadLogging = false

    // Kept separately so close() and WAL changes can check whether the helper was ever created
    private val lazyOpenHelper = lazy {
        f_2(appContext, databaseName, openCallback).also {
            it.setWriteAheadLoggingEnabled(writeAheadLogging)
        }
    }

    private val openHelper: f_2 by lazyOpenHelper

    override fun getWritableDatabase(): c_2 {
        return openHelper.d()
    }

    override fun close() {
        if (lazyOpenHelper.isInitialized()) {
            openHelper.close()
        }
    }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean){
        if (lazyOpenHelper.isInitialized()) {
            openHelper.setWriteAheadLoggingEnabled(enabled)
        }
        // The flag is stored even before the helper exists, so a later creation uses the latest
        // value.
        writeAheadLogging = enabled
    }
}
