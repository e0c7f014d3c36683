/*
 * Immutable linked chain of context elements: each node holds one element and points left to the
 * rest, ending in a plain element. Lookups walk from the newest element leftward, fold walks
 * oldest first, and equality ignores order by comparing sizes and membership.
 */
package app.coroutine

import java.io.Serializable

class CombinedContext(
    private val element: Element,
    private val left: Coroutin
) : Coroutin, Serializable {

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : Element> get(key: Key<E>): E? {
        var context: CombinedContext = this
        while (true) {
            // The newest element wins, so a key found here shadows any older entry to the left.
            val containedElement = context.element[key]
            if (containedElement != null) return containedElement

            val leftContext = context.left
            if (leftContext is CombinedContext) {
                context = leftContext
            } else {
                return leftContext[key]
            }
        }
    }

    override fun minusKey(key: Key<*>): Coroutin {
        if (element[key] != null) return left
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            // Collapse to the lone remaining element instead of wrapping it with an empty context.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    private fun size(): Int {
        var cur: CombinedContext = this
        // Starts at 2 because the last left is a single element; for CombinedContext(C,
        // CombinedContext(B, A)) the loop returns 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return contains(next as Element)
            }
        }
    }

    private fun contains(element: Element): Boolean = get(element.key) == element

    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * Fold visits the oldest element first, so elements A then B render as [A, B].
     */
    override fun toString(): String =
        "[" + fold("") { acc, e -> if (acc.isEmpty()) e.toString() else "$acc, $e" } + "]"
}
