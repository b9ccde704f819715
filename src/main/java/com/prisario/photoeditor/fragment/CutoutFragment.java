/*
 * Lets the user cut a region out of the editor's source bitmap in one of two ways: freehand erase
 * and restore on a CutoutView (navigation tab 0) or picking a preset or custom shape on a
 * CutoutShapeView (tab 1). The navigation tab decides which view is visible, and both preview and
 * save read their bitmap from whichever view is visible, on a worker thread, before going back to
 * the UI thread. Undo and redo counts come from CutoutResultStore through updateUndoRedo. The
 * eraseEnabled and restoreEnabled flags remember, per tab, whether the save button should be
 * enabled. Saving writes a PNG and hands its path back to the host activity. onAttach must run
 * before initViews, because initViews reads the source bitmap and context from the activity field.
 */
package com.prisario.photoeditor.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.BitmapUtil;
import app.model.SingletonHolder;
import app.util2.DensityUtil;
import app.util2.ToastUtils;
import app.catalog.EditorManager;
import app.catalog.NavigationBinder;
import app.catalog.PathConstants;
import app.pen.popup.PenTypePopup;
import app.pen.presets.PenOption;
import app.pen.presets.PenPresets;
import app.resources2.ColorIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdTable;
import app.photo.cutout.CutoutPanel;
import callback.ActionCallback;
import ui.drawable.BubbleDrawable;
import threadpool.ProxyThreadPools;
import org.greenrobot.eventbus.EventBus;

import listener.SeekBarListener;
import callback.OnNavigationClickListener;
import store.CutoutResultStore;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.view.cutout.AiSegmentButton;
import com.prisario.photoeditor.view.cutout.AlphaFrameLayout;
import com.prisario.photoeditor.view.cutout.CutoutShapeView;
import com.prisario.photoeditor.view.cutout.CutoutView;
import com.prisario.photoeditor.view.cutout.shape.ShapeView;
import com.welmerix.common.view.navigation.NavigationLayout;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import java.io.File;
import java.util.List;

/**
 * Serves as its own click, navigation, seek bar, result-store and shape-change listener, so every
 * callback reads and writes the same view fields assigned in initViews.
 */
public class CutoutFragment extends BaseFragment implements View.OnClickListener, OnNavigationClickListener, CutoutResultStore.ResultListener, SeekBarListener, CutoutShapeView.OnCutoutShapeChangeListener {

	/**
	 * Set by casting the context in onAttach; initViews, the adapter and every background task
	 * rely on it being non-null.
	 */
	private PhotoEditorActivity activity;
	private NavigationLayout navigationLayout;
	private LinearLayout hintLayout;
	private ImageView undoButton, redoButton, saveButton;
	private ImageView backgroundButton;
	private AlphaFrameLayout alphaLayout;
	private AiSegmentButton aiSegmentButton;
	private CutoutView cutoutView;

	private LinearLayout modeLayout;
	private TextView eraseButton;
	private TextView restoreButton;

	private TextView progressText;
	private TextView sizeValueText;
	private CustomSeekBar sizeSeekBar;
	private CustomSeekBar strengthSeekBar;
	private TextView modeText;

	private CutoutShapeView shapeView;
	private RecyclerView shapeList;
	private ShapeAdapter shapeAdapter;

	private CutoutPanel cutoutTask;

	private PenTypePopup modePopup;

	/**
	 * Both flags start true. saveResult clears the flag of the tab being saved, and later edits in
	 * that tab set it again (updateUndoRedo for tab 0, onShapeChanged for tab 1).
	 */
	private boolean eraseEnabled = true;
	private boolean restoreEnabled = true;

	@Override
	protected int getLayoutId() {
		return ResourceIdsPrimary.fragmentCutout;
	}

