/*
 * Runs MyJobService under Robolectric against a local ReportServer, with java.io.tmpdir pointed at
 * a temporary folder that holds two cached reports, "a" and "b". Each test starts the job through
 * runJob, which waits for it to finish and expects a reschedule. The tests then check which bodies
 * reached the server and which cache files are left.
 */
package com.cm.base.infoc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowJobService;
import reportserver.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class MyJobServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File cache;
    ReportServer server;

    @Before
    public void setUp() throws Exception {
        System.setProperty("java.io.tmpdir", tmp.getRoot().getPath());
        // The singleton may have been built under another temp directory, so it is released here
        // and the next getInstance uses this test's folder.
        CacheManager.getInstance().release();
        cache = new File(tmp.getRoot(), "infoc");
        cache.mkdir();
        Files.writeString(new File(cache, "a").toPath(), "one");
        Files.writeString(new File(cache, "b").toPath(), "two");
        // Port 0 lets the system choose a free port, which the next line reads back into the URL
        // property.
        server = new ReportServer(0);
        System.setProperty("infoc.report.url", "http://localhost:" + server.server.getAddress().getPort());
    }

    // Starts the job as the scheduler does and waits until it has finished with a reschedule.
    static void runJob() throws InterruptedException {
        MyJobService service = Robolectric.setupService(MyJobService.class);
        // Under the JobService contract, true means the work goes on after this call returns.
        assertTrue(service.onStartJob(null));
        ShadowJobService shadow = shadowOf(service);
        // This waits at most 200 × 50 ms, about 10 seconds, for the job to finish.
        for (int i = 0; i < 200 && !shadow.getIsJobFinished(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadow.getIsJobFinished());
        assertTrue(shadow.getIsRescheduleNeeded());
        assertTrue(service.onStopJob(null));
    }

    @Test
    public void jobSendsCachedReportsAndReleasesCacheManager() throws Exception {
        CacheManager before = CacheManager.getInstance();
        runJob();
        server.server.stop(0);
        assertEquals(Set.of("one", "two"), Set.copyOf(server.bodies));
        assertEquals(0, cache.list().length);
        // The job released the manager, so getInstance now builds a new one.
        assertNotSame(before, CacheManager.getInstance());
    }

    @Test
    public void jobFinishesWhenCacheMissingOrServerDown() throws Exception {
        // A plain file as the temp directory means no "infoc" folder can be made under it, so
        // nothing is sent.
        System.setProperty("java.io.tmpdir", tmp.newFile("file").getPath());
        runJob();
        server.server.stop(0);
        assertTrue(server.bodies.isEmpty());

        System.setProperty("java.io.tmpdir", tmp.getRoot().getPath());
        CacheManager.getInstance().release();
        runJob();
        assertEquals(2, cache.list().length);
    }
}
