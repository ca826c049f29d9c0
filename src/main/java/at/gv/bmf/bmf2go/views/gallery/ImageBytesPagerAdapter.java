/*
 * Pager adapter that shows one image page for each byte array in the given list. Each page's root
 * view is also the key object that ViewPager hands back to isViewFromObject and destroyItem. Pages
 * are inflated on demand, and decoding waits until the image view has been laid out, so the bitmap
 * is downscaled to the view's real size.
 */
package at.gv.bmf.bmf2go.views.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;

import java.util.List;

public class ImageBytesPagerAdapter extends PagerAdapter {

    private List<byte[]> images;

    public ImageBytesPagerAdapter(List<byte[]> images) {
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup page = (ViewGroup) LayoutInflater
                .from(container.getContext()).inflate(R.layout.pager_gallery_images, container, false);
        final ImageView image = page.findViewById(R.id.pagerImage);

        final byte[] bytes = images.get(position);
        if (bytes != null) {
            // post runs after layout, when getWidth and getHeight are known; if either is still 0,
            // no bitmap is set.
            image.post(() -> {
                final int imageHeight = image.getHeight();
                final int imageWidth = image.getWidth();

                if (imageHeight > 0 && imageWidth > 0) {
                    image.setImageBitmap(ImageUtils.decodeDownscaled(bytes, imageWidth, imageHeight));
                }
            });

            // Only pages with data are attached to the container; the page is returned either way.
            container.addView(page);
        }
        return page;
    }

}
