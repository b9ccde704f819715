package com.prisario.mediasdk.module.mediacodec;

import java.util.Arrays;
import java.util.List;

/**
 * One ffmpeg job: one or more command lines (argument arrays) run in order, and its kind.
 */
public class BackroundTask {

    private final List<String[]> commands;
    private final FfmpegTaskType type;

    public BackroundTask(String[] command, FfmpegTaskType type) {
        // A single command becomes a one-element list, so the manager runs both kinds the same
        // way.
        this(Arrays.<String[]>asList(command), type);
    }

    public BackroundTask(List<String[]> commands, FfmpegTaskType type) {
        // The list is kept as passed, so later changes by the caller show up here.
        this.commands = commands;
        this.type = type;
    }

    public List<String[]> getCommands() {
        return commands;
    }

    public FfmpegTaskType getType() {
        return type;
    }
}
