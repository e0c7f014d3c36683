/*
 * Holds two untyped slots, first and listener, whose contents depend on kind, so one class can
 * serve as a view binding, a load-failure handler, a flag lookup, a resolver and a formatter. Each
 * constructor fixes kind and fills the slots with the types that the matching methods later cast
 * them to. The URL constructor sets kind 6 for b, the Store constructor sets kind 3 for toString,
 * the Selection constructor sets kind 4 for isFlagged, and the Map constructor sets kind 2. A
 * method called on an instance whose slots hold other types fails at its cast.
 */
package app.ui.binding;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.internal.util.client.zze;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.client.zzt;
import com.google.android.gms.ads.internal.util.zzbl;
import com.google.android.gms.ads.internal.util.zzbt;
import com.google.android.gms.ads.internal.util.zzf;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.internal.ads.zzasc;
import com.google.android.gms.internal.ads.zzash;

import java.util.Map;

import callbacks.Callback;
import listeners.Listener;
import resolvers.CallbackAdapter;
import resolvers.Resolver;
import selection.Selection;
import solver.Snapshot;
import solver.Store;
import solver.VarianceMapper;
import storage.KotlinTypeWrapper;
import text.StringFieldAppender;

public final class AdapterHolder implements ViewBinding, zzasc, zze, Resolver {
  // Selects which role this instance plays; the meaning of the two slots below depends on it.
  public final int kind;

  /**
   * Left null by the Store constructor; it is not final, so it can be assigned later, and toString
   * reads it as a Snapshot when kind is 3.
   */
  public Object first;

  /**
   * Holds a Callback for kind 6, the Store for kind 3, a SparseArray of listeners keyed by id for
   * kind 4, and what memoize returned for kind 2.
   */
  public final Object listener;

  /**
   * The caller picks kind and must pass slot values that the methods used with it can cast: an
   * ImageView in first for kind 0, or a Context and a String for a.
   */
  public AdapterHolder(final int kind, final Object first, final Object listener) {
    this.kind = kind;
    this.first = first;
    this.listener = listener;
  }

  /**
   * Casts first to Context and listener to String, hands them with s to a new zzbt and calls its
   * b, then returns zzt.SUCCESS unless that call throws.
   */
  @Override
  public zzt a(final String s) {
    final zzf handler = zzs.l;
    final zzs utils = com.google.android.gms.ads.internal.zzt.C.c;
    final Context context = (Context) this.first;
    final String value = (String) this.listener;
    new zzbt(context, value, s, null).b();
    return zzt.SUCCESS;
  }

  @Override
  public void b(final zzash error) {
    // Needs first to be a String and listener a Callback, as the kind 6 constructor sets them.
    final String url = (String) this.first;
    final String details = error.toString();
    // String.valueOf turns a null url into "null", so these lengths only size the builder and
    // cannot throw.
    final int urlLength = String.valueOf(url).length();
    final int detailsLength = String.valueOf(details).length();
    // 21 is the 20-character prefix plus the newline; for url "a.io" and 10 characters of details
    // the builder starts at 35.
    final String message = StringFieldAppender.append(
        new StringBuilder(urlLength + 21 + detailsLength), "Failed to load URL: ", url, "\n",
        details);
    final int ignored = com.google.android.gms.ads.internal.util.zze.b;
    // The Callback receives null as its result once the message has been passed to zzo.f.
    zzo.f(message);
    ((Callback) listener).onResult(null);
  }

  /**
   * Valid only for kind 4, where first is a Selection; SparseBooleanArray returns false for an id
   * it does not hold.
   */
  public boolean isFlagged(final int i) {
    return ((Selection) first).flags.get(i);
  }

  /**
   * Kind 0 returns first as an ImageView; every other kind casts first to ConstraintLayout, so
   * this only works on instances built with that view in first.
   */
  @Override
  public final View getRoot() {
    switch (this.kind) {
      case 0:
        return (ImageView) first;
      default:
        return (ConstraintLayout) first;
    }
  }

  /**
   * For kind 3, starts with "[ ", adds nine snapshot values each followed by a space, then "] "
   * and the snapshot itself; other kinds use Object.toString.
   */
  @Override
  @NonNull
  public String toString() {
    switch (kind) {
      case 3: {
        String result = "[ ";
        // A null snapshot skips the loop; otherwise values must hold at least nine entries, or the
        // indexing throws.
        if ((Snapshot) this.first != null) {
          for (int j = 0; j < 9; ++j) {
            result = VarianceMapper.startBuilder(result).append(((Snapshot) this.first).values[j]).append(" ").toString();
          }
        }
        return VarianceMapper.appendPrefix(result, "] ").append((Snapshot) this.first).toString();
      }
      default:
        return super.toString();
    }
  }

  /**
   * Kind 6: the URL and Callback used by b; owner is not stored.
   */
  public AdapterHolder(final zzbl owner, final String url, final Callback callback) {
    kind = 6;
    this.first = url;
    this.listener = callback;
  }

  public AdapterHolder(final Store store) {
    kind = 3;
    listener = store;
  }

  /**
   * Kind 4: for each flag position, the id from selection.get(i) maps to its Listener in a new
   * SparseArray sized to the flag count.
   */
  public AdapterHolder(final Selection selection, final SparseArray listeners) {
    int i = 0;
    kind = 4;
    first = selection;
    final SparseBooleanArray specialValues = selection.flags;
    final SparseArray bonusInfoArray = new SparseArray(specialValues.size());
    while (i < specialValues.size()) {
      final int bonusId = selection.get(i);
      final Listener item = (Listener) listeners.get(bonusId);
      // Throws NullPointerException here when listeners has no entry for that id.
      item.getClass();
      // For ids 5 then 9, the array maps 5 and 9 to their listeners; append is cheapest when ids
      // rise.
      bonusInfoArray.append(bonusId, item);
      ++i;
    }
    listener = bonusInfoArray;
  }

  /**
   * Kind 2: the map goes to first, and listener gets what memoize returns for a CallbackAdapter
   * built with 0 and this holder.
   */
  public AdapterHolder(final Map states) {
    kind = 2;
    first = states;
    listener = new KotlinTypeWrapper("Java nullability annotation states").memoize(new CallbackAdapter(0, this));
  }

}
