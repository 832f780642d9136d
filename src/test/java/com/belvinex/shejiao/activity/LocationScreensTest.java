/*
 * Checks the place-sharing and place-picking screens, the map viewer and the main screen's
 * location request under Robolectric. A GPS fix is set in the shadow LocationManager before each
 * test. The @Before hook also clears the account's stored location and the POI search cache, so no
 * earlier fix or result carries over. Tests that need a fix call grant() before building a screen.
 * The helpers read place rows back as titles and as the index of the checked row, and read a
 * picker's result from its shadow.
 */
package com.belvinex.shejiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.belvinex.shejiao.AppTestSupport;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.MapInfoModel;
import com.belvinex.shejiao.model.PoiModel;
import com.belvinex.shejiao.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AccountManager;
import core.PoiSearchManager;
import permission.PermissionHelper;

/** Map, location and place screens, fed by a fix at Tian'anmen and the POI data file. */
@RunWith(RobolectricTestRunner.class)
public class LocationScreensTest extends AppTestSupport {
    /**
     * Coordinates of the fix every test starts from. The screens are expected to centre on them
     * and report them to the server.
     */
    private static final double LAT = 39.908722, LNG = 116.397499;
    /**
     * Nearby places, in the order the lists should show them after the first row each screen adds
     * in front.
     */
    private static final List<String> NEARBY = Arrays.asList("天安门", "中国国家博物馆", "人民大会堂", "故宫博物院");

    @Before
    public void noFixYet() {
        AccountManager.getInstance().setLocation(null);
        PoiSearchManager.getInstance().clearCache();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        // Only the GPS provider gets a last-known location, and no permission is granted at this
        // point.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Titles of the place rows a list shows, in order. */
    private static List<String> rows(ViewGroup list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a poi_title view are skipped, so only place rows count.
            TextView title = list.getChildAt(i).findViewById(R.id.poi_title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /**
     * Index of the first child whose check mark is visible, or -1 if none is.
     */
    private static int checkedRow(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.poi_check).getVisibility() == View.VISIBLE) return i;
        }
        return -1;
    }

    private static PoiModel resultPoi(Activity activity) {
        // The result code is asserted first; the poi extra may still be null, as it is for the
        // blank row.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("poi");
    }

