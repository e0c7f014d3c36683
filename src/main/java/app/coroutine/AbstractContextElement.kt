/*
 * Context element whose fold applies the operation once, to itself alone.
 */
package app.coroutine

abstract class AbstractContextElement(public override val key: Key<*>) : Element {
	public override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
		return operation(initial, this)
	}
}
