/*
 * Builds a second MemberRole ordinal table in a different order: OWNER 1, ADMIN 2, MEMBER 3,
 * VIEWER 4, any other ordinal staying 0. A constant missing at runtime raises NoSuchFieldError,
 * which is caught so the remaining entries still fill in.
 */
package app.group;

import com.galvovel.izurvive.model.MemberRole;

public abstract class MemberRoleIndexMapAlt {
    // Lookup table from MemberRole ordinals to switch case indices.
    public static final int[] $SwitchMap$com$galvovel$izurvive$model$MemberRole;

    static {
        final int[] map = new int[MemberRole.values().length];
        try {
            map[MemberRole.OWNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[MemberRole.ADMIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[MemberRole.MEMBER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[MemberRole.VIEWER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$galvovel$izurvive$model$MemberRole = map;
    }
}
