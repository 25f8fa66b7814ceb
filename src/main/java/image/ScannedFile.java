package image;

/**
 * A compressed photo ready to send: its bytes, and the size and dimensions before and after
 * compression.
 */
public class ScannedFile {

	public final byte[] data;
	public final FileSize originalSize;
	public final ImageSize originalInfo;
	public final FileSize processedSize;
	public final ImageSize processedInfo;

	public ScannedFile(byte[] data, FileSize originalSize, ImageSize originalInfo, FileSize processedSize, ImageSize processedInfo) {
		this.data = data;
		this.originalSize = originalSize;
		this.originalInfo = originalInfo;
		this.processedSize = processedSize;
		this.processedInfo = processedInfo;
	}
}
