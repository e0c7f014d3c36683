/*
 * Click listener for MapFilterCardView whose kind picks which of the card's three optional
 * callbacks runs: 0 cancel, 1 previous, any other value next. A callback that is null when the
 * click arrives is skipped, so the click does nothing.
 */
package app.loot.filter;

import android.view.View;

import com.galvovel.izurvive.ui.map.filter.MapFilterCardView;

import kotlin.jvm.functions.Function0;

public final class MapFilterCardClickListener implements View.OnClickListener {
    public final int kind;
    public final MapFilterCardView card;
    
    public MapFilterCardClickListener(MapFilterCardView mapFilterCardView, int n) {
        this.kind = n;
        this.card = mapFilterCardView;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0:{
                // Each callback is read from the card at click time, so callbacks assigned after
                // this listener was created are still used.
                final Function0 onCancelClick = this.card.onCancelClick;
                if (onCancelClick != null) {
                    onCancelClick.invoke();
                    return;
                }
                // Reached only when onCancelClick is null; break ends the switch and the method
                // returns with nothing invoked.
                break;
            }
            case 1:{
                final Function0 onPreviousClick = this.card.onPreviousClick;
                if (onPreviousClick != null) {
                    onPreviousClick.invoke();
                    return;
                }
                break;
            }
            default:{
                final Function0 onNextClick = this.card.onNextClick;
                if (onNextClick != null) {
                    onNextClick.invoke();
                    return;
                }
                break;
            }
        }
    }
}
