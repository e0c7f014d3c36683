/*
 * Dialog click listener whose behaviour is picked by the action code given at construction; the
 * clicked button index is ignored.
 */
package app.ui.markers;

import android.content.DialogInterface;

import com.galvovel.izurvive.ui.map.markers.edit.EditMarkerView;

public final class MarkerEditClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Only 0 has a case in onClick; any other value returns without doing anything.
     */
    public final int action;

    public MarkerEditClickListener2(int action) {
        this.action = action;
    }

    private final void onClickNoop(DialogInterface dialogInterface, int i) {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0:
                {
                    // Only reads the static field; the click itself does nothing else.
                    int ignored = EditMarkerView.initToken;
                    return;
                }
            default:
                return;
        }
    }
}
