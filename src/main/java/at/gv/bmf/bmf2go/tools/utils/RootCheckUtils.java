package at.gv.bmf.bmf2go.tools.utils;

import android.content.Context;

import com.scottyab.rootbeer.RootBeer;

public final class RootCheckUtils {

    /**
     * Each call creates a new RootBeer. The result comes from its isRooted().
     */
    public static Boolean isDeviceRooted(final Context context) {
        RootBeer rootBeer = new RootBeer(context);
        return rootBeer.isRooted();
    }
}
