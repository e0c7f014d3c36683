package app.generated;

import com.galvovel.izurvive.model.MemberRole;

public abstract class MemberRoleSwitchMapNoOwner {
    public static final int[] $SwitchMap$com$galvovel$izurvive$model$MemberRole;

    static {
        // Each entry is guarded so a constant missing at runtime leaves its slot unmapped.
        int[] iArr = new int[MemberRole.values().length];
        // OWNER gets no entry here, so its slot stays 0 and numbering starts with ADMIN at 1.
        try {
            iArr[MemberRole.ADMIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[MemberRole.MEMBER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[MemberRole.VIEWER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$galvovel$izurvive$model$MemberRole = iArr;
    }
}
