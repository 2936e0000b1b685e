/*
 * Stand-in for EpEditor of the video editing library (VideoHandle, not served; the library runs a
 * native ffmpeg). exec() copies the MP4 file to the output path on a worker thread and turns it
 * the way an MP4 player reads it: the display matrix in the track header ("tkhd") of each video
 * track is set to the asked rotation added to the one it had, so the frames are not re-encoded.
 * The listener hears the copy's progress, then onSuccess, or onFailure when the file cannot be
 * read or written or has no MP4 video track.
 */
package VideoHandle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class EpEditor {
    private static final int ONE = 0x10000;

    public static class OutputOption {
        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    public static void exec(final EpVideo video, final OutputOption output, final OnEditorListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean turned;
                try {
                    // Progress covers only this byte copy, and the turn that follows is not
                    // reported, so onProgress reaches 1 before the result arrives.
                    copy(video.path, output.outPath, listener);
                    try (RandomAccessFile file = new RandomAccessFile(output.outPath, "rw")) {
                        turned = turnVideoTracks(file, 0, file.length(), video);
                    }
                } catch (IOException e) {
                    turned = false;
                }
                if (turned) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }).start();
    }

    private static void copy(String from, String to, OnEditorListener listener) throws IOException {
        long total = new java.io.File(from).length();
        long done = 0;
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                done += n;
                listener.onProgress(total == 0 ? 1f : (float) done / total);
            }
        }
    }

    /** Walks the boxes between start and end; sets the matrix of every "tkhd" in a video "trak". */
    private static boolean turnVideoTracks(RandomAccessFile file, long start, long end, EpVideo video) throws IOException {
        boolean turned = false;
        for (long pos = start; pos + 8 <= end; ) {
            file.seek(pos);
            long size = file.readInt() & 0xffffffffL;
            String type = type(file.readInt());
            int header = 8;
            // A size of 1 means a 64-bit size follows the type, and 0 means the box runs to the
            // end of its parent.
            if (size == 1) {
                size = file.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header || pos + size > end) {
                return turned;
            }
            if ("moov".equals(type)) {
                turned |= turnVideoTracks(file, pos + header, pos + size, video);
            } else if ("trak".equals(type)) {
                long tkhd = find(file, pos + header, pos + size, "tkhd");
                if (tkhd >= 0 && isVideo(file, pos + header, pos + size)) {
                    setMatrix(file, tkhd, video);
                    turned = true;
                }
            }
            pos += size;
        }
        return turned;
    }

    /** The start of the body of the first box of this type between start and end, or -1. */
    private static long find(RandomAccessFile file, long start, long end, String wanted) throws IOException {
        for (long pos = start; pos + 8 <= end; ) {
            file.seek(pos);
            long size = file.readInt() & 0xffffffffL;
            if (size < 8) {
                return -1;
            }
            if (wanted.equals(type(file.readInt()))) {
                return pos + 8;
            }
            pos += size;
        }
        return -1;
    }

    /** trak > mdia > hdlr names the handler "vide" for a video track. */
    private static boolean isVideo(RandomAccessFile file, long start, long end) throws IOException {
        long mdia = find(file, start, end, "mdia");
        if (mdia < 0) {
            return false;
        }
        file.seek(mdia - 8);
        long hdlr = find(file, mdia, mdia - 8 + (file.readInt() & 0xffffffffL), "hdlr");
        if (hdlr < 0) {
            return false;
        }
        file.seek(hdlr + 8);
        return "vide".equals(type(file.readInt()));
    }

    private static void setMatrix(RandomAccessFile file, long tkhd, EpVideo video) throws IOException {
        file.seek(tkhd);
        int version = file.read();
        // A version 1 tkhd holds 64-bit times, which puts the matrix 32 rather than 20 bytes past
        // the version and flags, then 16 bytes more.
        long matrix = tkhd + 4 + (version == 1 ? 32 : 20) + 16;
        file.seek(matrix);
        int a = file.readInt();
        int b = file.readInt();
        int had = a == ONE ? 0 : b == ONE ? 90 : a == -ONE ? 180 : b == -ONE ? 270 : 0;
        // The double modulo keeps negative rotations in range: had 0 and rotation -90 give 270.
        int angle = ((had + video.rotation) % 360 + 360) % 360;
        int cos = angle == 0 ? ONE : angle == 180 ? -ONE : 0;
        int sin = angle == 90 ? ONE : angle == 270 ? -ONE : 0;
        int flip = video.mirror ? -1 : 1;
        int[] values = {cos * flip, sin * flip, 0, -sin, cos, 0, 0, 0, 0x40000000};
        file.seek(matrix);
        for (int value : values) {
            file.writeInt(value);
        }
    }

    private static String type(int code) {
        return new String(new char[]{(char) (code >>> 24), (char) ((code >>> 16) & 0xff), (char) ((code >>> 8) & 0xff), (char) (code & 0xff)});
    }
}
