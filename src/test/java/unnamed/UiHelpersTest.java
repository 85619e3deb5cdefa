/*
 * Builds real views on a Robolectric activity and checks the helpers against them: the image
 * target's size and bitmap, the fuzzy-key cache's replacement rule, the top and bottom scroll
 * checks on a list, and the status-bar tint view. Tests that need layout attach their views with
 * setContentView and drain the main looper before measuring.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The library-derived view helpers: image target, fuzzy-key cache, scroll boundaries, status-bar tint. */
@RunWith(RobolectricTestRunner.class)
public class UiHelpersTest {

    @Test
    public void imageViewAwareSizesFromLayoutElseMaxSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        // Without layout params the target is expected to fall back to these maximum sizes.
        view.setMaxWidth(120);
        view.setMaxHeight(80);
        ImageViewAware aware = new ImageViewAware(view);
        assertEquals(120, aware.getWidth());
        assertEquals(80, aware.getHeight());
        // Explicit layout sizes are expected to win over the maximum sizes.
        view.setLayoutParams(new ViewGroup.LayoutParams(50, 40));
        assertEquals(50, aware.getWidth());
        assertEquals(40, aware.getHeight());

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The bitmap is set while the view is still referenced, so the call reports success and
        // the view holds the very same bitmap.
        assertTrue(aware.setImageBitmap(bitmap));
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void keyedImageCacheReplacesComparatorEqualKey() {
        // The fuzzy comparator treats keys as equal when they differ only in the size suffix after
        // the last underscore. 1 MiB is far more than the three tiny bitmaps need, so nothing is
        // evicted for size.
        KeyedImageCache cache = new KeyedImageCache(new LruMemoryCache(1 << 20), MemoryCacheUtils.createFuzzyKeyComparator());
        Bitmap small = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap large = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        cache.put("http://127.0.0.1/a.png_100x100", small);
        cache.put("http://127.0.0.1/b.png_100x100", small);
        // This is the same image as the first key at another size, so it replaces that entry while
        // the b key is unaffected.
        cache.put("http://127.0.0.1/a.png_200x200", large);
        List<String> keys = new ArrayList<>(cache.keys());
        Collections.sort(keys);
        assertEquals("[http://127.0.0.1/a.png_200x200, http://127.0.0.1/b.png_100x100]", keys.toString());
        // Lookup is exact, so the replaced key is gone.
        assertNull(cache.get("http://127.0.0.1/a.png_100x100"));
        assertSame(large, cache.get("http://127.0.0.1/a.png_200x200"));
    }

    @Test
    public void scrollChecksOnListAtTopAndBottom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            items.add("item " + i);
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        FrameLayout root = new FrameLayout(activity);
        root.addView(list);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        // The touch point lies inside the list.
        PointF touch = new PointF(10, 10);
        // With the first rows showing, the tree is at its top and not at its bottom.
        assertTrue(ViewScrollUtils.isAtTopOfTree(root, touch));
        assertFalse(ViewScrollUtils.isAtBottomOfTree(root, touch, false));

        // Once layout runs, selecting the last row scrolls to the end, which reverses both checks.
        list.setSelection(items.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ViewScrollUtils.isAtTopOfTree(root, touch));
        assertTrue(ViewScrollUtils.isAtBottomOfTree(root, touch, false));
        // The point passed in must come back unchanged after the walk.
        assertEquals(new PointF(10, 10), touch);
    }

    @Test
    public void statusBarTintAddsViewUnderTranslucentBarAndRecolours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();
        new StatusBarTint(activity).setColor(Color.RED);
        // Without the translucent status flag no tint view is added, and setColor changes nothing
        // visible.
        assertEquals(before, decor.getChildCount());

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarTint tint = new StatusBarTint(activity);
        // The tint view is expected as the last child of the decor view.
        View bar = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(before + 1, decor.getChildCount());
        assertEquals(0x99000000, ((ColorDrawable) bar.getBackground()).getColor());
        // The bar stays hidden until setStatusBarVisible(true) is called.
        assertEquals(View.GONE, bar.getVisibility());
        tint.setStatusBarVisible(true);
        tint.setColor(Color.RED);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(Color.RED, ((ColorDrawable) bar.getBackground()).getColor());
    }
}
