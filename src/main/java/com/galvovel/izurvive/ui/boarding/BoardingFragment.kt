/*
 * Runs a paged onboarding flow in a ViewPager2, sending page changes and button clicks to
 * BoardingViewModel and moving the pager when the view model's flows emit. Previous, next and skip
 * clicks go to the view model, which answers through onNextEvent, onPreviousEvent and onSkipEvent.
 * The fragment turns those events into bounded pager moves or finishes boarding. Each page
 * selection updates the view model and the back callback, and currentPage decides which navigation
 * buttons show. Three PagerStateCollector instances feed the adapter from separate flows. Every
 * collector runs in the view lifecycle scope, so it stops when the binding is cleared.
 */
package com.galvovel.izurvive.ui.boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.boarding.BoardingPagerAdapter
import app.boarding.PagerStateCollector
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.FragmentBoardingBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BoardingFragment : Hilt_BoardingFragment() {

    private val viewModel: BoardingViewModel by viewModels()
    /**
     * Holds the binding only between onCreateView and onDestroyView, and binding throws if it is
     * read outside that window.
     */
    private var _binding: FragmentBoardingBinding? = null
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBoardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts disabled, so on the first page back falls through to the activity's other
        // handlers. onPageSelected enables it from page 1 onward, and each press moves the pager
        // back one page.
        val onBackPressed = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                binding.viewPager.currentItem -= 1
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed
        )

        val boardingPagerAdapter = BoardingPagerAdapter(this@BoardingFragment)
        binding.viewPager.setPageTransformer(
            MarginPageTransformer(
                resources.getDimensionPixelSize(R.dimen.boarding_page_margin)
            )
        )
        binding.viewPager.adapter = boardingPagerAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                val pageCount = binding.viewPager.adapter?.itemCount ?: 0
                // The sum is truncated, so the background moves in whole-page steps. With 4 pages,
                // position 1 and offset 0.6 give 1 / 3, so scrollX becomes a third of the
                // background's measured width.
                var partitionHorizontal =
                    (position + positionOffset).toInt().toFloat() / (pageCount - 1).toFloat()
                if (binding.background.scrollX >= 0) {
                    binding.background.setScrollX(
                        (binding.background.measuredWidth * partitionHorizontal).toInt()
                    )
                }
            }

            override fun onPageSelected(position: Int) {
                onBackPressed.isEnabled = position > 0
                viewModel.onPageSelected(position)
            }
        })

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onNextEvent.collect {
                // Ignores next events on the last page, so currentItem never goes past itemCount -
                // 1.
                if (binding.viewPager.currentItem < boardingPagerAdapter.itemCount - 1) {
                    binding.viewPager.currentItem += 1
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onPreviousEvent.collect {
                // Only steps back from page 1 or later, so a previous event on page 0 leaves the
                // pager where it is.
                if (binding.viewPager.currentItem in 1 until boardingPagerAdapter.itemCount) {
                    binding.viewPager.currentItem -= 1
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.currentPage.collect { page ->
                binding.previousButton.isVisible = page > 0
                binding.nextButton.isVisible = page < boardingPagerAdapter.itemCount
            }
        }

        // The login choice and the sent login or registration request decide pages 3 and 4.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selection.collect(PagerStateCollector(boardingPagerAdapter, this@BoardingFragment, 0))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loginResult.collect(PagerStateCollector(boardingPagerAdapter, this@BoardingFragment, 1))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiResults.collect(PagerStateCollector(boardingPagerAdapter, this@BoardingFragment, 2))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onSkipEvent.collect {
                // Boarding is the root of the back stack (it replaced the start screen), so popping
                // it would leave nothing: skip ends boarding like the last page does.
                viewModel.finish(requireActivity())
            }
        }

        binding.pageIndicator.setViewPager2(binding.viewPager)
        binding.previousButton.setOnClickListener {
            viewModel.onPreviousButtonClicked()
        }

        binding.nextButton.setOnClickListener {
            viewModel.onNextButtonClicked(
                viewPosition = binding.viewPager.currentItem,
                viewCount = boardingPagerAdapter.itemCount,
                activity = requireActivity()
            )
        }

        binding.skipButton.setOnClickListener {
            viewModel.onSkipButtonClicked()
        }

        // Sets the starting button state before currentPage first emits.
        binding.previousButton.isVisible = false
        binding.nextButton.isVisible = true
    }

    override fun onStart() {
        super.onStart()
        // Launched in the view model's scope, so refresh starts on every onStart and is not
        // cancelled when the view goes away.
        viewModel.viewModelScope.launch {
            viewModel.refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the soft keyboard when leaving boarding.
        WindowInsetsControllerCompat(requireActivity().window, binding.root).hide(WindowInsetsCompat.Type.ime())
        // Cleared only after the keyboard call above, which still needs binding.root.
        _binding = null
    }

}
