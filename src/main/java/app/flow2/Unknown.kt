/*
 * Holds a caught exception as a ValidationResult case.
 */
package app.flow2

data class Unknown(
    val exception: Exception,
) : ValidationResult()
