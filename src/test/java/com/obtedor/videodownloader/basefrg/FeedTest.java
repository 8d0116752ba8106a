/*
 * Tests the trending feed that AppFrg hosts. One test waits for the feed fragment to load the
 * videos into a two-column grid and then plays the first one. Another swaps in OfflineFrg, whose
 * every load throws, to check the reload guard and the error message. The remaining tests call the
 * adapter, the like and size formatters and the grid spacing decoration directly.
 */
package com.obtedor.videodownloader.basefrg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtedor.videodownloader.R;
import com.obtedor.videodownloader.Wait;
import com.obtedor.videodownloader.basefrg.feed.VideoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /** A feed whose every load fails. */
    public static class OfflineFrg extends BaseFrg {
        /**
         * Throwing here makes every load fail the same way.
         */
        @Override
        public void onRefreshlist(boolean show) {
            throw new IllegalStateException("offline");
        }
    }

    @Test
    public void showsTheServersVideosTwoToARowAndPlaysOne() throws Exception {
        AppFrg activity = Robolectric.buildActivity(AppFrg.class).setup().get();
        final NewFrg feed = (NewFrg) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        final RecyclerView grid = feed.getView().findViewById(R.id.rcyclr_view);
        // Waits until the adapter is set and the first row is laid out, running the main looper
        // while the load works in the background.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(0) != null;
            }
        });
        // Six videos in two columns make three rows.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("mira.dance", ((TextView) first.findViewById(R.id.txvauthorInfosName)).getText().toString());
        assertEquals("❤  1.5k", ((TextView) first.findViewById(R.id.txvprice)).getText().toString());

        first.findViewById(R.id.btnPlayvideo).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActVideoPlayerTik.class.getName(), play.getComponent().getClassName());
        // The play button starts the player with the video's address in the "url" extra.
        assertEquals("http://videos.test/videos/1.mp4", play.getStringExtra("url"));
    }

    @Test
    public void aFailedLoadShowsTheMessageAndTheReloadButton() throws Exception {
        AppFrg activity = Robolectric.buildActivity(AppFrg.class).setup().get();
        final OfflineFrg feed = new OfflineFrg();
        // commitNow attaches the fragment right away, so its first load has started before
        // videoLoadTask is read.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, feed).commitNow();
        // The first load has not finished yet, so reload starts no second one.
        BaseFrg.VideoLoadTask loading = feed.videoLoadTask;
        feed.btnReload.performClick();
        assertSame(loading, feed.videoLoadTask);
        // Once the throwing load ends, the reload button becomes visible and the message below is
        // shown.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feed.btnReload.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Can Not get Videos Data ... \n Please Check Internet Connection ", feed.textViewNoData.getText().toString());
    }

    @Test
    public void aRowWithNoCoverStillBindsItsOwnVideo() {
        AppFrg activity = Robolectric.buildActivity(AppFrg.class).setup().get();
        // One row has a cover and one has none. Binding both into the same holder checks that the
        // second bind sets its own name and play target instead of keeping the first's.
        VideoList covered = new VideoList();
        covered.coverUrl = "http://videos.test/covers/1.png";
        covered.nickname = "mira.dance";
        VideoList bare = new VideoList();
        bare.nickname = "lazy.cat";
        final List<VideoList> played = new ArrayList<>();
        BaseAdapterKmAwemeDataList adapter = new BaseAdapterKmAwemeDataList(activity, Arrays.asList(covered, bare), new BaseAdapterKmAwemeDataList.OnMenuClick() {
            public void OnDelete(VideoList movie) {
            }

            public void OnPlay(VideoList movie) {
                played.add(movie);
            }

            public void OnShare(VideoList movie) {
            }
        });
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("lazy.cat", ((TextView) row.itemView.findViewById(R.id.txvauthorInfosName)).getText().toString());
        row.itemView.findViewById(R.id.btnPlayvideo).performClick();
        assertEquals(Arrays.asList(bare), played);
    }

    @Test
    public void backIsNotHeldWithNoAdLoaded() {
        AppFrg activity = Robolectric.buildActivity(AppFrg.class).setup().get();
        // No interstitial has loaded, so back finishes the activity at once.
        activity.onBackPressed();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void formatsLikesAndSizesAtTheirEdges() {
        // Below 1000 a value keeps its digits plus a space. Thousands show as whole k, so 123,456
        // becomes "123k". Millions keep one decimal, so 1,234,567 becomes "1.2m".
        assertEquals("0 ", BaseAdapterKmAwemeDataList.formatValue(0));
        assertEquals("999 ", BaseAdapterKmAwemeDataList.formatValue(999));
        assertEquals("1k", BaseAdapterKmAwemeDataList.formatValue(1000));
        assertEquals("123k", BaseAdapterKmAwemeDataList.formatValue(123_456));
        assertEquals("1.2m", BaseAdapterKmAwemeDataList.formatValue(1_234_567));
        // Sizes switch to K only above 1000, so 1000 stays "1000.0 " while 1001 becomes "1.0 K";
        // 1,500,000 becomes "1.5 m".
        assertEquals("1000.0 ", BaseAdapterKmAwemeDataList.formatFileSize(1000));
        assertEquals("1.0 K", BaseAdapterKmAwemeDataList.formatFileSize(1001));
        assertEquals("1.5 m", BaseAdapterKmAwemeDataList.formatFileSize(1_500_000));
    }

    @Test
    public void gridSpacingSplitsEachGapEvenly() {
        // A one-element array lets the overridden getChildAdapterPosition report whatever position
        // the next check sets.
        final int[] position = new int[1];
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication()) {
            @Override
            public int getChildAdapterPosition(View child) {
                return position[0];
            }
        };
        // GridSpacingItemDecoration is an inner class, so it needs a BaseFrg instance; an
        // unattached OfflineFrg serves.
        BaseFrg frg = new OfflineFrg();
        // Spacing 18 over 2 columns with edges. Position 0 (column 0, first row) gets 18 left, 9
        // right and 18 top and bottom. Position 3 (column 1, second row) gets 9 left, 18 right, no
        // top and 18 bottom.
        assertOffsets(frg.new GridSpacingItemDecoration(2, 18, true), parent, position, 0, new Rect(18, 18, 9, 18));
        assertOffsets(frg.new GridSpacingItemDecoration(2, 18, true), parent, position, 3, new Rect(9, 0, 18, 18));
        // Without edges, position 1 (column 1, first row) gets only 9 on the left. Position 2
        // (column 0, second row) gets 9 on the right and 18 on top.
        assertOffsets(frg.new GridSpacingItemDecoration(2, 18, false), parent, position, 1, new Rect(9, 0, 0, 0));
        assertOffsets(frg.new GridSpacingItemDecoration(2, 18, false), parent, position, 2, new Rect(0, 18, 9, 0));
    }

    /**
     * Sets the position first, then asks for the offsets of a fresh view against a fresh state.
     */
    private static void assertOffsets(RecyclerView.ItemDecoration decoration, RecyclerView parent, int[] position, int at, Rect expected) {
        position[0] = at;
        Rect out = new Rect();
        decoration.getItemOffsets(out, new View(parent.getContext()), parent, new RecyclerView.State());
        assertEquals(expected, out);
    }
}
