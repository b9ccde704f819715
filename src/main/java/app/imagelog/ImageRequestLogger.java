/*
 * Records image request events into a shared i_2 logger, stamping each event with the clock's
 * current time. Callback a passes the time to K and also passes the caller object to y. Callbacks
 * c, i and k pass the time to J; i ignores its Throwable, and k receives only the request id.
 */
package app.imagelog;

import com.facebook.imagepipeline.request.ImageRequest;

import l1.c_2;

import m2.i_2;

public class ImageRequestLogger extends c3.a_2 {
    private final c_2 clock;
    private final i_2 logger;

    public ImageRequestLogger(c_2 clock, i_2 logger) {
        this.clock = clock;
        this.logger = logger;
    }

    @Override
    public void a(ImageRequest imageRequest, Object obj, String requestId, boolean prefetch) {
        long now = clock.now();
        logger.K(now);
        logger.I(imageRequest);
        logger.y(obj);
        logger.P(requestId);
        logger.O(prefetch);
    }

    @Override
    public void c(ImageRequest imageRequest, String requestId, boolean prefetch) {
        long now = clock.now();
        logger.J(now);
        logger.I(imageRequest);
        logger.P(requestId);
        logger.O(prefetch);
    }

    @Override
    public void i(ImageRequest imageRequest, String requestId, Throwable th, boolean prefetch) {
        long now = clock.now();
        logger.J(now);
        logger.I(imageRequest);
        logger.P(requestId);
        logger.O(prefetch);
    }

    @Override
    public void k(String requestId) {
        long now = clock.now();
        logger.J(now);
        logger.P(requestId);
    }
}
