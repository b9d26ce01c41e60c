package com.selvivex.tankmeister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.selvivex.stubs.StandInServer;
import com.selvivex.tankmeister.model.Tankstelle;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ServerTest extends StandInTest {

	List<Tankstelle> linz() throws ServerException {
		return new Server(app).getTankstellen("14.2861", "48.3064", "14.2861", "48.3064");
	}

	static List<String> names(List<Tankstelle> stations) {
		List<String> names = new ArrayList<String>();
		for (Tankstelle t : stations) {
			names.add(t.getName() + " " + t.getPrice().amount + (t.isbestpreiseffektiv ? " best" : ""));
		}
		return names;
	}

	@Test
	public void dropsStationsWithoutPriceSortsByPriceAndFlagsTheLowestEffectivePrice() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("settings_key_gas_type", "DIE").putString("settings_key_open", "checked").commit();
		List<Tankstelle> stations = linz();
		// Urfahr Service has no Diesel price; Hafen Nachttank, never open, comes with "Alle"
		assertEquals("[Pichling Diskont 1.379, Donautank 1.389 best, Hafen Nachttank 1.399]", names(stations).toString());
		Tankstelle far = stations.get(0);
		assertTrue(far.navidistance > 7000 && far.navidistance < 9000);
		assertEquals(1.379f * (1 + 2 * 0.06f * far.navidistance / 1000 / 30), far.preiseffektiv, 1e-5);
		assertEquals("DIE", far.gastype);
	}

	@Test
	public void dropsAStationWhoseRouteFails() throws Exception {
		StandInServer.server.removeContext(StandInServer.DIRECTIONS);
		StandInServer.server.createContext(StandInServer.DIRECTIONS, e -> {
			if (e.getRequestURI().getQuery().startsWith("origin=48.309,")) {
				e.sendResponseHeaders(500, -1);
				e.close();
			} else {
				StandInServer.directions(e);
			}
		});
		try {
			assertEquals("[Pichling Diskont 1.449 best, Urfahr Service 1.489]", names(linz()).toString());
		} finally {
			StandInServer.server.removeContext(StandInServer.DIRECTIONS);
			StandInServer.server.createContext(StandInServer.DIRECTIONS, StandInServer::directions);
		}
	}

	@Test
	public void capsEffectivePricesAbove100() throws Exception {
		app.setTankmenge(0.0001f);
		for (Tankstelle t : linz()) {
			assertEquals(9.99f, t.preiseffektiv, 0);
		}
	}

	@Test(expected = ServerException.class)
	public void wrapsAFailedStationRequest() throws Exception {
		breakNetwork();
		linz();
	}
}
