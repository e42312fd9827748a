// Stand-in for the QR scanner view (a camera device): it shows no preview and decodes nothing; a text that
// the camera reads is handed to it through decoded(String), and it passes it to its delegate while it is
// spotting, as the scanner does, then stops spotting until it is told to spot again.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    private Delegate delegate;

    private boolean cameraOn;

    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void startSpot() {
        spotting = cameraOn;
    }

    public void startSpotAndShowRect() {
        spotting = cameraOn;
    }

    public void stopCamera() {
        cameraOn = false;
        spotting = false;
    }

    /** Releases the camera. */
    public void onDestroy() {
        stopCamera();
    }

    /** The camera read this text. */
    public void decoded(String text) {
        if (spotting && delegate != null) {
            spotting = false;
            delegate.onScanQRCodeSuccess(text);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
