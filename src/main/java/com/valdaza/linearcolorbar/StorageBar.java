/*
 * Binds a usage bar and its label and text views, found in a parent layout, to one storage source,
 * then shows total, free and used bytes as coloured ratios and formatted sizes. Picking a bar
 * type, in the constructor or later, sets the path, the label and a StatFs. updateStorageUsage
 * reads filesystem stats and updateMemoryUsage reads /proc/meminfo through MemoryUtil, and both
 * then call setStorageValues. Callers can instead set the three values through the setters and
 * call setStorageValues themselves. The last shown used and free values are cached so that text is
 * only rewritten when it changes.
 */
package com.valdaza.linearcolorbar;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.ViewIds;

public class StorageBar {

    public enum StorageBarType {

        Internal_Storage_Bar,
        External_Storage_Bar,
        System_Storage_Bar,
        Memory_Storage_Bar,
        Custom
    }

    public static final String DATA_DIRECTORY = "/data";
    /**
     * Evaluated once, when the class is loaded, from the platform's external storage root.
     */
    public static final String EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String ANDROID_SYSTEM_DIRECTORY = "/system";

	private Context mContext;
	private String mPath;
	private LinearColorBar mColorBar;
	private TextView mStorageChartLabel;
	private TextView mUsedMemoryText;
    private TextView mFreeMemoryText;
    private StorageBarType mStorageBarType;

    private StatFs mFileStat;
    private long mTotalStorage;
    private long mFreeStorage;
    private long mUsedStorage;
    /**
     * Last used value written to the text view; -1 means the text was cleared.
     */
    private long mLastUsedMemory;
    private long mLastFreeMemory;

	/**
	 * The parent must contain all four view ids, since each is cast and used without a null check;
	 * the type is applied last because it writes the label view.
	 */
	public StorageBar(Context context, ViewGroup parent, StorageBarType sbt) {
		mContext = context;
		mColorBar = (LinearColorBar) parent.findViewById(ViewIds.linear_color_bar);
		mStorageChartLabel = (TextView) parent.findViewById(ViewIds.storage_chart_label);
		mUsedMemoryText = (TextView) parent.findViewById(ViewIds.used_memory_text);
		mFreeMemoryText = (TextView) parent.findViewById(ViewIds.free_memory_text);

        setStorageBarType(sbt);
	}

    private String formatFileSize(long fileSize) {
        // API level 5 and above use the short format, which drops precision; older levels fall
        // back to the full format.
        if (Build.VERSION.SDK_INT >= 5) {
            return Formatter.formatShortFileSize(mContext, fileSize);
        } else {
            return Formatter.formatFileSize(mContext, fileSize);
        }
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // A dp equals one pixel at 160 dpi, so at 320 dpi 4 dp gives 8 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static int convertDpToPixels(float dp, Context context) {
        // The cast truncates, so 2.7 px becomes 2.
        return (int) convertDpToPixel(dp, context);
    }

    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public static int convertPixelsToDps(float pixels, Context context) {
        return (int) convertPixelsToDp(pixels, context);
    }

    public long getFreeStorage() {
        return mFreeStorage;
    }

    public LinearColorBar getLinearColorBar() {
        return mColorBar;
    }

    public String getPath() {
        return mPath;
    }

    public StorageBarType getStorageBarType() {
        return mStorageBarType;
    }

    public long getTotalStorage() {
        return mTotalStorage;
    }

    public long getUsedStorage() {
        return mUsedStorage;
    }

    public void hideStorageChartLabel() {
        // The 5 dp top padding, against 25 dp when the label is shown, lets the bar move up into
        // the space the hidden label freed.
        final int sidePadding = convertDpToPixels(4.0f, mContext);
        final int topPadding = convertDpToPixels(5.0f, mContext);
        final int bottomPadding = convertDpToPixels(1.0f, mContext);

        mStorageChartLabel.setVisibility(View.GONE);
        mColorBar.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
    }

    public boolean isStorageChartLabelVisible() {
        return mStorageChartLabel.getVisibility() == View.VISIBLE;
    }

    public void setFreeStorage(long freeStorage) {
        mFreeStorage = freeStorage;
    }

	public void setLabel(int resId) {
		setLabel(mContext.getString(resId));
	}

	public void setLabel(String label) {
		mStorageChartLabel.setText(label);
	}

    public void setPath(String path) {
        mPath = path;
    }

