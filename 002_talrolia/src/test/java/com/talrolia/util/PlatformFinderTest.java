/*
 * Runs a script that floods standard error through the platform adaptor, once as a command string
 * and once as an argument array, and requires both to finish and return the script's standard
 * output.
 */
package com.talrolia.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Commands run through the platform adaptor.
 */
public class PlatformFinderTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test(timeout = 30000)
    public void execDoesNotStallOnALotOfStandardError() throws Exception {
        File script = temp.newFile("noisy.sh");
        // 200000 bytes on standard error is more than a pipe holds, so a call that does not drain
        // it blocks and the 30-second timeout fails the test.
        Files.write(script.toPath(), "head -c 200000 /dev/zero >&2\necho done\n".getBytes(StandardCharsets.US_ASCII));
        PlatformFinder platform = PlatformFinder.instance();

        StringBuffer out = new StringBuffer();
        assertEquals(0, platform.exec("sh " + script, out, null));
        // Unlike IOUtil.exec with a StringBuffer, this exec is expected to keep the newline that
        // echo writes.
        assertEquals("done\n", out.toString());
        out = new StringBuffer();
        assertEquals(0, platform.exec(new String[] { "sh", script.getPath() }, out, null));
        assertEquals("done\n", out.toString());
    }
}
