/*
 * Picks, for each requested model class, which of two creators builds it: classes present in
 * keyMap go to hiltDelegate, and every other class goes to the wrapped delegate. c passes this
 * factory to a0.c_2.a.
 */
package app.viewmodel;

import androidx.lifecycle.x0_2;
import androidx.lifecycle.z0_2;

import com.google.android.material.internal.j0_2;

public final class HiltViewModelFactory implements z0_2 {
    public static final md.f_2 defaultSize = new md.f_2(25);
    public final il.b_2 keyMap;
    public final ViewModelDelegate hiltDelegate;
    public final z0_2 delegate;

    public HiltViewModelFactory(il.b_2 keyMap, z0_2 delegate, j0_2 factorySource) {
        this.keyMap = keyMap;
        this.delegate = delegate;
        this.hiltDelegate = new ViewModelDelegate(0, factorySource);
    }

    @Override // androidx.lifecycle.z0_2
    public final x0_2 c(fm.d_2 classReference, y1.d_2 creationExtras) {
        return a0.c_2.a(this, classReference, creationExtras);
    }

    @Override // androidx.lifecycle.z0_2
    public final x0_2 a(Class modelClass) {
        // A class in keyMap can be built only through b, which carries creationExtras; asking for
        // it here throws UnsupportedOperationException and does not fall back to delegate.
        if (this.keyMap.containsKey(modelClass)) {
            throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
        }
        return this.delegate.a(modelClass);
    }

    @Override // androidx.lifecycle.z0_2
    public final x0_2 b(Class modelClass, y1.d_2 creationExtras) {
        if (this.keyMap.containsKey(modelClass)) {
            return this.hiltDelegate.b(modelClass, creationExtras);
        }
        return this.delegate.b(modelClass, creationExtras);
    }
}
