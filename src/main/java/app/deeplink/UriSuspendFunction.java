/*
 * Suspendable loader that takes a Uri and a continuation and returns an Object.
 */
package app.deeplink;

import android.net.Uri;

import app.coroutine.Continuation2;

public interface UriSuspendFunction {
    Object load(Uri uri, Continuation2 continuation);
}
