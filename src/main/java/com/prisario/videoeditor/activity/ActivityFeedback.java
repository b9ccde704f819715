/*
 * Builds a feedback screen where the user types a message, picks topic tags and attaches images,
 * then hands all of it to a FeedbackManager to send. initView configures the manager, binds a
 * TagSelector to two flex layouts, and wires the input watcher and the horizontal attachment list.
 * The manager's image list is the shared state: the attachment click listener and the pick
 * callback both edit it and then push it back into the adapter. Results come back through
 * onActivityResult, which checks for an image pick first and then a send result. Styling is
 * applied by walking the view tree and matching each view's tag string.
 */
package com.prisario.videoeditor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.prisario.videoeditor.adapter.FeedbackAttachmentAdapter;
import com.prisario.videoeditor.base.BaseActivity;
import com.prisario.videoeditor.dialog.DialogFeedbackCompleted;

import feedback.FeedbackManager;

import app.util2.DensityUtil;
import app.util2.DrawableUtils;
import app.util2.EditTextUtils;
import app.util2.MediaPicker;
import app.util2.StatusBarUtils;
import app.util2.StateDrawableUtils;
import app.util2.ViewUtils;
import app.util2.Logger;

import app.feedback.TagSelector;

import app.listener2.ItemClickListener;

import tasks.TaskQueue;

import photo.to.video.music.slideshow.R;

public class ActivityFeedback extends BaseActivity {

    /**
     * Created in initView, so every listener and callback below assumes initView has already run
     * before it fires.
     */
    private FeedbackManager feedbackBuilder;
    private EditText inputEdit;
    private TextView submitButton;
    private RecyclerView attachmentRecycler;
    private FeedbackAttachmentAdapter attachmentAdapter;
    private TagSelector tagSelector;

