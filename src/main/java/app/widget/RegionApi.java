/*
 * Builds, for one region, a request handler that always queries the local timetable database and,
 * when remote API configurations are given, also a realtime provider made from them. Each database
 * feed goes to the remote APIs whose config lists it, and feeds that no config claims fall back to
 * a filtered local source capped by the tightest limits across configs. Instances are looked up by
 * region id through a static map, and a user preference switches the realtime provider on or off
 * when the handler is built.
 */
package app.widget;


import kotlin.collections.CollectionsKt;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.config.entities.data.ElmeBexApiConig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import transit.api2.ElmebexApi;
import transit.api2.CombinedApi;
import transit.api2.FilteredLocalTransitApi;
import transit.api2.LocalTransitApi;
import transit.api2.PlannerCallback;
import transit.api2.RequestHandler;

import transit.impl.vegas.Database;

import kotlin.jvm.internal.Intrinsics;

public final class RegionApi {
    public static final RegionApi EMPTY = null;
    /**
     * Shared across the app and keyed by region id, with a LinkedHashMap keeping insertion order;
     * getForRegion only reads it, so a region must be put here before it is looked up.
     */
    public static final Map<String, RegionApi> regionApis = new LinkedHashMap<>();
    public final RequestHandler apiClient;
    public final boolean realtimeEnabled;

    public RegionApi(String str, List<ElmeBexApiConig> list, Database database) {
        PlannerCallback combinedApi;
        Intrinsics.checkNotNullParameter(list, "transitApis");
        LocalTransitApi localTransitApi = new LocalTransitApi(database);
        ArrayList arrayList = new ArrayList();
        boolean enabled = false;
        if (!list.isEmpty()) {
            // Snapshot of every feed id in the database; hashSet2 starts as a copy of it and ends
            // up holding the feeds that no config supports.
            String[] allFeedIds = database.getAllFeedIdsImpl(database.handle);
            HashSet hashSet = new HashSet(CollectionsKt.listOf(Arrays.copyOf(allFeedIds, allFeedIds.length)));
            final HashSet hashSet2 = new HashSet();
            hashSet2.addAll(hashSet);
            // Both minima start at Integer.MAX_VALUE so the first config sets them; for example,
            // maxLimit values of 100 and then 50 leave i2 at 50.
            int i2 = Integer.MAX_VALUE;
            int i3 = Integer.MAX_VALUE;
            for (ElmeBexApiConig next : list) {
                String str2 = next.baseApiUrl;
                String str3 = next.apiKey;
                // Config fields left null fall back to built-in defaults.
                if (str3 == null) {
                    str3 = "com.example.timetable.szeged";
                }
                String str4 = next.appVersion;
                if (str4 == null) {
                    // The pattern strips a trailing '+' or '-' suffix that has no dots, so
                    // "2.1-debug" becomes "2.1"; a version without such a suffix passes through
                    // unchanged.
                    Pattern pattern = Pattern.compile("([+-][^.]+)$");
                    Intrinsics.checkNotNullExpressionValue(pattern, "Pattern.compile(pattern)");
                    str4 = pattern.matcher("3.5.9.9763").replaceAll("");
                    Intrinsics.checkNotNullExpressionValue(str4, "nativePattern.matcher(in…).replaceAll(replacement)");
                }
                // Each API gets only the database feeds it supports: with feeds {A,B,C} and a
                // config supporting {A,X}, this set is {A}, and A is removed from hashSet2.
                HashSet hashSet4 = new HashSet();
                hashSet4.addAll(hashSet);
                hashSet4.retainAll(next.supportedFeedIds);
                i2 = Math.min(i2, next.limits.arrivalsAndDepartures.maxLimit);
                i3 = Math.min(i3, next.limits.arrivalsAndDepartures.maxMinutes);
                hashSet2.removeAll(hashSet4);
                ElmeBexApiConig.Limits.ArrivalsAndDepartures arrivalsAndDepartures = next.limits.arrivalsAndDepartures;
                arrayList.add(new ElmebexApi(str, database, hashSet4, str2, str3, str4, next.advertiseFeedIds, next.enforceFeedIds, arrivalsAndDepartures.maxLimit, arrivalsAndDepartures.maxMinutes, next.benchmarkUrl));
            }
            // Continuing the example, if a second config supports {B}, only C remains here and is
            // served locally under the smallest limits seen.
            if (!hashSet2.isEmpty()) {
                arrayList.add(new FilteredLocalTransitApi(database, hashSet2, i2, i3));
            }
        }
        // A non-empty config list always adds at least one provider above, so only an empty list
        // leaves combinedApi null.
        if (arrayList.size() > 1) {
            combinedApi = new CombinedApi(arrayList);
        } else {
            combinedApi = arrayList.size() == 1 ? (PlannerCallback) arrayList.get(0) : null;
        }
        ArrayList arrayList2 = new ArrayList();
        // The local database provider is registered under 1 and is always present; the remote
        // provider, if any, goes under 2, the id that setProviderEnabled toggles below.
        arrayList2.add(new RequestHandler.ProviderSlot(localTransitApi, 1, true));
        if (combinedApi != null) {
            arrayList2.add(new RequestHandler.ProviderSlot(combinedApi, 2, true));
            this.realtimeEnabled = true;
        } else {
            this.realtimeEnabled = false;
        }
        RequestHandler requestHandler = new RequestHandler(arrayList2);
        boolean isRealtimeDataEnabled = this.realtimeEnabled;
        // The slot is toggled only when a remote provider exists, and it is disabled if the user
        // preference is off.
        if (isRealtimeDataEnabled) {
            if (this.realtimeEnabled && isRealtimeDataEnabled()) {
                enabled = true;
            }
            requestHandler.setProviderEnabled(2, enabled);
        }
        this.apiClient = requestHandler;
    }

    public static final RegionApi getForRegion(String str) {
        RegionApi regionApi;
        Intrinsics.checkNotNullParameter(str, "regionId");
        Map<String, RegionApi> map = regionApis;
        regionApi = map.get(str);
        // A region with no entry fails with an AssertionError rather than returning null.
        if (regionApi == null) {
            throw new AssertionError("Api for region " + str + " has not been initialized yet");
        }
        return regionApi;
    }

    public static final boolean isRealtimeDataEnabled() {
        // Defaults to true when the preference is unset; the constructor reads it only once, so a
        // later change does not alter handlers that were already built.
        return App.getInstance().preferences.getBoolean("show_realtime_data", true);
    }
}
