/*
 * A suspend function object that returns zzfyy.I() when stage is 1 and Unit for every other stage.
 */
package app.map

import com.google.android.gms.internal.ads.zzfyy

class DefaultInstanceCoroutine(private val stage: Int) : suspend (Any?) -> Any {
    override suspend fun invoke(p1: Any?): Any {
        if (stage == 1) {
            return zzfyy.I()
        }
        return Unit
    }
}
