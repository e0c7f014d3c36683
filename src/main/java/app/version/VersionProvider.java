/*
 * Supplies a version string, looked up through an Android Context.
 */
package app.version;

import android.content.Context;

public interface VersionProvider {
    String getVersion(Context context);
}