	@Override
	protected void initViews(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
		// Consumes every touch on the root so that touches on empty areas are not passed to
		// whatever lies beneath the fragment.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		rootView.findViewById(ResourceIds.back).setOnClickListener(this);
		rootView.findViewById(ResourceIds.preview).setOnClickListener(this);
		undoButton = rootView.findViewById(ResourceIds.undo);
		undoButton.setOnClickListener(this);
		// Undo and redo start dimmed and disabled; updateUndoRedo enables each one only when the
		// store reports a count above zero.
		undoButton.setAlpha(0.4f);
		undoButton.setEnabled(false);
		redoButton = rootView.findViewById(ResourceIds.redo);
		redoButton.setOnClickListener(this);
		redoButton.setAlpha(0.4f);
		redoButton.setEnabled(false);
		saveButton = rootView.findViewById(ResourceIds.save);
		hintLayout = rootView.findViewById(ResourceIds.hintLayout);
		saveButton.setOnClickListener(this);
		hintLayout.setOnClickListener(this);

		alphaLayout = rootView.findViewById(ResourceIds.alphaFrameLayout);
		backgroundButton = rootView.findViewById(ResourceIds.backgroundToggle);
		backgroundButton.setOnClickListener(this);

		aiSegmentButton = rootView.findViewById(ResourceIds.aiSegment);
		aiSegmentButton.setOnClickListener(this);

		cutoutView = rootView.findViewById(ResourceIds.cutoutView);
		cutoutView.setOriginalBitmap(activity.getSourceBitmap());
		// Registers for store callbacks such as updateUndoRedo; the store is cleared in
		// onDestroyView.
		CutoutResultStore.getInstance().addListener(this);

		shapeView = rootView.findViewById(ResourceIds.cutoutShapeView);
		shapeView.setOnCutoutShapeChangeListener(this);
		shapeView.setOriginalBitmap(activity.getSourceBitmap());

		eraseButton = rootView.findViewById(ResourceIds.eraseMode);
		eraseButton.setOnClickListener(this);
		restoreButton = rootView.findViewById(ResourceIds.restoreMode);
		restoreButton.setOnClickListener(this);
		modeLayout = rootView.findViewById(ResourceIds.modeLayout);

		shapeList = rootView.findViewById(ResourceIds.shapeRecyclerView);
		int space = DensityUtil.dpToPx(activity, 10f);
		shapeList.setHasFixedSize(true);
		// The shape list scrolls horizontally, whatever the local variable name suggests.
		LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

		shapeList.addItemDecoration(new LinearItemDecoration(space, true, false, space, space));
		shapeList.setLayoutManager(verticalLayoutManager);
		// The adapter constructor writes to shapeView, so shapeView has to be assigned above this
		// line.
		shapeAdapter = new ShapeAdapter(activity);
		shapeList.setAdapter(shapeAdapter);
		sizeSeekBar = rootView.findViewById(ResourceIds.sizeSeekBar);
		strengthSeekBar = rootView.findViewById(ResourceIds.strengthSeekBar);
		modeText = rootView.findViewById(ResourceIds.penType);
		modeText.setOnClickListener(this);

		// Progress is set before the listeners are attached, so these initial values do not pass
		// through onProgressChanged.
		sizeSeekBar.setProgress(cutoutView.processor.getStrokeProgress());
		strengthSeekBar.setProgress(cutoutView.processor.getBlurProgress());
		sizeSeekBar.setOnSeekBarChangeListener(this);
		strengthSeekBar.setOnSeekBarChangeListener(this);

		sizeValueText = rootView.findViewById(ResourceIds.strengthValue);
		progressText = rootView.findViewById(ResourceIds.sizeValue);
		navigationLayout = rootView.findViewById(ResourceIds.navigationLayout);
		navigationLayout.setOnNavigationClickListener(this);

		showHintAnimation(true);
	}

	private ValueAnimator breathAnimator;

