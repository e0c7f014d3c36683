/*
 * Dialog that picks a color for a Group. It reads the group from its arguments, shows all
 * GroupColor values in a four-column grid, and previews the choice by animating the header
 * background and title text colors. The working choice lives in currentGroupColor. That field goes
 * into the instance state and is read back on re-creation, so an unsaved pick survives. Each
 * selection in the adapter calls groupColorChanged, which updates the field and starts the
 * animation. Only Save hands the color to the view model; Cancel just dismisses.
 */
package com.galvovel.izurvive.ui.profile.groupcolor

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.DialogGroupColorBinding
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.ui.util.toColorInt
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GroupColorDialogFragment : Hilt_GroupColorDialogFragment() {

    private val viewModel by viewModels<GroupColorViewModel>()

    /**
     * _binding is non-null only between onCreateView and onDestroyView, and binding throws outside
     * that window.
     */
    private var _binding: DialogGroupColorBinding? = null
    private val binding: DialogGroupColorBinding
        get() = _binding!!

    /**
     * Restored in onCreateView from the saved state. It falls back to group.color only when there
     * is no saved value.
     */
    lateinit var currentGroupColor: GroupColor

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The check prevents an exception when state is saved before onCreateView has set the
        // field.
        if (::currentGroupColor.isInitialized) outState.putParcelable(STATE_COLOR, currentGroupColor)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy, so binding cannot be used after
        // this point.
        _binding = null
    }

    private lateinit var group: Group

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogGroupColorBinding.inflate(inflater, container, false)

        // The saved value is read before the group, so it takes priority over the group's stored
        // color.
        savedInstanceState?.getParcelable<GroupColor>(STATE_COLOR)?.let { currentGroupColor = it }
        // The argument is set only by newInstance. Without it, the cast throws.
        group = requireArguments().getParcelable<Group>(Arguments.GROUP) as Group
        if (!::currentGroupColor.isInitialized) {
            currentGroupColor = group.color
        }

        // Remove title bar
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        binding.titleText.text = group.name
        val colorAdapter = GroupColorAdapter(
                groupColors = GroupColor.values().toList(),
                selectedColor = currentGroupColor,
                groupColorChanged = { oldGroupColor, newGroupColor -> groupColorChanged(oldGroupColor, newGroupColor) }
        )
        // The grid has four columns.
        binding.colorList.layoutManager = GridLayoutManager(context, 4)
        binding.colorList.adapter = colorAdapter
        binding.colorList.itemAnimator = GroupColorItemAnimator()
        binding.colorList.setHasFixedSize(true)
        binding.positiveButton.setOnClickListener(this::onSaveClick)
        binding.negativeButton.setOnClickListener(this::onCancelClick)
        // Passing the same color as both old and new sets the header and text to the current color
        // from the start; the animation runs from a color to itself.
        groupColorChanged(currentGroupColor, currentGroupColor)

        return binding.root
    }

    private fun groupColorChanged(oldColor: GroupColor, newColor: GroupColor) {
        currentGroupColor = newColor

        // ArgbEvaluator interpolates each channel of the packed ARGB ints, so the header fades
        // between the two colors.
        val colorAnim = ValueAnimator.ofObject(ArgbEvaluator(), oldColor.toColorInt(), newColor.toColorInt())
        colorAnim.addUpdateListener(this::updateBackgroundColor)

        val white = ContextCompat.getColor(requireContext(), R.color.white)
        val black = ContextCompat.getColor(requireContext(), R.color.black)
        val oldTextColor = if (oldColor.isDarkColor) white else black
        // Text is white on dark colors and black on light ones, and the text animation runs
        // between those two choices.
        val newTextColor = if (newColor.isDarkColor) white else black

        val textColorAnim = ValueAnimator.ofObject(ArgbEvaluator(), oldTextColor, newTextColor)
        textColorAnim.addUpdateListener(this::updateTextColors)

        val animSet = AnimatorSet()
        animSet.play(colorAnim).with(textColorAnim)
        // One short platform duration applies to both animators, so the background and text change
        // together.
        animSet.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        /* Cancels the animations when the view is destroyed. The observer is removed again
        once the animations end or are canceled. */
        val observer = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                animSet.cancel()
            }
        }
        animSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) = Unit
            override fun onAnimationEnd(animation: Animator?) {
                viewLifecycleOwner.lifecycle.removeObserver(observer)
            }

            override fun onAnimationCancel(animation: Animator?) {
                viewLifecycleOwner.lifecycle.removeObserver(observer)
            }

            override fun onAnimationRepeat(p0: Animator?) = Unit
        })
        // The observer is registered on the view lifecycle, so a dialog torn down mid-animation
        // stops updating a view that no longer exists.
        viewLifecycleOwner.lifecycle.addObserver(observer)
        animSet.start()
    }

    private fun updateBackgroundColor(animator: ValueAnimator) {
        // Called on each animation frame with the current interpolated ARGB value.
        binding.headerBar.setBackgroundColor(animator.animatedValue as Int)
    }

    private fun updateTextColors(animator: ValueAnimator) {
        binding.titleText.setTextColor(animator.animatedValue as Int)
        binding.subtitleText.setTextColor(animator.animatedValue as Int)
    }

    private fun onSaveClick(view: View) {
        // Passes the original group and the previewed color to the view model, then closes the
        // dialog.
        viewModel.saveGroupColor(group, currentGroupColor)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        // Discards the pick; nothing reaches the view model.
        dismiss()
    }

    companion object {

        /**
         * The key under which onSaveInstanceState stores the working color and onCreateView reads
         * it back.
         */
        private const val STATE_COLOR = "currentGroupColor"

        private object Arguments {
            const val GROUP = "argument_group"
        }

        fun newInstance(group: Group): GroupColorDialogFragment {
            val dialog = GroupColorDialogFragment()
            val args = Bundle()
            // Group is stored as a Parcelable and read back with the same key in onCreateView.
            args.putParcelable(Arguments.GROUP, group)
            dialog.arguments = args
            return dialog
        }
    }
}
