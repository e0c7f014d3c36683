/*
 * Defines an open, empty subclass of t_2 that other classes extend.
 */
package app.ui

import androidx.fragment.app.t_2

open class BaseFragment : t_2()
