/*
 * Turns an audio file into BARS peak levels on a background thread and draws them as bars,
 * coloured by whether they fall inside the cut range. It also turns touches into moves of the
 * range edges or the play position. loadWave starts decodePeaks on a new thread and posts the
 * result to the main thread. setSelection and its aliases keep 0 <= cutStart <= cutEnd <=
 * duration. onTouchEvent picks a drag mode on ACTION_DOWN, and moveTo applies each move and
 * reports it through the listener. Until duration is set by loadWave or setTimeRange, the range
 * collapses to zero and handles and touches are disabled.
 */
package com.prisario.videoeditor.view.waveAudio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Waveform of an audio file with a cut range. The two edges of the range are dragged to change
 * the cut, and a drag elsewhere moves the play position. Times are in milliseconds.
 */
public class WaveAudioView extends View {

    /**
     * Drag and seek callbacks. The view calls the first six; their defaults forward to the second
     * set of names, so a listener may override either set.
     */
    public interface SeekListener {
        default void onDragStart() {
            onScrollStart();
        }

        default void onSeek(long position) {
            onSeekProgress(position);
        }

        default void onSeekEnd(long position) {
            onSeekFinished(position);
        }

        default void onLeftChanged(long position) {
            onLeftCutChanged(position);
        }

        default void onRightChanged(long position) {
            onRightCutChanged(position);
        }

        /**
         * isCancel is the inverse of changed, so a drag that moved neither edge reaches
         * onCutFinished as a cancel.
         */
        default void onDragEnd(boolean changed) {
            onCutFinished(!changed);
        }

        default void onScrollStart() {
        }

        default void onSeekProgress(long value) {
        }

        default void onSeekFinished(long value) {
        }

        default void onLeftCutChanged(long time) {
        }

        default void onRightCutChanged(long time) {
        }

        default void onCutFinished(boolean isCancel) {
        }
    }

    /**
     * Number of slices decodePeaks fills and of bar slots in onDraw. Each bar slot is the view
     * width divided by BARS.
     */
    private static final int BARS = 200;
    /**
     * The drag mode is set on ACTION_DOWN and read by moveTo. DRAG_NONE is also the only mode in
     * which setProgressByTime accepts outside updates.
     */
    private static final int DRAG_NONE = 0;
    private static final int DRAG_LEFT = 1;
    private static final int DRAG_RIGHT = 2;
    private static final int DRAG_SEEK = 3;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final float density;
    /**
     * Replaced only on the main thread, by the posted decode result or by reset. An empty array
     * draws no bars.
     */
    private float[] peaks = new float[0];
    private long duration;
    private long cutStart;
    private long cutEnd;
    private long progress;
    private int dragging = DRAG_NONE;
    /**
     * Set by moveTo when an edge actually moves during the current drag, and passed to onDragEnd
     * when the drag ends.
     */
    private boolean dragChanged;
    /**
     * The most recent decode thread. It is interrupted when a new load starts or on reset.
     */
    private Thread loader;
    private SeekListener listener;

