package app.ui.media

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.appcompat.R
import androidx.appcompat.widget.e2_2
import geo.GeoUtils
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import app.overlay2.TouchAction
import app.util3.CommonUtils

/**
 * Обработчик касаний точек на карте. Второй конструктор хранит в тех же полях
 * состояние всплывающего меню (контекст, якорь, попап, слушатели).
 */
@Suppress("UNCHECKED_CAST")
class MapTouchHandler {
    // Режим работы: true - выбор точки, false - стандартное поведение (для попапа — показ иконок)
    @JvmField
    var selectionMode = false

    // TouchAction для карты, Context для попапа
    @JvmField
    val actionOrContext: Any

    // Допустимое расстояние в пикселях для обнаружения нажатия на точку (для попапа — стиль)
    @JvmField
    val tolerance: Int

    // Слушатель одинарного нажатия или меню попапа
    @JvmField
    val tapListenerOrMenu: Any

    // Слушатель нажатия на точку или якорный View попапа
    @JvmField
    var pointTapListenerOrAnchor: Any?

    // Слушатель нажатия на пустое место или обратный вызов попапа
    @JvmField
    var emptyTapListenerOrCallback: Any? = null

    // Слушатель перетаскивания точки или созданный попап
    @JvmField
    var dragListenerOrPopup: Any? = null

    // Слушатель отпускания точки или слушатель закрытия попапа
    @JvmField
    var dropListenerOrDismissListener: Any? = null

    // Индекс выбранной точки (или -1, если ничего не выбрано); для попапа — gravity
    @JvmField
    var selectedIndex: Int

    // Пиксельные координаты исходного касания при ON_DOWN; для попапа — обработчик для setCallback
    @JvmField
    var touchStartOrDismissHandler: Any? = null

    // Флаг, указывающий, происходит ли перетаскивание (для попапа — флаг конструктора попапа)
    @JvmField
    var dragging = false

    /**
     * Конструктор для работы с точками на карте
     */
    constructor(
            tolerance: Int,
            onSingleTapListener: (MapView, GeoPoint, Int) -> Boolean,
            onPointTapListener: (MapView, GeoPoint, Int) -> Unit,
            onEmptyTapListener: (MapView, GeoPoint) -> Unit,
            onPointDragListener: (MapView, Int, GeoPoint) -> Unit,
            onPointDropListener: (MapView, Int, GeoPoint) -> Unit
    ) {
        // This constructor fixes the action to ON_DOWN. So onLongPress always returns false here,
        // while onTouchEvent may select and drag.
        actionOrContext = TouchAction.ON_DOWN
        this.tolerance = tolerance
        tapListenerOrMenu = onSingleTapListener
        pointTapListenerOrAnchor = onPointTapListener
        emptyTapListenerOrCallback = onEmptyTapListener
        dragListenerOrPopup = onPointDragListener
        dropListenerOrDismissListener = onPointDropListener
        // -1 means no point is selected. The move and up handlers return false while it holds.
        selectedIndex = -1
    }

    /**
     * Конструктор для всплывающего меню
     */
    constructor(
            context: Context,
            depo: LogotypeDepo,
            anchorView: View,
            overlapAnchor: Boolean,
            popupStyle: Int,
            popupStyleRes: Int
    ) {
        // In popup mode this field carries the gravity and tolerance carries the style. Both are
        // read only when the popup is built.
        selectedIndex = Gravity.START
        touchStartOrDismissHandler = e2_2(1, this)
        actionOrContext = context
        tapListenerOrMenu = depo
        pointTapListenerOrAnchor = anchorView
        dragging = overlapAnchor
        tolerance = popupStyle
    }

    /**
     * Показан ли сейчас попап.
     */
    val isShowing: Boolean
        get() {
            // Valid only on a popup-mode instance. In map mode this field holds the drag lambda
            // and the cast fails.
            val popup = dragListenerOrPopup as PopupState?
            return popup != null && popup.isShowing
        }

    fun dismiss() {
        // Clearing the reference makes the next popup access build a new popup with the current
        // settings.
        dragListenerOrPopup = null
        val onDismissListener = dropListenerOrDismissListener as PopupWindow.OnDismissListener?
        if (onDismissListener != null) {
            onDismissListener.onDismiss()
        }
    }

