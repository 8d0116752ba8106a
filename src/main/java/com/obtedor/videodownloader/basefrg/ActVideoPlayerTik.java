/*
 * Plays one video in a VideoView through the app's caching proxy, shows how much of it is cached,
 * and offers share, save and delete actions from a floating menu. onStart reads the "url" extra
 * and calls initializePlayer, which registers this activity as a cache listener and plays the
 * proxy's address for it. onStop keeps the position and stops playback; onSaveInstanceState and
 * onCreate carry that position across recreation. Save and share copy the file that the proxy
 * address names into the app's main folder, and delete removes that file. getVideoUrl, run through
 * ResolveAndPlayTask, turns a JSON API response into a playable address. An interstitial ad is
 * requested in onCreate; a back press shows it if it has loaded and finishes once it closes.
 */
package com.obtedor.videodownloader.basefrg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.obtedor.videodownloader.AppConstants;
import com.obtedor.videodownloader.MyApp;
import com.obtedor.videodownloader.R;
import com.obtedor.videodownloader.util.FileUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CacheListener so the proxy reports caching progress for the registered address to
 * onCacheAvailable.
 */
public class ActVideoPlayerTik extends AppCompatActivity implements CacheListener {
    /**
     * Set by initializePlayer and recomputed by the share and save buttons; the delete button uses
     * whatever value it last held.
     */
    String proxyUrl;
    private VideoView mVideoView;
    private static final String PLAYBACK_TIME = "playtime";
    /**
     * Playback position in milliseconds, taken in onStop and saved under PLAYBACK_TIME; 0 means no
     * earlier position.
     */
    private int mCurrentPosition = 0;


    FloatingActionsMenu actionsMenu;

    /**
     * Address from the "url" extra; the proxy is keyed on it for playback, caching progress, save
     * and share.
     */
    String path;
    TextView percents;
    ProgressBar progressBar;
    ImageView imgClose;
    FloatingActionButton action_save;

    /**
     * Builds an id from the current day of month, hour, minute, second and milliseconds; on day 3
     * at 14:05:09.123 it gives "03140509123". The same id comes back a month later, and two calls
     * in one millisecond collide.
     */
    public static String createId() {
        Date dateNow = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("ddHHmmssSS", Locale.US);
        return formatter.format(dateNow);
    }

    /**
     * Blocks on a GET request, so it must run off the main thread. It reads
     * aweme_detail.video.play_addr.url_list from the response and returns that list's first entry;
     * a missing key or an empty list raises JSONException.
     */
    public static String getVideoUrl(String url) throws IOException, JSONException {
        String resultData;
        OkHttpClient client = new OkHttpClient();

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        builder.addHeader("Cookie", "1");
        builder.addHeader("User-Agent", "1");
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Host", "api2-16-h2.musical.ly");
        builder.addHeader("Connection", "keep-alive");
        Request request = builder.build();

        // The call goes through FirebasePerfOkHttpClient so the request is measured. The body can
        // be read only once, here, as a string.
        Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
        resultData = response.body().string();
        System.out.println(resultData);
        JSONObject jsonObject = new JSONObject(resultData);
        JSONObject detailObj = jsonObject.getJSONObject("aweme_detail");
        JSONObject jsonObj = detailObj.getJSONObject("video").getJSONObject("play_addr");

        JSONArray urlObj = jsonObj.getJSONArray("url_list");
        // The parameter is reused to hold the result, so the requested address is lost from here
        // on.
        url = urlObj.get(0).toString();
        System.out.println(url);
        if (!TextUtils.isEmpty(url))
            return url;
        else
            throw new NullPointerException("getVideoUrl");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_player);

