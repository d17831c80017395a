/*
 * Builds string maps of identifiers for analytics calls. The base map is filled from three string
 * resources, and the ad overload adds the placement key of the given ad parameters on top.
 */
package melbedor.mcpe.minecraft.sword.analytics;

import android.content.Context;

import com.inappertising.ads.core.model.AdParameters;

import melbedor.mcpe.minecraft.sword.R;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {
    /**
     * The returned map holds four keys: aff, pub, app and placement.
     */
    public static Map<String, String> constructParams(Context ctx, AdParameters adParams) {
        Map<String, String> params = constructParams(ctx);
        params.put("placement", adParams.getPlacementKey());
        return params;
    }

    public static Map<String, String> constructParams(Context ctx) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aff", ctx.getString(R.string.aff_id));
        params.put("pub", ctx.getString(R.string.user_id));
        params.put("app", ctx.getString(R.string.app_key));
        return params;
    }
}
