/*
 * Sends two mails through EmailUtil, one plain and one with a file attached, to a local GreenMail
 * SMTPS server, then parses what arrived. The mail host's name resolves to loopback through a
 * hosts file given to the JVM, and the first assertion checks this. GreenMail runs in its own
 * class loader, built from the jars of GreenMail, javax.mail, activation and slf4j, so every call
 * into it goes through reflection.
 */
package utils;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.FileIOUtils;
import com.icegreen.greenmail.util.GreenMail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import cn.lorleria.esop.HostRunner;

import static org.junit.Assert.*;

@RunWith(HostRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // Conscrypt refuses the anonymous ciphers that GreenMail's SMTPS server adds
public class EmailUtilTest {
    // mail with and without attachment via SMTP over TLS (smtp.163.com:465 -> 127.0.0.1 through -Djdk.net.hosts.file)
    @Test
    public void sendsMail() throws Exception {
        // Fails early if the hosts file is not applied, before anything is sent.
        assertEquals("127.0.0.1", InetAddress.getByName("smtp.163.com").getHostAddress());
        // GreenMail gets its own javax.mail: its Session.getDefaultInstance(no authenticator) clashes with EmailUtil's
        List<URL> cp = new ArrayList<>();
        for (Class<?> c : new Class[]{GreenMail.class, Session.class, javax.activation.DataHandler.class, org.slf4j.Logger.class}) {
            // Each class resource URL points inside a jar. Cutting it just after "!/" keeps the
            // jar root for the new loader.
            String u = ClassLoader.getSystemResource(c.getName().replace('.', '/') + ".class").toString();
            cp.add(new URL(u.substring(0, u.indexOf("!/") + 2)));
        }
        // Using the platform loader as parent keeps the test's own javax.mail out of this loader,
        // so the two Session classes stay apart.
        URLClassLoader l = new URLClassLoader(cp.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
        Class<?> setup = l.loadClass("com.icegreen.greenmail.util.ServerSetup"), gm = l.loadClass(GreenMail.class.getName());
        // Builds a ServerSetup on port 465 with the smtps protocol, the port EmailUtil sends to.
        Object smtp = gm.getConstructor(setup).newInstance(setup.getConstructor(int.class, String.class, String.class).newInstance(465, "127.0.0.1", "smtps"));
        gm.getMethod("setUser", String.class, String.class, String.class).invoke(smtp, "sender@mail.example", "sender@mail.example", "YOUR_SMTP_PASSWORD");
        gm.getMethod("start").invoke(smtp);
        // GreenMail's certificate is its own, self-signed one; a plain-text SMTP server would get nothing
        System.setProperty("mail.smtp.ssl.trust", "smtp.163.com");
        try {
            File f = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "report.txt");
            FileIOUtils.writeFileFromString(f, "attached");
            new EmailUtil().sendMail("ops@mail.example", "plain", "body1");
            // waitForIncomingEmail counts every mail received so far, so the second wait asks for
            // 2.
            assertTrue((Boolean) gm.getMethod("waitForIncomingEmail", long.class, int.class).invoke(smtp, 10000, 1));
            new EmailUtil().sendMail("ops@mail.example", "file", "body2", f.getPath());
            assertTrue((Boolean) gm.getMethod("waitForIncomingEmail", long.class, int.class).invoke(smtp, 10000, 2));
            Object[] raw = (Object[]) gm.getMethod("getReceivedMessages").invoke(smtp);
            MimeMessage[] m = new MimeMessage[2];
            for (int i = 0; i < 2; i++) {
                // Each received message is turned into raw text inside GreenMail's loader, then
                // re-parsed with the test's own javax.mail so its types can be used directly.
                Object s = l.loadClass("com.icegreen.greenmail.util.GreenMailUtil").getMethod("getWholeMessage", l.loadClass("javax.mail.Part")).invoke(null, raw[i]);
                m[i] = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(((String) s).getBytes()));
            }
            // Both bodies are multipart. The plain mail's first part is the text; the other mail
            // carries the file first and the text second.
            MimeMultipart a = (MimeMultipart) m[0].getContent(), b = (MimeMultipart) m[1].getContent();
            assertEquals("plain ops@mail.example sender@mail.example body1", m[0].getSubject() + " " + m[0].getAllRecipients()[0] + " " + m[0].getFrom()[0] + " " + a.getBodyPart(0).getContent());
            assertEquals("file report.txt attached body2", m[1].getSubject() + " " + b.getBodyPart(0).getFileName() + " " + b.getBodyPart(0).getContent() + " " + b.getBodyPart(1).getContent());
        } finally {
            // Stopping the server and closing the loader in finally frees port 465 for later runs
            // even when an assertion fails.
            gm.getMethod("stop").invoke(smtp);
            l.close();
        }
    }
}
