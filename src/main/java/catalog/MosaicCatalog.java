package catalog;

import com.prisario.photoeditor.entity.MosaicGroup;

import java.util.ArrayList;
import java.util.List;

import app.catalog.PathConstants;

/**
 * The mosaic brushes of the mosaic tool: one group with the two brushes built from the photo
 * (hard blocks, blurred blocks), whose thumbnails are assets.
 */
public class MosaicCatalog {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static MosaicCatalog instance;
    private final List<MosaicGroup> mosaicGroups = new ArrayList<>();

    private MosaicCatalog() {
        MosaicGroup group = new MosaicGroup();
        for (int i = 0; i < 2; i++) {
            // With i = 0 this adds shader mosaic/0_shader.webp and thumbnail mosaic/0_thumb.png,
            // and i = 1 adds the 1_ pair. Only the thumbnail gets the asset prefix.
            group.getMosaicList().add(new MosaicGroup.MosaicEntity("mosaic/" + i + "_shader.webp",
                    PathConstants.ASSET_PATH + "mosaic/" + i + "_thumb.png"));
        }
        mosaicGroups.add(group);
    }

    public static MosaicCatalog getInstance() {
        if (instance == null) {
            instance = new MosaicCatalog();
        }
        return instance;
    }

    /**
     * This is the live list, not a copy, so any change reaches every caller.
     */
    public List<MosaicGroup> getMosaicGroups() {
        return mosaicGroups;
    }
}
