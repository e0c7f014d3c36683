/*
 * Pairs a ViewBindingHolder and a GeoMath, both fixed at construction and exposed as public final
 * fields.
 */
package app.database;

import app.binding.ViewBindingHolder;
import app.geo.GeoMath;

public final class RepositoryPair {
    public final GeoMath cache;

    public final ViewBindingHolder dao;

    public RepositoryPair(ViewBindingHolder dao, GeoMath cache) {
        this.dao = dao;
        this.cache = cache;
    }
}
