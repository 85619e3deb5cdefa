/*
 * Checks that AdCore.getChannel takes the CHANNEL meta-data value, and that ChannelReader falls
 * back to reading a zip entry of the installed APK.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.telmeno.core.adcore.core.AdCore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetChannel() throws Exception {
        // Both caches are static, so without clearing them the first test's channel would leak
        // into the next; channelEntry is private and is reset by reflection.
        ChannelReader.channelId = null;
        Field entry = ChannelReader.class.getDeclaredField("channelEntry");
        entry.setAccessible(true);
        entry.set(null, null);
    }

    @Test
    public void channelFromMetaData() {
        Bundle meta = new Bundle();
        meta.putString("CHANNEL", "10086");
        // Meta-data goes on the shadow package info, which is what the package manager returns for
        // this app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("10086", AdCore.getChannel());
    }

    @Test
    public void channelFromApkEntryWhenNoMetaData() throws Exception {
        File apk = tmp.newFile("app.apk");
        // Two empty entries are enough, since only entry names are read.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.putNextEntry(new ZipEntry("c7"));
        }
        // Points the app at the fake APK so the reader opens it instead of the real one.
        app.getApplicationInfo().sourceDir = apk.getPath();
        // the entry prefix and the separator are hidden strings (blank here): the last entry is taken
        // and its second character is the numeric token
        assertEquals("7", ChannelReader.getChannel(app));
    }
}
