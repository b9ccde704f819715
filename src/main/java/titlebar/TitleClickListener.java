package titlebar;

/**
 * Listener type accepted by TitleLayout's setter; the layout keeps no reference to it.
 */
public interface TitleClickListener {
}
