/*
 * Each invoke call reads only the fields set at construction and computes its result afresh.
 * Fragment modes return that fragment's arguments or fail loudly, mode 3 builds a named scope from
 * a type parameter's upper bounds, mode 4 merges two lookups over every name an owner supplies,
 * and mode 5 hands the target back. A target that does not match its mode throws
 * ClassCastException at the cast.
 */
package app.groupui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvovel.izurvive.ui.group.GroupFragment;
import com.galvovel.izurvive.ui.login.checkloginlink.CheckLoginEmailFragment;
import com.galvovel.izurvive.ui.login.completelogin.CompleteLoginFragment;
import com.galvovel.izurvive.ui.login.loginselection.LoginSelectionFragment;
import com.galvovel.izurvive.ui.profile.newgroup.JoinGroupFragment;
import com.galvovel.izurvive.ui.profile.newlegacygroup.JoinLegacyGroupFragment;

import descriptors.ScopeLookup;
import descriptors.TypeParameterEntry;
import descriptors.TypeParameterInfo;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

import names.ClassName;

import scopes.ScopeFactory;

/**
 * Function without parameters whose result is chosen by {@link #mode}: a fragment's arguments,
 * a type parameter scope, the collected lookups of a scope or a stored list.
 */
public final class ArgumentsProvider implements Function0 {
    public final Object target;
    /**
     * Modes 0, 1, 2, 6 and 7 each expect a specific fragment class, 3 a TypeParameterEntry, 4 a
     * ScopeLookup and 5 a List; any other value, negative ones included, is treated as a
     * LoginSelectionFragment.
     */
    public final int mode;

    /**
     * Takes the mode first and the target second.
     */
    public ArgumentsProvider(int i2, Object obj) {
        this.mode = i2;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i2 = this.mode;
        Object obj = this.target;
        switch (i2) {
            case 0:
                Fragment joinGroupFragment = (JoinGroupFragment) obj;
                Bundle joinGroupArguments = joinGroupFragment.getArguments();
                if (joinGroupArguments != null) {
                    return joinGroupArguments;
                }
                // A fragment created without arguments cannot supply a Bundle, so the call fails
                // with the fragment in the message rather than returning null; the other fragment
                // modes follow the same rule.
                throw new IllegalStateException("Fragment " + joinGroupFragment + " has null arguments");
            case 1:
                Fragment legacyGroupFragment = (JoinLegacyGroupFragment) obj;
                Bundle legacyGroupArguments = legacyGroupFragment.getArguments();
                if (legacyGroupArguments != null) {
                    return legacyGroupArguments;
                }
                throw new IllegalStateException("Fragment " + legacyGroupFragment + " has null arguments");
            case 2:
                Fragment groupFragment = (GroupFragment) obj;
                Bundle groupArguments = groupFragment.getArguments();
                if (groupArguments != null) {
                    return groupArguments;
                }
                throw new IllegalStateException("Fragment " + groupFragment + " has null arguments");
            case 3:
                TypeParameterEntry entry = (TypeParameterEntry) obj;
                // The scope name is the fixed prefix followed by the parameter name's asString
                // text, and the scope covers the descriptor's upper bounds.
                return ScopeFactory.create("Scope for type parameter " + ((ClassName) entry.name).asString(), ((TypeParameterInfo) entry.descriptor).getUpperBounds());
            case 4:
                ScopeLookup lookup = (ScopeLookup) obj;
                // A HashSet merges the results, so an item found by both lookups or for several
                // names appears once; if names a and b each yield x, the result holds x once.
                HashSet hashSet = new HashSet();
                // The name set is fetched from the supplier on every call, not cached.
                Iterator it = ((Set) lookup.owner.nameSupplier.invoke()).iterator();
                while (it.hasNext()) {
                    ClassName name = (ClassName) it.next();
                    if (name == null) {
                        // A null name is reported with code 5; if reportNull returns, throw null
                        // still ends the call with NullPointerException.
                        ScopeLookup.reportNull(5);
                        throw null;
                    }
                    hashSet.addAll((Collection) lookup.primaryLookup.invoke(name));
                    hashSet.addAll((Collection) lookup.secondaryLookup.invoke(name));
                }
                return hashSet;
            case 5:
                // Returns the target unchanged; a target that is not a List throws
                // ClassCastException.
                return (List) obj;
            case 6:
                Fragment checkEmailFragment = (CheckLoginEmailFragment) obj;
                Bundle checkEmailArguments = checkEmailFragment.getArguments();
                if (checkEmailArguments != null) {
                    return checkEmailArguments;
                }
                throw new IllegalStateException("Fragment " + checkEmailFragment + " has null arguments");
            case 7:
                Fragment completeLoginFragment = (CompleteLoginFragment) obj;
                Bundle completeLoginArguments = completeLoginFragment.getArguments();
                if (completeLoginArguments != null) {
                    return completeLoginArguments;
                }
                throw new IllegalStateException("Fragment " + completeLoginFragment + " has null arguments");
            default:
                Fragment loginSelectionFragment = (LoginSelectionFragment) obj;
                Bundle loginSelectionArguments = loginSelectionFragment.getArguments();
                if (loginSelectionArguments != null) {
                    return loginSelectionArguments;
                }
                throw new IllegalStateException("Fragment " + loginSelectionFragment + " has null arguments");
        }
    }
}
