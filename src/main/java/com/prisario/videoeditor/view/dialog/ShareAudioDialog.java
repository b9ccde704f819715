/*
 * A bottom sheet lists, in a 4-column grid, the apps that can receive a share, found by asking
 * PackageManager for activities matching mimeType with ACTION_SEND (one path) or
 * ACTION_SEND_MULTIPLE. setAudio and setMimeType must be called before the dialog is created,
 * because onCreate queries the targets only once. Picking an app in the adapter calls
 * shareToComponent. It sends an explicit intent with the stream URI or URIs and URI permission
 * flags, wrapped in a chooser, and then dismisses the sheet.
 */
package com.prisario.videoeditor.view.dialog;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.prisario.videoeditor.adapter.AudioShareAdapter;
import com.prisario.videoeditor.entity.OutPutAudio;
import com.prisario.videoeditor.utils.MediaEntityUtils;

import java.util.ArrayList;
import java.util.List;

import photo.to.video.music.slideshow.R;

public class ShareAudioDialog extends BottomSheetDialog implements AudioShareAdapter.ShareActionListener {

    private final Context context;
    private AudioShareAdapter adapter;
    /**
     * Kept parallel to audios: setAudio replaces both with one entry, and shareToComponent reads
     * the URIs from here but takes the entry count from audios.
     */
    private final ArrayList<String> paths;
    /**
     * Used both to query share targets and as the type of the outgoing intent; the default is an
     * image type, so callers sharing audio must set the audio type for matching targets to appear.
     */
    private String mimeType = "image/*"; // 用来确定分享的目标APP
    private List<OutPutAudio> audios;

    public ShareAudioDialog(@NonNull AppCompatActivity contenxt) {
        super(contenxt);
        this.context = contenxt;
        paths = new ArrayList<>();
    }

    /**
     * A null or empty list gives an empty list; otherwise each path maps to one URI, in the same
     * order.
     */
    private ArrayList<Uri> toUris(List<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (paths != null && paths.size() != 0) {
            for (String path : paths) {
                Uri uri = MediaEntityUtils.pathToUri(context,path);
                uris.add(uri);
            }
        }
        return uris;
    }

    @SuppressLint("WrongConstant")
    private List<ResolveInfo> queryShareTargets() {
        // 设定intent filter
        Intent shareIntent = new Intent();

        // With no paths yet (setAudio not called), the size is 0 and the query falls through to
        // ACTION_SEND_MULTIPLE.
        int size = paths != null ? paths.size() : 0;

        shareIntent.setType(mimeType);

        // 设定进行分享操作
        if (size == 1) {
            shareIntent.setAction(Intent.ACTION_SEND);
        } else {
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        }
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);

        PackageManager pm = context.getPackageManager();
        // Flags of 0 apply no extra filter; the resulting list goes straight to the adapter in
        // onCreate.
        List<ResolveInfo> list = pm.queryIntentActivities(shareIntent, 0);

        return list;
    }

    @Override
    public void onAppSelected(String pkgName, String actName) {
        shareToComponent(pkgName, actName);
    }

    @Override
    public void onMoreClick() {
        // Relies on adapter, which exists only once onCreate has run.
        clearAdapterSelection();
    }

    public void setAudio(OutPutAudio audio) {
        if (audios == null) {
            audios = new ArrayList<>();
        } else {
            audios.clear();
        }
        audios.add(audio);
        paths.clear();
        paths.add(audio.getPath());
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void shareToComponent(String pkgName, String className) {
        Intent intent = new Intent();
        intent.setType(mimeType); // 根据待分享的内容设定type

        // 根据pkgName和className设定intent的目标Component
        intent.setComponent(new ComponentName(pkgName, className));

        // 单个文件用ACTION_SEND，多个文件用ACTION_SEND_MULTIPLE并加入uris
        if (audios != null) {
            // If audios is still null, no action and no stream are set, so the intent carries only
            // the type and the component.
            int size = audios.size();
            if (size == 1) {
                intent.setAction(Intent.ACTION_SEND);
                Uri uri = MediaEntityUtils.pathToUri(context,paths.get(0));
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_STREAM, toUris(paths));
            }
        }

        // 这个flag用来允许接受Intent的目的Activity临时获得文件的读取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later, both read and write URI grants are added to the intent.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // 设定intent flag为FLAG_ACTIVITY_NEW_TASK，以从非Activity的Context启动选择窗口
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser is started first, and the sheet is dismissed right after, whether or not the
        // user completes the share.
        context.startActivity(Intent.createChooser(intent, "分享"));
        dismiss();
    }

    public void clearAdapterSelection() {
        adapter.setShowMore(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_layout);
        // The window fills the screen. design_bottom_sheet is the Material bottom sheet container,
        // and making it transparent lets the layout's own background show through.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        RecyclerView shareRv = (RecyclerView) findViewById(R.id.share_cv);
        GridLayoutManager layoutManager = new GridLayoutManager(
                context, 4);
        shareRv.setLayoutManager(layoutManager);
        adapter = new AudioShareAdapter(context);
        // The targets are read once here, so calling setMimeType or setAudio later does not
        // refresh the list.
        adapter.addResolveInfos(queryShareTargets());
        shareRv.setAdapter(adapter);
        // Routes adapter callbacks to onAppSelected and onMoreClick above.
        adapter.setListener(this);
    }
}
