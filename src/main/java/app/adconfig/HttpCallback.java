package app.adconfig;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Drives one download. Both parseResponse and onError return T, so a failure can still hand the
 * caller a result value.
 */
public interface HttpCallback<T> {
    /**
     * 是否取消了下载
     */
    boolean isCancelled();

    /**
     * 开始下载时回调
     */
    void onStart();


    /**
     * 结束下载时回调
     */
    void onFinish();

    /**
     * 连接成功,即将读取时回调
     *
     * @param connection 连接
     */
    void onConnected(@NonNull HttpURLConnection connection);

    /**
     * 解析结果
     *
     * @param result     结果
     * @param connection 连接
     * @return 返回解析结果
     */
    T parseResponse(String result, @NonNull HttpURLConnection connection) throws IOException, XmlPullParserException;

    /**
     * 发生了错误
     */
    T onError(@NonNull Exception e);

    /**
     * 返回地址
     *
     * @return Url
     */
    @NonNull
    String getUrl();

}
