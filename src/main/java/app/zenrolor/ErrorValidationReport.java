/*
 * ValidationReportBase variant that carries an insertion-ordered map of issues, with equality and
 * hash code taken only from that map. Its text starts with ErrorValidation(, so it prints the same
 * as an ErrorValidation holding an equal map.
 */
package app.zenrolor;

import java.util.LinkedHashMap;

public final class ErrorValidationReport extends ValidationReportBase {
    public final LinkedHashMap issues;

    public ErrorValidationReport(LinkedHashMap linkedHashMap) {
        this.issues = linkedHashMap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // A null or any other class fails instanceof, so only another ErrorValidationReport
            // with an equal map matches.
            return (obj instanceof ErrorValidationReport) && this.issues.equals(((ErrorValidationReport) obj).issues);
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
