/*
 * Shows sticker files by path in a RecyclerView: paths ending in ".pag" get an animated
 * PAGImageView row, and all other paths get a static image loaded through Fresco or Glide, chosen
 * by AppSettings at bind time. Every position has its own view type, so onCreateViewHolder can use
 * the view type as an index into the path list. That list must be set before rows are created.
 * Each new holder is recorded in the helper's holder map against this adapter. A partial rebind
 * with refreshPayload reruns the holder's bind method. Taps report the sticker's path to the
 * listener.
 */
package com.prisario.videoeditor.adapter;

import config.BitmapConfigHolder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.prisario.videoeditor.model.AppSettings;

import app.pen.holder.FrescoRequestHolder;

import java.io.File;
import java.util.List;

import org.libpag.PAGImageView;

import photo.to.video.music.slideshow.R;

import com.facebook.drawee.interfaces.DraweeController;

public class StickerDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> stickerPaths;
    private OnStickerClickListener listener;
    /**
     * Pass this with notifyItemChanged(position, refreshPayload) to reload a row's content through
     * the payload branch of onBindViewHolder.
     */
    public static String refreshPayload = "refresh_render";
    /**
     * Read once when the adapter is constructed, so later changes in BitmapConfigHolder are not
     * seen by this instance.
     */
    public final boolean flagEnabled = BitmapConfigHolder.isEnabled();
    /**
     * Supplies the Fresco controller builder and decode options used by bindImage, and holds the
     * map of created holders.
     */
    public FrescoRequestHolder requestHelper = new FrescoRequestHolder();

    public StickerDownloadAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list is stored as given and every row is rebound.
     */
    public void setStickerPaths(List<String> stickerPaths) {
        this.stickerPaths = stickerPaths;
        notifyDataSetChanged();
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return stickerPaths==null? 0:stickerPaths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled holder is only reused for the same
        // position. For example, position 3 gives type 3, and onCreateViewHolder then reads
        // stickerPaths.get(3) to pick the layout.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A refresh payload rebinds only the content and skips the destroyed-activity and
        // empty-list checks of the full bind. Any other payload goes to the base class, which
        // calls the two-argument onBindViewHolder.
        if(payloads.contains(refreshPayload)) {
            if(holder instanceof MyPagStickerViewHolder) {
            MyPagStickerViewHolder myViewHolder = (MyPagStickerViewHolder) holder;
            myViewHolder.bindPag();
            }
            if(holder instanceof MyStickerViewHolder) {
                MyStickerViewHolder myViewHolder = (MyStickerViewHolder) holder;
                myViewHolder.bindImage();
            }
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The case-sensitive ".pag" suffix picks the animated layout; the viewType is the
        // position, so this reads that row's own path.
        if(stickerPaths.get(viewType).endsWith(".pag")) {
            View root = LayoutInflater.from(context).inflate(R.layout.item_pag_sticker_layout,parent, false);
            MyPagStickerViewHolder holder = new MyPagStickerViewHolder(root);
            // Registers the holder with this adapter in the helper's map before it is returned.
            requestHelper.getHolderMap().put(holder, this);
            return holder;
        }
        View root = LayoutInflater.from(context).inflate(R.layout.item_sticker_layout,parent, false);
        MyStickerViewHolder holder = new MyStickerViewHolder(root);
        requestHelper.getHolderMap().put(holder, this);
        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // With Fresco on, a recycled static holder drops its controller from the drawee view and
        // from its own field. PAG holders are left as they are.
        if(AppSettings.INSTANCE.isFrescoEnabled()) {
            if(holder instanceof MyStickerViewHolder) {
                MyStickerViewHolder myViewHolder = (MyStickerViewHolder) holder;
                ((SimpleDraweeView)myViewHolder.imageView).setController(null);
                myViewHolder.controller = null;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Glide.with throws for a destroyed Activity, so binding stops once the hosting Activity
        // is gone.
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if(activity.isDestroyed()){
                return;
            }
        }
        if(stickerPaths == null || stickerPaths.isEmpty()) return;
        if(holder instanceof MyStickerViewHolder) {
            MyStickerViewHolder myViewHolder = (MyStickerViewHolder) holder;
            myViewHolder.bindImage();
        }else {
            MyPagStickerViewHolder myViewHolder = (MyPagStickerViewHolder) holder;
            myViewHolder.bindPag();
        }
    }

    public class MyPagStickerViewHolder extends RecyclerView.ViewHolder {
        PAGImageView pagView;

        public MyPagStickerViewHolder(@NonNull View root) {
            super(root);
            pagView = root.findViewById(R.id.sticker_img);
            pagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION while the row is being removed or while an
                    // adapter update is pending, and such taps are ignored.
                    if(listener!=null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onStickerClick(stickerPaths.get(getBindingAdapterPosition()));
                    }
                }
            });
        }

        public PAGImageView getPagView() {
            return pagView;
        }

        /**
         * Binds the current position's path, sets the repeat count, and then starts playback of
         * that file.
         */
        protected void bindPag() {
            pagView.setPath(stickerPaths.get(getBindingAdapterPosition()));
            pagView.setRepeatCount(-1);
            pagView.play();
        }
    }

    public class MyStickerViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        /**
         * The last controller built by bindImage; null before a Fresco bind and after the holder
         * is recycled.
         */
        DraweeController controller = null;
        public MyStickerViewHolder(@NonNull View root) {
            super(root);
            imageView = root.findViewById(R.id.sticker_img);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onStickerClick(stickerPaths.get(getBindingAdapterPosition()));
                    }
                }
            });
        }

        public DraweeController getController3() {
            return controller;
        }

        public ImageView getImageView() {
            return imageView;
        }

        /**
         * Fresco or Glide is chosen on each bind from AppSettings, so both loaders must be able to
         * handle the same path strings.
         */
        protected void bindImage() {
            if(AppSettings.INSTANCE.isFrescoEnabled()) {
                // Fresco path: the file name part is URI-encoded before building the request
                String path = stickerPaths.get(getBindingAdapterPosition());
                // A path must contain "/". With none, lastIndexOf returns -1 and substring(0, -1)
                // throws. For example, "/sdcard/s/a b.png" becomes "/sdcard/s/a%20b.png".
                int indexL = path.lastIndexOf("/");
                String encodePath = path.substring(0, indexL) + "/" +
                         Uri.encode(path.substring(indexL+1));
                Uri uri = null;
                if (encodePath.startsWith(File.separator)){
                    uri = Uri.fromFile(new File(path));
                } else {
                    uri = Uri.parse(encodePath);
                }
                // setOldController hands the view's current controller to the builder. The result
                // is kept in the holder so onViewRecycled can clear it and getController3 can
                // return it.
                controller = (requestHelper.getControllerBuilder().
                        setOldController(((SimpleDraweeView) imageView).getController()))
                                 .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).setImageDecodeOptions(requestHelper.
                                         getDecodeOptions()).build()).build();
                ((SimpleDraweeView)imageView).setController((AbstractDraweeController) controller);
                return;
            }
            // Glide is given the raw path string with no encoding.
            Glide.with(context).load(stickerPaths.get(getBindingAdapterPosition())).into(imageView);
        }
    }

    /**
     * Receives the full path string of the tapped sticker.
     */
    public interface OnStickerClickListener {
        void onStickerClick(String path);
    }
}
