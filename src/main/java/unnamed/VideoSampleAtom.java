/*
 * Builds an ExoPlayer Format from an AVI stream format block whose layout depends on the track
 * type taken from the stream header. Video reads width, height and the compression code; audio
 * reads the format tag, channel count and sample rate. Any other track type, or a code with no
 * known MIME type, yields null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.ParsableByteArray;

/** AVI stream format ({@code strf}): a BITMAPINFOHEADER for video, a WAVEFORMATEX for audio. */
final class VideoSampleAtom implements Atom {
    final Format format;

    private VideoSampleAtom(Format format) {
        this.format = format;
    }

    @Nullable
    static Atom parse(int trackType, ParsableByteArray data) {
        Format.Builder format = new Format.Builder();
        if (trackType == C.TRACK_TYPE_VIDEO) {
            // Skips the header's size field, then reads width and height at offsets 4 and 8.
            data.skipBytes(4);
            format.setWidth(data.readLittleEndianInt()).setHeight(data.readLittleEndianInt());
            // Skips planes and bit count, two shorts, to reach the compression code at offset 16.
            data.skipBytes(4);
            format.setSampleMimeType(videoMimeType(data.readLittleEndianInt()));
        } else if (trackType == C.TRACK_TYPE_AUDIO) {
            // Builder arguments evaluate left to right, so the reads run in field order: tag, then
            // channels, then rate.
            format.setSampleMimeType(audioMimeType(data.readLittleEndianUnsignedShort()))
                    .setChannelCount(data.readLittleEndianUnsignedShort())
                    .setSampleRate(data.readLittleEndianInt());
        } else {
            return null;
        }
        Format built = format.build();
        // A Format without a MIME type is discarded, so an unknown codec returns null even though
        // the size or rate fields were read.
        return built.sampleMimeType == null ? null : new VideoSampleAtom(built);
    }

    @Nullable
    private static String videoMimeType(int compression) {
        switch (compression) {
            case 0x34363248: // H264
            case 0x31637661: // avc1
            case 0x31435641: // AVC1
                return MimeTypes.VIDEO_H264;
            case 0x44495658: // XVID
            case 0x64697678: // xvid
            case 0x58564944: // DIVX
            case 0x34504d46: // FMP4
                return MimeTypes.VIDEO_MP4V;
            case 0x47504a4d: // MJPG
                return MimeTypes.VIDEO_MJPEG;
            default:
                return null;
        }
    }

    @Nullable
    private static String audioMimeType(int formatTag) {
        switch (formatTag) {
            case 0x1:
                return MimeTypes.AUDIO_RAW;
            case 0x55:
                return MimeTypes.AUDIO_MPEG;
            case 0xff:
                return MimeTypes.AUDIO_AAC;
            case 0x2000:
                return MimeTypes.AUDIO_AC3;
            default:
                // Unlisted tags give null, which makes parse return null.
                return null;
        }
    }

    @Override
    public int getType() {
        // A fixed constant used as this atom's type.
        return 1718776947;
    }
}
