package zenbera.images.para.facebook;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Keeps the state of a gesture made with two pointers from {@link MotionEvent}s:
 * the distances between the pointers, their focus point, the pressures and the time
 * between the start event and the current event.
 */
public final class TwoPointerGestureDetector {
    /**
     * The listener that is used to notify when gestures occur.
     */
    OnTwoPointerGestureListener listener;
    /**
     * Whether or not a two-finger gesture is in progress
     */
    boolean inProgress;
    boolean dirty;
    MotionEvent startEvent;
    /**
     * The X distance between the two fingers of the start event
     */
    private float startDeltaX;

    float startPressureSum;

    float pressureSum;
    /**
     * Time difference between the start event and the current event
     */
    long timeDelta;
    float previousSpanX;
    //copy of the most recent event
    private MotionEvent previousEvent;
    private float currentDeltaX;
    float previousSpanY;
    float edgeSlop;
    Context context;
    //deltas and cached values for computing the spans and focus point
    float cachedSpanSlope;
    float focusY;
    float focusX;
    private float currentDeltaY;
    private float cachedCurrentSpan;
    private float startDeltaY;
    private float cachedStartSpan;

    /**
     * Constructor creates a {@code TwoPointerGestureDetector} instance.
     *
     * @param context  The context of the calling application.
     * @param listener Listener to receive callbacks when transformation gestures occur.
     */
    public TwoPointerGestureDetector(Context context, OnTwoPointerGestureListener listener) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.context = context;
        this.listener = listener;
        // Edge slop comes from the device configuration, so it is already scaled for screen
        // density.
        this.edgeSlop = configuration.getScaledEdgeSlop();
    }

    static float computeFocusX(MotionEvent motionEvent) {
        return (motionEvent.getX() - motionEvent.getRawX()) + motionEvent.getX(1);
    }

    static float computeFocusY(MotionEvent motionEvent) {
        return (motionEvent.getY() - motionEvent.getRawY()) + motionEvent.getY(1);
    }

    /**
     * Fields are nulled after recycling so a second reset never recycles the same event twice.
     */
    final void reset() {
        if (this.startEvent != null) {
            this.startEvent.recycle();
            this.startEvent = null;
        }
        if (this.previousEvent != null) {
            this.previousEvent.recycle();
            this.previousEvent = null;
        }
        this.dirty = false;
        this.inProgress = false;
    }

    /**
     * A second pointer going down starts the gesture; each move while it is in progress updates
     * the state and goes to the listener, and where the listener accepts the step, the event
     * becomes the new start, so the next span ratio is the change since this step. A pointer
     * going up, or the gesture being cancelled, ends it.
     */
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (motionEvent.getPointerCount() == 2) {
                    reset();
                    this.startEvent = MotionEvent.obtain(motionEvent);
                    this.inProgress = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.inProgress) {
                    updateState(motionEvent);
                    if (this.listener.onScale(this)) {
                        this.startEvent.recycle();
                        this.startEvent = MotionEvent.obtain(motionEvent);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
            default:
                break;
        }
        return true;
    }

    public final boolean isInProgress() {
        return this.inProgress;
    }

    public final float getCurrentSpan() {
        // -1 marks the cache as stale; a real span is a square root and never negative.
        if (this.cachedCurrentSpan == -1F) {
            this.cachedCurrentSpan = (float) Math.sqrt(this.currentDeltaX * this.currentDeltaX + this.currentDeltaY * this.currentDeltaY);
        }
        return this.cachedCurrentSpan;
    }

    public final float getStartSpan() {
        if (this.cachedStartSpan == -1F) {
            this.cachedStartSpan = (float) Math.sqrt(this.startDeltaX * this.startDeltaX + this.startDeltaY * this.startDeltaY);
        }
        return this.cachedStartSpan;
    }

    /**
     * Stores a copy of the event and recomputes the deltas, focus point, time delta
     * and pressures against the start event.
     */
    final void updateState(MotionEvent motionEvent) {
        // The detector owns previousEvent and startEvent; each is a pooled copy that must be
        // recycled exactly once.
        if (this.previousEvent != null) {
            this.previousEvent.recycle();
        }
        this.previousEvent = MotionEvent.obtain(motionEvent);
        // Caches are invalidated before the deltas change, so the getters recompute on next read.
        this.cachedCurrentSpan = -1F;
        this.cachedStartSpan = -1F;
        this.cachedSpanSlope = -1F;

        // startEvent must be set, and both events need pointer index 1, or getX(1) throws.
        float startEventX1 = this.startEvent.getX(0);
        float startEventY1 = this.startEvent.getY(0);
        float startEventX2 = this.startEvent.getX(1);
        float startEventY2 = this.startEvent.getY(1);
        float currentEventX1 = motionEvent.getX(0);
        float currentEventY1 = motionEvent.getY(0);
        float currentEventX2 = motionEvent.getX(1);
        float currentEventY2 = motionEvent.getY(1);
        this.currentDeltaX = currentEventX2 - currentEventX1;
        this.currentDeltaY = currentEventY2 - currentEventY1;
        this.startDeltaX = startEventX2 - startEventX1;
        this.startDeltaY = startEventY2 - startEventY1;
        // Focus is the midpoint: pointers at (100,200) and (300,400) give focus (200,300) and span
        // about 282.8.
        this.focusX = currentEventX1 + (this.currentDeltaX * 0.5F);
        this.focusY = currentEventY1 + (this.currentDeltaY * 0.5F);
        // Milliseconds since the start event, because getEventTime uses the uptime clock in
        // milliseconds.
        this.timeDelta = motionEvent.getEventTime() - this.startEvent.getEventTime();
        this.pressureSum = motionEvent.getPressure(0) + motionEvent.getPressure(1);
        this.startPressureSum = this.startEvent.getPressure(0) + this.startEvent.getPressure(1);
    }
}
