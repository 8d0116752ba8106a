/*
 * Feeds a RecyclerView from a list of FileItem. Each row is inflated from item_file and shows the
 * name and the formatted size. A row click, share or delete hands that row's item to one of the
 * three listener callbacks.
 */
package com.obtedor.videodownloader.ui.files;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtedor.videodownloader.R;
import com.obtedor.videodownloader.basefrg.BaseAdapterKmAwemeDataList;

import java.util.List;

/**
 * Rows of downloaded files with their name and size; a null list shows no rows.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {
    private final Context context;
    private final OnItemActionListener listener;
    /**
     * Not final, because setList replaces it, and it may be null.
     */
    private List<FileItem> list;

    public interface OnItemActionListener {
        void onItemClick(FileItem fileItem);

        void onItemShare(FileItem fileItem);

        void onItemDelete(FileItem fileItem);
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView size;
        Button share;
        Button delete;

        FileViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txvFileName);
            size = view.findViewById(R.id.txvFileSize);
            share = view.findViewById(R.id.btnShare);
            delete = view.findViewById(R.id.btnDelete);
        }
    }

    public FileListAdapter(Context context, List<FileItem> list, OnItemActionListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * This does not notify the adapter; callers refresh it themselves.
     */
    public void setList(List<FileItem> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return list == null ? 0 : list.size();
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        // The item is final so the three listeners capture this row's item. A recycled holder gets
        // all three listeners replaced at its next bind, so a click never reaches an earlier item.
        final FileItem item = list.get(position);
        holder.name.setText(item.getName());
        // For example, a size of 2,000,000 shows as "2.0 m", as MainActivityTest expects.
        holder.size.setText(BaseAdapterKmAwemeDataList.formatFileSize(item.getSize()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor must be given a
                // non-null one before any click.
                listener.onItemClick(item);
            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemShare(item);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemDelete(item);
            }
        });
    }
}
