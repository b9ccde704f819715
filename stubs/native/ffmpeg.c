/*
 * Stand-in for the app's native "ffmpeg" library (not shipped with the sources): the JNI methods
 * of com.prisario.mediasdk.module.ffmpeg.FFmpegMediaTool. A trim runs Debian's ffmpeg program
 * (stream copy from start to end ms) and reports progress through FFmpegMediaTool.progress(int)
 * from ffmpeg's -progress output, or FFmpegMediaTool.error() when it fails; cancelNative stops it.
 */
#include <jni.h>
#include <signal.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/types.h>
#include <sys/wait.h>
#include <unistd.h>

static volatile pid_t running = 0;

JNIEXPORT void JNICALL
Java_com_prisario_mediasdk_module_ffmpeg_FFmpegMediaTool_videoTrimNative(JNIEnv *env, jobject thiz,
        jstring input, jstring output, jint start, jint end) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID progress = (*env)->GetMethodID(env, cls, "progress", "(I)V");
    jmethodID error = (*env)->GetMethodID(env, cls, "error", "()V");
    if (input == NULL || output == NULL || end <= start) {
        (*env)->CallVoidMethod(env, thiz, error);
        return;
    }
    const char *in = (*env)->GetStringUTFChars(env, input, NULL);
    const char *out = (*env)->GetStringUTFChars(env, output, NULL);
    char ss[32], to[32];
    snprintf(ss, sizeof ss, "%d.%03d", start / 1000, start % 1000);
    snprintf(to, sizeof to, "%d.%03d", (end - start) / 1000, (end - start) % 1000);
    int fds[2];
    if (pipe(fds) != 0) {
        (*env)->CallVoidMethod(env, thiz, error);
        goto done;
    }
    pid_t pid = fork();
    if (pid == 0) {
        dup2(fds[1], STDOUT_FILENO);
        close(fds[0]);
        close(fds[1]);
        execlp("ffmpeg", "ffmpeg", "-y", "-v", "error", "-ss", ss, "-i", in, "-t", to,
               "-c", "copy", "-progress", "pipe:1", "-nostats", out, (char *) NULL);
        _exit(127);
    }
    close(fds[1]);
    if (pid < 0) {
        close(fds[0]);
        (*env)->CallVoidMethod(env, thiz, error);
        goto done;
    }
    running = pid;
    FILE *f = fdopen(fds[0], "r");
    char line[256];
    long total = (long) (end - start) * 1000; /* microseconds */
    while (f && fgets(line, sizeof line, f)) {
        if (strncmp(line, "out_time_us=", 12) == 0 || strncmp(line, "out_time_ms=", 12) == 0) {
            long us = atol(line + 12);
            int pct = total > 0 ? (int) (us * 100 / total) : 0;
            if (pct < 0) pct = 0;
            if (pct > 100) pct = 100;
            (*env)->CallVoidMethod(env, thiz, progress, pct);
        }
    }
    if (f) fclose(f);
    int status = 0;
    waitpid(pid, &status, 0);
    running = 0;
    if (WIFEXITED(status) && WEXITSTATUS(status) == 0) {
        (*env)->CallVoidMethod(env, thiz, progress, 100);
    } else {
        (*env)->CallVoidMethod(env, thiz, error);
    }
done:
    (*env)->ReleaseStringUTFChars(env, input, in);
    (*env)->ReleaseStringUTFChars(env, output, out);
}

JNIEXPORT void JNICALL
Java_com_prisario_mediasdk_module_ffmpeg_FFmpegMediaTool_cancelNative(JNIEnv *env, jobject thiz) {
    pid_t pid = running;
    if (pid > 0) {
        kill(pid, SIGTERM);
    }
}
