package app.panel;

/**
 * Callback notified when a panel is shown or hidden.
 */
public interface PanelCallback {

    /**
     * Fires when showing starts.
     */
    void onShow(BasePanel panel);

    /**
     * Fires when hiding starts.
     */
    void onHide(BasePanel panel);

}
