/*
 * Tests ConfigManager's static accessors. It covers defaults after init, the develop plugin's
 * override, swapping in server config data and fetching changed H5 resources, the ad priority
 * threshold, and tips and report types. The SDK's worker thread loads config in the background, so
 * setUp and the server-config test wait for it with drainWorker before reading. ConfigLoader.save
 * followed by init makes the manager read a stored config. tearDown clears the develop override
 * and resets sdkType, because both are shared static state.
 */
package com.kwad.sdk.core.config;

import static com.kwad.sdk.core.config.ConfigManager.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.kwad.sdk.SdkConstants;
import com.kwad.sdk.core.report.ReportUtils;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.plugin.DevelopMangerPlugin;
import com.kwad.sdk.plugin.DevelopMangerPluginImpl;
import com.kwad.sdk.plugin.PluginManager;
import com.kwad.sdk.utils.ThreadUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DevelopMangerPluginImpl develop = (DevelopMangerPluginImpl) PluginManager.get(DevelopMangerPlugin.class);

    @Before
    public void setUp() throws InterruptedException {
        drainWorker(); // an SDK start of another test may still be loading the config
    }

    @After
    public void tearDown() {
        develop.setDevelopValue("", null);
        SdkConstants.sdkType = 0;
    }

    /** Waits for the tasks given to the SDK's worker thread so far. */
    private static void drainWorker() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // This task finishing stands for all earlier ones, which relies on the worker running
        // tasks in the order given.
        ThreadUtils.execute(done::countDown);
        // The 10 second limit fails the test instead of letting it hang.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void initGivesTheDefaults() {
        init(context);
        // The negated flags are compared with all-false, so these 15 default to true.
        assertArrayEquals(new boolean[15], new boolean[]{!isConfig1(), !isConfig4(), !isConfig5(), !isConfig11(),
                !isConfig17(), !isConfig24(), !isConfig25(), !isConfig37(), !isConfig46(), !isConfig49(), !isConfig60(),
                !isConfig65(), !isConfig68(), !isConfig70(), !isConfig73()});
        // These 25 flags default to false.
        assertArrayEquals(new boolean[25], new boolean[]{isConfig2(), isConfig6(), isConfig7(), isConfig8(), isConfig9(),
                isConfig10(), isConfig13(), isConfig14(), isConfig16(), isConfig18(), isConfig19(), isConfig20(),
                isConfig21(), isConfig38(), isConfig39(), isConfig42(), isConfig43(), isConfig44(), isConfig50(),
                isConfig51(), isConfig72(), isConfig76(), isConfig85(), isConfig86(), isConfig87()});
        // Defaults in the same order as the getters, e.g. getConfig40 is 200 and getConfig79 is
        // 5000.
        assertArrayEquals(new int[]{0, 0, 0, 200, 800, 0, 0, 1, 1, 4, 90, 5000, 0, 0, 20, 0},
                new int[]{getConfig3(), getConfig15(), getConfig22(), getConfig40(), getConfig41(), getConfig45(),
                        getConfig47(), getConfig66(), getConfig69(), getConfig71(), getConfig78(), getConfig79(),
                        getConfig80(), getConfig81(), getConfig82(), getConfig84()});
        assertEquals(5000L, getConfig48());
        assertEquals(0f, getConfig77(), 0f);
        assertEquals("", getConfig26() + getConfig36());
        assertNull(getConfig75());
        assertEquals(Collections.emptyList(), getConfig83());
        assertTrue(getConfig23().isEmpty() && getConfig74().isEmpty());
        assertNull(getTemplateConfig().h5Url);
        assertNull(getRewardMiniCardConfig().h5Checksum);
    }

    @Test
    public void developOverrideWins() {
        init(context);
        develop.setDevelopValue("", true);
        // An override of true turns on these flags that default to false.
        assertTrue(isConfig6() && isConfig9() && isConfig39() && isConfig44() && isConfig76() && isConfig87());
        SdkConstants.sdkType = 1;
        // With sdkType 1, isConfig76 reads false even under the override.
        assertFalse(isConfig76());

        develop.setDevelopValue("", 7);
        // The new override replaces the old one, and all four ints read 7.
        assertArrayEquals(new int[]{7, 7, 7, 7}, new int[]{getConfig3(), getConfig47(), getConfig82(), getConfig84()});
        assertTrue(isConfig2());
    }

    @Test
    public void serverConfigIsSwappedInAndNewH5ResourcesFetched() throws Exception {
        init(context);
        SdkConfigData data = new SdkConfigData();
        data.parseJson(new JSONObject("{templateConfig:{h5Url:'file:///none/t.html',h5Checksum:'0123456789'},"
                + "splashConfig:{h5Url:'file:///none/s.html'},"
                + "templateConfigMap:{downloadPopWindowConfig:{h5Url:'file:///none/p.html'}}}"));
        // ReportUtils keeps failures across tests, so only entries added after this count are
        // checked.
        int before = ReportUtils.getFailures().size();

        initConfigs(context, data);
        // The H5 fetches run on the worker, so it is drained before the failures are counted.
        drainWorker();
        assertSame(data.templateConfig, getTemplateConfig());
        assertSame(data.splashConfig, getSplashConfig());
        List<String[]> failures = ReportUtils.getFailures();
        // the template's checksum changed and the pop window config is new; the splash config's file is there
        assertEquals(before + 2, failures.size());
        // The file URLs lead nowhere, so each fetch attempted is recorded as a failure; the
        // template's entry has an empty second field.
        assertArrayEquals(new String[]{"file:///none/t.html", ""}, failures.get(before));
        assertEquals("file:///none/p.html", failures.get(before + 1)[0]);

        // The same data again triggers no fetch, so no new failure is added.
        initConfigs(context, data);
        drainWorker();
        assertEquals(before + 2, ReportUtils.getFailures().size());
    }

    @Test
    public void adIsShownFromThePriorityThresholdForAnAppNotInstalled() throws Exception {
        init(context);
        AdInfo ad = new AdInfo();
        ad.priority = 3;
        ad.upperValue = 2;
        ad.lowerValue = 1;
        ad.appPackageName = "com.example.game";
        // At the default threshold, priority 3 is not shown.
        assertFalse(shouldShowAd(ad, context));

        // every int item shares the one hidden key, so this sets the threshold to 3
        ConfigLoader.save(context, new JSONObject("{'': 3}"));
        init(context);
        // Worked case at threshold 3: priority 3 with lowerValue 1 is shown. Priority 2, or
        // lowerValue 2 with upperValue 2, hides it.
        assertTrue(shouldShowAd(ad, context));
        ad.priority = 2;
        assertFalse(shouldShowAd(ad, context));
        ad.priority = 3;
        ad.lowerValue = 2;
        assertFalse(shouldShowAd(ad, context));
        ad.lowerValue = 1;
        PackageInfo installed = new PackageInfo();
        installed.packageName = ad.appPackageName;
        shadowOf(context.getPackageManager()).installPackage(installed);
        // Once the package is installed, the ad is hidden even with the same values that showed
        // it.
        assertFalse(shouldShowAd(ad, context));
    }

    @Test
    public void tipsAndReportTypesComeFromTheLoadedConfig() throws Exception {
        init(context);
        assertEquals("", getTips("a"));
        // Unquoted keys and single quotes are accepted by org.json's lenient parser.
        ConfigLoader.save(context, new JSONObject("{tipsConfig:{showTips:false,tips:{a:'Tip A'}},"
                + "requestConfig:[{id:7,type:2},{id:8,type:5}]}"));
        init(context);
        assertEquals("Tip A", getTips("a"));
        assertEquals("", getTips("b"));
        // isConfig24 is true by default, so reading false here comes from the stored showTips
        // false.
        assertFalse(isConfig24());
        // The report type is looked up by id in requestConfig, and an id that is absent gives 0.
        assertEquals(5, getReportType(8));
        assertEquals(0, getReportType(9));
    }
}
