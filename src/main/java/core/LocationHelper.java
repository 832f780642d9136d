package core;

/**
 * What ChatActivity starts when it has no fix yet: LocationReporter's fresh fix.
 */
public class LocationHelper {
    public static LocationHelper instance;

    public synchronized static LocationHelper getInstance() {
        if (instance == null) instance = new LocationHelper();
        return instance;
    }

    public void start() {
        LocationReporter.getInstance().report();
    }

    public void stop() {
        LocationReporter.getInstance().stop();
    }
}
