/*
 * Runs one low-priority worker thread that takes UrlResource requests from a shared queue and
 * passes each to the subclass's processRequest, while callers get the resource back at once.
 * Enqueue methods add and notify under the loader's monitor, and the worker loops poll and wait
 * under that same monitor, so the queue is only touched while holding that lock. Helpers set
 * timeouts and headers on a connection, read its body into resource.data, and then store the HTTP
 * status, scaled by a constant, in resource.seenVersion. Stopping sets the volatile flag, wakes
 * the worker and joins it. The file also holds an item-name search and a pool callback helper.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.Queue;

import net.runelite.api.events.GrandExchangeSearched;

public abstract class AsyncUrlLoader implements Runnable
{
	/**
	 * Started in the constructor; the stop methods join it, so they block until any processRequest
	 * call in progress returns.
	 */
	final Thread thread;
	/**
	 * Volatile so a stop set from another thread is seen by the worker; it is checked only at the
	 * top of each loop pass, so a request already being processed runs to the end.
	 */
	volatile boolean stopped;

	/**
	 * FIFO of pending UrlResource objects; LinkedList is not thread-safe, so every add and poll
	 * here happens inside a block synchronized on the loader.
	 */
	Queue requests = new LinkedList();

	static final int defaultFlag = 0;
	/**
	 * Held multiplied by -354651871 (set in the constructor) and read back multiplied by
	 * 1132745441 when the User-Agent header is built.
	 */
	int revision;

	static int[] cacheKeys;

	abstract void processRequest(UrlResource resource, int flags) throws IOException;

	/**
	 * Returns the connection's HTTP status, or a fallback derived from UrlResource.seed when the
	 * connection is null or not HTTP, or when getResponseCode throws IOException; that exception
	 * is swallowed, so the read methods always get a number to store.
	 */
	int getResponseCode2(URLConnection connection, byte flags) {
		try {
			int code = UrlResource.seed * 767580067;
			if(connection != null) {
				try {
					if(connection instanceof HttpURLConnection) {
						if(flags == 0) {
							throw new IllegalStateException();
						}

						code = ((HttpURLConnection)connection).getResponseCode();
					}
				} catch (IOException e) {
					;
				}
			}

			return code;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ec.ay(" + ')');
		}
	}

	// Processes queued requests on the worker thread until stopped.
	@Override
	public void run() {
		try {
			while(!this.stopped) {
				try {
					UrlResource resource;
					synchronized (this) {
						// poll returns null on an empty queue rather than blocking, so the wait
						// below is what idles the thread.
						resource = (UrlResource)this.requests.poll();
						if(resource == null) {
							try {
								// wait releases the monitor so enqueue and stop can take it; their
								// notify wakes this thread.
								this.wait();
							} catch (InterruptedException e) {
								;
							}
							// Returns to the stopped check instead of polling at once, so a wake
							// from stop ends the loop, while a wake from enqueue polls the new
							// request on the next pass.
							continue;
						}
					}

					// Called outside the lock, so callers enqueueing more requests are not blocked
					// while this one is fetched.
					this.processRequest(resource, -2139590636);
				} catch (Exception e) {
					// A failure in one request is logged and the loop moves to the next, so one
					// bad URL does not end the worker.
					ErrorLogger.logClientError((String)null, e, 233483484);
				}
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ec.run(" + ')');
		}
	}

	/**
	 * Sets 5000 ms connect and read timeouts, turns off caching and asks the server to close the
	 * connection after the reply; configureConnection, configureRequest and applyHeaders apply the
	 * same settings.
	 */
	void configureConnectionChecked(URLConnection connection, int flags) {
		try {
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setUseCaches(false);
			connection.setRequestProperty("Connection", "close");
			// The header value is a fixed prefix followed by revision read back through its
			// multiplier.
			connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 1132745441 * this.revision);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ec.au(" + ')');
		}
	}

	void configureConnection(URLConnection connection) {
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setUseCaches(false);
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 1132745441 * this.revision);
	}

	/**
	 * Same lookup as getResponseCode2 without the flag check; its fallback uses a different
	 * multiple of UrlResource.seed.
	 */
	int getStatusCode(URLConnection connection) {
		int code = UrlResource.seed * 813007798;

		if(connection != null) {
			try {
				if(connection instanceof HttpURLConnection) {
					code = ((HttpURLConnection)connection).getResponseCode();
				}
			} catch (IOException e) {
				;
			}
		}

		return code;
	}

	/**
	 * With a known Content-Length it allocates exactly that many bytes and calls readFully; with
	 * -1 it reads chunks into a buffer from NodeGroup.loadBytes and grows the body per chunk. An
	 * IOException leaves data null, and either way seenVersion then gets the status times
	 * 1753143711.
	 */
	void readData(URLConnection connection, UrlResource resource, int flags) {
		try {
			DataInputStream stream = null;
			boolean failed = false;

			try {
				try {
					int length = connection.getContentLength();
					stream = new DataInputStream(connection.getInputStream());
					byte[] body;
					if(length >= 0) {
						if(flags <= 782660907) {
							throw new IllegalStateException();
						}

						body = new byte[length];
						stream.readFully(body);
					} else {
						body = new byte[0];
						byte[] buffer = NodeGroup.loadBytes(5000, 442980453);

						for(int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
							if(flags <= 782660907) {
								return;
							}

							// Each chunk copies the whole body again: reads of 3 and then 4 bytes
							// grow it from 0 to 3 to 7 bytes, the second step copying the first 3
							// bytes once more.
							byte[] grown = new byte[body.length + read];
							System.arraycopy(body, 0, grown, 0, body.length);
							System.arraycopy(buffer, 0, grown, body.length, read);
							body = grown;
						}

						// Hands the chunk buffer back to ByteArrayPool once the stream reports end
						// of data.
						ByteArrayPool.release(buffer);
					}

					resource.data = body;
				} catch (IOException e) {
					resource.data = null;
					failed = true;
				}
			} catch (Throwable e) {
				// Stores the status even when an unexpected throwable escapes the read, then
				// rethrows it unchanged.
				resource.seenVersion = this.getResponseCode2(connection, (byte)67) * 1753143711;
				throw e;
			}

			if(failed) {
				// A failed read still records the status, so callers can see the server's reply
				// alongside data set to null.
				resource.seenVersion = this.getResponseCode2(connection, (byte)52) * 1753143711;
			} else {
				resource.seenVersion = this.getResponseCode2(connection, (byte)2) * 1753143711;
			}

			// The stream is closed only after the status is recorded, and errors from close are
			// ignored.
			if(stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					;
				}
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ec.ad(" + ')');
		}
	}

	/**
	 * Starts the worker thread at priority 1, the lowest Java allows, before revision is stored.
	 */
	AsyncUrlLoader(int revision) {
		this.thread = new Thread(this);
		this.thread.setPriority(1);
		this.thread.start();
		this.revision = -354651871 * revision;
	}

	/**
	 * Appends and notifies inside one locked block, so the worker cannot miss the wake between the
	 * add and its own empty-queue check; the resource is returned before it is fetched.
	 */
	public UrlResource enqueue(URL url, byte flags) {
		try {
			UrlResource resource = new UrlResource(url);
			synchronized (this) {
				this.requests.add(resource);
				this.notify();
				return resource;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ec.ah(" + ')');
		}
	}

	/**
	 * Same as enqueue without the exception wrapping.
	 */
	public UrlResource enqueueRequest(URL url) {
		UrlResource resource = new UrlResource(url);
		synchronized (this) {
			this.requests.add(resource);
			this.notify();
			return resource;
		}
	}

	/**
	 * Same as enqueueRequest.
	 */
	public UrlResource enqueueUrl(URL url) {
		UrlResource resource = new UrlResource(url);
		synchronized (this) {
			this.requests.add(resource);
			this.notify();
			return resource;
		}
	}

	/**
	 * Notifies under the lock so a worker waiting on an empty queue wakes and sees stopped; an
	 * interrupt during join is swallowed, so this can return before the thread has ended.
	 */
	public void stopThread(int flags) {
		try {
			this.stopped = true;

			try {
				synchronized (this) {
					this.notify();
				}

				this.thread.join();
			} catch (InterruptedException e) {
				;
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ec.ac(" + ')');
		}
	}

	/**
	 * Static form of stopThread acting on the given loader.
	 */
	public static void shutdown(AsyncUrlLoader loader, int flags) {
		if(loader == null) {
			loader.stopThread(flags);
		}

		try {
			loader.stopped = true;

			try {
				synchronized (loader) {
					loader.notify();
				}

				loader.thread.join();
			} catch (InterruptedException e) {
				;
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ec.ac(" + ')');
		}
	}

	/**
	 * Passes value to SceneRenderer.triggerCallbacks for the CharUtil.pool entry at index only
	 * when EntryCheck.isValid accepts that index; otherwise nothing is triggered.
	 */
	static final void applyIfValid(int index, int value, byte flags) {
		try {
			if(!EntryCheck.isValid(CharUtil.pool, index, (byte)-28)) {
				if(flags != 2) {
					throw new IllegalStateException();
				}

				return;
			}

			SceneRenderer.triggerCallbacks(CharUtil.pool.entries[index], value, 1924608045);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ec.mn(" + ')');
		}
	}

	/**
	 * Same stop sequence as stopThread without the exception wrapping.
	 */
	public void stop() {
		this.stopped = true;

		try {
			synchronized (this) {
				this.notify();
			}

			this.thread.join();
		} catch (InterruptedException e) {
			;
		}

	}

	/**
	 * Static form of readStream: the finally block records the status on every path, including
	 * errors that are not IOException.
	 */
	public static void readBodyStatic(AsyncUrlLoader loader, URLConnection connection, UrlResource resource) {
		if(loader == null) {
			loader.pollLoop();
		}

		DataInputStream stream = null;

		try {
			int length = connection.getContentLength();
			stream = new DataInputStream(connection.getInputStream());
			byte[] body;
			if(length >= 0) {
				body = new byte[length];
				stream.readFully(body);
			} else {
				body = new byte[0];
				byte[] buffer = NodeGroup.loadBytes(5000, 288497684);

				for(int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
					byte[] grown = new byte[body.length + read];
					System.arraycopy(body, 0, grown, 0, body.length);
					System.arraycopy(buffer, 0, grown, body.length, read);
					body = grown;
				}

				ByteArrayPool.release(buffer);
			}

			resource.data = body;
		} catch (IOException e) {
			resource.data = null;
		} finally {
			resource.seenVersion = loader.getResponseCode2(connection, (byte)-35) * 1753143711;
		}

		if(stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				;
			}
		}

	}

	/**
	 * Builds a new array on each call, ordered NONE, ONE, TWO, THREE, so a caller may change it
	 * without affecting others.
	 */
	public static ActionFlags[] getTypes(short flags) {
		try {
			return new ActionFlags[]{ActionFlags.NONE, ActionFlags.ONE, ActionFlags.TWO, ActionFlags.THREE};
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ec.ad(" + ')');
		}
	}

	/**
	 * Same queue loop as run, passing a different flags value to processRequest.
	 */
	public void workerLoop() {
		while(!this.stopped) {
			try {
				UrlResource resource;
				synchronized (this) {
					resource = (UrlResource)this.requests.poll();
					if(resource == null) {
						try {
							this.wait();
						} catch (InterruptedException e) {
							;
						}
						continue;
					}
				}

				this.processRequest(resource, -2138960733);
			} catch (Exception e) {
				ErrorLogger.logClientError((String)null, e, 101049237);
			}
		}
	}

	/**
	 * Same queue loop as run, passing a different flags value to processRequest.
	 */
	public void pollLoop() {
		while(!this.stopped) {
			try {
				UrlResource resource;
				synchronized (this) {
					resource = (UrlResource)this.requests.poll();
					if(resource == null) {
						try {
							this.wait();
						} catch (InterruptedException e) {
							;
						}
						continue;
					}
				}

				this.processRequest(resource, -2142224436);
			} catch (Exception e) {
				ErrorLogger.logClientError((String)null, e, 1455310);
			}
		}
	}

	/**
	 * Static form of readData acting on the given loader.
	 */
	public static void readResponse(AsyncUrlLoader loader, URLConnection connection, UrlResource resource, int flags) {
		if(loader == null) {
			loader.readData(connection, resource, flags);
		}

		try {
			DataInputStream stream = null;
			boolean failed = false;

			try {
				try {
					int length = connection.getContentLength();
					stream = new DataInputStream(connection.getInputStream());
					byte[] body;
					if(length >= 0) {
						if(flags <= 782660907) {
							throw new IllegalStateException();
						}

						body = new byte[length];
						stream.readFully(body);
					} else {
						body = new byte[0];
						byte[] buffer = NodeGroup.loadBytes(5000, 442980453);

						for(int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
							if(flags <= 782660907) {
								return;
							}

							byte[] grown = new byte[body.length + read];
							System.arraycopy(body, 0, grown, 0, body.length);
							System.arraycopy(buffer, 0, grown, body.length, read);
							body = grown;
						}

						ByteArrayPool.release(buffer);
					}

					resource.data = body;
				} catch (IOException e) {
					resource.data = null;
					failed = true;
				}
			} catch (Throwable e) {
				resource.seenVersion = loader.getResponseCode2(connection, (byte)67) * 1753143711;
				throw e;
			}

			if(failed) {
				resource.seenVersion = loader.getResponseCode2(connection, (byte)52) * 1753143711;
			} else {
				resource.seenVersion = loader.getResponseCode2(connection, (byte)2) * 1753143711;
			}

			if(stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					;
				}
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ec.ad(" + ')');
		}
	}

	/**
	 * Same queue loop as run, passing a different flags value to processRequest.
	 */
	public void pumpLoop() {
		while(!this.stopped) {
			try {
				UrlResource resource;
				synchronized (this) {
					resource = (UrlResource)this.requests.poll();
					if(resource == null) {
						try {
							this.wait();
						} catch (InterruptedException e) {
							;
						}
						continue;
					}
				}

				this.processRequest(resource, -2138419073);
			} catch (Exception e) {
				ErrorLogger.logClientError((String)null, e, 1176630181);
			}
		}
	}

	/**
	 * Static form of the worker loop, locking and waiting on the given loader, so enqueue calls on
	 * that loader wake it.
	 */
	public static void runWorker(AsyncUrlLoader loader) {
		if(loader == null) {
			loader.run();
		}

		while(!loader.stopped) {
			try {
				UrlResource resource;
				synchronized (loader) {
					resource = (UrlResource)loader.requests.poll();
					if(resource == null) {
						try {
							loader.wait();
						} catch (InterruptedException e) {
							;
						}
						continue;
					}
				}

				loader.processRequest(resource, -2137879160);
			} catch (Exception e) {
				ErrorLogger.logClientError((String)null, e, 1474346480);
			}
		}

	}

	/**
	 * Static form of configureRequest for the given loader.
	 */
	public static void applyHeaders(AsyncUrlLoader loader, URLConnection connection) {
		if(loader == null) {
			loader.configureRequest(connection);
		}

		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setUseCaches(false);
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 1132745441 * loader.revision);
	}

	void configureRequest(URLConnection connection) {
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setUseCaches(false);
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 1132745441 * this.revision);
	}

	abstract void processResponse(UrlResource resource) throws IOException;

	/**
	 * Static form of enqueueRequest for the given loader.
	 */
	public static UrlResource enqueueStatic(AsyncUrlLoader loader, URL url) {
		if(loader == null) {
			return loader.enqueueRequest(url);
		} else {
			UrlResource resource = new UrlResource(url);
			synchronized (loader) {
				loader.requests.add(resource);
				loader.notify();
				return resource;
			}
		}
	}

	/**
	 * Static form of enqueueUrl for the given loader.
	 */
	public static UrlResource requestLoad(AsyncUrlLoader loader, URL url) {
		if(loader == null) {
			return loader.enqueueUrl(url);
		} else {
			UrlResource resource = new UrlResource(url);
			synchronized (loader) {
				loader.requests.add(resource);
				loader.notify();
				return resource;
			}
		}
	}

	/**
	 * Static form of readContent for the given loader.
	 */
	public static void readFullBody(AsyncUrlLoader loader, URLConnection connection, UrlResource resource) {
		if(loader == null) {
			loader.readContent(connection, resource);
		}

		DataInputStream stream = null;
		boolean failed = false;

		try {
			try {
				int length = connection.getContentLength();
				stream = new DataInputStream(connection.getInputStream());
				byte[] body;
				if(length >= 0) {
					body = new byte[length];
					stream.readFully(body);
				} else {
					body = new byte[0];
					byte[] buffer = NodeGroup.loadBytes(5000, 1753671937);

					for(int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
						byte[] grown = new byte[body.length + read];
						System.arraycopy(body, 0, grown, 0, body.length);
						System.arraycopy(buffer, 0, grown, body.length, read);
						body = grown;
					}

					ByteArrayPool.release(buffer);
				}

				resource.data = body;
			} catch (IOException e) {
				resource.data = null;
				failed = true;
			}
		} catch (Throwable e) {
			// Unlike readData, the status is stored under a different multiplier for each outcome:
			// 667691528 on an escaping throwable, 1951623042 on IOException, 45146466 on success.
			resource.seenVersion = loader.getResponseCode2(connection, (byte)-48) * 667691528;
			throw e;
		}

		if(failed) {
			resource.seenVersion = loader.getResponseCode2(connection, (byte)-41) * 1951623042;
		} else {
			resource.seenVersion = loader.getResponseCode2(connection, (byte)39) * 45146466;
		}

		if(stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				;
			}
		}
	}

	static final void doNothing(int flags) {
	}

	// Collects the ids of items whose name contains the query, sorted by name, unless a listener consumed the search.
	static void searchItemNames(String query, boolean tradeableOnly, byte flags) {
		// The event is posted first; when a listener consumes it, this method leaves the previous
		// results untouched.
		GrandExchangeSearched event = new GrandExchangeSearched();
		ParallelArrays.clientRef.getCallbacks().post(event);
		if(!event.isConsumed()) {
			boolean onlyTradeable = tradeableOnly;
			String text = query;
			int guard = 87;

			try {
				String lowered = text.toLowerCase();
				short[] matches = new short[16];
				int matchCount = 0;
				int itemId = 0;

				while(true) {
					// Runs through every id below InputSampler.sampleRate read through its
					// multiplier; count is stored under 1101261891 and read back under 334413931.
					if(itemId >= InputSampler.sampleRate * 1152222439) {
						SearchResults.itemIds = matches;
						SearchCursor.index = 0;
						SearchCursor.count = 1101261891 * matchCount;
						String[] names = new String[SearchCursor.count * 334413931];

						for(int i = 0; i < SearchCursor.count * 334413931; i++) {
							if(guard <= 2) {
								throw new IllegalStateException();
							}

							// Names are looked up again per match so the sort below can order ids
							// by name.
							names[i] = SpotType.loadDefinition(matches[i], -2017878162).name;
						}

						// names has only count entries, so the range 0 to names.length-1 covers
						// just the filled ids; spare slots left in a grown matches array are
						// outside it.
						StringShortSorter.sortRange(names, SearchResults.itemIds, 0, names.length - 1, 962778939);
						return;
					}

					if(guard <= 2) {
						return;
					}

					Definition item = SpotType.loadDefinition(itemId, -2017878162);
					// Excluded items: untradeable ones when tradeableOnly is set, and any whose
					// note template, read through its multiplier, is not -1. Names match as
					// case-insensitive substrings.
					if(onlyTradeable && !item.tradeable) {
						if(guard <= 2) {
							throw new IllegalStateException();
						}
					} else if(item.noteTemplate * 935512107 != -1) {
						if(guard <= 2) {
							throw new IllegalStateException();
						}
					} else if(item.name.toLowerCase().indexOf(lowered) == -1) {
						if(guard <= 2) {
							return;
						}
					} else {
						// Past 250 matches the search is dropped: itemIds becomes null and count
						// gets -1101261891, which under the multiplier used for count stores -1.
						if(matchCount >= 250) {
							if(guard <= 2) {
								throw new IllegalStateException();
							}

							SearchCursor.count = -1101261891;
							SearchResults.itemIds = null;
							return;
						}

						// Doubling keeps growth rare: capacity goes 16, 32, 64, 128, 256, so the
						// 250-match limit is hit after at most four doublings.
						if(matchCount >= matches.length) {
							short[] grown = new short[matches.length * 2];

							for(int i = 0; i < matchCount; i++) {
								if(guard <= 2) {
									throw new IllegalStateException();
								}

								grown[i] = matches[i];
							}

							matches = grown;
						}

						// Ids are kept as short, and the counter advances only after a match is
						// stored.
						matches[matchCount++] = (short)itemId;
					}

					itemId++;
				}
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "ec.ol(" + ')');
			}
		}
	}

	/**
	 * Instance form of readFullBody, with the same per-outcome multipliers for seenVersion.
	 */
	void readContent(URLConnection connection, UrlResource resource) {
		DataInputStream stream = null;
		boolean failed = false;

		try {
			try {
				int length = connection.getContentLength();
				stream = new DataInputStream(connection.getInputStream());
				byte[] body;
				if(length >= 0) {
					body = new byte[length];
					stream.readFully(body);
				} else {
					body = new byte[0];
					byte[] buffer = NodeGroup.loadBytes(5000, 1753671937);

					for(int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
						byte[] grown = new byte[body.length + read];
						System.arraycopy(body, 0, grown, 0, body.length);
						System.arraycopy(buffer, 0, grown, body.length, read);
						body = grown;
					}

					ByteArrayPool.release(buffer);
				}

				resource.data = body;
			} catch (IOException e) {
				resource.data = null;
				failed = true;
			}
		} catch (Throwable e) {
			resource.seenVersion = this.getResponseCode2(connection, (byte)-48) * 667691528;
			throw e;
		}

		if(failed) {
			resource.seenVersion = this.getResponseCode2(connection, (byte)-41) * 1951623042;
		} else {
			resource.seenVersion = this.getResponseCode2(connection, (byte)39) * 45146466;
		}

		if(stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				;
			}
		}

	}

	/**
	 * Like readData, but the finally block sets seenVersion on every exit, including exceptions
	 * other than IOException.
	 */
	void readStream(URLConnection connection, UrlResource resource) {
		DataInputStream stream = null;

		try {
			int length = connection.getContentLength();
			stream = new DataInputStream(connection.getInputStream());
			byte[] body;
			if(length >= 0) {
				body = new byte[length];
				stream.readFully(body);
			} else {
				body = new byte[0];
				byte[] buffer = NodeGroup.loadBytes(5000, 1563258905);

				for(int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
					byte[] grown = new byte[body.length + read];
					System.arraycopy(body, 0, grown, 0, body.length);
					System.arraycopy(buffer, 0, grown, body.length, read);
					body = grown;
				}

				ByteArrayPool.release(buffer);
			}

			resource.data = body;
		} catch (IOException e) {
			resource.data = null;
		} finally {
			resource.seenVersion = this.getResponseCode2(connection, (byte)-96) * 1753143711;
		}

		if(stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				;
			}
		}

	}

	/**
	 * Same as readStream, differing only in the flag passed when the status is read.
	 */
	void readBody(URLConnection connection, UrlResource resource) {
		DataInputStream stream = null;

		try {
			int length = connection.getContentLength();
			stream = new DataInputStream(connection.getInputStream());
			byte[] body;
			if(length >= 0) {
				body = new byte[length];
				stream.readFully(body);
			} else {
				body = new byte[0];
				byte[] buffer = NodeGroup.loadBytes(5000, 2035112641);

				for(int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
					byte[] grown = new byte[body.length + read];
					System.arraycopy(body, 0, grown, 0, body.length);
					System.arraycopy(buffer, 0, grown, body.length, read);
					body = grown;
				}

				ByteArrayPool.release(buffer);
			}

			resource.data = body;
		} catch (IOException e) {
			resource.data = null;
		} finally {
			resource.seenVersion = this.getResponseCode2(connection, (byte)51) * 1753143711;
		}

		if(stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				;
			}
		}

	}
}
