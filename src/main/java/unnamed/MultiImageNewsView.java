/*
 * News-style native ad view with a title, a description and a row of images, where the whole root
 * view takes the click. bind lets the parent class bind the common views and then fills the image
 * row from the ad's URL list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.R;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;

import java.util.List;

public class MultiImageNewsView extends  ClickCloseAdView{

    public MultiImageNewsView(Context ctx, ViewGroup parent) {
        super(ctx, parent);
    }

    /**
     * Pairs child i of the container with URL i. With three image children and two URLs, the first
     * two load and the third becomes INVISIBLE, while URLs beyond the child count are ignored.
     * Every child must be an ImageView because of the cast. A null or empty list hides the whole
     * container.
     */
    private void loadImages(LinearLayout container, List<String> urls){
        int size = 0;
        if (urls != null && !urls.isEmpty()) {
            size = container.getChildCount();
            for (int i = 0; i < size; i++) {
                ImageView imageView = (ImageView) container.getChildAt(i);
                if(i < urls.size()){
                    ViewUtils.show(imageView);
                    ImageLoader.getInstance().displayImage(urls.get(i), imageView, ImageOptionUtils.getDefaultOption());
                }else{
                    // INVISIBLE rather than GONE keeps the slot's space, so the loaded images keep
                    // their positions in the row.
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
            ViewUtils.show(container);
        } else {
            ViewUtils.hide(container);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_4;
    }


    @NonNull
    @Override
    public View getClickView() {
        return rootView;
    }

    @Override
    public void bind(BaseNativeAd<?> nativeAd) {
        super.bind(nativeAd);
        LinearLayout  imageContainer = rootView.findViewById(R.id.multiple_img_container);
        // A layout without the image container skips image loading.
        if(imageContainer != null){
            loadImages(imageContainer, nativeAd.getImageUrlList());
        }
    }

    @Override
    public TextView getButtonTextView() {
        return null;
    }

    @Override
    public ImageView getMainImageView() {
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        return null;
    }

    @Override
    public TextView getDescriptionTextView() {
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public TextView getTitleTextView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }


    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

}
