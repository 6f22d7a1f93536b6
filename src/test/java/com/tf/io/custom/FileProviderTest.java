package com.tf.io.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltatec.io.FileUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tf.io.FileUtil;
import com.tf.io.XFile;
import com.tf.io.custom.provider.http.HttpFileObject;
import com.tf.io.custom.provider.local.LocalFileObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job: a document path resolves through the custom file providers of com.tf.io.custom: a local
 * path to the local provider, an http URL to the http provider, read from a server this test
 * runs on 127.0.0.1 (with the credentials of a registered custom file system sent as Basic auth).
 */
public class FileProviderTest {
  private static final byte[] DOC = "{\\rtf1 provider test}".getBytes(StandardCharsets.US_ASCII);
  private HttpServer server;
  private String base;
  private final AtomicReference<String> authorization = new AtomicReference<String>();

  @Before
  public void setUp() throws Exception {
    FileSystem.setSecurityHandler(new SecurityHandler() {
    });
    // Port 0 lets the system pick a free port, which is read back when base is built.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/docs/", (HttpExchange ex) -> {
      // A request without the header stores null, so the assertion sees exactly what the last
      // request sent.
      authorization.set(ex.getRequestHeaders().getFirst("Authorization"));
      boolean found = ex.getRequestURI().getPath().equals("/docs/report.rtf");
      byte[] body = found ? DOC : new byte[0];
      boolean head = "HEAD".equals(ex.getRequestMethod());
      // A HEAD answer has no body, so Content-Length is set by hand; passing -1 to
      // sendResponseHeaders sends no body, for HEAD as for 404.
      if (head && found) {
        ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
      }
      ex.sendResponseHeaders(found ? 200 : 404, head || !found ? -1 : body.length);
      if (!head && found) {
        try (OutputStream out = ex.getResponseBody()) {
          out.write(body);
        }
      }
      ex.close();
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort() + "/docs/";
  }

  @After
  public void tearDown() {
    server.stop(0);
    FileSystem.getProtocolInfos().clear();
  }

  @Test
  public void localPathResolvesToTheLocalProvider() throws Exception {
    File f = File.createTempFile("provider", ".rtf");
    f.deleteOnExit();
    Files.write(f.toPath(), DOC);

    FileObject fo = FileSystem.resolveFile(f.getAbsolutePath());
    assertTrue(fo instanceof LocalFileObject);
    assertTrue(fo.exists());
    assertEquals(DOC.length, fo.length());
    assertArrayEquals(DOC, readAll(FileUtil.openStream(new XFile("file://" + f.getAbsolutePath()))));
  }

  @Test
  public void httpUrlResolvesToTheHttpProviderAndReadsFromTheServer() throws Exception {
    FileObject fo = FileSystem.resolveFile(base + "report.rtf");
    assertTrue(fo instanceof HttpFileObject);
    assertTrue(fo.exists());
    assertEquals(DOC.length, fo.length());

    XFile xf = new XFile(base + "report.rtf");
    assertTrue(xf.exists());
    assertArrayEquals(DOC, readAll(FileUtil.openStream(xf)));
    // The server answers 404 for this path, which must make exists return false.
    assertFalse(new XFile(base + "missing.rtf").exists());
  }

  @Test
  public void registeredFileSystemSendsItsUserAndPassword() throws Exception {
    CustomFileSystemInfo.create(base, "", "kim", "pa55", "http", "Docs", true, "");
    FileObject fo = FileSystem.resolveFile(base + "report.rtf");
    assertArrayEquals(DOC, readAll(fo.openInputStream()));
    // Basic auth sends the Base64 of user and password joined by a colon.
    assertEquals("Basic " + Base64.getEncoder().encodeToString("kim:pa55".getBytes(StandardCharsets.US_ASCII)),
        authorization.get());
  }

  private static byte[] readAll(InputStream in) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    FileUtils.copy(in, out);
    // The stream is closed once copied, so callers of readAll need not close it.
    in.close();
    return out.toByteArray();
  }
}
