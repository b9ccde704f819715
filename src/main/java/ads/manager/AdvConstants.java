package ads.manager;

public final class AdvConstants {
    /**
     * Fixed resource id value.
     */
    public static final int RESOURCE_ID = 2130772014;
}
