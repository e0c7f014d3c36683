/*
 * Upserts a User into the user table through the Driver. It then calls Q0 with the same statement
 * number and a callback emitting "user".
 */
package app.database

import androidx.fragment.app.l_2
import app.sql.Driver

class UserQueries(driver: Any) : l_2(driver) {
    fun insertUser(user: User) {
        (b as Driver).execute(1515293229, """INSERT OR REPLACE INTO user (id, name, tag)
VALUES (?, ?, ?)""") {
            bindLong(0, user.id)
            bindString(1, user.name)
            bindString(2, user.tag)
        }
        Q0(1515293229, { emit ->
            emit("user")
        }
        )
    }
}
