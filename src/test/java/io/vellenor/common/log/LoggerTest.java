/*
 * Exercises the static Logger under Robolectric. Each test calls stop before start, so start
 * always begins from a stopped logger. With external storage set to unmounted, the file tests look
 * for the day's first file, yyyyMMdd_001.log, in the log folder under the app's data dir. Because
 * lines reach the file from the logger's own thread (named ApplicationLogger.Thread), the queue
 * test polls the file through written(). After stop it checks that this thread is gone. The last
 * two tests cover starting with a null context while storage is mounted, and the file-name filter.
 */
package io.vellenor.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void theLoggerWritesItsDatedFile() throws Exception {
        // With external storage unmounted, the file is expected under the app's data dir rather
        // than on the card.
        ShadowEnvironment.setExternalStorageState("unmounted");
        Context app = RuntimeEnvironment.getApplication();
        Logger.stop();
        assertTrue(Logger.start(app, "test"));

        Logger.e("LoggerTest", "written to the file");
        // The file is read right after stop, with no polling, so the test relies on stop having
        // written every logged line.
        Logger.stop();

        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        File file = new File(app.getApplicationInfo().dataDir + "/log", day + "_001.log");
        assertTrue(file.getPath(), file.isFile());
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("written to the file"));
    }

    @Test
    public void moreThanAQueueOfMessagesReachesTheFileWhileTheLoggerRuns() throws Exception {
        ShadowEnvironment.setExternalStorageState("unmounted");
        Context app = RuntimeEnvironment.getApplication();
        Logger.stop();
        assertTrue(Logger.start(app, "test"));
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        File file = new File(app.getApplicationInfo().dataDir + "/log", day + "_001.log");

        // The first 500 lines are logged in one burst, then 100 more after those have landed; both
        // batches must reach the file while the logger keeps running.
        for (int i = 1; i <= 500; i++) {
            Logger.e("LoggerTest", "queued " + i);
        }
        // The trailing newline makes the check pass only once the whole line, including its end,
        // is in the file.
        assertTrue(written(file, "queued 500\n"));
        for (int i = 501; i <= 600; i++) {
            Logger.e("LoggerTest", "queued " + i);
        }
        assertTrue(written(file, "queued 600\n"));
        Logger.stop();

        // After stop, no live thread may carry the logger's thread name.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            assertFalse(thread.getName().equals("ApplicationLogger.Thread") && thread.isAlive());
        }
    }

    @Test
    public void theLoggerStartsWithoutAContextWhenTheSdCardIsThere() {
        ShadowEnvironment.setExternalStorageState("mounted");
        Logger.stop();
        // A null context is accepted here because storage is mounted; with it unmounted, the file
        // path comes from the context's data dir.
        assertTrue(Logger.start(null, "test"));
        Logger.stop();
    }

    /** Whether the file holds a text within ten seconds. */
    private static boolean written(File file, String text) throws Exception {
        // 100 checks 100 ms apart give the ten seconds.
        for (int i = 0; i < 100; i++) {
            if (file.isFile() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(text)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void onlyTheLoggersOwnFileNamesAreRecognised() {
        LogFileNameFilter filter = new LogFileNameFilter();
        // The directory argument can be null. A date followed by three or more digits is accepted
        // ("1000" passes), while two digits ("01") or any other name is rejected.
        assertTrue(filter.accept(null, "20261217_001.log"));
        assertTrue(filter.accept(null, "20261217_1000.log"));
        assertEquals(false, filter.accept(null, "20261217_01.log"));
        assertEquals(false, filter.accept(null, "notes.txt"));
    }
}
