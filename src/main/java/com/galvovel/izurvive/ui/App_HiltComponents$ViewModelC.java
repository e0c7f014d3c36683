/*
 * ViewModel-level component type. Its entry point exposes the factories Hilt's ViewModel factory
 * uses to build ViewModels.
 */
package com.galvovel.izurvive.ui;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class App_HiltComponents$ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
