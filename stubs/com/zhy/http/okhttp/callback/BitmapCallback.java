// Stand-in for okhttputils: the response body decoded as an image.
package com.zhy.http.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.Response;

public abstract class BitmapCallback extends Callback<Bitmap> {
    @Override
    public Bitmap parseNetworkResponse(Response response, int id) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        // An undecodable body goes to onError here; the library hands the null bitmap to
        // onResponse.
        if (bitmap == null) {
            throw new IOException("response is not an image");
        }
        return bitmap;
    }
}
