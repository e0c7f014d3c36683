/*
 * Routes one View.OnClickListener implementation to one of many click actions, picked by kind,
 * with target and argument cast to the types that case expects. Each case reads its inputs and
 * then does one thing: copies or shares text, starts an intent, moves a pager, shows a popup,
 * navigates, or passes an adapter position to a callback. The caller must pair kind with matching
 * target and argument types. Every case uses an unchecked cast, so a mismatch throws
 * ClassCastException when the view is clicked. Any kind other than 0 to 19 falls through to the
 * option-row case at the end.
 */
package app.map

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.boarding.BoardingMapAdapter
import app.boarding.BoardingMapViewHolder
import app.boarding.BoardingPageFragment
import app.boarding.BoardingPagerAdapter
import app.boarding.MapStateItem
import app.colorpicker.ItemHolder
import app.coroutine.ColorUtils
import app.entries.ValueEntry
import app.entries.ValueEntryAdapter
import app.list.OptionViewHolder
import app.mapedit.EditCircleMarker
import app.mapedit.EditPolygonMarker
import app.mapedit.EditPolylineMarker
import app.mapedit.EditPositionMarker
import app.palette.ColorViewHolder
import app.search.filter.ActionContext
import app.ui.ItemPositionCallback
import app.ui.ListenerHost
import app.ui.OpenableLayout
import app.ui.RouteController
import app.ui.markers.ColorItemClickHandler
import app.ui.markers.ColorItemViewHolder
import app.ui.markers.GroupViewHolder
import app.ui.markers.MarkerEditClickListener
import app.ui.markers.MoreViewHolder
import app.ui.markers.PositionTypeViewHolder
import app.ui.markers.SkinCardViewHolder
import com.inmobi.media.ads.network.inmobiJson.model.Image
import com.inmobi.media.wj_2
import com.galvovel.izurvive.R
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.PointD
import com.galvovel.izurvive.ui.boarding.BoardingFragment
import com.galvovel.izurvive.ui.login.checkloginlink.CheckLoginEmailFragment
import com.galvovel.izurvive.ui.map.MapFragment
import com.galvovel.izurvive.ui.map.location.LocationDisplayView
import com.galvovel.izurvive.ui.map.markers.edit.EditMarkerView
import kotlin.jvm.internal.c0_2
import kotlinx.coroutines.launch
import log.AppLog
import java.util.Locale

/**
 * Shared click listener; [kind] selects the action, [target] and [argument] carry its inputs.
 */
