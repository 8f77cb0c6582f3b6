/*
 * Names a resource backed either by bytes or by a stream; each constructor sets the other field to
 * null.
 */
package unnamed;

import java.io.InputStream;

public final class ResourceSource
{
	public final String name;
	public final byte[] bytes;
	public final InputStream stream;

	public ResourceSource(String name, byte[] bytes) {
		this.name = name;
		this.bytes = bytes;
		this.stream = null;
	}

	public ResourceSource(String name, InputStream stream) {
		this.name = name;
		this.stream = stream;
		this.bytes = null;
	}
}
