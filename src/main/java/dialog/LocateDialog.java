package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A menu dialog placed at a given height on the screen. Each row of the menu layout that has an id
 * reports its click to the listener and closes the dialog.
 */
public class LocateDialog extends Dialog {
    private OnItemClickListener onItemClickListener;

    public LocateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Shows the menu layout with the given width, its top edge y pixels from the top of the window.
     */
    public void show(int layoutResId, int width, int y) {
        // With a null parent the root's layout params are dropped; the window params below set the
        // size.
        View content = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        setContentView(content);
        // Only direct children with an id get the listener. Nested views and rows without an id
        // stay inert.
        if (content instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) content;
            for (int i = 0; i < group.getChildCount(); i++) {
                View row = group.getChildAt(i);
                if (row.getId() != View.NO_ID) {
                    row.setOnClickListener(this::onRowClick);
                }
            }
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // With TOP gravity, y is an offset from the top of the window.
            params.gravity = Gravity.TOP;
            params.width = width;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.y = y;
            window.setAttributes(params);
        }
        show();
    }

    private void onRowClick(View view) {
        // Dismissed before the callback, so a listener that opens another dialog finds this one
        // closed.
        dismiss();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}
