// Stand-in data for the Baidu servers: the building of stubs/building.txt.
package com.baidu.mapapi.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Building {
	public static String id;
	public static String floor;
	public static final ArrayList<String> floors = new ArrayList<String>();
	public static LatLng lift;
	/** name floor lat lon */
	public static final List<String[]> places = new ArrayList<String[]>();
	private static final double[] bounds = new double[4];

	static {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				Building.class.getResourceAsStream("/building.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null;) {
				String[] f = line.split(" ");
				switch (f[0]) {
				case "id": id = f[1]; break;
				case "floor": floor = f[1]; break;
				case "floors": floors.addAll(Arrays.asList(f).subList(1, f.length)); break;
				case "bounds": for (int i = 0; i < 4; i++) bounds[i] = Double.parseDouble(f[i + 1]); break;
				case "lift": lift = point(f, 1); break;
				case "place": places.add(f); break;
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static LatLng point(String[] f, int i) {
		return new LatLng(Double.parseDouble(f[i]), Double.parseDouble(f[i + 1]));
	}

	public static boolean contains(LatLng p) {
		return p.latitude >= bounds[0] && p.longitude >= bounds[1]
				&& p.latitude <= bounds[2] && p.longitude <= bounds[3];
	}
}
