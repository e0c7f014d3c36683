/*
 * Exposes moduleData, obtained from container.createModuleData through a LazyValues.lazyValue
 * delegate.
 */
package app.dispatch2

abstract class RuntimeModuleHolder(container: DeclarationContainer) {
    val moduleData by LazyValues.lazyValue(null) { container.createModuleData() }
}
