/*
 * Replaces the title and details of gifts with localized string resources chosen by each gift's
 * type. localize builds a fresh type-to-GiftLanguage table and takes one seed from the
 * elapsed-realtime clock. Each matching GiftLanguage then writes its text onto the entity. Gifts
 * whose type is null or not a key in the table keep the text they already had. Keys match exactly,
 * so case and spelling must agree with the type strings stored in the gift table.
 */
package app.gift;

import android.content.Context;
import android.os.SystemClock;

import com.prisario.appwall.GiftEntity;

import java.util.HashMap;
import java.util.List;

import res.StringRes;

public class GiftLanguageMap {

    /**
     * Mutates the given entities in place and returns nothing; getGifts calls it after reading
     * rows from the database.
     */
    public static void localize(Context context, List<GiftEntity> giftInfoList) {
        // The table is rebuilt on every call rather than cached, so each call allocates 42
        // GiftLanguage objects and their arrays.
        HashMap<String, GiftLanguage> giftLanguageHashMap = buildLanguageMap();
        // One seed is shared by every gift in this call, so gifts of the same type get the same
        // description, and types with equally long arrays land on the same slot. The long
        // millisecond value is narrowed to int before abs. For example, 123459 ms picks index 3
        // from eight or four descriptions, 0 from three and 1 from two.
        int randomIndex = Math.abs((int) SystemClock.elapsedRealtime());
        for (GiftEntity giftEntity : giftInfoList) {
            String type = giftEntity.getType();
            if (type != null) {
                // An unknown type returns null here, and the entity keeps the text read from the
                // table.
                GiftLanguage giftLanguage = giftLanguageHashMap.get(giftEntity.getType());
                if (giftLanguage != null) {
                    giftLanguage.applyText(context, randomIndex, giftEntity);
                }
            }
        }
    }

