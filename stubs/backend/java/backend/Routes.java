/* Part of the stand-in of the estate's server (see StandInServer): one area's paths. */
package backend;

public interface Routes {
    void register(StandInServer server);
}
