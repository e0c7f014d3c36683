/*
 * Group event carrying validation issues; equality and hash code come from the map, and because
 * map equality ignores insertion order, two events holding the same entries in different order are
 * equal. A null map throws NullPointerException in all three methods.
 */
package app.groupui;

import java.util.LinkedHashMap;

public final class ErrorValidation extends GroupEvent {
    public final LinkedHashMap issues;

    public ErrorValidation(LinkedHashMap linkedHashMap) {
        this.issues = linkedHashMap;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ErrorValidation) && this.issues.equals(((ErrorValidation) obj).issues);
    }

    public final int hashCode() {
        return this.issues.hashCode();
    }

    public final String toString() {
        return "ErrorValidation(issues=" + this.issues + ")";
    }
}
