/*
 * Groups MagicFilterType values into numbered categories and builds a fixed list of FilterEntity
 * category entries. Static helpers map the eight adore-group types to a key from
 * AppPaths.FILTER_NAMES, and then to a label through FilterDownloadHelper. One shared instance,
 * reached through getInstance, holds one list per category. Each list is filled on the first call
 * to its getter and reused after that. getFiltersByType turns a category number into one of those
 * lists. The numbers it accepts are the last values given to the non-none entries of
 * getFilterEntities.
 */
package app.download;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;
import com.prisario.videoeditor.entity.FilterEntity;

import java.util.ArrayList;
import java.util.List;

import photo.to.video.music.slideshow.R;

import app.coroutine.FilterDownloadHelper;
import app.download.AppPaths;

public class FilterCategories {

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the single
     * FilterCategories, only when getInstance first touches it. Class initialization runs once, so
     * every caller shares one instance and one set of category lists.
     */
    private static class InstanceHolder {
        private static FilterCategories instance = new FilterCategories();

        static FilterCategories getInstance() {
            return instance;
        }
    }

    /**
     * Returns an empty string for null and for every type outside the eight cases below. Each
     * index equals the type's position in getAdoreFilters, so any reordering of either must be
     * mirrored in the other. For example, Bleach is the fourth entry added to adoreFilters
     * (position 3), and here it returns FILTER_NAMES[3].
     */
    public static String getFilterKey(MagicFilterType type) {
        if (type == null) {
            return "";
        } else {
            switch (type) {
                // The cases are not in index order: Washout and WashoutColor take indexes 1 and 2,
                // while Bleach through Punch take 3 to 7.
                case Adore:
                    return AppPaths.FILTER_NAMES[0];
                case Bleach:
                    return AppPaths.FILTER_NAMES[3];
                case BlueCrush:
                    return AppPaths.FILTER_NAMES[4];
                case Instant:
                    return AppPaths.FILTER_NAMES[5];
                case Process:
                    return AppPaths.FILTER_NAMES[6];
                case Punch:
                    return AppPaths.FILTER_NAMES[7];
                case Washout:
                    return AppPaths.FILTER_NAMES[1];
                case WashoutColor:
                    return AppPaths.FILTER_NAMES[2];
                default:
                    return "";
            }
        }
    }

    /**
     * The label comes from the key, so a null or unmapped type sends the empty key to
     * FilterDownloadHelper.getLabel.
     */
    public static String getFilterLabel(MagicFilterType type) {
        return FilterDownloadHelper.getLabel(getFilterKey(type));
    }

    /** What FilterFactory.createFilter takes beside the type: the label of getFilterLabel. */
    public static String categoryOf(MagicFilterType type) {
        return getFilterLabel(type);
    }

    /**
     * Builds a new list on each call, so callers may change it freely; the twelve entries always
     * come in the same order. Each entry takes a string resource, a one-letter tag, a drawable and
     * two integers. For every entry except the first, the last integer is one of the category
     * numbers that getFiltersByType switches on. For example, the popular entry's 90 selects
     * getPopularFilters, and the download entry's 3 selects getAdoreFilters.
     */
    public static List<FilterEntity> getFilterEntities() {
        ArrayList<FilterEntity> category = new ArrayList<>();
        // The "none" entry carries -1, which has no case in getFiltersByType. Passed there, it
        // falls through to the beauty list.
        category.add(new FilterEntity(R.string.filter_none, "N", R.drawable.vm_vector_filter_none, -869390813, -1));
        category.add(new FilterEntity(R.string.filter_set_popular, "P", R.drawable.retro, -872378113, 90));
        category.add(new FilterEntity(R.string.filter_set_people, "P", R.drawable.tool_people, -868893241, 1));
        category.add(new FilterEntity(R.string.filter_set_colorful, "C", R.drawable.tool_colorful, -855664309, 2));
        category.add(new FilterEntity(R.string.filter_set_natural, "N", R.drawable.tool_nature, -866535904, 9));
        category.add(new FilterEntity(R.string.filter_set_food, "F", R.drawable.tool_food, -868893241, 8));
        category.add(new FilterEntity(R.string.filter_set_movie, "M", R.drawable.tool_movies, -855929241, 7));
        category.add(new FilterEntity(R.string.filter_set_art, "A", R.drawable.tool_effect, -861687975, 6));
        category.add(new FilterEntity(R.string.filter_set_sky, "S", R.drawable.tool_sky, -860447423, 4));
        category.add(new FilterEntity(R.string.filter_set_daily, "D", R.drawable.tool_daily, -866662513, 0));
        category.add(new FilterEntity(R.string.filter_set_bw, "B", R.drawable.tool_black_and_white, -867546550, 5));
        category.add(new FilterEntity(R.string.filter_set_download, "D", R.drawable.download3, -858419257, 3));
        return category;
    }