    /**
     * Возвращает попап, создавая его при первом обращении.
     */
    val popup: PopupState
        get() {
            val context = actionOrContext as Context
            // The popup is built once. Later changes to selectionMode, selectedIndex or the
            // listeners reach it only after dismiss.
            if (dragListenerOrPopup as PopupState? == null) {
                val display =
                        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).getDefaultDisplay()
                val size = Point()
                display.getRealSize(size)

                val popup: PopupState
                // The smallest real screen side in pixels is compared with the appcompat
                // cascading-menu minimum width to pick the tablet variant.
                if (Math.min(size.x, size.y) >= context.getResources()
                                .getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)
                ) {
                    popup = TabletPopup(context, pointTapListenerOrAnchor as View?, tolerance, dragging)
                } else {
                    popup = PhonePopup(
                            context,
                            tapListenerOrMenu as LogotypeDepo,
                            pointTapListenerOrAnchor as View?,
                            tolerance,
                            dragging
                    )
                }
                popup.setMenuHost(tapListenerOrMenu as LogotypeDepo)
                popup.setCallback(touchStartOrDismissHandler as e2_2?)
                popup.setAnchorView(pointTapListenerOrAnchor as View?)
                popup.setOnDismiss(emptyTapListenerOrCallback as PopupCallback?)
                popup.setForceShowIcon(selectionMode)
                popup.setGravity(selectedIndex)

