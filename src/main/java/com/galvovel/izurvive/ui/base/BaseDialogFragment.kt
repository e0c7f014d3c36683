/*
 * Defines an open, empty DialogFragment subclass for other dialogs to extend.
 */
package com.galvovel.izurvive.ui.base

import androidx.fragment.app.DialogFragment

open class BaseDialogFragment : DialogFragment()
