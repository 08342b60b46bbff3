package unnamed;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * The applet shell that client extends. init() fills the applet holders and makes the keyboard
 * state (client.keyboard); start() runs the game thread, which calls setUp() once, builds the
 * canvas with the key, mouse, wheel and focus listeners, and then loops: doCycle() at the game
 * rate (one cycle per 20 ms, paced by FrameLimiter) and draw(full) once per pass, after which the
 * raster is shown on the canvas. Before each cycle the mouse snapshot is taken (Kind.snapshotState)
 * and the wheel turns are put in client.mouseWheelRotation; after it the keyboard queue moves on
 * (InputBuffer.resetQueue), so the keys typed during one cycle are what the next one reads; the
 * other key listeners get the keys at the start of the next cycle (deliverKeys). The
 * canvas size goes to client.canvasWidth and SwapSongTask.lastSwapCount (the height), the frame
 * rate to client.fps.
 */
public abstract class GameShell extends Applet implements Runnable, FocusListener, java.awt.event.KeyListener {

	/** Milliseconds of one game cycle. */
	static final int CYCLE_MILLIS = 20;

	/** Owner passed when the clipboard is read. */
	static GameShell clipboardRequestor;

	/** The thread that runs the loop; client.isClientThread compares against it. */
	protected static volatile Thread gameThread;

	/** Scaled GC figures of DirectionalComparator, stored times their own factors. */
	static long lastGcCollectionTime;
	static long lastGcCheckTime;

	/** The canvas the game draws on; its listeners feed the input state. */
	Canvas canvas;

	/** The pixel buffer the frame is drawn into, shown on the canvas after each draw. */
	AwtMainBuffer rasterProvider;

	final MouseWheelAccumulator mouseWheel = new MouseWheelAccumulator();

	/** Key listeners besides the keyboard state: KeyHandler and the like register here. */
	final List<KeyListener> keyListeners = new ArrayList<>();

	volatile boolean stopRequested;
	volatile boolean fullRedraw = true;
	volatile boolean focused = true;
	volatile String errorText;
	int maxCanvasWidth = 7680;
	int maxCanvasHeight = 2160;

	/** Runs once on the game thread before the first cycle. */
	protected abstract void setUp();

	/** One game cycle. */
	protected abstract void doCycle();

	/** Draws a frame into the raster; full asks for everything to be drawn again. */
	protected abstract void draw(boolean full);

	@Override
	public void init() {
		initialize((client) this, 0);
		clipboardRequestor = this;
		if (client.keyboard == null) {
			client.keyboard = new InputBuffer();
		}
	}

	/**
	 * Puts the applet in the holders through which the other classes reach it. Called again on
	 * a full reload (RegionLoader.logout), when the same applet is passed.
	 */
	static void initialize(client applet, int guard) {
		AppletEnv.applet = applet;
		String osName = "unknown";
		try {
			osName = System.getProperty("os.name").toLowerCase();
		} catch (Exception e) {
		}
		AppletEnv.osName = osName;
	}

	@Override
	public void start() {
		stopRequested = false;
		if (gameThread == null) {
			Thread thread = new Thread(this, "client");
			gameThread = thread;
			thread.start();
		}
	}

	/** The host stops the applet: the game loop ends after its current pass. */
	@Override
	public void stop() {
		stopRequested = true;
	}

