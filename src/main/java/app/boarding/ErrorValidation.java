/*
 * Failed validation result that carries a map of issues. equals, hashCode and toString all use
 * only that map, so two results with equal maps are equal.
 */
package app.boarding;

import java.util.LinkedHashMap;

public final class ErrorValidation extends ValidationResult {

    /**
     * A LinkedHashMap keeps insertion order, so toString lists issues in the order they were
     * added.
     */
    public final LinkedHashMap issues;

    public ErrorValidation(LinkedHashMap issues) {
        this.issues = issues;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ErrorValidation) {
                ErrorValidation errorValidation = (ErrorValidation) obj;
                if (this.issues.equals(errorValidation.issues)) {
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
