/*
 * Wraps one Android Context in a final field and does nothing else.
 */
package app.download;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
