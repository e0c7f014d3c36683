/*
 * Compares GroupBanItem entries for list diffing through one shared, stateless instance.
 */
package app.group2;

import androidx.recyclerview.widget.d_2;

public final class GroupDiffCallback extends d_2 {
    public static final GroupDiffCallback INSTANCE = new GroupDiffCallback();

    @Override // androidx.recyclerview.widget.d_2
    public final boolean a(Object obj, Object obj2) {
        GroupBanItem oldItem = (GroupBanItem) obj;
        GroupBanItem newItem = (GroupBanItem) obj2;
        // Full equality by equals, so a change to any compared field makes the contents differ.
        return oldItem.equals(newItem);
    }

    @Override // androidx.recyclerview.widget.d_2
    public final boolean b(Object obj, Object obj2) {
        GroupBanItem oldItem = (GroupBanItem) obj;
        GroupBanItem newItem = (GroupBanItem) obj2;
        // Identity rests only on the banned user's id: two items for user 7 match here even if
        // other ban details changed, leaving a to decide whether contents differ.
        return oldItem.groupBan.getUser().getId() == newItem.groupBan.getUser().getId();
    }
}
