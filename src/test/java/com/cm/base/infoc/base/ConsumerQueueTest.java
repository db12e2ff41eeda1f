/*
 * Drives a ConsumerQueue whose consumer records the calling thread, throws on "x" and collects
 * every other element. The tests check delivery order and that null is skipped. They check that
 * work runs off the test thread and that one throwing element does not stall later ones. They also
 * check that an idle worker ends and a new enqueue starts another.
 */
package com.cm.base.infoc.base;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsumerQueueTest {

    final BlockingQueue<String> got = new LinkedBlockingQueue<>();
    final List<Thread> threads = new CopyOnWriteArrayList<>();
    /**
     * The thread is recorded before the "x" check, so threads grows even for elements that throw,
     * while got holds only the elements that succeeded.
     */
    final ConsumerQueue<String> queue = ConsumerQueue.create(e -> {
        threads.add(Thread.currentThread());
        if (e.equals("x")) {
            throw new IllegalStateException(e);
        }
        got.add(e);
    });

    @Test
    public void consumesInOrderOnWorkerAndDropsNull() throws Exception {
        queue.enqueue("a");
        // If null reached the consumer, e.equals would throw, so either way "b" must be the next
        // value polled.
        queue.enqueue(null);
        queue.enqueue("b");
        assertEquals("a", got.poll(10, SECONDS));
        assertEquals("b", got.poll(10, SECONDS));
        assertNotSame(Thread.currentThread(), threads.get(0));
    }

    @Test
    public void consumerThrowingSkipsOnlyThatElement() throws Exception {
        queue.enqueue("x");
        queue.enqueue("b");
        assertEquals("b", got.poll(10, SECONDS));
    }

    @Test
    public void idleWorkerEndsAndNextEnqueueStartsNewOne() throws Exception {
        // A short idle wait lets the first worker end soon after it handles "a".
        queue.waitTimeout = 100;
        queue.enqueue("a");
        assertEquals("a", got.poll(10, SECONDS));
        threads.get(0).join(5000);
        assertFalse(threads.get(0).isAlive());
        queue.enqueue("b");
        assertEquals("b", got.poll(10, SECONDS));
        // Index 1 is the thread that handled "b", so a restarted worker is a different thread.
        assertNotSame(threads.get(0), threads.get(1));
    }
}
