/*
 * Binds a scan-settings layout to a ScanViewModel and a click listener. mapBindings collects the
 * layout's views into a 34-slot array, and the constructor hands that array to the base class.
 * executeBindings then pushes view-model state into visibilities, enabled states, texts and two
 * switches. One long of dirty bits is guarded by synchronizing on this: setViewModel,
 * setOnClickListener, invalidateAll and onChangeViewModel set bits and request a rebind, and
 * executeBindings takes and clears them, touching only views whose mask overlaps them. The two
 * switches write back through inverse listeners into the view model's preferences.
 */
package r4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.lang.ref.ReferenceQueue;

import app.scan.ScanViewModel;
import image.FileSize;
import image.ScannedFile;

public class ScanSettingsBinding extends ScanSettingsBindingBase  {

    /**
     * Maps the two filler views, which carry no binding tag, to slots 32 and 33 of the bindings
     * array; mapBindings places them there, and the constructor passes them to the base class as
     * its two filler views.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        viewIdIndexes.put(sk.belvifen.mkscan.R.id.filler_middle, 32);
        viewIdIndexes.put(sk.belvifen.mkscan.R.id.filler_bottom, 33);
    }
    /**
     * Lazily created wrapper shared by all five buttons; executeBindings reuses it and only swaps
     * its target listener.
     */
    public ScanSettingsBinding.ClickListener clickHandler;
    // Writes the batch mode switch state back to the preferences
    public InverseBindingListener batchModeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the switch after the user toggles it, so the value is the new checked state.
            boolean checked = ScanSettingsBinding.this.batchModeSwitch.isChecked();
            ScanViewModel viewModel = ScanSettingsBinding.this.viewModel;
            // changed is worked out before the preference is written, so it compares the new
            // switch state with what isBatchModeEnabled reports beforehand. If the switch already
            // matched, every setOption call below gets false.
            boolean changed = false;
            // With no view model bound, the toggle is dropped and only the switch itself shows the
            // change.
            if (viewModel != null) {
                if (checked != viewModel.isBatchModeEnabled()) {
                    changed = true;
                }
                // apply stores the value asynchronously. The key is the same one that
                // isBatchModeEnabled is compared against above.
                viewModel.settings.preferences.edit().putBoolean("pref_key_scanning_batch_mode_enabled", checked).apply();
                // These ids are fieldIds that onChangeViewModel maps to the batch-dependent bits:
                // 2→0x8000, 21→0x200000, 3→0x80000, 1→0x800, 18→0x20000, 19→0x100000, 20→0x40000.
                viewModel.setOption(changed, 2);
                viewModel.setOption(changed, 21);
                viewModel.setOption(changed, 3);
                viewModel.setOption(changed, 1);
                viewModel.setOption(changed, 18);
                viewModel.setOption(changed, 19);
                viewModel.setOption(changed, 20);
            }
        }
    };
    // Writes the PDF conversion switch state back to the preferences
    public InverseBindingListener pdfConversionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = ScanSettingsBinding.this.pdfConversionSwitch.isChecked();
            ScanViewModel viewModel = ScanSettingsBinding.this.viewModel;
            // A null view model leaves the preference unchanged. A later full bind then resets the
            // switch from the stored value, whose default is false.
            if (viewModel != null) {
                viewModel.settings.preferences.edit().putBoolean("pref_key_scanning_pdf_conversion_enabled", checked).apply();
            }
        }
    };
    /**
     * Bit layout: 0x1 is the view model as a whole, 0x2 the click listener, 0x4 through 0x200000
     * single view-model fields set by onChangeViewModel, and 0x400000 a full rebind. Every bit
     * stays set until the constructor replaces the value with 0x400000.
     */
    public long dirtyFlags = -1L;

    public ScanSettingsBinding(DataBindingComponent bindingComponent, View view) {
        // Views are collected before the private constructor runs, because that constructor passes
        // them to the base class.
        this(bindingComponent, view, mapBindings(bindingComponent, view));
    }

    private static Object[] mapBindings(DataBindingComponent bindingComponent, View view) {
        // 34 slots: index 0 is the root ConstraintLayout, tagged views fill the lower indexes, and
        // viewIdIndexes puts the fillers at 32 and 33.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 34, null, viewIdIndexes);
        return bindings;
    }

    private ScanSettingsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the number of observed local fields; only the view model is registered, as
        // local field 0 in setViewModel. The casts must follow the same slot order mapBindings
        // used, or a view would land in the wrong field.
        super(bindingComponent, view, 1
            , (com.google.android.material.button.MaterialButton) bindings[29]
            , (com.google.android.material.button.MaterialButton) bindings[27]
            , (com.google.android.material.button.MaterialButton) bindings[31]
            , (com.google.android.material.button.MaterialButton) bindings[30]
            , (com.google.android.material.button.MaterialButton) bindings[28]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[32]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[25]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[26]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[7]
            , (TextView) bindings[17]
            );
        // Clears the binding tags read by mapBindings, so the views carry no layout markers once
        // they are bound.
        this.batchButton.setTag(null);
        this.actionButton.setTag(null);
        this.singleButton.setTag(null);
        this.resultButton.setTag(null);
        this.finishBatchButton.setTag(null);
        this.messageDivider.setTag(null);
        this.fileDivider.setTag(null);
        this.batchDivider.setTag(null);
        this.emptyStateImage.setTag(null);
        this.emptyStateIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.batchModeSwitch.setTag(null);
        this.pdfConversionSwitch.setTag(null);
        this.messageLabel.setTag(null);
        this.messageTitle.setTag(null);
        this.messageText.setTag(null);
        this.fileCountLabel.setTag(null);
        this.fileCountText.setTag(null);
        this.processedInfoLabel.setTag(null);
        this.processedInfoText.setTag(null);
        this.originalInfoLabel.setTag(null);
        this.originalInfoText.setTag(null);
        this.processedSizeLabel.setTag(null);
        this.processedSizeText.setTag(null);
        this.originalSizeLabel.setTag(null);
        this.originalSizeText.setTag(null);
        this.totalProcessedSizeLabel.setTag(null);
        this.totalProcessedSizeText.setTag(null);
        this.totalOriginalSizeLabel.setTag(null);
        this.totalOriginalSizeText.setTag(null);
        this.fileTitle.setTag(null);
        this.batchTitle.setTag(null);
        // Stores this binding on the root view so it can be found again from the view alone.
        view.setTag(sk.belvifen.mkscan.R.id.dataBinding, this);
        synchronized (this) {
            // The full-rebind bit overlaps every mask in executeBindings, so the first pass sets
            // every view and also attaches the switch listeners.
            dirtyFlags = 4194304L;
        }
        // Only schedules the pass; views are filled when executeBindings runs, not inside the
        // constructor.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking the bits and zeroing them in one locked step means that a change arriving
            // during this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener onClickListener = this.onClickListener;
        ScanViewModel viewModel = this.viewModel;
        // The click wiring reruns only when the listener was replaced or on a full rebind;
        // view-model changes never touch it.
        long clickDirty = 0x400002L & dirtyFlags;
        ScanSettingsBinding.ClickListener clickListener;
        // A null listener leaves clickListener null, so the five buttons below have their click
        // handlers cleared rather than pointing at an empty wrapper.
        if (clickDirty != 0L && onClickListener != null) {
            clickListener = clickHandler;
            if (clickListener == null) {
                clickListener = new ScanSettingsBinding.ClickListener();
                clickHandler = clickListener;
            }
            clickListener.listener = onClickListener;
        } else {
            clickListener = null;
        }
        int batchButtonVisibility;
        int singleButtonVisibility;
        int resultButtonVisibility;
        int finishBatchButtonVisibility;
        int messageVisibility;
        int fileDetailsVisibility;
        int emptyStateVisibility;
        int batchDetailsVisibility;
        boolean pdfConversionEnabled;
        boolean batchModeEnabled;
        boolean pdfConversionSwitchEnabled;
        String originalSize;
        String totalOriginalSize;
        String processedSize;
        String message;
        String originalInfo;
        String fileCount;
        String processedInfo;
        boolean detailsEnabled;
        String totalProcessedSize;
        // 0x7ffffd is every bit except 0x2. When only the click listener changed, the computations
        // are skipped and the defaults in the else branch are used; none of them reach a view,
        // because no apply mask below contains 0x2.
        if ((0x7ffffdL & dirtyFlags) != 0L) {
            // With no latest result, the text becomes empty rather than null, so an earlier file's
            // info is cleared from the view.
            if ((dirtyFlags & 0x400201L) != 0L && viewModel != null) {
                ScannedFile currentFile = viewModel.getLatestResult();
                if (currentFile == null) {
                    originalInfo = "";
                } else {
                    originalInfo = currentFile.originalInfo.toString();
                }
            } else {
                originalInfo = null;
            }
            // Shows the raw count of results, e.g. 3 results give "3".
            if ((dirtyFlags & 0x401001L) != 0L && viewModel != null) {
                fileCount = Integer.toString(viewModel.results.size());
            } else {
                fileCount = null;
            }
            // The batch button starts out INVISIBLE (4). Below it becomes VISIBLE (0) when batch
            // mode is enabled, when there is no view model, or when its bit is clear; so it stays
            // hidden only while batch mode is off.
            batchButtonVisibility = 4;
            // The single-scan button is the mirror of the batch button: it is INVISIBLE while
            // batch mode is enabled and VISIBLE otherwise.
            if ((dirtyFlags & 0x600001L) != 0L && viewModel != null && viewModel.isBatchModeEnabled()) {
                singleButtonVisibility = 4;
            } else {
                singleButtonVisibility = 0;
            }
            // Batch totals are hidden unless batch mode is on and there are at least two results.
            // For example, batch on with 1 result hides them, and batch on with 2 results shows
            // them.
            if ((dirtyFlags & 0x400801L) != 0L && viewModel != null
                    && (!viewModel.isBatchModeEnabled() || viewModel.results.size() <= 1)) {
                batchDetailsVisibility = 4;
            } else {
                batchDetailsVisibility = 0;
            }
            if ((dirtyFlags & 0x400401L) != 0L && viewModel != null) {
                ScannedFile currentFile = viewModel.getLatestResult();
                if (currentFile == null) {
                    processedInfo = "";
                } else {
                    processedInfo = currentFile.processedInfo.toString();
                }
            } else {
                processedInfo = null;
            }
            if ((dirtyFlags & 0x400021L) != 0L && viewModel != null) {
                message = viewModel.lastQuery;
            } else {
                message = null;
            }
            // The message rows start as GONE (8), not INVISIBLE, so they take no space. They
            // become VISIBLE below only when lastQuery is non-null.
            messageVisibility = 8;
            // The empty-state images disappear as soon as there is either a query message or at
            // least one result.
            if ((dirtyFlags & 0x400005L) != 0L && viewModel != null
                    && (viewModel.lastQuery != null || !viewModel.results.isEmpty())) {
                emptyStateVisibility = 8;
            } else {
                emptyStateVisibility = 0;
            }
            // All per-file rows are removed from the layout while the result list is empty.
            if ((dirtyFlags & 0x400041L) != 0L && viewModel != null && viewModel.results.isEmpty()) {
                fileDetailsVisibility = 8;
            } else {
                fileDetailsVisibility = 0;
            }
            if ((dirtyFlags & 0x410001L) != 0L && viewModel != null) {
                // A missing key reads as false, so a fresh install shows PDF conversion off.
                pdfConversionEnabled = viewModel.settings.preferences.getBoolean("pref_key_scanning_pdf_conversion_enabled", false);
            } else {
                pdfConversionEnabled = false;
            }
            if ((dirtyFlags & 0x500001L) != 0L && viewModel != null) {
                boolean hasMessage = viewModel.lastQuery != null;
                boolean notIdleBatch;
                // notIdleBatch is false only when batch mode is enabled but batchMode is false.
                // Example: batch enabled, batchMode false, 3 results and lastQuery null give
                // hasShownFiles false and hasMessage false, so the result button turns INVISIBLE.
                if (!(viewModel.isBatchModeEnabled() && viewModel.batchMode) && viewModel.isBatchModeEnabled()) {
                    notIdleBatch = false;
                } else {
                    notIdleBatch = true;
                }
                boolean hasShownFiles = !viewModel.results.isEmpty() && notIdleBatch;
                if (!hasMessage && !hasShownFiles) {
                    resultButtonVisibility = 4;
                } else {
                    resultButtonVisibility = 0;
                }
            } else {
                resultButtonVisibility = 0;
            }
            // The finish button is VISIBLE only when batch mode is enabled, results exist and
            // batchMode is false. For example, 2 results with batchMode true hide it.
            if ((dirtyFlags & 0x440001L) != 0L && viewModel != null
                    && !(viewModel.isBatchModeEnabled() && !viewModel.results.isEmpty() && !viewModel.batchMode)) {
                finishBatchButtonVisibility = 4;
            } else {
                finishBatchButtonVisibility = 0;
            }
            if ((dirtyFlags & 0x480001L) == 0L || viewModel == null || viewModel.isBatchModeEnabled()) {
                batchButtonVisibility = 0;
            }
            if ((dirtyFlags & 0x408001L) != 0L && viewModel != null) {
                batchModeEnabled = viewModel.isBatchModeEnabled();
            } else {
                batchModeEnabled = false;
            }
            if ((dirtyFlags & 0x400081L) != 0L && viewModel != null) {
                ScannedFile currentFile = viewModel.getLatestResult();
                if (currentFile == null) {
                    originalSize = "";
                } else {
                    originalSize = currentFile.originalSize.toString();
                }
            } else {
                originalSize = null;
            }
            // Turns the message rows visible only when a query message exists. The remaining
            // conditions only matter when the rows are not updated anyway, or when there is no
            // view model.
            if ((dirtyFlags & 0x400009L) == 0L || viewModel == null || viewModel.lastQuery != null) {
                messageVisibility = 0;
            }
            if ((dirtyFlags & 0x400011L) != 0L && viewModel != null) {
                // The detail labels and texts are dimmed as disabled while batchMode is true.
                detailsEnabled = !viewModel.batchMode;
            } else {
                detailsEnabled = false;
            }
            if ((dirtyFlags & 0x404001L) != 0L && viewModel != null) {
                // Adds processed bytes across every result before formatting once. For example,
                // 1000 and 2500 bytes give FileSize(3500); an empty list gives FileSize(0).
                long totalBytes = 0L;
                for (ScannedFile file : viewModel.results) {
                    totalBytes += file.processedSize.bytes;
                }
                totalProcessedSize = new FileSize(totalBytes).toString();
            } else {
                totalProcessedSize = null;
            }
            if ((dirtyFlags & 0x400101L) != 0L && viewModel != null) {
                ScannedFile currentFile = viewModel.getLatestResult();
                if (currentFile == null) {
                    processedSize = "";
                } else {
                    processedSize = currentFile.processedSize.toString();
                }
            } else {
                processedSize = null;
            }
            if ((dirtyFlags & 0x420001L) != 0L && viewModel != null) {
                // PDF conversion can't be toggled while batch mode is enabled, but its checked
                // state is still synced below.
                pdfConversionSwitchEnabled = !viewModel.isBatchModeEnabled();
            } else {
                pdfConversionSwitchEnabled = false;
            }
            if ((dirtyFlags & 0x402001L) != 0L && viewModel != null) {
                long totalBytes = 0L;
                for (ScannedFile file : viewModel.results) {
                    totalBytes += file.originalSize.bytes;
                }
                totalOriginalSize = new FileSize(totalBytes).toString();
            } else {
                totalOriginalSize = null;
            }
        } else {
            // Only reached when the click listener alone changed. These defaults are never
            // applied, because every apply block below requires a bit other than 0x2.
            batchButtonVisibility = 0;
            singleButtonVisibility = 0;
            resultButtonVisibility = 0;
            finishBatchButtonVisibility = 0;
            messageVisibility = 0;
            fileDetailsVisibility = 0;
            emptyStateVisibility = 0;
            batchDetailsVisibility = 0;
            pdfConversionEnabled = false;
            batchModeEnabled = false;
            pdfConversionSwitchEnabled = false;
            detailsEnabled = false;
            originalSize = null;
            totalProcessedSize = null;
            totalOriginalSize = null;
            processedSize = null;
            message = null;
            originalInfo = null;
            fileCount = null;
            processedInfo = null;
        }
        // Uses the same mask as the wrapper setup, so buttons get either the shared wrapper or
        // null, never a stale listener.
        if (clickDirty != 0L) {
            batchButton.setOnClickListener(clickListener);
            actionButton.setOnClickListener(clickListener);
            singleButton.setOnClickListener(clickListener);
            resultButton.setOnClickListener(clickListener);
            finishBatchButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x480001L) != 0L) {
            batchButton.setVisibility(batchButtonVisibility);
        }
        if ((dirtyFlags & 0x600001L) != 0L) {
            singleButton.setVisibility(singleButtonVisibility);
        }
        if ((dirtyFlags & 0x500001L) != 0L) {
            resultButton.setVisibility(resultButtonVisibility);
        }
        if ((dirtyFlags & 0x440001L) != 0L) {
            finishBatchButton.setVisibility(finishBatchButtonVisibility);
        }
        if ((dirtyFlags & 0x400009L) != 0L) {
            messageDivider.setVisibility(messageVisibility);
            messageLabel.setVisibility(messageVisibility);
            messageTitle.setVisibility(messageVisibility);
            messageText.setVisibility(messageVisibility);
        }
        if ((dirtyFlags & 0x400041L) != 0L) {
            fileDivider.setVisibility(fileDetailsVisibility);
            processedInfoLabel.setVisibility(fileDetailsVisibility);
            processedInfoText.setVisibility(fileDetailsVisibility);
            originalInfoLabel.setVisibility(fileDetailsVisibility);
            originalInfoText.setVisibility(fileDetailsVisibility);
            processedSizeLabel.setVisibility(fileDetailsVisibility);
            processedSizeText.setVisibility(fileDetailsVisibility);
            originalSizeLabel.setVisibility(fileDetailsVisibility);
            originalSizeText.setVisibility(fileDetailsVisibility);
            fileTitle.setVisibility(fileDetailsVisibility);
        }
        if ((dirtyFlags & 0x400801L) != 0L) {
            batchDivider.setVisibility(batchDetailsVisibility);
            fileCountLabel.setVisibility(batchDetailsVisibility);
            fileCountText.setVisibility(batchDetailsVisibility);
            totalProcessedSizeLabel.setVisibility(batchDetailsVisibility);
            totalProcessedSizeText.setVisibility(batchDetailsVisibility);
            totalOriginalSizeLabel.setVisibility(batchDetailsVisibility);
            totalOriginalSizeText.setVisibility(batchDetailsVisibility);
            batchTitle.setVisibility(batchDetailsVisibility);
        }
        if ((dirtyFlags & 0x400005L) != 0L) {
            emptyStateImage.setVisibility(emptyStateVisibility);
            emptyStateIcon.setVisibility(emptyStateVisibility);
        }
        // On a full rebind this sync runs before the inverse listeners are attached further down.
        // Setting the initial state therefore can't fire batchModeListener and write the
        // preference back.
        if ((0x408001L & dirtyFlags) != 0L) {
            SwitchMaterial material = batchModeSwitch;
            if (material.isChecked() != batchModeEnabled) {
                material.setChecked(batchModeEnabled);
            }
        }
        // Listeners are attached only on a full rebind, from the constructor or invalidateAll.
        // Both listeners are non-null field initializers, so the adapter path is the one taken
        // here.
        if ((0x400000L & dirtyFlags) != 0L) {
            CompoundButton button = batchModeSwitch;
            InverseBindingListener batchListener = batchModeListener;
            if (batchListener == null) {
                button.setOnCheckedChangeListener(null);
            } else {
                CompoundButtonBindingAdapter.setListeners(button, null, batchListener);
            }
            CompoundButton pdfButton = pdfConversionSwitch;
            InverseBindingListener pdfListener = this.pdfConversionListener;
            if (pdfListener == null) {
                pdfButton.setOnCheckedChangeListener(null);
            } else {
                CompoundButtonBindingAdapter.setListeners(pdfButton, null, pdfListener);
            }
        }
        // Same order as the batch switch: on the first pass the state is synced before its
        // listener is attached, but on later passes a change here can fire pdfConversionListener.
        if ((0x410001L & dirtyFlags) != 0L) {
            SwitchMaterial material = pdfConversionSwitch;
            if (material.isChecked() != pdfConversionEnabled) {
                material.setChecked(pdfConversionEnabled);
            }
        }
        if ((dirtyFlags & 0x420001L) != 0L) {
            pdfConversionSwitch.setEnabled(pdfConversionSwitchEnabled);
        }
        // One flag drives the enabled state of every label and text in the message, file and batch
        // sections, so they dim together.
        if ((dirtyFlags & 0x400011L) != 0L) {
            messageLabel.setEnabled(detailsEnabled);
            messageText.setEnabled(detailsEnabled);
            fileCountLabel.setEnabled(detailsEnabled);
            fileCountText.setEnabled(detailsEnabled);
            processedInfoLabel.setEnabled(detailsEnabled);
            processedInfoText.setEnabled(detailsEnabled);
            originalInfoLabel.setEnabled(detailsEnabled);
            originalInfoText.setEnabled(detailsEnabled);
            processedSizeLabel.setEnabled(detailsEnabled);
            processedSizeText.setEnabled(detailsEnabled);
            originalSizeLabel.setEnabled(detailsEnabled);
            originalSizeText.setEnabled(detailsEnabled);
            totalProcessedSizeLabel.setEnabled(detailsEnabled);
            totalProcessedSizeText.setEnabled(detailsEnabled);
            totalOriginalSizeLabel.setEnabled(detailsEnabled);
            totalOriginalSizeText.setEnabled(detailsEnabled);
        }
        // TextViewBindingAdapter.setText is used for each text here instead of calling setText
        // directly.
        if ((dirtyFlags & 0x400021L) != 0L) {
            TextViewBindingAdapter.setText(messageText, message);
        }
        if ((dirtyFlags & 0x401001L) != 0L) {
            TextViewBindingAdapter.setText(fileCountText, fileCount);
        }
        if ((dirtyFlags & 0x400401L) != 0L) {
            TextViewBindingAdapter.setText(processedInfoText, processedInfo);
        }
        if ((dirtyFlags & 0x400201L) != 0L) {
            TextViewBindingAdapter.setText(originalInfoText, originalInfo);
        }
        if ((dirtyFlags & 0x400101L) != 0L) {
            TextViewBindingAdapter.setText(processedSizeText, processedSize);
        }
        if ((dirtyFlags & 0x400081L) != 0L) {
            TextViewBindingAdapter.setText(originalSizeText, originalSize);
        }
        if ((dirtyFlags & 0x404001L) != 0L) {
            TextViewBindingAdapter.setText(totalProcessedSizeText, totalProcessedSize);
        }
        if ((dirtyFlags & 0x402001L) != 0L) {
            TextViewBindingAdapter.setText(totalOriginalSizeText, totalOriginalSize);
        }
    }

    @Override
    public void setViewModel(ScanViewModel value) {
        // Registers the new view model as observed local field 0, so its property changes arrive
        // in onFieldChange, and unregisters the previous one.
        updateRegistration(0, value);
        this.viewModel = value;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel variable changed.
        notifyPropertyChanged(23);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-rebind bit, counts as pending work.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed. Any other id returns false, so no
        // rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ScanViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ScanViewModel ViewModel, int fieldId) {
        // Field id 0 marks the whole object as changed; it sets bit 0x1, which every view-model
        // mask contains, so all view-model-driven views refresh.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    dirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    dirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    dirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    dirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    dirtyFlags |= 0x200000L;
            }
            return true;
        }
        // Field ids not listed return false; the base class then schedules no rebind for them.
        return false;
    }

    @Override
    public void setFragment(app.scanner.ui.ScanFragment value) {
        // No expression of the layout reads the fragment, so nothing is rebound.
        this.fragment = value;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 23, 5 and 11 are the BR ids of viewModel, clickListener and fragment.
        switch (variableId) {
            case 23:
                setViewModel((ScanViewModel) variable);
                return true;
            case 5:
                setOnClickListener((android.view.View.OnClickListener) variable);
                return true;
            case 11:
                setFragment((app.scanner.ui.ScanFragment) variable);
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces all pending bits with the full-rebind bit. That bit overlaps every mask, so
            // the next pass recomputes everything and reattaches the switch listeners.
            dirtyFlags = 4194304L;
        }
        requestRebind();
    }

    @Override
    public void setOnClickListener(android.view.View.OnClickListener value) {
        this.onClickListener = value;
        synchronized(this) {
            // Only bit 0x2 is set, so the next pass rewires the five buttons and leaves the other
            // views alone.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    /**
     * Forwarding wrapper whose target is assigned in executeBindings before it is set on any
     * button.
     */
    public static class ClickListener implements android.view.View.OnClickListener {
        public android.view.View.OnClickListener listener;

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through unchanged, so the real listener can tell the five
            // buttons apart by the view it receives.
            listener.onClick(arg0);
        }
    }
}
