/*
 * Turns MotionLayout transition events for the bottom bar into calls to the bar's optional
 * onExpansionChange callback, which receives a Boolean and a Float. While a transition runs, the
 * live progress is passed; once a state settles, the Float is always 1.
 */
package app.flows;

import androidx.constraintlayout.motion.widget.MotionLayout;

import app.flows.motion.MotionTransitionListener;

import com.galvovel.izurvive.R;
import com.galvovel.izurvive.ui.map.bottombar.MapEditBottomBar;

import kotlin.jvm.functions.Function2;

public final class BottomBarExpansionListener
    implements MotionTransitionListener
{

    public final MapEditBottomBar bottomBar;

    public final void onProgressChanged(int i, float f, int j)
    {
        // If the first id is R.id.expanded the callback gets FALSE, and if only the second is, it
        // gets TRUE; for example, i = expanded and f = 0.3 gives (FALSE, 0.3).
        if (i == R.id.expanded)
        {
            Function2 onExpansionChange = bottomBar.getOnExpansionChange();
            // A null callback means no listener is set, and the event is dropped.
            if (onExpansionChange != null)
            {
                onExpansionChange.invoke(Boolean.FALSE, Float.valueOf(f));
            }
        } else
        if (j == R.id.expanded)
        {
            Function2 onExpansionChange = bottomBar.getOnExpansionChange();
            if (onExpansionChange != null)
            {
                onExpansionChange.invoke(Boolean.TRUE, Float.valueOf(f));
                return;
            }
        }
    }

    public final void onStateSettled(int i, MotionLayout layout)
    {
        // Settling on R.id.expanded reports (TRUE, 1); settling on any other state reports (FALSE,
        // 1).
        if (i == R.id.expanded)
        {
            Function2 onExpansionChange = bottomBar.getOnExpansionChange();
            if (onExpansionChange != null)
            {
                onExpansionChange.invoke(Boolean.TRUE, Float.valueOf(1F));
                return;
            }
        } else
        {
            Function2 onExpansionChange = bottomBar.getOnExpansionChange();
            if (onExpansionChange != null)
            {
                onExpansionChange.invoke(Boolean.FALSE, Float.valueOf(1F));
                return;
            }
        }
    }

    public BottomBarExpansionListener(MapEditBottomBar bottomBar)
    {
        this.bottomBar = bottomBar;
    }
}
