/*
 * Fills the base grid from a web feed. onRefreshlist gathers a fixed country, the device language
 * and a stored device id. GetWebData posts these as JSON, parses the reply with Gson into
 * RootModel, and returns its video list, which is appended to itemsList. The remaining helpers
 * create fragments, persist the device id in preferences, and work out a country code.
 */
package com.obtedor.videodownloader.basefrg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.obtedor.videodownloader.basefrg.feed.RootModel;
import com.obtedor.videodownloader.basefrg.feed.VideoList;
import com.obtedor.videodownloader.util.PrefsHelper;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public class NewFrg extends BaseFrg {


    /**
     * The path is stored in the fragment's arguments under "path".
     */
    public static NewFrg newInstance(String path) {
        NewFrg fragment = new NewFrg();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Blocks until the response arrives, so it must be called off the main thread, as BaseFrg's
     * load task does. The JSON is built by string concatenation with fixed paging values, so every
     * call sends the same request apart from language, country and id.
     */
    public static List<VideoList> GetWebData(String countryCode, String lang, String uid) {

        String requestJson = "{\"deviceId\":\"" + uid + "\",\"fetchNum\":16,\"startNum\":0,\"language\":\"" + lang + "\",\"lastPostId\":0,\"country\":\"" + countryCode + "\",\"uid\":\"" + uid + "\",\"scene\":\"WELOG_POPULAR\"}";
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().build();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestJson);
        Request.Builder builder = new Request.Builder();
        builder.url("https://api.like-video.com/likee-activity-flow-micro/videoApi/getSquareVideos");
        builder.method("POST", body);
        builder.addHeader("content-type", "application/json");

        String responseBody = "";
        Request request = builder.build();
        try {
            // A failure here is only printed, and parsing then goes on with the unchanged body;
            // anything thrown while parsing or reading the list reaches the caller.
            responseBody = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request)).body().string();
        } catch (Exception e7) {
            System.out.println(e7.getMessage());
        }
        Gson gson = new Gson();
        RootModel rootModel = gson.fromJson(responseBody, RootModel.class);
        return rootModel.data.videoList;
    }

    @SuppressLint("PrivateApi")
    private static String getCDMACountryIso() {
        String operatorNumeric = "";
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", String.class);
            operatorNumeric = (String) getMethod.invoke(systemProperties, "ro.cdma.home.operator.numeric");
            switch (Integer.parseInt(operatorNumeric.substring(0, 3))) {
                case 204:
                    return "NL";
                case 232:
                    return "AT";
                case 247:
                    return "LV";
                case 255:
                    return "UA";
                case 262:
                    return "DE";
                case 283:
                    return "AM";
                case 310:
                case 311:
                case 312:
                case 316:
                    return "US";
                case 330:
                    return "PR";
                case 414:
                    return "MM";
                case 434:
                    return "UZ";
                case 450:
                    return "KR";
                case 455:
                    return "MO";
                case 460:
                    return "CN";
                case 619:
                    return "SL";
                case 634:
                    return "SD";
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException ignored) {
        }
        return null;
    }

    /**
     * Creates the id once, as a fixed prefix followed by the current time in milliseconds, and
     * stores it with a synchronous commit, so later calls return the same value.
     */
    public static String getDevId(Context context) {
        String devId = PrefsHelper.getPrefs(context).getString("PREF_Div", null);
        if (devId == null) {
            devId = "808662" + String.valueOf(System.currentTimeMillis());
            PrefsHelper.getPrefs(context).edit().putString("PREF_Div", devId).commit();
        }
        return devId;
    }

    /**
     * Picks a lowercase two-letter country: SIM first, then the CDMA or network value depending on
     * the phone type, then the device locale, and finally "us".
     */
    private static String getDeviceCountryCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode;
        if (telephonyManager != null) {
            String simCountry = telephonyManager.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toLowerCase();
            }

            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                countryCode = getCDMACountryIso();
            } else {
                countryCode = telephonyManager.getNetworkCountryIso();
            }

            if (countryCode != null && countryCode.length() == 2) {
                return countryCode.toLowerCase();
            }
        }
        Configuration configuration = context.getResources().getConfiguration();
        // From Android N onward the first locale of the list is used; older versions read the
        // single locale field.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? configuration.getLocales().get(0) : configuration.locale;
        String country = locale.getCountry();
        if (country != null && country.length() == 2) {
            return country.toLowerCase();
        }
        return "us";
    }

    @Override
    public void onRefreshlist(boolean intop) {

        try {
            final String countryCode = "US";
            String mLang = "en";
            String uid = getDevId(getContext());

            try {
                // Falls back to "en" when the default locale has no language.
                mLang = Locale.getDefault().getLanguage();
                if (TextUtils.isEmpty(mLang)) {
                    mLang = "en";
                }

            } catch (Exception e4) {
                System.out.println(e4.getMessage());
            }

            List<VideoList> ls = GetWebData(countryCode, mLang, uid);
            for (VideoList video : ls) {
                this.itemsList.add(video);
            }

        } catch (Exception e5) {
            System.out.println(e5.getMessage());
        }
    }
    /**
     * Records the given URL in the inherited path field.
     */
    public void load(String url) {
        this.path = url;

    }
}
