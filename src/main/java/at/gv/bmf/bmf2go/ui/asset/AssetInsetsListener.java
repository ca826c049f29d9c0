package at.gv.bmf.bmf2go.ui.asset;

import android.view.View;

import b.g.l.b0;
import b.g.l.p;

import l.a.a_2;

/**
 * Stateless, so one shared instance serves every view. It logs the insets and passes them on
 * unchanged.
 */
public final class AssetInsetsListener implements p {

    public static final AssetInsetsListener INSTANCE = new AssetInsetsListener();

    private AssetInsetsListener() {
    }

    @Override
    public final b0 a(final View view, final b0 insets) {
        a_2.f("insets: %d; %d", insets.d(), insets.i());
        return insets;
    }
}
