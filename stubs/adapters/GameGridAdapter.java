// Stand-in for the gift/app-wall SDK's game grid adapter (adsdk, not on any registry): the app
// grid's cells for the games.
package adapters;

import android.content.Context;

public class GameGridAdapter extends AppGridAdapter {

    public GameGridAdapter(Context context) {
        super(context);
    }
}
