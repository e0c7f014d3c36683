/*
 * Empty abstract base shared by result types such as ErrorValidation2.
 */
package app.boarding;

public abstract class ValidationResult {
}
