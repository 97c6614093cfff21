/*
 * Builds each reply from a fresh listing of the folder, so files added, removed or modified while
 * the server runs show up on the next request. Page replies put the request's Host header into the
 * image URLs, and an image is sent only when its decoded name matches a file in the current
 * listing; anything else, such as a page number that doesn't parse, gets a 404.
 */
package photoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the photo server behind R.string.update_url, which can't be had here. It serves,
 * on 127.0.0.1, the pin pages that UpdatePhotoTask reads, made from a folder of image files
 * (sorted by name, PAGE_SIZE a page, pages counted from 1, an error status past the last page),
 * and each image under its 564x, 1200x and 640x URLs. A pin's description is the date on which
 * its file was last modified.
 * Run: java photoserver.PhotoServer FOLDER [PORT]
 */
public class PhotoServer {
    public static final int PAGE_SIZE = 50;

    private final File mDir;
    private final HttpServer mServer;

    public PhotoServer(File dir, int port) throws IOException {
        mDir = dir;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/board/", this::servePage);
        mServer.createContext("/img/", this::serveImage);
        mServer.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18765;
        new PhotoServer(new File(args[0]), port);
        System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + port + "/board/");
    }

    public void stop() {
        mServer.stop(0);
    }

    private List<File> images() {
        File[] files = mDir.listFiles();
        List<File> images = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (file.isFile() && type != null && type.startsWith("image/")) {
                    images.add(file);
                }
            }
        }
        return images;
    }

    /** GET /board/{page}/pins/ */
    private void servePage(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        List<File> images = images();
        int page;
        try {
            page = Integer.parseInt(parts[2]);
        } catch (RuntimeException e) {
            page = 0;
        }
        int from = (page - 1) * PAGE_SIZE;
        if (page < 1 || from >= images.size()) {
            send(exchange, 404, "text/plain", "No such page".getBytes("UTF-8"));
            return;
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/img/564x/";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        StringBuilder json = new StringBuilder("{\"data\":{\"pins\":[");
        for (int i = from; i < Math.min(from + PAGE_SIZE, images.size()); i++) {
            File image = images.get(i);
            json.append(i > from ? "," : "")
                    .append("{\"description\":\"").append(format.format(new Date(image.lastModified())))
                    .append("\",\"images\":{\"564x\":{\"url\":\"").append(base)
                    .append(URLEncoder.encode(image.getName(), "UTF-8")).append("\"}}}");
        }
        json.append("]}}");
        send(exchange, 200, "application/json", json.toString().getBytes("UTF-8"));
    }

    /** GET /img/{564x|1200x|640x}/{name} */
    private void serveImage(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().split("/");
        if (parts.length == 4) {
            File file = new File(mDir, URLDecoder.decode(parts[3], "UTF-8"));
            if (images().contains(file)) {
                send(exchange, 200, URLConnection.guessContentTypeFromName(file.getName()), Files.readAllBytes(file.toPath()));
                return;
            }
        }
        send(exchange, 404, "text/plain", "No such image".getBytes("UTF-8"));
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
