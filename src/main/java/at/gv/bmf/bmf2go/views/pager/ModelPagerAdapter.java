/*
 * Pager adapter that shows one page for each page of a PdfPageRenderer and takes the page count
 * from the renderer. Each page view is inflated when ViewPager asks for it. The renderer is told
 * to render that position and its bitmap is read right after, so the two calls must stay in that
 * order. The page view itself is the key object for isViewFromObject and destroyItem.
 */
package at.gv.bmf.bmf2go.views.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.PdfPageRenderer;

import logging.core.Logger;

public class ModelPagerAdapter extends PagerAdapter {

    private static final String logTag = "a";
    private PdfPageRenderer model;

    public ModelPagerAdapter(PdfPageRenderer model) {
        this.model = model;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return model.getPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.tag(logTag).log("Instantiate position: %d", position);

        ViewGroup page = (ViewGroup) LayoutInflater
                .from(container.getContext()).inflate(R.layout.pager_gallery_images, container, false);
        final ImageView image = page.findViewById(R.id.pagerImage);

        model.renderPage(position);
        // Without a bitmap the page is returned but not attached to the container.
        if (model.getBitmap() != null) {
            image.setImageBitmap(model.getBitmap());
            container.addView(page);
        }
        return page;
    }

}
