/*
 * Shows downloaded video files in a horizontal list and lets the user play, share or delete each
 * one. onCreate sets the layout and calls setupRecyclerView, which wires the RecyclerView and
 * adapter and then loads the files. loadFileItems scans the folder chosen by
 * AppUtils.findVideoFile and pushes the list into the adapter. A delete reloads the whole list.
 */
package com.obtedor.videodownloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtedor.videodownloader.ui.files.FileItem;
import com.obtedor.videodownloader.basefrg.ActVideoPlayerTik;
import com.obtedor.videodownloader.ui.files.FileListAdapter;
import com.obtedor.videodownloader.util.FileUtils;

import java.io.File;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Null until the first successful scan; the adapter is built with this value before
     * loadFileItems fills it.
     */
    private List<FileItem> fileItems;
    private FileListAdapter adapter;


    /**
     * Needs adapter set, so it may only run after setupRecyclerView creates it; if the scan
     * throws, the previous list, null on a first failure, goes to the adapter.
     */
    private void loadFileItems() {
        File file = AppUtils.findVideoFile(MainActivity.this);
        if (file != null) {
            try {
                fileItems = AppUtils.listVideoFiles(file);
            } catch (Exception e) {
                // The previous list is kept when the folder can't be read
            }
        }
        // Update the adapter with the new file items and refresh the layout
        adapter.setList(fileItems);
        adapter.notifyDataSetChanged();
    }

    private void setupRecyclerView() {
        FileListAdapter.OnItemActionListener onItemActionListener = new FileListAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(FileItem fileItem) {
                Intent intent = new Intent(MainActivity.this, ActVideoPlayerTik.class);
                intent.putExtra("url", Uri.fromFile(new File(fileItem.getPath())).toString());
                startActivity(intent);
            }

            @Override
            public void onItemShare(FileItem fileItem) {
                FileUtils.shareVideo(MainActivity.this, fileItem.getName(), fileItem.getPath());
            }

            @Override
            public void onItemDelete(FileItem fileItem) {
                FileUtils.showDeleteDialog(MainActivity.this, new File(fileItem.getPath()), new FileUtils.OnDeleteListener() {
                    @Override
                    public void onDeleted(File file) {
                        // Rescans the folder so the removed file drops out of the list.
                        loadFileItems();
                    }
                });
            }
        };

        recyclerView = findViewById(R.id.rv_main);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FileListAdapter(this, fileItems, onItemActionListener);
        recyclerView.setAdapter(adapter);

        // Runs last because loadFileItems uses the adapter built just above.
        loadFileItems();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupRecyclerView();
    }
}
