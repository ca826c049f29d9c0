/*
 * Holds one process-wide API client for the preview server. Its address is read from the
 * bmf2go.url.preview system property, with a literal default, and each of its requests is tagged
 * tax_preview_tag.
 */
package at.gv.bmf.bmf2go.forecast;

import android.content.Context;

import at.gv.bmf.bmf2go.network.BaseApiClient;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;

public class TaxPreviewClient extends BaseApiClient {
    private static TaxPreviewClient instance;

    private TaxPreviewClient(Context context, PreferenceStore2 preferences) {
        super(context, preferences, System.getProperty("bmf2go.url.preview", "https://tax-calculator.example"), "tax_preview_tag");
    }
    
    /**
     * The context and preferences of the first call build the instance; arguments of later calls
     * are ignored.
     */
    public static TaxPreviewClient getInstance(Context context, PreferenceStore2 preferences) {
        synchronized (TaxPreviewClient.class) {
            if (instance == null) {
                synchronized (TaxPreviewClient.class) {
                    if (instance == null) {
                        instance = new TaxPreviewClient(context, preferences);
                    }
                }
            }
        }
        
        return instance;
    }
}
