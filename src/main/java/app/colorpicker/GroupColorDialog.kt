/*
 * Dialog for picking a group's color from every GroupColor entry, shown in a 4-column grid.
 * currentGroupColor comes from the saved bundle if present, otherwise from the group, and is saved
 * again so an unconfirmed choice survives recreation. The adapter gets the starting color and a
 * GroupActionDispatcher bound to this dialog. The positive button stores the chosen color's name
 * through the view model's repository and dismisses, while the negative button only dismisses.
 * animateColorChange records a new choice and fades both buttons' text colors from the old color
 * to the new.
 */
package app.colorpicker

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.GridLayoutManager
import app.extensions.getParcelableCompat
import app.util.toColorInt
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.DialogGroupColorBinding
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupColor
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GroupColorDialog : BaseInjectFragment() {

    lateinit var group: Group
    lateinit var currentGroupColor: GroupColor
    val viewModel by viewModels<GroupColorViewModel>()
    var binding: DialogGroupColorBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogGroupColorBinding.inflate(inflater, container, false)
        this.binding = binding

        // Runs before the group default below, so a restored choice wins over the group's stored
        // color.
        savedInstanceState?.getParcelableCompat<GroupColor>(CURRENT_GROUP_COLOR)?.let {
            currentGroupColor = it
        }

        // The !! throws unless the caller put a Group under ARGUMENT_GROUP.
        group = requireArguments().getParcelableCompat<Group>(ARGUMENT_GROUP)!!
        if (!::currentGroupColor.isInitialized) {
            currentGroupColor = group.color
        }

        // The !! throws if the fragment is not showing a dialog.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        binding.titleTv.text = group.name

        val adapter = GroupColorAdapter(
            GroupColor.entries,
            currentGroupColor,
            GroupActionDispatcher(this)
        )

        binding.colorRv.apply {
            layoutManager = GridLayoutManager(context, 4)
            this.adapter = adapter
            itemAnimator = ColorItemAnimator()
            // Item count never changes, so RecyclerView can skip measuring itself on item changes.
            setHasFixedSize(true)
        }

        binding.positiveBtn.setOnClickListener {
            // Persists the enum constant's name, not a color int.
            viewModel.repository.updateColor(group.id, currentGroupColor.name)
            dismiss()
        }

        binding.negativeBtn.setOnClickListener {
            dismiss()
        }

        // Same start and end color, so this only sets the buttons' initial text colors.
        animateColorChange(currentGroupColor, currentGroupColor)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding makes any running animator's binding?.run updates skip the destroyed
        // views.
        this.binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(CURRENT_GROUP_COLOR, currentGroupColor)
    }

    fun animateColorChange(color: GroupColor, newColor: GroupColor) {
        // Set before animating so a save or confirm during the fade already uses the new color.
        currentGroupColor = newColor

        val animator = ValueAnimator.ofObject(
            ArgbEvaluator(),
            color.toColorInt(),
            newColor.toColorInt()
        )
        animator.addUpdateListener {
            binding?.run {
                // The negative button's text takes the group color itself.
                negativeBtn.setTextColor(it.animatedValue as Int)
            }
        }
        val white = requireContext().getColor(R.color.white)
        val black = requireContext().getColor(R.color.black)
        val animator2 = ValueAnimator.ofObject(
            ArgbEvaluator(),
            if (color.isDarkColor) white else black,
            if (newColor.isDarkColor) white else black
        )
        animator2.addUpdateListener {
            binding?.run {
                positiveBtn.setTextColor(it.animatedValue as Int)
            }
        }
        val set = AnimatorSet()
        set.play(animator)
            .with(animator2)

        // Duration set on the set applies to both animators.
        set.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        // Cancel the animation if the view is destroyed before it ends
        val listener = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) set.cancel()
        }
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Cancelling also ends the set, so the observer is removed on either path.
                viewLifecycleOwner.lifecycle.removeObserver(listener)
            }
        })
        viewLifecycleOwner.lifecycle.addObserver(listener)

        set.start()
    }

    companion object {
        /**
         * Kept private; ARGUMENT_GROUP is public for callers building the arguments.
         */
        private const val CURRENT_GROUP_COLOR = "currentGroupColor"
        const val ARGUMENT_GROUP = "argument_group"
    }
}
