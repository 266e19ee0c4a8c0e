package emo.main.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import emo.main.SystemConfig;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegistrationTest {

    // The trial counts whole days down to SystemConfig's end date, so once that date has passed
    // SystemConfig.CheckVersion sees no days left (<= 0) and stops the app.
    @Test
    public void remainingDaysRunToTheEndDate() {
        int left = new Registration(RuntimeEnvironment.getApplication()).getRemaindays();

        long expected = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(SystemConfig.END_DATE));
        assertEquals(expected, left);
        assertTrue(left <= 0);
    }
}
