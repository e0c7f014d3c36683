/*
 * A SQLite cursor factory: before each cursor is built, it wraps the query in a StatementBinder
 * and passes it to the listener so arguments can be bound. It then returns an ordinary
 * SQLiteCursor.
 */
package app.sqlite

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import e5.d_2

class CursorFactory(private val listener: d_2) : (SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?) -> SQLiteCursor{
    override fun invoke(db: SQLiteDatabase?, masterQuery: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?): SQLiteCursor {
        // A null query throws here, before the listener sees anything.
        val statement = StatementBinder(query!!)
        listener.d(statement)
        return SQLiteCursor(masterQuery, editTable, query)
    }
}
