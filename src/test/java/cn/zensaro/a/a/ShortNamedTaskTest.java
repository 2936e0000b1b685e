/*
 * Chains two callbacks onto e.a(true) and checks the final value. The first callback, seeing
 * finished.c() true, returns e.a(5L), and the second adds 1, so task.c() must give 6.
 */
package cn.zensaro.a.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShortNamedTaskTest {

    @Test
    public void dChainsTheStartedTaskAndCMapsItsResult() {
        e<Long> task = e.a(true)
                .d(new d<Boolean, e<Long>>() {
                    @Override
                    public e<Long> then(e<Boolean> finished) {
                        return e.a(finished.c() ? 5L : 0L);
                    }
                })
                .c(new d<Long, Long>() {
                    @Override
                    public Long then(e<Long> finished) {
                        return finished.c() + 1;
                    }
                });

        // 6 comes only from the true branch (5) plus 1; the false branch would give 1.
        assertEquals(Long.valueOf(6L), task.c());
    }
}
