package image;

/**
 * Dimensions of an image in pixels, height first.
 */
public class ImageSize {

	public final int height;
	public final int width;

	public ImageSize(int height, int width) {
		this.height = height;
		this.width = width;
	}

	@Override
	public String toString() {
		return width + " x " + height + " px";
	}
}
