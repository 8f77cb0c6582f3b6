/*
 * Prepares an HttpURLConnection for a multipart/form-data upload: it sets output, chunked
 * streaming and a Content-Type header that carries a boundary, then opens the output stream and
 * wraps it in a UTF-8 PrintWriter.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;

/**
 * Simple helper for POST requests with multi-part bodies.
 */
public class MultipartFormWriter {
	/**
	 * The boundary embeds the creation time in milliseconds, so writers made at different moments
	 * use different boundaries.
	 */
	public final String boundary = "===" + System.currentTimeMillis() + "===";
	public OutputStream outputStream;
	public PrintWriter writer;

	public MultipartFormWriter(HttpURLConnection httpURLConnection) throws IOException {
		httpURLConnection.setUseCaches(false);
		httpURLConnection.setDoOutput(true); // indicates POST method
		httpURLConnection.setDoInput(true);

		int chunkSize = 1024 * 1024; // 1MB
		// Must be set before getOutputStream, since HttpURLConnection rejects these settings once
		// connected.
		httpURLConnection.setChunkedStreamingMode(chunkSize);
		httpURLConnection.setRequestProperty(
				"Content-Type",
				"multipart/form-data; boundary=" + this.boundary
		);
		/*____ Get OutputStream from HttpURLConnection ___*/
		ViewUtils.beforeOutputStream(httpURLConnection);
		try {
			this.outputStream = httpURLConnection.getOutputStream();
			ViewUtils.afterOutputStream(httpURLConnection);
		} catch (IOException exception) {
			// The error hook runs before the exception is rethrown, so the constructor still fails
			// and no writer is made.
			ViewUtils.onOutputStreamError(httpURLConnection, exception);
			throw exception;
		}
		/*___ Get PrintWriter from OutputStream ___*/
		this.writer = new PrintWriter(new OutputStreamWriter(this.outputStream, "UTF-8"), true);
	}
}
