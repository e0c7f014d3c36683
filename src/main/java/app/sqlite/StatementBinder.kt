/*
 * Forwards each interface binding call straight to the wrapped SQLiteProgram, using SQLite's
 * 1-based parameter indices. close() closes the program itself. The overrides are final, so
 * subclasses can add methods but cannot change the binding.
 */
package app.sqlite

import android.database.sqlite.SQLiteProgram
import e5.c_2

open class StatementBinder(
    val program: SQLiteProgram
)  : c_2 {
    final override fun close() {
        program.close()
    }

    final override fun t(index: Int, value: Long) {
        program.bindLong(index, value)
    }

    final override fun r(index: Int, value: Double) {
        program.bindDouble(index, value)
    }

    final override fun c(index: Int, value: String) {
        program.bindString(index, value)
    }

    /**
     * This is not an interface override, so blobs can only be bound through a StatementBinder
     * reference.
     */
    fun bindBlob(index: Int, value: ByteArray) {
        program.bindBlob(index, value)
    }

    final override fun J(index: Int) {
        program.bindNull(index)
    }
}
