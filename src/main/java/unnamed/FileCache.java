/*
 * Keeps a base directory and a name-to-File map so that each cache file under that directory is
 * checked for read-write access once and then served from memory. One of the directory setters
 * must succeed before any lookup; until then the lookups throw. Two further static helpers sit
 * alongside: one posts a request to a web service and returns a long read from the reply, and one
 * folds a name through a base-37 long and back via NameDecoder. Runtime failures escaping those
 * helpers are rewrapped by ClientScript.wrapException with a short tag.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

/**
 * Holds only static state; any attempt to instantiate it fails with an Error.
 */
public class FileCache {
	static File oldCacheDirectory;
	static Hashtable cacheFiles;

	FileCache() throws Throwable {
		throw new Error();
	}

	/**
	 * Emptying the map makes the next lookup of every name touch the filesystem again.
	 */
	public static void clearCache() {
		cacheFiles.clear();
	}

	/**
	 * The directory is assigned before the existence check, so a failed call still replaces it but
	 * leaves ready unchanged; if ready was already true, later lookups resolve against the missing
	 * directory. The same holds for setStorageDirectory and setBaseDirectory, which behave
	 * identically.
	 */
	static void setCacheDirectory(File directory) {
		oldCacheDirectory = directory;
		if (!oldCacheDirectory.exists()) {
			throw new RuntimeException("");
		}
		else {
			ready = true;
		}
	}

	static void setStorageDirectory(File directory) {
		oldCacheDirectory = directory;
		if (!oldCacheDirectory.exists()) {
			throw new RuntimeException("");
		}
		else {
			ready = true;
		}
	}

	/**
	 * A cached name returns at once without any disk check. Otherwise the parent directory must
	 * exist and the file is opened "rw", which creates it if absent. Any failure, including a
	 * missing parent, ends in a message-less RuntimeException with nothing cached.
	 * resolveCacheFile and obtainCacheFile follow the same steps.
	 */
	static File openCacheFile(String javacFileBaseBrokenPleaseFixMe) {
		if (!ready) {
			throw new RuntimeException("");
		}
		else {
			File cached = (File) cacheFiles.get(javacFileBaseBrokenPleaseFixMe);
			if (null != cached) {
				return cached;
			}
			else {
				File file = new File(FileCache.oldCacheDirectory, javacFileBaseBrokenPleaseFixMe);

				RandomAccessFile randomAccessFile = null;
				try {
					if (!(new File(file.getParent())).exists()) {
						throw new RuntimeException("");
					}

					// Rewrite the first byte to make sure the file can be read and written
					randomAccessFile = new RandomAccessFile(file, "rw");
					// On an empty file read returns -1 and write keeps only the low eight bits, so
					// a new file ends up holding the single byte 0xFF.
					int value = randomAccessFile.read();
					randomAccessFile.seek(0L);
					randomAccessFile.write(value);
					randomAccessFile.seek(0L);
					randomAccessFile.close();
					// The file is cached only after the read and write have both succeeded.
					cacheFiles.put(javacFileBaseBrokenPleaseFixMe, file);
					return file;
				}
				catch (Exception exception) {
					try {
						if (null != randomAccessFile) {
							randomAccessFile.close();
							randomAccessFile = null;
						}
					}
					catch (Exception closeException) {
					}
					throw new RuntimeException();
				}
			}
		}
	}

	static File resolveCacheFile(String file) {
		if (!ready) {
			throw new RuntimeException("");
		}
		else {
			File cached = (File) cacheFiles.get(file);
			if (null != cached) {
				return cached;
			}
			else {
				File cacheFile = new File(FileCache.oldCacheDirectory, file);

				RandomAccessFile randomAccessFile = null;
				try {
					if (!(new File(cacheFile.getParent())).exists()) {
						throw new RuntimeException("");
					}

					// Rewrite the first byte to make sure the file can be read and written
					randomAccessFile = new RandomAccessFile(cacheFile, "rw");
					int value = randomAccessFile.read();
					randomAccessFile.seek(0L);
					randomAccessFile.write(value);
					randomAccessFile.seek(0L);
					randomAccessFile.close();
					cacheFiles.put(file, cacheFile);
					return cacheFile;
				}
				catch (Exception exception) {
					try {
						if (null != randomAccessFile) {
							randomAccessFile.close();
							randomAccessFile = null;
						}
					}
					catch (Exception closeException) {
					}
					throw new RuntimeException();
				}
			}
		}
	}

