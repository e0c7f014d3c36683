/*
 * ValidationState holding a map of issues, with value semantics: equality and hash come only from
 * the map, so separate states with the same issues compare equal.
 */
package app.boarding;

import java.util.LinkedHashMap;

public final class ErrorValidationIssues extends ValidationState {

    /**
     * Insertion-ordered map; its iteration order sets the order in which toString prints the
     * issues.
     */
    public final LinkedHashMap issues;

    public ErrorValidationIssues(LinkedHashMap linkedHashMap) {
        this.issues = linkedHashMap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ErrorValidationIssues) {
                ErrorValidationIssues errorValidationIssues = (ErrorValidationIssues) obj;
                if (this.issues.equals(errorValidationIssues.issues)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.issues.hashCode();
    }

    @Override
    public final String toString() {
        return "ErrorValidation(issues=" + this.issues + ")";
    }
}
