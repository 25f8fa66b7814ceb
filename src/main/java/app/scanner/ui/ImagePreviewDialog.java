package app.scanner.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import sk.belvifen.mkscan.R;

/**
 * Dialog Fragment with scaled and compressed scan result available for preview. The only argument
 * for constructing a Dialog Fragment object is an Uri to the preview image.
 */
public class ImagePreviewDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    /**
     * Points to the scaled copy that ScanClickListener looks up under PHOTO_SUB and
     * RESULT_FILE_SCALED.
     */
    public final Uri imageUri;

    /**
     * @param imageUri Uri to the scaled and compressed image.
     */
    public ImagePreviewDialog(Uri imageUri) {
        super();

        this.imageUri = imageUri;
    }

    /**
     * Inflates with attachToRoot false, so the container only supplies layout parameters, then
     * shows the image at imageUri.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_image_preview, container, false);
        ImageView imageView = v.findViewById(R.id.img_preview);

        imageView.setImageURI(imageUri);
        return v;
    }
}
