/*
 * Pairs a view model class with a factory taking creation extras.
 */
package app.viewmodel2

import app.reflect.ClassReference

class ViewModelInitializer<T : ViewModel>(
    val viewModelClass: ClassReference,
    val initializer: (CreationExtras) -> T
)
