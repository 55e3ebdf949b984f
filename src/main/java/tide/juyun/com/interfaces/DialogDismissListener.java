/*
 * Told which choice closed a dialog.
 */
package tide.juyun.com.interfaces;

public interface DialogDismissListener {

    void onDialogEvents(int whichEvent);
}
