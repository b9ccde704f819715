/*
 * Glide bitmap transformation that runs up to three filters in order (first, second, third) as one
 * AdjustFilter group through a GPUImage, then applies a Matrix for rotation and flips. Each
 * copyWith method builds a new instance that reuses the same filter objects, except that it
 * replaces one filter or adds transforms. The disk cache key combines the filters' text, keys and
 * progress values with the matrix, so Glide reuses a cached result only when those match.
 */
package app.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import filter.GPUImage;

import java.security.MessageDigest;

import app.render.FilterUtils;
import app.gl.filter.ShaderFilter;
import app.filter.vignette.ProgressFilter;
import app.filter.vignette.IntensityFilter;
import filter.AdjustFilter;
import filter.Filter;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class GpuFilterTransform extends BitmapTransformation {

    private Matrix matrix;
    /**
     * One group serves every transform call, which is why transform clears it first; without that,
     * filters from earlier calls would pile up.
     */
    private AdjustFilter adjustFilter = new AdjustFilter(null);
    private GPUImage gpuImage;

    private Filter firstFilter;
    private Filter secondFilter;
    private Filter thirdFilter;
    /**
     * Only stored and copied; neither transform nor the cache key reads it.
     */
    private int orientation;

    public GpuFilterTransform(Context context) {
        gpuImage = new GPUImage(context.getApplicationContext());
        matrix = new Matrix();
    }

    /**
     * The copy gets its own Matrix, a copy of this one, so rotate and flip on the copy leave this
     * transform's matrix and its cache key as they were. Orientation is not carried over.
     */
    public GpuFilterTransform copyWithTransforms(Context context, int angle, boolean horizontal, boolean vertical) {
        GpuFilterTransform g= new GpuFilterTransform(context);
        g.setFirstFilter(firstFilter);
        g.setSecondFilter(secondFilter);
        g.setThirdFilter(thirdFilter);
        g.setMatrix(new Matrix(matrix));
        // Rotation is posted before the flips, so a flip acts on the already rotated image.
        if (angle!=0){
            g.rotate(angle);
        }
        if (horizontal){
            g.flipHorizontal();
        }if (vertical){
            g.flipVertical();
        }
        return g;
    }

    public GpuFilterTransform copyWithGroup(Context context,AdjustFilter adjust) {
        GpuFilterTransform g= new GpuFilterTransform(context);
        g.setOrientation(orientation);
        // thirdFilter is cast to AdjustFilter, so it must be one or null.
        Filter f= FilterUtils.updateThirdFilter(
                (AdjustFilter) thirdFilter, adjust,context);

        g.setFirstFilter(firstFilter);
        g.setSecondFilter(secondFilter);
        g.setThirdFilter(f);
        // The copy shares this transform's Matrix object, so rotate or flip on either one changes
        // both, along with their cache keys.
        g.setMatrix(matrix);
        return g;
    }

    public GpuFilterTransform copyWithFirstFilter(Context context, Filter f,int newOrientation) {
        GpuFilterTransform g= new GpuFilterTransform(context);
        g.setOrientation(newOrientation);
        g.setFirstFilter(FilterUtils.updateFirstFilter(firstFilter,f, context));
        g.setSecondFilter(secondFilter);
        g.setThirdFilter(thirdFilter);
        g.setMatrix(matrix);
        return g;
    }

    public GpuFilterTransform copyWithSecondFilter(Context context, Filter filter) {
        GpuFilterTransform g= new GpuFilterTransform(context);
        g.setOrientation(orientation);
        g.setFirstFilter(firstFilter);
        g.setSecondFilter(FilterUtils.updateSecondFilter( secondFilter,
                filter,context));
        g.setThirdFilter(thirdFilter);
        g.setMatrix(matrix);
        return g;
    }


    public Filter getThirdFilter() {
        return thirdFilter;
    }

    public void setThirdFilter(Filter filter) {
        this.thirdFilter = filter;
    }

    public Filter getFirstFilter() {
        return firstFilter;
    }

    public void setFirstFilter(Filter filter) {
        this.firstFilter = filter;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void flipHorizontal() {
        // Scales around the origin; createBitmap in transform shifts the mapped bounds back to
        // start at zero, so no translate is needed.
        matrix.postScale(-1, 1);
    }

    public void flipVertical() {
        matrix.postScale(1, -1);
    }


    public Filter getSecondFilter() {
        return secondFilter;
    }

    public void setSecondFilter(Filter filter) {
        this.secondFilter = filter;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public void rotate(int angle) {
        matrix.postRotate(angle);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int width, int height) {
        adjustFilter.clearFilters();
        if (firstFilter!=null){
            adjustFilter.addFilter(firstFilter);
        }if (secondFilter!=null){
            adjustFilter.addFilter(secondFilter);
        }if (thirdFilter!=null){
            adjustFilter.addFilter(thirdFilter);
        }
        if (adjustFilter.getFilterCount() > 0) {
            gpuImage.setImage(toTransform);
            gpuImage.setFilter(adjustFilter);
            toTransform= gpuImage.getFilteredBitmap();
        }
        if (matrix.isIdentity()) {
            return toTransform;
        } else {
            // true turns on bilinear filtering for the mapped pixels; a 90° rotation of a 400×300
            // bitmap yields 300×400.
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        }

    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        StringBuilder stringBuilder = new StringBuilder();
        // Appending the filters themselves adds their toString text; a null filter adds "null".
        stringBuilder.append("model.glide.FilterTransformation").append(firstFilter)
                .append(secondFilter)
                .append(thirdFilter);


        if (firstFilter != null) {
            stringBuilder.append(firstFilter.getKey());
        }
        if (secondFilter != null) {
                // A ShaderFilter adds only its progress, so two with equal progress give the same
                // key part.
                if (secondFilter instanceof ShaderFilter) {
                    stringBuilder.append(((ShaderFilter) secondFilter).getProgress());
                } else {
                    stringBuilder.append(secondFilter.getKey());
                }
        }



        if (thirdFilter != null) {
            // Only IntensityFilter and ProgressFilter children add their progress; other children
            // affect the key only through the group's toString. thirdFilter must be an
            // AdjustFilter here as well.
            for (Filter f:((AdjustFilter)thirdFilter).getFilters()){
                if (f instanceof IntensityFilter){
                    stringBuilder.append(((IntensityFilter)f).getProgress());
                }else if (f instanceof ProgressFilter){
                    stringBuilder.append(((ProgressFilter)f).getProgress());
                }
            }
        }
        // Matrix.toString lists its values, so a changed matrix changes the key.
        stringBuilder.append(matrix.toString());
        messageDigest.update(stringBuilder.toString().getBytes(Key.CHARSET));
    }

}
