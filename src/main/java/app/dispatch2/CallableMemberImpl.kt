/*
 * A property member that is also a two-argument callable: invoke hands both arguments to one
 * lazily built MemberCaller, which getCaller and getDefaultCaller also return.
 */
package app.dispatch2

import callables.BinaryCallable
import descriptors.PropertyDescriptor
import reflection.Caller

open class CallableMemberImpl(
    container: DeclarationContainer,
    descriptor: PropertyDescriptor,
) : PropertyMember(container, descriptor), BinaryCallable {
    /**
     * With PUBLICATION, threads racing on first access may each build a MemberCaller, but only one
     * is kept and returned afterwards.
     */
    private val caller by lazy(LazyThreadSafetyMode.PUBLICATION) { MemberCaller(this) }

    private val delegateSource by lazy(LazyThreadSafetyMode.PUBLICATION) { computeDelegate() }

    override fun getCaller(): Caller = caller

    override fun invoke(first: Any?, second: Any?): Any? {
        return caller.call(first, second)
    }

    override fun getDefaultCaller(): CallerBase {
        return caller
    }
}
