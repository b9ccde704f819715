/*
 * Stand-in for the app's native "gifloader" library (not shipped with the sources): the JNI
 * methods of com.prisario.mediasdk.module.gifloader.GifLoader, decoding with Debian's giflib.
 * A handle is the decoded file; updateFrame draws the next frame (with the GIF's disposal rules)
 * into the Bitmap through Bitmap.setPixels and returns that frame's delay in ms.
 */
#include <jni.h>
#include <gif_lib.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    GifFileType *gif;
    int index;
    jint *canvas;   /* ARGB, width * height */
    jint *saved;    /* canvas before a frame with DISPOSE_PREVIOUS */
} GifHandle;

static GifHandle *handle_of(jlong h) {
    return h == -1 || h == 0 ? NULL : (GifHandle *) (intptr_t) h;
}

JNIEXPORT jlong JNICALL
Java_com_prisario_mediasdk_module_gifloader_GifLoader_nativeLoadGif(JNIEnv *env, jobject thiz, jstring path) {
    if (path == NULL) return -1;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int err = 0;
    GifFileType *gif = DGifOpenFileName(p, &err);
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (gif == NULL) return -1;
    if (DGifSlurp(gif) != GIF_OK || gif->ImageCount <= 0 || gif->SWidth <= 0 || gif->SHeight <= 0) {
        DGifCloseFile(gif, &err);
        return -1;
    }
    GifHandle *h = calloc(1, sizeof(GifHandle));
    h->gif = gif;
    h->canvas = calloc((size_t) gif->SWidth * gif->SHeight, sizeof(jint));
    h->saved = calloc((size_t) gif->SWidth * gif->SHeight, sizeof(jint));
    return (jlong) (intptr_t) h;
}

JNIEXPORT jint JNICALL
Java_com_prisario_mediasdk_module_gifloader_GifLoader_getWidth(JNIEnv *env, jobject thiz, jlong handle) {
    GifHandle *h = handle_of(handle);
    return h ? h->gif->SWidth : -1;
}

JNIEXPORT jint JNICALL
Java_com_prisario_mediasdk_module_gifloader_GifLoader_getHeight(JNIEnv *env, jobject thiz, jlong handle) {
    GifHandle *h = handle_of(handle);
    return h ? h->gif->SHeight : -1;
}

JNIEXPORT jint JNICALL
Java_com_prisario_mediasdk_module_gifloader_GifLoader_getGifCount(JNIEnv *env, jobject thiz, jlong handle) {
    GifHandle *h = handle_of(handle);
    return h ? h->gif->ImageCount : -1;
}

JNIEXPORT jint JNICALL
Java_com_prisario_mediasdk_module_gifloader_GifLoader_updateFrame(JNIEnv *env, jobject thiz, jlong handle, jobject bitmap) {
    GifHandle *h = handle_of(handle);
    if (h == NULL || bitmap == NULL) return 0;
    GifFileType *gif = h->gif;
    int w = gif->SWidth, hgt = gif->SHeight;
    SavedImage *frame = &gif->SavedImages[h->index];
    GraphicsControlBlock gcb;
    gcb.DisposalMode = DISPOSAL_UNSPECIFIED;
    gcb.DelayTime = 10;
    gcb.TransparentColor = NO_TRANSPARENT_COLOR;
    DGifSavedExtensionToGCB(gif, h->index, &gcb);
    if (gcb.DisposalMode == DISPOSE_PREVIOUS) {
        memcpy(h->saved, h->canvas, (size_t) w * hgt * sizeof(jint));
    }
    ColorMapObject *map = frame->ImageDesc.ColorMap ? frame->ImageDesc.ColorMap : gif->SColorMap;
    GifImageDesc *d = &frame->ImageDesc;
    for (int y = 0; y < d->Height; y++) {
        int cy = d->Top + y;
        if (cy < 0 || cy >= hgt) continue;
        for (int x = 0; x < d->Width; x++) {
            int cx = d->Left + x;
            if (cx < 0 || cx >= w) continue;
            int ci = frame->RasterBits[y * d->Width + x];
            if (ci == gcb.TransparentColor || map == NULL || ci >= map->ColorCount) continue;
            GifColorType c = map->Colors[ci];
            h->canvas[cy * w + cx] = (jint) (0xFF000000u | (c.Red << 16) | (c.Green << 8) | c.Blue);
        }
    }
    jintArray pixels = (*env)->NewIntArray(env, w * hgt);
    (*env)->SetIntArrayRegion(env, pixels, 0, w * hgt, h->canvas);
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID setPixels = (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V");
    (*env)->CallVoidMethod(env, bitmap, setPixels, pixels, 0, w, 0, 0, w, hgt);
    (*env)->DeleteLocalRef(env, pixels);
    /* Disposal happens before the next frame is drawn. */
    if (gcb.DisposalMode == DISPOSE_BACKGROUND) {
        for (int y = d->Top; y < d->Top + d->Height && y < hgt; y++)
            for (int x = d->Left; x < d->Left + d->Width && x < w; x++)
                if (x >= 0 && y >= 0) h->canvas[y * w + x] = 0;
    } else if (gcb.DisposalMode == DISPOSE_PREVIOUS) {
        memcpy(h->canvas, h->saved, (size_t) w * hgt * sizeof(jint));
    }
    h->index = (h->index + 1) % gif->ImageCount;
    int delay = gcb.DelayTime * 10;
    return delay > 0 ? delay : 100;
}
