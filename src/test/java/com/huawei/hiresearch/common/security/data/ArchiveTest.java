/*
 * Checks Archive and ByteSourceArchiveFile. An archive of local files written to a stream reports
 * progress through its listener. A file entry made from a path gets a content type, plus a hash
 * and equality that two entries built from the same arguments share.
 */
package com.huawei.hiresearch.common.security.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

public class ArchiveTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Progress over several local files runs on to the sum of their steps. */
    @Test
    public void progressRunsOverAllFiles() throws Exception {
        Archive archive = new Archive("p1");
        for (String name : new String[] {"a.csv", "b.csv"}) {
            File file = folder.newFile(name);
            Files.write(file.toPath(), new byte[100]);
            archive.add(new ByteSourceArchiveFile("m", "1", file.getPath()));
        }
        // Each callback overwrites the pair, so after writeTo only the last report is left. The
        // assertions rely on writeTo calling the listener before it returns.
        int[] last = new int[2];
        archive.writeTo(new ByteArrayOutputStream(), new OnProgressChangeListener<ArchiveInfo>() {
            @Override
            public void onProgress(int value, int max) {
                last[0] = value;
                last[1] = max;
            }

            @Override
            public void onSuccess(ArchiveInfo result) {
            }

            @Override
            public void onFail(Throwable error) {
            }
        });
        // Two 100-byte files end at 2000 of 2000, so the step total does not follow the byte
        // count. The last report has the value equal to max.
        assertEquals(2000, last[0]);
        assertEquals(2000, last[1]);
    }

    @Test
    public void localFileKeepsItsTypeAndIdentity() throws Exception {
        // The only dot is in the folder name and the file has no extension, so the empty content
        // type shows the folder's dot is not read as one.
        File file = new File(folder.newFolder("v1.2"), "notes");
        Files.write(file.toPath(), new byte[] {1});
        ByteSourceArchiveFile archiveFile = new ByteSourceArchiveFile("m", "1", file.getPath());
        ByteSourceArchiveFile same = new ByteSourceArchiveFile("m", "1", file.getPath());
        assertEquals("", archiveFile.getContentType());

        Set<ArchiveFile> set = new HashSet<>();
        set.add(archiveFile);
        // Reading the bytes and fetching a source from the second entry must leave hash and
        // equality unchanged, or the set lookup below would miss.
        assertEquals(1, archiveFile.getByteSource().read().length);
        same.getByteSource();
        assertTrue(set.contains(archiveFile));
        assertEquals(archiveFile, same);
    }
}
