package usecase;

import androidx.fragment.app.k0_2;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.scan.ImageSelectionViewModel;

import function.Mapper;

import image.ScannedFile;

import locator.ServiceLocator;

import result.Result;

/**
 * Sends scans through the view model's ScanSource (taskHolder2.value) on the background thread.
 * Kind 2 sends the code String and gives Result&lt;Void&gt;; kind 3 one ScannedFile (a one-page PDF
 * when PDF conversion is on) and kind 4 a List of them, each giving Result&lt;Integer&gt;, the number
 * sent. The first failure stops a list and is returned.
 */
public final class UseCaseTask implements Mapper {

    public final ImageSelectionViewModel vm;
    public final Object arg;
    public final int kind;

    public UseCaseTask(ImageSelectionViewModel vm, Object arg, int kind) {
        this.vm = vm;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public Object map(Object input) {
        final k0_2 source = (k0_2) vm.taskHolder2.value;
        if (kind == 2) {
            return source.d(arg, "text/plain; charset=utf-8", null, null, "code");
        }
        final List<?> files = kind == 3 ? Collections.singletonList(arg) : (List<?>) arg;
        final boolean pdf = kind == 3 && ServiceLocator.provider.getSettingsStore(source.a).isPdfConversionEnabled();
        final String stamp = "scan_" + System.currentTimeMillis() + "_";
        for (int i = 0; i < files.size(); i++) {
            final ScannedFile file = (ScannedFile) files.get(i);
            final Result<Void> sent = pdf
                    ? source.d(toPdf(file), "application/pdf", stamp + (i + 1) + ".pdf", null, "file")
                    : source.d(file.data, "image/jpeg", stamp + (i + 1) + ".jpg", null, "file");
            if (sent.isError()) {
                return Result.error(sent.getCode(), "File " + (i + 1) + " of " + files.size() + ": " + sent.value);
            }
        }
        return Result.success(files.size());
    }

    /**
     * A one-page PDF showing the JPEG at its processed size (one point per pixel): catalog, page
     * tree, page, the image XObject (DCTDecode, the JPEG bytes as they are) and the drawing.
     */
    static byte[] toPdf(ScannedFile file) {
        final int width = file.processedInfo.width;
        final int height = file.processedInfo.height;
        final byte[] draw = ("q " + width + " 0 0 " + height + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.US_ASCII);
        final String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Resources << /XObject << /Im0 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + file.data.length + " >>",
            "<< /Length " + draw.length + " >>"};
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\n");
            if (i >= 3) {
                write(out, "stream\n");
                final byte[] stream = i == 3 ? file.data : draw;
                out.write(stream, 0, stream.length);
                write(out, "\nendstream\n");
            }
            write(out, "endobj\n");
        }
        final int start = out.size();
        write(out, xref + "trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        final byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }
}
