package com.example.auth;

import android.content.Context;

import com.example.tokenutils.Token_Utils;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/** Image downloader that sends the user's access token, for pictures the server only gives out to signed-in users. */
public class AuthImageDownloader extends BaseImageDownloader {

    /**
     * The timeouts go to BaseImageDownloader unchanged, in milliseconds.
     */
    public AuthImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        // The token is sent as returned, with no scheme prefix added here, on every connection
        // this downloader opens.
        connection.setRequestProperty("Authorization", Token_Utils.get_access_token(context));
        return connection;
    }
}
