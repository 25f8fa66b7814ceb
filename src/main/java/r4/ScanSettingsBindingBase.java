/*
 * Base of the data binding for the scanning screen. It keeps a final reference to each view the
 * layout exposes, plus three mutable binding variables: the view model, a click listener and the
 * fragment. A concrete subclass looks the views up, passes them to the constructor in its fixed
 * parameter order, and implements the three setters. ViewDataBinding supplies the root view and
 * the rebinding machinery.
 */
package r4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.scan.ScanViewModel;
import app.scanner.ui.ScanFragment;

/**
 * The views and variables of the fragment_scanning layout; ScanSettingsBinding binds them.
 */
public abstract class ScanSettingsBindingBase extends ViewDataBinding {

    /**
     * Buttons for batch or single scanning, the main action, the result and ending a batch. They
     * are final, so each reference is fixed once the binding is built.
     */
    public final MaterialButton batchButton;
    public final MaterialButton actionButton;
    public final MaterialButton singleButton;
    public final MaterialButton resultButton;
    public final MaterialButton finishBatchButton;
    /**
     * Dividers and fillers between the message, file and batch sections, held as plain View
     * references.
     */
    public final View messageDivider;
    public final View fileDivider;
    public final View batchDivider;
    public final View fillerBottom;
    public final View fillerMiddle;
    /**
     * Image and icon for the empty state.
     */
    public final ImageView emptyStateImage;
    public final ImageView emptyStateIcon;
    /**
     * On-screen switches for batch mode and PDF conversion.
     */
    public final SwitchMaterial batchModeSwitch;
    public final SwitchMaterial pdfConversionSwitch;
    /**
     * Label and text pairs for the message, the file count, and the processed and original image
     * info and sizes, each per file and as totals. The file and batch section titles follow.
     */
    public final TextView messageLabel;
    public final TextView messageTitle;
    public final TextView messageText;
    public final TextView fileCountLabel;
    public final TextView fileCountText;
    public final TextView processedInfoLabel;
    public final TextView processedInfoText;
    public final TextView originalInfoLabel;
    public final TextView originalInfoText;
    public final TextView processedSizeLabel;
    public final TextView processedSizeText;
    public final TextView originalSizeLabel;
    public final TextView originalSizeText;
    public final TextView totalProcessedSizeLabel;
    public final TextView totalProcessedSizeText;
    public final TextView totalOriginalSizeLabel;
    public final TextView totalOriginalSizeText;
    public final TextView fileTitle;
    public final TextView batchTitle;

    /**
     * Binding variables. They are not final and stay null until assigned, unlike the view
     * references above, which the constructor fixes.
     */
    public ScanViewModel viewModel;
    public View.OnClickListener onClickListener;
    public ScanFragment fragment;

    /**
     * The argument order must match the order the concrete binding passes. Swapping two views of
     * the same type would still compile but bind the wrong widget to the field.
     */
    protected ScanSettingsBindingBase(Object bindingComponent, View root, int localFieldCount,
            MaterialButton batchButton, MaterialButton actionButton, MaterialButton singleButton,
            MaterialButton resultButton, MaterialButton finishBatchButton, View messageDivider,
            View fileDivider, View batchDivider, View fillerBottom, View fillerMiddle,
            ImageView emptyStateImage, ImageView emptyStateIcon, SwitchMaterial batchModeSwitch,
            SwitchMaterial pdfConversionSwitch, TextView messageLabel, TextView messageTitle,
            TextView messageText, TextView fileCountLabel, TextView fileCountText,
            TextView processedInfoLabel, TextView processedInfoText, TextView originalInfoLabel,
            TextView originalInfoText, TextView processedSizeLabel, TextView processedSizeText,
            TextView originalSizeLabel, TextView originalSizeText, TextView totalProcessedSizeLabel,
            TextView totalProcessedSizeText, TextView totalOriginalSizeLabel,
            TextView totalOriginalSizeText, TextView fileTitle, TextView batchTitle) {
        // The super call must come first. localFieldCount tells ViewDataBinding how many
        // observable fields the binding tracks, so it can size its listener slots.
        super(bindingComponent, root, localFieldCount);
        this.batchButton = batchButton;
        this.actionButton = actionButton;
        this.singleButton = singleButton;
        this.resultButton = resultButton;
        this.finishBatchButton = finishBatchButton;
        this.messageDivider = messageDivider;
        this.fileDivider = fileDivider;
        this.batchDivider = batchDivider;
        this.fillerBottom = fillerBottom;
        this.fillerMiddle = fillerMiddle;
        this.emptyStateImage = emptyStateImage;
        this.emptyStateIcon = emptyStateIcon;
        this.batchModeSwitch = batchModeSwitch;
        this.pdfConversionSwitch = pdfConversionSwitch;
        this.messageLabel = messageLabel;
        this.messageTitle = messageTitle;
        this.messageText = messageText;
        this.fileCountLabel = fileCountLabel;
        this.fileCountText = fileCountText;
        this.processedInfoLabel = processedInfoLabel;
        this.processedInfoText = processedInfoText;
        this.originalInfoLabel = originalInfoLabel;
        this.originalInfoText = originalInfoText;
        this.processedSizeLabel = processedSizeLabel;
        this.processedSizeText = processedSizeText;
        this.originalSizeLabel = originalSizeLabel;
        this.originalSizeText = originalSizeText;
        this.totalProcessedSizeLabel = totalProcessedSizeLabel;
        this.totalProcessedSizeText = totalProcessedSizeText;
        this.totalOriginalSizeLabel = totalOriginalSizeLabel;
        this.totalOriginalSizeText = totalOriginalSizeText;
        this.fileTitle = fileTitle;
        this.batchTitle = batchTitle;
    }

    /**
     * The concrete binding implements these three setters, one per layout variable.
     */
    public abstract void setViewModel(ScanViewModel viewModel);

    public abstract void setOnClickListener(View.OnClickListener listener);

    public abstract void setFragment(ScanFragment fragment);
}
