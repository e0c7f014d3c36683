/*
 * Stores invite tokens and group memberships with INSERT OR REPLACE through the Database given to
 * the l_2 base.
 */
package app.database;

import androidx.fragment.app.l_2;
import app.callback.Callback;
import app.map.LambdaDispatcher;
import app.sql.Database;

public final class GroupInviteDao extends l_2 {
    public final Object groupId;

    public GroupInviteDao(Database database, Object obj) {
        super(database);
        this.groupId = obj;
    }

    /**
     * Each insert is followed by Q0 with the same integer given to execute.
     */
    public void insertInvite(GroupInviteToken groupInviteToken) {
        ((Database) this.b).execute(-256230151, "INSERT OR REPLACE INTO group_invite_token (token, default_membership_role, group_id)\nVALUES (?, ?, ?)", new LambdaDispatcher(16, groupInviteToken, this));
        Q0(-256230151, new Callback(6));
    }

    /**
     * Four placeholders here, matching id, role, group_id and user_id in that order.
     */
    public void insertMembership(GroupMembership groupMembership) {
        ((Database) this.b).execute(2037113353, "INSERT OR REPLACE INTO group_membership (id, role, group_id, user_id)\nVALUES (?, ?, ?, ?)", new LambdaDispatcher(17, groupMembership, this));
        Q0(2037113353, new Callback(8));
    }
}
