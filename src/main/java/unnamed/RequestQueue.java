/*
 * Runs blocking work (socket connects, thread starts and URL stream opens) off the caller's
 * thread, through a first-in-first-out list of Cache2 request records. Producers append a record
 * under the queue's monitor and get that record back at once. The daemon worker started by the
 * constructor takes records from the head, performs the action, and stores a result with status 1,
 * or sets status 2 if anything is thrown. The returned record is how a caller learns the outcome.
 * shutdown sets the closed flag and joins the worker; a few static helpers delegate elsewhere and
 * wrap RuntimeExceptions with a tag string.
 */
package unnamed;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

public class RequestQueue implements Runnable {

    static final void initStatics(byte b) {
        try {
            // Delegates to MessageUtil with the current action constant; any RuntimeException is
            // rethrown through ClientScript.wrapException tagged with this method's label.
            MessageUtil.showNotice(ActionConstants.current, 42766529);
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "iq.aj(" + ')');
        }
    }

    /**
     * Runs the same take-and-execute loop as run, but on the calling thread and for the given
     * queue. Each record is unlinked under the queue's monitor, so this loop and the worker can
     * both drain one queue and each record is still handled once.
     */
    public static void drainRequestsOf(RequestQueue queue) {
        if (queue == null)
            queue.run();

        while (true) {
            Cache2 cache2;
            synchronized (queue) {
                while (true) {
                    if (queue.closed)
                        return;

                    if (null != queue.head) {
                        cache2 = queue.head;
                        queue.head = queue.head.next;
                        if (null == queue.head)
                            queue.tail = null;
                        break;
                    }

                    try {
                        queue.wait();
                    } catch (InterruptedException interruptedexception) {
                    }
                }
            }

            try {
                // The stored kind is multiplied back before dispatch: 1 opens a socket, 2 starts a
                // thread, 4 opens a URL stream. Any other value leaves result untouched but still
                // marks status 1.
                int i = -785247183 * cache2.kind;

                if (1 == i) {
                    cache2.result = new Socket(InetAddress.getByName((String) cache2.payload), cache2.intArgument);
                } else if (i == 2) {
                    Thread thread = new Thread((Runnable) cache2.payload);
                    thread.setDaemon(true);
                    thread.start();
                    thread.setPriority(cache2.intArgument);
                    cache2.result = thread;
                } else if (4 == i) {
                    cache2.result = new DataInputStream(((URL) cache2.payload).openStream());
                }

                cache2.status = 1;
            } catch (ThreadDeath threaddeath) {
                throw threaddeath;
            } catch (Throwable throwable) {
                cache2.status = 2;
            }
        }
    }

    static final void refreshEntity(Scene scene, int x, int y, byte unused) {
        try {
            // The scene's plane field is stored scaled, so it is multiplied before being passed on
            // with the tile coordinates.
            WorldMapRegionRenderer.updateGroundItemPile(scene, -2066943567 * scene.plane, x, y, 1857751518);
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "iq.ku(" + ')');
        }
    }

    public static void bindState(InputEvent inputevent, ScriptObject scriptobject) {
        if (inputevent == null)
            inputevent.getMouseY();

        // Attaches the script object to the event so later handling of this event can reach it.
        inputevent.boundObject = scriptobject;
    }

    /**
     * Static, so each new RequestQueue overwrites the values left by the previous one.
     */
    public static String vendor;
    public static String version;
    /**
     * head and tail form a singly linked list through Cache2.next; both are null when the list is
     * empty and are only changed while holding this object's monitor.
     */
    Cache2 head;
    Cache2 tail;
    /**
     * Read only inside the monitor by the take loops; once true, those loops return at their next
     * check, even if records remain queued.
     */
    boolean closed;
    Thread worker;

    final static int KIND_SOCKET = 1;
    final static int KIND_THREAD = 2;

    /**
     * Queues a request to start the runnable on a new daemon thread whose priority is the given
     * value.
     */
    public final Cache2 queueRunnable(Runnable runnable, int priority) {
        return addRequest(KIND_THREAD, priority, 0, runnable, -37750129);
    }

    /**
     * Same loop as run, executed on the caller's thread and competing with the worker for records.
     */
    public final void processRequests() {
        while (true) {
            Cache2 cache2;
            synchronized (this) {
                while (true) {
                    if (closed)
                        return;

                    if (null != head) {
                        cache2 = head;
                        // Unlinking under the monitor keeps a producer from attaching to a node
                        // that has already been handed to the worker.
                        head = head.next;
                        // When the last record leaves, tail must be cleared too, or the next
                        // append would link onto a detached node and never reach head.
                        if (null == head)
                            tail = null;
                        break;
                    }

                    try {
                        // wait releases the monitor so producers can append; the surrounding loop
                        // re-checks closed and head after every wakeup, so interrupts and spurious
                        // wakeups just loop again.
                        wait();
                    } catch (InterruptedException interruptedexception) {
                    }
                }
            }

            // The action runs outside the monitor, so a slow DNS lookup or connect does not stop
            // other threads from queueing requests.
            try {
                int i = -785247183 * cache2.kind;

                if (1 == i) {
                    // getByName resolves the host, then the socket connects to intArgument as the
                    // port; both steps block this thread.
                    cache2.result = new Socket(InetAddress.getByName((String) cache2.payload), cache2.intArgument);
                } else if (i == 2) {
                    Thread thread = new Thread((Runnable) cache2.payload);
                    // Daemon threads do not keep the JVM alive after the application's other
                    // threads end.
                    thread.setDaemon(true);
                    thread.start();
                    // The priority is applied only after start, so the new thread may run briefly
                    // at the priority it inherited.
                    thread.setPriority(cache2.intArgument);
                    cache2.result = thread;
                } else if (4 == i) {
                    cache2.result = new DataInputStream(((URL) cache2.payload).openStream());
                }

                cache2.status = 1;
            } catch (ThreadDeath threaddeath) {
                throw threaddeath;
            } catch (Throwable throwable) {
                // Every other Throwable, including unknown hosts, refused connections and bad
                // casts of the payload, becomes status 2 with result left as it was.
                cache2.status = 2;
            }
        }
    }

    /**
     * Builds an empty queue, records the JVM vendor and version, and starts the worker that
     * services the queue.
     */
    public RequestQueue() {
        head = null;
        tail = null;
        closed = false;

        // Fallback values kept if reading the system properties throws, for example under a
        // security manager.
        vendor = "Unknown";
        version = "1.6";

        try {
            vendor = System.getProperty("java.vendor");
            version = System.getProperty("java.version");
        } catch (Exception exception) {
        }

        closed = false;
        worker = new Thread(this);
        // Priority 10 is Thread.MAX_PRIORITY, so queued connects and opens are taken promptly.
        worker.setPriority(10);
        worker.setDaemon(true);
        worker.start();
    }

    @Override
    public final void run() {
        try {
            while (true) {
                Cache2 cache2;
                synchronized (this) {
                    while (true) {
                        if (closed)
                            return;

                        if (null != head) {
                            cache2 = head;
                            head = head.next;
                            if (null == head)
                                tail = null;
                            break;
                        }

                        try {
                            wait();
                        } catch (InterruptedException interruptedexception) {
                        }
                    }
                }

                try {
                    int i = -785247183 * cache2.kind;

                    if (1 == i) {
                        cache2.result = new Socket(InetAddress.getByName((String) cache2.payload), cache2.intArgument);
                    } else if (i == 2) {
                        Thread thread = new Thread((Runnable) cache2.payload);
                        thread.setDaemon(true);
                        thread.start();
                        thread.setPriority(cache2.intArgument);
                        cache2.result = thread;
                    } else if (4 == i) {
                        cache2.result = new DataInputStream(((URL) cache2.payload).openStream());
                    }

                    cache2.status = 1;
                } catch (ThreadDeath threaddeath) {
                    throw threaddeath;
                } catch (Throwable throwable) {
                    cache2.status = 2;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "iq.run(" + ')');
        }
    }

    /**
     * Static form of appendRequest working on the given queue.
     */
    public static Cache2 enqueue(RequestQueue queue, int kind, int priority, int unused, Object payload) {
        if (queue == null)
            return queue.appendRequest(kind, kind, kind, payload);

        Cache2 cache2 = new Cache2();
        // Kind is stored scaled, matching the multiplication the take loops apply before dispatch.
        cache2.kind = 1730725073 * kind;
        cache2.intArgument = priority;
        cache2.payload = payload;

        synchronized (queue) {
            // Example: appending A to an empty queue sets head and tail to A; appending B then
            // links A.next to B and moves tail to B, so the worker takes A first.
            if (null != queue.tail) {
                queue.tail.next = cache2;
                queue.tail = cache2;
            } else {
                queue.head = cache2;
                queue.tail = cache2;
            }

            // One notify is enough, because one record was added and one waiting taker can consume
            // it.
            queue.notify();
        }

        return cache2;
    }

    /**
     * Sets closed and wakes every waiter, then blocks until the worker thread ends. A request
     * already being executed finishes first; records still queued are never executed and keep
     * their initial status.
     */
    public final void shutdown(int unused) {
        try {
            synchronized (this) {
                closed = true;
                notifyAll();
            }

            try {
                // An interrupt while joining is ignored, so shutdown may return before the worker
                // has ended.
                worker.join();
            } catch (InterruptedException interruptedexception) {
            }
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "iq.ab(" + ')');
        }
    }

    /**
     * Queues a socket connect to host, with the int argument used as the port.
     */
    public final Cache2 queueHostRequest(String host, int priority) {
        return addRequest(KIND_SOCKET, priority, 0, host, 512503286);
    }

    /**
     * Advances the sequence's path by one step. An empty queue resets the path from the first
     * queue entry's state. Otherwise the stepper is started on the first entry once, and when
     * advance reports completion the queue size is reduced and pathStarted is cleared, so the next
     * call starts the stepper again.
     */
    public static void flushTask(Sequence sequence, int step) {
        if (0 == 1409120000 * sequence.queueSize) {
            sequence.resetPath(sequence.queue[0].state, 395531029);
            return;
        }

        if (!sequence.pathStarted) {
            sequence.pathStepper.begin(sequence.state, sequence.queue[0], step, 501728007);
            sequence.pathStarted = true;
        }

        if (sequence.pathStepper.advance(sequence.state, step, sequence.queueSize * 895214581, (byte) -26)) {
            sequence.queueSize -= -948473763;
            sequence.pathStarted = false;
        }
    }

    /**
     * Another copy of the take-and-execute loop, run on the caller's thread.
     */
    public final void handleRequests() {
        while (true) {
            Cache2 cache2;
            synchronized (this) {
                while (true) {
                    if (closed)
                        return;

                    if (null != head) {
                        cache2 = head;
                        head = head.next;
                        if (null == head)
                            tail = null;
                        break;
                    }

                    try {
                        wait();
                    } catch (InterruptedException interruptedexception) {
                    }
                }
            }

            try {
                int i = -785247183 * cache2.kind;

                if (1 == i) {
                    cache2.result = new Socket(InetAddress.getByName((String) cache2.payload), cache2.intArgument);
                } else if (i == 2) {
                    Thread thread = new Thread((Runnable) cache2.payload);
                    thread.setDaemon(true);
                    thread.start();
                    thread.setPriority(cache2.intArgument);
                    cache2.result = thread;
                } else if (4 == i) {
                    cache2.result = new DataInputStream(((URL) cache2.payload).openStream());
                }

                cache2.status = 1;
            } catch (ThreadDeath threaddeath) {
                throw threaddeath;
            } catch (Throwable throwable) {
                cache2.status = 2;
            }
        }
    }

    /**
     * Another copy of the take-and-execute loop, run on the caller's thread.
     */
    public final void serviceRequests() {
        while (true) {
            Cache2 cache2;
            synchronized (this) {
                while (true) {
                    if (closed)
                        return;

                    if (null != head) {
                        cache2 = head;
                        head = head.next;
                        if (null == head)
                            tail = null;
                        break;
                    }

                    try {
                        wait();
                    } catch (InterruptedException interruptedexception) {
                    }
                }
            }

            try {
                int i = -785247183 * cache2.kind;

                if (1 == i) {
                    cache2.result = new Socket(InetAddress.getByName((String) cache2.payload), cache2.intArgument);
                } else if (i == 2) {
                    Thread thread = new Thread((Runnable) cache2.payload);
                    thread.setDaemon(true);
                    thread.start();
                    thread.setPriority(cache2.intArgument);
                    cache2.result = thread;
                } else if (4 == i) {
                    cache2.result = new DataInputStream(((URL) cache2.payload).openStream());
                }

                cache2.status = 1;
            } catch (ThreadDeath threaddeath) {
                throw threaddeath;
            } catch (Throwable throwable) {
                cache2.status = 2;
            }
        }
    }

    /**
     * Another copy of the take-and-execute loop, run on the caller's thread.
     */
    public final void handleRequestsAlt() {
        while (true) {
            Cache2 cache2;
            synchronized (this) {
                while (true) {
                    if (closed)
                        return;

                    if (null != head) {
                        cache2 = head;
                        head = head.next;
                        if (null == head)
                            tail = null;
                        break;
                    }

                    try {
                        wait();
                    } catch (InterruptedException interruptedexception) {
                    }
                }
            }

            try {
                int i = -785247183 * cache2.kind;

                if (1 == i) {
                    cache2.result = new Socket(InetAddress.getByName((String) cache2.payload), cache2.intArgument);
                } else if (i == 2) {
                    Thread thread = new Thread((Runnable) cache2.payload);
                    thread.setDaemon(true);
                    thread.start();
                    thread.setPriority(cache2.intArgument);
                    cache2.result = thread;
                } else if (4 == i) {
                    cache2.result = new DataInputStream(((URL) cache2.payload).openStream());
                }

                cache2.status = 1;
            } catch (ThreadDeath threaddeath) {
                throw threaddeath;
            } catch (Throwable throwable) {
                cache2.status = 2;
            }
        }
    }

    /**
     * Appends a request like addRequest but without the tag check or exception wrapping; unlike
     * the helpers here, the caller picks the kind, so kind 4 (URL stream) can be queued this way.
     */
    final Cache2 appendRequest(int kind, int priority, int unused, Object payload) {
        Cache2 cache2 = new Cache2();
        cache2.kind = 1730725073 * kind;
        cache2.intArgument = priority;
        cache2.payload = payload;

        synchronized (this) {
            if (null != tail) {
                tail.next = cache2;
                tail = cache2;
            } else {
                head = cache2;
                tail = cache2;
            }

            notify();
        }

        return cache2;
    }

    /**
     * Shared append used by the socket and runnable helpers. The record is returned right away,
     * before the worker has touched it.
     */
    final Cache2 addRequest(int kind, int priority, int unused, Object payload, int tag) {
        try {
            Cache2 cache2 = new Cache2();
            // the kind is stored multiplied by a constant and decoded by the worker
            cache2.kind = 1730725073 * kind;
            cache2.intArgument = priority;
            cache2.payload = payload;

            synchronized (this) {
                if (null != tail) {
                    // Checked only when the queue is non-empty; every caller in this class passes
                    // a tag below this bound, so those appends go through.
                    if (tag >= 606405921)
                        throw new IllegalStateException();

                    tail.next = cache2;
                    tail = cache2;
                } else {
                    head = cache2;
                    tail = cache2;
                }

                notify();
            }

            return cache2;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "iq.ay(" + ')');
        }
    }

    /**
     * Same as queueHostRequest: the int argument becomes the port of the socket the worker opens.
     */
    public final Cache2 queueSocket(String host, int priority) {
        return addRequest(KIND_SOCKET, priority, 0, host, -1085867809);
    }

    /**
     * Wraps any RuntimeException from the append with this method's tag before rethrowing.
     */
    public final Cache2 openSocket(String host, int priority, int unused) {
        try {
            return addRequest(KIND_SOCKET, priority, 0, host, 324755877);
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "iq.au(" + ')');
        }
    }

    /**
     * Static form of addRunnable for the given queue; both use the same wrap tag.
     */
    public static Cache2 enqueueRunnable(RequestQueue queue, Runnable runnable, int priority, byte unused) {
        if (queue == null)
            return queue.addRunnable(runnable, priority, unused);

        try {
            return queue.addRequest(KIND_THREAD, priority, 0, runnable, -1876676379);
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "iq.ad(" + ')');
        }
    }

    /**
     * Queues a thread start for the runnable with the given priority and returns the record;
     * result holds the started Thread once status is 1.
     */
    public final Cache2 addRunnable(Runnable runnable, int priority, byte unused) {
        try {
            return addRequest(KIND_THREAD, priority, 0, runnable, -1876676379);
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "iq.ad(" + ')');
        }
    }
}
