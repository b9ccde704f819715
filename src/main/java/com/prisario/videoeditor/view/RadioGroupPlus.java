/*
 * Keeps at most one RadioButton checked at any depth of nested layouts. Each button found under an
 * added child gets the shared childListener. Checking a button goes through setChecked, which
 * records the id and walks the tree to set every button's state. The updating flag stops the
 * listener from reacting to the changes setChecked makes itself.
 */
package com.prisario.videoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Radio group whose buttons may sit in nested layouts: checking one RadioButton anywhere below it
 * unchecks the others.
 */
public class RadioGroupPlus extends LinearLayout {
    /**
     * NO_ID means no button is checked; clearSelection returns to this value.
     */
    private int checkedId = View.NO_ID;
    private boolean updating;
    /**
     * Ignores unchecks, which happen whenever another button wins. Also ignores callbacks fired
     * while apply is running.
     */
    private final CompoundButton.OnCheckedChangeListener childListener = (button, isChecked) -> {
        if (updating || !isChecked) {
            return;
        }
        setChecked(button.getId());
    };

    public RadioGroupPlus(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RadioGroupPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the subtree that exists when the child is added is scanned.
        attach(child);
    }

    private void attach(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(childListener);
            // A button that arrives already checked becomes the selection and unchecks the earlier
            // ones. If several checked buttons are added, the last one found wins.
            if (((RadioButton) view).isChecked()) {
                setChecked(view.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i));
            }
        }
    }

    /** Checks the button with this id and unchecks every other one. */
    public void checkButton(int id) {
        setChecked(id);
    }

    /** Unchecks every button. */
    public void clearSelection() {
        setChecked(View.NO_ID);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    private void setChecked(int id) {
        checkedId = id;
        // Set during apply, because each button.setChecked call there fires childListener, which
        // must not call setChecked again.
        updating = true;
        apply(this, id);
        updating = false;
    }

    private void apply(View view, int id) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(view.getId() == id && id != View.NO_ID);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), id);
            }
        }
    }
}
