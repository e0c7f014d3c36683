/*
 * Implements a zero-argument function whose behavior is chosen by an integer kind and which works
 * on one captured object. Many kinds return the captured object cast to a fragment type. Some
 * kinds forward to another LambdaFunction0 and cast its result to ViewModelStoreOwner. The rest
 * derive a value from the captured object: name sets, member scopes, loaded annotations, an SQLite
 * helper, a supertype set or an error type. The kind and the captured object must agree, or the
 * cast in that branch throws ClassCastException when invoke runs.
 */
package app.map

import android.database.sqlite.SQLiteOpenHelper

import androidx.lifecycle.ViewModelStoreOwner

import binaryclasses.BinaryClass
import classdata.AnnotationLoader
import classdata.Components
import classdata.MappedClasses
import classmapping.ClassMapping
import classnames.ClassKey
import deserialization.DeserializationComponents
import descriptorimpl.SimpleFunction
import descriptors.Descriptor
import descriptors.Property
import errortypes.ErrorTypeKind
import errortypes.ErrorTypes
import hosts.OwnerFragment
import lazyvalues.ValueRef
import memberscopes.AnnotatedScope
import memberscopes.ClassMemberScope
import memberscopes.NameIndexedScope
import metadata.FunctionProto
import metadata.PropertyProto
import nameresolution.NameResolver
import packageparts.PackageScopeProvider
import protoutils.ProtoNames
import scopes.MemberScope
import scopeutils.contributedDescriptors
import screens.ScreenHost
import sqlitehelper.LazyOpenHelper
import sqlitehelper.OpenHelper
import storage.ActiveFiles
import types.SupertypeHolder
import types.SupertypeSet
import types.TypeHolder
import types.TypeRef
import types.TypeUtils
import utils.ListUtils

import com.galvovel.izurvive.ui.StartFragment
import com.galvovel.izurvive.ui.map.MapFragment
import com.galvovel.izurvive.ui.profile.account.AccountFragment
import com.galvovel.izurvive.ui.profile.changeemail.ChangeEmailFragment
import com.galvovel.izurvive.ui.profile.changeusername.ChangeUsernameFragment
import com.galvovel.izurvive.ui.profile.completeemailchange.CompleteEmailChangeFragment
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupFragment
import com.galvovel.izurvive.ui.profile.newgroup.JoinGroupFragment
import com.galvovel.izurvive.ui.profile.newlegacygroup.CreateLegacyGroupFragment

import java.io.File

/**
 * Any kind not listed in the when, such as 29 or a negative number, falls through to the else
 * branch and is cast to CreateLegacyGroupFragment.
 */
