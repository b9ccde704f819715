// Stand-in for Google Play In-App Review (com.google.android.play:review): review flow token (never handed out here).
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
