/*
 * Validation state that carries a map of issues; two instances are equal when their maps hold the
 * same entries.
 */
package validationstate;

import java.util.LinkedHashMap;

public final class ErrorValidation extends NotBlankContinuation {
    public final LinkedHashMap issues;

    public ErrorValidation(LinkedHashMap linkedHashMap) {
        this.issues = linkedHashMap;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ErrorValidation)) return false;
            // Map equality ignores insertion order, so two LinkedHashMaps with the same entries in
            // different orders compare equal.
            if (!this.issues.equals(((ErrorValidation)obj).issues)) return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.issues.hashCode();
    }

    public final String toString() {
        return "ErrorValidation(issues=" + this.issues + ")";
    }
}
