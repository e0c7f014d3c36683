/*
 * Zero-argument callback that runs one of two adapter-held actions chosen by its class id and
 * always returns Unit.
 */
package app.store;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import common.ListenerUnregisterTask;

public final class ShopCallback implements Function0 {
   public final int classId;
   public final ShopAdapter adapter;

   public ShopCallback(ShopAdapter adapter, int classId) {
      this.classId = classId;
      this.adapter = adapter;
   }

   @Override
   public final Object invoke() {
      // Id 0 runs the adapter's unregister task; every other id runs its activity callback.
      switch(this.classId) {
         case 0:
            ((ListenerUnregisterTask)this.adapter.unregisterTask).invoke();
            break;
         default:
            ((androidx.activity.d_2)this.adapter.activityCallback).invoke();
      }

      return Unit.INSTANCE;
   }
}
