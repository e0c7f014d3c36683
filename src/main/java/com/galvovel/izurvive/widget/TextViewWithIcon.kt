/*
 * A text view that resizes each compound drawable to a square, sized by the first attribute of its
 * TextViewWithIcon styleable.
 */
package com.galvovel.izurvive.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.galvovel.izurvive.R

class TextViewWithIcon @JvmOverloads constructor(context: Context, set: AttributeSet?, defStyleAttr: Int = 0) : AppCompatTextView(context, set, defStyleAttr) {
    private val iconSize:Int
    init {
      iconSize = context.theme.obtainStyledAttributes(
          set, R.styleable.TextViewWithIcon, 0, 0).run {
        try {
          // Index 0 is the styleable's first attribute; if it is unset the size is 0 px, which
          // gives empty bounds.
          getDimensionPixelSize(0, 0)
        } finally {
          recycle()
        }
      }

      // Null slots stay null, and the order is start, top, end, bottom.
      val compoundDrawables = compoundDrawablesRelative.map {
        it?.apply { setBounds(0, 0, iconSize, iconSize) }
      }
      // Reapplying the drawables makes the view use their new bounds.
      setCompoundDrawablesRelative(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3])
    }
}
