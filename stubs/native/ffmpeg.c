/*
 * Stand-in for the app's native "ffmpeg" library (not shipped with the sources): the JNI methods
 * of com.prisario.mediasdk.module.ffmpeg.FFmpegMediaTool. A trim runs Debian's ffmpeg program
 * (stream copy from start to end ms) and reports progress through FFmpegMediaTool.progress(int)
 * from ffmpeg's -progress output, or FFmpegMediaTool.error() when it fails; cancelNative stops it.
 * It also holds com.prisario.mediasdk.module.mediacodec.FfmpegTaskManager's nativeExecute (runs a
 * command line with Debian's ffmpeg, hands each stderr line to FfmpegTaskManager.onNativeLog and
 * returns the exit code) and nativeCancel (stops that run).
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

static volatile pid_t task_running = 0;

JNIEXPORT jint JNICALL
Java_com_prisario_mediasdk_module_mediacodec_FfmpegTaskManager_nativeExecute(JNIEnv *env, jclass cls,
        jobjectArray command) {
    if (command == NULL) return -1;
    jsize n = (*env)->GetArrayLength(env, command);
    if (n <= 0) return -1;
    jmethodID onLog = (*env)->GetStaticMethodID(env, cls, "onNativeLog", "(Ljava/lang/String;)V");
    /* argv[0] is "ffmpeg"; a command line without it gets it put in front. */
    jstring first = (jstring) (*env)->GetObjectArrayElement(env, command, 0);
    const char *f = first ? (*env)->GetStringUTFChars(env, first, NULL) : NULL;
    int skip = (f != NULL && strcmp(f, "ffmpeg") == 0) ? 1 : 0;
    if (f) (*env)->ReleaseStringUTFChars(env, first, f);
    int argc = n - skip + 1;
    char **argv = calloc(argc + 1, sizeof(char *));
    if (argv == NULL) return -1;
    argv[0] = strdup("ffmpeg");
    for (jsize i = skip; i < n; i++) {
        jstring js = (jstring) (*env)->GetObjectArrayElement(env, command, i);
        const char *c = js ? (*env)->GetStringUTFChars(env, js, NULL) : NULL;
        argv[i - skip + 1] = strdup(c ? c : "");
        if (c) (*env)->ReleaseStringUTFChars(env, js, c);
        if (js) (*env)->DeleteLocalRef(env, js);
    }
    int rc = -1;
    int fds[2];
    if (pipe(fds) == 0) {
        pid_t pid = fork();
        if (pid == 0) {
            dup2(fds[1], STDERR_FILENO);
            close(fds[0]);
            close(fds[1]);
            execvp("ffmpeg", argv);
            _exit(127);
        }
        close(fds[1]);
        if (pid > 0) {
            task_running = pid;
            FILE *in = fdopen(fds[0], "r");
            char line[1024];
            /* ffmpeg ends its progress lines with \r; each piece counts as a line. */
            size_t len = 0;
            int ch;
            while (in && (ch = fgetc(in)) != EOF) {
                if (ch == '\n' || ch == '\r' || len == sizeof line - 1) {
                    line[len] = 0;
                    if (len > 0 && onLog != NULL) {
                        jstring js = (*env)->NewStringUTF(env, line);
                        (*env)->CallStaticVoidMethod(env, cls, onLog, js);
                        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
                        (*env)->DeleteLocalRef(env, js);
                    }
                    len = 0;
                    if (ch == '\n' || ch == '\r') continue;
                }
                line[len++] = (char) ch;
            }
            if (in) fclose(in); else close(fds[0]);
            int status = 0;
            waitpid(pid, &status, 0);
            task_running = 0;
            rc = WIFEXITED(status) ? WEXITSTATUS(status) : -1;
        } else {
            close(fds[0]);
        }
    }
    for (int i = 0; i < argc; i++) free(argv[i]);
    free(argv);
    return rc;
}

JNIEXPORT void JNICALL
Java_com_prisario_mediasdk_module_mediacodec_FfmpegTaskManager_nativeCancel(JNIEnv *env, jclass cls) {
    pid_t pid = task_running;
    if (pid > 0) {
        kill(pid, SIGTERM);
    }
}
