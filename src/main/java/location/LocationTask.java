package location;

/**
 * LocationClient under the name SharePoiSelActivity uses.
 */
public class LocationTask extends LocationClient {

    public LocationTask(LocationProvider provider, LocationCallback callback) {
        super(provider, callback);
    }
}
