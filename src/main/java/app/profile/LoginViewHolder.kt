/*
 * Holds the login row and sends taps on its button to loginClick with the holder's adapter
 * position.
 */
package app.profile

import com.galvovel.izurvive.databinding.ItemProfileLoginBinding

data class LoginViewHolder(
        val binding: ItemProfileLoginBinding,
        val loginClick: (Int) -> Unit
) : MapsViewHolder(binding.root) {
    init {
        binding.loginBtn.setOnClickListener { loginClick.invoke(bindingAdapterPosition) }
    }
}
