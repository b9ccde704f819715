// Stand-in for the gift/app-wall SDK's game list (adsdk, not on any registry): the gifts of the
// loaded gift list whose "apptype" is game.
package games;

import android.content.Context;

import com.prisario.appwall.GiftEntity;

import java.util.ArrayList;
import java.util.List;

import adsdk.AdSdk;

public class GameRepository {
    private static final GameRepository INSTANCE = new GameRepository();

    public static GameRepository getInstance() {
        return INSTANCE;
    }

    public List<GiftEntity> loadGames(Context context) {
        List<GiftEntity> games = new ArrayList<>();
        for (GiftEntity gift : new ArrayList<>(AdSdk.getInstance().getGiftManager().getGiftList())) {
            if ("game".equals(gift.getType())) games.add(gift);
        }
        return games;
    }
}
