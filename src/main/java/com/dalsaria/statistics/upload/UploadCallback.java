/*
 * OkHttp callback that only logs how an upload ended, with no result passed on.
 */
package com.dalsaria.statistics.upload;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Logs how an upload of the dispatcher ended; a failed batch is not sent again.
 */
class UploadCallback implements Callback {
    private static final String TAG = "StatisticsUpload";
    @Override
    public void onFailure(Call call, IOException e) {
        Log.d(TAG, "upload failed: " + e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Log.d(TAG, "upload answered " + response.code());
        // Closing the response releases its connection; the body is never read.
        response.close();
    }
}
