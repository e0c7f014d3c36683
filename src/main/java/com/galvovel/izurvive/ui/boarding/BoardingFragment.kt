package com.galvovel.izurvive.ui.boarding

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import bindings.SingleViewBinding
import app.boarding.BoardingPagerAdapter
import boarding.BoardingViewModel
import app.boarding.HiltBoardingFragmentBase
import com.galvovel.izurvive.R
import com.galvovel.pageindicator.WormDotsIndicator
import app.ui3.WindowInsetsControllerApi26
import app.ui3.WindowInsetsControllerApi30
import app.ui3.WindowInsetsControllerApi35
import app.ui3.WindowInsetsControllerBase
import keyboard.KeyboardController
import kotlinx.coroutines.launch
import layouts.BoardingBinding
import pager.PageMarginTransformer
import views.ViewFinder

class BoardingFragment : HiltBoardingFragmentBase() {

    private val viewModel: BoardingViewModel by viewModels()
    private var _binding: BoardingBinding? = null
    /**
     * Throws if read before onCreateView stores the binding or after onDestroyView clears it, so
     * use it only while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_boarding, container, false)
        // Looks up each required view; the id of the first missing one is reported
        var missingId = R.id.background
        val background = ViewFinder.findChildView(R.id.background, view) as HorizontalScrollView?
        if (background != null) {
            missingId = R.id.background_layout
            val backgroundLayout = ViewFinder.findChildView(R.id.background_layout, view)
            if (backgroundLayout != null) {
                val backgroundImage = backgroundLayout as ImageView
                val backgroundBinding = SingleViewBinding(0, backgroundImage, backgroundImage)
                missingId = R.id.footer_view
                val footerView = ViewFinder.findChildView(R.id.footer_view, view) as FrameLayout?
                if (footerView != null) {
                    missingId = R.id.next_btn
                    val nextButton = ViewFinder.findChildView(R.id.next_btn, view) as Button?
                    if (nextButton != null) {
                        missingId = R.id.page_indicator
                        val pageIndicator =
                            ViewFinder.findChildView(R.id.page_indicator, view) as WormDotsIndicator?
                        if (pageIndicator != null) {
                            missingId = R.id.previous_btn
                            val previousButton = ViewFinder.findChildView(R.id.previous_btn, view) as Button?
                            if (previousButton != null) {
                                missingId = R.id.skip_btn
                                val skipButton = ViewFinder.findChildView(R.id.skip_btn, view) as Button?
                                if (skipButton != null) {
                                    missingId = R.id.view_pager
                                    val viewPager =
                                        ViewFinder.findChildView(R.id.view_pager, view) as ViewPager2?
                                    if (viewPager != null) {
                                        // The layout root must be a RelativeLayout; any other type
                                        // fails this cast with a ClassCastException.
                                        val root = view as RelativeLayout
                                        _binding = BoardingBinding(
                                            root,
                                            background,
                                            backgroundBinding,
                                            footerView,
                                            nextButton,
                                            pageIndicator,
                                            previousButton,
                                            skipButton,
                                            viewPager
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then names that first missing view,
        // not any later one.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts disabled, so on the first page back falls through to the default handling;
        // onPageSelected enables it from page 1 on.
        val onBackPressed = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                binding.viewPager.currentItem -= 1
            }
        }
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed
        )

        val boardingPagerAdapter = BoardingPagerAdapter(this@BoardingFragment)
        binding.viewPager.setPageTransformer(
            PageMarginTransformer(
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
                // The sum is truncated before dividing, so the background moves in whole-page
                // steps. With 4 pages, position 1 and offset 0.6 give 1 / 3, which scrolls to a
                // third of the measured width.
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

        // These collectors run in the view lifecycle scope and are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onNextEvent.collect {
                // Advances only while below the last page, so a next event on the final page is
                // ignored.
                if (binding.viewPager.currentItem < boardingPagerAdapter.itemCount - 1) {
                    binding.viewPager.currentItem += 1
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onPreviousEvent.collect {
                // Steps back only from pages 1 through itemCount - 1, so page 0 stays put.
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

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onSkipEvent.collect {
                parentFragmentManager.popBackStack()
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

        // Initial state for page 0, matching what onPageSelected sets later: the previous button
        // is hidden and next is shown.
        binding.previousButton.isVisible = false
        binding.nextButton.isVisible = true
    }

    override fun onStart() {
        super.onStart()
        // Runs in the ViewModel scope, so the refresh is not cancelled when the fragment stops; it
        // starts again on every onStart.
        viewModel.viewModelScope.launch {
            viewModel.refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val window: Window = requireActivity().window
        // The binding is read here because _binding is cleared at the end of this method.
        val keyboardController = KeyboardController(binding.root)
        val sdkInt = Build.VERSION.SDK_INT
        // Picks the insets controller implementation for the running platform version
        val insetsController = if (sdkInt >= 35) {
            WindowInsetsControllerApi35(window, keyboardController)
        } else if (sdkInt >= 30) {
            WindowInsetsControllerApi30(window, keyboardController)
        } else if (sdkInt >= 26) {
            WindowInsetsControllerApi26(window, keyboardController)
        } else {
            WindowInsetsControllerBase(window, keyboardController)
        }
        insetsController.hide(8)
        _binding = null
    }

}
