/*
 * Holds one set of data-access objects for a screen, all built over the single Database that is
 * also passed to the l_2 superclass. The constructor creates each object once and stores it in a
 * final field, so callers read the fields directly and always get the same instance.
 */
package app.screen;

import androidx.fragment.app.l_2;

import app.map.selection.NavigationDestination;

import app.storage.Database;

import app.session.SessionHolder;

import app.coordinates.NatoConverter;

import app.binding.ViewBindingHolder;

import app.database.GroupDao;
import app.database.GroupInviteDao;
import app.database.DatabaseHolder;
import app.database.RepositoryPair;
import app.database.UserQueries;

public final class ScreenDependencies extends l_2 implements NavigationDestination {

    public final GroupInviteDao mapProvider;
    public final GroupDao lootProvider;
    public final GroupInviteDao categoryProvider;
    public final GroupDao pageLoader;
    public final GroupInviteDao resourceProvider;
    public final GroupDao usageProvider;
    public final GroupDao filterProvider;
    public final GroupDao searchProvider;
    public final UserQueries markerProvider;

    /**
     * All five GroupDao objects get the same localeManager and preferences instances.
     * natoConverter and preferences each also go to one GroupInviteDao. viewBindingHolder,
     * databaseHolder, repositoryPair, offlineMapProvider and mapManager each reach exactly one
     * object.
     */
    public ScreenDependencies(Database database, ViewBindingHolder viewBindingHolder,
                       DatabaseHolder databaseHolder,

                       NatoConverter natoConverter, ViewBindingHolder preferences,
                       DatabaseHolder localeManager,
                       RepositoryPair repositoryPair,
                       RepositoryPair offlineMapProvider,
                       SessionHolder mapManager) {
        super(database);
        this.pageLoader = new GroupDao(database, viewBindingHolder, localeManager, preferences);
        this.mapProvider = new GroupInviteDao(database, databaseHolder);
        // Unlike the other GroupDao calls, natoConverter comes last here, after localeManager and
        // preferences.
        this.lootProvider = new GroupDao(database, localeManager, preferences, natoConverter);
        this.categoryProvider = new GroupInviteDao(database, natoConverter);
        this.resourceProvider = new GroupInviteDao(database, preferences);
        this.filterProvider = new GroupDao(database, repositoryPair, localeManager, preferences);
        this.usageProvider = new GroupDao(database, offlineMapProvider, localeManager, preferences);
        this.searchProvider = new GroupDao(database, mapManager, localeManager, preferences);
        this.markerProvider = new UserQueries(database);
    }
}
