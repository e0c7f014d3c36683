/*
 * Serves as the per-view-model dependency graph, created from the application component and a
 * SavedStateHandle. Its numbered SwitchingProviders each receive the application component, this
 * component and an id. The two factory methods read application-level providers through
 * appComponent and build new objects on each call, so values taken from those providers come from
 * the application graph rather than from this component.
 */
package app.di

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import appcontext.ContextFactory
import connector.BillingConnector
import dagger.hilt.internal.GeneratedComponent
import purchases.PurchaseRepository
import app.session.SessionHolder
import app.binding.ViewBindingHolder

class ViewModelComponent(val appComponent: AppComponent2, retainedComponent: RetainedComponent, val savedStateHandle: SavedStateHandle) : el.e_2, GeneratedComponent {

    /**
     * Ids run from 0 through 27 and every provider passes the same final argument 1, so the id
     * alone tells these providers apart.
     */
    val switchingProvider0 = SwitchingProvider(appComponent, this, 0, 1)

    val switchingProvider1 = SwitchingProvider(appComponent, this, 1, 1)

    val switchingProvider2 = SwitchingProvider(appComponent, this, 2, 1)

    val switchingProvider3 = SwitchingProvider(appComponent, this, 3, 1)

    val switchingProvider4 = SwitchingProvider(appComponent, this, 4, 1)

    val switchingProvider5 = SwitchingProvider(appComponent, this, 5, 1)

    val switchingProvider6 = SwitchingProvider(appComponent, this, 6, 1)

    val switchingProvider7 = SwitchingProvider(appComponent, this, 7, 1)

    val switchingProvider8 = SwitchingProvider(appComponent, this, 8, 1)

    val switchingProvider9 = SwitchingProvider(appComponent, this, 9, 1)

    val switchingProvider10 = SwitchingProvider(appComponent, this, 10, 1)

    val switchingProvider11 = SwitchingProvider(appComponent, this, 11, 1)

    val switchingProvider12 = SwitchingProvider(appComponent, this, 12, 1)

    val switchingProvider13 = SwitchingProvider(appComponent, this, 13, 1)

    val switchingProvider14 = SwitchingProvider(appComponent, this, 14, 1)

    val switchingProvider15 = SwitchingProvider(appComponent, this, 15, 1)

    val switchingProvider16 = SwitchingProvider(appComponent, this, 16, 1)

    val switchingProvider17 = SwitchingProvider(appComponent, this, 17, 1)

    val switchingProvider18 = SwitchingProvider(appComponent, this, 18, 1)

    val switchingProvider19 = SwitchingProvider(appComponent, this, 19, 1)

    val switchingProvider20 = SwitchingProvider(appComponent, this, 20, 1)

    val switchingProvider21 = SwitchingProvider(appComponent, this, 21, 1)

    val switchingProvider22 = SwitchingProvider(appComponent, this, 22, 1)

    val switchingProvider23 = SwitchingProvider(appComponent, this, 23, 1)

    val switchingProvider24 = SwitchingProvider(appComponent, this, 24, 1)

    val switchingProvider25 = SwitchingProvider(appComponent, this, 25, 1)

    val switchingProvider26 = SwitchingProvider(appComponent, this, 26, 1)

    val switchingProvider27 = SwitchingProvider(appComponent, this, 27, 1)

    /**
     * Builds a ContextFactory from the application Context with a zero byte, the same way
     * AppComponent2.createApiClient does, and passes it with the constant 8 to a new
     * ViewBindingHolder on every call.
     */
    fun createSettingsStore(): ViewBindingHolder {
        val context = appComponent.context.get() as Context
        val contextFactory = ContextFactory(context, 0.toByte())
        return ViewBindingHolder(8, contextFactory)
    }

    /**
     * Takes the purchase repository and billing connector from application-level providers and
     * asks the application component for a new ApiScope, so this holder depends on that
     * component's Moshi and Context bindings as well.
     */
    fun createMapViewModelUseCase(): SessionHolder =
        SessionHolder(
            appComponent.purchaseRepository.get() as PurchaseRepository,
            appComponent.billingConnector.get() as BillingConnector,
            appComponent.createApiClient(),
        )
}
