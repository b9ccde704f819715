/*
 * Renders each MultiFitPhoto onto a square canvas and writes it as its own image file, on whatever
 * thread calls run. For each photo it paints a background, either shared from BgState or a blurred
 * copy of the photo, then draws the transformed photo with an optional shadow, border and frame.
 * The result is saved through an OutputStreamProvider picked by Android version and storage
 * access. Progress, the cancel token, the saved-path list and the listeners come from SaveTask.
 * Progress and completion are posted through ThreadUtils, and every exit of run goes through
 * finishExport.
 */
package app.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Environment;

import androidx.core.graphics.ColorUtils;

import com.bumptech.glide.Glide;
import com.prisario.photoeditor.entity.MultiFitPhoto;

import app.catalog.EditorManager;
import app.util.BlurUtil;
import app.util2.AppHolder;
import app.util2.ThreadUtils;
import media.scan.MediaPathUtils;
import media.scan.PhotoScanner;
import resources.ResourceUtils;
import ui.background.BgState;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class MultiFitExportTask extends SaveTask {

	private String directory;
	private List<MultiFitPhoto> photos;
	private BgState bgState;
	private Context context;

	public MultiFitExportTask(List<MultiFitPhoto> photos, String directory, BgState bgState) {
		this.photos = photos;
		this.directory = directory;
		this.bgState = bgState;
		// Glide loads and resource lookups use the context taken from AppHolder, since none is
		// passed in.
		this.context = AppHolder.getInstance().getContext();
	}

	private void reportProgress(final int p) {
		// The value is stored before posting, so the field stays current even when no callback is
		// set.
		progress = p;
		if (callback != null) {
			ThreadUtils.getInstance().post(new Runnable() {
				@Override
				public void run() {
					callback.onProgress(p);
				}
			});
		}
	}

	private void finishExport() {
		// Sends 100 first, then posts onComplete and clears the callback inside that posted task,
		// after completion has been delivered.
		reportProgress(100);
		if (callback != null) {
			ThreadUtils.getInstance().post(new Runnable() {
				@Override
				public void run() {
					callback.onComplete();
					callback = null;
				}
			});
		}
	}

	@Override
	public void run() {
		// 判断是否存在sd卡
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			finishExport();
			return;
		}
		reportProgress(0);
		int width, height, finalScale, circleScale;
		width = height = EditorManager.getInstance().getOutputSize();
		Object object = null;
		for (int i = 0; i < photos.size(); i++) {
			// Cancel is checked once per photo, before its work starts. A cancel skips the scanner
			// notification and the save listener.
			if (cancelToken.isCanceled()) {
				finishExport();
				return;
			}
			MultiFitPhoto photo = photos.get(i);

			String outMimeType = MediaPathUtils.getSupportedExtension(photo.getPhoto().getData());
			Bitmap finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(finalBitmap);
			// Every extension except IMAGE_EXTENSIONS[2] gets a white base, so the background
			// below is painted over white.
			if (!outMimeType.equals(MediaPathUtils.IMAGE_EXTENSIONS[2])) {
				canvas.drawColor(Color.WHITE);
			}
			Bitmap bitmap = null;
			// A shared background reuses one object for every photo. Otherwise the photo is loaded
			// at 560 by 560, blocking this thread on Glide, and blurred with blurProgress times 25
			// as the blur argument.
			if (bgState.isSameBg()) {
				object = bgState.getBgObject();
			} else {
				try {
					bitmap = Glide.with(context).asBitmap().override(560, 560)
							.load(photo.getRealPath()).submit().get();
					object = BlurUtil.blurDownscaled(bitmap, bgState.getBlurProgress() * 25);
				} catch (ExecutionException | InterruptedException e) {
					e.printStackTrace();
				}
			}
			// If no background object is available, for example after a failed Glide load, the
			// rest of this photo's work is skipped, so it is neither saved nor counted in
			// progress.
			if (object != null) {
				if (object instanceof Integer) {
					canvas.drawColor((int) object);
				} else if (object instanceof Drawable) {
					Drawable drawable = (Drawable) object;
					drawable.setBounds(0, 0, width, height);
					drawable.draw(canvas);
				} else if (object instanceof Shader) {
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setShader((Shader) object);
					canvas.drawRect(0, 0, width, height, paint);
				} else if (object instanceof Bitmap) {
					Bitmap b = (Bitmap) object;
					// Bitmaps are placed with BgState's fit-center matrix rather than stretched to
					// the canvas.
					canvas.drawBitmap(b, bgState.fitCenterMatrix(b, width, height), null);
				}
				try {
					// The photo is loaded through Glide with its own transformation and an
					// override of half the output width by 1.
					Bitmap finalbitmap = Glide.with(context).asBitmap()
							.load(photo.getRealPath())
							.override(width / 2, 1)
							.transform(photo.getTransformation()).submit().get();
					if (finalbitmap != null) {
						Matrix matrix = bgState.scaledCenterMatrix(finalbitmap, width, height);
						RectF rect = new RectF(0, 0, finalbitmap.getWidth(), finalbitmap.getHeight());
						matrix.mapRect(rect);
						// A shadow is drawn behind the photo only when both opacity and spread are
						// positive. Spread sets the alpha of the second color, so 50 gives
						// (int)(0.5 * 255) = 127. Opacity is used as the radius of a solid blur
						// mask.
						if (bgState.getOpacity() > 0 && bgState.getSpread() > 0) {
							Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
							paint.setColor(ColorUtils.setAlphaComponent(bgState.getSecondColor(),
									(int) ((bgState.getSpread() / 100f) * 255)));
							paint.setMaskFilter(new BlurMaskFilter(bgState.getOpacity(), BlurMaskFilter.Blur.SOLID));
							canvas.drawRect(rect, paint);
						}
						canvas.drawBitmap(finalbitmap, matrix, null);
						if ((circleScale = bgState.getBlendMode()) > 0) {
							// The border width is width / 20 scaled by the blend-mode value as a
							// percent. For width 2000 and value 50 that is 50 pixels, and
							// insetting by half the width keeps the stroke inside the photo
							// rectangle.
							int strokeWidth = (int) (width / 20f * circleScale / 100f);
							rect.inset(strokeWidth / 2f, strokeWidth / 2f);
							Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
							paint.setStyle(Paint.Style.STROKE);
							paint.setColor(bgState.getColor());
							paint.setStrokeWidth(strokeWidth);
							canvas.drawRect(rect, paint);
						}

						if (bgState.getFrame() != null) {
							// A non-transparent frame color draws a stroke of width / 16 around
							// the whole canvas. A transparent color means a frame drawable is
							// drawn instead.
							if (bgState.getFrame().getColor() != Color.TRANSPARENT) {
								final GradientDrawable gradientDrawable = new GradientDrawable();
								gradientDrawable.setShape(GradientDrawable.RECTANGLE);
								gradientDrawable.setStroke(width / 16, bgState.getFrame().getColor());
								gradientDrawable.setBounds(0, 0, width, height);
								gradientDrawable.draw(canvas);
							} else {
								Drawable drawable = ResourceUtils.getDrawable(context, bgState.getFrame());
								int[] size = ResourceUtils.getDrawableSize(context, bgState.getFrame());
								float previewSize = width;
								// The test compares 1 with the frame's width-to-height ratio,
								// picking the frame's height when the ratio is below 1 and its
								// width otherwise. For a 2000 output and a 1000 by 1000 frame,
								// scale is 1000 / 2000 = 0.5, the bounds are 1000 square, and the
								// canvas scale of 2 draws the frame at 2000.
								float scale = previewSize / previewSize > size[0] / (float) size[1] ? size[1]
										: size[0];
								scale /= previewSize;
								finalScale = (int) (previewSize * scale + 0.5f);
								drawable.setBounds(0, 0, finalScale, finalScale);
								canvas.save();
								float scale2 = 1 / scale;
								canvas.scale(scale2, scale2);
								drawable.draw(canvas);
								canvas.restore();
							}
						}

						ExportedPhoto exportedPhoto = PhotoSaveUtils.createSaveInfo(context, finalBitmap, directory,
								outMimeType, String.valueOf(i));
						// On Android 11 and later without full storage access the scoped media
						// sink is used; otherwise the legacy file sink is used.
						OutputStreamProvider provider = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
								&& !PhotoSaveUtils.hasFullStorageAccess())
										? new ScopedMediaSink(exportedPhoto)
										: new LegacyFileSink(exportedPhoto);
						boolean success = false;
						OutputStream outputStream = null;
						try {
							outputStream = provider.openStream();
							if (outputStream != null) {
								// IMAGE_EXTENSIONS 0 and 1 are written as JPEG and every other
								// extension as PNG, both at quality 100.
								if (outMimeType.equals(MediaPathUtils.IMAGE_EXTENSIONS[0])
										|| outMimeType.equals(MediaPathUtils.IMAGE_EXTENSIONS[1])) {
									finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
								} else {
									finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
								}
								success = true;
							}
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							// commit runs whatever happens above, even with a null stream, and is
							// told whether compression completed.
							provider.commit(outputStream, success);
						}
						if (success) {
							savedPaths.add(exportedPhoto.getFileName());
						}
						// Progress counts finished photos: with three photos it reports 33, 66 and
						// 100.
						int percent = (int) ((i + 1) * 100f / photos.size());
						reportProgress(percent);
						// Clearing the object makes the next photo fetch or build its own
						// background.
						object = null;
					}
				} catch (ExecutionException | InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// After the loop the scanner's listeners are notified and the save listener receives all
		// saved paths once and is cleared. Completion is reported last.
		PhotoScanner.getInstance().notifyListeners();
		if (saveListener != null) {
			saveListener.onPhotosSaved(savedPaths);
			saveListener = null;
		}
		finishExport();
	}
}