        actionsMenu = findViewById(R.id.multiple_actions);
        progressBar = findViewById(R.id.progressBar2);
        mVideoView = findViewById(R.id.videoviewplayer);
        imgClose = findViewById(R.id.imgClose);
        percents = findViewById(R.id.percentsdownload);
        action_save = findViewById(R.id.action_save);
        // The interstitial is requested at creation so that it may have loaded by the time back is
        // pressed.
        loadAds(this);
        // Restores the position that onSaveInstanceState stored before the activity was recreated.
        if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState
                    .getInt(PLAYBACK_TIME);
        }
        MediaController mediaController = new MediaController(this) {
            // The floating action menu gives way to the controller while it shows, and comes back
            // when it hides.
            @Override
            public void hide() {
                super.hide();
                actionsMenu.setVisibility(View.VISIBLE);
            }

            @Override
            public void show() {
                super.show();
                actionsMenu.setVisibility(View.GONE);
            }
        };
        // The controller and the VideoView are linked both ways, so the controller's buttons drive
        // this view.
        mediaController.setMediaPlayer(mVideoView);
        mVideoView.setMediaController(mediaController);
        initFloat();
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * getProxyUrl returns a file: URL once the address is fully cached and a local proxy address
     * otherwise. Progress for uriStr then reaches onCacheAvailable.
     */
    private void initializePlayer(String uriStr) {
        HttpProxyCacheServer proxy = MyApp.getProxy(this);
        proxy.registerCacheListener(this, uriStr);

        proxyUrl = proxy.getProxyUrl(uriStr);

        mVideoView.setVideoPath(proxyUrl);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Resumes from the position kept by onStop or restored in onCreate; with none it
                // starts at 1 ms.
                if (mCurrentPosition > 0) {
                    mVideoView.seekTo(mCurrentPosition);
                } else {
                    mVideoView.seekTo(1);
                }
                progressBar.setVisibility(ProgressBar.GONE);
                mVideoView.start();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Toast.makeText(ActVideoPlayerTik.this, "Playback completed.", Toast.LENGTH_SHORT)
                        .show();
                // Rewinds without playing again; the controller restarts playback.
                mVideoView.seekTo(1);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                String msg = ActVideoPlayerTik.this.getString(R.string.PleaseSeeItagain);
                Toast.makeText(ActVideoPlayerTik.this, msg, Toast.LENGTH_SHORT)
                        .show();
                // Returning false leaves the error unhandled, so VideoView goes on to its own
                // default error handling after the toast.
                return false;
            }
        });
    }

    private void releasePlayer() {
        // After this the view has no player, so onStart must run initializePlayer again before
        // anything plays.
        mVideoView.stopPlayback();
    }

    /**
     * Only works once the proxy URL resolves to a file: URL. Any failure, including a non-file
     * URL, tells the user that the video could not be copied.
     */
    public void copyVideo(Context context, String srcPath) {

        try {
            File src = new File(new URL(srcPath).toURI());
            // The copy goes into the KmUnit.getAppMainPath folder, named by KmCommon.getUniqueId
            // of the cached file's name plus ".mp4".
            File out = new File(KmUnit.getAppMainPath(context).getAbsolutePath() + "/" + KmCommon.getUniqueId(src.getName()) + ".mp4");
            KmUnit.copyFile(src, out);
            // Passes the copy to the media scanner so it is indexed in the media store.
            MediaScannerConnection.scanFile(this, new String[]{out.getAbsolutePath()}, new String[]{"video/mp4"}, null);
            Snackbar.make(actionsMenu, R.string.fileSavedSuccessfully, Snackbar.LENGTH_LONG).show();
        } catch (Exception err) {
            Toast.makeText(context, R.string.fileCopyFailed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks before deleting. The positive button, labelled Cancel, only closes the dialog; the
     * negative one deletes. If the file no longer exists, nothing is deleted and the activity
     * stays open.
     */
    public void deleteVideo(Context context, String srcPath) {
        // Once cached, the proxy URL is a file: URL, which names the cached file.
        final File file = new File(Uri.parse(srcPath).getPath());
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Delete this ?").setMessage(file.getName()).setPositiveButton(getString(R.string.Cancel), null).setNegativeButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (file.exists()) {
                    file.delete();
                    Snackbar.make(actionsMenu, R.string.FileDeletedSuccessfully, Snackbar.LENGTH_LONG).show();
                    finish();
                }
            }
        }).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the player is set up again each time the activity comes back
        // from stop, where onStop kept its position and released it.
        if (getIntent().getExtras() != null) {
            // Read again on each start, so the extra must still be in the intent when the activity
            // returns.
            path = getIntent().getExtras().getString("url");
            initializePlayer(path);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Below API 24 the video pauses here; from API 24 on it keeps playing while the activity
        // is paused, as in multi-window, and stops only in onStop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // From API 28 this runs after onStop, which kept the position before releasing the player.
        outState.putInt(PLAYBACK_TIME, Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? mCurrentPosition : mVideoView.getCurrentPosition());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The position must be read before releasePlayer, since stopPlayback discards the player
        // that holds it.
        mCurrentPosition = mVideoView.getCurrentPosition();
        releasePlayer();
    }

    /**
     * Copies the video at srcPath and shares the copy under title. A failure after the wait
     * message tells the user that the video could not be copied.
     */
    public void shareVideo(Context context, String title, String srcPath) {
        // The wait message shows before the copy, which runs on the calling thread.
        Snackbar.make(actionsMenu, R.string.pleaseWait, Snackbar.LENGTH_LONG).show();
        File src;
        try {
            src = new File(new URL(srcPath).toURI());
            File out = new File(KmUnit.getAppMainPath(context).getAbsolutePath() + "/" + KmCommon.getUniqueId(src.getName()) + ".mp4");
            KmUnit.copyFile(src, out);
            // The copy, not the cached file, is shared, so the share outlives later cache cleanup
            // or deletion.
            FileUtils.shareVideo(context, title, out.getAbsolutePath());
        } catch (Exception err) {
            Toast.makeText(context, R.string.fileCopyFailed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Share and save recompute proxyUrl from path at the moment of the tap, so once caching
     * reaches 100% they get the file: URL that their copy needs. Delete does not recompute it.
     */
    public void initFloat() {
        FloatingActionButton shareButton = findViewById(R.id.action_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HttpProxyCacheServer proxy = MyApp.getProxy(ActVideoPlayerTik.this);
                proxy.registerCacheListener(ActVideoPlayerTik.this, path);

                proxyUrl = proxy.getProxyUrl(path);
                shareVideo(ActVideoPlayerTik.this, "", proxyUrl);
            }
        });
        action_save = findViewById(R.id.action_save);
        action_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpProxyCacheServer proxy = MyApp.getProxy(ActVideoPlayerTik.this);
                proxy.registerCacheListener(ActVideoPlayerTik.this, path);

                proxyUrl = proxy.getProxyUrl(path);
                copyVideo(ActVideoPlayerTik.this, proxyUrl);
                actionsMenu.toggle();
            }
        });
        action_save.setVisibility(View.VISIBLE);
        FloatingActionButton deleteButton = findViewById(R.id.action_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVideo(ActVideoPlayerTik.this, proxyUrl);
                actionsMenu.collapse();
            }
        });
    }

    /**
     * Resolves a video address through getVideoUrl and plays the result; on a network or parse
     * failure it shows a dialog and finishes the activity.
     */
    class ResolveAndPlayTask extends AsyncTask<String, Void, String> {
        ResolveAndPlayTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... strings) {
            // Only the first argument passed to execute is used.
            String url = strings[0];
            try {
                return getVideoUrl(url);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!TextUtils.isEmpty(s)) {
                initializePlayer(s);
            } else {
                androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(ActVideoPlayerTik.this);
                dialog.setMessage("Sorry, Can not Paly This Video");
                dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
                dialog.show();
            }
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Drops this listener from every address it was registered for, whether by
        // initializePlayer or by the buttons.
        MyApp.getProxy(this).unregisterCacheListener(this);
    }

    /**
     * Created once by loadAds; onBackPressed checks isLoaded on it.
     */
    private InterstitialAd mInterstitialAd;
    public void loadInterstitialAd() {
        // Needs mInterstitialAd to exist, so loadAds must run first. The request marks
        // AppConstants.testDeviceId as a test device.
        this.mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice(AppConstants.testDeviceId).build());
        this.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Creates the ad and sets its unit id only on the first call, but requests a new ad on every
     * call.
     */
    public void loadAds(Context context) {
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(AppConstants.adInterstitialId);
        }
        loadInterstitialAd();
    }

    public void onBackPressed() {
        // With no ad, or none loaded yet, back works at once; otherwise the activity finishes only
        // when the ad is closed.
        if (this.mInterstitialAd == null || !this.mInterstitialAd.isLoaded()) {
            super.onBackPressed();
        } else {
            mInterstitialAd.show();
            // This replaces the listener set in loadInterstitialAd.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }
            });

        }
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        String percentsText = String.valueOf(percentsAvailable);

        percents.setText(percentsText);
        action_save.setTitle(percentsText);

        if (percentsAvailable == 100){
            percents.setVisibility(View.INVISIBLE);
            action_save.setIcon(R.drawable.ic_action_download);
            Toast.makeText(getApplicationContext(), "The Video is ready for download", Toast.LENGTH_SHORT).show();
        }
    }
}
