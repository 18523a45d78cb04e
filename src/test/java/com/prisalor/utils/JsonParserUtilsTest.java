package com.prisalor.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserUtilsTest {

    @Test
    public void unreadableRepliesGiveNoServicesAndNoToken() {
        assertNull(JsonParserUtils.parseReservationServiceData("<html>Server error</html>"));
        assertNull(JsonParserUtils.parseReservationServiceData("[{\"name\": \"Haircut\"}]"));
        assertFalse(StringUtils.isNotEmpty(JsonParserUtils.parseSessionToken("<html>Server error</html>").getSessionToken()));
        assertFalse(StringUtils.isNotEmpty(
                JsonParserUtils.parseSessionToken("{\"error\":\"this email is already registered\"}").getSessionToken()));
    }
}
