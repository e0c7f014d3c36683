/*
 * Wraps MoPub SDK initialization, configured with the banner ad unit id, in an RxJava Completable
 * that completes when the SDK's init callback fires.
 */
package com.galvovel.izurvive.data

import android.content.Context
import com.galvovel.izurvive.R
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import io.reactivex.Completable
import io.reactivex.CompletableEmitter

class AdManager(context: Context) {

    /**
     * cache() starts the SDK only on the first subscription and replays that completion to every
     * later subscriber.
     */
    val sdkInitialization = Completable.create { emitter -> initializeSdk(context, emitter) }
            .cache()

    private fun initializeSdk(context: Context, emitter: CompletableEmitter) {
        val sdkConfiguration = SdkConfiguration.Builder(context.getString(R.string.mopub_banner_unit_id)).build()
        MoPub.initializeSdk(context, sdkConfiguration) { signalComplete(emitter) }
    }

    private fun signalComplete(emitter: CompletableEmitter) {
        emitter.onComplete()
    }
}
