package image;

import java.util.Locale;

/**
 * A file's length in bytes, shown in B, kB or MB.
 */
public class FileSize {

	public final long bytes;

	public FileSize(long bytes) {
		this.bytes = bytes;
	}

	@Override
	public String toString() {
		if (bytes < 1024) {
			return bytes + " B";
		}
		if (bytes < 1024 * 1024) {
			return String.format(Locale.US, "%.1f kB", bytes / 1024.0);
		}
		return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
	}
}
