package app.handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * A custom thread group backed by a BlockingDeque and a List of Worker threads.
 */
public abstract class WorkerGroup<E> {

    /**
     * Takes items from the group queue in a loop and ends once the group itself has been
     * collected.
     */
    public static class Worker<E> extends Thread {

        public WeakReference<WorkerGroup> groupRef;
        public volatile boolean busy;

        public Worker(WorkerGroup group) {
            super(group.name);
            groupRef = new WeakReference<>(group);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            for (;;) {
                WorkerGroup group = groupRef.get();
                if (group == null) break;  // exit the thread if group does not exist
                // take an item from the queue, block if empty
                Object obj;
                try {
                    obj = group.queue.take();
                    // Poison only wakes a worker that interruptWorkers interrupted; it is never
                    // processed.
                    if (obj == group.poison) {
                        // poison item received, clear the interrupted flag and continue
                        Thread.interrupted();
                        continue;
                    }
                } catch (InterruptedException e) {
                    // interrupted while waiting, clear the flag and continue
                    Thread.interrupted();
                    continue;
                }
                // skip the item if interrupted meanwhile or if it is null
                if (Thread.interrupted() || obj == null) continue;
                // retrieve the ref again (if this is the last item, it could have been gc'ed)
                group = groupRef.get();
                if (group == null) break;  // exit the thread if group does not exist
                // busy is read from other threads by interruptWorkers, hence volatile.
                busy = true;
                try {
                    group.process((E) obj);  // process the item
                } finally {
                    busy = false;
                }
            }
        }
    }

    public final List<Worker<E>> workers = new ArrayList<>();
    public final BlockingDeque queue = new LinkedBlockingDeque<>();
    public final Object poison = new Object();
    /**
     * Not synchronized, so groups built on several threads at once may share a name.
     */
    public static int groupCount = 0;
    public String name;

    public WorkerGroup(int workerCount) {
        name = "WorkerGroup " + (++groupCount);
        for (int i = 0; i < workerCount; i++) {
            // create a new worker thread and start it
            Worker<E> worker = new Worker<>(this);
            workers.add(worker);
            worker.start();
        }
    }

    public abstract void process(E element);

    @SuppressWarnings("unchecked")
    public void interruptWorkers() {
        for (Worker<E> worker : workers) {
            if (worker.busy) {
                // Only busy workers are interrupted; one poison item is queued for each of them.
                worker.interrupt();
                // put a poison item in the queue for the interrupted worker
                try {
                    queue.put(poison);
                } catch (InterruptedException ignored) {}
            }
        }
    }

    public void cancelAll() {
        // Clearing first drops pending items, so only in-flight work is left to interrupt.
        queue.clear();
        interruptWorkers();
    }
}
