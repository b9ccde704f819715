/*
 * Holds one title string resource and several description resources for a gift type, and writes
 * them onto a GiftEntity, picking the description by seed modulo the array length.
 */
package app.gift;

import android.content.Context;
import android.text.TextUtils;

import com.prisario.appwall.GiftEntity;

import app.util2.Logger;

public class GiftLanguage {

    private int titleResId;
    private int[] detailResIds;

    public GiftLanguage(int titleResId, int[] detailResIds) {
        this.titleResId = titleResId;
        this.detailResIds = detailResIds;
    }

    public void applyText(Context context, int seed, GiftEntity giftEntity) {
        try {
            String name = context.getString(titleResId);
            if (!TextUtils.isEmpty(name)) {
                giftEntity.setTitle(name);
            }
            // Example: seed 123459 with four descriptions picks index 3. If this lookup throws,
            // the title is already set and the catch only logs.
            String detail = context.getString(detailResIds[seed % detailResIds.length]);
            if (!TextUtils.isEmpty(detail)) {
                giftEntity.setDetails(detail);
            }
        } catch (Exception e) {
            Logger.error("GiftLanguage", e);
        }
    }
}
