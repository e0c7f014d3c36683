/*
 * Exposes the no-ads entitlement as a flow, requested once from the injected dispatch holder when
 * the view model is built.
 */
package community

import androidx.lifecycle.ViewModel

import app.dispatch.DispatchHolder
import app.map.usecase.EntitlementType

import dagger.hilt.android.lifecycle.HiltViewModel

import flow.Flow2

import javax.inject.Inject

@HiltViewModel
class NoAdsViewModel
@Inject constructor(
    dispatchHolder: DispatchHolder
) : ViewModel() {
    val noAds: Flow2<Boolean> =
        dispatchHolder.fetchEntitlement(EntitlementType.NO_ADS)
}