    public static FilterCategories getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * Each list starts empty and is filled by its getter on first use; emptiness is the only "not
     * yet filled" flag. The capacities are sizing hints only, so a list can grow past them. For
     * example, multiplyBlendFilters is sized 17 but receives 18 entries. Because the references
     * are final, a list is never replaced, only filled.
     */
    protected final ArrayList<MagicFilterType> warmFilters = new ArrayList<>(19);
    protected final ArrayList<MagicFilterType> multiplyBlendFilters = new ArrayList<>(17);
    protected final ArrayList<MagicFilterType> instagramFilters = new ArrayList<>(18);
    protected final ArrayList<MagicFilterType> lookupExtraFilters = new ArrayList<>(16);
    protected final ArrayList<MagicFilterType> lookupFilters = new ArrayList<>(14);

    protected final ArrayList<MagicFilterType> effectFilters = new ArrayList<>(18);
    protected final ArrayList<MagicFilterType> bwFilters = new ArrayList<>(9);
    protected final ArrayList<MagicFilterType> lightFilters = new ArrayList<>(17);

    protected final ArrayList<MagicFilterType> adoreFilters = new ArrayList<>(10);
    protected final ArrayList<MagicFilterType> beautyFilters = new ArrayList<>(8);
    protected final ArrayList<MagicFilterType> popularFilters = new ArrayList<>(8);


    /**
     * Each getter returns the field itself, not a copy. If a caller adds to the returned list,
     * later calls return the changed list. If a caller clears it, the next call fills it again
     * from scratch.
     */
    protected List<MagicFilterType> getWarmFilters() {
        if (warmFilters.isEmpty()) {
            warmFilters.add(MagicFilterType.HighWarm);
            warmFilters.add(MagicFilterType.Normalwarm);
            warmFilters.add(MagicFilterType.Nostalgia);
            warmFilters.add(MagicFilterType.Yellow);
            warmFilters.add(MagicFilterType.EveningGlow);
            warmFilters.add(MagicFilterType.N1977);
            warmFilters.add(MagicFilterType.SkinWhiten);
            warmFilters.add(MagicFilterType.Sunrise);
            warmFilters.add(MagicFilterType.Sunset);
            warmFilters.add(MagicFilterType.Romance);
            warmFilters.add(MagicFilterType.Nashville);
            warmFilters.add(MagicFilterType.Lomo);
            warmFilters.add(MagicFilterType.Pink);
            warmFilters.add(MagicFilterType.Hudson);
            warmFilters.add(MagicFilterType.Vintage);
            warmFilters.add(MagicFilterType.Retro);
            warmFilters.add(MagicFilterType.Lolita);
            warmFilters.add(MagicFilterType.Rococo);
            warmFilters.add(MagicFilterType.Rosy);
        }
        return warmFilters;
    }

