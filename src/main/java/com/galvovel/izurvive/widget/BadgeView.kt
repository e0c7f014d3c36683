/*
 * A FrameLayout that inflates view_badge into itself and shows text in the badge TextView. The
 * whole badge is hidden when the text is null or empty.
 */
package com.galvovel.izurvive.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.galvovel.izurvive.R

class BadgeView : FrameLayout {
  private val badgeTv: TextView

  constructor(context: Context) : super(context) {
    val view = LayoutInflater.from(context)
        .inflate(R.layout.view_badge, this, true)
    badgeTv = view.findViewById(R.id.badge_tv)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    val view = LayoutInflater.from(context)
        .inflate(R.layout.view_badge, this, true)
    badgeTv = view.findViewById(R.id.badge_tv)
  }

  fun setText(text: String?) {
    // TextUtils.isEmpty treats null and "" alike, so either makes the view GONE.
    isVisible = !TextUtils.isEmpty(text)
    badgeTv.text = text
  }
}
