/*
 * Shows a two-column grid of videos with swipe-to-refresh, a reload button, a no-data text and a
 * banner ad, while subclasses supply the data through onRefreshlist. onViewCreated starts a
 * VideoLoadTask. Its background step calls onRefreshlist to fill itemsList, and its post step
 * calls notifyDataSetChanged to build or refresh the adapter, or to show an error state. Scrolling
 * to the last item and pressing reload start further loads, but only while isLoading is false. The
 * tasks and the view methods share the fields errorMSG, isLoading and isDestroy, and tapping an
 * item opens a player activity with its URL.
 */
package com.obtedor.videodownloader.basefrg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtedor.videodownloader.R;
import com.obtedor.videodownloader.basefrg.feed.VideoList;
import com.obtedor.videodownloader.f.AdsManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFrg extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseEvent {

   /**
    * The most recent load task, kept so onDestroy can cancel it; each call to loaddata replaces
    * it.
    */
   VideoLoadTask videoLoadTask;
   private static final String TAG = BaseFrg.class.getSimpleName();
   /**
    * Ad manager of the current view; it is released when the view is recreated and in onDestroy.
    */
   AdsManager adsLast;
   Button btnReload;
   private BaseAdapterKmAwemeDataList mAdapter;
   /**
    * Reset to null before each load and set to the exception message when the background step
    * throws; a non-null value makes notifyDataSetChanged take its error branch.
    */
   public String errorMSG;


   public String path = "";
   /**
    * Set by a task's onPreExecute and by onDestroy; while it is true, VideoLoadTask.onPostExecute
    * leaves the views alone.
    */
   public boolean isDestroy = false;
   /**
    * Shared with the adapter, which receives this same list; subclasses append to it during the
    * background step.
    */
   public List<VideoList> itemsList = new ArrayList<>();
   /**
    * True from a load task's onPreExecute until its onPostExecute; while set, scroll and button
    * presses start no new load.
    */
   boolean isLoading = false;

    SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recyclerView;
    TextView textViewNoData;

    public BaseFrg() {
    }


    /**
     * Converts density-independent pixels to rounded pixels for the current display, e.g. 9 dp at
     * density 2.0 gives 18 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // The grid's GridLayoutManager is a subclass of LinearLayoutManager, so this cast
                // holds for the manager set in onCreateView.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Another page is requested only when no load is flagged and the last completely
                // visible position is the index of the last item in itemsList.
                if (!isLoading) {
                    if (linearLayoutManager != null &&
                            linearLayoutManager.findLastCompletelyVisibleItemPosition() == itemsList.size() - 1) {
                        // Passing an empty marker leaves the task's inTop flag false.
                        loaddata("");
                    }
                }
            }
        });
    }

    public void Show_Ads(LinearLayout ll_bannerad) {
        // A recreated view replaces the ads of the one before, so those are released first.
        if (adsLast != null) {
            adsLast.destroy();
        }
        // Builds a new manager bound to the hosting activity and initializes it before the banner
        // is placed into the given layout.
        adsLast = new AdsManager(getActivity());
        adsLast.initialize(getActivity());
        adsLast.showLargeBanner(ll_bannerad);
    }

    /**
     * A new task is created on every call because an AsyncTask instance can run only once; the
     * value "top" makes the task call onRefreshlist with true. The argument given to execute is
     * not read by doInBackground.
     */
    public void loaddata(String maxcurr) {

        videoLoadTask = new VideoLoadTask(maxcurr);
        videoLoadTask.execute("");
    }

    /**
     * Stops the refresh spinner before anything else, and returns early once the fragment has no
     * activity. With an error it shows a toast and the message, and it reveals the reload button
     * only when the list is null or empty, so loaded items stay in place. For example, a failed
     * second load with 16 items keeps the grid and hides the button. Without an error, an empty
     * list shows a retry text; otherwise the adapter is created once with the play callback, or
     * handed the list again, and then notified.
     */
    public void notifyDataSetChanged() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (getActivity() == null) {
            return;
        }
        if (errorMSG != null) {
            Toast.makeText(getActivity(), "Can Not get Videos Data ... \n Please Check Internet Connection ", Toast.LENGTH_LONG).show();
            textViewNoData.setText("Can Not get Videos Data ... \n Please Check Internet Connection ");
            textViewNoData.setVisibility(View.VISIBLE);
            if (itemsList == null) {
                btnReload.setVisibility(View.VISIBLE);
                textViewNoData.setVisibility(View.VISIBLE);
                return;
            } else if (this.itemsList.size() < 1) {
                btnReload.setVisibility(View.VISIBLE);
                textViewNoData.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (this.itemsList == null) {
            textViewNoData.setText("Can Not get Videos Data ... \n Please try another time ");
            textViewNoData.setVisibility(View.VISIBLE);
            btnReload.setVisibility(View.VISIBLE);
            return;
        } else if (this.itemsList.size() == 0) {
            textViewNoData.setText("Can Not get Videos Data ... \n Please try another time ");
            textViewNoData.setVisibility(View.VISIBLE);
            btnReload.setVisibility(View.VISIBLE);
            return;
        } else {
            textViewNoData.setVisibility(View.GONE);
            if (this.mAdapter == null) {
                mAdapter = new BaseAdapterKmAwemeDataList(getActivity(), itemsList, new BaseAdapterKmAwemeDataList.OnMenuClick() {
                    @Override
                    public void OnPlay(final VideoList video) {
                        // The adapter reports the tapped video, which is opened through playVideo.
                        playVideo(getContext(),video);
                    }

                    @Override
                    public void OnShare(VideoList video) {

                    }

                    @Override
                    public void OnDelete(VideoList video) {

                    }
                });
                recyclerView.setAdapter(this.mAdapter);
            } else {
                // The adapter already holds this list; setting it again before notifying keeps the
                // two in step.
                mAdapter.setList(itemsList);
            }
            this.mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Inflates the grid layout and wires it in order: views, a two-column grid with 9 dp spacing
     * including outer edges, the animator, the refresh and scroll listeners, the banner ad and the
     * reload button. The first load is started later, in onViewCreated.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_gallery, container, false);


        mSwipeRefreshLayout = root.findViewById(R.id.swiperefresh);
        btnReload = root.findViewById(R.id.btnReload);
        recyclerView = root.findViewById(R.id.rcyclr_view);
        textViewNoData = root.findViewById(R.id.txvNoDataLoad);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        int spanCount = 2;
        int spacing = dpToPx(9);
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initScrollListener();
        // Banner ads are set up every time the view is created; Show_Ads releases the previous
        // ones, and onDestroy the last.
        Show_Ads(root.findViewById(R.id.layADS));

        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press while a load is running is ignored, so no second task runs in parallel.
                if (!BaseFrg.this.isLoading) {
                    loaddata("");
                }
            }
        });
        return root;
    }

    /**
     * Marks the fragment destroyed so a task that is still running skips its view update, releases
     * the ads, and cancels the task with interruption; a cancelled AsyncTask calls onCancelled
     * instead of onPostExecute.
     */
    public void onDestroy() {
        this.isDestroy = true;
        if (adsLast != null) {
            adsLast.destroy();
        }
        if (videoLoadTask != null) {
            videoLoadTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * A swipe only stops the spinner and starts no load.
     */
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

            // Each new view starts its own first load.
            loaddata("");

    }

    /**
     * Rewrites every "_4.mp4" in the URL to ".mp4", for example ".../abc_4.mp4" becomes
     * ".../abc.mp4", and passes the result as the "url" extra. The context is used only to build
     * the intent, which is started through the fragment.
     */
    public void playVideo(Context context, VideoList video) {
        String url = video.videoUrl.replace("_4.mp4", ".mp4");
        Intent intent = new Intent(context, ActVideoPlayerTik.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Spaces grid cells evenly by giving each column a share of the gap. Integer division is used,
     * so the spacing should be divisible by spanCount for exact gaps.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets( Rect outRect, View view,  RecyclerView parent,  RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 2 and spacing 18, column 0 gets left 18 and right 9, and column 1
                // gets left 9 and right 18, so both outer edges and the middle gap come to 18.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top margin; every other row is separated by the bottom
                // margin of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, column 0 gets left 0 and right 9, and column 1 gets left 9 and
                // right 0 (spacing 18, two columns); rows after the first get a top gap.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


    /**
     * A load that blocks the screen with a non-cancelable progress dialog, runs
     * onRefreshlist(false), then holds for five seconds before updating the views and dismissing
     * the dialog. Unlike VideoLoadTask, it does not touch isDestroy.
     */
    public class DialogLoadTask extends AsyncTask {

        Context mcontext;
        Dialog dialog;

        public DialogLoadTask(Activity mcontext) {



            this.mcontext = mcontext;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            try {

                onRefreshlist(false);
                // Keeps the dialog on screen five more seconds after the list has been fetched.
                Thread.sleep(5000);

            } catch (Exception e2) {
                errorMSG = e2.getMessage();
                System.out.println(e2.getMessage());
            }
            return null;
        }


        protected void onPostExecute(Object Obj) {
            super.onPostExecute(Obj);
            // Clears the loading flag before the views are refreshed, then closes the dialog that
            // onPreExecute opened.
            isLoading = false;
            notifyDataSetChanged();
            dialog.dismiss();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            errorMSG = null;
            isLoading = true;
            mSwipeRefreshLayout.setRefreshing(true);
            textViewNoData.setVisibility(View.VISIBLE);
            textViewNoData.setText("Please Waite ... Get Videos Info");
            btnReload.setVisibility(View.INVISIBLE);

            View view = LayoutInflater.from(mcontext).inflate(R.layout.progress_dialog_box, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
            builder.setView(view);
            // Back presses cannot close the dialog; only onPostExecute dismisses it.
            builder.setCancelable(false);
            dialog = builder.create();
            dialog.show();

        }
    }

    public class VideoLoadTask extends AsyncTask<String, String, Void> {

        String maxcurr;
        /**
         * Gives onPostExecute a way to reach the fragment only while it is still reachable.
         */
        WeakReference<BaseFrg> weakFragment= new WeakReference<>(BaseFrg.this);
/**
 * Set in onPreExecute when the marker is "top", and passed on to onRefreshlist.
 */
boolean inTop=false;


        public VideoLoadTask(String maxcurr) {
            this.maxcurr = maxcurr;

        }

        protected Void doInBackground( String... strings) {
            if (weakFragment.get() == null) {
                return null;
            }
            try {
                // Clears the flag set in onPreExecute, so onPostExecute updates the views only
                // when this background step actually ran, and the fragment was not destroyed
                // meanwhile.
                isDestroy = !isAdded();
                // Runs on the background thread, so subclasses must not touch views inside
                // onRefreshlist.
                onRefreshlist(inTop);
            } catch (Exception e4) {
                // Only the message is kept; the post step then shows the error state.
                errorMSG = e4.getMessage();
            }

            return null;
        }

        protected void onPostExecute( Void voids) {
            super.onPostExecute(voids);
            // Cleared before the early return, so later loads are still allowed after a skipped
            // update.
            isLoading = false;
            if (isDestroy) {
                return;
            }
            if (weakFragment.get() != null) {
                weakFragment.get().notifyDataSetChanged();
            }
        }

        /**
         * Runs on the main thread before the background step. It resets the error, raises the
         * isDestroy and isLoading flags, shows the spinner and the wait text, and hides the reload
         * button. maxcurr must not be null, because equals is called on it.
         */
        protected void onPreExecute() {
            errorMSG = null;
            isDestroy = true;
            isLoading = true;
            mSwipeRefreshLayout.setRefreshing(true);
            textViewNoData.setVisibility(View.VISIBLE);
            textViewNoData.setText("Please Waite ...\n Get Videos Info");
            btnReload.setVisibility(View.INVISIBLE);
            if (this.maxcurr.equals("top")) {
inTop = true;
            }
        }
    }
}
