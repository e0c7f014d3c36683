/*
 * Supplies ViewModel plumbing from a lazily resolved owner. Depending on kind, invoking it returns
 * the owner's ViewModelStore, its default CreationExtras, or the wrapped object unchanged. The
 * lazy's value is read on each call, not at construction, so the owner is resolved only when a
 * store or extras is first needed.
 */
package app.boarding

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Except for kind 12, ownerLazy must be a Lazy whose value is a ViewModelStoreOwner, or the casts
 * throw ClassCastException.
 */
class ViewModelLazyProvider(private val kind: Int, private val ownerLazy: Any): () -> Any {

    private fun creationExtras(): CreationExtras {
        val viewModelStoreOwner = (ownerLazy as Lazy<*>).value as ViewModelStoreOwner
        // Owners without a default factory get CreationExtras.Empty instead of failing.
        val factoryOwner = viewModelStoreOwner as? HasDefaultViewModelProviderFactory
        return factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }

    private fun viewModelStore(): ViewModelStore {
        return ((ownerLazy as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
    }

    // Selects what the lazily resolved owner supplies; 12 hands back the wrapped value itself
    override fun invoke(): Any {
        // Below 12, even kinds give the store and odd kinds give the extras. Above 12 the parity
        // flips, so 7 gives extras while 13 gives the store. Any kind outside 0..28 gives the
        // store.
        return when(kind) {
            0 -> viewModelStore()
            1 -> creationExtras()
            2 -> viewModelStore()
            3 -> creationExtras()
            4 -> viewModelStore()
            5 -> creationExtras()
            6 -> viewModelStore()
            7 -> creationExtras()
            8 -> viewModelStore()
            9 -> creationExtras()
            10 -> viewModelStore()
            11 -> creationExtras()
            12 -> ownerLazy
            13 -> viewModelStore()
            14 -> creationExtras()
            15 -> viewModelStore()
            16 -> creationExtras()
            17 -> viewModelStore()
            18 -> creationExtras()
            19 -> viewModelStore()
            20 -> creationExtras()
            21 -> viewModelStore()
            22 -> creationExtras()
            23 -> viewModelStore()
            24 -> creationExtras()
            25 -> viewModelStore()
            26 -> creationExtras()
            27 -> viewModelStore()
            28 -> creationExtras()
            else -> viewModelStore()
        }
    }
}
