/*
 * Tracks one image's load lifecycle and visibility. It writes each event into the i_2 logger and
 * forwards load status and visibility to a required listener and an optional extra one. Each
 * callback reads the clock once and uses that time for every field it writes. Request and release
 * events change visibility only when loggingEnabled is set, errors always mark the image
 * invisible, and success or intermediate results leave visibility unchanged. close flushes the
 * logger.
 */
package app.imagelog;

import a3.n_2;

import androidx.annotation.VisibleForTesting;

import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.VisibilityState;

import java.io.Closeable;

import l1.c_2;

import m2.h_2;
import m2.i_2;

import w1.g0_2;

public class ImageVisibilityLogger extends m2.a_2<n_2> implements Closeable, g0_2 {
    private final c_2 clock;
    private final i_2 logger;
    /**
     * Optional second receiver; both notify methods call it only when it is non-null.
     */
    private h_2 extraListener = null;
    private final h_2 visibilityListener;
    private final boolean loggingEnabled;

    /**
     * Defaults loggingEnabled to true.
     */
    public ImageVisibilityLogger(c_2 clock, i_2 imageLogger, h_2 listener) {
        this(clock, imageLogger, listener, true);
    }

    @VisibleForTesting
    private void markInvisible(i_2 imageLogger, long time) {
        imageLogger.R(false);
        imageLogger.L(time);
        notifyVisibility(imageLogger, VisibilityState.INVISIBLE);
    }

    /**
     * The status is written to the logger before either listener is called.
     */
    private void notifyStatus(i_2 imageLogger, ImageLoadStatus state) {
        imageLogger.H(state);
        visibilityListener.b(imageLogger, state);
        h_2 extra = this.extraListener;
        if (extra != null) {
            extra.b(imageLogger, state);
        }
    }

    private void notifyVisibility(i_2 logger, VisibilityState visibilityState) {
        visibilityListener.a(logger, visibilityState);
        h_2 listener = this.extraListener;
        if (listener != null) {
            listener.a(logger, visibilityState);
        }
    }

    @VisibleForTesting
    public void markVisible(i_2 imageLogger, long time) {
        imageLogger.R(true);
        imageLogger.Q(time);
        notifyVisibility(imageLogger, VisibilityState.VISIBLE);
    }

    public void flushLogger() {
        logger.w();
    }

    @Override
    public void close() {
        flushLogger();
    }

    @Override
    public void g(String str, Object obj, m2.b_2.a_2 extras) {
        long now = clock.now();
        i_2 imageLogger = logger;
        // x is called first, and then the request time, id, caller object and extras are passed in
        // that order.
        imageLogger.x();
        imageLogger.D(now);
        imageLogger.B(str);
        imageLogger.y(obj);
        imageLogger.F(extras);
        notifyStatus(imageLogger, ImageLoadStatus.REQUESTED);
        if (loggingEnabled) {
            markVisible(imageLogger, now);
        }
    }

    @Override
    public void k(String str, m2.b_2.a_2 extras) {
        long now = clock.now();
        i_2 imageLogger = logger;
        imageLogger.F(extras);
        imageLogger.B(str);
        notifyStatus(imageLogger, ImageLoadStatus.RELEASED);
        if (loggingEnabled) {
            markInvisible(imageLogger, now);
        }
    }

    @Override
    public void m(String str, Throwable th, m2.b_2.a_2 extras) {
        long now = clock.now();
        i_2 imageLogger = logger;
        imageLogger.F(extras);
        imageLogger.z(now);
        imageLogger.B(str);
        imageLogger.E(th);
        notifyStatus(imageLogger, ImageLoadStatus.ERROR);
        // Unlike release, an error marks the image invisible even when loggingEnabled is false.
        markInvisible(imageLogger, now);
    }


    /**
     * Draw events are not logged.
     */
    @Override
    public void onDraw() {
    }

    @Override
    public void r(boolean visible) {
        // Visibility changes reported here are logged whatever loggingEnabled is, each with a
        // fresh clock reading.
        if (visible) {
            markVisible(logger, clock.now());
        } else {
            markInvisible(logger, clock.now());
        }
    }

    @Override
    public void u(String str, n_2 imageInfo, m2.b_2.a_2 extras) {
        long now = clock.now();
        i_2 imageLogger = logger;
        imageLogger.F(extras);
        imageLogger.A(now);
        // The same timestamp is passed to both A and J.
        imageLogger.J(now);
        imageLogger.B(str);
        imageLogger.G(imageInfo);
        notifyStatus(imageLogger, ImageLoadStatus.SUCCESS);
    }

    @Override
    public void c(String str, n_2 imageInfo) {
        long now = clock.now();
        i_2 imageLogger = logger;
        imageLogger.C(now);
        imageLogger.B(str);
        imageLogger.G(imageInfo);
        notifyStatus(imageLogger, ImageLoadStatus.INTERMEDIATE_AVAILABLE);
    }

    /**
     * loggingEnabled gates only the visibility marking done on request and release.
     */
    public ImageVisibilityLogger(c_2 clock, i_2 imageLogger, h_2 listener, boolean loggingEnabled) {
        this.clock = clock;
        this.logger = imageLogger;
        this.visibilityListener = listener;
        this.loggingEnabled = loggingEnabled;
    }
}
