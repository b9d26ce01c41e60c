// Stand-in for the web services that the app calls and that can't be reached here: the station
// price servlet, the directions service and the ad config. One HTTP server on 127.0.0.1 answers
// from stubs/stations.json; the JVM's http proxy settings point the app's own URLs at it.
package com.selvivex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

public class StandInServer {
	public static final String DIRECTIONS = "/maps/api/directions/json";
	public static final JsonObject DATA = load();
	/** Stations farther than this from the asked point are not near it. */
	static final double NEAR_METRES = 10000;
	static final String[][] DAYS = { { "MO", "Montag" }, { "DI", "Dienstag" }, { "MI", "Mittwoch" },
			{ "DO", "Donnerstag" }, { "FR", "Freitag" }, { "SA", "Samstag" }, { "SO", "Sonntag" } };
	public static HttpServer server;

	static JsonObject load() {
		try (InputStreamReader in = new InputStreamReader(Files.newInputStream(Paths.get("stubs/stations.json")),
				StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Starts the server once and points http.proxyHost and http.proxyPort at it.
	 */
	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/ts/GasStationServlet", StandInServer::stations);
			server.createContext(DIRECTIONS, StandInServer::directions);
			server.createContext("/tankinator/adconfig.json", e -> answer(e, DATA.get("adConfig").toString()));
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	/**
	 * data=["checked" or "", gas type, lon, lat, lon, lat]: the stations near lat/lon, all of
	 * them for "checked", else those open now; spritPrice holds the asked type's amount, a null
	 * entry where the station has none.
	 */
	static void stations(HttpExchange e) throws IOException {
		String query = URLDecoder.decode(e.getRequestURI().getRawQuery(), "UTF-8");
		JsonArray data = JsonParser.parseString(query.substring(query.indexOf('=') + 1)).getAsJsonArray();
		boolean all = data.get(0).getAsString().equals("checked");
		String gasType = data.get(1).getAsString();
		String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
		JsonArray result = new JsonArray();
		for (JsonElement element : DATA.getAsJsonArray("stations")) {
			JsonObject s = element.getAsJsonObject().deepCopy();
			if (metres(s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble(), data.get(3).getAsDouble(),
					data.get(2).getAsDouble()) > NEAR_METRES) {
				continue;
			}
			JsonArray openingHours = new JsonArray();
			boolean open = false;
			if (s.has("hours")) {
				String[] hours = s.remove("hours").getAsString().split("-");
				open = hours[0].compareTo(now) <= 0 && now.compareTo(hours[1]) < 0;
				for (int i = 0; i < DAYS.length; i++) {
					JsonObject day = new JsonObject();
					day.addProperty("day", DAYS[i][0]);
					day.addProperty("dayLabel", DAYS[i][1]);
					day.addProperty("order", i + 1);
					JsonObject item = new JsonObject();
					item.addProperty("beginn", hours[0]);
					item.addProperty("end", hours[1]);
					item.add("day", day);
					openingHours.add(item);
				}
			}
			if (!all && !open) {
				continue;
			}
			JsonElement amount = s.remove("prices").getAsJsonObject().get(gasType);
			JsonObject price = new JsonObject();
			price.addProperty("spritId", gasType);
			price.add("amount", amount);
			JsonArray spritPrice = new JsonArray();
			spritPrice.add(amount == null ? JsonNull.INSTANCE : price);
			s.add("spritPrice", spritPrice);
			s.add("openingHours", openingHours);
			s.addProperty("open", open);
			result.add(s);
		}
		answer(e, result.toString());
	}

	/**
	 * origin=lat,lon and destination=lat,lon: one route of one leg, its distance in metres.
	 */
	public static void directions(HttpExchange e) throws IOException {
		double[] from = null;
		double[] to = null;
		for (String param : e.getRequestURI().getQuery().split("&")) {
			String[] pair = param.split("=", 2);
			if (pair[0].equals("origin")) {
				from = point(pair[1]);
			} else if (pair[0].equals("destination")) {
				to = point(pair[1]);
			}
		}
		// The straight great-circle distance is given as the route length, and the status is
		// always OK. The Google Directions API measures along roads, can answer with other
		// statuses and returns more fields, such as duration.
		long value = Math.round(metres(from[0], from[1], to[0], to[1]));
		answer(e, "{\"routes\":[{\"legs\":[{\"distance\":{\"value\":" + value + ",\"text\":\""
				+ String.format(java.util.Locale.ROOT, "%.1f km", value / 1000.0) + "\"}}]}],\"status\":\"OK\"}");
	}

	static double[] point(String latLon) {
		String[] parts = latLon.split(",");
		return new double[] { Double.parseDouble(parts[0]), Double.parseDouble(parts[1]) };
	}

	/**
	 * Great-circle distance.
	 */
	static double metres(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	static void answer(HttpExchange e, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		e.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		e.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = e.getResponseBody()) {
			out.write(bytes);
		}
	}
}
