/*
 * Holds one advertised app's placement ids, its download, install and open state with the time of
 * each step, and its file path and display data. Every field except priority and jikeClickTrackUrl
 * is final and set once in the constructor. Those two can change later, and toContentValues does
 * not store them. The ordering comparators read priority, the step times and the open and guide
 * state to rank records.
 */
package com.eldedor.android.mediation.impl.zg.monitor;

import android.content.ContentValues;

/** One ad-promoted app as the ZG recorder keeps it: click, download, install and launch facts. */
public final class ZGRecord {

    /**
     * Column names, one per stored field, used as keys by toContentValues.
     */
    public static final String COL_TU = "tu";
    public static final String COL_AD_CONFIG_ID = "ad_config_id";
    public static final String COL_SSP_ID = "ssp_id";
    public static final String COL_PLACEMENT = "placement";
    public static final String COL_GROUP_INDEX = "group_index";
    public static final String COL_SUB_GROUP_INDEX = "sub_group_index";
    public static final String COL_DOWNLOADED = "downloaded";
    public static final String COL_INSTALLED = "installed";
    public static final String COL_OPENED = "opened";
    public static final String COL_DOWNLOAD_TIME = "download_time";
    public static final String COL_INSTALL_TIME = "install_time";
    public static final String COL_LAST_OPEN_TIME = "last_open_time";
    public static final String COL_GUIDE_TIME = "guide_time";
    public static final String COL_FILE_PATH = "file_path";
    public static final String COL_APP_NAME = "app_name";
    public static final String COL_SOURCE_NAME = "source_name";
    public static final String COL_PACKAGE_NAME = "package_name";
    public static final String COL_REQ_ID = "req_id";
    public static final String COL_ICON_URL = "icon_url";
    public static final String COL_VERSION_CODE = "version_code";
    public static final String COL_CREATE_TIME = "create_time";

    private final int tu;
    private final int adConfigId;
    private final int sspId;
    private final String placement;
    private final int groupIndex;
    private final int subGroupIndex;
    private final boolean downloaded;
    private final boolean installed;
    private final boolean opened;
    private final long downloadTime;
    private final long installTime;
    private final long lastOpenTime;
    private final long guideTime;
    private final String filePath;
    private final String appName;
    private final String sourceName;
    private final String packageName;
    private final String reqId;
    private final String iconUrl;
    private final int versionCode;
    private final long createTime;
    /**
     * Neither constructor nor toContentValues sets this, so it starts at 999999. Such records come
     * after any with a smaller value under the ascending Fifth orders.
     */
    private int priority = 999999;
    /**
     * Also left out of toContentValues; ZGAdRecord.callToAction schedules a JikeClickTask only
     * when this is non-null.
     */
    private String jikeClickTrackUrl;

    /**
     * Stamps createTime with the current wall-clock time; the longer constructor takes it
     * explicitly, so a record rebuilt from stored values can keep its original time.
     */
    public ZGRecord(int tu, int adConfigId, int sspId, String placement, int groupIndex, int subGroupIndex,
                    boolean downloaded, boolean installed, boolean opened, long downloadTime, long installTime,
                    long lastOpenTime, long guideTime, String filePath, String appName, String sourceName,
                    String packageName, String reqId, String iconUrl, int versionCode) {
        this(tu, adConfigId, sspId, placement, groupIndex, subGroupIndex, downloaded, installed, opened,
                downloadTime, installTime, lastOpenTime, guideTime, filePath, appName, sourceName, packageName,
                reqId, iconUrl, versionCode, System.currentTimeMillis());
    }

