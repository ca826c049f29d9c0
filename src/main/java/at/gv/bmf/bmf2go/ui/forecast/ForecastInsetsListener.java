package at.gv.bmf.bmf2go.ui.forecast;

import android.view.View;

import b.g.l.b0;
import b.g.l.p;

import l.a.a_2;

/**
 * Stateless, so one shared INSTANCE serves every view. It logs the insets and returns them
 * unchanged.
 */
public final class ForecastInsetsListener implements p {
    public static final ForecastInsetsListener INSTANCE = new ForecastInsetsListener();

    private ForecastInsetsListener(){
        // nothing to do here
    }

    @Override
    public final b0 a(View view, b0 windowInsets) {
        a_2.f("insets: " + windowInsets.d() + "; " + windowInsets.i());

        return windowInsets;
    }
}
