/*
 * Holds a bitmap that is built lazily from a URL resource: resolve decodes the resource's data
 * once the source's hasChanged check passes, caches the image, and then returns that cached value.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class DeferredLoader {
	static final int RETRY_LIMIT = 5;
	Bitmap cached;
	UrlResource source;

	DeferredLoader(UrlResource source) {
		this.source = source;
	}

	Bitmap resolve(int check) {
		try {
			if(this.cached == null) {
				if(check <= 1098194240) {
					throw new IllegalStateException();
				}

				if(null != this.source && this.source.hasChanged(1166857983)) {
					if(check <= 1098194240) {
						throw new IllegalStateException();
					}

					if(UrlResource.getDataOf(this.source, (byte) -32) != null) {
						if(check <= 1098194240) {
							throw new IllegalStateException();
						}

						this.cached = ImageDecoder.decodeImage(UrlResource.getDataOf(this.source, (byte) -92), -1600118656);
					}

					// The source is dropped after the first completed fetch, so an empty result is
					// never fetched again and later calls keep returning null.
					this.source = null;
				}
			}

			return this.cached;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nt.ab(" + ')');
		}
	}

	DeferredLoader(String url, AsyncUrlLoader loader) {
		try {
			this.source = loader.enqueue(new URL(url), (byte) 71);
		} catch (MalformedURLException e) {
			this.source = null;
		}

	}
}
