/*
 * Drives ImageViewTouch with built touch events for an 800 by 600 bitmap in a 400 by 300 view,
 * then checks the scale and the drawn rectangle. A pinch zooms around the fingers' midpoint, is
 * capped at getMaxZoom and springs back to 1 from below. Double taps step the scale through 2, 4
 * and back to 1, a one-finger drag pans only within the photo's edges, and a fling carries it on.
 * Taps click and a held press long-clicks. The last test drives TwoPointerGestureDetector alone.
 * Animations run by idling the main looper for one second.
 */
package zenbera.images.para.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZoomTest {
    private Activity activity;
    private ImageViewTouch view;
    /**
     * Down time of the current gesture; each event's time is an offset from it, and each gesture
     * sets it anew so that separate gestures do not read as one.
     */
    private long downTime;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ImageViewTouch(activity, null);
        // An 800 by 600 photo in a 400 by 300 view: fitted, it fills the view.
        view.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)));
        view.layout(0, 0, 400, 300);
    }

    /** Where the photo is drawn now. */
    private RectF shown() {
        // Maps the bitmap's own bounds through the image matrix, so the result is in view pixels:
        // (0, 0, 400, 300) when fitted.
        RectF rect = new RectF(0, 0, 800, 600);
        view.getImageMatrix().mapRect(rect);
        return rect;
    }

    /** An event at the time offset, with one pointer for each pair of coordinates. */
    private MotionEvent event(int action, long at, float... xy) {
        // Integer division drops an odd trailing coordinate.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the index, so in a SECOND_UP event the pointer with id 1 is the
            // one lifting.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1f;
        }
        // Event time is downTime plus the offset; the gesture detectors compare these times to
        // tell taps, double taps and long presses apart.
        return MotionEvent.obtain(downTime, downTime + at, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    private void touch(int action, long at, float... xy) {
        view.onTouchEvent(event(action, at, xy));
    }

    /**
     * The action code plus the pointer index shifted into place, so these mean the pointer at
     * index 1 going down or up.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    private void runAnimations() {
        // One second of looper time runs the posted animation frames and delayed messages, such as
        // the long-press timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void twoFingersSpreadingZoomAroundTheirMidpointWithinLimitsAndSpringBackBelowOne() {
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 0, 150, 150);
        touch(SECOND_DOWN, 10, 150, 150, 250, 150);
        touch(MotionEvent.ACTION_MOVE, 20, 100, 150, 300, 150);
        // The fingers went from 100 apart to 200 apart, a ratio of 2. Scaling by 2 around (200,
        // 150) sends x 0 and 400 to -200 and 600, and y 0 and 300 to -150 and 450.
        assertEquals(2f, view.getScale(), 0.001f);
        // The point under the midpoint (200, 150) stays there.
        assertEquals(new RectF(-200, -150, 600, 450), shown());
        // Each step counts from the last one: 200 to 300 pixels apart is 1.5 times more.
        touch(MotionEvent.ACTION_MOVE, 30, 50, 150, 350, 150);
        assertEquals(3f, view.getScale(), 0.001f);
        // Spreading from 300 to 400 apart asks for 3 × 4/3 = 4, and the scale must equal
        // getMaxZoom.
        touch(MotionEvent.ACTION_MOVE, 40, 0, 150, 400, 150);
        assertEquals(view.getMaxZoom(), view.getScale(), 0.001f);
        // Two pixels apart asks for a tiny fraction of the last scale, yet the scale stops at 0.9,
        // a floor below the fitted 1.
        touch(MotionEvent.ACTION_MOVE, 50, 199, 150, 201, 150);
        assertEquals(0.9f, view.getScale(), 0.001f);

        // Once both fingers lift, the scale animates from 0.9 back to 1 and the photo fits the
        // view again.
        touch(SECOND_UP, 60, 199, 150, 201, 150);
        touch(MotionEvent.ACTION_UP, 70, 199, 150);
        runAnimations();
        assertEquals(1f, view.getScale(), 0.001f);
        assertEquals(new RectF(0, 0, 400, 300), shown());
    }

    private void doubleTap(float x, float y) {
        // Two taps at one point, the second going down 100 ms after the first lifts, read as a
        // double tap.
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 0, x, y);
        touch(MotionEvent.ACTION_UP, 50, x, y);
        touch(MotionEvent.ACTION_DOWN, 150, x, y);
        touch(MotionEvent.ACTION_UP, 200, x, y);
        runAnimations();
    }

    @Test
    public void doubleTapsStepUpToTheMaximumThenBackToOne() {
        // Each double tap steps the scale from 1 to 2 and then to 4; from the maximum it goes back
        // to 1 and the photo fits the view again.
        doubleTap(200, 150);
        assertEquals(2f, view.getScale(), 0.01f);
        doubleTap(200, 150);
        assertEquals(4f, view.getScale(), 0.01f);
        doubleTap(200, 150);
        assertEquals(1f, view.getScale(), 0.01f);
        assertEquals(new RectF(0, 0, 400, 300), shown());
    }

    @Test
    public void oneFingerPansAZoomedPhotoWithinItsBoundsOnly() {
        downTime = SystemClock.uptimeMillis();
        // At scale 1 the photo exactly fills the view, so a 100-pixel drag moves nothing.
        touch(MotionEvent.ACTION_DOWN, 0, 300, 150);
        touch(MotionEvent.ACTION_MOVE, 20, 200, 150);
        touch(MotionEvent.ACTION_UP, 400, 200, 150);
        assertEquals(new RectF(0, 0, 400, 300), shown());

        // zoomTo(2, 200, 150) draws the photo at (-200, -150, 600, 450), and dragging 100 pixels
        // left moves it to (-300, -150, 500, 450).
        view.zoomTo(2f, 200, 150);
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 0, 300, 150);
        touch(MotionEvent.ACTION_MOVE, 20, 200, 150);
        assertEquals(new RectF(-300, -150, 500, 450), shown());
        // A further 1000-pixel drag left stops where the right edge meets the view's right edge at
        // 400; y is unchanged because the drag is level.
        touch(MotionEvent.ACTION_MOVE, 40, -800, 150);
        assertEquals(new RectF(-400, -150, 400, 450), shown());
        touch(MotionEvent.ACTION_UP, 400, -800, 150);
    }

    @Test
    public void aFlingMovesAZoomedPhotoOnThenSettlesWithinBounds() {
        view.zoomTo(2f, 200, 150);
        downTime = SystemClock.uptimeMillis();
        // Moves of 10 pixels every 10 ms give a leftward speed of about 1000 pixels a second. The
        // drag alone leaves the photo at (-230, -150, 570, 450), and the fling stops at the bound,
        // with the right edge at 400.
        touch(MotionEvent.ACTION_DOWN, 0, 200, 150);
        touch(MotionEvent.ACTION_MOVE, 10, 190, 150);
        touch(MotionEvent.ACTION_MOVE, 20, 180, 150);
        touch(MotionEvent.ACTION_UP, 30, 170, 150);
        // The drag alone moved it 30 pixels; the fling carries it on to the edge.
        runAnimations();
        assertEquals(new RectF(-400, -150, 400, 450), shown());
    }

    @Test
    public void aTapClicksAndALongPressLongClicks() {
        List<String> seen = new ArrayList<>();
        view.setOnClickListener(v -> seen.add("click"));
        view.setOnLongClickListener(v -> seen.add("long click"));
        downTime = SystemClock.uptimeMillis();
        // The click is checked only after idling, so the test passes whether the view clicks at
        // once or after the double-tap timeout.
        touch(MotionEvent.ACTION_DOWN, 0, 200, 150);
        touch(MotionEvent.ACTION_UP, 50, 200, 150);
        runAnimations();
        assertEquals(List.of("click"), seen);

        downTime = SystemClock.uptimeMillis();
        // With no ACTION_UP, one second of idle looper time passes the long-press timeout and
        // fires the long click.
        touch(MotionEvent.ACTION_DOWN, 0, 200, 150);
        runAnimations();
        assertEquals(List.of("click", "long click"), seen);
    }

    @Test
    public void theDetectorStartsOnASecondPointerCountsFromEachAcceptedStepAndEndsOnALift() {
        List<Float> ratios = new ArrayList<>();
        boolean[] accept = {false};
        // The listener records current span over start span and accepts a step only while accept
        // is set; an accepted step becomes the new start.
        TwoPointerGestureDetector detector = new TwoPointerGestureDetector(activity, d -> {
            ratios.add(d.getCurrentSpan() / d.getStartSpan());
            return accept[0];
        });
        downTime = SystemClock.uptimeMillis();
        // A single pointer, even moving, does not start the gesture.
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 100, 100));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 110, 100));
        assertFalse(detector.isInProgress());
        // A second pointer going down starts it, with a start span of 100.
        detector.onTouchEvent(event(SECOND_DOWN, 20, 100, 100, 200, 100));
        assertTrue(detector.isInProgress());
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 30, 100, 100, 300, 100));
        // Not accepted: the next step still counts from the start.
        accept[0] = true;
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 40, 100, 100, 400, 100));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 100, 100, 500, 100));
        // Spans 200, 300 and 400 against a start of 100 give 2 and 3; the accepted step at 300
        // becomes the start, so 400 gives 4/3.
        assertEquals(List.of(2f, 3f, 4f / 3f), ratios);
        // focusX is the midpoint of the last pair, (100 + 500) / 2 = 300.
        assertEquals(300f, detector.focusX, 0f);

        // Lifting the second pointer ends the gesture, and a later one-finger move reaches no
        // listener, so the count stays at 3.
        detector.onTouchEvent(event(SECOND_UP, 60, 100, 100, 500, 100));
        assertFalse(detector.isInProgress());
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 70, 100, 100));
        assertEquals(3, ratios.size());
    }
}
