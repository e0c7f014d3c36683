/*
 * ValidationResult variant that carries an insertion-ordered map of issues. Equality, hash code
 * and text are all derived from that map alone, so two instances with equal maps are equal.
 */
package app.zenrolor;

import java.util.LinkedHashMap;

public final class ErrorValidation extends ValidationResult {
    public final LinkedHashMap issues;

    public ErrorValidation(LinkedHashMap linkedHashMap) {
        this.issues = linkedHashMap;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null or any other type fails instanceof, so an ErrorValidation never equals an
        // ErrorValidationReport, even when their maps match.
        return (other instanceof ErrorValidation) && this.issues.equals(((ErrorValidation) other).issues);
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
