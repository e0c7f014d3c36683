/*
 * Callback receiving one success-or-failure Result, exposing the context it runs in.
 */
package app.coroutine

interface Continuation2<in T> {
	public val context: Coroutin
	public fun resumeWith(result: Result<T>)
}