	/**
	 * With show true, the hint appears only while EditorManager's flag allows it, and the flag is
	 * cleared at once so the hint is not shown again. With show false, the flag is cleared and any
	 * running animator is cancelled.
	 */
	private void showHintAnimation(boolean show) {
		if (show) {
			if (!EditorManager.getInstance().shouldShowHint()) {
				return;
			}
			hintLayout.setVisibility(View.VISIBLE);
			hintLayout.setBackground(new BubbleDrawable(activity));
			breathAnimator = ValueAnimator.ofInt(0, 10);
			// With REVERSE mode the offset moves 0 to 10 px and back, taking 500 ms each way,
			// which gives an up-and-down bob.
			breathAnimator.setRepeatCount(10000);
			breathAnimator.setRepeatMode(ValueAnimator.REVERSE);
			breathAnimator.setDuration(500);
			breathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int value = (int) animation.getAnimatedValue();
					hintLayout.setTranslationY(value);
				}
			});
			breathAnimator.start();
			EditorManager.getInstance().setShouldShowHint(false);
		} else {
			EditorManager.getInstance().setShouldShowHint(false);
			hintLayout.setVisibility(View.GONE);
			if (breathAnimator != null) {
				breathAnimator.cancel();
				breathAnimator.removeAllListeners();
			}
		}
	}

	@Override
	public void onNavigationClick(int index) {
		if (navigationLayout.getSelectedIndex() == index) {
			return;
		}
		navigationLayout.selectIndex(index);
		if (index == 0) {
			undoButton.setVisibility(View.VISIBLE);
			redoButton.setVisibility(View.VISIBLE);
			modeLayout.setVisibility(View.VISIBLE);
			shapeList.setVisibility(View.INVISIBLE);
			cutoutView.setVisibility(View.VISIBLE);
			backgroundButton.setVisibility(View.VISIBLE);
			aiSegmentButton.setVisibility(View.VISIBLE);
			alphaLayout.setHideBackground(false);
			shapeView.setVisibility(View.GONE);
			saveButton.setEnabled(eraseEnabled);
		} else if (index == 1) {
			undoButton.setVisibility(View.INVISIBLE);
			redoButton.setVisibility(View.INVISIBLE);
			modeLayout.setVisibility(View.INVISIBLE);
			shapeList.setVisibility(View.VISIBLE);
			cutoutView.setVisibility(View.GONE);
			backgroundButton.setVisibility(View.GONE);
			aiSegmentButton.setVisibility(View.GONE);
			alphaLayout.setHideBackground(true);
			shapeView.setVisibility(View.VISIBLE);
			saveButton.setEnabled(restoreEnabled);
		}
	}

	/**
	 * The list has one extra leading item, the custom icon, so adapter positions are one ahead of
	 * shapeEntities. For example, with 4 presets getItemCount is 5, and position 3 binds
	 * shapeEntities.get(2).
	 */
	private class ShapeAdapter extends RecyclerView.Adapter<ShapeViewHolder> {

		private List<PenOption> shapeEntities;
		private LayoutInflater inflater;

		public ShapeAdapter(Activity context) {
			shapeEntities = PenPresets.defaultPresets();
			// Starts in action 2 with the first preset, so the item at position 1 is drawn as
			// selected on the first bind.
			shapeView.setAction(2);
			shapeView.setShapeEntity(shapeEntities.get(0));
			inflater = context.getLayoutInflater();
		}

		private void refreshSelection() {
			// The "check" payload routes each item to the three-argument onBindViewHolder, which
			// only updates the highlight and does not rebind the item.
			notifyItemRangeChanged(0, getItemCount(), "check");
		}

		// Position 0 is the icon item; shape entities follow it.
		@Override
		public void onBindViewHolder(@NonNull ShapeViewHolder holder, int position) {
			if (position == 0) {
				holder.bind(null, position);
			} else {
				holder.bind(shapeEntities.get(position - 1), position);
			}
		}

		@Override
		public void onBindViewHolder(@NonNull ShapeViewHolder holder, int position, @NonNull List<Object> payloads) {
			// With no payload, super falls back to the full two-argument bind.
			if (payloads.isEmpty()) {
				super.onBindViewHolder(holder, position, payloads);
			} else {
				holder.updateSelection(position);
			}
		}

		@NonNull
		@Override
		public ShapeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new ShapeViewHolder(inflater.inflate(ResourceIdsPrimary.itemCutoutShape, parent, false));
		}

		@Override
		public int getItemCount() {
			return shapeEntities.size() + 1;
		}
	}

	private class ShapeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private ShapeView shapeView;
		private ImageView imageView;
		private PenOption shapeEntity;

		public ShapeViewHolder(@NonNull View itemView) {
			super(itemView);
			shapeView = itemView.findViewById(ResourceIds.shapeView);
			imageView = itemView.findViewById(ResourceIds.imageView);
			itemView.setOnClickListener(this);
		}

		/**
		 * A null entity marks the custom-icon item at position 0; any other entity is drawn
		 * through the item's ShapeView.
		 */
		public void bind(PenOption shapeEntity, int position) {
			this.shapeEntity = shapeEntity;
			if (shapeEntity == null) {
				shapeView.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageResource(ResourceIdTable.shapeCustomIcon);
			} else {
				shapeView.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
				shapeView.setShapeEntity(shapeEntity);
			}
			updateSelection(position);
		}

		/**
		 * Position 0 is tinted with the primary color while the shape view is in action 1. A
		 * preset is marked selected only in action 2, and only when its entity is the very same
		 * object the shape view holds, since == compares references.
		 */
		public void updateSelection(int position) {
			if (position == 0) {
				imageView.setColorFilter(
						CutoutFragment.this.shapeView.getAction() == 1 ? new LightingColorFilter(ContextCompat.getColor(activity, ColorIds.colorPrimary), 1) : null);
			} else {
				shapeView.setSelect(CutoutFragment.this.shapeView.getAction() == 2 && shapeEntity == CutoutFragment.this.shapeView.getShapeEntity());
			}
		}

		@Override
		public void onClick(View v) {
			int position = getAdapterPosition();
			// Tapping the custom item while it is already active changes nothing. Tapping a preset
			// always re-applies it and re-enables save. If getAdapterPosition returns NO_POSITION
			// (-1), neither branch runs.
			if (position == 0 && CutoutFragment.this.shapeView.getAction() != 1) {
				CutoutFragment.this.shapeView.setAction(1);
				onShapeChanged();
			} else if (position > 0) {
				CutoutFragment.this.shapeView.setAction(2);
				CutoutFragment.this.shapeView.setShapeEntity(shapeEntity);
				onShapeChanged();
			}
			// Every item is refreshed, because the previous selection could be on any row.
			shapeAdapter.refreshSelection();
		}
	}

	@Override
	public void onShapeChanged() {
		restoreEnabled = true;
		saveButton.setEnabled(true);
	}

	@Override
	public boolean canExit() {
		if (cutoutTask != null && cutoutTask.isCutoutShowing()) {
			cutoutTask.hideCutout();
			return true;
		} else {
			if (!registered) {
				showExitDialog(new ActionCallback() {
					@Override
					public void execute() {
						registered = true;
						handleBackPressed();
					}
				});
			}
			return !registered;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 49) {
			if (Activity.RESULT_OK != resultCode || data == null) {
				return;
			}
			Photo photo = data.getParcelableExtra("key_selected_photo");
			if (photo != null) {
				if (cutoutTask != null) {
					cutoutTask.setImage(photo.getData());
				}
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A host that is not a PhotoEditorActivity makes this cast throw ClassCastException.
		activity = (PhotoEditorActivity) context;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.back) {
			handleBackPressed();
		} else if (id == ResourceIds.preview) {
			activity.showLoading(true);
			// The bitmap is fetched off the UI thread, with visibility choosing the source:
			// cutoutView in tab 0, shapeView in tab 1. Each preview builds a new CutoutPanel and
			// replaces cutoutTask.
			ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
				@Override
				public void run() {
					if (cutoutView.getVisibility() == View.VISIBLE) {
						Bitmap source = cutoutView.getCurrentBitmap();
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								activity.showLoading(false);
								cutoutTask = new CutoutPanel(activity, CutoutFragment.this);
								cutoutTask.showBitmap(source);
							}
						});
					} else {
						Bitmap source = shapeView.getCutoutBitmap();
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								activity.showLoading(false);
								cutoutTask = new CutoutPanel(activity, CutoutFragment.this);
								cutoutTask.showBitmap(source);
							}
						});
					}
				}
			});
		} else if (id == ResourceIds.undo) {
			cutoutView.setCacheFilePath(CutoutResultStore.getInstance().getMaskPath());
		} else if (id == ResourceIds.redo) {
			cutoutView.setCacheFilePath(CutoutResultStore.getInstance().getImagePath());
		} else if (id == ResourceIds.save) {
			saveResult();
		} else if (id == ResourceIds.hintLayout) {
			showHintAnimation(false);
		} else if (id == ResourceIds.backgroundToggle) {
			// The toggle button's selected state and the processor's texture both follow the same
			// inverted-checker boolean, so the three stay in step.
			alphaLayout.toggleChecker();
			backgroundButton.setSelected(alphaLayout.getCheckerInverted());
			cutoutView.processor.setTexture(alphaLayout.getCheckerInverted());
		} else if (id == ResourceIds.aiSegment) {
			NavigationBinder.open(activity, "photo.editor.background.eraser");
		} else if (id == ResourceIds.eraseMode) {
			// Action 0 is erase and action 1 is restore; only the active mode's tab gets the
			// selected background.
			cutoutView.setAction(0);
			eraseButton.setBackgroundResource(ResourceIdTable.tabSelectedBackground);
			restoreButton.setBackground(null);
		} else if (id == ResourceIds.restoreMode) {
			cutoutView.setAction(1);
			eraseButton.setBackground(null);
			restoreButton.setBackgroundResource(ResourceIdTable.tabSelectedBackground);
		} else if (id == ResourceIds.penType) {
			// The popup is created once and reused. Type 1 makes the size bar control stroke
			// progress, and any other type makes it control size progress. The label text is
			// updated to match, and that label is what onProgressChanged later checks.
			if (modePopup == null) {
				modePopup = new PenTypePopup(activity, new PenTypePopup.TypeListener() {
					@Override
					public void onTypeSelected(int type) {
						if (type == 1) {
							modeText.setText(activity.getString(ResourceIds2.penSizeLabel));
							sizeSeekBar.setProgress(cutoutView.processor.getStrokeProgress());
						} else {
							modeText.setText(activity.getString(ResourceIds2.offsetLabel));
							sizeSeekBar.setProgress(cutoutView.processor.getSizeProgress());
						}
					}
				});
			}
			// The current mode is read back by comparing the label with the localized pen-size
			// string.
			if (modeText.getText().equals(activity.getString(ResourceIds2.penSizeLabel))) {
				modePopup.setPenType(2);
			} else {
				modePopup.setPenType(1);
			}
			if (!modePopup.isShowing()) {
				modePopup.show(v);
			}
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		CutoutResultStore.getInstance().clear();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The ad badge is re-evaluated on every resume rather than once at creation.
		aiSegmentButton.setShowAd(!NavigationBinder.hasNoAds());
	}

	@Override
	public void updateUndoRedo(final int undoCount, final int redoCount) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				undoButton.setEnabled(undoCount > 0);
				undoButton.setAlpha(undoCount > 0 ? 1f : 0.4f);
				redoButton.setEnabled(redoCount > 0);
				redoButton.setAlpha(redoCount > 0 ? 1f : 0.4f);
				eraseEnabled = true;
				saveButton.setEnabled(true);
			}
		});
	}

	/**
	 * The current tab's flag and the save button are cleared before the worker starts, so a second
	 * tap cannot launch another save while one is running.
	 */
	private void saveResult() {
		if (navigationLayout.getSelectedIndex() == 0) {
			eraseEnabled = false;
		} else {
			restoreEnabled = false;
		}
		saveButton.setEnabled(false);
		showHintAnimation(false);
		activity.showLoading(true);
		ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
			@Override
			public void run() {
				Bitmap source;
				if (cutoutView.getVisibility() == View.VISIBLE) {
					source = cutoutView.getCurrentBitmap();
				} else {
					source = shapeView.getCutoutBitmap();
				}
				String path = createOutputPath();
				// The bitmap is scaled to fit within 300 by 300 and written as PNG, a format that
				// keeps transparent pixels.
				BitmapUtil.saveBitmap(BitmapUtil.scaleToFit(source, 300, 300), path, Bitmap.CompressFormat.PNG, false);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.showLoading(false);
						ToastUtils.showLong(activity, activity.getString(ResourceIds2.saveSuccess));
						// An event is posted on the default EventBus and the path is returned
						// under "CUTOUT_PATH" before the activity finishes.
						EventBus.getDefault().post(SingletonHolder.create());
						activity.setResult(Activity.RESULT_OK, new Intent().putExtra("CUTOUT_PATH", path));
						activity.finish();
					}
				});
			}
		});
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar.getId() == ResourceIds.sizeSeekBar) {
			progressText.setText(String.valueOf(progress + 1));
			if (fromUser) {
				if (modeText.getText().equals(activity.getString(ResourceIds2.penSizeLabel))) {
					cutoutView.processor.setStrokeProgress(progress);
				} else {
					cutoutView.processor.setSizeProgress(progress);
				}
				cutoutView.invalidate();
			}
		} else {
			sizeValueText.setText(String.valueOf(progress));
			if (fromUser) {
				cutoutView.processor.setBlurProgress(progress);
				cutoutView.invalidate();
			}
		}
	}

	protected String createOutputPath() {
		// The file name is the current time in milliseconds with no extension, and the
		// CustomSticker directory is created first if it is missing.
		String fileName = String.valueOf(System.currentTimeMillis());
		File file = new File(PathConstants.getDirectory("CustomSticker"), fileName);
		File parent = file.getParentFile();
		if (!parent.exists()) {
			parent.mkdirs();
		}
		return file.getPath();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
