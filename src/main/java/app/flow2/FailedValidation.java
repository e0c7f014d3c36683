/*
 * A ValidationResult that carries an issues map; equality, hash and text all come from that map.
 */
package app.flow2;

import java.util.LinkedHashMap;

public final class FailedValidation extends ValidationResult {
    public final LinkedHashMap issues;

    public FailedValidation(LinkedHashMap issues) {
        this.issues = issues;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Map equality ignores insertion order, so maps holding the same entries added in
        // different orders compare equal.
        return (obj instanceof FailedValidation) && this.issues.equals(((FailedValidation) obj).issues);
    }

    public final int hashCode() {
        return this.issues.hashCode();
    }

    public final String toString() {
        return "FailedValidation(issues=" + this.issues + ")";
    }
}
