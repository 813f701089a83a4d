/**
 * Stand-in for Flurry Analytics' com.flurry.android.FlurryAgent: sends nothing; keeps the logged event ids in
 * {@link #events}, the parameters last logged with each id in {@link #parameters}, and whether a session
 * is open.
 */
package com.flurry.android;

import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
	public static final List<String> events = new ArrayList<>();
	public static final Map<String, Map<String, String>> parameters = new HashMap<>();
	public static boolean inSession;

	public static void onStartSession(Context context, String apiKey) {
		inSession = true;
	}

	public static void onEndSession(Context context) {
		inSession = false;
	}

	public static void logEvent(String eventId) {
		events.add(eventId);
	}

	public static void logEvent(String eventId, boolean timed) {
		events.add(eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		events.add(eventId);
		FlurryAgent.parameters.put(eventId, parameters);
	}

	public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
		logEvent(eventId, parameters);
	}
}
