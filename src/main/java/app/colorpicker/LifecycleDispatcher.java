/*
 * One lifecycle observer whose behaviour is picked by kind, with target holding the object that
 * branch acts on, so target's real type must match kind or the cast in the handler throws. Kind 0
 * cancels an AnimatorSet on destroy, and kind 1 calls q on a v_2 on resume. Kind 2, set by the
 * EmojiCompatInitializer constructor, posts delayed work on the main looper on resume and then
 * calls b on the stored q_2. Any other kind starts a remote config fetch on resume, and onCreate,
 * onPause, onStart and onStop do nothing for any kind.
 */
package app.colorpicker;

import android.animation.AnimatorSet;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.q_2;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import app.util.lazy.y_2;

import remoteconfig.RemoteConfigInitializer;

import vo.v_2;

public final class LifecycleDispatcher implements DefaultLifecycleObserver {
    /**
     * 0, 1 and 2 have their own cases; every other value falls to the remote config branch of
     * onResume and to the empty default of onDestroy.
     */
    public final int kind;
    public final Object target;

    public LifecycleDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void ownerStubA(LifecycleOwner o) {
    }

    private final void ownerStubB(LifecycleOwner o) {
    }

    private final void ownerStubC(LifecycleOwner o) {
    }

    private final void ownerStubE(LifecycleOwner o) {
    }

    private final void ownerStubF(LifecycleOwner o) {
    }

    private final void ownerStubG(LifecycleOwner o) {
    }

    private final void ownerStubH(LifecycleOwner o) {
    }

    private final void ownerStubI(LifecycleOwner o) {
    }

    private final void ownerStubJ(LifecycleOwner o) {
    }

    private final void ownerStubK(LifecycleOwner o) {
    }

    private final void ownerStubL(LifecycleOwner o) {
    }

    private final void ownerStubM(LifecycleOwner o) {
    }

    private final void ownerStubN(LifecycleOwner o) {
    }

    private final void ownerStubO(LifecycleOwner o) {
    }

    private final void ownerStubP(LifecycleOwner o) {
    }

    private final void ownerStubQ(LifecycleOwner o) {
    }

    private final void ownerStubR(LifecycleOwner o) {
    }

    private final void ownerStubS(LifecycleOwner o) {
    }

    private final void ownerStubT(LifecycleOwner o) {
    }

    private final void ownerStubU(LifecycleOwner o) {
    }

    public LifecycleDispatcher(EmojiCompatInitializer emojiCompatInitializer, q_2 lifecycle) {
        // Fixes this observer to kind 2, whose onResume branch casts target back to q_2.
        this.kind = 2;
        this.target = lifecycle;
    }

    @Override
    public final void onCreate(LifecycleOwner o) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onDestroy(LifecycleOwner o) {
        switch (this.kind) {
            case 0:
                ((AnimatorSet) this.target).cancel();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPause(LifecycleOwner o) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onResume(LifecycleOwner o) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                vo.w_2 producer = (vo.w_2) this.target;
                ((v_2) producer).q(y_2.a);
                return;
            case 2:
                int sdkInt = Build.VERSION.SDK_INT;
                Looper mainLooper = Looper.getMainLooper();
                (sdkInt >= 28 ? m1.a_2.a(mainLooper) : new Handler(mainLooper)).postDelayed(new m1.j_2(), 500L);
                q_2 lifecycle = (q_2) this.target;
                lifecycle.b(this);
                return;
            default:
                RemoteConfigInitializer remoteConfigInitializer = (RemoteConfigInitializer) this.target;
                mq.b_2.a.e("RemoteConfig fetch ad-network started");
                qf.d_2 remoteConfig = remoteConfigInitializer.remoteConfig;
                rf.f_2 fetchHandler = remoteConfig.f;
                // Reads the stored long under "minimum_fetch_interval_in_seconds", with rf.f_2.j
                // as the default passed to getLong.
                long minimumFetchInterval = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", rf.f_2.j);
                // The header map is copied before the fetch-type header is added, so
                // fetchHandler.i itself keeps its old entries.
                HashMap headers = new HashMap<>(fetchHandler.i);
                headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
                Task task = fetchHandler.f.b().continueWithTask(fetchHandler.c, new le.a_2(fetchHandler, minimumFetchInterval, headers));
                qf.a_2 successContinuation = new qf.a_2(1);
                // Each onSuccessTask step runs only if the task before it succeeded, first on
                // je.j_2.INSTANCE and then on remoteConfig.b as executor; the completion listener
                // at the end runs whether the chain succeeded or failed.
                task.onSuccessTask(je.j_2.INSTANCE, successContinuation).onSuccessTask(remoteConfig.b, new qf.c_2(remoteConfig)).addOnCompleteListener(new qf.a_2(2));
                return;
        }
    }

    @Override
    public final void onStart(LifecycleOwner o) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onStop(LifecycleOwner o) {
        switch (this.kind) {
        }
    }
}
