/*
 * Opens text input on click by checking which editor activity the stored activity is and calling
 * that activity's input method. Down and up do nothing.
 */
package touch;

import android.view.MotionEvent;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.activity.TemplateActivity;
import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.view.sticker.StickerView;

import sticker.StickerTouchListener;

/*文字编辑触摸*/
public class StickerEditTouch implements StickerTouchListener {
    private BaseActivity activity;

    public StickerEditTouch(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDown(StickerView stickerView, MotionEvent e) {

    }

    @Override
    public void onClick(StickerView stickerView, MotionEvent event) {
        // The checks run in order and the first matching type wins. An activity of none of the
        // four types gets no input. FreestyleActivity is the only one whose method is named
        // showStickerTextInput.
        if(activity instanceof PhotoEditorActivity){
            ((PhotoEditorActivity) activity).showTextInput();
        }else if(activity instanceof CollageActivity){
            ((CollageActivity) activity).showTextInput();
        }else if(activity instanceof FreestyleActivity){
            ((FreestyleActivity) activity).showStickerTextInput();
        }else if(activity instanceof TemplateActivity){
            ((TemplateActivity) activity).showTextInput();
        }
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {

    }
}