    public void setStorageBarType(StorageBarType barType) {
        mStorageBarType = barType;
        // Memory_Storage_Bar sets only the label and leaves any earlier path and StatFs in place;
        // Custom uses the external path but sets no label.
        switch (mStorageBarType) {

            case Internal_Storage_Bar:
                mPath = DATA_DIRECTORY;
                setLabel(AppStrings.internal_storage);
                mFileStat = new StatFs(mPath);
                break;

            case External_Storage_Bar:
                mPath = EXTERNAL_STORAGE_DIRECTORY;
                setLabel(AppStrings.external_storage);
                mFileStat = new StatFs(mPath);
                break;

            case System_Storage_Bar:
                mPath = ANDROID_SYSTEM_DIRECTORY;
                setLabel(AppStrings.system_storage);
                mFileStat = new StatFs(mPath);
                break;

            case Memory_Storage_Bar:
                setLabel(AppStrings.memory);
                break;

            case Custom:
            default:
                mPath = EXTERNAL_STORAGE_DIRECTORY;
                mFileStat = new StatFs(mPath);
                break;
        }
    }

    /**
	 *  Updates the LinearColorBar based on mTotalStorage, mUsedStorage and mFreeStorage
	 */
    public void setStorageValues() {
        // Guards the divisions below, and a total of zero, such as meminfo being unreadable,
        // blanks the bar and texts.
        if (mTotalStorage > 0) {
            final float total = mTotalStorage;
            final float avail = mFreeStorage;
            final float busy = mUsedStorage;
            // The part counted neither as free nor as used. With total 100, free 30 and used 50
            // this is 20, so the ratios passed are 0.2, 0.5 and 0.3, in that order.
            final float free = mTotalStorage - mFreeStorage - mUsedStorage;
            mColorBar.setRatios(free/total, busy/total, avail/total);

            // The used text counts everything not free, so the example above shows 70, not 50.
            final long usedMemory = mTotalStorage - mFreeStorage;
            if (mLastUsedMemory != usedMemory) {
                mLastUsedMemory = usedMemory;
                String memText = formatFileSize(usedMemory);
                mUsedMemoryText.setText(mContext.getString(AppStrings.used_storage_format, memText));
            }
            if (mLastFreeMemory != mFreeStorage) {
                mLastFreeMemory = mFreeStorage;
                String memText = formatFileSize(mFreeStorage);
                mFreeMemoryText.setText(mContext.getString(AppStrings.free_storage_format, memText));
            }

        } else {
            mColorBar.setRatios(0, 0, 0);
            // The -1 sentinel makes the clearing happen once, until a positive total writes text
            // again.
            if (mLastUsedMemory != -1) {
                mLastUsedMemory = -1;
                mUsedMemoryText.setText("");
            }
            if (mLastFreeMemory != -1) {
                mLastFreeMemory = -1;
                mFreeMemoryText.setText("");
            }
        }
    }

    public void setTotalStorage(long totalStorage) {
        mTotalStorage = totalStorage;
    }

    public void setUsedStorage(long usedStorage) {
        mUsedStorage = usedStorage;
    }

    public void showStorageChartLabel() {
        final int sidePadding = convertDpToPixels(4.0f, mContext);
        final int topPadding = convertDpToPixels(25.0f, mContext);
        final int bottomPadding = convertDpToPixels(1.0f, mContext);

        mStorageChartLabel.setVisibility(View.VISIBLE);
        mColorBar.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
    }

    public void updateMemoryUsage(long usedStorage) {
        // Index 0 is free plus cached memory and index 1 is total memory, both in bytes.
        long[] memInfo = MemoryUtil.readAvailMem();
        mFreeStorage = memInfo[0];
        mTotalStorage = memInfo[1];
        mUsedStorage = usedStorage;

        setStorageValues();
    }

    public void updateStorageUsage(long usedStorage) {
        // Memory_Storage_Bar never sets a path, so unless setPath was called, calling this for
        // that type throws here.
        if (mPath == null) throw new IllegalArgumentException("You must specify a path for the storage chart");

        // Refreshes the counts for the current path before they are read.
        mFileStat.restat(mPath);

        try {
            mUsedStorage = usedStorage;
            // Both factors are widened before multiplying. 4,000,000 blocks of 4096 bytes would
            // overflow int.
            mTotalStorage = (long) mFileStat.getBlockCount() * (long) mFileStat.getBlockSize();
            mFreeStorage = (long) mFileStat.getAvailableBlocks() * (long) mFileStat.getBlockSize();
        } catch (IllegalArgumentException e) {}

        setStorageValues();
    }
}