    /**
     * Adds MultiplyBlend1 through MultiplyBlend18 in numeric order, so a type's position is its
     * number minus one.
     */
    protected List<MagicFilterType> getMultiplyBlendFilters() {
        if (multiplyBlendFilters.isEmpty()) {
            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend1);
            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend2);
            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend3);
            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend4);
            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend5);
            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend6);
            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend7);
            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend8);
            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend9);

            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend10);
            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend11);
            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend12);
            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend13);
            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend14);
            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend15);
            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend16);
            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend17);
            multiplyBlendFilters.add(MagicFilterType.MultiplyBlend18);
        }
        return multiplyBlendFilters;
    }

    /**
     * Eighteen types, including the Amaro and Walden variants; the order of the calls is the order
     * callers receive.
     */
    protected List<MagicFilterType> getInstagramFilters() {
        if (instagramFilters.isEmpty()) {
            instagramFilters.add(MagicFilterType.Sakura);
            instagramFilters.add(MagicFilterType.Pixar);
            instagramFilters.add(MagicFilterType.Healthy);
            instagramFilters.add(MagicFilterType.Amaro);
            instagramFilters.add(MagicFilterType.Amaro1);
            instagramFilters.add(MagicFilterType.Amaro2);
            instagramFilters.add(MagicFilterType.Calm);
            instagramFilters.add(MagicFilterType.Brannan);

            instagramFilters.add(MagicFilterType.Rise);
            instagramFilters.add(MagicFilterType.Walden);
            instagramFilters.add(MagicFilterType.Walden1);
            instagramFilters.add(MagicFilterType.Hefe);
            instagramFilters.add(MagicFilterType.EarlyBird);
            instagramFilters.add(MagicFilterType.Kevin);
            instagramFilters.add(MagicFilterType.Toaster);
            instagramFilters.add(MagicFilterType.Tender);

            instagramFilters.add(MagicFilterType.Emerald);
            instagramFilters.add(MagicFilterType.Evergreen);
        }
        return instagramFilters;
    }

    /**
     * Holds Lookup14 through Lookup29, so this list continues getLookupFilters with no gap or
     * overlap.
     */
    protected List<MagicFilterType> getLookupExtraFilters() {
        if (lookupExtraFilters.isEmpty()) {
            lookupExtraFilters.add(MagicFilterType.Lookup14);
            lookupExtraFilters.add(MagicFilterType.Lookup15);
            lookupExtraFilters.add(MagicFilterType.Lookup16);
            lookupExtraFilters.add(MagicFilterType.Lookup17);
            lookupExtraFilters.add(MagicFilterType.Lookup18);
            lookupExtraFilters.add(MagicFilterType.Lookup19);
            lookupExtraFilters.add(MagicFilterType.Lookup20);
            lookupExtraFilters.add(MagicFilterType.Lookup21);
            lookupExtraFilters.add(MagicFilterType.Lookup22);
            lookupExtraFilters.add(MagicFilterType.Lookup23);
            lookupExtraFilters.add(MagicFilterType.Lookup24);
            lookupExtraFilters.add(MagicFilterType.Lookup25);
            lookupExtraFilters.add(MagicFilterType.Lookup26);
            lookupExtraFilters.add(MagicFilterType.Lookup27);
            lookupExtraFilters.add(MagicFilterType.Lookup28);
            lookupExtraFilters.add(MagicFilterType.Lookup29);
        }
        return lookupExtraFilters;
    }

    /**
     * Holds Lookup and Lookup1 through Lookup13, fourteen types in all. The unnumbered Lookup
     * comes first.
     */
    protected List<MagicFilterType> getLookupFilters() {
        if (lookupFilters.isEmpty()) {
            lookupFilters.add(MagicFilterType.Lookup);
            lookupFilters.add(MagicFilterType.Lookup1);
            lookupFilters.add(MagicFilterType.Lookup2);
            lookupFilters.add(MagicFilterType.Lookup3);
            lookupFilters.add(MagicFilterType.Lookup4);
            lookupFilters.add(MagicFilterType.Lookup5);
            lookupFilters.add(MagicFilterType.Lookup6);

            lookupFilters.add(MagicFilterType.Lookup7);
            lookupFilters.add(MagicFilterType.Lookup8);
            lookupFilters.add(MagicFilterType.Lookup9);
            lookupFilters.add(MagicFilterType.Lookup10);
            lookupFilters.add(MagicFilterType.Lookup11);
            lookupFilters.add(MagicFilterType.Lookup12);
            lookupFilters.add(MagicFilterType.Lookup13);
        }
        return lookupFilters;
    }

    /**
     * Nineteen distortion and stylizing types, one more than the capacity of 18 the field was
     * created with.
     */
    protected List<MagicFilterType> getEffectFilters() {
        if (effectFilters.isEmpty()) {
            effectFilters.add(MagicFilterType.Thermal);
            effectFilters.add(MagicFilterType.Ink);
            effectFilters.add(MagicFilterType.Relief);
            effectFilters.add(MagicFilterType.Crayon);
            effectFilters.add(MagicFilterType.Frosted);
            effectFilters.add(MagicFilterType.Pixelize);
            effectFilters.add(MagicFilterType.TileMosaic);
            effectFilters.add(MagicFilterType.NoiseWarp);
            effectFilters.add(MagicFilterType.Triangles);
            effectFilters.add(MagicFilterType.Logefied);
            effectFilters.add(MagicFilterType.Wave);
            effectFilters.add(MagicFilterType.EdgeDetection);
            effectFilters.add(MagicFilterType.Distance);
            effectFilters.add(MagicFilterType.BlueOrange);
            effectFilters.add(MagicFilterType.Invert);
            effectFilters.add(MagicFilterType.Interference);
            effectFilters.add(MagicFilterType.Sketch);
            effectFilters.add(MagicFilterType.Toon);
            effectFilters.add(MagicFilterType.Cracke);

        }
        return effectFilters;
    }

    /**
     * Nine types: BW1 to BW5 first, then four named monochrome-style types.
     */
    protected List<MagicFilterType> getBwFilters() {
        if (bwFilters.isEmpty()) {
            bwFilters.add(MagicFilterType.BW1);
            bwFilters.add(MagicFilterType.BW2);
            bwFilters.add(MagicFilterType.BW3);
            bwFilters.add(MagicFilterType.BW4);
            bwFilters.add(MagicFilterType.BW5);
            bwFilters.add(MagicFilterType.Steel);
            bwFilters.add(MagicFilterType.Inkwell);
            bwFilters.add(MagicFilterType.Yellowing);
            bwFilters.add(MagicFilterType.SelectiveColor);
        }
        return bwFilters;
    }

    /**
     * Seventeen types, matching the field's capacity exactly.
     */
    protected List<MagicFilterType> getLightFilters() {
        if (lightFilters.isEmpty()) {
            lightFilters.add(MagicFilterType.HeightLight);
            lightFilters.add(MagicFilterType.WhiteCat);
            lightFilters.add(MagicFilterType.BlackCat);
            lightFilters.add(MagicFilterType.DayLight);
            lightFilters.add(MagicFilterType.Fog);
            lightFilters.add(MagicFilterType.Sutro);
            lightFilters.add(MagicFilterType.Sweets);
            lightFilters.add(MagicFilterType.Freud);
            lightFilters.add(MagicFilterType.Contract);
            lightFilters.add(MagicFilterType.Antique);
            lightFilters.add(MagicFilterType.Antique1);
            lightFilters.add(MagicFilterType.Cool);
            lightFilters.add(MagicFilterType.Brooklyn);
            lightFilters.add(MagicFilterType.Latte);
            lightFilters.add(MagicFilterType.Latte1);
            lightFilters.add(MagicFilterType.NashvilleGreen);
            lightFilters.add(MagicFilterType.NashvillePink);

        }
        return lightFilters;
    }

    /**
     * Holds exactly the eight types that getFilterKey maps, in the same order as their
     * FILTER_NAMES indexes 0 to 7. Only types from this list get a non-empty key or label from the
     * static helpers.
     */
    protected List<MagicFilterType> getAdoreFilters() {
        if (adoreFilters.isEmpty()) {

            adoreFilters.add(MagicFilterType.Adore);
            adoreFilters.add(MagicFilterType.Washout);
            adoreFilters.add(MagicFilterType.WashoutColor);
            adoreFilters.add(MagicFilterType.Bleach);
            adoreFilters.add(MagicFilterType.BlueCrush);
            adoreFilters.add(MagicFilterType.Instant);
            adoreFilters.add(MagicFilterType.Process);
            adoreFilters.add(MagicFilterType.Punch);

        }
        return adoreFilters;
    }


    /**
     * Beauty1 through Beauty12 in order. This list is also the fallback for any unknown number in
     * getFiltersByType.
     */
    protected List<MagicFilterType> getBeautyFilters() {
        if (beautyFilters.isEmpty()) {
            beautyFilters.add(MagicFilterType.Beauty1);
            beautyFilters.add(MagicFilterType.Beauty2);
            beautyFilters.add(MagicFilterType.Beauty3);
            beautyFilters.add(MagicFilterType.Beauty4);
            beautyFilters.add(MagicFilterType.Beauty5);
            beautyFilters.add(MagicFilterType.Beauty6);
            beautyFilters.add(MagicFilterType.Beauty7);
            beautyFilters.add(MagicFilterType.Beauty8);
            beautyFilters.add(MagicFilterType.Beauty9);
            beautyFilters.add(MagicFilterType.Beauty10);
            beautyFilters.add(MagicFilterType.Beauty11);
            beautyFilters.add(MagicFilterType.Beauty12);
        }

        return beautyFilters;
    }

    /**
     * Twenty-eight Popular* types; the order of the calls is the order callers receive.
     */
    protected List<MagicFilterType> getPopularFilters() {
        if (popularFilters.isEmpty()) {
            popularFilters.add(MagicFilterType.PopularBEAUTY);
            popularFilters.add(MagicFilterType.PopularANTIQUE);
            popularFilters.add(MagicFilterType.PopularCOOL);
            popularFilters.add(MagicFilterType.PopularBRANNAN);
            popularFilters.add(MagicFilterType.PopularSKETCH);
            popularFilters.add(MagicFilterType.PopularPORTRAIT);
            popularFilters.add(MagicFilterType.PopularHEFE);

            popularFilters.add(MagicFilterType.PopularRETRO);
            popularFilters.add(MagicFilterType.PopularHUDSON);
            popularFilters.add(MagicFilterType.PopularPopularINKWELL);
            popularFilters.add(MagicFilterType.PopularN1977);
            popularFilters.add(MagicFilterType.PopularNASHVILLE);
            popularFilters.add(MagicFilterType.PopularWARM);
            popularFilters.add(MagicFilterType.PopularSWEETY);
            popularFilters.add(MagicFilterType.PopularROSY);

            popularFilters.add(MagicFilterType.PopularLOLITA);
            popularFilters.add(MagicFilterType.PopularPINK);
            popularFilters.add(MagicFilterType.PopularSUNRISE);
            popularFilters.add(MagicFilterType.PopularSUNSET);
            popularFilters.add(MagicFilterType.PopularVINTAGE);
            popularFilters.add(MagicFilterType.PopularROCOCO);
            popularFilters.add(MagicFilterType.PopularROMANCE);
            popularFilters.add(MagicFilterType.PopularLOMO);

            popularFilters.add(MagicFilterType.PopularLATTE);
            popularFilters.add(MagicFilterType.PopularCALM);
            popularFilters.add(MagicFilterType.PopularINVERTCOLOR);
            popularFilters.add(MagicFilterType.PopularPIXELIZE);

            popularFilters.add(MagicFilterType.PopularCRACKED);

        }
        return popularFilters;
    }

    /**
     * Maps a category number to its lazily filled list. The accepted numbers are 0 to 9 and 90,
     * the same values that getFilterEntities gives as the last argument of its non-none entries.
     * For example, 90 returns getPopularFilters and 3 returns getAdoreFilters.
     */
    public List<MagicFilterType> getFiltersByType(int type) {
        switch (type) {
            case 0:
                return getWarmFilters();
            case 1:
                return getBeautyFilters();
            case 2:
                return getMultiplyBlendFilters();
            case 3:
                return getAdoreFilters();
            case 4:
                return getLightFilters();
            case 5:
                return getBwFilters();
            case 6:
                return getEffectFilters();
            case 7:
                return getLookupFilters();
            case 8:
                return getLookupExtraFilters();
            case 9:
                return getInstagramFilters();
            case 90:
                return getPopularFilters();
        }
        // Any number without a case, such as -1, gets the beauty list, so this method never
        // returns null or an empty list.
        return getBeautyFilters();
    }


}
