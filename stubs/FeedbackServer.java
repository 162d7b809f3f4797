/*
 * Stand-in for the maker's feedback server: each feedback that the app POSTs, a ZIP of text.txt
 * and pictures, goes into a new folder of the data folder, named by the id that it answers.
 * Start: java stubs/FeedbackServer.java [data folder, default feedback-data]
 */

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FeedbackServer {

    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "feedback-data");
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 8091), 0);
        server.createContext("/feedback", exchange -> {
            String id = UUID.randomUUID().toString();
            File folder = new File(data, id);
            folder.mkdirs();
            ZipInputStream zip = new ZipInputStream(exchange.getRequestBody());
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                Files.copy(zip, new File(folder, new File(entry.getName()).getName()).toPath());
            }
            exchange.sendResponseHeaders(200, id.length());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(id.getBytes());
            }
        });
        server.start();
        System.out.println("Listening on 127.0.0.1:8091");
    }
}
