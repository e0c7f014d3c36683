/*
 * Runs a vertical panel that edits one map marker: a position, polyline, polygon or circle. The
 * init block inflates the layout once and wires the click listeners, text watchers, popup lists
 * and a colour-picker dialog. After that, bindMarker is the single entry point. It stores the
 * marker, shows or hides the panel, and rebinds the text fields, validation, permission-dependent
 * visibility, group badge, colour and skin list from that marker. The companion helpers read the
 * name, note and display colour from whichever of the four marker types is bound, and
 * requireViewById makes construction fail at once when the layout lacks a view.
 */
package com.galvovel.izurvive.ui.map.markers.edit

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galvovel.colorpicker.ColorPickerView
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.SkinType
import databinding.EditMarkerBinding
import app.map.ClickDispatcher
import app.map.LambdaDispatcher
import app.groupdialogs.GroupDialogClickListener
import handlers.ActionHandler
import app.ui.binding.AdapterHolder
import app.mapedit.EditCircleMarker
import app.mapedit.EditPolygonMarker
import app.mapedit.EditPolylineMarker
import app.mapedit.EditPositionMarker
import app.coroutine.ColorUtils
import markers.DialogCancelListener
import app.ui.markers.MarkerColorAdapter
import app.ui.markers.MarkerEditCallback
import app.ui.markers.MarkerEditClickListener
import app.ui.markers.MarkerEditTextWatcher
import app.ui.markers.MarkerGroupAdapter
import app.popup.AnchoredPopupWindow
import app.loot.articles.MarkerAdapter
import util.setInvisible
import util.setVisible
import util.toColorInt
import views.ViewLookup

class EditMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds every view found in init; it must be assigned before any listener is attached, because
     * each listener is attached through it.
     */
    private val binding: EditMarkerBinding
    /**
     * Keeps the colour dialog's root and its ColorPickerView; bindMarker casts the listener field
     * back to ColorPickerView to preset the colour.
     */
    private val colorPickerBinding: AdapterHolder

    /**
     * All four popups share the list popup style; the skin, group and marker-type popups get a
     * RecyclerView as content in init, and all four are dismissed when the marker is cleared.
     */
    private val skinTypePopup = AnchoredPopupWindow(context, null, R.attr.listPopupWindowStyle, 0)
    private val groupPopup = AnchoredPopupWindow(context, null, R.attr.listPopupWindowStyle, 0)
    private val markerTypePopup = AnchoredPopupWindow(context, null, R.attr.listPopupWindowStyle, 0)
    private val colorPopup = AnchoredPopupWindow(context, null, R.attr.listPopupWindowStyle, 0)

    private val groupAdapter: MarkerGroupAdapter
    private val skinTypeAdapter: MarkerGroupAdapter
    private val skinTypeListAdapter: MarkerAdapter

    private val markerTypeAdapter: MarkerColorAdapter

    /**
     * The last marker passed to bindMarker; the next call compares against it to decide how much
     * to rebind, and null means the panel is hidden.
     */
    private var marker: ColorUtils? = null

    var removeEditMarker: (() -> Unit)? = null
    var cancelEditMarker: (() -> Unit)? = null
    var saveEditMarker: (() -> Unit)? = null

    var updateEditShapeName: ActionHandler? = null
    var updateEditShapeNote: ActionHandler? = null
    var updateEditShapeGroup: ActionHandler? = null
    var updateEditPositionMarkerType: ActionHandler? = null
    var updateEditShapeFillColor: ActionHandler? = null
    var updateEditShapeStrokeColor: ActionHandler? = null
    var updateEditPositionMarkerSkinType: ActionHandler? = null
    var openSkinPack: ActionHandler? = null

    init {
        // Inflating with this as the parent attaches the layout's children directly to this
        // LinearLayout, so the requireViewById lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_edit_marker_view, this)

        // Views that the layout requires but the binding does not keep are checked in between
        binding =
            EditMarkerBinding(
                this,
                requireViewById(this, R.id.close_iv),
                requireViewById(this, R.id.color_border_iv),
                requireViewById(this, R.id.color_hint_tv),
                requireViewById(this, R.id.color_iv),
                requireViewById(this, R.id.creator_tv),
                requireViewById<MaterialButton>(this, R.id.delete_btn)
                    .also { requireViewById<ConstraintLayout>(this, R.id.group_and_style_view) },
                requireViewById(this, R.id.group_cv),
                requireViewById<ImageView>(this, R.id.group_expand_iv)
                    .also { requireViewById<TextView>(this, R.id.group_hint_tv) },
                requireViewById(this, R.id.group_icon_tv),
                requireViewById<TextView>(this, R.id.group_name_tv)
                    .also { requireViewById<ConstraintLayout>(this, R.id.header_view) },
                requireViewById(this, R.id.info_iv),
                requireViewById(this, R.id.name_et),
                requireViewById(this, R.id.name_til),
                requireViewById(this, R.id.no_permission_tv),
                requireViewById(this, R.id.note_et),
                requireViewById(this, R.id.note_til),
                requireViewById(this, R.id.position_marker_type_hint_tv),
                requireViewById(this, R.id.position_marker_type_iv),
                requireViewById(this, R.id.save_btn),
                requireViewById(this, R.id.skinTypesRv)
            )

        orientation = VERTICAL

        binding.closeIv.setOnClickListener(MarkerEditClickListener(this, 0))
        binding.nameEt.addTextChangedListener(MarkerEditTextWatcher(this, 0))

        binding.deleteBtn.setOnClickListener(
            MarkerEditClickListener(this, 4)
        )
        binding.saveBtn.setOnClickListener(
            MarkerEditClickListener(this, 5)
        )

        // The counter only displays the length against 255 and does not cut the text; the error
        // state comes from bindMarker's own greater-than-255 check.
        binding.noteTil.counterMaxLength = 255

        binding.noteEt.addTextChangedListener(
            MarkerEditTextWatcher(this, 1)
        )

        groupAdapter =
            MarkerGroupAdapter(
                MarkerEditCallback(
                    this,
                    3
                )
            )

        // Each popup list is built in code as a vertical, non-reversed RecyclerView that is used
        // as the popup's content view.
        val groupRv = RecyclerView(context)
        groupRv.layoutManager = LinearLayoutManager(context, VERTICAL, false)
        groupRv.adapter = groupAdapter

        groupPopup.setContentView(groupRv)
        // A focusable popup takes key events such as back while open, and INPUT_METHOD_NOT_NEEDED
        // keeps the soft keyboard out of its interaction; the other popups repeat both settings.
        groupPopup.isFocusable = true
        groupPopup.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED

        binding.groupCv.setOnClickListener(
            MarkerEditClickListener(this, 6)
        )

        // Uses the same adapter class as the group list, with an extra byte argument and a
        // different callback code.
        skinTypeAdapter =
            MarkerGroupAdapter(
                MarkerEditCallback(
                    this,
                    4
                ),
                0.toByte()
            )

        val skinTypeRv = RecyclerView(context)
        skinTypeRv.layoutManager = LinearLayoutManager(context, VERTICAL, false)
        skinTypeRv.adapter = skinTypeAdapter

        skinTypePopup.setContentView(skinTypeRv)
        skinTypePopup.isFocusable = true
        skinTypePopup.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED

        binding.positionMarkerTypeIv.setOnClickListener(
            MarkerEditClickListener(this, 1)
        )

        // Inflated with no parent, so its root becomes the dialog's view; the cast to
        // ConstraintLayout below requires that root type.
        val alertView =
            LayoutInflater.from(context).inflate(R.layout.layout_marker_color_picker, null, false)

        val colorPickerView = requireViewById<ColorPickerView>(alertView, R.id.color_picker_view)

        colorPickerBinding =
            AdapterHolder(1, alertView as ConstraintLayout, colorPickerView)

        // The dialog is created once and handed to the marker-type adapter through
        // LambdaDispatcher, so the same instance is reused instead of being rebuilt per marker.
        val dialog =
            MaterialAlertDialogBuilder(context)
                .setView(alertView)
                .setPositiveButton(
                    R.string.ok,
                    GroupDialogClickListener(3, this)
                )
                .setNegativeButton(
                    R.string.cancel,
                    DialogCancelListener(0)
                )
                .create()

        markerTypeAdapter =
            MarkerColorAdapter(
                MarkerEditCallback(
                    this,
                    0
                ),
                LambdaDispatcher(
                    11,
                    this,
                    dialog
                )
            )

        val rv = RecyclerView(context)
        rv.layoutManager = LinearLayoutManager(context, VERTICAL, false)
        rv.adapter = markerTypeAdapter

        markerTypePopup.setContentView(rv)
        markerTypePopup.isFocusable = true
        markerTypePopup.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED

        binding.colorIv.setOnClickListener(
            MarkerEditClickListener(this, 3)
        )

        skinTypeListAdapter = MarkerAdapter(
            MarkerEditCallback(this, 1),
            MarkerEditCallback(this, 2)
        )
        // FlexboxLayoutManager wraps skin items into rows. Nested scrolling is off so the list
        // scrolls with its parent, and with no item animator, resubmitted items change without
        // animation.
        binding.skinTypesRv.apply {
            layoutManager = FlexboxLayoutManager(context)
            isNestedScrollingEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            adapter = skinTypeListAdapter
            itemAnimator = null
        }
        colorPopup.isFocusable = true
        colorPopup.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
    }

    /** Hides keyboard. */
    fun hideKeyboard() {
        // Focus is cleared from both fields first. One window token is enough because both fields
        // live in this view's window.
        binding.nameEt.clearFocus()
        binding.noteEt.clearFocus()

        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        imm.hideSoftInputFromWindow(binding.nameEt.windowToken, 0)
    }

    /**
     * Binds the given marker, or hides and resets the panel for null. A cheap pass always runs: it
     * sets the name, enabled state, length errors and save-button state. The full rebind of hint,
     * note, group, colour, skins, creator and info listener runs only when the marker differs from
     * the previous one in more than its name.
     */
    fun bindMarker(new: ColorUtils?) {
        val old = marker

        // Old and new marker have the same tempId
        val sameTempId = old?.tempId == new?.tempId

        // Old marker exists and has the same data
        val equals =
            new != null &&
                    old != null &&
                    when {
                        // copy(name = old.name) leaves out only the name from data-class equality.
                        // For example, old "Camp" and new "Camp2" with every other field equal
                        // count as equal, so typing a name skips the full rebind.
                        new is EditPositionMarker &&
                                old is EditPositionMarker ->
                            new.copy(name = old.name) == old

                        new is EditPolylineMarker &&
                                old is EditPolylineMarker ->
                            new.copy(name = old.name) == old

                        new is EditPolygonMarker &&
                                old is EditPolygonMarker ->
                            new.copy(name = old.name) == old

                        new is EditCircleMarker &&
                                old is EditCircleMarker ->
                            new.copy(name = old.name) == old

                        else -> false
                    }

        // Stored before any view work, so setUserId and the next bindMarker call see this marker.
        marker = new

        setVisible(this, new != null)

        // On null, both text fields are emptied and every popup is dismissed, so no list stays
        // open over a hidden panel.
        if (new == null) {
            binding.nameEt.setText(null)
            binding.noteEt.setText(null)

            groupPopup.dismiss()
            skinTypePopup.dismiss()
            markerTypePopup.dismiss()
            colorPopup.dismiss()
        }
        else {
            // Text is replaced only when a different marker arrives. Rebinding the same marker
            // while the user types leaves the text and caret alone and does not re-trigger the
            // name watcher.
            if (!sameTempId) {
                binding.nameEt.setText(new.getName())
            }

            binding.nameEt.isEnabled =
                new.isPermittedToEditMarker()

            val name =
                new.getName()

            // A null name counts as length 0; a 256-character name sets tooLong, while a
            // 255-character name does not.
            val tooLong =
                (name?.length ?: 0) > 255

            val noteTooLong =
                (new.getNote()?.length ?: 0) > 255

            // Setting a single space as the error puts the field into its error state with no
            // visible message.
            binding.nameTil.error =
                if (tooLong) " " else null

            binding.noteTil.error =
                if (noteTooLong) " " else null

            val positionMarker: EditPositionMarker? =
                new as? EditPositionMarker

            // The when compiles without an else, so these four cases cover every subtype. Save
            // stays disabled for a position marker without a coordinate or with an empty name, a
            // polyline with fewer than 2 points, a polygon with fewer than 3, a circle without a
            // centre or radius, or any text over 255.
            val valid =
                when (new) {
                    is EditPositionMarker ->
                        new.coordinate != null &&
                                !name.isNullOrEmpty() &&
                                !tooLong &&
                                !noteTooLong

                    is EditPolylineMarker ->
                        new.coordinates.size >= 2 &&
                                !tooLong &&
                                !noteTooLong

                    is EditPolygonMarker ->
                        new.coordinates.size >= 3 &&
                                !tooLong &&
                                !noteTooLong

                    is EditCircleMarker ->
                        new.coordinate != null &&
                                new.radius != null &&
                                !tooLong &&
                                !noteTooLong
                }

            binding.saveBtn.isEnabled = valid

            // Save is enabled by validity above but shown or hidden by edit permission, so a user
            // who cannot edit never sees it.
            setInvisible(
                binding.saveBtn,
                new.isPermittedToEditMarker()
            )

            // The rest is only rebound when more than the name changed
            if (!equals) {
                // The name field's hint names the kind of marker being edited.
                binding.nameEt.hint =
                    context.getString(
                        when (new) {
                            is EditPositionMarker -> R.string.attribute_marker_title
                            is EditPolylineMarker -> R.string.title_polyline
                            is EditPolygonMarker -> R.string.title_polygon
                            is EditCircleMarker -> R.string.title_circle
                        }
                    )

                // Delete is shown only when the marker cannot be created but can be edited.
                setVisible(
                    binding.deleteBtn,
                    !new.isPermittedToCreateMarker() &&
                            new.isPermittedToEditMarker()
                )

                // The note row appears only for markers that have a note, and it is editable only
                // with edit permission.
                setVisible(binding.noteTil, new.hasNote())
                binding.noteTil.isEnabled = new.isPermittedToEditMarker()

                // The note is only reset for another marker
                if (!sameTempId) {
                    binding.noteEt.setText(new.getNote())
                }

                val group =
                    new.getGroup()

                // The group picker and all parts of its row are enabled by create permission, not
                // edit permission.
                binding.groupCv.isEnabled =
                    new.isPermittedToCreateMarker()

                binding.groupIconTv.isEnabled =
                    new.isPermittedToCreateMarker()

                binding.groupNameTv.isEnabled =
                    new.isPermittedToCreateMarker()

                binding.groupExpandIv.isEnabled =
                    new.isPermittedToCreateMarker()

                val groupName =
                    group.getName()

                // The badge is the group name's first code point in upper case, so a character
                // outside the BMP stays whole. An empty group name makes codePointAt(0) throw.
                binding.groupIconTv.text =
                    String(
                        Character.toChars(groupName.codePointAt(0))
                    ).uppercase()

                // Badge text is white on a dark group colour and black otherwise, and the badge
                // background takes the group colour.
                binding.groupIconTv.setTextColor(
                    if (group.getColor().isDarkColor())
                        binding.groupIconTv.context.getColor(R.color.white)
                    else
                        binding.groupIconTv.context.getColor(R.color.black)
                )

                (binding.groupIconTv.background as GradientDrawable)
                    .setColor(
                        group.getColor().toColorInt()
                    )

                binding.groupNameTv.text =
                    group.getName()

                // The type hint, type image and skin list appear only for a position marker whose
                // type is editable; any other marker type gives false.
                setVisible(
                    binding.positionMarkerTypeHintTv,
                    positionMarker?.isTypeEditable == true
                )

                setVisible(
                    binding.positionMarkerTypeIv,
                    positionMarker?.isTypeEditable == true
                )

                positionMarker?.let {
                    binding.positionMarkerTypeIv.setImageResource(
                        positionMarker.type.drawableResId
                    )
                }

                setVisible(
                    binding.colorHintTv,
                    new.isPermittedToEditMarker()
                )

                setVisible(
                    binding.colorBorderIv,
                    new.isPermittedToEditMarker()
                )

                setVisible(
                    binding.colorIv,
                    new.isPermittedToEditMarker()
                )

                // Color.parseColor throws IllegalArgumentException on an unparseable string. The
                // same colour tints the swatch and presets the dialog's picker.
                binding.colorIv.imageTintList =
                    ColorStateList.valueOf(
                        Color.parseColor(getColor2(new))
                    )

                (colorPickerBinding.listener as ColorPickerView)
                    .setColor(
                        Color.parseColor(getColor2(new))
                    )

                setVisible(
                    binding.skinTypesRv,
                    positionMarker?.isTypeEditable == true
                )

                // A position marker contributes its fill colour and every other type its stroke
                // colour.
                skinTypeListAdapter.fallbackColor = getColor2(new)

                skinTypeListAdapter.submitItems(
                    skinTypeListAdapter.buildSkinItems()
                )

                // A marker that is not a position marker selects SkinType.DEFAULT, and the items
                // are submitted again after the selection is set.
                skinTypeListAdapter.selectedSkinType =
                    positionMarker?.skinType
                        ?: SkinType.DEFAULT

                skinTypeListAdapter.submitItems(
                    skinTypeListAdapter.buildSkinItems()
                )

                // The message text depends on create permission, while the line itself is shown
                // only without edit permission.
                binding.noPermissionTv.setText(
                    if (new.isPermittedToCreateMarker())
                        R.string.marker_create_forbidden_message
                    else
                        R.string.marker_update_forbidden_message
                )

                setVisible(
                    binding.noPermissionTv,
                    !new.isPermittedToEditMarker()
                )

                val creatorMembership =
                    new.getCreatorMembership()

                val user = creatorMembership?.user

                // A user with username U and tag 7 gives "U#7". Without a user, the string is
                // still formatted with null, but the line is hidden below.
                val creator =
                    user?.let { "${it.getUsername()}#${it.getTag()}" }

                binding.creatorTv.text =
                    context.getString(
                        R.string.created_by,
                        creator
                    )

                setVisible(
                    binding.creatorTv,
                    user != null
                )

                setVisible(
                    binding.infoIv,
                    new.isPermittedToEditMarker()
                )

                // Installed on each full rebind with the marker passed to this call.
                binding.infoIv.setOnClickListener(
                    ClickDispatcher(
                        11,
                        this,
                        new
                    )
                )
            }
        }
    }

    /**
     * Rebinds the stored marker. Passing the same instance makes old and new equal and tempId
     * match, so only the cheap pass runs: name enabled state, length errors and the save button.
     */
    fun setUserId(userId: Long?) {
        marker?.let { bindMarker(it) }
    }

    companion object {
        /**
         * Returns the colour string shown for a marker: fill for a position marker, stroke for the
         * other three types.
         */
        private fun getColor2(m: ColorUtils): String =
            when (m) {
                is EditPositionMarker ->
                    m.fillColor

                is EditPolylineMarker ->
                    m.strokeColor

                is EditPolygonMarker ->
                    m.strokeColor

                is EditCircleMarker ->
                    m.strokeColor
            }

        /**
         * Reads the name from whichever of the four marker types is bound; getNote below does the
         * same for the note.
         */
        private fun ColorUtils.getName(): String?
        =
            when (this) {
                is EditPositionMarker ->
                    name

                is EditPolylineMarker ->
                    name

                is EditPolygonMarker ->
                    name

                is EditCircleMarker ->
                    name
            }

        private fun ColorUtils.getNote(): String?
        =
            when (this) {
                is EditPositionMarker ->
                    note

                is EditPolylineMarker ->
                    note

                is EditPolygonMarker ->
                    note

                is EditCircleMarker ->
                    note
            }
    }
}

/**
 * Casts whatever view the lookup finds to the caller's type without checking it here, so a view of
 * the wrong class fails with ClassCastException where the result is used. A missing view throws
 * NullPointerException naming the resource ID.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : View> requireViewById(rootView: View, id: Int): T {
    return (ViewLookup.findChildView(id, rootView) as T?)
        ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(id)}")
}