class LambdaFunction0(val kind: Int, val captured: Any) : () -> Any? {

  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any? {
    when (kind) {
      0 -> return captured as MapFragment
      // These kinds chain to another LambdaFunction0. For example, kind 1 wrapping a kind-0
      // instance returns its MapFragment, which works because an androidx Fragment is a
      // ViewModelStoreOwner.
      1, 3, 6, 9, 14, 18, 21, 23 -> return (captured as LambdaFunction0).invoke() as ViewModelStoreOwner
      2 -> return captured as AccountFragment
      // Keeps only class keys whose package's parent is the root and that are not in
      // MappedClasses.excludedClasses, then maps each to its single name. Order follows the
      // LinkedHashMap's insertion order, and the cast throws if index.classes is another map type.
      4 -> return ((captured as ClassMapping).index.classes as LinkedHashMap<ClassKey, *>).keys
          .filter { it.packageName.parent().isRoot() && it !in MappedClasses.excludedClasses }
          .map { it.asSingleName() }
      5 -> return captured as ChangeEmailFragment
      7 -> {
        val provider = captured as PackageScopeProvider
        val packageFragment = provider.packageFragment
        // mapNotNull drops every binary class for which the scope factory returns null, so the
        // array can be shorter than binaryClasses.
        val scopes = packageFragment.binaryClasses.values
            .mapNotNull {
              (provider.components.context as DeserializationComponents).scopeFactory
                  .create(packageFragment, it as BinaryClass)
            }
        return ListUtils.compact(scopes).toTypedArray<MemberScope>()
      }
      8 -> return captured as ChangeUsernameFragment
      10 -> {
        val ref = captured as ValueRef
        // The HashSet collects names once each. These are the names of functions and properties
        // from every supertype's member scope, plus the names of this class's own function and
        // property protos.
        val names = HashSet<Any?>()
        val classScope = ref.value as ClassMemberScope
        val supertypeHolder = classScope.supertypeHolder
        val context = classScope.context
        val classProto = classScope.classProto
        for (supertype in supertypeHolder.supertypes() as Collection<*>) {
          // Only SimpleFunction and Property descriptors contribute names. Classes and other
          // descriptor kinds from supertypes are skipped.
          for (descriptor in contributedDescriptors((supertype as TypeRef).memberScope()) as Collection<Descriptor>) {
            if (descriptor !is SimpleFunction && descriptor !is Property) {
              continue
            }
            names.add(descriptor.name)
          }
        }
        val functionList = classProto.functionList
        for (function in functionList as List<FunctionProto>) {
          names.add(ProtoNames.getName(context.nameResolver as NameResolver, function.name))
        }
        val propertyList = classProto.propertyList
        for (property in propertyList as List<PropertyProto>) {
          names.add(ProtoNames.getName(context.nameResolver as NameResolver, property.name))
        }
        return com.bumptech.glide.c_2.j0(names, names)
      }
      11 -> {
        val scope = captured as NameIndexedScope
        // Returns null when extraNames() is null. Otherwise the member names, the byName keys and
        // the extra names are passed through j0 in two steps.
        return scope.extraNames()?.let {
          com.bumptech.glide.c_2.j0(com.bumptech.glide.c_2.j0(scope.memberNames(), scope.members.byName.keys), it)
        }
      }
      12 -> {
        val scope = captured as AnnotatedScope
        val context = scope.context
        return ((context.components as Components).annotationLoader as AnnotationLoader)
            .loadAnnotations(scope.proto, context.nameResolver as NameResolver).toList()
      }
      13 -> return captured as CompleteEmailChangeFragment
      15 -> {
        val file = captured as File
        // The removal runs under ActiveFiles.lock so that it is serialized with other code using
        // that lock. It matches by absolute path, so the entry must have been stored the same way.
        synchronized(ActiveFiles.lock) { ActiveFiles.paths.remove(file.absolutePath) }
        return Unit
      }
      16 -> return (captured as ScreenHost).target.resolve()
      17 -> return captured as OwnerFragment
      19 -> {
        val factory = captured as LazyOpenHelper
        // A database goes under noBackupFilesDir only when it has a name and useNoBackupDirectory
        // is set. Otherwise the name is passed unchanged, null included.
        val helper: SQLiteOpenHelper = if (factory.name != null && factory.useNoBackupDirectory) {
          OpenHelper(factory.context, File(factory.context.noBackupFilesDir, factory.name).absolutePath,
              MapHolder(26), factory.callback)
        } else OpenHelper(factory.context, factory.name, MapHolder(26), factory.callback)
        // Each call builds a new helper with its write-ahead logging setting applied before it is
        // returned.
        helper.setWriteAheadLoggingEnabled(factory.writeAheadLoggingEnabled)
        return helper
      }
      20 -> return captured as CreateGroupFragment
      22 -> return captured as JoinGroupFragment
      // Supertypes are computed again on every invocation; nothing is cached here.
      24 -> return SupertypeSet((captured as SupertypeHolder).computeSupertypes())
      25 -> return TypeUtils.wrap((captured as TypeHolder).type)
      // The error type's detail text is the captured object's toString().
      26 -> return ErrorTypes.createErrorType(
          ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND,
          (captured as com.google.android.material.internal.j0_2).toString())
      27 -> return captured as StartFragment
      28 -> return (captured as LambdaFunction0).invoke() as ViewModelStoreOwner
      else -> return captured as CreateLegacyGroupFragment
    }
  }
}