    public WaveAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        wavePaint.setColor(0x66FFFFFF);
        selectedPaint.setColor(0xFFFF4081);
        handlePaint.setColor(0xFFFFFFFF);
        handlePaint.setStrokeWidth(2 * density);
        progressPaint.setColor(0xFFFFEB3B);
        progressPaint.setStrokeWidth(2 * density);
    }

    public void setOnSeekToProgressListener(SeekListener listener) {
        this.listener = listener;
    }

    /** Decodes the file's audio off the main thread and draws its waveform when done. */
    public void loadWave(String path, int durationMs) {
        // Duration comes from the caller rather than from the decoded file, and it drives all
        // time-to-x mapping.
        duration = durationMs;
        // An existing end inside the new duration is kept. An unset end, or one past the new
        // length, becomes the full length. cutStart is not touched here.
        if (cutEnd <= 0 || cutEnd > duration) {
            cutEnd = duration;
        }
        // decodePeaks checks the interrupt flag on each loop pass, and the lambda below skips
        // posting when it is set, so an earlier file's peaks are not shown over the new one.
        final Thread previous = loader;
        if (previous != null) {
            previous.interrupt();
        }
        loader = new Thread(() -> {
            float[] result = decodePeaks(path);
            // peaks is assigned only inside the posted runnable, on the main thread, so onDraw
            // reads either the old array or the finished new one.
            if (!Thread.currentThread().isInterrupted()) {
                mainHandler.post(() -> {
                    peaks = result;
                    invalidate();
                });
            }
        }, "WaveAudioView");
        loader.start();
        // Redraws at once so the handles use the new duration while the bars are still the old
        // ones.
        invalidate();
    }

    public void setAudio(String path, int durationMs) {
        loadWave(path, durationMs);
    }

    public void setTimeRange(long start, long end, long total) {
        duration = total;
        setSelection(start, end);
    }

    public void setCutRange(long start, long end, long total) {
        setTimeRange(start, end, total);
    }

    /**
     * Changes only the range. duration keeps whatever value it already had.
     */
    public void setCutRange(int start, long end) {
        setSelection(start, end);
    }

    public void setSelection(long start, long end) {
        // Clamping example with duration 10000: start -500 and end 12000 give 0 and 10000; start
        // 8000 and end 3000 give 8000 and 8000, because the end is raised to the start.
        cutStart = Math.max(0, Math.min(start, duration));
        cutEnd = Math.max(cutStart, Math.min(end, duration));
        invalidate();
    }

    public void setCurLeftX(long time) {
        setSelection(time, cutEnd);
    }

    public void setCurLeftX(int time) {
        setCurLeftX((long) time);
    }

    public void setCurRightX(long time) {
        setSelection(cutStart, time);
    }

    public void setCurRightX(int time) {
        setCurRightX((long) time);
    }

    public void setProgressByTime(long time) {
        // While any drag is in progress, playback updates are ignored so they do not move the line
        // away from the finger. The value is stored without clamping.
        if (dragging == DRAG_NONE) {
            progress = time;
            invalidate();
        }
    }

    public void setProgressByTime(int time) {
        setProgressByTime((long) time);
    }

    public void setProgress(int time) {
        setProgressByTime((long) time);
    }

    public void setProgress(long time) {
        setProgressByTime(time);
    }

    /** Clears the waveform, range and position, and stops any decoding in progress. */
    public void reset() {
        // Nulling loader after the interrupt means a later loadWave has no stale thread to stop.
        // The interrupted thread's own check keeps its result from being posted.
        if (loader != null) {
            loader.interrupt();
            loader = null;
        }
        peaks = new float[0];
        duration = 0;
        cutStart = 0;
        cutEnd = 0;
        progress = 0;
        invalidate();
    }

    public void resetWave() {
        reset();
    }

    private float xOf(long time) {
        // Linear time-to-x map: width 1000, duration 20000 and time 5000 give x = 250. A zero
        // duration maps everything to 0 instead of dividing by zero.
        return duration <= 0 ? 0 : getWidth() * (time / (float) duration);
    }

    private long timeAt(float x) {
        // Inverse of xOf. The fraction is clamped to 0..1, so x = -30 gives 0 and a drag past the
        // right edge gives duration. Math.max(1, width) avoids dividing by a zero width.
        float fraction = Math.max(0f, Math.min(1f, x / Math.max(1, getWidth())));
        return (long) (duration * fraction);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // Each bar fills the middle 60% of its slot (0.2 to 0.8), which leaves gaps between bars.
        float barWidth = getWidth() / (float) BARS;
        for (int i = 0; i < peaks.length; i++) {
            float x = i * barWidth;
            // The half height is at least one dp, so silent slices still show a thin bar.
            float half = Math.max(density, peaks[i] * cy);
            // Start time of bar i: with duration 20000 and 200 peaks, bar 50 starts at 5000 ms. A
            // bar is highlighted when that start lies inside the cut range.
            long t = duration * i / Math.max(1, peaks.length);
            Paint paint = t >= cutStart && t <= cutEnd ? selectedPaint : wavePaint;
            canvas.drawRect(x + barWidth * 0.2f, cy - half, x + barWidth * 0.8f, cy + half, paint);
        }
        // Handles and the play line need a known duration to be placed.
        if (duration > 0) {
            float left = xOf(cutStart);
            float right = xOf(cutEnd);
            canvas.drawLine(left, 0, left, getHeight(), handlePaint);
            canvas.drawLine(right, 0, right, getHeight(), handlePaint);
            float px = xOf(progress);
            canvas.drawLine(px, 0, px, getHeight(), progressPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no duration lets the touch go to the parent and ignores the whole
        // gesture.
        if (duration <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The left edge is tested first, so when both edges lie within 16 dp of the touch,
                // for example cutStart == cutEnd, the left edge is grabbed.
                float slop = 16 * density;
                if (Math.abs(x - xOf(cutStart)) < slop) {
                    dragging = DRAG_LEFT;
                } else if (Math.abs(x - xOf(cutEnd)) < slop) {
                    dragging = DRAG_RIGHT;
                } else {
                    dragging = DRAG_SEEK;
                }
                dragChanged = false;
                // Keeps a scrolling parent from taking the move events mid-drag. This is undone on
                // ACTION_UP or ACTION_CANCEL.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onDragStart();
                }
                // Applying the down position at once makes a tap seek there and snaps a grabbed
                // edge to the finger.
                moveTo(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The mode is saved before it is cleared so the matching end callback is chosen: a
                // seek reports the final progress, and an edge drag reports whether anything
                // changed.
                int was = dragging;
                dragging = DRAG_NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    if (was == DRAG_SEEK) {
                        listener.onSeekEnd(progress);
                    } else {
                        listener.onDragEnd(dragChanged);
                    }
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        long t = timeAt(x);
        if (dragging == DRAG_LEFT) {
            // The left edge may reach the right edge but not pass it. The listener fires only on a
            // real change, so moves within the same millisecond send no callback.
            long start = Math.min(t, cutEnd);
            if (start != cutStart) {
                cutStart = start;
                dragChanged = true;
                if (listener != null) {
                    listener.onLeftChanged(cutStart);
                }
            }
        } else if (dragging == DRAG_RIGHT) {
            // Mirror of the left edge: the end may meet cutStart but never go below it.
            long end = Math.max(t, cutStart);
            if (end != cutEnd) {
                cutEnd = end;
                dragChanged = true;
                if (listener != null) {
                    listener.onRightChanged(cutEnd);
                }
            }
        } else if (dragging == DRAG_SEEK) {
            // The seek position stays inside the cut range: with a range of 2000 to 8000, a finger
            // at 9500 gives 8000.
            progress = Math.max(cutStart, Math.min(t, cutEnd));
            if (listener != null) {
                listener.onSeek(progress);
            }
        }
        invalidate();
    }

    /** Peak level (0..1) of each of BARS equal slices of the decoded 16-bit PCM. */
    private static float[] decodePeaks(String path) {
        // Starts all zero. It is returned unchanged when there is no audio track or the decode
        // fails, which gives a flat waveform.
        float[] out = new float[BARS];
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(path);
            int track = -1;
            MediaFormat format = null;
            // Only the first track with an audio MIME type is decoded.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                    format = f;
                    break;
                }
            }
            if (track < 0) {
                return out;
            }
            extractor.selectTrack(track);
            // When the container gives no duration this is 0. The output check below then skips
            // every buffer, and all peaks stay zero.
            long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            int idle = 0;
            // Checked on each pass so an interrupted loader stops decoding promptly.
            while (!outputDone && !Thread.currentThread().isInterrupted()) {
                if (!inputDone) {
                    // The timeout is 10000 microseconds, so each dequeue waits at most 10 ms.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        int size = extractor.readSampleData(buffer, 0);
                        // A negative size means the extractor has no more samples. An empty buffer
                        // flagged end-of-stream tells the decoder to drain.
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000);
                if (outIndex >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(outIndex);
                    if (buffer != null && info.size > 0 && durationUs > 0) {
                        buffer.position(info.offset);
                        buffer.limit(info.offset + info.size);
                        // Output is read as little-endian 16-bit samples. With several channels,
                        // the interleaved samples of all channels feed the same peak.
                        ShortBuffer pcm = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                        // Slot from presentation time: with durationUs 10,000,000 and a time of
                        // 2,500,000, the slot is 2,500,000 × 200 / 10,000,000 = 50. Times at or
                        // past the duration are capped to slot 199.
                        int slot = (int) Math.min(BARS - 1, info.presentationTimeUs * BARS / durationUs);
                        float peak = out[slot];
                        while (pcm.hasRemaining()) {
                            // Dividing by 32768 keeps the level within 0..1, with the sample
                            // -32768 giving exactly 1.0.
                            peak = Math.max(peak, Math.abs(pcm.get()) / 32768f);
                        }
                        out[slot] = peak;
                    }
                    // Every dequeued output buffer is handed back, otherwise the codec would run
                    // out of buffers and stall.
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                    // Any output resets the idle count. Other negative codes, such as a format
                    // change, neither reset nor add to it.
                    idle = 0;
                } else if (inputDone && outIndex == MediaCodec.INFO_TRY_AGAIN_LATER && ++idle > 50) {
                    // The decoder has given nothing for half a second after the last input.
                    outputDone = true;
                }
            }
        } catch (Exception e) {
            // An unreadable file leaves the waveform flat; cut and seek still work on the time axis.
        } finally {
            // The codec and extractor are released on every path, including early returns and
            // exceptions.
            if (codec != null) {
                try {
                    codec.stop();
                } catch (IllegalStateException ignored) {
                    // not started
                }
                codec.release();
            }
            extractor.release();
        }
        return out;
    }
}
