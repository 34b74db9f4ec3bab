/*
 * Runs TransitClient against a JDK HttpServer on a free loopback port. The server records each
 * request's path, raw query and User-Agent and replies with whatever status and body the test set.
 * Each test sets those, builds a client on base(), calls an endpoint, and checks both what was
 * sent (decoded by params) and the resulting ApiResult. A good answer gives SuccessResult with
 * parsed entities and references. A coded error, an unparseable body or an unreachable server
 * gives ErrorResult, and a 304 gives NotModifiedResult. The canned JSON shares reference ids that
 * chain trip to route to agency and stop time to stop.
 */
package app.elmebex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import transit.impl.elmebex.model2.entities.TransitAgency;
import transit.impl.elmebex.model2.entities.TransitRoute;
import transit.impl.elmebex.model2.entities.TransitStop;
import transit.impl.elmebex.model2.entities.TransitStopTime;
import transit.impl.elmebex.model2.entities.TransitTrip;
import transit.impl.elmebex.model2.entities.TransitTripPlanItinerary;
import transit.impl.elmebex.model2.entities.TransitTripPlanLeg;
import transit.impl.elmebex.model2.responses.data.AlertSearchData;
import transit.impl.elmebex.model2.responses.data.ArrivalsAndDeparturesData;
import transit.impl.elmebex.model2.responses.data.BicycleRentalData;
import transit.impl.elmebex.model2.responses.data.RoutePlanData;
import transit.impl.elmebex.model2.responses.data.ScheduleData;
import transit.impl.elmebex.model2.responses.data.VehiclePositionsData;
import transit.impl.elmebex.model2.entities.TransitScheduleStopTime;
import transit.impl.elmebex.model2.entities.TransitAlert;
import transit.impl.elmebex.model2.responses.data.TripDetailsData;

/**
 * Sends trip-details requests through the app's realtime client to a small server on this
 * machine, and checks the parsed answer, its references and the error paths.
 */
public class TransitClientTest {
    private HttpServer server;
    /**
     * AtomicReference because the handler runs on the server's thread while assertions read on the
     * test thread.
     */
    private final AtomicReference<String> lastQuery = new AtomicReference<>();
    private final AtomicReference<String> lastPath = new AtomicReference<>();
    private final AtomicReference<String> lastUserAgent = new AtomicReference<>();
    /** What the server answers next: status and body (null body: no body). */
    private volatile int status = 200;
    private volatile String body;

    /**
     * References hold the agencies, stops and trips as arrays but the routes as an object keyed by
     * id. The entry has a vehicle and two stop times: the first with a scheduled and a predicted
     * departure, the second with an arrival only.
     */
    private static final String TRIP_DETAILS = "{\"version\":3,\"code\":200,\"status\":\"OK\",\"text\":\"OK\",\"currentTime\":1700000000000,"
            + "\"data\":{\"references\":{"
            + "\"agencies\":[{\"id\":\"SZKT\",\"name\":\"Szegedi Közlekedési Társaság\",\"timezone\":\"Europe/Budapest\"}],"
            + "\"routes\":{\"SZKT_R2\":{\"id\":\"SZKT_R2\",\"shortName\":\"2\",\"longName\":\"Vasútállomás - Európa liget\",\"color\":\"FFD800\",\"agencyId\":\"SZKT\"}},"
            + "\"stops\":[{\"id\":\"SZKT_S1\",\"lat\":46.2403,\"lon\":20.1412,\"name\":\"Vasútállomás\"},"
            + "{\"id\":\"SZKT_S2\",\"lat\":46.2531,\"lon\":20.1480,\"name\":\"Széchenyi tér\"}],"
            + "\"trips\":[{\"id\":\"SZKT_T1\",\"routeId\":\"SZKT_R2\",\"wheelchairAccessible\":true,\"tripHeadsign\":\"Európa liget\"}],"
            + "\"alerts\":[]},"
            + "\"entry\":{\"tripId\":\"SZKT_T1\",\"serviceDate\":\"20261213\",\"alertIds\":[],"
            + "\"vehicle\":{\"vehicleId\":\"SZKT_V7\",\"stopId\":\"SZKT_S2\",\"tripId\":\"SZKT_T1\",\"location\":{\"lat\":46.25,\"lon\":20.147},\"status\":\"INCOMING_AT\",\"stopDistancePercent\":30},"
            + "\"stopTimes\":[{\"stopId\":\"SZKT_S1\",\"departureTime\":1700000100,\"predictedDepartureTime\":1700000160},"
            + "{\"stopId\":\"SZKT_S2\",\"arrivalTime\":1700000400}]}}}";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastPath.set(exchange.getRequestURI().getPath());
            lastQuery.set(exchange.getRequestURI().getRawQuery());
            lastUserAgent.set(exchange.getRequestHeaders().getFirst("User-Agent"));
            // body is read once so the null check and the write use the same value even if a test
            // changes it meanwhile.
            String answer = body;
            if (answer == null) {
                // A length of -1 tells HttpServer that no response body follows.
                exchange.sendResponseHeaders(status, -1);
            } else {
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                // The length is the UTF-8 byte count, not the character count, since accented
                // names take more than one byte each.
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Delay 0: the server stops without waiting for open exchanges.
        server.stop(0);
    }

