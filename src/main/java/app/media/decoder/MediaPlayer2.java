/*
 * Player type that joins the render library's RenderListener surface callbacks with PlayerControl,
 * and adds play, pause, resume and release.
 */
package app.media.decoder;

import com.prisario.mediasdk.module.playControl.RenderListener;

public interface MediaPlayer2 extends RenderListener, PlayerControl {
    void play();

    void pause();

    void resume();

    void release();

    @Override
    void onSurfaceChanged(int width, int height, int frameWidth, int frameHeight, int x, int y);

    @Override
    void onSurfaceCreated();
}
