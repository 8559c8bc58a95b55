/*
 * Checks that the document reader rejects an issue id it cannot find. Building the activity with
 * an issue_id extra for an absent document must show the reader's missing-files toast and leave
 * the activity finishing.
 */
package com.evsanor.pressreader.android.documents;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class DocumentReaderActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    /** A link to a document the library does not hold shows the reader's own message and closes it. */
    @Test
    public void documentNotInTheLibraryIsReportedMissing() {
        Intent intent = new Intent().putExtra("issue_id", "doc_id_999");
        // Only create() is run, so the toast and the finish are already in place before start or
        // resume.
        DocumentReaderActivity reader = Robolectric.buildActivity(DocumentReaderActivity.class, intent).create().get();
        assertEquals("Some files of this issue are missing or corrupted.", ShadowToast.getTextOfLatestToast());
        assertTrue(reader.isFinishing());
    }
}
