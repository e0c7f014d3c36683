/*
 * Media player listener that forwards each buffering update, meaning the player and its buffered
 * percentage, to Mm.a along with the target given at construction.
 */
package app.deferred;

import android.media.MediaPlayer;

import com.inmobi.media.Mm;
import com.inmobi.media.m9_2;
import com.inmobi.media.n9_2;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final m9_2 target;

    public BufferingListener(n9_2 listener) {
        this.target = listener;
    }

    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        Mm.a(this.target, mediaPlayer, i);
    }
}
