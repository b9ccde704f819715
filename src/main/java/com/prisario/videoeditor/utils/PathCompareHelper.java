/*
 * Compares two strings for exact equality, checking identity and null first, then length, hash and
 * each character from the end.
 */
package com.prisario.videoeditor.utils;

// 判断两个路径（或普通字符串）是否相等
public class PathCompareHelper {

    public static boolean isStringEqual(String path1, String path2) {
        // Covers the same reference and also both arguments being null, which count as equal.
        if (path1 == path2) return true;
        if (path1 == null || path2 == null) return false;

        int len1 = path1.length();
        int len2 = path2.length();
        // Different lengths cannot match, so the hash and character loop are skipped.
        if (len1 != len2) return false;

        // 简单的哈希值比对，作为前置过滤
        if (path1.hashCode() != path2.hashCode()) return false;

        // 从末尾开始逐字符比对
        for (int i = len1 - 1; i > -1; i--) {
            if (path1.charAt(i) != path2.charAt(i)) return false;
        }
        return true;
    }
}
