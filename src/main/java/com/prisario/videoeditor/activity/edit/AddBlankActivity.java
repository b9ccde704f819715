/*
 * Lets the user pick a colour, previews it on a blank canvas and saves that canvas as a JPEG image
 * entry for the current project. The colour picker's listeners copy each colour into both the
 * swatch and the canvas. A confirm click checks the image limit, creates a timestamped file in the
 * project directory and asks the canvas to write itself there. The canvas's save callback then
 * builds the media entity, returns it in the result intent and closes the screen.
 */
package com.prisario.videoeditor.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.FileUtils;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.base.ViewBindingActivity;
import com.prisario.videoeditor.databinding.ActivityAddBlankLayoutBinding;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.MediaEntity;
import com.prisario.videoeditor.entity.Project;
import com.prisario.videoeditor.utils.LogUtils;
import com.prisario.videoeditor.utils.PathUtils;
import com.prisario.videoeditor.utils.SqliteDataFetchHelper;
import com.prisario.videoeditor.utils.TimeFormatUtils;
import com.prisario.videoeditor.view.BlankView;
import com.prisario.videoeditor.view.seekbar.ColorPickerView;

import app.util2.ToastUtils;

import config.AppConfig;

import java.io.File;

import photo.to.video.music.slideshow.R;

import com.prisario.videoeditor.utils.TimeConstants;

public class AddBlankActivity extends ViewBindingActivity<ActivityAddBlankLayoutBinding> implements View.OnClickListener {

    /**
     * Filled from the repository when the intent is handled and not read again in this class.
     */
    private Project project;

    @Override
    protected void handleIntent(Intent intent) {
        project = MediaDataRepository.getInstance().getCurrentProject();

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        binding.okButton.setOnClickListener(this);
        binding.toolbarLayout.setTitleWithBack(this, getResources().getString(R.string.add_blank));
        // Fires once the picker can report a colour, so the swatch and canvas start with the
        // picker's first colour instead of waiting for user input.
        binding.colorPickerView.setReadyListener(new ColorPickerView.ColorReadyListener() {
            @Override
            public void onReady(ColorPickerView c, boolean replace, int position) {
                binding.circleColorLayout.setColor(binding.colorPickerView.getColor());
                binding.blankView.setDrawColor(binding.colorPickerView.getColor());
            }
        });
        // Every stage of a pick except the start pushes the colour to both views, so the canvas
        // matches the picker even if the last change event is missed.
        binding.colorPickerView.setOnColorPickerChangeListener(new ColorPickerView.ColorPickerListener() {
            @Override
            public void onPickStart(ColorPickerView c) {

            }

            @Override
            public void onColorChanged(ColorPickerView c, int color, int position) {
                binding.circleColorLayout.setColor(binding.colorPickerView.getColor());
                binding.blankView.setDrawColor(color);
            }

            @Override
            public void onPickEnd(ColorPickerView c) {
                binding.circleColorLayout.setColor(binding.colorPickerView.getColor());
                binding.blankView.setDrawColor(binding.colorPickerView.getColor());
            }
        });
        // Runs after saveToFile has written the canvas; the file path, name and bitmap size it
        // records all come from that saved file and canvas.
        binding.blankView.setSaveListener(new BlankView.SaveListener() {
            @Override
            public void onSaved(File photoFile) {
                MediaEntity mediaEntity = new MediaEntity();
                mediaEntity.type = 1;
                mediaEntity.path = photoFile.getPath();
                mediaEntity.duration = TimeConstants.IMAGE_DURATION;
                mediaEntity.mimeType = "image/jpg";
                mediaEntity.size = "0";
                mediaEntity.dateAdd = System.currentTimeMillis();
                mediaEntity.title = photoFile.getName();
                // id = yyMMdd of the add date * 1000 plus a running number
                mediaEntity.id = Integer.parseInt(TimeFormatUtils.format(mediaEntity.dateAdd, "yyyyMMdd").substring(2)) * 1000 + SqliteDataFetchHelper.nextId();
                mediaEntity.setWidth(binding.blankView.getBitmapWidth());
                mediaEntity.setHeight(binding.blankView.getBitmapHeight());
                LogUtils.debug("details", "mediaItem===" + mediaEntity.toString());
                Intent intent = new Intent();
                intent.putExtra("add_blank_item", mediaEntity);
                // The caller gets the new entity in the add_blank_item extra together with
                // RESULT_CANCELED; a back press instead returns RESULT_OK with no data.
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        // Sets the canvas size before the first layout pass, so the saved bitmap size comes from
        // AppConfig rather than the screen.
        binding.blankView.getLayoutParams().width = AppConfig.BLANK_WIDTH;
        binding.blankView.getLayoutParams().height = AppConfig.BLANK_HEIGHT;
    }


    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_ok) {
            // at most 200 images may be added to a project
            if (MediaDataRepository.getInstance().getDataOperate().size() > 200) {
                int imageItem = 0;
                for (MediaItem mediaItem : MediaDataRepository.getInstance().getDataOperate()) {
                    if (mediaItem.isImage()) {
                        imageItem++;
                        if (imageItem >= 200) {
                            ToastUtils.showLong(this, getResources().getString(R.string.not_add_more_photo));
                            return;
                        }
                    }
                }
            }
            // The millisecond timestamp keeps file names distinct when several blanks are added to
            // the same project.
            File file = FileUtils.createFile(PathUtils.getProjectDirectory(MediaDataRepository.getInstance().getProjectID()) + "blank_" + System.currentTimeMillis() + ".jpg");
            binding.blankView.saveToFile(file);
        }
    }

    @NonNull
    @Override
    public ActivityAddBlankLayoutBinding createBinding() {
        return ActivityAddBlankLayoutBinding.inflate(getLayoutInflater());
    }
}
