/*
 * Lazily resolves an owner and returns either its view model store or its creation extras, chosen
 * by kind. Even kinds from 0 to 28 give the store, and every other kind gives the extras.
 */
package app.map

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class ParamContinuation(private val owner: Lazy<*>,
                        private val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            // Example: kind 4 returns the store, but kinds 5 and 30 fall to the else branch and
            // return extras.
            0, 2, 4, 6, 8, 10, 12, 14,
            16, 18, 20, 22, 24, 26, 28 ->
                (owner.value as ViewModelStoreOwner).viewModelStore
            else ->
                (owner.value as ViewModelStoreOwner).let {
                    // Owners without a default factory get CreationExtras.Empty instead.
                    if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras
                    else CreationExtras.Empty
                }
        }
    }
}
