/*
 * Static helpers for the sticker and doodle tools. They load the flattened sticker list from the
 * recent-sticker store and a bundled asset, and keep the recent list up to date. They also build
 * the stroke and eraser paints, check whether a downloadable group is complete, and place
 * selection handles on a layer's corners. Recent stickers travel as a JSON string through
 * EditorManager, read by loadStickers and rewritten by saveRecentSticker; the class holds no state
 * of its own.
 */
package photo.editor.overlay;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.catalog.EditorManager;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.util.JsonUtil;
import app.util2.DensityUtil;
import app.util2.IoUtils;

import app.download.AppPaths;
import download.task.DownloadManager;

import com.prisario.photoeditor.entity.LocalSticker;
import com.prisario.photoeditor.entity.LocalStickerGroup;
import com.prisario.photoeditor.entity.ResourceBean;

import layer.SelectionHandle;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerUtils
{
    // 加载贴纸数据：最近使用的贴纸，再加上各分组的标题和贴纸
    public static List<LocalSticker> loadStickers (Context context)
    {
        // The result is flat. With two recent stickers and groups A with 3 and B with 2 stickers,
        // it holds Recent, 2 stickers, A, 3 stickers, B and 2 stickers, 10 entries in all.
        List<LocalSticker> localStickers = new ArrayList<>();
        String recentString = EditorManager.getInstance().getRecentStickers();
        if (!recentString.equals("0"))
        {
            List<LocalSticker> recentStickers = JsonUtil.fromJsonList(recentString, LocalSticker.class);
            // Header entries are LocalSticker objects carrying only a title, placed in front of
            // the stickers they introduce.
            LocalSticker recentSticker = new LocalSticker();
            recentSticker.setTitle("Recent");
            recentStickers.add(0, recentSticker);
            localStickers.addAll(recentStickers);
        }

        try
        {
            // An IOException from opening or reading the asset is only printed, so the caller then
            // receives just the recent entries.
            InputStream in = context.getResources().getAssets().open(PhotoEditorLauncher.getConfig().getResourcePaths().getStickerConfig().getAssetsPath());

            List<LocalStickerGroup> localStickerGroups = JsonUtil.fromJsonList(IoUtils.readString(in), LocalStickerGroup.class);                 //贴纸两层数据
            for (int i = 0; i < localStickerGroups.size(); i++)
            {
                LocalSticker groupTitle = new LocalSticker();
                groupTitle.setTitle(localStickerGroups.get(i).getGroupName());                         //localsticker 的title 对应 group_name
                //从这里开始添加sticker
                localStickers.add(groupTitle);


                //每一个group 下的sticker
                List<LocalSticker> groupStickers;
                groupStickers = localStickerGroups.get(i).getStickerList();
                localStickers.addAll(groupStickers);

            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return localStickers;
    }

    // 创建画笔Paint，设置抗锯齿、图像抖动、画笔笔触、形状和转角样式，以及面具滤镜
    public static Paint createStrokePaint (Context context)
    {
        float puffy = (float) DensityUtil.dp2px(context, 4);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        // The NORMAL blur feathers the stroke edge inside and out by 4 dp converted to pixels.
        paint.setMaskFilter(new BlurMaskFilter(puffy, BlurMaskFilter.Blur.NORMAL));
        return paint;
    }

    // 创建橡皮擦Paint，设置抗锯齿、图像抖动、颜色、混合模式，以及面具滤镜
    public static Paint createEraserPaint (Context context)
    {
        float puffy = (float) DensityUtil.dp2px(context, 4);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setColor(Color.TRANSPARENT);
        // CLEAR ignores the paint color: the stroke's coverage alone decides which pixels are
        // wiped, and the blur gives the eraser soft edges.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setMaskFilter(new BlurMaskFilter(puffy, BlurMaskFilter.Blur.NORMAL));
        return paint;
    }

    public static boolean isGroupDownloaded (ResourceBean.GroupBean groupBean)
    {
        List<String> urlList = new ArrayList<>();
        // Each relative url is prefixed with BASE_URL and checked against DOWNLOAD_DIR plus the
        // group name. Only a status of 3 from checkGroupStatus yields true.
        for (ResourceBean.GroupBean.DataListBean bean : groupBean.getDataList())
        {
            urlList.add(AppPaths.BASE_URL + bean.getUrl());
        }
        String saveDir = AppPaths.DOWNLOAD_DIR + groupBean.getGroup_name();
        return DownloadManager.checkGroupStatus(groupBean.getGroup_name(), saveDir, urlList) == 3;
    }

    //将传入的贴纸照片路径保存到最近的贴纸列表中，最多保留7个。
    public static void saveRecentSticker (String path)
    {
        List<LocalSticker> recentStickers = new ArrayList<>();
        String recentString = EditorManager.getInstance().getRecentStickers();
        if (!recentString.equals("0"))
        {
            recentStickers.addAll(JsonUtil.fromJsonList(recentString, LocalSticker.class));
        }
        LocalSticker newSticker = new LocalSticker();
        newSticker.setPath(path);
        // Duplicates are found with LocalSticker.equals through lastIndexOf. A match is removed so
        // the path moves to the front instead of appearing twice.
        int previousIndex = recentStickers.lastIndexOf(newSticker);
        if (previousIndex >= 0)
        {
            recentStickers.remove(previousIndex);
        }
        recentStickers.add(0, newSticker);
        // One entry is added per call, so removing index 7 trims a full list back to seven. With
        // seven stored paths and a new one, the eighth and oldest entry is dropped.
        if (recentStickers.size() > 7)
        {
            recentStickers.remove(7);
        }
        EditorManager.getInstance().setRecentStickers(JsonUtil.toJsonString(recentStickers));
    }

    //根据句柄的位置类型和四个角点坐标，给句柄赋予对应的坐标值
    public static void applyHandlePosition (SelectionHandle handle, float[] points)
    {
        // points must hold at least eight floats, the four corners as x,y pairs; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        float x1 = points[0];
        float y1 = points[1];
        float x2 = points[2];
        float y2 = points[3];
        float x3 = points[4];
        float y3 = points[5];
        float x4 = points[6];
        float y4 = points[7];
        // Positions 0 to 3 take the midpoints of corner pairs 1-3, 1-2, 2-4 and 3-4, and positions
        // 4 to 7 take corners 1 to 4 directly. With corners (0,0), (100,0), (0,50) and (100,50),
        // position 0 lands at (0,25) and position 1 at (50,0). Any other position leaves the
        // handle unchanged.
        switch (handle.getPosition())
        {
            case 0:
                handle.setLocation((x1 + x3) / 2f, (y1 + y3) / 2f);
                break;
            case 1:
                handle.setLocation((x1 + x2) / 2f, (y1 + y2) / 2f);
                break;
            case 2:
                handle.setLocation((x2 + x4) / 2f, (y2 + y4) / 2f);
                break;
            case 3:
                handle.setLocation((x3 + x4) / 2f, (y3 + y4) / 2f);
                break;
            case 4:
                handle.setLocation(x1, y1);
                break;
            case 5:
                handle.setLocation(x2, y2);
                break;
            case 6:
                handle.setLocation(x3, y3);
                break;
            case 7:
                handle.setLocation(x4, y4);
                break;
        }
    }
}