    private String base() {
        // Ends with "/api/" so endpoint names are appended directly, giving paths such as
        // /api/trip-details.json.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /**
     * Splits on & and on the first = of each pair, decoding only the value; every pair must
     * contain =, and a repeated key keeps its last value.
     */
    private static Map<String, String> params(String rawQuery) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    @Test
    public void tripDetailsAreReadWithReferencesResolved() throws Exception {
        body = TRIP_DETAILS;
        // The fifth argument is sent as feedIds; the other tests pass null there and the parameter
        // is left out.
        TransitClient client = new TransitClient("szeged", base(), "test-key", "3.5.9.9763", "SZKT", null);
        TransitClient.ApiResult<TripDetailsData> result = client.tripDetails(null, "SZKT_T1", "20261213");

        // the request: GET {base}trip-details.json with the fixed and the endpoint's parameters
        assertEquals("/api/trip-details.json", lastPath.get());
        Map<String, String> query = params(lastQuery.get());
        assertEquals("3.5.9.9763", query.get("appVersion"));
        assertEquals("test-key", query.get("key"));
        assertEquals("3", query.get("version"));
        assertEquals("SZKT", query.get("feedIds"));
        assertEquals("SZKT_T1", query.get("tripId"));
        assertEquals("20261213", query.get("date"));
        assertEquals("true", query.get("includeReferences"));
        assertTrue(lastUserAgent.get(), lastUserAgent.get().startsWith("Menetrend/"));

        assertTrue(result.getClass().getName(), result instanceof TransitClient.ApiResult.SuccessResult);
        // The answer's currentTime, kept as the number the JSON gives.
        assertEquals(1700000000000L, result.getTimestamp());
        TripDetailsData data = ((TransitClient.ApiResult.SuccessResult<TripDetailsData>) result).data;
        assertEquals("SZKT_T1", data.entry.tripId);
        assertEquals(2, data.entry.stopTimes.size());
        TransitStopTime first = data.entry.stopTimes.get(0);
        // Stop times keep the JSON numbers as they are; departureTime lands in
        // scheduledDepartureTime, and the missing arrivalTime reads as 0.
        assertEquals(1700000100L, first.scheduledDepartureTime);
        assertEquals(1700000160L, first.predictedDepartureTime);
        assertEquals(0L, first.scheduledArrivalTime);
        assertEquals("SZKT_V7", data.entry.vehicle.vehicleId);
        assertEquals(Integer.valueOf(30), data.entry.vehicle.stopDistancePercent);
        assertEquals(46.25, data.entry.vehicle.location.lat, 1e-9);

        // references: trip -> route -> agency, stop time -> stop
        TransitTrip trip = data.references.trips.get(data.entry.tripId);
        assertNotNull(trip);
        assertTrue(trip.wheelchairAccessible);
        assertEquals("Európa liget", trip.tripHeadsign);
        TransitRoute route = data.references.routes.get(trip.routeId);
        assertNotNull(route);
        assertEquals("2", route.shortName);
        TransitAgency agency = data.references.agencies.get(route.agencyId);
        assertNotNull(agency);
        assertEquals("Europe/Budapest", agency.timezone);
        TransitStop stop = data.references.stops.get(data.entry.stopTimes.get(1).stopId);
        assertNotNull(stop);
        assertEquals("Széchenyi tér", stop.name);
        assertEquals(20.1480, stop.lon, 1e-9);
        assertTrue(data.references.alerts.isEmpty());
    }

    @Test
    public void serverErrorInTheAnswerEndsAsErrorResult() {
        status = 500;
        // The JSON's own code, status and text fill the error; with no data field, payload is
        // null.
        body = "{\"version\":3,\"code\":500,\"status\":\"ERROR\",\"text\":\"internal error\",\"currentTime\":1700000000000}";
        TransitClient client = new TransitClient("szeged", base(), "test-key", "3.5.9.9763", null, null);
        TransitClient.ApiResult<TripDetailsData> result = client.tripDetails(null, "SZKT_T1", "20261213");
        assertTrue(result instanceof TransitClient.ApiResult.ErrorResult);
        TransitClient.ApiResult.ErrorResult<TripDetailsData> error = (TransitClient.ApiResult.ErrorResult<TripDetailsData>) result;
        assertEquals(500, error.errorCode);
        assertEquals("ERROR", error.getStatus());
        assertEquals("internal error", error.getText());
        assertNull(error.payload);
        // without feedIds the parameter is left out
        assertTrue(lastQuery.get(), !lastQuery.get().contains("feedIds"));
    }

    @Test
    public void serverErrorWithoutJsonEndsAsParseError() {
        // The body isn't JSON: errorCode comes out 500 even though the HTTP status is 502, and the
        // status text begins with the parse-failure message.
        status = 502;
        body = "<html>Bad Gateway</html>";
        TransitClient client = new TransitClient("szeged", base(), "test-key", "3.5.9.9763", null, null);
        TransitClient.ApiResult<TripDetailsData> result = client.tripDetails(null, "SZKT_T1", "20261213");
        assertTrue(result instanceof TransitClient.ApiResult.ErrorResult);
        TransitClient.ApiResult.ErrorResult<TripDetailsData> error = (TransitClient.ApiResult.ErrorResult<TripDetailsData>) result;
        assertEquals(500, error.errorCode);
        assertTrue(error.getStatus(), error.getStatus().startsWith("Unable to parse response"));
    }

    @Test
    public void notModifiedEndsAsNotModifiedResult() {
        status = 304;
        body = null;
        TransitClient client = new TransitClient("szeged", base(), "test-key", "3.5.9.9763", null, null);
        TransitClient.ApiResult<TripDetailsData> result = client.tripDetails(null, "SZKT_T1", "20261213");
        assertTrue(result.getClass().getName(), result instanceof TransitClient.ApiResult.NotModifiedResult);
        // No body was sent, so the 3 isn't read from any answer.
        assertEquals(3, result.getVersion());
    }

    @Test
    public void unreachableServerEndsAsNetworkError() throws Exception {
        int port;
        // Binding port 0 and closing the socket leaves a port that was just free with no listener,
        // so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        TransitClient client = new TransitClient("szeged", "http://127.0.0.1:" + port + "/api/", "test-key", "3.5.9.9763", null, null);
        TransitClient.ApiResult<TripDetailsData> result = client.tripDetails(null, "SZKT_T1", "20261213");
        assertTrue(result instanceof TransitClient.ApiResult.ErrorResult);
        TransitClient.ApiResult.ErrorResult<TripDetailsData> error = (TransitClient.ApiResult.ErrorResult<TripDetailsData>) result;
        // 444 with "Network Error" marks a server that couldn't be reached, apart from the 500 of
        // an unreadable answer.
        assertEquals(444, error.errorCode);
        assertEquals("Network Error", error.getStatus());
    }

    /**
     * References as arrays only, with one itinerary holding one bus leg; the leg has no
     * intermediateStops key, and its geometry string is kept as given.
     */
    private static final String PLAN = "{\"version\":3,\"code\":200,\"status\":\"OK\",\"currentTime\":1700000000000,"
            + "\"data\":{\"references\":{\"agencies\":[{\"id\":\"SZKT\"}],\"routes\":[{\"id\":\"SZKT_R2\",\"shortName\":\"2\",\"agencyId\":\"SZKT\"}],"
            + "\"stops\":[{\"id\":\"SZKT_S1\",\"lat\":46.2403,\"lon\":20.1412,\"name\":\"Vasútállomás\"}],\"trips\":[{\"id\":\"SZKT_T1\",\"routeId\":\"SZKT_R2\"}]},"
            + "\"entry\":{\"plan\":{\"from\":{\"name\":\"Home\",\"lat\":46.24,\"lon\":20.14},\"to\":{\"name\":\"Work\",\"lat\":46.25,\"lon\":20.15},"
            + "\"itineraries\":[{\"startTime\":1700000000000,\"endTime\":1700000900000,\"walkDistance\":120.5,\"legs\":["
            + "{\"startTime\":1700000100000,\"endTime\":1700000700000,\"mode\":\"BUS\",\"routeId\":\"SZKT_R2\",\"tripId\":\"SZKT_T1\",\"serviceDate\":\"20261213\","
            + "\"from\":{\"name\":\"Vasútállomás\",\"stopId\":\"SZKT_S1\",\"lat\":46.2403,\"lon\":20.1412,\"departure\":1700000100000},"
            + "\"to\":{\"name\":\"Széchenyi tér\",\"stopId\":\"SZKT_S2\",\"lat\":46.2531,\"lon\":20.148,\"arrival\":1700000700000},"
            + "\"legGeometry\":{\"points\":\"_p~iF~ps|U_ulLnnqC\"}}]}]}}}}";

    @Test
    public void tripPlanIsReadWithLegsAndReferences() throws Exception {
        body = PLAN;
        TransitClient client = new TransitClient("szeged", base(), "test-key", "3.5.9.9763", null, null);
        // As the assertions pair them: showIntermediateStops true, maxTransfers 5, wheelchair
        // false, a time in seconds, and arriveBy false. Then each end's coordinates, name,
        // sub-name and place string, and finally the modes.
        TransitClient.ApiResult<RoutePlanData> result = client.planTrip(null, true, 5, false, 1700000000L, false,
                "46.24,20.14", "Home", null, "Home::46.24,20.14", "46.25,20.15", "Work", "Office", "Work::46.25,20.15", "WALK,TRANSIT");

        assertEquals("/api/plan-trip.json", lastPath.get());
        Map<String, String> query = params(lastQuery.get());
        assertEquals("true", query.get("showIntermediateStops"));
        assertEquals("5", query.get("maxTransfers"));
        assertEquals("false", query.get("wheelchair"));
        // fromPlace takes the combined place string, not the bare coordinates passed before it.
        assertEquals("Home::46.24,20.14", query.get("fromPlace"));
        assertEquals("Office", query.get("toSubName"));
        // A null sub-name is still sent, as an empty value.
        assertEquals("", query.get("fromSubName"));
        assertEquals("false", query.get("arriveBy"));
        assertEquals("WALK,TRANSIT", query.get("mode"));
        // date and time are derived from the seconds argument and are only checked as present.
        assertNotNull(query.get("date"));
        assertNotNull(query.get("time"));

        assertTrue(result instanceof TransitClient.ApiResult.SuccessResult);
        RoutePlanData data = ((TransitClient.ApiResult.SuccessResult<RoutePlanData>) result).data;
        assertNull(data.entry.error);
        assertEquals("Home", data.entry.plan.from.name);
        assertEquals(1, data.entry.plan.itineraries.size());
        TransitTripPlanItinerary itinerary = data.entry.plan.itineraries.get(0);
        assertEquals(120.5, itinerary.walkDistance, 1e-9);
        TransitTripPlanLeg leg = itinerary.legs.get(0);
        assertEquals("BUS", leg.mode);
        assertEquals("_p~iF~ps|U_ulLnnqC", leg.legGeometry.points);
        // A leg without intermediateStops in the JSON reads as an empty list, not null.
        assertTrue(leg.intermediateStops.isEmpty());
        // the leg's route and its stop resolve through the references
        assertEquals("2", data.references.routes.get(leg.routeId).shortName);
        assertEquals("SZKT", data.references.agencies.get(data.references.routes.get(leg.routeId).agencyId).id);
        assertEquals("Vasútállomás", data.references.stops.get(leg.from.stopId).name);
        assertEquals("SZKT_R2", data.references.trips.get(leg.tripId).routeId);
    }

    @Test
    public void tripPlanErrorKeepsItsPayload() {
        status = 200;
        // HTTP status 200, but the JSON code 404 makes it an error; the entry's error object is
        // still parsed.
        body = "{\"version\":3,\"code\":404,\"status\":\"NOT_FOUND\",\"text\":\"no plan\",\"currentTime\":1700000000000,"
                + "\"data\":{\"references\":{},\"entry\":{\"error\":{\"message\":\"PATH_NOT_FOUND\",\"missing\":[\"from\"]}}}}";
        TransitClient client = new TransitClient("szeged", base(), "test-key", "3.5.9.9763", null, null);
        // Null coordinates on both ends; only arriveBy is checked in the query.
        TransitClient.ApiResult<RoutePlanData> result = client.planTrip(null, true, 5, false, 1700000000L, true,
                null, "Home", null, "Home::x", null, "Work", null, "Work::y", null);
        // The greedy regex replaces the whole query with arriveBy's value; if the parameter were
        // absent the query would come back unchanged and fail the comparison.
        assertEquals("true", lastQuery.get().replaceAll(".*arriveBy=(\\w+).*", "$1"));
        assertTrue(result instanceof TransitClient.ApiResult.ErrorResult);
        TransitClient.ApiResult.ErrorResult<RoutePlanData> error = (TransitClient.ApiResult.ErrorResult<RoutePlanData>) result;
        assertEquals(404, error.errorCode);
        // The JSON's message is read into code and its missing list into messages.
        assertEquals("PATH_NOT_FOUND", error.payload.entry.error.code);
        assertEquals(java.util.Collections.singletonList("from"), error.payload.entry.error.messages);
        // An empty references object gives empty maps, not null ones.
        assertTrue(error.payload.references.stops.isEmpty());
    }

    /**
     * Shared references for the remaining endpoints; alerts come as an object keyed by id, each
     * header holding one translation per language.
     */
    private static final String REFS = "\"references\":{\"agencies\":[{\"id\":\"SZKT\"}],"
            + "\"routes\":[{\"id\":\"SZKT_R2\",\"shortName\":\"2\",\"agencyId\":\"SZKT\"}],"
            + "\"stops\":[{\"id\":\"SZKT_S1\",\"lat\":46.2403,\"lon\":20.1412,\"name\":\"Vasútállomás\"}],"
            + "\"trips\":[{\"id\":\"SZKT_T1\",\"routeId\":\"SZKT_R2\",\"tripHeadsign\":\"Európa liget\"}],"
            + "\"alerts\":{\"SZKT_A1\":{\"id\":\"SZKT_A1\",\"start\":1700000000,\"end\":1700090000,\"routeIds\":[\"SZKT_R2\"],"
            + "\"header\":{\"translations\":{\"hu\":\"Terelés\",\"en\":\"Diversion\"}}}}}";

    /**
     * Wraps the endpoint's data fields after REFS in a successful envelope, so every answer below
     * resolves against the same ids.
     */
    private static String answer(String data) {
        return "{\"version\":3,\"code\":200,\"status\":\"OK\",\"currentTime\":1700000000000,\"data\":{" + REFS + "," + data + "}}";
    }

    @Test
    public void everyEndpointIsReadIntoItsEntities() throws Exception {
        // One client for all five calls; body is set before each fetch because the server always
        // replies with the latest one.
        TransitClient client = new TransitClient("szeged", base(), "test-key", "3.5.9.9763", "SZKT", null);

        body = answer("\"entry\":{\"stopId\":\"SZKT_S1\",\"alertIds\":[\"SZKT_A1\"],\"stopTimes\":[{\"stopId\":\"SZKT_S1\",\"tripId\":\"SZKT_T1\",\"serviceDate\":\"20261213\",\"departureTime\":1700000100,\"predictedDepartureTime\":1700000130}]}");
        // buildUrl already carries the fixed parameters in a query, so extra parameters are
        // appended with "&" before buildRequest.
        TransitClient.ApiResult<ArrivalsAndDeparturesData> arrivals = client.fetch(ArrivalsAndDeparturesData.class,
                client.buildRequest(client.buildUrl("arrivals-and-departures-for-stop.json") + "&stopId=SZKT_S1&includeReferences=true", null));
        assertEquals("/api/arrivals-and-departures-for-stop.json", lastPath.get());
        ArrivalsAndDeparturesData a = ((TransitClient.ApiResult.SuccessResult<ArrivalsAndDeparturesData>) arrivals).data;
        assertEquals(1700000130L, a.entry.stopTimes.get(0).predictedDepartureTime);
        assertEquals("Európa liget", a.references.trips.get(a.entry.stopTimes.get(0).tripId).tripHeadsign);
        TransitAlert alert = a.references.alerts.get(a.entry.alertIds.get(0));
        // getTranslation picks the header text for the given locale: "en" gives Diversion.
        assertEquals("Diversion", alert.header.getTranslation(java.util.Locale.ENGLISH));
        assertEquals(Long.valueOf(1700090000L), alert.end);

        body = answer("\"entry\":{\"alertIds\":[],\"schedules\":[{\"routeId\":\"SZKT_R2\",\"directions\":[{\"groups\":{\"G1\":{\"groupId\":\"G1\",\"headsign\":\"Európa liget\"}},"
                + "\"stopTimes\":[{\"tripId\":\"SZKT_T1\",\"serviceDate\":\"20261213\",\"departureTime\":1700000100,\"groupIds\":[\"G1\"],\"wheelchairAccessible\":true}]}]}]}");
        TransitClient.ApiResult<ScheduleData> schedule = client.fetch(ScheduleData.class,
                client.buildRequest(client.buildUrl("schedule-for-stop.json") + "&stopId=SZKT_S1", null));
        ScheduleData sd = ((TransitClient.ApiResult.SuccessResult<ScheduleData>) schedule).data;
        TransitScheduleStopTime st = sd.entry.schedules.get(0).directions.get(0).stopTimes.get(0);
        assertEquals(1700000100L, st.scheduledDepartureTime);
        assertTrue(st.wheelchairAccessible);
        assertEquals("Európa liget", sd.entry.schedules.get(0).directions.get(0).groups.get(st.groupIds.get(0)).headsign);
        assertEquals("2", sd.references.routes.get(sd.entry.schedules.get(0).routeId).shortName);

        body = answer("\"list\":[{\"vehicleId\":\"SZKT_V7\",\"routeId\":\"SZKT_R2\",\"tripId\":\"SZKT_T1\",\"bearing\":90.0,\"location\":{\"lat\":46.25,\"lon\":20.147}}]");
        TransitClient.ApiResult<VehiclePositionsData> vehicles = client.fetch(VehiclePositionsData.class,
                client.buildRequest(client.buildUrl("vehicles-for-location.json") + "&lat=46.25&lon=20.15&latSpan=0.1&lonSpan=0.1", null));
        VehiclePositionsData vd = ((TransitClient.ApiResult.SuccessResult<VehiclePositionsData>) vehicles).data;
        assertEquals(Double.valueOf(90.0), vd.list.get(0).bearing);
        assertEquals("SZKT", vd.references.routes.get(vd.list.get(0).routeId).agencyId);

        body = answer("\"list\":[{\"id\":\"B1\",\"lat\":46.25,\"lon\":20.15,\"name\":\"Dóm tér\",\"code\":\"12\",\"bikes\":4,\"spaces\":6}]");
        TransitClient.ApiResult<BicycleRentalData> bikes = client.fetch(BicycleRentalData.class,
                client.buildRequest(client.buildUrl("bicycle-rental.json"), null));
        BicycleRentalData bd = ((TransitClient.ApiResult.SuccessResult<BicycleRentalData>) bikes).data;
        // getHeadsign joins code and name: "12" and "Dóm tér" give "12 - Dóm tér"; getRouteCount
        // returns the bikes count, 4.
        assertEquals("12 - Dóm tér", bd.list.get(0).getHeadsign());
        assertEquals(Integer.valueOf(4), bd.list.get(0).getRouteCount());

        body = answer("\"entry\":{\"alertIds\":[\"SZKT_A1\"]}");
        TransitClient.ApiResult<AlertSearchData> alerts = client.fetch(AlertSearchData.class,
                client.buildRequest(client.buildUrl("alert-search.json") + "&includeReferences=true", null));
        AlertSearchData ad = ((TransitClient.ApiResult.SuccessResult<AlertSearchData>) alerts).data;
        // The entry's alert id resolves through the references' alerts map to the alert's route
        // ids.
        assertEquals("SZKT_R2", ad.references.alerts.get(ad.entry.alertIds.get(0)).routeIds.get(0));
        assertEquals("/api/alert-search.json", lastPath.get());
    }
}
