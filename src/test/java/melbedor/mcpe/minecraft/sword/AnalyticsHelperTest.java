/*
 * Checks that AnalyticsHelper.constructParams builds its request map from three string resources
 * and, when given ad parameters, adds their placement. The test runs under Robolectric with the
 * app's own resources, so the expected values are read back from the same strings.
 */
package melbedor.mcpe.minecraft.sword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.inappertising.ads.core.model.AdParameters;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import melbedor.mcpe.minecraft.sword.analytics.AnalyticsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {

    @After
    public void tearDown() {
        // Balances the helper that App obtained at startup, so the next test's application opens a
        // fresh one.
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void paramsComeFromTheStringsAndTheAdPlacement() {
        Context context = RuntimeEnvironment.getApplication();
        // The aff, pub and app keys must carry the affiliate, user and app-key strings in that
        // pairing.
        Map<String, String> params = AnalyticsHelper.constructParams(context, new AdParameters("banner"));
        assertEquals(context.getString(R.string.aff_id), params.get("aff"));
        assertEquals(context.getString(R.string.user_id), params.get("pub"));
        assertEquals(context.getString(R.string.app_key), params.get("app"));
        assertEquals("banner", params.get("placement"));
        // The overload without ad parameters must leave the placement key out entirely rather than
        // mapping it to null.
        assertFalse(AnalyticsHelper.constructParams(context).containsKey("placement"));
    }
}
