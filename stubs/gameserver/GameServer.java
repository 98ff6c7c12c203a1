package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the game's server, which can't be had here. Over HTTPS it serves GET /<path> from
 * the files in its folder (404 when there is none) and stores a POST to
 * /vpmpayload/000savegamedata.php, thisdata under vpmpayload/<thisfilename>; over FTP, handed to
 * Apache FtpServer, it takes the upload user's files into vpmpictures/.
 *
 * Usage: GameServer FOLDER (listens on ports 443 and 21). HTTPS takes its key from the JVM's
 * javax.net.ssl.keyStore, which the build makes (target/gameserver.p12).
 */
public class GameServer {

	/** The upload account that GameActivity.gameSnapShot logs in with. */
	static final String UPLOAD_USER = "uploads@game-server.example";
	static final String UPLOAD_PASSWORD = "FTP_PASSWORD_PLACEHOLDER";

	private final File folder;
	private final HttpServer http;
	private final FtpServer ftp;

	public GameServer(File folder, int httpsPort, int ftpPort)
			throws IOException, FtpException, NoSuchAlgorithmException {
		this.folder = folder;
		File pictures = new File(folder, "vpmpictures");
		new File(folder, "vpmpayload").mkdirs();
		pictures.mkdirs();

		HttpsServer https = HttpsServer.create(new InetSocketAddress(httpsPort), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		http = https;
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});

		BaseUser user = new BaseUser();
		user.setName(UPLOAD_USER);
		user.setPassword(UPLOAD_PASSWORD);
		user.setHomeDirectory(pictures.getAbsolutePath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
		users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		FtpServerFactory factory = new FtpServerFactory();
		factory.setUserManager(users.createUserManager());
		factory.getUserManager().save(user);
		ListenerFactory listener = new ListenerFactory();
		listener.setPort(ftpPort);
		factory.addListener("default", listener.createListener());
		ftp = factory.createServer();
	}

	public void start() throws FtpException {
		http.start();
		ftp.start();
	}

	public void stop() {
		ftp.stop();
		http.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = new byte[0];
		int status = 200;
		if (exchange.getRequestMethod().equals("POST") && path.equals("/vpmpayload/000savegamedata.php")) {
			Map<String, String> form = new HashMap<String, String>();
			String query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : query.split("&")) {
				String[] parts = pair.split("=", 2);
				form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
					parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
			File saved = new File(new File(folder, "vpmpayload"), form.get("thisfilename"));
			Files.write(saved.toPath(), form.get("thisdata").getBytes(StandardCharsets.UTF_8));
		} else {
			File file = new File(folder, path);
			if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			} else {
				status = 404;
			}
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws Exception {
		new GameServer(new File(args[0]), 443, 21).start();
		System.out.println("Game server stand-in serving " + args[0] + " on ports 443 (HTTPS) and 21 (FTP)");
	}
}
