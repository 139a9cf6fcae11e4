// Stand-in for the banner-slider library (not served by a registry): a horizontal strip of banner images.
package ss.com.bannerslider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.List;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;

/**
 * Shows each banner's image side by side, loaded with Picasso; the strip scrolls sideways.
 */
public class BannerSlider extends HorizontalScrollView {
    private final LinearLayout strip;

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void setBanners(List<Banner> banners) {
        strip.removeAllViews();
        for (Banner banner : banners) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setAdjustViewBounds(true);
            strip.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            Picasso.with(getContext()).load(((RemoteBanner) banner).getUrl()).into(image);
        }
    }
}
