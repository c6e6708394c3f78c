/*
 * Installs an APK by running "pm install -r" in a root shell, and judges success from what the
 * shell writes to its error stream.
 */
package utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class SilentInstall {

    public static boolean install(String apkPath) {
        boolean result = false;
        DataOutputStream dataOutputStream = null;
        BufferedReader errorStream = null;
        try {
            // 申请su权限
            Process process = Runtime.getRuntime().exec("su");
            dataOutputStream = new DataOutputStream(process.getOutputStream());
            // 执行pm install命令，路径用单引号包裹以免被shell解析
            String quotedPath = "'" + String.valueOf(apkPath).replace("'", "'\\''") + "'";
            String command = "pm install -r " + quotedPath + "\n";
            dataOutputStream.write(command.getBytes(Charset.forName("utf-8")));
            dataOutputStream.flush();
            // Sending "exit" makes the su shell end after the install, which lets waitFor return.
            dataOutputStream.writeBytes("exit\n");
            dataOutputStream.flush();
            process.waitFor();
            errorStream = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String msg = "";
            String line;
            // 读取命令的执行结果
            while ((line = errorStream.readLine()) != null) {
                msg += line;
            }
            LogCat.d("TAG", "install msg is " + msg);
            // 如果执行结果中包含Failure字样就认为安装失败，否则就认为安装成功
            if (!msg.contains("Failure")) {
                result = true;
            }
        } catch (Exception e) {
            // Any exception while starting su or talking to it leaves the result false.
            LogCat.e("TAG", e.getMessage(), e);
        } finally {
            try {
                if (dataOutputStream != null) {
                    dataOutputStream.close();
                }
                if (errorStream != null) {
                    errorStream.close();
                }
            } catch (IOException e) {
                LogCat.e("TAG", e.getMessage(), e);
            }
        }
        return result;
    }
}
