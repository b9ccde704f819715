/*
 * Chooses, builds and holds the theme action that draws each media item, and forwards frame calls
 * to it. switchAction and setThemeAction replace the current action and destroy the old one first.
 * createAction builds a fresh action and leaves the current one alone. Each new action takes
 * viewWidth and viewHeight at construction and init, so onSurfaceChanged should run before any
 * action is built.
 */
package app.theme.layers2;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import app.widget.ThemeContentBase;

public class ThemeRenderer extends ThemeContentBase{
    /**
     * Surface geometry recorded by onSurfaceChanged. Width and height stay 0 until that call, so
     * an action built earlier gets a zero-size surface.
     */
    private int viewX;

    private int viewHeight;

    private int viewY;

    private int viewWidth;
    @Override
    public void switchAction(MediaItem mediaItem, int index) {
        // The outgoing action is released before its replacement is built.
        if(this.themeAction!=null){
            this.themeAction.onDestroy();
        }
        // Cycles through the four layouts by item position
        switch (index%4){
            case 0:
                this.themeAction=new ThreeLayerSlideLeft((int)mediaItem.getDuration(),true,viewWidth,viewHeight);
                break;
            case 1:
                this.themeAction=new TriplePageAction((int)mediaItem.getDuration(),true,viewWidth,viewHeight);
                break;
            case 2:
                this.themeAction=new TwoLayerSlideRight((int)mediaItem.getDuration(),true,viewWidth,viewHeight);
                break;
            case 3:
                this.themeAction=new ThreeLayerSlideUp((int)mediaItem.getDuration(),true,viewWidth,viewHeight);
                break;
        }
        // Init and the optional filter follow construction, so the action is ready before the next
        // onDrawFrame uses it.
        this.themeAction.init(mediaItem,viewWidth,viewHeight);
        if(mediaItem.getAfilter()!=null){
            this.themeAction.setFilter(mediaItem.getAfilter());
        }
    }

    @Override
    public void setThemeAction(ThemeAction themeAction) {
        if(this.themeAction!=null){
            this.themeAction.onDestroy();
        }
        this.themeAction=themeAction;
    }

    @Override
    public ThemeAction createAction(MediaItem mediaItem, int index) {
        // Uses the same index-to-layout mapping as switchAction, but the new action goes to the
        // caller, who then owns it and its onDestroy. The renderer's current action is untouched.
        ThemeAction themeAction=null;
        switch (index%4){
            case 0:
                themeAction=new ThreeLayerSlideLeft((int)mediaItem.getDuration(),true,viewWidth,viewHeight);
                break;
            case 1:
                themeAction=new TriplePageAction((int)mediaItem.getDuration(),true,viewWidth,viewHeight);
                break;
            case 2:
                themeAction=new TwoLayerSlideRight((int)mediaItem.getDuration(),true,viewWidth,viewHeight);
                break;
            case 3:
                themeAction=new ThreeLayerSlideUp((int)mediaItem.getDuration(),true,viewWidth,viewHeight);
                break;
        }
        themeAction.init(mediaItem,viewWidth,viewHeight);
        if(mediaItem.getAfilter()!=null){
           themeAction.setFilter(mediaItem.getAfilter());
        }
        return themeAction;
    }

    @Override
    public ThemeAction getThemeAction() {
        return this.themeAction;
    }

    @Override
    public void release() {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void onDestroy() {
        if(this.themeAction!=null){
            this.themeAction.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // Needs a current action set by switchAction or setThemeAction, because neither this call
        // nor drawLastFrame checks the field for null.
        this.themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int offsetX, int offsetY, int width, int height, int outputWidth, int outputHeight) {
        this.viewWidth=width;
        this.viewHeight=height;
        this.viewX=offsetX;
        this.viewY=offsetY;
    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void drawLastFrame() {
        this.themeAction.drawLast();
    }
}
