/*
 * Reports a consent form that closed with an error; a dismissal without an error leaves no trace,
 * and nothing is resumed.
 */
package app.ads3;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.util2.Utils;
import log.AppLog;

public final class ConsentDismissLogger implements ConsentForm.OnConsentFormDismissedListener {
    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        // A null FormError means the form closed normally, so only failures reach the warning log,
        // wrapped in an IllegalStateException.
        if (formError != null) {
            AppLog.logger.warnException(new IllegalStateException(Utils.joinFour(
                    "Retrieving user triggered consent failed due to error ",
                    formError.getErrorCode(), ": ", formError.getMessage())));
        }
    }
}
