/*
 * Sets up Universal Image Loader with one shared display option that caches in memory and on disk.
 * initImageLoaderConfig builds the global configuration and must run before
 * ImageLoader.getInstance() is used to load images. The configuration has an unbounded disk cache
 * in a fixed directory whose file names are the URI hash plus a suffix, and a downloader whose
 * failed local file reads yield a null stream rather than an exception.
 */
package com.telmeno.core.base.net.imageLoader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.telmeno.core.base.common.BaseConstants;
import com.telmeno.core.base.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.StringResolver;

public class ImageOptionUtils {

    /**
     * Built once when the class loads, so every getDefaultOption caller receives this same
     * instance.
     */
    private static final DisplayImageOptions defaultOption = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static DisplayImageOptions getDefaultOption() {
        return defaultOption;
    }

    /**
     * 采用universal-image-loader管理图片
     */
    public static void initImageLoaderConfig(Context context) {
        final String cachePath = BaseConstants.Path.IMAGE_CACHE_PATH;
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .diskCache(new UnlimitedDiskCache(new File(cachePath), null, new HashCodeFileNameGenerator() {
                    @Override
                    public String generate(String imageUri) {
                        // Every null or empty URI maps to the same fixed name, so all of them
                        // share one cache file.
                        if (imageUri == null || TextUtils.isEmpty(imageUri))
                            return StringResolver.lookup("");
                        else {
                            Uri uri = Uri.parse(imageUri);
                            //保留图片后缀来区别图片格式
                            String lastSegment = uri.getLastPathSegment();
                            if (lastSegment != null) {
                                String extension = FileUtil.getExtensionName(lastSegment);
                                // The last segment is appended only when FileUtil reports an
                                // extension that differs from the whole segment, so segments
                                // without an extension fall through to the fixed suffix.
                                if (extension != null && !extension.equals(lastSegment)) {
                                    // Appends the whole last segment, not just its extension,
                                    // after the hash of the full URI string and a separator.
                                    return super.generate(imageUri) + StringResolver.lookup("") + uri.getLastPathSegment();
                                }
                            }
                            // URIs without a usable extension get the hash plus a fixed suffix.
                            return super.generate(imageUri) + StringResolver.lookup("");
                        }
                    }
                }))
                .imageDownloader(new BaseImageDownloader(context) {
                    @Override
                    protected InputStream getStreamFromFile(String imageUri, Object extra) throws IOException {
                        try {
                            return super.getStreamFromFile(imageUri, extra);
                        } catch (IOException e) {
                            // A local file that cannot be read produces null here instead of an
                            // IOException reaching the loader.
                            return null;
                        }
                    }
                })
                .build();

        ImageLoader.getInstance().init(config);
        //避免系统相册显示缓存目录中的图片
        FileUtil.hideMedia(cachePath);
    }
}
