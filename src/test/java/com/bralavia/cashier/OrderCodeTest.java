package com.bralavia.cashier;

import static org.junit.Assert.assertTrue;

import com.bralavia.cashier.utils.PaymentUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The cart and pay order number that the standby, cart and pay screens make (issue 2). */
public class OrderCodeTest extends AppTestBase {

    /** Date, org code and pos no of the signed-in site, a 4-digit random number, seconds of the day. */
    @Test
    public void orderCodeIsDateSiteRandomAndSecondsOfDay() {
        loginAs("1001", "123456"); // site 01 of org 0001, stored in "userData" by the login screen
        int before = secondsOfDay();
        String code = PaymentUtils.INSTANCE.createOrderCode();
        int after = secondsOfDay();

        String prefix = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "0001" + "01";
        Matcher m = Pattern.compile(Pattern.quote(prefix) + "(\\d{4})(\\d{1,5})").matcher(code);
        assertTrue(code, m.matches());
        int random = Integer.parseInt(m.group(1));
        int seconds = Integer.parseInt(m.group(2));
        assertTrue(code, random >= 1000 && random <= 2000);
        assertTrue(code, seconds >= before && seconds <= after);
    }

    private static int secondsOfDay() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
    }
}
