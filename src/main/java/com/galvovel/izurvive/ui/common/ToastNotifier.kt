/*
 * Shows a long toast telling the user they were removed from the named group; the suspend function
 * switches to the main dispatcher, so coroutines on any dispatcher can call it.
 */
package com.galvovel.izurvive.ui.common

import android.content.Context
import android.widget.Toast
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.Group
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ToastNotifier(val context: Context) {
    suspend fun showKickedFromGroupToast(group: Group) {
        withContext(Dispatchers.Main) {
            Toast.makeText(
                context,
                context.getString(R.string.kicked_from_group_message, group.name),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
