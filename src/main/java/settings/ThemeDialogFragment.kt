/*
 * Shows a single-choice dialog that lists the view model's themes with localized labels. Tapping a
 * row passes its theme to selectTheme and closes the dialog. While the fragment is started, each
 * uiState emission moves the check mark to the row whose theme equals selectedTheme.
 */
package settings

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.Theme

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import viewmodel.ThemeSettingsViewModel

@AndroidEntryPoint
class ThemeDialogFragment : DialogFragment() {
    private val viewModel by viewModels<ThemeSettingsViewModel>()
    private lateinit var listAdapter: ArrayAdapter<ThemeOption>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val adapter = ArrayAdapter<ThemeOption>(
            context,
            android.R.layout.simple_list_item_single_choice,
        )
        // The collector and the click listener both read this field rather than the local, so it
        // is set before either can run.
        listAdapter = adapter
        adapter.addAll(
            viewModel.themes.map { theme ->
                ThemeOption(
                    theme = theme,
                    label = when (theme) {
                        Theme.SYSTEM -> getString(R.string.settings_theme_system)
                        Theme.LIGHT -> getString(R.string.settings_theme_light)
                        Theme.DARK -> getString(R.string.settings_theme_dark)
                    },
                )
            },
        )
        // repeatOnLifecycle starts collecting only at STARTED, which comes after this method has
        // returned the dialog, so dialog is set by then. Collection stops at STOPPED and resumes
        // at the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    for (index in 0 until listAdapter.count) {
                        // Every row is scanned on each emission. If themes were SYSTEM, LIGHT,
                        // DARK and selectedTheme were DARK, only index 2 is checked. If no row
                        // matches, the list is left unchanged.
                        if (listAdapter.getItem(index)?.theme == uiState.selectedTheme) {
                            (dialog as? AlertDialog)?.listView?.choiceMode =
                                ListView.CHOICE_MODE_SINGLE
                            (dialog as? AlertDialog)?.listView?.setItemChecked(index, true)
                        }
                    }
                }
            }
        }
        // Row 0 starts checked, and the first uiState emission moves the mark to the stored theme.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.settings_theme_title)
            .setSingleChoiceItems(
                listAdapter,
                0,
            ) { dialog, which ->
                listAdapter.getItem(which)?.let { option ->
                    viewModel.selectTheme(option.theme)
                    // Dismissal happens only when getItem returns an option for the tapped index.
                    dialog.dismiss()
                }
            }
            .create()
    }
}
