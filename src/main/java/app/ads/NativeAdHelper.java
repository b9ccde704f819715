package app.ads;

import com.prisario.adv.NativeAdsContainer;

import ads.NativeAdAgent;

/**
 * Native ad group: loads its agent and draws the ad into the container it is given.
 */
public class NativeAdHelper extends AdHelper {
    private final NativeAdAgent agent;
    private NativeAdsContainer container;

    public NativeAdHelper(String name, NativeAdAgent agent) {
        super(name, agent.getAdType());
        this.agent = agent;
    }

    /**
     * The agent gets the same container, so the ad is drawn into it.
     */
    public void setContainer(NativeAdsContainer container) {
        this.container = container;
        agent.setContainer(container);
    }

    public NativeAdsContainer getContainer() {
        return container;
    }

    @Override
    public void load() {
        // A ready ad is drawn instead of fetching another one.
        if (agent.isLoaded()) {
            agent.show();
        } else {
            agent.load();
        }
    }
}
