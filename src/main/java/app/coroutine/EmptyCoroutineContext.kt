/*
 * Context with no elements: lookups return null, fold returns the initial value, and adding
 * another context yields that context unchanged.
 */
package app.coroutine

import java.io.Serializable

object EmptyCoroutineContext : Coroutin, Serializable {
	override fun <E : Element> get(key: Key<E>): E? = null

	override fun hashCode(): Int = 0

	override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial

	override fun minusKey(key: Key<*>): Coroutin = this

	override fun plus(context: Coroutin): Coroutin = context

	override fun toString(): String = "EmptyCoroutineContext"
}
