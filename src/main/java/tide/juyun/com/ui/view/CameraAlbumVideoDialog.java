/*
 * The "take photo / choose from album" bottom sheet of the question-report screen. It is the
 * listening part's CameraAlbumDialog under this screen's name, with the same flags (show the video
 * entries, show the camera entry), getWindow for sizing before show(), and the ItemClickListener
 * that gets 0 for camera and 1 for album.
 */
package tide.juyun.com.ui.view;

import android.content.Context;

import listen.juyun.com.ui.view.CameraAlbumDialog;

public class CameraAlbumVideoDialog extends CameraAlbumDialog {

    public CameraAlbumVideoDialog(Context context, boolean videoShow, boolean cameraShow) {
        super(context, videoShow, cameraShow);
    }
}
