/*
 * A ValidationResult that carries a map of issues. Its equality, hash code and text all come from
 * that map alone.
 */
package app.boarding;

import java.util.LinkedHashMap;

public final class ErrorValidation2 extends ValidationResult {
    public final LinkedHashMap issues;

    public ErrorValidation2(LinkedHashMap issues) {
        this.issues = issues;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Map equality ignores insertion order, so two results with the same entries added in a
        // different order are equal.
        return (obj instanceof ErrorValidation2) && this.issues.equals(((ErrorValidation2) obj).issues);
    }

    public int hashCode() {
        return this.issues.hashCode();
    }

    public String toString() {
        return "ErrorValidation(issues=" + this.issues + ')';
    }
}
