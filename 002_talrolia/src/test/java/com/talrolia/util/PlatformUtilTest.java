/*
 * Checks that PlatformUtil.deleteDir removes a symbolic link found inside a tree without deleting
 * what the link points to.
 */
package com.talrolia.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The package's file helpers in PlatformUtil.
 */
public class PlatformUtilTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void deleteDirRemovesALinkButNotTheFolderItPointsTo() throws Exception {
        File outside = temp.newFolder("outside");
        File kept = new File(outside, "kept.txt");
        assertTrue(kept.createNewFile());
        File tree = temp.newFolder("tree");
        // The link points at a folder outside the tree, so a delete that followed it would remove
        // kept.txt.
        Files.createSymbolicLink(new File(tree, "link").toPath(), outside.toPath());

        assertTrue(PlatformUtil.deleteDir(tree));
        assertFalse(tree.exists());
        assertTrue(kept.exists());
    }
}
