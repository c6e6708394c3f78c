/*
 * Sends a plain-text email over SMTP with SSL on port 465, either alone or with one file
 * attachment. The public sendMail overloads start a new thread, make a fresh EmailUtil and call
 * the matching private overload with a fixed sender, host and password. The attachment variant
 * sends only if the file exists. The private overloads put the SMTP settings into the JVM-wide
 * System properties and get a session that authenticates through MyAuthenticator. They then build
 * a "mixed" multipart message, send it, and catch and log any Exception, so callers get no failure
 * signal.
 */
package utils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class EmailUtil {
    /**
     * @param toMail   接收者的邮箱
     * @param fromMail 发送者的邮箱
     * @param host     SMTP主机，
     * @param user     发送者用户名
     * @param pwd      发送者密码
     * @param subject  邮件主题
     * @param body     邮件内容
     */
    private void sendMail(String toMail, String fromMail, String host, String user, String pwd,
                          String subject, String body) throws Exception {
        try {
            // 获得系统属性对象
            Properties props = System.getProperties();
            // 设置SMTP主机
            props.put("mail.smtp.host", host);
            // Port is fixed at 465, where the whole connection runs over SSL/TLS, so the login
            // never crosses the network in clear text. With auth set to "true", the session asks
            // MyAuthenticator for the user name and password when it connects.
            props.put("mail.smtp.port", 465);
            props.put("mail.smtp.ssl.enable", "true");
            props.put("mail.smtp.auth", "true"); // 登录验证

            // 创建session，并提供验证信息
            Authenticator auth = new MyAuthenticator(user, pwd);
            // Session.getDefaultInstance creates the default session only once and returns that
            // same session afterwards, so later calls keep the host and login of the first call.
            Session session = Session.getDefaultInstance(props, auth);
            // 创建message，设置属性
            MimeMessage msg = new MimeMessage(session);
            msg.setFrom(new InternetAddress(fromMail));
            msg.addRecipient(Message.RecipientType.TO, new InternetAddress(toMail));
            msg.setSubject(subject);

            // Even with a single text part the body is wrapped in a multipart, which keeps the
            // layout the same as the attachment overload.
            MimeMultipart mp = new MimeMultipart("mixed");
            // 创建邮件内容
            MimeBodyPart bp1 = new MimeBodyPart();
            bp1.setText(body);
            mp.addBodyPart(bp1);

            msg.setContent(mp);
            msg.saveChanges();
            // 发送
            Transport.send(msg);
        } catch (Exception e) {
            // Logging and swallowing the error here means the declared "throws Exception" never
            // carries a send failure back to the thread that called this.
            LogCat.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * @param toMail   接收者的邮箱
     * @param fromMail 发送者的邮箱
     * @param host     SMTP主机，
     * @param user     发送者用户名
     * @param pwd      发送者密码
     * @param subject  邮件主题
     * @param body     邮件内容
     * @param fileName 文件附件
     */
    private void sendMail(String toMail, String fromMail, String host, String user, String pwd, String subject,
                          String body, String fileName) throws Exception {
        try {
            // 获得系统属性对象
            Properties props = System.getProperties();
            // 设置SMTP主机
            props.put("mail.smtp.host", host);
            props.put("mail.smtp.port", 465);
            props.put("mail.smtp.ssl.enable", "true");
            props.put("mail.smtp.auth", "true"); // 登录验证

            // 创建session，并提供验证信息
            Authenticator auth = new MyAuthenticator(user, pwd);
            Session session = Session.getDefaultInstance(props, auth);
            // 创建message，设置属性
            MimeMessage msg = new MimeMessage(session);
            msg.setFrom(new InternetAddress(fromMail));
            msg.addRecipient(Message.RecipientType.TO, new InternetAddress(toMail));
            msg.setSubject(subject);

            MimeMultipart mp = new MimeMultipart("mixed");

            MimeBodyPart bp2 = new MimeBodyPart();
            // FileDataSource reads the file only when the message content is written out during
            // send, and its content type is guessed from the file name.
            FileDataSource fds = new FileDataSource(fileName);
            bp2.setDataHandler(new DataHandler(fds));
            // encodeWord turns a non-ASCII file name into an RFC 2047 encoded word, so the
            // Content-Disposition header stays ASCII and mail clients still show the original
            // name.
            bp2.setFileName(MimeUtility.encodeWord(fds.getName()));

            // 创建邮件内容
            MimeBodyPart bp1 = new MimeBodyPart();
            bp1.setText(body);

            // The attachment part is added before the text part, so it comes first in the
            // multipart.
            mp.addBodyPart(bp2);
            mp.addBodyPart(bp1);

            msg.setContent(mp);
            msg.saveChanges();
            // 发送
            Transport.send(msg);
        } catch (Exception e) {
            LogCat.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 发送不带附件邮件的线程
     */
    public void sendMail(String toMail, String title, String body) {
        // Each call starts its own thread and returns at once, so the caller learns nothing about
        // whether the mail went out.
        new Thread(new Runnable() {

            @Override
            public void run() {
                EmailUtil me = new EmailUtil();
                try {
                    // The same fixed address is used both as the From header and as the SMTP login
                    // user.
                    me.sendMail(toMail, "sender@mail.example",
                            "smtp.163.com", "sender@mail.example",
                            "YOUR_SMTP_PASSWORD", title, body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 发送带附件邮件的线程
     */
    public void sendMail(String toMail, String title, String body, String fileName) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                EmailUtil me = new EmailUtil();
                try {
                    LogUtils.e(fileName);
                    // If the path does not exist, the thread ends without sending and only the
                    // path logged above is left as a trace.
                    if (FileUtils.isFileExists(fileName)) {
                        LogUtils.e("发送");
                        me.sendMail(toMail, "sender@mail.example",
                                "smtp.163.com", "sender@mail.example",
                                "YOUR_SMTP_PASSWORD", title, body, fileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 提供SMTP登录验证信息的认证器
    class MyAuthenticator extends Authenticator {
        private String strUser;
        private String strPwd;

        public MyAuthenticator(String user, String password) {
            this.strUser = user;
            this.strPwd = password;
        }

        @Override
        protected PasswordAuthentication getPasswordAuthentication() {
            // The session calls this when the server requires authentication, and it returns the
            // user and password given to the constructor.
            return new PasswordAuthentication(strUser, strPwd);
        }
    }
}
