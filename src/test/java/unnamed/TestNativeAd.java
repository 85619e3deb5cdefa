/*
 * Gives the ad templates fixed text, the image URLs passed in and a tag drawable, and records the
 * views they register as clickable so tests can inspect them.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.adcore.core.AdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A native ad as a network's loader hands it to the templates: title, text, button, icon and images. */
public class TestNativeAd extends BaseNativeAd<Object> {
    /**
     * Public and never cleared, since unRegisterView does nothing, so it keeps every view from
     * every doRegister call.
     */
    public final List<View> registered = new ArrayList<>();
    private final List<String> images;

    public TestNativeAd(AdListener listener, String... images) {
        super(new Object(), listener);
        // Arrays.asList gives a fixed-size view of the arguments. A single null argument, as
        // NativeTestLoader passes when its image is unset, gives a one-element list holding null.
        this.images = Arrays.asList(images);
    }

    @Override
    protected void doRegister(@NonNull ViewGroup parent, @NonNull List<View> clickableViewList) {
        registered.addAll(clickableViewList);
    }

    @Override public String getSource() { return "test"; }
    @Override public String getSourceType() { return "test"; }
    @Override public String getTitle() { return "Ad title"; }
    @Override public String getBtnText() { return "Open now"; }
    @Override public String getDescription() { return "Ad text"; }
    /**
     * The icon is the first image, or null when none were given.
     */
    @Override public String getIconUrl() { return images.isEmpty() ? null : images.get(0); }
    @Override public List<String> getImageUrlList() { return images; }
    @Override public View getAdvancedView() { return null; }
    @Override public boolean isIsApp() { return false; }
    @Override public void unRegisterView() { }
    @Override public int getAdTag() { return R.drawable.ssdk_ad_tag_bg; }
}
