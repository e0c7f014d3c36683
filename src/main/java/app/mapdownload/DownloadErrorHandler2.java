/*
 * Error handler for a map download flow. invoke builds a fresh instance with the same repository
 * and map data, stores the thrown error in it, then runs invokeSuspend. invokeSuspend logs the
 * failure with the downloader's class name and the map's variation id, then rethrows the same
 * Throwable, so the flow still ends with the original error. A DownloadNotFoundException is
 * rethrown without logging.
 */
package app.mapdownload;

import app.download.DownloadNotFoundException;
import app.download.IconRepository;

import com.galvovel.izurvive.domain.model.MapData;

public final class DownloadErrorHandler2 extends rl.i implements yl.g_2 {
    public final IconRepository repository;
    public Throwable failure;
    public final MapData data;

    public DownloadErrorHandler2(IconRepository iconRepository, MapData mapData, pl.c_2 continuation) {
        super(3, continuation);
        this.repository = iconRepository;
        this.data = mapData;
    }

    @Override
    public final Object invoke(Object collectorValue, Object errorValue, Object continuationValue) {
        wo.j_2 collector = (wo.j_2) collectorValue;
        Throwable error = (Throwable) errorValue;
        pl.c_2 continuation = (pl.c_2) continuationValue;
        DownloadErrorHandler2 downloadErrorHandler2 = new DownloadErrorHandler2(this.repository, this.data, continuation);
        downloadErrorHandler2.failure = error;
        return downloadErrorHandler2.invokeSuspend(ll.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        re.t1_2.f0(object);
        Throwable failure = this.failure;
        // A not-found failure skips the log and is rethrown directly.
        if (!(failure instanceof DownloadNotFoundException)) {
            mq.a_2 logger = mq.b_2.a;
            String message = j0.x_2.o("Download for map %s failed with downloader ", this.repository.getClass().getName(), " due to: %s");
            long variationId = this.data.getVariationId();
            // The variation id is boxed as a Long and passed to the logger with the failure's
            // localized message.
            logger.h(message, new Long(variationId), failure.getLocalizedMessage());
        }
        // sneakyThrow never returns normally; the throw statement only satisfies the compiler.
        throw sneakyThrow(failure);
    }

    // Rethrows the failure unchanged without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
