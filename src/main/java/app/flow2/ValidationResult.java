/*
 * Abstract MarkerResult subtype with no members; FailedValidation extends it.
 */
package app.flow2;

public abstract class ValidationResult extends MarkerResult {
}
