/*
 * Lazily builds two shared 9600-baud serial port helpers, one on Constant.readPath and one on
 * Constant.MachinePath. Each getter opens its port again whenever the helper reports it closed
 * before returning it.
 */
package utils;

import android_serialport_api.SerialPortHelper;
import android_serialport_api.entity.BAUDRATE;

public class SerialPortUtils {
    private static SerialPortHelper readHelper = null;
    private static SerialPortHelper machineHelper = null;
    public static long nowSystemTicket = 0;

    public static SerialPortHelper getReadInstance(){
        if(readHelper == null)
        {
            readHelper = new SerialPortHelper.Builder(Constant.readPath, BAUDRATE.getBaudrate(BAUDRATE.B9600)).build();
        }
        // This check runs on every call, not just the first, so a port closed elsewhere is
        // reopened the next time someone asks for it.
        if(!readHelper.isOpen()) readHelper.open();
        return readHelper;
    }

    public static SerialPortHelper getMachineInstance(){
        if(machineHelper == null)
        {
           machineHelper = new SerialPortHelper.Builder(Constant.MachinePath, BAUDRATE.getBaudrate(BAUDRATE.B9600)).build();
        }
        if(!machineHelper.isOpen()) machineHelper.open();
        return machineHelper;
    }

}
