/*
 * One layout-change listener that does one of three jobs, chosen by kind. Kind 0 runs the map
 * fragment's app bar elevation update once. Kind 1 lines up and sizes a SearchView's suggestion
 * dropdown against its anchor. Any other kind records the view's on-screen x position and the
 * visible window frame in the holder.
 */
package app.map;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.x3_2;

import com.galvovel.izurvive.ui.map.MapFragment;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0: {
                // Removing itself first makes this one-shot, so the elevation update runs only on
                // the first layout after registration.
                v.removeOnLayoutChangeListener(this);
                MapFragment.updateAppBarElevation((MapFragment) this.target);
                return;
            }
            case 1: {
                // Lines the suggestion dropdown up with the search field.
                SearchView searchView = (SearchView) this.target;
                AutoCompleteTextView textView = searchView.q;
                View anchor = searchView.y;
                int width = anchor.getWidth();
                // Skips sizing until the anchor has been laid out wider than one pixel.
                if (width > 1) {
                    Resources res = searchView.getContext().getResources();
                    int paddingLeft = searchView.s.getPaddingLeft();
                    Rect rect = new Rect();
                    boolean viewUtilsFlag = x3_2.a;
                    // A layout direction of 1 is View.LAYOUT_DIRECTION_RTL.
                    boolean isLayoutRtl = searchView.getLayoutDirection() == 1;
                    // When searchView.O is set, the dropdown leaves room for an icon: the icon
                    // width plus the text's left padding; otherwise the margin is 0.
                    int iconMarginPx = searchView.O ? res.getDimensionPixelSize(h.d_2.abc_dropdownitem_icon_width) + res.getDimensionPixelSize(h.d_2.abc_dropdownitem_text_padding_left) : 0;
                    textView.getDropDownBackground().getPadding(rect);
                    // In LTR with paddingLeft 16, rect.left 8 and margin 0, the offset is 16 - 8 =
                    // 8. In RTL it is -8, whatever the padding.
                    textView.setDropDownHorizontalOffset(isLayoutRtl ? -rect.left : paddingLeft - (rect.left + iconMarginPx));
                    // Anchor 300 with background padding 8 on each side, margin 0 and paddingLeft
                    // 16 gives 0 + (8 + 300 + 8) - 16 = 300.
                    textView.setDropDownWidth(iconMarginPx + (rect.left + anchor.getWidth() + rect.right) - paddingLeft);
                }
                return;
            }
            default: {
                sd.a_2 holder = (sd.a_2) this.target;
                int[] outLocationOnScreen = new int[2];
                // The array is filled as x then y; only x is stored, in holder.U.
                v.getLocationOnScreen(outLocationOnScreen);
                holder.U = outLocationOnScreen[0];
                // Writes the visible frame into the holder's existing Rect in place.
                v.getWindowVisibleDisplayFrame(holder.N);
                return;
            }
        }
    }
}
