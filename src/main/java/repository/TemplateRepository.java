package repository;

import android.content.Context;

import app.download.AppPaths;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.util2.AppHolder;
import model.TemplateItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lazy singleton holding the border templates of the fit tool, parsed once from the fit border
 * config asset: one {@code <template name="..." mask="..." frame="..."/>} per template, whose zip
 * lies at SERVER_PATH + "template/" + name + "/" + name + ".zip" next to its "thumb". The list is
 * empty when the asset is missing or cannot be parsed.
 */
public class TemplateRepository {

    private static final String FOLDER = "template/";
    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static TemplateRepository instance;
    private final List<TemplateItem> templates = new ArrayList<>();

    private TemplateRepository(Context context) {
        // A read or parse error keeps whatever was added before it, which may be nothing.
        try (InputStream in = context.getAssets().open(PhotoEditorLauncher.getConfig().getResourcePaths().getFitBorderConfig().getAssetsPath())) {
            parse(in);
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    public static TemplateRepository getInstance() {
        if (instance == null) {
            instance = new TemplateRepository(AppHolder.getInstance().getContext());
        }
        return instance;
    }

    public List<TemplateItem> getTemplates() {
        return templates;
    }

    private void parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(in, "utf-8");
        // Every event is visited; only start tags named template count, at any depth.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG || !"template".equals(parser.getName())) {
                continue;
            }
            String name = parser.getAttributeValue(null, "name");
            // A template without a name is skipped, because every path is built from the name.
            if (name == null) {
                continue;
            }
            // For example, name "a" gives the download SERVER_PATH + "template/a/a.zip", the thumb
            // SERVER_PATH + "template/a/thumb", the zip SAVE_PATH + "template/a.zip", and the
            // folder SAVE_PATH + "template/a".
            String serverFolder = AppPaths.SERVER_PATH + FOLDER + name + "/";
            TemplateItem item = new TemplateItem();
            item.setDownloadUrl(serverFolder + name + ".zip");
            item.setThumbUrl(serverFolder + "thumb");
            item.setZipPath(AppPaths.SAVE_PATH + FOLDER + name + ".zip");
            item.setUnzipPath(AppPaths.SAVE_PATH + FOLDER + name);
            // If mask or frame is absent, the value stored is null.
            item.setMaskName(parser.getAttributeValue(null, "mask"));
            item.setFrameName(parser.getAttributeValue(null, "frame"));
            templates.add(item);
        }
    }
}
