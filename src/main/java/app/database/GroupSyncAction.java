/*
 * Writes one Group into storage through the repository's query objects. Mode 0 inserts the group
 * row, then a membership and a user row for each member, then an invite token for each invite. Any
 * other mode first asks GroupExistsQuery whether the group id is stored. Only when it is does that
 * mode delete the group and rewrite it with the same sequence; a group that is not stored is left
 * unwritten.
 */
package app.database;

import com.galvovel.izurvive.model.Group;
import com.galvovel.izurvive.model.GroupInvite;
import com.galvovel.izurvive.model.Membership;

import app.callback.Callback;
import app.function.ActionHandler;
import app.map.selection.SelectionEvent;
import app.query.QueryMapper;
import app.util.lazy.Unit;

public final class GroupSyncAction implements ActionHandler {
    public final GroupRepository owner;
    public final Group group;
    public final int mode;

    public GroupSyncAction(GroupRepository appDatabase, Group group, int mode) {
        this.mode = mode;
        this.owner = appDatabase;
        this.group = group;
    }

    @Override
    public final Object invoke(Object selectionEvent) {
        int mode = this.mode;
        SelectionEvent event = (SelectionEvent) selectionEvent;
        switch (mode) {
            case 0:
                GroupRepository appDatabase = owner;
                // The group row goes first, before the member and invite rows that carry its id.
                appDatabase.groupQueries.insertGroup(GroupRepository.toGroupTable(appDatabase, group));
                for (Membership next : group.getMembers()) {
                    // Each member yields two writes: a membership tied to the group id and a
                    // record for its user.
                    appDatabase.membershipQueries.insertMembership(GroupRepository.toMembership(appDatabase, next, group.getId()));
                    appDatabase.userQueries.insertUser(GroupRepository.toUserRecord(appDatabase, next.getUser()));
                }
                for (GroupInvite next2 : group.getInvites()) {
                    appDatabase.inviteTokenQueries.insertInvite(new GroupInviteToken(next2.getToken(), next2.getDefaultMembershipRole(), group.getId()));
                }
                return Unit.INSTANCE;
            default:
                appDatabase = owner;
                GroupDao groupDao = appDatabase.groupQueries;
                long groupId = group.getId();
                // The check uses the repository's GroupDao and the group's id; its answer is read
                // from the query result's value.
                GroupExistsQuery existsQuery = new GroupExistsQuery(groupDao, groupId, new Callback(14), 0);
                Object value = existsQuery.execute(new QueryMapper(18, existsQuery)).value;
                // A null result raises an error rather than counting as false, so the group is
                // neither deleted nor rewritten.
                if (value == null) {
                    throw new NullPointerException("ResultSet returned null for " + existsQuery);
                } else if (((Boolean) value).booleanValue()) {
                    // Replace the stored group: delete it, then insert it again with its members and invites.
                    com.bumptech.glide.d_2.E(groupDao, new GroupDeleteAction(groupDao, group.getId(), 1));
                    groupDao.Q0(1852061207, new Callback(15));
                    groupDao.insertGroup(GroupRepository.toGroupTable(appDatabase, group));
                    for (Membership next3 : group.getMembers()) {
                        appDatabase.membershipQueries.insertMembership(GroupRepository.toMembership(appDatabase, next3, group.getId()));
                        appDatabase.userQueries.insertUser(GroupRepository.toUserRecord(appDatabase, next3.getUser()));
                    }
                    for (GroupInvite next4 : group.getInvites()) {
                        appDatabase.inviteTokenQueries.insertInvite(new GroupInviteToken(next4.getToken(), next4.getDefaultMembershipRole(), group.getId()));
                    }
                }
                // Reached without any writes when the group is not stored.
                return Unit.INSTANCE;
        }
    }
}
