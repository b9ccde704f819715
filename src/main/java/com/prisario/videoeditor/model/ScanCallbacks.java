/*
 * Groups static hooks for add, remove, move, update, ad show and ad close, each taking an
 * AsyncMediaScanTask.ScanCallback. Every body is empty, so these calls currently do nothing.
 */
package com.prisario.videoeditor.model;

public final class ScanCallbacks {
    public static void onAdd(AsyncMediaScanTask.ScanCallback callback) {
    }

    public static void onRemove(AsyncMediaScanTask.ScanCallback callback) {
    }

    public static void onMove(AsyncMediaScanTask.ScanCallback callback) {
    }

    public static void onUpdate(AsyncMediaScanTask.ScanCallback callback) {
    }

    public static void onAdShow(AsyncMediaScanTask.ScanCallback callback) {
    }

    public static void onAdClose(AsyncMediaScanTask.ScanCallback callback) {
    }
}
