/*
 * Shows the static welcome screen of the boarding flow. The title and first line come from format
 * strings, filled with the short app name and the game name respectively. The binding stays local
 * because nothing reads the view after inflation.
 */
package com.galvovel.izurvive.ui.boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.FragmentBoardingWelcomeBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BoardingWelcomeFragment : Hilt_BoardingWelcomeFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBoardingWelcomeBinding.inflate(inflater, container, false)
        binding.boardingWelcomeTitleTv.text = getString(
            R.string.boarding_welcome_title,
            getString(R.string.app_name_short))
        binding.boardingWelcomeLine1Tv.text = getString(
            R.string.boarding_welcome_line1, getString(R.string.game_name))
        return binding.root
    }
}
