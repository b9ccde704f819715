/*
 * Loads a list of downloadable server images from an XML asset once, through a lazily created
 * singleton, and answers index questions about that list. The parsed list mixes line markers and
 * image entries, ordered by group index and starting with a -1 preview group. countImagesBefore
 * and findGroupIndex both depend on that ordering in the static images list.
 */
package app.catalog;

import android.content.Context;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.util.FileUtil;
import app.util2.AppHolder;
import app.download.AppPaths;

import com.prisario.photoeditor.entity.ServerImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ServerImageRepository {
    private static List<ServerImage> images;
    private static ServerImageRepository instance;

    /**
     * If opening the asset fails, the exception is printed and images stays null, so
     * countImagesBefore then throws NullPointerException.
     */
    private ServerImageRepository(Context context) {
        try {
            images = parseImages(context.getAssets().open(PhotoEditorLauncher.getConfig().getResourcePaths().getServerImages().getAssetsPath()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static ServerImage buildServerImage(String parentPath, String folder, String name) {
        ServerImage serverImage = new ServerImage();
        serverImage.setFolder(folder);
        String serverPath = AppPaths.SERVER_PATH;
        // Example: parentPath "p/", folder "1" and name "a" give SERVER_PATH + "p/1/a/a.zip" and a
        // thumb of SERVER_PATH + "p/1/a/thumb".
        serverImage.setDownloadPath(serverPath + parentPath + folder + "/" + name + "/" + name + ".zip");
        // savePath and unzipPath differ only in the flag passed to FileUtil.getFileName (true
        // here, false below); both sit under SAVE_PATH + folder.
        serverImage.setSavePath(AppPaths.SAVE_PATH + folder + "/" + FileUtil.getFileName(serverImage.getDownloadPath(), true));
        serverImage.setUnzipPath(AppPaths.SAVE_PATH + folder + "/" + FileUtil.getFileName(serverImage.getDownloadPath(), false));
        serverImage.setThumb(serverPath + parentPath + folder + "/" + name + "/thumb");
        return serverImage;
    }

    /**
     * The first call builds the instance and parses the asset; later calls reuse it.
     */
    public static ServerImageRepository getInstance() {
        if (instance == null) {
            instance = new ServerImageRepository(AppHolder.getInstance().getContext());
        }
        return instance;
    }

    private static List<ServerImage> parseImages(InputStream inputStream) {
        List<ServerImage> result = new ArrayList<>();
        List<ServerImage> previews = new ArrayList<>();
        String folder = "";
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream, "utf-8");
            int eventType = parser.getEventType();
            String parentPath = folder;
            // 1 and 2 are XmlPullParser's END_DOCUMENT and START_TAG. A group tag sets folder and
            // parentPath for every imageFolder tag that follows, up to the next group.
            while (eventType != 1) {
                if (eventType == 2) {
                    String name = parser.getName();
                    if (name != null && name.equals("group")) {
                        folder = parser.getAttributeValue(null, "folder");
                        parentPath = parser.getAttributeValue(null, "parentPath");
                    }
                    if (name != null && name.equals("imageFolder")) {
                        ServerImage serverImage = new ServerImage();
                        serverImage.setLine(true);
                        // folder must parse as an integer; otherwise a NumberFormatException
                        // escapes this method uncaught.
                        serverImage.setGroupIndex(Integer.parseInt(folder));
                        result.add(serverImage);
                        String[] split = parser.nextText().trim().split(",");
                        for (int i = 0; i < split.length; i++) {
                            // the first two images of each group are also listed as previews
                            if (i < 2) {
                                serverImage = buildServerImage(parentPath, folder, split[i]);
                                serverImage.setGroupIndex(-1);
                                previews.add(serverImage);
                            }
                            serverImage = buildServerImage(parentPath, folder, split[i]);
                            serverImage.setGroupIndex(Integer.parseInt(folder));
                            result.add(serverImage);
                        }
                    }
                }
                eventType = parser.next();
            }
            // Example: a group "0" listing a,b,c and a group "1" listing d end up as line(-1),
            // previews a, b, d, line(0), a, b, c, line(1), d, which is ten entries.
            result.addAll(0, previews);
            ServerImage line = new ServerImage();
            line.setLine(true);
            line.setGroupIndex(-1);
            result.add(0, line);
            return result;
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            // Callers get null on a parse or read error.
            return null;
        }
    }

    /**
     * Counts entries whose group is below groupIndex; since entries are ordered by group, this is
     * the index of that group's first entry.
     */
    public int countImagesBefore(int groupIndex) {
        // With the ten-entry example from parseImages, countImagesBefore(0) is 4 and
        // countImagesBefore(1) is 8.
        int count = 0;
        for (ServerImage image : images) {
            if (image.getGroupIndex() < groupIndex) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the highest group in -1..2 whose first index is at or below position. In the
     * ten-entry example the groups start at 0, 4 and 8, so position 5 gives 0 and position 9 gives
     * 1. Groups above 2 are never returned, and any position at or past the end yields 2.
     */
    public int findGroupIndex(int position) {
        int result = -1;
        for (int group = -1; group <= 2; group++) {
            if (position < countImagesBefore(group)) {
                return result;
            }
            result = group;
        }
        return result;
    }

    /**
     * Returns the repository's own list, not a copy, so a caller's changes show in later calls; it
     * is null if parsing failed.
     */
    public List<ServerImage> getImages() {
        return images;
    }
}
