/*
 * Shows and edits one map shape (position marker, polyline, polygon or circle) as a vertical form.
 * bindMarker fills the name, note, group, color, marker type and skin fields from the shape, and
 * enables save only when the shape passes the rules for its kind. The view keeps no edited values
 * of its own: typing, picks from the dropdown popups, the color dialog, save, delete and close are
 * all passed out through nullable callback properties. Apart from the two text boxes, the fields
 * change only when bindMarker is called again. The four popups and the color dialog are built
 * once, and binding null hides the form and dismisses every popup.
 */
package com.galvovel.izurvive.ui.map.markers

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.MarkerType
import com.galvovel.izurvive.model.SkinType

import editing.ColorListAdapter
import editing.GroupListAdapter
import editing.Circle
import editing.ColorPickerListener
import editing.ColorTypeIdent
import editing.Polygon
import editing.SkinTypeAdapter
import editing.Polyline
import editing.PositionMarker
import editing.MarkerTypeAdapter

import databinding.EditMarkerViewBinding
import databinding.MarkerColorPickerBinding

import colors.toArgb

import shapes.MapShape

import popup.DropdownPopup

class EditMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STYLE
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_STYLE = 0

        /**
         * The when has no else branch, so a new MapShape subtype will not compile until a branch
         * is added here and in the two getters below.
         */
        private val MapShape.colorHex: String
            get() = when (this) {
                is PositionMarker -> color
                is Polyline -> color
                is Polygon -> color
                is Circle -> color
            }

        /**
         * Returns the subtype's own name, which may be null, for example on a shape that has just
         * been started.
         */
        private val MapShape.name: String?
            get() = when (this) {
                is PositionMarker -> name
                is Polyline -> name
                is Polygon -> name
                is Circle -> name
            }

        private val MapShape.note: String?
            get() = when (this) {
                is PositionMarker -> note
                is Polyline -> note
                is Polygon -> note
                is Circle -> note
            }
    }

    /**
     * Passing this as the parent attaches the inflated layout directly under this LinearLayout.
     */
    private val binding: EditMarkerViewBinding =
        EditMarkerViewBinding.inflate(LayoutInflater.from(context), this)

    private val markerTypePopup: DropdownPopup = DropdownPopup(context)

    private val groupPopup: DropdownPopup = DropdownPopup(context)

    private val colorPopup: DropdownPopup = DropdownPopup(context)

    /**
     * Inflated without a parent, because it becomes the content of colorPickerDialog rather than
     * part of this layout.
     */
    private val colorPickerBinding: MarkerColorPickerBinding = MarkerColorPickerBinding.inflate(
        LayoutInflater.from(context)
    )

    private val skinTypePopup: DropdownPopup = DropdownPopup(context)

    /**
     * When a callback is unset, its action does nothing beyond closing the popup or hiding the
     * keyboard.
     */
    var openSkinPack: ((SkinType) -> Unit)? = null

    var updateEditShapeName: ((String) -> Unit)? = null

    var updateEditShapeNote: ((String) -> Unit)? = null

    var updateEditShapeGroup: ((String) -> Unit)? = null

    var updateEditPositionMarkerType: ((MarkerType) -> Unit)? = null

    var updateEditPositionMarkerSkinType: ((SkinType) -> Unit)? = null

    var updateEditShapeFillColor: ((Int) -> Unit)? = null

    var updateEditShapeStrokeColor: ((Int) -> Unit)? = null

    var saveEditMarker: (() -> Unit)? = null

    var removeEditMarker: (() -> Unit)? = null

    var cancelEditMarker: (() -> Unit)? = null

    /**
     * Reports the picked group's id, not the whole item, and then closes the group dropdown.
     */
    private val groupAdapter: GroupListAdapter = GroupListAdapter { item ->
        updateEditShapeGroup?.invoke(item.id)
        groupPopup.dismiss()
    }

    private val markerTypeAdapter: MarkerTypeAdapter = MarkerTypeAdapter { item ->
        updateEditPositionMarkerType?.invoke(item)
        markerTypePopup.dismiss()
    }

    /**
     * Built once and reused; bindMarker presets the picker to the shape's current color. Whatever
     * color the user confirms here is always reported as a stroke color.
     */
    private val colorPickerDialog = MaterialAlertDialogBuilder(context)
        .setView(colorPickerBinding.root)
        .setPositiveButton(R.string.ok) { _, _ ->
            val color = colorPickerBinding.colorPickerView.color
            updateEditShapeStrokeColor?.invoke(color)
        }
        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        .create()

    /**
     * The tapped item's ident decides whether the color goes to the fill or the stroke callback.
     * The custom entry closes the dropdown before opening the picker dialog, so the two never show
     * at the same time.
     */
    private val colorAdapter: ColorListAdapter = ColorListAdapter(
        colorPickerListener = ColorPickerListener { color, item ->
            when (item.getIdent()) {
                ColorTypeIdent.FILL -> updateEditShapeFillColor?.invoke(color)
                ColorTypeIdent.STROKE -> updateEditShapeStrokeColor?.invoke(color)
            }
            colorPopup.dismiss()
        },
        customColorListener = {
            colorPopup.dismiss()
            colorPickerDialog.show()
        }
    )

    private val skinTypeAdapter: SkinTypeAdapter = SkinTypeAdapter(
        itemClick = { item ->
            updateEditPositionMarkerSkinType?.invoke(item)
            skinTypePopup.dismiss()
        },
        openSkinPack = { item ->
            openSkinPack?.invoke(item)
        }
    )

    /**
     * The last shape passed to bindMarker. It is compared with the next one to decide how much of
     * the form to rebuild.
     */
    private var marker: MapShape? = null

    /**
     * Listeners and popups are wired once here; bindMarker only changes state and content.
     */
    init {
        orientation = VERTICAL
        binding.apply {
            closeIv.setOnClickListener {
                cancelEditMarker?.invoke()
            }
            // afterTextChanged also fires when bindMarker calls setText, so binding a shape with a
            // new id echoes that shape's own name back through updateEditShapeName.
            nameEt.addTextChangedListener {
                updateEditShapeName?.invoke(it?.toString().orEmpty())
            }
            deleteBtn.setOnClickListener {
                hideKeyboard()
                removeEditMarker?.invoke()
            }
            saveBtn.setOnClickListener {
                hideKeyboard()
                saveEditMarker?.invoke()
            }
            noteTil.run {
                // Matches the 255-character check that bindMarker uses to flag the note and block
                // saving.
                counterMaxLength = 255
            }
            noteEt.addTextChangedListener {
                updateEditShapeNote?.invoke(it?.toString().orEmpty())
            }
            groupPopup.run {
                contentView = RecyclerView(context).apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = groupAdapter
                }
                isFocusable = true
                // Focusable lets a tap outside or the back key dismiss the popup, and
                // INPUT_METHOD_NOT_NEEDED keeps the keyboard from opening with it.
                inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            }
            groupCv.setOnClickListener {
                hideKeyboard()
                groupPopup.showAsDropDown(it)
            }
            markerTypePopup.run {
                contentView = RecyclerView(context).apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = markerTypeAdapter
                }
                isFocusable = true
                inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            }
            positionMarkerTypeIv.setOnClickListener {
                hideKeyboard()
                markerTypePopup.showAsDropDown(it)
            }
            colorPopup.run {
                contentView = RecyclerView(context).apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = colorAdapter
                }
                isFocusable = true
                inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            }
            colorIv.setOnClickListener {
                hideKeyboard()
                colorPopup.showAsDropDown(it)
            }
            // Flexbox wraps skin items onto several rows. Nested scrolling is turned off so the
            // list scrolls with its parent, and the null animator stops every resubmitted list
            // from animating.
            skinTypesRv.run {
                layoutManager = FlexboxLayoutManager(context)
                isNestedScrollingEnabled = false
                overScrollMode = View.OVER_SCROLL_NEVER
                adapter = skinTypeAdapter
                itemAnimator = null
            }
            skinTypePopup.run {
                isFocusable = true
                inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            }
        }
    }

    /**
     * Does nothing when no shape is bound. Otherwise it rebinds the same shape, so isNew and
     * isEqual are false and true, and only the name field, the error states and the save button
     * are refreshed.
     */
    fun setUserId(userId: Long?) {
        val shape = marker ?: return
        bindMarker(shape)
    }

    /**
     * Called on every change to the edited shape. The form is rebuilt in full only when the id
     * changes or fields other than the name differ.
     */
    fun bindMarker(shape: MapShape?) {
        val oldMarker = marker
        // Also true when moving between null and a shape. Example: old id 5 and new id 5 give
        // false, so text the user is typing is not overwritten.
        val isNew = (oldMarker?.id != shape?.id)
        // True when the shapes differ only in their name, so the rest of the form is left as it is
        val isEqual = when {
            shape == null || oldMarker == null -> false
            shape is PositionMarker && oldMarker is PositionMarker -> shape.run {
                copy(name = oldMarker.name) == oldMarker
            }
            shape is Polyline && oldMarker is Polyline -> shape.run {
                copy(name = oldMarker.name) == oldMarker
            }
            shape is Polygon && oldMarker is Polygon -> shape.run {
                copy(name = oldMarker.name) == oldMarker
            }
            shape is Circle && oldMarker is Circle -> shape.run {
                copy(name = oldMarker.name) == oldMarker
            }
            else -> false
        }
        marker = shape
        binding.apply {
            root.isVisible = shape != null
            val noteEt = binding.noteEt
            val nameEt = binding.nameEt
            // Clearing the texts fires both text listeners with an empty string if their callbacks
            // are still set.
            if (shape == null) {
                nameEt.setText(null)
                noteEt.setText(null)
                groupPopup.dismiss()
                markerTypePopup.dismiss()
                colorPopup.dismiss()
                skinTypePopup.dismiss()
                return@apply
            }
            // Writing the text on every bind would reset the cursor and fire the name listener
            // again on each keystroke.
            if (isNew) {
                nameEt.setText(shape.name)
            }
            nameEt.isEnabled = shape.canEdit
            // A null name or note counts as length 0.
            val nameExceedsMaxLength =
                (shape.name?.length ?: 0) > 255
            val noteExceedsMaxLength =
                (shape.note?.length ?: 0) > 255
            // The single-space error puts the field into its error state without showing any
            // readable message.
            nameTil.error = if (nameExceedsMaxLength) " " else null
            noteTil.error = if (noteExceedsMaxLength) " " else null
            val markerShape = shape as? PositionMarker
            // Example: a polyline with 1 point cannot be saved but one with 2 can, and a polygon
            // needs at least 3. A position marker also needs a position and a non-empty name.
            val canCreate = when (shape) {
                is PositionMarker -> shape.position != null && !shape.name.isNullOrEmpty() &&
                        !nameExceedsMaxLength && !noteExceedsMaxLength
                is Polyline -> shape.points.size >= 2 && !nameExceedsMaxLength && !noteExceedsMaxLength
                is Polygon -> shape.points.size >= 3 && !nameExceedsMaxLength && !noteExceedsMaxLength
                is Circle -> shape.center != null && shape.radius != null && !nameExceedsMaxLength &&
                        !noteExceedsMaxLength
            }
            // Save stays visible but disabled while the shape is invalid, and is hidden entirely
            // when the shape cannot be edited.
            saveBtn.run {
                isEnabled = canCreate
                isVisible = shape.canEdit
            }
            // When only the name differs, everything below already matches the shape, so the rest
            // of the rebuild is skipped.
            if (isEqual) {
                return@apply
            }
            val marker = shape
            nameEt.hint = context.getString(
                when (marker) {
                    is PositionMarker -> R.string.attribute_marker_title
                    is Polyline -> R.string.title_polyline
                    is Polygon -> R.string.title_polygon
                    is Circle -> R.string.title_circle
                }
            )
            // Delete is offered only for shapes that already exist and that the user may edit.
            deleteBtn.isVisible = !shape.isNew && shape.canEdit
            noteTil.isVisible = shape.hasNote
            noteTil.isEnabled = shape.canEdit
            if (isNew) {
                noteEt.setText(shape.note)
            }
            val group = shape.group
            // The group can be chosen only while a shape is being created.
            groupCv.isEnabled = shape.isNew
            groupIconTv.run {
                isEnabled = shape.isNew
                // Takes the first code point rather than the first char, so a character stored as
                // a surrogate pair stays whole. For example, "alpha" gives "A".
                text = group.name.codePointAt(0)
                    .let(Character::toChars)
                    .let(::String)
                    .uppercase()
                // White text on dark group colors and black text on light ones keeps the initial
                // readable.
                val textColor = if (group.color.isDarkColor) {
                    ContextCompat.getColor(context, R.color.white)
                } else {
                    ContextCompat.getColor(context, R.color.black)
                }
                setTextColor(textColor)
                (background as GradientDrawable).setColor(group.color.toArgb())
            }
            groupNameTv.run {
                isEnabled = shape.isNew
                text = group.name
            }
            groupExpandIv.isEnabled = shape.isNew
            // Shown only for a position marker whose hasMarkerType is true; every other shape
            // gives null here and hides it.
            positionMarkerTypeHintTv.isVisible = markerShape?.hasMarkerType == true
            positionMarkerTypeIv.run {
                isVisible = markerShape?.hasMarkerType == true
                markerShape?.markerType?.drawableResId?.let(::setImageResource)
            }
            colorHintTv.isVisible = shape.canEdit
            colorBorderIv.isVisible = shape.canEdit
            colorIv.run {
                isVisible = shape.canEdit
                // colorHex must be a string that Color.parseColor accepts, such as "#RRGGBB";
                // otherwise parseColor throws.
                imageTintList = ColorStateList.valueOf(Color.parseColor(shape.colorHex))
            }
            // Presets the picker so the dialog opens on the shape's current color.
            colorPickerBinding.colorPickerView.apply {
                color = Color.parseColor(shape.colorHex)
            }
            skinTypesRv.isVisible = markerShape?.hasMarkerType == true
            skinTypeAdapter.colorHex = shape.colorHex
            skinTypeAdapter.submitList(skinTypeAdapter.buildItems())
            // Shapes that are not position markers, or have no skin type, show SkinType.DEFAULT as
            // selected.
            val markerSkinType = markerShape?.skinType ?: SkinType.DEFAULT
            skinTypeAdapter.skinType = markerSkinType
            skinTypeAdapter.submitList(skinTypeAdapter.buildItems())
            // The text depends on whether the shape is being created or updated, and is shown only
            // when the shape cannot be edited.
            noPermissionTv.run {
                setText(
                    if (shape.isNew) {
                        R.string.marker_create_forbidden_message
                    } else {
                        R.string.marker_update_forbidden_message
                    }
                )
                isVisible = !shape.canEdit
            }
            // Gives "username#tag", or null when there is no membership or user.
            val creatorName = shape.membership
                ?.user
                ?.run { "$username#$tag" }
            creatorTv.run {
                text = context.getString(R.string.created_by, creatorName)
                // Hidden exactly when creatorName is null, so the string built from a null name is
                // never visible.
                isVisible = shape.membership?.user != null
            }
            // The click listener is replaced on every full bind, so each bind leaves exactly one
            // listener.
            infoIv.run {
                isVisible = shape.canEdit
                setOnClickListener {
                    val msgRes = R.string.editing_marker_owner_info_message
                    MaterialAlertDialogBuilder(context)
                        .setMessage(msgRes)
                        .setNeutralButton(R.string.perfect) { dialog, _ -> dialog.dismiss() }
                        .show()
                }
            }
        }
    }

    /**
     * Runs before save, delete and every dropdown opens, so the keyboard does not cover the popup.
     */
    fun hideKeyboard() {
        binding.run {
            // Focus is cleared from both fields so neither keeps the cursor or brings the keyboard
            // back.
            nameEt.clearFocus()
            noteEt.clearFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The name field's window token serves the whole window, so this also closes a
            // keyboard opened by the note field.
            imm.hideSoftInputFromWindow(nameEt.windowToken, 0)
        }
    }

}
