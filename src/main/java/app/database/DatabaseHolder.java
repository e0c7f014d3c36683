/*
 * Holds one SourceLocator in a final public field, fixed at construction.
 */
package app.database;

import app.locator.SourceLocator;

public final class DatabaseHolder {
    public final SourceLocator dataSource;

    public DatabaseHolder(SourceLocator sourceLocator) {
        this.dataSource = sourceLocator;
    }
}
