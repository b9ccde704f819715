/*
 * Tells GiftDBManager.updateGift and updateGifts to write only the clicked count into the gift row
 * whose package matches the entity's package name.
 */
package app.gift;

import android.content.ContentValues;

import com.prisario.appwall.GiftEntity;

import app.util2.GiftDbSpec;

// 礼物的一些表操作
public class GiftTableSpec implements GiftDbSpec<GiftEntity> {
    @Override
    public String getTableName() {
        return "gift";
    }

    @Override
    public void fillValues(ContentValues value, GiftEntity entityInfo) {
        // All other fields of the entity are ignored.
        value.put("clicked", entityInfo.getClicked());
    }

    @Override
    public String[] getWhereArgs(GiftEntity entityInfo) {
        return new String[]{entityInfo.getPackageName()};
    }

    @Override
    public String getWhereClause(GiftEntity entityInfo) {
        return "package = ?";
    }

}
