// Stand-in for the app's FTP server: Apache FtpServer on 127.0.0.1, read-only user "mes" with an
// empty password whose home is the given folder (stubs/ftp), passive data connections on loopback.
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

/**
 * start must run before getPort reports the bound port, and before stop has anything to shut down.
 * stop clears the stored server, so a second stop call does nothing. main reads an optional port
 * (0 when absent) and an optional folder from its arguments, then prints the login URL.
 */
public class FtpStandIn {
    private final File home;
    private int port;
    private FtpServer server;

    public FtpStandIn(int port, File home) {
        this.port = port;
        this.home = home;
    }

    public static void main(String[] args) throws IOException, FtpException {
        FtpStandIn s = new FtpStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "stubs/ftp"));
        s.start();
        System.out.println("FtpStandIn on ftp://mes:@127.0.0.1:" + s.getPort() + "/");
    }

    /**
     * Port 0 picks a free loopback port first, so getPort tells the real one.
     */
    public void start() throws IOException, FtpException {
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = probe.getLocalPort();
            }
        }
        DataConnectionConfigurationFactory dataConnection = new DataConnectionConfigurationFactory();
        dataConnection.setPassiveAddress("127.0.0.1");
        dataConnection.setPassiveExternalAddress("127.0.0.1");

        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        listener.setDataConnectionConfiguration(dataConnection.createDataConnectionConfiguration());

        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager userManager = users.createUserManager();
        BaseUser user = new BaseUser();
        user.setName("mes");
        user.setPassword("");
        user.setHomeDirectory(home.getAbsolutePath());
        userManager.save(user);

        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(userManager);
        server = factory.createServer();
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public int getPort() {
        return port;
    }
}
