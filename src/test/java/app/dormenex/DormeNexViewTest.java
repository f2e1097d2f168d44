package app.dormenex;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The trim screen's wave view draws its time ruler on the bars of the same times. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DormeNexViewTest {

    @Test
    public void secondTicksSitOnTheBarsOfTheirSecond() {
        DormeNexView view = new DormeNexView(RuntimeEnvironment.getApplication(), null, 0);
        // 3 s of frames, one every 100 ms, as the trim screen builds them
        for (int i = 0; i < 30; i++) {
            AudioFrame frame = new AudioFrame(100, i * 100L, false);
            frame.scaledHeight = 10;
            view.beatPoints.add(frame);
        }
        view.layout(0, 0, 2000, 300);
        List<Rect> bars = new ArrayList<>();
        List<Rect> secondTicks = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawRect(Rect r, Paint paint) {
                if (paint == view.framePaint) {
                    bars.add(new Rect(r));
                } else if (paint == view.timePaint && r.bottom == 60) {
                    secondTicks.add(new Rect(r));
                }
            }
        });
        // the ticks of 0, 1000 and 2000 ms stand on frames 0, 10 and 20
        assertEquals(3, secondTicks.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(bars.get(i * 10).left, secondTicks.get(i).left);
        }
    }
}
