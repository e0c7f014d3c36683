/*
 * Turns the callback-based AdMob initialization into a point a suspended coroutine can await: the
 * listener holds the waiting continuation and resumes it when initialization reports completion.
 */
package app.ads3;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.coroutine.CancellableContinuation;
import app.util.lazy.Unit;
import log.AppLog;

public final class AdMobInitListener implements OnInitializationCompleteListener {
    public final CancellableContinuation $continuation$inlined;

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void a(InitializationStatus initialization) {
        AppLog.logger.info("Admob init finished");
        // The status argument is never read; resuming with Unit tells the waiting caller only that
        // initialization finished, with no outcome attached.
        this.$continuation$inlined.resumeWith(Unit.INSTANCE);
    }

    public AdMobInitListener(CancellableContinuation cancellableContinuation) {
        this.$continuation$inlined = cancellableContinuation;
    }
}
