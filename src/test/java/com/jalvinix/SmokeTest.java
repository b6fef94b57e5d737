package com.jalvinix;

import com.jalvinix.main.friend.SessionActivity;
import org.junit.Test;
import static org.junit.Assert.*;

public class SmokeTest extends AppTestBase {
    @Test
    public void logsIn() {
        String phone = signUp(true, true);
        SessionActivity session = logIn(startApp(), phone);
        waitUntil("index data", () -> "0".equals(com.jalvinix.common.Constants.PROBATION));
        assertEquals("会话", text(session, R.id.tv_item_title_name));
    }
}
