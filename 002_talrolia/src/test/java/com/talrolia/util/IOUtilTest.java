/*
 * Exercises IOUtil on real files and processes: deleting a tree that holds a symbolic link,
 * capturing a command's output with exec, running a script that floods standard error, copying a
 * sparse file past Integer.MAX_VALUE bytes with nioCopy, and passing on a read error from
 * readInputStreamAsString. The exec tests run seq and sh, so they need a Unix shell.
 */
package com.talrolia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * IOUtil's file, stream and command helpers.
 */
public class IOUtilTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void deleteDirRemovesALinkButNotTheFolderItPointsTo() throws Exception {
        File outside = temp.newFolder("outside");
        File kept = new File(outside, "kept.txt");
        assertTrue(kept.createNewFile());
        File tree = temp.newFolder("tree");
        // The link inside the tree points outside it, so a delete that followed links would remove
        // kept.txt.
        Files.createSymbolicLink(new File(tree, "link").toPath(), outside.toPath());

        assertTrue(IOUtil.deleteDir(tree));
        assertFalse(tree.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void execKeepsTheOutputLeftInThePipeAtExit() throws Exception {
        StringBuilder out = new StringBuilder();
        // seq 1 50000 writes 288894 bytes (18 for 1 to 9, 270, 3600, 45000, then 240006 for 10000
        // to 50000), far more than a pipe holds, so output still buffered when the process exits
        // must be read too.
        assertEquals(0, IOUtil.exec("seq 1 50000", out, new StringBuilder(), null));
        // This overload keeps line breaks, so the last two lines of seq must appear in full at the
        // end.
        assertTrue(out.toString().endsWith("\n49999\n50000\n"));
    }

    @Test(timeout = 30000)
    public void execOfStandardOutputDoesNotStallOnALotOfStandardError() throws Exception {
        File script = temp.newFile("noisy.sh");
        // 200000 bytes on standard error is more than a pipe buffer, so if standard error is not
        // drained sh blocks before echo, and the 30-second timeout turns that stall into a
        // failure.
        Files.write(script.toPath(), "head -c 200000 /dev/zero >&2\necho done\n".getBytes(StandardCharsets.US_ASCII));
        StringBuffer out = new StringBuffer();
        assertEquals(0, IOUtil.exec("sh " + script, out, null));
        // This overload is expected to return "done" without the trailing newline that echo
        // writes.
        assertEquals("done", out.toString());
    }

    @Test
    public void nioCopyCopiesAFileLargerThanOneTransferMoves() throws Exception {
        File big = temp.newFile("big.bin");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 2147483649 bytes, just past Integer.MAX_VALUE; setLength makes the file sparse on
            // most file systems, so it takes little disk space. A single channel transfer may move
            // fewer bytes than asked, so a copy that does not loop comes out short and the lengths
            // differ.
            file.setLength(Integer.MAX_VALUE + 2L);
        }
        File copy = new File(temp.getRoot(), "copy.bin");
        IOUtil.nioCopy(big, copy);
        assertEquals(big.length(), copy.length());
    }

    @Test(expected = IOException.class)
    public void readInputStreamAsStringThrowsAReadError() throws Exception {
        InputStream failing = new ByteArrayInputStream("partial".getBytes(StandardCharsets.US_ASCII)) {
            @Override
            public int read(byte[] buffer) throws IOException {
                // The stream hands out the seven bytes of "partial" and then throws, like a
                // connection dropped mid-read; the expected IOException requires the error to
                // reach the caller rather than ending the string early.
                if (available() == 0) {
                    throw new IOException("connection reset");
                }
                return super.read(buffer);
            }
        };
        IOUtil.readInputStreamAsString(failing, "US-ASCII");
    }
}