    // 构建数据链
    private static HashMap<String, GiftLanguage> buildLanguageMap() {
        // Each entry pairs a type key with its title resource and its description resources in
        // order. The array position is the slot that seed modulo length selects, so reordering
        // changes which text a given seed shows.
        HashMap<String, GiftLanguage> hashMap = new HashMap<>();
        // music is the only type with eight descriptions, so its slot is seed % 8; seed 123459
        // gives musicDesc4 (index 3).
        hashMap.put("music", new GiftLanguage(StringRes.musicTitle, new int[]{StringRes.musicDesc1, StringRes.musicDesc2, StringRes.musicDesc3, StringRes.musicDesc4, StringRes.musicDesc5, StringRes.musicDesc6, StringRes.musicDesc7, StringRes.musicDesc8}));
        // Every type from here through barcodeQRScanner carries four descriptions, except the two
        // ringtone types, so their slot is seed % 4.
        hashMap.put("video", new GiftLanguage(StringRes.videoTitle, new int[]{StringRes.videoDesc1, StringRes.videoDesc2, StringRes.videoDesc3, StringRes.videoDesc4}));
        hashMap.put("videoHd", new GiftLanguage(StringRes.videoHdTitle, new int[]{StringRes.videoHdDesc1, StringRes.videoHdDesc2, StringRes.videoHdDesc3, StringRes.videoHdDesc4}));
        hashMap.put("cameraHd", new GiftLanguage(StringRes.cameraHdTitle, new int[]{StringRes.cameraHdDesc1, StringRes.cameraHdDesc2, StringRes.cameraHdDesc3, StringRes.cameraHdDesc4}));
        hashMap.put("cameraSelfie", new GiftLanguage(StringRes.cameraSelfieTitle, new int[]{StringRes.cameraSelfieDesc1, StringRes.cameraSelfieDesc2, StringRes.cameraSelfieDesc3, StringRes.cameraSelfieDesc4}));
        hashMap.put("cameraAr", new GiftLanguage(StringRes.cameraArTitle, new int[]{StringRes.cameraArDesc1, StringRes.cameraArDesc2, StringRes.cameraArDesc3, StringRes.cameraArDesc4}));
        hashMap.put("cameraBeauty", new GiftLanguage(StringRes.cameraBeautyTitle, new int[]{StringRes.cameraBeautyDesc1, StringRes.cameraBeautyDesc2, StringRes.cameraBeautyDesc3, StringRes.cameraBeautyDesc4}));
        hashMap.put("browserWeb", new GiftLanguage(StringRes.browserWebTitle, new int[]{StringRes.browserWebDesc1, StringRes.browserWebDesc2, StringRes.browserWebDesc3, StringRes.browserWebDesc4}));
        // browser and browserWeb are separate keys, and a browserWeb gift gets only browserWeb
        // texts, with no fallback to browser.
        hashMap.put("browser", new GiftLanguage(StringRes.browserTitle, new int[]{StringRes.browserDesc1, StringRes.browserDesc2, StringRes.browserDesc3, StringRes.browserDesc4}));
        hashMap.put("galleryPhoto", new GiftLanguage(StringRes.galleryPhotoTitle, new int[]{StringRes.galleryPhotoDesc1, StringRes.galleryPhotoDesc2, StringRes.galleryPhotoDesc3, StringRes.galleryPhotoDesc4}));
        // gallery likewise matches only the exact string; galleryPhoto, galleryPrivate, galleryHd
        // and gallery3d each have their own entry.
        hashMap.put("gallery", new GiftLanguage(StringRes.galleryTitle, new int[]{StringRes.galleryDesc1, StringRes.galleryDesc2, StringRes.galleryDesc3, StringRes.galleryDesc4}));
        hashMap.put("galleryPrivate", new GiftLanguage(StringRes.galleryPrivateTitle, new int[]{StringRes.galleryPrivateDesc1, StringRes.galleryPrivateDesc2, StringRes.galleryPrivateDesc3, StringRes.galleryPrivateDesc4}));
        hashMap.put("galleryHd", new GiftLanguage(StringRes.galleryHdTitle, new int[]{StringRes.galleryHdDesc1, StringRes.galleryHdDesc2, StringRes.galleryHdDesc3, StringRes.galleryHdDesc4}));
        hashMap.put("gallery3d", new GiftLanguage(StringRes.gallery3dTitle, new int[]{StringRes.gallery3dDesc1, StringRes.gallery3dDesc2, StringRes.gallery3dDesc3, StringRes.gallery3dDesc4}));
        hashMap.put("weatherForecast", new GiftLanguage(StringRes.weatherForecastTitle, new int[]{StringRes.weatherForecastDesc1, StringRes.weatherForecastDesc2, StringRes.weatherForecastDesc3, StringRes.weatherForecastDesc4}));
        hashMap.put("weatherRadar", new GiftLanguage(StringRes.weatherRadarTitle, new int[]{StringRes.weatherRadarDesc1, StringRes.weatherRadarDesc2, StringRes.weatherRadarDesc3, StringRes.weatherRadarDesc4}));
        // Insertion order does not matter because lookups are exact map gets; a later put with the
        // same key would replace the earlier entry.
        hashMap.put("weather", new GiftLanguage(StringRes.weatherTitle, new int[]{StringRes.weatherDesc1, StringRes.weatherDesc2, StringRes.weatherDesc3, StringRes.weatherDesc4}));
        hashMap.put("equalizer", new GiftLanguage(StringRes.equalizerTitle, new int[]{StringRes.equalizerDesc1, StringRes.equalizerDesc2, StringRes.equalizerDesc3, StringRes.equalizerDesc4}));
        hashMap.put("equalizerVolumeBooster", new GiftLanguage(StringRes.equalizerVolumeBoosterTitle, new int[]{StringRes.equalizerVolumeBoosterDesc1, StringRes.equalizerVolumeBoosterDesc2, StringRes.equalizerVolumeBoosterDesc3, StringRes.equalizerVolumeBoosterDesc4}));
        hashMap.put("equalizerBassBooster", new GiftLanguage(StringRes.equalizerBassBoosterTitle, new int[]{StringRes.equalizerBassBoosterDesc1, StringRes.equalizerBassBoosterDesc2, StringRes.equalizerBassBoosterDesc3, StringRes.equalizerBassBoosterDesc4}));
        hashMap.put("equalizerMusic", new GiftLanguage(StringRes.equalizerMusicTitle, new int[]{StringRes.equalizerMusicDesc1, StringRes.equalizerMusicDesc2, StringRes.equalizerMusicDesc3, StringRes.equalizerMusicDesc4}));
        hashMap.put("photoeditor", new GiftLanguage(StringRes.photoeditorTitle, new int[]{StringRes.photoeditorDesc1, StringRes.photoeditorDesc2, StringRes.photoeditorDesc3, StringRes.photoeditorDesc4}));
        hashMap.put("collageMaker", new GiftLanguage(StringRes.collageMakerTitle, new int[]{StringRes.collageMakerDesc1, StringRes.collageMakerDesc2, StringRes.collageMakerDesc3, StringRes.collageMakerDesc4}));
        hashMap.put("collagePhoto", new GiftLanguage(StringRes.collagePhotoTitle, new int[]{StringRes.collagePhotoDesc1, StringRes.collagePhotoDesc2, StringRes.collagePhotoDesc3, StringRes.collagePhotoDesc4}));
        hashMap.put("collagePhotoGrid", new GiftLanguage(StringRes.collagePhotoGridTitle, new int[]{StringRes.collagePhotoGridDesc1, StringRes.collagePhotoGridDesc2, StringRes.collagePhotoGridDesc3, StringRes.collagePhotoGridDesc4}));
        hashMap.put("veditor", new GiftLanguage(StringRes.veditorTitle, new int[]{StringRes.veditorDesc1, StringRes.veditorDesc2, StringRes.veditorDesc3, StringRes.veditorDesc4}));
        hashMap.put("veditorMaker", new GiftLanguage(StringRes.veditorMakerTitle, new int[]{StringRes.veditorMakerDesc1, StringRes.veditorMakerDesc2, StringRes.veditorMakerDesc3, StringRes.veditorMakerDesc4}));
        hashMap.put("veditorSlideshowMaker", new GiftLanguage(StringRes.veditorSlideshowMakerTitle, new int[]{StringRes.veditorSlideshowMakerDesc1, StringRes.veditorSlideshowMakerDesc2, StringRes.veditorSlideshowMakerDesc3, StringRes.veditorSlideshowMakerDesc4}));
        hashMap.put("veditorSlideshow", new GiftLanguage(StringRes.veditorSlideshowTitle, new int[]{StringRes.veditorSlideshowDesc1, StringRes.veditorSlideshowDesc2, StringRes.veditorSlideshowDesc3, StringRes.veditorSlideshowDesc4}));
        hashMap.put("veditorSlideshowPhoto", new GiftLanguage(StringRes.veditorSlideshowPhotoTitle, new int[]{StringRes.veditorSlideshowPhotoDesc1, StringRes.veditorSlideshowPhotoDesc2, StringRes.veditorSlideshowPhotoDesc3, StringRes.veditorSlideshowPhotoDesc4}));
        hashMap.put("lock", new GiftLanguage(StringRes.lockTitle, new int[]{StringRes.lockDesc1, StringRes.lockDesc2, StringRes.lockDesc3, StringRes.lockDesc4}));
        hashMap.put("cleanerPhone", new GiftLanguage(StringRes.cleanerPhoneTitle, new int[]{StringRes.cleanerPhoneDesc1, StringRes.cleanerPhoneDesc2, StringRes.cleanerPhoneDesc3, StringRes.cleanerPhoneDesc4}));
        hashMap.put("cleanerMaster", new GiftLanguage(StringRes.cleanerMasterTitle, new int[]{StringRes.cleanerMasterDesc1, StringRes.cleanerMasterDesc2, StringRes.cleanerMasterDesc3, StringRes.cleanerMasterDesc4}));
        hashMap.put("note", new GiftLanguage(StringRes.noteTitle, new int[]{StringRes.noteDesc1, StringRes.noteDesc2, StringRes.noteDesc3, StringRes.noteDesc4}));
        hashMap.put("noteBook", new GiftLanguage(StringRes.noteBookTitle, new int[]{StringRes.noteBookDesc1, StringRes.noteBookDesc2, StringRes.noteBookDesc3, StringRes.noteBookDesc4}));
        // The two ringtone types have three descriptions each, so the slot is seed % 3; seed
        // 123459 gives index 0.
        hashMap.put("ringtoneMaker", new GiftLanguage(StringRes.ringtoneMakerTitle, new int[]{StringRes.ringtoneMakerDesc1, StringRes.ringtoneMakerDesc2, StringRes.ringtoneMakerDesc3}));
        hashMap.put("ringtoneCutter", new GiftLanguage(StringRes.ringtoneCutterTitle, new int[]{StringRes.ringtoneCutterDesc1, StringRes.ringtoneCutterDesc2, StringRes.ringtoneCutterDesc3}));
        hashMap.put("barcodeScanner", new GiftLanguage(StringRes.barcodeScannerTitle, new int[]{StringRes.barcodeScannerDesc1, StringRes.barcodeScannerDesc2, StringRes.barcodeScannerDesc3, StringRes.barcodeScannerDesc4}));
        hashMap.put("barcodeQRScanner", new GiftLanguage(StringRes.barcodeQRScannerTitle, new int[]{StringRes.barcodeQRScannerDesc1, StringRes.barcodeQRScannerDesc2, StringRes.barcodeQRScannerDesc3, StringRes.barcodeQRScannerDesc4}));
        // ebookReader has only two descriptions, so its slot follows seed parity: an odd seed such
        // as 123459 gives ebookReaderDesc2.
        hashMap.put("ebookReader", new GiftLanguage(StringRes.ebookReaderTitle, new int[]{StringRes.ebookReaderDesc1, StringRes.ebookReaderDesc2}));
        // recorderVoice and launcher also carry three descriptions each.
        hashMap.put("recorderVoice", new GiftLanguage(StringRes.recorderVoiceTitle, new int[]{StringRes.recorderVoiceDesc1, StringRes.recorderVoiceDesc2, StringRes.recorderVoiceDesc3}));
        hashMap.put("launcher", new GiftLanguage(StringRes.launcherTitle, new int[]{StringRes.launcherDesc1, StringRes.launcherDesc2, StringRes.launcherDesc3}));
        // The map is used only by the localize call that built it.
        return hashMap;
    }

}
