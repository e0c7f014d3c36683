/*
 * Holds one PreferencesStore in a final field set by the constructor.
 */
package storage;

public final class StorageWrapper {

    public final PreferencesStore storage;

    public StorageWrapper(PreferencesStore preferencesStore) {
        this.storage = preferencesStore;
    }
}
