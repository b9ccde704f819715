/*
 * Supplies the table name, one counter column and a package-name row filter for the "gift" table,
 * with the column chosen by the type string given at construction.
 */
package app.gift;

import android.content.ContentValues;

import com.prisario.appwall.GiftEntity;

import app.util2.GiftDbSpec;

/**
 * 礼物表格的格式
 */
public class GiftTableSpec2 implements GiftDbSpec<GiftEntity> {

    /**
     * Chooses which counter column fillValues writes; a null or unrecognised type leaves the
     * values empty.
     */
    private String type;

    public GiftTableSpec2(String type) {
        this.type = type;
    }

    @Override
    public String getTableName() {
        return "gift";
    }

    @Override
    public void fillValues(ContentValues contentValues, GiftEntity giftEntity) {
        // Each type maps to exactly one column, for example "popdialog" to d_count from
        // getDisplayCount.
        if ("rate".equals(type)) {
            contentValues.put("r_count", giftEntity.getRateCount());
        } else if ("list".equals(type)) {
            contentValues.put("l_count", giftEntity.getListCount());
        } else if ("popdialog".equals(type)) {
            contentValues.put("d_count", giftEntity.getDisplayCount());
        } else if ("sidebar".equals(type)) {
            contentValues.put("s_count", giftEntity.getSidebarCount());
        } else if ("interstitial".equals(type)) {
            contentValues.put("i_count", giftEntity.getInterstitialCount());
        } else if ("banner".equals(type)) {
            contentValues.put("b_count", giftEntity.getBannerCount());
        }
    }

    @Override
    public String[] getWhereArgs(GiftEntity giftEntity) {
        // This single value binds the one placeholder in getWhereClause.
        return new String[]{giftEntity.getPackageName()};
    }

    @Override
    public String getWhereClause(GiftEntity giftEntity) {
        return "package = ?";
    }

}