    /**
     * Stores every argument as given without checks; strings may be null, and
     * ZGUtils.checkApkFileAvailable treats a null or blank filePath as no file.
     */
    public ZGRecord(int tu, int adConfigId, int sspId, String placement, int groupIndex, int subGroupIndex,
                    boolean downloaded, boolean installed, boolean opened, long downloadTime, long installTime,
                    long lastOpenTime, long guideTime, String filePath, String appName, String sourceName,
                    String packageName, String reqId, String iconUrl, int versionCode, long createTime) {
        this.tu = tu;
        this.adConfigId = adConfigId;
        this.sspId = sspId;
        this.placement = placement;
        this.groupIndex = groupIndex;
        this.subGroupIndex = subGroupIndex;
        this.downloaded = downloaded;
        this.installed = installed;
        this.opened = opened;
        this.downloadTime = downloadTime;
        this.installTime = installTime;
        this.lastOpenTime = lastOpenTime;
        this.guideTime = guideTime;
        this.filePath = filePath;
        this.appName = appName;
        this.sourceName = sourceName;
        this.packageName = packageName;
        this.reqId = reqId;
        this.iconUrl = iconUrl;
        this.versionCode = versionCode;
        this.createTime = createTime;
    }

    public int getTu() {
        return tu;
    }

    public int getAdConfigId() {
        return adConfigId;
    }

    public int getSspId() {
        return sspId;
    }

    public String getPlacement() {
        return placement;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getSubGroupIndex() {
        return subGroupIndex;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Newer downloads sort first under DownloadedRecordThirdOrder.
     */
    public long getDownloadTime() {
        return downloadTime;
    }

    /**
     * Newer installs sort first under InstalledRecordThirdOrder.
     */
    public long getInstallTime() {
        return installTime;
    }

    /**
     * Ascending under InstalledRecordSecondOrder, so the app opened longest ago sorts first.
     */
    public long getLastOpenTime() {
        return lastOpenTime;
    }

    /**
     * A value of 0 counts as not guided in DownloadedRecordFourthOrder, which puts such records
     * ahead of guided ones with equal priority.
     */
    public long getGuideTime() {
        return guideTime;
    }

    /**
     * May be null; ZGAdRecord uses it only after checkApkFileAvailable confirms a non-empty
     * regular file.
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * ZGAdRecord shows sourceName as the title when this is blank.
     */
    public String getAppName() {
        return appName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getReqId() {
        return reqId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Descending in both First orders, which are the last tie-break: newer records come first.
     */
    public long getCreateTime() {
        return createTime;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Changes only this object; toContentValues does not write the value.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getJikeClickTrackUrl() {
        return jikeClickTrackUrl;
    }

    public void setJikeClickTrackUrl(String jikeClickTrackUrl) {
        this.jikeClickTrackUrl = jikeClickTrackUrl;
    }

    /**
     * Booleans are written as 1 or 0 and every final field gets a column; for example,
     * installed=true and opened=false store installed 1 and opened 0.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(COL_TU, tu);
        values.put(COL_AD_CONFIG_ID, adConfigId);
        values.put(COL_SSP_ID, sspId);
        values.put(COL_PLACEMENT, placement);
        values.put(COL_GROUP_INDEX, groupIndex);
        values.put(COL_SUB_GROUP_INDEX, subGroupIndex);
        values.put(COL_DOWNLOADED, downloaded ? 1 : 0);
        values.put(COL_INSTALLED, installed ? 1 : 0);
        values.put(COL_OPENED, opened ? 1 : 0);
        values.put(COL_DOWNLOAD_TIME, downloadTime);
        values.put(COL_INSTALL_TIME, installTime);
        values.put(COL_LAST_OPEN_TIME, lastOpenTime);
        values.put(COL_GUIDE_TIME, guideTime);
        values.put(COL_FILE_PATH, filePath);
        values.put(COL_APP_NAME, appName);
        values.put(COL_SOURCE_NAME, sourceName);
        values.put(COL_PACKAGE_NAME, packageName);
        values.put(COL_REQ_ID, reqId);
        values.put(COL_ICON_URL, iconUrl);
        values.put(COL_VERSION_CODE, versionCode);
        values.put(COL_CREATE_TIME, createTime);
        return values;
    }

    /**
     * Shows only ids, placement, package, install and open state and priority; times, paths and
     * URLs are left out.
     */
    @Override
    public String toString() {
        return "ZGRecord{tu=" + tu + ", sspId=" + sspId + ", placement=" + placement + ", packageName="
                + packageName + ", installed=" + installed + ", opened=" + opened + ", priority=" + priority + '}';
    }
}
