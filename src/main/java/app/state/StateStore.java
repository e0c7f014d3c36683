/*
 * Holds the LootRepository given at construction together with a HashMap cache that starts empty
 * for each new instance.
 */
package app.state;

import android.content.Context;

import com.galvovel.izurvive.data.loot.LootRepository;

import java.util.HashMap;

public final class StateStore {
    public final HashMap cache = new HashMap<>();
    public final LootRepository repository;

    public StateStore(Context context, LootRepository repository) {
        this.repository = repository;
    }
}
