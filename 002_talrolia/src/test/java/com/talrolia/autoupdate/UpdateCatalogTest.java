/*
 * Reads an update catalog from a file URL and looks up the update address recorded for a product
 * and version.
 */
package com.talrolia.autoupdate;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The update catalog is read from its URL.
 */
public class UpdateCatalogTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void readsACatalogFromAFileUrlWhosePathHasASpace() throws Exception {
        // The folder name holds a space, so the file URL carries it as %20 and the catalog must
        // decode the path to open the file.
        File catalog = new File(temp.newFolder("update catalog"), "catalog.xml");
        // Despite the .xml name, the content is a single key=value line keyed by product, version
        // and UPDATE_URL.
        Files.write(catalog.toPath(), "MediaDownload-1.0-UPDATE_URL=http://127.0.0.1/update-1.1.zip\n".getBytes(StandardCharsets.ISO_8859_1));

        UpdateCatalog read = new UpdateCatalog(catalog.toURI().toURL());
        assertEquals("http://127.0.0.1/update-1.1.zip", read.getUpdateUrl("MediaDownload", "1.0", "standin-token").toString());
    }
}
