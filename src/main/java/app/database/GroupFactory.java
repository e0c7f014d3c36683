/*
 * Function that casts its four arguments to two strings, a GroupColor and a Boolean, and builds a
 * LegacyGroupRow from them in that order.
 */
package app.database;

import com.galvovel.izurvive.model.GroupColor;

import app.function.Function4;

public final class GroupFactory implements Function4 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        String str = (String) obj;
        String str2 = (String) obj2;
        GroupColor groupColor = (GroupColor) obj3;
        Boolean bool = (Boolean) obj4;
        return new LegacyGroupRow(str, str2, groupColor, bool);
    }
}
