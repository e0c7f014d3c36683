/*
 * Packs many unrelated no-argument bodies into one Function0, and caseId chooses which body runs.
 * Each body reads its inputs only from first and second, casting them to the types that case
 * expects, and keeps no state between calls. Most cases return a ViewModel provider factory. They
 * force a Lazy that holds a ViewModelStoreOwner and use that owner's default factory when it
 * offers a non-null one; otherwise they fall back to the fragment passed as first. The remaining
 * cases build type projections, annotation text, database handles, and built-in, lazily loaded and
 * type alias constructor descriptors.
 */
package app.dispatch2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.builtins.BuiltInClassScope
import app.builtins.BuiltInsModuleHolder
import app.builtins.BuiltInsPackageFragment
import app.builtins.BuiltInsPackageFragmentImpl
import app.common.ListFactory
import app.descriptors.Declaration
import app.descriptors.DeclarationContext
import app.descriptors.UtilsHolder
import app.descriptors.impl.ConstructorDescriptor
import app.descriptors.impl.DoubleWrapperClosure
import app.descriptors.impl.FunctionDescriptorImpl
import app.descriptors.impl.NonRootDeclaration
import app.descriptors.impl.ReceiverParameter
import app.descriptors.impl.TypeAliasConstructor
import app.dispatch3.CollectionUtils
import app.dispatch3.EmptyContextHolder
import app.dispatch3.EmptyListHolder
import app.enums.VarianceMapper
import app.zenrolor.DispatchingFunction0
import app.javaannotations.Annotations
import app.lazyclasses.LazyLoadedClass
import app.location.ContextComponents
import app.location.MultiRoleHolder
import app.location.TypeParameterLookup
import app.reflect.TypeProjectionImpl
import app.reflect.VarianceKind
import app.search.filter.CursorQueryWrapper
import app.search.filter.Database
import app.sqlite.WritableDatabase
import app.storage.KotlinTypeWrapper
import app.support.ModuleClassLookup
import app.types.KotlinType
import app.types.ReceiverValue
import app.types.TypeArgument
import app.util.lazy.Lazy
import app.util.lazy.LazyMode
import app.util.lazyfactory.LazyFactory
import app.version.ClassLiteralCache
import com.galvovel.izurvive.ui.community.CommunityFragment
import com.galvovel.izurvive.ui.group.GroupFragment
import com.galvovel.izurvive.ui.group.bans.GroupBansFragment
import com.galvovel.izurvive.ui.group.edit.EditGroupFragment
import com.galvovel.izurvive.ui.group.transfer.TransferGroupOwnershipFragment
import com.galvovel.izurvive.ui.login.completelogin.CompleteLoginFragment
import com.galvovel.izurvive.ui.login.login.LoginFragment
import com.galvovel.izurvive.ui.login.registration.RegistrationFragment
import com.galvovel.izurvive.ui.login.username.UsernameFragment
import com.galvovel.izurvive.ui.maps.MapsFragment
import com.galvovel.izurvive.ui.profile.ProfileFragment
import com.galvovel.izurvive.ui.shop.ShopFragment
import com.galvovel.izurvive.ui.wiki.WikiFragment

/**
 * Several lambdas merged into one class: [caseId] selects the body that [invoke] runs,
 * [first] and [second] are the values that body captured.
 */
