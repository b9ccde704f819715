package app.res.ids;

/** 레이아웃 리소스 ID. */
public final class LayoutIds {

    /**
     * Fixed layout resource ID. It must match the layout in the built resources.
     */
    public static final int rootId = 2131558518;
}
