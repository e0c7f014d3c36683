/*
 * Activity-level component type that joins MainActivity's inject method with Hilt's activity entry
 * points. One instance can inject the activity, supply its default ViewModel factories and build
 * fragment components.
 */
package com.galvovel.izurvive.ui;

import com.galvovel.izurvive.ui.main.MainActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class App_HiltComponents$ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
