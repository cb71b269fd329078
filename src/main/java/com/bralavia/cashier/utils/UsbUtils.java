/*
 * Looks up attached USB devices through the system UsbManager, which is fetched on first use and
 * then cached in the instance. One method returns the first device matching a vendor and product
 * id pair, the other returns every attached device; both log each id pair they see.
 */
package com.bralavia.cashier.utils;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UsbUtils {

    /**
     * Kept only so the USB service can be fetched lazily by either lookup method.
     */
    private Context mContext;

    private UsbManager usbManager;

    public UsbUtils(Context context) {
        mContext = context;
    }

    /**
     * Returns null when nothing matches; if two attached devices share the same ids, the map's
     * value order decides which one comes back.
     */
    public UsbDevice getUsbDevice(int vendorId,int productId) {  //获取USB设备
        if (usbManager == null)
            usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        UsbDevice returnDevice = null;
        for (UsbDevice device : deviceList.values()) {
            Log.e("UsbUtils", "vendorID--" + device.getVendorId() + "ProductId--" + device.getProductId());
            // Both ids must match; the break stops at the first hit, so later devices are neither
            // checked nor logged.
            if (device.getVendorId() == vendorId && device.getProductId() == productId) {
                returnDevice = device;
                break;
            }
        }
        return returnDevice;
    }

    /**
     * Returns a newly built list, empty when nothing is attached, so callers can change it without
     * touching the manager's map.
     */
    public List<UsbDevice> getUsbDevices() {  //获取USB设备
        if (usbManager == null)
            usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Iterator<UsbDevice> iterator = deviceList.values().iterator();
        List<UsbDevice> devices = new ArrayList<>();
        while (iterator.hasNext()) {
            UsbDevice device = iterator.next();
            Log.e("UsbUtils", "vendorID--" + device.getVendorId() + "ProductId--" + device.getProductId());
            devices.add(device);

        }
        return devices;
    }
}
