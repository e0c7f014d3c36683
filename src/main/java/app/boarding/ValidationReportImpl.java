/*
 * Concrete report that only stores the given Validator via its base.
 */
package app.boarding;

public final class ValidationReportImpl extends ValidationReport {
    public ValidationReportImpl(Validator validator) {
        super(validator);
    }
}