class ClickDispatcher(val kind: Int, val target: Any, val argument: Any) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val mapFragment = (target as MapFragment)
                val group = (argument as Group)
                val mapViewModel = mapFragment.mapViewModel
                // Launches the group load in viewModelScope, so the work is cancelled if the view
                // model is cleared before it finishes.
                mapViewModel.viewModelScope.launch(
                    block = GroupLoadCoroutine(mapViewModel, group, true)
                )
            }
            1 -> {
                val function1 = (target as ItemPositionCallback)
                val colorHolder = (argument as ItemHolder)
                // Reads the holder's adapter position at click time, not at bind time, so the
                // value is still right after items have moved.
                function1.invoke(
                    colorHolder.getBindingAdapterPosition()
                )
            }
            2 -> {
                wj_2.a((target as wj_2), (argument as Image), view)
            }
            3 -> {
                val point = (target as PointD)
                val locationView = (argument as LocationDisplayView)
                // Rounds each coordinate to a whole number and uses the English locale so the
                // digits are not localized. For example, x 1234.6 and y 56.2 give "1235 / 56".
                val text = String.format(Locale.ENGLISH, "%.0f / %.0f", point.x, point.y)
                // Puts the text on the clipboard as a plain-text clip, then confirms with a short
                // toast in the location view's context.
                val clipboard = locationView.context.getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
                Toast.makeText(locationView.context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
            }
            4 -> {
                val locationView = (target as LocationDisplayView)
                val text = (argument as String)
                // Builds a plain-text ACTION_SEND intent and wraps it in an untitled chooser, so
                // the user picks which app to share the text with.
                val intent = Intent()
                intent.action = "android.intent.action.SEND"
                intent.putExtra("android.intent.extra.TEXT", text)
                intent.type = "text/plain"
                val chooser = Intent.createChooser(intent, null)
                locationView.context.startActivity(chooser)
            }
            5 -> {
                val pageFragment = (target as BoardingPageFragment)
                val intent = (argument as Intent)
                pageFragment.startActivity(intent)
            }
            6 -> {
                val boardingFragment = (target as BoardingFragment)
                val boardingPagerAdapter = (argument as BoardingPagerAdapter)
                // Moves the pager forward by one page from its current item. The binding must be
                // non-null here, because the !! throws if it is not set.
                val currentItem = (boardingFragment.binding!!.viewPager as ViewPager2).currentItem
                val itemCount = boardingPagerAdapter.itemCount
                if (currentItem < itemCount + 1) {
                    val viewPager2 = boardingFragment.binding!!.viewPager as ViewPager2
                    viewPager2.currentItem = viewPager2.currentItem + 1
                }
            }
            7 -> {
                val adapter = (target as BoardingMapAdapter)
                val holder = (argument as BoardingMapViewHolder)
                // Looks up the clicked item by its current position. Only map-state items whose
                // status is NotAvailable reach the adapter's listener; any other item ignores the
                // click.
                val boardingListItem = adapter.getItem(
                    holder.getBindingAdapterPosition()
                )
                if (boardingListItem is MapStateItem) {
                    val mapState = boardingListItem.mapState
                    if (mapState.status is MapStatus.NotAvailable) {
                        adapter.listener.invoke(
                            mapState
                        )
                    }
                }
            }
            8 -> {
                val adapter = (target as ColorViewHolder)
                val function1 = (argument as ItemPositionCallback)
                // A position of -1 means the holder is not bound to an adapter item, so the
                // callback is skipped instead of getting an invalid index.
                if (adapter.getBindingAdapterPosition() != -1) {
                    function1.invoke(
                        adapter.getBindingAdapterPosition()
                    )
                }
            }
            9 -> {
                val entry = (target as ValueEntry)
                val entryAdapter = (argument as ValueEntryAdapter)
                val value = entry.value
                // An entry whose value is null does nothing when clicked.
                if (value != null) {
                    entryAdapter.onValueClick(value)
                }
            }
            10 -> {
                val function2 = (target as MapEditLambda)
                val motionEvent = (argument as PointF)
                // Passes the clicked view and the stored point on; view must be non-null, or the
                // !! throws.
                function2.invoke(view!!, motionEvent)
            }
            11 -> {
                val editMarkerView = (target as EditMarkerView)
                val shape = (argument as ColorUtils)
                val context = editMarkerView.context
                val infoPopup = editMarkerView.infoPopup
                // Inflates the info layout with no parent and uses its root view directly as the
                // popup's TextView.
                val rootView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_edit_marker_view_info, null, false)
                    ?: throw NullPointerException("rootView")
                val infoText = rootView as TextView
                val viewContext = editMarkerView.context
                // Picks the description text by the runtime type of the shape, one string for each
                // of the four marker kinds: position, polyline, polygon and circle.
                val descriptionRes = when (shape) {
                    is EditPositionMarker -> R.string.text_marker_description
                    is EditPolylineMarker -> R.string.text_polyline_description
                    is EditPolygonMarker -> R.string.text_polygon_description
                    is EditCircleMarker -> R.string.text_circle_description
                }
                val description = viewContext.getString(descriptionRes)
                infoText.text = description
                // A click on the popup text itself is handled by a MarkerEditClickListener bound
                // to this edit view.
                infoText.setOnClickListener(MarkerEditClickListener(editMarkerView, 2))
                infoPopup.contentView = infoText
                // Shows the popup anchored below the info button, and only then tells the edit
                // view that the popup is showing.
                infoPopup.showAsDropDown(editMarkerView.binding.infoButton as ImageView)
                editMarkerView.onInfoPopupShown()
            }
            12 -> {
                val colorItemVh = (target as ColorItemViewHolder)
                val handler = (argument as ColorItemClickHandler)
                val bindingAdapterPosition = colorItemVh.getBindingAdapterPosition()
                // Same -1 guard as the other holder cases: the handler gets a position only while
                // the holder is bound.
                if (bindingAdapterPosition != -1) {
                    handler.invoke(
                        bindingAdapterPosition
                    )
                }
            }
            13 -> {
                (target as ColorItemClickHandler).invoke((argument as MoreViewHolder).getBindingAdapterPosition())
            }
            14 -> {
                val groupVh = (target as GroupViewHolder)
                val c0Var = (argument as c0_2)
                val bindingAdapterPosition = groupVh.getBindingAdapterPosition()
                if (bindingAdapterPosition != -1) {
                    c0Var.invoke(
                        bindingAdapterPosition
                    )
                }
            }
            15 -> {
                val skinCardVh = (target as SkinCardViewHolder)
                val c0Var = (argument as c0_2)
                val bindingAdapterPosition = skinCardVh.getBindingAdapterPosition()
                if (bindingAdapterPosition != -1) {
                    c0Var.invoke(
                        bindingAdapterPosition
                    )
                }
            }
            16 -> {
                val positionTypeVh = (target as PositionTypeViewHolder)
                val c0Var = (argument as c0_2)
                val bindingAdapterPosition = positionTypeVh.bindingAdapterPosition
                if (bindingAdapterPosition != -1) {
                    c0Var.invoke(
                        bindingAdapterPosition
                    )
                }
            }
            17 -> {
                val host = (target as ListenerHost)
                val listener = (argument as View.OnClickListener)
                // Runs the wrapped listener first and then asks the host to dismiss, so the action
                // happens before the dismissal.
                listener.onClick(view)
                host.dispatchDismiss(1)
            }
            18 -> {
                val routeController = (target as RouteController)
                val actionContext = (argument as ActionContext)
                val openable = actionContext.openable as OpenableLayout?
                val currentDestination = routeController.state.currentDestination
                // Opens the openable layout only when one exists, a destination is current, and
                // that destination is top-level; in every other case the controller navigates up.
                if (openable != null && currentDestination != null && actionContext.isTopLevel(currentDestination)) {
                    openable.open()
                } else {
                    routeController.navigateUp()
                }
            }
            19 -> {
                val fragment = (target as CheckLoginEmailFragment)
                val intent = (argument as Intent)
                // Starting the intent is guarded: if no activity can handle it, the exception is
                // logged and the click has no other effect.
                try {
                    fragment.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    AppLog.error(e)
                }
            }
            else -> {
                // The default case covers every kind not matched above. It passes an option row's
                // position to the callback when the row is bound.
                val optionVh = (target as OptionViewHolder)
                val c0Var = (argument as c0_2)
                val bindingAdapterPosition = optionVh.getBindingAdapterPosition()
                if (bindingAdapterPosition != -1) {
                    c0Var.invoke(
                        bindingAdapterPosition
                    )
                }
            }
        }
    }
}
