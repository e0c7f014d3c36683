/*
 * Implements EmptyListener while declaring no fields or methods of its own.
 */
package app.database;

import app.function.EmptyListener;

public final class EmptyCallback implements EmptyListener {
}
