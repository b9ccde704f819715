/*
 * Count-style theme effect that gives each widget index a ParticleWidget, which draws one pag
 * transition filter chosen by index modulo the filter count at the time last stored by
 * onDrawFrame. When looping is on, onDrawFrame restarts the filter for the current index each time
 * currentIndex changes: its time range begins at the current time and lasts one pag duration. The
 * filters are created from one default TimeRange per widget, and drawFilters is overridden to do
 * nothing.
 */
package app.widget;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;
import com.prisario.mediasdk.module.opengl.particle.PAGNoBgParticle;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeActionDrawer;

import java.util.ArrayList;
import java.util.List;

import org.libpag.PAGLayer;

public abstract class BaseCountEffect extends FilterWidgetRenderer {
    private int frameTime;
    private boolean looping;



    public final class ParticleWidget extends ThemeActionDrawer {
        private final int index;

        public ParticleWidget(int index) {
            this.index = index;
        }

        @Override
        public void drawWiget() {
            super.drawWiget();
            if (filters != null && !filters.isEmpty()) {
                // Example: with 3 filters, widget index 4 draws filter 1, so widgets reuse filters
                // cyclically.
                int position = index % filters.size();
                PeldaNixFilter filter = filters.get(position);
                if (filter != null) {
                    filter.drawFrame(getFrameTime());
                }
            }
        }
    }

    @Override
    public ThemeAction createWidgetAction(MediaItem mediaItem, int index, int width, int height) {
        return new ParticleWidget(index);
    }

    public final int getFrameTime() {
        return frameTime;
    }
    /**
     * Starts at -1 so the first looping frame always counts as a change.
     */
    private int lastIndex = -1;

    public boolean isLooping() {
        return looping;
    }

    @Override
    public void onDrawFrame(int timeUs) {
        if(isLooping()) {
            // The modulo check skips indexes with no matching filter. For example, with a widget
            // count of 5 and 3 filters, currentIndex 8 gives 8 % 5 = 3, which is not below 3, so
            // the frame is skipped and lastIndex is left as it was.
            if (lastIndex != currentIndex && currentIndex % getWidgetCount() < filters.size()) {
                if (filters != null) {
                    PeldaNixFilter peldaNixFilter = filters.get(currentIndex % getWidgetCount());
                    if (peldaNixFilter != null) {
                        PAGNoBgParticle particle = peldaNixFilter.getParticle();
                        PAGLayer pagFile;
                        long d;
                        if (particle != null && (pagFile = particle.getPAGFile()) != null) {
                            d = pagFile.duration();
                        } else {
                            // With no pag layer the range has zero length, starting and ending at
                            // timeUs.
                            d = 0;
                        }
                        peldaNixFilter.setTimeRange(timeUs, timeUs + d);
                    }
                }
                lastIndex = currentIndex;
            }
        }
        // Stored on every call, looping or not; ParticleWidget reads it through getFrameTime when
        // drawing.
        frameTime = timeUs;
    }

    @Override
    public void drawFilters(int timeUs) {
    }

    @Override
    protected List<TimeRange> createEntities() {
        List<TimeRange> arrayList = new ArrayList<>();
        int count = getWidgetCount();
        for(int i = 0; i < count; i++) {
            arrayList.add(TimeRange.Companion.createDefault());
        }
        return arrayList;
    }
}
