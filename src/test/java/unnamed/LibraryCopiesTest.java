/*
 * Drives media, barcode, ELF, event-bus and app-bar helpers with inputs built by hand, and asserts
 * what each one decodes. The private helpers at the bottom make those inputs: roundTrip pushes a
 * value through a Parcel, fourcc and chunk lay out little-endian RIFF chunks, row and bits turn
 * patterns into BitArray rows, and the L and G tables hold digit bar patterns. The event-bus and
 * app-bar tests post work to the main looper, so each drains it with shadowOf(...).idle() before
 * asserting. The event test also registers on the shared default EventBus and must unregister.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.material.appbar.AppBarLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.EAN13Writer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The library-derived copies: media metadata, AVI chunks, motion photos, barcodes, ELF records, events, the app-bar bridge. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCopiesTest {

    @Test
    public void metadataEntriesSurviveParcelRoundTrip() {
        FreeformFrame frame = new FreeformFrame("com.apple.iTunes", "iTunSMPB", "00000000");
        // Equality after the round trip shows that writeToParcel and CREATOR handle the same
        // fields in the same order. A field that is written but not read would shift every later
        // one.
        assertEquals(frame, roundTrip(frame, FreeformFrame.CREATOR));
        // The table-of-contents frame holds the first frame as a child, so its parcel must also
        // write and rebuild nested frames.
        ChapterTocFrame toc = new ChapterTocFrame("toc", true, false, new String[]{"ch1", "ch2"}, new Id3Frame[]{frame});
        assertEquals(toc, roundTrip(toc, ChapterTocFrame.CREATOR));
        MdtaEntry mdta = new MdtaEntry("com.android.capture.fps", new byte[]{0x42, 0x70, 0, 0}, 23, 0);
        assertEquals(mdta, roundTrip(mdta, MdtaEntry.CREATOR));
        MotionPhotoMetadata motion = new MotionPhotoMetadata(0, 4000, 1234, 4000, 1000);
        assertEquals(motion, roundTrip(motion, MotionPhotoMetadata.CREATOR));
        AitMetadata ait = new AitMetadata(1, "http://127.0.0.1/app");
        // This entry is compared by its toString text rather than by equals.
        assertEquals(ait.toString(), roundTrip(ait, AitMetadata.CREATOR).toString());
    }

    @Test
    public void parsesAviChunkTree() {
        ByteBuffer b = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);
        // chunk writes only the given ints and then skips to the declared end, so this avih chunk
        // takes 8 + 56 bytes and its unwritten tail stays zero. The assertions below expect 33333
        // as id, the 0x10 word to set the flag, 300 as timescale and the seventh word, 1, as
        // duration.
        chunk(b, "avih", 56, 33333, 0, 0, 0x10, 300, 0, 1);
        // The LIST size counts the strl tag plus its three subchunks: 4 + (8 + 56) + (8 + 40) + (8
        // + 4) = 128.
        b.putInt(fourcc("LIST")).putInt(128).putInt(fourcc("strl"));
        chunk(b, "strh", 56, fourcc("vids"));
        chunk(b, "strf", 40, 40, 320, 240, 0x180001, fourcc("H264"));
        chunk(b, "strn", 4, fourcc("main"));

        // The parse limit is the write position, 64 + 12 + 124 = 200 bytes, so the unused tail of
        // the 256-byte buffer is never read.
        AtomContainer hdrl = AtomContainer.parseContainer(fourcc("hdrl"), new ParsableByteArray(b.array(), b.position()));

        ContainerHeader header = hdrl.getChild(ContainerHeader.class);
        assertEquals(33333, header.id);
        assertTrue(header.isFlagSet());
        assertEquals(300, header.timescale);
        assertEquals(1, header.duration);
        AtomContainer strl = hdrl.getChild(AtomContainer.class);
        assertEquals(fourcc("strl"), strl.getType());
        // The first word of the strh chunk, vids, is expected to come back as the video track
        // type.
        assertEquals(C.TRACK_TYPE_VIDEO, strl.getChild(TrackHeaderAtom.class).getTrackId());
        VideoSampleAtom format = strl.getChild(VideoSampleAtom.class);
        assertEquals(MimeTypes.VIDEO_H264, format.format.sampleMimeType);
        assertEquals(320, format.format.width);
        assertEquals(240, format.format.height);
        // The strn payload is read back as the name.
        assertEquals("main", strl.getChild(MetaAtom.class).name);
    }

    @Test
    public void findsMotionPhotoOffsets() {
        // Only the video segment's length, 1000, shapes the result. With a 5000-byte file the
        // expected result puts the photo at 0 with size 5000 - 1000 = 4000 and the video at 4000
        // with size 1000, while 1234 passes through unchanged.
        SegmentIndex index = new SegmentIndex(1234, Arrays.asList(
                new SegmentIndex.Segment("image/jpeg", "Primary", 0, 0),
                new SegmentIndex.Segment("video/mp4", "MotionPhoto", 1000, 0)));
        assertEquals(new MotionPhotoMetadata(0, 4000, 1234, 4000, 1000), index.findRange(5000));
        // Without a video segment there is no range to report, so the result is null.
        assertNull(new SegmentIndex(1234, Collections.singletonList(
                new SegmentIndex.Segment("image/jpeg", "Primary", 0, 0))).findRange(5000));
    }

    @Test
    public void decodesUpcARowAndRefusesOtherFirstDigit() throws Exception {
        // An EAN-13 code whose first digit is 0 is the UPC-A form of the remaining twelve digits.
        // row() adds ten quiet bits on each side.
        BitArray row = row(new EAN13Writer().encode("0036000291452"));
        UpcAReader reader = new UpcAReader();
        Result result = reader.decodeRow(0, row, null);
        // The UPC-A text drops the leading 0 that the EAN-13 form carries.
        assertEquals("036000291452", result.getText());
        assertEquals(BarcodeFormat.UPC_A, result.getBarcodeFormat());

        // Finding the start guard by its 1-1-1 pattern gives the range that decodeMiddle starts
        // from. decodeMiddle itself appends all thirteen digits, the leading 0 included.
        int[] start = UpcEanReader.findGuardPattern(row, 0, false, new int[]{1, 1, 1});
        StringBuilder digits = new StringBuilder();
        reader.decodeMiddle(row, start, digits);
        assertEquals("0036000291452", digits.toString());

        try {
            // A first digit of 5 has no UPC-A form, so decodeRow must throw FormatException.
            // Reaching fail() means it accepted the row.
            reader.decodeRow(0, row(new EAN13Writer().encode("5901234123457")), null);
            fail();
        } catch (FormatException expected) {
        }
    }

    /**
     * Each row is three zero bits plus the 1011 start guard, then the digit patterns joined by 01
     * separators, then trailing zeros.
     */
    @Test
    public void decodesFiveDigitExtensionElseTwoDigit() throws Exception {
        // "52495": parities G L G L L give check digit 1
        Result five = new FallbackBarcodeReader().decodeRow(0, bits("0001011" + G[5] + "01" + L[2] + "01" + G[4] + "01" + L[9] + "01" + L[5] + "00000"), 0);
        // The check is (5 + 4 + 5) × 3 + (2 + 9) × 9 = 141, and 141 mod 10 = 1. The leading 5
        // together with 2495 is read as the price $24.95.
        assertEquals("52495", five.getText());
        assertEquals(BarcodeFormat.UPC_EAN_EXTENSION, five.getBarcodeFormat());
        assertEquals("$24.95", five.getResultMetadata().get(ResultMetadataType.SUGGESTED_PRICE));

        // Only two digits are present, so the five-digit attempt fails and the two-digit reading
        // is expected. Here 12 mod 4 = 0 selects the L L parities used.
        Result two = new FallbackBarcodeReader().decodeRow(0, bits("0001011" + L[1] + "01" + L[2] + "00000"), 0);
        assertEquals("12", two.getText());
    }

    @Test
    public void readsElfProgramHeaderAndDynamicEntry() throws Exception {
        // Room for a 64-byte ELF header, two 56-byte program headers and two 16-byte dynamic
        // entries.
        ByteBuffer b = ByteBuffer.allocate(64 + 2 * 56 + 32).order(ByteOrder.LITTLE_ENDIAN);
        // Entry 1 of the program-header table starts at 64 + 1 × 56 = 120.
        b.position(64 + 56);
        // In the 64-bit layout these are type 2, flags 6, file offset 0x1000, virtual address
        // 0x401000, physical address 0, file size 0x200 and memory size 0x300. The size asserted
        // below is the last of these.
        b.putInt(2).putInt(6).putLong(0x1000).putLong(0x401000).putLong(0).putLong(0x200).putLong(0x300);
        // Dynamic entry 1 of a table at 176 sits at 176 + 16 = 192. It is written big-endian so
        // the test can check that the bigEndian flag is honoured.
        b.order(ByteOrder.BIG_ENDIAN).position(64 + 2 * 56 + 16);
        b.putLong(1).putLong(0x55);
        File elf = File.createTempFile("lib", ".so");
        Files.write(elf.toPath(), b.array());
        // Only the table offset and entry size are set, and the reader is expected to find entry 1
        // at 64 + 56.
        ElfHeader layout = new ElfHeader();
        layout.tableOffset = 64;
        layout.entrySize = 56;
        try (FileChannel channel = FileChannel.open(elf.toPath())) {
            ElfProgramHeader64 header = new ElfProgramHeader64(new ElfReader(channel), layout, 1);
            assertEquals(2, header.type);
            assertEquals(0x1000, header.fileOffset);
            assertEquals(0x401000, header.address);
            assertEquals(0x300, header.size);

            layout.bigEndian = true;
            // Here 64 + 2 × 56 = 176 is the table start and 1 is the index, which matches the pair
            // written at 192.
            LongPairEntry needed = new LongPairEntry(new ElfReader(channel), layout, 64 + 2 * 56, 1);
            assertEquals(1, needed.first);
            assertEquals(0x55, needed.second);
        } finally {
            // The temporary file is deleted even when an assertion fails.
            elf.delete();
        }
    }

    @Test
    public void eventBusDeliversIntEventOnMainThreadAndStringEventText() throws Exception {
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        // onInt uses MAIN mode, so a post from another thread is queued to the main looper instead
        // of running on the posting thread.
        Thread poster = new Thread(() -> EventBus.getDefault().post(new IntEvent(7)));
        poster.start();
        poster.join();
        StringEvent text = new StringEvent();
        text.setData("hello");
        // onString uses the default posting mode and runs at once on this thread, so hello is
        // recorded before the queued int event.
        EventBus.getDefault().post(text);
        // Draining the main looper delivers the queued IntEvent. Without this step only hello
        // would be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // The default bus is shared across tests, so the subscriber is removed before an assertion
        // can fail and leave it registered.
        EventBus.getDefault().unregister(subscriber);
        assertEquals("[hello, 7 on main]", subscriber.received.toString());
    }

    @Test
    public void appBarOffsetsReachCoordinatorListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextThemeWrapper context = new ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_AppCompat);
        CoordinatorLayout root = new CoordinatorLayout(context);
        AppBarLayout bar = new AppBarLayout(context);
        // A 100-pixel child with the scroll flag gives the bar a range to collapse through.
        AppBarLayout.LayoutParams scrolls = new AppBarLayout.LayoutParams(-1, 100);
        scrolls.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        bar.addView(new View(context), scrolls);
        root.addView(bar);
        // The anonymous subclass captures the protected mKernel so it can be passed to the bridge.
        var layout = new SmartRefreshLayout(context) { final RefreshKernel kernel = mKernel; };
        List<String> calls = new ArrayList<>();

        // The listener is bound before the view is attached. The expected calls are top true and
        // bottom false for the first, expanded offset, then top false and bottom true twice once
        // the bar collapses.
        AppBarOffsetHelper.bindAppBarListener(root, layout.kernel, (top, bottom) -> calls.add(top + " " + bottom));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        bar.setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();

        // Binding is expected to turn off nested scrolling on the refresh layout.
        assertFalse(layout.isNestedScrollingEnabled());
        assertEquals("[true false, false true, false true]", calls.toString());
    }

    public static class Subscriber {
        final List<String> received = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onInt(IntEvent event) {
            // The suffix records whether delivery happened on the main looper's thread.
            received.add(event.getData() + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
        }

        @Subscribe
        public void onString(StringEvent event) {
            received.add(event.getData());
        }
    }

    /**
     * Seven-module bar patterns for digits 0 to 9, indexed by digit. L holds the odd-parity
     * patterns and G the even-parity ones used in the extension rows.
     */
    private static final String[] L = {"0001101", "0011001", "0010011", "0111101", "0100011",
            "0110001", "0101111", "0111011", "0110111", "0001011"};
    private static final String[] G = {"0100111", "0110011", "0011011", "0100001", "0011101",
            "0111001", "0000101", "0010001", "0001001", "0010111"};

    /**
     * The read position must go back to 0 after writing, or createFromParcel would start at the
     * end. The recycle in finally returns the parcel even if reading throws.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * The tag's first character becomes the lowest byte, so "avih" packs to the same int that a
     * little-endian read of those four bytes gives.
     */
    private static int fourcc(String s) {
        return ByteBuffer.wrap(s.getBytes()).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    /**
     * The ints must fit in size bytes. The position always ends at the chunk header plus 8 + size,
     * so any unwritten payload stays zero.
     */
    private static void chunk(ByteBuffer b, String type, int size, int... ints) {
        b.putInt(fourcc(type)).putInt(size);
        int end = b.position() + size;
        for (int i : ints) {
            b.putInt(i);
        }
        b.position(end);
    }

    /**
     * Ten unset bits before and after the code act as quiet zones.
     */
    private static BitArray row(boolean[] code) {
        BitArray row = new BitArray(code.length + 20);
        for (int i = 0; i < code.length; i++) {
            if (code[i]) {
                row.set(i + 10);
            }
        }
        return row;
    }

    /**
     * Every '1' sets the bit at the same index, and any other character leaves it clear.
     */
    private static BitArray bits(String s) {
        BitArray row = new BitArray(s.length());
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '1') {
                row.set(i);
            }
        }
        return row;
    }
}
