/*
 * Builds the map marker for an Annotation as one bitmap. A translucent white rounded label bubble
 * holds a small pin icon chosen by annotation type and the annotation's display name, and the
 * annotation's own drawable is drawn slightly scaled and centred below the bubble. The constructor
 * renders the bitmap once and installs it as the osmdroid marker. renderBitmap also keeps the
 * result in renderedBitmap, which getRenderedBitmap returns.
 */
package com.galvovel.izurvive.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.galvovel.izurvive.R;
import com.galvovel.izurvive.activity.App;
import com.galvovel.izurvive.model.Annotation;

import org.osmdroid.views.overlay.OverlayItem;

public class AnnotationOverlayItem extends OverlayItem {

    /**
     * These pixel sizes are computed once, when the class is initialised, from App.density.
     */
    private static final int iconSize = (int) (20 * App.density);
    private static final int bubbleHeight = (int) (26 * App.density);
    public static final int textSize = (int) (13 * App.density);
    private static final int bubbleGap = (int) (2 * App.density);

    private Annotation annotation;
    private Bitmap renderedBitmap;

    public AnnotationOverlayItem(Annotation annotation) {
        super("", "", annotation.getCoordinate());
        this.annotation = annotation;
        // mMarker is the inherited OverlayItem marker, so the annotation's name, type and drawable
        // must already be set when the item is constructed.
        mMarker = new BitmapDrawable(App.getAppResources(), renderBitmap());
    }

    public Bitmap renderBitmap() {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        float textWidth = textPaint.measureText(annotation.getDisplayingName());

        // The bubble width is the pin slot plus the text plus 13 px of padding: 5 px before the
        // pin, 3 px between pin and text, and 5 px after the text. For example, iconSize 40 and
        // text width 60.3 give ceil(100.3) + 13 = 114.
        int width = (int) Math.ceil(iconSize + textWidth) + 13;
        int height = bubbleHeight;

        Bitmap icon = BitmapFactory.decodeResource(App.getAppResources(), annotation.getDrawableIdentifier(App.getAppContext())).copy(Bitmap.Config.ARGB_8888, true);

        final double annotationScale = 0.85;
        final double scale = 1;
        // The icon is drawn at 85% of its decoded size, and scale 1 leaves that unchanged. For
        // example, a 64x64 source becomes 54x54 (64 * 0.85 = 54.4).
        int iconW = (int) (icon.getWidth() * annotationScale * scale);
        int iconH = (int) (icon.getHeight() * annotationScale * scale);

        // The canvas is as wide as the wider of bubble and icon, and as tall as the bubble, the
        // gap and the icon stacked.
        width = Math.max(width, iconW);
        height += iconH + bubbleGap;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        // The bubble keeps its own width, so when the icon is wider the bubble stays left-aligned
        // while the icon is centred. The corner radius of 10 px is not density-scaled.
        RectF rf = new RectF(0, 0, (int) Math.ceil(iconSize + textWidth) + 13, bubbleHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAlpha(180);
        canvas.drawRoundRect(rf, 10, 10, paint);

        int imgId;
        // Any type not listed falls back to the same pin as MEETING.
        switch(annotation.getType()) {
            case PLAYER:
                imgId = R.drawable.annotation_player;
                break;
            case VEHICLE:
                imgId = R.drawable.annotation_vehicle;
                break;
            case TENT:
                imgId = R.drawable.annotation_tent;
                break;
            case MEETING:
                imgId = R.drawable.annotation_meeting;
                break;
            case HOUSE:
                imgId = R.drawable.annotation_house;
                break;
            default:
                imgId = R.drawable.annotation_meeting;
        }
        Bitmap pinMarker = BitmapFactory.decodeResource(App.getAppResources(), imgId).copy(Bitmap.Config.ARGB_8888, true);
        // The pin is squeezed into an iconSize-wide slot spanning 15% to 85% of the bubble height.
        canvas.drawBitmap(pinMarker, null, new RectF(5, (int) (bubbleHeight * 0.15), iconSize + 5, (int) (bubbleHeight * 0.85)), new Paint());

        // The text baseline sits at 70% of the bubble height, beside the pin.
        canvas.drawText(annotation.getDisplayingName(), iconSize + 8, (int) (bubbleHeight * 0.7), textPaint);

        // annotation icon centred below the label bubble
        int dx1 = width/2 - iconW/2;
        // Halving with integer division makes an odd iconW one pixel narrower. For example, width
        // 114 and iconW 55 give 30..84, which is 54 px.
        int dy1 = bubbleHeight + bubbleGap;
        int dx2 = width/2 + iconW/2;
        int dy2 = bubbleHeight + bubbleGap + iconH;

        RectF dest = new RectF(dx1, dy1, dx2, dy2);

        Paint transPaint = new Paint();
        transPaint.setAntiAlias(true);
        transPaint.setDither(true);
        transPaint.setFilterBitmap(true);
        // Alpha 216 of 255 draws the icon about 85% opaque.
        transPaint.setAlpha(216);
        canvas.drawBitmap(icon, null, dest, transPaint);

        // Each call replaces the cached bitmap with a freshly rendered one.
        this.renderedBitmap = bitmap;
        return bitmap;
    }

    public Annotation getAnnotation() {
        return annotation;
    }

    public Bitmap getRenderedBitmap() {
        return renderedBitmap;
    }
}
