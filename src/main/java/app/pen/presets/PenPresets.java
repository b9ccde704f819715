/*
 * Builds the default list of pen presets as PenOption values in a fixed order, and each call
 * returns a new list.
 */
package app.pen.presets;

import java.util.ArrayList;
import java.util.List;

public class PenPresets {

    /**
     * Returns a new mutable ArrayList of forty-nine options on each call, so a caller can reorder
     * or edit its copy without changing later results. The entries are added in a fixed order, so
     * an index points to the same option from one call to the next.
     */
    public static List<PenOption> defaultPresets() {
        List<PenOption> penOptions = new ArrayList<>();

        // Entries built without an offset get 0, so this entry and the next both have type 0 but
        // are still distinct under PenOption.equals because their offsets differ.
        penOptions.add(new PenOption(0));

        // This is the only entry that sets an offset. Type 0 appears twice in the list, and this
        // offset of 20 is the only thing that tells the two apart.
        penOptions.add(new PenOption(0, 20F));

        penOptions.add(new PenOption(-1));

        penOptions.add(new PenOption(-3));

        penOptions.add(new PenOption(-8));

        penOptions.add(new PenOption(-9));

        penOptions.add(new PenOption(-14));

        penOptions.add(new PenOption(-15));

        penOptions.add(new PenOption(-16));

        penOptions.add(new PenOption(-17));

        penOptions.add(new PenOption(-18));

        penOptions.add(new PenOption(-19));

        penOptions.add(new PenOption(10));

        penOptions.add(new PenOption(11));

        penOptions.add(new PenOption(12));

        penOptions.add(new PenOption(13));

        penOptions.add(new PenOption(15));

        penOptions.add(new PenOption(16));

        penOptions.add(new PenOption(17));

        penOptions.add(new PenOption(18));

        penOptions.add(new PenOption(19));

        penOptions.add(new PenOption(20));

        penOptions.add(new PenOption(21));

        penOptions.add(new PenOption(22));

        penOptions.add(new PenOption(49));

        penOptions.add(new PenOption(50));

        penOptions.add(new PenOption(54));

        penOptions.add(new PenOption(55));

        penOptions.add(new PenOption(56));

        penOptions.add(new PenOption(57));

        penOptions.add(new PenOption(60));

        penOptions.add(new PenOption(63));

        penOptions.add(new PenOption(66));

        penOptions.add(new PenOption(68));

        penOptions.add(new PenOption(69));

        penOptions.add(new PenOption(76));

        penOptions.add(new PenOption(82));

        penOptions.add(new PenOption(84));

        penOptions.add(new PenOption(94));

        penOptions.add(new PenOption(129));

        penOptions.add(new PenOption(170));

        penOptions.add(new PenOption(171));

        penOptions.add(new PenOption(172));

        penOptions.add(new PenOption(182));

        penOptions.add(new PenOption(192));

        penOptions.add(new PenOption(208));

        penOptions.add(new PenOption(223));

        penOptions.add(new PenOption(225));

        penOptions.add(new PenOption(226));

        // Because equals checks both fields, indexOf(new PenOption(0, 20F)) finds this second
        // type-0 entry and not the first.
        return penOptions;
    }

}
