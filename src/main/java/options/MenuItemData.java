package options;

/**
 * One row of an {@link OptionsPopupMenu}: the string resource shown as its title.
 */
public class MenuItemData {

    private final int titleRes;

    private MenuItemData(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * Rows are built only through this factory; the id is a string resource used as the title.
     */
    public static MenuItemData of(int titleRes) {
        return new MenuItemData(titleRes);
    }

    public int getTitleRes() {
        return titleRes;
    }
}
