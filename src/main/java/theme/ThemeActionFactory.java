package theme;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;

/**
 * Builds the action of each clip of a theme: createAction picks the action for the clip at
 * index (most themes cycle through their actions by index) and keeps it as the current action.
 * An ActionProvider instead lists the action classes of a theme; forProvider turns it into a
 * factory that builds them in turn.
 */
public abstract class ThemeActionFactory {

    /**
     * getCurrentAction prefers currentAction, then themeAction, then action.
     */
    protected ThemeAction action;
    protected ThemeAction currentAction;
    protected ThemeAction themeAction;
    protected int width;
    protected int height;
    /** Set by the single-class constructor: builds that class for every clip. */
    private ActionProvider provider;

    public ThemeActionFactory() {
    }

    /** A factory that builds actionClass (see ActionProvider for its constructors) for every clip. */
    public ThemeActionFactory(Class<?> actionClass) {
        this.provider = new SingleActionProvider(actionClass);
    }

    /** The action of the clip at index, for an output of width x height. */
    public ThemeAction createAction(MediaItem mediaItem, int index, int width, int height) {
        // Only the single-class constructor sets provider; other factories go through
        // createWidget.
        if (provider != null) {
            currentAction = provider.createAction(mediaItem, index, width, height);
            return currentAction;
        }
        return createWidget(mediaItem, index, width, height);
    }

    /** What createAction builds in factories that build widgets; by default the current action. */
    public ThemeAction createWidget(MediaItem mediaItem, int index, int width, int height) {
        // Builds nothing by default; repeated calls return the same action.
        return getCurrentAction();
    }

    /** The action of the clip at index, for the output size last given to onSurfaceChanged. */
    public ThemeAction createAction(MediaItem mediaItem, int index) {
        // width and height stay 0 until onSurfaceChanged.
        return createAction(mediaItem, index, width, height);
    }

    public void setCurrentAction(ThemeAction action) {
        currentAction = action;
    }

    /** Called before the first frame of a clip; nothing to do by default. */
    public void prepare() {
    }

    /** Called when the theme starts over; nothing to do by default. */
    public void onReset() {
    }

    /** Draws the last frame of the current action. */
    public void drawLast() {
        ThemeAction current = getCurrentAction();
        if (current != null) {
            current.drawLast();
        }
    }

    public ThemeAction getCurrentAction() {
        return currentAction != null ? currentAction : themeAction != null ? themeAction : action;
    }

    public void onSurfaceCreated() {
    }

    public void onSurfaceChanged(int width, int height, int x, int y, int viewWidth, int viewHeight) {
        this.width = width;
        this.height = height;
    }

    public void onDrawFrame() {
        ThemeAction current = getCurrentAction();
        if (current != null) {
            current.drawFrame();
        }
    }

    public void onDestroy() {
        ThemeAction current = getCurrentAction();
        if (current != null) {
            current.onDestroy();
        }
        // Only the current action was destroyed. Afterwards getCurrentAction returns null until
        // createAction is called again.
        action = null;
        currentAction = null;
        themeAction = null;
    }

    /** A factory that builds the provider's action classes in turn, by clip index. */
    public static ThemeActionFactory forProvider(ActionProvider provider) {
        // This subclass overrides createAction, so its provider field stays null. The two-argument
        // createAction still ends here.
        return new ThemeActionFactory() {
            @Override
            public ThemeAction createAction(MediaItem mediaItem, int index, int width, int height) {
                currentAction = provider.createAction(mediaItem, index, width, height);
                return currentAction;
            }
        };
    }

    /**
     * The action classes of one theme. Each class has a constructor of (width, height, duration),
     * or (duration, noZaxis, width, height) as the per-theme actions do, or none.
     */
    public abstract static class ActionProvider {

        public List<? extends Class<?>> getActionClasses() {
            return getThemeClasses();
        }

        public List<? extends Class<?>> getThemeClasses() {
            return getActions();
        }

        public List<? extends Class<?>> getActions() {
            return Collections.emptyList();
        }

        /** Builds the action class at index (cycling) for the clip, or null if there are none. */
        public ThemeAction createAction(MediaItem mediaItem, int index, int width, int height) {
            List<? extends Class<?>> classes = getActionClasses();
            if (classes == null || classes.isEmpty()) {
                return null;
            }
            // floorMod cycles the classes and keeps negative indexes valid. For example, 3 classes
            // give index 5 → 2 and -1 → 2.
            Class<?> type = classes.get(Math.floorMod(index, classes.size()));
            // The duration is cut to int ms.
            int duration = (int) mediaItem.getDuration();
            try {
                // The order of getDeclaredConstructors is unspecified, so a class with both forms
                // may get either.
                for (Constructor<?> c : type.getDeclaredConstructors()) {
                    Class<?>[] p = c.getParameterTypes();
                    // Lets private and package constructors be used.
                    c.setAccessible(true);
                    if (p.length == 3 && p[0] == int.class && p[1] == int.class && p[2] == int.class) {
                        return (ThemeAction) c.newInstance(width, height, duration);
                    }
                    // Only the first two parameter types are checked. noZaxis is always true.
                    if (p.length == 4 && p[0] == int.class && p[1] == boolean.class) {
                        return (ThemeAction) c.newInstance(duration, true, width, height);
                    }
                }
                // With neither form, a no-argument constructor is required. Its absence surfaces
                // as IllegalStateException.
                Constructor<?> c = type.getDeclaredConstructor();
                c.setAccessible(true);
                return (ThemeAction) c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot build " + type.getName(), e);
            }
        }
    }

    /** The provider of a theme with one action class, built for every clip. */
    public static class SingleActionProvider extends ActionProvider {

        private final Class<?> actionClass;

        public SingleActionProvider(Class<?> actionClass) {
            this.actionClass = actionClass;
        }

        @Override
        public List<? extends Class<?>> getActionClasses() {
            // One class, so every index builds it.
            return Collections.singletonList(actionClass);
        }
    }
}