    @Override
    protected void restoreMediaData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View root, @Nullable Bundle savedInstanceState) {
        StatusBarUtils.applyStatusBarHeight(root.findViewById(R.id.status_bar_space));
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.vector_back);
        toolbar.setTitle(R.string.feedback);
        // Routes the toolbar arrow through onBackClick to onBackPressed, so it behaves the same as
        // the system back button.
        toolbar.setNavigationOnClickListener(this::onBackClick);

        // 1. 先创建并配置好 feedbackBuilder 全局对象
        feedbackBuilder = new FeedbackManager(this)
            .setAppName(getString(R.string.app_name))
            .setAppVersion("3.2.1")
            .setFileProviderAuthority(getPackageName() + ".authorities.fileprovider")
            .setEmail("feedback@mail.example");

        // 2. 初始化 TagSelector 控制器
        tagSelector = new TagSelector(
            feedbackBuilder,
            (FlexboxLayout) root.findViewById(R.id.feedback_tags),
            (FlexboxLayout) root.findViewById(R.id.feedback_flex_selected_tags)
        );

        // 3. 启动绑定
        tagSelector.bindTags();

        submitButton = root.findViewById(R.id.feedback_submit);
        // Starts disabled; only inputWatcher turns it on, once the text holds enough
        // non-whitespace characters.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this::onSubmitClick);
        inputEdit = root.findViewById(R.id.feedback_input);
        inputEdit.addTextChangedListener(inputWatcher);
        attachmentRecycler = root.findViewById(R.id.feedback_attachment_recycler);
        attachmentRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        attachmentAdapter = new FeedbackAttachmentAdapter(getLayoutInflater());
        // Starts the attachment list with no picked images; later updates always pass the
        // manager's own image list.
        attachmentAdapter.setItems(null);
        attachmentAdapter.setListener(attachmentClickListener);
        attachmentRecycler.setAdapter(attachmentAdapter);

        // Visits every view under root and hands each one that has a non-null tag to
        // applyTagStyle; untagged views are left as inflated.
        ViewUtils.traverseViews(root, new ViewUtils.OnVisitListener() {
            @Override
            public boolean onVisit(View v, boolean isGroup) {
                Object tag = v.getTag();
                if (tag != null) {
                    applyTagStyle(tag, v);
                }
                return false;
            }
        });
    }

    /**
     * Recounts the whole text on every change and enables submit at five or more non-whitespace
     * characters. For example, "a b c d" counts 4 and stays disabled, while "ab cde" counts 5 and
     * enables.
     */
    private final TextWatcher inputWatcher = new TextWatcher() {
        // 1. 自定义计算逻辑：忽略空格
        public int countNonWhitespace(CharSequence s) {
            // A null sequence counts as zero, which keeps the button disabled.
            if (s == null) return 0;
            int count = 0;
            for (int i = 0; i < s.length(); i++) {
                if (!Character.isWhitespace(s.charAt(i))) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 2. 只统计非空格字符的个数
            int validCount = countNonWhitespace(s);

            // 3. 更新按钮状态
            submitButton.setEnabled(validCount >= 5);
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    /**
     * Tapping the EMPTY_URI entry opens the picker, and tapping any other entry removes that Uri.
     * Calling equals on the constant means a null data value falls through to the remove branch
     * without throwing.
     */
    private final ItemClickListener<Uri> attachmentClickListener = new ItemClickListener<Uri>() {
        @Override
        public void onItemClick(Uri data, View view, int position) {
            if (FeedbackAttachmentAdapter.EMPTY_URI.equals(data)) {
                feedbackBuilder.pickImages();
            } else {
                // remove(Object) drops only the first matching Uri, so if the same image was added
                // twice, one copy stays.
                feedbackBuilder.getImages().remove(data);
                attachmentAdapter.setItems(feedbackBuilder.getImages());
            }
        }
    };

    /**
     * Appends the picked Uri to the manager's list and reloads the adapter, then scrolls to the
     * last position so the newest attachment is visible.
     */
    private final MediaPicker.PickCallback<Uri> pickCallback = new MediaPicker.PickCallback<Uri>() {
        @Override
        public void accept(Uri uri) {
            feedbackBuilder.getImages().add(uri);
            attachmentAdapter.setItems(feedbackBuilder.getImages());
            attachmentRecycler.scrollToPosition(attachmentAdapter.getItemCount() - 1);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs only in debug builds.
        if (Logger.DEBUG) Log.e("FeedbackManager", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);

        // 1. 优先交给 feedbackBuilder 处理选图结果
        if (feedbackBuilder.onPickImageResult(requestCode, resultCode, data, pickCallback)) {
            // Stops here so a consumed pick result never also reaches the send check or the
            // superclass.
            return;
        }

        // 2. 检查是否是邮件发送返回的结果
        if (feedbackBuilder.isSendEmailResult(requestCode, resultCode, data)) {
            // Deferred through postOnResume instead of shown directly, because onActivityResult
            // runs before the activity resumes, and committing a DialogFragment then can fail with
            // a state-loss error.
            postOnResume(new TaskQueue.Task("showFeedbackDialog") {
                @Override
                public void run() {
                    DialogFeedbackCompleted.newInstance().show(getSupportFragmentManager(), null);
                }
            }, true);
            return;
        }

        // 3. 只有前两者都不处理时，再交给父类
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onSubmitClick(View v) {
        submitFeedback();
    }

    /**
     * The content must be set before send(), so the trimmed text is what goes out with the tags
     * and images already held by the manager.
     */
    private void submitFeedback() {
        String trimmed = EditTextUtils.getTrimmedText(inputEdit, true);
        feedbackBuilder.setContent(trimmed);
        feedbackBuilder.send();
    }

    /**
     * Styles one view by its tag string. Each branch casts the view to the type it expects, and
     * unknown tags are ignored. In the colour literals, the top byte is alpha: 0x0D is about 5%,
     * 0x1A about 10% and 0x33 about 20%.
     */
    public void applyTagStyle(Object tag, View view) {
        int primary = getColor(R.color.colorAccent);
        int textColor = getColor(R.color.vm_text_color);
        if ("tagItemText".equals(tag)) {
            ((TextView) view).setTextColor(StateDrawableUtils.selectedColorList(textColor, Color.WHITE));

            // A 48dp radius is larger than a chip's half-height, which gives tag chips fully
            // rounded ends.
            int cornerSize = DensityUtil.dp2px(view.getContext(), 48.0f);

            // The fill and stroke flip between white-based and black-based tints depending on
            // isNightMode().
            int normalFillRgb = !isNightMode() ? 0x0DFFFFFF : 0x0D000000;
            int normalStrokeRgb = isNightMode() ? 0x1A000000 : 0x33FFFFFF;
            Drawable normal = DrawableUtils.createPressedRoundRect(
                    normalFillRgb,
                    normalStrokeRgb,
                    cornerSize
            );


            Drawable selected = DrawableUtils.createPressedRoundRect(
                    primary,
                    0x33FFFFFF,
                    cornerSize
            );


            // The selected state shows the accent fill and the normal state shows the faint fill;
            // the text colour list above switches to white in step.
            view.setBackground(StateDrawableUtils.selectedDrawable(
                    normal,
                    selected,
                    null
            ));
        } else if ("editBackground".equals(tag)) {
            view.setBackground(
                    DrawableUtils.createRoundRect(
                            DensityUtil.dp2px(view.getContext(), 10.0f),
                            isNightMode() ? Color.WHITE : 0x0DFFFFFF
                    )
            );
        } else if ("inputEdit".equals(tag)) {
            EditText editText = (EditText) view;
            editText.setTextColor(textColor);
            // An alpha of 77 out of 255 is about 30%, which is used both for the hint and for the
            // unfocused tint below.
            editText.setHintTextColor(ColorUtils.setAlphaComponent(textColor, 77));
            Drawable background = editText.getBackground();
            if (background != null) {
                // Wraps the existing background so a state tint can be applied: it shows the faint
                // text colour when unfocused and the accent colour when focused.
                Drawable wrapped = DrawableCompat.wrap(background);
                DrawableCompat.setTintList(wrapped,
                        StateDrawableUtils.focusedColorList(ColorUtils.setAlphaComponent(textColor, 77), primary));
            }
        } else {
            if ("tagDisplay".equals(tag)) {
                ((TextView) view).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else if ("dividerColor".equals(tag)) {
                view.setBackgroundColor(!isNightMode() ? 0x0DFFFFFF : 0x0D000000);
            } else if ("buttonConfirm".equals(tag)) {
                int confirmColor = ContextCompat.getColor(this, R.color.colorPrimary);
                Drawable normal =
                        DrawableUtils.createPressedRoundRect(confirmColor, 0x33FFFFFF, 1000f);
                Drawable disabled =
                        DrawableUtils.createRoundRect(1000f, ColorUtils.setAlphaComponent(confirmColor, 128));
                // Any view with this tag that is disabled through setEnabled shows the half-alpha
                // fill and half-alpha white text; enabled views show the pressable primary fill.
                view.setBackground(StateDrawableUtils.enabledDrawable(normal, disabled));
                ((TextView) view).setTextColor(
                        StateDrawableUtils.enabledColorList(
                                Color.WHITE,
                                ColorUtils.setAlphaComponent(Color.WHITE, 128)
                        )
                );
            } else if ("activityBackgroundColor".equals(tag)) {
                // This colour is fixed and does not depend on isNightMode().
                view.setBackgroundColor(0xFFF8FAFD);
            } else if ("itemTextExtraColor".equals(tag)) {
                ((AppCompatTextView) view).setTextColor(isNightMode() ? 0x4D000000 : 0x4DFFFFFF);
            } else if ("itemTextColor".equals(tag)) {
                ((AppCompatTextView) view).setTextColor(textColor);
            }
        }
    }
}
