/*
 * Shows a larger preview of the photo inside a downloaded template's mask and frame, lets the user
 * rotate or flip it, and on leaving writes the composed result into the fit view. show() places
 * the layout through the panel holder with the frame hidden. loadPreview() sizes the frame to the
 * mask's aspect ratio and hands the photo, mask and frame bitmaps to the border view.
 * onBackPressed() builds the result off the UI thread.
 */
package background.panel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.view.editor.TransparentFrameLayout;
import com.prisario.photoeditor.view.editor.fit.BorderView;
import com.prisario.photoeditor.view.editor.fit.FitView;

import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import model.TemplateItem;
import threadpool.ProxyThreadPools;
import panel.EditPanel;

import java.io.File;

public class BorderPreviewPanel implements EditPanel, View.OnClickListener {

    private PhotoEditorActivity activity;
    private FitView fitView;
    private View rootView;
    private FrameLayout imageContainer;
    private TransparentFrameLayout previewFrame;
    private BorderView borderView;

    /**
     * Holds the template whose bitmaps are already in borderView; a repeat loadPreview with an
     * equal template only reveals the frame.
     */
    private TemplateItem previewTemplate;

    public BorderPreviewPanel(PhotoEditorActivity activity, FitView fitView) {
        this.activity = activity;
        this.fitView = fitView;
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.layout_border_preview, null);
        imageContainer = rootView.findViewById(ResourceIds.preview_container);
        previewFrame = rootView.findViewById(ResourceIds.preview_frame);
        borderView = rootView.findViewById(ResourceIds.border_view);
        rootView.findViewById(ResourceIds.preview_rotate).setOnClickListener(this);
        rootView.findViewById(ResourceIds.preview_flip).setOnClickListener(this);
        rootView.findViewById(ResourceIds.preview_done).setOnClickListener(this);
    }

    public void show(PanelHolder config) {
        config.show(this, rootView);
        // The frame stays hidden until loadPreview has sized it and set its bitmaps.
        previewFrame.setVisibility(View.INVISIBLE);
    }

    public void loadPreview(final TemplateItem template) {
        if (previewTemplate != null && previewTemplate.equals(template)) {
            previewFrame.setVisibility(View.VISIBLE);
        } else {
            previewTemplate = template;
            // The work is posted to borderView, so the container's width and height are read on a
            // later pass of the UI thread and not right after show().
            borderView.post(new Runnable() {
                @Override
                public void run() {
                    // Mask and frame are decoded from the template's unzip folder, and the mask's
                    // size sets the preview's aspect ratio.
                    Bitmap maskBitmap = BitmapFactory.decodeFile(previewTemplate.getUnzipPath() + File.separator + previewTemplate.getMaskName());
                    Bitmap frameBitmap = BitmapFactory.decodeFile(previewTemplate.getUnzipPath() + File.separator + previewTemplate.getFrameName());
                    Bitmap photoBitmap = activity.getCurrentBitmap();
                    int containerWidth = imageContainer.getWidth();
                    int containerHeight = imageContainer.getHeight();
                    int maskWidth = maskBitmap.getWidth();
                    int maskHeight = maskBitmap.getHeight();
                    float containerRatio = (float) containerWidth / containerHeight;
                    float maskRatio = (float) maskWidth / maskHeight;
                    int viewWidth, viewHeight;
                    // Fits the mask's ratio inside the container. A 1080x900 container (ratio 1.2)
                    // with a square mask gives height 900 and width 900; a 1080x1200 container
                    // (ratio 0.9) gives width 1080 and height 1080.
                    if (containerRatio >= maskRatio) {
                        viewHeight = containerHeight;
                        viewWidth = (int) (viewHeight * maskRatio);
                    } else {
                        viewWidth = containerWidth;
                        viewHeight = (int) (viewWidth / maskRatio);
                    }

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) previewFrame.getLayoutParams();
                    params.width = viewWidth;
                    params.height = viewHeight;
                    previewFrame.setLayoutParams(params);

                    borderView.setBitmaps(photoBitmap, maskBitmap, frameBitmap);
                    previewFrame.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.preview_rotate) {
            borderView.rotate();
        } else if (v.getId() == ResourceIds.preview_flip) {
            borderView.flip();
        } else if (v.getId() == ResourceIds.preview_done) {
            // Done goes through the activity's back handling and commits nothing here.
            activity.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // A loading indicator is shown while the result bitmap is built on the proxy executor. The
        // fit view is updated back on the UI thread, because it is a view.
        activity.showLoading(true);
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = borderView.createResultBitmap();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showLoading(false);
                        fitView.setBitmap(bitmap, false);
                    }
                });
            }
        });
    }
}
