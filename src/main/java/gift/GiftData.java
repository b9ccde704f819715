package gift;

/**
 * Listeners on the gift data.
 */
public class GiftData {
    public interface DataChangeListener {
        /**
         * Carries no details; the listener must read the gift data again.
         */
        void onDataChanged();
    }
}
