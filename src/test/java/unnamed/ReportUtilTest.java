/*
 * Stores a filter config that strips a property from the event trimmed, reports that event with no
 * JSON, and checks the AdLogger log for the blocking line.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game's events through the report helper and the server's filter config. */
@RunWith(RobolectricTestRunner.class)
public class ReportUtilTest {

    @Test
    public void eventWithoutPropertiesIsDroppedWhenItsPropertiesAreFiltered() throws Exception {
        // The config value is a JSON array held as a string, with entries keyed by event name.
        new JsonSpCache().save(new JSONObject().put("DaDian_Point", "[{\"eventName\":\"trimmed\",\"eventProp\":[\"secret\"]}]"));
        ReportUtil.reportEventWithJson("trimmed", null);
        // The whole message must match exactly.
        assertTrue(ShadowLog.getLogsForTag("AdLogger").stream()
                .anyMatch(item -> item.msg.equals("ReportUtil2屏蔽打点::reportByShenCe->trimmed: jsonObject：null")));
    }
}
