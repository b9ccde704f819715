/*
 * Reads the push notification config from a downloaded JSON file and from a bundled asset, and
 * keeps whichever has the higher configVersion. parsePushConfig maps the JSON onto PushConfig and
 * PushItem, filling defaults for missing fields. Any parse failure, or a configVersion of 0, gives
 * null rather than a partial config.
 */
package push;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.push.PushConfig;
import app.push.PushItem;

import app.util2.FileUtils;
import app.util2.IoUtils;
import app.util2.Logger;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushConfigLoader {
    /**
     * Puts the downloaded config under FileUtils' root directory at push/push_config.json.
     */
    public static String getPushConfigPath(){
        return FileUtils.getRootDir()+"push/push_config.json";
    }

    @Nullable
    public static PushConfig loadPushConfig(@NonNull Context context,@Nullable String assetsPath,@Nullable String filePath){
            // A missing file, an unreadable file or unparsable content all leave this null, so the
            // asset config is used instead.
            PushConfig fileConfig = null;
            if(filePath != null){
                File file = new File(filePath);
                if(file.exists()){
                    String jsonStr = IoUtils.readFile(file);
                    if(jsonStr != null){
                        fileConfig = parsePushConfig(jsonStr);
                    }
                }
            }

            PushConfig assetsConfig = null;
            if(assetsPath != null){
                String jsonStr = IoUtils.readAsset(context,assetsPath);
                if(jsonStr != null){
                    assetsConfig = parsePushConfig(jsonStr);
                }
            }

            if(fileConfig == null){
                return assetsConfig;
            }else {
                if(assetsConfig == null){
                    return fileConfig;
                }else {
                    // A strict greater-than means a tie goes to the asset. For example, file
                    // version 4 beats asset 3, but file 3 against asset 3 returns the asset.
                    return fileConfig.getConfigVersion() > assetsConfig.getConfigVersion() ? fileConfig : assetsConfig;
                }
            }
    }

    public static PushConfig parsePushConfig(@NonNull String jsonStr){
        try {
            PushConfig pushConfig = new PushConfig();
            JSONObject root = new JSONObject(jsonStr);

            pushConfig.setEnable(root.optBoolean("enable",true));
            pushConfig.setConfigVersion(root.optInt("configVersion"));
            // A missing or zero configVersion rejects the whole config, which also keeps version 0
            // out of the comparison in loadPushConfig.
            if(pushConfig.getConfigVersion() == 0){
                return null;
            }

            pushConfig.setUpdateIntervalHour(root.optDouble("configUpdateIntervalHour",48));
            pushConfig.setPushStartDate(root.optString("pushStartDate"));
            pushConfig.setPushEndDate(root.optString("pushEndDate"));
            pushConfig.setPushIntervalHour(root.optDouble("pushIntervalHour",24));
            // Clamps the count to at least 1, so a configured 0 or a negative value becomes 1.
            pushConfig.setPushMaxShowCount(Math.max(1,root.optInt("pushMaxShowCount",3)));
            pushConfig.setPushSilentStartTime(root.optString("pushSilentStartTime","22:00"));
            pushConfig.setPushSilentEndTime(root.optString("pushSilentEndTime","08:00"));

            JSONArray pushItemsArray = root.optJSONArray("pushItems");
            if(pushItemsArray != null){
               for(int i=0;i<pushItemsArray.length();i++) {
                   JSONObject pushItemObj = pushItemsArray.optJSONObject(i);
                   if(pushItemObj != null){
                       PushItem pushItem = new PushItem();
                       pushItem.setTitle(pushItemObj.optString("title",null));
                       pushItem.setDescription(pushItemObj.optString("description",null));
                       pushItem.setAction(pushItemObj.optString("action",null));
                       // An item is kept only if it has both a title and a description; action may
                       // be null. Any exception while parsing is logged and makes the method
                       // return null.
                       if(pushItem.getTitle() != null &&
                               pushItem.getDescription() != null ){
                           pushConfig.getPushItems().add(pushItem);
                       }
                   }
               }
            }

            return pushConfig;
        } catch (Exception e) {
            Logger.error("PushManager",e);
        }
        return null;
    }
}
