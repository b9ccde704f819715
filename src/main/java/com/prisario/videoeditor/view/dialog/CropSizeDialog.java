/*
 * Lets the user type a crop width and height, prefilled with initial values. When the crop view
 * has a fixed aspect ratio, editing one field rewrites the other through that ratio, and the
 * ignore flags stop the rewritten field from echoing back. OK parses both values and checks them
 * against the view's minimum crop result sizes and the given maximums. It then either shows a
 * toast for the first dimension that fails, or hands both to the listener and dismisses.
 */
package com.prisario.videoeditor.view.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.prisario.videoeditor.view.crop.CropImageView;

import app.util2.KeyboardUtils;
import app.util2.ToastUtils;

import photo.to.video.music.slideshow.R;

public class CropSizeDialog extends BaseDialog implements View.OnClickListener {
	private CropImageView cropImageView;
	private AppCompatEditText widthEditText;
	private AppCompatEditText heightEditText;
	private int maxWidth, maxHeight;
	private int initialWidth, initialHeight;
	/**
	 * Each flag is true only while its own field's watcher runs; the other watcher checks it so
	 * that the setText it triggers does not write back into the field being edited.
	 */
	private boolean ignoreWidthChange, ignoreHeightChange;
	private OnSizeSetListener sizeListener;

	public CropSizeDialog(@NonNull Activity context, int maxWidth, int maxHeight, int initialWidth, int initialHeight, CropImageView cropImageView) {
		super(context);
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.initialWidth = initialWidth;
		this.initialHeight = initialHeight;
		this.cropImageView = cropImageView;
	}

	@Override
	public void dismiss() {
		// Called both from Cancel and after a valid OK; the keyboard is hidden through the width
		// field whichever field had it open.
		KeyboardUtils.hideKeyboard(widthEditText, activity);
		super.dismiss();
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		widthEditText = contentView.findViewById(R.id.et_width);
		heightEditText = contentView.findViewById(R.id.et_height);

		// The watchers are added after these calls, so the initial values are shown as given and
		// are not adjusted to the aspect ratio.
		widthEditText.setText(String.valueOf(initialWidth));
		heightEditText.setText(String.valueOf(initialHeight));


		widthEditText.setOnClickListener(this);
		heightEditText.setOnClickListener(this);

		widthEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Set before heightEditText.setText, which runs the height watcher at once; that
				// watcher sees this flag and leaves the width alone.
				ignoreWidthChange = true;
				String widthText = s.toString().trim();
				// An empty field counts as 0, so clearing the width under a fixed ratio sets the
				// height to 0.
				if (widthText.length() == 0) {
					widthText = "0";
				}
				if (cropImageView.isFixAspectRatio() && !ignoreHeightChange) {
					Pair<Integer, Integer> ratio = cropImageView.getAspectRatio();
					// Example with a 16:9 ratio: r ≈ 1.778, and width 1920 gives (int) (1920 /
					// 1.778 + 0.5) = (int) 1080.5 = 1080, because adding 0.5 rounds to the nearest
					// integer.
					float r = 1f * ratio.first / ratio.second;
					int height = (int) (Integer.parseInt(widthText) / r + 0.5f);
					heightEditText.setText(String.valueOf(height));
				}
				ignoreWidthChange = false;
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		heightEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				ignoreHeightChange = true;
				String heightText = s.toString().trim();
				if (heightText.length() == 0) {
					heightText = "0";

				}
				if (cropImageView.isFixAspectRatio() && !ignoreWidthChange) {
					Pair<Integer, Integer> ratio = cropImageView.getAspectRatio();
					float r = 1f * ratio.first / ratio.second;
					// Example with a 16:9 ratio: height 1080 gives (int) (1080 * 1.778 + 0.5) =
					// 1920.
					int width = (int) (Integer.parseInt(heightText) * r + 0.5f);
					widthEditText.setText(String.valueOf(width));
				}
				ignoreHeightChange = false;
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
		contentView.findViewById(R.id.tv_ok).setOnClickListener(this);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.vm_dialog_crop_size;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.et_width) {
			KeyboardUtils.showKeyboard(widthEditText, activity);
		} else if (id == R.id.et_height) {
			KeyboardUtils.showKeyboard(heightEditText, activity);
		} else if (id == R.id.tv_cancel) {
			dismiss();
		} else if (id == R.id.tv_ok) {
			// If parsing fails, the values that were not parsed stay 0; height stays 0 whenever
			// width fails, since width is parsed first. These zeros then go through the range
			// checks below.
			int width = 0;
			int height = 0;
			try {
				width = Integer.parseInt(widthEditText.getText().toString());
				height = Integer.parseInt(heightEditText.getText().toString());
			} catch (NumberFormatException numberFormatException) {
				numberFormatException.printStackTrace();
			}
			// Width is checked first, so only the first dimension out of range is reported; the
			// allowed range appears in the message as "min*max".
			if (width > maxWidth || width < cropImageView.getMinCropResultWidth()) {
				ToastUtils.showLong(activity,activity.getString(R.string.crop_set_width_failed,  cropImageView.getMinCropResultWidth() + "*" + maxWidth));
			} else if (height > maxHeight || height < cropImageView.getMinCropResultHeight()) {
				ToastUtils.showLong(activity,activity.getString(R.string.crop_set_height_failed,  cropImageView.getMinCropResultHeight() + "*" + maxHeight));
			} else {
				// The listener is optional, and a valid size closes the dialog even when no
				// listener is set.
				if (sizeListener != null) {
					sizeListener.onSizeSet(width, height);
				}
				dismiss();
			}
		}
	}

	public void setOnSizeSetListener(OnSizeSetListener sizeListener) {
		this.sizeListener = sizeListener;
	}

	public interface OnSizeSetListener {
		void onSizeSet(int width, int height);
	}

}
