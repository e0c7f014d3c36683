/*
 * Forwards RecyclerView adapter change events to one target object, and kind decides which. Kind 0
 * treats the target as an EmptyContentView, 1 as a MultiRoleHolder, 2 as a k00, 3 as a
 * TaggedLambda, and other kinds as a PageIndicator. Each callback switches on kind, casts target
 * and calls its refresh method. Some events are ignored for some kinds. For kind 2, every range
 * callback goes through onChanged.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.k00;
import com.galvovel.izurvive.ui.common.EmptyContentView;

import app.dispatch3.TaggedLambda;
import app.indicator.IndicatorUpdater;
import app.indicator.PageIndicator;
import app.location.MultiRoleHolder;

// kind selects the type of target and how it reacts to adapter changes
public final class DataObserverAdapter extends RecyclerView.AdapterDataObserver {

    /**
     * Must agree with the real type of target: a mismatch makes a switch arm throw
     * ClassCastException when it casts.
     */
    public final int kind;

    public final Object target;

    public DataObserverAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Every kind reacts here. For any kind other than 0 to 3, the default arm casts target to
     * PageIndicator and posts an IndicatorUpdater tagged 7.
     */
    @Override
    public void onChanged() {
        Object target = this.target;
        switch(kind) {
            case 0: {
                ((EmptyContentView)target).updateVisibility();
                return;
            }
            case 1: {
                MultiRoleHolder.populateTabs((MultiRoleHolder)target);
                break;
            }
            case 2: {
                ((k00)target).c(true);
                break;
            }
            case 3: {
                ((TaggedLambda)target).invoke();
                break;
            }
            default: {
                // Posting defers the update until the indicator's view runs its queued work,
                // rather than running it inside the observer callback.
                PageIndicator indicator = (PageIndicator) target;
                indicator.post(new IndicatorUpdater(indicator, 7));
            }
        }
    }

    /**
     * Kind 0 and kinds above 4 fall into the default arm and do nothing. Kind 1 also skips range
     * changes, since its tabs are rebuilt only on whole-set, insert, move and remove events.
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        Object target = this.target;
        switch(kind) {
            default: return;

            case 1: {
                return;
            }
            case 2: {
                this.onChanged();
                return;
            }
            case 3: {
                ((TaggedLambda)target).invoke();
                return;
            }
            case 4: {
                PageIndicator indicator = (PageIndicator) target;
                indicator.post(new IndicatorUpdater(indicator, 4));
                return;
            }
        }
    }

    /**
     * In the default arm, super forwards to the two-argument override above, so kind 0 still ends
     * up doing nothing. Kind 1 returns without calling super.
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        Object target = this.target;
        switch(kind) {
            default: {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                return;
            }
            case 1: {
                return;
            }
            case 2: {
                this.onChanged();
                return;
            }
            case 3: {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                ((TaggedLambda)target).invoke();
                return;
            }
            case 4: {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                PageIndicator indicator = (PageIndicator) target;
                indicator.post(new IndicatorUpdater(indicator, 3));
                return;
            }
        }
    }

    /**
     * Unlike the range-change callbacks, the default arm here covers kind 4 and any higher kind
     * and posts an IndicatorUpdater tagged 5. Kind 0 refreshes the empty view.
     */
    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        Object target = this.target;
        switch(kind) {
            case 1: {
                MultiRoleHolder.populateTabs((MultiRoleHolder)target);
                return;
            }
            case 2: {
                this.onChanged();
                return;
            }
            case 3: {
                ((TaggedLambda)target).invoke();
                return;
            }
            default: {
                PageIndicator indicator = (PageIndicator) target;
                indicator.post(new IndicatorUpdater(indicator, 5));
                return;
            }
            case 0: {
                ((EmptyContentView)target).updateVisibility();
                return;
            }
        }
    }

    /**
     * Moves leave the item count the same, so kind 0 does nothing here, and kinds above 4 are
     * ignored as well.
     */
    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        Object target = this.target;
        switch(kind) {
            default: return;
            case 1: {
                MultiRoleHolder.populateTabs((MultiRoleHolder)target);
                return;
            }
            case 2: {
                this.onChanged();
                return;
            }
            case 3: {
                ((TaggedLambda)target).invoke();
                return;
            }
            case 4: {
                PageIndicator indicator = (PageIndicator) target;
                indicator.post(new IndicatorUpdater(indicator, 6));
                return;
            }
        }
    }

    /**
     * Matches onItemRangeInserted, except that the PageIndicator update is tagged 2. Each callback
     * passes its own tag to IndicatorUpdater.
     */
    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        Object target = this.target;
        switch(kind) {
            case 1: {
                MultiRoleHolder.populateTabs((MultiRoleHolder)target);
                return;
            }
            case 2: {
                this.onChanged();
                return;
            }
            case 3: {
                ((TaggedLambda)target).invoke();
                return;
            }
            default: {
                PageIndicator indicator = (PageIndicator) target;
                indicator.post(new IndicatorUpdater(indicator, 2));
                return;
            }
            case 0: {
                ((EmptyContentView)target).updateVisibility();
                return;
            }
        }
    }
}
