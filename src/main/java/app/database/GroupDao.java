/*
 * Writes group rows through a Database passed to the l_2 base, and keeps a password object, a
 * DatabaseHolder and a ViewBindingHolder alongside it.
 */
package app.database;

import androidx.fragment.app.l_2;
import app.binding.ViewBindingHolder;
import app.callback.Callback;
import app.credentials.PasswordSource;
import app.map.LambdaDispatcher;
import app.sql.Database;

public final class GroupDao extends l_2 {
    public final Object password;
    public final DatabaseHolder holder;
    public final ViewBindingHolder prefs;

    public GroupDao(Database database, Object password, DatabaseHolder holder, ViewBindingHolder prefs) {
        super(database);
        this.password = password;
        this.holder = holder;
        this.prefs = prefs;
    }

    /**
     * Sets the same fields as the other constructor in a different argument order, with the
     * PasswordSource kept as password.
     */
    public GroupDao(Database database, DatabaseHolder holder, ViewBindingHolder prefs, PasswordSource passwordSource) {
        super(database);
        this.holder = holder;
        this.prefs = prefs;
        this.password = passwordSource;
    }

    /**
     * INSERT OR REPLACE makes SQLite replace any row that clashes on a unique key instead of
     * failing.
     */
    public void insertGroup(GroupTable groupTable) {
        ((Database) this.b).execute(-1424231991, "INSERT OR REPLACE INTO group_table (id, name, password, legacy, enabled, color)\nVALUES (?, ?, ?, ?, ?, ?)", new LambdaDispatcher(20, groupTable, this));
        Q0(-1424231991, new Callback(13));
    }
}
