/*
 * Chains child filters on the GL thread. drawTexture sets up any new child, then draws each one
 * into one of two framebuffer textures taken in turn, and feeds that texture to the next child.
 * The last child draws into the framebuffer and viewport that were bound when the group was
 * called. The child list is read through a fresh copy on each pass, and setFilterAt queues the
 * replaced filter's destroy for the next draw. applyPixels and getKey walk the same chain for the
 * CPU path and for cache keys.
 */
package filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs its filters one after another: each one draws the previous one's output, through a
 * framebuffer, and the last one draws to whatever is bound. Slots can be replaced while it is in
 * use; a new filter is set up on the next draw.
 */
public class FilterGroup extends Filter {

    /** Quad drawn into a framebuffer, so that the texture's first row is the image's top row. */
    private static final float[] FRAMEBUFFER_CUBE = {-1, -1, -1, 1, 1, -1, 1, 1};
    /**
     * Paired with FRAMEBUFFER_CUBE vertex by vertex, so texture (0,0) lands on the corner (-1,-1).
     */
    private static final float[] TEXTURE_COORD = {0, 0, 0, 1, 1, 0, 1, 1};

    /**
     * The list given to the constructor is kept as it is, not copied; null becomes an empty list.
     */
    protected List<Filter> filters;
    /**
     * Two framebuffers and their colour textures are used in turn, because a pass cannot read the
     * texture it writes. They stay null until a draw with two or more filters.
     */
    private int[] frameBuffers;
    private int[] frameBufferTextures;
    private final FloatBuffer framebufferCube = buffer(FRAMEBUFFER_CUBE);
    private final FloatBuffer textureCoord = buffer(TEXTURE_COORD);

    public FilterGroup() {
        this(null);
    }

    public FilterGroup(List<Filter> filters) {
        super();
        this.filters = filters == null ? new ArrayList<>() : filters;
    }

    private static FloatBuffer buffer(float[] data) {
        FloatBuffer b = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(data).position(0);
        return b;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void addFilter(Filter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, and a null filter becomes
     * a pass-through Filter. The old filter is destroyed on the next draw, on the GL thread, only
     * if it was set up and no other slot still holds the same instance.
     */
    public void setFilterAt(int position, Filter filter) {
        Filter old = filters.set(position, filter == null ? new Filter() : filter);
        if (old != null && old != filter && old.isInitialized() && !filters.contains(old)) {
            runOnDraw(old::destroy);
        }
    }

    public int getFilterCount() {
        return filters.size();
    }

    public void clearFilters() {
        filters.clear();
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Iterates a copy, so the list changing during the loop cannot break the iteration.
        for (Filter filter : new ArrayList<>(filters)) {
            if (!filter.isInitialized()) {
                filter.init();
            }
        }
    }

    @Override
    protected void onDestroyed() {
        destroyFrameBuffers();
        for (Filter filter : new ArrayList<>(filters)) {
            filter.destroy();
        }
        super.onDestroyed();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        for (Filter filter : new ArrayList<>(filters)) {
            filter.setInputSize(width, height);
        }
        // The framebuffers keep the old size, so they are dropped here and rebuilt at the new size
        // by the next draw that needs them. Before init there are none to drop.
        if (isInitialized()) {
            destroyFrameBuffers();
        }
    }

    private void destroyFrameBuffers() {
        if (frameBufferTextures != null) {
            GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
            // Set to null so that a second call deletes nothing and the next draw knows to create
            // them.
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
    }

    private void createFrameBuffers(int count) {
        frameBuffers = new int[count];
        frameBufferTextures = new int[count];
        GLES20.glGenFramebuffers(count, frameBuffers, 0);
        GLES20.glGenTextures(count, frameBufferTextures, 0);
        for (int i = 0; i < count; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, outputWidth, outputHeight, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameBufferTextures[i], 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public int drawTexture(int textureId) {
        if (!isInitialized()) {
            return -1;
        }
        // Runs queued work first, such as destroying filters replaced by setFilterAt.
        runPendingOnDrawTasks();
        List<Filter> current = new ArrayList<>(filters);
        if (current.isEmpty()) {
            // With no children, the group draws its input through its own pass-through program.
            return super.drawTexture(textureId);
        }
        for (Filter filter : current) {
            if (!filter.isInitialized()) {
                filter.init();
                filter.setInputSize(outputWidth, outputHeight);
            }
        }
        int[] target = new int[1];
        // Saves the framebuffer and viewport the caller had bound, which the last child draws
        // into.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, target, 0);
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        // Counts the intermediate draws. With three filters, filter 0 writes framebuffer 0, filter
        // 1 reads it and writes framebuffer 1, and filter 2 reads that and draws to the target.
        // With one filter, no framebuffers are made.
        int passes = current.size() - 1;
        if (passes > 0 && (frameBuffers == null || frameBuffers.length < 2)) {
            destroyFrameBuffers();
            createFrameBuffers(2);
        }
        int input = textureId;
        for (int i = 0; i < current.size(); i++) {
            Filter filter = current.get(i);
            boolean last = i == current.size() - 1;
            if (last) {
                // The last filter draws where the group was asked to, with the group's quad.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target[0]);
                GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
                // These buffers are the group's own, or the ones passed to the group's onDraw, so
                // setCube and setRotation on the group shape the final output.
                filter.onDraw(input, cubeBuffer, textureBuffer);
            } else {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i % 2]);
                GLES20.glViewport(0, 0, outputWidth, outputHeight);
                // Clears to transparent so that nothing from an earlier frame shows where the
                // child draws with alpha.
                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                filter.onDraw(input, framebufferCube, textureCoord);
                input = frameBufferTextures[i % 2];
            }
        }
        return 1;
    }

    @Override
    public void applyPixels(int[] pixels, int width, int height) {
        // Each child changes the same pixel array in list order, matching the GPU chain.
        for (Filter filter : new ArrayList<>(filters)) {
            filter.applyPixels(pixels, width, height);
        }
    }

    @Override
    public String getKey() {
        // Nests each child's key; for example, an AdjustFilter holding one plain filter at index 0
        // with intensity 100 gives "filter.AdjustFilter[filter.Filter#0#100]".
        StringBuilder key = new StringBuilder(getClass().getName());
        for (Filter filter : new ArrayList<>(filters)) {
            key.append('[').append(filter.getKey()).append(']');
        }
        return key.toString();
    }
}
