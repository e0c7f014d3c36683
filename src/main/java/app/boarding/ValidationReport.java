/*
 * Abstract base that keeps the Validator it was built with.
 */
package app.boarding;

public abstract class ValidationReport {
    public final Validator validator;

    public ValidationReport(Validator validator) {
        this.validator = validator;
    }
}
