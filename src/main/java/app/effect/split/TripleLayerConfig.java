/*
 * Configures a count-based effect whose count is fixed at three.
 */
package app.effect.split;

import template.BaseCountEffect;

public final class TripleLayerConfig extends BaseCountEffect {

    @Override
    public int getCount() {
        return 3;
    }

}
