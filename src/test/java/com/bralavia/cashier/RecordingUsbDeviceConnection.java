/*
 * Robolectric shadow for UsbDeviceConnection that appends every bulk transfer to one static
 * buffer, shared by all connections and read and reset by the tests.
 */
package com.bralavia.cashier;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayOutputStream;

/** The receipt printer's side of the USB cable: keeps every byte the app sends. */
@Implements(UsbDeviceConnection.class)
public class RecordingUsbDeviceConnection extends ShadowUsbDeviceConnection {
    public static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        // Records only the first length bytes and reports them all as sent; endpoint and timeout
        // play no part.
        SENT.write(buffer, 0, length);
        return length;
    }
}
