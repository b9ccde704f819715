/*
 * Callback interface that receives a single GiftEntity through onGift.
 */
package appwall.image;

import com.prisario.appwall.GiftEntity;

/**
 * 礼包回调
 */
public interface GiftCallback {
    void onGift(GiftEntity giftEntity);
}
