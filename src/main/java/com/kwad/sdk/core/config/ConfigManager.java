/*
 * Holds SDK settings as static typed config items, each created with a default value, and exposes
 * them through getters that turn stored numbers into flags by testing for nonzero, 1, 2 or 0.
 * Several getters first ask the DevelopMangerPlugin for an override value and use the stored item
 * only when none is returned. Five template configs live in volatile static fields: init(Context)
 * fills three of them from shared preferences, and initConfigs then replaces them with fresh
 * SdkConfigData. When a cached H5 file is missing or its checksum changed, initConfigs starts a
 * background download that verifies the file before caching it and persisting the config.
 */
package com.kwad.sdk.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.earn.matrix_callervideo.StringDecoder;
import com.ksad.download.util.DownloadUtils;
import com.kwad.sdk.SdkConstants;
import com.kwad.sdk.core.config.item.BooleanConfigItem;
import com.kwad.sdk.core.config.item.BuiltinConfigItem;
import com.kwad.sdk.core.config.item.ConfigItemRequest;
import com.kwad.sdk.core.config.item.FloatConfigItem;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.core.config.item.IntConfigItem;
import com.kwad.sdk.core.config.item.ListConfigItem;
import com.kwad.sdk.core.config.item.LongConfigItem;
import com.kwad.sdk.core.config.item.NullableConfigItem;
import com.kwad.sdk.core.config.item.PresetConfigItem;
import com.kwad.sdk.core.config.item.ProfileGuideConfigItem;
import com.kwad.sdk.core.config.item.ReportConfigItem;
import com.kwad.sdk.core.config.item.StringConfigItem;
import com.kwad.sdk.core.config.item.TemplateConfigItem;
import com.kwad.sdk.core.config.item.TipsConfigItem;
import com.kwad.sdk.core.diskcache.util.DiskCacheUtils;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.report.ReportUtils;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.ReportInfo;
import com.kwad.sdk.core.response.model.ResponseItem;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.plugin.DevelopMangerPlugin;
import com.kwad.sdk.plugin.PluginComponent;
import com.kwad.sdk.plugin.PluginManager;
import com.kwad.sdk.utils.FileUtils;
import com.kwad.sdk.utils.StringUtils;
import com.kwad.sdk.utils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Each of these five fields holds the latest TemplateConfig accepted by its setter. The setter
     * compares the incoming config against it to decide whether to fetch the H5 resource again.
     * volatile makes a new reference written on a worker thread visible to readers on other
     * threads.
     */
    private static volatile SdkConfigData.TemplateConfig downloadPopWindowConfig;
    private static volatile SdkConfigData.TemplateConfig rewardMiddleEndcardConfig;
    private static volatile SdkConfigData.TemplateConfig rewardMiniCardConfig;
    private static volatile SdkConfigData.TemplateConfig splashConfig;
    private static volatile SdkConfigData.TemplateConfig templateConfig;

    /**
     * The items are static fields created once, in the static block below, with a key from
     * StringDecoder.decode and a default value. Every getter in the outer class reads them through
     * getValue(), so they are never null after class initialization.
     */
    public static class ConfigItems {
        public static BooleanConfigItem booleanItem1;
        public static BooleanConfigItem booleanItem2;
        public static BooleanConfigItem booleanItem3;
        public static BuiltinConfigItem builtinItem;
        public static PresetConfigItem presetItem;
        public static FloatConfigItem floatItem;
        public static IntConfigItem intItem1;
        public static IntConfigItem intItem10;
        public static IntConfigItem intItem11;
        public static IntConfigItem intItem12;
        public static IntConfigItem intItem13;
        public static IntConfigItem intItem14;
        public static IntConfigItem intItem15;
        public static IntConfigItem intItem16;
        public static IntConfigItem intItem17;
        public static IntConfigItem intItem18;
        public static IntConfigItem intItem19;
        public static IntConfigItem intItem2;
        public static IntConfigItem intItem20;
        public static IntConfigItem intItem21;
        public static IntConfigItem intItem22;
        public static IntConfigItem intItem23;
        public static IntConfigItem intItem24;
        public static IntConfigItem intItem25;
        public static IntConfigItem intItem26;
        public static IntConfigItem intItem27;
        public static IntConfigItem intItem28;
        public static IntConfigItem intItem29;
        public static IntConfigItem intItem3;
        public static IntConfigItem intItem30;
        public static IntConfigItem intItem31;
        public static IntConfigItem intItem32;
        public static IntConfigItem intItem33;
        public static IntConfigItem intItem34;
        public static IntConfigItem intItem35;
        public static IntConfigItem intItem36;
        public static IntConfigItem intItem37;
        public static IntConfigItem intItem38;
        public static IntConfigItem intItem39;
        public static IntConfigItem intItem4;
        public static IntConfigItem intItem40;
        public static IntConfigItem intItem41;
        public static IntConfigItem intItem42;
        public static IntConfigItem intItem43;
        public static IntConfigItem intItem44;
        public static IntConfigItem intItem45;
        public static IntConfigItem intItem46;
        public static IntConfigItem intItem47;
        public static IntConfigItem intItem5;
        public static IntConfigItem intItem6;
        public static IntConfigItem intItem7;
        public static IntConfigItem intItem8;
        public static IntConfigItem intItem9;
        public static ListConfigItem listItem1;
        public static ListConfigItem listItem2;
        public static LongConfigItem longItem;
        public static NullableConfigItem nullableItem;
        public static StringConfigItem stringItem1;
        public static StringConfigItem stringItem2;
        public static TipsConfigItem tipsItem;
        public static ConfigItemRequest requestItem;
        public static ReportConfigItem reportItem;
        public static ProfileGuideConfigItem profileGuideItem;
        public static InstallActivateReminderConfigItem installActivateItem;
        public static TemplateConfigItem templateItem;

        static {
            // The second argument is the item's default. For example, intItem1 starts at 1, so
            // isConfig60 is true until another value is stored for that item.
            intItem1 = new IntConfigItem(StringDecoder.decode(""), 1);
            // A single boxed Integer is shared as the default of many items below; Integer is
            // immutable, so sharing it is harmless.
            Integer one = 1;
            intItem2 = new IntConfigItem(StringDecoder.decode(""), one);
            intItem3 = new IntConfigItem(StringDecoder.decode(""), one);
            intItem4 = new IntConfigItem(StringDecoder.decode(""), one);
            intItem5 = new IntConfigItem(StringDecoder.decode(""), 59);
            Integer zero = 0;
            intItem6 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem7 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem8 = new IntConfigItem(StringDecoder.decode(""), 90);
            intItem9 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem10 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem11 = new IntConfigItem(StringDecoder.decode(""), 20);
            intItem12 = new IntConfigItem(StringDecoder.decode(""), one);
            intItem13 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem14 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem15 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem16 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem17 = new IntConfigItem(StringDecoder.decode(""), one);
            intItem18 = new IntConfigItem(StringDecoder.decode(""), one);
            intItem19 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem20 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem21 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem22 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem23 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem24 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem25 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem26 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem27 = new IntConfigItem(StringDecoder.decode(""), one);
            intItem28 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem29 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem30 = new IntConfigItem(StringDecoder.decode(""), 4);
            intItem31 = new IntConfigItem(StringDecoder.decode(""), one);
            intItem32 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem33 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem34 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem35 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem36 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem37 = new IntConfigItem(StringDecoder.decode(""), one);
            intItem38 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem39 = new IntConfigItem(StringDecoder.decode(""), zero);
            Integer twoHundred = 200;
            intItem40 = new IntConfigItem(StringDecoder.decode(""), twoHundred);
            Integer fiveThousand = 5000;
            intItem41 = new IntConfigItem(StringDecoder.decode(""), fiveThousand);
            intItem42 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem43 = new IntConfigItem(StringDecoder.decode(""), zero);
            longItem = new LongConfigItem(StringDecoder.decode(""), 5000L);
            booleanItem1 = new BooleanConfigItem(StringDecoder.decode(""), false);
            booleanItem2 = new BooleanConfigItem(StringDecoder.decode(""), false);
            booleanItem3 = new BooleanConfigItem(StringDecoder.decode(""), true);
            floatItem = new FloatConfigItem(StringDecoder.decode(""), 0.0F);
            stringItem1 = new StringConfigItem(StringDecoder.decode(""), "");
            stringItem2 = new StringConfigItem(StringDecoder.decode(""), "");
            nullableItem = new NullableConfigItem(StringDecoder.decode(""), null);
            listItem1 = new ListConfigItem(StringDecoder.decode(""), new ArrayList(0));
            listItem2 = new ListConfigItem(StringDecoder.decode(""), new ArrayList(0));
            // These item types take no key or default here; their own constructors supply them.
            tipsItem = new TipsConfigItem();
            requestItem = new ConfigItemRequest();
            reportItem = new ReportConfigItem();
            builtinItem = new BuiltinConfigItem();
            profileGuideItem = new ProfileGuideConfigItem();
            installActivateItem = new InstallActivateReminderConfigItem();
            templateItem = new TemplateConfigItem(StringDecoder.decode(""), "");
            presetItem = new PresetConfigItem();
            intItem44 = new IntConfigItem(StringDecoder.decode(""), 800);
            intItem45 = new IntConfigItem(StringDecoder.decode(""), zero);
            intItem46 = new IntConfigItem(StringDecoder.decode(""), one);
            intItem47 = new IntConfigItem(StringDecoder.decode(""), zero);
        }

        /**
         * The body is empty, but calling any static method forces ConfigItems to be initialized.
         * The static block therefore runs, and every item exists, before init(Context) calls
         * ConfigLoader.load.
         */
        public static void init() {
        }
    }

    public static boolean isConfig1() {
        // Nonzero counts as true. With the default of 1 this returns true until a stored value of
        // 0 replaces it.
        return ConfigItems.intItem17.getValue().intValue() != 0;
    }

    public static boolean isConfig2() {
        return getConfig3() != 0;
    }

    /**
     * A developer override takes precedence over intItem16. The override's value is cast to
     * Integer, so it must hold an Integer here.
     */
    public static int getConfig3() {
        DevelopMangerPlugin.DevelopValue value = PluginManager.get(DevelopMangerPlugin.class).getDevelopValue(StringDecoder.decode(""));
        return (Integer) (value != null ? value.getValue() : ConfigItems.intItem16.getValue());
    }

    public static boolean isConfig4() {
        return ConfigItems.intItem18.getValue().intValue() != 0;
    }

    public static boolean isConfig5() {
        // The test is inverted: 0 means true. With the default of 0 this returns true.
        return ConfigItems.intItem19.getValue().intValue() == 0;
    }

    public static boolean isConfig6() {
        // When an override exists, its value is returned as a Boolean and intItem20 is not read at
        // all.
        DevelopMangerPlugin.DevelopValue value = PluginManager.get(DevelopMangerPlugin.class).getDevelopValue(StringDecoder.decode(""));
        if (value != null) {
            return (Boolean) value.getValue();
        }
        return ConfigItems.intItem20.getValue().intValue() != 0;
    }

    public static boolean isConfig7() {
        return ConfigItems.intItem21.getValue().intValue() != 0;
    }

    public static boolean isConfig8() {
        return ConfigItems.intItem22.getValue().intValue() != 0;
    }

    public static boolean isConfig9() {
        DevelopMangerPlugin.DevelopValue value = PluginManager.get(DevelopMangerPlugin.class).getDevelopValue(StringDecoder.decode(""));
        if (value != null) {
            return (Boolean) value.getValue();
        }
        return ConfigItems.intItem23.getValue().intValue() != 0;
    }

    public static boolean isConfig10() {
        return ConfigItems.booleanItem2.getValue().booleanValue();
    }

    public static boolean isConfig11() {
        return ConfigItems.booleanItem3.getValue().booleanValue();
    }

    public static SdkConfigData.TemplateConfig getRewardMiddleEndcardConfig() {
        return rewardMiddleEndcardConfig;
    }

    public static boolean isConfig13() {
        // intItem24 acts as a three-way switch shared with isConfig14: 1 makes this true, 2 makes
        // isConfig14 true, and the default of 0 makes both false.
        return ConfigItems.intItem24.getValue().intValue() == 1;
    }

    public static boolean isConfig14() {
        return ConfigItems.intItem24.getValue().intValue() == 2;
    }

    public static int getConfig15() {
        return ConfigItems.intItem25.getValue().intValue();
    }

    public static boolean isConfig16() {
        return ConfigItems.intItem26.getValue().intValue() == 1;
    }

    public static boolean isConfig17() {
        return ConfigItems.intItem27.getValue().intValue() == 1;
    }

    public static boolean isConfig18() {
        return ConfigItems.intItem28.getValue().intValue() == 1;
    }

    public static boolean isConfig19() {
        return ConfigItems.intItem29.getValue().intValue() == 1;
    }

    public static boolean isConfig20() {
        return ConfigItems.intItem32.getValue().intValue() == 1;
    }

    public static boolean isConfig21() {
        return ConfigItems.intItem33.getValue().intValue() == 1;
    }

    public static int getConfig22() {
        return ConfigItems.intItem42.getValue().intValue();
    }

    public static List<ReportInfo> getConfig23() {
        return ConfigItems.reportItem.getValue();
    }

    public static boolean isConfig24() {
        // When the tips item holds no data, tips are treated as shown by default.
        TipsConfigItem.TipConfigData data = ConfigItems.tipsItem.getValue();
        if (data != null) {
            return data.isShowTips();
        }
        return true;
    }

    public static boolean isConfig25() {
        return ConfigItems.intItem31.getValue().intValue() == 1;
    }

    public static String getConfig26() {
        return ConfigItems.stringItem1.getValue();
    }

    /**
     * Scans the request item's list in order and returns the type of the first entry whose id
     * matches, skipping null entries. For example, with entries {id 7, type 2} and {id 7, type 5},
     * getReportType(7) returns 2. An id with no match yields 0.
     */
    public static int getReportType(long id) {
        for (ResponseItem responseItem : ConfigItems.requestItem.getValue()) {
            if (responseItem != null && responseItem.id == id) {
                return responseItem.type;
            }
        }
        return 0;
    }

    public static SdkConfigData.TemplateConfig getTemplateConfig() {
        return templateConfig;
    }

    /**
     * Always returns a non-null config. A missing key, an empty string or unparsable JSON all
     * leave it in the state its constructor gives it. Mode 0 is Context.MODE_PRIVATE.
     */
    private static SdkConfigData.TemplateConfig readTemplateConfig(Context context, String prefsName) {
        SdkConfigData.TemplateConfig config = new SdkConfigData.TemplateConfig();
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
        String key = StringDecoder.decode("");
        String json = sharedPreferences.getString(key, "");
        if (!StringUtils.isEmpty(json)) {
            try {
                config.parseJson(new JSONObject(json));
            } catch (JSONException ignored) {
                // an unparsable stored value leaves the config empty
            }
        }
        return config;
    }

    @WorkerThread
    public static void init(Context context) {
        // Meant for a worker thread because it loads stored values and reads shared preferences
        // from disk.
        SdkLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // Must come before ConfigLoader.load so that every item exists when the load runs.
        ConfigItems.init();
        ConfigLoader.load(context);
        // Only these three template configs are read back here. rewardMiddleEndcardConfig and
        // downloadPopWindowConfig stay null until initConfigs sets them.
        templateConfig = readTemplateConfig(context, StringDecoder.decode(""));
        splashConfig = readTemplateConfig(context, StringDecoder.decode(""));
        rewardMiniCardConfig = readTemplateConfig(context, StringDecoder.decode(""));
    }

    @WorkerThread
    public static void setRewardMiddleEndcardConfig(Context context, SdkConfigData.TemplateConfig config) {
        // A null config is ignored, so the current value stays in place.
        if (config != null) {
            SdkConfigData.TemplateConfig current = rewardMiddleEndcardConfig;
            // A download starts only when the new config has an h5Url and at least one of these
            // holds: no config is held yet, the cached file is absent, or the new checksum is
            // non-empty and differs. For example, held checksum "a1" and new checksum "a2" trigger
            // a fetch. An empty new checksum with the file present does not.
            if ((current == null || !getRewardMiddleEndcardFile(context).exists() || (!TextUtils.isEmpty(config.h5Checksum) && !config.h5Checksum.equals(current.h5Checksum))) && !TextUtils.isEmpty(config.h5Url)) {
                cacheH5Resource(context, config, StringDecoder.decode(""), StringDecoder.decode(""));
            }
            // The field is replaced at once, before any download finishes, so the getter can
            // return the new config while the cached file is still the old one or missing.
            rewardMiddleEndcardConfig = config;
        }
    }

    /**
     * Downloads the config's H5 resource on a worker thread; when the config carries a checksum,
     * the verified file is moved into the cache and the config is stored in the given preferences.
     */
    private static void cacheH5Resource(final Context context, final SdkConfigData.TemplateConfig config, final String prefsName, final String fileName) {
        SdkLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + config.toJson()
                + StringDecoder.decode("") + prefsName
                + StringDecoder.decode("") + fileName);
        // The download and verification run on ThreadUtils' executor, so the setters return
        // immediately and never wait for the network.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String h5Url = config.h5Url;
                File cacheDir = new File(context.getCacheDir(), StringDecoder.decode(""));
                // The download is abandoned when the cache subdirectory neither exists nor can be
                // created.
                if (!cacheDir.exists() && !cacheDir.mkdir()) {
                    SdkLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    return;
                }
                // Downloading to a separate temporary name means a partial or unverified file
                // never replaces the file at fileName.
                File tempFile = new File(cacheDir, StringDecoder.decode("") + fileName);
                if (!DiskCacheUtils.downloadToFile(tempFile, h5Url)) {
                    String reason;
                    // The failure report uses one of two reasons depending on whether the network
                    // was available, so offline failures can be told apart from others.
                    if (DownloadUtils.isNetworkAvailable(context)) {
                        reason = "";
                    } else {
                        reason = "";
                    }
                    ReportUtils.reportFailure(h5Url, StringDecoder.decode(reason));
                    return;
                }
                String checksum = FileUtils.getChecksum(tempFile);
                // With an empty h5Checksum nothing after the download runs: the temporary file is
                // not moved and the config is not written to preferences.
                if (!TextUtils.isEmpty(config.h5Checksum)) {
                    // the configured checksum is matched against the first 10 characters of the file's checksum
                    if (checksum == null || checksum.length() < 10) {
                        ReportUtils.reportFailure(h5Url, StringDecoder.decode(""));
                        SdkLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        return;
                    }
                    // Only the first 10 characters are compared, ignoring case. For example, a
                    // file checksum of "3F9A0C71B2D4..." gives the prefix "3F9A0C71B2", which
                    // matches a configured "3f9a0c71b2".
                    String prefix = checksum.substring(0, 10);
                    SdkLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + prefix + StringDecoder.decode("") + config.h5Checksum);
                    if (!prefix.equalsIgnoreCase(config.h5Checksum)) {
                        ReportUtils.reportFailure(h5Url, StringDecoder.decode(""));
                        SdkLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        return;
                    }
                    // The file is moved into place before the config is persisted. This way
                    // readTemplateConfig, on the next init, only finds a config whose resource
                    // passed verification.
                    DiskCacheUtils.moveFile(tempFile, new File(cacheDir, fileName));
                    SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
                    String json = config.toJson().toString();
                    // apply() writes the preferences asynchronously and reports no error to this
                    // code.
                    sharedPreferences.edit().putString(StringDecoder.decode(""), json).apply();
                }
            }
        });
    }

    /**
     * sdkConfigData and its templateConfigMap must be non-null, because their fields are read
     * directly. Each setter decides on its own how to treat a null config.
     */
    public static void initConfigs(Context context, SdkConfigData sdkConfigData) {
        setTemplateConfig(context, sdkConfigData.templateConfig);
        setSplashConfig(context, sdkConfigData.splashConfig);
        setRewardMiniCardConfig(context, sdkConfigData.rewardMiniCardConfig);
        setDownloadPopWindowConfig(context, sdkConfigData.templateConfigMap.downloadPopWindowConfig);
        setRewardMiddleEndcardConfig(context, sdkConfigData.rewardMiddleEndcardConfig);
    }

    public static boolean shouldShowAd(AdInfo adInfo, Context context) {
        // This reads the same item as getConfig22, so the one value works both as an on/off switch
        // and as a priority threshold. The default of 0 makes this method always return false.
        int intValue = ConfigItems.intItem42.getValue().intValue();
        boolean upperAboveLower = false;
        if (intValue <= 0) {
            return false;
        }
        // Ads whose priority is below the threshold are rejected. For example, a threshold of 3
        // rejects priority 2 and lets priority 5 through.
        if (getConfig22() > AdInfoHelper.getPriority(adInfo)) {
            return false;
        }
        boolean installed = AdInfoHelper.isInstalled(adInfo, context);
        // Returns true only when the app is not installed and the upper value exceeds the lower.
        // For example, threshold 3, priority 5, not installed, upper 10 and lower 4 gives true.
        // The same case with the app installed gives false.
        if (AdInfoHelper.getUpperValue(adInfo) > AdInfoHelper.getLowerValue(adInfo)) {
            upperAboveLower = true;
        }
        if (!installed && upperAboveLower) {
            return true;
        }
        return false;
    }

    public static String getTips(String key) {
        // With no tips data this returns an empty string instead of delegating to getTips.
        TipsConfigItem.TipConfigData data = ConfigItems.tipsItem.getValue();
        if (data != null) {
            return data.getTips(key);
        }
        return "";
    }

    public static String getConfig36() {
        return ConfigItems.stringItem2.getValue();
    }

    public static boolean isConfig37() {
        return ConfigItems.intItem37.getValue().intValue() == 1;
    }

    public static boolean isConfig38() {
        return ConfigItems.intItem39.getValue().intValue() == 1;
    }

    public static boolean isConfig39() {
        // The override is used as a Boolean. Without one, only an intItem38 value of exactly 1
        // counts as true.
        DevelopMangerPlugin.DevelopValue value = PluginManager.get(DevelopMangerPlugin.class).getDevelopValue(StringDecoder.decode(""));
        if (value != null) {
            return (Boolean) value.getValue();
        }
        return ConfigItems.intItem38.getValue().intValue() == 1;
    }

    public static int getConfig40() {
        return ConfigItems.intItem40.getValue().intValue();
    }

    public static int getConfig41() {
        return ConfigItems.intItem44.getValue().intValue();
    }

    public static boolean isConfig42() {
        return ConfigItems.intItem47.getValue().intValue() == 1;
    }

    public static boolean isConfig43() {
        return ConfigItems.intItem36.getValue().intValue() == 1;
    }

    public static boolean isConfig44() {
        DevelopMangerPlugin.DevelopValue value = PluginManager.get(DevelopMangerPlugin.class).getDevelopValue(StringDecoder.decode(""));
        if (value != null) {
            return (Boolean) value.getValue();
        }
        return ConfigItems.intItem34.getValue().intValue() == 1;
    }

    public static int getConfig45() {
        return ConfigItems.intItem45.getValue().intValue();
    }

    public static boolean isConfig46() {
        return ConfigItems.intItem46.getValue().intValue() == 1;
    }

    public static int getConfig47() {
        // The resolved value is logged before it is returned, whether it came from the override or
        // from intItem35.
        DevelopMangerPlugin.DevelopValue value = PluginManager.get(DevelopMangerPlugin.class).getDevelopValue(StringDecoder.decode(""));
        int intValue = (Integer) (value != null ? value.getValue() : ConfigItems.intItem35.getValue());
        SdkLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + intValue);
        return intValue;
    }

    public static long getConfig48() {
        return ConfigItems.longItem.getValue().longValue();
    }

    public static boolean isConfig49() {
        // intItem43 is a three-way switch read by isConfig49, isConfig50 and isConfig51. The
        // default of 0 selects isConfig49. A value outside 0 to 2 makes all three false.
        return ConfigItems.intItem43.getValue().intValue() == 0;
    }

    public static boolean isConfig50() {
        return ConfigItems.intItem43.getValue().intValue() == 1;
    }

    public static boolean isConfig51() {
        return ConfigItems.intItem43.getValue().intValue() == 2;
    }

    /**
     * This private reader and getConfig53 exist only for isConfig60 and isConfig65, which compare
     * their results with 1.
     */
    private static int getConfig52() {
        return ConfigItems.intItem1.getValue().intValue();
    }

    private static int getConfig53() {
        return ConfigItems.intItem2.getValue().intValue();
    }

    public static SdkConfigData.TemplateConfig getSplashConfig() {
        return splashConfig;
    }

    /**
     * Builds a path inside the app cache directory without creating anything. The download in
     * cacheH5Resource creates the directory and the file.
     */
    public static synchronized File getDownloadPopWindowFile(Context context) {
        File dir = new File(context.getCacheDir(), StringDecoder.decode(""));
        return new File(dir, StringDecoder.decode(""));
    }

    @WorkerThread
    private static void setTemplateConfig(Context context, SdkConfigData.TemplateConfig config) {
        if (config != null) {
            SdkConfigData.TemplateConfig current = templateConfig;
            if ((current == null || !getTemplateFile(context).exists() || (!TextUtils.isEmpty(config.h5Checksum) && !config.h5Checksum.equals(current.h5Checksum))) && !TextUtils.isEmpty(config.h5Url)) {
                cacheH5Resource(context, config, StringDecoder.decode(""), StringDecoder.decode(""));
            }
            templateConfig = config;
        }
    }

    public static SdkConfigData.TemplateConfig getRewardMiniCardConfig() {
        // Unlike the other template getters, this one never returns null. Before a config is set,
        // the caller gets a new empty TemplateConfig each time.
        SdkConfigData.TemplateConfig config = rewardMiniCardConfig;
        if (config != null) {
            return config;
        }
        return new SdkConfigData.TemplateConfig();
    }

    /**
     * synchronized on the class, like the other file getters. The path is rebuilt on every call,
     * so callers should not cache the File across a cache clear.
     */
    public static synchronized File getTemplateFile(Context context) {
        File dir = new File(context.getCacheDir(), StringDecoder.decode(""));
        return new File(dir, StringDecoder.decode(""));
    }

    @WorkerThread
    private static void setSplashConfig(Context context, SdkConfigData.TemplateConfig config) {
        // Unlike the template and middle endcard setters, this one assigns even a null config.
        // Passing null therefore clears splashConfig, and later getSplashConfig calls return null.
        if (config != null && ((splashConfig == null || !getSplashFile(context).exists() || (!TextUtils.isEmpty(config.h5Checksum) && !config.h5Checksum.equals(splashConfig.h5Checksum))) && !TextUtils.isEmpty(config.h5Url))) {
            cacheH5Resource(context, config, StringDecoder.decode(""), StringDecoder.decode(""));
        }
        splashConfig = config;
    }

    public static synchronized File getSplashFile(Context context) {
        File dir = new File(context.getCacheDir(), StringDecoder.decode(""));
        return new File(dir, StringDecoder.decode(""));
    }

    @WorkerThread
    private static void setRewardMiniCardConfig(Context context, SdkConfigData.TemplateConfig config) {
        // A null config also clears rewardMiniCardConfig, after which getRewardMiniCardConfig
        // falls back to an empty config.
        if (config != null && ((rewardMiniCardConfig == null || !getRewardMiniCardFile(context).exists() || (!TextUtils.isEmpty(config.h5Checksum) && !config.h5Checksum.equals(rewardMiniCardConfig.h5Checksum))) && !TextUtils.isEmpty(config.h5Url))) {
            cacheH5Resource(context, config, StringDecoder.decode(""), StringDecoder.decode(""));
        }
        rewardMiniCardConfig = config;
    }

    public static boolean isConfig60() {
        return getConfig52() == 1;
    }

    public static synchronized File getRewardMiniCardFile(Context context) {
        File dir = new File(context.getCacheDir(), StringDecoder.decode(""));
        return new File(dir, StringDecoder.decode(""));
    }

    @WorkerThread
    private static void setDownloadPopWindowConfig(Context context, SdkConfigData.TemplateConfig config) {
        if (config != null) {
            // The file check runs before the current config is read. A null config skips the fetch
            // but still clears the field below.
            boolean exists = getDownloadPopWindowFile(context).exists();
            SdkConfigData.TemplateConfig current = downloadPopWindowConfig;
            if ((current == null || !exists || (!TextUtils.isEmpty(config.h5Checksum) && !config.h5Checksum.equals(current.h5Checksum))) && !TextUtils.isEmpty(config.h5Url)) {
                cacheH5Resource(context, config, StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        downloadPopWindowConfig = config;
    }

    public static boolean isConfig65() {
        return getConfig53() == 1;
    }

    public static int getConfig66() {
        return ConfigItems.intItem3.getValue().intValue();
    }

    public static synchronized File getRewardMiddleEndcardFile(Context context) {
        File dir = new File(context.getCacheDir(), StringDecoder.decode(""));
        return new File(dir, StringDecoder.decode(""));
    }

    public static boolean isConfig68() {
        // intItem3 defaults to 1, so this is true until a different value is stored.
        return getConfig66() == 1;
    }

    public static int getConfig69() {
        return ConfigItems.intItem4.getValue().intValue();
    }

    public static boolean isConfig70() {
        return getConfig69() == 1;
    }

    public static int getConfig71() {
        return ConfigItems.intItem30.getValue().intValue();
    }

    public static boolean isConfig72() {
        // True only for exactly 2. The default of 0 and a value of 1 both give false.
        return ConfigItems.intItem6.getValue().intValue() == 2;
    }

    public static boolean isConfig73() {
        return ConfigItems.intItem12.getValue().intValue() == 1;
    }

    public static List<String> getConfig74() {
        return ConfigItems.listItem1.getValue();
    }

    public static String getConfig75() {
        return ConfigItems.nullableItem.getValue();
    }

    public static boolean isConfig76() {
        Boolean bool;
        // When sdkType is 1 this returns false before any override or stored value is consulted.
        if (SdkConstants.sdkType == 1) {
            return false;
        }
        DevelopMangerPlugin.DevelopValue value = PluginManager.get(DevelopMangerPlugin.class).getDevelopValue(StringDecoder.decode(""));
        if (value != null) {
            bool = (Boolean) value.getValue();
        } else {
            bool = ConfigItems.booleanItem1.getValue();
        }
        return bool.booleanValue();
    }

    public static float getConfig77() {
        return ConfigItems.floatItem.getValue().floatValue();
    }

    public static int getConfig78() {
        return ConfigItems.intItem8.getValue().intValue();
    }

    /**
     * A value of zero or less falls back to 5000. For example, a stored -1 gives 5000, while 3000
     * is returned unchanged.
     */
    public static int getConfig79() {
        Integer value = ConfigItems.intItem41.getValue();
        return value.intValue() > 0 ? value.intValue() : 5000;
    }

    public static int getConfig80() {
        return ConfigItems.intItem9.getValue().intValue();
    }

    public static int getConfig81() {
        return ConfigItems.intItem10.getValue().intValue();
    }

    public static int getConfig82() {
        Integer developValue;
        DevelopMangerPlugin.DevelopValue value = PluginManager.get(DevelopMangerPlugin.class).getDevelopValue(StringDecoder.decode(""));
        // Unlike the other Integer overrides, an override holding null falls back to intItem11,
        // whose default is 20.
        if (value != null && (developValue = (Integer) value.getValue()) != null) {
            return developValue.intValue();
        }
        return ConfigItems.intItem11.getValue().intValue();
    }

    /**
     * The default is an empty list, so with nothing stored callers get an empty list rather than
     * null.
     */
    @NonNull
    public static List<String> getConfig83() {
        return ConfigItems.listItem2.getValue();
    }

    public static int getConfig84() {
        // The override's value is unboxed as an Integer. Without an override, intItem7 is used,
        // with a default of 0.
        DevelopMangerPlugin.DevelopValue value = PluginManager.get(DevelopMangerPlugin.class).getDevelopValue(StringDecoder.decode(""));
        if (value != null) {
            return ((Integer) value.getValue()).intValue();
        }
        return ConfigItems.intItem7.getValue().intValue();
    }

    public static boolean isConfig85() {
        return ConfigItems.intItem13.getValue().intValue() != 0;
    }

    public static boolean isConfig86() {
        return ConfigItems.intItem14.getValue().intValue() != 0;
    }

    public static boolean isConfig87() {
        Boolean bool;
        // Three cases: an override decides directly. Otherwise a nonzero intItem15 defers to
        // whether the PluginComponent reports itself enabled, and a missing component counts as
        // false. The default of 0 gives false.
        DevelopMangerPlugin.DevelopValue value = PluginManager.get(DevelopMangerPlugin.class).getDevelopValue(StringDecoder.decode(""));
        if (value != null) {
            bool = (Boolean) value.getValue();
        } else if (ConfigItems.intItem15.getValue().intValue() != 0) {
            PluginComponent pluginComponent = PluginManager.get(PluginComponent.class);
            if (pluginComponent != null) {
                bool = Boolean.valueOf(pluginComponent.isEnabled());
            } else {
                bool = false;
            }
        } else {
            bool = false;
        }
        return bool.booleanValue();
    }
}
