/*
 * Supplies one of two lazily computed built-in values, chosen by an index fixed at construction.
 * Index 0 yields a list of four packages looked up in the built-ins module: built-ins, ranges,
 * collections and annotation. Any other index walks every PrimitiveKind and pairs the default type
 * of its class with the default type of its array class. The pairs are then wrapped in a
 * PrimitiveTypeMaps.
 */
package app.builtins;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;

import types.DefaultTypeResolver;

public final class BuiltInsLazyInitializer implements Function0 {
    public final int index;
    public final ModuleHolder builtIns;

    public BuiltInsLazyInitializer(ModuleHolder builtIns, int index) {
        this.index = index;
        this.builtIns = builtIns;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any index other than 0 reaches the default branch, so 1 and 5 both build the primitive
        // maps.
        switch (this.index) {
            case 0:
                ModuleHolder builtIns = this.builtIns;
                return Arrays.asList(builtIns.getBuiltInsModule().getPackage(BuiltInNames.BUILT_INS_PACKAGE_FQ_NAME), builtIns.getBuiltInsModule().getPackage(BuiltInNames.RANGES_PACKAGE_FQ_NAME), builtIns.getBuiltInsModule().getPackage(BuiltInNames.COLLECTIONS_PACKAGE_FQ_NAME), builtIns.getBuiltInsModule().getPackage(BuiltInNames.ANNOTATION_PACKAGE_FQ_NAME));
            default:
                ModuleHolder builtIns2 = this.builtIns;
                EnumMap enumMap = new EnumMap(PrimitiveKind.class);
                HashMap hashMap = new HashMap();
                HashMap hashMap2 = new HashMap();
                for (PrimitiveKind primitiveKind : PrimitiveKind.values()) {
                    String b = primitiveKind.typeName.asString();
                    // A null name is reported with code 46 and then throw null raises a
                    // NullPointerException. The same pair guards the array name below, and code 47
                    // guards a null default type.
                    if (b == null) {
                        ModuleHolder.reportNull(46);
                        throw null;
                    }
                    DefaultTypeResolver l = builtIns2.getBuiltInClassByName(b).getDefaultType();
                    if (l == null) {
                        ModuleHolder.reportNull(47);
                        throw null;
                    }
                    String b2 = primitiveKind.arrayTypeName.asString();
                    if (b2 == null) {
                        ModuleHolder.reportNull(46);
                        throw null;
                    }
                    DefaultTypeResolver l2 = builtIns2.getBuiltInClassByName(b2).getDefaultType();
                    if (l2 == null) {
                        ModuleHolder.reportNull(47);
                        throw null;
                    }
                    // Stores three views of one pairing: kind to array type, element type to array
                    // type, and array type back to element type. In the two hash maps, a repeated
                    // key replaces the earlier entry.
                    enumMap.put(primitiveKind, l2);
                    hashMap.put(l, l2);
                    hashMap2.put(l2, l);
                }
                return new PrimitiveTypeMaps(enumMap, hashMap, hashMap2);
        }
    }
}
