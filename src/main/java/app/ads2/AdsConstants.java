/*
 * Creates one CsiUrlBuilder_Factory when the class loads and shares that instance through a static
 * final field.
 */
package app.ads2;

import com.google.android.gms.ads.nonagon.util.logging.csi.CsiUrlBuilder_Factory;

public abstract class AdsConstants {
    public static final CsiUrlBuilder_Factory csiUrlFactory;

    static {
        csiUrlFactory = new CsiUrlBuilder_Factory();
    }
}
