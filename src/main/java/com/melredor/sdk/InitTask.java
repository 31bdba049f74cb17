/*
 * Background task that builds and sends the signed init request for the SDK, then hands the raw
 * response back to the SDK on the main thread. doInBackground runs requestInit, which puts the
 * channel id in the parameters and device, package, visit and network details in the headers,
 * stamps the time, signs both maps with the app key and posts them to the main URL plus
 * "/v2/init". onPostExecute passes the response body, or null after any exception, to postInit.
 */
package com.melredor.sdk;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

final class InitTask
        extends AsyncTask
{
    final MLSDK sdk;

    InitTask(MLSDK sdk)
    {
        this.sdk = sdk;
    }

    private String requestInit()
    {
        String result;
        try
        {
            String serverurl = MLSDK.getInstance().getMainURL();
            // An empty URL is only logged; execution continues and the request path becomes
            // "/v2/init" on its own.
            if (serverurl.equals(""))
            {
                Log.e("SDK : ", "url is null");
            }
            Log.e("SDK : ", "channleid:" + MLSDK.getInstance().getCurrChannel());

            Map params = new HashMap<>();
            params.put("channelId" , Integer.toString(MLSDK.getInstance().getCurrChannel()));
            Map header = new HashMap<>();
            header.put("X-App-IMEI" , sdk.getImei(this.sdk.context));
            header.put("X-App-AndroidId" , MLSDKTools.getAndroidID(this.sdk.context));
            header.put("X-App-MAC" , MLSDKTools.getMac());
            header.put("X-App-DeviceId" , sdk.getImei(this.sdk.context));
            header.put("X-App-DeviceModel" , Build.MODEL);
            header.put("X-App-PackId" , MLSDK.getInstance().getCurrChannelBid());
            header.put("X-App-OS" , "Android");
            header.put("X-App-Vists" , sdk.getVists() + "");
            header.put("X-App-OSVersion" , Build.VERSION.RELEASE);
            header.put("X-App-NetType" , MLSDKTools.GetNetworkType(sdk.context));
            String channelid = Integer.toString(MLSDK.getInstance().getCurrChannel());
            // channels ending in 33 and overseas channels also send the advertising id
            String channelSuffix = channelid.substring(channelid.length() - 2, channelid.length());
            if ((Integer.parseInt(channelSuffix) == 33) || (MLSDK.getInstance().isOverseasChannel())) {
                header.put("X-App-AdvId" , sdk.getAdVertisingID(this.sdk.context));
            }
            // The start time is stored on the SDK before X-App-Time is read with a separate clock
            // call, so the two values can differ by a few milliseconds.
            sdk.initStartTime = System.currentTimeMillis();
            header.put("X-App-Time" , Long.toString(System.currentTimeMillis()));
            // The sign is computed only after every other header is in place, and X-App-Sign is
            // added afterwards, so the signature itself is not part of the signed data.
            String signString = MLHttpUtils.Sign(params, header, MLSDK.getInstance().getAppKey());
            header.put("X-App-Sign" , signString);
            String requestcontent = serverurl + "/v2/init";
            result = MLHttpUtils.sendPost(requestcontent , params, header);

            Log.d("Init", result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A null result is how failure reaches postInit.
            result = null;
        }

        return result;
    }

    protected final Object doInBackground(Object... args)
    {
        return requestInit();
    }

    protected final void onPostExecute(Object result)
    {
        // Runs on the main thread; the result may be null when requestInit caught an exception.
        sdk.postInit((String)result);
    }
}
