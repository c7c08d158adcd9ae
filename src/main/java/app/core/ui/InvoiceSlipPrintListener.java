/*
 * Prints the invoice slip. It captures the slip's scroll view into a bitmap no taller than 1000
 * px, keeping the aspect ratio, and passes it to PrintHelper in fit mode. The view must already be
 * laid out with a nonzero size, because its measured height is the divisor.
 */
package app.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.View;
import android.widget.ScrollView;

import androidx.print.PrintHelper;

import com.peltevel.in.activity.InvoiceSlipActivity;

/**
 * Renders the slip into a bitmap of at most 1000px height and sends it to the print service.
 */
public final class InvoiceSlipPrintListener implements View.OnClickListener {
    public final InvoiceSlipActivity activity;

    public InvoiceSlipPrintListener(InvoiceSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScrollView scrollView = activity.slipScrollView;
        int height = scrollView.getHeight();
        int width = activity.slipScrollView.getWidth();
        int pageHeight = 1000;
        // Only tall views are shrunk. For example, a 1080×2500 view gives a ratio of 0.4 and a
        // 432×1000 bitmap, while an 800 px tall view keeps a ratio of 1.
        float ratio = Math.min(pageHeight, height) / (float) height;
        Bitmap bitmap =
                Bitmap.createBitmap((int) (width * ratio), (int) (height * ratio), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background, or white when there is none, is painted first so that transparent parts
        // of the slip print on an opaque base.
        Drawable bgDrawable = scrollView.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        // save and restore bracket the scale so that it applies only to drawing the scroll view.
        canvas.save();
        canvas.scale(ratio, ratio);
        scrollView.draw(canvas);
        canvas.restore();
        PrintHelper printHelper = new PrintHelper(activity);
        // scale mode: fit
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        if (bitmap != null) {
            PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
            // A square bitmap counts as portrait.
            boolean isPortrait = bitmap.getWidth() <= bitmap.getHeight();
            PrintAttributes.MediaSize size = isPortrait
                    ? PrintAttributes.MediaSize.UNKNOWN_PORTRAIT : PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE;
            PrintAttributes attributes = new PrintAttributes.Builder()
                    .setMediaSize(size)
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    .build();
            // No completion callback is passed, so nothing runs after the print job finishes.
            printHelper.printBitmap("Print Bitmap", bitmap, null);
        }
    }
}
