/*
 * Sets Robolectric resource qualifiers and asks ScreenManager for the row height. It pins one
 * value per screen size, with normal screens split further by density (xhdpi 450, xxhdpi 700).
 */
package tdcm.com.truephotocontestapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tdcm.com.truephotocontestapp.Helper.ScreenManager;

@RunWith(RobolectricTestRunner.class)
public class ScreenManagerTest {

    @Test
    public void theRowHeightFollowsScreenSizeAndOnNormalScreensDensity() {
        assertEquals(400, heightFor("small"));
        assertEquals(450, heightFor("normal-xhdpi"));
        assertEquals(700, heightFor("normal-xxhdpi"));
        assertEquals(500, heightFor("large"));
        assertEquals(550, heightFor("xlarge"));
    }

    private static int heightFor(String qualifiers) {
        // setQualifiers changes the application's configuration before the ScreenManager on the
        // next line reads it, so each call sees only its own qualifiers.
        RuntimeEnvironment.setQualifiers(qualifiers);
        return new ScreenManager(RuntimeEnvironment.getApplication()).CheckScreenSize();
    }
}
