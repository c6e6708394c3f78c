/*
 * Builds hex-text command frames. A lock command is a fixed head, the device address "01", an open
 * code and the converted slot address. ChangeTool.getCrc then computes a check value over the
 * text, and the footer "FE" is appended. Spaces are stripped before most results are returned.
 */
package utils;

/**
 * 下发指令拼装
 */
public class Commands {
    private static String macAddress="01";
    private static final String CmdLockHead="FF 0A";
    private static final String CmdFoot="FE";

    /**
     * Each comma-separated part becomes one byte: a one-character part gets a leading "0", and a
     * two-character part is read as decimal and written as two hex digits, so "12,3" becomes "0C"
     * plus "03", giving "0C03", and "26" becomes "1A".
     */
    private static String getReplaceAddress(String address) {
        String stringArray[] = address.split(",");
        StringBuilder builder = new StringBuilder();
        for (String part : stringArray){
            if (part.length() != 2){
                builder.append("0");
                builder.append(part);
            }else {
                // Parts of exactly two characters must be decimal digits; anything else makes
                // parseInt throw NumberFormatException.
                part=intToHex(Integer.parseInt(part));
                builder.append("00".substring(part.length()));
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * Divides repeatedly by 16 and collects the digits lowest first, then reverses them. For 26:
     * 26 % 16 = 10 gives 'A', leaving 1, which gives '1', so the result is "1A". Zero yields an
     * empty string, which the caller's "00" padding turns into "00".
     */
    private static String intToHex(int n) {
        //字符数组包含十六进制的所有字符。
        char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuffer result = new StringBuffer();
        while (n != 0) {
            result.append(hexArray[n % 16]);
            n = n / 16;
        }
        return result.reverse().toString();
    }

    public static String getCommand(String address) {
        String replaceAddress=getReplaceAddress(address);
        String cmd=CmdLockHead+macAddress+LatticeLock.OPEN+replaceAddress;//组装数据
        // The check value is computed on the text while it still contains spaces. Stripping and
        // upper-casing come afterwards and also apply to what getCrc returned.
        cmd=cmd+ChangeTool.getCrc(cmd)+CmdFoot;
        cmd=cmd.replace(" ", "").toUpperCase();
        return cmd;
    }

    /**
     * Builds exactly the same string as getCommand.
     */
    public static String getTestCommand(String address) {
        String replaceAddress=getReplaceAddress(address);
        String cmd=CmdLockHead+macAddress+LatticeLock.OPEN+replaceAddress;//组装数据
        cmd=cmd+ChangeTool.getCrc(cmd)+CmdFoot;
        cmd=cmd.replace(" ", "").toUpperCase();
        return cmd;
    }

    private  static class LatticeLock{
        private final static String OPEN="A2 0B";
    }

    public static String getDeviceBoardInfo(String boardNo){
        // The board number is inserted as given, between two fixed pieces. This result is neither
        // stripped of spaces nor upper-cased.
        String cmd = "FF080"+boardNo+"B800";
        cmd=cmd+ChangeTool.getCrc(cmd)+CmdFoot;
        return cmd;
    }

    public static String getControlCmd(){
        // A fixed frame with no address input; only the check value and footer are added.
        String cmd="FF0A01A20B0205";
        cmd=cmd+ChangeTool.getCrc(cmd)+CmdFoot;
        cmd=cmd.replace(" ", "");
        return cmd;
    }

}
