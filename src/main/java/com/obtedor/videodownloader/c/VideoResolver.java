/*
 * Turns shared text holding a link on one of two supported hosts into a downloadable video URL.
 * resolve checks the host on the calling thread, fires onPrepared and onStart, then starts
 * ResolveTask with the cleaned link. The task follows one redirect when the link carries no id
 * parameter, takes the id from the resid, momentId or vd parameter, fetches the API JSON and reads
 * data[0].videoBasicInfoDto.resUrl. Errors travel as text in the VideoInfo file path:
 * onPostExecute sends any result with a file path to onError and the rest to onSuccess. The
 * callback field must be set by resolve before the task runs.
 */
package com.obtedor.videodownloader.c;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.obtedor.videodownloader.AppUtils;
import com.obtedor.videodownloader.VideoInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoResolver extends LinkResolverBase {
    /**
     * Shared with the callback during resolve. The background task builds its own VideoInfo, so
     * this object only carries early errors and the save directory name.
     */
    public VideoInfo result;
    /**
     * Holds the raw shared text at first; resolve replaces it with the first extracted URL before
     * the task starts.
     */
    private String sourceUrl = "";
    /**
     * Endpoint whose resids parameter is left open; the task appends the resource id to this
     * field.
     */
    String apiUrl = "http://id-biugo-api.zbisq.com/biugo-video/video/getVideoViewByResids?resids=";

    public VideoResolver(String url) {
        this.result = new VideoInfo();
        this.sourceUrl = url;
        // init is empty in LinkResolverBase, so construction only stores the text and a fresh
        // VideoInfo.
        init(url, false);
    }

    /**
     * Matches by substring anywhere in the text, so a host name inside surrounding words or a
     * query string also passes. Null and empty give false.
     */
    public static boolean isSupportedHost(String url) {
        if (url == null) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains("biugoing") || url.contains("noizz.app");
    }

    public boolean isSupportedLink(String url) {
        return isSupportedHost(url);
    }

    /**
     * Returns AppUtils.currentTimestamp() whatever url is passed.
     */
    public String getSaveDirectory(String url) {
        return AppUtils.currentTimestamp();
    }

    /**
     * Same timestamp with .mp4 appended; the url argument does not affect the name.
     */
    public String buildFileName(String url) {
        return AppUtils.currentTimestamp() + ".mp4";
    }

    /**
     * Checks the raw text, then extracts the first URL and checks again, because shared text may
     * carry words around the link. Once onStart has run, every failure ends in onError.
     */
    public void resolve(ResolveCallback callback) {
        try {
            this.result.thumbnailUrl = this.sourceUrl;
            this.callback = callback;
            // Raw text that fails the host check returns here without any callback.
            if (!isSupportedLink(this.result.thumbnailUrl)) {
                return;
            }
            // onPrepared comes before onStart here, and ResolveTask.onPreExecute fires onStart a
            // second time, with null.
            callback.onPrepared(this.result);
            callback.onStart(this.result);
            if (!TextUtils.isEmpty(this.sourceUrl)) {
                // Text such as "watch this <link> now" is cut to the link alone, which must then
                // name a supported host by itself.
                String extractFirstUrl = extractFirstUrl(this.sourceUrl);
                this.sourceUrl = extractFirstUrl;
                this.result.thumbnailUrl = extractFirstUrl;
                if (!isSupportedLink(extractFirstUrl)) {
                    this.result.setFilePath("Error >> Unsupported Link");
                    callback.onError(this.result);
                    return;
                }
                // description receives the save directory name from getSaveDirectory, not text
                // about the video.
                this.result.description = getSaveDirectory(this.result.thumbnailUrl);
                // The rest runs on a worker thread, and results arrive through onPostExecute.
                new ResolveTask().execute(this.sourceUrl);
                return;
            }
            this.result.setFilePath("Error >> Empty Link");
            callback.onError(this.result);
        } catch (Exception e) {
            // For example shared text that names the host but holds no link to extract.
            this.result.setFilePath("Error >> " + e);
            callback.onError(this.result);
        }
    }



    /**
     * Runs the network work off the UI thread. Each return path hands back a VideoInfo, with any
     * failure written to its file path.
     */
    class ResolveTask extends AsyncTask<String, Void, VideoInfo> {
        ResolveTask() {
        }

        @Override
        protected VideoInfo doInBackground(String... strings) {
            String str;
            VideoInfo result = new VideoInfo();
            result.thumbnailUrl = strings[0];
            // Extracts again from the outer sourceUrl, which resolve has already reduced to a
            // link, so this normally returns it unchanged.
            String sourceLink = extractFirstUrl(VideoResolver.this.sourceUrl);
            try {
                // Every test is in lowercase: "momentId=".toLowerCase() is "momentid=". A link
                // holding any of the three parameters skips the redirect step.
                if (!sourceLink.toLowerCase().contains("resid=") && !sourceLink.toLowerCase().contains("momentId=".toLowerCase()) && !sourceLink.toLowerCase().contains("vd=".toLowerCase())) {
                    // Short links without an id are resolved by reading the Location header of
                    // their first response.
                    String redirect = resolveRedirect(sourceLink);
                    if (redirect != null) {
                        str = redirect;
                        if (str.toLowerCase().contains("resid=")) {
                            str = str.split("resid=")[1];
                        } else if (str.toLowerCase().contains("momentId=".toLowerCase())) {
                            str = str.split("momentId=")[1];
                        } else if (str.toLowerCase().contains("vd=".toLowerCase())) {
                            str = str.split("vd=")[1];
                        }
                        // Keeps the id up to the next parameter, so "42&lang=en" gives "42". If no
                        // parameter matched, everything before the first & of the link is used as
                        // the id.
                        String resId = str.split(Pattern.quote("&"))[0];
                        // The request goes to the endpoint with this id in the resids parameter.
                        VideoResolver.this.apiUrl = VideoResolver.this.apiUrl + resId;
                        String json = null;
                        // An IOException leaves json null; it is reported as a connection failure
                        // and is not rethrown.
                        try {
                            json = HttpFetcher.fetchBody(VideoResolver.this.apiUrl);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (json == null) {
                            result.setFilePath("Can Not Connect to This Link");
                            return result;
                        }
                        System.out.println("kk" + json);
                        try {
                            // Parsed once only to validate. A body that is not a JSON object sends
                            // the parser's message as the error.
                            new JSONObject(json);
                        } catch (Exception ex) {
                            result.setFilePath(ex.getMessage());
                            return result;
                        }
                        try {
                            String videoSrc = parseVideoUrl(json);
                            if (videoSrc == null || (!videoSrc.startsWith("http://") && !videoSrc.startsWith("https://"))) {
                                result.setFilePath(" Video Link Not Found ");
                            } else {
                                result.setUrl(videoSrc);
                            }
                        } catch (Exception ex) {
                            result.setFilePath(ex.getMessage());
                            return result;
                        }
                        try {
                            // The title is the timestamped file name, for example <timestamp>.mp4.
                            result.setTitle(buildFileName(VideoResolver.this.sourceUrl));
                            return result;
                        } catch (Exception ex) {
                            result.setFilePath(ex.getMessage());
                            return result;
                        }
                    }
                    // Reached only when resolveRedirect returned null; in that case the original
                    // link is parsed instead.
                    str = sourceLink;
                } else {
                    str = sourceLink;
                }
                // Same id extraction, fetch and parse steps as the redirect branch, applied to the
                // link itself.
                if (str.toLowerCase().contains("resid=")) {
                    str = str.split("resid=")[1];
                } else if (str.toLowerCase().contains("momentId=".toLowerCase())) {
                    str = str.split("momentId=")[1];
                } else if (str.toLowerCase().contains("vd=".toLowerCase())) {
                    str = str.split("vd=")[1];
                }
                String resId = str.split(Pattern.quote("&"))[0];
                VideoResolver.this.apiUrl = VideoResolver.this.apiUrl + resId;
                String json = null;
                try {
                    json = HttpFetcher.fetchBody(VideoResolver.this.apiUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (json == null) {
                    result.setFilePath("Can Not Connect to This Link");
                    return result;
                }
                System.out.println("kk" + json);
                try {
                    new JSONObject(json);
                } catch (Exception ex) {
                    result.setFilePath(ex.getMessage());
                    return result;
                }
                try {
                    String videoSrc = parseVideoUrl(json);
                    if (videoSrc == null || (!videoSrc.startsWith("http://") && !videoSrc.startsWith("https://"))) {
                        result.setFilePath(" Video Link Not Found ");
                    } else {
                        result.setUrl(videoSrc);
                    }
                } catch (Exception ex) {
                    result.setFilePath(ex.getMessage());
                    return result;
                }
                try {
                    result.setTitle(buildFileName(VideoResolver.this.sourceUrl));
                    return result;
                } catch (Exception ex) {
                    result.setFilePath(ex.getMessage());
                    return result;
                }
            } catch (Exception ex) {
                result.setFilePath(ex.getMessage());
                return result;
            }
        }

        @Override
        protected void onPostExecute(VideoInfo videoInfo) {
            super.onPostExecute(videoInfo);
            // A non-null file path means failure, because the error paths store their message
            // there. Success needs it left null.
            if (videoInfo.getFilePath() != null) {
                VideoResolver.this.callback.onError(videoInfo);
                return;
            }
            VideoResolver.this.callback.onSuccess(videoInfo);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground. It relies on resolve having set
            // callback.
            VideoResolver.this.callback.onStart(null);
            super.onPreExecute();
        }

        /**
         * Opens the link without following redirects and returns its Location header; reading the
         * header sends the request. A MalformedURLException or IOException gives null, so the
         * caller falls back to the original link.
         */
        protected String resolveRedirect(String link) {
            try {
                HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(link).openConnection());
                connection.setInstanceFollowRedirects(false);
                return new URL(connection.getHeaderField("Location")).toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Expects {"data":[{"videoBasicInfoDto":{"resUrl":...}}]}. A missing key or an empty data
     * array throws JSONException, which the task turns into an error message.
     */
    public String parseVideoUrl(String json) throws JSONException {
        JSONObject jObject = new JSONObject(json);
        JSONArray root = jObject.getJSONArray("data");
        JSONObject childJSONObject = root.getJSONObject(0);
        JSONObject videoBasicInfoDtoJSONObject = childJSONObject.getJSONObject("videoBasicInfoDto");
        String resUrl = videoBasicInfoDtoJSONObject.getString("resUrl");
        System.out.println(resUrl);
        return resUrl;
    }
}
