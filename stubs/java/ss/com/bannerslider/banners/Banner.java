// Stand-in for the banner-slider library (not served by a registry): one banner of a BannerSlider.
package ss.com.bannerslider.banners;

public abstract class Banner {
}
