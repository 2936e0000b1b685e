/*
 * Stand-in for EpVideo of the video editing library (VideoHandle, not served): the video to edit
 * and the edits asked for. Only a rotation is offered here.
 */
package VideoHandle;

public class EpVideo {
    final String path;
    int rotation;
    boolean mirror;

    public EpVideo(String path) {
        this.path = path;
    }

    /** Turns the picture clockwise by rotation degrees (a multiple of 90); mirror flips it first. */
    public EpVideo rotation(int rotation, boolean mirror) {
        this.rotation = rotation;
        this.mirror = mirror;
        return this;
    }
}
