/*
 * Maps MemberRole ordinals to case numbers for switch statements: OWNER 1, ADMIN 2, MEMBER 3,
 * VIEWER 4.
 */
package app.generated;

import com.galvovel.izurvive.model.MemberRole;

public abstract class MemberRoleSwitchMap {
    /**
     * Sized by MemberRole.values().length, so every ordinal is a valid index; a slot left unset
     * holds 0.
     */
    public static final int[] $SwitchMap$com$galvovel$izurvive$model$MemberRole;

    static {
        // Each entry is guarded so a constant missing at runtime leaves its slot unmapped.
        int[] iArr = new int[MemberRole.values().length];
        try {
            iArr[MemberRole.OWNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[MemberRole.ADMIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[MemberRole.MEMBER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[MemberRole.VIEWER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$galvovel$izurvive$model$MemberRole = iArr;
    }
}
