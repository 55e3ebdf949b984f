/*
 * Draws the sound that plays as moving bars: startListening captures the waveform of the
 * device's output mix through android.media.audiofx.Visualizer and each capture redraws the view.
 * Where the system offers no capture (or refuses it), the view stays empty.
 */
package tide.juyun.com.audiowaves;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bars are redrawn from the latest waveform capture; bytes holds that capture and visualizer holds
 * the running effect, which is null whenever no capture runs.
 */
public class Visualizer extends View {
    /**
     * The capture is sampled at this many evenly spaced points, one per bar.
     */
    private static final int BARS = 32;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private android.media.audiofx.Visualizer visualizer;
    private byte[] bytes;

    public Visualizer(Context context) {
        this(context, null);
    }

    public Visualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3F7FBF);
        // 60 density-independent pixels, so on a screen of density 2 the view asks for at least
        // 120 px.
        setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
    }

    public void startListening() {
        // Releasing first lets startListening be called again without leaving an earlier effect
        // running.
        release();
        try {
            // Audio session 0 is the output mix, so the bars follow whatever the device plays
            // rather than one player.
            visualizer = new android.media.audiofx.Visualizer(0);
            // Index 1 of the range is the largest capture size the device allows, giving the most
            // samples per capture.
            visualizer.setCaptureSize(android.media.audiofx.Visualizer.getCaptureSizeRange()[1]);
            // Captures come at half the system's maximum rate with waveform data on and FFT data
            // off, so onFftDataCapture gets no data.
            visualizer.setDataCaptureListener(new android.media.audiofx.Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(android.media.audiofx.Visualizer v, byte[] waveform, int samplingRate) {
                    bytes = waveform;
                    // postInvalidate may be called from any thread, so the redraw lands on the UI
                    // thread.
                    postInvalidate();
                }

                @Override
                public void onFftDataCapture(android.media.audiofx.Visualizer v, byte[] fft, int samplingRate) {
                }
            }, android.media.audiofx.Visualizer.getMaxCaptureRate() / 2, true, false);
            visualizer.setEnabled(true);
        } catch (Exception e) {
            // If the system refuses the effect, visualizer stays null, so release and a later
            // start skip it.
            visualizer = null;
        }
    }

    private void release() {
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
            visualizer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the effect when the view leaves the window, so capture stops with it.
        release();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bytes == null || bytes.length == 0) {
            return;
        }
        float barWidth = getWidth() / (float) BARS;
        // With 1024 bytes, step is 32 and bars read bytes 0, 32, … 992; with fewer than 32 bytes,
        // step is 1 and the loop stops at the last byte.
        int step = Math.max(1, bytes.length / BARS);
        for (int i = 0; i < BARS && i * step < bytes.length; i++) {
            // Waveform bytes are unsigned 8-bit samples around 128.
            int amplitude = Math.abs((bytes[i * step] & 0xFF) - 128);
            // A byte of 192 gives amplitude 64, half the view's height; silence (128) still draws
            // a 2 px bar.
            float height = Math.max(2f, amplitude / 128f * getHeight());
            float left = i * barWidth;
            canvas.drawRect(left + 1, getHeight() - height, left + barWidth - 1, getHeight(), paint);
        }
    }
}
