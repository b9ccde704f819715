/*
 * Overrides only the duration lookup, so all other provider behaviour comes unchanged from
 * RatioPagProvider.
 */
package app.template;

import app.pag.transition.RatioPagProvider;
import appwall.timing.ModuloTimingL;

/**
 * 타이밍은 {@link ModuloTimingL} 에 위임한다.
 */
public final class DelegatingTemplate extends RatioPagProvider {

    @Override
    public long getDuration(int index) {
        return ModuloTimingL.INSTANCE.getDuration(index);
    }
}
