/*
 * Wraps a payload as a Sequence, choosing by tag how to iterate it: 0 uses an array's iterator, 1
 * an iterable's, 3 the payload itself, others delegate elsewhere.
 */
package app.dispatch3

class TaggedIterable(
    val tag: Int,
    val payload: Any?,
) : Sequence<Any?> {
    constructor(f: yl.f_2) : this(2, f as rl.h_2)

    override fun iterator(): Iterator<Any?> {
        val tag = tag
        val it = payload
        when (tag) {
            0 -> return (it as Array<*>).iterator()
            1 -> return (it as Iterable<*>).iterator()
            2 -> return com.bumptech.glide.d_2.x(it as yl.f_2)
            3 -> return it as Iterator<Any?>
            4 -> return oo.h_2(1, it)
            5 -> return qo.h_2(it as CharSequence)
            else -> return wl.d_2(this)
        }
    }
}
