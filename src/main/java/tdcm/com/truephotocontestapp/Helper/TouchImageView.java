/*
 * Pinch zoom for an ImageView. Each touch event goes first to a ScaleGestureDetector, whose
 * listener multiplies a running scale and applies it as the view's scale. Touches with more than
 * one finger, or during a pinch, are consumed here, so only single-finger touches reach
 * ImageView's own click handling.
 */
package tdcm.com.truephotocontestapp.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The slider's photo: two fingers pinch it between its own size and four times that; a single tap
 * still reaches the click listener.
 */
public class TouchImageView extends ImageView {

    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The product is clamped to 1..4: from 3.5 a factor of 1.5 would give 5.25, which
                // stops at 4, and zooming out never shrinks below the view's own size.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true without calling super keeps a second finger's down and up away from
        // ImageView, so a pinch cannot end as a click.
        if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
