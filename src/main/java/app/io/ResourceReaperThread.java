package app.io;

import java.util.concurrent.locks.ReentrantLock;

import app.timing.Watchdog;

import kotlin.Unit;

/**
 * Background thread that waits for timed-out entries and notifies them.
 */
public final class ResourceReaperThread extends Thread {
    public ResourceReaperThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        // Loops until awaitTimeout returns the head; an interrupt only restarts the wait.
        for (; ; ) {
            try {
                ReentrantLock lock1 = AsyncTimeout.lock;
                ReentrantLock lock = AsyncTimeout.lock;
                lock.lock();
                AsyncTimeout timedOut;
                try {
                    timedOut = Watchdog.awaitTimeout();
                    // Reaching the head means nothing is left to watch; stop the thread.
                    if (timedOut == AsyncTimeout.head) {
                        AsyncTimeout.head = null;
                        return;
                    }
                    Unit unit = Unit.INSTANCE;
                } finally {
                    lock.unlock();
                }
                // The callback runs after the lock is released, so other threads are not blocked
                // by it. A null result means no entry expired during this wait.
                if (timedOut != null) {
                    timedOut.timedOut();
                }
            } catch (InterruptedException e) {
                // Ignored.
            }
        }
    }
}
