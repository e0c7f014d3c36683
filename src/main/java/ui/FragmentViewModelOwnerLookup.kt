/*
 * Resolves the lazy owner on each call and returns either its ViewModelStore or its default
 * CreationExtras, as chosen by the fixed id.
 */
package ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class FragmentViewModelOwnerLookup(
    private val viewModelOwner: Lazy<ViewModelStoreOwner>,
    private val id: Int,
) : Function0<Any> {
    override fun invoke(): Any =
        when(id) {
            // Ids 1, 3, 5 and 7 select the store; any other id, such as 2 or 9, takes the extras
            // branch, which falls back to CreationExtras.Empty.
            1, 3, 5, 7 ->  viewModelOwner.value.viewModelStore
            else ->
            ((viewModelOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty)
        }
}
