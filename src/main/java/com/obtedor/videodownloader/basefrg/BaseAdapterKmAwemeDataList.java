/*
 * RecyclerView adapter that binds a list of VideoList items to rows, where a null entry stands for
 * a loading row. getItemViewType picks the row kind, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills item rows through populateItemRows. Taps on a row's play
 * button and long presses on its thumbnail go to the OnMenuClick callback with that row's item.
 * Static helpers format sizes and counts as short text.
 */
package com.obtedor.videodownloader.basefrg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.obtedor.videodownloader.R;
import com.obtedor.videodownloader.basefrg.feed.VideoList;

import java.text.DecimalFormat;
import java.util.List;

public class BaseAdapterKmAwemeDataList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private Context mContext;
    private OnMenuClick onMenuClick;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * The caller's list itself is kept; null entries mark loading rows.
     */
    private List<VideoList> movieList;

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnMenuClick {
        void OnDelete(VideoList movie);

        void OnPlay(VideoList movie);

        void OnShare(VideoList movie);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView likes;

        public ImageView thumbnail;
        public ImageView authorInfosImg;
        public TextView txvauthorInfosName;
        public ImageView btnPlay;

        MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.title);
            likes = view.findViewById(R.id.txvprice);
            thumbnail = view.findViewById(R.id.img_view);
            authorInfosImg = view.findViewById(R.id.authorInfosImg);
            txvauthorInfosName = view.findViewById(R.id.txvauthorInfosName);
            btnPlay = view.findViewById(R.id.btnPlayvideo);
        }
    }

    /**
     * Scales by 1000, not 1024, and switches unit only above 1: 1,500,000 gives "1.5 m", while
     * exactly 1000 gives "1000.0 ".
     */
    public static String formatFileSize(long size) {
        String hrSize = null;
        double b = size;
        double k = size / 1000.0d;
        double m = (k / 1000.0d);
        DecimalFormat dec = new DecimalFormat("0.0");
        if (m > 1.0d) {
            hrSize = dec.format(m).concat(" m");
        } else if (k > 1.0d) {
            hrSize = dec.format(k).concat(" K");
        } else {
            hrSize = dec.format(b).concat(" ");
        }
        return hrSize;
    }

    BaseAdapterKmAwemeDataList(Context mContext, List<VideoList> movieLst, OnMenuClick onMenuClick) {
        this.mContext = mContext;
        this.movieList = movieLst;
        this.onMenuClick = onMenuClick;
    }

    BaseAdapterKmAwemeDataList(Context mContext, List<VideoList> movieLst, OnMenuClick onMenuClick, boolean forFavorite) {
        this.mContext = mContext;
        this.movieList = movieLst;
        this.onMenuClick = onMenuClick;
    }

    private void showLoadingView(LoadingViewHolder viewHolder, int position) {
    }

    /**
     * Includes null loading entries.
     */
    public int getItemCount() {
        return this.movieList.size();
    }

    public int getItemViewType(int position) {
        return this.movieList.get(position) == null ? this.VIEW_TYPE_LOADING : this.VIEW_TYPE_ITEM;
    }

    /**
     * The suffix comes from the power of 1000: 1234 gives power 1 and "1.2k"; 12345 gives "12.3k",
     * which the length check cuts to "12k". Values from 10^15 up would index past the last suffix,
     * so they must stay below that.
     */
    public static String formatValue(double value) {
        String result;
        DecimalFormat format = new DecimalFormat("#,###.#");
        // values below 1 (e.g. zero likes) get no suffix
        int power = Math.max(0, ((int) StrictMath.log10(value)) / 3);
        result = format.format(value / Math.pow(10.0D, power * 3)) + " kmbt".charAt(power);
        if (result.length() > 4) {
            // Drops the dot and all decimals, e.g. "999.5 " becomes "999 ".
            result = result.replaceAll("\\.[0-9]+", "");
        }
        return result;
    }

    private void populateItemRows(MyViewHolder viewHolder,final int position) {
        final VideoList movie=movieList.get(position);
        // Loading rows have a null entry and are left as they are.
        if (movie == null) {
            return;
        }

        viewHolder.name.setText(movie.postId);
        viewHolder.likes.setText(movie.coverUrl);

        // An item with no cover gets the placeholder, so the rest of the row still binds.
        Uri uri = movie.coverUrl == null ? null : Uri.parse(movie.coverUrl);
        RequestBuilder<Drawable> coverRequest = Glide.with(mContext).load(uri).placeholder(R.drawable.placeholder);
        // Glide first shows the image at 90% of the target size while the full one loads.
        coverRequest.thumbnail(0.9f);
        coverRequest.into(viewHolder.thumbnail);


        viewHolder.likes.setText("❤  " + formatValue(movie.likeCount));
        // Listeners are set again on every bind, so a recycled holder reports the item now shown
        // rather than an earlier one.
        viewHolder.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAdapterKmAwemeDataList.this.onMenuClick.OnPlay(movie);
            }
        });
        viewHolder.txvauthorInfosName.setText(movie.nickname);

        viewHolder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BaseAdapterKmAwemeDataList.this.onMenuClick.OnDelete(movie);
                // Returning false leaves the long press unconsumed for the view's default
                // handling.
                return false;
            }
        });
    }

    /**
     * Any exception while binding is caught, so one bad item leaves its row partly filled rather
     * than stopping the list.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MyViewHolder) {
            try {
                populateItemRows((MyViewHolder) viewHolder, i);
                return;
            } catch (Exception e) {
                new Gson().toJson(movieList.get(i));
                return;
            }
        } else if (viewHolder instanceof LoadingViewHolder) {
            showLoadingView((LoadingViewHolder) viewHolder, i);
            return;
        } else {
            return;
        }
    }

    /**
     * Any view type other than VIEW_TYPE_ITEM gets the loading layout.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == this.VIEW_TYPE_ITEM) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_tik, parent, false));
        }
        return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
    }

    /**
     * Swaps the list reference without notifying the RecyclerView; the caller must report the
     * change itself.
     */
    public void setList(List<VideoList> list) {
        this.movieList = list;
    }
}
