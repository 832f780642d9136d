package location;

/**
 * LocationClient under the name ShareLocationActivity uses, with its listener.
 */
public class LocationHelper extends LocationClient {

    public LocationHelper(LocationProvider provider, LocationListener listener) {
        super(provider, listener);
    }
}