	@Override
	public void destroy() {
		stopRequested = true;
		Thread thread = gameThread;
		if (thread != null && thread != Thread.currentThread()) {
			try {
				thread.join(5000L);
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	public void run() {
		try {
			setUp();
			if (RequestQueue.vendor != null) {
				FadeOutTask.initKeyTable(-2071049895);
			}
			createCanvas();
			TextParser timer = client.frameHandler = new FrameLimiter();
			long fpsStart = System.currentTimeMillis();
			int frames = 0;
			while (!stopRequested) {
				int cycles = timer.computeIndexDefault(CYCLE_MILLIS, 1);
				for (int i = 0; i < cycles; ++i) {
					cycle();
				}
				frame();
				++frames;
				long now = System.currentTimeMillis();
				if (now - fpsStart >= 1000L) {
					client.fps = (int) (frames * 1000L / (now - fpsStart)) * 1414225013;
					fpsStart = now;
					frames = 0;
				}
			}
		} catch (Throwable e) {
			try {
				ErrorLogger.logClientError(null, e, 0);
			} catch (RuntimeException reportFailure) {
				e.printStackTrace();
			}
			errorText = "Error: " + e;
			if (this.canvas != null) {
				this.remove(this.canvas);
			}
			repaint();
		} finally {
			gameThread = null;
		}
	}

	/** Takes the input snapshot, runs one cycle and then lets the keyboard queue move on. */
	final void cycle() {
		Kind.snapshotState(0);
		deliverKeys();
		client.mouseWheelRotation = this.mouseWheel.getCount() * 952703665;
		doCycle();
		InputBuffer keyboard = client.keyboard;
		if (keyboard != null) {
			synchronized (keyboard) {
				keyboard.resetQueue(0);
			}
		}
	}

	/** Resizes the canvas to the applet when needed, draws and shows the frame. */
	final void frame() {
		Dimension size = this.getSize();
		int width = Math.max(765, Math.min(size.width, this.maxCanvasWidth));
		int height = Math.max(503, Math.min(size.height, this.maxCanvasHeight));
		if (this.rasterProvider == null || width != this.canvas.getWidth() || height != this.canvas.getHeight()) {
			resizeCanvas(width, height);
		}
		boolean full = this.fullRedraw;
		this.fullRedraw = false;
		draw(full);
		Graphics graphics = this.canvas.getGraphics();
		if (graphics != null) {
			this.rasterProvider.drawImageSafe(graphics, 0, 0, 0);
			graphics.dispose();
		}
	}

	/**
	 * Builds the canvas on the applet and attaches the key, mouse, wheel and focus listeners. A
	 * canvas from an earlier run (the host stopped and started the applet) is taken off the applet
	 * with its listeners first.
	 */
	final void createCanvas() {
		this.setLayout(null);
		this.setBackground(Color.BLACK);
		if (this.canvas != null) {
			this.remove(this.canvas);
			this.canvas.removeKeyListener(this);
			this.canvas.removeFocusListener(this);
			ClientScript.detachInputListeners(this.canvas, 0);
			this.mouseWheel.detach(this.canvas, (byte) 0);
		}
		Canvas canvas = new ComponentCanvas(this);
		canvas.setBackground(Color.BLACK);
		canvas.setFocusTraversalKeysEnabled(false);
		this.add(canvas);
		this.canvas = canvas;
		canvas.addKeyListener(this);
		canvas.addFocusListener(this);
		GroupCache.addInputListeners(canvas, 0);
		this.mouseWheel.attach(canvas, (byte) 0);
		KeyListener keyboard = client.keyboard;
		if (keyboard != null && !this.keyListeners.contains(keyboard)) {
			this.keyListeners.add(0, keyboard);
		}
		Dimension size = this.getSize();
		resizeCanvas(Math.max(765, size.width), Math.max(503, size.height));
		canvas.setVisible(true);
		canvas.requestFocus();
	}

	/** Sizes the canvas and its raster and records the size in the canvas width and height. */
	final void resizeCanvas(int width, int height) {
		this.canvas.setBounds(0, 0, width, height);
		this.rasterProvider = new AwtMainBuffer(width, height, this.canvas, false);
		ComboSetting.sharedBuffer = this.rasterProvider;
		client.canvasWidth = width * 68771695;
		SwapSongTask.lastSwapCount = height * -1487405973;
		this.fullRedraw = true;
	}

	/** Caps the canvas size, as the window mode asks. */
	void setSizeLimit(int maxWidth, int maxHeight, int guard) {
		this.maxCanvasWidth = maxWidth;
		this.maxCanvasHeight = maxHeight;
		this.fullRedraw = true;
	}

	/** Adds a listener that gets the translated key events after the keyboard state. */
	void registerKeyListener(KeyListener listener) {
		synchronized (this.keyListeners) {
			this.keyListeners.add(listener);
		}
	}

	void refresh() {
		this.fullRedraw = true;
	}

	/** Closing the window ends the loop; any other window event asks for a full redraw. */
	void handleWindowEvent(WindowEvent event) {
		if (event.getID() == WindowEvent.WINDOW_CLOSING) {
			destroy();
		} else {
			this.fullRedraw = true;
		}
	}

	@Override
	public final void paint(Graphics graphics) {
		this.fullRedraw = true;
		if (this.errorText != null) {
			graphics.setColor(Color.BLACK);
			graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
			graphics.setColor(Color.WHITE);
			graphics.drawString(this.errorText, 20, 40);
		}
	}

	@Override
	public final void update(Graphics graphics) {
		paint(graphics);
	}

	@Override
	public final void focusGained(FocusEvent event) {
		this.focused = true;
		this.fullRedraw = true;
		dispatchFocus(true);
	}

	@Override
	public final void focusLost(FocusEvent event) {
		this.focused = false;
		dispatchFocus(false);
	}

	/** Translates the AWT key to the client's code; negative when it has none. */
	static int translateKey(KeyEvent event) {
		int code = event.getKeyCode();
		if (code >= 0 && code < KeyCodes.keyCodeMap.length) {
			return KeyCodes.keyCodeMap[code];
		}
		return -1;
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		int code = translateKey(event);
		if (code >= 0) {
			dispatchKey(KEY_DOWN, code);
		}
		event.consume();
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		int code = translateKey(event);
		if (code >= 0) {
			dispatchKey(KEY_UP, code);
		}
		event.consume();
	}

	@Override
	public final void keyTyped(KeyEvent event) {
		char c = event.getKeyChar();
		if (c != 0 && c != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c)) {
			dispatchKey(CHAR_TYPED, c);
		}
		event.consume();
	}

	/** The kinds of the key events kept for the game thread. */
	static final int KEY_DOWN = 0, KEY_UP = 1, CHAR_TYPED = 2;

	/**
	 * Key events for the listeners other than the keyboard state, kept until the game thread hands
	 * them on (deliverKeys): a text field's handler edits the component and queues script events,
	 * which only the game thread may touch.
	 */
	final List<int[]> pendingKeys = new ArrayList<>();

	/** Hands the event to the keyboard state at once and keeps it for the other listeners. */
	final void dispatchKey(int kind, int value) {
		InputBuffer keyboard = client.keyboard;
		if (keyboard != null) {
			synchronized (keyboard) {
				deliverKey(keyboard, kind, value);
			}
		}
		synchronized (this.pendingKeys) {
			this.pendingKeys.add(new int[] {kind, value});
		}
	}

	/** Hands the key events kept since the last cycle to the listeners other than the keyboard state. */
	final void deliverKeys() {
		List<int[]> events;
		synchronized (this.pendingKeys) {
			events = new ArrayList<>(this.pendingKeys);
			this.pendingKeys.clear();
		}
		for (int[] event : events) {
			synchronized (this.keyListeners) {
				for (KeyListener listener : this.keyListeners) {
					if (listener != client.keyboard) {
						deliverKey(listener, event[0], event[1]);
					}
				}
			}
		}
	}

	static void deliverKey(KeyListener listener, int kind, int value) {
		if (kind == KEY_DOWN) {
			listener.onKeyDown(value, 0);
		} else if (kind == KEY_UP) {
			listener.onKeyUp(value, 0);
		} else {
			listener.onCharTyped((char) value, -1961110507);
		}
	}

	final void dispatchFocus(boolean gained) {
		synchronized (this.keyListeners) {
			for (KeyListener listener : this.keyListeners) {
				synchronized (listener) {
					listener.onWindowChanged(gained, 0);
				}
			}
		}
	}
}
