/*
 * Rewrites the Cache-Control header on each response that passes down the interceptor chain. The
 * request is sent first. The response is then rebuilt with exactly one Cache-Control value, chosen
 * from its URL and status code.
 */
package app.net.cache;

import common.ViewBindings;

import http.headers.HeadersBuilder;

import interceptors.NotBlankContinuation;

import network.ImageSource;
import network.Interceptor;
import network.InterceptorChain;
import network.ResponseBuilder;

import text.StringUtils;

public final class ImageCacheInterceptor implements Interceptor {
    @Override // network.Interceptor
    public final ImageSource intercept(InterceptorChain chain) {
        NotBlankContinuation notBlankContinuation = (NotBlankContinuation) chain;
        ImageSource response = notBlankContinuation.proceed(notBlankContinuation.request);
        // Missing item images are cached for a week, everything else is never stored
        if (StringUtils.startsWith(response.request.url.urlString, "https://media.maps.example/images/items", false) && response.code == 404) {
            ResponseBuilder builder = response.newBuilder();
            HeadersBuilder headersBuilder = builder.headers;
            headersBuilder.getClass();
            ViewBindings.checkName("Cache-Control");
            ViewBindings.checkValue("max-age=604800", "Cache-Control");
            // Removes every existing Cache-Control entry before adding the new one, leaving a
            // single value. Without this step, the header from the server would remain next to the
            // new one.
            headersBuilder.removeAll("Cache-Control");
            ViewBindings.addLenient(headersBuilder, "Cache-Control", "max-age=604800");
            return builder.build();
        }
        ResponseBuilder builder2 = response.newBuilder();
        HeadersBuilder headersBuilder2 = builder2.headers;
        headersBuilder2.getClass();
        ViewBindings.checkName("Cache-Control");
        ViewBindings.checkValue("no-store", "Cache-Control");
        headersBuilder2.removeAll("Cache-Control");
        ViewBindings.addLenient(headersBuilder2, "Cache-Control", "no-store");
        return builder2.build();
    }
}