                dragListenerOrPopup = popup
            }

            return dragListenerOrPopup as PopupState
        }

    /**
     * Вспомогательный метод для поиска ближайшей точки к заданным пиксельным координатам.
     */
    fun findNearestPoint(mapView: MapView, points: MutableList<GeoPoint>, tapPixel: Point): GeoPoint? {
        // Points farther than tolerance pixels are ignored. An empty list or no point in range
        // gives null, and ties keep the first point. With tolerance 20 and distances 5, 15 and 30,
        // the point at 5 wins.
        return points.map { point ->
            val pixel = mapView.projection.toPixels(point, null)!!
            val distance = CommonUtils.distance(tapPixel, pixel)
            point to distance
        }.filter { (_, distance) -> distance <= tolerance }.minByOrNull { (_, distance) -> distance }?.first
    }

    /**
     * Обрабатывает долгое нажатие.
     * В режиме выбора точки, проверяет, коснулся ли пользователь точки, и начинает перетаскивание.
     */
    fun onLongPress(event: MotionEvent, mapView: MapView, points: MutableList<GeoPoint>): Boolean {
        if (!selectionMode || actionOrContext as TouchAction != TouchAction.ON_LONG_PRESS) return false
        val tapPixel = Point(event.x.toInt(), event.y.toInt())
        val tappedPoint = findNearestPoint(mapView, points, tapPixel)
        if (tappedPoint != null) {
            // indexOf looks the point up by equals, so among equal points the first one's index is
            // used.
            selectedIndex = points.indexOf(tappedPoint)
            dragging = true
            return true
        }
        return false
    }

    /**
     * Обрабатывает одинарное нажатие.
     * В обычном режиме, передаёт нажатую точку слушателю одинарного нажатия.
     * В режиме выбора точки:
     * - Если нажатие попало на точку, передаёт её слушателю нажатия на точку.
     * - Если нажатие попало на пустое место, передаёт координаты нажатия слушателю пустого места.
     */
    fun onSingleTap(event: MotionEvent, mapView: MapView, points: MutableList<GeoPoint>): Boolean {
        val tapPixel = Point(event.x.toInt(), event.y.toInt())
        val tappedPoint = findNearestPoint(mapView, points, tapPixel)
        if (!selectionMode) {
            if (tappedPoint != null) {
                val tappedIndex = points.indexOf(tappedPoint)
                return (tapListenerOrMenu as (MapView, GeoPoint, Int) -> Boolean)
                        .invoke(mapView, tappedPoint, tappedIndex)
            }
            return false
        }

        // Режим выбора точки: логика выбора точки
        if (tappedPoint != null) {
            // Если нажатие на точку, передаём её слушателю
            (pointTapListenerOrAnchor as (MapView, GeoPoint, Int) -> Unit)
                    .invoke(mapView, tappedPoint, points.indexOf(tappedPoint))
        } else {
            // The tap pixel is turned into coordinates and clamped to the visible bounding box
            // before the listener sees it.
            val tapGeoPoint = mapView.projection.fromPixels(tapPixel.x, tapPixel.y) as GeoPoint

            (emptyTapListenerOrCallback as (MapView, GeoPoint) -> Unit)
                    .invoke(mapView, GeoUtils.fitToBounds(tapGeoPoint, mapView.boundingBox))
        }
        // In selection mode every tap is consumed, whether or not it hit a point.
        return true
    }

    /**
     * Обрабатывает события перетаскивания (ACTION_DOWN, ACTION_MOVE, ACTION_UP).
     * В режиме выбора точки, перемещает выбранную точку.
     * В обычном режиме, все события обрабатываются стандартным способом.
     */
    fun onTouchEvent(event: MotionEvent, mapView: MapView, points: MutableList<GeoPoint>): Boolean {
        val touchAction = actionOrContext as TouchAction

        if (!selectionMode) {
            return false
        }
        val projection = mapView.projection
        val tapPixel = Point(event.x.toInt(), event.y.toInt())
        val action = event.action

        // Actions not listed here, cancel among them, leave the selection as is until the next
        // ACTION_DOWN resets it.
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // The state is reset on every down. The event is returned unconsumed even on a
                // hit.
                selectedIndex = -1
                dragging = false
                if (touchAction != TouchAction.ON_DOWN) {
                    return false
                }

                // Попытка выбрать точку нажатием
                val tappedPoint = findNearestPoint(mapView, points, tapPixel)
                if (tappedPoint != null) {
                    selectedIndex = points.indexOf(tappedPoint)
                    this.touchStartOrDismissHandler = tapPixel // Сохраняем pixel-координаты для расчета смещения
                    // при ACTION_MOVE
                }
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                if (selectedIndex == -1) {
                    return false
                }
                val newGeoPoint =
                        projection.fromPixels(tapPixel.x, tapPixel.y) as GeoPoint

                // Если мы еще не находимся в режиме перетаскивания, проверяем, достаточно
                // ли палец сместился, чтобы начать
                if (touchAction == TouchAction.ON_DOWN) {
                    // A drag starts only once the finger moves strictly more than tolerance pixels
                    // from the down point. With tolerance 10, a move from (100,100) to (106,108)
                    // is exactly 10 and does not start it, while (106,109), about 10.4 away, does.
                    if (!dragging) {
                        val touchStart = touchStartOrDismissHandler as Point?
                        val distance = if ((touchStart != null))
                            CommonUtils.distance(touchStart, tapPixel)
                        else 0f
                        if (distance > this.tolerance) {
                            dragging = true
                        }
                    } else dragging = true
                }

                if (dragging) {
                    (dragListenerOrPopup as (MapView, Int, GeoPoint) -> Unit).invoke(
                            mapView,
                            selectedIndex,
                            GeoUtils.fitToBounds(newGeoPoint, mapView.boundingBox)
                    )
                }
                // Once a point is selected, every move is consumed, including those below the drag
                // threshold.
                return true // Потребляем событие
            }

            MotionEvent.ACTION_UP -> {
                if (selectedIndex == -1) {
                    return false
                }
                val newGeoPoint = projection.fromPixels(tapPixel.x, tapPixel.y) as GeoPoint

                if (dragging) {
                    (dropListenerOrDismissListener as (MapView, Int, GeoPoint) -> Unit).invoke(
                            mapView,
                            selectedIndex,
                            GeoUtils.fitToBounds(newGeoPoint, mapView.boundingBox)
                    )
                }

                // A plain tap on a point is left unconsumed on up. Only a finished drag is
                // reported as handled.
                val wasDragging = dragging
                selectedIndex = -1
                dragging = false // Сбрасываем флаг и состояние
                return wasDragging
            }

            else -> return false
        }
    }

    /**
     * Показывает попап.
     *
     * @param anchorToCenterOffsetX если true – задаёт смещения попапа и область эпицентра вокруг точки.
     */
    fun show(
            atAnchor: Int,
            anchorOffsetY: Int,
            anchorToCenterOffsetX: Boolean,
            overlapAnchor: Boolean
    ) {
        val popup: PopupState = this.popup
        // This overlap value is applied on every show. The constructor's flag is used only when
        // the popup is built.
        popup.setOverlapAnchor(overlapAnchor)

        // When false, offsets and epicenter are not set, and the popup keeps whatever it had
        // before.
        if (anchorToCenterOffsetX) {
            var xOffset = atAnchor
            // Masking with 7 keeps only the horizontal gravity bits. START resolves to RIGHT under
            // right-to-left layout.
            val anchorGravity =
                    Gravity.getAbsoluteGravity(
                            selectedIndex,
                            (pointTapListenerOrAnchor as View).layoutDirection
                    ) and 7

            if (anchorGravity == Gravity.RIGHT) {
                // При выравнивании вправо смещение уменьшается на ширину якоря
                xOffset -= (pointTapListenerOrAnchor as View).width
            }
            popup.setHorizontalOffset(xOffset)
            popup.setVerticalOffset(anchorOffsetY)

            // This is a 48dp square centered on the offset point. At density 2.0 that is 96px, so
            // half is 48 and the rect is (x-48, y-48, x+48, y+48).
            val px = 48f * (actionOrContext as Context).resources.displayMetrics.density
            val half = (px / 2).toInt()
            val middleRect = Rect(
                    xOffset - half,
                    anchorOffsetY - half,
                    xOffset + half,
                    anchorOffsetY + half
            )

            popup.epicenterBounds = middleRect
        }
        popup.show()
    }
}
