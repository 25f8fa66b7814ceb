package compression;

/**
 * Type of PhotoRepository.compressor; the implementation is imaging.BitmapCompressor.
 */
public interface ImageCompressor {
}
