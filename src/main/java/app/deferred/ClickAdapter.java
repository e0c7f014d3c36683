/*
 * Dialog click listener that passes a geolocation permission callback and its origin, together
 * with the clicked dialog and button index, to a Kh handler.
 */
package app.deferred;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.Kh;

public final class ClickAdapter implements DialogInterface.OnClickListener {
    public final int type;
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public ClickAdapter(GeolocationPermissions.Callback callback, String str, int i) {
        this.type = i;
        this.callback = callback;
        this.origin = str;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // Type 0 routes to Kh.a; every other value, negatives included, routes to Kh.b.
        switch (this.type) {
            case 0:
                Kh.a(this.callback, this.origin, dialogInterface, i);
                return;
            default:
                Kh.b(this.callback, this.origin, dialogInterface, i);
                return;
        }
    }
}
