/*
 * Bottom-sheet callback whose kind, fixed at construction, decides how sheet events reach the
 * target object: the map fragment, a loot article view, a loot display view, a drag handle view, a
 * dialog, or the material drag handle. b gets a view and a float offset, and only kinds 0 and 3
 * act on it. c gets a new sheet state.
 */
package app.map;

import android.view.View;

import app.ui2.SupportDialog;
import app.util3.CommonUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.galvovel.izurvive.ui.map.MapFragment;
import com.galvovel.izurvive.ui.map.loot.article.LootArticleView;
import com.galvovel.izurvive.ui.map.loot.display.LootDisplayView;
import com.galvovel.izurvive.widget.BottomSheetDragHandleView;

public final class MapSheetCallback extends qc.a_2 {
    public final int kind;
    public final Object target;

    public MapSheetCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void b(View view, float slideOffset) {
        switch (kind) {
            case 0:
                MapFragment.updateAppBarElevation((MapFragment) target);
                return;
            case 1:
            case 2:
                return;
            case 3: {
                BottomSheetDragHandleView dragHandle = (BottomSheetDragHandleView) target;
                // Below 0.9 the handle is fully opaque. From 0.9 up it fades linearly: an offset
                // of 0.95 gives 0.05 / 0.1 = 0.5, and 1.0 gives 0.
                float alpha = slideOffset < 0.9f ? 1.0f : (1 - slideOffset) / (1 - 0.9f);
                dragHandle.setAlpha(alpha);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void c(int newState, View view) {
        switch (kind) {
            case 0: {
                MapFragment fragment = (MapFragment) target;
                // Expanded and collapsed are pushed to the view model as sheet states, and hidden
                // clears the sheet content to NONE. Any other state leaves the view model alone,
                // but the elevation is still refreshed.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    fragment.getMapViewModel().updateSheetState(FilterState.EXPANDED);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    fragment.getMapViewModel().updateSheetState(FilterState.COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    fragment.getMapViewModel().sheetContent.k(NoneState.NONE);
                }
                MapFragment.updateAppBarElevation(fragment);
                return;
            }
            case 1:
                ((LootArticleView) target).setNavigationIconExpanded(newState == BottomSheetBehavior.STATE_EXPANDED);
                return;
            case 2:
                ((LootDisplayView) target).updateNavigationIcon(newState == BottomSheetBehavior.STATE_EXPANDED);
                return;
            case 3: {
                BottomSheetDragHandleView dragHandle = (BottomSheetDragHandleView) target;
                // The handle is shown only when the sheet is not expanded and an attached behavior
                // has K false. A null behavior hides it.
                boolean visible = newState != BottomSheetBehavior.STATE_EXPANDED && dragHandle.sheetBehavior != null && !dragHandle.sheetBehavior.K;
                CommonUtils.setVisible(dragHandle, visible);
                return;
            }
            case 4:
                // Only the hidden state cancels the dialog, and every other state is ignored.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    ((SupportDialog) target).cancel();
                }
                return;
            // Any kind not listed above, negatives included, passes the state to the material drag
            // handle.
            default:
                ((com.google.android.material.bottomsheet.BottomSheetDragHandleView) target).d(newState);
        }
    }
}
