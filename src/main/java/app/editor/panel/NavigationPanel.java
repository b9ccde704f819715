/*
 * Bottom navigation whose items carry an Integer tag choosing a sub-panel: 0 effects, 1 stroke, 2
 * color, 3 text. Each sub-panel is created on first use, added to the content container, and later
 * raised with bringToFront. None is ever removed, so each keeps its state while the user switches.
 * The effects panel also gets explicit visibility updates, and the effect search and reset calls
 * reach it only after it exists. Back presses pop the overlay toolbar stack.
 */
package app.editor.panel;

import android.view.View;
import android.widget.FrameLayout;

import com.prisario.photoeditor.activity.MultiFitActivity;
import com.welmerix.common.view.navigation.NavigationLayout;

import ui.background.BgState;
import app.panel.BasePanel;
import app.catalog.NavigationBinder;
import app.photoeditor.bridge.PhotoEditorLauncher;
import callback.OnNavigationClickListener;
import app.resources2.ResourceIds;
import res.ResourceLayouts;
import app.util2.DensityUtil;

/**
 * 底部导航，切换各子面板
 */
public class NavigationPanel extends BasePanel implements View.OnClickListener, OnNavigationClickListener {
    private BgPanelManager effectPanel;
    private FrameLayout contentLayout;
    private NavigationLayout navigationLayout;
    private MultiFitActivity activity;
    private OverlayHolder toolbarHolder;
    private BgState controller;
    private ColorSeekPanel strokePanel;
    private TextPanel textPanel;
    private ColorPanel colorPanel;

    public NavigationPanel(MultiFitActivity activity, BgState controller) {
        super(activity);
        this.activity = activity;
        this.controller = controller;
        initViews();
    }

    /**
     * Hiding before the effects panel exists does nothing. Showing creates it or raises it, and
     * both cases then push the visibility flag to it.
     */
    private void setEffectVisible(boolean isVisible) {
        if (isVisible) {
            if (effectPanel == null) {
                effectPanel = new BgPanelManager(activity, controller, toolbarHolder);
                effectPanel.addTo(contentLayout);
            } else {
                effectPanel.bringToFront(contentLayout);
            }
        }
        if (effectPanel != null) {
            effectPanel.updateEffectVisibility(isVisible);
        }
    }

    /**
     * Tag type 1 shows a ColorSeekPanel, stored as the stroke panel.
     */
    private void showStrokePanel() {
        if (strokePanel == null) {
            strokePanel = new ColorSeekPanel(activity, controller);
            strokePanel.addTo(contentLayout);
        } else {
            strokePanel.bringToFront(contentLayout);
        }
    }

    private void showColorPanel() {
        if (colorPanel == null) {
            colorPanel = new ColorPanel(activity, controller);
            colorPanel.attachTo(contentLayout);
        } else {
            colorPanel.bringToFront(contentLayout);
        }
    }

    private void showTextPanel() {
        if (textPanel != null) {
            textPanel.bringToFront(contentLayout);
        } else {
            textPanel = new TextPanel(activity, controller);
            textPanel.addTo(contentLayout);
        }
    }

    @Override
    public int getPanelHeight() {
        return DensityUtil.dp2px(activity, 258);
    }

    @Override
    protected int getLayoutId() {
        return ResourceLayouts.panelNavigation;
    }

    @Override
    public void onHide() {
        setEffectVisible(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.backButton) {
            activity.onBackPressed();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only when the overlay holder removed a view; a false result lets the
        // caller handle it.
        return toolbarHolder.removeTopView();
    }

    @Override
    public void onRefresh() {
        // After clearing the effect, the effects panel stays visible only if the selected
        // navigation item's tag is 0.
        if (effectPanel != null) {
            effectPanel.clearEffect();
            int index = navigationLayout.getSelectedIndex();
            // Tags must be Integers set by NavigationBinder; a missing tag makes this unboxing
            // cast fail.
            int type = (int) navigationLayout.getChildAt(index).getTag();
            effectPanel.updateEffectVisibility(type == 0);
        }
    }
    
    public void initViews() {
        rootView.findViewById(ResourceIds.backButton).setOnClickListener(this);
        contentLayout = rootView.findViewById(ResourceIds.contentContainer);
        toolbarHolder = new OverlayHolder(rootView.findViewById(ResourceIds.overlayContainer));
        navigationLayout = rootView.findViewById(ResourceIds.navigationLayout);
        navigationLayout.setOnNavigationClickListener(this);
        // The menu comes from the editor config. Item 0 is selected and its panel is shown
        // directly here, because onNavigationClick ignores a position that is already selected.
        NavigationBinder.bind(activity, navigationLayout, PhotoEditorLauncher.getConfig().getEditorConfig().getMultiFitMenu());
        navigationLayout.selectIndex(0);
        int type = (int) navigationLayout.getChildAt(0).getTag();
        if (type == 0) {
            setEffectVisible(true);
        } else if (type == 1) {
            showStrokePanel();
        } else if (type == 2) {
            showColorPanel();
        } else if (type == 3) {
            showTextPanel();
        }
    }

    @Override
    public void onNavigationClick(int position) {
        // Tapping the already selected item does nothing, so its panel is not rebuilt or raised
        // again.
        if (navigationLayout.getSelectedIndex() == position) {
            return;
        }
        navigationLayout.selectIndex(position);
        int type = (int) navigationLayout.getChildAt(position).getTag();
        switch (type) {
            case 0:
                // Type 0 only shows effects. Types 1 to 3 raise their own panel and then hide
                // effects. An unknown tag changes only the selection.
                setEffectVisible(true);
                break;
            case 1:
                showStrokePanel();
                setEffectVisible(false);
                break;
            case 2:
                showColorPanel();
                setEffectVisible(false);
                break;
            case 3:
                showTextPanel();
                setEffectVisible(false);
                break;
        }
    }

    /**
     * Effect search, tag search and reset do nothing until the effects tab has been shown once and
     * its panel exists.
     */
    public void applyEffect(String item, boolean isGroup) {
        if (effectPanel != null) {
            effectPanel.searchEffect(item, isGroup);
        }
    }

    public void applyEffectTag(String item) {
        if (effectPanel != null) {
            effectPanel.searchBackground(item);
        }
    }

    public void resetEffect() {
        if (effectPanel != null) {
            effectPanel.refreshBackground();
        }
    }
}
