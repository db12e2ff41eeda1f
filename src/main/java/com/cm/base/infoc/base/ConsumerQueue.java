/*
 * Passes non-null items from any thread to a single consumer callback on a background worker that
 * enqueue starts on demand. The queue's monitor guards both the items and consumerThread; the
 * worker polls one item per loop, calls the consumer outside the lock, and exits after an idle
 * wait so a later enqueue starts a fresh worker.
 */
package com.cm.base.infoc.base;

import com.cm.base.infoc.util.Logger;

import java.util.LinkedList;
import java.util.Queue;

public final class ConsumerQueue<E> {

    static final class ConsumerHolder<E> {
        Consumer<E> consumer = null;
    }
    public interface Consumer<E> {
        void accept(E e);
    }

    int waitTimeout = 17000;
    /**
     * Only the first worker of this instance sleeps 3000 ms before it starts draining.
     */
    boolean firstRun = true;
    Thread consumerThread = null;
    final Consumer<E> consumer;
    final Queue<E> queue = new LinkedList<>();

    public final void enqueue(E e) {
        if (e == null) {return;}
        synchronized (queue) {
            queue.offer(e);
            if (consumerThread == null) {
                // Worker thread; exits once the queue stays empty for waitTimeout ms
                consumerThread = new Thread() {
                    @Override
                    public final void run() {
                        Logger.i("创建消费队列线程");
                        if (firstRun) {
                            firstRun = false;
                            try {
                                sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        while (true) {
                            E e = null;
                            synchronized (queue) {
                                if (queue.isEmpty()) {
                                    try {
                                        queue.wait(waitTimeout);
                                        if (queue.isEmpty()) {
                                            // Cleared under the lock, so a later enqueue sees null
                                            // and starts a new worker instead of leaving its item
                                            // unconsumed.
                                            consumerThread = null;
                                            return;
                                        }
                                    } catch (InterruptedException ignored) {
                                        consumerThread = null;
                                        return;
                                    }
                                }
                                e = queue.poll();
                            }
                            if (consumer != null) {
                                try {
                                    // Called outside the lock so enqueue is not blocked; a
                                    // RuntimeException is printed and the loop goes on. With a
                                    // null consumer, items are polled and dropped.
                                    consumer.accept(e);
                                } catch (RuntimeException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                };
                consumerThread.start();
            }
            // If no worker is waiting, the signal is lost, which is harmless because the worker
            // checks isEmpty before it waits.
            queue.notify();
        }
    }

    public static <E> ConsumerQueue<E> create(Consumer<E> consumer) {
        ConsumerHolder<E> holder = new ConsumerHolder<>();
        holder.consumer = consumer;
        return new ConsumerQueue<>(holder);
    }

    private ConsumerQueue(ConsumerHolder<E> holder) {
        this.consumer = holder.consumer;
    }
}
