/*
 * Hook that lets an app adjust the shared OkHttp client builder.
 */
package network;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

public interface ClientBuilderCustomizer {
    void configureBuilder(@NonNull OkHttpClient.Builder builder);
}
