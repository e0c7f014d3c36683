/*
 * Routes a boolean from the map filter screen into the fragment's view model, choosing the target
 * by kind. Kinds 0 and 1 write single preferences, kind 2 stores a global loot flag and pushes it
 * to every category and type of the loaded loot, and any other kind hands the value to the
 * holder's state. Each branch returns ll.y_2.a.
 */
package app.loot.filter;

import app.loot.LootPreferences;
import app.location.MultiRoleHolder;
import app.map.LootState2;
import app.map.MainViewModel;

import android.content.SharedPreferences;

import androidx.appcompat.widget.t3;

import com.galvovel.izurvive.model.Loot;
import com.galvovel.izurvive.model.LootCategoryItem;
import com.galvovel.izurvive.model.LootTypeItem;

import wo.u1_2;

public final class FilterPreferenceListener implements yl.c_2 {
    public final int kind;
    public final MapFilterFragment owner;

    public FilterPreferenceListener(final MapFilterFragment mapFilterFragment, final int n) {
        this.kind = n;
        this.owner = mapFilterFragment;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            // Unboxing o to boolean throws NullPointerException on null; apply() updates the
            // in-memory preferences at once and writes pref_grid to disk in the background.
            case 0:{
                ((LootPreferences)this.owner.getViewModel().settings.preferences).sharedPreferences.edit().putBoolean("pref_grid", (boolean)o).apply();
                return ll.y_2.a;
            }
            // Same pattern as case 0, but the pref_locations value goes through the eventSource's
            // preferences rather than the settings'.
            case 1:{
                ((LootPreferences)this.owner.getViewModel().eventSource.preferences).sharedPreferences.edit().putBoolean("pref_locations", (boolean)o).apply();
                return ll.y_2.a;
            }
            case 2:{
                final MainViewModel viewModel = this.owner.getViewModel();
                final boolean globalOn = (boolean)o;
                final t3 mapDataStore = viewModel.mapDataStore;
                // The global flag is saved before the per-category pass, so it persists even when
                // no loot is loaded.
                final MultiRoleHolder holder = (MultiRoleHolder)mapDataStore.g;
                ((SharedPreferences)holder.primary).edit().putBoolean("preference_name_loot_global", globalOn).apply();
                // Apply the global toggle to every loot category and type.
                final Loot loot = ((LootState2)viewModel.filteredMarkers.b.j()).getLoot();
                // With no loot only the preference changes; otherwise j runs once per category and
                // l once per type with the same flag, so two categories of three types each give
                // two j calls and six l calls.
                if (loot != null) {
                    for (final LootCategoryItem categoryItem : loot.getCategories()) {
                        mapDataStore.j(categoryItem.getCategory(), globalOn);
                        for (final LootTypeItem typeItem : categoryItem.getItems()) {
                            mapDataStore.l(categoryItem.getCategory(), typeItem.getType(), globalOn);
                        }
                    }
                }
                return ll.y_2.a;
            }
            default:{
                // Any kind above 2, or below 0, lands here.
                final Boolean observerTree = (Boolean)o;
                observerTree.getClass();
                final u1_2 state = (u1_2)((MultiRoleHolder)this.owner.getViewModel().mapDataStore.g).state;
                // These getClass() calls make a null value or null state fail with
                // NullPointerException before l is called with a null first argument.
                state.getClass();
                state.l(null, observerTree);
                return ll.y_2.a;
            }
        }
    }
}
