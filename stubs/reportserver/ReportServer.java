// Stand-in for the report server, which can't be had here: answers each POST with 200 and
// keeps and prints the body it got. By hand: java -cp target/classes reportserver.ReportServer PORT
package reportserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReportServer {

    public final List<String> bodies = new CopyOnWriteArrayList<>();
    public final HttpServer server;

    public ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes());
            bodies.add(body);
            System.out.println(body);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new ReportServer(Integer.parseInt(args[0]));
    }
}
