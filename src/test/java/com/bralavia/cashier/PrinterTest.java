/*
 * Drives the cashier's print and scan helpers and checks their output. Sale tickets and payment
 * vouchers are compared byte for byte with what RecordingUsbDeviceConnection gathered in its
 * static SENT buffer. The no-printer case is checked against the latest toast, and the barcode
 * resolver against the codes its listener receives. Expected receipts are assembled by bytes(),
 * which joins command bytes, whole arrays and GBK text. A change to any printed line or its
 * command bytes therefore has to be matched in these arrays.
 */
package com.bralavia.cashier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.bralavia.cashier.https.model.ResponseEntity;
import com.bralavia.cashier.utils.BarcodeScannerResolver;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.UsbUtils;
import com.bralavia.cashier.view.activity.main.PrintSaleTicketUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Receipts to the USB printer stand-in as ESC/POS bytes, and the keyboard-wedge scanner (issue 7). */
public class PrinterTest extends AppTestBase {
    private static final Charset GBK = Charset.forName("GBK");
    /** The reply of GetSalePrnTicket as the POS server sends it: one prn line each, the heading first. */
    private static final String REPLY = "{\"result\":\"true\",\"errmsg\":\"\",\"data\":["
            + "{\"prn\":\"布拉维亚超市(中心店)\"},{\"prn\":\"单号:20240531000101000001\"},"
            + "{\"prn\":\"--------------------------------\"},{\"prn\":\"可口可乐500ml   6901234567892\"}]}";

    @Test
    public void usbLookupFindsTheAttachedPrinter() {
        attachPrinter();
        UsbUtils usb = new UsbUtils(app);
        assertEquals(0x5011, usb.getUsbDevice(0x0416, 0x5011).getProductId());
        assertEquals(1, usb.getUsbDevices().size());
    }

    @Test
    public void saleTicketAndPayVoucherReachThePrinterInTheSetCopies() {
        attachPrinter();
        // Two sale copies and one voucher copy; with PrnNetLine at 1, each expected receipt has a
        // single 0x0A before its closing bytes.
        SpUtils.putValue("SaleTicketCopys", "2");
        SpUtils.putValue("PayTicketCopys", "1");
        SpUtils.putValue("PrnNetLine", "1");

        new PrintSaleTicketUtils().printSaleTicket(new Gson().fromJson(REPLY, ResponseEntity.class), app);
        // The row of dashes from the reply is expected back with 重打印 set into it, and the heading
        // is wrapped in command bytes and followed by an extra 0x0A.
        byte[] ticket = bytes(0x1B, 'a', 1, 0x1D, '!', 0x11, "布拉维亚超市(中心店)\n", 0x1B, 'a', 0, 0x1D, '!', 0, 0x0A,
                "单号:20240531000101000001\n", "------------ 重打印 -------------\n", "可口可乐500ml   6901234567892\n",
                0x0A, 0x1D, 'V', 1);
        // With two copies set, the buffer must hold the ticket twice, back to back.
        assertArrayEquals(bytes(ticket, ticket), RecordingUsbDeviceConnection.SENT.toByteArray());

        RecordingUsbDeviceConnection.SENT.reset();
        assertEquals(0, new PrintSaleTicketUtils().printPayTicket("16", "P0001", "2088001", 12.5, app));
        // In each 0x1D '(' 'k' block, the count before the 0 equals the bytes that follow. That is
        // 3 for '1','C',8, and 10 for '1','P','0' plus the seven characters of 2088001. The amount
        // 12.5 is expected as ￥12.50.
        byte[] head = bytes(0x1B, 'a', 1, 0x1D, '!', 0x11, "支付宝支付凭证\n", 0x1B, 'a', 0, 0x1D, '!', 0, 0x0A,
                "订单号:P0001\n", 0x1B, 'a', 1,
                0x1D, '(', 'k', 3, 0, '1', 'C', 8, 0x1D, '(', 'k', 3, 0, '1', 'E', '2',
                0x1D, '(', 'k', 10, 0, '1', 'P', '0', "2088001", 0x1D, '(', 'k', 3, 0, '1', 'Q', '0',
                0x0A, "交易号：2088001\n", 0x1D, '!', 0x01, "金额:￥12.50\n", 0x1D, '!', 0, 0x1B, 'a', 1);
        byte[] tail = bytes(0x0A, 0x1D, 'V', 1);
        byte[] sent = RecordingUsbDeviceConnection.SENT.toByteArray();
        // The printing time varies, so head and tail are compared as bytes and only the GBK text
        // between them is matched against a date-time pattern.
        String time = new String(Arrays.copyOfRange(sent, head.length, sent.length - tail.length), GBK);
        assertArrayEquals(head, Arrays.copyOf(sent, head.length));
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n"));
        assertArrayEquals(tail, Arrays.copyOfRange(sent, sent.length - tail.length, sent.length));
    }

    @Test
    public void withoutPrinterTheConnectionFailureShows() {
        SpUtils.putValue("SaleTicketCopys", "1");
        new PrintSaleTicketUtils().printSaleTicket(new Gson().fromJson(REPLY, ResponseEntity.class), app);
        idle();
        assertEquals("打印机连接失败", ShadowToast.getTextOfLatestToast());
        // Nothing may have reached the connection, which relies on SENT being empty when this test
        // starts.
        assertEquals(0, RecordingUsbDeviceConnection.SENT.size());
    }

    /** The scanner types the code as key events ended by Enter; Shift held gives capitals. */
    @Test
    public void scannerKeyEventsGiveTheCode() {
        BarcodeScannerResolver resolver = new BarcodeScannerResolver();
        List<String> codes = new ArrayList<>();
        resolver.setScanSuccessListener(codes::add);

        // KEYCODE_EQUALS yields '=', and Enter ends the first code, so 6901=3 reaches the listener
        // before Shift is pressed.
        type(resolver, 0, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1,
                KeyEvent.KEYCODE_EQUALS, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_ENTER);
        // Shift down and up are events of their own that add no character. The meta state passed
        // with V and C makes those capitals, while 7 and x after the release stay as typed.
        key(resolver, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON);
        type(resolver, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON, KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_C);
        key(resolver, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT, 0);
        type(resolver, 0, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_ENTER);

        assertEquals(List.of("6901=3", "VC7x"), codes);
    }

    /**
     * Sends a press and then a release for each key code, both with the same meta state, one
     * character at a time.
     */
    private static void type(BarcodeScannerResolver resolver, int meta, int... keyCodes) {
        for (int code : keyCodes) {
            key(resolver, KeyEvent.ACTION_DOWN, code, meta);
            key(resolver, KeyEvent.ACTION_UP, code, meta);
        }
    }

    private static void key(BarcodeScannerResolver resolver, int action, int code, int meta) {
        resolver.resolveKeyEvent(new KeyEvent(0, 0, action, code, 0, meta));
    }

    /** Concatenates bytes given as ints, byte arrays and GBK text. */
    private static byte[] bytes(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object p : parts) {
            // A byte[] is copied as is and a String becomes its GBK bytes. A Character or Integer
            // is cut to one byte, so 0x1B and 'a' each add a single byte. Any other type fails the
            // cast.
            byte[] b = p instanceof byte[] ? (byte[]) p
                    : p instanceof String ? ((String) p).getBytes(GBK)
                    : new byte[]{(byte) (p instanceof Character ? (Character) p : (Integer) p)};
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }
}
