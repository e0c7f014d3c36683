/*
 * Builds a table from MemberRole ordinals to case numbers for a switch: MEMBER 1, OWNER 2, VIEWER
 * 3, ADMIN 4, with unlisted ordinals left 0. Each NoSuchFieldError catch lets the table build even
 * when a constant is absent at runtime, leaving that slot 0.
 */
package app.group;

import com.galvovel.izurvive.model.MemberRole;

public abstract class MemberRoleIndexMap {
    // Lookup table from MemberRole ordinals to switch case indices.
    public static final int[] $SwitchMap$com$galvovel$izurvive$model$MemberRole;

    static {
        final int[] map = new int[MemberRole.values().length];
        try {
            map[MemberRole.MEMBER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[MemberRole.OWNER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[MemberRole.VIEWER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[MemberRole.ADMIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$galvovel$izurvive$model$MemberRole = map;
    }
}
