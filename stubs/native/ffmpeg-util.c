/*
 * Stand-in for the app's native "ffmpeg-util" library: FFmpegMediaTool loads it next to "ffmpeg",
 * but calls nothing in it, so it holds no functions.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
