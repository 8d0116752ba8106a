/*
 * Static helpers for a video downloader: pulling the first link out of text, building timestamp
 * strings, choosing storage folders and listing the files found in them. listVideoFiles walks a
 * folder through listFilesRecursive, sorts the result newest first and turns each non-JSON file
 * into a FileItem. findVideoFile picks the folder to scan and falls back to getCacheVideoDir. That
 * fallback path is the app's first external files directory with the package name swapped for a
 * string resource.
 */
package com.obtedor.videodownloader;

import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.obtedor.videodownloader.ui.files.FileItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import org.nibor.autolink.LinkExtractor;
import org.nibor.autolink.LinkSpan;
import org.nibor.autolink.LinkType;

public class AppUtils {
    /**
     * Copied once when the class loads, so later changes to AppConstants.folderName are not seen
     * here.
     */
    private static final String folderName = AppConstants.folderName;

    /**
     * Returns the first URL, www or email link in input, or an empty string otherwise;
     * iterator().next() throws NoSuchElementException when nothing matches, and the catch turns
     * that or any other exception into "".
     */
    public static String extractFirstLink(String input) {
        String link = "";
        try {
            LinkExtractor linkExtractor = LinkExtractor.builder()
                    .linkTypes(EnumSet.of(LinkType.URL, LinkType.WWW, LinkType.EMAIL))
                    .build();
            Iterable<LinkSpan> linkIterator = linkExtractor.extractLinks(input);

            LinkSpan run = linkIterator.iterator().next();
            int beginIndex = run.getBeginIndex();
            int endIndex = run.getEndIndex();

            link = input.substring(beginIndex, endIndex);
        } catch (Exception e) {
            link = "";
        }
        return link;
    }

    public static String currentTimestamp() {
        Date date = new Date();
        // Gives day of month, 24-hour time and milliseconds with no month or year; the 5th at
        // 14:03:09.123 becomes "05140309123".
        SimpleDateFormat formatter = new SimpleDateFormat("ddHHmmssSS", Locale.US);
        return formatter.format(date);
    }

    public static List<FileItem> listVideoFiles(File videoDir) {
        List<FileItem> fileItems = new ArrayList<>();
        List<File> videofiles = listFilesRecursive(videoDir);
        // Newest files first
        Collections.sort(videofiles, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                // Compares explicitly rather than subtracting, so a large long difference cannot
                // overflow an int result.
                if (file1.lastModified() > file2.lastModified()) {
                    return -1;
                } else if (file1.lastModified() < file2.lastModified()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        for (File file : videofiles) {
            // Files ending in .json are left out; every other file becomes a FileItem of name,
            // byte length, 0 and absolute path.
            if (!file.getName().endsWith(".json")) {
                FileItem item = new FileItem(file.getName(), file.length(), 0, file.getAbsolutePath());
                fileItems.add(item);
            }
        }
        return fileItems;
    }

    /**
     * Depth-first: a subfolder's files are spliced in where the subfolder sits, and folders
     * themselves are never returned.
     */
    public static List<File> listFilesRecursive(File directory) {
        List<File> files = new ArrayList<>();
        // listFiles returns null when the directory is missing or unreadable, which lists nothing.
        File[] children = directory.listFiles();
        if (children == null) {
            return files;
        }
        for (File file : children) {
            if (!file.isDirectory()) {
                files.add(file);
            } else {
                files.addAll(listFilesRecursive(file));
            }
        }
        return files;
    }

    /**
     * Returns the first clip item's text only when the primary clip is plain text; no clipboard
     * service, no clip or another type gives null.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null || clipboardManager.getPrimaryClipDescription() == null) {
            return null;
        }
        boolean isTextPlain = clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
        return isTextPlain ? clipboardManager.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    /**
     * "mounted" is the value of Environment.MEDIA_MOUNTED; mkdir creates only the last path level,
     * so the storage root must already exist.
     */
    public static File getDownloadDir(Context context) {
        File file;

        if ("mounted".equals(Environment.getExternalStorageState())) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            file = new File(path + '/' + folderName);
            if (!file.exists()) {
               file.mkdir();
            }
            return file;
        }
        return new File(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * Same choice as getDownloadDir, returned as an absolute path string.
     */
    public static String getDownloadDirPath(Context context) {
         File file;
        if("mounted".equals(Environment.getExternalStorageState())) {
            file = new File(Environment.getExternalStorageDirectory(),
                    folderName);
            if (!file.exists()) {
                file.mkdir();
            }
        }else {
            file = new File(Environment.DIRECTORY_DOWNLOADS);
        }
        return file.getAbsolutePath();
    }

    /**
     * Tries the storage root joined with a string resource, then the cache video folder if it
     * exists, and finally returns the cache video folder even when missing, so the result is never
     * null. The same two checks run again after the mounted branch, so an unmounted state still
     * tries both paths.
     */
    public static File findVideoFile(Context context) {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            String folderPath = context.getString(R.string.notification_text_content2);
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The resource text is appended with no separator, so it must start with "/" to name a
            // child of the root.
            File file = new File(path + folderPath);
            if (file.exists()) {
                return file;
            }
            File cacheVideoDir = getCacheVideoDir(context);
            if(cacheVideoDir.exists()){
                return cacheVideoDir;
            }
        }
        String folderPath = context.getString(R.string.notification_text_content2);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(path + folderPath);
        if (file.exists()) {
            return file;
        }
        File cacheVideoDir = getCacheVideoDir(context);
        if(cacheVideoDir.exists()){
            return cacheVideoDir;
        }
        return getCacheVideoDir(context);
    }

    /**
     * Builds "<first external files dir>/yy_video", then String.replace swaps every occurrence of
     * this app's package name in that path for the name from a string resource.
     */
    public static File getCacheVideoDir(Context context) {
        File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null);
        File externalFilesDir = externalFilesDirs[0];
        File yyDir = new File(externalFilesDir, "yy_video");
        String path = yyDir.getAbsolutePath();
        String newPkgName = context.getString(R.string.notification_text_PackgeName);
        String changedPath = path.replace(context.getPackageName(), newPkgName);
        return new File(changedPath);
    }
}
