/*
 * Supplies the single class NewYear2Action and builds four DynamicFilter objects, one per dynamic
 * bitmap set of the media item. createFilters must run before initFilterLayout, which runs the
 * parent layout and then gives each filter a motion toward a different corner orientation. Filter
 * i always pairs bitmap set i with orientation i.
 */
package welvovia;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.DynamicFilter;
import com.prisario.mediasdk.module.opengl.filter.StaticFilter;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.themecontent.newyear.newyear2.NewYear2Action;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import theme.ThemeActionFactory;

/**
 * <p>
 * 特效动作列表
 */
public final class NewYear2ActionList extends ThemeActionFactory.ActionProvider {

    @Override
    public List<Class<? extends StaticFilter>> getActionClasses() {
        return CollectionsKt.mutableListOf(new Class[]{
                NewYear2Action.class
        });
    }

    @Override
    protected void createFilters(MediaItem mediaData, int index) {
        // A null item leaves filters as they were. Otherwise getDynamicMitmaps must return at
        // least four entries, which are taken in order 0 to 3.
        if (mediaData != null) {
            filters = new ArrayList<>();
            DynamicFilter showFilter = new DynamicFilter();
            showFilter.setBitmaps(mediaData.getDynamicMitmaps().get(0));
            filters.add(showFilter);

            showFilter = new DynamicFilter();
            showFilter.setBitmaps(mediaData.getDynamicMitmaps().get(1));
            filters.add(showFilter);

            showFilter = new DynamicFilter();
            showFilter.setBitmaps(mediaData.getDynamicMitmaps().get(2));
            filters.add(showFilter);

            showFilter = new DynamicFilter();
            showFilter.setBitmaps(mediaData.getDynamicMitmaps().get(3));
            filters.add(showFilter);
        }
    }

    @Override
    protected void initFilterLayout(int totalTime, int width, int height) {
        // The parent layout runs first, so the motions set below are applied after it.
        super.initFilterLayout(totalTime, width, height);
        // The four blocks take filters 0 to 3 in creation order and assign left-bottom, left-top,
        // right-bottom and right-top, all with the same 0.0f and 2f values. The list needs four
        // entries, or get throws IndexOutOfBoundsException.
        if (filters != null) {
            DynamicFilter filter = filters.get( 0 );
            if (filter != null) {
                filter.setMotion(width, height, AnimateInfo.ORIENTATION.LEFT_BOTTOM, 0.0f, 2f);
            }
        }
        if (filters != null) {
            DynamicFilter filter = filters.get( 1 );
            if (filter != null) {
                filter.setMotion(width, height, AnimateInfo.ORIENTATION.LEFT_TOP, 0.0f, 2f);
            }
        }
        if (filters != null) {
            DynamicFilter filter = filters.get( 2 );
            if (filter != null) {
                filter.setMotion(width, height, AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0.0f, 2f);
            }
        }
        if (filters != null) {
            DynamicFilter filter = filters.get( 3 );
            if (filter != null) {
                filter.setMotion(width, height, AnimateInfo.ORIENTATION.RIGHT_TOP, 0.0f, 2f);
            }
        }
    }
}