    @Test
    public void shareLocationListsNearbyNarrowsByKeywordAndSendsTheCheckedPlace() {
        grant();
        ShareLocationActivity activity = Robolectric.buildActivity(ShareLocationActivity.class).setup().get();
        // Five rows: the own-position row plus the four nearby places.
        waitUntil(() -> rows(activity.binding.poiRecyclerView).size() == 5);
        CameraPosition camera = activity.aMap.getCameraPosition();
        assertEquals(LAT, camera.target.latitude, 1e-9);
        // The camera centres on the fix at zoom level 16.
        assertEquals(16f, camera.zoom, 0f);
        List<String> nearby = new ArrayList<>(NEARBY);
        nearby.add(0, "我的位置");
        assertEquals(nearby, rows(activity.binding.poiRecyclerView));
        assertEquals(0, checkedRow(activity.binding.poiRecyclerView));

        // Row 2 is the second nearby place, because row 0 is the own-position row. Tapping it
        // moves the check mark there.
        activity.binding.poiRecyclerView.getChildAt(2).performClick();
        assertEquals(2, checkedRow(activity.binding.poiRecyclerView));
        // the keyword search keeps to the fix's city (Beijing has two of the file's four Starbucks)
        activity.searchView.setIconified(false);
        activity.searchView.setQuery("星巴克", false);
        waitUntil(() -> rows(activity.binding.searchResultList).size() == 2);
        assertEquals(Arrays.asList("星巴克(王府井店)", "星巴克(前门店)"), rows(activity.binding.searchResultList));
        // Searching leaves the checked row of the nearby list unchanged.
        assertEquals(2, checkedRow(activity.binding.poiRecyclerView));

        // Back hides the search results. Send then returns the checked row's place and finishes
        // the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.binding.searchResultList.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.send);
        assertEquals("中国国家博物馆", resultPoi(activity).title);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharePoiSelLocatesListsNearbyAndReturnsAKeywordResult() {
        grant();
        // An empty pois list makes the screen locate the user and fill the nearby list itself.
        Intent intent = new Intent(app, SharePoiSelActivity.class).putParcelableArrayListExtra("pois", new ArrayList<PoiModel>());
        SharePoiSelActivity activity = Robolectric.buildActivity(SharePoiSelActivity.class, intent).setup().get();
        waitUntil(() -> rows(activity.binding.nearbyList).size() == 5);
        List<String> nearby = new ArrayList<>(NEARBY);
        nearby.add(0, app.getString(R.string.poi_none));
        assertEquals(nearby, rows(activity.binding.nearbyList));
        // Locating stores the fix, with its city code, in AccountManager.
        assertEquals("010", AccountManager.getInstance().getLocation().cityCode);

        activity.searchView.setIconified(false);
        activity.searchView.setQuery("博物", false);
        waitUntil(() -> rows(activity.binding.searchList).size() == 2);
        assertEquals(Arrays.asList("故宫博物院", "中国国家博物馆"), rows(activity.binding.searchList));
        // Tapping a search result returns it at once, carrying its coordinates from the POI data.
        activity.binding.searchList.getChildAt(1).performClick();
        PoiModel poi = resultPoi(activity);
        assertEquals("中国国家博物馆", poi.title);
        assertEquals(39.905218, poi.latitude, 1e-9);
    }

    @Test
    public void sharePoiSelKeepsTheGivenPlacesWithABlankRowAndNeedsPermissionToLocate() {
        ArrayList<PoiModel> given = new ArrayList<>();
        // The first given place is not shown: the blank row takes its place, so the list reads
        // blank row, A, B.
        for (String title : Arrays.asList("chosen", "A", "B")) {
            PoiModel poi = new PoiModel();
            poi.title = title;
            given.add(poi);
        }
        SharePoiSelActivity activity = Robolectric.buildActivity(SharePoiSelActivity.class,
                new Intent(app, SharePoiSelActivity.class).putParcelableArrayListExtra("pois", given)).setup().get();
        assertEquals(Arrays.asList(app.getString(R.string.poi_none), "A", "B"), rows(activity.binding.nearbyList));
        activity.binding.nearbyList.getChildAt(0).performClick();
        // Picking the blank row still returns RESULT_OK, but with no poi.
        assertNull(resultPoi(activity));

        // no permission: no fix is asked for and the nearby list stays empty
        SharePoiSelActivity denied = Robolectric.buildActivity(SharePoiSelActivity.class,
                new Intent(app, SharePoiSelActivity.class)).setup().get();
        idleFor(300);
        assertNull(denied.locationTask);
        assertNull(AccountManager.getInstance().getLocation());
        assertEquals(0, rows(denied.binding.nearbyList).size());
    }

    @Test
    public void locationMapShowsTheSentPlace() {
        MapInfoModel place = new MapInfoModel();
        place.latitude = 31.240018;
        place.longitude = 121.490729;
        place.title = "外滩";
        place.address = "中山东一路";
        LocationMapActivity activity = Robolectric.buildActivity(LocationMapActivity.class,
                new Intent(app, LocationMapActivity.class).putExtra("location", place)).setup().get();
        CameraPosition camera = ((MapView) activity.findViewById(R.id.map_view)).getMap().getCameraPosition();
        // The map centres on the sent place's coordinates at zoom 16, and the place's title and
        // address are shown as text.
        assertEquals(31.240018, camera.target.latitude, 1e-9);
        assertEquals(121.490729, camera.target.longitude, 1e-9);
        assertEquals(16f, camera.zoom, 0f);
        assertEquals("外滩", ((TextView) activity.findViewById(R.id.location_title)).getText().toString());
        assertEquals("中山东一路", ((TextView) activity.findViewById(R.id.location_address)).getText().toString());
    }

    @Test
    public void mainScreenAsksForLocationAndReportsTheFixOnceGranted() {
        int uid = signIn("13800000010", "pass1234", "map").uid;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starting the main screen asks for fine location first; without a grant, no fix is
        // stored.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        idleFor(200);
        assertNull(AccountManager.getInstance().getLocation());

        grant();
        // Robolectric does not deliver the permission result on its own. The grant is therefore
        // set on the shadow application, and the callback is called directly with both permissions
        // granted.
        activity.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE_LOCATION, PermissionHelper.LOCATION_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once permission is granted, the fix goes to the server for the signed-in uid with
        // coordinates and city code, and is also stored locally.
        waitUntil(() -> StubServer.account(uid).latitude != 0);
        assertEquals(LNG, StubServer.account(uid).longitude, 1e-9);
        assertEquals("010", StubServer.account(uid).cityCode);
        assertEquals(LAT, AccountManager.getInstance().getLocation().latitude, 1e-9);
    }
}
