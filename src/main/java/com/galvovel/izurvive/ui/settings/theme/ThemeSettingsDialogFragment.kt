/*
 * Shows a single-choice dialog of themes whose list and checked row follow the activity-scoped
 * SettingsViewModel. onCreate subscribes to both the theme list and the selected theme. Each list
 * update refills the adapter and re-checks the current theme, and each selection update checks the
 * matching row. Tapping a row dismisses the dialog and passes that row's theme to setTheme.
 */
package com.galvovel.izurvive.ui.settings.theme

import android.app.Dialog
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.Theme
import com.galvovel.izurvive.ui.settings.SettingsViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Dialog for selecting a theme.
 */
@AndroidEntryPoint
class ThemeSettingsDialogFragment : Hilt_ThemeSettingsDialogFragment() {

  companion object {
    fun newInstance() = ThemeSettingsDialogFragment()
  }

  /**
   * This is set in onCreateDialog. The LiveData observers that read it fire only once the fragment
   * is started, which is after the dialog is built.
   */
  private lateinit var listAdapter: ArrayAdapter<ThemeHolder>

  private val viewModel: SettingsViewModel by activityViewModels()

  /**
   * List item for the adapter; its [toString] is the displayed title.
   */
  private data class ThemeHolder(val theme: Theme, val title: String) {
    override fun toString() = title
  }

  private fun getThemeLabel(theme: Theme): String {
    return when (theme) {
      Theme.SYSTEM -> getString(R.string.settings_theme_system)
      Theme.LIGHT -> getString(R.string.settings_theme_light)
      Theme.DARK -> getString(R.string.settings_theme_dark)
    }
  }

  private fun populateThemes(list: List<Theme>) {
    listAdapter.clear()
    listAdapter.addAll(list.map { ThemeHolder(it, getThemeLabel(it)) })
    // The check is re-applied after every refill, so the checked row matches the current theme at
    // its new position.
    selectCurrentTheme(viewModel.selectedTheme.value)
  }

  private fun selectCurrentTheme(theme: Theme?) {
    // For example, with themes [SYSTEM, LIGHT, DARK] and DARK selected, index is 2. A theme
    // missing from the list, or a null theme, gives INVALID_POSITION.
    val index = (0 until listAdapter.count)
      .firstOrNull { listAdapter.getItem(it)?.theme == theme }
      ?: AdapterView.INVALID_POSITION

    (dialog as AlertDialog).listView.setItemChecked(index, true)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice)

    return MaterialAlertDialogBuilder(requireContext())
      .setTitle(R.string.settings_theme_title)
      .setSingleChoiceItems(listAdapter, 0) { dialog, index ->
        dialog.dismiss()
        listAdapter.getItem(index)?.theme?.let(viewModel::setTheme)
      }
      .create()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    viewModel.themes.observe(this, ::populateThemes)
    viewModel.selectedTheme.observe(this, ::selectCurrentTheme)
  }
}
