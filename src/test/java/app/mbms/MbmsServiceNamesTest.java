/*
 * Checks that getLocalizedName picks the service name for the device's current locale, and gives
 * null when that locale has no name. The locale is switched through Robolectric qualifiers.
 */
package app.mbms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.telephony.mbms.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MbmsServiceNamesTest {

    @Test
    public void deviceLocaleNotAmongNamedLocales() {
        Map<Locale, String> names = new HashMap<>();
        names.put(Locale.ENGLISH, "News");
        names.put(Locale.FRENCH, "Nouvelles");
        // Names exist only for English and French, and the same two locales are the service's
        // locale list.
        ServiceInfo info = new ServiceInfo(names, "news", Arrays.asList(Locale.ENGLISH, Locale.FRENCH),
                "id-1", new Date(), new Date());
        Context ctx = RuntimeEnvironment.getApplication();

        RuntimeEnvironment.setQualifiers("en-rUS");
        // en-rUS matches the ENGLISH entry by its language, so the result is "News".
        assertEquals("News", MbmsServiceNames.getLocalizedName(ctx, info).toString());
        RuntimeEnvironment.setQualifiers("de-rDE");
        // German has no entry, so the result is null rather than a fall-back to another name.
        assertNull(MbmsServiceNames.getLocalizedName(ctx, info));
    }
}
