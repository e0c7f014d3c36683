/*
 * Implements MarkerFunction and declares no fields or methods of its own.
 */
package app.database;

import app.function.MarkerFunction;

public final class NoopFunction implements MarkerFunction {
}
