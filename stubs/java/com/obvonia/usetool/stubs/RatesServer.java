/*
 * Stand-in for the currency rates server: a small working HTTP server answering rate requests from
 * a fixed rates table. GET /rate?from=USD&to=EUR answers the rate as plain text ("0.9"), or 404
 * when a code is not in the table. Runs start it with main (port argument, default 8089, the port
 * of the app's default rates address); tests use start(port) and stop().
 */
package com.obvonia.usetool.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class RatesServer {

    public static final int DEFAULT_PORT = 8089;

    /** Units of each currency for one US dollar. */
    private static final Map<String, Double> RATES = new HashMap<>();

    static {
        RATES.put("USD", 1.0);
        RATES.put("EUR", 0.92);
        RATES.put("GBP", 0.79);
        RATES.put("JPY", 150.0);
        RATES.put("CHF", 0.88);
        RATES.put("CAD", 1.36);
        RATES.put("AUD", 1.52);
        RATES.put("NZD", 1.64);
        RATES.put("CNY", 7.2);
        RATES.put("HKD", 7.8);
        RATES.put("SGD", 1.34);
        RATES.put("SEK", 10.5);
        RATES.put("NOK", 10.6);
        RATES.put("DKK", 6.9);
        RATES.put("PLN", 4.0);
        RATES.put("CZK", 23.0);
        RATES.put("HUF", 360.0);
        RATES.put("RUB", 90.0);
        RATES.put("UAH", 39.0);
        RATES.put("TRY", 32.0);
        RATES.put("ILS", 3.7);
        RATES.put("AED", 3.6725);
        RATES.put("SAR", 3.75);
        RATES.put("INR", 83.0);
        RATES.put("KRW", 1330.0);
        RATES.put("THB", 36.0);
        RATES.put("IDR", 15600.0);
        RATES.put("MYR", 4.7);
        RATES.put("BRL", 5.0);
        RATES.put("MXN", 17.0);
        RATES.put("ZAR", 18.5);
    }

    private HttpServer server;

    public static double rate(String from, String to) {
        return RATES.get(to) / RATES.get(from);
    }

    /**
     * Starts answering on localhost at the given port (0 picks a free one) and returns the port.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/rate", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                String from = query.get("from");
                String to = query.get("to");
                if (from != null && to != null && RATES.containsKey(from) && RATES.containsKey(to)) {
                    send(exchange, HttpURLConnection.HTTP_OK, String.valueOf(rate(from, to)));
                } else {
                    send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "unknown currency");
                }
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> result = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2) {
                    result.put(parts[0], parts[1].toUpperCase());
                }
            }
        }
        return result;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new RatesServer().start(port);
        System.out.println("Rates server on http://127.0.0.1:" + port + "/rate?from=USD&to=EUR");
    }
}
