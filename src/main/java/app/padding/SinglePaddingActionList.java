/*
 * Provides the action classes for the padding theme: a four-element list that names
 * SinglePaddingAction in every position.
 */
package app.padding;

import com.prisario.mediasdk.module.opengl.theme.action.SinglePaddingAction;

import java.util.List;

import kotlin.collections.CollectionsKt;

import themefactory.ThemeActionFactory;

public final class SinglePaddingActionList extends ThemeActionFactory.ProviderCopy {

    @Override
    public List<Class<SinglePaddingAction>> getActionClasses() {
        // The raw Class array is turned into a List with Kotlin's listOf; the duplicates are kept,
        // so the list length is four.
        return CollectionsKt.listOf(new Class[]{
                SinglePaddingAction.class,
                SinglePaddingAction.class,
                SinglePaddingAction.class,
                SinglePaddingAction.class
        });
    }
}
