/*
 * Stand-in for the editor listener of the video editing library (VideoHandle, not served):
 * what EpEditor reports while and after it edits a file.
 */
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    /** progress from 0 to 1 */
    void onProgress(float progress);
}