class DispatchFunction(
    val caseId: Int,
    val first: Any?,
    val second: Any?,
) : Function0<Any?> {

    /**
     * Each call recomputes its result from first and second. If a value does not fit the cast its
     * case makes, the call throws instead of returning null, and a null first fails every
     * non-nullable cast the same way. Any caseId outside 0 to 21, including negative ones, runs
     * the ProfileFragment body in the else branch.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                // Case 0 maps each argument of the descriptor's type to a projection. second is an
                // optional transformer that only controls whether the new projections get a type
                // lambda.
                val descriptor = first as KTypeProjectionDescriptor
                val args = descriptor.type.arguments()
                // A type with no arguments returns EmptyListHolder.instance directly, so neither
                // the lazy nor any projection is created for it.
                if (args.isEmpty()) {
                    EmptyListHolder.instance
                } else {
                    // This single lazy is built once per call and handed to every argument's
                    // TypeSupplierLambda, so all positions share one computation rather than each
                    // creating its own.
                    val kType = LazyFactory.lazy(LazyMode.PUBLICATION, LazyTypeSupplier(descriptor, 0))
                    // The cast is nullable, so a null second is allowed and only means that every
                    // projection gets a null type lambda.
                    val transformer = second as Function0<*>?
                    args.mapIndexed { index, arg ->
                        val typeArg = arg as TypeArgument
                        // A star argument always becomes the shared TypeProjectionImpl.STAR; its
                        // variance and type are never read.
                        if (typeArg.isStar()) {
                            TypeProjectionImpl.STAR
                        } else {
                            val fVariance = typeArg.type()
                            // The index ties each lambda to the argument's position in args. For
                            // example, the third argument gets index 2 together with the shared
                            // kType.
                            val fTypeLambda = if (transformer == null) null
                                              else TypeSupplierLambda(descriptor, index, kType)
                            val fTypeProjectionDescriptor = KTypeProjectionDescriptor(fVariance, fTypeLambda)
                            val fProjKind = typeArg.projectionKind()
                            // The ordinal of the projection kind picks the variance: 0 gives
                            // INVARIANT, 1 gives IN and 2 gives OUT. For example, an argument
                            // whose kind has ordinal 1 yields TypeProjectionImpl(IN, ...). Any
                            // other ordinal throws, so a new projection kind needs a branch here.
                            when (VarianceMapper.ordinalOf(fProjKind)) {
                                0 -> TypeProjectionImpl(VarianceKind.INVARIANT, fTypeProjectionDescriptor)
                                1 -> TypeProjectionImpl(VarianceKind.IN, fTypeProjectionDescriptor)
                                2 -> TypeProjectionImpl(VarianceKind.OUT, fTypeProjectionDescriptor)
                                else -> throw androidx.fragment.app.z_2(0)
                            }
                        }
                    }
                }
            }
            // Case 1 resolves the factory for ShopFragment. The same steps repeat in every factory
            // case below, and only the fragment type in the fallback changes.
            1 -> {
                // Reading value forces the lazy, so the owner is computed here on first use. The
                // nullable cast lets a null owner through, and a null owner simply reaches the
                // fallback.
                val lazyValue = (second as Lazy<*>).value
                val viewModelStoreOwner = lazyValue as ViewModelStoreOwner?
                var vmp: HasDefaultViewModelProviderFactory? = null
                var defaultViewModelProviderFactory: Any? = null
                // Only owners that also implement HasDefaultViewModelProviderFactory are asked for
                // a factory. defaultViewModelProviderFactory holds the same object as vmp and acts
                // only as the non-null flag checked below.
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    vmp = viewModelStoreOwner
                    defaultViewModelProviderFactory = vmp
                }
                if (defaultViewModelProviderFactory != null) {
                    val factory = vmp!!.defaultViewModelProviderFactory
                    // A null factory from the owner is not returned; control falls through to the
                    // fragment's own factory.
                    if (factory != null) return factory
                }
                // The fallback is used when the owner is null, lacks the interface or yields no
                // factory.
                return (first as ShopFragment).defaultViewModelProviderFactory
            }
            // Case 2 renders an annotation as text: an at sign, the class's canonical name, then
            // the entries of the map in second, joined with a comma and space and wrapped in
            // parentheses.
            2 -> {
                val annotationClass = first as Class<*>
                val metadata = second as Map<*, *>
                val sb = StringBuilder()
                sb.append('@')
                // canonicalName is null for local and anonymous classes, and StringBuilder then
                // appends the text null in its place.
                sb.append(annotationClass.canonicalName)
                CollectionUtils.joinTo(metadata.entries, sb, ", ", "(", ")", ClassLiteralCache.entryFormatter, 48)
                return sb.toString()
            }
            // Case 3 uses the same owner-first lookup as case 1, with CommunityFragment as the
            // fallback.
            3 -> {
                val lazyValue = (second as Lazy<*>).value
                val viewModelStoreOwner = lazyValue as ViewModelStoreOwner?
                var vmp: HasDefaultViewModelProviderFactory? = null
                var defaultViewModelProviderFactory: Any? = null
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    vmp = viewModelStoreOwner
                    defaultViewModelProviderFactory = vmp
                }
                if (defaultViewModelProviderFactory != null) {
                    val factory = vmp!!.defaultViewModelProviderFactory
                    if (factory != null) return factory
                }
                return (first as CommunityFragment).defaultViewModelProviderFactory
            }
            4 -> {
                // Case 4 prefers the writable database of the current open helper. If either the
                // helper or its database is null, it uses second.
                val current = (first as Database).openHelper
                if (current != null) {
                    val db = current.writableDatabase
                    if (db != null) return db
                }
                // second must be a WritableDatabase here; a null second throws instead of
                // returning null.
                return second as WritableDatabase
            }
            5 -> {
                // Case 5 compiles the SQL text in second against the database each time it runs,
                // so every call wraps a new statement.
                val stmt = (first as Database).database().compileStatement(second as String)
                return CursorQueryWrapper(stmt)
            }
            // Case 6 uses the same owner-first lookup, falling back to WikiFragment's factory.
            6 -> {
                val lazyValue = (second as Lazy<*>).value
                val viewModelStoreOwner = lazyValue as ViewModelStoreOwner?
                var vmp: HasDefaultViewModelProviderFactory? = null
                var defaultViewModelProviderFactory: Any? = null
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    vmp = viewModelStoreOwner
                    defaultViewModelProviderFactory = vmp
                }
                if (defaultViewModelProviderFactory != null) {
                    val factory = vmp!!.defaultViewModelProviderFactory
                    if (factory != null) return factory
                }
                return (first as WikiFragment).defaultViewModelProviderFactory
            }
            7 -> {
                // Case 7 builds a class descriptor for the built-ins package. Its containing
                // declaration comes from calling computeContainingDeclaration with the module, and
                // its only supertype is the Any type of that module's built-ins.
                val holder = first as BuiltInsPackageFragment
                val method = holder.computeContainingDeclaration
                val klass = holder.moduleDescriptor
                val declaration = method.invoke(klass) as Declaration
                val other = BuiltInsPackageFragment.NAME
                val supertypes = ListFactory.listOf(klass.builtIns.anyType()) as Collection<KotlinType>
                val storage = second as KotlinTypeWrapper
                // The list passed as supertypes has exactly one element, built by
                // ListFactory.listOf just above.
                val func = DoubleWrapperClosure(declaration, other, 4, 2, supertypes, storage)
                // initialize runs after construction because the BuiltInClassScope it receives
                // needs func itself, which does not exist until the constructor returns.
                func.initialize(BuiltInClassScope(storage, func), EmptyContextHolder.instance, null)
                return func
            }
            8 -> {
                // Case 8 creates a package fragment for the module's built-ins using the storage
                // in second. The fragment also receives a DispatchingFunction0 with id 29 that
                // captures the same module holder.
                val module = first as BuiltInsModuleHolder
                val fragment = BuiltInsPackageFragmentImpl(
                    module.builtInsModule, second as KotlinTypeWrapper,
                    DispatchingFunction0(29, module))
                return fragment
            }
            9 -> {
                val fragment = first as BuiltInsPackageFragmentImpl
                // Case 9 reads the module descriptor from packageFragment() twice: once as the
                // module to search and once inside the ModuleClassLookup. It then returns the
                // default type of the class found for CLASS_ID.
                val module1 = fragment.packageFragment().moduleDescriptor
                val classId = BuiltInsPackageFragment.CLASS_ID
                val storage = second as KotlinTypeWrapper
                val module2 = fragment.packageFragment().moduleDescriptor
                return UtilsHolder.resolveClass(module1, classId,
                    ModuleClassLookup(storage, module2)).defaultType
            }
            10 -> {
                // Case 10 returns a new LazyLoadedClass with the same containing declaration and
                // source class, but with the declaration context in second.
                val lazyClass = first as LazyLoadedClass
                val additional = second as DeclarationContext
                val ctx = lazyClass.context
                // The 22 values read here are passed on unchanged. The copy is a new
                // ContextComponents object, but each component inside it is the same reference as
                // in ctx.components.
                val components = ctx.components as ContextComponents
                val storageManager = components.storageManager
                val finder = components.finder
                val classFinder = components.classFinder
                val deserializedResolver = components.deserializedResolver
                val signaturePropagator = components.signaturePropagator
                val errorReporter = components.errorReporter
                val propertyInitializerEvaluator = components.propertyInitializerEvaluator
                val samConversionResolver = components.samConversionResolver
                val sourceElementFactory = components.sourceElementFactory
                val moduleClassResolver = components.moduleClassResolver
                val packagePartProvider = components.packagePartProvider
                val supertypeLoopChecker = components.supertypeLoopChecker
                val lookupTracker = components.lookupTracker
                val module = components.module
                val reflectionTypes = components.reflectionTypes
                val annotationTypeQualifierResolver = components.annotationTypeQualifierResolver
                val signatureEnhancement = components.signatureEnhancement
                val classesTracker = components.classesTracker
                val settings = components.settings
                val typeChecker = components.typeChecker
                val typeEnhancementState = components.typeEnhancementState
                val moduleResolver = components.moduleResolver
                // Copy of the components without the one the constructor fills in itself
                val copy = ContextComponents(storageManager, finder, classFinder, deserializedResolver,
                    signaturePropagator, errorReporter, propertyInitializerEvaluator, samConversionResolver,
                    sourceElementFactory, moduleClassResolver, packagePartProvider, supertypeLoopChecker,
                    lookupTracker, module, reflectionTypes, annotationTypeQualifierResolver,
                    signatureEnhancement, classesTracker, settings, typeChecker, typeEnhancementState,
                    moduleResolver)
                // The new context reuses the same type parameter resolver and the same Lazy of
                // qualifiers, passed unevaluated, so both classes share one qualifier computation.
                val resolver = ctx.typeParameterResolver as TypeParameterLookup
                val lazyQualifiers = ctx.lazyQualifiers
                val copyCtx = MultiRoleHolder(copy, resolver, lazyQualifiers as Lazy<*>)
                val containerCtx = lazyClass.containingDeclaration
                // The argument order must match the LazyLoadedClass constructor, with the new
                // context first and additional last.
                return LazyLoadedClass(copyCtx, containerCtx, lazyClass.sourceClass, additional)
            }
            // Case 11 uses the same owner-first lookup, falling back to GroupFragment's factory.
            11 -> {
                val lazyValue = (second as Lazy<*>).value
                val viewModelStoreOwner = lazyValue as ViewModelStoreOwner?
                var vmp: HasDefaultViewModelProviderFactory? = null
                var defaultViewModelProviderFactory: Any? = null
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    vmp = viewModelStoreOwner
                    defaultViewModelProviderFactory = vmp
                }
                if (defaultViewModelProviderFactory != null) {
                    val factory = vmp!!.defaultViewModelProviderFactory
                    if (factory != null) return factory
                }
                return (first as GroupFragment).defaultViewModelProviderFactory
            }
            // Case 12 uses the same owner-first lookup, falling back to GroupBansFragment's
            // factory.
            12 -> {
                val lazyValue = (second as Lazy<*>).value
                val viewModelStoreOwner = lazyValue as ViewModelStoreOwner?
                var vmp: HasDefaultViewModelProviderFactory? = null
                var defaultViewModelProviderFactory: Any? = null
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    vmp = viewModelStoreOwner
                    defaultViewModelProviderFactory = vmp
                }
                if (defaultViewModelProviderFactory != null) {
                    val factory = vmp!!.defaultViewModelProviderFactory
                    if (factory != null) return factory
                }
                return (first as GroupBansFragment).defaultViewModelProviderFactory
            }
            // Case 13 uses the same owner-first lookup, falling back to EditGroupFragment's
            // factory.
            13 -> {
                val lazyValue = (second as Lazy<*>).value
                val viewModelStoreOwner = lazyValue as ViewModelStoreOwner?
                var vmp: HasDefaultViewModelProviderFactory? = null
                var defaultViewModelProviderFactory: Any? = null
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    vmp = viewModelStoreOwner
                    defaultViewModelProviderFactory = vmp
                }
                if (defaultViewModelProviderFactory != null) {
                    val factory = vmp!!.defaultViewModelProviderFactory
                    if (factory != null) return factory
                }
                return (first as EditGroupFragment).defaultViewModelProviderFactory
            }
            // Case 14 uses the same owner-first lookup, falling back to
            // TransferGroupOwnershipFragment's factory.
            14 -> {
                val lazyValue = (second as Lazy<*>).value
                val viewModelStoreOwner = lazyValue as ViewModelStoreOwner?
                var vmp: HasDefaultViewModelProviderFactory? = null
                var defaultViewModelProviderFactory: Any? = null
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    vmp = viewModelStoreOwner
                    defaultViewModelProviderFactory = vmp
                }
                if (defaultViewModelProviderFactory != null) {
                    val factory = vmp!!.defaultViewModelProviderFactory
                    if (factory != null) return factory
                }
                return (first as TransferGroupOwnershipFragment).defaultViewModelProviderFactory
            }
            15 -> {
                // Case 15 builds a type alias constructor from the underlying constructor in
                // second. It copies the constructor's annotations and kind and takes its source
                // from the type alias.
                val holder = first as TypeAliasConstructor
                val descriptor1 = holder.storageManager
                val typeAlias = holder.typeAlias
                val ctor = second as ConstructorDescriptor
                val annotations2 = (ctor as androidx.fragment.app.l_2).annotations
                val kind = (ctor as FunctionDescriptorImpl).kind
                val source = (holder.typeAlias as NonRootDeclaration).source
                val ctorCopy = TypeAliasConstructor(descriptor1, typeAlias, ctor, holder,
                    annotations2, kind, source)
                // p0 is a receiver for the alias's expanded type. It exists only when the alias
                // has an underlying class.
                val p0 = if (holder.typeAlias.underlyingClass() == null) null
                         else ReceiverValue.create(holder.typeAlias.expandedType())
                // Without an underlying class the method returns null, and the ctorCopy built
                // above is never initialized or returned.
                if (p0 == null) return null
                val dispatchReceiver = (ctor as FunctionDescriptorImpl).dispatchReceiverParameter
                var dispatched: ReceiverParameter? = null
                // The dispatch receiver is rewritten against the expanded type; a constructor
                // without one keeps dispatched null.
                if (dispatchReceiver != null) dispatched = dispatchReceiver.substitute(p0)
                val dispatchList = (ctor as FunctionDescriptorImpl).contextReceiverParameters
                // Every context receiver is substituted with the same receiver, and their order is
                // kept. An empty list stays empty.
                val t = dispatchList.map { (it as ReceiverParameter).substitute(p0) }
                val typeParams = holder.typeAlias.typeParameters()
                val valueParams = holder.valueParameters()
                // returnType is asserted non-null, so a holder without a return type throws here
                // before anything is initialized.
                val returnKind = holder.returnType!!
                // The new constructor takes its type parameters from the alias, its value
                // parameters from holder and its visibility from the alias, not from the wrapped
                // constructor.
                ctorCopy.initialize(null, dispatched, t, typeParams, valueParams, returnKind, 1,
                    holder.typeAlias.visibility)
                return ctorCopy
            }
            // Case 16 uses the same owner-first lookup, falling back to CompleteLoginFragment's
            // factory.
            16 -> {
                val lazyValue = (second as Lazy<*>).value
                val viewModelStoreOwner = lazyValue as ViewModelStoreOwner?
                var vmp: HasDefaultViewModelProviderFactory? = null
                var defaultViewModelProviderFactory: Any? = null
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    vmp = viewModelStoreOwner
                    defaultViewModelProviderFactory = vmp
                }
                if (defaultViewModelProviderFactory != null) {
                    val factory = vmp!!.defaultViewModelProviderFactory
                    if (factory != null) return factory
                }
                return (first as CompleteLoginFragment).defaultViewModelProviderFactory
            }
            // Case 17 uses the same owner-first lookup, falling back to LoginFragment's factory.
            17 -> {
                val lazyValue = (second as Lazy<*>).value
                val viewModelStoreOwner = lazyValue as ViewModelStoreOwner?
                var vmp: HasDefaultViewModelProviderFactory? = null
                var defaultViewModelProviderFactory: Any? = null
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    vmp = viewModelStoreOwner
                    defaultViewModelProviderFactory = vmp
                }
                if (defaultViewModelProviderFactory != null) {
                    val factory = vmp!!.defaultViewModelProviderFactory
                    if (factory != null) return factory
                }
                return (first as LoginFragment).defaultViewModelProviderFactory
            }
            // Case 18 uses the same owner-first lookup, falling back to RegistrationFragment's
            // factory.
            18 -> {
                val lazyValue = (second as Lazy<*>).value
                val viewModelStoreOwner = lazyValue as ViewModelStoreOwner?
                var vmp: HasDefaultViewModelProviderFactory? = null
                var defaultViewModelProviderFactory: Any? = null
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    vmp = viewModelStoreOwner
                    defaultViewModelProviderFactory = vmp
                }
                if (defaultViewModelProviderFactory != null) {
                    val factory = vmp!!.defaultViewModelProviderFactory
                    if (factory != null) return factory
                }
                return (first as RegistrationFragment).defaultViewModelProviderFactory
            }
            // Case 19 uses the same owner-first lookup, falling back to UsernameFragment's
            // factory.
            19 -> {
                val lazyValue = (second as Lazy<*>).value
                val viewModelStoreOwner = lazyValue as ViewModelStoreOwner?
                var vmp: HasDefaultViewModelProviderFactory? = null
                var defaultViewModelProviderFactory: Any? = null
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    vmp = viewModelStoreOwner
                    defaultViewModelProviderFactory = vmp
                }
                if (defaultViewModelProviderFactory != null) {
                    val factory = vmp!!.defaultViewModelProviderFactory
                    if (factory != null) return factory
                }
                return (first as UsernameFragment).defaultViewModelProviderFactory
            }
            // Case 20 uses the same owner-first lookup, falling back to MapsFragment's factory.
            20 -> {
                val lazyValue = (second as Lazy<*>).value
                val viewModelStoreOwner = lazyValue as ViewModelStoreOwner?
                var vmp: HasDefaultViewModelProviderFactory? = null
                var defaultViewModelProviderFactory: Any? = null
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    vmp = viewModelStoreOwner
                    defaultViewModelProviderFactory = vmp
                }
                if (defaultViewModelProviderFactory != null) {
                    val factory = vmp!!.defaultViewModelProviderFactory
                    if (factory != null) return factory
                }
                return (first as MapsFragment).defaultViewModelProviderFactory
            }
            21 -> {
                // Case 21 looks up the built-in class with the fqName taken from second, in the
                // built-ins of the module held in first's components, and returns that class's
                // default type.
                val holder = first as MultiRoleHolder
                val fqNameHolder = second as Annotations
                val ctx = (holder.components as ContextComponents).module
                val builtIns = ctx.builtIns
                val fqName = fqNameHolder.fqName
                return builtIns.getBuiltInClassByFqName(fqName).defaultType
            }
            else -> {
                // The else branch uses the same owner-first lookup with ProfileFragment as the
                // fallback. Because it catches every id not listed above, a mistyped caseId ends
                // here and fails at the ProfileFragment cast unless first happens to be one.
                val lazyValue = (second as Lazy<*>).value
                val viewModelStoreOwner = lazyValue as ViewModelStoreOwner?
                var vmp: HasDefaultViewModelProviderFactory? = null
                var defaultViewModelProviderFactory: Any? = null
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    vmp = viewModelStoreOwner
                    defaultViewModelProviderFactory = vmp
                }
                if (defaultViewModelProviderFactory != null) {
                    val factory = vmp!!.defaultViewModelProviderFactory
                    if (factory != null) return factory
                }
                return (first as ProfileFragment).defaultViewModelProviderFactory
            }
        }
    }
}