	static File obtainCacheFile(String file) {
		if (!ready) {
			throw new RuntimeException("");
		}
		else {
			File cached = (File) cacheFiles.get(file);
			if (null != cached) {
				return cached;
			}
			else {
				File cacheFile = new File(FileCache.oldCacheDirectory, file);

				RandomAccessFile randomAccessFile = null;
				try {
					if (!(new File(cacheFile.getParent())).exists()) {
						throw new RuntimeException("");
					}

					// Rewrite the first byte to make sure the file can be read and written
					randomAccessFile = new RandomAccessFile(cacheFile, "rw");
					int value = randomAccessFile.read();
					randomAccessFile.seek(0L);
					randomAccessFile.write(value);
					randomAccessFile.seek(0L);
					randomAccessFile.close();
					cacheFiles.put(file, cacheFile);
					return cacheFile;
				}
				catch (Exception exception) {
					try {
						if (null != randomAccessFile) {
							randomAccessFile.close();
							randomAccessFile = null;
						}
					}
					catch (Exception closeException) {
					}
					throw new RuntimeException();
				}
			}
		}
	}

	static void setBaseDirectory(File directory) {
		oldCacheDirectory = directory;
		if (!oldCacheDirectory.exists()) {
			throw new RuntimeException("");
		}
		else {
			ready = true;
		}
	}

	// Posts a request to the account appeal login service and reads back a long; 0 on any failure
	static long postLoginRequest(int i) {
		try {
			long result = 0L;
			try {
				URL url = new URL(Widget2.buildWorldUrl("services", false, (byte) 109) + "m=accountappeal/login.ws");
				URLConnection connection = url.openConnection();
				connection.setRequestProperty("connection", "close");

				connection.setDoInput(true);
				connection.setDoOutput(true);
				// Only the connect is limited to 5000 ms; reads use the connection's default
				// timeout.
				connection.setConnectTimeout(5000);
				OutputStreamWriter writer = (new OutputStreamWriter(connection.getOutputStream()));
				writer.write("data1=req");
				writer.flush();
				InputStream inputStream = connection.getInputStream();
				ByteBuffer2 buffer = new ByteBuffer2((new byte[1000]));
				do {
					int read = (inputStream.read(buffer.data, buffer.position * -1613605709, 1000 - buffer.position * -1613605709));
					// The long is decoded only once end of stream is reached; otherwise result
					// stays 0.
					if (read == -1) {
						// The IllegalStateException is caught by the inner catch below, so this
						// path also yields 0.
						if (i >= 1061156389) {
							throw new IllegalStateException();
						}
						buffer.position = 0;
						result = buffer.readLong(157743434);
						break;
					}
					buffer.position += 1914468987 * read;
				} while (buffer.position * -1613605709 < 1000);
			}
			catch (Exception exception) {
			}
			return result;
		}
		catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, (new StringBuilder()).append("id.ab(").append(')').toString());
		}
	}

	public static boolean isSessionValid(MapLoader MapLoader) {
		// True only when both flags of the loader are set.
		return MapLoader.dataLoaded && MapLoader.ready;
	}

	// Encodes the name as a base-37 long and decodes it back
	public static String normalizeUsername(CharSequence sequence, int i) {
		try {
			long encoded = 0L;
			// Each character adds one base-37 digit: letters map to 1 to 26 in either case and
			// digits to 27 to 36. Any other character adds 0 but still shifts the value. For
			// example, "Ab1" gives (1*37+2)*37+28 = 1471.
			for (int index = 0; index < sequence.length(); index++) {
				if (i <= -21186866) {
					throw new IllegalStateException();
				}
				encoded *= 37L;
				char c = sequence.charAt(index);
				if (c >= 'A' && c <= 'Z') {
					if (i <= -21186866) {
						throw new IllegalStateException();
					}
					encoded += c + 1 - 65;
				}
				else if (c >= 'a' && c <= 'z') {
					if (i <= -21186866) {
						throw new IllegalStateException();
					}
					encoded += c + 1 - 97;
				}
				else if (c >= '0' && c <= '9') {
					if (i <= -21186866) {
						throw new IllegalStateException();
					}
					encoded += c + 27 - 48;
				}
				// The loop stops early once the value reaches this bound, so later characters are
				// dropped.
				if (encoded >= 177917621779460413L) {
					break;
				}
			}
			// Trailing zero digits from unmapped characters are removed. For example, "ab " gives
			// 1443, then 1443/37 = 39, the same value as "ab". An empty or all-unmapped input
			// stays 0 and exits through the break.
			for (/**/; encoded % 37L == 0L; encoded /= 37L) {
				if (i <= -21186866) {
					throw new IllegalStateException();
				}
				if (0L == encoded) {
					break;
				}
				if (i <= -21186866) {
					throw new IllegalStateException();
				}
			}
			String name = NameDecoder.decodeName(encoded);
			// A null decode result becomes an empty string, so callers never receive null.
			if (name == null) {
				name = "";
			}
			return name;
		}
		catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, (new StringBuilder()).append("id.au(").append(')').toString());
		}
	}

	static {
		cacheFiles = new Hashtable(16);
	}

	public static final int DEFAULT_SLOTS = 25;
	public static final int MAX_SLOTS = 100;
	/**
	 * Set only by a directory setter whose directory exists.
	 */
	static boolean ready = false;
}
