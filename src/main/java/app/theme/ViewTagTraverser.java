/*
 * Walks a view tree depth-first, visiting each parent before its children, and hands every
 * non-null view tag to handlers together with a TintConfig. A custom handler gets the first try;
 * if it is null or returns false, the provider's fallback handler, when there is one, gets the
 * tag. One shared instance holds the provider, which is created as a DefaultTintProvider the first
 * time a config or fallback is needed.
 */
package app.theme;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public class ViewTagTraverser {

    /**
     * Volatile so that the double-checked locking in getInstance hands out a fully constructed
     * instance.
     */
    private static volatile ViewTagTraverser instance;

    /**
     * Null until getTintConfig first runs; getTintConfig is the only place that assigns it.
     */
    private TintProvider provider;
    
    private final Set<Object> tags = new HashSet<Object>();

    private ViewTagTraverser() {
    }

    private void dispatch(View view, TintConfig config, TagHandler customHandler,
            final Object tag) {
        // A null custom handler counts as not consumed, so the tag passes to the fallback.
        boolean consumed = customHandler != null && customHandler.handle(config, tag, view);
        if (!consumed) {
            // getTintConfig creates the provider if needed, also when traverse is used with a
            // passed-in config.
            getTintConfig();
            TagHandler nativeHandler=provider.getFallbackHandler();
            if (nativeHandler != null) {
                nativeHandler.handle(config, tag, view);
            }
        }
    }

    public static ViewTagTraverser getInstance() {
        if (instance == null) {
            synchronized (ViewTagTraverser.class) {
                if (instance == null) {
                    instance=new ViewTagTraverser();
                }
            }
        }
        return instance;
    }

    public void traverse(View root, TintConfig config, TagHandler customHandler) {
        if (root == null) {
            return;
        }
        Object tag = root.getTag();
        // A view tagged "ignore" is skipped together with its whole subtree
        if ("ignore".equals(tag)) {
            return;
        }
        // An untagged view gets no dispatch, but its children are still visited.
        if (tag != null) {
            dispatch(root, config, customHandler, tag);
        }
        if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            for (int i = 0; i < vg.getChildCount(); i++) {
                // Recursion goes as deep as the view tree, one call per view.
                traverse(vg.getChildAt(i), config, customHandler);
            }
        }
    }

    public void traverseDefault(View root, TagHandler customHandler) {
        // Uses the provider's config, creating the default provider on first use.
        traverse(root, getTintConfig(), customHandler);
    }
    
    /**
     * Empty array used only as the monitor that guards creation of the provider.
     */
    private final byte[] lock=new byte[]{};

    public TintConfig getTintConfig() {
        if (provider == null) {
            synchronized (lock) {
                if (provider == null) {
                    provider=new DefaultTintProvider();
                }
            }
        }
        return provider.getConfig();
    }
}
