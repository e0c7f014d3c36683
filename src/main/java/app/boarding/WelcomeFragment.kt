/*
 * Inflates the boarding welcome screen and checks that all six of its title and line views exist.
 * It then fills the title and the first welcome line with formatted strings. It keeps no binding
 * and sets no listeners.
 */
package app.boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galvovel.izurvive.R

class WelcomeFragment: BaseWelcomeFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?
                              , savedInstanceState: Bundle?): View? {
        val populate = inflater.inflate(R.layout.fragment_boarding_welcome, container, false)
        // id of the first required view that could not be found
        var missingId = R.id.boarding_welcome_line1_tv
        val aBoolean = populate.findViewById<TextView>(R.id.boarding_welcome_line1_tv)
        // The lookups run in a fixed order and stop at the first missing view, whose id missingId
        // then holds for the exception. The image views and later text views are only checked, not
        // kept.
        if (aBoolean != null) {
            missingId = R.id.boarding_welcome_line2_iv
            if (populate.findViewById<ImageView>(R.id.boarding_welcome_line2_iv) != null) {
                missingId = R.id.boarding_welcome_line2_tv
                if (populate.findViewById<TextView>(R.id.boarding_welcome_line2_tv) != null) {
                    missingId = R.id.boarding_welcome_line3_iv
                    if (populate.findViewById<ImageView>(R.id.boarding_welcome_line3_iv) != null) {
                        missingId = R.id.boarding_welcome_line3_tv
                        if (populate.findViewById<TextView>(R.id.boarding_welcome_line3_tv) != null) {
                            missingId = R.id.boarding_welcome_title_tv
                            val length = populate.findViewById<TextView>(R.id.boarding_welcome_title_tv)
                            if (length != null) {
                                // The layout's root must be a LinearLayout, or this cast throws
                                // ClassCastException.
                                val root = populate as LinearLayout
                                // The title's format string takes the short app name as its
                                // argument, and the first welcome line's format string takes the
                                // game name.
                                length.setText(getString(R.string.boarding_welcome_title,
                                                getString(R.string.app_name_short)))
                                aBoolean.setText(getString(R.string.boarding_welcome_line1,
                                        getString(R.string.game_name)))
                                return root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
                "Missing required view with ID: ".plus(populate.resources.getResourceName(missingId)))
    }
}
