/*
 * Prepares each test with a MailServer shared by all tests in the run, settings loaded from
 * client.properties and redirected to that server and a temporary label file, and a fresh Main.
 * run captures what a command prints and keeps its exit code. file, id and newDr build the inputs
 * and read back the ids.
 */
package cpdt.client;

import cpdt.stub.MailServer;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the start's commands, wired from client.properties, against the stand-in mail server.
 */
abstract class MainTestBase {
	private static HttpServer server;
	@TempDir
	Path dir;
	Main main;
	int exitCode;

	@BeforeEach
	void start() throws IOException {
		// Port 0 lets the system pick a free port, so the settings below read the real one from
		// the running server.
		if (server == null) {
			server = MailServer.start(URI.create("http://localhost:0/"));
		}
		Properties settings = new Properties();
		try (FileReader in = new FileReader("client.properties")) {
			settings.load(in);
		}
		settings.setProperty("server.url", "http://localhost:" + server.getAddress().getPort() + "/");
		// Labels go into each test's own temporary directory, where labels() reads them back.
		settings.setProperty("label.printer.file", dir.resolve("labels.txt").toString());
		main = new Main(settings);
	}

	String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// System.out points at the buffer only while the command runs, and finally restores it
		// even if the command throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			exitCode = main.run(args);
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	String file(String name, String... lines) throws IOException {
		// Joins the lines with \n and adds a final \n, encoding with the default charset, then
		// returns the path as text.
		return Files.write(dir.resolve(name), String.join("\n", lines).concat("\n").getBytes()).toString();
	}

	static String id(String output, String before) {
		// Takes the first number after the word and a space. For example, "plan 12 LM ..." with
		// before "plan" gives 12; with no match the result is null.
		Matcher matcher = Pattern.compile(before + " (\\d+)").matcher(output);
		return matcher.find() ? matcher.group(1) : null;
	}

	/**
	 * Uploads a plan of the category and makes a delivery request of it.
	 */
	String newDr(String category) throws IOException {
		// A random name keeps this plan apart on the shared server, so the name search finds only
		// it.
		String name = UUID.randomUUID().toString();
		run("plan-upload", file(name + ".plan", "name=" + name, "category=" + category, "product=DOM.LM", "pieces=700"));
		return id(run("plan-dr", "WEEKLY", id(run("plans", "-", name), "plan")), "DR");
	}

	File labels() {
		return dir.resolve("labels.txt").toFile();
	}
}
