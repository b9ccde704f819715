package privacy;

/**
 * Codes passed by UmpHelper: 0 consent form dismissed with ads allowed, 2 finished without a form
 * or ads not allowed, 3 timed out.
 */
public interface ResultCallback {
    /**
     * 隐私弹窗结果回调
     *
     * @param result 结果码
     */
    void onResult(int result);
}
