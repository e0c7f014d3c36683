/*
 * Shows an editing panel for one map shape. setMarker turns a polyline, polygon or circle marker
 * into a State snapshot, and render copies that snapshot into the views. User edits leave only
 * through the callback properties, so the host must update the marker and call setMarker again for
 * the panel to reflect the change. The last rendered State is kept so the name watcher can tell
 * user typing from text that render set itself. setGroups and setShapeColors fill the two
 * adapters, and init builds the help popup and the stroke color popup once.
 */
package com.galvovel.izurvive.ui.map

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.PopupWindowCompat
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.LayoutMapEditShapeBinding
import com.galvovel.izurvive.databinding.LayoutShapeEditHelpBinding
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.ShapeColor
import com.galvovel.izurvive.ui.map.markers.EditCircleMarker
import com.galvovel.izurvive.ui.map.markers.EditPolygonMarker
import com.galvovel.izurvive.ui.map.markers.EditPolylineMarker
import com.galvovel.izurvive.ui.map.markers.EditShapeMarker
import com.galvovel.izurvive.util.colorToHex
import com.galvovel.izurvive.util.setVisibleOrInvisible

class EditShapeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Everything the panel displays, derived per marker type in setMarker; a null or blank name
     * both mean no name.
     */
    private data class State(
        val name: String?,
        val nameHint: String,
        val description: String,
        val group: Group,
        val creatorName: String?,
        val ownerVisible: Boolean,
        val strokeColor: String,
        val groupSelectionEnabled: Boolean,
        val deleteBtnVisible: Boolean,
        val saveBtnEnabled: Boolean
    )

    private val groupsAdapter = GroupsAdapter(context)
    private val colorsAdapter = ColorsAdapter(context)
    /**
     * Last rendered state; null until the first setMarker, so until then the name watcher compares
     * typed text against null.
     */
    private var state: State? = null

    private var _binding: LayoutMapEditShapeBinding? = null
    /**
     * Throws IllegalStateException while the binding is null; both bindings are set in init, so
     * they can be read after construction.
     */
    private val binding get() = checkNotNull(_binding)
    private var _helpContentBinding: LayoutShapeEditHelpBinding? = null
    private val helpContentBinding get() = checkNotNull(_helpContentBinding)

    var onNameChange: ((name: String?) -> Unit)? = null
    var onGroupChange: ((group: Group) -> Unit)? = null
    var onStrokeColorChange: ((strokeColor: String) -> Unit)? = null
    var onFillColorChange: ((fillColor: String) -> Unit)? = null
    var onSaveClick: (() -> Unit)? = null
    var onRemoveClick: (() -> Unit)? = null
    var onCancelClick: (() -> Unit)? = null

    private fun render(state: State) {
        // Stored before any view is touched, so the setText below runs the name watcher against
        // the new state; the watcher then sees equal names and does not call onNameChange.
        this.state = state

        val name = binding.shapeNameInput.text.toString().ifBlank { null }
        val newName = state.name.takeIf { it.isNullOrBlank().not() }
        // Blank and null are both turned into null before comparing, so an empty field and a name
        // of "  " count as equal and the field is left untouched, keeping the cursor and any
        // typing in progress.
        if (name != newName) binding.shapeNameInput.setText(newName)
        binding.shapeNameInput.hint = state.nameHint
        binding.shapeCreatorText.text = state.creatorName?.let { context.getString(R.string.created_by, it) }
        binding.shapeCreatorText.setVisibleOrInvisible(state.ownerVisible)
        helpContentBinding.root.text = state.description
        binding.shapeGroupLayout.isEnabled = state.groupSelectionEnabled
        binding.shapeRemoveButton.visibility = if (state.deleteBtnVisible) View.VISIBLE else View.GONE
        binding.shapeOkButton.isEnabled = state.saveBtnEnabled
        (binding.shapeColorView.background as GradientDrawable).setColor(Color.parseColor(state.strokeColor))

        // On newer platforms setText with filter false sets the group name without running the
        // adapter filter, so the dropdown stays closed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            binding.shapeGroupInput.setText(state.group.name, false)
        } else {
            // Detach the adapter so setting the text does not open the dropdown
            binding.shapeGroupInput.setAdapter(null)
            binding.shapeGroupInput.setText(state.group.name)
            binding.shapeGroupInput.setAdapter(groupsAdapter)
        }
    }

    fun setMarker(marker: EditShapeMarker) {
        // For all three types, an unsaved marker allows group selection but hides the delete
        // button and the creator line, and a saved marker does the reverse. Save is enabled once
        // the shape has enough geometry: a polyline needs at least 2 coordinates, a polygon at
        // least 3 (so a polygon with 2 gets a disabled button), and a circle needs both a
        // coordinate and a radius.
        render(when(marker) {
            is EditPolylineMarker -> State(
                marker.name,
                context.getString(R.string.title_polyline),
                context.getString(R.string.text_polyline_description),
                marker.group,
                marker.creatorMembership?.user?.username,
                marker.isUnsaved.not(),
                marker.strokeColor,
                marker.isUnsaved,
                marker.isUnsaved.not(),
                marker.coordinates.size >= 2,
            )
            is EditPolygonMarker -> State(
                marker.name,
                context.getString(R.string.title_polygon),
                context.getString(R.string.text_polygon_description),
                marker.group,
                marker.creatorMembership?.user?.username,
                marker.isUnsaved.not(),
                marker.strokeColor,
                marker.isUnsaved,
                marker.isUnsaved.not(),
                marker.coordinates.size >= 3,
            )
            is EditCircleMarker -> State(
                marker.name,
                context.getString(R.string.title_circle),
                context.getString(R.string.text_circle_description),
                marker.group,
                marker.creatorMembership?.user?.username,
                marker.isUnsaved.not(),
                marker.strokeColor,
                marker.isUnsaved,
                marker.isUnsaved.not(),
                marker.coordinate != null && marker.radius != null,
            )
        })
    }

    fun setGroups(groups: List<Group>) {
        groupsAdapter.setGroups(groups)
    }

    fun setShapeColors(colors: List<String>) {
        // Each color is parsed and then formatted by colorToHex, so the adapter and
        // onStrokeColorChange see one form; an unparseable entry throws IllegalArgumentException
        // and no colors are set.
        colorsAdapter.setColors(colors.map { Color.parseColor(it).colorToHex() })
    }

    init {
        // Inflated with this view as parent, so the layout becomes this view's children; every
        // later binding access depends on it.
        _binding = LayoutMapEditShapeBinding.inflate(LayoutInflater.from(context), this)
        val popupWindow = PopupWindow(context, null, R.attr.listPopupWindowStyle)
        // Inflated without a parent because it becomes the help popup's content; render writes the
        // description into its root text.
        _helpContentBinding = LayoutShapeEditHelpBinding.inflate(LayoutInflater.from(context))
        popupWindow.isOutsideTouchable = true
        popupWindow.contentView = helpContentBinding.root
        binding.shapeHelpIcon.setOnClickListener {
            // Measuring first gives measuredHeight a value even before the popup has ever been
            // shown.
            helpContentBinding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // The y offset is minus the icon height minus the content height, which lifts the
            // popup above the icon instead of below it; for example, a 48px icon and 200px content
            // give -248.
            PopupWindowCompat.showAsDropDown(popupWindow, binding.shapeHelpIcon, 0, -binding.shapeHelpIcon.height - helpContentBinding.root.measuredHeight, Gravity.END or Gravity.BOTTOM)
        }
        // Tapping the help text closes it, and isOutsideTouchable lets touches outside close it
        // too.
        popupWindow.contentView.setOnClickListener { popupWindow.dismiss() }

        val strokePopupWindow = ListPopupWindow(context)
        strokePopupWindow.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        strokePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        // Anchored to the border view, although it is opened by tapping the color view.
        strokePopupWindow.setAnchorView(binding.shapeColorBorderView)
        strokePopupWindow.setAdapter(colorsAdapter)
        // The swatch is recoloured at once, before any render. The host gets the stroke color
        // first, then the fill color derived from it by ShapeColor.strokeToFillColor.
        strokePopupWindow.setOnItemClickListener { _, _, position, _ ->
            val strokeColor = colorsAdapter.getItem(position)
            val fillColor = ShapeColor.strokeToFillColor(strokeColor)
            (binding.shapeColorView.background as GradientDrawable).setColor(Color.parseColor(strokeColor))
            onStrokeColorChange?.invoke(strokeColor)
            onFillColorChange?.invoke(fillColor)
            strokePopupWindow.dismiss()
        }

        binding.shapeNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Blank text is reported as null, and a name is sent only when it differs from the
                // last rendered name, so text written by render is not echoed back.
                val name = editable?.toString().takeIf { it.isNullOrBlank().not() }
                val prev = state?.name.takeIf { it.isNullOrBlank().not() }
                if (name != prev) onNameChange?.invoke(name)
            }
        })

        binding.shapeGroupInput.setAdapter(groupsAdapter)
        // position indexes groups directly; this works because the adapter filter never removes or
        // reorders entries.
        binding.shapeGroupInput.setOnItemClickListener { _, _, position, _ ->
            onGroupChange?.invoke(groupsAdapter.groups[position])
        }

        binding.shapeColorView.setOnClickListener { strokePopupWindow.show() }

        binding.shapeOkButton.setOnClickListener {
            // All three buttons clear focus from the name field and hide the keyboard before
            // calling back; if the context is not an Activity, hiding the keyboard is skipped.
            binding.shapeNameInput.clearFocus()
            (context as? Activity)?.window?.let { w -> WindowInsetsControllerCompat(w, this).hide(
                WindowInsetsCompat.Type.ime()) }
            onSaveClick?.invoke()
        }
        binding.shapeCancelButton.setOnClickListener {
            binding.shapeNameInput.clearFocus()
            (context as? Activity)?.window?.let { w -> WindowInsetsControllerCompat(w, this).hide(
                WindowInsetsCompat.Type.ime()) }
            onCancelClick?.invoke()
        }
        binding.shapeRemoveButton.setOnClickListener {
            binding.shapeNameInput.clearFocus()
            (context as? Activity)?.window?.let { w -> WindowInsetsControllerCompat(w, this).hide(
                WindowInsetsCompat.Type.ime()) }
            onRemoveClick?.invoke()
        }
    }
}
