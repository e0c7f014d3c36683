/*
 * Shows the text in a long-duration Snackbar anchored to the binding's root view.
 */
package app.util3

import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar

fun show(binding: ViewBinding, text: String) {
    binding.root.run {
        Snackbar.make(this, text, Snackbar.LENGTH_LONG).run {
            show()
        }
    }
}
